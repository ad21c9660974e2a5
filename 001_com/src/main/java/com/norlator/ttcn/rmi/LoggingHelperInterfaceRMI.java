package com.norlator.ttcn.rmi;

import java.io.File;
import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * Remote logging sink; every method can fail with RemoteException, which the local wrappers print
 * and turn into -1 or a dropped log.
 */
public interface LoggingHelperInterfaceRMI extends Remote {
    /**
     * Text log; LogForwarder chooses this or the byte[] overload by the runtime type of each
     * queued entry.
     */
    void log(String log) throws RemoteException;

    void log(byte[] binaryLog) throws RemoteException;

    int getTestCaseIndex() throws RemoteException;

    /**
     * Indicate a start of a new log is to be performed.
     *
     * @param componentId the identifier of the log component
     * @return file pointing to the correct log file
     * @throws RemoteException
     * @throws IOException
     */
    File startLog(String componentId) throws RemoteException, IOException;

    /**
     * Indicate a cessation of usage of a specific log to the TE
     *
     * @param componentId the identifier of the log component
     * @throws RemoteException
     * @throws IOException
     */
    void closeLog(String componentId) throws RemoteException, IOException;

    /**
     * Option to send notifications to a log.
     *
     * @param numberOfEvents A map indicating which log file has been logged to and how many times for the recent action
     */
    void updateLog(Map<String, Integer> numberOfEvents) throws RemoteException;

    /**
     * Notifies the start of a testcase log.
     *
     * @throws RemoteException
     */
    void tcLogStart() throws RemoteException;
}
