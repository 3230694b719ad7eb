// Plain stand-in of the outside text engine: array helpers.
package org.geometerplus.zlibrary.core.util;

public final class ZLArrayUtils {
	/** A new array of newLength holding the first dataSize chars of array. */
	public static char[] createCopy(char[] array, int dataSize, int newLength) {
		final char[] copy = new char[newLength];
		if (dataSize > 0) {
			System.arraycopy(array, 0, copy, 0, dataSize);
		}
		return copy;
	}
}
