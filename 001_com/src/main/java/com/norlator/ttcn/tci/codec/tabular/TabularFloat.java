/*
 * Carries a float for the tabular codec. decode asks the decoder for a value using the mantissa
 * size, base, exponent size and scale factor held here, then marks it valid. toValue writes into
 * the runtime FloatValue only after that, and encode hands the runtime value and the same settings
 * to the encoder.
 */
package com.norlator.ttcn.tci.codec.tabular;

import org.etsi.ttcn.tci.FloatValue;
import org.etsi.ttcn.tci.Value;

public class TabularFloat extends TabularObject {
	public int length = 32;

	public int mantissaSize = 23;

	public int base = 10;

	public int exponentSize = 8;

	public int scaleFactor = 0;

	public float tValue;

	public boolean valid = false;

	/**
	 * Read once per instance; when the PTD_MODE system property is set, the constructor switches
	 * to mantissa size 4 and exponent size 2, with which encodeFloat logs a note but still writes
	 * the 32-bit form.
	 */
	private boolean isPTD = (System.getProperty("PTD_MODE") != null);

	public TabularFloat(Value decodingHyp) {
		super(decodingHyp);
		tciValue = decodingHyp;
		if (isPTD) {
			length = 32;
			mantissaSize = 4;
			base = 10;
			exponentSize = 2;
			scaleFactor = 0;
		}
	}

	public TabularObject decode(TabularDecoder dec) throws TabularException {
		this.dec = dec;

		// Unlike TabularEnumerated, no end-of-input check is made before reading, and present is
		// left unchanged.
		tValue = dec.decodeFloat(getMantissaSize(), getBase(), getExponentSize(), getScaleFactor());
		valid = true;
		return this;
	}

	public TabularObject decode(TabularDecoder dec, int proceedingByteNumber) throws TabularException {
		throw new TabularException(getClass().toString()
				+ ": decode(TabularEncoder dec, int proceedingByteNumber): Not yet implemented");
	}

	public void encode(TabularEncoder enc) throws TabularException {
		enc.encodeFloat(((FloatValue) tciValue).getFloat(), getMantissaSize(), getBase(), getExponentSize(),
				getScaleFactor());
	}

	public void encode(TabularEncoder enc, int proceedingByteNumber) throws TabularException {
		throw new TabularException(getClass().toString()
				+ ": encode(TabularEncoder enc, int proceedingByteNumber): Not yet implemented");
	}

	public Value toValue() {
		assert (tciValue != null);
		FloatValue fv = (FloatValue) tciValue;
		if (!valid) {
			return fv;
		}
		fv.setFloat(tValue);
		return fv;
	}

	public int getLength() throws TabularException {
		// The sum of mantissa and exponent sizes, 31 by default, rather than the length field.
		return mantissaSize + exponentSize;
	}

	public int getMantissaSize() throws TabularException {
		return mantissaSize;
	}

	public int getBase() throws TabularException {
		return base;
	}

	public int getExponentSize() throws TabularException {
		return exponentSize;
	}

	public int getScaleFactor() throws TabularException {
		return scaleFactor;
	}

	public float toFloat() throws TabularException {
		// Only meaningful after a decode has set valid.
		assert ((length <= 32) && valid);
		return tValue;
	}
}
