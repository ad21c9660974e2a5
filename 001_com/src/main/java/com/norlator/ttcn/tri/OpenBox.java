package com.norlator.ttcn.tri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.etsi.ttcn.tci.CharstringValue;

/**
 * Asks the user on the console for an integer answer to a message. Used by the predefined external
 * function askTheUser.
 */
public class OpenBox {

	static final BufferedReader CONSOLE = new BufferedReader(new InputStreamReader(System.in));

	private String message = "";

	/**
	 * Sets the message shown when the answer is asked for.
	 */
	public void init(final CharstringValue theMessage) {
		this.message = theMessage.getString();
	}

	/**
	 * Shows the message and reads lines from the console until one holds an integer. Returns 0
	 * when the console is closed or cannot be read before an integer was entered.
	 */
	public int getAnswer() {
		System.out.println(message);
		final BufferedReader reader = CONSOLE;
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				try {
					return Integer.parseInt(line.trim());
				} catch (final NumberFormatException e) {
					System.out.println("Please enter an integer.");
				}
			}
		} catch (final IOException e) {
		}
		return 0;
	}
}
