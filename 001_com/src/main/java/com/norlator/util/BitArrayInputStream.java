package com.norlator.util;

import java.io.EOFException;
import java.io.IOException;
import java.math.BigInteger;

/**
 * Reads a byte array bit by bit. Bits are read most significant bit first, starting with the first
 * byte, which is the order that {@link BitArrayOutputStream} writes. Multi-bit values are read big
 * endian, and bit fields read into byte arrays are left aligned (the first bit read becomes the
 * most significant bit of the first byte).
 * <p>
 * All positions and counts are in bits. Besides the mark of {@link #mark(int)} and
 * {@link #reset()}, which probes use, the stream keeps a user mark (see {@link #setUserMark()}) and
 * a rollback position (see {@link #setRollback()}).
 */
public class BitArrayInputStream {

	private final byte[] buffer;

	/** Position of the next bit to read. */
	private int position;

	/** Position after the last readable bit. */
	private int end;

	private int markPosition = -1;

	private int markReadLimit;

	private int userMarkPosition;

	private int rollbackPosition;

	/**
	 * Reads all bits of the buffer.
	 */
	public BitArrayInputStream(final byte[] buffer) {
		this.buffer = buffer;
		this.end = buffer.length << 3;
	}

	/**
	 * Reads the first numberOfBits bits of the buffer.
	 * 
	 * @throws IOException if the buffer holds fewer bits
	 */
	public BitArrayInputStream(final byte[] buffer, final int numberOfBits) throws IOException {
		this.buffer = buffer;
		if (numberOfBits < 0 || numberOfBits > (buffer.length << 3)) {
			throw new IOException("Invalid number of bits " + numberOfBits + " for a buffer of " + buffer.length
					+ " bytes");
		}
		this.end = numberOfBits;
	}

	/**
	 * Returns the number of bits left to read.
	 */
	public int getRemainingBits() {
		return end - position;
	}

	private int bitAt(final int index) {
		return (buffer[index >> 3] >> (7 - (index & 7))) & 1;
	}

	/**
	 * Copies count bits starting at the bit index from into dest, left aligned.
	 */
	private void copyBits(final int from, final int count, final byte[] dest) {
		for (int i = 0; i < count; i++) {
			final int mask = 0x80 >> (i & 7);
			if (bitAt(from + i) != 0) {
				dest[i >> 3] |= mask;
			} else {
				dest[i >> 3] &= ~mask;
			}
		}
	}

	/**
	 * Reads len bits (at most 32) as an unsigned value.
	 * 
	 * @throws IOException if fewer bits remain; nothing is read then
	 */
	public int readInt(final int len) throws IOException {
		return readInt(false, len);
	}

	/**
	 * Reads len bits (at most 32). A signed value is read in two's complement, so its first bit is
	 * the sign.
	 * 
	 * @throws IOException if fewer bits remain; nothing is read then
	 */
	public int readInt(final boolean signed, final int len) throws IOException {
		if (len < 0 || len > 32) {
			throw new IOException("Cannot read " + len + " bits into an int");
		}
		checkAvailable(len);
		int value = 0;
		for (int i = 0; i < len; i++) {
			value = (value << 1) | bitAt(position + i);
		}
		position += len;
		if (signed && len > 0 && len < 32 && (value & (1 << (len - 1))) != 0) {
			value |= -1 << len;
		}
		return value;
	}

	/**
	 * Reads len bits as an integer of any size. A signed value is read in two's complement.
	 * 
	 * @throws IOException if fewer bits remain; nothing is read then
	 */
	public BigInteger readBInt(final boolean signed, final int len) throws IOException {
		if (len < 0) {
			throw new IOException("Cannot read " + len + " bits");
		}
		checkAvailable(len);
		final byte[] bytes = new byte[(len + 7) >> 3];
		// right align the bits, so that the array holds the value big endian
		final int shift = (bytes.length << 3) - len;
		for (int i = 0; i < len; i++) {
			if (bitAt(position + i) != 0) {
				final int target = shift + i;
				bytes[target >> 3] |= 0x80 >> (target & 7);
			}
		}
		position += len;
		BigInteger value = new BigInteger(1, bytes);
		if (signed && len > 0 && value.testBit(len - 1)) {
			value = value.subtract(BigInteger.ONE.shiftLeft(len));
		}
		return value;
	}

	private void checkAvailable(final int len) throws EOFException {
		if (len > getRemainingBits()) {
			throw new EOFException("Cannot read " + len + " bits, only " + getRemainingBits() + " bits remain");
		}
	}

