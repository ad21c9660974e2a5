/*
 * Builds random contents for TTCN-3 test values, copies values between instances of one type, and
 * converts values to and from their textual forms. Each public entry point switches on the integer
 * type class from the value's type, which is also the index into TYPE_CLASSES used when an
 * unsupported class is reported. fillRandomValue and copyValue recurse through records, record-ofs
 * and unions, so nested values are handled one element at a time. setStringValue adds quoting and
 * format suffixes that getStringValue strips again, and copyValue routes character strings through
 * setStringValue. The static level and debug fields are shared only to indent optional trace
 * output during recursion.
 */
package com.norlator.ttcn.tci.util;

import com.norlator.ttcn.tciext.EnumeratedType;
import com.norlator.ttcn.tciext.ExtendedValue;

import de.jaltalio.cs.uebb.muttcn.runtime.Anytype;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import de.jaltalio.cs.uebb.muttcn.runtime.Union;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.BitString;
import de.jaltalio.cs.uebb.ttcn.runtime.CharString;
import de.jaltalio.cs.uebb.ttcn.runtime.HexString;
import de.jaltalio.cs.uebb.ttcn.runtime.OctetString;
import de.jaltalio.cs.uebb.ttcn.runtime.UniCharString;

import java.math.BigInteger;
import java.util.Locale;

import org.etsi.ttcn.tci.BitstringValue;
import org.etsi.ttcn.tci.BooleanValue;
import org.etsi.ttcn.tci.CharValue;
import org.etsi.ttcn.tci.CharstringValue;
import org.etsi.ttcn.tci.EnumeratedValue;
import org.etsi.ttcn.tci.FloatValue;
import org.etsi.ttcn.tci.HexstringValue;
import org.etsi.ttcn.tci.IntegerValue;
import org.etsi.ttcn.tci.ObjidValue;
import org.etsi.ttcn.tci.OctetstringValue;
import org.etsi.ttcn.tci.RecordOfValue;
import org.etsi.ttcn.tci.RecordValue;
import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.TciObjId;
import org.etsi.ttcn.tci.TciObjIdElement;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.UnionValue;
import org.etsi.ttcn.tci.UniversalCharValue;
import org.etsi.ttcn.tci.UniversalCharstringValue;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tci.VerdictValue;

/**
 * Utilities for defining random values and converting values to and from strings.
 * Type class numbers index into TYPE_CLASSES.
 */
public class ValueUtils {

	/**
	 * Bound for random integers: fillinteger draws from [-1000000, 1000000).
	 */
	private static final int MY_MAX_INT = (int) 1e6;

	/**
	 * Alphabets handed to generateString; ALL_DICT is used for random characters, names and char
	 * strings, and HEX_DICT for hex and octet string digits.
	 */
	public static final String ALPHA_DICT = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ",
			BIN_DICT = "01",
			DEC_DICT = "0123456789",
			HEX_DICT = "0123456789ABCDEF",
			ALL_DICT = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	/**
	 * When true, the record, record-of and union fillers print their field or variant names,
	 * indented by the recursion depth in level.
	 */
	private static boolean debug = false;
	/**
	 * Recursion depth of fillRandomValue, raised on entry and lowered on exit; only read to indent
	 * debug output.
	 */
	private static int level = 0;

	/**
	 * Creates a fresh instance of the value's type, marks it optional and sets it from the source,
	 * so the result has the same type and content. The source must be a ValueImpl or the cast
	 * fails; null gives null.
	 */
	public static ExtendedValue duplicateValue(ExtendedValue value) {
		if (value == null) {	
			return null;
		}
		ValueImpl v = (ValueImpl) value.getType().newInstance();
		v.setOptional();
		v.set((ValueImpl) value);
		return v;
	}

