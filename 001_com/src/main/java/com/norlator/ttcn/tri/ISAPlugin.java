package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.TriCommunicationSA;

/**
 * Structure of SA plugin.
 * <ul>
 * <li>{@link ISAPlugin#setUp()}</li>
 * <li>{@link ISAPlugin#triExecuteTestcase(TriTestCaseId, TriPortIdList)} -- opens test suite</li>
 * <ul>
 * <li>{@link ISAPlugin#setRB(RB)} -- opens test case by selecting runtime object</li>
 * <li>{@link ISAPlugin#triMap(TriPortId, TriPortId)}</li>
 * <li>{@link ISAPlugin#triMap(TriPortId, TriPortId, TriParameterList)} (optional)</li>
 * <li>{@link ISAPlugin#triSAReset()} (optional)</li>
 * <li>[test body controlled by runtime]</li>
 * <li>{@link ISAPlugin#triUnmap(TriPortId, TriPortId)}</li>
 * <li>{@link ISAPlugin#triEndTestCase()} -- closes test case</li>
 * <ul>
 * <li>[unset runtime object with ({@link ISAPlugin#setRB(RB)})]</li>
 * </ul>
 * <li>[...]</li>
 * </ul>
 * <li>{@link ISAPlugin#tearDown()}</li>
 * </ul>
 * 
 * Please replace {@link RB} in order to use your own Runtime Blackboard implementation.
 * 
 */
public interface ISAPlugin extends TriCommunicationSA, IBaseSAPlugin {
}
