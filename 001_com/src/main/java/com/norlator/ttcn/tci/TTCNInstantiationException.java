package com.norlator.ttcn.tci;

/**
 * Simple Exception class signalling a failed instantiation.
 */
public class TTCNInstantiationException extends Exception {

	public TTCNInstantiationException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying failure as the cause, so its stack trace is not lost.
	 */
	public TTCNInstantiationException(String message, Throwable cause) {
		super(message, cause);
	}

}
