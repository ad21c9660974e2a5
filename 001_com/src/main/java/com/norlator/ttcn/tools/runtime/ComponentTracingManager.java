/*
 * Forwards tracing and debugging events to every tracer in the inherited tracer list, starting
 * with the global tracer passed in. Step points reach plain tracers as ordinary trace points.
 * Variable and scope events go only to tracers that also implement the debug interface, and the
 * other tracers skip them.
 */
package com.norlator.ttcn.tools.runtime;

import com.norlator.ttcn.debugging.IDebugTracer;

import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.tools.message.Locator;

public class ComponentTracingManager extends TracingManager implements IDebugTracer {

	public ComponentTracingManager(final ITracer globalTracer) {
		addTracer(globalTracer);
	}

	@Override
	public void stepPoint(String systemId, int beginLine, int beginColumn, int endLine, int endColumn ) {
		for( ITracer tracer : tracers ) {
			// Plain tracers still see each step, as a trace point with the same coordinates.
			if( tracer instanceof IDebugTracer )
				((IDebugTracer)tracer).stepPoint(systemId,beginLine,beginColumn,endLine,endColumn);
			else
				tracer.tracePoint(systemId,beginLine,beginColumn,endLine,endColumn);
		}
	}

	@Override
	public void variableAssigned( String name, ValueImpl value ) {
		for( ITracer tracer : tracers ) {
			if( tracer instanceof IDebugTracer )
				((IDebugTracer)tracer).variableAssigned(name,value);
		}		
	}

	@Override
	public void enterScope(String scopeName, String[] varNames, ValueImpl[] varValues, Locator trace) {
		for( ITracer tracer : tracers ) {
			if( tracer instanceof IDebugTracer )
				((IDebugTracer)tracer).enterScope(scopeName, varNames, varValues, trace);			
		}
	}

	@Override
	public void leaveScope(String scopeName) {
		for( ITracer tracer : tracers ) {
			if( tracer instanceof IDebugTracer )
				((IDebugTracer)tracer).leaveScope(scopeName);			
		}
	}

}
