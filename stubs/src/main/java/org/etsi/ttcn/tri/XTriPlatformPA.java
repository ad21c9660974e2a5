// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tri;

import com.norlator.ttcn.tri.ITriPlatformPA;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.Value;

public interface XTriPlatformPA extends ITriPlatformPA {
	TriStatus xtriExternalFunction(TriFunctionId functionId, TciParameterList parameterList, Value returnValue);
}
