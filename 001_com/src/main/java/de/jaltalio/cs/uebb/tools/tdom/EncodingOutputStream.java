package de.jaltalio.cs.uebb.tools.tdom;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes ints and strings in the binary form that {@link DecodingInputStream} reads back. An int
 * is four bytes, most significant first; an int known to lie within bounds takes only as many bytes as
 * the span of the bounds needs (one byte for 0..1). A string is its length in UTF-8 bytes as an int, followed
 * by those bytes; null is written as the length -1 with no bytes. Plain bytes pass through
 * unchanged.
 */
public class EncodingOutputStream extends FilterOutputStream {

	/**
	 * When set, every int and string written is also traced to System.err. The encoding is the same
	 * either way.
	 */
	private final boolean debug;

	public EncodingOutputStream(OutputStream out) {
		this(out, false);
	}

	public EncodingOutputStream(OutputStream out, boolean debug) {
		super(out);
		this.debug = debug;
	}

	public void write(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
	}

	public void writeInt(int v) throws IOException {
		if (debug) {
			System.err.println("EncodingOutputStream: int " + v);
		}
		out.write((v >>> 24) & 0xFF);
		out.write((v >>> 16) & 0xFF);
		out.write((v >>> 8) & 0xFF);
		out.write(v & 0xFF);
	}

	/**
	 * Writes a value of the range min..max (inclusive) as its distance from min, in the fewest bytes
	 * that hold max - min, most significant first; nothing if min equals max. The reader has to
	 * give the same bounds.
	 * 
	 * @throws IOException
	 *             if the value lies outside the bounds
	 */
	public void writeInt(int v, int min, int max) throws IOException {
		if (v < min || v > max) {
			throw new IOException("value " + v + " outside of " + min + ".." + max);
		}
		if (debug) {
			System.err.println("EncodingOutputStream: int " + v + " of " + min + ".." + max);
		}
		long offset = (long) v - min;
		for (int n = byteCount(min, max); n-- > 0;) {
			out.write((int) (offset >>> (8 * n)) & 0xFF);
		}
	}

	/**
	 * The number of bytes for a value of min..max.
	 */
	static int byteCount(int min, int max) {
		long span = (long) max - min;
		int n = 0;
		while (span > 0) {
			n++;
			span >>>= 8;
		}
		return n;
	}

	public void writeString(String s) throws IOException {
		if (debug) {
			System.err.println("EncodingOutputStream: string "
					+ (s == null ? "null" : "\"" + s + "\""));
		}
		if (s == null) {
			writeInt(-1);
			return;
		}
		byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
		writeInt(bytes.length);
		out.write(bytes);
	}
}
