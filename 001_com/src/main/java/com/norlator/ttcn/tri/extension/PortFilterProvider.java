/*
 * Extension hook that hands out a PortFilter instance to its caller.
 */
package com.norlator.ttcn.tri.extension;

import com.norlator.ttcn.tri.PortFilter;

public interface PortFilterProvider {
  public PortFilter getPortFilter();
}
