/*
 * Implements a set of test-logging callbacks in one class that holds no fields. Only two members
 * do any work: log(String) prints its text as one line on the standard error stream, and
 * getTestCaseIndex always answers 0. Every tli event callback has an empty body, so whatever the
 * caller passes is accepted and dropped, and nothing is returned or thrown. Many callback names
 * appear several times with different parameter lists, and Java picks among them by the static
 * types and order of the arguments. No call order is needed, because no method reads or writes
 * shared state.
 */
package com.norlator.ttcn.logging;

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
 * Serves three interfaces at once, so one instance can be handed to any code that expects any of
 * them. The class declares no fields, which means separate instances behave identically and calls
 * from different threads share no state here. Each tli callback here ignores all of its arguments
 * and dereferences none of them, so a null in any position cannot raise a NullPointerException
 * inside this class.
 */
public class LoggingAdapter implements TciTLProvidedV441TT, org.etsi.ttcn.tci.TciTLProvided, LoggingHelperInterface {

	/**
	 * Reads no state, so it returns 0 on the first call and on every later call, whatever events
	 * have been reported before.
	 */
	@Override
	public int getTestCaseIndex() {
		return 0;
	}

	/**
	 * Resolves System.err at each call, so a stream installed later with System.setErr receives
	 * the output. For example, log("abc") writes abc followed by the platform line separator. A
	 * null argument prints the text null instead of throwing, because PrintStream.println(String)
	 * handles null that way.
	 */
	@Override
	public void log(String log) {
		System.err.println(log);
	}

	/**
	 * Keeps the shared leading parameters of every tli callback (aut, id, srcFile, srcLine,
	 * executedBy) nowhere, and the same holds for the trailing ones. Nothing here checks ranges,
	 * so a negative srcLine or id is accepted just like any other value.
	 */
	@Override
	public void tliAActivate(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, QualifiedName altstepRef, TciParameterList pars, Value aid) {

	}

	/**
	 * Ignores the aid value it is given. Because tliAActivate also records nothing, no pairing
	 * between an activation and a later deactivation is kept or checked.
	 */
	@Override
	public void tliADeactivate(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, Value aid) {
		
	}

	@Override
	public void tliADefaults(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy) {
		
	}

	@Override
	public void tliAEnter(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy) {
		
	}

	@Override
	public void tliALeave(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy) {
		
	}

	@Override
	public void tliANomatch(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy) {
		
	}

	@Override
	public void tliARepeat(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy) {
		
	}

	@Override
	public void tliAWait(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy) {
		
	}

	@Override
	public void tliAction(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, String text) {
		
	}

	/**
	 * This is the boolean form of tliCAlive. Other tliCAlive forms take a String status or a
	 * ComponentStatus. The overload is chosen at compile time from the declared type of the last
	 * argument, so any handling added here affects only callers that pass a boolean.
	 */
	@Override
	public void tliCAlive(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriComponentId tsiId,
			boolean alive) {
		
		
	}

	/**
	 * This form carries an int runsOnType. A separate tliCCreate takes a boolean alive in that
	 * position instead, and both forms discard compType and the new component id.
	 */
	@Override
	public void tliCCreate(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriComponentId newTsiId,
			String compType, int runsOnType) {
		
	}

	/**
	 * This tliCDone form includes the tsiId of the component being checked. The shorter form
	 * further down omits it, and a call binds to one or the other by argument count.
	 */
	@Override
	public void tliCDone(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriComponentId tsiId,
			TciNonValueTemplate tciNonValueTemplate) {
		
		
	}

	@Override
	public void tliCDoneMismatch(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy,
			TriComponentId tsiId, TciNonValueTemplate tciNonValueTemplate) {
		
		
	}

	@Override
	public void tliCKill(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriComponentId tsiId) {
		
		
	}

	/**
	 * This tliCKilled form takes a component id before the template, like tliCDone above it. A
	 * five-argument-tail variant without the id appears later, and both are empty.
	 */
	@Override
	public void tliCKilled(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriComponentId tsiId,
			TciNonValueTemplate tciNonValueTemplate) {
		
		
	}

	@Override
	public void tliCKilledMismatch(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy,
			TriComponentId tsiId, TciNonValueTemplate tciNonValueTemplate) {
		
		
	}

	/**
	 * This is the boolean form of tliCRunning. Forms taking a String or a ComponentStatus exist
	 * further down, so behaviour added here reaches only callers whose status expression has
	 * static type boolean.
	 */
	@Override
	public void tliCRunning(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriComponentId tsiId,
			boolean status) {
		
		
	}

	@Override
	public void tliCStart(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriComponentId tsiId,
			TciBehaviourId behavId, TciParameterList tciParamList) {
		
		
	}

	@Override
	public void tliCStop(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriComponentId tsiId) {
		
		
	}

	/**
	 * This form takes the terminating component's tsiId together with the verdict. A later
	 * overload takes only the verdict, and the two are told apart by argument count.
	 */
	@Override
	public void tliCTerminated(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriComponentId tsiId,
			VerdictValue verdict) {
		
		
	}

	@Override
	public void tliCtrlStart(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy) {
		
		
	}

	@Override
	public void tliCtrlStop(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy) {
		
		
	}

	@Override
	public void tliCtrlTerminated(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy) {
		
		
	}

