/*
 * Converts a TCI bitstring to and from the tabular codec as a byte array plus a bit count. When
 * the bit count is not a multiple of 8, encode shifts the bits left within the bytes, and toValue
 * shifts decoded bytes back right. Decoded bytes and length stay in tValue and length until
 * toValue copies them into the wrapped value. Each prefixed overload first writes or reads a
 * big-endian length prefix, then calls the plain overload.
 */
package com.norlator.ttcn.tci.codec.tabular;

import com.norlator.util.BitArrayInputStream;

import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.BitString;

import java.io.IOException;
import java.math.BigInteger;

import org.etsi.ttcn.tci.BitstringValue;
import org.etsi.ttcn.tci.Value;

public class TabularBitstring extends TabularObject {

	/**
	 * The value -1 means unset; getLength then asks the decoder's infinity for a width.
	 */
	public int length = -1;

	public byte[] tValue = null;

	public TabularBitstring(Value decodingHyp) {
		super(decodingHyp);
		tciValue = decodingHyp;
	}

	public void encode(TabularEncoder enc) throws TabularException {
		BitString val = (BitString) tciValue;

		int len = val.getLength();
		tValue = val.toByteArray();
		// Shifts by 8 - len % 8 bits: len 3 with the byte 0x05 becomes 0xA0.
		// BigInteger.toByteArray adds a leading sign byte here, so the copy keeps the trailing
		// bytes.
		if (len % 8 > 0) {
			byte[] tmp = new BigInteger(1, tValue).shiftLeft(8 - (len % 8))
					.toByteArray();
			if (tmp.length > tValue.length)
			System.arraycopy(tmp, tmp.length-tValue.length, tValue, 0,
					tValue.length);
			else
				System.arraycopy(tmp, 0, tValue,
						tValue.length-tmp.length, tmp.length);
		}
		enc.encodeBitstring(tValue, len);
	}

	public void encode(TabularEncoder enc, int proceedingByteNumber)
			throws TabularException {
		BitstringValue val = (BitstringValue) tciValue;
		int len = val.getLength();
		if (proceedingByteNumber > 0) {

			byte[] lengthInfo = new byte[proceedingByteNumber];

			for (int i = 0; i < proceedingByteNumber; i++) {
				// Shifting by << 3 multiplies by 8, so this gives the same big-endian prefix as
				// the other types: len 12 with two bytes gives 0x00 0x0C.
				lengthInfo[i] = (byte) (len >> (((proceedingByteNumber - i - 1) << 3)));
			}

			enc.encodeOctetstring(lengthInfo);

		}

		encode(enc);
	}

	public TabularObject decode(TabularDecoder dec) throws TabularException {
		this.dec = dec;
		length = getLength();
		tValue = dec.decodeBitstring(getLength());
		// Caps the bit count at what was actually read: a length of 20 with two bytes returned
		// becomes 16.
		if ((tValue.length << 3) < length)
			length = (tValue.length << 3);

		return this;
	}

	public TabularObject decode(TabularDecoder dec, int proceedingByteNumber)
			throws TabularException {
		this.dec = dec;
		if (proceedingByteNumber > 0) {
			// The prefix sets length before decode(dec), so getLength uses it instead of falling
			// back to infinity.
			length = dec.decodeInteger(proceedingByteNumber << 3);
		}
		return decode(dec);
	}

	public Value toValue() {
		assert (tciValue != null);
		BitString bv = new BitString(((ValueImpl) tciValue).rb);
		// When the inherited present flag is false, this returns the fresh BitString and leaves
		// tciValue untouched.
		if (!present)
			return bv;
		byte[] bs = tValue;

		// Reverses the encode shift: length 3 turns 0xA0 back into 0x05.
		if (length % 8 > 0) {
			bs = new BigInteger(1, tValue).shiftRight(8 - (length % 8))
					.toByteArray();
		}
		bv.setBitstring(bs, length);
		((BitString) tciValue).set(bv);
		return tciValue;
	}

	public int getLength() throws TabularException {
		if (dec != null && length == -1) {
			length = dec.infinity();
			return length;
		}
		// Once bytes are held, this returns their byte count rather than a bit count.
		if (tValue == null)
			return length;
		return tValue.length;
	}

	public int toInt() throws TabularException {
		assert (tValue != null && length <= 32);
		BitArrayInputStream bis = new BitArrayInputStream(tValue);
		try {
			return bis.readInt(length);
		} catch (IOException e) {
			// The IOException from the bit stream is rethrown wrapped, so callers only handle
			// TabularException.
			throw new TabularException(e);
		}
	}

	protected int getBit(int pos, byte theByte) {
		// Counts pos from the least significant bit: pos 0 of 0x05 gives 1, and pos 1 gives 0.
		return (0x01 & (theByte >> pos)) == 1 ? 1 : 0;
	}
}
