/*
 * Remote form of ErrorCallback; each call may throw RemoteException.
 */
package com.norlator.ttcn.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ErrorCallbackRMI extends Remote  {

	public void error(String request, Throwable lastException) throws RemoteException;
}
