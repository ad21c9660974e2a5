/*
 * Declares the logging callbacks that a TTCN-3 test logging sink implements, extending
 * TciTLProvided3 with events for component lifecycle, message and procedure traffic on ports,
 * timers, matching, verdicts, scopes, altsteps and free text. Every method returns void and
 * declares no checked exception, so the runtime is never told whether logging worked, and any
 * failure has to be handled inside the implementation. All methods start with the same five
 * parameter types: a file name String, a long line number, a timestamp String, an int log id and
 * the TriComponentId that raised the event; the event's own ports, values, templates and statuses
 * follow. Most methods named Mismatch also receive a TciValueDifferenceList describing how a value
 * failed its template.
 */
package com.norlator.ttcn.logging;

import org.etsi.ttcn.tci.QualifiedName;
import org.etsi.ttcn.tci.TciBehaviourId;
import org.etsi.ttcn.tci.TciNonValueTemplate;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciStatus;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.TciValueDifferenceList;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.TciValueTemplate;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tci.VerdictValue;
import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriAddressList;
import org.etsi.ttcn.tri.TriComponentId;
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
 * An implementation must supply every method declared here and in TciTLProvided3, even for events
 * it ignores. The six-argument tliSetVerdict override is marked deprecated, so a caller that has a
 * reason string should use the seven-argument overload. Because these are callbacks with no return
 * value, an implementation that throws a runtime exception sends it back into whatever called the
 * logger.
 */
