/*
 * SAX logging back end whose content handler is a client wrapper around a remote
 * RMIContentHandler. The wrapper is created once in the constructor, and getContentHandler always
 * returns that same instance.
 */
package com.norlator.ttcn.rmi;

import com.norlator.ttcn.logging.AbstractSAXLogging;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.rmi.RemoteException;

import org.xml.sax.ContentHandler;

public class LocalRMISAXLogging extends AbstractSAXLogging {
    private RB rb;
    private RMIContentHandler remoteRMIContentHandler;
    private RMIContentHandlerClientImpl chClient;

    public LocalRMISAXLogging(RB rb, RMIContentHandler remoteRMIContentHandler) {
        super(rb);
        this.rb = rb;
        this.remoteRMIContentHandler = remoteRMIContentHandler;
        chClient = new RMITLIContenthandlerClientImpl(remoteRMIContentHandler);
    }

    @Override
    public ContentHandler getContentHandler() {
        return chClient;
    }

    @Override
    public int getTestCaseIndex() {
        try {
            return remoteRMIContentHandler.getTestCaseIndex();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Returns -1 when asking the remote handler for the testcase index fails with
        // RemoteException.
        return -1;
    }
}