	/**
	 * Copies src into dest of the same type class and reports success. An omitted source makes
	 * dest omitted, two omitted values count as equal, and a null argument or a type class
	 * mismatch returns false without touching dest. Any exception or TestCaseError during the copy
	 * also yields false, so dest may be left partly written.
	 */
	public static boolean copyValue(ExtendedValue src, ExtendedValue dest) {
		if (src == null || dest == null) {
			return false;
		}
		else if (src.notPresent() && dest.notPresent()) {
			return true;
		}
		else if (src.notPresent() && !dest.notPresent()) {
			dest.setOmit();
			return true;
		}
		else if (src.getType().getTypeClass() != dest.getType().getTypeClass()) {
			return false;
		}
		else {
			try {
				switch (src.getType().getTypeClass()) {
				case 2: { // BIT STRING
					BitstringValue str = (BitstringValue) src;
					BitstringValue res = (BitstringValue) dest;
					res.setString(str.getString());
				}
				break;
				case 3: { // BOOLEAN
					((BooleanValue) dest).setBoolean(((BooleanValue) src).getBoolean());
				}
				break;
				case 4: // CHAR
					((CharValue) dest).setChar(((CharValue)src).getChar());
					break;
				// Character strings go through setStringValue, which adds the quoting the target
				// representation expects.
				case 5: { // CHAR STRING
					CharstringValue str = (CharstringValue) src;
					setStringValue(dest, str.getString());
				}
				break;
				case 7: { // ENUMERATED
					EnumeratedValue src2 = (EnumeratedValue) src;
					EnumeratedValue dest2 = (EnumeratedValue) dest;
					dest2.setEnum(src2.getEnum());
				}
				break;
				case 8: // FLOAT
					((FloatValue) dest).setFloat(((FloatValue)src).getFloat());
					break;
				case 9: { // HEX STRING
					HexstringValue srcVal = (HexstringValue) src;
					HexstringValue destVal = (HexstringValue) dest;
					destVal.setString(srcVal.getString());
				}
				break;
				case 10: // INTEGER
					((IntegerValue) dest).setInt(((IntegerValue)src).getInt());
					break;
				case 11: // OBJECT IDENTIFIER
					((ObjidValue) dest).setObjid(((ObjidValue)src).getObjid());
					break;
				case 12: { // OCTET STRING
					OctetstringValue srcVal = (OctetstringValue) src;
					OctetstringValue destVal = (OctetstringValue) dest;
					destVal.setString(srcVal.getString());
				}
				break;

				case 13: // RECORD
				case 16: { // SET
					RecordValue rsrc = (RecordValue) src;
					RecordValue rdest = (RecordValue) dest;
					String[] fieldNamesSrc = rsrc.getFieldNames();
					String[] fieldNamesDest = rdest.getFieldNames();
					// Records are matched by position, not by field name, so both sides must have
					// the same number of fields in the same order.
					if (fieldNamesDest.length != fieldNamesSrc.length) {
						return false;
					}
					else { // simply copy the same sequence of values, names will match anyway (provided a valid asn1 value)
						for (int i = 0; i < fieldNamesDest.length; i++) {
							ExtendedValue destFieldValue = (ExtendedValue) rdest.getField(fieldNamesDest[i]);
							// A failed field copy aborts the whole record with false; a successful
							// one is written back with setField so the parent sees the updated
							// field.
							if (!copyValue((ExtendedValue) rsrc.getField(fieldNamesSrc[i]), destFieldValue)) {
								return false;
							}
							else {
								rdest.setField(fieldNamesDest[i], destFieldValue);
							}
						}
					}
				}
				break;

				case 14: // RECORD OF
				case 15: // ARRAY
				case 17: { // SET OF
					RecordOfValue rsrc = (RecordOfValue) src;
					RecordOfValue rdest = (RecordOfValue) dest;
					// The destination is resized first so getField(i) has an element for every
					// source index. The recursive result is not checked here, unlike in the record
					// case.
					rdest.setLength(rsrc.getLength());
					for (int i = 0; i < rsrc.getLength(); i++) {
						ExtendedValue destValue = (ExtendedValue) rdest.getField(i);
						copyValue((ExtendedValue) rsrc.getField(i), destValue);
						rdest.setField(i, destValue);
					}
				}
				break;

				case 18: { // UNION
					UnionValue usrc = (UnionValue) src;
					UnionValue udest = (UnionValue) dest;
					String name = usrc.getPresentVariantName();
					ExtendedValue vsrc = (ExtendedValue) usrc.getVariant(name); // src present variant
					((Union) udest).toVariant(name);
					ExtendedValue vdest = (ExtendedValue) udest.getVariant(name); // dest present variant
					copyValue(vsrc, vdest);
					udest.setVariant(name, vdest);
				}
				break;

				case 19: // UNIVERSAL CHAR
					((UniversalCharValue)dest).setUniversalChar(((UniversalCharValue)src).getUniversalChar());
					break;
					
				case 20: { // UNIVERSAL CHARSTRING
					UniversalCharstringValue str = (UniversalCharstringValue) src;
					setStringValue(dest, str.getString());
				}
				break;

				case 21: // VERDICT
					((VerdictValue)dest).setVerdict(((VerdictValue)src).getVerdict());
					break;
				default:
					// Unlisted classes such as ANY TYPE are only reported on the console; the
					// method then returns true.
					notImplemented(src);
				}
			}
			catch (Exception e) {
				return false;
			} 
			catch (TestCaseError e) {
				return false;
			}
			return true;
		}
	}

