package com.norlator.ttcn.logging;

import com.norlator.ttcn.common.Teardownable;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.etsi.ttcn.tci.ComponentStatus;
import org.etsi.ttcn.tci.QualifiedName;
import org.etsi.ttcn.tci.TciBehaviourId;
import org.etsi.ttcn.tci.TciNonValueTemplate;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciStatus;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.TciValueDifferenceList;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.TciValueTemplate;
import org.etsi.ttcn.tci.TimerStatus;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tci.VerdictValue;
import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriAddressList;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriComponentIdList;
import org.etsi.ttcn.tri.TriException;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTimerDuration;
import org.etsi.ttcn.tri.TriTimerId;

/**
 * Dispatches all TLI logging events to the registered loggers, converting the time stamps on the way.
 */
public class LoggingManager implements Teardownable, org.etsi.ttcn.tci.TciTLProvided, TciTLProvidedV441TT, TciTLProvidedDeprecated {
	
	public static final boolean LOGGING = true;

	/** TLI loggers. */
	protected Vector tliLoggers = null;
	
	/**
	 * Shared runtime object read on every event: its loggingEnabled switch and the per-event flags
	 * in its logConfig decide whether an event is forwarded at all. They are read at call time
	 * rather than cached, so changing them affects the next event without touching this manager.
	 */
	public RB RB_2;

	/**
	 * If set to true, only the last added tliLogger keeps recording, and all
	 * previously added ones are removed; further loggers are ignored.
	 */
	private boolean setDefaultLogger = false;
	
	/**
	 * Alias of the running test case. It is set whenever tliRT or tliInfo decode a message that
	 * carries a test case alias, and reset to null at the start of tliTcTerminated. It stays null
	 * until the first such message arrives.
	 */
	private String currentTestCaseAlias;

	/**
	 * Keeps the RB instance for the switches and starts with an empty logger list. Events that
	 * arrive before any logger is registered pass the checks, get their time stamp converted and
	 * then reach no one.
	 */
	public LoggingManager(RB rb) {
		this.RB_2 = rb;
		tliLoggers = new Vector();
	}

	/**
	 * Empties the list but leaves setDefaultLogger unchanged. Once a default logger has been set,
	 * clearing does not reopen addLogger: later addLogger calls are still dropped, and the manager
	 * stays silent until entries arrive through addLoggers.
	 */
	public void clearLoggerList(){
		tliLoggers.clear();
	}

	/**
	 * Appends every entry of another manager's list, in that list's order, as the same logger
	 * objects. It bypasses the default-logger check and does not remove duplicates, so a logger
	 * present in both lists ends up twice and receives each event twice.
	 */
	public void addLoggers(LoggingManager lm) {
		// Guards against appending a manager's list to itself, which would duplicate every entry
		// and make each logger hear every event twice.
		if (lm != this) {
			tliLoggers.addAll(lm.tliLoggers);
		}
	}

	/**
	 * Registers as an ordinary, non-default logger, so it is subject to the same default-logger
	 * freeze as the two-argument form and is silently ignored once a default exists.
	 */
	public void addLogger(TciTLProvided tl) {
		addLogger(tl, false);
	}

	/**
	 * Removes only the first entry equal to tl. A logger that was added twice, for example once
	 * directly and once through addLoggers, keeps its second entry and goes on receiving events.
	 * Removing the default logger does not clear setDefaultLogger, so the list then stays empty
	 * for addLogger.
	 */
	public void removeLogger(final TciTLProvided tl) {
		tliLoggers.remove(tl);
	}

	/**
	 * Example: with [A, B] registered, addLogger(C, true) leaves [C] and sets the flag. A
	 * following addLogger(D) or addLogger(E, true) returns at once and leaves [C]. Without a
	 * default, addLogger(D) on [A, B] simply gives [A, B, D].
	 */
	public void addLogger(TciTLProvided tl, boolean asDefaultLogger) {
		// Tested before anything else, so once a default exists even a second default request is
		// ignored rather than replacing the first one.
		if (setDefaultLogger) {
			return;
		}

		// The existing entries are dropped before the new logger is appended, so the default ends
		// up as the only entry in the list.
		if (asDefaultLogger) {
			tliLoggers.removeAllElements();
			setDefaultLogger = true;
		}

		// No duplicate check: registering the same logger twice makes it receive every event
		// twice, and removeLogger must then be called twice to detach it.
		tliLoggers.add(tl);
	}

