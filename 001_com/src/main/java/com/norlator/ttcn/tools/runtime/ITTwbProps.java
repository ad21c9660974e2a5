/*
 * Supplies the tool version string through a single getter.
 */
package com.norlator.ttcn.tools.runtime;

public interface ITTwbProps {
  public String getTTwbVersion();
}
