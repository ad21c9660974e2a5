package com.norlator.util.option;

/**
 * Thrown when the command line cannot be parsed, e.g. for an unknown option, a missing argument of
 * an option or an argument of the wrong form.
 */
public class CommandLineOptionException extends Exception {

	private static final long serialVersionUID = 1L;

	public CommandLineOptionException(final String message) {
		super(message);
	}
}
