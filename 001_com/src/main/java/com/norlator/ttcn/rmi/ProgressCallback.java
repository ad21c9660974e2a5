/*
 * Local callback receiving progress messages as plain strings, without RMI.
 */
package com.norlator.ttcn.rmi;

public interface ProgressCallback {
    void reportProgress(String msg);
}
