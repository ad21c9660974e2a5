/*
 * Requests to the SUT side: dialogs that return an int choice, with an optional timeout, and a
 * request that exchanges encoded values.
 */
package com.norlator.ttcn.tri;

import com.norlator.ttcn.rmi.IEncodedValue;

public interface ISUTRequestDefinition {
	
	public int sutRequestDialog(String requestName, String message, String values[], int defaultValue);

	public int sutRequestDialog(String requestName, String message, String values[], int defaultValue, int timeoutMilliseconds);

	public IEncodedValue sutRequest(String className, String message, IEncodedValue template, int timeoutMilliseconds);
}
