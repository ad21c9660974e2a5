package com.norlator.ttcn.rmi;

import org.w3c.dom.Document;

/**
 * Receives log fragments as DOM documents; RMIContentHandlerImpl sends a whole document in one
 * call with id -1.
 */
public interface LogCallback {

    /**
     * Function that is called after a logevent is created.
     *
     * @param id id of the threadcontext that triggered this call
     * @param event fragment of the testlog in DOM.
     * @param firstEvent true, if this is the first event that is logged in testcase/function.
     * @param lastEvent true, if this is the last event that is logged in testcase/function.
     */
    void call(int id, Document event, boolean firstEvent, boolean lastEvent);

}
