/*
 * Extension hook that hands out an IPAPlugin instance as the timer plugin.
 */
package com.norlator.ttcn.tri.extension;

import com.norlator.ttcn.tri.IPAPlugin;

public interface TimerPluginProvider {
  public IPAPlugin getTimerPlugin();
}
