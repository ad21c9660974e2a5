// Stand-in for the ETSI TCI/TRI Java language mapping, holding only the members that this project uses.
package org.etsi.ttcn.tci;

import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriAddressList;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriException;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTimerId;

/**
 * The public TciTLProvided declares many more logging operations, among them tliTcStart,
 * tliTStart, tliMSend_c, tliEncode and tliLog, which this stub leaves out, so a class that
 * implements this stub needs only the methods listed here, while against the library it must
 * implement all of them.
 */
public interface TciTLProvided {
	void tliCAlive(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriComponentId tsiId, ComponentStatus status);
	void tliCRunning(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriComponentId tsiId, ComponentStatus status);
	void tliCTerminated(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, VerdictValue verdict);
	void tliDecode(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriMessage triMessage, TciStatus tciStatus, Value tciValue, String encDecType);
	void tliInfo(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, int level, String info);
	void tliMDetected_c(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1, TriPortId port2, Value rcvdMessage);
	void tliMDetected_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1, TriPortId port2, TriMessage rcvdTriMessage, TriAddress rcvdAddress);
	void tliMMismatch_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port, Value actualMessage, TciValueTemplate messageTemplate, TciValueDifferenceList diffList, Value senderAddress, TciValueTemplate senderAddressTemplate);
	void tliMReceive_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port, Value message, TciValueTemplate messageTemplate, Value senderAddress, TciValueTemplate senderAddressTemplate);
	void tliMSend_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port, TriPortId connectedPort, Value message, Value recipientValue, TciStatus encodingStatus, TriMessage encodedMessage, TriAddress recipient, TriStatus sendStatus);
	void tliMSend_m_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port, TriPortId connectedPort, Value message, TciValueList recipientValues, TciStatus encodingStatus, TriMessage encodedMessage, TriAddressList recipients, TriStatus sendStatus);
	void tliMatch(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, Value expression, TciValueTemplate template);
	void tliMatchMismatch(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, Value expression, TciValueTemplate template, TciValueDifferenceList diffList);
	void tliPMapParam(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1, TriPortId port2, TciParameterList tciParamList, TciStatus encodeStatus, TriParameterList paramList);
	void tliPMapParam(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1, TriPortId port2, TciParameterList tciParamList, TriParameterList paramList);
	void tliPUnmapParam(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1, TriPortId port2, TciParameterList tciParamList, TciStatus encodeStatus, TriParameterList paramList);
	void tliPUnmapParam(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1, TriPortId port2, TciParameterList tciParamList, TriParameterList paramList);
	void tliPrCall_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port, TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, Value recipientValue, TciStatus encodeStatus, TriParameterList encodedParameters, TriAddress recipient, TriStatus sendStatus);
	void tliPrCall_m_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port, TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, TciValueList recipientValues, TciStatus encodeStatus, TriParameterList encodedParameters, TriAddressList recipients, TriStatus sendStatus);
	void tliPrCatchDetected_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1, TriPortId port2, TriSignatureId signature, TriException triException, TriAddress senderAddress);
	void tliPrCatchMismatch_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port, TriSignatureId signature, Value exceptionValue, TciValueTemplate exceptionTemplate, TciValueDifferenceList diffList, Value senderAddress, TciValueTemplate senderAddressTemplate);
	void tliPrCatch_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port, TriSignatureId signature, Value exception, TciValueTemplate exceptionTemplate, Value sender, TciValueTemplate senderTemplate);
	void tliPrGetCallDetected_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1, TriPortId port2, TriSignatureId signature, TriParameterList triParameterList, TriAddress senderAddress);
	void tliPrGetCallMismatch_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port, TriSignatureId signature, TciParameterList parameterList, TciValueTemplate parameterTemplate, TciValueDifferenceList diffList, Value senderAddress, TciValueTemplate senderAddressTemplate);
	void tliPrGetCall_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port, TriSignatureId signature, TciParameterList parameterList, TciValueTemplate parameterTemplate, Value sender, TciValueTemplate senderTemplate);
	void tliPrGetReplyDetected_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port1, TriPortId port2, TriSignatureId signature, TriParameterList parameters, TriParameter reply, TriAddress senderAddress);
	void tliPrGetReplyMismatch_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port, TriSignatureId signature, TciParameterList parameterList, TciValueTemplate parameterTemplate, Value parameter, TciValueTemplate parameterTemplate2, TciValueDifferenceList diffList, Value senderAddress, TciValueTemplate senderAddressTemplate);
	void tliPrGetReply_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port, TriSignatureId signature, TciParameterList parameterList, TciValueTemplate parameterTemplate, Value parameter, TciValueTemplate parameterTemplate2, Value sender, TciValueTemplate senderTemplate);
	void tliPrRaise_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port, TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, Value exceptionValue, Value recipientValue, TciStatus encodeStatus, TriException encodedException, TriAddress recipient, TriStatus sendStatus);
	void tliPrRaise_m_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port, TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, Value exceptionValue, TciValueList recipientValues, TciStatus encodeStatus, TriException encodedException, TriAddressList recipients, TriStatus sendStatus);
	void tliPrReply_m(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port, TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, Value reply, Value recipientValue, TciStatus encodeStatus, TriParameterList encodedParamters, TriParameter encodedReply, TriAddress recipient, TriStatus sendStatus);
	void tliPrReply_m_MC(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriPortId port, TriPortId connectedPort, TriSignatureId signature, TciParameterList parameters, Value reply, TciValueList recipientValues, TciStatus encodeStatus, TriParameterList encodedParamters, TriParameter encodedReply, TriAddressList recipients, TriStatus sendStatus);
	void tliSLeave(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, QualifiedName refId, TciParameterList parameters, Value returnValue, String fileName);
	void tliTRunning(String aut, long id, String srcFile, int srcLine, TriComponentId executedBy, TriTimerId timerId, TimerStatus status);
}
