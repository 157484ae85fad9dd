/*
 * Thin wrappers over the JDK Base64 codec: encode copies out a byte range first, and decode turns
 * malformed input into a checked IOException.
 */
package gxt.common;

import java.io.IOException;

public final class Base64 {

	public static String encode(byte[] data, int start, int len) {
		// The JDK encoder takes a whole array, so the range is copied out first; start plus len
		// past the array end throws.
		byte[] buf = new byte[len];
		System.arraycopy(data, start, buf, 0, len);
		return java.util.Base64.getEncoder().encodeToString(buf);
	}

	public static byte[] decode(String data) throws IOException {
		try {
			return java.util.Base64.getDecoder().decode(data);
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage());
		}
	}
}
