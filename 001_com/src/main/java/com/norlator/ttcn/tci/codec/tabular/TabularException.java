/*
 * Checked exception raised throughout the tabular codec, built from a cause, a message, or both.
 */
package com.norlator.ttcn.tci.codec.tabular;

public class TabularException extends Exception {

	private static final long serialVersionUID = -5748715087912645153L;

	public TabularException(Exception e) {
		super(e);
	}

	public TabularException(String message) {
		super(message);
	}

	public TabularException(String message, Exception e) {
		super(message, e);
	}
}
