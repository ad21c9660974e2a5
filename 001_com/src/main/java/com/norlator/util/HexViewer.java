package com.norlator.util;

/**
 * Renders bytes as hexadecimal text.
 */
public final class HexViewer {

	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	private static final int BYTES_PER_LINE = 16;

	private HexViewer() {
		// only static members
	}

	/**
	 * Appends two upper case hex digits per byte, without separators, to the buffer.
	 * 
	 * @throws NullPointerException if bytes is null
	 */
	public static void dumpByteArray(final StringBuffer sb, final byte[] bytes) {
		for (final byte b : bytes) {
			sb.append(DIGITS[(b >> 4) & 0xF]).append(DIGITS[b & 0xF]);
		}
	}

	/**
	 * Returns two upper case hex digits per byte, without separators.
	 * 
	 * @throws NullPointerException if bytes is null
	 */
	public static String dumpByteArray(final byte[] bytes) {
		final StringBuffer sb = new StringBuffer(bytes.length * 2);
		dumpByteArray(sb, bytes);
		return sb.toString();
	}

	/**
	 * Returns a hex view of the bytes: one line per 16 bytes, holding the offset, the bytes in hex
	 * and their printable ASCII characters ('.' for the others).
	 */
	public static String hexString(final byte[] bytes) {
		if (bytes == null) {
			return "null";
		}
		final StringBuilder sb = new StringBuilder();
		for (int offset = 0; offset < bytes.length; offset += BYTES_PER_LINE) {
			if (offset > 0) {
				sb.append('\n');
			}
			sb.append(String.format("%08X ", offset));
			final int end = Math.min(offset + BYTES_PER_LINE, bytes.length);
			for (int i = offset; i < offset + BYTES_PER_LINE; i++) {
				if (i < end) {
					sb.append(' ').append(DIGITS[(bytes[i] >> 4) & 0xF]).append(DIGITS[bytes[i] & 0xF]);
				} else {
					sb.append("   ");
				}
			}
			sb.append("  ");
			for (int i = offset; i < end; i++) {
				final int c = bytes[i] & 0xFF;
				sb.append(c >= 0x20 && c < 0x7F ? (char) c : '.');
			}
		}
		return sb.toString();
	}
}
