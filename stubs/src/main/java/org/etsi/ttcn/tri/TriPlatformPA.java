// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

import com.norlator.ttcn.tri.ITriPlatformPA;

public interface TriPlatformPA extends ITriPlatformPA {
	TriStatus triExternalFunction(TriFunctionId functionId, TriParameterList parameterList, TriParameter returnValue);
}
