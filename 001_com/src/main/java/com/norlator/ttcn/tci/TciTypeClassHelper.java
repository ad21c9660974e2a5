/*
 * Maps TTCN-3 type names to integer type classes and back, using two static maps filled once from
 * the pair table when the class loads. An unknown name gives -100, and an unknown class gives
 * "unknown".
 */
package com.norlator.ttcn.tci;

import java.util.HashMap;
import java.util.Map;

public class TciTypeClassHelper implements ExtendedTciTypeClass {

	private static Map<String, Integer> typeName2typeClassHashMap = new HashMap<>();
	private static Map<Integer, String> typeClass2typeNameHashMap = new HashMap<>();

	// pairs of type class and type name
	private static Object[][] typeClassAndTypeNames = {
			{0, "address"},
			{1, "anytype"},
			{2, "bitstring"},
			{3, "boolean"}, {4, "char"},
			{5, "charstring"},
			{6, "component"},
			{7, "enumerated"},
			{8, "float"},
			{9, "hexstring"},
			{10, "integer"}, {11, "objid"},
			{12, "octetstring"},
			{13, "record"},
			{14, "record_of"},
			{16, "set"}, {17, "set_of"},
			{18, "union"},
			{19, "universal_char"},
			{20, "universal_charstring"},
			{21, "verdict"},
			{21, "verdicttype"},
			{-1, "any"},
			{22, "timer"}, {23, "port"},
			{15, "array"},
			{24, "default"},
			{26, "void"},
			{27, "signature"}};

	static {
		for (int i = 0; i < typeClassAndTypeNames.length; i++) {
			Integer typeClass = (Integer) typeClassAndTypeNames[i][0];
			String typeName = (String) typeClassAndTypeNames[i][1];
			// Class 21 appears under both "verdict" and "verdicttype". Skipping the alias keeps
			// the reverse map at "verdict", so getTypeNameByClass(21) returns "verdict", while
			// both names still map forward to 21.
			if (!typeName.equals("verdicttype")) {
				typeClass2typeNameHashMap.put(typeClass, typeName);
			}
			typeName2typeClassHashMap.put(typeName, typeClass);
		}
	}

	public static int getTypeClassByName(String typeName) {
		Integer typeClass = (Integer) typeName2typeClassHashMap.get(typeName);
		if (typeClass == null) {
			// This is the sentinel for names missing from the table; -1 cannot serve because "any"
			// already uses it.
			return -100;
		}
		return typeClass.intValue();
	}

	public static String getTypeNameByClass(int typeClass) {
		String typeClassName = (String) (typeClass2typeNameHashMap
				.get(new Integer(typeClass)));
		if (typeClassName == null) {
			return "unknown";
		}
		return typeClassName;
	}

}
