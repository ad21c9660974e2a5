// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tci;

public interface EnumeratedValue extends Value {
	String getEnum();
	void setEnum(String enumValue);
	void setInt(int value);
}
