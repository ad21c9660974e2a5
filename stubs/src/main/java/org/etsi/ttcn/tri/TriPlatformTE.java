// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

import com.norlator.ttcn.tri.ITriPlatformTE;

public interface TriPlatformTE extends ITriPlatformTE {
	void triTimeout(TriTimerId timerId);
	void triPAErrorReq(String message);
}
