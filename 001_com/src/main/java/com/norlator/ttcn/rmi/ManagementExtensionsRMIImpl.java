/*
 * Exported RMI object for ManagementExtensionsRMI, built around a local ManagementExtensions
 * instance and a DebugCallback.
 */
package com.norlator.ttcn.rmi;

import com.norlator.ttcn.tci.ManagementExtensions;
import com.norlator.ttcn.tci.ModuleParameterServer;
import com.norlator.ttcn.tci.TestCaseParameterServer;

import java.rmi.RemoteException;

public class ManagementExtensionsRMIImpl extends UnicastRemoteObjectWithDebugCallback implements ManagementExtensionsRMI {
    private ManagementExtensions meImpl;

    public ManagementExtensionsRMIImpl(ManagementExtensions meImpl, DebugCallback debug) throws RemoteException {
        super(debug);
        this.meImpl = meImpl;
        // debug must be non-null, since it is dereferenced directly here after the superclass
        // constructor has already received it.
        debug.call("ManagementExtensionsRMIImpl started successfully");
    }

    @Override
    public void addModuleParameterServer(ModuleParameterServer mps) {
    }

    @Override
    public void disposeModuleParameterServer(ModuleParameterServer mps) {
    }

    @Override
    public void addTestCaseParameterServer(TestCaseParameterServer tps) {
    }

    @Override
    public void disposeTestCaseParameterServer(TestCaseParameterServer tps) {
    }
}