	/**
	 * Reads up to len bits into the buffer, left aligned.
	 * 
	 * @return the number of bits read, fewer than len if the stream ends first
	 */
	public int read(final byte[] dest, final int len) throws IOException {
		final int count = Math.max(0, Math.min(Math.min(len, getRemainingBits()), dest.length << 3));
		copyBits(position, count, dest);
		position += count;
		return count;
	}

	/**
	 * Reads up to 8 bits per byte of the buffer.
	 * 
	 * @return the number of bits read, fewer than the buffer holds if the stream ends first
	 */
	public int read(final byte[] dest) throws IOException {
		return read(dest, dest.length << 3);
	}

	/**
	 * Skips up to n bits.
	 * 
	 * @return the number of bits skipped, fewer than n if the stream ends first
	 */
	public long skip(final long n) throws IOException {
		if (n <= 0) {
			return 0;
		}
		final int count = (int) Math.min(n, getRemainingBits());
		position += count;
		return count;
	}

	/**
	 * Marks the current position for {@link #reset()}.
	 * 
	 * @param readLimit number of bits that may be read before the mark becomes invalid
	 */
	public void mark(final int readLimit) {
		markPosition = position;
		markReadLimit = readLimit;
	}

	/**
	 * Returns to the position of the last {@link #mark(int)}.
	 * 
	 * @throws IOException if no mark is set or more bits than its read limit were read since
	 */
	public void reset() throws IOException {
		if (markPosition < 0) {
			throw new IOException("Resetting to an unset mark");
		}
		if (position - markPosition > markReadLimit) {
			throw new IOException("Resetting to an invalid mark: " + (position - markPosition)
					+ " bits read, read limit " + markReadLimit);
		}
		position = markPosition;
	}

	/**
	 * Sets the user mark to the current position.
	 */
	public void setUserMark() {
		userMarkPosition = position;
	}

	/**
	 * Returns the number of bits from the user mark to the current position.
	 */
	public int getUserMarkedBits() {
		return position - userMarkPosition;
	}

	/**
	 * Returns the number of marked bits, those from the user mark to the current position.
	 */
	public int getMarkedBits() {
		return getUserMarkedBits();
	}

	/**
	 * Copies the bits from the user mark to the current position into the buffer, left aligned.
	 * The position does not change.
	 * 
	 * @return the number of bits copied
	 * @throws IOException if the buffer is too small
	 */
	public int readUserMark(final byte[] dest) throws IOException {
		final int count = getUserMarkedBits();
		if (count < 0) {
			throw new IOException("The user mark lies behind the current position");
		}
		if (count > (dest.length << 3)) {
			throw new IOException("Buffer too small for " + count + " marked bits");
		}
		copyBits(userMarkPosition, count, dest);
		return count;
	}

	/**
	 * Remembers the current position for {@link #rollback()}.
	 */
	public void setRollback() {
		rollbackPosition = position;
	}

	/**
	 * Returns to the position of the last {@link #setRollback()}, or to the start.
	 */
	public void rollback() {
		position = rollbackPosition;
	}

	/**
	 * Returns the remaining bits, left aligned, without reading them. The position does not change.
	 * 
	 * @return the remaining bits; an empty array if none remain
	 */
	public byte[] readRemainingBits() {
		final int count = getRemainingBits();
		final byte[] result = new byte[(count + 7) >> 3];
		copyBits(position, count, result);
		return result;
	}

	/**
	 * Returns the remaining bits, left aligned, without reading them. The position does not change.
	 * 
	 * @param bitsRead receives the number of bits returned, as an Integer
	 * @return the remaining bits, or null if none remain
	 */
	@SuppressWarnings("rawtypes")
	public byte[] readRemainingBits(final ReferenceObject bitsRead) throws IOException {
		return readRemainingBits(bitsRead, getRemainingBits());
	}

	/**
	 * Returns the next len bits (or the remaining bits, if fewer), left aligned, without reading
	 * them. The position does not change.
	 * 
	 * @param bitsRead receives the number of bits returned, as an Integer
	 * @return the bits, or null if none remain
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public byte[] readRemainingBits(final ReferenceObject bitsRead, final int len) throws IOException {
		final int count = Math.max(0, Math.min(len, getRemainingBits()));
		bitsRead.set(Integer.valueOf(count));
		if (count == 0) {
			return null;
		}
		final byte[] result = new byte[(count + 7) >> 3];
		copyBits(position, count, result);
		return result;
	}

	/**
	 * Limits the stream so that numberOfBits bits remain from the current position.
	 * 
	 * @throws IOException if the buffer does not hold that many bits
	 */
	public void truncate(final int numberOfBits) throws IOException {
		if (numberOfBits < 0 || position + numberOfBits > (buffer.length << 3)) {
			throw new IOException("Cannot limit the stream to " + numberOfBits + " bits");
		}
		end = position + numberOfBits;
	}
}
