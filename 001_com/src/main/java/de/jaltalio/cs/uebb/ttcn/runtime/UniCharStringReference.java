/*
 * Universal charstring that holds another charstring as a pattern. The constructor turns the
 * source into a pattern: a plain value is either quoted so its special characters match literally,
 * or converted with toPattern(); a non-value source is taken as is. When a source pattern is kept
 * in value, pattern text and group counts are read from it, and getPatternString wraps the result
 * in parentheses.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.util.HashMap;

public class UniCharStringReference extends UniCharString implements StringReference {

	private final boolean alphabet;

	public UniCharStringReference(RB rb, UniCharString s) {
		this(rb, s, false, false);
	}
	
	public UniCharStringReference(RB rb, UniCharString s, boolean quote, boolean alphabet) {
		super(rb);
		this.alphabet = alphabet;
		if (s.isValue()) {
			// When quoting, value is not set, so the pattern and group methods fall back to this
			// object's own state.
			if (quote) {
				String pat = CharStringReference.quoteSpecialChars(s.toCharArray());
				UniCharString p = new UniCharString(rb, pat);
				set(p);		
			} else {
				UniCharString p = s.toPattern();
				set(p);
				value = p;
			}
		} else {
			set(s);
			value = s;
		}
	}

	@Override
	public String getPatternString() {
		lazyInit();
		if (value != null) {
			// Parentheses keep the inserted pattern as one unit; pattern ab becomes (ab).
			return "(" + ((UniCharString)value).getPatternString() + ")";
		} else {
			return "(" + super.getPatternString() + ")";
		}
	}
		
	@Override
	public HashMap getGroupMap() {
		if (value instanceof UniCharString) {
			return ((UniCharString)value).getGroupMap();
		} else {
			return super.getGroupMap();
		}
	}
	
	@Override
	public int getExplicitGroups() {
		if (value instanceof UniCharString) {
			return ((UniCharString)value).getExplicitGroups();
		} else {
			return super.getExplicitGroups();
		}
	}
	
	@Override
	public int getImplicitGroups() {
		if (value instanceof UniCharString) {
			return ((UniCharString)value).getImplicitGroups();
		} else {
			return super.getImplicitGroups();
		}
	}
	
	@Override
	public String getString() {
		if (isValue()) {
			return super.getString();
		} else {
			return getPattern();
		}
	}

	@Override
	public boolean isAlphabetReference() {
		return alphabet;
	}
	
}
