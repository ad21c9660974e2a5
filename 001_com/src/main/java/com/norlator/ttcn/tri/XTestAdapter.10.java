package com.norlator.ttcn.tri;
import com.norlator.ttcn.tri.rt.AbstractSART;
import com.norlator.ttcn.tri.rt.AbstractXSART;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriCommunicationSA;
import org.etsi.ttcn.tri.TriCommunicationTE;
import org.etsi.ttcn.tri.TriComponentId;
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

/**
 * Adaptation of TestAdapter to handle XTRI operations (i.e. operations with additional timestamp)
 * and TRI-RT operations (especially xtri{Enqueue,SA,TE}*{Msg,Call,Reply,Exception}*)
 */
public class XTestAdapter extends TestAdapter {

	/**
	 * Wrapper interface for the actual communication implementation, i.e. the derivation in the specific plug-in we will need this.
	 */
	public interface ICompletePortCommunication extends IPortFilter, TriCommunicationSA, XTriCommunicationSA, TriCommunicationSART, XTriCommunicationSART,
				TriCommunicationTE, XTriCommunicationTE, TriCommunicationTERT, XTriCommunicationTERT {
		public void setSA(final ITriCommunicationSA sa);
		public void setTE(final ITriCommunicationTE te);

	}

	/**
	 * PortAdapter <br>
	 * Thin wrapper for the actual "port user", i.e. the plug-in implementation.
	 * Timestamped calls are forwarded to the configured SA / TE, falling back to the
	 * variants without timestamp where the next filter does not support realtime.
	 */
	public class PortAdapter implements ICompletePortCommunication {

		private ITriCommunicationSA fSA;
		private ITriCommunicationTE fTE;

		/**
		 * TE side filter.
		 * @see PortAdapter#setCommunicationTE
		 */
		private IPortFilter fTE_SideFilter;
		/**
		 * SA side filter.
		 * @see PortAdapter#setCommunicationSA
		 */
		private IPortFilter fSA_SideFilter;

		/**
		 * xtriEnqueueException to TE without timestamp; a realtime TE gets the current test case timestamp.
		 */
		@Override
		public void xtriEnqueueException(final TriPortId tsiPortId, final Object sutAddress, final TriComponentId componentId, final TriSignatureId signatureId, final Object exceptionValue) {
			// Unlike the timestamped variants below, the plain XTRI target is tried first here:
			// this call has no timestamp to lose, so the realtime target is only the fallback.
			if(fTE instanceof XTriCommunicationTE) {
				((XTriCommunicationTE)fTE).xtriEnqueueException(tsiPortId, sutAddress, componentId, signatureId, exceptionValue);
				return;
			}
			// fTE must have been set through setTE before any TE-bound call. A null fTE fails the
			// instanceof checks and then throws here on toString.
			final String callTargetForErrorMsg = fTE.toString();
			if(fTE instanceof XTriCommunicationTERT) {
				// The realtime target needs a timestamp, so the current test case timestamp is
				// supplied. Nothing is lost on this path, so it is logged at a different level
				// than the lost-timestamp messages.
				tliInfo(0, "xtriEnqueueException: ".concat( callTargetForErrorMsg ).concat(": Setting current timestamp for next RT port filter"));
				((XTriCommunicationTERT)fTE).xtriEnqueueException(tsiPortId, sutAddress, componentId, signatureId, exceptionValue, getTestCaseTimestamp());
				return;
			}
			// A TE target that implements neither interface is reported through the SA error
			// channel. If fSA is neither AbstractSA nor AbstractSART, that report is dropped
			// without a trace.
			triSAErrorReq("xtriEnqueueException:".concat( callTargetForErrorMsg ).concat(": Does not implement TriCommunicationTE[RT]"));
		}

