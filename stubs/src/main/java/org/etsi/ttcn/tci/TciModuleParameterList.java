// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tci;

import java.util.Enumeration;

public interface TciModuleParameterList {
	TciModuleParameter get(int index);
	Enumeration getModuleParameters();
	boolean isEmpty();
	int size();
}
