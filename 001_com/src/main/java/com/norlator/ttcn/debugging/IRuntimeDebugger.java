/*
 * Minimal debugger query: whether debugging is active and whether a timer starts suspended.
 */
package com.norlator.ttcn.debugging;

import org.etsi.ttcn.tri.TriTimerId;

public interface IRuntimeDebugger {

	public boolean useDebugger();
	public boolean startSuspended( TriTimerId timerId );

}
