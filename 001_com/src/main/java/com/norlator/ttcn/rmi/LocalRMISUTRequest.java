/*
 * Local ISUTRequestDefinition that forwards each dialog or request call unchanged to a remote
 * ISUTRequestDefinitionRMI. RemoteException is printed and swallowed, and the failure shows only
 * in the result: -1 from either sutRequestDialog overload, null from sutRequest.
 */
package com.norlator.ttcn.rmi;

import com.norlator.ttcn.tri.ISUTRequestDefinition;

import java.rmi.RemoteException;

public class LocalRMISUTRequest implements ISUTRequestDefinition {

    private ISUTRequestDefinitionRMI remoteSUTRequest;

    public LocalRMISUTRequest(ISUTRequestDefinitionRMI remoteSUTRequest) {
        this.remoteSUTRequest = remoteSUTRequest;
    }

    @Override
    public int sutRequestDialog(String title, String description, String[] buttonLabels, int defaultButtonIndex) {
        try {
            return remoteSUTRequest.sutRequestDialog(title, description, buttonLabels, defaultButtonIndex);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int sutRequestDialog(String title, String description, String[] buttonLabels, int defaultButtonIndex,
            int timeoutInSeconds) {
        try {
            // The timeout is passed through as given and no waiting is added here, so the call
            // blocks for as long as the remote side takes to answer.
            return remoteSUTRequest.sutRequestDialog(title, description, buttonLabels, defaultButtonIndex,
                    timeoutInSeconds);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public IEncodedValue sutRequest(String signature, String instruction, IEncodedValue parameters,
            int timeoutInSeconds) {
        try {
            return remoteSUTRequest.sutRequest(signature, instruction, parameters, timeoutInSeconds);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Callers must handle a null result, which here means the remote call threw.
        return null;
    }
}
