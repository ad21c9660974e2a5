/*
 * Remote calls for SUT requests. One exchanges a tagged encoded value within a timeout; the dialog
 * calls return an int chosen from the given messages.
 */
package com.norlator.ttcn.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ISUTRequestDefinitionRMI extends Remote {
	public IEncodedValue sutRequest(String tag, String encoding, IEncodedValue value, int timeout) throws RemoteException;
	public int sutRequestDialog(String question, String title, String[] msg, int defaultOption, int timeout) throws RemoteException;
	public int sutRequestDialog(String question, String title, String[] msg, int defaultOption) throws RemoteException;
}
