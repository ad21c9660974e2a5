package com.norlator.ttcn.logging;

public interface LoggingHelperInterface extends LoggingHelperBaseInterface {

    /**
     * @param logString
     *            A string which has to be logged.
     */
    public abstract void log(String logString);

}
