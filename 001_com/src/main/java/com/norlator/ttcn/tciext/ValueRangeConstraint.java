/*
 * Value constraint given by lower and upper ExtendedValue bounds.
 */
package com.norlator.ttcn.tciext;

public interface ValueRangeConstraint extends ValueConstraint {
	ExtendedValue getLowerBound();
	ExtendedValue getUpperBound();
}
