/*
 * Wraps a TCI octetstring value for tabular encoding and decoding. Encode writes the bytes of
 * tciValue, optionally after a length prefix. Decode reads bytes into tValue and records their
 * count in length. toValue then copies the decoded bytes back into tciValue, so a present object
 * needs a decode first, because tValue.length is read.
 */
package com.norlator.ttcn.tci.codec.tabular;

import com.norlator.util.BitArrayInputStream;

import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.OctetString;

import java.io.IOException;

import org.etsi.ttcn.tci.OctetstringValue;
import org.etsi.ttcn.tci.Value;

public class TabularOctetstring extends TabularObject {
	/**
	 * Count of octets, with -1 meaning not yet known; getLength fills it from the decoder on first
	 * use.
	 */
	public int length = -1; // octets
	public byte tValue[] = null;

	public TabularOctetstring(Value decodingHyp) {
		super(decodingHyp);
		this.tciValue = decodingHyp;
	}
	
	@Override
	public void encode(TabularEncoder enc) throws TabularException {
		enc.encodeOctetstring(((OctetString) tciValue).toByteArray());
	}
	
	@Override
	public void encode(TabularEncoder enc, int proceedingByteNumber) throws TabularException {
		OctetstringValue val = (OctetstringValue) this.tciValue;
		int len = val.getLength();
		
		if (proceedingByteNumber > 0) {
			byte lengthInfo[] = new byte[proceedingByteNumber];
			for (int i = 0; i < proceedingByteNumber; i++) {
				// Writes len big-endian in proceedingByteNumber bytes, keeping only the low bytes:
				// len 300 with 2 bytes gives 0x01 then 0x2C.
				lengthInfo[i] = (byte) (len >> ((proceedingByteNumber - i - 1) * 8));
			}
			enc.encodeOctetstring(lengthInfo);
		}
		
		tValue = ((OctetString) this.tciValue).toByteArray();
		enc.encodeOctetstring(tValue);
	}
	
	@Override
	public TabularObject decode(TabularDecoder dec) throws TabularException {
		this.dec = dec;
		tValue = dec.decodeOctetstring(getLength());
		this.length = tValue.length;
		return this;
	}
	
	@Override
	public TabularObject decode(TabularDecoder dec, int proceedingByteNumber) throws TabularException {
		this.dec = dec;
		if (proceedingByteNumber > 0) {
			int numOfOctets = dec.decodeInteger(proceedingByteNumber * 8);
			tValue = dec.decodeOctetstring(numOfOctets);
		} else {
			tValue = dec.decodeOctetstring(getLength());
		}
		this.length = tValue.length;
		return this;
	}
	
	@Override
	public Value toValue() {
		assert tciValue != null;
		OctetString ov = new OctetString(((ValueImpl) tciValue).rb);
		// An absent value returns the fresh empty OctetString, not tciValue.
		if (!present) {
			return ov;
		} 
		ov.setOctetstring(tValue, tValue.length);
		((OctetString) this.tciValue).set(ov);
		return this.tciValue;
	}
	
	public int getLength() throws TabularException {
		if (dec != null && length == -1) {
			// The decoder's value is divided by 8 to give octets, so 100 gives 12.
			this.length = dec.infinity() / 8;
			return length;
		}
		return (tValue == null) ? length : tValue.length;
	}
	
	public int toInt() throws TabularException {
		assert(tValue != null && tValue.length <= 4);
		BitArrayInputStream bis = new BitArrayInputStream(tValue);
		try {
			// Reads tValue.length times 8 bits, so 2 octets become a 16-bit int.
			return bis.readInt(tValue.length << 3);
		} catch (IOException e) {
			throw new TabularException(e);
		}
	}
}
