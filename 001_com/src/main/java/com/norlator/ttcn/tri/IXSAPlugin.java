package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.XTriCommunicationSA;

/**
 * Structure of SA plugin.
 * <ul>
 * <li>{@link IXSAPlugin#setUp()}</li>
 * <li>{@link IXSAPlugin#xtriExecuteTestcase(TriTestCaseId, TriPortIdList)} -- opens test suite</li>
 * <ul>
 * <li>{@link IXSAPlugin#setRB(RB)} -- opens test case by selecting runtime object</li>
 * <li>{@link IXSAPlugin#xtriMap(TriPortId, TriPortId)}</li>
 * <li>{@link IXSAPlugin#xtriMap(TriPortId, TriPortId, TriParameterList)} (optional)</li>
 * <li>{@link IXSAPlugin#xtriSAReset()} (optional)</li>
 * <li>[test body controlled by runtime]</li>
 * <li>{@link IXSAPlugin#xtriUnmap(TriPortId, TriPortId)}</li>
 * <li>{@link IXSAPlugin#xtriEndTestCase()} -- closes test case</li>
 * <ul>
 * <li>[unset runtime object with ({@link IXSAPlugin#setRB(RB)})]</li>
 * </ul>
 * <li>[...]</li>
 * </ul>
 * <li>{@link IXSAPlugin#tearDown()}</li>
 * </ul>
 * 
 * Please replace {@link RB} in order to use your own Runtime Blackboard implementation.
 * 
 */
public interface IXSAPlugin extends XTriCommunicationSA, IBaseSAPlugin {
}
