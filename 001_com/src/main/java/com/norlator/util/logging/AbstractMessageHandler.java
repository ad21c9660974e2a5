package com.norlator.util.logging;

/**
 * Implements the shorthands of {@link MessageHandler2} on top of {@link #report(LogMessage)},
 * which subclasses provide.
 */
public abstract class AbstractMessageHandler implements MessageHandler2 {

	@Override
	public void warning(String message) {
		report(new LogMessage.Warning(message));
	}

	@Override
	public void warning(String message, Throwable throwable) {
		report(new LogMessage.Warning(message, throwable));
	}
}
