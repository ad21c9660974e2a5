/*
 * Wraps a TCI value in a runtime LocalMessage and forwards every message operation to it, so the
 * value can travel as a ForeignMessage while still being readable through TciValueContainer. The
 * three-argument getContent adds a type check before handing the content out.
 */
package com.norlator.ttcn.tri;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;
import de.jaltalio.cs.uebb.ttcn.runtime.ForeignMessage;
import de.jaltalio.cs.uebb.ttcn.runtime.LocalMessage;

import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriMessage;

public class TciValueMessage extends ForeignMessage implements TciValueContainer
{
  private LocalMessage localMessage;

  public TciValueMessage(Value value, String encoding)
  {
    // The cast requires the value to be a runtime ValueImpl; any other Value implementation fails
    // with a ClassCastException.
    localMessage = new LocalMessage((ValueImpl) value, encoding);
  }

  public TciValueMessage(Value value)
  {
    localMessage = new LocalMessage((ValueImpl) value);
  }

  public boolean equals(TriMessage message)
  {
    return localMessage.equals(message);
  }

  public ValueImpl getContent()
  {
    return localMessage.getContent();
  }

  public byte[] getEncodedMessage()
  {
    return localMessage.getEncodedMessage();
  }

  public int getNumberOfBits()
  {
    return localMessage.getNumberOfBits();
  }

  public void setEncodedMessage(byte[] message)
  {
    localMessage.setEncodedMessage(message);
  }

  public void setNumberOfBits(int amount)
  {
    localMessage.setNumberOfBits(amount);
  }

  public String toString()
  {
    return localMessage.toString();
  }

  public Value getValue()
  {
    return localMessage.getValue();
  }

  public void setValue(Value value)
  {
    localMessage.setValue(value);
  }

  public Value getContent(RB rb, Type type, String encoding)
  {
    ValueImpl result = getContent();
    
    // Anonymous types are compared by their base type; the content is returned only when its type
    // equals the requested one, and otherwise the result is null.
    if (type instanceof AbstractType && ((AbstractType) type).isAnonymous())
    {
      type = ((AbstractType) type).getBaseType();
    }

    if (result.getType().equals(type))
    {
      return result;
    }
    else
    {
      return null;
    }
  }
}
