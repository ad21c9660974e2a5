package com.norlator.util.logging;

import de.jaltalio.cs.uebb.tools.message.Locator;

/**
 * A message reported to a {@link MessageHandler}. The level orders messages by severity: 0 is
 * debug, 1 info, 2 a hint, 3 a warning and 4 an error. Handlers map these levels onto their own
 * outputs.
 */
public class LogMessage {

	private final int level;
	private final String message;
	private final Throwable throwable;
	private final Locator locator;

	/**
	 * @param level
	 *            the severity, see the class comment.
	 * @param message
	 *            the text of the message.
	 * @param throwable
	 *            the cause of the message, or null.
	 * @param locator
	 *            the source position the message refers to, or null.
	 */
	public LogMessage(int level, String message, Throwable throwable, Locator locator) {
		this.level = level;
		this.message = message;
		this.throwable = throwable;
		this.locator = locator;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Returns the text as it was reported, without the cause.
	 */
	public String getLogMessage() {
		return message;
	}

	/**
	 * Returns the text, followed by the cause on a new line when one is attached.
	 */
	public String getMessage() {
		if (throwable == null) {
			return message;
		}
		return message + "\n" + throwable;
	}

	/**
	 * Returns the source position the message refers to, or null.
	 */
	public Locator getLocator() {
		return locator;
	}

	/**
	 * Gives the level name and the message, e.g. "WARNING: no file".
	 */
	@Override
	public String toString() {
		String name;
		switch (level) {
		case 0:
			name = "DEBUG";
			break;
		case 1:
			name = "INFO";
			break;
		case 2:
			name = "HINT";
			break;
		case 3:
			name = "WARNING";
			break;
		default:
			name = "ERROR";
		}
		return name + ": " + getMessage();
	}

	/**
	 * An error, level 4.
	 */
	public static class Error extends LogMessage {

		public Error(String message) {
			super(4, message, null, null);
		}

		public Error(String message, Locator locator) {
			super(4, message, null, locator);
		}
	}

	/**
	 * A warning, level 3.
	 */
	public static class Warning extends LogMessage {

		public Warning(String message) {
			super(3, message, null, null);
		}

		public Warning(String message, Throwable throwable) {
			super(3, message, throwable, null);
		}

		public Warning(String message, Locator locator) {
			super(3, message, null, locator);
		}
	}

	/**
	 * A hint, level 2.
	 */
	public static class Hint extends LogMessage {

		public Hint(String message) {
			super(2, message, null, null);
		}
	}
}
