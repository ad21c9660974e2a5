// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri.rt;

import org.etsi.ttcn.tri.TriComponentId;

public interface TriPlatformTERT {
	void triEndWait(TriComponentId componentId);
}
