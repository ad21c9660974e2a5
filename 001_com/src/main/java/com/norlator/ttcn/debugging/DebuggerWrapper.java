/*
 * Abstract base that adds lifecycle and logging operations to IRuntimeDebugger;
 * NullDebuggerWrapper turns every operation into a no-op and RMIDebuggerWrapper forwards them to a
 * debugger supplied by a plugin.
 */
package com.norlator.ttcn.debugging;

import com.norlator.ttcn.tri.ITriPlatformPA;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TimerEntity;

import java.util.Map;

import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriTimerId;

public abstract class DebuggerWrapper
	implements IRuntimeDebugger {

	/**
	 * In RMIDebuggerWrapper this is where the client is created; until it has run, every
	 * forwarding call there does nothing.
	 */
	public abstract void initialize( RB rb );
	public abstract IComponentDebugger createComponentDebugger( TriComponentId componentId, Map componentVariables, Map<String, TimerEntity> timers );
	public abstract void resumeForTermination();
	public abstract boolean useDebugger();
	public abstract void log( String message );
	public abstract boolean startSuspended( TriTimerId timerId );
	public abstract void setPlatformAdapter( ITriPlatformPA platformAdapter );
	public abstract void tearDown();

}
