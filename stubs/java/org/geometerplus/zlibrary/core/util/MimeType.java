// Plain stand-in of the outside text engine: a MIME type (the project's file type returns none).
package org.geometerplus.zlibrary.core.util;

public final class MimeType {
	private MimeType() {
	}
}
