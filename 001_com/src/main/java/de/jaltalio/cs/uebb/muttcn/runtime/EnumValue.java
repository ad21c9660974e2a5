/*
 * Lets an enumerated value expose its position as an Int and be compared by equals.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

public interface EnumValue {
	Int getIndex();
	public boolean equals(Object other);
}
