/*
 * Enumerates type kinds, each with a numeric code and its TTCN-3 keyword, and offers lookup by
 * keyword or code. It also offers predicates and cached lists grouping the kinds as basic,
 * constructed, list-like or predefined. The static block fills both lookup tables once the
 * constants exist, and the list getters build their lists on first call from the predicates.
 */
package com.norlator.ttcn.tools.runtime;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

public enum TypeClass {
	Address(0, "address"), AnyType(1, "anytype"), BitString(2, "bitstring"), Boolean(
			3, "boolean"), Char(4, "char"), CharString(5, "charstring"), Component(
			6, "component"),
	Default(24, "default"), Enumerated(7, "enumerated"), Float(8, "float"), HexString(
			9, "hexstring"), Integer(10, "integer"), Objid(11, "objid"), OctetString(
			12, "octetstring"), Record(13, "record"), RecordOf(14, "record of"), Set(
			16, "set"), SetOf(17, "set of"), Union(18, "union"), UniversalChar(
			19, "universal char"), UniversalCharstring(20, "universal charstring"), VerdictType(
			21, "verdicttype"), Timer(22, "timer"), Port(23, "port"), Any(-1,
			"any"),
	Array(15, "array"),
	Void(26, "void"), Signature(27, "signature"), 
	Behavior(28, "behavior");

	private static LinkedList<TypeClass> basicTypes = null;
	private static LinkedList<TypeClass> predefinedDataTypes = null;
	private static LinkedList<TypeClass> predefinedTypes = null;

	/**
	 * Codes are all distinct and 25 is unused, so decode(25) returns null; a new constant reusing
	 * a code would replace the earlier one in compatibilityMap.
	 */
	final public int value;
	final public String elementName;
	final public String ttcn3String;

	TypeClass(int value, String ttcn3String) {
		this.value = value;
		this.ttcn3String = ttcn3String;
		// Spaces become underscores, so "record of" gives the element name "record_of".
		this.elementName = ttcn3String.replace(' ', '_');
	}

	public final String getTtcn3String() {
		return ttcn3String;
	}

	public final String getElementName() {
		return elementName;
	}

	@Override
	public String toString() {
		return name() + ": " + ttcn3String + " (" + value + ")";
	}

	private final static Hashtable<String, TypeClass> map = new Hashtable<String, TypeClass>();
	private final static Hashtable<Integer, TypeClass> compatibilityMap = new Hashtable<Integer, TypeClass>();

	static {
		// Keys drop spaces instead, so "universal charstring" is found under
		// "universalcharstring"; the tables are filled here because enum constructors may not
		// touch static fields.
		for (final TypeClass hw : TypeClass.values()) {
			map.put(hw.ttcn3String.replace(" ", ""), hw);
			compatibilityMap.put(hw.value, hw);
		}
	}

	/**
	 * Expects the keyword without spaces and returns null for any unknown name, e.g. "record of"
	 * finds nothing but "recordof" finds RecordOf.
	 */
	public static TypeClass decode(String name) {
		return map.get(name);
	}

	public static TypeClass decode(int v) {
		return compatibilityMap.get(v);
	}

	public static List<TypeClass> getBasicTypes() {
		// Built once and cached; every later call returns the same mutable list, so a caller that
		// changes it changes later results.
		if (basicTypes == null) {
			basicTypes = new LinkedList<TypeClass>();
			for (TypeClass tc : TypeClass.values()) {
				if (tc.isBasicType()) {
					basicTypes.add(tc);
				}
			}
		}
		return basicTypes;
	}

	public static boolean isBasicType(String name) {
		// Strips both spaces and underscores first, so "universal_charstring" and "universal
		// charstring" both map to UniversalCharstring and give true; unknown names give false.
		TypeClass type = decode(name.replaceAll(" |_", ""));
		if (type == null) {
			return false;
		}
		return type.isBasicType();
	}

	public int encode() {
		return value;
	}

	public boolean isBasicType() {
		switch (this) {
		case BitString:
		case Boolean:
		case CharString:
		case Float:
		case HexString:
		case Integer:
		case Objid:
		case OctetString:
		case UniversalCharstring:
		case VerdictType:
			return true;
		default:
			return false;
		}
	}

	public boolean isConstructed() {
		switch (this) {
		case AnyType:
		case Record:
		case RecordOf:
		case Set:
		case SetOf:
		case Union:
		case Array:
		case Signature:
			return true;
		default:
			return false;
		}
	}

	public boolean isList() {
		switch (this) {
		case RecordOf:
		case SetOf:
		case Array:
			return true;
		default:
			return false;
		}
	}

	public boolean isPredefinedDataType() {
		switch (this) {
		case Address:
		case AnyType:
		case BitString:
		case Boolean:
		case CharString:
		case Float:
		case HexString:
		case Integer:
		case Objid:
		case OctetString:
		case UniversalCharstring:
		case VerdictType:
			return true;
		default:
			return false;
		}
	}

	/**
	 * True for any predefined data type or constructed kind, plus Component, Enumerated,
	 * VerdictType and Port; Char, UniversalChar, Timer, Default, Void, Any and Behavior give
	 * false.
	 */
	public boolean isPredefined() {
		if (isPredefinedDataType() || isConstructed()) {
			return true;
		}
		switch (this) {
		case Component:
		case Enumerated:
		case VerdictType:
		case Port:
			return true;
		default:
			return false;
		}
	}

	public static List<TypeClass> getPredefinedDataTypes() {
		if (predefinedDataTypes == null) {
			predefinedDataTypes = new LinkedList<TypeClass>();
			for (TypeClass tc : TypeClass.values()) {
				if (tc.isPredefinedDataType()) {
					predefinedDataTypes.add(tc);
				}
			}
		}
		return predefinedDataTypes;
	}

	public static List<TypeClass> getPredefinedTypes() {
		if (predefinedTypes == null) {
			predefinedTypes = new LinkedList<TypeClass>();
			for (TypeClass tc : TypeClass.values()) {
				if (tc.isPredefined()) {
					predefinedTypes.add(tc);
				}
			}
		}
		return predefinedTypes;
	}
}
