// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

public interface TriPortId {
	String getPortName();
	String getPortTypeName();
	TriComponentId getComponent();
	boolean isArray();
	int getPortIndex();
}
