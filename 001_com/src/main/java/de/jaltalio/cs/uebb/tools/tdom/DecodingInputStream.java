package de.jaltalio.cs.uebb.tools.tdom;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the ints and strings written by {@link EncodingOutputStream}. Running out of input in the
 * middle of an item raises EOFException.
 */
public class DecodingInputStream extends FilterInputStream {

	/**
	 * Longer strings are read in pieces, so that a corrupt length ends in EOFException rather than
	 * in a huge allocation.
	 */
	private static final int CHUNK = 64 * 1024;

	/**
	 * When set, every int and string read is also traced to System.err.
	 */
	private final boolean debug;

	public DecodingInputStream(InputStream in) {
		this(in, false);
	}

	public DecodingInputStream(InputStream in, boolean debug) {
		super(in);
		this.debug = debug;
	}

	public int readInt() throws IOException {
		int b1 = in.read();
		int b2 = in.read();
		int b3 = in.read();
		int b4 = in.read();
		if ((b1 | b2 | b3 | b4) < 0) {
			throw new EOFException();
		}
		int v = (b1 << 24) | (b2 << 16) | (b3 << 8) | b4;
		if (debug) {
			System.err.println("DecodingInputStream: int " + v);
		}
		return v;
	}

	/**
	 * Reads a value written by {@link EncodingOutputStream#writeInt(int, int, int)} with the same
	 * bounds.
	 * 
	 * @throws IOException
	 *             if the value read lies outside the bounds
	 */
	public int readInt(int min, int max) throws IOException {
		if (max < min) {
			throw new IllegalArgumentException("empty range " + min + ".." + max);
		}
		long offset = 0;
		for (int n = EncodingOutputStream.byteCount(min, max); n-- > 0;) {
			int b = in.read();
			if (b < 0) {
				throw new EOFException();
			}
			offset = (offset << 8) | b;
		}
		long v = min + offset;
		if (v > max) {
			throw new IOException("value " + v + " outside of " + min + ".." + max);
		}
		if (debug) {
			System.err.println("DecodingInputStream: int " + v + " of " + min + ".." + max);
		}
		return (int) v;
	}

	/**
	 * Returns null for a string that was written as null.
	 */
	public String readString() throws IOException {
		int len = readInt();
		String s;
		if (len == -1) {
			s = null;
		} else if (len < 0) {
			throw new IOException("Invalid string length: " + len);
		} else if (len <= CHUNK) {
			byte[] bytes = new byte[len];
			readFully(bytes, 0, len);
			s = new String(bytes, StandardCharsets.UTF_8);
		} else {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream(CHUNK);
			byte[] chunk = new byte[CHUNK];
			int left = len;
			while (left > 0) {
				int n = Math.min(left, CHUNK);
				readFully(chunk, 0, n);
				buffer.write(chunk, 0, n);
				left -= n;
			}
			s = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
		}
		if (debug) {
			System.err.println("DecodingInputStream: string "
					+ (s == null ? "null" : "\"" + s + "\""));
		}
		return s;
	}

	/**
	 * Fills the whole array unless the input ends first, so a byte field written in one piece is
	 * read back in one piece. Returns the number of bytes read, or -1 at the end of the input.
	 */
	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	public int read(byte[] b, int off, int len) throws IOException {
		int total = 0;
		while (total < len) {
			int n = in.read(b, off + total, len - total);
			if (n < 0) {
				return total == 0 && len > 0 ? -1 : total;
			}
			total += n;
		}
		return total;
	}

	private void readFully(byte[] b, int off, int len) throws IOException {
		if (read(b, off, len) != len) {
			throw new EOFException();
		}
	}
}
