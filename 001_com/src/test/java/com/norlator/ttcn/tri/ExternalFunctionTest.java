/*
 * Calls the external function str2int of module M through the test adapter's value-based entry
 * point, passing the charstring "42". It expects status 0 and the integer 42 written into the
 * result value passed in. The adapter gets the support's RB before the call.
 */
package com.norlator.ttcn.tri;

import static org.junit.Assert.assertEquals;

import com.norlator.ttcn.tci.TciParameterImpl;
import com.norlator.ttcn.tci.TciParameterListImpl;
import com.norlator.ttcn.tci.codec.plugin.CodecTestSupport;

import de.jaltalio.cs.uebb.muttcn.runtime.Int;
import de.jaltalio.cs.uebb.ttcn.runtime.CharString;

import org.junit.Test;

/**
 * External functions that the test adapter finds by name among its implementations.
 */
public class ExternalFunctionTest {

	private final CodecTestSupport s = new CodecTestSupport();

	@Test
	public void theValueBasedCallHandsBackTheResult() {
		TestAdapter ta = new TestAdapter().setRB(s.rb);
		TciParameterListImpl parameters = new TciParameterListImpl();
		parameters.add(new TciParameterImpl(new CharString(s.rb, "42")));
		Int result = new Int(s.rb);
		assertEquals(0, ta.xtriExternalFunction(new TriFunctionIdImpl("M", "str2int"), parameters, result).getStatus());
		assertEquals(42, result.getInt());
	}
}
