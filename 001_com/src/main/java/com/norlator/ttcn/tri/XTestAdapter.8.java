package com.norlator.ttcn.tri;
import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriAddressList;
import org.etsi.ttcn.tri.TriCommunicationSA;
import org.etsi.ttcn.tri.TriCommunicationTE;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriException;
import org.etsi.ttcn.tri.TriMessage;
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

/**
 * Test adapter whose port adapter connects plain and realtime port filters, converting calls
 * between the two interfaces when needed.
 */
public class XTestAdapter extends TestAdapter {

	/**
	 * Adapter class which forwards port calls to the connected SA or TE,
	 * translating between the realtime and the non-realtime interfaces where
	 * the connected side supports only one of them.
	 */
	public class PortAdapter implements ICompletePortCommunication {
		/**
		 * The SA that calls from the TE side are forwarded to. Each call is routed by its runtime
		 * type, so it may implement the plain interface, the realtime interface or both.
		 */
		private ITriCommunicationSA fSA;
		/**
		 * The TE that enqueue calls are forwarded to. It must also implement XTriCommunicationTE
		 * or XTriCommunicationTERT so that failures can be reported.
		 */
		private ITriCommunicationTE fTE;

		/**
		 * This is the variant without a timestamp. It prefers the plain SA and falls back to the
		 * realtime SA with a -1 timestamp.
		 */
		@Override
		public TriStatus triRaiseMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses,
				TriSignatureId signatureId, TriException exc) {
			// The plain SA is checked before the realtime one, so an SA that implements both gets
			// this call unchanged. Swapping the order would pass a made-up -1 timestamp to every
			// SA that implements both.
			if (fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA) fSA).triRaiseMC(componentId, tsiPortId, sutAddresses, signatureId, exc);
			}
			// fSA must be set before any SA call. A null fSA fails both instanceof tests, and then
			// toString throws NullPointerException here.
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSART) {
				tliInfo(0, "triRaiseMC: " + name + ": Setting 'no' timestamp for next RT port filter");
				// -1 is the value the log line calls a 'no' timestamp. The realtime SA has to read
				// it as "absent", not as a duration. The log level is 0 because nothing is lost on
				// this path.
				return ((TriCommunicationSART) fSA).triRaiseMC(componentId, tsiPortId, sutAddresses, signatureId,
						exc, new TriTimerDurationImpl(-1L));
			} else {
				// Failures are returned as a TriStatus carrying the message, not thrown, so the
				// caller sees them in the normal result.
				return new TriStatusImpl("triRaiseMC: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		/**
		 * Variant without a timestamp. It uses the plain SA first and the realtime SA with -1 as
		 * the fallback, as in triRaiseMC.
		 */
		@Override
		public TriStatus triReply(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress,
				TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue) {
			if (fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA) fSA).triReply(componentId, tsiPortId, sutAddress, signatureId,
						parameterList, returnValue);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSART) {
				tliInfo(0, "triReply: " + name + ": Setting 'no' timestamp for next RT port filter");
				return ((TriCommunicationSART) fSA).triReply(componentId, tsiPortId, sutAddress, signatureId,
						parameterList, returnValue, new TriTimerDurationImpl(-1L));
			} else {
				return new TriStatusImpl("triReply: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		/**
		 * Variant without a timestamp. It uses the plain SA first and the realtime SA with -1 as
		 * the fallback.
		 */
		@Override
		public TriStatus triReplyBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
				TriParameterList parameterList, TriParameter returnValue) {
			if (fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA) fSA).triReplyBC(componentId, tsiPortId, signatureId, parameterList,
						returnValue);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSART) {
				tliInfo(0, "triReplyBC: " + name + ": Setting 'no' timestamp for next RT port filter");
				return ((TriCommunicationSART) fSA).triReplyBC(componentId, tsiPortId, signatureId, parameterList,
						returnValue, new TriTimerDurationImpl(-1L));
			} else {
				return new TriStatusImpl("triReplyBC: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		/**
		 * Variant without a timestamp. It uses the plain SA first and the realtime SA with -1 as
		 * the fallback.
		 */
		@Override
		public TriStatus triReplyMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses,
				TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue) {
			if (fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA) fSA).triReplyMC(componentId, tsiPortId, sutAddresses, signatureId,
						parameterList, returnValue);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSART) {
				tliInfo(0, "triReplyMC: " + name + ": Setting 'no' timestamp for next RT port filter");
				return ((TriCommunicationSART) fSA).triReplyMC(componentId, tsiPortId, sutAddresses, signatureId,
						parameterList, returnValue, new TriTimerDurationImpl(-1L));
			} else {
				return new TriStatusImpl("triReplyMC: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		/**
		 * This is the timestamped variant. It prefers the realtime SA and falls back to the plain
		 * SA without the timestamp.
		 */
		@Override
		public TriStatus triSend(TriComponentId componentId, TriPortId tsiPortId, TriAddress address,
				TriMessage sendMessage, TriTimerDuration timestamp) {
			// The realtime SA is tried first so the timestamp is kept whenever the SA supports it.
			// An SA implementing both interfaces always gets the realtime call.
			if (fSA instanceof TriCommunicationSART) {
				// the realtime SA receives the timestamp unchanged
				return ((TriCommunicationSART) fSA).triSend(componentId, tsiPortId, address, sendMessage, timestamp);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSA) {
				// The log level is 2, not 0, because the timestamp is dropped here. This path
				// means a filter further along the chain is not realtime capable.
				tliInfo(2, "triSend: " + name + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				return ((TriCommunicationSA) fSA).triSend(componentId, tsiPortId, address, sendMessage);
			} else {
				return new TriStatusImpl("triSend: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		/**
		 * Timestamped broadcast send. It uses the realtime SA first and the plain SA, without the
		 * timestamp, as the fallback.
		 */
		@Override
		public TriStatus triSendBC(TriComponentId componentId, TriPortId tsiPortId, TriMessage sendMessage,
				TriTimerDuration timestamp) {
			if (fSA instanceof TriCommunicationSART) {
				return ((TriCommunicationSART) fSA).triSendBC(componentId, tsiPortId, sendMessage, timestamp);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSA) {
				tliInfo(2, "triSendBC: " + name + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				return ((TriCommunicationSA) fSA).triSendBC(componentId, tsiPortId, sendMessage);
			} else {
				return new TriStatusImpl("triSendBC: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		/**
		 * Timestamped multicast send. The fallback order is the same as in triSend.
		 */
		@Override
		public TriStatus triSendMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses,
				TriMessage sendMessage, TriTimerDuration timestamp) {
			if (fSA instanceof TriCommunicationSART) {
				return ((TriCommunicationSART) fSA).triSendMC(componentId, tsiPortId, sutAddresses, sendMessage, timestamp);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSA) {
				tliInfo(2, "triSendMC: " + name + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				return ((TriCommunicationSA) fSA).triSendMC(componentId, tsiPortId, sutAddresses, sendMessage);
			} else {
				return new TriStatusImpl("triSendMC: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		/**
		 * Timestamped call. It uses the realtime SA first, and the plain SA drops the timestamp.
		 */
		@Override
		public TriStatus triCall(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress,
				TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timestamp) {
			if (fSA instanceof TriCommunicationSART) {
				return ((TriCommunicationSART) fSA).triCall(componentId, tsiPortId, sutAddress, signatureId,
						parameterList, timestamp);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSA) {
				tliInfo(2, "triCall: " + name + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				return ((TriCommunicationSA) fSA).triCall(componentId, tsiPortId, sutAddress, signatureId,
						parameterList);
			} else {
				return new TriStatusImpl("triCall: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		/**
		 * Timestamped broadcast call. The fallback order is the same as in triCall.
		 */
		@Override
		public TriStatus triCallBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
				TriParameterList parameterList, TriTimerDuration timestamp) {
			if (fSA instanceof TriCommunicationSART) {
				return ((TriCommunicationSART) fSA).triCallBC(componentId, tsiPortId, signatureId, parameterList,
						timestamp);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSA) {
				tliInfo(2, "triCallBC: " + name + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				return ((TriCommunicationSA) fSA).triCallBC(componentId, tsiPortId, signatureId, parameterList);
			} else {
				return new TriStatusImpl("triCallBC: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		/**
		 * Timestamped multicast call. The fallback order is the same as in triCall.
		 */
		@Override
		public TriStatus triCallMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses,
				TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timestamp) {
			if (fSA instanceof TriCommunicationSART) {
				return ((TriCommunicationSART) fSA).triCallMC(componentId, tsiPortId, sutAddresses, signatureId,
						parameterList, timestamp);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSA) {
				tliInfo(2, "triCallMC: " + name + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				return ((TriCommunicationSA) fSA).triCallMC(componentId, tsiPortId, sutAddresses, signatureId,
						parameterList);
			} else {
				return new TriStatusImpl("triCallMC: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		@Override
		public void triEnqueueCall(TriPortId tsiPortId, TriAddress SUTaddress, TriComponentId componentId,
				TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timestamp) {
			// This uses the same order as the SA side: a realtime TE receives the timestamp, and a
			// plain TE loses it with a level 2 log.
			if (fTE instanceof TriCommunicationTERT) {
				((TriCommunicationTERT) fTE).triEnqueueCall(tsiPortId, SUTaddress, componentId, signatureId,
						parameterList, timestamp);
			} else if (fTE instanceof TriCommunicationTE) {
				tliInfo(2, "triEnqueueCall: " + fTE.toString() + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				((TriCommunicationTE) fTE).triEnqueueCall(tsiPortId, SUTaddress, componentId, signatureId,
						parameterList);
			} else {
				// The enqueue methods return void, so the failure is reported to the TE itself
				// through xtriSAErrorReq. fTE must implement one of the extended TE interfaces.
				// Otherwise the cast below throws ClassCastException, and a null fTE throws
				// NullPointerException.
				if (fTE instanceof XTriCommunicationTERT) {
					((XTriCommunicationTERT) fTE)
							.xtriSAErrorReq("triEnqueueReply:: Does not implement TriCommunicationTE[RT]", null);
				} else {
					((XTriCommunicationTE) fTE)
							.xtriSAErrorReq("triEnqueueReply:: Does not implement TriCommunicationTE[RT]", null);
				}
			}
		}

		@Override
		public void triEnqueueException(TriPortId tsiPortId, TriAddress sutAddress, TriComponentId componentId,
				TriSignatureId signatureId, TriException exception, TriTimerDuration timestamp) {
			if (fTE instanceof TriCommunicationTERT) {
				((TriCommunicationTERT) fTE).triEnqueueException(tsiPortId, sutAddress, componentId, signatureId,
						exception, timestamp);
			} else if (fTE instanceof TriCommunicationTE) {
				tliInfo(2, "triEnqueueException: " + fTE.toString() + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				((TriCommunicationTE) fTE).triEnqueueException(tsiPortId, sutAddress, componentId, signatureId,
						exception);
			} else {
				// The failure is reported to the TE as in triEnqueueCall, with the same cast
				// requirement on fTE.
				if (fTE instanceof XTriCommunicationTERT) {
					((XTriCommunicationTERT) fTE)
							.xtriSAErrorReq("triEnqueueReply:: Does not implement TriCommunicationTE[RT]", null);
				} else {
					((XTriCommunicationTE) fTE)
							.xtriSAErrorReq("triEnqueueReply:: Does not implement TriCommunicationTE[RT]", null);
				}
			}
		}

		@Override
		public void triEnqueueMsg(TriPortId tsiPortId, TriAddress sutAddress, TriComponentId componentId,
				TriMessage receivedMessage, TriTimerDuration timestamp) {
			if (fTE instanceof TriCommunicationTERT) {
				((TriCommunicationTERT) fTE).triEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage,
						timestamp);
			} else if (fTE instanceof TriCommunicationTE) {
				tliInfo(2, "triEnqueueMsg: " + fTE.toString() + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				((TriCommunicationTE) fTE).triEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage);
			} else {
				// The failure is reported to the TE as in triEnqueueCall, with the same cast
				// requirement on fTE.
				if (fTE instanceof XTriCommunicationTERT) {
					((XTriCommunicationTERT) fTE)
							.xtriSAErrorReq("triEnqueueReply:: Does not implement TriCommunicationTE[RT]", null);
				} else {
					((XTriCommunicationTE) fTE)
							.xtriSAErrorReq("triEnqueueReply:: Does not implement TriCommunicationTE[RT]", null);
				}
			}
		}

		@Override
		public void triEnqueueReply(TriPortId tsiPortId, TriAddress address, TriComponentId componentId,
				TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue,
				TriTimerDuration timestamp) {
			if (fTE instanceof TriCommunicationTERT) {
				((TriCommunicationTERT) fTE).triEnqueueReply(tsiPortId, address, componentId, signatureId,
						parameterList, returnValue, timestamp);
			} else if (fTE instanceof TriCommunicationTE) {
				tliInfo(2, "triEnqueueReply: " + fTE.toString() + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				((TriCommunicationTE) fTE).triEnqueueReply(tsiPortId, address, componentId, signatureId, parameterList,
						returnValue);
			} else {
				// The failure is reported to the TE as in triEnqueueCall, with the same cast
				// requirement on fTE.
				if (fTE instanceof XTriCommunicationTERT) {
					((XTriCommunicationTERT) fTE)
							.xtriSAErrorReq("triEnqueueReply:: Does not implement TriCommunicationTE[RT]", null);
				} else {
					((XTriCommunicationTE) fTE)
							.xtriSAErrorReq("triEnqueueReply:: Does not implement TriCommunicationTE[RT]", null);
				}
			}
		}

		/**
		 * Timestamped raise. It uses the realtime SA first, and the plain SA drops the timestamp.
		 */
		@Override
		public TriStatus triRaise(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress,
				TriSignatureId signatureId, TriException exception, TriTimerDuration timestamp) {
			if (fSA instanceof TriCommunicationSART) {
				return ((TriCommunicationSART) fSA).triRaise(componentId, tsiPortId, sutAddress, signatureId,
						exception, timestamp);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSA) {
				tliInfo(2, "triRaise: " + name + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				return ((TriCommunicationSA) fSA).triRaise(componentId, tsiPortId, sutAddress, signatureId, exception);
			} else {
				return new TriStatusImpl("triRaise: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		/**
		 * Timestamped broadcast raise. The fallback order is the same as in triRaise.
		 */
		@Override
		public TriStatus triRaiseBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
				TriException exc, TriTimerDuration timestamp) {
			if (fSA instanceof TriCommunicationSART) {
				return ((TriCommunicationSART) fSA).triRaiseBC(componentId, tsiPortId, signatureId, exc, timestamp);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSA) {
				tliInfo(2, "triRaiseBC: " + name + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				return ((TriCommunicationSA) fSA).triRaiseBC(componentId, tsiPortId, signatureId, exc);
			} else {
				return new TriStatusImpl("triRaiseBC: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		/**
		 * This timestamped overload of triRaiseMC uses the opposite order from the overload
		 * without a timestamp above.
		 */
		@Override
		public TriStatus triRaiseMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses,
				TriSignatureId signatureId, TriException exc, TriTimerDuration timestamp) {
			if (fSA instanceof TriCommunicationSART) {
				return ((TriCommunicationSART) fSA).triRaiseMC(componentId, tsiPortId, sutAddresses, signatureId,
						exc, timestamp);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSA) {
				tliInfo(2, "triRaiseMC: " + name + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				return ((TriCommunicationSA) fSA).triRaiseMC(componentId, tsiPortId, sutAddresses, signatureId,
						exc);
			} else {
				return new TriStatusImpl("triRaiseMC: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		/**
		 * This timestamped overload of triReply uses the opposite order from the overload without
		 * a timestamp. The realtime SA is tried first here.
		 */
		@Override
		public TriStatus triReply(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress,
				TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue,
				TriTimerDuration timestamp) {
			if (fSA instanceof TriCommunicationSART) {
				return ((TriCommunicationSART) fSA).triReply(componentId, tsiPortId, sutAddress, signatureId,
						parameterList, returnValue, timestamp);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSA) {
				tliInfo(2, "triReply: " + name + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				return ((TriCommunicationSA) fSA).triReply(componentId, tsiPortId, sutAddress, signatureId,
						parameterList, returnValue);
			} else {
				return new TriStatusImpl("triReply: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

	} // class PortAdapter

	/**
	 * Combines the SA and TE port communication interfaces, both the plain and
	 * the realtime variants, with setters for the connected SA and TE.
	 */
	public interface ICompletePortCommunication extends IPortFilter, TriCommunicationSA, XTriCommunicationSA,
			TriCommunicationSART, XTriCommunicationSART, TriCommunicationTE, XTriCommunicationTE, TriCommunicationTERT,
			XTriCommunicationTERT {
		/**
		 * Sets the SA that SA-bound calls go to. It must be set before the first such call.
		 */
		public void setSA(ITriCommunicationSA sa);

		/**
		 * Sets the TE that enqueue calls go to. It must be set before the first such call.
		 */
		public void setTE(ITriCommunicationTE te);
	}


}
