package com.norlator.ttcn.logging;

import org.etsi.ttcn.tci.TciNonValueTemplate;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciStatus;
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
import org.etsi.ttcn.tri.TriTimerId;

/**
 * This interface defines methods for operations which have been deprecated
 */
public interface TciTLProvidedDeprecated {

	
	
	/**
	 * Like every method here, this takes the older leading values in the same type order as the
	 * newer callbacks (String, long, String, int), followed by the task's TriComponentId.
	 * Implementers still have to provide a body, because the interface gives no default. Several
	 * methods below share a name and differ only in parameter types, for example TriAddress versus
	 * Value. When a caller passes a bare null in such a position, the call is ambiguous and will
	 * not compile without a cast.
	 */
	void tliTTimeoutMismatch(String loggerInstance, long sourceType,
			String sourceDescription, int messageType,
			TriComponentId taskId, TciNonValueTemplate template);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param aliveness
	 */
	void tliCAlive(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriComponentId componentId, boolean aliveness);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param name
	 * @param runsOnId
	*/
	void tliCCreate(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriComponentId componentId, String name, int runsOnId);

	
	
	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param expectedReceiveTemplate
	 * @param senderId
	 * @param addressInfo
	 * @param receivedMessage
	 */
	void tliMReceive_m(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, Value expectedReceiveTemplate, TciValueTemplate senderId,
			TriAddress addressInfo, TciValueTemplate receivedMessage);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param expectedReceiveTemplate
	 * @param senderId
	 * @param addressInfo
	 * @param receivedMessage
	 */
	void tliMReceive_m(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, Value expectedReceiveTemplate, TciValueTemplate senderId,
			Value addressInfo, TciValueTemplate receivedMessage);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param callingPort
	 * @param calledPort
	 * @param procedureId
	 * @param inParameterList
	 * @param calledComponentId
	 * @param replyExpected
	 * @param parameters
	 * @param calledAddressInfo
	 */
	void tliPrCall_m(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId callingPort, TriPortId calledPort,
			TriSignatureId procedureId, TciParameterList inParameterList,
			TriAddress calledComponentId, TciStatus replyExpected,
			TriParameterList parameters, TriStatus calledAddressInfo);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param callingPort
	 * @param procedureId
	 * @param inParameterList
	 * @param replyExpected
	 * @param parameters
	 * @param results
	 */
	void tliPrCall_m_BC(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId callingPort, TriSignatureId procedureId,
			TciParameterList inParameterList, TciStatus replyExpected,
			TriParameterList parameters, TriStatus results);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param callingPort
	 * @param procedureId
	 * @param inParameterList
	 * @param calledComponentId
	 * @param replyExpected
	 * @param parameters
	 * @param calledAddressInfo
	 */
	void tliPrCall_m_MC(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId callingPort, TriSignatureId procedureId,
			TciParameterList inParameterList, TriAddressList calledComponentId,
			TciStatus replyExpected, TriParameterList parameters,
			TriStatus calledAddressInfo);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param signatureId
	 * @param expectedCatchTemplate
	 * @param senderId
	 * @param addressInfo
	 * @param receivedException
	 */
	void tliPrCatch_m(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriSignatureId signatureId,
			Value expectedCatchTemplate, TciValueTemplate senderId,
			TriAddress addressInfo, TciValueTemplate receivedException);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param signatureId
	 * @param expectedCatchTemplate
	 * @param senderId
	 * @param addressInfo
	 * @param receivedException
	 */
	void tliPrCatch_m(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriSignatureId signatureId,
			Value expectedCatchTemplate, TciValueTemplate senderId,
			Value addressInfo, TciValueTemplate receivedException);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param signatureId
	 * @param receivedException
	 * @param mismatchedParameterInfo
	 * @param differenceList
	 * @param senderId
	 * @param addressInfo
	 * @param referenceToMessage
	 */
	void tliPrCatchMismatch_m(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriSignatureId signatureId,
			TciParameterList receivedException,
			Value mismatchedParameterInfo, TciValueTemplate differenceList,
			TciValueDifferenceList senderId, TriAddress addressInfo,
			TciValueTemplate referenceToMessage);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param signatureId
	 * @param receivedException
	 * @param mismatchedParameterInfo
	 * @param differenceList
	 * @param senderId
	 * @param addressInfo
	 * @param referenceToMessage
	 */
	void tliPrCatchMismatch_m(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriSignatureId signatureId,
			TciParameterList receivedException,
			Value mismatchedParameterInfo, TciValueTemplate differenceList,
			TciValueDifferenceList senderId, Value addressInfo,
			TciValueTemplate referenceToMessage);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param signatureId
	 * @param expectedSignatureTemplate
	 * @param senderId
	 * @param expectedAddressInfo
	 * @param addressInfo
	 */
	void tliPrGetCall_m(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriSignatureId signatureId,
			TciParameterList expectedSignatureTemplate, TciValueTemplate senderId,
			TriAddress expectedAddressInfo, TciValueTemplate addressInfo);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param signatureId
	 * @param expectedSignatureTemplate
	 * @param senderId
	 * @param expectedAddressInfo
	 * @param addressInfo
	 */
	void tliPrGetCall_m(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriSignatureId signatureId,
			TciParameterList expectedSignatureTemplate, TciValueTemplate senderId,
			Value expectedAddressInfo, TciValueTemplate addressInfo);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param signatureId
	 * @param inParameterList
	 * @param senderId
	 * @param differenceList
	 * @param calledAddressInfo
	 * @param referenceToMessage
	 */
	void tliPrGetCallMismatch_m(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriSignatureId signatureId,
			TciParameterList inParameterList, TciValueTemplate senderId,
			TciValueDifferenceList differenceList,
			TriAddress calledAddressInfo, TciValueTemplate referenceToMessage);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param signatureId
	 * @param inParameterList
	 * @param senderId
	 * @param differenceList
	 * @param calledAddressInfo
	 * @param referenceToMessage
	 */
	void tliPrGetCallMismatch_m(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriSignatureId signatureId,
			TciParameterList inParameterList, TciValueTemplate senderId,
			TciValueDifferenceList differenceList, Value calledAddressInfo,
			TciValueTemplate referenceToMessage);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param signatureId
	 * @param inParameterList
	 * @param expectedReplyTemplate
	 * @param outParameterValue
	 * @param senderId
	 * @param addressInfo
	 * @param receivedReply
	 */
	void tliPrGetReply_m(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriSignatureId signatureId,
			TciParameterList inParameterList, TciValueTemplate expectedReplyTemplate,
			Value outParameterValue, TciValueTemplate senderId,
			TriAddress addressInfo, TciValueTemplate receivedReply);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param signatureId
	 * @param inParameterList
	 * @param expectedReplyTemplate
	 * @param outParameterValue
	 * @param senderId
	 * @param receivedReply
	 * @param addressInfo
	 */
	void tliPrGetReply_m(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriSignatureId signatureId,
			TciParameterList inParameterList, TciValueTemplate expectedReplyTemplate,
			Value outParameterValue, TciValueTemplate senderId,
			Value receivedReply, TciValueTemplate addressInfo);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param signatureId
	 * @param inParameterList
	 * @param expectedReplyTemplate
	 * @param outParameterValue
	 * @param senderId
	 * @param differenceList
	 * @param addressInfo
	 * @param referenceToMessage
	 */
	void tliPrGetReplyMismatch_m(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriSignatureId signatureId,
			TciParameterList inParameterList, TciValueTemplate expectedReplyTemplate,
			Value outParameterValue, TciValueTemplate senderId,
			TciValueDifferenceList differenceList,
			TriAddress addressInfo, TciValueTemplate referenceToMessage);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param signatureId
	 * @param inParameterList
	 * @param expectedReplyTemplate
	 * @param outParameterValue
	 * @param senderId
	 * @param differenceList
	 * @param addressInfo
	 * @param referenceToMessage
	 */
	void tliPrGetReplyMismatch_m(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriSignatureId signatureId,
			TciParameterList inParameterList, TciValueTemplate expectedReplyTemplate,
			Value outParameterValue, TciValueTemplate senderId,
			TciValueDifferenceList differenceList,
			Value addressInfo, TciValueTemplate referenceToMessage);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param callingPort
	 * @param calledPort
	 * @param procedureid
	 * @param exceptionList
	 * @param replyExpected
	 * @param calledComponentId
	 * @param replyExpected2
	 * @param parameters
	 * @param calledAddressInfo
	 */
	void tliPrRaise_m(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId callingPort, TriPortId calledPort, TriSignatureId procedureid,
			TciParameterList exceptionList, Value replyExpected,
			TriAddress calledComponentId, TciStatus replyExpected2,
			TriException parameters, TriStatus calledAddressInfo);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param callingPort
	 * @param procedureid
	 * @param exceptionList
	 * @param replyExpected
	 * @param calledComponentId
	 * @param replyExpected2
	 * @param parameters
	 * @param calledAddressInfo
	 */
	void tliPrRaise_m_MC(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId callingPort, TriSignatureId procedureid,
			TciParameterList exceptionList, Value replyExpected,
			TriAddressList calledComponentId, TciStatus replyExpected2,
			TriException parameters, TriStatus calledAddressInfo);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param expectedReceiveTemplate
	 * @param senderId
	 * @param addressInfo
	 * @param referenceToMessage
	 * @param differenceList
	 */
	void tliMMismatch_m(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, Value expectedReceiveTemplate,
			TciValueTemplate senderId, TciValueDifferenceList addressInfo,
			TriAddress referenceToMessage, TciValueTemplate differenceList);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param expectedReceiveTemplate
	 * @param senderId
	 * @param receivedMessage
	 * @param differenceList
	 * @param addressInfo
	 */
	void tliMMismatch_m(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, Value expectedReceiveTemplate,
			TciValueTemplate senderId, TciValueDifferenceList receivedMessage,
			Value differenceList, TciValueTemplate addressInfo);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param calledPort
	 * @param callingPort
	 * @param procedureId
	 * @param inParameterList
	 * @param replyValue
	 * @param callingComponentId
	 * @param callingAddressInfo
	 * @param parameters
	 * @param replyValue2
	 * @param replyValue3
	 */
	void tliPrReply_m(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId calledPort, TriPortId callingPort, TriSignatureId procedureId,
			TciParameterList inParameterList, Value replyValue,
			TriAddress callingComponentId, TciStatus callingAddressInfo,
			TriParameterList parameters, TriParameter replyValue2,
			TriStatus replyValue3);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param calledPort
	 * @param callingPort
	 * @param procedureId
	 * @param inParameterList
	 * @param replyValue
	 * @param addresses
	 * @param callingAddressInfo
	 * @param callingComponentId
	 * @param replyValue2
	 * @param replyValue3
	 */
	void tliPrReply_m_MC(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId calledPort, TriPortId callingPort, TriSignatureId procedureId,
			TciParameterList inParameterList, Value replyValue,
			TciValueList addresses,
			TriAddressList callingAddressInfo, TciStatus callingComponentId,
			TriParameter replyValue2, TriStatus replyValue3);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param calledPort
	 * @param procedureId
	 * @param inParameterList
	 * @param replyValue
	 * @param callingAddressInfo
	 * @param replyValue2
	 * @param replyValue3
	 * @param replyValue4
	 */
	void tliPrReply_m_MC(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId calledPort, TriSignatureId procedureId,
			TciParameterList inParameterList, Value replyValue,
			TriAddressList callingAddressInfo, TciStatus replyValue2,
			TriParameter replyValue3, TriStatus replyValue4);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param callingPort
	 * @param calledPort
	 * @param parameterList
	 * @param value
	 * @param calledAddressInfo
	 * @param triAddress
	 * @param status
	 */
	void tliMSend_m(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId callingPort, TriPortId calledPort, Value parameterList,
			TriAddress value, TciStatus calledAddressInfo, TriMessage triAddress,
			TriStatus status);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param callingPort
	 * @param calledPort
	 * @param parameterList
	 * @param calledAddressInfo
	 * @param value
	 * @param calledAddress
	 * @param triAddress
	 * @param status
	 */
	void tliMSend_m(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId callingPort, TriPortId calledPort, Value parameterList,
			Value calledAddressInfo, TciStatus value, TriMessage calledAddress,
			TriAddress triAddress, TriStatus status);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param callingPort
	 * @param calledPort
	 * @param parameterList
	 * @param calledAddressInfo
	 * @param calledAddress
	 * @param status
	 * @param message
	 */
	void tliMSend_m_MC(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId callingPort, TriPortId calledPort, Value parameterList,
			TriAddressList calledAddressInfo, TciStatus calledAddress,
			TriMessage status, TriStatus message);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param callingPort
	 * @param calledPort
	 * @param parameterList
	 * @param calledAddressInfo
	 * @param calledAddress
	 * @param calledAddress2
	 * @param status
	 * @param message
	 */
	void tliMSend_m_MC(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId callingPort, TriPortId calledPort, Value parameterList,
			TciValueList calledAddressInfo, TciStatus calledAddress,
			TriMessage calledAddress2, TriAddressList status,
			TriStatus message);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param signatureId
	 * @param parameterList
	 * @param expectedCatchTemplate
	 * @param differenceList
	 * @param senderId
	 * @param expectedAddressInfo
	 * @param addressInfo
	 */
	void tliPrCatchMismatch_c(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriSignatureId signatureId,
			TciParameterList parameterList, Value expectedCatchTemplate,
			TciValueTemplate differenceList, TciValueDifferenceList senderId,
			TriComponentId expectedAddressInfo,
			TciNonValueTemplate addressInfo);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param calledPort
	 * @param procedureId
	 * @param inParameterList
	 * @param replyValue
	 * @param callingAddressInfo
	 * @param calledAddressInfo
	 * @param IndexType
	 */
	void tliPrRaise_m_BC(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId calledPort,
			TriSignatureId procedureId, TciParameterList inParameterList,
			Value replyValue, TciStatus callingAddressInfo,
			TriException calledAddressInfo, TriStatus IndexType);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param calledPort
	 * @param procedureId
	 * @param inParameterList
	 * @param replyValue
	 * @param callingAddressInfo
	 * @param calledAddressInfo
	 * @param IndexType
	 */
	void tliPrReply_m_BC(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId calledPort, TriSignatureId procedureId,
			TciParameterList inParameterList, Value replyValue,
			TciStatus callingAddressInfo, TriParameter calledAddressInfo,
			TriStatus IndexType);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param aliveness
	 */
	void tliCRunning(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriComponentId componentId, boolean aliveness);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param template
	 */
	void tliCDone(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriComponentId componentId, TciNonValueTemplate template);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param template
	 */
	void tliCKilled(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriComponentId componentId, TciNonValueTemplate template);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param signatureId
	 * @param templateReceived
	 * @param receivedReply
	 * @param receivedAddress
	 * @param senderId
	 */
	void tliPrGetReplyDetected_c(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriPortId signatureId,
			TriSignatureId templateReceived, TciParameterList receivedReply,
			Value receivedAddress, TriComponentId senderId);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param signatureId
	 * @param receivedException
	 * @param receivedAddress
	 * @param taskId2
	 */
	void tliPrCatchDetected_c(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriPortId signatureId,
			TriSignatureId receivedException, Value receivedAddress,
			TriComponentId taskId2);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param verdictValue
	 */
	void tliCTerminated(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriComponentId componentId, VerdictValue verdictValue);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param valueToBeDecoded
	 * @param addressInfo
	 * @param encodedValue
	 * @param encodingType
	 */
	void tliDecode(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			Value valueToBeDecoded, TciStatus addressInfo, TriMessage encodedValue,
			String encodingType);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param portId
	 * @param value
	 * @param address
	 * @param returnValue
	 */
	void tliMSend_c(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriPortId portId, Value value,
			TriComponentId address, TriStatus returnValue);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param portId
	 * @param value
	 * @param addresses
	 * @param status
	 */
	void tliMSend_c_BC(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId portId, Value value, TriComponentIdList addresses,
			TriStatus status);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param portId
	 * @param value
	 * @param addresses
	 * @param status
	 */
	void tliMSend_c_MC(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId portId, Value value, TriComponentIdList addresses,
			TriStatus status);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param calledPort
	 * @param procedureId
	 * @param inParameterList
	 * @param taskIdList
	 * @param returnValue
	 */
	void tliPrCall_c_BC(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId calledPort,
			TriSignatureId procedureId, TciParameterList inParameterList,
			TriComponentIdList taskIdList, TriStatus returnValue);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param portId
	 * @param signatureId
	 * @param autherParameterList
	 * @param taskIdList
	 * @param returnValue
	 */
	void tliPrCall_c_MC(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId portId, TriSignatureId signatureId,
			TciParameterList autherParameterList, TriComponentIdList taskIdList,
			TriStatus returnValue);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param signatureId
	 * @param procedureList
	 * @param replyValue
	 * @param taskIdList
	 * @param returnValue
	 */
	void tliPrReply_c_BC(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriSignatureId signatureId,
			TciParameterList procedureList, Value replyValue,
			TriComponentIdList taskIdList, TriStatus returnValue);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param portId
	 * @param signatureId
	 * @param procedureList
	 * @param autherID
	 * @param replyValue
	 * @param returnValue
	 */
	void tliPrReply_c(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriPortId portId, TriSignatureId signatureId,
			TciParameterList procedureList, Value autherID,
			TriComponentId replyValue, TriStatus returnValue);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param portId
	 * @param signatureId
	 * @param procedureList
	 * @param replyValue
	 * @param returnValue
	 */
	void tliPrCall_c(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriPortId portId, TriSignatureId signatureId,
			TciParameterList procedureList,
			TriComponentId replyValue, TriStatus returnValue);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param signatureId
	 * @param procedureList
	 * @param replyValue
	 * @param taskIdList
	 * @param returnValue
	 */
	void tliPrReply_c_MC(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriSignatureId signatureId,
			TciParameterList procedureList, Value replyValue,
			TriComponentIdList taskIdList, TriStatus returnValue);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param signatureId
	 * @param procedureList
	 * @param replyValue
	 * @param taskIdList
	 * @param returnValue
	 */
	void tliPrRaise_c_BC(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriSignatureId signatureId,
			TciParameterList procedureList, Value replyValue,
			TriComponentIdList taskIdList, TriStatus returnValue);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param signatureId
	 * @param procedureList
	 * @param replyValue
	 * @param taskIdList
	 * @param returnValue
	 */
	void tliPrRaise_c_MC(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriSignatureId signatureId,
			TciParameterList procedureList, Value replyValue,
			TriComponentIdList taskIdList, TriStatus returnValue);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param calledPort
	 * @param callingPort
	 * @param procedureId
	 * @param procedureList
	 * @param replyValue
	 * @param componentId
	 * @param returnValue
	 */
	void tliPrRaise_c(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId calledPort, TriPortId callingPort,
			TriSignatureId procedureId, TciParameterList procedureList,
			Value replyValue, TriComponentId componentId, TriStatus returnValue);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param aliveness
	 */
	void tliTRunning(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriTimerId componentId, boolean aliveness);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param list
	 */
	void tliLog(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TciValueList list);

