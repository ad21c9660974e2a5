/*
 * Abstract TriMessage whose subclasses hold the encoded bytes and define equality against other
 * TriMessages.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import org.etsi.ttcn.tri.TriMessage;

public abstract class RawMessage implements TriMessage {

  public abstract byte[] getEncodedMessage();

  public abstract void setEncodedMessage(byte[] encodedMessage);

  public abstract boolean equals(TriMessage aMessage);
}
