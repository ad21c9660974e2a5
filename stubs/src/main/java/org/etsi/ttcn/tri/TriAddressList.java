// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

import java.util.Enumeration;

public interface TriAddressList {
	int size();
	boolean isEmpty();
	Enumeration getAddresses();
	TriAddress get(int index);
	void clear();
	void add(TriAddress address);
}
