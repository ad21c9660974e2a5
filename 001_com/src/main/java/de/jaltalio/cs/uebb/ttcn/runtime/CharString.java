/*
 * Represents a TTCN charstring on top of BaseCharString, editing its content buffer and validating
 * after each change. isValidValue bans NUL and, unless a system property relaxes it, codes of 128
 * and above. setValue0 sends other strings, integer lists and everything else down different copy
 * paths. cast builds a new UniCharString or CharString when the target class descends from one.
 * Most other methods only narrow the return type of inherited string, pattern and regexp
 * operations.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import com.norlator.util.SystemProperties;

import de.jaltalio.cs.uebb.muttcn.runtime.Int;
import de.jaltalio.cs.uebb.muttcn.runtime.IntegerList;
import de.jaltalio.cs.uebb.muttcn.runtime.InvalidAssignmentError;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import java.math.BigInteger;

import org.etsi.ttcn.tci.CharstringValue;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;

public class CharString extends BaseCharString implements TTCNObject, CharstringValue {

	// when set, characters of 128 and above are allowed in a charstring
	private final static Boolean RELAX_CHARSTRING_CHECK = 
		(Boolean) SystemProperties.TE_RELAX_CHARSTRING_CHECK.get();
	/**
	 * Shared by all instances; the first constructor to run builds it with its own rb.
	 */
	private static Type myType;
	public final Type type;

	public CharString(RB rb, char[] array) {
		super(rb, array);
		if (myType == null) {
			myType = new AbstractType(rb, "charstring", 5,
				CharString.class) {

				public Value newInstance() {
					return new CharString(rb);
				}
			};
		}
		this.type = myType;
	}

	public CharString(RB rb, String s) {
		super(rb, s);
		if (myType == null) {
			myType = new AbstractType(rb, "charstring", 5,
				CharString.class) {

				public Value newInstance() {
					return new CharString(rb);
				}
			};
		}
		this.type = myType;
	}

	public CharString(RB rb) {
		super(rb);
		if (myType == null) {
			myType = new AbstractType(rb, "charstring", 5,
				CharString.class) {

				public Value newInstance() {
					return new CharString(rb);
				}
			};
		}
		this.type = myType;
	}

	/**
	 * Positions map one to one onto content indices.
	 */
	protected int getCharIndex(int i) {
		return i;
	}

	protected boolean isValidValue() {
		// Characters are checked only when the string holds a concrete value; templates go
		// straight to the inherited check.
		if (isValue()) {
			for (int len = content.length(), i = 0; i < len; i++) {
				char c = content.charAt(i);
				// char is unsigned, so this catches only NUL.
				if (c <= '\0') {
					return false;
				} else if ((RELAX_CHARSTRING_CHECK == false) && (c >= 128)) {
					// With the check strict, 'é' (233) makes the string invalid.
					return false;
				}
			}
		}
		return super.isValidValue();
	}

	protected int computeLength() {
		return content.length();
	}
	
	public void setChar(int index, char c) {
		lazyInit();
		if(getFlag(Flags.ISWATCHPOINT)) watchpointReached();
		toValue();
		char[] data = { c };
		// Replaces exactly one character, so "abc" with index 1 and 'x' becomes "axc". The content
		// has already changed when the validity check below throws.
		content = content.replace(index, index + 1, new String(data));
		if (!isValidValue()) {
			throw new InvalidAssignmentError(this);
		}
	}

	public char getChar(int index) {
		lazyInit();
		return getChar0(index);
	}

	/**
	 * Unlike getChar it does not call lazyInit; getDataItem0 calls it directly.
	 */
	private char getChar0(int index) throws TestCaseError {
		if (!isValue0()) {
			throw new TestCaseError("uninitialized charstring");
		} else {
			return content.charAt(index);
		}
	}

	public void setCharstring(String s) {
		setString(s);
	}

	public void setItem(int index, Int value) {
		lazyInit();
		toValue();
		// The Int is cast to char, which keeps only its low 16 bits.
		setChar(index, (char) value.intValue());
	}

	public SingleChar getItem(int index) {
		lazyInit();
		SingleChar result = new SingleChar(rb);
		result.setChar(getChar(index));
		return result;
	}

	public void setValue(ValueImpl value) {
		setValue0(value);
	}

	protected void setValue0(ValueImpl value) {
		// Any charstring kind copies its text, an IntegerList is read as character codes, and
		// anything else goes to the inherited copy.
		if (value instanceof BaseCharString) {
			setStringInternal(((BaseCharString) value).getString());
		} else if (value instanceof IntegerList) {
			setValue((IntegerList) value);
		} else {
			super.setValue0(value);
		}
	}

	public void setValue(IntegerList list) {
		lazyInit();
		int l = list.getLength();
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < l; i++) {
			Int v = list.getItem(i);
			// Only codes 0 to 127 are accepted: [72, 105] gives "Hi", while 200 throws with its
			// index.
			if (v.intValue() < 0 || v.intValue() > 127) {
				throw new TestCaseError("universal char at index: " + i);
			}

			// append with char is not working for surrogate chars
			s.appendCodePoint(v.intValue());
		}
		setStringInternal(s.toString());
	}
	
	public Type getType() {
		return type;
	}

	public UniCharString concat(Int other) {
		// The int is wrapped as a UniCharString, so the result is a universal charstring.
		return concat(new UniCharString(rb, ((Int) other).getInt()));
	}

	public CharString concat(CharString other) {
		return (CharString) concat((BaseCharString) other);
	}

	public UniCharString concat(UniCharString other) {
		return (UniCharString) concat((BaseCharString) other);
	}

	public StringBuffer valueToXML() {
		// Fails before lazyInit when no concrete value is present.
		if (!isValue()) {
			throw new TestCaseError("uninitialized charstring");
		}

		lazyInit();
		StringBuffer xml = new StringBuffer();
		xml.append("<charstring name=\"");
		xml.append(name);
		xml.append("\">");
		String text = getString();
		// The ampersand is escaped first so the entities added for < and > are not escaped again;
		// "a<b&c" becomes "a&lt;b&amp;c".
		String ampEscaped = text.replaceAll("&", "&amp;");
		String lessEscaped = ampEscaped.replaceAll("<", "&lt;");
		String escaped = lessEscaped.replaceAll(">", "&gt;");
		xml.append(escaped);
		xml.append("</charstring>");
		return xml;
	}

	/**
	 * Adds backslashes before chars that have a special meaning in java regular
	 * expressions
	 */
	private String quoteJavaPatternChars(String string) {
		StringBuffer s = new StringBuffer();
		char[] arr = this.toCharArray();
		for (int i = 0; i < arr.length; i++) {
			switch (arr[i]) {
				// quantifiers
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

	public ValueImpl getDataItem(int i) {
		return new Char(rb, getChar(i));
	}

	/**
	 * Same as getDataItem but without lazyInit.
	 */
	public ValueImpl getDataItem0(int i) {
		return new Char(rb, getChar0(i));
	}

	public CharStringReference createReference(
		RB rb,
		boolean quoted, boolean alphabet) {
		return new CharStringReference(rb, this, quoted, alphabet);
	}

	/* (non-Javadoc)
	 * @see de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl#cast(java.lang.Class) */
	public ValueImpl cast(Class type) {
		// A target class that is or extends UniCharString or CharString gets a fresh instance
		// filled from this string; other targets use the inherited cast.
		ValueImpl result = instantiateCompatibleStringClass(type);
		
		if (result != null) {
			result.set(this);
			return result;
		} else {
			return super.cast(type);
		}
	}

	private ValueImpl instantiateCompatibleStringClass(Class type) {
		// Walks up the superclass chain, so the nearer of the two string classes wins; null means
		// neither is an ancestor.
		while (type != null) {
			if (type == UniCharString.class) {
				return new UniCharString(rb);
			} else if (type == CharString.class) {
				return new CharString(rb);
			}
			type = type.getSuperclass();
		}
		return null;
	}

	public CharString rotateLeft(int chars) {
		// These overrides only narrow the inherited result with a cast, so they rely on the base
		// returning an instance of this string's class.
		return (CharString) super.rotateLeft(chars);
	}

	public CharString rotateRight(int chars) {
		return (CharString) super.rotateRight(chars);
	}

	public CharString shiftLeft(int chars) {
		return (CharString) super.shiftLeft(chars);
	}

	public CharString shiftRight(int chars) {
		return (CharString) super.shiftRight(chars);
	}

	public CharString substr(int from, int len) {
		return (CharString) super.substr(from, len);
	}
	
	public CharString replace(int ind, int len, CharString rep) {
		return (CharString) super.replace(ind, len, rep);
	}
	
	public UniCharString replace(int ind, int len, UniCharString rep) {
		return (UniCharString) super.replace(ind, len, rep);
	}
	
	public CharString regexp(CharString str, BigInteger groupno) {
		return (CharString) super.regexp(str, groupno);
	}
	
	public CharString regexp(CharString str, int groupno) {
		return (CharString) super.regexp(str, groupno);
	}
	
	/**
	 * Even with a universal-charstring pattern the result is cast to CharString.
	 */
	public CharString regexp(UniCharString str, BigInteger groupno) {
		return (CharString) super.regexp(str, groupno);
	}
	
	public CharString regexp(UniCharString str, int groupno) {
		return (CharString) super.regexp(str, groupno);
	}
	
	public CharString regexp0(CharString str, BigInteger groupno) {
		return (CharString) super.regexp0(str, groupno);
	}
	
	public CharString regexp0(CharString str, int groupno) {
		return (CharString) super.regexp0(str, groupno);
	}
	
	public CharString regexp0(UniCharString str, BigInteger groupno) {
		return (CharString) super.regexp0(str, groupno);
	}
	
	public CharString regexp0(UniCharString str, int groupno) {
		return (CharString) super.regexp0(str, groupno);
	}

	/**
	 * Both toPattern forms narrow the inherited pattern result to CharString.
	 */
	public CharString toPattern(final String original) {
		return (CharString) super.toPattern(original);
	}

	public CharString toPattern() {
		return (CharString)super.toPattern();
	}

}
