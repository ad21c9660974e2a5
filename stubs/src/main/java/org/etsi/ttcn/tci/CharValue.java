// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tci;

public interface CharValue extends Value {
	char getChar();
	void setChar(char value);
}
