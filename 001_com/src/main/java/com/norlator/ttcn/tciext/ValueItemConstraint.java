/*
 * Value constraint that holds one allowed value as an ExtendedValue.
 */
package com.norlator.ttcn.tciext;

public interface ValueItemConstraint extends ValueConstraint {
	ExtendedValue getValue();
}
