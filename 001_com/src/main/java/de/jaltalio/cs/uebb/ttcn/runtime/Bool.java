/*
 * Holds a TTCN boolean in a plain Java field and shares one lazily built type object, the True and
 * False constants and two index Ints across all instances. The first constructor call builds the
 * type and then the constants, which are Bools themselves. Writes go through set or setValue0,
 * which fire the watchpoint hook before storing, and reads call lazyInit first. not, and, or and
 * xor each return a new Bool and leave the operands unchanged.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.EnumValue;
import de.jaltalio.cs.uebb.muttcn.runtime.Int;
import de.jaltalio.cs.uebb.muttcn.runtime.InvalidAssignmentError;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import java.util.List;

import org.etsi.ttcn.tci.BooleanValue;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;

public class Bool extends ValueImpl implements EnumValue, TTCNObject, BooleanValue {

	/**
	 * Index Ints 0 and 1 that getIndex returns, created once by initConstants.
	 */
	private static Int falseIndex;
	private static Int trueIndex;

	public static Bool True;
	public static Bool False;

	/**
	 * Built by whichever constructor runs first, with that call's rb, then reused by every later
	 * instance.
	 */
	private static Type myType;

	public final Type type;

	/** The internal value */
	private boolean value;

	public Bool(RB rb, boolean value) {
		super(rb);
		if (myType == null) {
			myType = new AbstractType(rb, "boolean", 3, Bool.class) {

				@Override
				public Value newInstance() {
					return new Bool(rb);
				}
			};
		}
		this.type = myType;
		// Runs after type is assigned, so the constants built inside see a ready type.
		initConstants();
		toValue();
		set(value);
	}

	public Bool(RB rb) {
		super(rb);
		if (myType == null) {
			myType = new AbstractType(rb, "boolean", 3, Bool.class) {

				@Override
				public Value newInstance() {
					return new Bool(rb);
				}
			};
		}
		this.type = myType;
		initConstants();
	}

	/**
	 * falseIndex is set before True and False are built, so the constructors they invoke find it
	 * non-null and skip this block instead of recursing.
	 */
	private void initConstants() {
		if (falseIndex == null) {
			falseIndex = new Int(rb, 0);
			trueIndex = new Int(rb, 1);
			True = new Bool(rb, true);
			False = new Bool(rb, false);
		}
	}

	public void set(boolean value) {
		toValue();
		// The watchpoint hook fires before the new value is stored.
		if(getFlag(Flags.ISWATCHPOINT)) watchpointReached();
		this.value = value;
		if (!isValidValue()) {
			throw new InvalidAssignmentError(this);
		}
	}
	
	public boolean equals (Object o) {
		// Two values that are both null count as equal; otherwise the stored booleans decide.
		if (o instanceof ValueImpl && this.isNull() && ((ValueImpl)o).isNull()) return true;
		if (o instanceof BooleanValue && equals((BooleanValue)o)) return true;
		return false;
	}

	public boolean equals(BooleanValue o) {
		if (o instanceof ValueImpl && this.isNull() && ((ValueImpl)o).isNull()) return true;
		lazyInit();
		if (o instanceof Bool)
			((Bool) o).lazyInit();
		if (this.getBoolean() == o.getBoolean())
			return true;
		else
			return false;
	}

	public int hashCode() {
		return value ? 1 : 0;
	}

	public boolean matchesValue(ValueImpl other) {
		lazyInit();
		other.lazyInit();
		return matchesValue0(other);
	}

	protected boolean matchesValue0(ValueImpl other) {
		if (other instanceof Bool) {
			if (this.value == ((Bool) other).value)
				return true;
			else
				return false;
		} else
			return false;
	}

	protected void diffValue(final ValueImpl other, List diffs) {
		if (!matchesValue(other)) addDiff(other, diffs);
	}

	protected String valueToString() {
		lazyInit();
		return String.valueOf(value);
	}

	/**
	 * Maps true to trueIndex (1) and false to falseIndex (0).
	 */
	public Int getIndex() {
		lazyInit();
		return value ? trueIndex : falseIndex;
	}
	
	public boolean booleanValue() {
		return getBoolean();
	}

	public boolean getBoolean() {
		lazyInit();
		return value;
	}
	
	protected void setValue(ValueImpl data) {
		setValue0(data);
	}
	
	protected void setValue0(ValueImpl data) {
		if(getFlag(Flags.ISWATCHPOINT)) watchpointReached();
		// A non-Bool argument fails the cast with ClassCastException.
		value = ((Bool) data).value;
	}

	public Type getType() {
		return type;
	}
	
	public void setBoolean(boolean value) {
		set(value);
	}

	public Bool not() {
		return new Bool(rb, !getBoolean());
	}

	/**
	 * and and or use Java short-circuiting, so false.and(b) returns false without reading b.
	 */
	public Bool and(Bool b) {
		return new Bool(rb, getBoolean() && b.getBoolean());
	}

	public Bool or(Bool b) {
		return new Bool(rb, getBoolean() || b.getBoolean());
	}

	public Bool xor(Bool b) {
		return new Bool(rb, getBoolean() ^ b.getBoolean());
	}
}