	/**
	 * Fills the given value with random content according to its type class.
	 * @param value the value to fill
	 * @return false if value is null, true otherwise
	 */
	public static boolean fillRandomValue(ExtendedValue value) {
		// Null is the only input that returns false; unsupported type classes are reported and
		// still return true.
		if (value == null) {
			return false;
		}
		// Depth counter for debug indentation; the matching decrement below keeps it balanced for
		// nested calls.
		level++;
		switch (value.getType().getTypeClass()) {
		case 1: // ANY TYPE
			fillAnytype((Anytype) value);
			break;
		case 2: // BIT STRING
			fillBitstring((BitstringValue) value);
			break;
		case 3: // BOOLEAN
			fillBoolean((BooleanValue) value);
			break;
		case 4: // CHAR
			fillChar((CharValue) value);
			break;
		case 5: // CHAR STRING
			fillCharstring((CharstringValue) value);
			break;
		case 7: // ENUMERATED
			fillEnumerated((EnumeratedValue) value);
			break;
		case 8: // FLOAT
			fillFloat((FloatValue) value);
			break;
		case 9: // HEX STRING
			fillHexstring((HexstringValue) value);
			break;
		case 10: // INTEGER
			fillinteger((IntegerValue) value);
			break;
		case 11: // OBJECT IDENTIFIER
			fillObjid((ObjidValue) value);
			break;
		case 12: // OCTET STRING
			fillOctetstring((OctetstringValue) value);
			break;
		case 13: // RECORD
		case 16: // SET
			fillRecord((RecordValue) value);
			break;
		case 14: // RECORD OF
		case 15: // ARRAY
		case 17: // SET OF
			fillRecordOf((RecordOfValue) value);
			break;
		case 18: // UNION
			fillUnion((UnionValue) value);
			break;
		case 19: // UNIVERSAL CHAR
			fillUniversalChar((UniversalCharValue) value);
			break;
		case 20: // UNIVERSAL CHARSTRING
			fillUniversalCharstring((UniversalCharstringValue) value);
			break;
		case 21: // VERDICT
			fillVerdict((VerdictValue) value);
			break;
		default:
			notImplemented(value);
			break;
		}
		level--;
		return true;
	}

	private static void fillAnytype(Anytype anytype) {
		// Only an optional anytype can be filled, by omitting it; a mandatory one is reported as
		// unsupported and left unchanged.
		if (anytype.isOptional()) { // wild anytype is unsupported for the moment
			anytype.toOmit();
		}
		else {
			notImplemented(anytype);
		}
	}

	/**
	 * Prints the type name, class number and its TYPE_CLASSES label, for example "type class 1[ANY
	 * TYPE]".
	 */
	private static void notImplemented(ExtendedValue value) {
		int typeClass = value.getType().getTypeClass();
		System.out.println("ValueUtils: Type not yet implemented " + value.getType().getName() + 
				" type class " + typeClass + "[" + TYPE_CLASSES[typeClass] + "]");
	}

	private static void fillBitstring(BitstringValue bitStr) {
		// Length is 0..MAX_STR_LEN-1, so 0 to 9 bits, each set independently with about equal
		// chance.
		int len = random(ValueUtils.MAX_STR_LEN);
		bitStr.setLength(len);
		for (int i = 0; i < len; i++) {
			bitStr.setBit(i, Math.random() > .5 ? 1 : 0);
		}
	}

	private static void fillBoolean(BooleanValue bool) {
		bool.setBoolean(Math.random() > 0.5);
	}

	private static void fillChar(CharValue ch) {
		// Picks one character uniformly from ALL_DICT, so only ASCII letters and digits appear.
		ch.setChar(ALL_DICT.charAt(ValueUtils.random(ALL_DICT.length())));
	}

