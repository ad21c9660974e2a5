// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

import java.io.Serializable;

public interface TriComponentId extends Serializable {
	String getComponentId();
	String getComponentName();
	String getComponentTypeName();
	TriPortIdList getPortList();
	boolean equals(TriComponentId component);
}
