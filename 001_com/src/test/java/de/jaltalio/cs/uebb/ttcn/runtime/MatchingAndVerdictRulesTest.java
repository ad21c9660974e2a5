package de.jaltalio.cs.uebb.ttcn.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;

import org.junit.Test;

/**
 * The rules the verdicts of a test run rest on: template matching of charstrings (values, any
 * value, any value or omit, TTCN-3 patterns) and the overwrite rules of setverdict.
 */
public class MatchingAndVerdictRulesTest {

	private final RB rb = new RB();

	{
		// matching outside a running component, so nothing to log it for
		rb.loggingEnabled = false;
	}

	private boolean matches(CharString template, String value) {
		return template.matchesOperation(new CharString(rb, value));
	}

	private CharString pattern(String ttcn3Pattern) {
		return (CharString) new CharString(rb, ttcn3Pattern).toPattern();
	}

	@Test
	public void valuesAndAnyValueMatch() {
		assertTrue(matches(new CharString(rb, "loop"), "loop"));
		assertFalse(matches(new CharString(rb, "loop"), "loopback"));
		CharString anyValue = new CharString(rb);
		anyValue.toPresent();
		assertTrue("?", matches(anyValue, "anything"));
	}

	@Test(expected = TestCaseError.class)
	public void anyValueOrOmitIsOnlyForOptionalFields() {
		CharString anyOrOmit = new CharString(rb);
		anyOrOmit.toAny();
		matches(anyOrOmit, "mandatory");
	}

	@Test
	public void patternsMatchAsTtcn3Says() {
		// ? one character, * any number of characters
		assertTrue(matches(pattern("lo?p*"), "loopback"));
		assertTrue(matches(pattern("lo?p*"), "loop"));
		assertFalse(matches(pattern("lo?p*"), "lookup"));
		assertFalse(matches(pattern("lo?p*"), "xyz"));
		assertTrue(matches(pattern("ab?d*"), "abcd"));
		assertTrue(matches(pattern("ab?d*"), "abXdYYY"));
		assertFalse(matches(pattern("ab?d*"), "abd"));
		// sets, repetition and the digit class
		assertTrue(matches(pattern("[a-c]#(2,3)x"), "abx"));
		assertFalse(matches(pattern("[a-c]#(2,3)x"), "abcax"));
		assertTrue(matches(pattern("\\d+-\\d+"), "12-345"));
		assertFalse(matches(pattern("\\d+-\\d+"), "12-"));
		assertTrue(matches(pattern("\\w#3"), "a1B"));
		assertFalse(matches(pattern("\\w#3"), "a_B"));
		// the whole value must match, and characters that Java treats specially are literal
		assertFalse(matches(pattern("lo"), "loop"));
		assertTrue(matches(pattern("a.b"), "a.b"));
		assertFalse(matches(pattern("a.b"), "axb"));
		// \n stands for LF, VT, FF, CR or CR LF, and takes no group number
		assertTrue(matches(pattern("a\\nb"), "a\r\nb"));
		assertFalse(matches(pattern("a\\nb"), "a\u0085b"));
		assertEquals("b", pattern("a\\n*(b)").regexp(new CharString(rb, "a\nxxb"), 0).getString());
	}

	@Test
	public void verdictsOverwriteByTheTtcn3Rules() {
		Verdict verdict = new Verdict(rb);
		assertEquals("starts as none", 0, verdict.getVerdict());
		assertTrue(verdict.overwrite(verdict.pass()));
		assertTrue(verdict.overwrite(verdict.inconc()));
		assertFalse("pass does not overwrite inconc", verdict.overwrite(verdict.pass()));
		assertFalse(verdict.overwrite(verdict.none()));
		assertTrue(verdict.overwrite(verdict.fail()));
		assertFalse("fail stays", verdict.overwrite(verdict.inconc()));
		assertEquals(3, verdict.getVerdict());
		assertTrue("error wins over fail", verdict.overwrite(verdict.error()));
		assertFalse(verdict.overwrite(verdict.fail()));
		assertEquals(4, verdict.getVerdict());
	}
}