		/**
		 * xtriSend send to SA
		 */
		@Override
		public TriStatus xtriSend(final TriComponentId componentId, TriPortId tsiPortId, final Value sutAddress, final Value sendMessage, TriTimerDuration duration) {
			// The realtime SA is checked first so the duration reaches it. Reversing the two
			// checks would strip the timestamp from any SA that implements both interfaces.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriSend(componentId, tsiPortId, sutAddress, sendMessage, duration);
			}
			// fSA must have been set through setSA before any SA-bound call. A null fSA skips the
			// realtime branch and then throws here.
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriSend: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				// This fallback drops duration. The send still happens, but any timing attached to
				// it is gone.
				return ((XTriCommunicationSA)fSA).xtriSend(componentId, tsiPortId, sutAddress, sendMessage);
			}
			// The failure is returned to the caller as a status carrying this text instead of
			// being thrown. Nothing reaches the SA error channel.
			return new TriStatusImpl("xtriSend".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}
		/**
		 * xtriSendBC send to SA
		 */
		@Override
		public TriStatus xtriSendBC(final TriComponentId componentId, TriPortId tsiPortId, final Value sendMessage, TriTimerDuration duration) {
			// Same order as xtriSend: realtime first to keep the duration, then plain XTRI without
			// it, then a returned status.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriSendBC(componentId, tsiPortId, sendMessage, duration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriSendBC: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriSendBC(componentId, tsiPortId, sendMessage );
			}
			return new TriStatusImpl("xtriSendBC".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}
		/**
		 * xtriSendMC send to SA
		 */
		@Override
		public TriStatus xtriSendMC(final TriComponentId componentId, TriPortId tsiPortId, final TciValueList sutAddresses,
				final Value sendMessage, TriTimerDuration duration) {
			// Same fallback order as xtriSend. The list of SUT addresses is passed on unchanged in
			// both branches.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriSendMC(componentId, tsiPortId, sutAddresses, sendMessage, duration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriSendMC: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriSendMC(componentId, tsiPortId, sutAddresses, sendMessage);
			}
			return new TriStatusImpl("xtriSendMC".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}

