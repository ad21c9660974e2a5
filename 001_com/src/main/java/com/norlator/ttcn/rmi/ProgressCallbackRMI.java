/*
 * Remote counterpart of ProgressCallback whose single method may throw RemoteException.
 */
package com.norlator.ttcn.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ProgressCallbackRMI extends Remote {
    void reportProgress(String msg) throws RemoteException;
}
