// Plain stand-in of the outside text engine: a book image (covers are not read by the project's plugins).
package org.geometerplus.zlibrary.core.image;

public interface ZLImage {
}
