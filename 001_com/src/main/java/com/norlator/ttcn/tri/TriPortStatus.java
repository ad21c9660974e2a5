/*
 * Integer codes for port state: started is 0, stopped 1, halted 2.
 */
package com.norlator.ttcn.tri;

public interface TriPortStatus {
    public static final int PORT_HALTED = 2;
    public static final int PORT_STARTED = 0;
    public static final int PORT_STOPPED = 1;
}
