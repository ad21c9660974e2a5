/*
 * Local SUTActionDefinition that forwards each call unchanged to a remote SUTActionDefinitionRMI.
 * A RemoteException is printed and swallowed rather than rethrown, so callers learn of a failure
 * only through the return value: -1 from the two sutActionInformal variants, and nothing at all
 * from the two kill methods.
 */
package com.norlator.ttcn.rmi;

import com.norlator.ttcn.tri.SUTActionDefinition;

import java.rmi.RemoteException;

public class LocalRMISUTAction implements SUTActionDefinition {
    private SUTActionDefinitionRMI remoteSUTAction;

    public LocalRMISUTAction(SUTActionDefinitionRMI remoteSUTAction) {
        this.remoteSUTAction = remoteSUTAction;
    }

    @Override
    public int sutActionInformal(String description) {
        try {
            return remoteSUTAction.sutActionInformal(description);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // -1 marks a failed remote call; values produced by the remote side pass through
        // unchanged.
        return -1;
    }

    @Override
    public int sutActionInformal(String description, int duration) {
        try {
            return remoteSUTAction.sutActionInformal(description, duration);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void killSUTActionInformal(int sutActionHandle) {
        try {
            remoteSUTAction.killSUTActionInformal(sutActionHandle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void killAllSUTActions() {
        try {
            remoteSUTAction.killAllSUTActions();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
