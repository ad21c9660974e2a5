/*
 * Enumerated runtime value stored as an integer index, with subclasses supplying the mapping
 * between identifiers and numbers through getNumber and getString. Identifiers are set through
 * setEnum, which strips a leading module name, then toLiteral, which turns any lookup or range
 * failure into an InvalidAssignmentError. Reading back goes through getName, which maps the
 * current index to its identifier.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import java.math.BigInteger;

import org.etsi.ttcn.tci.EnumeratedValue;
import org.etsi.ttcn.tci.IntegerValue;
import org.etsi.ttcn.tci.TciModuleId;

public abstract class Enumeration extends Int implements EnumValue,
		EnumeratedValue {
	abstract public int getNumber(String enumIdentifier);

	abstract public String getString(int index);

	/**
	 * Returns null instead of an identifier while this holds no concrete value, for example when
	 * it is still a template.
	 */
	public String getName() {
		if (isValue())
			return getString(getInt());
		else
			return null;
	}

	public Enumeration(RB rb) {
		super(rb);
	}

	public Enumeration(RB rb, int value) {
		super(rb, value);
	}

	public Int getIndex() {
		return this;
	}

	public void setValue(ValueImpl value) {
		setValue0(value);
	}

	/**
	 * Only IntegerValue instances are accepted, so assigning another enumeration or any integer
	 * value copies its number; anything else fails.
	 */
	protected void setValue0(ValueImpl value) throws TestCaseError {
		if (value instanceof IntegerValue) {
			super.setValue0(value);
		} else {
			throw new TestCaseError("assignment of non-enumeration value");
		}
	}

	/**
	 * Any RuntimeException from the lookup or from set is reported as an assignment error that
	 * names the identifier and this type.
	 */
	public ValueImpl toLiteral(String enumIdentifier) {
		try {
			set(getNumber(enumIdentifier));
		} catch (RuntimeException e) {
			String msg = "Enumeration.setEnum: Could not set " + enumIdentifier
					+ " for this enumeration, as it is not a defined value for this type "
					+ '"' + getType().getName() + '"';
			throw new InvalidAssignmentError(msg);
		}
		return this;
	}

	/**
	 * With defining module "M", "M.red" is reduced to "red" before lookup; an identifier without
	 * that prefix, or a type with no defining module, is looked up as given.
	 */
	public void setEnum(String enumIdentifier) {
		final TciModuleId definingModule = getType().getDefiningModule();
		if (definingModule != null) {
			final String moduleName = definingModule.getModuleName() + '.';
			if (enumIdentifier.startsWith(moduleName))
				enumIdentifier = enumIdentifier.substring(moduleName.length());
		}

		toLiteral(enumIdentifier);
	}

	public String getEnum() {
		return getName();
	}

	protected String valueToString() {
		lazyInit();
		return getName();
	}

	/**
	 * Rewraps the TestCaseError from Int.set, so callers of set only see InvalidAssignmentError.
	 */
	public void set(int value) {
		try {
			super.set(value);
		} catch (TestCaseError e) {
			throw new InvalidAssignmentError(e);
		}
	}

	public BigInteger enum2int() {
		return getBigInt();
	}
}
