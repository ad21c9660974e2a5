/*
 * Declares one callback interface whose every method returns void and takes the same five leading
 * parameters: a String, a long, a String, an int and a TriComponentId. Each method then takes
 * parameters that vary with the event it is named for, built from the ETSI TTCN-3 TCI and TRI
 * types imported below. Data flows one way: a caller hands values in and gets nothing back, so any
 * recording or forwarding happens only in the implementing class. The interface keeps no state,
 * and its code imposes no call order. Related methods differ mainly in their trailing parameters,
 * such as an address versus an address list, or a component id versus a component id list.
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
import org.etsi.ttcn.tri.TriComponentIdList;
import org.etsi.ttcn.tri.TriException;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTimerDuration;
import org.etsi.ttcn.tri.TriTimerId;

/**
 * Holds only abstract methods with no default bodies, so a concrete class that implements it must
 * supply a body for every method, the deprecated ones included. An implementation that cares about
 * only a few events still needs empty bodies for the rest.
 */
public interface TciTLProvided {
	/**
	 * The five leading parameters appear in the same order in every method, but the arg numbering
	 * restarts per method and tliRT names them differently. Callers must therefore match arguments
	 * by position and type, not by name.
	 */
	void tliPClear( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6 );
	void tliSetVerdict( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, VerdictValue arg6 );
	void tliAction( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, String arg6 );
	/**
	 * tliMatch and tliMatchMismatch share their first seven parameters, two of them Value. The
	 * mismatch form adds a TciValueDifferenceList at the end, and the same extra list separates
	 * each Mismatch method below from its non-mismatch counterpart.
	 */
	void tliMatch( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, Value arg6, Value arg7 );
	void tliMatchMismatch( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, Value arg6, Value arg7, TciValueDifferenceList arg8 );
	void tliPHalt( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6 );
	@Deprecated
	void tliCCreate( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriComponentId arg6, String arg7, int arg8 );
	/**
	 * tliTcExecute takes a TriParameterList where tliTcStart and tliTcStarted take a
	 * TciParameterList, and the three otherwise share the same types ending in a TriTimerDuration.
	 * tliTcTerminated swaps that duration for a VerdictValue.
	 */
	void tliTcExecute( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TciTestCaseId arg6, TriParameterList arg7, TriTimerDuration arg8 );
	void tliTcStart( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TciTestCaseId arg6, TciParameterList arg7, TriTimerDuration arg8 );
	/**
	 * tliTcStop and the three control methods after it take only the shared five parameters, so
	 * nothing beyond that prefix tells one call from another except the method chosen.
	 */
	void tliTcStop( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5 );
	void tliTcStarted( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TciTestCaseId arg6, TciParameterList arg7, TriTimerDuration arg8 );
	void tliTcTerminated( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TciTestCaseId arg6, TciParameterList arg7, VerdictValue arg8 );
	void tliCtrlStart( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5 );
	void tliCtrlStop( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5 );
	void tliCtrlTerminated( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5 );
	/**
	 * The three m-form message send methods differ only in addressing: tliMSend_m takes one
	 * TriAddress, tliMSend_m_BC takes none, and tliMSend_m_MC takes a TriAddressList. All three
	 * end with TciStatus, TriMessage and TriStatus.
	 */
	void tliMSend_m( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, Value arg8, TriAddress arg9, TciStatus arg10, TriMessage arg11, TriStatus arg12 );
	void tliMSend_m_BC( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, Value arg8, TciStatus arg9, TriMessage arg10, TriStatus arg11 );
	void tliMSend_m_MC( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, Value arg8, TriAddressList arg9, TciStatus arg10, TriMessage arg11, TriStatus arg12 );
	/**
	 * The c forms of send replace the address with a TriComponentId or TriComponentIdList and
	 * carry no TciStatus or TriMessage. tliMSend_c_BC and tliMSend_c_MC have identical parameter
	 * types and, unlike tliMSend_c, only one TriPortId.
	 */
	@Deprecated
	void tliMSend_c( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, Value arg8, TriComponentId arg9, TriStatus arg10 );
	@Deprecated
	void tliMSend_c_BC( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, Value arg7, TriComponentIdList arg8, TriStatus arg9 );
	@Deprecated
	void tliMSend_c_MC( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, Value arg7, TriComponentIdList arg8, TriStatus arg9 );
	/**
	 * tliMDetected_m carries a TriMessage and a TriAddress, whereas tliMDetected_c carries a Value
	 * and neither an address nor a component id after its ports.
	 */
	void tliMDetected_m( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, TriMessage arg8, TriAddress arg9 );
	void tliMDetected_c( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, Value arg8 );
	/**
	 * In every mismatch, receive, getcall, getreply and catch pair below, the m form ends with a
	 * TriAddress then a TciValueTemplate, and the c form ends with a TriComponentId then a
	 * TciNonValueTemplate. The Mismatch forms also carry a TciValueDifferenceList just before
	 * those two.
	 */
	void tliMMismatch_m( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, Value arg7, TciValueTemplate arg8, TciValueDifferenceList arg9, TriAddress arg10, TciValueTemplate arg11 );
	void tliMMismatch_c( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, Value arg7, TciValueTemplate arg8, TciValueDifferenceList arg9, TriComponentId arg10, TciNonValueTemplate arg11 );
	void tliMReceive_m( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, Value arg7, TciValueTemplate arg8, TriAddress arg9, TciValueTemplate arg10 );
	void tliMReceive_c( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, Value arg7, TciValueTemplate arg8, TriComponentId arg9, TciNonValueTemplate arg10 );
	/**
	 * The call, reply and raise methods mirror the send family. The m form has two TriPortIds and
	 * one TriAddress, while the m_BC and m_MC forms have a single TriPortId and no address or a
	 * TriAddressList. Each m variant carries both a TciStatus and a TriStatus.
	 */
	void tliPrCall_m( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, TriSignatureId arg8, TciParameterList arg9, TriAddress arg10, TciStatus arg11, TriParameterList arg12, TriStatus arg13 );
	@Deprecated
	void tliPrCall_m_BC( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, TciParameterList arg8, TciStatus arg9, TriParameterList arg10, TriStatus arg11 );
	void tliPrCall_m_MC( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, TciParameterList arg8, TriAddressList arg9, TciStatus arg10, TriParameterList arg11, TriStatus arg12 );
	@Deprecated
	void tliPrCall_c( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, TriSignatureId arg8, TciParameterList arg9, TriComponentId arg10, TriStatus arg11 );
	@Deprecated
	void tliPrCall_c_BC( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, TciParameterList arg8, TriComponentIdList arg9, TriStatus arg10 );
	@Deprecated
	void tliPrCall_c_MC( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, TciParameterList arg8, TriComponentIdList arg9, TriStatus arg10 );
	/**
	 * tliPrGetCallDetected_m takes a TriParameterList and a TriAddress, while the c form takes a
	 * TciParameterList and a TriComponentId. The same Tri versus Tci split holds for
	 * tliPrGetReplyDetected, whose m form also takes a TriParameter where the c form takes a
	 * Value.
	 */
	void tliPrGetCallDetected_m( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, TriSignatureId arg8, TriParameterList arg9, TriAddress arg10 );
	@Deprecated
	void tliPrGetCallDetected_c( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, TriSignatureId arg8, TciParameterList arg9, TriComponentId arg10 );
	void tliPrGetCallMismatch_m( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, TciParameterList arg8, TciValueTemplate arg9, TciValueDifferenceList arg10, TriAddress arg11, TciValueTemplate arg12 );
	void tliPrGetCallMismatch_c( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, TciParameterList arg8, TciValueTemplate arg9, TciValueDifferenceList arg10, TriComponentId arg11, TciNonValueTemplate arg12 );
	void tliPrGetCall_m( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, TciParameterList arg8, TciValueTemplate arg9, TriAddress arg10, TciValueTemplate arg11 );
	void tliPrGetCall_c( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, TciParameterList arg8, TciValueTemplate arg9, TriComponentId arg10, TciNonValueTemplate arg11 );
	/**
	 * tliPrReply_m adds a Value after the TciParameterList and a TriParameter after the
	 * TriParameterList. The m_BC and m_MC reply forms omit the TriParameterList but keep the
	 * TriParameter.
	 */
	void tliPrReply_m( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, TriSignatureId arg8, TciParameterList arg9, Value arg10, TriAddress arg11, TciStatus arg12, TriParameterList arg13, TriParameter arg14, TriStatus arg15 );
	@Deprecated
	void tliPrReply_m_BC( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, TciParameterList arg8, Value arg9, TciStatus arg10, TriParameter arg11, TriStatus arg12 );
	void tliPrReply_m_MC( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, TciParameterList arg8, Value arg9, TriAddressList arg10, TciStatus arg11, TriParameter arg12, TriStatus arg13 );
	@Deprecated
	void tliPrReply_c( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, TriSignatureId arg8, TciParameterList arg9, Value arg10, TriComponentId arg11, TriStatus arg12 );
	@Deprecated
	void tliPrReply_c_BC( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, TciParameterList arg8, Value arg9, TriComponentIdList arg10, TriStatus arg11 );
	@Deprecated
	void tliPrReply_c_MC( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, TciParameterList arg8, Value arg9, TriComponentIdList arg10, TriStatus arg11 );
	void tliPrGetReplyDetected_m( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, TriSignatureId arg8, TriParameterList arg9, TriParameter arg10, TriAddress arg11 );
	@Deprecated
	void tliPrGetReplyDetected_c( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, TriSignatureId arg8, TciParameterList arg9, Value arg10, TriComponentId arg11 );
	/**
	 * The getreply mismatch and getreply methods take two TciValueTemplates around the Value, one
	 * after the TciParameterList and one right after the Value, before the addressing tail
	 * described above.
	 */
	void tliPrGetReplyMismatch_m( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, TciParameterList arg8, TciValueTemplate arg9, Value arg10, TciValueTemplate arg11, TciValueDifferenceList arg12, TriAddress arg13, TciValueTemplate arg14 );
	void tliPrGetReplyMismatch_c( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, TciParameterList arg8, TciValueTemplate arg9, Value arg10, TciValueTemplate arg11, TciValueDifferenceList arg12, TriComponentId arg13, TciNonValueTemplate arg14 );
	void tliPrGetReply_m( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, TciParameterList arg8, TciValueTemplate arg9, Value arg10, TciValueTemplate arg11, TriAddress arg12, TciValueTemplate arg13 );
	void tliPrGetReply_c( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, TciParameterList arg8, TciValueTemplate arg9, Value arg10, TciValueTemplate arg11, TriComponentId arg12, TciNonValueTemplate arg13 );
	/**
	 * Raise methods carry a TriException only in their m forms. tliPrRaise_c and its BC and MC
	 * variants end with a component id or component id list and a TriStatus.
	 */
	void tliPrRaise_m( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, TriSignatureId arg8, TciParameterList arg9, Value arg10, TriAddress arg11, TciStatus arg12, TriException arg13, TriStatus arg14 );
	@Deprecated
	void tliPrRaise_m_BC( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, TciParameterList arg8, Value arg9, TciStatus arg10, TriException arg11, TriStatus arg12 );
	void tliPrRaise_m_MC( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, TciParameterList arg8, Value arg9, TriAddressList arg10, TciStatus arg11, TriException arg12, TriStatus arg13 );
	@Deprecated
	void tliPrRaise_c( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, TriSignatureId arg8, TciParameterList arg9, Value arg10, TriComponentId arg11, TriStatus arg12 );
	@Deprecated
	void tliPrRaise_c_BC( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, TciParameterList arg8, Value arg9, TriComponentIdList arg10, TriStatus arg11 );
	@Deprecated
	void tliPrRaise_c_MC( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, TciParameterList arg8, Value arg9, TriComponentIdList arg10, TriStatus arg11 );
	void tliPrCatchDetected_m( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, TriSignatureId arg8, TriException arg9, TriAddress arg10 );
	@Deprecated
	void tliPrCatchDetected_c( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7, TriSignatureId arg8, Value arg9, TriComponentId arg10 );
	void tliPrCatchMismatch_m( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, TciParameterList arg8, Value arg9, TciValueTemplate arg10, TciValueDifferenceList arg11, TriAddress arg12, TciValueTemplate arg13 );
	@Deprecated
	void tliPrCatchMismatch_c( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, TciParameterList arg8, Value arg9, TciValueTemplate arg10, TciValueDifferenceList arg11, TriComponentId arg12, TciNonValueTemplate arg13 );
	void tliPrCatch_m( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, Value arg8, TciValueTemplate arg9, TriAddress arg10, TciValueTemplate arg11 );
	void tliPrCatch_c( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7, Value arg8, TciValueTemplate arg9, TriComponentId arg10, TciNonValueTemplate arg11 );
	/**
	 * tliPrCatchTimeoutDetected and tliPrCatchTimeout have identical parameter types, so only the
	 * method invoked tells an implementation which of the two occurred.
	 */
	void tliPrCatchTimeoutDetected( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7 );
	void tliPrCatchTimeout( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriSignatureId arg7 );
	/**
	 * Every component method from here through tliCTerminated takes a second TriComponentId after
	 * the one in the shared prefix. tliCStart adds a TciBehaviourId and a TciParameterList, and
	 * tliCRunning and tliCAlive add a boolean.
	 */
	void tliCStart( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriComponentId arg6, TciBehaviourId arg7, TciParameterList arg8 );
	@Deprecated
	void tliCRunning( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriComponentId arg6, boolean arg7 );
	@Deprecated
	void tliCAlive( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriComponentId arg6, boolean arg7 );
	void tliCStop( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriComponentId arg6 );
	void tliCKill( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriComponentId arg6 );
	/**
	 * tliCDoneMismatch and tliCDone have identical parameter types ending in a
	 * TciNonValueTemplate, as do tliCKilledMismatch and tliCKilled. Only the second of each pair
	 * is deprecated.
	 */
	void tliCDoneMismatch( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriComponentId arg6, TciNonValueTemplate arg7 );
	@Deprecated
	void tliCDone( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriComponentId arg6, TciNonValueTemplate arg7 );
	void tliCKilledMismatch( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriComponentId arg6, TciNonValueTemplate arg7 );
	@Deprecated
	void tliCKilled( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriComponentId arg6, TciNonValueTemplate arg7 );
	/**
	 * tliCTerminated ends with a VerdictValue, the same type that tliSetVerdict, tliGetVerdict and
	 * tliTcTerminated take.
	 */
	@Deprecated
	void tliCTerminated( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriComponentId arg6, VerdictValue arg7 );
	/**
	 * The connect, disconnect, map and unmap methods share one shape with two TriPortIds.
	 * tliPStart and tliPStop, like tliPClear and tliPHalt, take just one.
	 */
	void tliPConnect( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7 );
	void tliPDisconnect( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7 );
	void tliPMap( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7 );
	void tliPUnmap( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6, TriPortId arg7 );
	void tliPStart( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6 );
	void tliPStop( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriPortId arg6 );
	/**
	 * tliEncode and tliDecode have identical parameter types: a Value, a TciStatus, a TriMessage
	 * and a trailing String. The method name alone separates them.
	 */
	void tliEncode( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, Value arg6, TciStatus arg7, TriMessage arg8, String arg9 );
	void tliDecode( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, Value arg6, TciStatus arg7, TriMessage arg8, String arg9 );
	void tliTTimeoutDetected( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriTimerId arg6 );
	/**
	 * tliTTimeoutMismatch takes no TriTimerId, unlike tliTTimeout, which takes both a TriTimerId
	 * and a TciNonValueTemplate.
	 */
	@Deprecated
	void tliTTimeoutMismatch( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TciNonValueTemplate arg6 );
	void tliTTimeout( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriTimerId arg6, TciNonValueTemplate arg7 );
	/**
	 * tliTStart, tliTStop and tliTRead share the same TriTimerId and TriTimerDuration tail, and
	 * tliTRunning takes a boolean in place of the duration.
	 */
	void tliTStart( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriTimerId arg6, TriTimerDuration arg7 );
	void tliTStop( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriTimerId arg6, TriTimerDuration arg7 );
	void tliTRead( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriTimerId arg6, TriTimerDuration arg7 );
	@Deprecated
	void tliTRunning( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TriTimerId arg6, boolean arg7 );
	/**
	 * tliSEnter and tliSLeave both take a QualifiedName and end in a String. The enter form passes
	 * a TciParameterList where the leave form passes a Value.
	 */
	void tliSEnter( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, QualifiedName arg6, TciParameterList arg7, String arg8 );
	void tliSLeave( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, QualifiedName arg6, Value arg7, String arg8 );
	/**
	 * tliVar and tliModulePar take the same QualifiedName and Value pair after the prefix.
	 */
	void tliVar( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, QualifiedName arg6, Value arg7 );
	void tliModulePar( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, QualifiedName arg6, Value arg7 );
	void tliGetVerdict( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, VerdictValue arg6 );
	@Deprecated
	void tliLog( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, TciValueList arg6 );
	/**
	 * tliAEnter through tliADefaults, and also tliAWait, take only the shared prefix, so
	 * implementations receive no data beyond it for these events.
	 */
	void tliAEnter( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5 );
	void tliALeave( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5 );
	void tliANomatch( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5 );
	void tliARepeat( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5 );
	void tliADefaults( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5 );
	/**
	 * tliAActivate ends with a Value after its QualifiedName and TciParameterList, and
	 * tliADeactivate takes a single Value of that same type.
	 */
	void tliAActivate( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, QualifiedName arg6, TciParameterList arg7, Value arg8 );
	void tliADeactivate( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5, Value arg6 );
	void tliAWait( String arg1, long arg2, String arg3, int arg4, TriComponentId arg5 );
	/**
	 * tliRT names its first two parameters filename and lineno and its TriComponentId arg3, so its
	 * names are shifted from the other methods even though the prefix types and positions match.
	 * It alone adds an int engine_id and a String message after the prefix.
	 */
	void tliRT( String filename, long lineno, String arg1, int arg2, TriComponentId arg3, int engine_id, String message );
}
