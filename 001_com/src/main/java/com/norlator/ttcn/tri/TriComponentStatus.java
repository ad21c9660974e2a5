package com.norlator.ttcn.tri;

/**
 * Integer codes for component lifecycle states, from inactive (0) to killed (3).
 */
public interface TriComponentStatus {

  public static final int COMPONENT_INACTIVE = 0;
  public static final int COMPONENT_RUNNING = 1;
  public static final int COMPONENT_STOPPED = 2;
  public static final int COMPONENT_KILLED = 3;

}
