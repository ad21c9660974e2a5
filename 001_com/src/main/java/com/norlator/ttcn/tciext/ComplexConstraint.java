/*
 * A value constraint made up of a list of other value constraints.
 */
package com.norlator.ttcn.tciext;

public interface ComplexConstraint extends ValueConstraint {
	ValueConstraint[] getConstraintList();
}
