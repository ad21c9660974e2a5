/*
 * Extension hook that hands out an IXSAPlugin instance as the X port plugin.
 */
package com.norlator.ttcn.tri.extension;

import com.norlator.ttcn.tri.IXSAPlugin;

public interface XPortPluginProvider {
  public IXSAPlugin getXPortPlugin();
}
