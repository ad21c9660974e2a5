// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

import java.util.Enumeration;

public interface TriComponentIdList {
	int size();
	boolean isEmpty();
	Enumeration getComponents();
	TriComponentId get(int index);
	void clear();
	void add(TriComponentId component);
}
