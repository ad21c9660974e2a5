package com.norlator.ttcn.tri;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriAddressList;
import org.etsi.ttcn.tri.TriCommunicationSA;
import org.etsi.ttcn.tri.TriCommunicationTE;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriException;
import org.etsi.ttcn.tri.TriFunctionId;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTimerDuration;
import org.etsi.ttcn.tri.XTriCommunicationSA;
import org.etsi.ttcn.tri.XTriCommunicationTE;
import org.etsi.ttcn.tri.rt.TriCommunicationSART;
import org.etsi.ttcn.tri.rt.TriCommunicationTERT;
import org.etsi.ttcn.tri.rt.XTriCommunicationSART;
import org.etsi.ttcn.tri.rt.XTriCommunicationTERT;

// Forwards the TRI communication calls to the port filter of the plugin
// associated with the respective port.
public class XTestAdapter extends TestAdapter {

	/**
	 * Merges the SA and TE communication interfaces, plain and extended, with and without their RT
	 * variants. One filter object can then take every call this adapter forwards, and it receives
	 * its SA and TE counterparts through the two setters.
	 */
	public interface ICompletePortCommunication extends IPortFilter,
			TriCommunicationSA, XTriCommunicationSA, TriCommunicationSART,
			XTriCommunicationSART, TriCommunicationTE, XTriCommunicationTE,
			TriCommunicationTERT, XTriCommunicationTERT {
		/**
		 * Hands the filter the ITriCommunicationSA it works with. This class never calls the
		 * setter itself.
		 */
		public void setSA(ITriCommunicationSA sa);

		/**
		 * Counterpart of setSA for the TE side. The parameter keeps the name sa even though it is
		 * the TE object.
		 */
		public void setTE(ITriCommunicationTE sa);
	}

	/**
	 * The BC form carries no SUT address. The port, signature and exception are passed to the
	 * filter as given.
	 */
	@Override
	public TriStatus triRaiseBC(final TriComponentId componentId,
			final TriPortId tsiPortId, final TriSignatureId signatureId,
			final TriException exception) {
		// The plugin found for the port's type is only a gate and is never called here. Every TRI
		// method in this class repeats this check before touching the port filter, so a port type
		// without a plugin gets a status back and no filter call.
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			// The message starts with the operation name so the returned status shows which call
			// was refused. Keep the prefix in step if the method is renamed.
			return new TriStatusImpl("triRaiseBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		// Routing is keyed on the TSI port alone, as in every method of this class. The component
		// id and the other arguments go to the filter unchanged.
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.triRaiseBC(componentId, tsiPortId, signatureId,
				exception);
	}

	/**
	 * Same routing as the overload above. The timestamp goes to the filter unchanged and plays no
	 * part in the lookup, which holds for every timestamp overload below.
	 */
	@Override
	public TriStatus triRaiseBC(final TriComponentId componentId,
			final TriPortId tsiPortId, final TriSignatureId signatureId,
			final TriException exception, final TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("triRaiseBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.triRaiseBC(componentId, tsiPortId, signatureId,
				exception, timestamp);
	}

	/**
	 * The MC form adds a SUT address list, forwarded as given. What an empty or null list means is
	 * left to the filter.
	 */
	@Override
	public TriStatus triRaiseMC(final TriComponentId componentId,
			final TriPortId tsiPortId, final TriAddressList sutAddresses,
			final TriSignatureId signatureId, final TriException exception) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("triRaiseMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.triRaiseMC(componentId, tsiPortId, sutAddresses,
				signatureId, exception);
	}

	@Override
	public TriStatus triRaiseMC(final TriComponentId componentId,
			final TriPortId tsiPortId, final TriAddressList sutAddresses,
			final TriSignatureId signatureId, final TriException exception,
			final TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("triRaiseMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.triRaiseMC(componentId, tsiPortId, sutAddresses,
				signatureId, exception, timestamp);
	}

