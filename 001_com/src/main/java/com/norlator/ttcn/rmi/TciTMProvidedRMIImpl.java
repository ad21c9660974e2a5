/*
 * Exports a local TCI test-management provided implementation as an RMI object, so callbacks from
 * the remote test executable reach it in this process. Each standard callback goes unchanged to
 * the wrapped tmImpl, and tciGetModulePar returns tmImpl's result to the caller. The three
 * extended callbacks reach tmImpl only when it also implements TciTMProvidedExtended; otherwise
 * they are silently dropped. The superclass stores the debug callback, and the constructor calls
 * it at once, so the callback must not be null.
 */
package com.norlator.ttcn.rmi;

import com.norlator.ttcn.tci.TciTMProvidedExtended;

import java.rmi.RemoteException;

import org.etsi.ttcn.tci.TciModuleParameterId;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciTMProvided;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tci.VerdictValue;
import org.etsi.ttcn.tri.TriComponentId;

public class TciTMProvidedRMIImpl extends UnicastRemoteObjectWithDebugCallback
  implements TciTMProvidedRMI {

  // This TM RMI implementation wraps an existing tmImpl
  private TciTMProvided tmImpl;

  /**
   * Receives only the test-executable start notice, which goes here instead of to tmImpl.
   */
  private ModuleLoadCallBack moduleLoadCallBack;

  public TciTMProvidedRMIImpl(TciTMProvided tmImpl, DebugCallback debug,
    ModuleLoadCallBack moduleLoadCallBack) throws RemoteException {
    super(debug);
    this.tmImpl = tmImpl;
    this.moduleLoadCallBack = moduleLoadCallBack;
    debug.call("TciTMProvidedRMIImpl started successfully");
  }

  public void teStartedSuccessfully() {
    moduleLoadCallBack.teStartedSuccessfully();
  }

  public void tciTestCaseStarted(TciTestCaseId testCaseId,
    TciParameterList parameterList, Float timer) {
    tmImpl.tciTestCaseStarted(testCaseId, parameterList, timer);
  }

  public void tciTestCaseTerminated(VerdictValue verdict,
    TciParameterList parameterList) {
    tmImpl.tciTestCaseTerminated(verdict, parameterList);
  }

  public void tciControlTerminated() {
    tmImpl.tciControlTerminated();
  }

  public Value tciGetModulePar(TciModuleParameterId parameterId) {
    return tmImpl.tciGetModulePar(parameterId);
  }

  public void tciLog(TriComponentId testComponentId, String message) {
    tmImpl.tciLog(testComponentId, message);
  }

  public void tciError(String message) {
    tmImpl.tciError(message);
  }

@Override
public void tciTestcaseStart(TciTestCaseId testCaseId,
		TciParameterList paramList, Float timer) {
	// The instance check lets a plain TciTMProvided be wrapped; in that case the start notice is
	// ignored rather than treated as an error.
	if (tmImpl instanceof TciTMProvidedExtended) {
		TciTMProvidedExtended tciTMProvidedExtended = (TciTMProvidedExtended)tmImpl;
		tciTMProvidedExtended.tciTestcaseStart(testCaseId, paramList, timer);
	}
	
}

@Override
public void tciControlStart(String module) throws RemoteException {
	if (tmImpl instanceof TciTMProvidedExtended) {
		TciTMProvidedExtended tciTMProvidedExtended = (TciTMProvidedExtended)tmImpl;
		tciTMProvidedExtended.tciControlStart(module);
	}
}

@Override
public void tciControlStarted(String module) throws RemoteException {
	if (tmImpl instanceof TciTMProvidedExtended) {
		TciTMProvidedExtended tciTMProvidedExtended = (TciTMProvidedExtended)tmImpl;
		tciTMProvidedExtended.tciControlStarted(module);
	}
}
}
