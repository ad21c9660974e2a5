/*
 * The SA-side set of calls handed to a port filter through setCommunicationSA: the test case
 * lifecycle from reset and execute through map, unmap and end, plus informal and template SUT
 * actions, each returning a TriStatus.
 */
package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.TriActionTemplate;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTestCaseId;

public interface ITriCommunicationSA {
	public TriStatus triSAReset();

	public TriStatus triExecuteTestcase(TriTestCaseId testCaseId, TriPortIdList systemPortList);

	public TriStatus triMap(TriPortId compPortId, TriPortId systemPortId);

	public TriStatus triUnmap(TriPortId compPortId, TriPortId systemPortId);

	public TriStatus triEndTestCase();

	public TriStatus triSutActionInformal(String action);

	public TriStatus triSutActionTemplate(TriActionTemplate action);
}
