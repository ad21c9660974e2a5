/*
 * Turns a large set of test-logging callbacks into calls on one LoggingAdapter that each instance
 * owns. Every method returns void and has a one-line body that calls the adapter method of the
 * same name, passing its arguments in the order received. Nothing is converted, filtered, stored
 * or checked on the way. Many names come in several overloads that differ only in parameter types,
 * count or order, and the Java compiler picks one from the static argument types at each call
 * site. All calls on one instance reach the same adapter object, and any exception the adapter
 * throws goes straight back to the caller because nothing here catches it.
 */
package com.norlator.ttcn.tri;

import com.norlator.ttcn.logging.LoggingAdapter;
import com.norlator.ttcn.logging.TciTLProvidedV441TT;

import org.etsi.ttcn.tci.ComponentStatus;
import org.etsi.ttcn.tci.QualifiedName;
import org.etsi.ttcn.tci.TciBehaviourId;
import org.etsi.ttcn.tci.TciNonValueTemplate;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciStatus;
import org.etsi.ttcn.tci.TciTLProvided;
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
 * Combines whatever AbstractValuePlugin supplies with the two logging interfaces. The class and
 * its methods are public and not final, so a subclass can override a single callback to change how
 * that one event is handled. An override that does not call super stops that event from reaching
 * the adapter, while every other event is still forwarded.
 */
public class AbstractLoggingPlugin extends AbstractValuePlugin implements TciTLProvidedV441TT, TciTLProvided {

	// hidden LoggingAdapter
	private final LoggingAdapter loggingAdapter = new LoggingAdapter();

	// facade to hidden LoggingAdapter
	public void tliAActivate(String aMId, long sId, String sMN, int sNo, TriComponentId cId, QualifiedName name,
			TciParameterList parameterList, Value ref) {
		// The qualified name, parameter list and Value reference reach the adapter exactly as
		// given. None is tested for null here, so any failure a null causes is thrown from inside
		// the adapter call, not from this method.
		loggingAdapter.tliAActivate(aMId, sId, sMN, sNo, cId, name, parameterList, ref);
	}

	// facade to hidden LoggingAdapter
	public void tliADeactivate(String aMId, long sId, String sMN, int sNo, TriComponentId cId, Value ref) {
		// Takes the five leading arguments that every method in this class starts with, plus the
		// Value reference. The adapter receives the caller's own objects, because no copy is made
		// at this level.
		loggingAdapter.tliADeactivate(aMId, sId, sMN, sNo, cId, ref);
	}

	// facade to hidden LoggingAdapter
	public void tliADefaults(String aMId, long sId, String sMN, int sNo, TriComponentId cId) {
		// Carries only the five arguments common to every method here, with no payload. It is the
		// simplest pattern to copy when adding another event of this kind.
		loggingAdapter.tliADefaults(aMId, sId, sMN, sNo, cId);
	}

	// facade to hidden LoggingAdapter
	public void tliAEnter(String aMId, long sId, String sMN, int sNo, TriComponentId cId) {
		// tliAEnter, tliALeave, tliANomatch, tliARepeat, tliAWait and tliADefaults all have the
		// same parameter list. If two of their bodies were swapped by mistake, the code would
		// still compile but would report the wrong event, so the method name is the only thing
		// keeping them apart.
		loggingAdapter.tliAEnter(aMId, sId, sMN, sNo, cId);
	}

	// facade to hidden LoggingAdapter
	public void tliALeave(String aMId, long sId, String sMN, int sNo, TriComponentId cId) {
		// Same signature as tliAEnter above. Only the adapter method named in this line decides
		// which event is recorded.
		loggingAdapter.tliALeave(aMId, sId, sMN, sNo, cId);
	}

	// facade to hidden LoggingAdapter
	public void tliANomatch(String aMId, long sId, String sMN, int sNo, TriComponentId cId) {
		// Payload-free like its neighbours. Since it has no extra argument, the five common values
		// are all the adapter gets for this event.
		loggingAdapter.tliANomatch(aMId, sId, sMN, sNo, cId);
	}

	// facade to hidden LoggingAdapter
	public void tliARepeat(String aMId, long sId, String sMN, int sNo, TriComponentId cId) {
		// Same shape as the other payload-free calls. Any per-call state, such as a counter, would
		// have to live in the adapter, because this class keeps none.
		loggingAdapter.tliARepeat(aMId, sId, sMN, sNo, cId);
	}

	// facade to hidden LoggingAdapter
	public void tliAWait(String aMId, long sId, String sMN, int sNo, TriComponentId cId) {
		// Last of the six payload-free calls in this group. It forwards only the common leading
		// arguments.
		loggingAdapter.tliAWait(aMId, sId, sMN, sNo, cId);
	}

	// facade to hidden LoggingAdapter
	public void tliAction(String aMId, long sId, String sMN, int sNo, TriComponentId cId, String action) {
		// The action text is passed on verbatim. An empty or null string is not handled specially
		// here.
		loggingAdapter.tliAction(aMId, sId, sMN, sNo, cId, action);
	}

	// facade to hidden LoggingAdapter
	public void tliCAlive(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriComponentId tcId,
			boolean alive) {
		// This is one of three tliCAlive overloads. The last argument is a boolean here, a String
		// further down and a ComponentStatus in the @Override version near the end. The static
		// type of that last argument picks the overload: true picks this one and "x" picks the
		// String one.
		loggingAdapter.tliCAlive(aMId, sId, sMN, sNo, cId, tcId, alive);
	}

	// facade to hidden LoggingAdapter
	public void tliCCreate(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriComponentId tcId,
			String behaviour, int kind) {
		// The int kind form of tliCCreate. A second overload takes a boolean alive flag in the
		// same position. An int literal resolves here and a boolean resolves there, and neither is
		// converted into the other by this class.
		loggingAdapter.tliCCreate(aMId, sId, sMN, sNo, cId, tcId, behaviour, kind);
	}

	// facade to hidden LoggingAdapter
	public void tliCDone(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriComponentId tcId,
			TciNonValueTemplate template) {
		// Takes both component ids and a template, seven arguments in all. The shorter tliCDone
		// further down has no tcId and only six arguments, so the argument count alone separates
		// the two.
		loggingAdapter.tliCDone(aMId, sId, sMN, sNo, cId, tcId, template);
	}

	// facade to hidden LoggingAdapter
	public void tliCDoneMismatch(String aMId, long sId, String sMN, int sNo, TriComponentId cId,
			TriComponentId tcId, TciNonValueTemplate template) {
		// Same parameter types as the seven-argument tliCDone, so only the name separates a match
		// from a mismatch. A caller that picks the wrong one still compiles.
		loggingAdapter.tliCDoneMismatch(aMId, sId, sMN, sNo, cId, tcId, template);
	}

	// facade to hidden LoggingAdapter
	public void tliCKill(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriComponentId tcId) {
		// cId and tcId are both TriComponentId. A call that passes them in swapped order compiles
		// without complaint and is forwarded swapped.
		loggingAdapter.tliCKill(aMId, sId, sMN, sNo, cId, tcId);
	}

	// facade to hidden LoggingAdapter
	public void tliCKilled(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriComponentId tcId,
			TciNonValueTemplate template) {
		// Seven-argument form that carries the target tcId. The six-argument tliCKilled lower down
		// omits it, which makes the two overloads distinct by count.
		loggingAdapter.tliCKilled(aMId, sId, sMN, sNo, cId, tcId, template);
	}

	// facade to hidden LoggingAdapter
	public void tliCKilledMismatch(String aMId, long sId, String sMN, int sNo, TriComponentId cId,
			TriComponentId tcId, TciNonValueTemplate template) {
		// The mismatch form, with the same signature as the seven-argument tliCKilled. Only the
		// name separates them.
		loggingAdapter.tliCKilledMismatch(aMId, sId, sMN, sNo, cId, tcId, template);
	}

	// facade to hidden LoggingAdapter
	public void tliCRunning(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriComponentId tcId,
			boolean running) {
		// The boolean tliCRunning overload. The String and ComponentStatus versions appear later,
		// so the static type of the last argument picks the overload, as with tliCAlive.
		loggingAdapter.tliCRunning(aMId, sId, sMN, sNo, cId, tcId, running);
	}

	// facade to hidden LoggingAdapter
	public void tliCStart(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriComponentId tcId,
			TciBehaviourId behaviour, TciParameterList parameterList) {
		// Besides the two component ids, it forwards a TciBehaviourId and its parameter list
		// unchanged. The parameter list object is the caller's own, so the adapter sees any later
		// changes the caller makes to it.
		loggingAdapter.tliCStart(aMId, sId, sMN, sNo, cId, tcId, behaviour, parameterList);
	}

	// facade to hidden LoggingAdapter
	public void tliCStop(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriComponentId tcId) {
		// Has the same shape as tliCKill, with two component ids and no payload. Only the name
		// separates stopping from killing.
		loggingAdapter.tliCStop(aMId, sId, sMN, sNo, cId, tcId);
	}

	// facade to hidden LoggingAdapter
	public void tliCTerminated(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriComponentId tcId,
			VerdictValue verdict) {
		// The overload with both component ids. The six-argument tliCTerminated lower down drops
		// tcId and calls its verdict reason. Both forward their VerdictValue untouched.
		loggingAdapter.tliCTerminated(aMId, sId, sMN, sNo, cId, tcId, verdict);
	}

