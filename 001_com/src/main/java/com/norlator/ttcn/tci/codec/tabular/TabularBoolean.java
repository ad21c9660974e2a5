/*
 * Maps a TCI boolean value to and from the tabular codec as a field of length bits, 8 by default.
 * decode stores the result in tValue and sets valid, and only then does toValue write it back into
 * the wrapped BooleanValue. encode reads the boolean straight from that value. The prefixed
 * overloads first read or write the field width as a big-endian number of proceedingByteNumber
 * bytes.
 */
package com.norlator.ttcn.tci.codec.tabular;

import org.etsi.ttcn.tci.BooleanValue;
import org.etsi.ttcn.tci.Value;

public class TabularBoolean extends TabularObject {

	public int length = 8;

	public boolean tValue;

	public boolean valid = false;

	public TabularBoolean(Value decodingHyp) {
		super(decodingHyp);
		tciValue = decodingHyp;
	}

	@Override
	public TabularObject decode(TabularDecoder dec) throws TabularException {
		this.dec = dec;
		// Since getLength just returns length, this assignment leaves the width unchanged.
		length = getLength();
		tValue = dec.decodeBoolean(getLength());
		valid = true;
		return this;
	}

	public TabularObject decode(TabularDecoder dec, int proceedingByteNumber)
			throws TabularException {
		// The prefix value serves as the field width for this call only; the length and dec fields
		// keep their values.
		if (proceedingByteNumber > 0) {
			/*
			 * first step is to decode the length, which is stored in the
			 * leading proceedingByteNumber bytes
			 */
			int numOfIntegerBytes = dec
					.decodeInteger(proceedingByteNumber * 8);

			tValue = dec.decodeBoolean(numOfIntegerBytes);
		} else {
			tValue = dec.decodeBoolean(getLength());
		}
		valid = true;
		return this;
	}

	public void encode(TabularEncoder enc) throws TabularException {
		enc.encodeBoolean(((BooleanValue) tciValue).getBoolean(), getLength());
	}

	public void encode(TabularEncoder enc, int proceedingByteNumber)
			throws TabularException {

		int len = getLength();

		if (proceedingByteNumber > 0) {
			byte[] lengthInfo = new byte[proceedingByteNumber];


			for (int i = 0; i < proceedingByteNumber; i++) {
				// Same big-endian prefix as the integer type: len 8 with one prefix byte gives
				// 0x08.
				lengthInfo[i] = (byte) (len >> (((proceedingByteNumber - i - 1) * 8)));
			}

			enc.encodeOctetstring(lengthInfo);
		}

		enc.encodeBoolean(((BooleanValue) tciValue).getBoolean(), len);
	}

	public Value toValue() {
		assert (tciValue != null);
		BooleanValue bv = (BooleanValue) tciValue;
		// encode never sets valid, so a value that was only encoded is returned unchanged.
		if (!valid)
			return bv;
		bv.setBoolean(tValue);
		return bv;
	}

	public int getLength() throws TabularException {
		return length;
	}

	public boolean toBoolean() throws TabularException {
		// There is no validity check: before any decode this returns the field default, false.
		return tValue;
	}
}