	private static void fillCharstring(CharstringValue charstring) {
		// Length 0..9, characters drawn from ALL_DICT; an empty string is possible.
		int len = ValueUtils.random(ValueUtils.MAX_STR_LEN);
		charstring.setString(generateString(len, ALL_DICT));

	}

	private static void fillEnumerated(EnumeratedValue enumeratedValue) {
		Type type = enumeratedValue.getType();
		TciModuleId definingModule = type.getDefiningModule();
		// The content/precision of asn modules must conform to the CASN language interpreter !
		if (definingModule != null && type.getName().equals("TYPENULL")
				&& definingModule.getModuleName().equals("ASNAUX")) {
			boolean optional = ((ExtendedValue)enumeratedValue).isOptional();
			// Reduces to optional && random(2) != 1: an optional value is omitted when random(2)
			// returns 0, about half the time, and a mandatory one always gets NULL.
			if (optional && (!optional || random(2) != 1)) {
				((ExtendedValue)enumeratedValue).setOmit();
			}
			else {
				enumeratedValue.setEnum("NULL");
			}
		}
		else {
			// Any other enumeration gets one of its declared names uniformly; the type must be an
			// EnumeratedType for the cast to succeed.
			EnumeratedType enumeratedType = (EnumeratedType) enumeratedValue.getType();
			String[] enumeratedStrings = enumeratedType.getEnumeratedStrings();
			enumeratedValue.setEnum(enumeratedStrings[random(enumeratedStrings.length)]);
		}
	}

	private static void fillFloat(FloatValue floatValue) {
		// Math.random() in [0,1) scaled to [0, 2*MAX) and shifted, giving floats across
		// [-Float.MAX_VALUE, Float.MAX_VALUE).
		floatValue.setFloat((float)((Math.random()) * 2 * Float.MAX_VALUE - Float.MAX_VALUE));
	}

	private static void fillHexstring(HexstringValue hexstring) {
		int len = random(ValueUtils.MAX_STR_LEN);
		// The length is set before the string; the string is written in the quoted form 'ABC'H, as
		// setStringValue also produces.
		hexstring.setLength(len);
		hexstring.setString("'" + generateString(len, ValueUtils.HEX_DICT) + "'H");
	}

	private static void fillinteger(IntegerValue intValue) {
		// Example: Math.random() of 0.25 gives 0.25*2000000-1000000 = -500000.
		intValue.setInt((int)(Math.random()*2*MY_MAX_INT - MY_MAX_INT));
	}

	private static void fillObjid(ObjidValue objid) {
		// At least three arcs and at most twelve.
		int len = 3 + random(ValueUtils.MAX_STR_LEN);
		TciObjIdElement[] objidFields = new TciObjIdElement[len];
		for (int i = 0; i < objidFields.length; i++) {
			int intVal;
			if (i == 0) {
				// First arc 0..2 and second 0..39, matching the ranges object identifiers allow
				// for their leading arcs; later arcs span 0..Integer.MAX_VALUE-1.
				intVal = random(3);
			}
			else if (i == 1) {
				intVal = random(40);
			}
			else {
				intVal = random(Integer.MAX_VALUE);
			}
			// Each element gets both a random name of 0..19 characters and its number.
			objidFields[i] = new TciObjIdElementImpl(
					generateString(random(20), ValueUtils.ALL_DICT),
					new Integer(intVal));
		}
		TciObjId objid2 = new TciObjIdImpl(objidFields);
		objid.setObjid(objid2);
	}

	private static void fillOctetstring(OctetstringValue octetstring) {
		int len = random(ValueUtils.MAX_STR_LEN);
		// Rounds an odd length up to even so the hex digits form whole octets, for example 7
		// becomes 8; the largest draw, 9, becomes 10.
		len += len % 2;

		octetstring.setLength(len);
		octetstring.setString("'" + generateString(len, ValueUtils.HEX_DICT) + "'O");
	}

	private static void fillRecord(RecordValue record) {
		String[] fieldNames = record.getFieldNames();
		for (int i = 0; i < fieldNames.length; i++) {
			if (debug) {
				System.out.println(" RV" + duplicate(" ", level) + fieldNames[i]);
			}
			ExtendedValue field = (ExtendedValue) record.getField(fieldNames[i]);
			// Each field is filled recursively, and only a field that ended up present is written
			// back, so omitted optional fields stay omitted.
			fillRandomValue(field);
			if (!field.notPresent()) {
				record.setField(fieldNames[i], field);
			}
		} 
	}