		/**
		 * xtriCall send to SA
		 */
		@Override
		public TriStatus xtriCall(final TriComponentId componentId, TriPortId tsiPortId, final Value sutAddress,
				TriSignatureId signatureId, final TciParameterList parameterList, final TriTimerDuration timerDuration) {
			// Same fallback order as xtriSend. The plain XTRI fallback drops only timerDuration;
			// all other arguments pass through.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriCall(componentId, tsiPortId, sutAddress, signatureId, parameterList, timerDuration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriCall: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriCall(componentId, tsiPortId, sutAddress, signatureId, parameterList);
			}
			return new TriStatusImpl("xtriCall".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}
		/**
		 * xtriCallBC send to SA
		 */
		@Override
		public TriStatus xtriCallBC(final TriComponentId componentId, TriPortId tsiPortId, final TriSignatureId signatureId,
				final TciParameterList parameterList, final TriTimerDuration timerDuration) {
			// Same fallback order as xtriSend, without an SUT address because this is the
			// broadcast form.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriCallBC(componentId, tsiPortId, signatureId, parameterList, timerDuration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriCallBC: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriCallBC(componentId, tsiPortId, signatureId, parameterList  );
			}
			return new TriStatusImpl("xtriCallBC".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}
		/**
		 * xtriCallMC send to SA
		 */
		@Override
		public TriStatus xtriCallMC(final TriComponentId componentId, TriPortId tsiPortId, final TciValueList sutAddresses,
				TriSignatureId signatureId, final TciParameterList parameterList, final TriTimerDuration timerDuration) {
			// Same fallback order as xtriSend, for the multicast call.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriCallMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList, timerDuration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriCallMC: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriCallMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList );
			}
			return new TriStatusImpl("xtriCallMC".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}
		/**
		 * xtriReply send to SA
		 */
		@Override
		public TriStatus xtriReply(final TriComponentId componentId, TriPortId tsiPortId, final Value sutAddress,
				TriSignatureId signatureId, final TciParameterList parameterList, final Value returnValue, final TriTimerDuration timerDuration) {
			// Same fallback order as xtriSend. The return value is forwarded on both paths; only
			// timerDuration is dropped in the fallback.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriReply(componentId, tsiPortId, sutAddress, signatureId, parameterList, returnValue, timerDuration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriReply: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriReply(componentId, tsiPortId, sutAddress, signatureId, parameterList, returnValue);
			}
			return new TriStatusImpl("xtriReply".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}
		/**
		 * xtriReplyBC send to SA
		 */
		@Override
		public TriStatus xtriReplyBC(final TriComponentId componentId, TriPortId tsiPortId,
				TriSignatureId signatureId, final TciParameterList parameterList, final Value returnValue, final TriTimerDuration timerDuration) {
			// Same fallback order as xtriSend, for the broadcast reply.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriReplyBC(componentId, tsiPortId, signatureId, parameterList, returnValue, timerDuration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriReplyBC: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriReplyBC(componentId, tsiPortId, signatureId, parameterList, returnValue );
			}
			return new TriStatusImpl("xtriReplyBC".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}
		/**
		 * xtriReplyMC send to SA
		 */
		@Override
		public TriStatus xtriReplyMC(final TriComponentId componentId, TriPortId tsiPortId, final TciValueList sutAddresses,
				TriSignatureId signatureId, final TciParameterList parameterList, final Value returnValue, final TriTimerDuration timerDuration) {
			// Same fallback order as xtriSend, for the multicast reply.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriReplyMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList, returnValue, timerDuration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriReplyMC: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriReplyMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList, returnValue);
			}
			return new TriStatusImpl("xtriReplyMC".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}
		/**
		 * xtriRaise send to SA
		 */
		@Override
		public TriStatus xtriRaise(final TriComponentId componentId, TriPortId tsiPortId, final Value sutAddress,
				TriSignatureId signatureId, final Value exceptionValue, final TriTimerDuration timerDuration) {
			// Same fallback order as xtriSend, for raising an exception.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriRaise(componentId, tsiPortId, sutAddress, signatureId, exceptionValue, timerDuration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriRaise: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriRaise(componentId, tsiPortId, sutAddress, signatureId, exceptionValue );
			}
			return new TriStatusImpl("xtriRaise".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}
		/**
		 * xtriRaiseBC send to SA
		 */
		@Override
		public TriStatus xtriRaiseBC(final TriComponentId componentId, TriPortId tsiPortId,
				TriSignatureId signatureId, final Value exceptionValue, final TriTimerDuration timerDuration) {
			// Same fallback order as xtriSend, for the broadcast raise.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriRaiseBC(componentId, tsiPortId, signatureId, exceptionValue, timerDuration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriRaiseBC: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriRaiseBC(componentId, tsiPortId, signatureId, exceptionValue );
			}
			return new TriStatusImpl("xtriRaiseBC".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}
		/**
		 * xtriRaiseMC send to SA
		 */
		@Override
		public TriStatus xtriRaiseMC(final TriComponentId componentId, TriPortId tsiPortId, final TciValueList sutAddresses,
				TriSignatureId signatureId, final Value exceptionValue, final TriTimerDuration timerDuration) {
			// Same fallback order as xtriSend, for the multicast raise.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriRaiseMC(componentId, tsiPortId, sutAddresses, signatureId, exceptionValue, timerDuration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriRaiseMC: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriRaiseMC(componentId, tsiPortId, sutAddresses, signatureId, exceptionValue );
			}
			return new TriStatusImpl("xtriRaiseMC".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}

		///////////////////////////////
		// EX- / IeventHandlerTE
		//////////////////////////////

