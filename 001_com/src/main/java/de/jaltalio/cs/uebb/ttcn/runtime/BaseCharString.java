/*
 * Implements the shared runtime behaviour of TTCN-3 character strings, in both the plain and the
 * universal kind (CharString and UniCharString, chosen by createStringValue). Text lives in a
 * StringBuilder of UTF-16 units, and a separate character count is kept beside it; subclasses map
 * character indices to builder positions through getCharIndex. An object is in one of three
 * states: a plain value, a pattern template, or an unresolved concatenation whose parts are not
 * all values. A pattern is a compiled java.util.regex Pattern plus its original TTCN-3 text.
 * Pattern text goes through computePatternModel, toJavaPattern and toPattern(String), and groupMap
 * translates TTCN-3 group numbers into Java group indexes for regexp0. Most public readers call
 * lazyInit before they touch this state.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import com.norlator.ttcn.pattern.Document_pattern;
import com.norlator.ttcn.pattern.PatternReducer;
import com.norlator.ttcn.pattern.PatternTranslator;
import com.norlator.ttcn.pattern.TTCN3Pattern;
import com.norlator.util.StringUtil;
import com.norlator.util.logging.LogMessage;
import com.norlator.util.logging.MessageHandler;

import de.jaltalio.cs.uebb.muttcn.runtime.BigInt;
import de.jaltalio.cs.uebb.muttcn.runtime.ComponentLocalEntity;
import de.jaltalio.cs.uebb.muttcn.runtime.Int;
import de.jaltalio.cs.uebb.muttcn.runtime.IntegerList;
import de.jaltalio.cs.uebb.muttcn.runtime.InvalidAssignmentError;
import de.jaltalio.cs.uebb.muttcn.runtime.List;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.tools.message.Locator;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.etsi.ttcn.tci.CharstringValue;
import org.etsi.ttcn.tci.UniversalCharstringValue;

public abstract class BaseCharString extends List {
	
	/**
	 * UTF-16 text of the value, or the Java regex text of a compiled pattern. It may be null until
	 * toValue0, setLength or setStringInternal creates it.
	 */
	protected StringBuilder content;
	
	/**
	 * Character count as computed by computeLength, which is not content.length(). Code that edits
	 * content must recompute or adjust it.
	 */
	protected int length;
	
	/**
	 * TTCN-3 pattern text recorded by toAny0. toString, getPattern, anyToString and substr read it
	 * when the object is not a value.
	 */
	protected String original;
	
	public synchronized void setLength(int i) {
		lazyInit();
		if(i<0) throw new TestCaseError("negative length " + i);
		if (content == null) {
			content = new StringBuilder(i);
		}
		content.setLength(getCharIndex(i));
		this.length = i;
		// FIXME not clear when the underlying values get discarded
		this.concatenations = null;
		toValue();
	}
	
	/**
	 * Makes sure the builder exists before the superclass switches to the value state, presized to
	 * the current count.
	 */
	protected ValueImpl toValue0() {
		if (content == null) {
			content = new StringBuilder(length);
		}
		return super.toValue0();
	}
	
	public void setLength(Int l) {
		setLength(l.intValue());
	}
	
	public void setLength(BigInt l) {
		setLength(l.intValue());
	}
	
	public int getLength() {
		lazyInit();
		return getLength0();
	}

	/**
	 * Returns the count for a value and 0 for omit. Any other state, such as a pattern, raises a
	 * TestCaseError.
	 */
	public int getLength0() {
		if(isValue0()) {
			return length;
		} else if(isOmit0()) {
			return 0;
		} else {
			throw new TestCaseError("getLength() on " + this + " not allowed");
		}
	}

	/**
	 * returns a proper index in the {@code content} for the given index
	 * of a (group of) character(s).
	 * 
	 * i.e. the parameter is the index of the character you want to handle and
	 * the result is the index at which this character begins in {@code content}.
	 */
	protected abstract int getCharIndex(int index);
	
	/**
	 * Character.toChars yields one unit, or a surrogate pair above 0xFFFF. A code point outside
	 * 0..0x10FFFF throws, and the error reports it in hex.
	 */
	protected synchronized void setUniChar(int i, int codePoint) {
		// FIXME TestCaseError for all exceptions?
		// FIXME wordlength normieren
		if (isValue()) {
			char[] chars;
			try {
				// FIXME valueOf?
				chars = Character.toChars(codePoint);
			} catch (IllegalArgumentException e) {
				throw new TestCaseError("code point " + codePoint + " (0x"
						+ new Int(rb, codePoint).int2hex().getStringValue()
						+ ")" + "is outside the allowed range from 0x0 to 0x10FFFF");
			}
			// An index inside the text replaces the span from getCharIndex(i) to
			// getCharIndex(i+1), so the count stays the same. An index exactly at the end appends
			// and raises the count by one. Anything beyond that is an error.
			final int index = getCharIndex(i);
			if(index >= 0 && index < content.length()) {
				// is in range -> replace existing char
				int endIndex = getCharIndex(i + 1);
				// FIXME replace correct here?
				content.replace(index, endIndex, new String(chars));
			} else if(index == content.length()) {
				// is end of string -> append char
				content.append(chars);
				length++;
			} else {
				throw new TestCaseError("index out of bounds: " + i);
			}
			
		} else {
			throw new TestCaseError("cannot set char in " + this + " at pos " + i);
		}
	}

	/**
	 * Copies the raw UTF-16 units, so a surrogate pair yields two chars. It is allowed for values
	 * and for compiled patterns, where it returns the regex text.
	 */
	public char[] toCharArray() {
		if (!isValue() && pattern == null) {
			throw new TestCaseError("uninitialized charstring");
		}
		final char[] result = new char[content.length()];
		content.getChars(0, result.length, result, 0);
		return result;
	}

	/**
	 * The watchpoint fires before the change. Validation runs only after setStringInternal has
	 * stored the text, so the new text is already in place when InvalidAssignmentError is thrown.
	 */
	public synchronized void setString(String s) {
		// FIXME do for Char as well?
		if (getFlag(Flags.ISWATCHPOINT)) {
			watchpointReached();
		}
		setStringInternal(s);
		if (!isValidValue()) {
			throw new InvalidAssignmentError(this);
		}
	}

	/**
	 * Calls toValue first so the object is a value. It then reuses an existing builder and
	 * recomputes the count from the new text.
	 */
	protected void setStringInternal(String s) {
		toValue();
		if (content == null) {
			content = new StringBuilder();
		} else {
			content.setLength(0);
		}
		content.append(s);
		length = computeLength();
	}

	protected int computeLength() {
		return Character.codePointCount(content, 0, content.length());
	}

	/**
	 * Compiled Java regex. It is non-null only after toPattern(String), and its presence marks
	 * this object as a pattern template in getString, matches0, isAnyOrOmit and regexp0.
	 */
	protected Pattern pattern = null;

	/**
	 * Pattern parts from setStringPattern. When set, getPatternString and getGroupMap combine the
	 * parts instead of reading this object's own text.
	 */
	protected ValueImpl patterns[];

	/**
	 * Cache for getGroupMap, mapping explicit group numbers to Java group indexes. It is cleared
	 * by setStringPattern.
	 */
	HashMap groupMap = null;

	/**
	 * Number of capturing groups written in the pattern text, as counted by the last getGroupMap
	 * run.
	 */
	int explicitGroups;

	/**
	 * Java group index reached so far, which includes the extra groups getPatternString inserts.
	 * It is valid after getGroupMap.
	 */
	int implicitGroups;

	// TODO serialize firstLength!
	protected int firstLength;

	/**
	 * getPattern falls back to this object's pattern when original is null.
	 */
	protected BaseCharString value;

	/**
	 * Parts of a concatenation that has at least one non-value part. While they are set, the
	 * object itself is not a value, and toString and stringValue render the parts joined with " &
	 * ".
	 */
	protected BaseCharString concatenations[];

	public BaseCharString(RB rb) {
		super(rb);
	}


	public BaseCharString(RB rb, char[] array) {
		this(rb, new String(array));
	}

	public BaseCharString(RB rb, String str) {
		super(rb);
		setStringInternal(str);
	}


	/**
	 * If any part is not a value, the array itself is kept as the concatenation and the object
	 * becomes any. Otherwise the lengths are summed to presize the buffer and the texts are
	 * joined. For example, parts "ab" and "c" give the value "abc" with a count of 3.
	 */
	public BaseCharString(RB rb, BaseCharString[] concatenations) {
		super(rb);
		int len = 0;
		for (int i = 0; i < concatenations.length; i++) {
			if (!concatenations[i].isValue()) {
				this.concatenations = concatenations;
				toAny();
				return;
			}
			len = len + concatenations[i].getLength();
		}
		StringBuffer str = new StringBuffer(len);
		for (int i = 0; i < concatenations.length; i++) {
			str.append(concatenations[i].getString());
		}
		setStringInternal(str.toString());
	}
	
	/**
	 * Passes the list straight to the superclass set(ValueImpl), skipping this class's override.
	 */
	public void set(IntegerList list) {
		super.set((ValueImpl) list);
	}
	
	@Override
	public void set(ValueImpl value) {
		// Strings take the overload below, which also carries over pattern parts and
		// concatenations.
		if (value instanceof BaseCharString) {
			set((BaseCharString) value);
		} else {
			super.set(value);
		}
	}

	@Override
	public void setValue(ValueImpl value) {
		if (value instanceof BaseCharString) {
			setValue((BaseCharString) value);
		} else {
			super.setValue(value);
		}
	}

	public void setValue(CharString value) {
		setValue((BaseCharString) value);
	}

	@Deprecated
	public void set(CharString s) {
		set((BaseCharString) s);
	}

	@Deprecated
	public void set(UniCharString s) {
		set((BaseCharString) s);
	}

	/**
	 * After the superclass copies the general state, the pattern parts array is shared and the
	 * pattern is recompiled with the source's original text. Concatenation parts are deep-copied
	 * with copyValue.
	 */
	public void set(BaseCharString s) {
		super.set(s);
		if (s.patterns != null) {
			setStringPattern(s.patterns);
			toPattern(s.original);
		}
		if (s.concatenations != null) {
			concatenations = copy(s.concatenations);
		} else {
			concatenations = null;
		}
	}

	/**
	 * Copies only the text returned by getString. The source must therefore be a value or a
	 * compiled pattern, or getString throws.
	 */
	public void setValue(BaseCharString value) {
		// FIXME what if in ref and pattern of <s>?
		if (getFlag(Flags.ISWATCHPOINT)) {
			watchpointReached();
		}
		// TODO patterns?
		setStringInternal(value.getString());
		if (!isValidValue()) {
			throw new InvalidAssignmentError(this);
		}
	}

	/**
	 * A value returns a one-element array with a copy of itself. Otherwise it returns copies of
	 * the stored parts, so callers never share parts with this object.
	 */
	public BaseCharString[] getConcatenations() {
		if (isValue()) {
			return copy(this);
		} else {
			return copy(concatenations);
		}
	}

	/**
	 * For a compiled pattern this returns the Java regex text, not the TTCN-3 original.
	 */
	public String getString() {
		if (!isValue() && pattern == null) {
			throw new TestCaseError("getString() on " + this + " not allowed");
		}
		return new String(content);
	}

	/**
	 * A value prints quoted, a concatenation prints as parts joined with " & ", and a pattern
	 * prints its original TTCN-3 text in quotes.
	 */
	public String toString() {
		if (isValue()) {
			return "\"" + getString() + "\"";
		} else {
			if (concatenations != null) {
				return StringUtil.join(concatenations, " & ");
			} else {
				if (pattern != null) {
					return "\"" + original + "\"";
				} else {
					return super.toString();
				}
			}
		}
	}

	/**
	 * BigInteger accepts an optional sign and decimal digits only. For example, "-42" gives -42,
	 * while "4.2" or " 7" raise a TestCaseError.
	 */
	public BigInteger str2int() {
		if (!isValue()) {
			throw new TestCaseError("uninitialized charstring");
		}
		lazyInit();
		try {
			return new BigInteger(getString());
		} catch (NumberFormatException e) {
			throw new TestCaseError("cannot convert '" + this + "' to int");
		}
	}

	/**
	 * It is an error to apply it to non-binary chars.
	 */
	public BitString str2bit() {// FIXME limit string length
		// The loop runs from the last character down to index 0, writing each bit at the same
		// index. For example, "101" sets bits 1, 0, 1. An empty string yields an empty bitstring.
		if (!isValue()) {
			throw new TestCaseError("uninitialized charstring");
		}
		BitString result = new BitString(rb);
		int l = getLength();
		result.setLength(l);
		for (int i = l; i-- > 0;) {
			switch (getUniChar(i)) {
			case '0':
				result.setBit(i, 0);
				break;
			case '1':
				result.setBit(i, 1);
				break;
			default:
				throw new TestCaseError("cannot convert " + this
						+ " to bitstring");
			}
		}
		return result;
	}

	/**
	 * It is an error to apply it to non-hex chars.
	 */
	public HexString str2hex() {
		if (!isValue()) {
			throw new TestCaseError("uninitialized charstring");
		}
		HexString result = new HexString(rb);
		int l = getLength();
		result.setLength(l);
		for (int i = l; i-- > 0;) {
			int c = getUniChar(i);
			// Letters are accepted in either case and mapped to 10..15. For example, "1f" gives
			// the hex digits 1 and 15.
			boolean alpha = 'A' <= c && c <= 'F' || 'a' <= c && c <= 'f';
			boolean num = '0' <= c && c <= '9';
			if (alpha) {
				result.setHex(i, 10 + (Character.toUpperCase(c) - 'A'));
			} else if (num) {
				result.setHex(i, c - '0');
			} else {
				// TODO implement pA-P grammar
				throw new TestCaseError("cannot convert " + this
						+ " to hexstring");
			}
		}
		return result;
	}

	public OctetString str2oct() {// FIXME limit string length
		if (!isValue()) {
			throw new TestCaseError("uninitialized charstring");
		}
		// The text is handed unchanged to the OctetString(rb, String) constructor, which applies
		// the conversion rules.
		lazyInit();
		OctetString result = new OctetString(rb, getString());
		return result;
	}

	/**
	 * It is an error to apply char2int to a char string that is not a
	 * single character.
	 */
	public BigInteger char2int() {
		if (!isValue()) {
			throw new TestCaseError("uninitialized charstring");
		}
		// This reads the field length directly. A string that is not exactly one character, or a
		// character above 65535, is reported through tciError and yields 0 instead of throwing.
		if (length != 1) {
			rb.tciTMProvided.tciError("char2int(" + this + ") undefined");
			return BigInteger.ZERO;
		}
		int uniChar = getUniChar(0);
		if (uniChar >= 0 && uniChar <= 65535) {
			return BigInteger.valueOf(uniChar);
		} else {
			rb.tciTMProvided.tciError("char2int(" + this + ") undefined");
			return BigInteger.ZERO;
		}
	}

	public OctetString char2oct() {
		if (isValue()) {
			OctetString result = new OctetString(rb);
			// String.getBytes() without an argument uses the platform default charset.
			result.setOctetstring(getString().getBytes());
			return result;
		}
		throw new TestCaseError("uninitialized charstring");
	}

	/**
	 * A null encoding means UTF-8, so "é" becomes the octets C3 A9. An encoding name Java does not
	 * know raises a TestCaseError.
	 */
	public OctetString unichar2oct(String encoding) {
		if (isValue()) {
			if (encoding == null) {
				encoding = "UTF-8";
			}
			OctetString result = new OctetString(rb);
			try {
				result.setOctetstring(getString().getBytes(encoding));
				return result;// FIXME string limitation
			} catch (UnsupportedEncodingException e) {
				throw new TestCaseError(e);
			}
		} else {
			throw new TestCaseError("uninitialized charstring");
		}
	}

	public BigInteger decvalue_unichar(ValueImpl v, String encoding) {
		if (isValue()) {
			if (encoding == null) {
				encoding = "UTF-8";
			}
			// The text is encoded to octets and then turned into bits, and decvalue decodes from
			// those bits into v.
			BitString b = unichar2oct(encoding).oct2bit();
			BigInteger result = b.decvalue(v);
			// When decvalue returns 0 and this object is not constant, the object is re-set from b
			// after decoding, converted back to text in the same encoding.
			if (result.intValue() == 0 && !isConst()) {
				set((ValueImpl) b.bit2oct().oct2unichar(encoding));
			}
			return result;
		}
		throw new TestCaseError("uninitialized charstring");
	}

	/**
	 * Unlike char2int, this returns the full code point with no 65535 limit. It throws instead of
	 * reporting.
	 */
	public BigInteger unichar2int() {
		if (isValue() && getLength() == 1) {
			return BigInteger.valueOf(getUniChar(0));
		} else {
			throw new TestCaseError("unichar2int(" + this + ") undefined");
		}
	}

	/**
	 * @param start
	 *            is 0-based
	 * @param length
	 *            number of characters
	 */
	public BaseCharString substr(int start, int length) {
		// FIXME check all uses of getValue()...
		if (isValue()) {
			// For values, start must be at least 0 and start+length must not exceed the count. The
			// copy goes through getCharIndex, so it stays correct with surrogate pairs.
			if (start < 0) {
				throw new TestCaseError("start index out of bounds: " + start);
			}
			if (start + length > this.length) {
				throw new TestCaseError("end index out of bounds: "
						+ (start + length));
			}
			BaseCharString result = createStringValue(isUniversalChar(), "");
			if (length > 0) {
				result.content.append(substr_(start, length));
			}
			result.length = result.computeLength();
			return result;
		} else if (original != null && substrIsAllowed(original)) {
			String result = original.substring(start, start + length);
			return createStringValue(isUniversalChar(),result);//FIXME length limit setzen
		} else {
			throw new TestCaseError("substr not allowed on " + this);
		}
	}

	/**
	 * Chooses the universal or the plain subclass. Every derived string in this class is built
	 * through here.
	 */
	public BaseCharString createStringValue(boolean uni, String result) {
		return uni ? new UniCharString(rb,result) : new CharString(rb,result);
	}

	/**
	 * Converts the character range to builder positions and returns a view. For example, start 1
	 * and length 2 cover getCharIndex(1) up to getCharIndex(3).
	 */
	private CharSequence substr_(int start, int length) {
		int fromIndex = getCharIndex(start);
		int toIndex = getCharIndex(start+length);
		return content.subSequence(fromIndex, toIndex);
	}

	public BaseCharString shiftLeft(int count) {
		if (isValue()) {
			// A negative count shifts the other way, and a count above the length is clamped to
			// the length.
			if (count < 0) {
				return shiftRight(-count);
			} else {
				BaseCharString result = createStringValue(isUniversalChar(),
						"");
				int l = getLength();
				if (count > l) {
					count = l;
				}
				int beginIndex = getCharIndex(count);
				result.content.append(content.substring(beginIndex));
				result.content.append(new char[this.length - count]);
				result.length = result.computeLength();
				return result;
			}
		} else {
			throw new TestCaseError("shift left on " + this + " not allowed");
		}
	}

	public BaseCharString shiftRight(int count) {
		if (isValue()) {
			if (count < 0) {
				return shiftLeft(-count);
			} else {
				BaseCharString result = createStringValue(isUniversalChar(),
						"");
				int l = getLength();
				if (count > l) {
					count = l;
				}
				result.content.append(new char[count]);
				result.content.append(content.substring(0, getCharIndex(l - count)));
				result.length = result.computeLength();
				return result;
			}
		} else {
			throw new TestCaseError("shift right on " + this + " not allowed");
		}
	}

	public BaseCharString rotateLeft(int count) {
		if (isValue()) {
			if (count < 0) {
				return rotateRight(-count);
			} else {
				// Counts above the length are reduced modulo the length, and an empty string
				// forces 0. For example, "abcde" rotated left by 7 uses 7 % 5 = 2 and gives "cde"
				// + "ab" = "cdeab".
				if (count > length) {
					count = length == 0 ? 0 : count % length;
				}
				BaseCharString result = createStringValue(isUniversalChar(),
						"");
				result.content.append(substr_(count, length - count));
				result.content.append(substr_(0, count));
				result.length = result.computeLength();
				return result;
			}
		} else {
			throw new TestCaseError("rotate left on " + this + " not allowed");
		}
	}

	public BaseCharString rotateRight(int count) {
		if (isValue()) {
			if (count < 0) {
				return rotateLeft(-count);
			} else {
				// Counts are reduced the same way as in rotateLeft. For example, "abcde" rotated
				// right by 2 gives "de" + "abc" = "deabc".
				if (count > length) {
					count = length == 0 ? 0 : count % length;
				}
				BaseCharString result = createStringValue(isUniversalChar(),
						"");
				result.content.append(substr_(length - count, count));
				result.content.append(substr_(0, length - count));
				result.length = result.computeLength();
				return result;
			}
		} else {
			throw new TestCaseError("rotate right on " + this + " not allowed");
		}
	}

	/**
	 * Maps each explicit group number (1-based, counted by '(' without a following '?') to its Java
	 * group index. The Java index is shifted by the extra groups getPatternString adds. Example:
	 * ".*(a)" becomes "(.*)(a)", giving the map {1 -> 2}. The result is cached until
	 * setStringPattern clears it.
	 */
	public HashMap getGroupMap() {
		lazyInit();
		if (groupMap != null) {
			return groupMap;
		}
		groupMap = new HashMap();
		explicitGroups = 0;
		implicitGroups = 0;
		// This is the single-string case, a value or a compiled pattern without parts. A '('
		// followed by '?' opens a non-capturing group and is not counted. High surrogates and ".*"
		// each add an implicit group, because getPatternString wraps them in parentheses.
		if (patterns == null && (isValue() || pattern != null)) {
			char[] arr = toCharArray();
			for (int i = 0; i < arr.length; i++) {
				if (arr[i] == '(' && (i + 1 == arr.length || arr[i + 1] != '?')) {
					explicitGroups++;
					implicitGroups++;
					groupMap.put(new Integer(explicitGroups), new Integer(
							implicitGroups));
				} else if ('\uD800' <= arr[i] && arr[i] < '\uDC00') {
					implicitGroups++;
				} else if (arr[i] == '.' && i + 1 < arr.length
						&& arr[i + 1] == '*') {
					implicitGroups++;
				}
			}
			return groupMap;
		} else if (patterns == null) {
			return groupMap;
		} else {
			// For combined parts, each non-value part and each reference adds one implicit group.
			// Each part's own map is then shifted by the totals so far. For example, parts "(a)"
			// and "(b)" give {1→1} and then {2→2}.
			for (int i = 0; i < patterns.length; i++) {
				ValueImpl p = (ValueImpl) patterns[i];
				if (!p.isValue()||p instanceof CharStringReference||p instanceof UniCharStringReference) {
					implicitGroups++;
				}
				if (p instanceof CharString) {
					CharString s = (CharString) p;
					for (Iterator it = s.getGroupMap().entrySet().iterator(); it
							.hasNext();) {
						Map.Entry e = (Map.Entry) it.next();
						int explicit = ((Integer) e.getKey()).intValue();
						int implicit = ((Integer) e.getValue()).intValue();
						groupMap.put(new Integer(explicit + explicitGroups),
								new Integer(implicit + implicitGroups));
					}
					explicitGroups += s.getExplicitGroups();
					implicitGroups += s.getImplicitGroups();
				} else if (p instanceof UniCharString) {
					UniCharString s = (UniCharString) p;
					for (Iterator it = s.getGroupMap().entrySet().iterator(); it
							.hasNext();) {
						Map.Entry e = (Map.Entry) it.next();
						int explicit = ((Integer) e.getKey()).intValue();
						int implicit = ((Integer) e.getValue()).intValue();
						groupMap.put(new Integer(explicit + explicitGroups),
								new Integer(implicit + implicitGroups));
					}
					explicitGroups += s.getExplicitGroups();
					implicitGroups += s.getImplicitGroups();
				}
			}
			return groupMap;
		}
	}

	/**
	 * Calls getGroupMap first, because the counters are only updated there. On a cache hit the
	 * counters from the earlier computation stay in place.
	 */
	public int getExplicitGroups() {
		getGroupMap();
		return explicitGroups;
	}

	public int getImplicitGroups() {
		getGroupMap();
		return implicitGroups;
	}

	/**
	 * The array is stored, not copied. The cache is cleared and rebuilt at once, so the counters
	 * match the new parts.
	 */
	public void setStringPattern(ValueImpl[] patterns) {
		this.patterns = patterns;
		this.groupMap = null;
		getGroupMap();
	}

	/**
	 * Rebuilds readable TTCN-3 text from the original by filling in referenced strings in order.
	 * Alphabet references replace each "\N{...}" first. Other references then replace each
	 * "{...}".
	 */
	public String getPattern() {
		if (original != null) {
			String finalPattern = original;
			if (patterns != null) {
				for (int i = 0; i < patterns.length; i++) {
					String stringValue = null;
					ValueImpl pat = patterns[i];
					if (pat instanceof CharStringReference
							&& ((CharStringReference) pat).isAlphabetReference()) {
						stringValue = ((CharStringReference) pat).getString();
					} else if (pat instanceof UniCharStringReference
							&& ((UniCharStringReference) pat).isAlphabetReference()) {
						stringValue = ((UniCharStringReference) pat).getString();
					}
					// Alphabet references must be substituted before the second pass, because
					// "\N{x}" also contains "{x}", which the plain-reference regex would match.
					// quoteReplacement keeps any $ or \ in the value literal.
					if (stringValue != null) {
						finalPattern = finalPattern.replaceFirst(
								"\\\\N\\{[^\\}\\{]*\\}",
								Matcher.quoteReplacement(stringValue));
					}
				}
				for (int i = 0; i < patterns.length; i++) {
					String stringValue = null;
					ValueImpl pat = patterns[i];
					if (pat instanceof CharStringReference
							&& !((CharStringReference) pat).isAlphabetReference()) {
						stringValue = ((CharStringReference) pat).getString();
					} else if (pat instanceof UniCharStringReference
							&& !((UniCharStringReference) pat).isAlphabetReference()) {
						stringValue = ((UniCharStringReference) pat).getString();
					}
					// Each reference consumes the first remaining "{...}". For example, original
					// "a{r}b" with r = "xy" gives "axyb".
					if (stringValue != null) {
						finalPattern = finalPattern.replaceFirst(
								"\\{[^\\}\\{]*\\}",
								Matcher.quoteReplacement(stringValue));
					}
				}
				return finalPattern;
			} else {
				return finalPattern;
			}
		} else {
			// With no original text, the result is delegated to the value field when that field is
			// a CharString, and is null otherwise.
			if (value != null && value instanceof CharString) {
				return ((CharString) value).getPattern();
			} else {
				return null;
			}
		}
	}

	/**
	 * Builds the Java regex text that toPattern compiles. In the single-string case each surrogate
	 * pair and each ".*" is wrapped in a capturing group, so ".*a" becomes "(.*)a". This is the
	 * shift that getGroupMap accounts for.
	 */
	public String getPatternString() {
		lazyInit();
		StringBuffer s = new StringBuffer();
		if (patterns == null) {
			char[] arr = toCharArray();
			for (int i = 0; i < arr.length; i++) {
				if ('\uD800' <= arr[i] && arr[i] < '\uDC00' && i + 1 < arr.length
						&& '\uDC00' <= arr[i + 1] && arr[i + 1] < '\uE000') {
					s.append("(");
					s.append(arr[i]);
					s.append(arr[i + 1]);
					s.append(")");
					i++;
				} else if (arr[i] == '.' && i + 1 < arr.length
						&& arr[i + 1] == '*') {
					s.append("(");
					s.append(arr[i]);
					s.append(arr[i + 1]);
					s.append(")");
					i++;
				} else {
					s.append(arr[i]);
				}
			}
		} else {
			// For combined parts, each part's pattern string is appended in order. Any part that
			// is not a CharString is cast to UniCharString.
			for (int i = 0; i < patterns.length; i++) {
				ValueImpl p = (ValueImpl) patterns[i];
				if (p instanceof CharString) {
					s.append(((CharString) p).getPatternString());
				} else {
					// it is UniCharString
					s.append(((UniCharString) p).getPatternString());
				}
			}
		}
		return s.toString();
	}

	/**
	 * Like toString but without quotes for a value. A non-value is rendered through copies of its
	 * parts.
	 */
	public String stringValue() {
		if (isValue()) {
			return getString();
		} else {
			return StringUtil.join(getConcatenations(), " & ");
		}
	}

	/**
	 * The result holds csv1 followed by csv2. The elements themselves are not copied.
	 */
	protected BaseCharString[] join(BaseCharString[] csv1, BaseCharString[] csv2) {
		BaseCharString res[] = Arrays.copyOf(csv1, csv1.length + csv2.length);
		System.arraycopy(csv2, 0, res, csv1.length, csv2.length);
		return res;
	}

	/**
	 * Each element is deep-copied with copyValue. Because of the varargs form, copy(this) returns
	 * a one-element array.
	 */
	protected BaseCharString[] copy(BaseCharString... csv) {
		BaseCharString result[] = new BaseCharString[csv.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = (BaseCharString) copyValue(csv[i]);
		}
		return result;
	}

	public int getFirstLength() {
		return firstLength;
	}

	public void setFirstLength(int firstLength) {
		this.firstLength = firstLength;
	}

	public void setFirstLength(Int firstLength) {
		setFirstLength(firstLength.intValue());
	}

	public void setFirstLength(BigInt firstLength) {
		setFirstLength(firstLength.intValue());
	}

	public void setFirstLength(BigInteger firstLength) {
		setFirstLength(firstLength.intValue());
	}

	/**
	 * Reads a full code point starting at the character's builder position, so a surrogate pair
	 * returns the combined value. Any index error is wrapped in a TestCaseError.
	 */
	public int getUniChar(int i) {
		try {
			return Character.codePointAt(content,getCharIndex(i));
		} catch (Exception e) {
			throw new TestCaseError(e);
		}
	}

	/**
	 * Compiles with DOTALL so that '.' also matches line terminators. A syntax error reports both
	 * the Java text and the TTCN-3 original. toAny then records the original and leaves the object
	 * in the any state with the compiled pattern.
	 */
	public BaseCharString toPattern(String originalPattern) {
		lazyInit();
		String s = getPatternString();
		try {
			pattern = Pattern.compile(s, Pattern.DOTALL);
		} catch (PatternSyntaxException e) {
			throw new TestCaseError("Syntax error in pattern: \"" + s
					+ "\" compiled from \"" + originalPattern + "\"");
		}
		toAny(originalPattern);
		return this;
	}

	/**
	 * The original object is not changed: a new string holding the Java regex text becomes the
	 * pattern. An existing pattern is returned as it is, and any other state is an error.
	 */
	public BaseCharString toPattern() {
		if (isValue()) {
			// the value is parsed as a TTCN-3 pattern and compiled to a Java pattern
			String str = getString();
			TTCN3Pattern model = computePatternModel(str,rb);
			String javaPattern = model.toJavaPattern();
			BaseCharString result = createStringValue(isUniversalChar(),javaPattern);
			return result.toPattern(str);
		}
		if (pattern != null) {
			return this;
		}
		throw new TestCaseError("cannot make " + this + " into a pattern");
	}

	/**
	 * Stores the TTCN-3 text before the superclass changes state, so that toString and anyToString
	 * can show it.
	 */
	public ValueImpl toAny0(String originalPattern) {
		original = originalPattern;
		return super.toAny0(originalPattern);
	}

	public double str2float() {
		if (isValue()) {
			lazyInit();
			try {
				// Double.parseDouble also accepts forms such as "1.5e3", "NaN" and "Infinity", and
				// it trims surrounding whitespace.
				double f = Double.parseDouble(getString());
				return f;
			} catch (NumberFormatException e) {
				throw new TestCaseError("cannot convert '" + this + "' to float");
			}
		}
		throw new TestCaseError("uninitialized charstring");
	}

	/**
	 * A template takes priority. Otherwise the output is "pattern " followed by the original with
	 * references substituted as in getPattern, except that universal references contribute
	 * stringValue().
	 */
	protected String anyToString() {
		if (template != null) {
			return super.anyToString();
		} else if (original != null) {
			String finalPattern = original;
			if (patterns != null) {
				for (int i = 0; i < patterns.length; i++) {
					ValueImpl pat = patterns[i];
					String stringValue = null;
					if (pat instanceof UniCharStringReference
							&& ((UniCharStringReference) pat).isAlphabetReference()) {
						stringValue = ((UniCharStringReference) pat).stringValue();
						finalPattern = finalPattern.replaceFirst(
								"\\\\N\\{[^\\}\\{]*\\}",
								Matcher.quoteReplacement(stringValue));
					} else if (pat instanceof CharStringReference
							&& ((CharStringReference) pat).isAlphabetReference()) {
						stringValue = ((CharStringReference) pat).getString();
						finalPattern = finalPattern.replaceFirst(
								"\\\\N\\{[^\\}\\{]*\\}",
								Matcher.quoteReplacement(stringValue));
					}
				}
				for (int i = 0; i < patterns.length; i++) {
					ValueImpl pat = patterns[i];
					String stringValue = null;
					if (pat instanceof UniCharStringReference
							&& !((UniCharStringReference) pat).isAlphabetReference()) {
						stringValue = ((UniCharStringReference) pat).stringValue();
						finalPattern = finalPattern.replaceFirst(
								"\\{[^\\}\\{]*\\}",
								Matcher.quoteReplacement(stringValue));
					} else if (pat instanceof CharStringReference
							&& !((CharStringReference) pat).isAlphabetReference()) {
						stringValue = ((CharStringReference) pat).getString();
						finalPattern = finalPattern.replaceFirst(
								"\\{[^\\}\\{]*\\}",
								Matcher.quoteReplacement(stringValue));
					}
				}
			}
			return "pattern " + finalPattern;
		} else {
			return super.anyToString();
		}
	}

	/**
	 * Determines if a string pattern allows use of the [substr] operator.
	 * 
	 * Only sequences of characters and the wildcards '?' and '*' are allowed.
	 * 
	 * @param content
	 *            a TTCN-3 pattern string
	 * @return whether [substr] is allowed on this pattern
	 */
	public static boolean substrIsAllowed(String content) throws TestCaseError {// FIXME overflows?
		// Any parse failure yields false rather than an exception. Passing null instead of rb
		// means parse warnings are not logged here.
		try {
			TTCN3Pattern patternModel = computePatternModel(content, null);
			// Only a flat sequence qualifies. Any other model shape returns false.
			if (patternModel instanceof TTCN3Pattern.Sequence) {
				TTCN3Pattern.Sequence seq = (TTCN3Pattern.Sequence) patternModel;
				TTCN3Pattern[] components = seq.getComponents();
				for (int i = 0; i < components.length; i++) {
					if (!(components[i] instanceof TTCN3Pattern.Char)
							&& components[i] != TTCN3Pattern.ANY
							&& components[i] != TTCN3Pattern.ANY_LIST) {
						return false;
					}
				}
				return true;
			}
			return false;
		} catch (Exception e) {// FIXME really?
			return false;
		}
	}


	/**
	 * External group numbers start at 0, and regexp0 reserves 0 for the whole match, so 1 is
	 * added. For example, regexp(s, 0) returns the first explicit group.
	 */
	public BaseCharString regexp(BaseCharString str, int groupno) {
		if(groupno<0) throw new TestCaseError("referencing negative group "+groupno);
		return regexp0(str, groupno+1);
	}

	public BaseCharString regexp(BaseCharString str, BigInteger groupno) {
		return regexp(str,groupno.intValue());
	}

	public BaseCharString regexp0(BaseCharString str, BigInteger groupno) {
		return regexp0(str,groupno.intValue());
	}

	/**
	 * Returns the substring of [str] that matched the given group of this
	 * pattern (group 0 is the entire match). If there is no match an empty
	 * string is returned.
	 * 
	 * @param str
	 *            a string to be matched
	 * @param groupno
	 *            the group number, 0 for the entire match
	 * @return the string that matched the group
	 * @throws TestCaseError
	 *             if the group does not exist
	 */
	public BaseCharString regexp0(BaseCharString str, int groupno) {
		// A non-pattern value is converted with toPattern on every call, and this object itself
		// stays a value.
		if(groupno<0) throw new TestCaseError("referencing negative group "+groupno);
		// TODO some groups are implicit
		lazyInit();
		str.lazyInit();
		// FIXME auch bei =="" ?
		if (pattern == null) {
			return this.toPattern().regexp0(str,groupno);
		}
		Matcher m = pattern.matcher(str.getString());
		Integer impgroupno;
		if (groupno == 0) {
			// FIXME find better solution
			// group 0 is the entire match
			impgroupno = new Integer(0);
		} else {
			// Nonzero numbers go through getGroupMap to the Java index. Error messages subtract 1
			// to report the 0-based number the caller used.
			impgroupno = (Integer) getGroupMap().get(new Integer(groupno));
		}
		if (impgroupno == null) {
			throw new TestCaseError("referencing non-existing group "
					+ (groupno-1) + " in regexp " + original);
		}
		// FIXME catch TestCaseErrors?
		if (m.matches()) {// FIXME matches liest gruppe...
			try {
				String s = m.group(impgroupno.intValue());
				//beide konstanten oder beide values?
				if (s != null) {
					// The result is universal only when both the pattern and the input are
					// universal. A group that took no part in the match, or an input with no
					// match, gives an empty string.
					return createStringValue(isUniversalChar()&&str.isUniversalChar(),s);
				}
			} catch (IndexOutOfBoundsException e) {
				throw new TestCaseError("referencing non-existing group "
						+ (groupno-1) + " in regexp " + original);
			}
		}
		return createStringValue(isUniversalChar()&&str.isUniversalChar(),"");
	}

	/**
	 * ind may equal the count, which appends when len is 0. For example, "hello" with replace(1,
	 * 3, "ip") gives "h" + "ip" + "o" = "hipo". The result is universal if either side is.
	 */
	public BaseCharString replace(int ind, int len, BaseCharString rep) {
		if (!isValue()) {
			throw new TestCaseError("uninitialized charstring");
		}
		// TODO ind == l erlaubt (= append) ?
		if (ind < 0 || ind > getLength()) {
			throw new TestCaseError("index out of bounds: " + ind);
		}
		if (len < 0) {
			throw new TestCaseError("replacement length negative");
		}
		if (ind + len > getLength()) {
			throw new TestCaseError("replacement area out of bounds");
		}
		BaseCharString result = createStringValue(isUniversalChar()||rep.isUniversalChar(),"");//FIXME limit thing
		int fromIndex = getCharIndex(ind);
		result.content.append(content.substring(0, fromIndex));
		result.content.append(rep.getString());
		if (ind + len != getLength()) {
			result.content.append(content.substring(getCharIndex(ind + len)));
		}
		result.length = result.computeLength();
		return result;
	}

	public List concat(List list) {
		return concat0(list);
	}

	/**
	 * Strings take the string overload. Any other list is read element by element as Int code
	 * points. A supplementary code point such as 0x1F600 makes the result universal.
	 */
	public List concat0(List list) {
		if (list instanceof BaseCharString) {
			// for Child nodes
			return concat((BaseCharString) list);
		}
		int l = list.getLength();
		StringBuilder s = new StringBuilder();
		s.append(getString());
		boolean universal = isUniversalChar();
		for (int i = 0; i < l; i++) {
			int codePoint = ((Int) list.getDataItem0(i)).intValue();
			s.appendCodePoint(codePoint);
			if(!universal && Character.isSupplementaryCodePoint(codePoint)) universal = true;
		}
		BaseCharString result = createStringValue(universal,s.toString());
		return result;
	}

	/**
	 * Compiled patterns are excluded even when the superclass reports any or omit.
	 */
	public boolean isAnyOrOmit() {
		if (super.isAnyOrOmit() && pattern == null) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * The translator reports messages through the handler. Level 4 messages are collected as
	 * errors and level 3 messages as warnings, each tagged with the begin column. PatternReducer
	 * then turns the parsed document into a TTCN3Pattern.
	 */
	public static TTCN3Pattern computePatternModel(String str, RB rb) throws TestCaseError {
		// FIXME RB
		final LinkedList errors = new LinkedList();
		final LinkedList warnings = new LinkedList();
		TTCN3Pattern model = null;
		try {
			// FIXME do this in RB, not in StandardLibrary
			Document_pattern tdom = new PatternTranslator().with(
					new MessageHandler() {
						public void report(LogMessage lm) {
							Locator locator = lm.getLocator();
							int pos = locator.getBeginColumn(); // FIXME what about multiline patterns?
							// pos is now wrong after java string escaping etc.
							// on the other hand, java string pos would be even more misleading
							String msg = lm.getLogMessage() + " at position "
									+ pos;
							if (lm.getLevel() == 4) {
								// FIXME enumerator for levels?
								errors.add(msg);
							} else if (lm.getLevel() == 3) {
								warnings.add(msg);
							}
						}

						public void initOptions() {// FIXME necessary/correct?
						};
					}).translate(new StringReader(str), str, null);
			model = new PatternReducer() {
				public PatternReducer.ReferenceReducer getReferenceReducer() {
					return null;// FIXME?
				}
			}.reduce(tdom.getDocumentElement());
		} catch (Exception e) {
			// Collected errors form the TestCaseError message. Without them the original exception
			// is wrapped.
			if (!errors.isEmpty()) {
				String allErrors = StringUtil.join(errors, "\n");
				throw new TestCaseError("\"" + str
						+ "\" cannot be parsed as a TTCN-3 pattern:\n"
						+ allErrors);
			} else {
				throw new TestCaseError(e);
			}
		} finally {
			// This runs even when parsing failed. Warnings are logged only with a non-null rb and
			// with both logging settings enabled. Line -1 and a null system id are used when no
			// current component exists.
			if (!warnings.isEmpty() && rb != null && rb.loggingEnabled
					&& rb.logConfig.tliInfoWarnEnabled) {
				long ts = RB.currentTimeNanos();
				ComponentLocalEntity self = rb.ComponentHolder.self();
				int line = -1;
				String systemId = null;
				if (self != null) {
					Locator traceLocator = self.getTraceLocator();
					line = traceLocator.getBeginLine();
					systemId = traceLocator.getSystemId();
				}
				rb.getTciTLProvided_Latest().tliInfo("", ts, systemId, line, self, 2,
						"Warnings for TTCN-3 pattern \""
								+ str + "\"\n"
								+ StringUtil.join(warnings, "\n"));
			}
		}
		return model;
	}
	
	/**
	 * Strings never accept a range, and this always throws.
	 */
	public void setRange(int lower, int upper) {
		throw new TestCaseError("setRange() not allowed for strings");
	}
	
	/**
	 * Always 0 for strings, after lazyInit.
	 */
	public int getOffset() {
		lazyInit();
		return 0;
	}
	
	public int getMinLength() {
		lazyInit();
		return getMinLength0();
	}

	/**
	 * A value reports its count, and any other state reports 0.
	 */
	public int getMinLength0() {
		if (isValue0()) {
			return getLength0();
		} else {
			return 0;
		}
	}
	
	/**
	 * Both bounds are inclusive. For example, getItems(1, 3) on "abcde" calls substr(1, 3) and
	 * gives "bcd".
	 */
	public BaseCharString getItems(int a, int b) {
		lazyInit();
		return substr(a, b - a + 1);
	}
	
	/**
	 * Builds a string from the list's code points and replaces the characters from `from` to `to`
	 * with it.
	 */
	public void setItems(int from, int to, IntegerList in) {//TODO add to ASN.1 serializer etc.
		StringBuffer s = new StringBuffer();
		for(int l = in.getLength(),i=0;i < l;i++) {
			s.appendCodePoint(in.getItem(i).intValue());
		}
		String str = s.toString();
		setItems(from, to, str);
	}
	
	public void setItems(int from, int to, BaseCharString str) {
		String str2 = str.getString();
		setItems(from, to, str2);
	}
	
	/**
	 * toValue must come before the index mapping so the builder exists. Characters a through b,
	 * inclusive, are replaced by str, which may be shorter or longer, so the count is recomputed.
	 * For example, setItems(1, 2, "X") on "abcd" gives "aXd".
	 */
	protected void setItems(int a, int b, String str) throws TestCaseError {
		// TODO setItems() nur als leaf value
		lazyInit();
		if (getFlag(Flags.ISWATCHPOINT)) {
			watchpointReached();
		}
		// TODO patterns?
		toValue();
		int fromIndex = getCharIndex(a);
		int toIndex = getCharIndex(b+1);
		content = content.replace(fromIndex, toIndex, str);
		length = computeLength();
		if(!isValidValue()) {
			throw new TestCaseError("invalid assignment at indices: "+a+", "+b);
		}
	}


	public void setItem(int i, ValueImpl item) {
		lazyInit();
		setItem0(i, item);
	}

	/**
	 * Like {@link #setItem(int, ValueImpl)} but without lazy initialization.
	 */
	public void setItem0(int i, ValueImpl item) throws TestCaseError {
		// An Int sets one character, which may append at the end. A list or a string replaces
		// position i with all of its characters.
		if (item instanceof Int) {
			setItem(i,(Int)item);
		} else if (item instanceof IntegerList) {
			setItems(i, i, (IntegerList)item);
		} else if (item instanceof BaseCharString) {
			setItems(i, i, (BaseCharString)item);
		} else {
			throw new TestCaseError("not implemented");
		}
	}
	
	/**
	 * Goes through setUniChar, so index equal to the count appends one character.
	 */
	public void setItem(int index, Int value) {
		lazyInit();
		toValue();
		setUniChar(index, value.intValue());
	}
	
	/**
	 * Adds this value to diffs when matchesValue reports no match.
	 */
	protected void diffValue(ValueImpl value, java.util.List diffs) {
		lazyInit();
		if (!matchesValue(value)) {
			addDiff(value, diffs);
		}
	}

	protected boolean matchesValue(ValueImpl value) {
		lazyInit();
		return matchesValue0(value);
	}
	
	protected boolean matchesValue0(ValueImpl value)
			throws TestCaseError {
		// A non-pattern compares through equals. A non-string value never matches, and a pattern
		// cannot be compared this way.
		if (pattern == null) {
			if (value instanceof BaseCharString) {
				return equals(value);
			} else {
				// FIXME?
				return false;
			}
		} else {
			throw new TestCaseError(
					"don't now how to match against value " + value);
		}
	}
	
	/**
	 * @param value must be non-null
	 */
	protected boolean matches0(ValueImpl value) {
		// A pattern matches only a string that is a value, and its whole text must match. All
		// other cases go to the superclass.
		if (pattern != null && value instanceof BaseCharString && value.isValue()) {
			return pattern.matcher(((BaseCharString) value).getString()).matches();
		} else if(pattern == null) {
			return super.matches0(value);
		} else {
			return super.matches0(value);
		}
	}

	/**
	 * Null states are compared first. Otherwise the object is dispatched to the typed overloads
	 * through the TCI interfaces, and any other object is unequal.
	 */
	public boolean equals(Object o) {
		if (o instanceof ValueImpl) {
			if (isNull() != ((ValueImpl) o).isNull()) {
				return false;
			}
			if (isNull0()) {
				return true;
			}
		}
		if ((o instanceof UniversalCharstringValue && equals((UniversalCharstringValue) o))
				|| (o instanceof CharstringValue && equals((CharstringValue) o))) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks run in order: null state, value state, omit, then the count and the text. Two objects
	 * that are neither values nor omit, such as two patterns, raise a TestCaseError.
	 */
	public boolean equals(BaseCharString o) {
		if (o == null) {
			return false;
		}
		if (isNull() != o.isNull()) {
			return false;
		}
		if (isNull0()) {
			return true;
		}
		if (isValue0() != o.isValue0()) {
			return false;
		}
		boolean isOmit = notPresent();
		if (isOmit != o.notPresent()) {
			return false;
		}
		if (isOmit) {
			return true;
		}
		if (isValue0()) {
			if (getLength() != o.getLength()) {
				return false;
			}
			return getString().equals(o.getString());
		}
		throw new TestCaseError("Equality is not defined for " + this + " and "
				+ o);
	}

	public boolean equals(CharString o) {
		return equals((CharstringValue) o);
	}

	/**
	 * @param o never null
	 */
	public boolean equals(CharstringValue o) {
		// Our own objects use the full comparison above. Other implementations of the TCI
		// interface are compared through their getLength and getString.
		if(o instanceof BaseCharString) {
			return equals((BaseCharString)o);
		}
		boolean isOmit = notPresent();
		if (isOmit != o.notPresent()) {
			return false;
		}
		if (isOmit) {
			return true;
		}
		if (isValue()) {
			if (getLength() != o.getLength()) {
				return false;
			}
			return getString().equals(o.getString());
		}
		throw new TestCaseError("Equality is not defined for " + this + " and "
				+ o);
	}
	
	public boolean equals(UniCharString o) {
		return equals((UniversalCharstringValue)o);
	}

	/**
	 * @param o never null
	 */
	public boolean equals(UniversalCharstringValue o) {
		// Mirrors the CharstringValue overload for the universal TCI interface.
		if(o instanceof BaseCharString) {
			return equals((BaseCharString)o);
		}
		boolean isOmit = notPresent();
		if (isOmit != o.notPresent()) {
			return false;
		}
		if (isOmit) {
			return true;
		}
		if (isValue()) {
			if (getLength() != o.getLength()) {
				return false;
			}
			return getString().equals(o.getString());
		}
		throw new TestCaseError("Equality is not defined for " + this + " and "
				+ o);
	}

	public BaseCharString concat(BaseCharString c2) {
		// FIXME concat nur auf values aufrufen!!
		lazyInit();
		c2.lazyInit();
		BaseCharString result = createStringValue(isUniversalChar() || c2.isUniversalChar(), "");
		// Two values give a new value with the joined text. Otherwise the result is put into the
		// omit state and holds the flattened parts of both sides. For example, ("a" & p) & "b"
		// yields copies of "a", p and "b".
		if (isValue0() && c2.isValue()) {
			result.setStringInternal(getString() + c2.getString());
		} else {
			result.toOmit();
			BaseCharString[] thisCsv = getConcatenations();
			BaseCharString[] c2csv = c2.getConcatenations();
			result.concatenations = join(thisCsv, c2csv);
		}
		return result;
	}

	
	/**
	 * Only the two type-class codes listed count as universal. The answer decides which subclass
	 * createStringValue builds for derived strings.
	 */
	public boolean isUniversalChar() {
		switch(getType().getTypeClass()) {
		case 19:
		case 20:
			return true;
		default:
			return false;
		}
	}
	
	public int length() {
		return getLength();
	}
	
	/**
	 * A value is printed in quotes. A non-value shows its parts joined with " & " inside the
	 * quotes.
	 */
	public String valueToString() {
		lazyInit();
		return "\"" + stringValue() + "\"";
	}

	/**
	 * Delegates with both flags false.
	 */
	public ValueImpl createReference(RB rb) {
		return createReference(rb, false, false);
	}

	public abstract ValueImpl createReference(RB rb, boolean p1, boolean p2);

}
