/*
 * Exposes an ISUTRequestDefinition over RMI by passing each dialog or request call unchanged to
 * the wrapped implementation and returning its answer. The dialog overloads return an int chosen
 * by the implementation, and sutRequest exchanges IEncodedValue objects in both directions. The
 * debug callback goes to the superclass and receives one message once the object is constructed.
 */
package com.norlator.ttcn.rmi;

import com.norlator.ttcn.tri.ISUTRequestDefinition;

import java.rmi.RemoteException;

/**
 * Interface to perform request actions from TE to STE.
 */
public class SUTRequestDefinitionRMIImpl extends UnicastRemoteObjectWithDebugCallback implements ISUTRequestDefinitionRMI {

	private ISUTRequestDefinition sutRequestDefinitionImpl;

	public SUTRequestDefinitionRMIImpl(final ISUTRequestDefinition sutRequestDefinitionImpl, DebugCallback debug)
			throws RemoteException {
		super(debug);
		this.sutRequestDefinitionImpl = sutRequestDefinitionImpl;
		debug.call("sutActionDefinitionImpl started successfully");
	}

	@Override
	public int sutRequestDialog(String title, String description, String[] buttonLabels, int defaultButtonIndex)
			throws RemoteException {
		return sutRequestDefinitionImpl.sutRequestDialog(title, description, buttonLabels, defaultButtonIndex);
	}

	@Override
	public int sutRequestDialog(String title, String description, String[] buttonLabels, int defaultButtonIndex,
			int duration) throws RemoteException {
		return sutRequestDefinitionImpl.sutRequestDialog(title, description, buttonLabels, defaultButtonIndex, duration);
	}

	@Override
	public IEncodedValue sutRequest(String signature, String description, IEncodedValue input, int duration)
			throws RemoteException {
		// The duration is passed through unchanged, so any timeout is enforced by the wrapped
		// implementation.
		return sutRequestDefinitionImpl.sutRequest(signature, description, input, duration);
	}

}
