// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tci;

public interface TciObjIdElement {
	String getElementAsAscii();
	void setElementAsAscii(String element);
	int getElementAsNumber();
	void setElementAsNumber(int element);
}
