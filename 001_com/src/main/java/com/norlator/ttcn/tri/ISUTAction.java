/*
 * Two ways to request a SUT action: as free text or as a TRI action template.
 */
package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.TriActionTemplate;
import org.etsi.ttcn.tri.TriStatus;

public interface ISUTAction {
	public TriStatus triSutActionInformal(String action);

	public TriStatus triSutActionTemplate(TriActionTemplate action);
}
