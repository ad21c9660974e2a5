/*
 * Do-nothing debugger wrapper: every query reports debugging as off and every other call is
 * ignored.
 */
package com.norlator.ttcn.debugging;

import com.norlator.ttcn.tri.ITriPlatformPA;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TimerEntity;

import java.util.Map;

import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriTimerId;

public class NullDebuggerWrapper
	extends DebuggerWrapper {

	public NullDebuggerWrapper() {
	}

	/**
	 * Returns null, so callers must accept a missing component debugger.
	 */
	@Override
	public final IComponentDebugger createComponentDebugger( TriComponentId componentId, Map componentVariables, Map<String, TimerEntity> timers ) {
		return null;
	}

	@Override
	public final void initialize( RB rb ) {
	}

	@Override
	public final void log( String message ) {
	}

	@Override
	public final void resumeForTermination() {
	}

	@Override
	public final void setPlatformAdapter( ITriPlatformPA platformAdapter ) {
	}

	@Override
	public final boolean startSuspended( TriTimerId timerId ) {
		return false;
	}

	/**
	 * Always false, so callers that check it skip the other debugger calls.
	 */
	@Override
	public final boolean useDebugger() {
		return false;
	}

	/**
	 * Unlike the other overrides this one is not final, so a subclass may add teardown work.
	 */
	@Override
	public void tearDown() {
	}

}
