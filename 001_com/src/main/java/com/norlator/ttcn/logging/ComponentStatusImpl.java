package com.norlator.ttcn.logging;

import org.etsi.ttcn.tci.ComponentStatus;

/**
 * <code>ComponentStatus</code> holds the information about the
 * finished status of encodings and decodings for component sending.
 *
 */
public final class ComponentStatusImpl
  implements ComponentStatus
{
  /**
   * Stays 0 until setComponentStatus is called; any int is stored as given.
   */
  private int componentStatus;

  public ComponentStatusImpl()
  {
  }

  public void setComponentStatus(int s)
  {
    componentStatus = s;
  }

  public int getComponentStatus()
  {
    return componentStatus;
  }
}
