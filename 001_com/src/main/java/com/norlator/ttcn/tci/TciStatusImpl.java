/*
 * Models a TCI status as an integer code plus a message. The shared OK constant has code 0 and an
 * empty message.
 */
package com.norlator.ttcn.tci;

import org.etsi.ttcn.tci.TciStatus;

public class TciStatusImpl implements TciStatus {

	private int status;
	private final String message;

	final public static TciStatus OK = new TciStatusImpl();

	public TciStatusImpl() {
		this(0);
	}

	public TciStatusImpl(int status) {
		this.status = status;
		message = "";
	}

	/**
	 * A status built from a message alone gets code -1, so it never equals OK.
	 */
	public TciStatusImpl(String message) {
		this.status = -1;
		this.message = message;
	}

	public String toString() {
		return message;
	}

	/**
	 * Returns the current status.
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Returns the current status.
	 */
	public int getTciStatus() {
		return getStatus();
	}

	/**
	 * Sets the state of operation.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Sets the state of operation.
	 */
	public void setTciStatus(int status) {
		setStatus(status);
	}

	/**
	 * Compares codes only, so two statuses with the same code but different messages are equal.
	 * This overloads Object.equals rather than overriding it.
	 */
	public boolean equals(TciStatus o) {
		if (o == null || status != o.getTciStatus())
			return false;
		else
			return true;
	}
}
