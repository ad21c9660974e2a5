/*
 * Carries a TTCN-3 hexstring as packed bytes, two digits per byte, with length counting digits.
 * encode left-aligns an odd number of digits and writes them, optionally after a prefix holding
 * the digit count. decode takes the digit count from such a prefix, from the field, or from the
 * decoder's infinity() value, and reads the digits. toValue undoes the alignment into the runtime
 * HexString.
 */
package com.norlator.ttcn.tci.codec.tabular;

import com.norlator.util.BitArrayInputStream;
import com.norlator.util.HexViewer;

import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.HexString;

import java.io.IOException;
import java.math.BigInteger;

import org.etsi.ttcn.tci.Value;

public class TabularHexstring extends TabularObject {
	public int length = -1;

	public byte[] tValue = null;

	public TabularHexstring(Value decodingHyp) {
		super(decodingHyp);
		tciValue = decodingHyp;
	}

	public void encode(TabularEncoder enc) throws TabularException {
		HexString val = (HexString) tciValue;
		int len = val.getLength();
		tValue = val.toByteArray();
		if (len % 2 > 0) {
			// With an odd digit count the bytes are shifted left one nibble as one unsigned
			// number: 0A BC becomes 0xABC0, whose toByteArray is 00 AB C0, so the last two bytes
			// AB C0 are kept. A shorter result, as 00 01 giving 10, is copied to the end of the
			// array.
			byte[] tmp = new BigInteger(1, tValue).shiftLeft(4).toByteArray();
			if (tmp.length > tValue.length)
				System.arraycopy(tmp, tmp.length - tValue.length, tValue, 0, tValue.length);
			else
				System.arraycopy(tmp, 0, tValue, tValue.length - tmp.length, tmp.length);
		}
		enc.encodeHexstring(tValue, len);
	}

	public void encode(TabularEncoder enc, int proceedingByteNumber) throws TabularException {
		if (proceedingByteNumber > 0) {
			byte[] lengthInfo = new byte[proceedingByteNumber];

			for (int i = 0; i < proceedingByteNumber; i++)
				lengthInfo[i] = (byte) (((HexString) tciValue).getLength() >> ((proceedingByteNumber - i - 1) * 8));

			enc.encodeOctetstring(lengthInfo);

		}
		encode(enc);
	}

	public TabularObject decode(TabularDecoder dec) throws TabularException {
		this.dec = dec;
		length = getLength();
		tValue = dec.decodeHexstring(getLength());
		// If fewer bytes were decoded than requested, the digit count is cut to two per byte
		// actually read.
		if (tValue.length * 2 < length)
			length = tValue.length * 2;
		return this;
	}

	public TabularObject decode(TabularDecoder dec, int proceedingByteNumber) throws TabularException {
		this.dec = dec;
		if (proceedingByteNumber > 0) {
			length = dec.decodeInteger(proceedingByteNumber * 8);
		}
		return decode(dec);
	}

	public Value toValue() {
		assert (tciValue != null);
		HexString hv = new HexString(((ValueImpl) tciValue).rb);

		if (!present) {
			return hv;
		}
		byte[] bs = tValue;
		if (length % 2 > 0) {
			// Undoes the left alignment from encode: AB C0 is 0xABC0, shifted right one nibble it
			// is 0xABC, giving the bytes 0A BC.
			bs = new BigInteger(1, tValue).shiftRight(4).toByteArray();
		}
		hv.setHexstring(bs, length);
		((HexString) tciValue).set(hv);

		return tciValue;
	}

	public int getLength() throws TabularException {
		// A length of -1 means unset; with a decoder present it becomes infinity() / 4 digits.
		// Once tValue exists, the result is its byte count, not the digit count.
		if ((dec != null) && (length == -1)) {
			length = dec.infinity() / 4;
			return length;
		}
		if (tValue == null)
			return length;
		return tValue.length;
	}

	public int toInt() throws TabularException {
		assert ((tValue != null) && (tValue.length <= 4));

		BitArrayInputStream bis = new BitArrayInputStream(tValue);
		try {
			// At most 4 bytes, read as one int of 8 bits per byte.
			return bis.readInt(tValue.length << 3);
		} catch (IOException e) {
			throw new TabularException(e);
		}
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(tciValue);
		sb.append("\n");
		sb.append(HexViewer.hexString(tValue));
		return sb.toString();
	}
}
