/*
 * Sends XML log text and test-case start and end notices through a LogForwarder to the remote
 * logging helper. The forwarder is built and started in the constructor, so log calls can be made
 * at once.
 */
package com.norlator.ttcn.rmi;

import com.norlator.ttcn.logging.AbstractXMLLogging;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.rmi.RemoteException;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.VerdictValue;

public class LocalRMILogging extends AbstractXMLLogging implements
		TestcaseListener {

	private RB RB;
	private LogForwarder<String> logForwarder;
	private LoggingHelperInterfaceRMI remoteLoggingHelper;

	public LocalRMILogging(RB rb, LoggingHelperInterfaceRMI dispatcher) {
		super(rb);
		RB = rb;
		remoteLoggingHelper = dispatcher;
		logForwarder = new LogForwarder<String>(dispatcher);
		logForwarder.start();
	}

	/**
	 * Asks the remote helper; returns -1 when the call fails.
	 */
	public int getTestCaseIndex() {
		int index = -1;

		try {
			index = remoteLoggingHelper.getTestCaseIndex();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return index;
	}

	@Override
	public void log(StringBuffer log) {
		// StringBuffer logs are converted once and take the same path as String logs.
		log(log.toString());
	}

	public void log(String log) {
		logForwarder.log(log);
	}

	@Override
	public void tciTestCaseStarted(TciTestCaseId testCaseId,
			TciParameterList parameterList, Float timer) {
		// Test-case events go through the same forwarder as the logs.
		logForwarder.tciTestCaseStarted(testCaseId, parameterList, timer);
	}

	@Override
	public void tciTestCaseTerminated(VerdictValue verdict,
			TciParameterList tciParameterListImpl) {
		logForwarder.tciTestCaseTerminated(verdict, tciParameterListImpl);
	}
}
