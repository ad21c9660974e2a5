// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

import java.util.Enumeration;

public interface TriParameterList {
	int size();
	boolean isEmpty();
	Enumeration getParameters();
	TriParameter get(int index);
	void clear();
	void add(TriParameter parameter);
}
