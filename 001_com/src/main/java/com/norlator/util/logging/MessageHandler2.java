package com.norlator.util.logging;

/**
 * A {@link MessageHandler} with shorthands that report a warning.
 */
public interface MessageHandler2 extends MessageHandler {

	void warning(String message);

	/**
	 * Reports a warning with its cause.
	 */
	void warning(String message, Throwable throwable);
}
