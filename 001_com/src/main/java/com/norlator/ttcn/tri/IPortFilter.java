/*
 * Contract for a port filter that repeats the SA test case lifecycle: execute, map, optional
 * reset, unmap and end, each answered with a TriStatus. It also receives the runtime blackboard
 * and a plugin identifier through its supertype. An SA communication object and a TE communication
 * object are handed to it through two setters.
 */
package com.norlator.ttcn.tri;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTestCaseId;

public interface IPortFilter extends PluginIdentifierContainer {
	public void setRB(RB rb);
	
	public TriStatus setUp();

	public TriStatus tearDown();

	/**
	 * @see TriCommunicationSA#triSAReset()
	 * @see XTriCommunicationSA#triSAReset()
	 */
	public TriStatus triSAReset();

	/**
	 * @see TriCommunicationSA#triExecuteTestCase(TriTestCaseId, TriPortIdList)
	 * @see XTriCommunicationSA#triExecuteTestCase(TriTestCaseId, TriPortIdList)
	 */
	public TriStatus triExecuteTestcase(TriTestCaseId testCaseId, TriPortIdList systemPortList);

	/**
	 * @see TriCommunicationSA#triMap(TriPortId, TriPortId)
	 * @see XTriCommunicationSA#triMap(TriPortId, TriPortId)
	 */
	public TriStatus triMap(TriPortId compPortId, TriPortId systemPortId);

	/**
	 * @see TriCommunicationSA#triUnmap(TriPortId, TriPortId)
	 * @see XTriCommunicationSA#triUnmap(TriPortId, TriPortId)
	 */
	public TriStatus triUnmap(TriPortId compPortId, TriPortId systemPortId);

	/**
	 * @see TriCommunicationSA#triEndTestCase()
	 * @see XTriCommunicationSA#triEndTestCase()
	 */
	public TriStatus triEndTestCase();

	/**
	 * The SA-side object given here declares triSAReset, triExecuteTestcase, triMap, triUnmap and
	 * triEndTestCase with the same signatures as this filter, plus the two SUT action calls.
	 */
	public void setCommunicationSA(ITriCommunicationSA triCommunicationSA);

	public void setCommunicationTE(ITriCommunicationTE triCommunicationTE);
}
