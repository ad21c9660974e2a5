package com.norlator.ttcn.logging;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public interface LoggingHelperInterface3 extends LoggingHelperInterface2 {

    /**
     * @param logType
     *            The header of log string
     */
    public abstract File startLog(String logType) throws IOException;

    /**
     * @param logType
     *            The header of log string
     */
    public abstract void closeLog(String logType) throws IOException;

    public abstract void updateLog(Map<String, Integer> ext2InfoMap);

    public abstract void tcLogStart();
}
