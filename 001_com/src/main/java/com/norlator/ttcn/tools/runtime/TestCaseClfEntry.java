/*
 * Describes one test case entry: its id, how many times to run it, what to do on failure, how many
 * retries to allow and its position index.
 */
package com.norlator.ttcn.tools.runtime;

import org.etsi.ttcn.tci.TciTestCaseId;

public class TestCaseClfEntry {
	
	private TciTestCaseId id;
	private int numberOfRuns;
	private String actionOnFail;
	private int numberOfRetries;
	private int index;
	
	/**
	 * Parses both counts with Integer.parseInt, so a non-numeric or empty string throws
	 * NumberFormatException.
	 */
	public TestCaseClfEntry(TciTestCaseId id, String numberOfRuns,
			String actionOnFail, String numberOfRetries, int index) {
		this(id, Integer.parseInt(numberOfRuns), actionOnFail, Integer.parseInt(numberOfRetries), index);
	}

	public TestCaseClfEntry(TciTestCaseId id, int numberOfRuns,
			String actionOnFail, int numberOfRetries, int index) {
		this.id = id;
		this.numberOfRuns = numberOfRuns;
		this.actionOnFail = actionOnFail;
		this.numberOfRetries = numberOfRetries;
		this.index = index;
	}

	public TciTestCaseId getId() {
		return id;
	}

	public int getNumberOfRuns() {
		return numberOfRuns;
	}
	
	public int getNumberOfRetries() {
		return numberOfRetries;
	}
	
	public int getIndex(){
		return index;
	}
	
	/**
	 * Matches actionOnFail exactly and case-sensitively, so "Continue" yields false here and in
	 * retryOnError.
	 */
	public boolean continueOnError(){
		return actionOnFail.equals("continue") ? true : false;
	}

	public boolean retryOnError() {
		return actionOnFail.equals("retry") ? true : false;
	}
	
}
