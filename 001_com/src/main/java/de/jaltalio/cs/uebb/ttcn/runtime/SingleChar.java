/*
 * Restricts a charstring to exactly one character, reporting violations through tciError while
 * still running the superclass operation. All instances share one lazily created static type whose
 * newInstance builds an empty SingleChar, and getItem returns the object itself.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.Int;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.CharValue;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;

public class SingleChar extends CharString implements CharValue {

	private static Type myType;

	public final Type type;
	public SingleChar(RB rb, char[] array) {
		super(rb, array);
		if (myType == null) {
			myType = new AbstractType(rb, "char", 5, SingleChar.class) {
				@Override
                public Value newInstance() {
					return new SingleChar(rb);
				}
			};
		}
		type = myType;
		// A wrong-length array is reported but the object is still built with the full array.
		if (array.length != 1) {
			rb.tciTMProvided.tciError("assignment of chars to single char");
		}
	}

	public SingleChar(RB rb, String s) {
		this(rb, s.toCharArray());
	}

	public SingleChar(RB rb) {
		super(rb);
		if (myType == null) {
			myType = new AbstractType(rb, "char", 5, SingleChar.class) {
				@Override
                public Value newInstance() {
					return new SingleChar(rb);
				}
			};
		}
		type = myType;
	}

	@Override
    public Type getType(){
		return type;
	}

	@Override
    public void setLength(int l) {
		// The length check applies only once this is a value, so a template may still be resized.
		if (isValue() && l != 1) {
			rb.tciTMProvided.tciError("char can only have length 1");
		}
		super.setLength(l);
	}

	@Override
    public void setChar(int index, char c) {
		if (index != 0) {
			rb.tciTMProvided.tciError("index out of bounds: " + index);
		}
		super.setChar(index, c);
	}

	@Override
    public void setCharstring(String s) {
		if (s.length() != 1) {
			rb.tciTMProvided.tciError("assignment of chars to single char");
		}
		super.setCharstring(s);
	}

	@Override
    public SingleChar getItem(int index) {
		return this;
	}

	@Override
    public void setItem(int index, Int value){
		if (index != 0) {
			rb.tciTMProvided.tciError("index out of bounds: " + index);
		}
		super.setItem(index, value);
	}

	//CharValue method
	@Override
	public char getChar() {
		return getChar(0);
	}

	//CharValue method
	@Override
	public void setChar(char value) {
		// The length is fixed to 1 before writing, so setChar(0, ...) has a slot to write into.
		setLength(1);
		setChar(0, value);
	}

}
