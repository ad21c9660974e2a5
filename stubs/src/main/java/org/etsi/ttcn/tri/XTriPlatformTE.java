// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

import com.norlator.ttcn.tri.ITriPlatformTE;

public interface XTriPlatformTE extends ITriPlatformTE {
	void xtriPAErrorReq(String message, Object cause);
}
