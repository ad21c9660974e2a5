/*
 * Extension hook that hands out an ISAPlugin instance as the port plugin.
 */
package com.norlator.ttcn.tri.extension;

import com.norlator.ttcn.tri.ISAPlugin;

public interface PortPluginProvider {
  public ISAPlugin getPortPlugin();
}
