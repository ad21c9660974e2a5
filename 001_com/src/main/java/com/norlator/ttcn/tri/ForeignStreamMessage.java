package com.norlator.ttcn.tri;

import com.norlator.util.BitArrayInputStream;

import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import de.jaltalio.cs.uebb.ttcn.runtime.BaseForeignMessage;

import java.io.IOException;
import java.util.Arrays;

import org.etsi.ttcn.tri.TriMessage;

public class ForeignStreamMessage extends BaseForeignMessage {

	private BitArrayInputStream bitArray;

	/**
	 * length is a bit count; the IOException is rethrown as an unchecked TestCaseError.
	 */
	public ForeignStreamMessage(byte[] buf, int length) {
		try {
			this.bitArray = new BitArrayInputStream(buf, length);
		} catch (IOException e) {
			throw new TestCaseError(e);
		}
	}

	public ForeignStreamMessage(byte[] buf) {
		// Converts bytes to bits, e.g. a 4-byte buffer gives 4 << 3 = 32 bits.
		this(buf, buf.length << 3);
	}

	/**
	 * Leaves bitArray null, so setEncodedMessage must be called before any reader.
	 */
	protected ForeignStreamMessage() {
	}

	@Override
	public void setEncodedMessage(final byte[] buf) {
		bitArray = new BitArrayInputStream(buf);
	}

	@Override
	public byte[] getEncodedMessage() {
		return bitArray.readRemainingBits();
	}

	@Override
	public boolean equals(final TriMessage so) {
		// The bit counts must match as well, because equal byte arrays can still differ in their
		// trailing unused bits.
		if (bitArray.getRemainingBits() == so.getNumberOfBits() && Arrays.equals(bitArray.readRemainingBits(), so.getEncodedMessage())) {
			return true;
		}
		return false;
	}

	public int length() {
		return bitArray.getRemainingBits();
	}

	public byte[] toByteArray() {
		return bitArray.readRemainingBits();
	}

	@Override
	public int getNumberOfBits() {
		return bitArray.getRemainingBits();
	}
	
	@Override
	public void setNumberOfBits(int i) {
		try {
			bitArray.truncate(i);
		} catch (IOException e) {
			new TestCaseError(e);
		}
	}

	/**
	 * Skips n bits of the remaining message.
	 */
	public long skipBits(final long n) throws java.io.IOException {
		// Returns the number of bits actually skipped, which may be fewer than n.
		return bitArray.skip(n);
	}

	@Override
	protected byte[] getInternalEncodedMessage() {
		return bitArray.readRemainingBits();
	}


}
