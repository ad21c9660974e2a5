package com.norlator.ttcn.tciext;

/**
 * Each kind is a distinct int from 0 to 3, so the codes must stay unique.
 */
public interface ConstraintType {
	/**
	 * Represents a range constraint.
	 */
	final int RANGE = 0;

	/**
	 * Represents a length constraint.
	 */
	final int LENGTH = 1;
	
	/**
	 * Represents a single value constraint.
	 */
	final int VALUE = 2;
	
	/**
	 * Represents a constraint composed of other value constraints.
	 */
	final int COMPLEX = 3;
}