	/**
	 * Exclusive bound for random(), so a record-of gets either zero or one element, which keeps
	 * recursive types from growing deep.
	 */
	public static final int MAX_ROV_ELEMENTS = 2; // to avoid deep recursions

	private static void fillRecordOf(RecordOfValue recordOf) {
		// Clears existing elements first so the result contains only the newly generated ones.
		recordOf.setLength(0);
		int len = random(MAX_ROV_ELEMENTS);
		for (int i = 0; i < len; i++) {
			if (debug) {
				System.out.println("ROV:" + i + duplicate(" ", level - 1));
			}
			// Each element is a new instance of the element type; an element that the filler left
			// omitted is dropped rather than appended.
			ExtendedValue element = (ExtendedValue) recordOf.getElementType().newInstance();
			fillRandomValue(element);
			if (!element.notPresent()) {
				recordOf.appendField(element);
			}
		}

	}

	private static void fillUnion(UnionValue union) {
		String[] variantNames = union.getVariantNames();
		// One variant is chosen uniformly, filled recursively, and selected only if it is present
		// afterwards.
		int index = random(variantNames.length);
		if (debug) {
			System.out.println("  U" + duplicate(" ", level) + variantNames[index]);
		}
		ExtendedValue variant = (ExtendedValue) union.getVariant(variantNames[index]);
		fillRandomValue(variant);
		if (!variant.notPresent()) {
			union.setVariant(variantNames[index], variant);
		}
	}

	private static void fillUniversalChar(UniversalCharValue ch) {
		// Same ASCII letter-and-digit choice as fillChar; no characters outside ALL_DICT are
		// produced.
		ch.setUniversalChar(ALL_DICT.charAt(ValueUtils.random(ALL_DICT.length())));
	}

	private static void fillUniversalCharstring(UniversalCharstringValue universalCharstring) {
		int len = ValueUtils.random(ValueUtils.MAX_STR_LEN);
		universalCharstring.setString(generateString(len, ALL_DICT));
	}

	private static void fillVerdict(VerdictValue verdict) {
		double d = Math.random();
		// verdict indices as in VERDICT_VALUES: 3 = FAIL, 1 = PASS, 2 = INCONC
		int v = d < 0.33 ? 3 : d > 0.66 ? 1 : 2;
		verdict.setVerdict(v);
	}

	/**
	 * Generates a random string from the dictionary, of the given length.
	 * @param len size
	 * @param dictionary e.g. BIN:01, HEX:0123...
	 * @return the generated string
	 */
	public static String generateString(int len, String dictionary) {
		// Each position is drawn independently and uniformly from the dictionary; len 0 yields an
		// empty string.
		StringBuffer buf = new StringBuffer(len);
		for (int i = 0; i < len; i++) {
			buf.append(dictionary.charAt(random(dictionary.length())));
		}
		return buf.toString();
	}

	/**
	 * Generate a random int up to the exclusive given bound
	 * @param max exclusive upper bound
	 * @return a random int in [0, max-1]
	 */
	public static int random(int max) {
		// Math.random() is in [0,1), so the result lies in 0..max-1; for example max 3 gives 0, 1
		// or 2, and max 0 gives 0.
		return (int) Math.floor(Math.random() * (max)); // returns [0, max-1]
	}

	/**
	 * Repeats text len times; used for the debug indentation, and a len of zero or less yields an
	 * empty string.
	 */
	public static String duplicate(String text, int len) {
		StringBuffer buf = new StringBuffer(text.length() * len);
		for (int i = 0; i < len; i++) {
			buf.append(text);
		}
		return buf.toString();
	}

	/**
	 * Finds the first different character
	 * @param s1
	 * @param s2
	 * @return (-1) if identical or -2 if s1 or s2 are null, or the index of the first difference as an int
	 */
	public static int firstDiff(String s1, String s2) {
		if (s1 == null || s2 == null) {
			return -2; // error
		}
		else {
			// Only the common prefix is scanned; for example "abc" vs "abd" returns 2, and "ab" vs
			// "abc" finds no mismatch and returns 2, the shorter length.
			int len = Math.min(s1.length(), s2.length());
			for (int i = 0; i < len; i++) {
				if ( s1.charAt(i) != s2.charAt(i)) {
					return i;
				}
			}
			return s1.length() == s2.length() ? -1 : len; // -1: both identical
		}
	}