public interface TciTLProvidedV321TT
        extends TciTLProvided3 {

    /**
     * Logs an alive check on a component. It takes a second TriComponentId and a timer length as a
     * preformatted String instead of a template, so an implementation that needs a numeric length
     * must parse it and cope with a null or malformed value.
     */
    public void tliCAlive(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriComponentId killerComponent, String timerlength);

    /**
     * Logs component creation with two component ids, a single String that holds both location and
     * name, and the alive flag. TTCN-3 alive components can run more than one behaviour before
     * they are killed, so the flag tells readers whether later done and killed events for this
     * component mean different things. The signature fixes no format for the combined string, so
     * nothing should split it.
     */
    public void tliCCreate(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriComponentId killerComponent,
            String mtcLocationAndName, boolean alive);

    /**
     * Logs a successful done check on componentId. The TciNonValueTemplate holds what the check
     * was matched against; a failed check goes to tliCDoneMismatch, which adds the inspected
     * component.
     */
    public void tliCDone(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TciNonValueTemplate tciTemplate);

    /**
     * Logs a successful killed check, shaped like tliCDone; the failed case goes to
     * tliCKilledMismatch, which takes the same five leading types plus a component and a
     * TciNonValueTemplate.
     */
    public void tliCKilled(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TciNonValueTemplate tciTemplate);

    /**
     * Logs a running check on a component. It has the same parameter types as tliCAlive, so a
     * formatter shared by both must be told which event it is writing, or the two will look the
     * same in the log.
     */
    public void tliCRunning(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriComponentId killerComponent, String timerlength);

    /**
     * Logs component termination with a VerdictValue. It is the only component lifecycle method
     * here that carries a verdict, so it is the point where a listener can record each component's
     * outcome.
     */
    public void tliCTerminated(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            VerdictValue triVerdictValue);

    /**
     * Logs a failed receive on a port. It carries two value/template pairs and a sender
     * TriAddress, plus the difference list that relates the value to the template it failed. It is
     * the mismatch partner of tliMReceive_m and has the same parameters in the same order with the
     * difference list added after the first pair.
     */
    public void tliMMismatch_m(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            Value tciValue,
            TciValueTemplate tciTemplate,
            TciValueDifferenceList tciValueDifferenceList,
            TriAddress address,
            Value tciMsgValue,
            TciValueTemplate tciMsgTemplate);

    /**
     * Logs a successful receive on a port. It has the same parameters as tliMMismatch_m without
     * the difference list, so code that formats both can share one path and leave out the
     * difference section here.
     */
    public void tliMReceive_m(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            Value tciValue, TciValueTemplate tciTemplate,
            TriAddress address,
            Value tciMsgValue,
            TciValueTemplate tciMsgTemplate);

    /**
     * Logs a send between two ports. The TriStatus records whether the send was accepted, so a
     * failed send still produces a log entry with its status instead of being dropped silently.
     */
    public void tliMSend_c(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriPortId toPort,
            Value tciValue, TriStatus triStatus);

    /**
     * Broadcast form of tliMSend_c. The destination is a TriPortIdList instead of one TriPortId,
     * so an implementation must iterate it; nothing in the signature rules out an empty list.
     */
    public void tliMSend_c_BC(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriPortIdList triPortIdList,
            Value tciValue, TriStatus triStatus);

    /**
     * Has exactly the same parameter types as tliMSend_c_BC. Only the method name separates
     * multicast from broadcast, so a shared formatter must carry the kind explicitly.
     */
    public void tliMSend_c_MC(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriPortIdList triPortIdList,
            Value tciValue, TriStatus triStatus);

    /**
     * Logs a procedure call between two ports: the TriSignatureId names the procedure, the
     * TciParameterList holds its arguments and the TriStatus gives the outcome of the call
     * operation.
     */
    public void tliPrCall_c(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriPortId toPort,
            TriSignatureId triSign,
            TciParameterList tciParamList,
            TriStatus triStatus);

    /**
     * Broadcast form of tliPrCall_c, taking a TriPortIdList of destinations. An implementation
     * must iterate it and cope with an empty list.
     */
    public void tliPrCall_c_BC(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriPortIdList triPortIdList, TriSignatureId triSign,
            TciParameterList tciParamList, TriStatus triStatus);

    /**
     * Multicast form of tliPrCall_c. It has the same parameter types as tliPrCall_c_BC, so only
     * the method name distinguishes the two.
     */
    public void tliPrCall_c_MC(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriPortIdList triPortIdList,
            TriSignatureId triSign,
            TciParameterList tciParamList,
            TriStatus triStatus);

    /**
     * Logs a successful catch of an exception on a port. It is shaped like tliMReceive_m with the
     * procedure's TriSignatureId added, and keeps both value/template pairs and the sender
     * address.
     */
    public void tliPrCatch_m(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriSignatureId triSign,
            Value tciValue, TciValueTemplate tciTemplate,
            TriAddress address,
            Value tciMsgValue,
            TciValueTemplate tciMsgTemplate);

    /**
     * Although named _BC, it takes one destination TriPortId, not a TriPortIdList. It receives the
     * call's arguments twice, as a TciParameterList and as a TriParameterList, together with a
     * TciStatus and a TriStatus, so an implementation can log both the value-level arguments and
     * their platform-level form.
     */
    public void tliPrCall_m_BC(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriPortId toPort,
            TriSignatureId triSign,
            TciParameterList tciParameterList, TciStatus tciStatus,
            TriParameterList triParamList,
            TriStatus triStatus);

    /**
     * Logs a detected exception on a connected call path with a source port, a destination port
     * and the exception value. The unnumbered tliPrCatchDetected_m variant instead takes a
     * TriException and a sender address.
     */
    public void tliPrCatchDetected_c(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriPortId toPort,
            TriSignatureId triSign,
            Value tciValue);

    /**
     * Logs a failed catch. After the difference list it takes a TriComponentId and a
     * TciNonValueTemplate, the same trailing pair that tliMMismatch_c names inComp and
     * configTempl, so the same component-filter formatting can be reused.
     */
    public void tliPrCatchMismatch_c(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriSignatureId triSign,
            Value tciValue, TciValueTemplate tciTemplate,
            TciValueDifferenceList tciValueDifferenceList,
            TriComponentId component,
            TciNonValueTemplate tciTemplate2);

    /**
     * Logs a failed catch that has a sender address. It has the same parameters as tliPrCatch_m
     * with the difference list inserted after the first value/template pair.
     */
    public void tliPrCatchMismatch_m(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriSignatureId triSign,
            Value tciValue, TciValueTemplate tciTemplate,
            TciValueDifferenceList tciValueDifferenceList,
            TriAddress address,
            Value tciMsgValue,
            TciValueTemplate tciMsgTemplate);

    /**
     * Logs a successful getcall. The incoming call is a TciParameterList matched against one
     * TciValueTemplate instead of a single Value, followed by the sender address and a second
     * value/template pair.
     */
    public void tliPrGetCall_m(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriSignatureId triSign,
            TciParameterList tciParamList,
            TciValueTemplate tciTemplate,
            TriAddress address,
            Value tciMsgValue,
            TciValueTemplate tciMsgTemplate);

    /**
     * Logs a detected incoming call between two ports with its signature and parameter list.
     * Unlike the getcall events it carries no template, because nothing has been matched yet.
     */
    public void tliPrGetCallDetected_c(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriPortId toPort,
            TriSignatureId triSign,
            TciParameterList tciParamList);

    /**
     * Failed counterpart of tliPrGetCall_m: it has the same parameters with the difference list
     * after the parameter template.
     */
    public void tliPrGetCallMismatch_m(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriSignatureId triSign,
            TciParameterList tciParamList,
            TciValueTemplate tciTemplate,
            TciValueDifferenceList tciValueDifferenceList,
            TriAddress address,
            Value tciMsgValue,
            TciValueTemplate tciMsgTemplate);

    /**
     * Logs a successful getreply. It takes two templates: tciTemplate follows the parameter list
     * and tciTemplate2 follows the return value. This matches the order in tliPrGetReply_c, where
     * the second template follows the reply value, so implementations should pair each template
     * with the argument before it.
     */
    public void tliPrGetReply_m(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriSignatureId triSign,
            TciParameterList tciParamList,
            TciValueTemplate tciTemplate,
            Value tciValue, TciValueTemplate tciTemplate2,
            TriAddress address, Value tciMsgValue,
            TciValueTemplate tciMsgTemplate);

    /**
     * Logs a detected reply with its parameter list and the return value as a Value. No template
     * is given here.
     */
    public void tliPrGetReplyDetected_c(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriPortId toPort,
            TriSignatureId triSign,
            TciParameterList tciParamList,
            Value tciValue);


    /**
     * Failed counterpart of tliPrGetReply_m. It has both template pairings unchanged, then the
     * difference list, the sender address and the second value/template pair.
     */
    public void tliPrGetReplyMismatch_m(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriSignatureId triSign,
            TciParameterList tciParamList,
            TciValueTemplate tciTemplate,
            Value tciValue, TciValueTemplate tciTemplate2,
            TciValueDifferenceList tciValueDifferenceList,
            TriAddress address, Value tciMsgValue,
            TciValueTemplate tciMsgTemplate);

    /**
     * Logs a raise on a connected path. The Value is the raised exception, sent with the
     * procedure's signature and parameter list, and the TriStatus gives the outcome.
     */
    public void tliPrRaise_c(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriPortId toPort,
            TriSignatureId triSign,
            TciParameterList tciParamList,
            Value tciValue, TriStatus triStatus);

    /**
     * Broadcast form of tliPrRaise_c. The destinations come as a TriPortIdList named
     * triLogicalPortNames and must be iterated.
     */
    public void tliPrRaise_c_BC(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriPortIdList triLogicalPortNames,
            TriSignatureId triSign,
            TciParameterList tciParamList,
            Value tciValue, TriStatus triStatus);

    /**
     * Multicast form of tliPrRaise_c, with the same parameter types as tliPrRaise_c_BC, so only
     * the name tells them apart.
     */
    public void tliPrRaise_c_MC(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriPortIdList triLogicalPortNames,
            TriSignatureId triSign,
            TciParameterList tciParamList,
            Value tciValue, TriStatus triStatus);

    /**
     * Despite the _BC suffix it takes a single destination TriPortId. Besides the exception Value
     * it receives the platform-level TriException, with a TciStatus before it and a TriStatus
     * after it.
     */
    public void tliPrRaise_m_BC(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriPortId toPort,
            TriSignatureId triSign,
            TciParameterList tciParamList,
            Value tciValue, TciStatus tciStatus,
            TriException triExc,
            TriStatus triStatus);

    /**
     * Logs a reply on a connected path: the procedure's signature, the parameter list, the return
     * Value and the TriStatus of the reply operation.
     */
    public void tliPrReply_c(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriPortId toPort,
            TriSignatureId triSign,
            TciParameterList tciParamList,
            Value tciValue, TriStatus triStatus);

    /**
     * Broadcast form of tliPrReply_c, with destinations in a TriPortIdList that must be iterated.
     */
    public void tliPrReply_c_BC(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriPortIdList triPortIdList,
            TriSignatureId triSign,
            TciParameterList tciParamList,
            Value tciValue, TriStatus triStatus);

    /**
     * Multicast form of tliPrReply_c, with the same parameter types as tliPrReply_c_BC.
     */
    public void tliPrReply_c_MC(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriPortIdList triPortIdList,
            TriSignatureId triSign,
            TciParameterList tciParamList,
            Value tciValue, TriStatus triStatus);

    /**
     * Takes one destination TriPortId and gives the reply at two levels: TciParameterList plus a
     * Value, and TriParameterList plus a TriParameter, with a TciStatus and a TriStatus.
     */
    public void tliPrReply_m_BC(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriPortId toPort,
            TriSignatureId triSign,
            TciParameterList tciParamList,
            Value tciValue,
            TciStatus tciStatus,
            TriParameterList triParamList,
            TriParameter triParamVal,
            TriStatus triStatus);

    /**
     * Multicast reply with one destination TriPortId. Besides a single Value it takes a
     * TciValueList and a TriAddressList, where the unnumbered tliPrReply_m has one reply value and
     * one address. The signature does not say whether the two lists line up element by element, so
     * an implementation should not index one list by the other without checking their sizes.
     */
    public void tliPrReply_m_MC(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriPortId fromPort,
            TriPortId toPort,
            TriSignatureId triSign,
            TciParameterList tciParamList,
            Value tciValue,
            TciValueList tciValueList,
            TriAddressList triAdrList,
            TciStatus tciStatus,
            TriParameterList triParamList,
            TriParameter triParamVal,
            TriStatus triStatus);

    /**
     * Logs a running check on a timer. Like tliCRunning, the timer length arrives as a String, so
     * any numeric use needs parsing and must handle null.
     */
    public void tliTRunning(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriTimerId triTimerId,
            String timerlength);

    /**
     * Logs a failed timeout check on a timer with the TciNonValueTemplate that did not match. The
     * unnumbered tliTTimeout is the matching success event and takes the same template type.
     */
    public void tliTTimeoutMismatch(String fileName, long lineNr,
            String timestamp, int logId,
            TriComponentId componentId,
            TriTimerId triTimerId,
            TciNonValueTemplate tciTemplate);

    /**
     * Logs a free-text String tied to the usual source position and component. It is the only
     * method here whose payload is plain text, so it is the one to use for messages that fit no
     * structured event.
     */
    public void tliLog(String fileName, long lineNr,
               String timestamp, int logId,
               TriComponentId componentId,
               String log);

	/** Log method : send message m, to a specified port. */
	@Override
	public void tliMSend_m(String fileName, long lineNr, String timestamp,
	                       int logId, TriComponentId componentId,
	                       TriPortId fromPort, TriPortId toPort,
	                       Value tciValue, Value tciMsgValue,
	                       TriAddress senderAddress, TciStatus atCheck,
	                       TriMessage triMessage, TriStatus triStatus);

	/** Log method : send message m, to specified ports (MC). */
	@Override
	public void tliMSend_m_MC(String fileName, long lineNr, String timestamp,
	                          int logId, TriComponentId componentId,
	                          TriPortId fromPort, TriPortId triLogicalPortName,
	                          Value tciValue, TciValueList tciMsgValue,
	                          TriAddressList senderAddress, TciStatus atCheck,
	                          TriMessage triMessage, TriStatus triStatus);

	/** Log method : call (a parameter procedure), to the specified port. */
	@Override
	public void tliPrCall_m(String fileName, long lineNr, String timestamp,
	                        int logId, TriComponentId componentId,
	                        TriPortId fromPort, TriPortId portId,
	                        TriSignatureId triSign, TciParameterList tciParamList,
	                        Value tciValue, TriAddress address, TciStatus atCheck,
	                        TriParameterList triParamList, TriStatus triStatus);

	/** Log method : call (a parameter procedure), to specified ports (MC). */
	@Override
	public void tliPrCall_m_MC(String fileName, long lineNr, String timestamp,
	                           int logId, TriComponentId componentId,
	                           TriPortId fromPort, TriPortId triLogicalPortName,
	                           TriSignatureId triSign, TciParameterList tciParamList,
	                           TciValueList tciValue, TriAddressList triAddrList,
	                           TciStatus atCheck, TriParameterList triParamList,
	                           TriStatus triStatus);

	/** Log method : reply (to a parameter procedure), to the specific port. */
	@Override
	public void tliPrReply_m(String fileName, long lineNr, String timestamp,
	                         int logId, TriComponentId componentId,
	                         TriPortId fromPort, TriPortId portId,
	                         TriSignatureId signature, TciParameterList tcitpl,
	                         Value tciValue, Value tciReplyVal, TriAddress address,
	                         TciStatus atCheck, TriParameterList tpl,
	                         TriParameter tp, TriStatus triStatus);

	/** Log method : raise (an exception), to the specific port. */
	@Override
	public void tliPrRaise_m(String fileName, long lineNr, String timestamp,
	                         int logId, TriComponentId componentId,
	                         TriPortId fromPort, TriPortId toPort,
	                         TriSignatureId triSign, TciParameterList tciParamList,
	                         Value tciValue, Value tciExcValue, TriAddress address,
	                         TciStatus atCheck, TriException excptn,
	                         TriStatus triStatus);

	/** Log method : raise (an exception), to specified ports (MC). */
	@Override
	public void tliPrRaise_m_MC(String fileName, long lineNr,
	                            String timestamp, int logId,
	                            TriComponentId componentId,
	                            TriPortId fromPort, TriPortId triLogicalPortName,
	                            TriSignatureId triSign, TciParameterList tciParamList,
	                            Value tciValue, TciValueList valueList,
	                            TriAddressList triAddrList, TciStatus atCheck,
	                            TriException excptn,
	                            TriStatus triStatus);

	/** Log method : clear a port. */
	@Override
	public void tliPClear(String fileName, long lineNr, String timestamp,
	                      int logId, TriComponentId componentId,
	                      TriPortId fromPort);

	/** Log method : set verdict value. */
	@Override
	@Deprecated
	public void tliSetVerdict(String fileName, long lineNr, String timestamp,
	                          int logId, TriComponentId componentId,
	                          VerdictValue verdict);

	/** Log method : set verdict value (extended log api). */
	public void tliSetVerdict(String fileName, long lineNr, String timestamp,
	                          int logId, TriComponentId componentId,
	                          VerdictValue verdict, String reason);

	/** Log method : action string. */
	@Override
	public void tliAction(String fileName, long lineNr, String timestamp,
	                      int logId, TriComponentId componentId,
	                      String action);

	/** Log method : successful operator {match}. */
	@Override
	public void tliMatch(String fileName, long lineNr, String timestamp,
	                     int logId, TriComponentId componentId,
	                     Value leftSide, Value rightSide);

	/** Log method : failed operator {match}. */
	@Override
	public void tliMatchMismatch(String fileName, long lineNr, String timestamp,
	                             int logId, TriComponentId componentId,
	                             Value leftSide, Value rightSide,
	                             TciValueDifferenceList valueDiff);

	/** Log method : halt a port. */
	@Override
	public void tliPHalt(String fileName, long lineNr, String timestamp,
	                     int logId, TriComponentId componentId,
	                     TriPortId portId);

	/** Log method : execute test case. */
	@Override
	public void tliTcExecute(String fileName, long lineNr, String timestamp,
	                         int logId, TriComponentId componentId,
	                         TciTestCaseId tciTestCaseId, TriParameterList triParams,
	                         TriTimerDuration triDuration);

	/** Log method : start executing a test case. */
	@Override
	public void tliTcStart(String fileName, long lineNr, String timestamp,
	                       int logId, TriComponentId componentId,
	                       TciTestCaseId tciTestCaseId, TciParameterList tciParams,
	                       TriTimerDuration triDuration);

	/** Log method : stop executing a test case. */
	@Override
	public void tliTcStop(String fileName, long lineNr, String timestamp,
	                      int logId, TriComponentId componentId);

	/** Log method : test case executing started. */
	@Override
	public void tliTcStarted(String fileName, long lineNr, String timestamp,
	                         int logId, TriComponentId componentId,
	                         TciTestCaseId tciTestCaseId, TciParameterList tciParams,
	                         TriTimerDuration triDuration);

	/** Log method : test case executing terminated. */
	@Override
	public void tliTcTerminated(String fileName, long lineNr,
	                            String timestamp, int logId,
	                            TriComponentId componentId,
	                            TciTestCaseId tciTestCaseId,
	                            TciParameterList tciParams,
	                            VerdictValue tciVerdict);

	/** Log method : TTCN-3 control code started. */
	@Override
	public void tliCtrlStart(String fileName, long lineNr, String timestamp,
	                         int logId, TriComponentId componentId);

	/** Log method : TTCN-3 control code stopped. */
	@Override
	public void tliCtrlStop(String fileName, long lineNr, String timestamp,
	                        int logId, TriComponentId componentId);

	/** Log method : TTCN-3 control code terminated. */
	@Override
	public void tliCtrlTerminated(String fileName, long lineNr, String timestamp,
	                              int logId, TriComponentId componentId);

	/** Log method : broadcast message m, to all ports. */
	@Override
	public void tliMSend_m_BC(String fileName, long lineNr, String timestamp,
	                          int logId, TriComponentId componentId,
	                          TriPortId fromPort, TriPortId toPort,
	                          Value tciValue, TciStatus atCheck,
	                          TriMessage triMessage, TriStatus triStatus);

	/** Log method : message detected at specified port. */
	@Override
	public void tliMDetected_m(String fileName, long lineNr, String timestamp,
	                           int logId, TriComponentId componentId,
	                           TriPortId fromPort, TriPortId toPort,
	                           TriMessage triMessage, TriAddress senderAddress);

	/** Log method : message detected at specified port. */
	@Override
	public void tliMDetected_c(String fileName, long lineNr, String timestamp,
	                           int logId, TriComponentId componentId,
	                           TriPortId fromPort, TriPortId toPort,
	                           Value tciExpected);

	/** Log method : unsuccessful attempt to receive message m, 
	 * from a specified port.
	 */
	@Override
	public void tliMMismatch_c(String fileName, long lineNr, String timestamp,
	                           int logId, TriComponentId componentId,
	                           TriPortId fromPort, Value tciValue,
	                           TciValueTemplate tciTemplate,
	                           TciValueDifferenceList valueDiff, TriComponentId inComp,
	                           TciNonValueTemplate configTempl);

	/** Log method : successful attempt to receive message m, 
	 * from a specified port.
	 */
	@Override
	public void tliMReceive_c(String fileName, long lineNr, String timestamp,
	                          int logId, TriComponentId componentId,
	                          TriPortId fromPort, Value tciValue,
	                          TciValueTemplate tciTemplate, TriComponentId inComp,
	                          TciNonValueTemplate configTempl);

	/** Log method : call (a paramene procedure) detected at specified port. */
	@Override
	public void tliPrGetCallDetected_m(String fileName, long lineNr,
	                                   String timestamp, int logId,
	                                   TriComponentId componentId,
	                                   TriPortId fromPort, TriPortId toPort,
	                                   TriSignatureId signature, TriParameterList tpl,
	                                   TriAddress senderAddress);

	/** Log method : unsuccessful attempt to receive a parameter procedure call
	 * from a specified port.
	 */
	@Override
	public void tliPrGetCallMismatch_c(String fileName, long lineNr,
	                                   String timestamp, int logId,
	                                   TriComponentId componentId,
	                                   TriPortId fromPort,
	                                   TriSignatureId signature,
	                                   TciParameterList tcitpl,
	                                   TciValueTemplate tciTemplate,
	                                   TciValueDifferenceList valueDiff,
	                                   TriComponentId inComp,
	                                   TciNonValueTemplate configTempl);

	/** Log method : successful attempt to receive call (a parameter procedure),
	 * from a specified port.
	 */
	@Override
	public void tliPrGetCall_c(String fileName, long lineNr, String timestamp,
	                           int logId, TriComponentId componentId,
	                           TriPortId fromPort, TriSignatureId signature,
	                           TciParameterList tcitpl, TciValueTemplate tciTemplate,
	                           TriComponentId inComp, TciNonValueTemplate configTempl);

	/** Log method : reply (to a parameter procedure) detected at
	 * specified port.
	 */
	@Override
	public void tliPrGetReplyDetected_m(String fileName, long lineNr,
	                                    String timestamp, int logId,
	                                    TriComponentId componentId,
	                                    TriPortId fromPort, TriPortId toPort,
	                                    TriSignatureId signature, TriParameterList tpl,
	                                    TriParameter tp, TriAddress senderAddress);

	/** Log method : unsuccessful atempt to receive a parameter procedure reply 
	 * from a specified port.
	 */
	@Override
	public void tliPrGetReplyMismatch_c(String fileName, long lineNr,
	                                    String timestamp, int logId,
	                                    TriComponentId componentId,
	                                    TriPortId fromPort,
	                                    TriSignatureId signature,
	                                    TciParameterList tcitpl,
	                                    TciValueTemplate tciTemplate,
	                                    Value tciReplyVal,
	                                    TciValueTemplate tciReplyTemplate,
	                                    TciValueDifferenceList valueDiff,
	                                    TriComponentId inComp,
	                                    TciNonValueTemplate configTempl);

	/** Log method : successful attempt to receive reply (to a parameter procedure),
	 * from a specified port.
	 */
	@Override
	public void tliPrGetReply_c(String fileName, long lineNr, String timestamp,
	                            int logId, TriComponentId componentId,
	                            TriPortId fromPort, TriSignatureId signature,
	                            TciParameterList tcitpl, TciValueTemplate tciTemplate,
	                            Value tciReplyValue, TciValueTemplate tciReplyVal,
	                            TriComponentId inComp, TciNonValueTemplate configTempl);

	/** Log method : exception detected at specified port. */
	@Override
	public void tliPrCatchDetected_m(String fileName, long lineNr,
	                                 String timestamp, int logId,
	                                 TriComponentId componentId,
	                                 TriPortId fromPort, TriPortId toPort,
	                                 TriSignatureId signature, TriException excptn,
	                                 TriAddress senderAddress);

	/** Log method : successful attempt to catch exception, from a specified port. */
	@Override
	public void tliPrCatch_c(String fileName, long lineNr, String timestamp,
	                         int logId, TriComponentId componentId,
	                         TriPortId fromPort, TriSignatureId signature,
	                         Value tciValue, TciValueTemplate tciTemplate,
	                         TriComponentId inComp, TciNonValueTemplate configTempl);

	/** Log method : timeout detected while waiting to catch exception, 
	 * at specified port.
	 */
	@Override
	public void tliPrCatchTimeoutDetected(String fileName, long lineNr,
	                                      String timestamp, int logId,
	                                      TriComponentId componentId,
	                                      TriPortId fromPort,
	                                      TriSignatureId signature);

	/** Log method : timeout at specified port, while waiting to catch exception. */
	@Override
	public void tliPrCatchTimeout(String fileName, long lineNr,
	                              String timestamp, int logId,
	                              TriComponentId componentId,
	                              TriPortId fromPort,
	                              TriSignatureId signature);

	/** Log method : start test component. */
	@Override
	public void tliCStart(String fileName, long lineNr, String timestamp,
	                      int logId, TriComponentId componentId,
	                      TriComponentId rtComp, TciBehaviourId beh,
	                      TciParameterList tciParams);

	/** Log method : stop test component. */
	@Override
	public void tliCStop(String fileName, long lineNr, String timestamp,
	                     int logId, TriComponentId componentId,
	                     TriComponentId terminated);

	/** Log method : kill test component. */
	@Override
	public void tliCKill(String fileName, long lineNr, String timestamp,
	                     int logId, TriComponentId componentId,
	                     TriComponentId terminated);

	/** Log method : unsuccessful attempt to receive test component done. */
	@Override
	public void tliCDoneMismatch(String fileName, long lineNr,
	                             String timestamp, int logId,
	                             TriComponentId componentId,
	                             TriComponentId inComp,
	                             TciNonValueTemplate configTempl);

	/** Log method : unsuccessful attempt to receive test component killed
	 */
	@Override
	public void tliCKilledMismatch(String name, long line, String time,
	                               int log, TriComponentId inComp,
	                               TriComponentId outComp,
	                               TciNonValueTemplate comp
	                               );

	/** Log method : connect two ports. */
	@Override
	public void tliPConnect(String fileName, long lineNr, String timestamp,
	                        int logId, TriComponentId componentId,
	                        TriPortId fromPort, TriPortId toPort);

	/** Log method : disconnect two ports. */
	@Override
	public void tliPDisconnect(String fileName, long lineNr,
	                           String timestamp, int logId,
	                           TriComponentId componentId,
	                           TriPortId fromPort, TriPortId toPort);

	/** Log method : map two ports. */
	@Override
	public void tliPMap(String fileName, long lineNr, String timestamp,
	                    int logId, TriComponentId componentId,
	                    TriPortId fromPort, TriPortId toPort);

	/** Log method : unmap two ports. */
	@Override
	public void tliPUnmap(String fileName, long lineNr, String timestamp,
	                      int logId, TriComponentId componentId,
	                      TriPortId fromPort, TriPortId toPort);

	/** Log method : start a port. */
	@Override
	public void tliPStart(String fileName, long lineNr, String timestamp,
	                      int logId, TriComponentId componentId,
	                      TriPortId fromPort);

	/** Log method : stop a port. */
	@Override
	public void tliPStop(String fileName, long lineNr, String timestamp,
	                     int logId, TriComponentId componentId,
	                     TriPortId fromPort);

	/** Log method : encoding done : value, encoding attributes and string. */
	@Override
	public void tliEncode(String fileName, long lineNr, String timestamp,
	                      int logId, TriComponentId componentId,
	                      Value tciValue, TciStatus atCheck,
	                      TriMessage triMessage, String role);

	/** Log method : decoding done : value, encoding attributes and string. */
	@Override
	public void tliDecode(String fileName, long lineNr, String timestamp,
	                      int logId, TriComponentId componentId,
	                      Value tciValue, TciStatus atCheck,
	                      TriMessage triMessage, String role);

	/** Log method : timeout detected at specified timer. */
	@Override
	public void tliTTimeoutDetected(String fileName, long lineNr,
	                                String timestamp, int logId,
	                                TriComponentId componentId,
	                                TriTimerId triTimerId);

	/** Log method : timeout on the specified timer. */
	@Override
	public void tliTTimeout(String fileName, long lineNr, String timestamp,
	                        int logId, TriComponentId componentId,
	                        TriTimerId triTimerId, TciNonValueTemplate configTempl);

	/** Log method : start a timer. */
	@Override
	public void tliTStart(String fileName, long lineNr, String timestamp,
	                      int logId, TriComponentId componentId,
	                      TriTimerId triTimerId, TriTimerDuration triDuration);

	/** Log method : stop a timer. */
	@Override
	public void tliTStop(String fileName, long lineNr, String timestamp,
	                     int logId, TriComponentId componentId,
	                     TriTimerId triTimerId, TriTimerDuration triDuration);

	/** Log method : check a timer (read elapsed time). */
	@Override
	public void tliTRead(String fileName, long lineNr, String timestamp,
	                     int logId, TriComponentId componentId,
	                     TriTimerId triTimerId, TriTimerDuration triDuration);

	/** Log method : enter scope unit. */
	@Override
	public void tliSEnter(String fileName, long lineNr, String timestamp,
	                      int logId, TriComponentId componentId,
	                      QualifiedName scopeUnitId, TciParameterList tcitpl,
	                      String calleeScope);

	/** Log method : leave scope unit. */
	@Override
	public void tliSLeave(String fileName, long lineNr, String timestamp,
	                      int logId, TriComponentId componentId,
	                      QualifiedName scopeUnitId, Value tciValue,
	                      String returnScope);

	/** Log method for: set variable to value. */
	@Override
	public void tliVar(String fileName, long lineNr, String timestamp,
	                   int logId, TriComponentId componentId,
	                   QualifiedName varId, Value tciValue);

	/** Log method : set modulepar to value. */
	@Override
	public void tliModulePar(String fileName, long lineNr, String timestamp,
	                         int logId, TriComponentId componentId,
	                         QualifiedName modulePar, Value tciValue);

	/** Log method : get verdict value. */
	@Override
	public void tliGetVerdict(String fileName, long lineNr, String timestamp,
	                          int logId, TriComponentId componentId,
	                          VerdictValue tciValue);

	/** Log method : enter altstep. */
	@Override
	public void tliAEnter(String fileName, long lineNr, String timestamp,
	                      int logId, TriComponentId componentId);

	/** Log method : leave altstep. */
	@Override
	public void tliALeave(String fileName, long lineNr, String timestamp,
	                      int logId, TriComponentId componentId);

	/** Log method : leave true value statement in altstep. */
	@Override
	public void tliANomatch(String fileName, long lineNr, String timestamp,
	                        int logId, TriComponentId componentId);

	/** Log method : repeat altstep. */
	@Override
	public void tliARepeat(String fileName, long lineNr, String timestamp,
	                       int logId, TriComponentId componentId);

	/** Log method : set default altstep active. */
	@Override
	public void tliADefaults(String fileName, long lineNr, String timestamp,
	                         int logId, TriComponentId componentId);

	/** Log method : activate default with specified altstep. */
	@Override
	public void tliAActivate(String fileName, long lineNr, String timestamp,
	                         int logId, TriComponentId componentId,
	                         QualifiedName alstepId, TciParameterList tcitpl,
	                         Value tciValue);

	/** Log method : deactivate default with altstep. */
	@Override
	public void tliADeactivate(String fileName, long lineNr, String timestamp,
	                           int logId, TriComponentId componentId,
	                           Value tciValue);

	/** Log method : wait for event in alt statement or receiving operation. */
	@Override
	public void tliAWait(String fileName, long lineNr, String timestamp,
	                     int logId, TriComponentId componentId);

	/** Log method : return from altstep/testcase. */
	@Override
	public void tliRT(String fileName, long lineNr, String timestamp,
	                  int logId, TriComponentId componentId,
	                  int distanceToCallingBehaviour,
	                  String activatedDefaultNamesList);
}
