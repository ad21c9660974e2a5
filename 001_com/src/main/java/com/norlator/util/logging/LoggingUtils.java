package com.norlator.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

/**
 * Helpers for slf4j logging.
 */
public final class LoggingUtils {

	/**
	 * Marks log entries of exceptions that were caught but not expected, so they can be filtered
	 * on.
	 */
	public static final Marker UNEXPECTED_EXCEPTION = MarkerFactory.getMarker("UNEXPECTED_EXCEPTION");

	private LoggingUtils() {
	}

	/**
	 * Returns the stack trace as printStackTrace would print it.
	 */
	public static String getStackTrace(Throwable throwable) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		throwable.printStackTrace(printWriter);
		printWriter.flush();
		return stringWriter.toString();
	}
}
