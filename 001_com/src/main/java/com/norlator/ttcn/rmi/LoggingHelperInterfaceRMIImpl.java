/*
 * Exported RMI object that receives remote logging calls and hands them to local helpers: text
 * logs go to the ascii helper, byte logs and the testcase index to the binary helper. The log-file
 * calls startLog, closeLog, updateLog and tcLogStart go to the binary helper viewed as
 * LoggingHelperInterface3, which the constructor sets only when the binary helper implements that
 * interface.
 */
package com.norlator.ttcn.rmi;

import com.norlator.ttcn.logging.LoggingHelperInterface;
import com.norlator.ttcn.logging.LoggingHelperInterface2;
import com.norlator.ttcn.logging.LoggingHelperInterface3;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Map;

public class LoggingHelperInterfaceRMIImpl extends UnicastRemoteObjectWithDebugCallback implements
        LoggingHelperInterfaceRMI {
    private LoggingHelperInterface2 loggingHelperImplBinary;
    private LoggingHelperInterface loggingHelperImplAscii;
    /**
     * Stays null when the binary helper does not implement LoggingHelperInterface3; the four
     * log-file methods then fail with NullPointerException.
     */
    private LoggingHelperInterface3 localLoggingConnection;

    public LoggingHelperInterfaceRMIImpl(LoggingHelperInterface2 loggingHelperImplBinary,
            LoggingHelperInterface loggingHelperImplAscii, DebugCallback debug) throws RemoteException {
        super(debug);
        this.loggingHelperImplBinary = loggingHelperImplBinary;
        this.loggingHelperImplAscii = loggingHelperImplAscii;
        if (loggingHelperImplBinary instanceof LoggingHelperInterface3) {
            this.localLoggingConnection = (LoggingHelperInterface3) loggingHelperImplBinary;
        }
        printDebugMessage("LoggingHelperInterfaceRMIImpl started successfully");
    }

    @Override
    public int getTestCaseIndex() {
        // The index comes from the binary helper, even for callers that only log text.
        return loggingHelperImplBinary.getTestCaseIndex();
    }

    @Override
    public void log(String log) {
        loggingHelperImplAscii.log(log);
    }

    @Override
    public void log(byte[] log) throws RemoteException {
        loggingHelperImplBinary.log(log);
    }

    /**
     * Indicate the creation of a new component log
     */
    @Override
    public File startLog(String componentId) throws java.io.IOException, RemoteException {
        // The returned File is serialized back to the remote caller as a path, not as an open
        // stream.
        return localLoggingConnection.startLog(componentId);
    }

    /**
     * Indicate the cessation of a log
     */
    @Override
    public void closeLog(String componentId) throws RemoteException, IOException {
        localLoggingConnection.closeLog(componentId);
    }

    @Override
    public void updateLog(Map<String, Integer> numberOfEvents) throws RemoteException {
        localLoggingConnection.updateLog(numberOfEvents);
    }

    /**
     * Forwards the start of a testcase log to the local logging connection.
     */
    @Override
    public void tcLogStart() throws RemoteException {
        localLoggingConnection.tcLogStart();
    }
}