	/**
	 * Deprecated
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param messageType
	 * @param taskId
	 * @param componentId
	 * @param signatureId
	 * @param parameterList
	 * @param portName
	 * @param senderId
	 */
	void tliPrGetCallDetected_c(String loggerInstance, long sourceType,
			String sourceDescription, int messageType, TriComponentId taskId,
			TriPortId componentId, TriPortId signatureId,
			TriSignatureId parameterList, TciParameterList portName,
			TriComponentId senderId);

	/**
	 * Deprecated
	 * @param nickname
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param taskId
	 * @param typeId
	 * @param componentId
	 * @param tsiPortId
	 * @param mappingParameters
	 */
	void tliPMapParam(String nickname, long loggerInstance,
			String sourceType, int sourceDescription, TriComponentId taskId,
			TriPortId typeId, TriPortId componentId, TciParameterList tsiPortId,
			TriParameterList mappingParameters);

	/**
	 * Deprecated
	 * @param nickname
	 * @param loggerInstance
	 * @param sourceType
	 * @param sourceDescription
	 * @param taskId
	 * @param componentId
	 * @param tsiPortId
	 * @param peerPortId
	 * @param mappingParameters
	 */
	void tliPUnmapParam(String nickname, long loggerInstance,
			String sourceType, int sourceDescription, TriComponentId taskId,
			TriPortId componentId, TriPortId tsiPortId, TciParameterList peerPortId,
			TriParameterList mappingParameters);

}
