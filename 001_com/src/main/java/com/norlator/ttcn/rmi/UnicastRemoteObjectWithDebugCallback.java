/*
 * Base for exported RMI objects that stores a debug callback and forwards each printDebugMessage
 * text to it; a null callback fails only when a message is printed.
 */
package com.norlator.ttcn.rmi;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class UnicastRemoteObjectWithDebugCallback extends UnicastRemoteObject {

  private DebugCallback debug;

  protected UnicastRemoteObjectWithDebugCallback(DebugCallback debug)
    throws RemoteException {

    this.debug = debug;
  }

  public void printDebugMessage(String message) {

    debug.call(message);
  }

}
