// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

import org.etsi.ttcn.tri.rt.TriPlatformTERT;

public interface TriEmbeddedTE extends TriPlatformTERT {
	void triProcessStep(TriPortIdList portIds);
	void triPAErrorReq(String message);
}
