/*
 * Adds eight deprecated logging callbacks to TciTLProvided for receive, getcall, getreply and
 * catch events, each in a plain form and a mismatch form. Every callback takes the source file,
 * line, component, port number, sender and receiver, and the expected data both as a Value and as
 * a TciValueTemplate. The mismatch forms also take a TciValueDifferenceList.
 */
package com.norlator.ttcn.logging;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciValueDifferenceList;
import org.etsi.ttcn.tci.TciValueTemplate;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriSignatureId;

/**
 * Extended TLI interface for internally generated TCIValue objects. Extends the
 * basic TLI interface by variants of the receive operations which take
 * TCIValue objects.
 */
public interface TciTLPRovided2 extends TciTLProvided {
	/**
	 * A message received on a port, with the received and the expected message each given as a
	 * Value and as a template.
	 */
	@Deprecated
	void tliMReceive_m(String file, long line, String component, int port,
			TriComponentId sender, TriPortId receiver, Value message,
			TciValueTemplate decodedMessage, Value expectedMessage,
			TciValueTemplate expectedMessageTemplate);

	/**
	 * The same event as tliMReceive_m, plus the list of differences between the received and the
	 * expected message.
	 */
	@Deprecated
	void tliMMismatch_m(String file, long line, String component, int port,
			TriComponentId sender, TriPortId receiver, Value message,
			TciValueTemplate decodedMessage, TciValueDifferenceList mismatches,
			Value expectedMessage, TciValueTemplate expectedMessageTemplate);

	/**
	 * A getcall event, with the signature, the call's parameter list and its template.
	 */
	@Deprecated
	void tliPrGetCall_m(String file, long line, String component, int port,
			TriComponentId sender, TriPortId receiver, TriSignatureId signature,
			TciParameterList parameters, TciValueTemplate callTemplate,
			Value expectedValue, TciValueTemplate expectedValueTemplate);

	/**
	 * As tliPrGetCall_m, plus the list of mismatches.
	 */
	@Deprecated
	void tliPrGetCallMismatch_m(String file, long line, String component,
			int port, TriComponentId sender, TriPortId receiver,
			TriSignatureId signature, TciParameterList parameters,
			TciValueTemplate callTemplate, TciValueDifferenceList mismatches,
			Value expectedValue, TciValueTemplate expectedValueTemplate);

	/**
	 * A getreply event, carrying the decoded call and the return value together with its decoded
	 * template.
	 */
	@Deprecated
	void tliPrGetReply_m(String file, long line, String component, int port,
			TriComponentId sender, TriPortId receiver, TriSignatureId signature,
			TciParameterList parameters, TciValueTemplate decodedCall,
			Value returnValue, TciValueTemplate decodedReturnValue,
			Value expectedValue, TciValueTemplate expectedValueTemplate);

	/**
	 * As tliPrGetReply_m, plus the list of mismatches.
	 */
	@Deprecated
	void tliPrGetReplyMismatch_m(String file, long line, String component,
			int port, TriComponentId sender, TriPortId receiver,
			TriSignatureId signature, TciParameterList parameters,
			TciValueTemplate decodedCall, Value returnValue,
			TciValueTemplate decodedReturnValue,
			TciValueDifferenceList mismatches, Value expectedValue,
			TciValueTemplate expectedValueTemplate);

	/**
	 * A catch event, with the exception both as a Value and as a decoded template.
	 */
	@Deprecated
	void tliPrCatch_m(String file, long line, String component, int port,
			TriComponentId sender, TriPortId receiver, TriSignatureId signature,
			Value exception, TciValueTemplate decodedException,
			Value expectedValue, TciValueTemplate expectedValueTemplate);

	/**
	 * Unlike tliPrCatch_m, this form also takes a parameter list, named param, besides the
	 * mismatches.
	 */
	@Deprecated
	void tliPrCatchMismatch_m(String file, long line, String component,
			int port, TriComponentId sender, TriPortId receiver,
			TriSignatureId signature, TciParameterList param, Value exception,
			TciValueTemplate decodedException,
			TciValueDifferenceList mismatches, Value expectedValue,
			TciValueTemplate expectedValueTemplate);
}
