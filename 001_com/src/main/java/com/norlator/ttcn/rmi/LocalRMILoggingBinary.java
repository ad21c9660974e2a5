/*
 * Binary log encoder that passes each encoded byte array to a background LogForwarder thread,
 * which sends it to a remote logging helper over RMI. Testcase start and end events go to the same
 * forwarder, which uses them to pace its sending. The testcase index is asked of the remote helper
 * directly.
 */
package com.norlator.ttcn.rmi;

import com.norlator.ttcn.logging.BinaryLoggingEncoder;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.rmi.RemoteException;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.VerdictValue;

public class LocalRMILoggingBinary extends BinaryLoggingEncoder implements TestcaseListener {
    private RB rb;
    private LogForwarder<byte[]> logForwarder;
    private LoggingHelperInterfaceRMI remoteLoggingHelper;

    public LocalRMILoggingBinary(RB rb, LoggingHelperInterfaceRMI remoteLoggingHelper) {
        this.rb = rb;
        this.remoteLoggingHelper = remoteLoggingHelper;
        // The forwarder thread is started here, so log calls are accepted as soon as construction
        // finishes.
        this.logForwarder = new LogForwarder<byte[]>(remoteLoggingHelper);
        this.logForwarder.start();
    }

    @Override
    public int getTestCaseIndex() {
        try {
            return remoteLoggingHelper.getTestCaseIndex();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Returned only after a RemoteException from the remote helper has been printed.
        return -1;
    }

    @Override
    public void log(byte[] binaryLog) {
        logForwarder.log(binaryLog);
    }

    @Override
    public void tciTestCaseStarted(TciTestCaseId testCaseId, TciParameterList parameterList, Float timer) {
        logForwarder.tciTestCaseStarted(testCaseId, parameterList, timer);
    }

    @Override
    public void tciTestCaseTerminated(VerdictValue verdict, TciParameterList parameterList) {
        logForwarder.tciTestCaseTerminated(verdict, parameterList);
    }
}
