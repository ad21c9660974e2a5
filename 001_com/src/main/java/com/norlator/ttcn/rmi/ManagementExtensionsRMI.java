/*
 * Remote interface for registering and disposing module and testcase parameter servers; every call
 * may throw RemoteException, and each server argument is passed across the RMI boundary.
 */
package com.norlator.ttcn.rmi;

import com.norlator.ttcn.tci.ModuleParameterServer;
import com.norlator.ttcn.tci.TestCaseParameterServer;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ManagementExtensionsRMI extends Remote {
    void addModuleParameterServer(ModuleParameterServer tps) throws RemoteException;

    void disposeModuleParameterServer(ModuleParameterServer tps) throws RemoteException;

    void addTestCaseParameterServer(TestCaseParameterServer tps) throws RemoteException;

    void disposeTestCaseParameterServer(TestCaseParameterServer tps) throws RemoteException;
}