	/**
	 * Port clear event, gated by tliPClearEnabled and delivered to TciTLProvided loggers with the
	 * component and port identifiers as received. Its body is the plain form of the dispatch that
	 * most methods below repeat.
	 */
	@Override
	public void tliPClear(String am, long ts, String src, int line, TriComponentId compId, TriPortId portId) {
		// The global switch is tested first. With logging disabled no per-event flag matters, and
		// nothing runs, not even the time stamp conversion.
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPClearEnabled)
			return;
		// Converted once before the loop, so every logger receives the same converted value. The
		// raw parameter is overwritten here and is no longer available further down.
		ts = RB.convertTimeStamp(ts);
		// Loggers are called one after another on the calling thread. An exception thrown by one
		// leaves this method, so the loggers after it miss the event; only tliTcTerminated guards
		// against that.
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			// Entries that do not implement the target type are skipped without notice. This is
			// what lets loggers of different interface generations share one list.
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPClear(am, ts, src, line, compId, portId);
			}
		}
	}

	/**
	 * Verdict event without a reason, delivered to TciTLProvided loggers. It shares
	 * tliSetVerdictEnabled with the overload that carries a reason string, so turning that flag
	 * off silences both forms at once.
	 */
	@Override
	public void tliSetVerdict(String am, long ts, String src, int line, TriComponentId c, VerdictValue v) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliSetVerdictEnabled)
			return;
		ts = RB.convertTimeStamp(ts);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliSetVerdict(am, ts, src, line, c, v);
			}
		}
	}

	/**
	 * Verdict with a reason, delivered only to TciTLProvidedV321TT loggers. A logger implementing
	 * only TciTLProvided never sees the reason. A logger implementing both receives whichever
	 * overload the caller invoked, never both for one call.
	 */
	@Override
	public void tliSetVerdict(String am, long ts, String src, int line, TriComponentId c, VerdictValue v, String reason) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliSetVerdictEnabled)
			return;
		ts = RB.convertTimeStamp(ts);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliSetVerdict(am, ts, src, line, c, v, reason);
			}
		}
	}

	/**
	 * Forwards an action statement with its parameter string unchanged, gated by tliActionEnabled,
	 * to TciTLProvided loggers.
	 */
	@Override
	public void tliAction(String am, long ts, String src, int line, TriComponentId c, String param) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliActionEnabled)
			return;
		ts = RB.convertTimeStamp(ts);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliAction(am, ts, src, line, c, param);
			}
		}
	}

	/**
	 * Successful match where the template arrives as a Value, sent to TciTLProvided loggers. Both
	 * tliMatch overloads depend on tliMatchMatchedEnabled, which is independent of the mismatch
	 * flag, so matches and mismatches can be logged separately.
	 */
	@Override
	public void tliMatch(String am, long ts, String src, int line, TriComponentId c, Value expr, Value tmpl) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMatchMatchedEnabled)
			return;
		ts = RB.convertTimeStamp(ts);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliMatch(am, ts, src, line, c, expr, tmpl);
			}
		}
	}

	/**
	 * Same match event with the template as a TciValueTemplate. This form reaches only org.etsi
	 * TciTLProvided loggers; the fully qualified name in the test is what separates them from the
	 * plain TciTLProvided used by the Value overload.
	 */
	@Override
	public void tliMatch(String am, long ts, String src, int line, TriComponentId c, Value expr, TciValueTemplate matchcls) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMatchMatchedEnabled)
			return;
		ts = RB.convertTimeStamp(ts);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliMatch(am, ts, src, line, c, expr, matchcls);
			}
		}
	}

	/**
	 * Mismatch with its difference list where the template is a Value, routed to TciTLProvided
	 * loggers and gated by tliMatchMismatchedEnabled.
	 */
	@Override
	public void tliMatchMismatch(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			Value testValue, Value matchcls, TciValueDifferenceList diffList) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMatchMismatchedEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliMatchMismatch(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, testValue,
						matchcls, diffList);
			}
		}
	}

	/**
	 * TciValueTemplate form of the mismatch for org.etsi TciTLProvided loggers. The difference
	 * list is handed on untouched, so loggers see exactly what the caller built.
	 */
	@Override
	public void tliMatchMismatch(String am, long ts, String src, int line, TriComponentId c, Value expr, TciValueTemplate tmpl,
			TciValueDifferenceList diffs) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMatchMismatchedEnabled)
			return;
		ts = RB.convertTimeStamp(ts);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliMatchMismatch(am, ts, src, line, c, expr, tmpl, diffs);
			}
		}
	}

	/**
	 * Port halt event, gated by tliPHaltEnabled. The component and port identifiers pass straight
	 * through to TciTLProvided loggers.
	 */
	@Override
	public void tliPHalt(String am, long ts, String src, int line, TriComponentId c, TriPortId p) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPHaltEnabled)
			return;
		ts = RB.convertTimeStamp(ts);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPHalt(am, ts, src, line, c, p);
			}
		}
	}

	/**
	 * Component creation carrying an integer kill timer value, for TciTLProvided loggers, gated by
	 * tliCCreateEnabled.
	 */
	@Override
	public void tliCCreate(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriComponentId mtcAddress, String componentName, int killTimerValue) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliCCreateEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliCCreate(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, mtcAddress,
						componentName, killTimerValue);
			}
		}
	}

	/**
	 * Creation carrying an activate flag instead of a kill timer. Only TciTLProvidedV321TT loggers
	 * receive it, though it shares tliCCreateEnabled with the kill-timer form.
	 */
	@Override
	public void tliCCreate(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriComponentId mtcAddress, String componentName, boolean activate) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliCCreateEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliCCreate(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, mtcAddress,
						componentName, activate);
			}
		}
	}

	/**
	 * Test case execution request carrying a TRI parameter list and a timer duration, gated by
	 * tliTcExecuteEnabled. Unlike tliTcStart it takes a TriParameterList rather than a
	 * TciParameterList.
	 */
	@Override
	public void tliTcExecute(String am, long ts, String src, int line, TriComponentId currentComponent, TciTestCaseId tcId,
			TriParameterList parameterList, TriTimerDuration timerValue) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliTcExecuteEnabled)
			return;
		ts = RB.convertTimeStamp(ts);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliTcExecute(am, ts, src, line, currentComponent, tcId, parameterList, timerValue);
			}
		}
	}

	/**
	 * Test case start with a TCI parameter list, gated by tliTcStartEnabled. That flag is separate
	 * from tliTcStartedEnabled, so the start request and the started notice can be filtered apart.
	 */
	@Override
	public void tliTcStart(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TciTestCaseId tcId, TciParameterList parameterList, TriTimerDuration timerValue) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliTcStartEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliTcStart(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, tcId, parameterList,
						timerValue);
			}
		}
	}

	/**
	 * Test case stop addressed by the MTC identifier alone, gated by tliTcStopEnabled. It does not
	 * touch currentTestCaseAlias; only tliTcTerminated resets that.
	 */
	@Override
	public void tliTcStop(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId mtcAddress) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliTcStopEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliTcStop(action_moduleId, timestamp, sourceRef, sourceLineNum, mtcAddress);
			}
		}
	}

	/**
	 * Notice that a test case has started, with the same argument shape as tliTcStart, gated by
	 * its own tliTcStartedEnabled flag.
	 */
	@Override
	public void tliTcStarted(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId mtcAddress,
			TciTestCaseId tcId, TciParameterList parameterList, TriTimerDuration timerValue) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliTcStartedEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliTcStarted(action_moduleId, timestamp, sourceRef, sourceLineNum, mtcAddress, tcId, parameterList,
						timerValue);
			}
		}
	}

	/**
	 * End of a test case. It clears the alias, forwards the verdict, and handles each logger
	 * failure separately, so a throwing logger neither aborts the end of the test case nor keeps
	 * later loggers from hearing of it.
	 */
	@Override
	public void tliTcTerminated(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId mtcAddress,
			TciTestCaseId tcId, TciParameterList parameterList, VerdictValue verdict) {
		// Reset before the logging checks, so the alias is cleared even when logging or this event
		// is switched off. getCurrentTestCaseAlias returns null from here until a new alias
		// message arrives.
		this.currentTestCaseAlias = null;
		
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliTcTerminatedEnabled) {
			return;
		}
		// The raw value is kept because the failure report below goes through tliInfo, which
		// converts time stamps itself. Passing the already converted value would convert it twice.
		final long rawTimestamp = timestamp;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			// The try block sits inside the loop, so a failure is handled per logger and the loop
			// carries on with the next entry.
			try {
				Object o = tliLoggers.get(i);
				if (o instanceof TciTLProvided) {
					((TciTLProvided) o).tliTcTerminated(action_moduleId, timestamp, sourceRef, sourceLineNum, mtcAddress, tcId,
							parameterList, verdict);
				}
			} catch (final Throwable e) {
				// Catches Throwable, errors included, and renders the full stack trace into a
				// string through an in-memory stream instead of printing it.
				final ByteArrayOutputStream out = new ByteArrayOutputStream();
				e.printStackTrace(new PrintStream(out));
				// Reported at level 3 with an empty module id through this manager's own tliInfo.
				// So it reaches only org.etsi TciTLProvided loggers, is dropped when
				// tliInfoEnabled is off, and goes through tliInfo's alias check like any other
				// message. Anything thrown from inside this call is not caught here.
				tliInfo("", rawTimestamp, sourceRef, sourceLineNum, mtcAddress, 3, out.toString());
			}
		}
	}

	/**
	 * Control part start, gated by tliCtrlStartEnabled. Control events carry only the MTC
	 * identifier and go to TciTLProvided loggers.
	 */
	@Override
	public void tliCtrlStart(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId mtcAddress) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliCtrlStartEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliCtrlStart(action_moduleId, timestamp, sourceRef, sourceLineNum, mtcAddress);
			}
		}
	}

	/**
	 * Control part stop, gated by tliCtrlStopEnabled. Its own flag lets stop and terminated
	 * notices be filtered independently.
	 */
	@Override
	public void tliCtrlStop(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId mtcAddress) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliCtrlStopEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliCtrlStop(action_moduleId, timestamp, sourceRef, sourceLineNum, mtcAddress);
			}
		}
	}

	/**
	 * Control part termination, gated by tliCtrlTerminatedEnabled, with no verdict argument,
	 * unlike tliTcTerminated.
	 */
	@Override
	public void tliCtrlTerminated(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId mtcAddress) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliCtrlTerminatedEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliCtrlTerminated(action_moduleId, timestamp, sourceRef, sourceLineNum, mtcAddress);
			}
		}
	}

	/**
	 * Deprecated message send with a port pair, the SUT address and the encoding results, for
	 * TciTLProvided loggers. The three tliMSend_m overloads share tliMSend_mEnabled and differ in
	 * which logger type they reach and in argument order.
	 */
	@Override
	@Deprecated
	public void tliMSend_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId triPortIdSent, TriPortId triPortIdReceived, Value messageValue, TriAddress sutAddressForCoding,
			TciStatus encodingFailureFlag, TriMessage encodedMessage, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMSend_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliMSend_m(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, triPortIdSent,
						triPortIdReceived, messageValue, sutAddressForCoding, encodingFailureFlag, encodedMessage, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Variant that adds the address as a Value ahead of the TriAddress. Only TciTLProvided3
	 * loggers receive it, with the arguments in the same order.
	 */
	@Override
	@Deprecated
	public void tliMSend_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portId1, TriPortId portId2, Value messageValue, Value addressValue, TriAddress sutAddressForCoding,
			TciStatus encodingFailureFlag, TriMessage encodedMessage, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMSend_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided3) {
				((TciTLProvided3) o).tliMSend_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portId1, portId2,
						messageValue, addressValue, sutAddressForCoding, encodingFailureFlag, encodedMessage, transmissionFailureFlag);
			}
		}
	}

	/**
	 * org.etsi ordering, where the encoding flag and encoded message come before the TriAddress.
	 * Arguments go on to org.etsi TciTLProvided loggers in that same order, so any change here has
	 * to match that interface's declaration.
	 */
	@Override
	public void tliMSend_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortId portIdReceived, Value messageValue, Value addressValue, TciStatus encodingFailureFlag,
			TriMessage encodedMessage, TriAddress sutAddressForCoding, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMSend_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliMSend_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						portIdReceived, messageValue, addressValue, encodingFailureFlag, encodedMessage, sutAddressForCoding,
						transmissionFailureFlag);
			}
		}
	}

	/**
	 * Broadcast message send over an envelope port to the SUT port, gated by tliMSend_m_BCEnabled
	 * and delivered to TciTLProvided loggers.
	 */
	@Override
	public void tliMSend_m_BC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId envelopePort, TriPortId SUTPort, Value messageValue, TciStatus encodingFailureFlag, TriMessage encodedMessage,
			TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMSend_m_BCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliMSend_m_BC(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, envelopePort,
						SUTPort, messageValue, encodingFailureFlag, encodedMessage, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Deprecated connected-port send naming one destination component, for TciTLProvided loggers.
	 * It shares tliMSend_cEnabled with the form that has no destination.
	 */
	@Override
	@Deprecated
	public void tliMSend_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId triPortIdSent, TriPortId triPortIdReceived, Value messageValue, TriComponentId destinationComponent,
			TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMSend_cEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliMSend_c(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, triPortIdSent,
						triPortIdReceived, messageValue, destinationComponent, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Connected-port send without a destination component, delivered only to TciTLProvidedV321TT
	 * loggers.
	 */
	@Override
	public void tliMSend_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortId portIdReceived, Value messageValue, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMSend_cEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliMSend_c(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						portIdReceived, messageValue, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Deprecated broadcast over connected ports with a destination component list, for
	 * TciTLProvided loggers, gated by tliMSend_c_BCEnabled.
	 */
	@Override
	@Deprecated
	public void tliMSend_c_BC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId envelopePort, Value messageValue, TriComponentIdList destinationCompList, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMSend_c_BCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliMSend_c_BC(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, envelopePort,
						messageValue, destinationCompList, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Broadcast that lists the receiving ports instead of components. Only TciTLProvidedV321TT
	 * loggers get it.
	 */
	@Override
	public void tliMSend_c_BC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortIdList portIdReceivedList, Value messageValue, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMSend_c_BCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliMSend_c_BC(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						portIdReceivedList, messageValue, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Detection of an incoming message, dispatched through an else-if chain, so each logger gets
	 * at most one call. Example: a logger implementing both TciTLProvidedV321TT and TciTLProvided
	 * is called once, through V321TT, because later branches are not tested after a match.
	 */
	@Override
	public void tliMDetected_m(String action_moduleId, long timestamp, String sourceRef, int line, TriComponentId client_component,
			TriPortId sentOn, TriPortId receivedAt, TriMessage receivedMessage, TriAddress senderAddressFromDecode) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMDetected_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			// This branch passes sentOn then receivedAt. The two branches below pass receivedAt
			// first, so the port order a logger sees depends on which branch matched.
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliMDetected_m(action_moduleId, timestamp, sourceRef, line, client_component, sentOn, receivedAt,
						receivedMessage, senderAddressFromDecode);
			} else if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliMDetected_m(action_moduleId, timestamp, sourceRef, line, client_component, receivedAt, sentOn,
						receivedMessage, senderAddressFromDecode);
			} else if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliMDetected_m(action_moduleId, timestamp, sourceRef, line, client_component,
						receivedAt, sentOn, receivedMessage, senderAddressFromDecode);
			}
		}
	}

	/**
	 * Component-side detection. The plain TciTLProvided is tested first and receives sentOn,
	 * receivedAt in parameter order, while the org.etsi branch receives the two ports swapped.
	 * Gated by tliMDetected_cEnabled.
	 */
	@Override
	public void tliMDetected_c(String action_moduleId, long timestamp, String sourceRef, int line, TriComponentId client_component,
			TriPortId sentOn, TriPortId receivedAt, Value receivedMessage) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMDetected_cEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliMDetected_c(action_moduleId, timestamp, sourceRef, line, client_component, sentOn, receivedAt,
						receivedMessage);
			} else if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliMDetected_c(action_moduleId, timestamp, sourceRef, line, client_component,
						receivedAt, sentOn, receivedMessage);
			}
		}
	}

	/**
	 * Procedure call sent with the SUT address and encoded parameters, for TciTLProvided loggers.
	 * All three tliPrCall_m overloads share tliPrCall_mEnabled.
	 */
	@Override
	public void tliPrCall_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId sentOn, TriPortId receivedAt, TriSignatureId signatureId, TciParameterList CDInfoParListValue,
			TriAddress sutAddressForCoding, TciStatus encodingFailureFlag, TriParameterList encodedMessage, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCall_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrCall_m(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, sentOn, receivedAt,
						signatureId, CDInfoParListValue, sutAddressForCoding, encodingFailureFlag, encodedMessage, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Call variant with an address Value before the TriAddress, both ahead of the encoding flag,
	 * routed only to TciTLProvided3 loggers.
	 */
	@Override
	public void tliPrCall_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portId1, TriPortId portId2, TriSignatureId signatureId, TciParameterList parameterList, Value addressValue,
			TriAddress address, TciStatus encodingFailureFlag, TriParameterList triParameterList, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCall_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided3) {
				((TciTLProvided3) o).tliPrCall_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portId1, portId2, signatureId,
						parameterList, addressValue, address, encodingFailureFlag, triParameterList, transmissionFailureFlag);
			}
		}
	}

	/**
	 * org.etsi ordering of the call: encoding flag and encoded parameter list first, then the
	 * TriAddress. Arguments go on in this order to org.etsi TciTLProvided loggers.
	 */
	@Override
	public void tliPrCall_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portId1, TriPortId portId2, TriSignatureId signatureId, TciParameterList parameterList, Value addressValue,
			TciStatus encodingFailureFlag, TriParameterList triParameterList, TriAddress address, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCall_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliPrCall_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portId1,
						portId2, signatureId, parameterList, addressValue, encodingFailureFlag, triParameterList, address,
						transmissionFailureFlag);
			}
		}
	}

	/**
	 * Deprecated call on connected ports naming one destination component, for TciTLProvided
	 * loggers, gated by tliPrCall_cEnabled.
	 */
	@Override
	@Deprecated
	public void tliPrCall_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId sentOn, TriPortId receivedAt, TriSignatureId signatureId, TciParameterList CDInfoParListValue,
			TriComponentId destinationComponent, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCall_cEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrCall_c(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, sentOn, receivedAt,
						signatureId, CDInfoParListValue, destinationComponent, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Connected-port call without a destination, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliPrCall_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portId1, TriPortId portId2, TriSignatureId signatureId, TciParameterList parameterList, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCall_cEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrCall_c(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portId1, portId2,
						signatureId, parameterList, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Deprecated broadcast call over an envelope port, delivered to TciTLProvided loggers under
	 * tliPrCall_m_BCEnabled.
	 */
	@Override
	@Deprecated
	public void tliPrCall_m_BC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId envelopePort, TriSignatureId signatureId, TciParameterList CDInfoParListValue, TciStatus encodingFailureFlag,
			TriParameterList encodedMessage, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCall_m_BCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrCall_m_BC(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, envelopePort,
						signatureId, CDInfoParListValue, encodingFailureFlag, encodedMessage, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Broadcast call naming sent and received ports, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliPrCall_m_BC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortId portIdReceived, TriSignatureId signatureId, TciParameterList parameterList,
			TciStatus encodingFailureFlag, TriParameterList triParameterList, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCall_m_BCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrCall_m_BC(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						portIdReceived, signatureId, parameterList, encodingFailureFlag, triParameterList, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Deprecated connected broadcast call with a destination component list, for TciTLProvided
	 * loggers, gated by tliPrCall_c_BCEnabled.
	 */
	@Override
	@Deprecated
	public void tliPrCall_c_BC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId envelopePort, TriSignatureId signatureId, TciParameterList CDInfoParListValue,
			TriComponentIdList destinationCompList, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCall_c_BCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrCall_c_BC(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, envelopePort,
						signatureId, CDInfoParListValue, destinationCompList, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Connected broadcast call listing the receiving ports, sent only to TciTLProvidedV321TT
	 * loggers.
	 */
	@Override
	public void tliPrCall_c_BC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortIdList portIdReceivedList, TriSignatureId signatureId, TciParameterList parameterList,
			TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCall_c_BCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrCall_c_BC(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						portIdReceivedList, signatureId, parameterList, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Detection of an incoming call. The chain tests TciTLProvidedV321TT first, then org.etsi
	 * TciTLProvided, then the plain TciTLProvided, which is reached only by loggers implementing
	 * neither of the first two. The first branch keeps sentOn, receivedAt, and the later two swap
	 * them.
	 */
	@Override
	public void tliPrGetCallDetected_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum,
			TriComponentId client_component, TriPortId sentOn, TriPortId receivedAt, TriSignatureId signatureId,
			TriParameterList receivedParameterList, TriAddress senderAddressFromDecode) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrGetCallDetected_m)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrGetCallDetected_m(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, sentOn,
						receivedAt, signatureId, receivedParameterList, senderAddressFromDecode);
			} else if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliPrGetCallDetected_m(action_moduleId, timestamp, sourceRef, sourceLineNum,
						client_component, receivedAt, sentOn, signatureId, receivedParameterList, senderAddressFromDecode);
			} else if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrGetCallDetected_m(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, receivedAt,
						sentOn, signatureId, receivedParameterList, senderAddressFromDecode);
			}
		}
	}

	/**
	 * Reply sent with its value, SUT address and encoded reply, for TciTLProvided loggers. The
	 * three tliPrReply_m overloads share tliPrReply_mEnabled.
	 */
	@Override
	public void tliPrReply_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId sentOn, TriPortId receivedAt, TriSignatureId signatureId, TciParameterList receivedParameterList, Value messageValue,
			TriAddress sutAddressForCoding, TciStatus encodingFailureFlag, TriParameterList encodedMessage, TriParameter replyValue,
			TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrReply_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrReply_m(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, sentOn, receivedAt,
						signatureId, receivedParameterList, messageValue, sutAddressForCoding, encodingFailureFlag, encodedMessage, replyValue,
						transmissionFailureFlag);
			}
		}
	}

	/**
	 * Reply variant with an address Value before the TriAddress, routed only to TciTLProvided3
	 * loggers.
	 */
	@Override
	public void tliPrReply_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portId1, TriPortId portId2, TriSignatureId signatureId, TciParameterList parameterList, Value replyValue,
			Value addressValue, TriAddress address, TciStatus encodingFailureFlag, TriParameterList triParameterList,
			TriParameter triParameter, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrReply_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided3) {
				((TciTLProvided3) o).tliPrReply_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portId1, portId2, signatureId,
						parameterList, replyValue, addressValue, address, encodingFailureFlag, triParameterList, triParameter,
						transmissionFailureFlag);
			}
		}
	}

	/**
	 * org.etsi ordering of the reply, with the TriAddress after the encoded parameters, for
	 * org.etsi TciTLProvided loggers.
	 */
	@Override
	public void tliPrReply_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortId portIdReceived, TriSignatureId signatureId, TciParameterList parameterList, Value replyValue,
			Value addressValue, TciStatus encodingFailureFlag, TriParameterList triParameterList, TriParameter triParameter,
			TriAddress address, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrReply_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliPrReply_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						portIdReceived, signatureId, parameterList, replyValue, addressValue, encodingFailureFlag, triParameterList,
						triParameter, address, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Deprecated connected reply naming a destination component, for TciTLProvided loggers, gated
	 * by tliPrReply_cEnabled.
	 */
	@Override
	@Deprecated
	public void tliPrReply_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId sentOn, TriPortId receivedAt, TriSignatureId signatureId, TciParameterList CDInfoParListValue, Value replyValue,
			TriComponentId destinationComponent, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrReply_cEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrReply_c(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, sentOn, receivedAt,
						signatureId, CDInfoParListValue, replyValue, destinationComponent, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Connected reply without a destination, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliPrReply_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortId portIdReceived, TriSignatureId signatureId, TciParameterList parameterList, Value replyValue,
			TriStatus transmissionFailureFlag) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrReply_cEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrReply_c(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						portIdReceived, signatureId, parameterList, replyValue, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Deprecated broadcast reply over an envelope port with a single encoded parameter, for
	 * TciTLProvided loggers.
	 */
	@Override
	@Deprecated
	public void tliPrReply_m_BC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId envelopePort, TriSignatureId signatureId, TciParameterList CDInfoParListValue, Value replyValue,
			TciStatus encodingFailureFlag, TriParameter encodedMessage, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrReply_m_BCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrReply_m_BC(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, envelopePort,
						signatureId, CDInfoParListValue, replyValue, encodingFailureFlag, encodedMessage, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Broadcast reply naming sent and received ports and carrying both the parameter list and the
	 * reply parameter, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliPrReply_m_BC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortId portIdReceived, TriSignatureId signatureId, TciParameterList parameterList, Value replyValue,
			TciStatus encodingFailureFlag, TriParameterList triParameterList, TriParameter triReplyParameter,
			TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrReply_m_BCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrReply_m_BC(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						portIdReceived, signatureId, parameterList, replyValue, encodingFailureFlag, triParameterList, triReplyParameter,
						transmissionFailureFlag);
			}
		}
	}

	/**
	 * Deprecated connected broadcast reply with a destination component list, for TciTLProvided
	 * loggers, gated by tliPrReply_c_BCEnabled.
	 */
	@Override
	@Deprecated
	public void tliPrReply_c_BC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId envelopePort, TriSignatureId signatureId, TciParameterList CDInfoParListValue, Value replyValue,
			TriComponentIdList destinationCompList, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrReply_c_BCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrReply_c_BC(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, envelopePort,
						signatureId, CDInfoParListValue, replyValue, destinationCompList, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Connected broadcast reply listing the receiving ports, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliPrReply_c_BC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortIdList portIdReceivedList, TriSignatureId signatureId, TciParameterList parameterList, Value replyValue,
			TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrReply_c_BCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrReply_c_BC(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						portIdReceivedList, signatureId, parameterList, replyValue, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Detection of an incoming reply, with no TciTLProvidedV321TT branch. The plain TciTLProvided
	 * is tested first and receives sentOn, receivedAt; org.etsi TciTLProvided loggers that are not
	 * also TciTLProvided receive the ports swapped.
	 */
	@Override
	public void tliPrGetReplyDetected_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum,
			TriComponentId client_component, TriPortId sentOn, TriPortId receivedAt, TriSignatureId signatureId, TriParameterList CDInfoParList,
			TriParameter triParameter, TriAddress senderAddressFromDecode) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrGetReplyDetected_m)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrGetReplyDetected_m(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, sentOn,
						receivedAt, signatureId, CDInfoParList, triParameter, senderAddressFromDecode);
			} else if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliPrGetReplyDetected_m(action_moduleId, timestamp, sourceRef, sourceLineNum,
						client_component, receivedAt, sentOn, signatureId, CDInfoParList, triParameter, senderAddressFromDecode);
			}
		}
	}

	/**
	 * Deprecated component-side reply detection with the sender component, for TciTLProvided
	 * loggers, gated by tliPrGetReplyDetected_c.
	 */
	@Override
	@Deprecated
	public void tliPrGetReplyDetected_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum,
			TriComponentId client_component, TriPortId sentOn, TriPortId receivedAt, TriSignatureId signatureId,
			TciParameterList CDInfoParListValue, Value replyValue, TriComponentId senderComponentIdFromDecode) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrGetReplyDetected_c)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrGetReplyDetected_c(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, sentOn,
						receivedAt, signatureId, CDInfoParListValue, replyValue, senderComponentIdFromDecode);
			}
		}
	}

	/**
	 * Component-side reply detection without the sender, for TciTLProvidedV321TT loggers only,
	 * under the same flag.
	 */
	@Override
	public void tliPrGetReplyDetected_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortId portIdReceived, TriSignatureId signatureId, TciParameterList parameterList, Value replyValue) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrGetReplyDetected_c)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrGetReplyDetected_c(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						portIdReceived, signatureId, parameterList, replyValue);
			}
		}
	}

	/**
	 * Deprecated component-side call detection naming the sender component, for TciTLProvided
	 * loggers, gated by tliPrGetCallDetected_c.
	 */
	@Override
	@Deprecated
	public void tliPrGetCallDetected_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum,
			TriComponentId client_component, TriPortId sentOn, TriPortId receivedAt, TriSignatureId signatureId, TciParameterList CDInfoParList,
			TriComponentId senderComponentIdFromDecode) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrGetCallDetected_c)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrGetCallDetected_c(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, sentOn,
						receivedAt, signatureId, CDInfoParList, senderComponentIdFromDecode);
			}
		}
	}

	/**
	 * Component-side call detection without the sender, routed only to TciTLProvidedV321TT
	 * loggers.
	 */
	@Override
	public void tliPrGetCallDetected_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortId portIdReceived, TriSignatureId signatureId, TciParameterList parameterList) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrGetCallDetected_c)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrGetCallDetected_c(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						portIdReceived, signatureId, parameterList);
			}
		}
	}

	/**
	 * Exception raised towards the SUT with the encoded exception, for TciTLProvided loggers. The
	 * three tliPrRaise_m overloads share tliPrRaise_mEnabled.
	 */
	@Override
	public void tliPrRaise_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId sentOn, TriPortId receivedAt, TriSignatureId signatureId, TciParameterList CDInfoParListValue, Value raiseValue,
			TriAddress sutAddressForCoding, TciStatus encodingFailureFlag, TriException encodedMessage, TriStatus transmissionFailureFlag) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrRaise_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrRaise_m(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, sentOn, receivedAt,
						signatureId, CDInfoParListValue, raiseValue, sutAddressForCoding, encodingFailureFlag, encodedMessage,
						transmissionFailureFlag);
			}
		}
	}

	/**
	 * Raise variant with an address Value before the TriAddress, for TciTLProvided3 loggers only.
	 */
	@Override
	public void tliPrRaise_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portId1, TriPortId portId2, TriSignatureId signatureId, TciParameterList parameterList, Value excValue, Value addressValue,
			TriAddress address, TciStatus encodingFailureFlag, TriException triException, TriStatus transmissionFailureFlag) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrRaise_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided3) {
				((TciTLProvided3) o).tliPrRaise_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portId1, portId2, signatureId,
						parameterList, excValue, addressValue, address, encodingFailureFlag, triException, transmissionFailureFlag);
			}
		}
	}

	/**
	 * org.etsi ordering of the raise, where the encoded exception precedes the TriAddress, for
	 * org.etsi TciTLProvided loggers.
	 */
	@Override
	public void tliPrRaise_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortId portIdReceived, TriSignatureId signatureId, TciParameterList parameterList, Value excValue,
			Value addressValue, TciStatus encodingFailureFlag, TriException triException, TriAddress address,
			TriStatus transmissionFailureFlag) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrRaise_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliPrRaise_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						portIdReceived, signatureId, parameterList, excValue, addressValue, encodingFailureFlag, triException, address,
						transmissionFailureFlag);
			}
		}
	}

	/**
	 * Deprecated connected raise naming a destination component, for TciTLProvided loggers, gated
	 * by tliPrRaise_cEnabled.
	 */
	@Override
	@Deprecated
	public void tliPrRaise_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId sentOn, TriPortId receivedAt, TriSignatureId signatureId, TciParameterList CDInfoParListValue, Value raiseValue,
			TriComponentId destinationComponent, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrRaise_cEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrRaise_c(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, sentOn, receivedAt,
						signatureId, CDInfoParListValue, raiseValue, destinationComponent, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Connected raise without a destination, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliPrRaise_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortId portIdReceived, TriSignatureId signatureId, TciParameterList parameterList, Value excValue,
			TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrRaise_cEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrRaise_c(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						portIdReceived, signatureId, parameterList, excValue, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Deprecated broadcast raise over an envelope port, delivered to TciTLProvided loggers under
	 * tliPrRaise_m_BCEnabled.
	 */
	@Override
	@Deprecated
	public void tliPrRaise_m_BC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId envelopePort, TriSignatureId signatureId, TciParameterList CDInfoParListValue, Value raiseValue,
			TciStatus encodingFailureFlag, TriException encodedMessage, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrRaise_m_BCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrRaise_m_BC(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, envelopePort,
						signatureId, CDInfoParListValue, raiseValue, encodingFailureFlag, encodedMessage, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Broadcast raise naming sent and received ports, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliPrRaise_m_BC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortId portIdReceived, TriSignatureId signatureId, TciParameterList parameterList, Value excValue,
			TciStatus encodingFailureFlag, TriException triException, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrRaise_m_BCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrRaise_m_BC(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						portIdReceived, signatureId, parameterList, excValue, encodingFailureFlag, triException, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Deprecated connected broadcast raise with a destination component list, for TciTLProvided
	 * loggers.
	 */
	@Override
	@Deprecated
	public void tliPrRaise_c_BC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId envelopePort, TriSignatureId signatureId, TciParameterList CDInfoParListValue, Value raiseValue,
			TriComponentIdList destinationCompList, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrRaise_c_BCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrRaise_c_BC(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, envelopePort,
						signatureId, CDInfoParListValue, raiseValue, destinationCompList, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Connected broadcast raise listing the receiving ports, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliPrRaise_c_BC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortIdList portIdReceivedList, TriSignatureId signatureId, TciParameterList parameterList, Value excValue,
			TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrRaise_c_BCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrRaise_c_BC(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						portIdReceivedList, signatureId, parameterList, excValue, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Detection of an incoming exception, in the same chain order as tliMDetected_m:
	 * TciTLProvidedV321TT, then TciTLProvided, then org.etsi TciTLProvided. Only the first branch
	 * keeps sentOn before receivedAt; the other two pass receivedAt first.
	 */
	@Override
	public void tliPrCatchDetected_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId sentOn, TriPortId receivedAt, TriSignatureId signatureId, TriException receivedException,
			TriAddress senderAddressFromDecode) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCatchDetected_m)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrCatchDetected_m(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, sentOn,
						receivedAt, signatureId, receivedException, senderAddressFromDecode);
			} else if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrCatchDetected_m(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, receivedAt,
						sentOn, signatureId, receivedException, senderAddressFromDecode);
			} else if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliPrCatchDetected_m(action_moduleId, timestamp, sourceRef, sourceLineNum,
						client_component, receivedAt, sentOn, signatureId, receivedException, senderAddressFromDecode);
			}
		}
	}

	/**
	 * Deprecated component-side exception detection with the sender component, for TciTLProvided
	 * loggers, gated by tliPrCatchDetected_c.
	 */
	@Override
	@Deprecated
	public void tliPrCatchDetected_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum,
			TriComponentId client_component, TriPortId sentOn, TriPortId receivedAt, TriSignatureId signatureId, Value raiseValue,
			TriComponentId senderComponentIdFromDecode) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCatchDetected_c)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrCatchDetected_c(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, sentOn,
						receivedAt, signatureId, raiseValue, senderComponentIdFromDecode);
			}
		}
	}

	/**
	 * Component-side exception detection without the sender, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliPrCatchDetected_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortId portIdReceived, TriSignatureId signatureId, Value excValue) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCatchDetected_c)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrCatchDetected_c(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						portIdReceived, signatureId, excValue);
			}
		}

	}

	/**
	 * Detection of a call timeout. It has no fallback branch, so loggers implementing only the
	 * older or org.etsi types never see it.
	 */
	@Override
	public void tliPrCatchTimeoutDetected(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum,
			TriComponentId client_component, TriPortId sentOn, TriSignatureId signatureId) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCatchTimeoutDetected)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);

			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrCatchTimeoutDetected(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component,
						sentOn, signatureId);
			}
		}
	}

	/**
	 * Catch of a call timeout, likewise delivered only to TciTLProvidedV321TT loggers, under its
	 * own tliPrCatchTimeout flag.
	 */
	@Override
	public void tliPrCatchTimeout(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId sentOn, TriSignatureId signatureId) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCatchTimeout)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrCatchTimeout(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, sentOn,
						signatureId);
			}
		}
	}

	/**
	 * Start of a component behaviour with its parameters, gated by tliCStartEnabled, for
	 * TciTLProvided loggers.
	 */
	@Override
	public void tliCStart(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriComponentId startedComponent, TciBehaviourId behaviour, TciParameterList parameterList) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliCStartEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliCStart(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, startedComponent,
						behaviour, parameterList);
			}
		}
	}

	/**
	 * Running check reported as a boolean, for TciTLProvided loggers. The three tliCRunning
	 * overloads share tliCRunningEnabled, and each reaches one logger type.
	 */
	@Override
	public void tliCRunning(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriComponentId statusComponentId, boolean statusBoolean) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliCRunningEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliCRunning(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, statusComponentId,
						statusBoolean);
			}
		}
	}

	/**
	 * Running check reported as a string, for TciTLProvidedV321TT loggers only. An org.etsi-only
	 * logger gets nothing from this form.
	 */
	@Override
	public void tliCRunning(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriComponentId statusComponentId, String param) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliCRunningEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);

			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliCRunning(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component,
						statusComponentId, param);
			}
		}
	}

	/**
	 * Running check reported as a ComponentStatus, for org.etsi TciTLProvided loggers. Example: a
	 * logger implementing only that type sees this call but not the boolean or string forms.
	 */
	@Override
	public void tliCRunning(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriComponentId statusComponentId, ComponentStatus param) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliCRunningEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliCRunning(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component,
						statusComponentId, param);
			}
		}
	}

	/**
	 * Alive check as a boolean, for TciTLProvided loggers, gated by tliCAliveEnabled like its two
	 * sibling overloads.
	 */
	@Override
	public void tliCAlive(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriComponentId statusComponentId, boolean statusBoolean) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliCAliveEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliCAlive(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, statusComponentId,
						statusBoolean);
			}
		}
	}

	/**
	 * Alive check as a string, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliCAlive(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriComponentId statusComponentId, String boolDouble) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliCAliveEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliCAlive(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component,
						statusComponentId, boolDouble);
			}
		}
	}

	/**
	 * Alive check as a ComponentStatus, for org.etsi TciTLProvided loggers only.
	 */
	@Override
	public void tliCAlive(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriComponentId statusComponentId, ComponentStatus status) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliCAliveEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliCAlive(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component,
						statusComponentId, status);
			}
		}
	}

	/**
	 * Component stop naming the stopped component, gated by tliCStopEnabled, for TciTLProvided
	 * loggers.
	 */
	@Override
	public void tliCStop(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriComponentId stoppedComponent) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliCStopEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliCStop(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, stoppedComponent);
			}
		}
	}

	/**
	 * Component kill naming the killed component, gated by tliCKillEnabled, which is separate from
	 * the stop flag.
	 */
	@Override
	public void tliCKill(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriComponentId killedComponent) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliCKillEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliCKill(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, killedComponent);
			}
		}
	}

	/**
	 * Component termination naming the terminated component and its verdict, for TciTLProvided
	 * loggers under tliCTerminatedEnabled.
	 */
	@Override
	public void tliCTerminated(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriComponentId terminatedComponent, VerdictValue param) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliCTerminatedEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliCTerminated(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, terminatedComponent,
						param);
			}
		}
	}

	/**
	 * Termination without a separate component argument. TciTLProvidedV321TT is tested first, and
	 * org.etsi TciTLProvided loggers are called only if that test fails, both with identical
	 * arguments.
	 */
	@Override
	public void tliCTerminated(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			VerdictValue verdictValue) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliCTerminatedEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliCTerminated(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, verdictValue);
			} else if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliCTerminated(action_moduleId, timestamp, sourceRef, sourceLineNum, compid,
						verdictValue);
			}
		}
	}

	/**
	 * Port connect event with both port identifiers in call order, gated by tliPConnectEnabled.
	 */
	@Override
	public void tliPConnect(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId port1, TriPortId port2) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPConnectEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPConnect(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, port1, port2);
			}
		}
	}

	/**
	 * Port disconnect event, gated by tliPDisconnectEnabled and delivered to TciTLProvided
	 * loggers.
	 */
	@Override
	public void tliPDisconnect(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId port1, TriPortId port2) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPDisconnectEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPDisconnect(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, port1, port2);
			}
		}
	}

	/**
	 * Port map event without parameters, gated by tliPMapEnabled. Mapping with parameters goes
	 * through tliPMapParam instead.
	 */
	@Override
	public void tliPMap(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId port1, TriPortId port2) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPMapEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPMap(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, port1, port2);
			}
		}
	}

	/**
	 * Map with parameters but no encoding flag. TciTLProvided4 loggers are served first, and
	 * org.etsi TciTLProvided loggers only if they are not TciTLProvided4, with the same arguments
	 * either way.
	 */
	@Override
	public void tliPMapParam(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId port1, TriPortId port2, TciParameterList CDInfoParameterListValue, TriParameterList encodingResultParameterList) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPMapParamEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided4) {
				TciTLProvided4 tc = (TciTLProvided4) o;
				tc.tliPMapParam(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, port1, port2,
						CDInfoParameterListValue, encodingResultParameterList);
			} else if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				org.etsi.ttcn.tci.TciTLProvided tc = (org.etsi.ttcn.tci.TciTLProvided) o;
				tc.tliPMapParam(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, port1, port2,
						CDInfoParameterListValue, encodingResultParameterList);
			}
		}
	}

	/**
	 * Map with parameters and an encoding flag. TciTLProvided5 takes precedence over org.etsi
	 * TciTLProvided, and both tliPMapParam overloads share tliPMapParamEnabled.
	 */
	@Override
	public void tliPMapParam(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId port1, TriPortId port2, TciParameterList CDInfoParameterListValue, TciStatus encodingFailureFlag,
			TriParameterList encodingResultParameterList) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPMapParamEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided5) {
				TciTLProvided5 tc = (TciTLProvided5) o;
				tc.tliPMapParam(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, port1, port2, CDInfoParameterListValue,
						encodingFailureFlag, encodingResultParameterList);
			} else if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				org.etsi.ttcn.tci.TciTLProvided tc = (org.etsi.ttcn.tci.TciTLProvided) o;
				tc.tliPMapParam(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, port1, port2, CDInfoParameterListValue,
						encodingFailureFlag, encodingResultParameterList);
			}
		}
	}

	/**
	 * Port unmap event, gated by tliPUnmapEnabled, for TciTLProvided loggers.
	 */
	@Override
	public void tliPUnmap(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId port1, TriPortId port2) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPUnmapEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPUnmap(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, port1, port2);
			}
		}
	}

	/**
	 * Unmap with parameters and no encoding flag, for TciTLProvided4 loggers first and otherwise
	 * for org.etsi TciTLProvided loggers.
	 */
	@Override
	public void tliPUnmapParam(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId port1, TriPortId port2, TciParameterList CDInfoParameterListValue, TriParameterList encodingResultParameterList) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPUnmapParamEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided4) {
				TciTLProvided4 tc = (TciTLProvided4) o;
				tc.tliPUnmapParam(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, port1, port2,
						CDInfoParameterListValue, encodingResultParameterList);
			} else if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				org.etsi.ttcn.tci.TciTLProvided tc = (org.etsi.ttcn.tci.TciTLProvided) o;
				tc.tliPUnmapParam(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, port1, port2,
						CDInfoParameterListValue, encodingResultParameterList);
			}
		}
	}

	/**
	 * Unmap with parameters and an encoding flag, for TciTLProvided5 first and otherwise org.etsi
	 * TciTLProvided. Shares tliPUnmapParamEnabled with the overload above.
	 */
	@Override
	public void tliPUnmapParam(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId port1, TriPortId port2, TciParameterList CDInfoParameterListValue, TciStatus encodingFailureFlag,
			TriParameterList encodingResultParameterList) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPUnmapParamEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided5) {
				TciTLProvided5 tc = (TciTLProvided5) o;
				tc.tliPUnmapParam(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, port1, port2,
						CDInfoParameterListValue, encodingFailureFlag, encodingResultParameterList);
			} else if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				org.etsi.ttcn.tci.TciTLProvided tc = (org.etsi.ttcn.tci.TciTLProvided) o;
				tc.tliPUnmapParam(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, port1, port2,
						CDInfoParameterListValue, encodingFailureFlag, encodingResultParameterList);
			}
		}
	}

	/**
	 * Port start event, gated by tliPStartEnabled; the port identifier is passed on as received.
	 */
	@Override
	public void tliPStart(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId compId) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPStartEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPStart(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, compId);
			}
		}
	}

	/**
	 * Port stop event, gated by tliPStopEnabled, for TciTLProvided loggers.
	 */
	@Override
	public void tliPStop(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId compId) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPStopEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPStop(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, compId);
			}
		}
	}

	/**
	 * Encoding result with the value, failure flag, encoded message and a free-text parameter,
	 * gated by tliEncodeEnabled.
	 */
	@Override
	public void tliEncode(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			Value messageValue, TciStatus encodingFailureFlag, TriMessage encodedMessage, String param) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliEncodeEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliEncode(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, messageValue,
						encodingFailureFlag, encodedMessage, param);
			}
		}
	}

	/**
	 * Deprecated decode event where the decoded Value precedes the raw message, for TciTLProvided
	 * loggers. It shares tliDecodeEnabled with the newer form.
	 */
	@Override
	@Deprecated
	public void tliDecode(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			Value decodedMessage, TciStatus decodingFailureFlag, TriMessage messageToBeDecoded, String param) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliDecodeEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliDecode(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, decodedMessage,
						decodingFailureFlag, messageToBeDecoded, param);
			}
		}
	}

	/**
	 * Decode event where the raw message comes first, matching the org.etsi TciTLProvided
	 * declaration, to which it is delivered.
	 */
	@Override
	public void tliDecode(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriMessage messageToBeDecoded, TciStatus decodingFailureFlag, Value decodedMessage, String param) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliDecodeEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);

			if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliDecode(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component,
						messageToBeDecoded, decodingFailureFlag, decodedMessage, param);
			}
		}
	}

	/**
	 * Timeout detection naming the expired timer, gated by tliTTimeoutDetectedEnabled, for
	 * TciTLProvided loggers.
	 */
	@Override
	public void tliTTimeoutDetected(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum,
			TriComponentId client_component, TriTimerId receivedTimerId) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliTTimeoutDetectedEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliTTimeoutDetected(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component,
						receivedTimerId);
			}
		}
	}

	/**
	 * Timer start with the timer and its duration, gated by tliTStartEnabled.
	 */
	@Override
	public void tliTStart(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriTimerId timerRef, TriTimerDuration timerValue) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliTStartEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliTStart(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, timerRef, timerValue);
			}
		}
	}

	/**
	 * Timer stop, gated by tliTStopEnabled, forwarding the duration value as received.
	 */
	@Override
	public void tliTStop(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriTimerId timerRef, TriTimerDuration timerValue) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliTStopEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliTStop(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, timerRef, timerValue);
			}
		}
	}

	/**
	 * Timer read, gated by tliTReadEnabled, with the value read passed through.
	 */
	@Override
	public void tliTRead(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriTimerId timerRef, TriTimerDuration timerValue) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliTReadEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliTRead(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, timerRef, timerValue);
			}
		}
	}

	/**
	 * Deprecated timer running check as a boolean, for TciTLProvided loggers. The three
	 * tliTRunning overloads share tliTRunningEnabled.
	 */
	@Override
	@Deprecated
	public void tliTRunning(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriTimerId statusTimerRef, boolean statusBoolean) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliTRunningEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliTRunning(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, statusTimerRef,
						statusBoolean);
			}
		}
	}

	/**
	 * Timer running check as a string, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliTRunning(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriTimerId statusTimerRef, String statusBoolean) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliTRunningEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliTRunning(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, statusTimerRef,
						statusBoolean);
			}
		}
	}

	/**
	 * Timer running check as a TimerStatus, for org.etsi TciTLProvided loggers only.
	 */
	@Override
	public void tliTRunning(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriTimerId statusTimerRef, TimerStatus statusBoolean) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliTRunningEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliTRunning(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component,
						statusTimerRef, statusBoolean);
			}
		}
	}

	/**
	 * Entry into a function or altstep with its parameters, gated by tliSEnterEnabled, for
	 * TciTLProvided loggers.
	 */
	@Override
	public void tliSEnter(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			QualifiedName identifier, TciParameterList parameterList, String element) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliSEnterEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliSEnter(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, identifier,
						parameterList, element);
			}
		}
	}

	/**
	 * Leave event with a return value and a control-part string, for TciTLProvided loggers. Both
	 * tliSLeave overloads share tliSLeaveEnabled.
	 */
	@Override
	public void tliSLeave(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			QualifiedName identifier, Value returnValue, String controlPart) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliSLeaveEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);

			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliSLeave(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, identifier, returnValue,
						controlPart);
			}
		}
	}

	/**
	 * Leave event that also carries a parameter list, for org.etsi TciTLProvided loggers only.
	 */
	@Override
	public void tliSLeave(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			QualifiedName identifier, TciParameterList param, Value param2, String param3) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliSLeaveEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliSLeave(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component,
						identifier, param, param2, param3);
			}
		}
	}

	/**
	 * Variable assignment with the assigned value, gated by tliVarEnabled.
	 */
	@Override
	public void tliVar(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			QualifiedName identifier, Value assignedValue) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliVarEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliVar(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, identifier, assignedValue);
			}
		}
	}

	/**
	 * Module parameter assignment, gated by tliModuleParEnabled, which is separate from the
	 * variable flag.
	 */
	@Override
	public void tliModulePar(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			QualifiedName identifier, Value assignedValue) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliModuleParEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliModulePar(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, identifier,
						assignedValue);
			}
		}
	}

	/**
	 * Verdict read, as opposed to tliSetVerdict, gated by tliGetVerdictEnabled.
	 */
	@Override
	public void tliGetVerdict(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			VerdictValue param) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliGetVerdictEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliGetVerdict(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, param);
			}
		}
	}

	/**
	 * Entry into an alt statement, gated by tliAEnterEnabled. The alt events below each have their
	 * own flag, so individual alt steps can be traced or muted.
	 */
	@Override
	public void tliAEnter(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliAEnterEnabled)
			return;

		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliAEnter(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component);
			}
		}
	}

	/**
	 * Exit from an alt statement, gated by tliALeaveEnabled.
	 */
	@Override
	public void tliALeave(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliALeaveEnabled)
			return;

		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliALeave(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component);
			}
		}
	}

	/**
	 * Alt branch with no match, gated by tliANomatchEnabled.
	 */
	@Override
	public void tliANomatch(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliANomatchEnabled)
			return;

		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliANomatch(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component);
			}
		}
	}

	/**
	 * Alt repeat, gated by tliARepeatEnabled, for TciTLProvided loggers.
	 */
	@Override
	public void tliARepeat(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliARepeatEnabled)
			return;

		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliARepeat(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component);
			}
		}
	}

	/**
	 * Evaluation of the active defaults in an alt, gated by tliADefaultsEnabled.
	 */
	@Override
	public void tliADefaults(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliADefaultsEnabled)
			return;

		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliADefaults(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component);
			}
		}
	}

	/**
	 * Activation of a default with its name and arguments, gated by tliAActivateEnabled.
	 */
	@Override
	public void tliAActivate(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			QualifiedName defaultName, TciParameterList recInformation, Value def) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliAActivateEnabled)
			return;

		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliAActivate(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, defaultName,
						recInformation, def);
			}
		}

	}

	/**
	 * Deactivation of a default given as a Value, gated by tliADeactivateEnabled.
	 */
	@Override
	public void tliADeactivate(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			Value def) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliADeactivateEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliADeactivate(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, def);
			}
		}
	}

	/**
	 * Alt waiting for input, gated by tliAWaitEnabled.
	 */
	@Override
	public void tliAWait(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliAWaitEnabled)
			return;

		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliAWait(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component);
			}
		}
	}

	/**
	 * Multicast message send with a TRI address list, for TciTLProvided loggers. The three
	 * tliMSend_m_MC overloads share tliMSend_m_MCEnabled.
	 */
	@Override
	public void tliMSend_m_MC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portidSent, TriPortId portidReceived, Value v, TriAddressList triAddressList, TciStatus encoderStatus,
			TriMessage triMessage, TriStatus tristatus) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMSend_m_MCEnabled)
			return;

		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliMSend_m_MC(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portidSent, portidReceived, v,
						triAddressList, encoderStatus, triMessage, tristatus);
			}
		}
	}

	/**
	 * Multicast variant adding a value list before the address list, for TciTLProvided3 loggers
	 * only.
	 */
	@Override
	public void tliMSend_m_MC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portidSent, TriPortId portidReceived, Value v, TciValueList valuelist, TriAddressList triAddressList, TciStatus tciStatus,
			TriMessage triMessage, TriStatus tristatus) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMSend_m_MCEnabled)
			return;

		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided3) {
				((TciTLProvided3) o).tliMSend_m_MC(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portidSent, portidReceived, v,
						valuelist, triAddressList, tciStatus, triMessage, tristatus);
			}
		}
	}

	/**
	 * org.etsi ordering of the multicast send, with the address list after the encoded message,
	 * for org.etsi TciTLProvided loggers.
	 */
	@Override
	public void tliMSend_m_MC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portidSent, TriPortId portidReceived, Value v, TciValueList valuelist, TciStatus tciStatus, TriMessage triMessage,
			TriAddressList triAddressList, TriStatus tristatus) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMSend_m_MCEnabled)
			return;

		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliMSend_m_MC(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portidSent,
						portidReceived, v, valuelist, tciStatus, triMessage, triAddressList, tristatus);
			}
		}
	}

	/**
	 * Deprecated connected multicast naming destination components, for TciTLProvided loggers,
	 * gated by tliMSend_c_MCEnabled.
	 */
	@Override
	@Deprecated
	public void tliMSend_c_MC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId envelopePort, Value messageValue, TriComponentIdList destinationCompList, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMSend_c_MCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliMSend_c_MC(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, envelopePort,
						messageValue, destinationCompList, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Connected multicast listing the receiving ports, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliMSend_c_MC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortIdList triPortIdList, Value messageValue, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMSend_c_MCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliMSend_c_MC(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						triPortIdList, messageValue, transmissionFailureFlag);
			}
		}

	}

	/**
	 * Message mismatch with a TRI sender address and an address template, for TciTLProvided
	 * loggers. The three tliMMismatch_m overloads share tliMMismatch_mEnabled.
	 */
	@Override
	public void tliMMismatch_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId receivedAt, Value messageValue, TciValueTemplate messageTmpl, TciValueDifferenceList valueDiffList, TriAddress triAddress,
			TciValueTemplate addressTmpl) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMMismatch_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliMMismatch_m(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, receivedAt,
						messageValue, messageTmpl, valueDiffList, triAddress, addressTmpl);
			}
		}

	}

	/**
	 * Deprecated mismatch with the address as a Value. TciTLPRovided2 is tested first, with
	 * org.etsi TciTLProvided as the fallback, and both receive identical arguments.
	 */
	@Override
	@Deprecated
	public void tliMMismatch_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portId, Value receivedValue, TciValueTemplate receivedValueTemplate, TciValueDifferenceList valueDifferenceList,
			Value address, TciValueTemplate addressTemplate) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMMismatch_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLPRovided2) {
				((TciTLPRovided2) o).tliMMismatch_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portId, receivedValue,
						receivedValueTemplate, valueDifferenceList, address, addressTemplate);
			} else if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliMMismatch_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portId,
						receivedValue, receivedValueTemplate, valueDifferenceList, address, addressTemplate);
			}
		}
	}

	/**
	 * Mismatch carrying both the TRI address and its Value, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliMMismatch_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdReceived, Value messageValue, TciValueTemplate messageTmpl, TciValueDifferenceList valueDiffList, TriAddress address,
			Value addressValue, TciValueTemplate addressTmpl) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMMismatch_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliMMismatch_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdReceived,
						messageValue, messageTmpl, valueDiffList, address, addressValue, addressTmpl);
			}
		}
	}

	/**
	 * Component-side message mismatch with the sender component and a non-value template, gated by
	 * tliMMismatch_cEnabled.
	 */
	@Override
	public void tliMMismatch_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId receivedAt, Value messageValue, TciValueTemplate messageTmpl, TciValueDifferenceList valueDiffList,
			TriComponentId senderComponentIdFromDecode, TciNonValueTemplate nonValueTemplate) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMMismatch_cEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliMMismatch_c(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, receivedAt,
						messageValue, messageTmpl, valueDiffList, senderComponentIdFromDecode, nonValueTemplate);
			}
		}
	}

	/**
	 * Deprecated message receive with a TRI sender address, for TciTLProvided loggers. The three
	 * tliMReceive_m overloads share tliMReceive_mEnabled.
	 */
	@Override
	@Deprecated
	public void tliMReceive_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum,
			TriComponentId client_component, TriPortId receivedAt, Value messageValue, TciValueTemplate messageTmpl,
			TriAddress senderAddressFromDecode, TciValueTemplate addressTmpl) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMReceive_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliMReceive_m(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, receivedAt,
						messageValue, messageTmpl, senderAddressFromDecode, addressTmpl);
			}
		}
	}

	/**
	 * Receive carrying both the TRI address and its Value plus an address template, for
	 * TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliMReceive_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdReceivedAt, Value decodedMessage, TciValueTemplate decodedMessageTemplate, TriAddress historyAddressFromDecode,
			Value historyAddressValueFromDecode, TciValueTemplate historyAddressTemplateFromDecode) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMReceive_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliMReceive_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdReceivedAt,
						decodedMessage, decodedMessageTemplate, historyAddressFromDecode, historyAddressValueFromDecode,
						historyAddressTemplateFromDecode);
			}
		}
	}

	/**
	 * Deprecated receive with only the address Value. TciTLPRovided2 loggers are served first, and
	 * org.etsi TciTLProvided loggers otherwise.
	 */
	@Override
	@Deprecated
	public void tliMReceive_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, Value decodedMessage, TciValueTemplate decodedMessageTemplate, Value historyAddressValueFromDecode,
			TciValueTemplate historyAddressTemplateFromDecode) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMReceive_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLPRovided2) {
				((TciTLPRovided2) o).tliMReceive_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent, decodedMessage,
						decodedMessageTemplate, historyAddressValueFromDecode, historyAddressTemplateFromDecode);
			} else if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliMReceive_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						decodedMessage, decodedMessageTemplate, historyAddressValueFromDecode, historyAddressTemplateFromDecode);
			}
		}
	}

	/**
	 * Component-side receive with the sender component and a non-value template, gated by
	 * tliMReceive_cEnabled.
	 */
	@Override
	public void tliMReceive_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId receivedAt, Value messageValue, TciValueTemplate messageTmpl, TriComponentId senderComponentIdFromDecode,
			TciNonValueTemplate nonValueTemplate) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliMReceive_cEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliMReceive_c(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, receivedAt,
						messageValue, messageTmpl, senderComponentIdFromDecode, nonValueTemplate);
			}
		}
	}

	/**
	 * Multicast call with a TRI address list, for TciTLProvided loggers. The three tliPrCall_m_MC
	 * overloads share tliPrCall_m_MCEnabled.
	 */
	@Override
	public void tliPrCall_m_MC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId sentOn, TriSignatureId signatureId, TciParameterList CDInfoParListValue, TriAddressList sutAddressForCoding,
			TciStatus encodingFailureFlag, TriParameterList encodedMessage, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCall_m_MCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrCall_m_MC(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, sentOn,
						signatureId, CDInfoParListValue, sutAddressForCoding, encodingFailureFlag, encodedMessage, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Multicast call with an address value list before the TRI address list, for TciTLProvided3
	 * loggers only.
	 */
	@Override
	public void tliPrCall_m_MC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compId,
			TriPortId portIdSent, TriPortId portIdReceived, TriSignatureId signatureId, TciParameterList parameterList,
			TciValueList addressValueList, TriAddressList triAddressList, TciStatus encodingFailureFlag, TriParameterList triParameterList,
			TriStatus triStatus) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCall_m_MCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided3) {
				((TciTLProvided3) o).tliPrCall_m_MC(action_moduleId, timestamp, sourceRef, sourceLineNum, compId, portIdSent, portIdReceived,
						signatureId, parameterList, addressValueList, triAddressList, encodingFailureFlag, triParameterList, triStatus);
			}
		}
	}

	/**
	 * org.etsi ordering of the multicast call, with the addresses after the encoded parameters,
	 * for org.etsi TciTLProvided loggers.
	 */
	@Override
	public void tliPrCall_m_MC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compId,
			TriPortId portIdSent, TriPortId portIdReceived, TriSignatureId signatureId, TciParameterList parameterList,
			TciValueList addressValueList, TciStatus encodingFailureFlag, TriParameterList triParameterList, TriAddressList addresses,
			TriStatus triStatus) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCall_m_MCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliPrCall_m_MC(action_moduleId, timestamp, sourceRef, sourceLineNum, compId, portIdSent,
						portIdReceived, signatureId, parameterList, addressValueList, encodingFailureFlag, triParameterList, addresses,
						triStatus);
			}
		}
	}

	/**
	 * Deprecated connected multicast call naming destination components, for TciTLProvided
	 * loggers, gated by tliPrCall_c_MCEnabled.
	 */
	@Override
	@Deprecated
	public void tliPrCall_c_MC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId envelopePort, TriSignatureId signatureId, TciParameterList CDInfoParListValue, TriComponentIdList destinationCompList,
			TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCall_c_MCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrCall_c_MC(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, envelopePort,
						signatureId, CDInfoParListValue, destinationCompList, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Connected multicast call listing the receiving ports, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliPrCall_c_MC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortIdList triPortIdList, TriSignatureId signatureId, TciParameterList parameterList,
			TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCall_c_MCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrCall_c_MC(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						triPortIdList, signatureId, parameterList, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Incoming call that did not match, with a TRI address, for TciTLProvided loggers. Its three
	 * overloads share tliPrGetCallMismatch_mEnabled.
	 */
	@Override
	public void tliPrGetCallMismatch_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId receivedAt, TriSignatureId signatureId, TciParameterList CDInfoParameterListValue,
			TciValueTemplate parameterListTmpl, TciValueDifferenceList valueDifferenceList, TriAddress triAddress,
			TciValueTemplate addressTmpl) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrGetCallMismatch_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrGetCallMismatch_m(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, receivedAt,
						signatureId, CDInfoParameterListValue, parameterListTmpl, valueDifferenceList, triAddress, addressTmpl);
			}
		}
	}

	/**
	 * Deprecated call mismatch with the address as a Value. TciTLPRovided2 is tested first and
	 * org.etsi TciTLProvided second.
	 */
	@Override
	@Deprecated
	public void tliPrGetCallMismatch_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portID, TriSignatureId signatureId, TciParameterList parameterList, TciValueTemplate parameterTmpl,
			TciValueDifferenceList valueDifferenceList, Value addressValue, TciValueTemplate addressTmpl) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrGetCallMismatch_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLPRovided2) {
				((TciTLPRovided2) o).tliPrGetCallMismatch_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portID, signatureId,
						parameterList, parameterTmpl, valueDifferenceList, addressValue, addressTmpl);
			} else if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliPrGetCallMismatch_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid,
						portID, signatureId, parameterList, parameterTmpl, valueDifferenceList, addressValue, addressTmpl);
			}
		}

	}

	/**
	 * Call mismatch with both the TRI address and its Value, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliPrGetCallMismatch_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriSignatureId signatureId, TciParameterList parameterList, TciValueTemplate parameterTmpl,
			TciValueDifferenceList diffs, TriAddress address, Value addressValue, TciValueTemplate addressTmpl) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrGetCallMismatch_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrGetCallMismatch_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						signatureId, parameterList, parameterTmpl, diffs, address, addressValue, addressTmpl);
			}
		}
	}

	/**
	 * Component-side call mismatch with the sender component and a non-value template, gated by
	 * tliPrGetCallMismatch_cEnabled.
	 */
	@Override
	public void tliPrGetCallMismatch_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId receivedAt, TriSignatureId signatureId, TciParameterList CDInfoParameterListValue,
			TciValueTemplate parameterListTmpl, TciValueDifferenceList valueDifferenceList, TriComponentId senderComponentIdFromDecode,
			TciNonValueTemplate nonValueTemplate) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrGetCallMismatch_cEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrGetCallMismatch_c(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, receivedAt,
						signatureId, CDInfoParameterListValue, parameterListTmpl, valueDifferenceList, senderComponentIdFromDecode,
						nonValueTemplate);
			}
		}
	}

	/**
	 * Accepted incoming call with a TRI sender address, for TciTLProvided loggers. The three
	 * tliPrGetCall_m overloads share tliPrGetCall_mEnabled.
	 */
	@Override
	public void tliPrGetCall_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId receivedAt, TriSignatureId signatureId, TciParameterList CDInfoParameterListValue, TciValueTemplate parameterListTmpl,
			TriAddress senderAddressFromDecode, TciValueTemplate addressTmpl) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrGetCall_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrGetCall_m(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, receivedAt,
						signatureId, CDInfoParameterListValue, parameterListTmpl, senderAddressFromDecode, addressTmpl);
			}
		}
	}

	/**
	 * Deprecated accepted call with the address as a Value, for TciTLPRovided2 loggers first and
	 * otherwise org.etsi TciTLProvided loggers.
	 */
	@Override
	@Deprecated
	public void tliPrGetCall_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portID, TriSignatureId signatureId, TciParameterList parameterList, TciValueTemplate parameterListTmpl, Value address,
			TciValueTemplate addressTmpl) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrGetCall_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLPRovided2) {
				((TciTLPRovided2) o).tliPrGetCall_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portID, signatureId,
						parameterList, parameterListTmpl, address, addressTmpl);
			} else if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliPrGetCall_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portID,
						signatureId, parameterList, parameterListTmpl, address, addressTmpl);
			}
		}
	}

	/**
	 * Accepted call with both the TRI address and its Value, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliPrGetCall_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriSignatureId signatureId, TciParameterList parameterList, TciValueTemplate parameterTmpl, TriAddress address,
			Value addressValue, TciValueTemplate addressTmpl) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrGetCall_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrGetCall_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent, signatureId,
						parameterList, parameterTmpl, address, addressValue, addressTmpl);
			}
		}
	}

	/**
	 * Component-side accepted call with the sender component, gated by tliPrGetCall_cEnabled, for
	 * TciTLProvided loggers.
	 */
	@Override
	public void tliPrGetCall_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId receivedAt, TriSignatureId signatureId, TciParameterList CDInfoParameterListValue, TciValueTemplate parameterListTmpl,
			TriComponentId senderComponentIdFromDecode, TciNonValueTemplate nonValueTemplate) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrGetCall_cEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);

			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrGetCall_c(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, receivedAt,
						signatureId, CDInfoParameterListValue, parameterListTmpl, senderComponentIdFromDecode, nonValueTemplate);
			}
		}

	}

	/**
	 * Multicast reply with a TRI address list, for TciTLProvided loggers. The four tliPrReply_m_MC
	 * overloads share tliPrReply_m_MCEnabled and each reaches one logger type.
	 */
	@Override
	public void tliPrReply_m_MC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId sentOn, TriSignatureId signatureId, TciParameterList CDInfoParListValue, Value replyValue,
			TriAddressList sutAddressForCoding, TciStatus encodingFailureFlag, TriParameter encodedMessage,
			TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrReply_m_MCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrReply_m_MC(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, sentOn, signatureId,
						CDInfoParListValue, replyValue, sutAddressForCoding, encodingFailureFlag, encodedMessage, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Deprecated multicast reply with an address value list before the address list, for
	 * TciTLProvided3 loggers only.
	 */
	@Override
	@Deprecated
	public void tliPrReply_m_MC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIDSent, TriPortId portIDReceived, TriSignatureId signatureId, TciParameterList parameterList, Value replyValue,
			TciValueList addressValue, TriAddressList addressList, TciStatus encodingFailureFlag, TriParameter encodedMessage,
			TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrReply_m_MCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided3) {
				((TciTLProvided3) o).tliPrReply_m_MC(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIDSent, portIDReceived,
						signatureId, parameterList, replyValue, addressValue, addressList, encodingFailureFlag, encodedMessage,
						transmissionFailureFlag);
			}
		}
	}

	/**
	 * Multicast reply that carries both the encoded parameter list and the encoded reply
	 * parameter, with the addresses before the encoding flag, for TciTLProvidedV321TT loggers
	 * only.
	 */
	@Override
	public void tliPrReply_m_MC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortId portIdReceived, TriSignatureId signatureId, TciParameterList parameterList, Value replyValue,
			TciValueList addressValueList, TriAddressList addresses, TciStatus encodingFailureFlag, TriParameterList triParameterList,
			TriParameter encodedParameter, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrReply_m_MCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrReply_m_MC(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						portIdReceived, signatureId, parameterList, replyValue, addressValueList, addresses, encodingFailureFlag,
						triParameterList, encodedParameter, transmissionFailureFlag);
			}
		}
	}

	/**
	 * org.etsi ordering of the multicast reply, with the addresses after the encoded reply
	 * parameter, for org.etsi TciTLProvided loggers.
	 */
	@Override
	public void tliPrReply_m_MC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortId portIdReceived, TriSignatureId signatureId, TciParameterList parameterList, Value replyValue,
			TciValueList addressValueList, TciStatus encodingFailureFlag, TriParameterList triParameterList, TriParameter encodedParameter,
			TriAddressList addresses, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrReply_m_MCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliPrReply_m_MC(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						portIdReceived, signatureId, parameterList, replyValue, addressValueList, encodingFailureFlag, triParameterList,
						encodedParameter, addresses, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Deprecated connected multicast reply naming destination components, for TciTLProvided
	 * loggers, gated by tliPrReply_c_MCEnabled.
	 */
	@Override
	@Deprecated
	public void tliPrReply_c_MC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId envelopePort, TriSignatureId signatureId, TciParameterList CDInfoParListValue, Value replyValue,
			TriComponentIdList destinationCompList, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrReply_c_MCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrReply_c_MC(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, envelopePort,
						signatureId, CDInfoParListValue, replyValue, destinationCompList, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Connected multicast reply listing the receiving ports, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliPrReply_c_MC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortIdList portIdListReceived, TriSignatureId signatureId, TciParameterList parameterList, Value replyValue,
			TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrReply_c_MCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrReply_c_MC(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						portIdListReceived, signatureId, parameterList, replyValue, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Reply that did not match, with a TRI address, for TciTLProvided loggers. Its three overloads
	 * share tliPrGetReplyMismatch_mEnabled.
	 */
	@Override
	public void tliPrGetReplyMismatch_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum,
			TriComponentId client_component, TriPortId receivedAt, TriSignatureId signatureId, TciParameterList CDInfoParameterListValue,
			TciValueTemplate parameterListTmpl, Value replyValue, TciValueTemplate replyValueTmpl,
			TciValueDifferenceList valueDifferenceList, TriAddress triAddress, TciValueTemplate addressTmpl) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrGetReplyMismatch_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrGetReplyMismatch_m(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, receivedAt,
						signatureId, CDInfoParameterListValue, parameterListTmpl, replyValue, replyValueTmpl, valueDifferenceList, triAddress,
						addressTmpl);
			}
		}
	}

	/**
	 * Deprecated reply mismatch with the address as a Value. TciTLPRovided2 takes precedence over
	 * org.etsi TciTLProvided.
	 */
	@Override
	@Deprecated
	public void tliPrGetReplyMismatch_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portId, TriSignatureId signatureId, TciParameterList parameterList, TciValueTemplate parameterTmpl, Value replyValue,
			TciValueTemplate replyValueTmpl, TciValueDifferenceList valueDifferenceList, Value addressValue, TciValueTemplate addressTmpl) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrGetReplyMismatch_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLPRovided2) {
				((TciTLPRovided2) o).tliPrGetReplyMismatch_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portId, signatureId,
						parameterList, parameterTmpl, replyValue, replyValueTmpl, valueDifferenceList, addressValue, addressTmpl);
			} else if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliPrGetReplyMismatch_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid,
						portId, signatureId, parameterList, parameterTmpl, replyValue, replyValueTmpl, valueDifferenceList, addressValue,
						addressTmpl);
			}
		}
	}

	/**
	 * Reply mismatch with both the TRI address and its Value, for TciTLProvidedV321TT loggers
	 * only.
	 */
	@Override
	public void tliPrGetReplyMismatch_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriSignatureId signatureId, TciParameterList parameterList, TciValueTemplate tmpl, Value replyValue,
			TciValueTemplate replyTmpl, TciValueDifferenceList diffList, TriAddress address, Value addressValue, TciValueTemplate addressTmpl) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrGetReplyMismatch_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrGetReplyMismatch_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						signatureId, parameterList, tmpl, replyValue, replyTmpl, diffList, address, addressValue, addressTmpl);
			}
		}

	}

	/**
	 * Component-side reply mismatch with the sender component and a non-value template, gated by
	 * tliPrGetReplyMismatch_cEnabled.
	 */
	@Override
	public void tliPrGetReplyMismatch_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum,
			TriComponentId client_component, TriPortId receivedAt, TriSignatureId signatureId, TciParameterList CDInfoParameterListValue,
			TciValueTemplate parameterListTmpl, Value replyValue, TciValueTemplate replyValueTmpl,
			TciValueDifferenceList valueDifferenceList, TriComponentId senderComponentIdFromDecode, TciNonValueTemplate nonValueTemplate) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrGetReplyMismatch_cEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrGetReplyMismatch_c(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, receivedAt,
						signatureId, CDInfoParameterListValue, parameterListTmpl, replyValue, replyValueTmpl, valueDifferenceList,
						senderComponentIdFromDecode, nonValueTemplate);
			}
		}
	}

	/**
	 * Deprecated accepted reply with a TRI sender address, for TciTLProvided loggers. The three
	 * tliPrGetReply_m overloads share tliPrGetReply_mEnabled.
	 */
	@Override
	@Deprecated
	public void tliPrGetReply_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId receivedAt, TriSignatureId signatureId, TciParameterList CDInfoParameterListValue, TciValueTemplate parameterListTmpl,
			Value replyValue, TciValueTemplate replyValueTmpl, TriAddress senderAddressFromDecode, TciValueTemplate addressTmpl) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrGetReply_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrGetReply_m(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, receivedAt,
						signatureId, CDInfoParameterListValue, parameterListTmpl, replyValue, replyValueTmpl, senderAddressFromDecode,
						addressTmpl);
			}
		}
	}

	/**
	 * Deprecated accepted reply with the address as a Value, for TciTLPRovided2 loggers first and
	 * otherwise org.etsi TciTLProvided loggers.
	 */
	@Override
	@Deprecated
	public void tliPrGetReply_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portID, TriSignatureId signatureId, TciParameterList CDInfoParameterListValue, TciValueTemplate parameterListTmpl,
			Value replyValue, TciValueTemplate replyValueTmpl, Value sutAddressForCoding, TciValueTemplate addressTmpl) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrGetReply_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLPRovided2) {
				((TciTLPRovided2) o).tliPrGetReply_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portID, signatureId,
						CDInfoParameterListValue, parameterListTmpl, replyValue, replyValueTmpl, sutAddressForCoding, addressTmpl);
			} else if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliPrGetReply_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portID,
						signatureId, CDInfoParameterListValue, parameterListTmpl, replyValue, replyValueTmpl, sutAddressForCoding, addressTmpl);
			}
		}
	}

	/**
	 * Accepted reply with both the TRI address and its Value, for TciTLProvidedV321TT loggers
	 * only.
	 */
	@Override
	public void tliPrGetReply_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriSignatureId signatureId, TciParameterList parameterList, TciValueTemplate parameterTmpl, Value replyValue,
			TciValueTemplate replyValueTmpl, TriAddress address, Value addressValue, TciValueTemplate addressTmpl) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrGetReply_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrGetReply_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent, signatureId,
						parameterList, parameterTmpl, replyValue, replyValueTmpl, address, addressValue, addressTmpl);
			}
		}
	}

	/**
	 * Component-side accepted reply with the sender component, gated by tliPrGetReply_cEnabled.
	 */
	@Override
	public void tliPrGetReply_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId receivedAt, TriSignatureId signatureId, TciParameterList CDInfoParameterListValue, TciValueTemplate parameterListTmpl,
			Value replyValue, TciValueTemplate replyValueTmpl, TriComponentId senderComponentIdFromDecode,
			TciNonValueTemplate nonValueTemplate) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrGetReply_cEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrGetReply_c(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, receivedAt,
						signatureId, CDInfoParameterListValue, parameterListTmpl, replyValue, replyValueTmpl, senderComponentIdFromDecode,
						nonValueTemplate);
			}
		}
	}

	/**
	 * Multicast raise with a TRI address list, for TciTLProvided loggers. The three
	 * tliPrRaise_m_MC overloads share tliPrRaise_m_MCEnabled.
	 */
	@Override
	public void tliPrRaise_m_MC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId sentOn, TriSignatureId signatureId, TciParameterList CDInfoParListValue, Value raiseValue,
			TriAddressList sutAddressForCoding, TciStatus encodingFailureFlag, TriException encodedMessage,
			TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrRaise_m_MCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrRaise_m_MC(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, sentOn, signatureId,
						CDInfoParListValue, raiseValue, sutAddressForCoding, encodingFailureFlag, encodedMessage, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Multicast raise with an address value list before the address list, for TciTLProvided3
	 * loggers only.
	 */
	@Override
	public void tliPrRaise_m_MC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortId portIdReceived, TriSignatureId signatureId, TciParameterList parameterList, Value excValue,
			TciValueList addressValueList, TriAddressList addressList, TciStatus encodingFailureFlag, TriException triException,
			TriStatus transmissionFailureFlag) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrRaise_m_MCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided3) {
				((TciTLProvided3) o).tliPrRaise_m_MC(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent, portIdReceived,
						signatureId, parameterList, excValue, addressValueList, addressList, encodingFailureFlag, triException,
						transmissionFailureFlag);
			}
		}
	}

	/**
	 * org.etsi ordering of the multicast raise, with the address list after the encoded exception,
	 * for org.etsi TciTLProvided loggers.
	 */
	@Override
	public void tliPrRaise_m_MC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portidSent, TriPortId portidReceived, TriSignatureId signatureId, TciParameterList parameterList, Value excValue,
			TciValueList addressValueList, TciStatus encodingFailureFlag, TriException triException, TriAddressList addressList,
			TriStatus transmissionFailureFlag) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrRaise_m_MCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);

		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliPrRaise_m_MC(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portidSent,
						portidReceived, signatureId, parameterList, excValue, addressValueList, encodingFailureFlag, triException, addressList,
						transmissionFailureFlag);
			}
		}
	}

	/**
	 * Deprecated connected multicast raise naming destination components, for TciTLProvided
	 * loggers, gated by tliPrRaise_c_MCEnabled.
	 */
	@Override
	@Deprecated
	public void tliPrRaise_c_MC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId envelopePort, TriSignatureId signatureId, TciParameterList CDInfoParListValue, Value raiseValue,
			TriComponentIdList destinationCompList, TriStatus transmissionFailureFlag) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrRaise_c_MCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrRaise_c_MC(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, envelopePort,
						signatureId, CDInfoParListValue, raiseValue, destinationCompList, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Connected multicast raise listing the receiving ports, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliPrRaise_c_MC(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriPortIdList portIdListReceived, TriSignatureId signatureId, TciParameterList parameterList, Value excValue,
			TriStatus transmissionFailureFlag) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrRaise_c_MCEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);

		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrRaise_c_MC(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdSent,
						portIdListReceived, signatureId, parameterList, excValue, transmissionFailureFlag);
			}
		}
	}

	/**
	 * Caught exception that did not match, with a TRI address, for TciTLProvided loggers. The four
	 * tliPrCatchMismatch_m overloads share tliPrCatchMismatch_mEnabled.
	 */
	@Override
	public void tliPrCatchMismatch_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId receivedAt, TriSignatureId signatureId, TciParameterList CDInfoParameterListValue, Value valueAtException,
			TciValueTemplate valueAtExceptionTmpl, TciValueDifferenceList valueDifferenceList, TriAddress triAddress, TciValueTemplate triValue) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCatchMismatch_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrCatchMismatch_m(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, receivedAt,
						signatureId, CDInfoParameterListValue, valueAtException, valueAtExceptionTmpl, valueDifferenceList, triAddress,
						triValue);
			}
		}

	}

	/**
	 * Deprecated catch mismatch with the address as a Value. It has no fallback branch, so only
	 * TciTLPRovided2 loggers receive it, and org.etsi-only loggers get nothing.
	 */
	@Override
	@Deprecated
	public void tliPrCatchMismatch_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portID, TriSignatureId signatureId, TciParameterList parameterList, Value receivedException,
			TciValueTemplate exceptionTmpl, TciValueDifferenceList valueDifferenceList, Value address, TciValueTemplate addressTmpl) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCatchMismatch_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLPRovided2) {
				((TciTLPRovided2) o).tliPrCatchMismatch_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portID, signatureId,
						parameterList, receivedException, exceptionTmpl, valueDifferenceList, address, addressTmpl);
			}
		}
	}

	/**
	 * Catch mismatch with both the TRI address and its Value, for TciTLProvidedV321TT loggers
	 * only.
	 */
	@Override
	public void tliPrCatchMismatch_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdReceived, TriSignatureId signatureId, Value receivedValue, TciValueTemplate receivedValueTmpl,
			TciValueDifferenceList valueDifferenceList, TriAddress triAddress, Value addressValue, TciValueTemplate addressTmpl) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCatchMismatch_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrCatchMismatch_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdReceived,
						signatureId, receivedValue, receivedValueTmpl, valueDifferenceList, triAddress, addressValue, addressTmpl);
			}
		}
	}

	/**
	 * Catch mismatch without a parameter list and with the address as a Value, for org.etsi
	 * TciTLProvided loggers.
	 */
	@Override
	public void tliPrCatchMismatch_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdSent, TriSignatureId signatureId, Value valueAtException, TciValueTemplate valueAtExceptionTmpl,
			TciValueDifferenceList valueDifferenceList, Value address, TciValueTemplate addressTmpl) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCatchMismatch_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliPrCatchMismatch_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid,
						portIdSent, signatureId, valueAtException, valueAtExceptionTmpl, valueDifferenceList, address, addressTmpl);
			}
		}
	}

	/**
	 * Deprecated component-side catch mismatch with the sender component, for TciTLProvided
	 * loggers, gated by tliPrCatchMismatch_cEnabled.
	 */
	@Override
	@Deprecated
	public void tliPrCatchMismatch_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId receivedAt, TriSignatureId signatureId, TciParameterList CDInfoParameterListValue, Value valueAtException,
			TciValueTemplate valueAtExceptionTmpl, TciValueDifferenceList valueDifferenceList, TriComponentId senderComponentIdFromDecode,
			TciNonValueTemplate nonValueTemplate) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCatchMismatch_cEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrCatchMismatch_c(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, receivedAt,
						signatureId, CDInfoParameterListValue, valueAtException, valueAtExceptionTmpl, valueDifferenceList,
						senderComponentIdFromDecode, nonValueTemplate);
			}
		}
	}

	/**
	 * Component-side catch mismatch without a parameter list, for TciTLProvidedV321TT loggers
	 * only.
	 */
	@Override
	public void tliPrCatchMismatch_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdReceived, TriSignatureId signatureId, Value valueFromDecode, TciValueTemplate tciValueTemplate,
			TciValueDifferenceList valueDifferenceList, TriComponentId senderComponentIdFromDecode, TciNonValueTemplate receivedValueTemplate) {

		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCatchMismatch_cEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrCatchMismatch_c(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdReceived,
						signatureId, valueFromDecode, tciValueTemplate, valueDifferenceList, senderComponentIdFromDecode, receivedValueTemplate);
			}
		}
	}

	/**
	 * Accepted caught exception with a TRI sender address and an address template. Its three
	 * overloads share tliPrCatch_mEnabled.
	 */
	@Override
	public void tliPrCatch_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId receivedAt, TriSignatureId signatureId, Value valueAtException, TciValueTemplate valueAtExceptionTmpl,
			TriAddress senderAddressFromDecode, TciValueTemplate addressTmpl) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCatch_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			((TciTLProvided) o).tliPrCatch_m(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, receivedAt, signatureId,
					valueAtException, valueAtExceptionTmpl, senderAddressFromDecode, addressTmpl);
		}
	}

	/**
	 * Deprecated catch with the address as a Value. TciTLPRovided2 loggers are served first, and
	 * org.etsi TciTLProvided loggers otherwise.
	 */
	@Override
	@Deprecated
	public void tliPrCatch_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId receivedAt, TriSignatureId signatureId, Value valueAtException, TciValueTemplate valueAtExceptionTmpl, Value address,
			TciValueTemplate addressTmpl) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCatch_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLPRovided2) {
				((TciTLPRovided2) o).tliPrCatch_m(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, receivedAt,
						signatureId, valueAtException, valueAtExceptionTmpl, address, addressTmpl);
			} else if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliPrCatch_m(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component,
						receivedAt, signatureId, valueAtException, valueAtExceptionTmpl, address, addressTmpl);
			}
		}
	}

	/**
	 * Catch with both the TRI address and its Value, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliPrCatch_m(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId compid,
			TriPortId portIdReceived, TriSignatureId signatureId, Value receivedValue, TciValueTemplate receivedValueTmpl,
			TriAddress address, Value addressValue, TciValueTemplate addressTmpl) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCatch_mEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliPrCatch_m(action_moduleId, timestamp, sourceRef, sourceLineNum, compid, portIdReceived,
						signatureId, receivedValue, receivedValueTmpl, address, addressValue, addressTmpl);
			}
		}
	}

	/**
	 * Component-side catch with the sender component and a non-value template, gated by
	 * tliPrCatch_cEnabled.
	 */
	@Override
	public void tliPrCatch_c(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriPortId receivedAt, TriSignatureId signatureId, Value valueAtException, TciValueTemplate valueAtExceptionTmpl,
			TriComponentId senderComponentIdFromDecode, TciNonValueTemplate nonValueTemplate) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliPrCatch_cEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliPrCatch_c(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, receivedAt,
						signatureId, valueAtException, valueAtExceptionTmpl, senderComponentIdFromDecode, nonValueTemplate);
			}
		}
	}

	/**
	 * Done check that did not match, with the component and a non-value template, gated by
	 * tliCDoneMismatchEnabled.
	 */
	@Override
	public void tliCDoneMismatch(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriComponentId status, TciNonValueTemplate nonValueTemplate) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliCDoneMismatchEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliCDoneMismatch(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, status,
						nonValueTemplate);
			}
		}
	}

	/**
	 * Matching done check naming the component, for TciTLProvided loggers. Both tliCDone overloads
	 * share tliCDoneEnabled.
	 */
	@Override
	public void tliCDone(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriComponentId status, TciNonValueTemplate nonValueTemplate) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliCDoneEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliCDone(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, status, nonValueTemplate);
			}
		}
	}

	/**
	 * Done check with only the template, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliCDone(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TciNonValueTemplate receivedValueTemplate) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliCDoneEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliCDone(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component,
						receivedValueTemplate);
			}
		}
	}

	/**
	 * Killed check that did not match, gated by tliCKilledMismatchEnabled, for TciTLProvided
	 * loggers.
	 */
	@Override
	public void tliCKilledMismatch(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriComponentId componentIdFromDecode, TciNonValueTemplate nonValueTemplate) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliCKilledMismatchEnabled)
			return;

		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliCKilledMismatch(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component,
						componentIdFromDecode, nonValueTemplate);
			}
		}
	}

	/**
	 * Matching killed check naming the sender component, for TciTLProvided loggers. Both
	 * tliCKilled overloads share tliCKilledEnabled.
	 */
	@Override
	public void tliCKilled(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriComponentId senderComponentIdFromDecode, TciNonValueTemplate nonValueTemplate) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliCKilledEnabled)
			return;

		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliCKilled(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, senderComponentIdFromDecode,
						nonValueTemplate);
			}
		}
	}

	/**
	 * Killed check with only the template, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliCKilled(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TciNonValueTemplate NonValueTemplate) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliCKilledEnabled)
			return;

		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliCKilled(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, NonValueTemplate);
			}
		}
	}

	/**
	 * Deprecated timeout mismatch without a timer identifier, for TciTLProvided loggers. It shares
	 * tliTTimeoutMismatchEnabled with the newer form.
	 */
	@Override
	@Deprecated
	public void tliTTimeoutMismatch(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum,
			TriComponentId client_component, TciNonValueTemplate nonValueTemplate) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliTTimeoutMismatchEnabled)
			return;

		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliTTimeoutMismatch(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component,
						nonValueTemplate);
			}
		}
	}

	/**
	 * Timeout mismatch naming the timer, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliTTimeoutMismatch(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriTimerId receivedTimerId, TciNonValueTemplate nonValueTemplate) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliTTimeoutMismatchEnabled)
			return;

		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliTTimeoutMismatch(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component,
						receivedTimerId, nonValueTemplate);
			}
		}
	}

	/**
	 * Matching timeout naming the timer and the template, gated by tliTTimeoutEnabled.
	 */
	@Override
	public void tliTTimeout(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TriTimerId receivedTimerId, TciNonValueTemplate nonValueTemplate) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliTTimeoutEnabled)
			return;

		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliTTimeout(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, receivedTimerId,
						nonValueTemplate);
			}
		}
	}

	/**
	 * Deprecated log statement with a value list, for TciTLProvided loggers. Both tliLog forms
	 * depend on tliLogEnabled, not on tliInfoEnabled.
	 */
	@Override
	@Deprecated
	public void tliLog(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			TciValueList valueList) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliLogEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvided) {
				((TciTLProvided) o).tliLog(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, valueList);
			}
		}
	}

	/**
	 * Log statement as a single string, for TciTLProvidedV321TT loggers only.
	 */
	@Override
	public void tliLog(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component, String param6) {
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliLogEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			if (o instanceof TciTLProvidedV321TT) {
				((TciTLProvidedV321TT) o).tliLog(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component, param6);
			}
		}
	}

	/**
	 * Records a test case alias carried in the message, then forwards the message as tliInfo to standard loggers and as tliRT
	 * to the extended ones.
	 */
	@Override
	public void tliRT(final String action_moduleId, final long timestamp, final String sourceRef, final int sourceLineNum,
			final TriComponentId client_component, final int message_level, final String message_string) {
		
		// Decoding runs before the logging checks, so the alias is tracked even with logging
		// disabled. A null result, or a decoded attachment that is not an alias, leaves the
		// current alias as it was.
		Attachment a = AttachmentUtil.decode(message_string);
		if (a != null && a.isTestcaseAlias()) {
			this.currentTestCaseAlias = AttachmentUtil.getTestcaseAlias(a);
		}
		
		// Gated by tliInfoEnabled rather than by a flag of its own, so switching off info messages
		// also silences tliRT.
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliInfoEnabled)
			return;
		// Held in a new final local because the parameters are declared final and cannot be
		// overwritten as the other methods do.
		final long ts_rel = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			// Two separate tests rather than an else-if chain: a logger implementing both types
			// gets the message twice, first as tliInfo and then as tliRT.
			if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				final org.etsi.ttcn.tci.TciTLProvided ttlpi = (org.etsi.ttcn.tci.TciTLProvided) o;
				ttlpi.tliInfo(action_moduleId, ts_rel, sourceRef, sourceLineNum, client_component, message_level, message_string);
			}
			if (o instanceof TciTLProvided) {
				final TciTLProvided ttlpi = (TciTLProvided) o;
				ttlpi.tliRT(action_moduleId, ts_rel, sourceRef, sourceLineNum, client_component, message_level, message_string);
			}
		}
	}

	/**
	 * Records a test case alias carried in the message, then forwards the message to all loggers.
	 */
	@Override
	public void tliInfo(String action_moduleId, long timestamp, String sourceRef, int sourceLineNum, TriComponentId client_component,
			int message_level, String message_string) {
		
		// Same alias tracking as in tliRT. Because tliTcTerminated reports logger failures through
		// this method, a failure text is run through this decoding as well.
		Attachment a = AttachmentUtil.decode(message_string);
		if (a != null && a.isTestcaseAlias()) {
			this.currentTestCaseAlias = AttachmentUtil.getTestcaseAlias(a);
		}
		
		// With tliInfoEnabled off, plain info messages, tliRT messages and tliTcTerminated's
		// failure reports all stop here.
		if (!RB_2.loggingEnabled || !RB_2.logConfig.tliInfoEnabled)
			return;
		timestamp = RB.convertTimeStamp(timestamp);
		for (int i = 0; i < tliLoggers.size(); i++) {
			Object o = tliLoggers.get(i);
			// Only org.etsi TciTLProvided loggers receive plain info. A logger implementing only
			// the plain TciTLProvided sees these messages only when they arrive through tliRT.
			if (o instanceof org.etsi.ttcn.tci.TciTLProvided) {
				((org.etsi.ttcn.tci.TciTLProvided) o).tliInfo(action_moduleId, timestamp, sourceRef, sourceLineNum, client_component,
						message_level, message_string);
			}
		}
	}

	/**
	 * Passes tearDown on to each entry that is Teardownable, in list order and without checking
	 * the logging switches. The list is not emptied, so loggers stay registered afterwards, and an
	 * exception from one logger stops the loop before the rest.
	 */
	@Override
	public void tearDown() {
		for (int i = 0; i < tliLoggers.size(); i++) {
			final Object o = tliLoggers.get(i);
			if (o instanceof Teardownable) {
				((Teardownable) o).tearDown();
			}
		}
	}

	/**
	 * Returns the alias from the latest tliRT or tliInfo alias message, or null before the first
	 * one and after tliTcTerminated.
	 */
	public String getCurrentTestCaseAlias() {
		return currentTestCaseAlias;
	}

}
