/*
 * Background thread that drains an unbounded queue of log entries and sends each one to a remote
 * logging helper, so producers calling log never wait for RMI. After more than
 * maxForwarderEventsSent sends it pauses, unless the current testcase has terminated.
 * tciTestCaseTerminated sets that flag and wakes a running pause, and tciTestCaseStarted clears
 * it. The three limits come from system properties of the same names, and the thread runs until it
 * is interrupted.
 */
package com.norlator.ttcn.rmi;

import java.rmi.RemoteException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.VerdictValue;

class LogForwarder<T> extends Thread implements TestcaseListener {
    private static final int DEFAULT_MAX_FORWARDER_WAIT = 300;
    private static final int DEFAULT_MAX_FORWARDER_EVENTSSENT = 100;
    private static final int DEFAULT_MIN_FORWARDER_WAIT = 10;

    private LoggingHelperInterfaceRMI remoteLoggingHelper;
    private BlockingQueue<T> loggingQueue = new LinkedBlockingQueue<T>();

    final int maxForwarderEventsSent;
    final int maxForwarderWait;
    final int minForwarderWait;

    /**
     * Read and written only while holding terminatedMonitor, which is also the object the pause
     * waits on.
     */
    private boolean testcaseTerminated;
    private Object terminatedMonitor = new Object();

    public LogForwarder(LoggingHelperInterfaceRMI remoteLoggingHelper) {
        this.maxForwarderEventsSent = getIntPropertyGreaterThanOne("maxForwarderEventsSent",
                DEFAULT_MAX_FORWARDER_EVENTSSENT);
        this.maxForwarderWait = getIntPropertyGreaterThanOne("maxForwarderWait", DEFAULT_MAX_FORWARDER_WAIT);
        this.minForwarderWait = getIntPropertyGreaterThanOne("minForwarderWait", DEFAULT_MIN_FORWARDER_WAIT);
        this.remoteLoggingHelper = remoteLoggingHelper;
    }

    private int getIntPropertyGreaterThanOne(String key, int defaultValue) {
        try {
            // A missing property yields the default; with defaults, maxForwarderWait=0 gives 300,
            // and maxForwarderWait=abc lands in the catch and also gives 300.
            int prop = Integer.parseInt(System.getProperty(key, String.valueOf(defaultValue)));
            if (prop >= 1) {
                return prop;
            }
            return defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public void run() {
        int eventsSent = 0;
        // The first pause uses the long wait; each later length is chosen from the pause before
        // it.
        int waitMillis = maxForwarderWait;

        while (!this.isInterrupted()) {
            boolean terminated;
            T topLog;

            synchronized (terminatedMonitor) {
                terminated = testcaseTerminated;
            }

            // After more than maxForwarderEventsSent events, pause unless the testcase has terminated;
            // the next pause is shortened if no new events arrived during this one.
            if (!terminated && waitMillis > 0 && eventsSent > maxForwarderEventsSent) {
                // Worked case with defaults: the 101st send triggers a 300 ms pause; if the queue
                // held 40 entries before and still 40 after, the next pause is 10 ms, otherwise
                // 300 ms again.
                int sizeBeforeSleep = loggingQueue.size();
                try {
                    synchronized (terminatedMonitor) {
                        terminatedMonitor.wait(waitMillis);
                    }
                } catch (InterruptedException e) {
                    return;
                }
                eventsSent = 0;
                waitMillis = sizeBeforeSleep == loggingQueue.size() ? minForwarderWait : maxForwarderWait;
            }

            try {
                // Blocks while the queue is empty; an interrupt here, or during the pause, ends
                // the thread.
                topLog = loggingQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            forwardLog(topLog);
            eventsSent++;
        }

    }

    private void forwardLog(T log) {
        try {
            // Dispatch is by runtime type; an entry of any other type is reported on stderr and
            // dropped, and a RemoteException loses that entry without a retry.
            if (log instanceof byte[]) {
                remoteLoggingHelper.log((byte[]) log);
            } else if (log instanceof String) {
                remoteLoggingHelper.log((String) log);
            } else {
                System.err.println("cannot forward log of type " + log.getClass());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void log(T binaryLog) {
        // Never blocks, because the queue has no capacity bound; a null entry throws
        // NullPointerException.
        loggingQueue.add(binaryLog);
    }

    @Override
    public void tciTestCaseStarted(TciTestCaseId testCaseId, TciParameterList parameterList, Float timer) {
        synchronized (terminatedMonitor) {
            testcaseTerminated = false;
        }
    }

    @Override
    public void tciTestCaseTerminated(VerdictValue verdict, TciParameterList parameterList) {
        synchronized (terminatedMonitor) {
            testcaseTerminated = true;
            terminatedMonitor.notify();
        }
    }

}
