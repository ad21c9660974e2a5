/*
 * Receives plain debug text messages; ErrorCallbackRMIImpl reports its startup through it.
 */
package com.norlator.ttcn.rmi;

public interface DebugCallback {

	public void call(String message);
}
