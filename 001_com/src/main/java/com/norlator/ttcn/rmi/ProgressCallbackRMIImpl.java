/*
 * Exported RMI object that relays each remote progress message to a local ProgressCallback; as a
 * UnicastRemoteObject it is exported on construction, which can throw RemoteException.
 */
package com.norlator.ttcn.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class ProgressCallbackRMIImpl extends UnicastRemoteObject implements ProgressCallbackRMI {
    private final ProgressCallback progressCallback;

    public ProgressCallbackRMIImpl(ProgressCallback progressCallBack) throws RemoteException {
        this.progressCallback = progressCallBack;
    }

    @Override
    public void reportProgress(String msg) throws RemoteException {
        progressCallback.reportProgress(msg);
    }
}
