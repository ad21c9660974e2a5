package com.norlator.ttcn.tri;

import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;

/**
 * Errors on the external functions interface.
 *
 */
public class ExternalFunctionError extends TestCaseError {
	
	/**
	 * Creates a runtime exception object which indicates an error on the external functions interface.
	 * 
	 * @param errorMessage The error message describing the exception.
	 */
	public ExternalFunctionError(String errorMessage) {
		// TestCaseError is unchecked, so callers are not forced to catch this.
		super(errorMessage);
	}

}
