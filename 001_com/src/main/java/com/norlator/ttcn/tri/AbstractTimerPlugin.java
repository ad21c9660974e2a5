/*
 * Gives timer plug-ins defaults for everything except the timer operations themselves. External
 * functions are refused with a status, errors are passed on to the platform side of the test
 * executable, set-up succeeds and tear-down does nothing. Each debugger hook only logs a warning.
 * Subclasses supply the actual timer handling and override the debugger hooks when pausing or
 * forcing timers must work.
 */
package com.norlator.ttcn.tri;

import com.norlator.ttcn.tci.PlatformPADebugger;

import org.etsi.ttcn.tri.TriFunctionId;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTimerId;

/**
 * An abstract implementation for a timer plug-in. The debugger operations
 * only log a warning unless a subclass overrides them.
 *
 */
public abstract class AbstractTimerPlugin extends AbstractPlugin implements
        IPAPlugin, PlatformPADebugger {

    /**
     * Returns a status naming the concrete class and leaves returnValue untouched.
     */
    @Override
    public TriStatus triExternalFunction(TriFunctionId functionId,
            TriParameterList parameterList, TriParameter returnValue) {
        return new TriStatusImpl(
            "triExternalFunction: Not supported by " + getClass().getName());
    }

    /**
     * Forwards the message unchanged to the TriPlatformTE obtained through getRB().
     */
    public void triPAErrorReq(String message) {
        getRB().getTriPlatformTE().triPAErrorReq(message);
    }

    @Override
    public boolean setUp() {
        return true;
    }

    @Override
    public void tearDown() {
        // Empty implementation.
    }

    /**
     * The timers array is never read, so null or an empty array is accepted and no timer is
     * paused.
     */
    @Override
    public void suspendTimer(TriTimerId[] timers) {
        logWarn("suspendTimer not implemented by the timer plugin, may lead to an erroneous debugging behaviour!");
    }

    @Override
    public void resumeTimer(TriTimerId[] timers) {
        logWarn("resumeTimer not implemented by the timer plugin, may lead to an erroneous debugging behaviour!");
    }

    @Override
    public void enforceTimeout(TriTimerId[] timers) {
        logWarn("enforceTimeout not implemented by the timer plugin, may lead to an erroneous debugging behaviour!");
    }

    @Override
    public void suspendAllTimers() {
        logWarn("suspendAllTimers not implemented by the timer plugin, may lead to an erroneous debugging behaviour!");
    }

    @Override
    public void resumeAllTimers() {
        logWarn("resumeAllTimers not implemented by the timer plugin, may lead to an erroneous debugging behaviour!");
    }

    @Override
    public void enforceAllTimeouts() {
        logWarn("enforceAllTimeouts not implemented by the timer plugin, may lead to an erroneous debugging behaviour!");
    }

    @Override
    public void initializeDebugging() {
        logWarn("initializeDebugging not implemented by the timer plugin, may lead to an erroneous debugging behaviour!");
    }

}
