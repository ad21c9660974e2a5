/*
 * Callbacks that a single test component reports to its debugger: start and termination,
 * watchpoints and assignments, waiting state, enqueued port events and log output, on top of
 * IDebugTracer's stepping and scopes.
 */
package com.norlator.ttcn.debugging;

import de.jaltalio.cs.uebb.muttcn.runtime.PortLocalEntity;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.tools.message.Locator;

public interface IComponentDebugger
	extends IDebugTracer {

	public void started();
	public void terminated();
	public void resumeForTermination();
	public void watchpointReached( ValueImpl value );
	public void variableAssigned( String name, ValueImpl value );
	public void finishedWaiting();
	public void waiting( boolean isAlive );
	public void eventEnqueued( PortLocalEntity sclEntity );
	public void log( String message );
	public void log( Throwable t, Locator locator );

}
