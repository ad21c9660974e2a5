/*
 * Exposes a SUTActionDefinition over RMI by passing each remote call's arguments straight to the
 * wrapped implementation and returning its result. The handles returned by sutActionInformal are
 * therefore the same ones that killSUTActionInformal later accepts. The debug callback goes to the
 * superclass and receives one message once construction finishes.
 */
package com.norlator.ttcn.rmi;

import com.norlator.ttcn.tri.SUTActionDefinition;

import java.rmi.RemoteException;

/**
 * Forwards sut actions from TE to STE via TTCN methods in
 * SystemInterface
 */
public class SUTActionDefinitionRMIImpl extends UnicastRemoteObjectWithDebugCallback implements SUTActionDefinitionRMI {

	/**
	 * The local target of every forwarded call, set once in the constructor.
	 */
	private SUTActionDefinition sutActionDefinitionImpl;

	public SUTActionDefinitionRMIImpl(final SUTActionDefinition sutActionDefinitionImpl, DebugCallback debug)
			throws RemoteException {
		super(debug);
		this.sutActionDefinitionImpl = sutActionDefinitionImpl;
		debug.call("sutActionDefinitionImpl started successfully");


	}

	@Override
	public int sutActionInformal(final String description) throws RemoteException {
		return sutActionDefinitionImpl.sutActionInformal(description);
	}

	@Override
	public int sutActionInformal(final String description, final int maxTimeout) throws RemoteException {
		return sutActionDefinitionImpl.sutActionInformal(description, maxTimeout);
	}

	@Override
	public void killSUTActionInformal(final int sutActionHandle) throws RemoteException {
		sutActionDefinitionImpl.killSUTActionInformal(sutActionHandle);

	}

	@Override
	public void killAllSUTActions() throws RemoteException {
		sutActionDefinitionImpl.killAllSUTActions();
	}

}
