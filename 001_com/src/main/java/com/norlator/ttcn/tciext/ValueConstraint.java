package com.norlator.ttcn.tciext;

/**
 * A common parent for the value, range and complex constraint forms.
 */
public interface ValueConstraint extends Constraint {
// this interface intentionally does not declare methods
}
