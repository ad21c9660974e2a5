/*
 * Wraps a TCI universal charstring for tabular coding. Decode reads a String into tValue and
 * stores its character count in length, encode writes the string from tciValue, and toValue copies
 * tValue back into tciValue. The unprefixed paths pass the charset name and BOM flag from
 * overridable hooks, while the length-prefixed paths call the plain string methods.
 */
package com.norlator.ttcn.tci.codec.tabular;

import java.nio.charset.Charset;

import org.etsi.ttcn.tci.UniversalCharstringValue;
import org.etsi.ttcn.tci.Value;

public class TabularUniversalCharstring extends TabularObject {
	public int length = -1;
	public String tValue = null;

	public TabularUniversalCharstring(Value decodingHyp) {
		super(decodingHyp);
		this.tciValue = decodingHyp;
	}
	
	@Override
	public TabularObject decode(TabularDecoder dec) throws TabularException {
		this.dec = dec;
		tValue = dec.decodeString(getLength(), getCharsetName(), bomEncoded());
		this.length = tValue.length();
		return this;
	}
	
	@Override
	public TabularObject decode(TabularDecoder dec, int proceedingByteNumber) throws TabularException {
		this.dec = dec;
		if (proceedingByteNumber > 0) {
			int numOfChars = dec.decodeInteger(proceedingByteNumber * 8);
			// A prefix of n bytes is read as an n*8-bit count of characters.
			tValue = dec.decodeString(numOfChars);
		} else {
			tValue = dec.decodeString(getLength());
		}
		this.length = tValue.length();
		return this;
	}
	
	@Override
	public void encode(TabularEncoder enc) throws TabularException {
		enc.encodeString(((UniversalCharstringValue) tciValue).getString(), getCharsetName(), bomEncoded());
	}
	
	@Override
	public void encode(TabularEncoder enc, int proceedingByteNumber) throws TabularException {
		UniversalCharstringValue val = (UniversalCharstringValue) this.tciValue;
		int len = val.getLength();
		
		if (proceedingByteNumber > 0) {
			byte lengthInfo[] = new byte[proceedingByteNumber];
			for (int i = 0; i < proceedingByteNumber; i++) {
				// Same big-endian length prefix as for octetstrings: length 5 in one byte gives
				// 0x05.
				lengthInfo[i] = (byte) (len >> ((proceedingByteNumber - i - 1) * 8));
			}
			enc.encodeOctetstring(lengthInfo);
		}
		
		enc.encodeString(((UniversalCharstringValue) this.tciValue).getString());
	}
	
	@Override
	public Value toValue() {
		assert tciValue != null;
		UniversalCharstringValue ucv = (UniversalCharstringValue) this.tciValue;
		if (!present) {
			// An absent value leaves tciValue unchanged.
			return ucv;
		}
		ucv.setString(tValue);
		return ucv;
	}
	
	public int getLength() throws TabularException {
		if (dec != null && length == -1) {
			// Unlike the octetstring case, the decoder's value is used as a character count
			// without division.
			this.length = dec.infinity();
			return length;
		}
		return (tValue == null) ? length : tValue.length();
	}
	
	protected String getTValue() {
		return tValue;
	}
	
	protected void setTValue(String value) {
		tValue = value;
	}
	
	protected void setLength(int length) {
		this.length = length;
	}

	protected String getCharsetName() {
		return new String(new byte[] {}, Charset.defaultCharset());
	}
	
	/**
	 * False unless a subclass overrides it; passed to decodeString and encodeString.
	 */
	protected boolean bomEncoded() {
		return false;
	}
}
