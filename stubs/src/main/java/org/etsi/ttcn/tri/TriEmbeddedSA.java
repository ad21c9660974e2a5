// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

public interface TriEmbeddedSA {
	TriStatus triGetStreamValue(TriComponentId componentId, TriPortId tsiPortId, TriMessage streamValue);
	TriStatus triSetStreamValue(TriComponentId componentId, TriPortId tsiPortId, TriMessage streamValue);
}
