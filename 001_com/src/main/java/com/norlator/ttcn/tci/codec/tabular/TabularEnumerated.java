/*
 * Carries a TTCN-3 enumerated value as a fixed-width unsigned number, 32 bits unless length is
 * changed. decode reads the bits into enumValue, and toValue copies that into the runtime
 * Enumeration only when that value is omitted. encode takes the number from the Enumeration and
 * writes it in the same left-aligned layout that decode expects.
 */
package com.norlator.ttcn.tci.codec.tabular;

import de.jaltalio.cs.uebb.muttcn.runtime.Enumeration;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import java.math.BigInteger;

import org.etsi.ttcn.tci.Value;

public class TabularEnumerated extends TabularObject {
	public int length = 32;

	public int enumValue = -1;

	public TabularEnumerated(Value decodingHyp) {
		super(decodingHyp);
		tciValue = decodingHyp;
	}

	public TabularObject decode(TabularDecoder dec) throws TabularException {
		assert (dec != null);
		this.dec = dec;
		present = isNext(dec);
		// At end of input nothing is read and present is false, so the caller gets null rather
		// than this object.
		if (!present) {
			return null;
		}
		int shiftbytes = 0;
		if (getLength() % 8 > 0) {
			shiftbytes = 8 - getLength() % 8;

		}
		// The bits arrive left-aligned in whole bytes, so the unused low bits are shifted out: for
		// length 5 the byte 10110000 is 176, and shifted right by 3 it gives 22.
		BigInteger i = new BigInteger(1, dec.decodeBitstring(getLength())).shiftRight(shiftbytes);
		enumValue = i.intValue();

		return this;
	}

	public TabularObject decode(TabularDecoder dec, int proceedingByteNumber) throws TabularException {
		throw new TabularException("public TabularObject decode(TabularDecoder dec, int proceedingByteNumber) not "
				+ "implemented by " + getClass().getName());
	}

	public void encode(TabularEncoder enc) throws TabularException {

		enumValue = ((Enumeration) tciValue).getInt();

		int bits = getLength();
		int bytes = bits / 8 + (bits % 8 > 0 ? 1 : 0);
		byte[] ba = new byte[bytes];
		// The value is left-aligned in the bytes, matching the right shift in decode.
		long aligned = (long) enumValue << (bits % 8 > 0 ? 8 - bits % 8 : 0);
		// Fills the array from its last byte backwards, lowest 8 bits first, so the number ends up
		// big-endian; with the default 32 bits no shift applies and all four bytes are used.
		for (int i = bytes, j = 0; i-- > 0; j++) {
			ba[i] = (byte) (aligned >> (8 * j));
		}
		enc.encodeBitstring(ba, bits);

	}

	public void encode(TabularEncoder enc, int proceedingByteNumber) throws TabularException {
		throw new TabularException("public void encode(TabularEncoder enc, int proceedingByteNumber) not "
				+ "implemented by " + getClass().getName());
	}

	public int getLength() throws TabularException {
		return length;
	}

	public Value toValue() {
		assert (tciValue != null);
		// only an omitted value receives the decoded data
		if (!((ValueImpl) tciValue).isOmit()) {
			return tciValue;
		}
		((Enumeration) tciValue).setInt(enumValue);

		return tciValue;
	}

	public int toInt() throws TabularException {
		return enumValue;
	}

}
