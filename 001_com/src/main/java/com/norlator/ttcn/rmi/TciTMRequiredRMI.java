/*
 * Remote interface through which a management client drives the test executable: it selects a root
 * module, queries its parameters, test cases and system ports, and starts or stops a test case or
 * the control part. Every method throws RemoteException so RMI can report transport failures.
 */
package com.norlator.ttcn.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.TciModuleParameterList;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciParameterTypeList;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.TciTestCaseIdList;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortIdList;

public interface TciTMRequiredRMI extends Remote {

  public void tciRootModule(TciModuleId moduleId) throws RemoteException;

  public TciModuleParameterList tciGetModuleParameters(TciModuleId moduleId)
    throws RemoteException;

  public TciTestCaseIdList tciGetTestCases() throws RemoteException;

  public TciParameterTypeList tciGetTestCaseParameters(TciTestCaseId testCaseId)
    throws RemoteException;

  public TriPortIdList tciGetTestCaseTSI(TciTestCaseId testCaseId)
    throws RemoteException;

  /**
   * The test case is named by a plain string here, unlike the TciTestCaseId taken by the query
   * methods.
   */
  public void tciStartTestCase(String TestCaseId,
    TciParameterList parameterList) throws RemoteException;

  public void tciStopTestCase() throws RemoteException;

  public TriComponentId tciStartControl() throws RemoteException;

  public void tciStopControl() throws RemoteException;

}