	// External functions
	@Override
	public TriStatus triExternalFunction(
			final TriFunctionId funtionId,
			final TriParameterList parameterList,
			final TriParameter returnValue) {
		final Object plugin = getExtFuncPlugin(funtionId);
		// instanceof is also false for null. An unknown function id and a plugin lacking this
		// interface both fall back to the inherited handling.
		if (plugin instanceof ITriExternalFunctionPlugin) {
			final ITriExternalFunctionPlugin exf = (ITriExternalFunctionPlugin) plugin;
			return exf.triExternalFunction(funtionId, parameterList,
					returnValue);
		}
		else {
			// Functions that no plugin claims keep the base class behaviour.
			return super.triExternalFunction(funtionId, parameterList,
					returnValue);
		}
	}

	/**
	 * Only tsiPortId selects the plugin and the filter. compPortId and the map parameters are
	 * passed through and play no part in the lookup.
	 */
	@Override
	public TriStatus xtriMapParam(TriPortId compPortId, TriPortId tsiPortId,
			TciParameterList paramList) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriMapParam: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriMapParam(compPortId, tsiPortId, paramList);
	}

	/**
	 * Mirrors xtriMapParam. The unmap goes to the filter of the TSI port's type, so both calls for
	 * one port reach the same filter.
	 */
	@Override
	public TriStatus xtriUnmapParam(TriPortId compPortId, TriPortId tsiPortId,
			TciParameterList paramList) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriUnmapParam: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriUnmapParam(compPortId, tsiPortId, paramList);
	}

	/**
	 * The xtri methods take TCI Value objects rather than encoded TRI messages, so no encoding
	 * happens at this layer and the filter receives the values as given.
	 */
	@Override
	public TriStatus xtriSend(TriComponentId componentId,
			TriPortId tsiPortId, Value sutAddress, Value sendMessage) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriSend: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriSend(componentId, tsiPortId, sutAddress,
				sendMessage);
	}

	@Override
	public TriStatus xtriSend(TriComponentId componentId,
			TriPortId tsiPortId, Value sutAddress, Value sendMessage,
			TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriSend: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriSend(componentId, tsiPortId, sutAddress,
				sendMessage, timestamp);
	}

	@Override
	public TriStatus xtriSendBC(TriComponentId componentId,
			TriPortId tsiPortId, Value sendMessage) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriSendBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriSendBC(componentId, tsiPortId, sendMessage);
	}

	@Override
	public TriStatus xtriSendBC(TriComponentId componentId,
			TriPortId tsiPortId, Value sendMessage, TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriSendBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriSendBC(componentId, tsiPortId, sendMessage,
				timestamp);
	}

	/**
	 * Here sutAddress is a TciValueList rather than a single Value. It is forwarded as is.
	 */
	@Override
	public TriStatus xtriSendMC(TriComponentId componentId,
			TriPortId tsiPortId, TciValueList sutAddress, Value sendMessage) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriSendMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriSendMC(componentId, tsiPortId, sutAddress,
				sendMessage);
	}

	@Override
	public TriStatus xtriSendMC(TriComponentId componentId,
			TriPortId tsiPortId, TciValueList sutAddress, Value sendMessage,
			TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriSendMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriSendMC(componentId, tsiPortId, sutAddress,
				sendMessage, timestamp);
	}

	/**
	 * Procedure calls pass the signature id and a TciParameterList. Neither is inspected before
	 * forwarding.
	 */
	@Override
	public TriStatus xtriCall(TriComponentId componentId,
			TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId,
			TciParameterList parameterList) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriCall: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriCall(componentId, tsiPortId, sutAddress,
				signatureId, parameterList);
	}

	@Override
	public TriStatus xtriCall(TriComponentId componentId,
			TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId,
			TciParameterList parameterList, TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriCall: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriCall(componentId, tsiPortId, sutAddress,
				signatureId, parameterList, timestamp);
	}

	@Override
	public TriStatus xtriCallBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId,
			TciParameterList parameterList) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriCallBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriCallBC(componentId, tsiPortId, signatureId,
				parameterList);
	}

	@Override
	public TriStatus xtriCallBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId,
			TciParameterList parameterList, TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriCallBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriCallBC(componentId, tsiPortId, signatureId,
				parameterList, timestamp);
	}

	@Override
	public TriStatus xtriCallMC(TriComponentId componentId,
			TriPortId tsiPortId, TciValueList sutAddresses,
			TriSignatureId signatureId, TciParameterList parameterList) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriCallMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriCallMC(componentId, tsiPortId, sutAddresses,
				signatureId, parameterList);
	}

	@Override
	public TriStatus xtriCallMC(TriComponentId componentId,
			TriPortId tsiPortId, TciValueList sutAddresses,
			TriSignatureId signatureId, TciParameterList parameterList,
			TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriCallMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriCallMC(componentId, tsiPortId, sutAddresses,
				signatureId, parameterList, timestamp);
	}

	/**
	 * The reply adds returnValue as a Value next to the parameter list, and both are forwarded
	 * untouched.
	 */
	@Override
	public TriStatus xtriReply(TriComponentId componentId,
			TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId,
			TciParameterList parameterList, Value returnValue) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriReply: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriReply(componentId, tsiPortId, sutAddress,
				signatureId, parameterList, returnValue);
	}

	@Override
	public TriStatus xtriReply(TriComponentId componentId,
			TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId,
			TciParameterList parameterList, Value returnValue,
			TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriReply: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriReply(componentId, tsiPortId, sutAddress,
				signatureId, parameterList, returnValue, timestamp);
	}

	@Override
	public TriStatus xtriReplyBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId,
			TciParameterList parameterList, Value returnValue) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriReplyBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriReplyBC(componentId, tsiPortId, signatureId,
				parameterList, returnValue);
	}

	@Override
	public TriStatus xtriReplyBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId,
			TciParameterList parameterList, Value returnValue,
			TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriReplyBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriReplyBC(componentId, tsiPortId, signatureId,
				parameterList, returnValue, timestamp);
	}

	@Override
	public TriStatus xtriReplyMC(TriComponentId componentId,
			TriPortId tsiPortId, TciValueList sutAddresses,
			TriSignatureId signatureId, TciParameterList parameterList,
			Value returnValue) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriReplyMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriReplyMC(componentId, tsiPortId, sutAddresses,
				signatureId, parameterList, returnValue);
	}

	@Override
	public TriStatus xtriReplyMC(TriComponentId componentId,
			TriPortId tsiPortId, TciValueList sutAddresses,
			TriSignatureId signatureId, TciParameterList parameterList,
			Value returnValue, TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriReplyMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriReplyMC(componentId, tsiPortId, sutAddresses,
				signatureId, parameterList, returnValue, timestamp);
	}

	/**
	 * Here the exception is a Value, where triRaiseBC and triRaiseMC take a TriException. Both
	 * kinds end at the same filter.
	 */
	@Override
	public TriStatus xtriRaise(TriComponentId componentId,
			TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId,
			Value exc) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriRaise: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriRaise(componentId, tsiPortId, sutAddress,
				signatureId, exc);
	}

	@Override
	public TriStatus xtriRaise(TriComponentId componentId,
			TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId,
			Value exc, TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriRaise: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriRaise(componentId, tsiPortId, sutAddress,
				signatureId, exc, timestamp);
	}

	/**
	 * Same shape as xtriRaise without the SUT address.
	 */
	@Override
	public TriStatus xtriRaiseBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId, Value exc) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriRaiseBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriRaiseBC(componentId, tsiPortId, signatureId, exc);
	}

	@Override
	public TriStatus xtriRaiseBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId, Value exc,
			TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriRaiseBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriRaiseBC(componentId, tsiPortId, signatureId, exc,
				timestamp);
	}

	/**
	 * Same shape as xtriRaise with a list of SUT addresses in place of one.
	 */
	@Override
	public TriStatus xtriRaiseMC(TriComponentId componentId,
			TriPortId tsiPortId, TciValueList sutAddresses,
			TriSignatureId signatureId, Value exc) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriRaiseMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriRaiseMC(componentId, tsiPortId, sutAddresses,
				signatureId, exc);
	}

	@Override
	public TriStatus xtriRaiseMC(TriComponentId componentId,
			TriPortId tsiPortId, TciValueList sutAddresses,
			TriSignatureId signatureId, Value exc, TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriRaiseMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriRaiseMC(componentId, tsiPortId, sutAddresses,
				signatureId, exc, timestamp);
	}

}