	/**
	 * Structured classes (anytype, records, sets, arrays, unions) count as non-primitive; unknown
	 * classes are reported and also return false.
	 */
	public static boolean isPrimitiveValue(ExtendedValue value) {
		if (value == null) return false;
		switch (value.getType().getTypeClass()) {
		case 1: // ANY TYPE
		case 13: // RECORD
		case 14: // RECORD OF
		case 15: // ARRAY
		case 16: // SET
		case 17: // SET OF
		case 18: // UNION
			return false;
		case 2: // BIT STRING
		case 3: // BOOLEAN
		case 4: // CHAR
		case 5: // CHAR STRING
		case 7: // ENUMERATED
		case 8: // FLOAT
		case 9: // HEX STRING
		case 10: // INTEGER
		case 11: // OBJECT IDENTIFIER
		case 12: // OCTET STRING
		case 19: // UNIVERSAL CHAR
		case 20: // UNIVERSAL CHARSTRING
		case 21: // VERDICT
			return true;

		default:
			notImplemented(value);
		}
		return false;
	}

	/**
	 * A verdict's integer is its index here, as used by fillVerdict and setStringValue.
	 */
	public static final String[] VERDICT_VALUES = { "NONE", "PASS", "INCONC", "FAIL", "ERROR" };

	/**
	 * Indexed by type class number, so index 10 is INTEGER and index 18 is UNION, matching the
	 * switch labels above.
	 */
	public static final String[] TYPE_CLASSES = { "ADDRESS", "ANY TYPE", "BIT STRING", "BOOLEAN", "CHAR", "CHAR STRING",
		"COMPONENT", "ENUMERATED", "FLOAT", "HEX STRING", "INTEGER", "OBJECT IDENTIFIER",
		"OCTET STRING", "RECORD", "RECORD OF", "ARRAY", "SET", "SET OF", "UNION", "UNIVERSAL CHAR",
		"UNIVERSAL CHARSTRING", "VERDICT" };

	/**
	 * Exclusive bound on generated string lengths, so random strings have 0 to 9 characters.
	 */
	public static final int MAX_STR_LEN = 10;

	/**
	 * Joins arcs with dots, writing the number when it is non-negative and the element's ASCII
	 * form otherwise, for example "1.2.840".
	 */
	public static String objidToString(ObjidValue objid) {
		TciObjId theObjid = objid.getObjid();
		StringBuffer id = new StringBuffer();
		for (int i = 0; i < theObjid.size(); i++) {
			if (i > 0) {
				id.append('.');
			}
			int elementAsNumber = theObjid.getObjElement(i).getElementAsNumber();
			if (elementAsNumber >= 0) {
				id.append(elementAsNumber);
			} else {
				id.append(theObjid.getObjElement(i).getElementAsAscii());
			}
		}
		return id.toString();
	}

	public static TciObjId stringToObjid(String objid) {
		// Each dot-separated part that Integer.decode accepts becomes a numbered element with no
		// name; any other part becomes a named element with a null number.
		String[] ids = objid.split("\\.");
		TciObjIdElement[] fields = new TciObjIdElement[ids.length];
		String name = null;
		for (int i = 0; i < fields.length; i++) {
			Integer  number = null;
			try {
				// Integer.decode also accepts 0x hex and reads a leading zero as octal, so "010"
				// yields 8.
				number = Integer.decode((ids[i]));
				name = null;
			}
			catch (Exception e) {
				number = null;
				name = ids[i];
			}
			fields[i] = new TciObjIdElementImpl(name, number);
		}
		return new TciObjIdImpl(fields);
	}

	/**
	 * Radix 2 and 16 produce fixed-width digits per byte; other radixes read the bytes as one
	 * unsigned BigInteger, which drops leading zeros.
	 */
	public static String getString(byte[] bytes, int radix) {
		switch (radix) {
		case 2:
			return getBinaryString(bytes, radix, 8);
		case 16:
			return getBinaryString(bytes, radix, 2);
		}
		return new BigInteger(1, bytes).toString(radix);
	}