	// facade to hidden LoggingAdapter
	public void tliCtrlStart(String aMId, long sId, String sMN, int sNo, TriComponentId cId) {
		// The control events tliCtrlStart, tliCtrlStop and tliCtrlTerminated share the bare
		// five-argument signature. A wrong name here would still compile.
		loggingAdapter.tliCtrlStart(aMId, sId, sMN, sNo, cId);
	}

	// facade to hidden LoggingAdapter
	public void tliCtrlStop(String aMId, long sId, String sMN, int sNo, TriComponentId cId) {
		// Identical in shape to tliCtrlStart. Only the adapter method reached differs.
		loggingAdapter.tliCtrlStop(aMId, sId, sMN, sNo, cId);
	}

	// facade to hidden LoggingAdapter
	public void tliCtrlTerminated(String aMId, long sId, String sMN, int sNo, TriComponentId cId) {
		// Third control event with the bare signature.
		loggingAdapter.tliCtrlTerminated(aMId, sId, sMN, sNo, cId);
	}

	// facade to hidden LoggingAdapter
	public void tliDecode(String aMId, long sId, String sMN, int sNo, TriComponentId cId, Value value,
			TciStatus decoderFailure, TriMessage encodedMessage, String codec) {
		// The argument order here is Value, TciStatus, TriMessage, String. The @Override tliDecode
		// near the end takes TriMessage, TciStatus, Value, String. Because the types in the first
		// and third slots trade places, the order of the arguments at a call site selects which
		// overload runs.
		loggingAdapter.tliDecode(aMId, sId, sMN, sNo, cId, value, decoderFailure, encodedMessage, codec);
	}

	// facade to hidden LoggingAdapter
	public void tliEncode(String aMId, long sId, String sMN, int sNo, TriComponentId cId, Value value,
			TciStatus encoderFailure, TriMessage encodedMessage, String codec) {
		// Same argument order as the first tliDecode, with the value first and the encoded message
		// third. Unlike tliDecode, this name has only this one overload here.
		loggingAdapter.tliEncode(aMId, sId, sMN, sNo, cId, value, encoderFailure, encodedMessage, codec);
	}

	// facade to hidden LoggingAdapter
	public void tliGetVerdict(String aMId, long sId, String sMN, int sNo, TriComponentId cId, VerdictValue verdict) {
		// Forwards the VerdictValue. tliSetVerdict has the same parameter list, so getting and
		// setting differ only by name.
		loggingAdapter.tliGetVerdict(aMId, sId, sMN, sNo, cId, verdict);
	}

	// facade to hidden LoggingAdapter
	public void tliLog(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TciValueList log) {
		// Takes a TciValueList. The overload lower down takes a plain String, so a call with a
		// string literal resolves there and never builds a list.
		loggingAdapter.tliLog(aMId, sId, sMN, sNo, cId, log);
	}

