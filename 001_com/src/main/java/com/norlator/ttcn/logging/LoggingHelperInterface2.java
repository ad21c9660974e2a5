package com.norlator.ttcn.logging;

public interface LoggingHelperInterface2 extends LoggingHelperBaseInterface {

    /**
     * @param logBytes
     *            Some bytes (encoded PDU) which have to be logged.
     */
    public abstract void log(byte[] logBytes);

}