	/**
	 * Left-pads each byte's digits to byteWidth, for example bytes 0x0A and 0xFF in radix 16 give
	 * "0AFF", and in radix 2 give "0000101011111111".
	 */
	private static String getBinaryString(byte[] bytes, int radix, int byteWidth) {
		StringBuffer result = new StringBuffer();
		for (byte b: bytes) {
			String string = getByteString(b, radix);
			for (int j = 0; string.length() + j < byteWidth; j++) {
				result.append("0");
			}
			result.append(string);
		}
		return result.toString();
	}

	private static String getByteString(byte b, int radix) {
		// Maps the signed byte to 0..255, so -1 becomes 255 before conversion.
		int unsigned = (b + 256) % 256;
		switch (radix) {
		case 2:
			return Integer.toBinaryString(unsigned);
		case 16:
			return Integer.toHexString(unsigned).toUpperCase(Locale.ENGLISH);
		}
		throw new RuntimeException("radix "+radix+" not implemented");
	}

	/**
	 * Returns the unquoted text of a value, null for structured classes and for null input, and
	 * toString() for the remaining classes.
	 */
	public final static String getStringValue(Value value) {
		if (value == null) {
			return null;
		}
		// Always false here, so the quoted getString forms are always the ones stripped below.
		boolean ttRuntimeValue = false;
		switch (value.getType().getTypeClass()) {
		case 2: { // BIT STRING
			if (ttRuntimeValue) {
				return ((BitString) value).getString(); // returns without quotes
			}
			String newStrVal = ((BitstringValue) value).getString();
			// Drops the leading quote and the trailing "'B", for example "'0101'B" becomes "0101";
			// the hex and octet cases drop "'H" and "'O" the same way.
			return newStrVal.substring(1, newStrVal.length() - 2);
		}
		case 5: { // CHAR STRING
			String newStrVal = null;
			// A runtime CharString that carries a pattern returns that pattern as is; otherwise
			// the quoted toString form is used with its first and last character removed.
			if (value instanceof CharString) {
				CharString charString = (CharString) value;
				newStrVal = charString.getPattern();
			}
			if (newStrVal != null) {
				return newStrVal.toString();
			}
			newStrVal = ((CharstringValue) value).toString();
			if (!ttRuntimeValue) {
				newStrVal = newStrVal.substring(1, newStrVal.length() - 1);
			}
			return newStrVal;
		}
		case 9: { // HEX STRING
			if (ttRuntimeValue) {
				return ((HexString) value).getString(); // returns without quotes
			}
			String newStrVal = ((HexstringValue) value).getString();
			return newStrVal.substring(1, newStrVal.length() - 2);
		}
		case 11: // OBJECT IDENTIFIER
			return ValueUtils.objidToString((ObjidValue) value);
		case 12: { // OCTET STRING
			if (ttRuntimeValue) {
				return ((OctetString) value).getString();
			}
			String newStrVal = ((OctetstringValue) value).getString();
			return newStrVal.substring(1, newStrVal.length() - 2);
		}

		case 20: { // UNIVERSAL CHARSTRING
			String newStrVal = null;
			if (value instanceof UniCharString) {
				UniCharString uniCharStr = (UniCharString) value;
				newStrVal = uniCharStr.getPattern();
			}
			if (newStrVal != null) {
				return newStrVal.toString();
			}
			newStrVal = ((UniversalCharstringValue) value).toString();
			if (!ttRuntimeValue) {
				newStrVal = newStrVal.substring(1, newStrVal.length() - 1);
			}
			return newStrVal.toString();
		}
		case 13: // RECORD
		case 14: // RECORD OF
		case 15: // ARRAY
		case 16: // SET
		case 17: // SET OF
		case 18: // UNION
			return null;
		}
		return value.toString();	
	}

	public final static boolean setStringValue(ExtendedValue value, String newStrVal) {
		return setStringValue(value, newStrVal, false);
	}
	