	// facade to hidden LoggingAdapter
	public void tliMDetected_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortId from, Value msg) {
		// at and from are both TriPortId. Passing them in the other order compiles and is
		// forwarded as given.
		loggingAdapter.tliMDetected_c(aMId, sId, sMN, sNo, cId, at, from, msg);
	}

	// facade to hidden LoggingAdapter
	public void tliMDetected_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortId from, TriMessage msg, TriAddress address) {
		// Adds the raw TriMessage and a TriAddress to the two ports. Together that makes nine
		// arguments, against eight for the _c form above.
		loggingAdapter.tliMDetected_m(aMId, sId, sMN, sNo, cId, at, from, msg, address);
	}

	// facade to hidden LoggingAdapter
	public void tliMMismatch_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId port,
			Value msg, TciValueTemplate template, TciValueDifferenceList diff, TriComponentId from,
			TciNonValueTemplate fromTemplate) {
		// Eleven arguments. Besides the value, template and differences, it carries the sending
		// component and a TciNonValueTemplate for it.
		loggingAdapter.tliMMismatch_c(aMId, sId, sMN, sNo, cId, port, msg, template, diff, from, fromTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliMMismatch_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId port,
			Value msg, TciValueTemplate template, TciValueDifferenceList diff, TriAddress address,
			TciValueTemplate addressTemplate) {
		// This is the TriAddress form of tliMMismatch_m. The next method takes a Value in the same
		// slot, and a third form has twelve arguments with component value and template. With the
		// same count of eleven, the type in the tenth slot decides between the first two.
		loggingAdapter.tliMMismatch_m(aMId, sId, sMN, sNo, cId, port, msg, template, diff, address, addressTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliMMismatch_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId port,
			Value msg, TciValueTemplate template, TciValueDifferenceList diff, Value addressValue,
			TciValueTemplate addressTemplate) {
		// Value form of the address slot. An argument statically typed as TriAddress resolves to
		// the overload above, so a call meant for this one must pass a Value.
		loggingAdapter.tliMMismatch_m(aMId, sId, sMN, sNo, cId, port, msg, template, diff, addressValue,
				addressTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliMReceive_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId port,
			Value msg, TciValueTemplate template, TriComponentId from, TciNonValueTemplate fromTemplate) {
		// Ten arguments. It pairs the received message and its template with the sending component
		// and that component's template.
		loggingAdapter.tliMReceive_c(aMId, sId, sMN, sNo, cId, port, msg, template, from, fromTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliMReceive_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId port,
			Value msg, TciValueTemplate template, TriAddress address, TciValueTemplate addressTemplate) {
		// The TriAddress form with ten arguments. The next overload takes a Value address instead,
		// and an eleven-argument form further down adds a component value and template.
		loggingAdapter.tliMReceive_m(aMId, sId, sMN, sNo, cId, port, msg, template, address, addressTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliMReceive_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId port,
			Value msg, TciValueTemplate template, Value addressValue, TciValueTemplate addressTemplate) {
		// The Value form of the address slot. It sits alongside the TriAddress version above,
		// which has the same count of ten.
		loggingAdapter.tliMReceive_m(aMId, sId, sMN, sNo, cId, port, msg, template, addressValue, addressTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliMSend_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortId to, Value msg, TriComponentId toComponent, TriStatus transmissionFailure) {
		// Ten arguments, ending with the target component and the transmission status. The
		// nine-argument tliMSend_c further down has no target component.
		loggingAdapter.tliMSend_c(aMId, sId, sMN, sNo, cId, at, to, msg, toComponent, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliMSend_c_BC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			Value msg, TriComponentIdList toList, TriStatus transmissionFailure) {
		// Carries the targets as a TriComponentIdList after the message. The other tliMSend_c_BC
		// overload carries a TriPortIdList before the message. The list's type and its position
		// therefore keep the two apart.
		loggingAdapter.tliMSend_c_BC(aMId, sId, sMN, sNo, cId, at, msg, toList, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliMSend_c_MC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			Value msg, TriComponentIdList toList, TriStatus transmissionFailure) {
		// Same layout as the TriComponentIdList tliMSend_c_BC, with the same nine arguments. The
		// name alone routes it to the multicast entry.
		loggingAdapter.tliMSend_c_MC(aMId, sId, sMN, sNo, cId, at, msg, toList, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliMSend_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortId to, Value msg, TriAddress address, TciStatus encoderFailure, TriMessage encodedMessage,
			TriStatus transmissionFailure) {
		// Twelve arguments, with the TriAddress ninth. Two more tliMSend_m overloads have thirteen
		// arguments each. One puts a second Value before the TriAddress and the other puts the
		// TriAddress after the encoded message, so the position of the TriAddress tells them
		// apart.
		loggingAdapter.tliMSend_m(aMId, sId, sMN, sNo, cId, at, to, msg, address, encoderFailure, encodedMessage,
				transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliMSend_m_BC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortId to, Value msg, TciStatus encoderFailure, TriMessage encodedMessage,
			TriStatus transmissionFailure) {
		// Takes a single 'to' port and no address, with eleven arguments. The broadcast form needs
		// no address here, unlike tliMSend_m.
		loggingAdapter.tliMSend_m_BC(aMId, sId, sMN, sNo, cId, at, to, msg, encoderFailure, encodedMessage,
				transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliMSend_m_MC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortId to, Value msg, TriAddressList addresses, TciStatus encoderFailure, TriMessage encodedMessage,
			TriStatus transmissionFailure) {
		// The TriAddressList follows the message. The other two tliMSend_m_MC overloads place a
		// TciValueList before the addresses, and they differ from each other by where the
		// TriAddressList sits.
		loggingAdapter.tliMSend_m_MC(aMId, sId, sMN, sNo, cId, at, to, msg, addresses, encoderFailure, encodedMessage,
				transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliMatch(String aMId, long sId, String sMN, int sNo, TriComponentId cId, Value value, Value template) {
		// The template is typed Value here. The @Override tliMatch lower down takes a
		// TciValueTemplate, and an argument whose static type is TciValueTemplate resolves to that
		// one.
		loggingAdapter.tliMatch(aMId, sId, sMN, sNo, cId, value, template);
	}

	// facade to hidden LoggingAdapter
	public void tliMatchMismatch(String aMId, long sId, String sMN, int sNo, TriComponentId cId, Value value,
			Value template, TciValueDifferenceList diff) {
		// The Value-template mismatch form. The @Override counterpart takes a TciValueTemplate,
		// and overload resolution follows the same rule as for tliMatch.
		loggingAdapter.tliMatchMismatch(aMId, sId, sMN, sNo, cId, value, template, diff);
	}

	// facade to hidden LoggingAdapter
	public void tliModulePar(String aMId, long sId, String sMN, int sNo, TriComponentId cId, QualifiedName name,
			Value value) {
		// Forwards a module parameter's qualified name together with its Value, with no lookup or
		// conversion here.
		loggingAdapter.tliModulePar(aMId, sId, sMN, sNo, cId, name, value);
	}

	// facade to hidden LoggingAdapter
	public void tliPClear(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId port) {
		// Port events that name one port, namely clear, halt, start and stop, all share this
		// seven-argument signature.
		loggingAdapter.tliPClear(aMId, sId, sMN, sNo, cId, port);
	}

	// facade to hidden LoggingAdapter
	public void tliPConnect(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId port1,
			TriPortId port2) {
		// port1 and port2 are both TriPortId. Their order is passed on as given, so a swapped call
		// reaches the adapter swapped.
		loggingAdapter.tliPConnect(aMId, sId, sMN, sNo, cId, port1, port2);
	}

	// facade to hidden LoggingAdapter
	public void tliPDisconnect(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId port1,
			TriPortId port2) {
		// Same two-port signature as tliPConnect. Only the name marks this as a disconnect.
		loggingAdapter.tliPDisconnect(aMId, sId, sMN, sNo, cId, port1, port2);
	}

	// facade to hidden LoggingAdapter
	public void tliPHalt(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId port) {
		// Single-port signature like tliPClear.
		loggingAdapter.tliPHalt(aMId, sId, sMN, sNo, cId, port);
	}

	// facade to hidden LoggingAdapter
	public void tliPMap(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId port1,
			TriPortId port2) {
		// Two-port map event. tliPMapParam near the end extends it with parameter lists.
		loggingAdapter.tliPMap(aMId, sId, sMN, sNo, cId, port1, port2);
	}

	// facade to hidden LoggingAdapter
	public void tliPStart(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId port) {
		// Single-port signature shared with clear, halt and stop.
		loggingAdapter.tliPStart(aMId, sId, sMN, sNo, cId, port);
	}

	// facade to hidden LoggingAdapter
	public void tliPStop(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId port) {
		// Single-port signature.
		loggingAdapter.tliPStop(aMId, sId, sMN, sNo, cId, port);
	}

	// facade to hidden LoggingAdapter
	public void tliPUnmap(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId port1,
			TriPortId port2) {
		// Two-port unmap event. tliPUnmapParam near the end carries the parameterised variants.
		loggingAdapter.tliPUnmap(aMId, sId, sMN, sNo, cId, port1, port2);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCall_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortId to, TriSignatureId procedure, TciParameterList parameterList, TriComponentId toComponent,
			TriStatus transmissionFailure) {
		// Eleven arguments, with a target component before the transmission status. The
		// ten-argument overload further down has no target component.
		loggingAdapter.tliPrCall_c(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, toComponent,
				transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCall_c_BC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, TciParameterList parameterList, TriComponentIdList toList,
			TriStatus transmissionFailure) {
		// Takes the targets as a TriComponentIdList after the parameter list. The other
		// tliPrCall_c_BC takes a TriPortIdList right after the source port.
		loggingAdapter.tliPrCall_c_BC(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, toList,
				transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCall_c_MC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, TciParameterList parameterList, TriComponentIdList toList,
			TriStatus transmissionFailure) {
		// Same layout as the TriComponentIdList broadcast call. The name routes it to the
		// multicast entry.
		loggingAdapter.tliPrCall_c_MC(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, toList,
				transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCall_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortId to, TriSignatureId procedure, TciParameterList parameterList, TriAddress address,
			TciStatus encoderFailure, TriParameterList encodedParameters, TriStatus transmissionFailure) {
		// Thirteen arguments, with the TriAddress tenth. The fourteen-argument overloads differ
		// from each other in where the TriAddress sits. One puts it after a component Value, and
		// the @Override one puts it after the encoded parameters.
		loggingAdapter.tliPrCall_m(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, address, encoderFailure,
				encodedParameters, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCall_m_BC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, TciParameterList parameterList, TciStatus encoderFailure,
			TriParameterList encodedParameters, TriStatus transmissionFailure) {
		// No address and no 'to' port, eleven arguments in all. The other tliPrCall_m_BC adds a
		// 'to' port after the source port.
		loggingAdapter.tliPrCall_m_BC(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, encoderFailure,
				encodedParameters, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCall_m_MC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, TciParameterList parameterList, TriAddressList addresses,
			TciStatus encoderFailure, TriParameterList encodedParameters, TriStatus transmissionFailure) {
		// The TriAddressList comes right after the parameter list, for twelve arguments. The other
		// two overloads add a TciValueList and are separated by the position of that address list.
		loggingAdapter.tliPrCall_m_MC(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, addresses,
				encoderFailure, encodedParameters, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCatchDetected_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId,
			TriPortId at, TriPortId from, TriSignatureId procedure, Value exception, TriComponentId fromComponent) {
		// Ten arguments, ending with the sending component. The nine-argument tliPrCatchDetected_c
		// lower down leaves it out.
		loggingAdapter.tliPrCatchDetected_c(aMId, sId, sMN, sNo, cId, at, from, procedure, exception, fromComponent);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCatchDetected_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId,
			TriPortId at, TriPortId from, TriSignatureId procedure, TriException exception, TriAddress address) {
		// Carries the raw TriException and a TriAddress instead of a decoded Value and a
		// component.
		loggingAdapter.tliPrCatchDetected_m(aMId, sId, sMN, sNo, cId, at, from, procedure, exception, address);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCatchMismatch_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId,
			TriPortId at, TriSignatureId procedure, TciParameterList parameterList, Value exception,
			TciValueTemplate exceptionTemplate, TciValueDifferenceList diff, TriComponentId from,
			TciNonValueTemplate fromTemplate) {
		// Thirteen arguments, including the procedure's parameter list. The twelve-argument
		// overload further down has no parameter list.
		loggingAdapter.tliPrCatchMismatch_c(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, exception,
				exceptionTemplate, diff, from, fromTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCatchMismatch_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId,
			TriPortId at, TriSignatureId procedure, TciParameterList parameterList, Value exception,
			TciValueTemplate exceptionTemplate, TciValueDifferenceList diff, TriAddress address,
			TciValueTemplate addressTemplate) {
		// The TriAddress form. Other tliPrCatchMismatch_m overloads use a Value address, add a
		// component value and template, or drop the parameter list. Each has a distinct type
		// sequence, so the static argument types select the overload without any check at run
		// time.
		loggingAdapter.tliPrCatchMismatch_m(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, exception,
				exceptionTemplate, diff, address, addressTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCatchTimeout(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure) {
		// tliPrCatchTimeout and tliPrCatchTimeoutDetected share this seven-argument signature, so
		// only the name separates them.
		loggingAdapter.tliPrCatchTimeout(aMId, sId, sMN, sNo, cId, at, procedure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCatchTimeoutDetected(String aMId, long sId, String sMN, int sNo, TriComponentId cId,
			TriPortId at, TriSignatureId procedure) {
		// Same signature as tliPrCatchTimeout just above.
		loggingAdapter.tliPrCatchTimeoutDetected(aMId, sId, sMN, sNo, cId, at, procedure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCatch_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, Value exception, TciValueTemplate exceptionTemplate, TriComponentId from,
			TciNonValueTemplate fromTemplate) {
		// Eleven arguments, ending with the sending component and its TciNonValueTemplate.
		loggingAdapter.tliPrCatch_c(aMId, sId, sMN, sNo, cId, at, procedure, exception, exceptionTemplate, from,
				fromTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCatch_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, Value exception, TciValueTemplate exceptionTemplate, TriAddress address,
			TciValueTemplate addressTemplate) {
		// The TriAddress form of tliPrCatch_m. A Value-address version and a twelve-argument
		// version with a component value and template appear further down.
		loggingAdapter.tliPrCatch_m(aMId, sId, sMN, sNo, cId, at, procedure, exception, exceptionTemplate, address,
				addressTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrGetCallDetected_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId,
			TriPortId at, TriPortId from, TriSignatureId procedure, TciParameterList parameterList,
			TriComponentId fromComponent) {
		// Ten arguments, ending with the sending component. The nine-argument overload lower down
		// omits it.
		loggingAdapter.tliPrGetCallDetected_c(aMId, sId, sMN, sNo, cId, at, from, procedure, parameterList,
				fromComponent);
	}

	// facade to hidden LoggingAdapter
	public void tliPrGetCallDetected_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId,
			TriPortId at, TriPortId from, TriSignatureId procedure, TriParameterList encodedParameters,
			TriAddress address) {
		// Forwards the still-encoded TriParameterList together with the TriAddress.
		loggingAdapter.tliPrGetCallDetected_m(aMId, sId, sMN, sNo, cId, at, from, procedure, encodedParameters,
				address);
	}

	// facade to hidden LoggingAdapter
	public void tliPrGetCallMismatch_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId,
			TriPortId at, TriSignatureId procedure, TciParameterList parameterList, TciValueTemplate parameterTemplate,
			TciValueDifferenceList diff, TriComponentId from, TciNonValueTemplate fromTemplate) {
		// Twelve arguments. It pairs the parameter list and its template with the differences, the
		// sender and the sender's template.
		loggingAdapter.tliPrGetCallMismatch_c(aMId, sId, sMN, sNo, cId, at, procedure, parameterList,
				parameterTemplate, diff, from, fromTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrGetCallMismatch_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId,
			TriPortId at, TriSignatureId procedure, TciParameterList parameterList, TciValueTemplate parameterTemplate,
			TciValueDifferenceList diff, TriAddress address, TciValueTemplate addressTemplate) {
		// TriAddress form. The Value-address and component-value forms appear later, and the type
		// in the eleventh slot, or the total count, picks among them.
		loggingAdapter.tliPrGetCallMismatch_m(aMId, sId, sMN, sNo, cId, at, procedure, parameterList,
				parameterTemplate, diff, address, addressTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrGetCall_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, TciParameterList parameterList, TciValueTemplate parameterTemplate,
			TriComponentId from, TciNonValueTemplate fromTemplate) {
		// Eleven arguments. The sender and its TciNonValueTemplate follow the parameter template.
		loggingAdapter.tliPrGetCall_c(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, parameterTemplate, from,
				fromTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrGetCall_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, TciParameterList parameterList, TciValueTemplate parameterTemplate,
			TriAddress address, TciValueTemplate addressTemplate) {
		// TriAddress form with eleven arguments. The Value-address overload also has eleven, so
		// the type in the tenth slot decides between them.
		loggingAdapter.tliPrGetCall_m(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, parameterTemplate,
				address, addressTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrGetReplyDetected_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId,
			TriPortId at, TriPortId from, TriSignatureId procedure, TciParameterList parameterList, Value reply,
			TriComponentId fromComponent) {
		// Eleven arguments, ending with the sending component. The ten-argument overload lower
		// down omits it.
		loggingAdapter.tliPrGetReplyDetected_c(aMId, sId, sMN, sNo, cId, at, from, procedure, parameterList, reply,
				fromComponent);
	}

	// facade to hidden LoggingAdapter
	public void tliPrGetReplyDetected_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId,
			TriPortId at, TriPortId from, TriSignatureId procedure, TriParameterList encodedParameters,
			TriParameter encodedReply, TriAddress address) {
		// Carries the encoded parameters as a TriParameterList and the encoded reply as a single
		// TriParameter, plus the TriAddress.
		loggingAdapter.tliPrGetReplyDetected_m(aMId, sId, sMN, sNo, cId, at, from, procedure, encodedParameters,
				encodedReply, address);
	}

	// facade to hidden LoggingAdapter
	public void tliPrGetReplyMismatch_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId,
			TriPortId at, TriSignatureId procedure, TciParameterList parameterList, TciValueTemplate parameterTemplate,
			Value reply, TciValueTemplate replyTemplate, TciValueDifferenceList diff, TriComponentId from,
			TciNonValueTemplate fromTemplate) {
		// Fourteen arguments. Parameters, reply, their templates and the differences come first,
		// then the sender and its template.
		loggingAdapter.tliPrGetReplyMismatch_c(aMId, sId, sMN, sNo, cId, at, procedure, parameterList,
				parameterTemplate, reply, replyTemplate, diff, from, fromTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrGetReplyMismatch_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId,
			TriPortId at, TriSignatureId procedure, TciParameterList parameterList, TciValueTemplate parameterTemplate,
			Value reply, TciValueTemplate replyTemplate, TciValueDifferenceList diff, TriAddress address,
			TciValueTemplate addressTemplate) {
		// TriAddress form with fourteen arguments. The Value-address overload also has fourteen,
		// and a fifteen-argument one adds a component value and template.
		loggingAdapter.tliPrGetReplyMismatch_m(aMId, sId, sMN, sNo, cId, at, procedure, parameterList,
				parameterTemplate, reply, replyTemplate, diff, address, addressTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrGetReply_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, TciParameterList parameterList, TciValueTemplate parameterTemplate, Value reply,
			TciValueTemplate replyTemplate, TriComponentId from, TciNonValueTemplate fromTemplate) {
		// Thirteen arguments, ending with the sender and its TciNonValueTemplate.
		loggingAdapter.tliPrGetReply_c(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, parameterTemplate,
				reply, replyTemplate, from, fromTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrGetReply_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, TciParameterList parameterList, TciValueTemplate parameterTemplate, Value reply,
			TciValueTemplate replyTemplate, TriAddress address, TciValueTemplate addressTemplate) {
		// TriAddress form with thirteen arguments. Its Value-address twin also has thirteen, and
		// the component form has fourteen.
		loggingAdapter.tliPrGetReply_m(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, parameterTemplate,
				reply, replyTemplate, address, addressTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrRaise_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortId to, TriSignatureId procedure, TciParameterList parameterList, Value exception,
			TriComponentId toComponent, TriStatus transmissionFailure) {
		// Twelve arguments, with a target component before the transmission status. The overload
		// further down has eleven arguments and no target component.
		loggingAdapter.tliPrRaise_c(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, exception,
				toComponent, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrRaise_c_BC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, TciParameterList parameterList, Value exception, TriComponentIdList toList,
			TriStatus transmissionFailure) {
		// Targets come as a TriComponentIdList after the exception value. The other overload has a
		// TriPortIdList right after the source port.
		loggingAdapter.tliPrRaise_c_BC(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, exception, toList,
				transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrRaise_c_MC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, TciParameterList parameterList, Value exception, TriComponentIdList toList,
			TriStatus transmissionFailure) {
		// Same layout as the TriComponentIdList broadcast raise. The name routes it to the
		// multicast entry.
		loggingAdapter.tliPrRaise_c_MC(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, exception, toList,
				transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrRaise_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortId to, TriSignatureId procedure, TciParameterList parameterList, Value exception,
			TriAddress address, TciStatus encoderFailure, TriException encodedException,
			TriStatus transmissionFailure) {
		// Fourteen arguments, with the TriAddress eleventh. Two fifteen-argument overloads lower
		// down differ in where their TriAddress falls.
		loggingAdapter.tliPrRaise_m(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, exception, address,
				encoderFailure, encodedException, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrRaise_m_BC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, TciParameterList parameterList, Value exception, TciStatus encoderFailure,
			TriException encodedException, TriStatus transmissionFailure) {
		// No 'to' port, twelve arguments. The other tliPrRaise_m_BC adds a 'to' port after the
		// source port, making thirteen.
		loggingAdapter.tliPrRaise_m_BC(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, exception,
				encoderFailure, encodedException, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrRaise_m_MC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, TciParameterList parameterList, Value exception, TriAddressList addresses,
			TciStatus encoderFailure, TriException encodedException, TriStatus transmissionFailure) {
		// The TriAddressList comes after the exception value. Two other overloads add a 'to' port
		// and place a TciValueList in different slots.
		loggingAdapter.tliPrRaise_m_MC(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, exception, addresses,
				encoderFailure, encodedException, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrReply_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortId to, TriSignatureId procedure, TciParameterList parameterList, Value reply,
			TriComponentId toComponent, TriStatus transmissionFailure) {
		// Twelve arguments, with a target component before the transmission status. The
		// eleven-argument overload further down omits it.
		loggingAdapter.tliPrReply_c(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, reply, toComponent,
				transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrReply_c_BC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, TciParameterList parameterList, Value reply, TriComponentIdList toList,
			TriStatus transmissionFailure) {
		// Targets come as a TriComponentIdList after the reply value. The other overload takes a
		// TriPortIdList after the source port.
		loggingAdapter.tliPrReply_c_BC(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, reply, toList,
				transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrReply_c_MC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, TciParameterList parameterList, Value reply, TriComponentIdList toList,
			TriStatus transmissionFailure) {
		// Same layout as the TriComponentIdList broadcast reply, routed by name to the multicast
		// entry.
		loggingAdapter.tliPrReply_c_MC(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, reply, toList,
				transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrReply_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortId to, TriSignatureId procedure, TciParameterList parameterList, Value reply, TriAddress address,
			TciStatus encoderFailure, TriParameterList encodedParameters, TriParameter encodedReply,
			TriStatus transmissionFailure) {
		// Fifteen arguments. The TriAddress sits right after the reply, and both the encoded
		// parameters and the encoded reply are forwarded.
		loggingAdapter.tliPrReply_m(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, reply, address,
				encoderFailure, encodedParameters, encodedReply, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrReply_m_BC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, TciParameterList parameterList, Value reply, TciStatus encoderFailure,
			TriParameter encodedReply, TriStatus transmissionFailure) {
		// No address and no 'to' port, twelve arguments. The other tliPrReply_m_BC adds a 'to'
		// port and the encoded parameters, making fourteen.
		loggingAdapter.tliPrReply_m_BC(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, reply, encoderFailure,
				encodedReply, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrReply_m_MC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, TciParameterList parameterList, Value reply, TriAddressList addresses,
			TciStatus encoderFailure, TriParameter encodedReply, TriStatus transmissionFailure) {
		// Thirteen arguments, with the TriAddressList after the reply. This is the shortest of the
		// four tliPrReply_m_MC overloads, which have 13, 16, 15 and 16 arguments. The two with
		// sixteen differ by where their TriAddressList sits.
		loggingAdapter.tliPrReply_m_MC(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, reply, addresses,
				encoderFailure, encodedReply, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliRT(String aMId, long sId, String sMN, int sNo, TriComponentId cId, int level, String message) {
		// Forwards an int level and a message string. No range or format check is applied to the
		// level here.
		loggingAdapter.tliRT(aMId, sId, sMN, sNo, cId, level, message);
	}

	// facade to hidden LoggingAdapter
	public void tliSEnter(String aMId, long sId, String sMN, int sNo, TriComponentId cId, QualifiedName name,
			TciParameterList parameterList, String kind) {
		// Forwards the callee's qualified name, its parameter list and a kind string.
		loggingAdapter.tliSEnter(aMId, sId, sMN, sNo, cId, name, parameterList, kind);
	}

	// facade to hidden LoggingAdapter
	public void tliSLeave(String aMId, long sId, String sMN, int sNo, TriComponentId cId, QualifiedName name,
			Value returnValue, String kind) {
		// Eight arguments, with return value and kind. The @Override tliSLeave near the end takes
		// nine, adding the parameter list and a reason.
		loggingAdapter.tliSLeave(aMId, sId, sMN, sNo, cId, name, returnValue, kind);
	}

	// facade to hidden LoggingAdapter
	public void tliSetVerdict(String aMId, long sId, String sMN, int sNo, TriComponentId cId, VerdictValue verdict) {
		// Six arguments. The @Override tliSetVerdict further down adds a reason string, so a call
		// with or without one resolves by argument count.
		loggingAdapter.tliSetVerdict(aMId, sId, sMN, sNo, cId, verdict);
	}

	// facade to hidden LoggingAdapter
	public void tliTRead(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriTimerId timerId,
			TriTimerDuration elapsed) {
		// Forwards the timer id and the elapsed TriTimerDuration as given.
		loggingAdapter.tliTRead(aMId, sId, sMN, sNo, cId, timerId, elapsed);
	}

	// facade to hidden LoggingAdapter
	public void tliTRunning(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriTimerId timerId,
			boolean running) {
		// The boolean tliTRunning overload. The String and TimerStatus versions appear as
		// @Override methods near the end, and the static type of the last argument chooses among
		// them.
		loggingAdapter.tliTRunning(aMId, sId, sMN, sNo, cId, timerId, running);
	}

	// facade to hidden LoggingAdapter
	public void tliTStart(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriTimerId timerId,
			TriTimerDuration duration) {
		// Same signature as tliTStop, so only the name separates starting a timer from stopping
		// it.
		loggingAdapter.tliTStart(aMId, sId, sMN, sNo, cId, timerId, duration);
	}

	// facade to hidden LoggingAdapter
	public void tliTStop(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriTimerId timerId,
			TriTimerDuration duration) {
		// Same parameter types as tliTStart. A duration is forwarded on both paths.
		loggingAdapter.tliTStop(aMId, sId, sMN, sNo, cId, timerId, duration);
	}

	// facade to hidden LoggingAdapter
	public void tliTTimeout(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriTimerId timerId,
			TciNonValueTemplate template) {
		// Carries the timer id and a TciNonValueTemplate, seven arguments.
		loggingAdapter.tliTTimeout(aMId, sId, sMN, sNo, cId, timerId, template);
	}

	// facade to hidden LoggingAdapter
	public void tliTTimeoutDetected(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriTimerId timerId) {
		// Six arguments, only the timer id after the common five.
		loggingAdapter.tliTTimeoutDetected(aMId, sId, sMN, sNo, cId, timerId);
	}

	// facade to hidden LoggingAdapter
	public void tliTTimeoutMismatch(String aMId, long sId, String sMN, int sNo, TriComponentId cId,
			TciNonValueTemplate template) {
		// No timer id, six arguments. The @Override overload near the end inserts a TriTimerId
		// before the template.
		loggingAdapter.tliTTimeoutMismatch(aMId, sId, sMN, sNo, cId, template);
	}

	// facade to hidden LoggingAdapter
	public void tliTcExecute(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TciTestCaseId testCaseId,
			TriParameterList parameterList, TriTimerDuration duration) {
		// Takes a TriParameterList. The neighbouring tliTcStart and tliTcStarted take a
		// TciParameterList instead.
		loggingAdapter.tliTcExecute(aMId, sId, sMN, sNo, cId, testCaseId, parameterList, duration);
	}

	// facade to hidden LoggingAdapter
	public void tliTcStart(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TciTestCaseId testCaseId,
			TciParameterList parameterList, TriTimerDuration duration) {
		// tliTcStart and tliTcStarted share this signature, so only the name says which step of a
		// test case is reported.
		loggingAdapter.tliTcStart(aMId, sId, sMN, sNo, cId, testCaseId, parameterList, duration);
	}

	// facade to hidden LoggingAdapter
	public void tliTcStarted(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TciTestCaseId testCaseId,
			TciParameterList parameterList, TriTimerDuration duration) {
		// Same parameter types as tliTcStart.
		loggingAdapter.tliTcStarted(aMId, sId, sMN, sNo, cId, testCaseId, parameterList, duration);
	}

	// facade to hidden LoggingAdapter
	public void tliTcStop(String aMId, long sId, String sMN, int sNo, TriComponentId cId) {
		// Payload-free, with the bare five arguments.
		loggingAdapter.tliTcStop(aMId, sId, sMN, sNo, cId);
	}

	// facade to hidden LoggingAdapter
	public void tliTcTerminated(String aMId, long sId, String sMN, int sNo, TriComponentId cId,
			TciTestCaseId testCaseId, TciParameterList parameterList, VerdictValue verdict) {
		// Forwards test case id, parameter list and final verdict together in one call.
		loggingAdapter.tliTcTerminated(aMId, sId, sMN, sNo, cId, testCaseId, parameterList, verdict);
	}

	// facade to hidden LoggingAdapter
	public void tliVar(String aMId, long sId, String sMN, int sNo, TriComponentId cId, QualifiedName name,
			Value value) {
		// Forwards a variable's qualified name and its Value. Its signature matches tliModulePar,
		// so only the name separates them.
		loggingAdapter.tliVar(aMId, sId, sMN, sNo, cId, name, value);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCatch_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, Value exception, TciValueTemplate exceptionTemplate, Value addressValue,
			TciValueTemplate addressTemplate) {
		// The Value-address form of tliPrCatch_m, with eleven arguments. It matches the TriAddress
		// form above in count, so the tenth argument's static type picks between them.
		loggingAdapter.tliPrCatch_m(aMId, sId, sMN, sNo, cId, at, procedure, exception, exceptionTemplate,
				addressValue, addressTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCatchMismatch_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId,
			TriPortId at, TriSignatureId procedure, TciParameterList parameterList, Value exception,
			TciValueTemplate exceptionTemplate, TciValueDifferenceList diff, Value addressValue,
			TciValueTemplate addressTemplate) {
		// The Value-address form with thirteen arguments. It matches the TriAddress version in
		// count, and the twelfth slot's type decides.
		loggingAdapter.tliPrCatchMismatch_m(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, exception,
				exceptionTemplate, diff, addressValue, addressTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrGetCall_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, TciParameterList parameterList, TciValueTemplate parameterTemplate,
			Value addressValue, TciValueTemplate addressTemplate) {
		// Value-address twin of the eleven-argument TriAddress tliPrGetCall_m.
		loggingAdapter.tliPrGetCall_m(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, parameterTemplate,
				addressValue, addressTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrGetCallMismatch_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId,
			TriPortId at, TriSignatureId procedure, TciParameterList parameterList, TciValueTemplate parameterTemplate,
			TciValueDifferenceList diff, Value addressValue, TciValueTemplate addressTemplate) {
		// Value-address twin of the twelve-argument TriAddress tliPrGetCallMismatch_m.
		loggingAdapter.tliPrGetCallMismatch_m(aMId, sId, sMN, sNo, cId, at, procedure, parameterList,
				parameterTemplate, diff, addressValue, addressTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrGetReply_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, TciParameterList parameterList, TciValueTemplate parameterTemplate, Value reply,
			TciValueTemplate replyTemplate, Value addressValue, TciValueTemplate addressTemplate) {
		// Value-address twin of the thirteen-argument TriAddress tliPrGetReply_m.
		loggingAdapter.tliPrGetReply_m(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, parameterTemplate,
				reply, replyTemplate, addressValue, addressTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrGetReplyMismatch_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId,
			TriPortId at, TriSignatureId procedure, TciParameterList parameterList, TciValueTemplate parameterTemplate,
			Value reply, TciValueTemplate replyTemplate, TciValueDifferenceList diff, Value addressValue,
			TciValueTemplate addressTemplate) {
		// Value-address twin of the fourteen-argument TriAddress tliPrGetReplyMismatch_m.
		loggingAdapter.tliPrGetReplyMismatch_m(aMId, sId, sMN, sNo, cId, at, procedure, parameterList,
				parameterTemplate, reply, replyTemplate, diff, addressValue, addressTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliCAlive(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriComponentId tcId,
			String status) {
		// The String status form of tliCAlive. A string argument in the last slot resolves here
		// rather than to the boolean or ComponentStatus versions.
		loggingAdapter.tliCAlive(aMId, sId, sMN, sNo, cId, tcId, status);
	}

	// facade to hidden LoggingAdapter
	public void tliCCreate(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriComponentId tcId,
			String behaviour, boolean alive) {
		// The boolean form of tliCCreate. An int in the last slot resolves to the int kind
		// overload instead.
		loggingAdapter.tliCCreate(aMId, sId, sMN, sNo, cId, tcId, behaviour, alive);
	}

	// facade to hidden LoggingAdapter
	public void tliCDone(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TciNonValueTemplate status) {
		// Six arguments, with no tcId. The template parameter here is named status but is still a
		// TciNonValueTemplate.
		loggingAdapter.tliCDone(aMId, sId, sMN, sNo, cId, status);
	}

	// facade to hidden LoggingAdapter
	public void tliCKilled(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TciNonValueTemplate status) {
		// Six-argument tliCKilled without a target component id.
		loggingAdapter.tliCKilled(aMId, sId, sMN, sNo, cId, status);
	}

	// facade to hidden LoggingAdapter
	public void tliCRunning(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriComponentId tcId,
			String status) {
		// String status form of tliCRunning, chosen when the last argument is statically a String.
		loggingAdapter.tliCRunning(aMId, sId, sMN, sNo, cId, tcId, status);
	}

	// facade to hidden LoggingAdapter
	public void tliCTerminated(String aMId, long sId, String sMN, int sNo, TriComponentId cId, VerdictValue reason) {
		// Six-argument tliCTerminated without tcId. The verdict is named reason here but has the
		// same VerdictValue type as in the longer overload.
		loggingAdapter.tliCTerminated(aMId, sId, sMN, sNo, cId, reason);
	}

	// facade to hidden LoggingAdapter
	public void tliLog(String aMId, long sId, String sMN, int sNo, TriComponentId cId, String msg) {
		// The String overload of tliLog. The text is forwarded without being wrapped into a value
		// list.
		loggingAdapter.tliLog(aMId, sId, sMN, sNo, cId, msg);
	}

	// facade to hidden LoggingAdapter
	public void tliMMismatch_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId port,
			Value msg, TciValueTemplate template, TciValueDifferenceList diff, TriAddress address, Value componentValue,
			TciValueTemplate componentTemplate) {
		// Twelve-argument tliMMismatch_m, adding a component value and template after the
		// TriAddress. Being one argument longer than the other two forms, it is chosen by count
		// alone.
		loggingAdapter.tliMMismatch_m(aMId, sId, sMN, sNo, cId, port, msg, template, diff, address, componentValue,
				componentTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliMReceive_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at, Value msg,
			TciValueTemplate template, TriAddress address, Value componentValue, TciValueTemplate componentTemplate) {
		// Eleven-argument tliMReceive_m, adding a component value and template after the
		// TriAddress.
		loggingAdapter.tliMReceive_m(aMId, sId, sMN, sNo, cId, at, msg, template, address, componentValue,
				componentTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliMSend_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at, TriPortId to,
			Value msg, TriStatus transmissionfailure) {
		// Nine-argument tliMSend_c without a target component. The ten-argument version above
		// carries one.
		loggingAdapter.tliMSend_c(aMId, sId, sMN, sNo, cId, at, to, msg, transmissionfailure);
	}

	// facade to hidden LoggingAdapter
	public void tliMSend_c_BC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortIdList to, Value msg, TriStatus transmissionfailure) {
		// Broadcast with a TriPortIdList as the second port argument, before the message. That
		// order differs from the TriComponentIdList overload, which puts its list after the
		// message.
		loggingAdapter.tliMSend_c_BC(aMId, sId, sMN, sNo, cId, at, to, msg, transmissionfailure);
	}

	// facade to hidden LoggingAdapter
	public void tliMSend_c_MC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortIdList to, Value msg, TriStatus transmissionfailure) {
		// Multicast counterpart of the TriPortIdList broadcast, with the same nine-argument
		// layout.
		loggingAdapter.tliMSend_c_MC(aMId, sId, sMN, sNo, cId, at, to, msg, transmissionfailure);
	}

	// facade to hidden LoggingAdapter
	public void tliMSend_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at, TriPortId to,
			Value msg, Value componentValue, TriAddress address, TciStatus transmissionError,
			TriMessage encodedMessage, TriStatus transmissionFailure) {
		// Thirteen arguments, with a component Value just before the TriAddress. The @Override
		// tliMSend_m has the same count but puts the TriAddress after the encoded message.
		loggingAdapter.tliMSend_m(aMId, sId, sMN, sNo, cId, at, to, msg, componentValue, address, transmissionError,
				encodedMessage, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliMSend_m_MC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortId to, Value msg, TciValueList componentValue, TriAddressList address,
			TciStatus transmissionError, TriMessage encodedMessage, TriStatus transmissionFailure) {
		// A TciValueList sits right before the TriAddressList. The @Override tliMSend_m_MC places
		// the TriAddressList after the encoded message instead, which keeps the two apart.
		loggingAdapter.tliMSend_m_MC(aMId, sId, sMN, sNo, cId, at, to, msg, componentValue, address, transmissionError,
				encodedMessage, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCall_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at, TriPortId to,
			TriSignatureId procedure, TciParameterList parameterList, TriStatus transmissionfailure) {
		// Ten-argument tliPrCall_c without a target component.
		loggingAdapter.tliPrCall_c(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, transmissionfailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCall_c_BC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortIdList to, TriSignatureId procedure, TciParameterList parameterList,
			TriStatus transmissionfailure) {
		// Broadcast call with a TriPortIdList after the source port, nine arguments in total after
		// the common five.
		loggingAdapter.tliPrCall_c_BC(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, transmissionfailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCall_c_MC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortIdList to, TriSignatureId procedure, TciParameterList parameterList,
			TriStatus transmissionfailure) {
		// Multicast counterpart of the TriPortIdList broadcast call.
		loggingAdapter.tliPrCall_c_MC(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, transmissionfailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCall_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at, TriPortId to,
			TriSignatureId procedure, TciParameterList parameterList, Value componentValue, TriAddress address,
			TciStatus transmissionError, TriParameterList encodedMessage, TriStatus transmissionFailure) {
		// Fourteen arguments, with a component Value before the TriAddress. The @Override twin
		// also has fourteen but puts the TriAddress after the encoded parameters.
		loggingAdapter.tliPrCall_m(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, componentValue, address,
				transmissionError, encodedMessage, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCall_m_BC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortId to, TriSignatureId procedure, TciParameterList parameterList, TciStatus transmissionError,
			TriParameterList encodedParameters, TriStatus transmissionFailure) {
		// Adds a 'to' port after the source port, giving twelve arguments against eleven in the
		// other broadcast overload.
		loggingAdapter.tliPrCall_m_BC(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, transmissionError,
				encodedParameters, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCall_m_MC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortId to, TriSignatureId procedure, TciParameterList parameterList, TciValueList componentValue,
			TriAddressList address, TciStatus transmissionError, TriParameterList encodedMessage,
			TriStatus transmissionFailure) {
		// A TciValueList before the TriAddressList. The @Override tliPrCall_m_MC puts the address
		// list after the encoded parameters instead.
		loggingAdapter.tliPrCall_m_MC(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, componentValue,
				address, transmissionError, encodedMessage, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCatchDetected_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortId from, TriSignatureId procedure, Value exception) {
		// Nine-argument tliPrCatchDetected_c without the sending component.
		loggingAdapter.tliPrCatchDetected_c(aMId, sId, sMN, sNo, cId, at, from, procedure, exception);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCatchMismatch_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, Value exception, TciValueTemplate exceptionTemplate,
			TciValueDifferenceList diff, TriComponentId from, TciNonValueTemplate fromTemplate) {
		// Twelve-argument form without the parameter list that the thirteen-argument overload
		// carries.
		loggingAdapter.tliPrCatchMismatch_c(aMId, sId, sMN, sNo, cId, at, procedure, exception, exceptionTemplate, diff,
				from, fromTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCatchMismatch_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, Value exception, TciValueTemplate exceptionTemplate,
			TciValueDifferenceList diff, TriAddress address, Value componentValue,
			TciValueTemplate componentTemplate) {
		// Fourteen arguments, adding a component value and template after the TriAddress, with no
		// parameter list.
		loggingAdapter.tliPrCatchMismatch_m(aMId, sId, sMN, sNo, cId, at, procedure, exception, exceptionTemplate, diff,
				address, componentValue, componentTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrCatch_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, Value exception, TciValueTemplate exceptionTemplate, TriAddress address,
			Value componentValue, TciValueTemplate componentTemplate) {
		// Twelve-argument tliPrCatch_m with a component value and template after the TriAddress.
		loggingAdapter.tliPrCatch_m(aMId, sId, sMN, sNo, cId, at, procedure, exception, exceptionTemplate, address,
				componentValue, componentTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrGetCallDetected_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortId from, TriSignatureId procedure, TciParameterList parameterList) {
		// Nine-argument tliPrGetCallDetected_c without the sending component.
		loggingAdapter.tliPrGetCallDetected_c(aMId, sId, sMN, sNo, cId, at, from, procedure, parameterList);
	}

	// facade to hidden LoggingAdapter
	public void tliPrGetCallMismatch_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, TciParameterList parameterList, TciValueTemplate parameterTemplate,
			TciValueDifferenceList diff, TriAddress address, Value componentValue, TciValueTemplate componentTemplate) {
		// Thirteen arguments, adding a component value and template after the TriAddress.
		loggingAdapter.tliPrGetCallMismatch_m(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, parameterTemplate,
				diff, address, componentValue, componentTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrGetCall_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, TciParameterList parameterList, TciValueTemplate parameterTemplate,
			TriAddress address, Value componentValue, TciValueTemplate componentTemplate) {
		// Twelve arguments, adding a component value and template after the TriAddress.
		loggingAdapter.tliPrGetCall_m(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, parameterTemplate, address,
				componentValue, componentTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrGetReplyDetected_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortId from, TriSignatureId procedure, TciParameterList parameterList, Value reply) {
		// Ten-argument tliPrGetReplyDetected_c without the sending component.
		loggingAdapter.tliPrGetReplyDetected_c(aMId, sId, sMN, sNo, cId, at, from, procedure, parameterList, reply);
	}

	// facade to hidden LoggingAdapter
	public void tliPrGetReplyMismatch_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, TciParameterList parameterList, TciValueTemplate parameterTemplate, Value reply,
			TciValueTemplate replyTemplate, TciValueDifferenceList diff, TriAddress address, Value componentValue,
			TciValueTemplate componentTemplate) {
		// Fifteen arguments, the longest tliPrGetReplyMismatch_m, with a component value and
		// template after the TriAddress.
		loggingAdapter.tliPrGetReplyMismatch_m(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, parameterTemplate,
				reply, replyTemplate, diff, address, componentValue, componentTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrGetReply_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriSignatureId procedure, TciParameterList parameterList, TciValueTemplate parameterTemplate, Value reply,
			TciValueTemplate replyTemplate, TriAddress address, Value componentValue,
			TciValueTemplate componentTemplate) {
		// Fourteen arguments, adding a component value and template after the TriAddress.
		loggingAdapter.tliPrGetReply_m(aMId, sId, sMN, sNo, cId, at, procedure, parameterList, parameterTemplate, reply,
				replyTemplate, address, componentValue, componentTemplate);
	}

	// facade to hidden LoggingAdapter
	public void tliPrRaise_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at, TriPortId to,
			TriSignatureId procedure, TciParameterList parameterList, Value exception, TriStatus transmissionfailure) {
		// Eleven-argument tliPrRaise_c without a target component.
		loggingAdapter.tliPrRaise_c(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, exception,
				transmissionfailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrRaise_c_BC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortIdList to, TriSignatureId procedure, TciParameterList parameterList, Value exception,
			TriStatus transmissionfailure) {
		// Broadcast raise with a TriPortIdList after the source port.
		loggingAdapter.tliPrRaise_c_BC(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, exception,
				transmissionfailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrRaise_c_MC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortIdList to, TriSignatureId procedure, TciParameterList parameterList, Value exception,
			TriStatus transmissionfailure) {
		// Multicast counterpart of the TriPortIdList broadcast raise.
		loggingAdapter.tliPrRaise_c_MC(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, exception,
				transmissionfailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrRaise_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at, TriPortId to,
			TriSignatureId procedure, TciParameterList parameterList, Value exception, Value componentValue,
			TriAddress address, TciStatus transmissionError, TriException encodedException,
			TriStatus transmissionFailure) {
		// Fifteen arguments, with a component Value before the TriAddress. The @Override
		// tliPrRaise_m also has fifteen but puts its TriAddress after the encoded exception.
		loggingAdapter.tliPrRaise_m(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, exception,
				componentValue, address, transmissionError, encodedException, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrRaise_m_BC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortId to, TriSignatureId procedure, TciParameterList parameterList, Value exception,
			TciStatus transmissionError, TriException encodedException, TriStatus transmissionFailure) {
		// Adds a 'to' port after the source port, thirteen arguments against twelve in the other
		// broadcast overload.
		loggingAdapter.tliPrRaise_m_BC(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, exception,
				transmissionError, encodedException, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrRaise_m_MC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortId to, TriSignatureId procedure, TciParameterList parameterList, Value exception,
			TciValueList componentValue, TriAddressList address, TciStatus transmissionError,
			TriException encodedException, TriStatus transmissionFailure) {
		// A TciValueList before the TriAddressList, with a 'to' port. The @Override multicast
		// raise takes a single Value and then a TciValueList, so the types in those slots differ.
		loggingAdapter.tliPrRaise_m_MC(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, exception,
				componentValue, address, transmissionError, encodedException, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrReply_c(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at, TriPortId to,
			TriSignatureId procedure, TciParameterList parameterList, Value reply, TriStatus transmissionfailure) {
		// Eleven-argument tliPrReply_c without a target component.
		loggingAdapter.tliPrReply_c(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, reply,
				transmissionfailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrReply_c_BC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortIdList to, TriSignatureId procedure, TciParameterList parameterList, Value reply,
			TriStatus transmissionfailure) {
		// Broadcast reply with a TriPortIdList after the source port.
		loggingAdapter.tliPrReply_c_BC(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, reply,
				transmissionfailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrReply_c_MC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortIdList to, TriSignatureId procedure, TciParameterList parameterList, Value reply,
			TriStatus transmissionfailure) {
		// Multicast counterpart of the TriPortIdList broadcast reply.
		loggingAdapter.tliPrReply_c_MC(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, reply,
				transmissionfailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrReply_m(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at, TriPortId to,
			TriSignatureId procedure, TciParameterList parameterList, Value componentValue, Value reply,
			TciStatus transmissionError, TriParameterList encodedException, TriParameter encodedReply,
			TriAddress address, TriStatus transmissionFailure) {
		// Sixteen arguments, with the TriAddress after the encoded reply. The @Override
		// tliPrReply_m also has sixteen but puts the TriAddress right after the second Value.
		loggingAdapter.tliPrReply_m(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, componentValue, reply,
				transmissionError, encodedException, encodedReply, address, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrReply_m_BC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortId to, TriSignatureId procedure, TciParameterList parameterList, Value reply,
			TciStatus transmissionError, TriParameterList encodedParameters, TriParameter encodedReply,
			TriStatus transmissionFailure) {
		// Fourteen arguments. It adds a 'to' port and the encoded parameter list to the
		// twelve-argument broadcast reply.
		loggingAdapter.tliPrReply_m_BC(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, reply,
				transmissionError, encodedParameters, encodedReply, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	public void tliPrReply_m_MC(String aMId, long sId, String sMN, int sNo, TriComponentId cId, TriPortId at,
			TriPortId to, TriSignatureId procedure, TciParameterList parameterList, Value reply,
			TciValueList componentValue, TciStatus transmissionError, TriParameterList encodedParameters,
			TriParameter encodedReply, TriAddressList address, TriStatus transmissionFailure) {
		// Sixteen arguments with the TriAddressList near the end. The sixteen-argument @Override
		// tliPrReply_m_MC puts its address list right after the TciValueList.
		loggingAdapter.tliPrReply_m_MC(aMId, sId, sMN, sNo, cId, at, to, procedure, parameterList, reply,
				componentValue, transmissionError, encodedParameters, encodedReply, address, transmissionFailure);
	}

	// facade to hidden LoggingAdapter
	@Override
	public void tliSetVerdict(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			VerdictValue verdictValue, String reason) {
		// Seven arguments, adding a reason string to the six-argument tliSetVerdict.
		loggingAdapter.tliSetVerdict(amId, sId, srcModule, srcNo, componentId, verdictValue, reason);
	}

	@Override
	public void tliTRunning(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			TriTimerId timerId, String status) {
		loggingAdapter.tliTRunning(amId, sId, srcModule, srcNo, componentId, timerId, status);
	}

	/**
	 * The tliTTimeoutMismatch form that includes the TriTimerId, seven arguments.
	 */
	@Override
	public void tliTTimeoutMismatch(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			TriTimerId timerId, TciNonValueTemplate timeoutArrivalTemplate) {
		loggingAdapter.tliTTimeoutMismatch(amId, sId, srcModule, srcNo, componentId, timerId, timeoutArrivalTemplate);
	}

	/**
	 * Fifteen-argument tliPrReply_m_MC. It has no encoded parameter list and sends the
	 * TciValueList and TriAddressList right after the reply.
	 */
	@Override
	public void tliPrReply_m_MC(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			TriPortId portId, TriPortId sutAddress, TriSignatureId signatureId, TciParameterList signatureParams,
			Value reply, TciValueList toList, TriAddressList toAddressList,
			TciStatus transmissionError, TriParameter encodedReply, TriStatus transmissionFailure) {
		loggingAdapter.tliPrReply_m_MC(amId, sId, srcModule, srcNo, componentId, portId, sutAddress, signatureId,
				signatureParams, reply, toList, toAddressList, transmissionError, encodedReply, transmissionFailure);
		
	}

	/**
	 * Thirteen-argument tliMSend_m whose TriAddress follows the encoded message. That position is
	 * the only thing separating it from the other thirteen-argument overload.
	 */
	@Override
	public void tliMSend_m(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			TriPortId portId, TriPortId sutAddress, Value sendPara, Value toPara, TciStatus transmissionError,
			TriMessage encodedMessage, TriAddress toAddress, TriStatus transmissionFailure) {
		loggingAdapter.tliMSend_m(amId, sId, srcModule, srcNo, componentId, portId, sutAddress, sendPara, toPara,
				transmissionError, encodedMessage, toAddress, transmissionFailure);
		
	}

	/**
	 * A TciValueList after the message and the TriAddressList after the encoded message.
	 */
	@Override
	public void tliMSend_m_MC(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			TriPortId portId, TriPortId sutAddress, Value sendPara, TciValueList toList, TciStatus transmissionError,
			TriMessage encodedMessage, TriAddressList toAddressList, TriStatus transmissionFailure) {
		loggingAdapter.tliMSend_m_MC(amId, sId, srcModule, srcNo, componentId, portId, sutAddress, sendPara, toList,
				transmissionError, encodedMessage, toAddressList, transmissionFailure);
		
	}

	/**
	 * Fourteen-argument tliPrCall_m with the TriAddress after the encoded parameters.
	 */
	@Override
	public void tliPrCall_m(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			TriPortId portId, TriPortId sutAddress, TriSignatureId signatureId, TciParameterList signatureParams,
			Value toPara, TciStatus transmissionError, TriParameterList encodedSignatureParams, TriAddress toAddress,
			TriStatus transmissionFailure) {
		loggingAdapter.tliPrCall_m(amId, sId, srcModule, srcNo, componentId, portId, sutAddress, signatureId,
				signatureParams, toPara, transmissionError, encodedSignatureParams, toAddress, transmissionFailure);
		
	}

	/**
	 * A TciValueList after the parameter list and the TriAddressList after the encoded parameters.
	 */
	@Override
	public void tliPrCall_m_MC(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			TriPortId portId, TriPortId sutAddress, TriSignatureId signatureId, TciParameterList signatureParams,
			TciValueList toList, TciStatus transmissionError, TriParameterList encodedSignatureParams,
			TriAddressList toAddressList, TriStatus transmissionFailure) {
		loggingAdapter.tliPrCall_m_MC(amId, sId, srcModule, srcNo, componentId, portId, sutAddress, signatureId,
				signatureParams, toList, transmissionError, encodedSignatureParams, toAddressList, transmissionFailure);
		
	}

	/**
	 * Sixteen-argument tliPrReply_m with the TriAddress directly after the two Value arguments.
	 */
	@Override
	public void tliPrReply_m(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			TriPortId portId, TriPortId sutAddress, TriSignatureId signatureId, TciParameterList signatureParams,
			Value reply, Value toPara, TriAddress toAddress, TciStatus transmissionError,
			TriParameterList encodedSignatureParams, TriParameter encodedReply, TriStatus transmissionFailure) {
		loggingAdapter.tliPrReply_m(amId, sId, srcModule, srcNo, componentId, portId, sutAddress, signatureId,
				signatureParams, reply, toPara, toAddress, transmissionError, encodedSignatureParams, encodedReply,
				transmissionFailure);
		
	}

	/**
	 * Sixteen-argument multicast reply with the TriAddressList directly after the TciValueList.
	 */
	@Override
	public void tliPrReply_m_MC(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			TriPortId portId, TriPortId sutAddress, TriSignatureId signatureId, TciParameterList signatureParams,
			Value reply, TciValueList toList, TriAddressList toAddressList, TciStatus transmissionError,
			TriParameterList encodedSignatureParams, TriParameter encodedReply, TriStatus transmissionFailure) {
		loggingAdapter.tliPrReply_m_MC(amId, sId, srcModule, srcNo, componentId, portId, sutAddress, signatureId,
				signatureParams, reply, toList, toAddressList, transmissionError, encodedSignatureParams,
				encodedReply, transmissionFailure);
		
	}

	/**
	 * Fifteen-argument tliPrRaise_m with the TriAddress after the encoded exception.
	 */
	@Override
	public void tliPrRaise_m(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			TriPortId portId, TriPortId sutAddress, TriSignatureId signatureId, TciParameterList signatureParams,
			Value toPara, Value signatureException, TciStatus transmissionError, TriException encodedSignatureException,
			TriAddress toAddress, TriStatus transmissionFailure) {
		loggingAdapter.tliPrRaise_m(amId, sId, srcModule, srcNo, componentId, portId, sutAddress, signatureId,
				signatureParams, toPara, signatureException, transmissionError, encodedSignatureException, toAddress,
				transmissionFailure);
		
	}

	/**
	 * A single Value, then a TciValueList for the exception, with the TriAddressList after the
	 * encoded exception.
	 */
	@Override
	public void tliPrRaise_m_MC(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			TriPortId portId, TriPortId sutAddress, TriSignatureId signatureId, TciParameterList signatureParams,
			Value toPara, TciValueList signatureException, TciStatus transmissionError,
			TriException encodedSignatureException, TriAddressList toAddressList, TriStatus transmissionFailure) {
		loggingAdapter.tliPrRaise_m_MC(amId, sId, srcModule, srcNo, componentId, portId, sutAddress, signatureId,
				signatureParams, toPara, signatureException, transmissionError, encodedSignatureException,
				toAddressList, transmissionFailure);
		
	}

	/**
	 * Twelve-argument tliPrCatchMismatch_m with no parameter list and a Value address with its
	 * template.
	 */
	@Override
	public void tliPrCatchMismatch_m(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			TriPortId portId, TriSignatureId signatureId, Value signatureException, TciValueTemplate signatureTemplate,
			TciValueDifferenceList differences, Value toPara, TciValueTemplate toTemplate) {
		loggingAdapter.tliPrCatchMismatch_m(amId, sId, srcModule, srcNo, componentId, portId, signatureId,
				signatureException, signatureTemplate, differences, toPara, toTemplate);
		
	}

	/**
	 * The ComponentStatus form of tliCRunning, the third overload alongside the boolean and String
	 * ones.
	 */
	@Override
	public void tliCRunning(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			TriComponentId testComponentId, ComponentStatus status) {
		loggingAdapter.tliCRunning(amId, sId, srcModule, srcNo, componentId, testComponentId, status);
		
	}

	/**
	 * The ComponentStatus form of tliCAlive, chosen when the last argument's static type is
	 * ComponentStatus.
	 */
	@Override
	public void tliCAlive(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			TriComponentId testComponentId, ComponentStatus status) {
		loggingAdapter.tliCAlive(amId, sId, srcModule, srcNo, componentId, testComponentId, status);
		
	}

	/**
	 * The TriMessage comes first and the decoded Value third, the reverse of the other tliDecode.
	 * Swapping those two arguments at a call site therefore switches overloads instead of failing
	 * to compile.
	 */
	@Override
	public void tliDecode(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			TriMessage encodedMessage, TciStatus decoderError, Value decodePara, String encodingRule) {
		loggingAdapter.tliDecode(amId, sId, srcModule, srcNo, componentId, encodedMessage, decoderError, decodePara,
				encodingRule);
		
	}

	/**
	 * The TimerStatus form of tliTRunning, the third overload after the boolean and String ones.
	 */
	@Override
	public void tliTRunning(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			TriTimerId timerId, TimerStatus timerStatus) {
		loggingAdapter.tliTRunning(amId, sId, srcModule, srcNo, componentId, timerId, timerStatus);
		
	}

	/**
	 * Nine-argument tliSLeave that adds the parameter list and a reason to the eight-argument
	 * form.
	 */
	@Override
	public void tliSLeave(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			QualifiedName functionName, TciParameterList parameters, Value returnValue, String reason) {
		loggingAdapter.tliSLeave(amId, sId, srcModule, srcNo, componentId, functionName, parameters, returnValue, reason);
		
	}

	/**
	 * The TciValueTemplate form of tliMatch, chosen when the template argument has that static
	 * type.
	 */
	@Override
	public void tliMatch(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId, Value obj,
			TciValueTemplate template) {
		loggingAdapter.tliMatch(amId, sId, srcModule, srcNo, componentId, obj, template);
		
	}

	/**
	 * The TciValueTemplate form of tliMatchMismatch, forwarding the differences list too.
	 */
	@Override
	public void tliMatchMismatch(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			Value obj, TciValueTemplate template, TciValueDifferenceList differences) {
		loggingAdapter.tliMatchMismatch(amId, sId, srcModule, srcNo, componentId, obj, template, differences);
		
	}

	/**
	 * Forwards an int severity and text with no range check on the severity here.
	 */
	@Override
	public void tliInfo(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			int infoSeverity, String infoText) {
		loggingAdapter.tliInfo(amId, sId, srcModule, srcNo, componentId, infoSeverity, infoText);
		
	}

	/**
	 * Nine-argument map with decoded and encoded mapping parameters. The next overload inserts a
	 * TciStatus before the encoded list, which makes it ten arguments.
	 */
	@Override
	public void tliPMapParam(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			TriPortId componentPort, TriPortId sutAdapterPort, TciParameterList mappingParam,
			TriParameterList encodedMappingParam) {
		loggingAdapter.tliPMapParam(amId, sId, srcModule, srcNo, componentId, componentPort, sutAdapterPort,
				mappingParam, encodedMappingParam);
		
	}

	/**
	 * Ten-argument map carrying a TciStatus for a parameter error, chosen by its extra argument.
	 */
	@Override
	public void tliPMapParam(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			TriPortId componentPort, TriPortId sutAdapterPort, TciParameterList mappingParam, TciStatus paramError,
			TriParameterList encodedMappingParam) {
		loggingAdapter.tliPMapParam(amId, sId, srcModule, srcNo, componentId, componentPort, sutAdapterPort,
				mappingParam, paramError, encodedMappingParam);
		
	}

	/**
	 * Nine-argument unmap with decoded and encoded parameters. The ten-argument overload below
	 * adds a TciStatus.
	 */
	@Override
	public void tliPUnmapParam(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			TriPortId componentPort, TriPortId sutAdapterPort, TciParameterList unmappingParam,
			TriParameterList encodedUnmappingParam) {
		loggingAdapter.tliPUnmapParam(amId, sId, srcModule, srcNo, componentId, componentPort, sutAdapterPort,
				unmappingParam, encodedUnmappingParam);
		
	}

	/**
	 * Ten-argument unmap carrying a TciStatus before the encoded parameter list.
	 */
	@Override
	public void tliPUnmapParam(String amId, long sId, String srcModule, int srcNo, TriComponentId componentId,
			TriPortId componentPort, TriPortId sutAdapterPort, TciParameterList unmappingParam, TciStatus paramError,
			TriParameterList encodedUnmappingParam) {
		loggingAdapter.tliPUnmapParam(amId, sId, srcModule, srcNo, componentId, componentPort, sutAdapterPort,
				unmappingParam, paramError, encodedUnmappingParam);
		
	}

}
