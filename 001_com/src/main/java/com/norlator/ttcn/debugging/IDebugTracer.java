/*
 * Extends ITracer with source-level tracing: a step point gives a file plus start and end line and
 * column, and a scope is entered with an id path and variables but left by a single id.
 */
package com.norlator.ttcn.debugging;

import com.norlator.ttcn.tools.runtime.ITracer;

import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.tools.message.Locator;

public interface IDebugTracer
	extends ITracer {

	public void stepPoint( String filename, int startLine, int startCol, int endLine, int endCol );
	public void variableAssigned( String name, ValueImpl value );
	public void enterScope( String scopeType, String[] scopeId, ValueImpl[] variables, Locator locator );
	public void leaveScope( String scopeId );

}
