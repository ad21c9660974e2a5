package com.norlator.ttcn.tri;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTestCaseId;

/**
 * Structure of SA plugin.
 * <ul>
 * <li>{@link IBaseSAPlugin#setUp()}</li>
 * <li>{@link IBaseSAPlugin#triExecuteTestcase(TriTestCaseId, TriPortIdList)} -- opens test suite</li>
 * <ul>
 * <li>{@link IBaseSAPlugin#setRB(RB)} -- opens test case by selecting runtime object</li>
 * <li>{@link IBaseSAPlugin#triMap(TriPortId, TriPortId)}</li>
 * <li>{@link IBaseSAPlugin#triSAReset()} (optional)</li>
 * <li>[test body controlled by runtime]</li>
 * <li>{@link IBaseSAPlugin#triUnmap(TriPortId, TriPortId)}</li>
 * <li>{@link IBaseSAPlugin#triEndTestCase()} -- closes test case</li>
 * <ul>
 * <li>[reset runtime object and set next runtime object ({@link IBaseSAPlugin#setRB(RB)})]</li>
 * </ul>
 * <li>[...]</li>
 * </ul>
 * <li>{@link IBaseSAPlugin#tearDown()}</li>
 * </ul>
 * 
 * Please replace {@link RB} in order to use your own Runtime Blackboard implementation.
 * 
 */
public interface IBaseSAPlugin {

	/**
	 * Called once before the first test case, ahead of triExecuteTestcase in the order listed
	 * above. It returns a TriStatus, whereas the PA and CD plugins return a boolean.
	 */
	public TriStatus setUp();

	/**
	 * Called once after the last test case has been closed by triEndTestCase. It ends the sequence
	 * opened by setUp.
	 */
	public TriStatus tearDown();

	/**
	 * Sets the implementation of the new runtime backbone object.
	 * 
	 * @param rb
	 */
	public void setRB(RB rb);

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

}
