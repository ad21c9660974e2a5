package com.norlator.util.logging;

/**
 * Prints every message on the console: warnings and errors (level 3 and above) on standard error,
 * the rest on standard output.
 */
public class DefaultMessageHandler extends AbstractMessageHandler {

	@Override
	public void report(LogMessage message) {
		if (message.getLevel() >= 3) {
			System.err.println(message);
		} else {
			System.out.println(message);
		}
	}
}
