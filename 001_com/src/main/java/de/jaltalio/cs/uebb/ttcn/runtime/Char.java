/*
 * Stores a character code as an Int, accepts a SingleChar by taking its char, and reads back as a
 * Java char.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.Int;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

public class Char extends Int {

	public Char(RB rb) {
		super(rb);
	}

	public Char(RB rb, int i) {
		super(rb, i);
	}

	/* (non-Javadoc)
	 * @see de.jaltalio.cs.uebb.muttcn.runtime.Int#set(ValueImpl) */
	public void set(ValueImpl value) {
		if (value instanceof SingleChar) {
			set(((SingleChar)value).getChar());
		} else {
			super.set(value);
		}
	}
	
	public char charValue() {
		// The cast keeps the low 16 bits, so 65 gives 'A'.
		return (char)getInt();
	}
	
}
