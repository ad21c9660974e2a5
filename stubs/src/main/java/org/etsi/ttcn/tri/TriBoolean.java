// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

public interface TriBoolean {
	boolean getBooleanValue();
	void setBooleanValue(boolean value);
}
