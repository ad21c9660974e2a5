/*
 * Callbacks for a TRI component starting, stopping with a completion flag, and entering or leaving
 * an idle state.
 */
package com.norlator.ttcn.extension;

import org.etsi.ttcn.tri.TriComponentId;

public interface ComponentStateListener {

    void triComponentStarted(TriComponentId component);

    void triComponentStopped(TriComponentId component, boolean completed);

    void triComponentEnterIdle(TriComponentId component);

    void triComponentLeaveIdle(TriComponentId component);
}
