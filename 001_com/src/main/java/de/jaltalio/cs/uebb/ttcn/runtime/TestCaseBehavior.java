/*
 * Test-case behavior that forwards on() to a delegate and reports the start of a test case to the
 * logging interface. The parameterless execute() does work only when logging allows it: it pairs
 * each parameter value with its name as a TRI message parameter, then sends one tliTcExecute event
 * carrying the timeout and the trace location of the component from rb.ComponentHolder.self().
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import com.norlator.ttcn.tci.TciTestCaseIdImpl;
import com.norlator.ttcn.tri.TriParameterListImpl;
import com.norlator.ttcn.tri.TriTimerDurationImpl;

import de.jaltalio.cs.uebb.muttcn.runtime.Behavior;
import de.jaltalio.cs.uebb.muttcn.runtime.ComponentInterface;
import de.jaltalio.cs.uebb.muttcn.runtime.ComponentLocalEntity;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.tools.message.Locator;
import de.jaltalio.cs.uebb.ttcn.tri.TriMessageParameter;
import de.jaltalio.cs.uebb.ttcn.tri.XTriMessage;

import java.util.ArrayList;
import java.util.List;

import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tri.TriParameter;

public class TestCaseBehavior extends Behavior implements TestCase, TciTestCaseId {

	public TestCaseBehavior(RB rb) {
		super(rb);
	}

	
	/**
	 * Empty here; any per-component setup has to come from an override.
	 */
	public void execute(ComponentInterface c) {
	}
	
	@Override
	public void execute() {
		// Both flags must be set, or no parameter conversion or logging work is done at all.
		if (rb.loggingEnabled && rb.logConfig.tliTcExecuteEnabled) {
			String name = getName();
			String module = getModuleName();
			ValueImpl[] params = getParameters();
			String[] paramNames = getParameterNames();
			float timeout = getTimeout();
			List parameters = new ArrayList();
			// Values and names are read at the same index, so getParameterNames() must give at
			// least as many entries as getParameters(); fewer would throw
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < params.length; i++) {
				XTriMessage msg = new XTriMessage(params[i]);
		        parameters.add(new TriMessageParameter(rb, 0, paramNames[i], msg));
			}
			
			ComponentLocalEntity c = rb.ComponentHolder.self();
			Locator loc = c.getTraceLocator();
			
			// The timestamp comes from RB.currentTimeNanos(), the source position from the
			// locator's public id and begin line, and the test case id from name and module; the
			// list is copied into a TriParameter array for TriParameterListImpl.
			rb.getTciTLProvidedV321TT().tliTcExecute("", RB.currentTimeNanos(), loc.getPublicId(), loc.getBeginLine(), c, TciTestCaseIdImpl.valueOf(name, module), new TriParameterListImpl((TriParameter[]) parameters.toArray(new TriParameter[0])), new TriTimerDurationImpl(timeout));
		}
	}
	
	public Verdict on(ComponentInterface c) {
		// A null delegate fails instanceof as well, so an unset delegate ends in the TestCaseError
		// below.
		if (delegate instanceof TestCase) {
			TestCase that = (TestCase)delegate;
			return that.on(c);
		}
		throw new TestCaseError("invocation of on() on uninitialized TestCaseBehavior");
	}
}
