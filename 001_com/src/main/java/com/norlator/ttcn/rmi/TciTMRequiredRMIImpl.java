/*
 * Exports the runtime's TCI test-management required part over RMI, so a remote client can pick a
 * root module, query it and run tests in this process. Most calls go straight to the TciTMRequired
 * that the constructor takes from RB. tciRootModule loads the named module through RB.ModuleHolder
 * and keeps it in actualRootModule. tciStartTestCase later passes that module to the test adapter
 * and to the registered parameter servers when it looks up test case parameters. Before a
 * successful tciRootModule call, those lookups receive a null module.
 */
package com.norlator.ttcn.rmi;

import com.norlator.ttcn.tci.TciModuleParameterImpl;
import com.norlator.ttcn.tci.TciModuleParameterListImpl;
import com.norlator.ttcn.tci.TestCaseParameterServer;
import com.norlator.ttcn.tri.TriComponentIdImpl;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Iterator;
import java.util.Vector;

import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.TciModuleParameter;
import org.etsi.ttcn.tci.TciModuleParameterList;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciParameterTypeList;
import org.etsi.ttcn.tci.TciTMRequired;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.TciTestCaseIdList;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortIdList;

public class TciTMRequiredRMIImpl extends UnicastRemoteObject implements
  TciTMRequiredRMI {

  // This TM RMI implementation wraps the TM required part of the runtime
  private RB RB;
  // forward to the module implementation represented by RB
  private TciTMRequired tmReqImpl;
  private TciModuleId actualRootModule;

  public TciTMRequiredRMIImpl(RB RB) throws RemoteException {
    this.RB = RB;
    this.tmReqImpl = RB.getTciTMRequired();
  }

  public void tciRootModule(TciModuleId moduleId) throws RemoteException {
    String moduleName = moduleId != null ? moduleId.baseName() : null;

    TciModuleId loadedModule = RB.ModuleHolder.loadModule(moduleName);

    // actualRootModule is assigned only after this check, so a failed load keeps the previous root
    // module and no root module is forwarded.
    if (loadedModule == null) {
      throw new RemoteException(
        "Given module '"
          + moduleName
          + "' cannot be set as root module as it could not be found");
    }
    actualRootModule = loadedModule;
    tmReqImpl.tciRootModule(actualRootModule);
  }

  public TciModuleParameterList tciGetModuleParameters(TciModuleId moduleId)
    throws RemoteException {

    TciModuleParameterList moduleParList = tmReqImpl
      .tciGetModuleParameters(moduleId);
    // The runtime's list must not be null, because size() is called on it without a check. Each
    // entry is copied into a TciModuleParameterImpl with the same name id and default value, and
    // the copies are wrapped by TciModuleParameterListImpl.
    int paramListSize = moduleParList.size();
    Vector simpleParams = new Vector(paramListSize);
    for (int i = 0; i < paramListSize; i++) {

      TciModuleParameter moduleParameter = TciModuleParameterImpl
        .valueOf(moduleParList.get(i).getModuleParameterName(), moduleParList
          .get(i).getDefaultValue());

      if (moduleParameter.getDefaultValue() != null) {
        moduleParameter.getDefaultValue().toString();
      }
      simpleParams.add(i, moduleParameter);
    }

    TciModuleParameterList simpleModuleParList = TciModuleParameterListImpl
      .valueOf(simpleParams);

    for (int i = 0; i < paramListSize; i++) {
    }

    return simpleModuleParList;
  }

  public TciTestCaseIdList tciGetTestCases() throws RemoteException {
    return tmReqImpl.tciGetTestCases();
  }

  public TciParameterTypeList tciGetTestCaseParameters(TciTestCaseId TestCaseId)
    throws RemoteException {

    return tmReqImpl.tciGetTestCaseParameters(TestCaseId);
  }

  public TriPortIdList tciGetTestCaseTSI(TciTestCaseId TestCaseId)
    throws RemoteException {
    return tmReqImpl.tciGetTestCaseTSI(TestCaseId);
  }

  public void tciStartTestCase(String testcaseId,
    TciParameterList parameterList) throws RemoteException {
    // When the test adapter is a parameter server, its answer replaces the list passed by the
    // caller, even if that answer is null or empty.
    if (RB.TestAdapter instanceof TestCaseParameterServer) {
      parameterList = ((TestCaseParameterServer) RB.TestAdapter)
        .getTestCaseParameters(actualRootModule, testcaseId);
    }

    // Requires the registered TM provided part to be a LocalRMITciTMProvided; any other type fails
    // here with ClassCastException.
    LocalRMITciTMProvided localTM = (LocalRMITciTMProvided) RB
      .getTciTMProvided();
    Vector<TestCaseParameterServer> testcaseParameterServers = localTM.getTestcaseParameterServers();

    // fall back to the registered parameter servers until one delivers parameters
    if (parameterList == null || parameterList.isEmpty()) {
      Iterator iterator = testcaseParameterServers.iterator();
      while (iterator.hasNext()) {
        TestCaseParameterServer tps = (TestCaseParameterServer) iterator.next();
        parameterList = tps.getTestCaseParameters(actualRootModule, testcaseId);
        // The first non-empty list wins. For example, if server A returns an empty list and server
        // B returns two parameters, B's list is used and later servers are not asked. If no server
        // delivers, the last server's result is passed on, possibly null.
        if (parameterList != null && !parameterList.isEmpty()) {
          break;
        }
      }
    }

    tmReqImpl.tciStartTestCase(testcaseId, parameterList);
  }

  public void tciStopTestCase() throws RemoteException {
    tmReqImpl.tciStopTestCase();
  }

  public TriComponentId tciStartControl() throws RemoteException {
    // a placeholder component id is returned to the remote caller
    tmReqImpl.tciStartControl();
    // The id returned by the runtime's tciStartControl is discarded; this one carries empty names
    // and a null third argument.
    TriComponentId simpelControlCompID = TriComponentIdImpl
      .valueOf("", "", null);
    return simpelControlCompID;
  }

  public void tciStopControl() throws RemoteException {
    tmReqImpl.tciStopControl();
  }

}