	/**
	 * Parses text into the value by type class and returns false on null input, structured or
	 * unknown classes, or any Throwable raised while parsing or setting.
	 */
	public final static boolean setStringValue(ExtendedValue value, String newStrVal, boolean useBigInt) {
		if (value == null || newStrVal == null) {
			return false;
		}
		try {
			boolean ttRuntimeValue = value instanceof ValueImpl;
			Type type = value.getType();
			switch (type.getTypeClass()) {
			case 2: { // BIT STRING
				// Accepts both "0101" and "'0101'B", wrapping bare text in quotes and the B
				// suffix; hex and octet strings work the same way with H and O.
				String string = newStrVal.startsWith("'") && newStrVal.endsWith("'B") ? 
						newStrVal : "'"+newStrVal+"'B";
						((BitstringValue) value).setString(string);
			}
			break;				
			case 3: // BOOLEAN
				((BooleanValue) value).setBoolean(Boolean.valueOf(newStrVal));
				break;
			case 4: // CHAR
				((CharValue)value).setChar(newStrVal.charAt(0));
				break;
			case 5: { // CHAR STRING
				String string;
				// Only values that are not ValueImpl instances get surrounding double quotes
				// added; runtime values take the text unchanged.
				if (!ttRuntimeValue) {
					string = newStrVal.startsWith("\"") && newStrVal.endsWith("\"") ?
							newStrVal : "\""+newStrVal+"\"";
				}
				else {
					string = newStrVal;
				}
				((CharstringValue) value).setString(string);
			}
			break;
			case 7: // ENUMERATED
				// For runtime values the ASNAUX TYPENULL enumeration is always set to NULL,
				// whatever text was passed.
				if (ttRuntimeValue && type.getName().equals("TYPENULL") &&
						type.getDefiningModule().getModuleName().equals("ASNAUX")) {
					((EnumeratedValue) value).setEnum("NULL");
				}
				else {
					((EnumeratedValue) value).setEnum(newStrVal);
				}
				break;
			case 8: // FLOAT
				((FloatValue) value).setFloat(Float.parseFloat(newStrVal));
				break;
			case 9: { // HEX STRING
				String string = newStrVal.startsWith("'") && newStrVal.endsWith("'H") ? 
						newStrVal : "'"+newStrVal+"'H";
				((HexstringValue) value).setString(string);
			}
			break;
				
			case 10: // INTEGER
				// useBigInt lets integers beyond the int range be parsed; otherwise
				// Integer.parseInt fails on them and the method returns false.
				if (useBigInt) {
					((IntegerValue) value).setBigInt(new BigInteger(newStrVal));
				}
				else {
					((IntegerValue) value).setInt(Integer.parseInt(newStrVal));
				}
				break;
			case 11: // OBJECT IDENTIFIER
				((ObjidValue) value).setObjid(ValueUtils.stringToObjid(newStrVal));
				break;
			case 12: { // OCTET STRING
				String string = newStrVal.startsWith("'") && newStrVal.endsWith("'O") ? 
						newStrVal : "'"+newStrVal+"'O";
				((OctetstringValue) value).setString(string);
			}
			break;
			case 13: // RECORD
			case 14: // RECORD OF
			case 15: // ARRAY
			case 16: // SET
			case 17: // SET OF
			case 18: // UNION
				return false;
			case 19: // UNIVERSAL CHAR
				((UniversalCharValue) value).setUniversalChar(newStrVal.charAt(0));
				break;
			case 20: { // UNIVERSAL CHARSTRING
				String string;
				if (!ttRuntimeValue) {
					string = newStrVal.startsWith("\"") && newStrVal.endsWith("\"") ?
							newStrVal : "\""+newStrVal+"\"";
				}
				else {
					string = newStrVal;
				}	
				((UniversalCharstringValue) value).setString(string);
			} 
			break;
			case 21: // VERDICT
				((VerdictValue) value).setVerdict(indexof(newStrVal.toUpperCase(Locale.ENGLISH), VERDICT_VALUES));
				break;
			default:
				notImplemented(value);
				return false;
			}
		}
		catch (Throwable e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Linear search by equals; the first match wins and -1 means not found.
	 */
	public final static int indexof(String value, String[] values) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(value)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Joins the items' toString forms with ", ", and gives "[empty list]" for an empty array.
	 */
	public static String concatLogItems(Value[] items) {
		StringBuffer messageText = new StringBuffer();
		if (items.length > 0) {
			for (int i = 0; i < items.length; i++) {
				if (i != 0) {
					messageText.append(", ");
				}
				messageText.append(items[i].toString());
			}
		}
		else {
			messageText.append("[empty list]");
		}
		return messageText.toString();
	}

}
