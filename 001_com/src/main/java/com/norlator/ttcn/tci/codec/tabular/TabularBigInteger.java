/*
 * Maps a TCI integer value to and from the tabular codec as a BigInteger of a given bit width.
 * decode stores the number in tValue and sets valid, and toValue then writes tValue back into the
 * same IntegerValue the object was built with. encode reads the number straight from that
 * IntegerValue, optionally after a big-endian length prefix.
 */
package com.norlator.ttcn.tci.codec.tabular;

import java.math.BigInteger;

import org.etsi.ttcn.tci.IntegerValue;
import org.etsi.ttcn.tci.Value;

public class TabularBigInteger extends TabularObject {

	/**
	 * Bit width passed to the decoder and encoder through getLength; defaults to 32.
	 */
	public int length = 32;

	public boolean signed = true;

	public BigInteger tValue;

	public boolean valid = false;

	public TabularBigInteger(Value decodingHyp) {
		super(decodingHyp);
		tciValue = decodingHyp;
	}

	public TabularObject decode(TabularDecoder dec) throws TabularException {
		this.dec = dec;
		tValue = dec.decodeBigInteger(getSigned(), getLength());
		valid = true;
		return this;
	}

	public TabularObject decode(TabularDecoder dec, int proceedingByteNumber)
			throws TabularException {
		// With a prefix, the number read from the first proceedingByteNumber bytes becomes the
		// width argument for this call only; the length field keeps its value.
		if (proceedingByteNumber > 0) {
			/*
			 * first step is to decode the length, which is stored in the
			 * leading proceedingByteNumber bytes
			 */
			int numOfIntegerBytes = dec
					.decodeInteger(proceedingByteNumber * 8);

			tValue = dec.decodeBigInteger(getSigned(), numOfIntegerBytes);
		} else {
			tValue = dec.decodeBigInteger(getSigned(), getLength());
		}
		valid = true;
		return this;
	}

	public void encode(TabularEncoder enc) throws TabularException {
		tValue = ((IntegerValue) tciValue).getBigInt();
		enc.encodeBigInteger(((IntegerValue) tciValue).getBigInt(), getLength());
	}

	public void encode(TabularEncoder enc, int proceedingByteNumber)
			throws TabularException {

		int len = getLength();

		if (proceedingByteNumber > 0) {
			byte[] lengthInfo = new byte[proceedingByteNumber];

			for (int i = 0; i < proceedingByteNumber; i++) {
				// Writes len big-endian and keeps only its low proceedingByteNumber bytes: len 32
				// with two prefix bytes gives 0x00 0x20.
				lengthInfo[i] = (byte) (len >> (((proceedingByteNumber - i - 1) * 8)));
			}

			enc.encodeOctetstring(lengthInfo);
		}

		tValue = ((IntegerValue) tciValue).getBigInt();
		enc.encodeBigInteger(((IntegerValue) tciValue).getBigInt(), len);
	}

	public Value toValue() {
		assert (tciValue != null);
		IntegerValue iv = (IntegerValue) tciValue;
		// encode never sets valid, so only a prior decode makes this overwrite the wrapped value.
		if (!valid)
			return iv;
		iv.setBigInt(tValue);
		return iv;
	}

	public int getLength() throws TabularException {
		return length;
	}

	public boolean getSigned() throws TabularException {
		return signed;
	}

	public BigInteger toBigInt() throws TabularException {
		assert (valid == true);
		return tValue;
	}

	public int toInt() throws TabularException {
		assert (valid == true);
		// BigInteger.intValue keeps only the low 32 bits, so larger values wrap.
		return tValue.intValue();
	}

}
