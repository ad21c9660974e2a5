package com.norlator.util;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Arrays;

/**
 * Writes bits into a growing byte array. Bits are written most significant bit first, starting
 * with the first byte, which is the order that {@link BitArrayInputStream} reads. Multi-bit values
 * are written big endian, and bit fields given as byte arrays are taken left aligned (the most
 * significant bit of the first byte first).
 * <p>
 * Unlike other output streams, counts are in bits: {@link #write(int)} writes one bit and
 * {@link #write(byte[], int, int)} takes its offset and length in bits.
 */
public class BitArrayOutputStream extends OutputStream {

	private byte[] buffer = new byte[32];

	/** Number of bits written. */
	private int count;

	private int markPosition;

	private void ensureCapacity(final int bits) {
		final int bytes = (bits + 7) >> 3;
		if (bytes > buffer.length) {
			buffer = Arrays.copyOf(buffer, Math.max(bytes, buffer.length << 1));
		}
	}

	private void appendBit(final int bit) {
		if ((bit & 1) != 0) {
			buffer[count >> 3] |= 0x80 >> (count & 7);
		}
		count++;
	}

	/**
	 * Writes the lowest bit of b.
	 */
	@Override
	public void write(final int b) throws IOException {
		ensureCapacity(count + 1);
		appendBit(b);
	}

	/**
	 * Writes all bits of the bytes.
	 */
	@Override
	public void write(final byte[] bytes) throws IOException {
		write(bytes, 0, bytes.length << 3);
	}

	/**
	 * Writes len bits of the bytes, starting at the bit offset off (0 is the most significant bit of
	 * the first byte).
	 */
	@Override
	public void write(final byte[] bytes, final int off, final int len) throws IOException {
		if (off < 0 || len < 0 || off + len > (bytes.length << 3)) {
			throw new IOException("Cannot write " + len + " bits at bit offset " + off + " of " + bytes.length
					+ " bytes");
		}
		ensureCapacity(count + len);
		for (int i = off; i < off + len; i++) {
			appendBit(bytes[i >> 3] >> (7 - (i & 7)));
		}
	}

	/**
	 * Writes the lowest len bits (at most 32) of the value.
	 */
	public void writeInt(final int value, final int len) throws IOException {
		if (len < 0 || len > 32) {
			throw new IOException("Cannot write " + len + " bits of an int");
		}
		ensureCapacity(count + len);
		for (int i = len - 1; i >= 0; i--) {
			appendBit(value >>> i);
		}
	}

	/**
	 * Writes all 32 bits of the value.
	 */
	public void writeInt(final int value) throws IOException {
		writeInt(value, 32);
	}

	/**
	 * Writes the lowest len bits of the value in two's complement.
	 */
	public void writeBInt(final BigInteger value, final int len) throws IOException {
		if (len < 0) {
			throw new IOException("Cannot write " + len + " bits");
		}
		ensureCapacity(count + len);
		for (int i = len - 1; i >= 0; i--) {
			appendBit(value.testBit(i) ? 1 : 0);
		}
	}

	/**
	 * Returns the number of bits written.
	 */
	public int size() {
		return count;
	}

	/**
	 * Returns the bits written; unused bits of the last byte are 0.
	 */
	public byte[] toByteArray() {
		return Arrays.copyOf(buffer, (count + 7) >> 3);
	}

	/**
	 * Marks the current position.
	 */
	public void mark() {
		markPosition = count;
	}

	/**
	 * Returns the number of bits written since the mark.
	 */
	public int getMarkedBitsCnt() {
		return count - markPosition;
	}

	/**
	 * Copies the bits written since the mark into the buffer, left aligned.
	 * 
	 * @return the number of bits copied
	 * @throws IOException if the buffer is too small
	 */
	public int getMarked(final byte[] dest) throws IOException {
		final int len = getMarkedBitsCnt();
		if (len > (dest.length << 3)) {
			throw new IOException("Buffer too small for " + len + " marked bits");
		}
		for (int i = 0; i < len; i++) {
			final int index = markPosition + i;
			final int mask = 0x80 >> (i & 7);
			if (((buffer[index >> 3] >> (7 - (index & 7))) & 1) != 0) {
				dest[i >> 3] |= mask;
			} else {
				dest[i >> 3] &= ~mask;
			}
		}
		return len;
	}
}
