package com.norlator.util.logging;

/**
 * Receives the messages that the runtime and its plugins report.
 */
public interface MessageHandler {

	void report(LogMessage message);
}
