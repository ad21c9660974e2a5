// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tci;

import java.io.Serializable;
import java.util.Enumeration;

public interface TciParameterList extends Serializable {
	int size();
	boolean isEmpty();
	Enumeration getParameters();
	TciParameter get(int index);
	void add(TciParameter parameter);
}
