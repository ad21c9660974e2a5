/*
 * Constraint bounding a length between a lower and an upper int.
 */
package com.norlator.ttcn.tciext;

public interface LengthConstraint extends Constraint {
	int getLowerBound();
	int getUpperBound();
}
