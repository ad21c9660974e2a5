/*
 * Fans each trace point out to every registered tracer in the order they were added; since it is
 * itself an ITracer, managers can be nested.
 */
package com.norlator.ttcn.tools.runtime;

import java.util.ArrayList;

public class TracingManager implements ITracer {

	ArrayList<ITracer> tracers = new ArrayList<ITracer>(); 
	public void addTracer(ITracer tracer) {
		tracers.add(tracer);
	}
	
	public void clearTracerList() {
		tracers.clear();
	}
	
	@Override
	public void tracePoint(String systemId, int beginLine, int beginColumn,
			int endLine, int endColumn) {
		for (ITracer tracer : tracers) {
			tracer.tracePoint(systemId, beginLine, beginColumn, endLine, endColumn);
		}
	}

}
