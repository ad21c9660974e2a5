// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tci;

import org.etsi.ttcn.tri.TriMessage;

public interface TciCDProvided {
	Value decode(TriMessage message, Type decodingHypothesis);
	TriMessage encode(Value value);
}
