package com.norlator.ttcn.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Interface to perform sut actions from TE to STE via TTCN methods in
 * SystemInterface
 */
public interface SUTActionDefinitionRMI extends Remote {
	public int sutActionInformal(String description) throws RemoteException;

	public int sutActionInformal(String description, int maxTimeout) throws RemoteException;

	/**
	 * sutActionHandle is expected to be a value returned by sutActionInformal.
	 */
	public void killSUTActionInformal(int sutActionHandle) throws RemoteException;

	public void killAllSUTActions() throws RemoteException;
}
