/*
 * Exports itself as an RMI object when constructed, and passes each remote error call straight to
 * the wrapped local ErrorCallback.
 */
package com.norlator.ttcn.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class ErrorCallbackRMIImpl extends UnicastRemoteObject implements ErrorCallbackRMI {

	private ErrorCallback errorCallback;
	
	public ErrorCallbackRMIImpl(ErrorCallback errorCallback, DebugCallback debug) throws RemoteException {
		super();
		this.errorCallback = errorCallback;
		// debug must not be null; the message is sent only after the export has succeeded.
		debug.call("ErrorCallbackRMIImpl started successfully"); 
	}

	@Override
	public void error(String error, Throwable wrappedException) throws RemoteException {
		errorCallback.error(error, wrappedException);
	}

}
