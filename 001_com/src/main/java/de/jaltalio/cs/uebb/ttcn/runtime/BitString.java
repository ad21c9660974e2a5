package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.BitstringValue;

public class BitString extends RawBitString implements BitstringValue {

	public BitString(RB rb) {
		super(rb);
	}

	/**
	 * Copy constructor.
	 * @param other a string of bits
	 */
	public BitString(RB rb, RawString other) {
		// Starts from an empty string and then copies other's content via set.
		this(rb);
		set(other);
	}
	
	/**
	 * Creates a bit string from its string notation.
	 */
	public BitString(RB rb, String content) {
		super(rb, content);
	}

	/**
	 * Constructor for bit strings with byte array.
	 * @param length of the string.
	 * @param rawdata the array. 
	 */
	public BitString(RB rb, int length, byte[] rawdata) {
		super(rb, length, rawdata);
	}
}
