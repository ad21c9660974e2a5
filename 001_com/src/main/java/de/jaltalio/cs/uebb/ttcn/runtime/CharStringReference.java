package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.util.HashMap;

/**
 * Charstring that stands for another charstring inside a pattern group, either quoted literally or
 * as that charstring's pattern.
 */
public class CharStringReference extends CharString implements StringReference {
	
	private final boolean alphabet;
	
	/**
	 * creates a string reference to the given charstring, which is used as
	 * a pattern in a group
	 * 
	 * @param s
	 *                   the referenced pattern
	 */
	public CharStringReference(RB rb, CharString s) {
		this(rb, s, false, false);
	}
	
	/**
	 * creates a string reference to the given charstring, which is used as
	 * a pattern in a group
	 * 
	 * @param s
	 *                   the referenced pattern
	 */
	public CharStringReference(RB rb, CharString s, boolean quote, boolean alphabet) {
		super(rb);
		this.alphabet = alphabet;
		if (s.isValue()) {
			// The quoted copy matches its characters literally and leaves value unset, so group
			// queries use this object's own pattern.
			if (quote) {
				String quotedChars = quoteSpecialChars(s.toCharArray());
				CharString quoted = new CharString(rb, quotedChars);
				set(quoted);
			} else {
				CharString pattern = s.toPattern();
				set(pattern);
				// The converted pattern is kept in value so the group methods below delegate to
				// it.
				value = pattern;
			}
		} else {
			set(s);
			value = s;
		}
	}
	
	public static String quoteSpecialChars(char[] arr) {
		StringBuffer s = new StringBuffer();
		// Each listed character is prefixed with a backslash; "a.b*" becomes a\.b\* .
		for (int i = 0; i < arr.length; i++) {
			switch (arr[i]) {
			// quantifiers
			case '?':
			case '*':
			case '+':
			case '{':
			case '}':
			case '^':
			case '$':

				// group
			case '(':
			case ')':

				// backslash
			case '\\':

				// char class
			case '[':
			case ']':
			case '|':
			case ',':
			case '-':

				// any char
			case '.':
				s.append('\\');
			}
			s.append(arr[i]);
		}
		return s.toString();
	}
	
	public String getPatternString() {
		lazyInit();
		if (value instanceof CharString) {
			// The parentheses make the referenced pattern a single group; "ab" becomes "(ab)".
			return "(" + ((CharString) value).getPatternString() + ")";
		} else {
			return "(" + super.getPatternString() + ")";
		}
	}
	
	public HashMap getGroupMap() {
		if (value instanceof CharString) {
			return ((CharString) value).getGroupMap();
		} else {
			return super.getGroupMap();
		}
	}
	
	public int getExplicitGroups() {
		if (value instanceof CharString) {
			return ((CharString) value).getExplicitGroups();
		} else {
			return super.getExplicitGroups();
		}
	}
	
	public int getImplicitGroups() {
		if (value instanceof CharString) {
			return ((CharString) value).getImplicitGroups();
		} else {
			return super.getImplicitGroups();
		}
	}
	
	public CharStringReference createReference(RB rb,
		boolean quoted, boolean alphabet) {
		// A reference is already a reference and is returned as is, so it is never wrapped a
		// second time.
		return this;
	}
	
	/**
	 * Returns the string value, or the contained pattern if this is not a
	 * concrete value.
	 *
	 * @return the real contents
	 */
	public String getString() {
		if (isValue()) {
			return super.getString();
		} else {
			return getPattern();
		}
	}

	/* Marks a referenced pattern as an alphabet
	 */
	public boolean isAlphabetReference() {
		return this.alphabet;
	}
}
