package com.norlator.util.logging;

/**
 * Passes every message on to each of the given handlers, in array order.
 */
public class MultiMessageHandler extends AbstractMessageHandler {

	private final MessageHandler[] handlers;

	public MultiMessageHandler(MessageHandler[] handlers) {
		this.handlers = handlers.clone();
	}

	@Override
	public void report(LogMessage message) {
		for (MessageHandler handler : handlers) {
			handler.report(message);
		}
	}
}
