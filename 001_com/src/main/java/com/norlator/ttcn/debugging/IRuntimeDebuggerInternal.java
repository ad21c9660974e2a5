/*
 * Plugin-side debugger driven by RMIDebuggerWrapper, which calls setRB and then setPlatformAdapter
 * after creating it. The wrapper forwards most other calls only while useDebugger returns true,
 * and forwards tearDown regardless.
 */
package com.norlator.ttcn.debugging;

import com.norlator.ttcn.tci.PlatformPADebugger;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TimerEntity;

import java.util.Map;

import org.etsi.ttcn.tri.TriComponentId;

public interface IRuntimeDebuggerInternal
	extends IRuntimeDebugger {

	public void setRB( RB rb );
	public void setPlatformAdapter( PlatformPADebugger platformAdapter );
	public IComponentDebugger createComponentDebugger( TriComponentId componentId, Map componentVariables, Map<String, TimerEntity> timers );
	public void resumeForTermination();
	public void log( String message );
	public void tearDown();

}
