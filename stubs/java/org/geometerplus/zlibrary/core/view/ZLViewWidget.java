// Plain stand-in of the outside text engine: the on-screen widget that shows the current view.
package org.geometerplus.zlibrary.core.view;

public interface ZLViewWidget {
	void reset();

	void repaint();
}
