// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tci;

public interface OctetstringValue extends Value {
	String getString();
	void setString(String value);
	int getOctet(int position);
	void setOctet(int position, int value);
	int getLength();
	void setLength(int length);
}
