/*
 * Base for constraints, each reporting its kind as an int code.
 */
package com.norlator.ttcn.tciext;

public interface Constraint {
	int getConstraintType();
}