	/**
	 * In this tliDecode form the Value comes before the TciStatus and the TriMessage. The other
	 * form reverses that order (TriMessage first, then TciStatus, then Value). A call such as
	 * tliDecode(a, i, f, l, c, msg, st, val, t) therefore binds to the other overload, not this
	 * one.
	 */
	@Override
	public void tliDecode(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, Value tciValue,
			TciStatus tciStatus, TriMessage triMessage, String encDecType) {
		
		
	}

	@Override
	public void tliEncode(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, Value tciValue,
			TciStatus tciStatus, TriMessage triMessage, String encDecType) {
		
		
	}

	@Override
	public void tliGetVerdict(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, VerdictValue verdict) {
		
		
	}

	/**
	 * This tliLog form receives its arguments as a TciValueList. A sibling receives a single
	 * String, and neither one forwards anything to log(String), so nothing reaches System.err from
	 * either path.
	 */
	@Override
	public void tliLog(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TciValueList args) {
		
		
	}

	@Override
	public void tliMDetected_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1,
			TriPortId port2, Value rcvdMessage) {
		
		
	}

	@Override
	public void tliMDetected_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1,
			TriPortId port2, TriMessage rcvdTriMessage, TriAddress rcvdAddress) {
		
		
	}

	@Override
	public void tliMMismatch_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			Value actualMessage, TciValueTemplate messageTemplate, TciValueDifferenceList diffList,
			TriComponentId sender, TciNonValueTemplate senderTemplate) {
		
		
	}

	/**
	 * This is the tliMMismatch_m form that takes the sender as a TriAddress. The next overload
	 * differs only in taking a Value there, and a third form takes both a TriAddress and a Value,
	 * so each sender representation reaches a different empty method.
	 */
	@Override
	public void tliMMismatch_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			Value actualMessage, TciValueTemplate messageTemplate, TciValueDifferenceList diffList,
			TriAddress senderAddress, TciValueTemplate senderAddressTemplate) {
		
		
	}

	/**
	 * Same parameter list as the form above, except that senderAddress is a Value. Callers holding
	 * a Value-typed address are routed here at compile time.
	 */
	@Override
	public void tliMMismatch_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			Value actualMessage, TciValueTemplate messageTemplate, TciValueDifferenceList diffList,
			Value senderAddress, TciValueTemplate senderAddressTemplate) {
		
		
	}

	@Override
	public void tliMReceive_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			Value message, TciValueTemplate messageTemplate, TriComponentId sender,
			TciNonValueTemplate senderTemplate) {
		
		
	}

	/**
	 * This tliMReceive_m form takes senderAddress as a TriAddress. Siblings take it as a Value, or
	 * as both a TriAddress and a Value, and all three forms drop the message and its templates.
	 */
	@Override
	public void tliMReceive_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			Value message, TciValueTemplate messageTemplate, TriAddress senderAddress,
			TciValueTemplate senderAddressTemplate) {
		
		
	}

	@Override
	public void tliMReceive_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			Value message, TciValueTemplate messageTemplate, Value senderAddress,
			TciValueTemplate senderAddressTemplate) {
		
		
	}

	/**
	 * This tliMSend_c form takes a single recipient TriComponentId. The later form without a
	 * recipient has one fewer argument, so argument count alone selects between them.
	 */
	@Override
	public void tliMSend_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, Value message, TriComponentId recipient, TriStatus sendStatus) {
		
		
	}

	/**
	 * Recipients here arrive as a TriComponentIdList. The later tliMSend_c_BC form takes a
	 * TriPortIdList of connected ports in the third position instead, so the two are distinguished
	 * by that list type.
	 */
	@Override
	public void tliMSend_c_BC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			Value message, TriComponentIdList recipients, TriStatus sendStatus) {
		
		
	}

	@Override
	public void tliMSend_c_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			Value message, TriComponentIdList recipients, TriStatus sendStatus) {
		
		
	}

	/**
	 * This is the tliMSend_m form whose recipient TriAddress sits before the encoding status. One
	 * sibling adds a recipientValue, and another moves the recipient after the encoded message, so
	 * argument order decides which method is called.
	 */
	@Override
	public void tliMSend_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, Value message, TriAddress recipient, TciStatus encodingStatus,
			TriMessage encodedMessage, TriStatus sendStatus) {
		
		
	}

	@Override
	public void tliMSend_m_BC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, Value message, TciStatus encodingStatus, TriMessage encodedMessage,
			TriStatus sendStatus) {
		
		
	}

	/**
	 * This tliMSend_m_MC form takes only a TriAddressList of recipients. The other two forms also
	 * take a TciValueList of recipient values, with the address list placed either before the
	 * status or after the encoded message.
	 */
	@Override
	public void tliMSend_m_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, Value message, TriAddressList recipients, TciStatus encodingStatus,
			TriMessage encodedMessage, TriStatus sendStatus) {
		
		
	}

	/**
	 * This tliMatch form types the template as a plain Value. A later form types it as
	 * TciValueTemplate, so a template argument declared with that type binds there instead.
	 */
	@Override
	public void tliMatch(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, Value message,
			Value template) {
		
		
	}

	@Override
	public void tliMatchMismatch(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, Value message,
			Value template, TciValueDifferenceList diffList) {
		
		
	}

	@Override
	public void tliModulePar(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, QualifiedName parName,
			Value parValue) {
		
		
	}

	@Override
	public void tliPClear(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port) {
		
		
	}

	@Override
	public void tliPConnect(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1,
			TriPortId port2) {
		
		
	}

	@Override
	public void tliPDisconnect(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1,
			TriPortId port2) {
		
		
	}

	@Override
	public void tliPHalt(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port) {
		
		
	}

	@Override
	public void tliPMap(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1, TriPortId port2) {
		
		
	}

	@Override
	public void tliPStart(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port) {
		
		
	}

	@Override
	public void tliPStop(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port) {
		
		
	}

	@Override
	public void tliPUnmap(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1,
			TriPortId port2) {
		
		
	}

	/**
	 * This tliPrCall_c form names one recipient component. The later form omits the recipient, and
	 * both ignore the signature and parameter list they receive.
	 */
	@Override
	public void tliPrCall_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, TriComponentId recipient,
			TriStatus sendStatus) {
		
		
	}

	@Override
	public void tliPrCall_c_BC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameters, TriComponentIdList recipients, TriStatus sendStatus) {
		
		
	}

	@Override
	public void tliPrCall_c_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameters, TriComponentIdList recipients, TriStatus sendStatus) {
		
		
	}

	/**
	 * This is the tliPrCall_m form with the recipient TriAddress before encodeStatus and no
	 * recipientValue. Two siblings add a recipientValue, one placing the TriAddress before the
	 * status and one placing it after the encoded parameters.
	 */
	@Override
	public void tliPrCall_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, TriAddress recipient,
			TciStatus encodeStatus, TriParameterList encodedParameters, TriStatus sendStatus) {
		
		
	}

	@Override
	public void tliPrCall_m_BC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameters, TciStatus encodeStatus, TriParameterList encodedParameters,
			TriStatus sendStatus) {
		
		
	}

	/**
	 * This tliPrCall_m_MC form has no connectedPort and no TciValueList. The two later forms add
	 * both of those, and they differ from each other in where the TriAddressList of recipients
	 * appears.
	 */
	@Override
	public void tliPrCall_m_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameters, TriAddressList recipients, TciStatus encodeStatus,
			TriParameterList encodedParameters, TriStatus sendStatus) {
		
		
	}

	/**
	 * This tliPrCatchDetected_c form passes two ports and a trailing sender component. The later
	 * form passes only a port and a sender port, ahead of the signature, so type and count both
	 * separate them.
	 */
	@Override
	public void tliPrCatchDetected_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy,
			TriPortId port1, TriPortId port2, TriSignatureId signature, Value exception, TriComponentId sender) {
		
		
	}

	@Override
	public void tliPrCatchDetected_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy,
			TriPortId port1, TriPortId port2, TriSignatureId signature, TriException triException,
			TriAddress senderAddress) {
		
		
	}

	@Override
	public void tliPrCatchMismatch_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameters, Value exceptionValue, TciValueTemplate exceptionTemplate,
			TciValueDifferenceList diffList, TriComponentId sender, TciNonValueTemplate senderTemplate) {
		
		
	}

	/**
	 * This is the first of four tliPrCatchMismatch_m forms. It takes a parameter list and a
	 * TriAddress sender. The others take a Value sender, drop the parameter list, or add a
	 * senderAddressValue, and every one of them is empty.
	 */
	@Override
	public void tliPrCatchMismatch_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameters, Value exceptionValue, TciValueTemplate exceptionTemplate,
			TciValueDifferenceList diffList, TriAddress senderAddress, TciValueTemplate senderAddressTemplate) {
		
		
	}

	@Override
	public void tliPrCatchTimeout(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature) {
		
		
	}

	@Override
	public void tliPrCatchTimeoutDetected(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy,
			TriPortId port, TriSignatureId signature) {
		
		
	}

	@Override
	public void tliPrCatch_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, Value exception, TciValueTemplate exceptionTemplate, TriComponentId sender,
			TciNonValueTemplate senderTemplate) {
		
		
	}

	/**
	 * This tliPrCatch_m form takes the sender as a TriAddress. A sibling takes a Value, and a
	 * third takes both a TriAddress and a Value before the sender template.
	 */
	@Override
	public void tliPrCatch_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, Value exception, TciValueTemplate exceptionTemplate, TriAddress senderAddress,
			TciValueTemplate senderAddressTemplate) {
		
		
	}

	@Override
	public void tliPrGetCallDetected_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy,
			TriPortId port1, TriPortId port2, TriSignatureId signature, TciParameterList parameters,
			TriComponentId sender) {
		
		
	}

	@Override
	public void tliPrGetCallDetected_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy,
			TriPortId port1, TriPortId port2, TriSignatureId signature, TriParameterList triParameterList,
			TriAddress senderAddress) {
		
		
	}

	@Override
	public void tliPrGetCallMismatch_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameterList, TciValueTemplate parameterTemplate,
			TciValueDifferenceList diffList, TriComponentId sender, TciNonValueTemplate senderTemplate) {
		
		
	}

	@Override
	public void tliPrGetCallMismatch_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameterList, TciValueTemplate parameterTemplate,
			TciValueDifferenceList diffList, TriAddress senderAddress, TciValueTemplate senderAddressTemplate) {
		
		
	}

	@Override
	public void tliPrGetCall_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameterList, TciValueTemplate parameterTemplate,
			TriComponentId sender, TciNonValueTemplate senderTemplate) {
		
		
	}

	/**
	 * This tliPrGetCall_m form takes a TriAddress sender. The Value-sender and
	 * TriAddress-plus-Value forms appear later, and which one runs depends on the static types of
	 * the last arguments.
	 */
	@Override
	public void tliPrGetCall_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameterList, TciValueTemplate parameterTemplate,
			TriAddress senderAddress, TciValueTemplate senderAddressTemplate) {
		
		
	}

	@Override
	public void tliPrGetReplyDetected_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy,
			TriPortId port1, TriPortId port2, TriSignatureId signature, TciParameterList parameters, Value reply,
			TriComponentId sender) {
		
		
	}

	@Override
	public void tliPrGetReplyDetected_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy,
			TriPortId port1, TriPortId port2, TriSignatureId signature, TriParameterList parameters,
			TriParameter reply, TriAddress senderAddress) {
		
		
	}

	@Override
	public void tliPrGetReplyMismatch_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy,
			TriPortId port, TriSignatureId signature, TciParameterList parameterList, TciValueTemplate parameterTemplate,
			Value parameter, TciValueTemplate parameterTemplate2,
			TciValueDifferenceList diffList, TriComponentId sender, TciNonValueTemplate senderTemplate) {
		
		
	}

	/**
	 * This tliPrGetReplyMismatch_m form types its sender as a TriAddress. The later forms use a
	 * Value sender, or a TriAddress followed by a Value, and all of them ignore diffList.
	 */
	@Override
	public void tliPrGetReplyMismatch_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy,
			TriPortId port, TriSignatureId signature, TciParameterList parameterList, TciValueTemplate parameterTemplate,
			Value parameter, TciValueTemplate parameterTemplate2,
			TciValueDifferenceList diffList, TriAddress sender, TciValueTemplate senderTemplate) {
		
		
	}

	@Override
	public void tliPrGetReply_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameterList, TciValueTemplate parameterTemplate, Value parameter,
			TciValueTemplate parameterTemplate2, TriComponentId parameter2, TciNonValueTemplate parameterTemplate3) {
		
		
	}

	/**
	 * This tliPrGetReply_m form takes parameter2 as a TriAddress sender. The later overloads take
	 * a Value sender, or a TriAddress followed by a Value, at that point.
	 */
	@Override
	public void tliPrGetReply_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameterList, TciValueTemplate parameterTemplate, Value parameter,
			TciValueTemplate parameterTemplate2, TriAddress parameter2, TciValueTemplate parameterTemplate3) {
		
		
	}

	@Override
	public void tliPrRaise_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TciParameterList parameters, Value exceptionValue,
			TriComponentId recipient, TriStatus sendStatus) {
		
		
	}

	@Override
	public void tliPrRaise_c_BC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameters, Value exceptionValue, TriComponentIdList recipient,
			TriStatus sendStatus) {
		
		
	}

	@Override
	public void tliPrRaise_c_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameters, Value exceptionValue, TriComponentIdList recipient,
			TriStatus sendStatus) {
		
		
	}

	/**
	 * This tliPrRaise_m form places the recipient TriAddress before encodeStatus and passes no
	 * recipientValue. Two later forms add recipientValue, and one of them moves the TriAddress
	 * after the encoded exception.
	 */
	@Override
	public void tliPrRaise_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TciParameterList parameters, Value exceptionValue,
			TriAddress recipient, TciStatus encodeStatus, TriException encodedException, TriStatus sendStatus) {
		
		
	}

	@Override
	public void tliPrRaise_m_BC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameters, Value exceptionValue, TciStatus encodeStatus,
			TriException encodedException, TriStatus sendStatus) {
		
		
	}

	@Override
	public void tliPrRaise_m_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameters, Value exceptionValue, TriAddressList recipient,
			TciStatus encodeStatus, TriException encodedException, TriStatus sendStatus) {
		
		
	}

	@Override
	public void tliPrReply_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TciParameterList parameters, Value reply,
			TriComponentId recipient, TriStatus sendStatus) {
		
		
	}

	@Override
	public void tliPrReply_c_BC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameters, Value reply, TriComponentIdList recipient,
			TriStatus sendStatus) {
		
		
	}

	@Override
	public void tliPrReply_c_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameters, Value reply, TriComponentIdList recipient,
			TriStatus sendStatus) {
		
		
	}

	/**
	 * This tliPrReply_m form has a TriAddress recipient before encodeStatus. The later forms add a
	 * recipientValue, and the last of them moves the recipient just before sendStatus.
	 */
	@Override
	public void tliPrReply_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TciParameterList parameters, Value reply,
			TriAddress recipient, TciStatus encodeStatus, TriParameterList encodedParamters, TriParameter encodedReply,
			TriStatus sendStatus) {
		
		
	}

	@Override
	public void tliPrReply_m_BC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameters, Value reply, TciStatus encodeStatus,
			TriParameter encodedReply, TriStatus sendStatus) {
		
		
	}

	/**
	 * This is the first of four tliPrReply_m_MC forms. This one has no connectedPort, no
	 * TciValueList and no encoded parameter list. The others add some or all of these, so the
	 * argument count and types pick the form.
	 */
	@Override
	public void tliPrReply_m_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameters, Value reply, TriAddressList recipient,
			TciStatus encodeStatus, TriParameter encodedReply, TriStatus sendStatus) {
		
		
	}

	/**
	 * Accepts any operationType integer without checking its range, and discards it along with
	 * moduleName.
	 */
	@Override
	public void tliRT(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, int operationType,
			String moduleName) {
		
		
	}

	@Override
	public void tliSEnter(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, QualifiedName refId,
			TciParameterList parameters, String fileName) {
		
		
	}

	/**
	 * This tliSLeave form takes only a return value. A later form also takes the TciParameterList
	 * before the return value, and the extra argument selects that form.
	 */
	@Override
	public void tliSLeave(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, QualifiedName refId,
			Value returnValue, String fileName) {
		
		
	}

	/**
	 * This form carries only the verdict. The overload that also takes a String reason is a
	 * separate empty method, so a reason passed by a caller is not stored anywhere either.
	 */
	@Override
	public void tliSetVerdict(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, VerdictValue verdict) {
		
		
	}

	@Override
	public void tliTRead(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriTimerId timerId,
			TriTimerDuration elapsedTime) {
		
		
	}

	/**
	 * This is the boolean form of tliTRunning. The String form and the TimerStatus form further
	 * down are separate methods, chosen by the declared type of the final argument.
	 */
	@Override
	public void tliTRunning(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriTimerId timerId,
			boolean running) {
		
		
	}

	@Override
	public void tliTStart(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriTimerId timerId,
			TriTimerDuration duration) {
		
		
	}

	@Override
	public void tliTStop(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriTimerId timerId,
			TriTimerDuration elapsedTime) {
		
		
	}

	@Override
	public void tliTTimeout(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriTimerId timerId,
			TciNonValueTemplate tciNonValueTemplate) {
		
		
	}

	@Override
	public void tliTTimeoutDetected(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy,
			TriTimerId timerId) {
		
		
	}

	/**
	 * This tliTTimeoutMismatch form has no timer id. The later form inserts a TriTimerId before
	 * the template, which changes the argument count and so the overload chosen.
	 */
	@Override
	public void tliTTimeoutMismatch(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy,
			TciNonValueTemplate tciNonValueTemplate) {
		
		
	}

	/**
	 * Takes the test case parameters as a TriParameterList, whereas tliTcStart and tliTcStarted
	 * below take a TciParameterList. All three discard the duration they are given.
	 */
	@Override
	public void tliTcExecute(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TciTestCaseId testcaseId,
			TriParameterList parameters, TriTimerDuration duration) {
		
		
	}

	@Override
	public void tliTcStart(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TciTestCaseId testcaseId,
			TciParameterList parameters, TriTimerDuration duration) {
		
		
	}

	@Override
	public void tliTcStarted(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TciTestCaseId testcaseId,
			TciParameterList parameters, TriTimerDuration duration) {
		
		
	}

	@Override
	public void tliTcStop(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy) {
		
		
	}

	@Override
	public void tliTcTerminated(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TciTestCaseId testcaseId,
			TciParameterList parameters, VerdictValue verdict) {
		
		
	}

	@Override
	public void tliVar(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, QualifiedName varId,
			Value value) {
		
		
	}

	/**
	 * This tliPrCatch_m overload takes the sender as a Value where the earlier one took a
	 * TriAddress. With identical arity, only the declared type of the sender argument decides
	 * which method runs.
	 */
	@Override
	public void tliPrCatch_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, Value exception, TciValueTemplate exceptionTemplate, Value sender,
			TciValueTemplate senderTemplate) {
		
		
	}

	@Override
	public void tliPrCatchMismatch_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameters, Value exceptionValue, TciValueTemplate exceptionTemplate,
			TciValueDifferenceList diffList, Value senderAddress, TciValueTemplate senderAddressTemplate) {
		
		
	}

	@Override
	public void tliPrGetCall_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameterList, TciValueTemplate parameterTemplate, Value sender,
			TciValueTemplate senderTemplate) {
		
		
	}

	@Override
	public void tliPrGetCallMismatch_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameterList, TciValueTemplate parameterTemplate,
			TciValueDifferenceList diffList, Value senderAddress, TciValueTemplate senderAddressTemplate) {
		
		
	}

	@Override
	public void tliPrGetReply_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameterList, TciValueTemplate parameterTemplate, Value parameter,
			TciValueTemplate parameterTemplate2, Value sender, TciValueTemplate senderTemplate) {
		
		
	}

	@Override
	public void tliPrGetReplyMismatch_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy,
			TriPortId port, TriSignatureId signature, TciParameterList parameterList, TciValueTemplate parameterTemplate,
			Value parameter, TciValueTemplate parameterTemplate2,
			TciValueDifferenceList diffList, Value senderAddress, TciValueTemplate senderAddressTemplate) {
		
		
	}

	/**
	 * This is the String-status form of tliCAlive. Alongside the boolean and ComponentStatus
	 * forms, it completes three overloads, all of which must change together if alive events are
	 * ever to be recorded.
	 */
	@Override
	public void tliCAlive(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriComponentId tsiId,
			String status) {
		
	}

	/**
	 * Takes a boolean alive where the earlier tliCCreate took an int runsOnType. A call passing an
	 * int literal binds to the other overload.
	 */
	@Override
	public void tliCCreate(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriComponentId newTsiId,
			String compType, boolean alive) {
		
	}

	/**
	 * This shorter tliCDone form carries no component id, so nothing here could tell which
	 * component the template was matched against, and it ignores the template anyway.
	 */
	@Override
	public void tliCDone(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy,
			TciNonValueTemplate tciNonValueTemplate) {
		
	}

	@Override
	public void tliCKilled(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy,
			TciNonValueTemplate tciNonValueTemplate) {
		
	}

	@Override
	public void tliCRunning(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriComponentId tsiId,
			String status) {
		
	}

	@Override
	public void tliCTerminated(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, VerdictValue verdict) {
		
	}

	/**
	 * This is the String form of tliLog. Although it receives text, it does not call log(String),
	 * so messages reported here never reach System.err.
	 */
	@Override
	public void tliLog(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, String log) {
		
	}

	/**
	 * This tliMMismatch_m form takes the sender both as a TriAddress and as a Value. It is a
	 * separate overload from the forms that take only one of them.
	 */
	@Override
	public void tliMMismatch_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			Value actualMessage, TciValueTemplate messageTemplate, TciValueDifferenceList diffList,
			TriAddress senderAddress, Value senderAddressValue, TciValueTemplate senderAddressTemplate) {
		
	}

	@Override
	public void tliMReceive_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			Value message, TciValueTemplate messageTemplate, TriAddress senderAddress, Value senderAddressValue,
			TciValueTemplate senderAddressTemplate) {
		
	}

	@Override
	public void tliMSend_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, Value message, TriStatus sendStatus) {
		
	}

	/**
	 * Connected ports arrive here as a TriPortIdList, while the earlier tliMSend_c_BC form took a
	 * TriComponentIdList of recipients in a different position.
	 */
	@Override
	public void tliMSend_c_BC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortIdList connectedPorts, Value message, TriStatus sendStatus) {
		
	}

	@Override
	public void tliMSend_c_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortIdList connectedPorts, Value message, TriStatus sendStatus) {
		
	}

	/**
	 * This tliMSend_m form takes a Value recipient followed by a TriAddress recipient, with both
	 * placed before encodingStatus.
	 */
	@Override
	public void tliMSend_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, Value message, Value recipientValue, TriAddress recipient, TciStatus encodingStatus,
			TriMessage encodedMessage, TriStatus sendStatus) {
		
	}

	@Override
	public void tliMSend_m_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, Value message, TciValueList recipientValues, TriAddressList recipients,
			TciStatus encodingStatus, TriMessage encodedMessage, TriStatus sendStatus) {
		
	}

	@Override
	public void tliPrCall_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, TriStatus sendStatus) {
		
	}

	@Override
	public void tliPrCall_c_BC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortIdList connectedPorts, TriSignatureId signature, TciParameterList parameters, TriStatus sendStatus) {
		
	}

	@Override
	public void tliPrCall_c_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortIdList connectedPorts, TriSignatureId signature, TciParameterList parameters, TriStatus sendStatus) {
		
	}

	/**
	 * This tliPrCall_m form places recipientValue and then the TriAddress before encodeStatus. The
	 * later overload moves the TriAddress to just before sendStatus.
	 */
	@Override
	public void tliPrCall_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, Value recipientValue,
			TriAddress recipient, TciStatus encodeStatus, TriParameterList encodedParameters, TriStatus sendStatus) {
		
	}

	@Override
	public void tliPrCall_m_BC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, TciStatus encodeStatus,
			TriParameterList encodedParameters, TriStatus sendStatus) {
		
	}

	@Override
	public void tliPrCall_m_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, TciValueList recipientValues,
			TriAddressList recipients, TciStatus encodeStatus, TriParameterList encodedParameters, TriStatus sendStatus) {
		
	}

	/**
	 * In this tliPrCatchDetected_c form the sender is a TriPortId placed before the signature.
	 * This is distinct from the form that takes two ports and a trailing TriComponentId.
	 */
	@Override
	public void tliPrCatchDetected_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy,
			TriPortId port, TriPortId sender, TriSignatureId signature, Value exception) {
		
	}

	@Override
	public void tliPrCatchMismatch_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, Value exceptionValue, TciValueTemplate exceptionTemplate,
			TciValueDifferenceList diffList, TriComponentId sender, TciNonValueTemplate senderTemplate) {
		
	}

	@Override
	public void tliPrCatchMismatch_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, Value exceptionValue, TciValueTemplate exceptionTemplate,
			TciValueDifferenceList diffList, TriAddress senderAddress, Value senderAddressValue,
			TciValueTemplate senderAddressTemplate) {
		
	}

	/**
	 * This tliPrCatch_m form takes a TriAddress sender together with its Value form, followed by
	 * the sender template.
	 */
	@Override
	public void tliPrCatch_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, Value exception, TciValueTemplate exceptionTemplate, TriAddress senderAddress,
			Value senderAddressValue, TciValueTemplate senderAddressTemplate) {
		
	}

	@Override
	public void tliPrGetCallDetected_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy,
			TriPortId port, TriPortId sender, TriSignatureId signature, TciParameterList parameters) {
		
	}

	@Override
	public void tliPrGetCallMismatch_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameterList, TciValueTemplate parameterTemplate,
			TciValueDifferenceList diffList, TriAddress senderAddress, Value senderAddressValue,
			TciValueTemplate senderAddressTemplate) {
		
	}

	@Override
	public void tliPrGetCall_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameterList, TciValueTemplate parameterTemplate,
			TriAddress senderAddress, Value senderAddressValue, TciValueTemplate senderAddressTemplate) {
		
	}

	@Override
	public void tliPrGetReplyDetected_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy,
			TriPortId port, TriPortId sender, TriSignatureId signature, TciParameterList parameters, Value reply) {
		
	}

	/**
	 * This tliPrGetReplyMismatch_m form names its reply arguments reply and replyTemplate, and
	 * takes both a TriAddress sender and a Value sender.
	 */
	@Override
	public void tliPrGetReplyMismatch_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy,
			TriPortId port, TriSignatureId signature, TciParameterList parameterList, TciValueTemplate parameterTemplate,
			Value reply, TciValueTemplate replyTemplate, TciValueDifferenceList diffList, TriAddress senderAddress,
			Value senderAddressValue, TciValueTemplate senderAddressTemplate) {
		
	}

	@Override
	public void tliPrGetReply_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, TciParameterList parameterList, TciValueTemplate parameterTemplate, Value reply,
			TciValueTemplate replyTemplate, TriAddress senderAddress, Value senderAddressValue,
			TciValueTemplate senderAddressTemplate) {
		
	}

	@Override
	public void tliPrRaise_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, Value exceptionValue,
			TriStatus sendStatus) {
		
	}

	@Override
	public void tliPrRaise_c_BC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortIdList connectedPorts, TriSignatureId signature, TciParameterList parameters, Value exceptionValue,
			TriStatus sendStatus) {
		
	}

	@Override
	public void tliPrRaise_c_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortIdList connectedPorts, TriSignatureId signature, TciParameterList parameters, Value exceptionValue,
			TriStatus sendStatus) {
		
	}

	/**
	 * This tliPrRaise_m form takes recipientValue and then the TriAddress before encodeStatus. A
	 * later form keeps recipientValue but puts the TriAddress after encodedException.
	 */
	@Override
	public void tliPrRaise_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TciParameterList parameters, Value exceptionValue,
			Value recipientValue, TriAddress recipient, TciStatus encodeStatus, TriException encodedException,
			TriStatus sendStatus) {
		
	}

	@Override
	public void tliPrRaise_m_BC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, Value exceptionValue,
			TciStatus encodeStatus, TriException encodedException, TriStatus sendStatus) {
		
	}

	@Override
	public void tliPrRaise_m_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TciParameterList parameters, Value exceptionValue,
			TciValueList recipientValues, TriAddressList recipients, TciStatus encodeStatus,
			TriException encodedException, TriStatus sendStatus) {
		
	}

	@Override
	public void tliPrReply_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, Value reply,
			TriStatus sendStatus) {
		
	}

	@Override
	public void tliPrReply_c_BC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortIdList connectedPorts, TriSignatureId signature, TciParameterList parameters, Value reply,
			TriStatus sendStatus) {
		
	}

	@Override
	public void tliPrReply_c_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortIdList connectedPorts, TriSignatureId signature, TciParameterList parameters, Value reply,
			TriStatus sendStatus) {
		
	}

	@Override
	public void tliPrReply_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TciParameterList parameters, Value reply, Value recipientValue,
			TriAddress recipient, TciStatus encodeStatus, TriParameterList encodedParamters, TriParameter encodedReply,
			TriStatus sendStatus) {
		
	}

	/**
	 * Unlike the earlier tliPrReply_m_BC form, this one adds a connectedPort and an encoded
	 * parameter list, giving it two more arguments.
	 */
	@Override
	public void tliPrReply_m_BC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, Value reply,
			TciStatus encodeStatus, TriParameterList encodedParamters, TriParameter encodedReply, TriStatus sendStatus) {
		
	}

	@Override
	public void tliPrReply_m_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, Value reply,
			TciValueList recipientValues, TriAddressList recipients, TciStatus encodeStatus,
			TriParameterList encodedParamters, TriParameter encodedReply, TriStatus sendStatus) {
		
	}

	/**
	 * Takes a String reason alongside the verdict. The reason is dropped just as the verdict is,
	 * and neither one is printed.
	 */
	@Override
	public void tliSetVerdict(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, VerdictValue verdict,
			String reason) {
		
	}

	/**
	 * This is the String form of tliTRunning. It ignores the alive text, so no value of it,
	 * including null, has any effect here.
	 */
	@Override
	public void tliTRunning(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriTimerId timerId,
			String alive) {
		
	}

	/**
	 * Includes the TriTimerId that the earlier tliTTimeoutMismatch form lacked, and ignores it
	 * along with the template.
	 */
	@Override
	public void tliTTimeoutMismatch(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy,
			TriTimerId timerId, TciNonValueTemplate tciNonValueTemplate) {
		
	}

	/**
	 * This tliPrReply_m_MC form has two ports and a TciValueList, but no encoded parameter list
	 * before the encoded reply. That difference in count separates it from the other three forms.
	 */
	@Override
	public void tliPrReply_m_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1,
			TriPortId port2, TriSignatureId signature, TciParameterList parameters, Value reply,
			TciValueList recipientValues, TriAddressList recipients, TciStatus encodeStatus, TriParameter encodedReply,
			TriStatus sendStatus) {
		
	}

	/**
	 * Matches the tliMSend_m form that has recipientValue, except that the TriAddress recipient
	 * comes after encodedMessage. Argument order alone separates the two.
	 */
	@Override
	public void tliMSend_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, Value message, Value recipientValue, TciStatus encodingStatus,
			TriMessage encodedMessage, TriAddress recipient, TriStatus sendStatus) {
		
	}

	@Override
	public void tliMSend_m_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, Value message, TciValueList recipientValues, TciStatus encodingStatus,
			TriMessage encodedMessage, TriAddressList recipients, TriStatus sendStatus) {
		
	}

	/**
	 * In this form the TriAddress recipient comes after the encoded parameters, which
	 * distinguishes it by argument order from the form with recipientValue that places the address
	 * before encodeStatus.
	 */
	@Override
	public void tliPrCall_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, Value recipientValue,
			TciStatus encodeStatus, TriParameterList encodedParameters, TriAddress recipient, TriStatus sendStatus) {
		
	}

	@Override
	public void tliPrCall_m_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, TciValueList recipientValues,
			TciStatus encodeStatus, TriParameterList encodedParameters, TriAddressList recipients, TriStatus sendStatus) {
		
	}

	/**
	 * This tliPrReply_m form places the TriAddress recipient last before sendStatus, after the
	 * encoded reply.
	 */
	@Override
	public void tliPrReply_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, Value reply,
			Value recipientValue, TciStatus encodeStatus, TriParameterList encodedParamters, TriParameter encodedReply,
			TriAddress recipient, TriStatus sendStatus) {
		
	}

	@Override
	public void tliPrReply_m_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, Value reply,
			TciValueList recipientValues, TciStatus encodeStatus, TriParameterList encodedParamters,
			TriParameter encodedReply, TriAddressList recipients, TriStatus sendStatus) {
		
	}

	/**
	 * This tliPrRaise_m form puts the TriAddress recipient after encodedException. Otherwise it
	 * matches the recipientValue form above, so argument order picks between them.
	 */
	@Override
	public void tliPrRaise_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, Value exceptionValue,
			Value recipientValue, TciStatus encodeStatus, TriException encodedException, TriAddress recipient,
			TriStatus sendStatus) {
		
	}

	@Override
	public void tliPrRaise_m_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, Value exceptionValue,
			TciValueList recipientValues, TciStatus encodeStatus, TriException encodedException,
			TriAddressList recipients, TriStatus sendStatus) {
		
	}

	/**
	 * This is the tliPrCatchMismatch_m form without a parameter list and with a Value sender.
	 * Since four forms share the name, a change to catch-mismatch handling has to be repeated in
	 * each of them.
	 */
	@Override
	public void tliPrCatchMismatch_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port,
			TriSignatureId signature, Value exceptionValue, TciValueTemplate exceptionTemplate,
			TciValueDifferenceList diffList, Value senderAddress, TciValueTemplate senderAddressTemplate) {
		
	}

	/**
	 * This is the ComponentStatus form of tliCRunning. A status argument declared as
	 * ComponentStatus is routed here, not to the boolean or String forms.
	 */
	@Override
	public void tliCRunning(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriComponentId tsiId,
			ComponentStatus status) {
		
	}

	@Override
	public void tliCAlive(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriComponentId tsiId,
			ComponentStatus status) {
		
	}

	/**
	 * Argument order here is TriMessage, TciStatus, Value, which is the reverse of the earlier
	 * tliDecode form. Swapping the first and third arguments at a call site switches which method
	 * runs.
	 */
	@Override
	public void tliDecode(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriMessage triMessage,
			TciStatus tciStatus, Value tciValue, String encDecType) {
		
	}

	/**
	 * This is the TimerStatus form of tliTRunning, the third of three overloads for the same
	 * event, and it is as empty as the other two.
	 */
	@Override
	public void tliTRunning(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriTimerId timerId,
			TimerStatus status) {
		
	}

	/**
	 * This tliSLeave form adds the TciParameterList ahead of the return value, so calls supplying
	 * parameters bind here.
	 */
	@Override
	public void tliSLeave(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, QualifiedName refId,
			TciParameterList parameters, Value returnValue, String fileName) {
		
	}

	/**
	 * This tliMatch form types the template as TciValueTemplate rather than Value. An argument
	 * whose static type is TciValueTemplate selects this overload.
	 */
	@Override
	public void tliMatch(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, Value expression,
			TciValueTemplate template) {
		
	}

	@Override
	public void tliMatchMismatch(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, Value expression,
			TciValueTemplate template, TciValueDifferenceList diffList) {
		
	}

	/**
	 * Accepts any int level, including zero and negatives, without filtering, and drops the info
	 * text without printing it.
	 */
	@Override
	public void tliInfo(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, int level, String info) {
		
	}

	/**
	 * This tliPMapParam form has no encode status. Its sibling inserts a TciStatus before the
	 * TriParameterList, and both are empty.
	 */
	@Override
	public void tliPMapParam(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1,
			TriPortId port2, TciParameterList tciParamList, TriParameterList paramList) {
		
	}

	@Override
	public void tliPMapParam(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1,
			TriPortId port2, TciParameterList tciParamList, TciStatus encodeStatus, TriParameterList paramList) {
		
	}

	/**
	 * This tliPUnmapParam form omits the encode status, mirroring tliPMapParam. The form with a
	 * TciStatus is the next method.
	 */
	@Override
	public void tliPUnmapParam(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1,
			TriPortId port2, TciParameterList tciParamList, TriParameterList paramList) {
		
	}

	/**
	 * This form includes the TciStatus encodeStatus, so callers passing an encoding status reach
	 * it rather than the shorter overload. Like every other tli callback here, it records nothing.
	 */
	@Override
	public void tliPUnmapParam(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1,
			TriPortId port2, TciParameterList tciParamList, TciStatus encodeStatus, TriParameterList paramList) {
		
	}

}
