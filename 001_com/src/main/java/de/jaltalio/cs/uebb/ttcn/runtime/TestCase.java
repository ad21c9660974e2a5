/*
 * Contract for running a test case on a main component, yielding a verdict.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.ComponentInterface;

public interface TestCase {
	
	Verdict on(ComponentInterface mtc);
}
