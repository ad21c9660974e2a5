/*
 * Turns a textual denotation into a TTCN-3 runtime value, either through a specific parser or
 * through parse, which tries the parsers in a fixed order and returns the first non-null result.
 * Each parser returns null rather than throwing when the text does not fit its syntax, and that is
 * what lets parse fall through to the next one. The charstring parser accepts unquoted text whole,
 * so it ends the chain for most input.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.Float;
import de.jaltalio.cs.uebb.muttcn.runtime.Int;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.Value;

public class BaseTypes {
	
	protected transient RB RB;

	public BaseTypes(RB rb) {
		this.RB = rb;
	}

	/**
	 * <p>
	 * Parses a string into a {@link Value}. The string is parsed as integer,
	 * boolean, float, verdict, bitstring, hexstring, octetstring, or
	 * charstring, in that order.
	 * </p>
	 * 
	 * @param denotation
	 *            the string denotation for a TTCN-3 value.
	 * @return a TTCN-3 value according to denotation syntax.
	 */
	public Value parse(String denotation) {
		Value result;
		// Order matters: "12" becomes an integer rather than a float, "1.5" fails integer parsing
		// and becomes a float, and "true" is claimed as a boolean before it could become a
		// charstring.
		if ((result = parseInt(denotation)) != null) {
			return result;
		}
		if ((result = parseBool(denotation)) != null) {
			return result;
		}
		if ((result = parseFloat(denotation)) != null) {
			return result;
		}
		if ((result = parseVerdict(denotation)) != null) {
			return result;
		}
		if ((result = parseBitString(denotation)) != null) {
			return result;
		}
		if ((result = parseHexString(denotation)) != null) {
			return result;
		}
		if ((result = parseOctetString(denotation)) != null) {
			return result;
		}
		if ((result = parseCharString(denotation)) != null) {
			return result;
		}
		return null;
	}

	/**
	 * Expects a quote, binary digits, a closing quote and then B or b. Example: "'101'B" is
	 * stripped to "101" and yields items 1, 0, 1. Any other digit makes parseInt throw, which
	 * gives null, and "''B" gives an empty bitstring.
	 */
	public BitString parseBitString(String denotation) {
		try {
			if (denotation == null || denotation.length() < 3 || !denotation.startsWith("'")
					|| !(denotation.endsWith("'B") || denotation.endsWith("'b"))) {
				return null;
			}
			denotation = denotation.substring(1, denotation.length() - 2);
			BitString string = new BitString(RB);
			string.setLength(denotation.length());
			
			for (int i = 0, n = denotation.length(); i < n; i++) {
				String c = denotation.substring(i, i + 1);
				int a = Integer.parseInt(c, 2);
				string.setItem(i, new Int(RB, a));
			}
			return string;
		} catch (NumberFormatException e) {
			return null;
		}
	}
	
	/**
	 * Case-insensitive, so "TRUE" and "False" are accepted; the result is the True or False member
	 * of a freshly created Bool.
	 */
	public Bool parseBool(String denotation) {
		if (denotation == null) {
			return null;
		} else if (denotation.equalsIgnoreCase("" + true)) {
			return new Bool(RB).True;

		} else if (denotation.equalsIgnoreCase("" + false)) {
			return new Bool(RB).False;
		}
		return null;
	}

	/**
	 * Surrounding double quotes are stripped when present, and otherwise the whole text is the
	 * content. When CharString construction throws for the content, it falls back to
	 * UniCharString.
	 */
	public BaseCharString parseCharString(String denotation) {
		if (denotation == null) {
			return null;
		}
		String content;
		if (denotation != null && denotation.startsWith("\"") && denotation.endsWith("\"")) {
			content = denotation.substring(1, denotation.length() - 1);
		} else {
			content = denotation;			
		}
		try {
			return new CharString(RB, content.toCharArray());
		} catch (Exception e) {
			return new UniCharString(RB, content.toCharArray());
		}
	}
	
	public Float parseFloat(String denotation) {
		try {
			return denotation != null ? new Float(RB, java.lang.Float.parseFloat(denotation)) : null;
		} catch (java.lang.NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Same shape as the bitstring parser but with H or h and one item per hex digit, e.g. "'1F'H"
	 * gives items 1 and 15.
	 */
	public HexString parseHexString(String denotation) {
		try {
			if (denotation == null || denotation.length() < 3 || !denotation.startsWith("'")
					|| !(denotation.endsWith("'H") || denotation.endsWith("'h"))) {
				return null;
			}
			denotation = denotation.substring(1, denotation.length() - 2);
			HexString string = new HexString(RB);
			string.setLength(denotation.length());
			
			for (int i = 0, n = denotation.length(); i < n; i++) {
				String c = denotation.substring(i, i + 1);
				int a = Integer.parseInt(c, 16);
				string.setItem(i, new Int(RB, a));
			}
			return string;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Decimal integers only, so "0x10" or "1.0" fall through to later parsers.
	 */
	public Int parseInt(String denotation) {
		try {
			return denotation != null ? new Int(RB, Integer.parseInt(denotation)) : null;
		} catch (java.lang.NumberFormatException e) {
			return null;
		}
	}
	
	/**
	 * Needs two hex digits per octet: "'0AFF'O" gives items 10 and 255, and "'ABC'O" gives null.
	 * The check on the first digit rejects a leading sign, which Integer.parseInt would otherwise
	 * accept in a pair such as "-1" or "+F".
	 */
	public OctetString parseOctetString(String denotation) {
		try {
			if (denotation == null || denotation.length() < 3 || !denotation.startsWith("'")
					|| !(denotation.endsWith("'O") || denotation.endsWith("'o"))) {
				return null;
			}
			denotation = denotation.substring(1, denotation.length() - 2);
			if (denotation.length() % 2 != 0) {
				return null;
			}
			OctetString string = new OctetString(RB);
			string.setLength(denotation.length() / 2);
			
			for (int i = 0, n = denotation.length() / 2; i < n; i++) {
				String c = denotation.substring(2 * i, 2 * i + 2);
				if (Character.digit(c.charAt(0), 16) < 0) {
					return null;
				}
				int a = Integer.parseInt(c, 16);
				string.setItem(i, new Int(RB, a));
			}
			return string;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Matches exact, case-sensitive names; "error" carries a fixed reason text, and unknown text
	 * or null gives null.
	 */
	public Verdict parseVerdict(String denotation) {
		Verdict v = new Verdict(RB);
		if (denotation == null) {
		} else if (denotation.equals("none")) {
			return v.none();
		} else if (denotation.equals("pass")) {
			return v.pass();
		} else if (denotation.equals("inconc")) {
			return v.inconc();
		} else if (denotation.equals("fail")) {
			return v.fail();
		} else if (denotation.equals("error")) {
			return v.error("user's choice");
		}
		return null;
	}

	}
