package com.norlator.ttcn.tri;

import org.etsi.ttcn.tci.Value;

/**
 * Gives read and replace access to the TCI value carried by a message.
 */
public interface TciValueContainer
{
  /**
   * @return Returns the value.
   */
  Value getValue();

  /**
   * set Value.
   * @param value
   */
  void setValue(Value value);
}