		@Override
		public void xtriEnqueueMsg(final TriPortId tsiPortId, final Object sutAddress, final TriComponentId componentId, final Object receivedMessage, final TriTimerDuration timerDuration) {
			// Realtime TE first so the duration reaches the queue. Otherwise the message is still
			// enqueued on a plain XTRI TE without it.
			if(fTE instanceof XTriCommunicationTERT) {
				((XTriCommunicationTERT)fTE).xtriEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage, timerDuration);
				return;
			}
			final String callTargetForErrorMsg = fTE.toString();
			if(fTE instanceof XTriCommunicationTE) {
				tliInfo(2, "xtriEnqueueMsg: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				((XTriCommunicationTE)fTE).xtriEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage);
				return;
			}

			// The TE has no error method here, so the failure goes to the SA side. The message is
			// not enqueued anywhere.
			triSAErrorReq("xtriEnqueueMsg:".concat( callTargetForErrorMsg ).concat(": Does not implement TriCommunicationTE[RT]"));
		}
		/**
		 * Same fallback order as xtriEnqueueMsg: realtime TE keeps the duration, plain XTRI TE
		 * drops it, anything else is reported through triSAErrorReq.
		 */
		@Override
		public void xtriEnqueueCall(final TriPortId tsiPortId, final Object sutAddress, final TriComponentId componentId, final TriSignatureId signatureId, final TciParameterList parameterList, final TriTimerDuration timerDuration) {
			if(fTE instanceof XTriCommunicationTERT) {
				((XTriCommunicationTERT)fTE).xtriEnqueueCall(tsiPortId, sutAddress, componentId, signatureId, parameterList, timerDuration);
				return;
			}
			final String callTargetForErrorMsg = fTE.toString();
			if(fTE instanceof XTriCommunicationTE) {
				tliInfo(2, "xtriEnqueueCall: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				((XTriCommunicationTE)fTE).xtriEnqueueCall(tsiPortId, sutAddress, componentId, signatureId, parameterList);
				return;
			}
			triSAErrorReq("xtriEnqueueCall:".concat( callTargetForErrorMsg ).concat(": Does not implement TriCommunicationTE[RT]"));
		}
		/**
		 * Same fallback order as xtriEnqueueMsg. The return value is forwarded on both enqueue
		 * paths.
		 */
		@Override
		public void xtriEnqueueReply(final TriPortId tsiPortId, final Object sutAddress, final TriComponentId componentId, final TriSignatureId signatureId, final TciParameterList parameterList, final Value returnValue, final TriTimerDuration timerDuration) {
			if(fTE instanceof XTriCommunicationTERT) {
				((XTriCommunicationTERT)fTE).xtriEnqueueReply(tsiPortId, sutAddress, componentId, signatureId, parameterList, returnValue, timerDuration);
				return;
			}
			final String callTargetForErrorMsg = fTE.toString();
			if(fTE instanceof XTriCommunicationTE) {
				tliInfo(2, "xtriEnqueueReply: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				((XTriCommunicationTE)fTE).xtriEnqueueReply(tsiPortId, sutAddress, componentId, signatureId, parameterList, returnValue);
				return;
			}
			triSAErrorReq("xtriEnqueueReply:".concat( callTargetForErrorMsg ).concat(": Does not implement TriCommunicationTE[RT]"));
		}
		/**
		 * This is the timestamped overload. Its order is the reverse of the untimestamped one
		 * above, because here the duration is worth keeping.
		 */
		@Override
		public void xtriEnqueueException(final TriPortId tsiPortId, final Object sutAddress, final TriComponentId componentId, final TriSignatureId signatureId, final Object exceptionValue, final TriTimerDuration timerDuration) {
			if(fTE instanceof XTriCommunicationTERT) {
				((XTriCommunicationTERT)fTE).xtriEnqueueException(tsiPortId, sutAddress, componentId, signatureId, exceptionValue, timerDuration);
				return;
			}
			final String callTargetForErrorMsg = fTE.toString();
			if(fTE instanceof XTriCommunicationTE) {
				tliInfo(2, "xtriEnqueueException: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				((XTriCommunicationTE)fTE).xtriEnqueueException(tsiPortId, sutAddress, componentId, signatureId, exceptionValue);
				return;
			}
			triSAErrorReq("xtriEnqueueException:".concat( callTargetForErrorMsg ).concat(": Does not implement TriCommunicationTE[RT]"));
		}

		//////////////////////////////////
		// ITestAdapterAccess (compatibility)
		//////////////////////////////////
		@Override
		public void setPluginIdentifier(PluginIdentifier pluginIdentifier) {
			// intentionally empty
		}

		///////////////////////////////
		// IErrorReporterAccess
		//////////////////////////////

		@Override
		public void triSAErrorReq(String message) {
			// AbstractSA is checked first, so an SA that is both gets the report only once. If fSA
			// is neither type or is null, the message is silently dropped.
			if(fSA instanceof AbstractSA) {
				((AbstractSA)fSA).triSAErrorReq(message);
				return;
			}
			if(fSA instanceof AbstractSART) {
				((AbstractSART)fSA).triSAErrorReq(message);
			}
		}

		/**
		 * Report an error in the SA plugin, forwarded to the configured SA. <br>
		 *
		 * @param message
		 *            Error message to be displayed to the user or placed in a
		 *            log.
		 * @param extendedInfo
		 *            Addition plugin-specific information or null.
		 */
		@Override
		public void xtriSAErrorReq(String message, Object extendedInfo) {
			// Same precedence as triSAErrorReq. extendedInfo may be null, and it is passed through
			// as given.
			if(fSA instanceof AbstractXSA) {
				((AbstractXSA)fSA).xtriSAErrorReq(message, extendedInfo);
				return;
			}
			if(fSA instanceof AbstractXSART) {
				((AbstractXSART)fSA).xtriSAErrorReq(message, extendedInfo);
			}
		}

		///////////////////////////////
		// Orderly: Init
		//////////////////////////////

		@Override
		public void setCommunicationSA(final ITriCommunicationSA sa) {
			// This configures the SA-side filter, not the forwarding target. Calls from this
			// adapter still go to fSA, which only setSA changes. fSA_SideFilter must be non-null
			// when this is called.
			fSA_SideFilter.setCommunicationSA(sa);
		}

		@Override
		public void setCommunicationTE(final ITriCommunicationTE te) {
			// Counterpart of setCommunicationSA for the TE-side filter. It leaves fTE untouched,
			// and fTE_SideFilter must be non-null when this is called.
			fTE_SideFilter.setCommunicationTE(te);
		}

		@Override
		public void setSA(final ITriCommunicationSA sa) {
			// This replaces the target of every SA-bound forward and of both error-report methods.
			// Any later call sees the new value only through this field.
			fSA = sa;
		}

		@Override
		public void setTE(final ITriCommunicationTE te) {
			// This replaces the target of every xtriEnqueue forward, and the choice between
			// realtime and plain handling is made again on each call.
			fTE = te;
		}

	}

	/**
	 * Helper class for port types. <br>
	 * Will hold information about flag and associated SAP for a port.
	 */
	public static class PortTypesEntry {
		/**
		 * flag is mutable through the synchronized setter, and the synchronized getter makes
		 * updates from other threads visible.
		 */
		private boolean flag;
		/**
		 * sap has no setter and is fixed at construction. It may be null if constructed so,
		 * because nothing here checks it.
		 */
		private IBaseSAPlugin sap;

		public PortTypesEntry(boolean flag, IBaseSAPlugin sap) {
			this.flag = flag;
			this.sap = sap;
		}
		public synchronized boolean getFlag() {
			return flag;
		}
		public synchronized void setFlag(boolean flag) {
			this.flag = flag;
		}
		public synchronized IBaseSAPlugin getSap() {
			return sap;
		}

	}

}
