/*
 * Four log severity levels as ints, debug 0 up to error 3.
 */
package com.norlator.ttcn.logging;

/**
 * Constants for logging.
 */
public interface RTLoggingConstants {
	int RT_LOG_DEBUG = 0;
	int RT_LOG_INFO = 1;
	int RT_LOG_WARN = 2;
	int RT_LOG_ERROR = 3;
}
