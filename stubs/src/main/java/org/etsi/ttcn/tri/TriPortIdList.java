// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

import java.util.Enumeration;

public interface TriPortIdList {
	int size();
	Enumeration getPortIds();
	TriPortId get(int index);
}
