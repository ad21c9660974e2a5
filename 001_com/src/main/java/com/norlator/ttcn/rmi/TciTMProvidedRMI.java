package com.norlator.ttcn.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.etsi.ttcn.tci.TciModuleParameterId;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tci.VerdictValue;
import org.etsi.ttcn.tri.TriComponentId;

/**
 * Remote TCI test management interface used by the TE.
 */
public interface TciTMProvidedRMI extends Remote {

	/**
	 * A test case is to be started.
	 *
	 * @param testCaseInstanceId
	 *            test case id
	 * @param parameterList
	 *            test case parameters
	 * @param timerValue
	 *            timer value
	 * @throws RemoteException
	 */
	public void tciTestcaseStart(TciTestCaseId testCaseInstanceId, TciParameterList parameterList, Float timerValue)
			throws RemoteException;

	/**
	 * A control part is to be started.
	 *
	 * @param partyId
	 *            control part name
	 * @throws RemoteException
	 */
	public void tciControlStart(String partyId) throws RemoteException;

	/**
	 * The specified control part has been started.
	 *
	 * @param partyId
	 *            identifier of the control part
	 * @throws RemoteException
	 */
	public void tciControlStarted(String partyId) throws RemoteException;

	/**
	 * The specified test case has been started.
	 *
	 * @param testCaseInstanceId
	 *            testCaseId
	 *
	 * @param parameterList
	 * @param timerValue
	 * @throws RemoteException
	 */
	public void tciTestCaseStarted(TciTestCaseId testCaseInstanceId, TciParameterList parameterList, Float timerValue)
			throws RemoteException;

	/**
	 * The test case has terminated with the given verdict.
	 *
	 * @param verdict verdict value
	 * @param parameterList list of parameters
	 * @throws RemoteException
	 */
	public void tciTestCaseTerminated(VerdictValue verdict, TciParameterList parameterList) throws RemoteException;

	/**
	 * The control part has terminated.
	 *
	 * @throws RemoteException
	 */
	public void tciControlTerminated() throws RemoteException;

	/**
	 * Retrieves the value of a module parameter.
	 *
	 * @return value of the module parameter
	 * @param mId
	 *            get the value of this module parameter
	 * @throws RemoteException
	 */
	public Value tciGetModulePar(TciModuleParameterId mId) throws RemoteException;

	/**
	 * @param partId
	 *            component that logs
	 * @param mesContent
	 *            the log message
	 * @throws RemoteException
	 */
	public void tciLog(TriComponentId partId, String mesContent) throws RemoteException;

	/**
	 * Reports an error.
	 *
	 * @param message
	 * @throws RemoteException
	 */
	public void tciError(String message) throws RemoteException;

	/**
	 * Signals that the TE has completed startup. It takes no arguments and, like every method
	 * here, may fail with RemoteException when the other side cannot be reached.
	 */
	public void teStartedSuccessfully() throws RemoteException;
}
