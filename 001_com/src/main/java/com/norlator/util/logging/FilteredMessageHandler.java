package com.norlator.util.logging;

/**
 * Passes on only the messages whose level is at least the given minimum, e.g. with 4 only errors.
 */
public class FilteredMessageHandler extends AbstractMessageHandler {

	private final MessageHandler target;
	private final int minimumLevel;

	/**
	 * @param target
	 *            receives the messages that pass; with null every message is dropped.
	 * @param minimumLevel
	 *            the lowest level that passes.
	 */
	public FilteredMessageHandler(MessageHandler target, int minimumLevel) {
		this.target = target;
		this.minimumLevel = minimumLevel;
	}

	@Override
	public void report(LogMessage message) {
		if (target != null && message.getLevel() >= minimumLevel) {
			target.report(message);
		}
	}
}
