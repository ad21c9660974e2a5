/*
 * Declares a single no-argument notification, teStartedSuccessfully, returning nothing.
 */
package com.norlator.ttcn.rmi;

public interface ModuleLoadCallBack {
    void teStartedSuccessfully();
}
