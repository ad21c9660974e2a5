package com.norlator.util;

/**
 * A RuntimeException that records no stack trace. It suits exceptions used for control flow,
 * which are thrown often and never printed, since filling in the trace is their main cost.
 */
public class UntraceableRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public UntraceableRuntimeException() {
		super();
	}

	/**
	 * Leaves the stack trace empty.
	 */
	@Override
	public synchronized Throwable fillInStackTrace() {
		return this;
	}
}
