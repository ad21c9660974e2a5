// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tci;

import java.io.Serializable;

public interface TciParameter extends Serializable {
	String getParameterName();
	int getParameterPassingMode();
	Value getParameter();
}
