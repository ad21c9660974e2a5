/*
 * Universal character held as an int code point on top of Int. Building one from a negative int
 * throws, and assigning from a single-character value copies its character before falling back to
 * Int's assignment.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.Int;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

public class UniChar extends Int {

	public UniChar(RB rb) {
		super(rb);
	}
	
	public UniChar(RB rb, int value) {
		super(rb, value);
		if (value < 0)
			throw new TestCaseError("no corresponding universal char for " + value);
	}

	@Override
	public void set(ValueImpl value) {
		// A SingleUniChar gives only its character at index 0.
		if (value instanceof SingleChar) {
			set(((SingleChar)value).getChar());
		} else if (value instanceof SingleUniChar) {
			set(((SingleUniChar)value).getChar(0));
		} else {
			super.set(value);
		}
	}
	
	public char charValue() {
		// The cast keeps the low 16 bits, so 0x1F600 becomes 0xF600.
		return (char)getInt();
	}
	
}
