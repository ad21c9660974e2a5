/*
 * Extension hook that hands out an XPortFilter, the two-way forwarding filter.
 */
package com.norlator.ttcn.tri.extension;

import com.norlator.ttcn.tri.XPortFilter;

public interface XPortFilterProvider {
  public XPortFilter getXPortFilter();
}
