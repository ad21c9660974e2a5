/*
 * Carries a TTCN-3 integer of length bits, signed by default. decode reads tValue from the decoder
 * and sets valid, toValue copies it into the runtime IntegerValue only once valid, and encode
 * takes the number from that IntegerValue. The overloads with proceedingByteNumber put the field
 * width in front of the number.
 */
package com.norlator.ttcn.tci.codec.tabular;

import org.etsi.ttcn.tci.IntegerValue;
import org.etsi.ttcn.tci.Value;

public class TabularInteger extends TabularObject {
	public int length = 32;

	public boolean signed = true;

	public int tValue;

	public boolean valid = false;

	public TabularInteger(Value decodingHyp) {
		super(decodingHyp);
		tciValue = decodingHyp;
	}

	public TabularObject decode(TabularDecoder dec) throws TabularException {
		this.dec = dec;

		tValue = dec.decodeInteger(getSigned(), getLength());
		valid = true;
		return this;
	}

	public TabularObject decode(TabularDecoder dec, int proceedingByteNumber) throws TabularException {
		if (proceedingByteNumber > 0) {
			// The prefix holds the field width in bits, as written by the prefixed encode below,
			// and that width replaces the length field for this read.
			int numOfIntegerBytes = dec.decodeInteger(proceedingByteNumber * 8);
			tValue = dec.decodeInteger(getSigned(), numOfIntegerBytes);
		} else {
			tValue = dec.decodeInteger(getSigned(), getLength());
		}
		valid = true;
		return this;
	}

	public void encode(TabularEncoder enc) throws TabularException {
		tValue = ((IntegerValue) tciValue).getInt();
		enc.encodeInteger(((IntegerValue) tciValue).getInt(), getLength());
	}

	public void encode(TabularEncoder enc, int proceedingByteNumber) throws TabularException {
		int len = getLength();
		if (proceedingByteNumber > 0) {
			byte[] lengthInfo = new byte[proceedingByteNumber];

			for (int i = 0; i < proceedingByteNumber; i++)
				lengthInfo[i] = (byte) (len >> ((proceedingByteNumber - i - 1) * 8));

			enc.encodeOctetstring(lengthInfo);
		}

		tValue = ((IntegerValue) tciValue).getInt();
		enc.encodeInteger(((IntegerValue) tciValue).getInt(), len);
	}

	public Value toValue() {
		assert (tciValue != null);
		IntegerValue iv = (IntegerValue) tciValue;
		if (!valid) {
			return iv;
		}
		iv.setInt(tValue);
		return iv;
	}

	public int getLength() throws TabularException {
		return length;
	}

	public boolean getSigned() throws TabularException {
		return signed;
	}

	public int toInt() throws TabularException {
		assert ((length <= 32) && valid);
		return tValue;
	}
}
