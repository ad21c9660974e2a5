package com.norlator.util;

/**
 * Receives the messages that a reader reports to the user, such as errors found while parsing a
 * file.
 */
public interface IConsolePrint {

	void printError(String message);
}
