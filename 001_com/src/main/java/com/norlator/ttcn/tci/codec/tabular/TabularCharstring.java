/*
 * Converts a TCI charstring value to and from a tabular encoding. Decoding stores the string and
 * its length, with the character count read from an optional big-endian prefix or taken from
 * getLength(); toValue() copies that string into the hypothesis value.
 */
package com.norlator.ttcn.tci.codec.tabular;

import org.etsi.ttcn.tci.CharstringValue;
import org.etsi.ttcn.tci.Value;

public class TabularCharstring extends TabularObject {

	public int length = -1;

	public String tValue = null;

	public TabularCharstring(Value decodingHyp) {
		super(decodingHyp);
		tciValue = decodingHyp;
	}

	@Override
	public TabularObject decode(TabularDecoder dec) throws TabularException {
		this.dec = dec;
		tValue = dec.decodeString(getLength());
		length = tValue.length();
		return this;
	}

	@Override
	public TabularObject decode(TabularDecoder dec, int proceedingByteNumber)
			throws TabularException {
		if (proceedingByteNumber > 0) {
			int numOfChars = dec.decodeInteger(proceedingByteNumber * 8);
			tValue = dec.decodeString(numOfChars);
		} else {
			tValue = dec.decodeString(getLength());
		}
		length = tValue.length();
		return this;
	}

	@Override
	public void encode(TabularEncoder enc) throws TabularException {
		enc.encodeString(((CharstringValue) tciValue).getString());
	}

	@Override
	public void encode(TabularEncoder enc, int proceedingByteNumber)
			throws TabularException {
		CharstringValue val = ((CharstringValue) tciValue);
		int len = val.getLength();
		if (proceedingByteNumber > 0) {
			byte[] lengthInfo = new byte[proceedingByteNumber];
			for (int i = 0; i < proceedingByteNumber; i++) {
				// Multiplication binds before the shift, so the bytes run most significant first:
				// len 300 in two bytes gives 0x01, then 0x2C.
				lengthInfo[i] = (byte) (len >> (proceedingByteNumber - i - 1)
						* 8);
			}
			enc.encodeOctetstring(lengthInfo);
		}
		enc.encodeString(((CharstringValue) tciValue).getString());
	}

	@Override
	public Value toValue() {

		assert tciValue != null;
		CharstringValue cv = (CharstringValue) tciValue;
		// A value not marked present is returned as it is, without the decoded string.
		if (!present) {
			return cv;
		}
		cv.setString(tValue);
		return cv;
	}

	public int getLength() throws TabularException {
		// Before a decode sets length, the count is the decoder's infinity() divided by eight;
		// with no decoder and no string yet, the stored length, initially -1, is returned.
		if (dec != null && length == -1) {
			length = (int) ((int) dec.infinity() >> 3);
			return length;
		} else if (tValue == null) {
			return length;
		} else {
			return tValue.length();
		}
	}

	protected String getTValue() {
		return tValue;
	}

	protected void setTValue(String value) {
		this.tValue = value;
	}
	
	
	protected void setLength(int length) {
		this.length = length;
	}

}
