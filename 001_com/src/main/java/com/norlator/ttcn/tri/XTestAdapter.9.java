package com.norlator.ttcn.tri;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriAddressList;
import org.etsi.ttcn.tri.TriCommunicationSA;
import org.etsi.ttcn.tri.TriCommunicationTE;
import org.etsi.ttcn.tri.TriComponentId;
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
 * Test adapter whose PortAdapter passes each TRI call on to the next port filter. It picks the
 * plain or the realtime variant, depending on what that neighbour implements.
 */
public class XTestAdapter extends TestAdapter {

    /**
     * One type that covers both directions of a port filter, with and without realtime timestamps,
     * so a single object can sit anywhere in a filter chain.
     */
    public interface ICompletePortCommunication extends IPortFilter, TriCommunicationSA,
            XTriCommunicationSA, TriCommunicationSART, XTriCommunicationSART, TriCommunicationTE,
            XTriCommunicationTE, TriCommunicationTERT, XTriCommunicationTERT {

        /**
         * Wires the neighbour that outgoing SA calls are passed to.
         */
        void setSA(ITriCommunicationSA sa);

        /**
         * Wires the neighbour that incoming enqueue calls are passed to.
         */
        void setTE(ITriCommunicationTE te);
    }

    /**
     * Non-static inner class: it calls tliInfo, triSAErrorReq and getTestCaseTimestamp on the
     * enclosing XTestAdapter, so it can only be created with an enclosing instance. A neighbour of
     * the wrong type never causes a throw. On the SA side the failure comes back as a TriStatus,
     * and on the TE side it goes to triSAErrorReq.
     */
    public class PortAdapter implements ICompletePortCommunication {
        /**
         * Next filter for outgoing calls. It must be non-null before any SA call, because
         * instanceof is false for null and a null value falls through to fSA.toString().
         */
        private ITriCommunicationSA fSA;
        /**
         * Next filter for incoming enqueue calls. The same non-null rule applies through
         * fTE.toString().
         */
        private ITriCommunicationTE fTE;

        /**
         * This call carries a timestamp, so a realtime neighbour is preferred. A plain neighbour
         * still gets the reply, but without the timestamp.
         */
        public TriStatus triReplyBC(TriComponentId componentId, TriPortId tsiPortId,
                TriSignatureId signatureId, TriParameterList parameterList,
                TriParameter returnValue, TriTimerDuration timestamp) {
            // Checked first so the timestamp is kept whenever the neighbour can take it.
            if (fSA instanceof TriCommunicationSART) {
                return ((TriCommunicationSART) fSA).triReplyBC(componentId, tsiPortId, signatureId,
                        parameterList, returnValue, timestamp);
            }
            // Needed only for the log and error text below.
            String name = fSA.toString();
            if (fSA instanceof TriCommunicationSA) {
                // Logged at level 2 and not treated as an error, because the reply is still
                // delivered and only its timing is lost.
                tliInfo(2, "triReplyBC: "
                        + name
                        + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
                return ((TriCommunicationSA) fSA).triReplyBC(componentId, tsiPortId, signatureId,
                        parameterList, returnValue);
            } else {
                // Returned and not thrown, so the caller sees the failure only in the status.
                return new TriStatusImpl("triReplyBC: " + name
                        + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
            }
        }

        /**
         * Same order as triReplyBC: realtime first, then plain without the timestamp, otherwise an
         * error status.
         */
        public TriStatus triReplyMC(TriComponentId componentId, TriPortId tsiPortId,
                TriAddressList sutAddresses, TriSignatureId signatureId,
                TriParameterList parameterList, TriParameter returnValue,
                TriTimerDuration timestamp) {
            if (fSA instanceof TriCommunicationSART) {
                return ((TriCommunicationSART) fSA).triReplyMC(componentId, tsiPortId,
                        sutAddresses, signatureId, parameterList, returnValue, timestamp);
            }
            String name = fSA.toString();
            if (fSA instanceof TriCommunicationSA) {
                tliInfo(2, "triReplyMC: "
                        + name
                        + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
                return ((TriCommunicationSA) fSA).triReplyMC(componentId, tsiPortId, sutAddresses,
                        signatureId, parameterList, returnValue);
            } else {
                return new TriStatusImpl("triReplyMC: " + name
                        + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
            }
        }

        /**
         * Starts from OK and folds in the neighbour's result with getWorstStatus. A neighbour
         * without IParamXTriCommunicationSA is skipped, and the mapping then reports OK.
         */
        public TriStatus xtriMapParam(TriPortId compPortId, TriPortId tsiPortId,
                TciParameterList paramList) {
            TriStatus rstatus = TriStatusImpl.OK;
            if (fSA instanceof IParamXTriCommunicationSA) {
                rstatus = getWorstStatus(rstatus, ((IParamXTriCommunicationSA) fSA).xtriMapParam(
                        compPortId, tsiPortId, paramList));
            }
            return rstatus;
        }

        /**
         * Same rule as xtriMapParam: if no neighbour handles parameters, the result is OK.
         */
        public TriStatus xtriUnmapParam(TriPortId compPortId, TriPortId tsiPortId,
                TciParameterList paramList) {
            TriStatus rstatus = TriStatusImpl.OK;
            if (fSA instanceof IParamXTriCommunicationSA) {
                rstatus = getWorstStatus(rstatus, ((IParamXTriCommunicationSA) fSA)
                        .xtriUnmapParam(compPortId, tsiPortId, paramList));
            }
            return rstatus;
        }

        /**
         * This call carries no timestamp, so the order is the reverse of triReplyBC. The plain
         * extended interface is tried first, then the realtime one with a marker value.
         */
        public TriStatus xtriSend(TriComponentId componentId, TriPortId tsiPortId,
                Value sutAddress, Value sendMessage) {
            if (fSA instanceof XTriCommunicationSA) {
                return ((XTriCommunicationSA) fSA).xtriSend(componentId, tsiPortId, sutAddress,
                        sendMessage);
            }
            String name = fSA.toString();
            // A realtime neighbour needs a timestamp argument. -1L is passed as the 'no timestamp'
            // marker named in the log, not as a real duration.
            if (fSA instanceof XTriCommunicationSART) {
                tliInfo(2, "xtriSend: " + name
                        + ": Setting 'no' timestamp for next RT port filter");
                return ((XTriCommunicationSART) fSA).xtriSend(componentId, tsiPortId, sutAddress,
                        sendMessage, new TriTimerDurationImpl(-1L));
            } else {
                // The neighbour implements neither extended interface, so the send is not
                // forwarded and only this status reports it.
                return new TriStatusImpl("xtriSend" + name
                        + " was called where the next filter is not supporting the extended TRI!");
            }
        }

        /**
         * Same order as xtriSend: XTriCommunicationSA first, then XTriCommunicationSART with -1L,
         * otherwise an error status.
         */
        public TriStatus xtriSendBC(TriComponentId componentId, TriPortId tsiPortId,
                Value sendMessage) {
            if (fSA instanceof XTriCommunicationSA) {
                return ((XTriCommunicationSA) fSA).xtriSendBC(componentId, tsiPortId, sendMessage);
            }
            String name = fSA.toString();
            if (fSA instanceof XTriCommunicationSART) {
                tliInfo(2, "xtriSendBC: " + name
                        + ": Setting 'no' timestamp for next RT port filter");
                return ((XTriCommunicationSART) fSA).xtriSendBC(componentId, tsiPortId, sendMessage,
                        new TriTimerDurationImpl(-1L));
            } else {
                return new TriStatusImpl("xtriSendBC" + name
                        + " was called where the next filter is not supporting the extended TRI!");
            }
        }

        /**
         * Same order as xtriSend, for a list of SUT addresses.
         */
        public TriStatus xtriSendMC(TriComponentId componentId, TriPortId tsiPortId,
                TciValueList sutAddresses, Value sendMessage) {
            if (fSA instanceof XTriCommunicationSA) {
                return ((XTriCommunicationSA) fSA).xtriSendMC(componentId, tsiPortId, sutAddresses,
                        sendMessage);
            }
            String name = fSA.toString();
            if (fSA instanceof XTriCommunicationSART) {
                tliInfo(2, "xtriSend: " + name
                        + ": Setting 'no' timestamp for next RT port filter");
                return ((XTriCommunicationSART) fSA).xtriSendMC(componentId, tsiPortId,
                        sutAddresses, sendMessage, new TriTimerDurationImpl(-1L));
            } else {
                return new TriStatusImpl("xtriSendMC" + name
                        + " was called where the next filter is not supporting the extended TRI!");
            }
        }

        /**
         * Same order as xtriSend. A realtime neighbour gets -1L as the 'no timestamp' marker.
         */
        public TriStatus xtriCall(TriComponentId componentId, TriPortId tsiPortId,
                Value sutAddress, TriSignatureId signatureId, TciParameterList parameterList) {
            if (fSA instanceof XTriCommunicationSA) {
                return ((XTriCommunicationSA) fSA).xtriCall(componentId, tsiPortId, sutAddress,
                        signatureId, parameterList);
            }
            String name = fSA.toString();
            if (fSA instanceof XTriCommunicationSART) {
                tliInfo(2, "xtriCall: " + name
                        + ": Setting 'no' timestamp for next RT port filter");
                return ((XTriCommunicationSART) fSA).xtriCall(componentId, tsiPortId, sutAddress,
                        signatureId, parameterList, new TriTimerDurationImpl(-1L));
            } else {
                return new TriStatusImpl("xtriCall" + name
                        + " was called where the next filter is not supporting the extended TRI!");
            }
        }

        /**
         * Same order as xtriCall, without an SUT address.
         */
        public TriStatus xtriCallBC(TriComponentId componentId, TriPortId tsiPortId,
                TriSignatureId signatureId, TciParameterList parameterList) {
            if (fSA instanceof XTriCommunicationSA) {
                return ((XTriCommunicationSA) fSA).xtriCallBC(componentId, tsiPortId, signatureId,
                        parameterList);
            }
            String name = fSA.toString();
            if (fSA instanceof XTriCommunicationSART) {
                tliInfo(2, "xtriCallBC: " + name
                        + ": Setting 'no' timestamp for next RT port filter");
                return ((XTriCommunicationSART) fSA).xtriCallBC(componentId, tsiPortId, signatureId,
                        parameterList, new TriTimerDurationImpl(-1L));
            } else {
                return new TriStatusImpl("xtriCallBC" + name
                        + " was called where the next filter is not supporting the extended TRI!");
            }
        }

        /**
         * Same order as xtriCall, for a list of SUT addresses.
         */
        public TriStatus xtriCallMC(TriComponentId componentId, TriPortId tsiPortId,
                TciValueList sutAddresses, TriSignatureId signatureId, TciParameterList parameterList) {
            if (fSA instanceof XTriCommunicationSA) {
                return ((XTriCommunicationSA) fSA).xtriCallMC(componentId, tsiPortId, sutAddresses,
                        signatureId, parameterList);
            }
            String name = fSA.toString();
            if (fSA instanceof XTriCommunicationSART) {
                tliInfo(2, "xtriCallMC: " + name
                        + ": Setting 'no' timestamp for next RT port filter");
                return ((XTriCommunicationSART) fSA).xtriCallMC(componentId, tsiPortId,
                        sutAddresses, signatureId, parameterList, new TriTimerDurationImpl(-1L));
            } else {
                return new TriStatusImpl("xtriCallMC" + name
                        + " was called where the next filter is not supporting the extended TRI!");
            }
        }

        /**
         * Same order as xtriSend. The return value is passed through unchanged on both paths.
         */
        public TriStatus xtriReply(TriComponentId componentId, TriPortId tsiPortId,
                Value sutAddress, TriSignatureId signatureId, TciParameterList parameterList,
                Value returnValue) {
            if (fSA instanceof XTriCommunicationSA) {
                return ((XTriCommunicationSA) fSA).xtriReply(componentId, tsiPortId, sutAddress,
                        signatureId, parameterList, returnValue);
            }
            String name = fSA.toString();
            if (fSA instanceof XTriCommunicationSART) {
                tliInfo(2, "xtriReply: " + name
                        + ": Setting 'no' timestamp for next RT port filter");
                return ((XTriCommunicationSART) fSA).xtriReply(componentId, tsiPortId, sutAddress,
                        signatureId, parameterList, returnValue, new TriTimerDurationImpl(-1L));
            } else {
                return new TriStatusImpl("xtriReply" + name
                        + " was called where the next filter is not supporting the extended TRI!");
            }
        }

        /**
         * Same order as xtriReply, without an SUT address.
         */
        public TriStatus xtriReplyBC(TriComponentId componentId, TriPortId tsiPortId,
                TriSignatureId signatureId, TciParameterList parameterList, Value returnValue) {
            if (fSA instanceof XTriCommunicationSA) {
                return ((XTriCommunicationSA) fSA).xtriReplyBC(componentId, tsiPortId, signatureId,
                        parameterList, returnValue);
            }
            String name = fSA.toString();
            if (fSA instanceof XTriCommunicationSART) {
                tliInfo(2, "xtriReplyBC: " + name
                        + ": Setting 'no' timestamp for next RT port filter");
                return ((XTriCommunicationSART) fSA).xtriReplyBC(componentId, tsiPortId,
                        signatureId, parameterList, returnValue, new TriTimerDurationImpl(-1L));
            } else {
                return new TriStatusImpl("xtriReplyBC" + name
                        + " was called where the next filter is not supporting the extended TRI!");
            }
        }

        /**
         * Same order as xtriReply, for a list of SUT addresses.
         */
        public TriStatus xtriReplyMC(TriComponentId componentId, TriPortId tsiPortId,
                TciValueList sutAddresses, TriSignatureId signatureId,
                TciParameterList parameterList, Value returnValue) {
            if (fSA instanceof XTriCommunicationSA) {
                return ((XTriCommunicationSA) fSA).xtriReplyMC(componentId, tsiPortId, sutAddresses,
                        signatureId, parameterList, returnValue);
            }
            String name = fSA.toString();
            if (fSA instanceof XTriCommunicationSART) {
                tliInfo(2, "xtriReplyMC: " + name
                        + ": Setting 'no' timestamp for next RT port filter");
                return ((XTriCommunicationSART) fSA).xtriReplyMC(componentId, tsiPortId,
                        sutAddresses, signatureId, parameterList, returnValue,
                        new TriTimerDurationImpl(-1L));
            } else {
                return new TriStatusImpl("xtriReplyMC" + name
                        + " was called where the next filter is not supporting the extended TRI!");
            }
        }

        /**
         * Same order as xtriSend, with -1L for a realtime neighbour.
         */
        public TriStatus xtriRaise(TriComponentId componentId, TriPortId tsiPortId,
                Value sutAddress, TriSignatureId signatureId, Value exc) {
            if (fSA instanceof XTriCommunicationSA) {
                return ((XTriCommunicationSA) fSA).xtriRaise(componentId, tsiPortId, sutAddress,
                        signatureId, exc);
            }
            String name = fSA.toString();
            if (fSA instanceof XTriCommunicationSART) {
                tliInfo(2, "xtriRaise: " + name
                        + ": Setting 'no' timestamp for next RT port filter");
                return ((XTriCommunicationSART) fSA).xtriRaise(componentId, tsiPortId, sutAddress,
                        signatureId, exc, new TriTimerDurationImpl(-1L));
            } else {
                return new TriStatusImpl("xtriRaise" + name
                        + " was called where the next filter is not supporting the extended TRI!");
            }
        }

        /**
         * Same order as xtriRaise, without an SUT address.
         */
        public TriStatus xtriRaiseBC(TriComponentId componentId, TriPortId tsiPortId,
                TriSignatureId signatureId, Value exc) {
            if (fSA instanceof XTriCommunicationSA) {
                return ((XTriCommunicationSA) fSA)
                        .xtriRaiseBC(componentId, tsiPortId, signatureId, exc);
            }
            String name = fSA.toString();
            if (fSA instanceof XTriCommunicationSART) {
                tliInfo(2, "xtriRaiseBC: " + name
                        + ": Setting 'no' timestamp for next RT port filter");
                return ((XTriCommunicationSART) fSA).xtriRaiseBC(componentId, tsiPortId,
                        signatureId, exc, new TriTimerDurationImpl(-1L));
            } else {
                return new TriStatusImpl("xtriRaiseBC" + name
                        + " was called where the next filter is not supporting the extended TRI!");
            }
        }

        /**
         * Same order as xtriRaise, for a list of SUT addresses.
         */
        public TriStatus xtriRaiseMC(TriComponentId componentId, TriPortId tsiPortId,
                TciValueList sutAddresses, TriSignatureId signatureId, Value exc) {
            if (fSA instanceof XTriCommunicationSA) {
                return ((XTriCommunicationSA) fSA).xtriRaiseMC(componentId, tsiPortId, sutAddresses,
                        signatureId, exc);
            }
            String name = fSA.toString();
            if (fSA instanceof XTriCommunicationSART) {
                tliInfo(2, "xtriRaiseMC: " + name
                        + ": Setting 'no' timestamp for next RT port filter");
                return ((XTriCommunicationSART) fSA).xtriRaiseMC(componentId, tsiPortId,
                        sutAddresses, signatureId, exc, new TriTimerDurationImpl(-1L));
            } else {
                return new TriStatusImpl("xtriRaiseMC" + name
                        + " was called where the next filter is not supporting the extended TRI!");
            }
        }

        /**
         * Only an AbstractBaseXSA neighbour can convert. Any other SA is not called at all.
         */
        public Value xtriConvert(TriPortId tsiPortId, Object value, Type typeHypothesis) {
            Value ttcnValue = null;
            if (fSA instanceof AbstractBaseXSA) {
                ttcnValue = ((AbstractBaseXSA) fSA).xtriConvert(tsiPortId, value, typeHypothesis);
            } else {
                // Reported through tciError, after which the conversion yields null.
                RB_2.getTciTMProvided().tciError(
                        "xtriConvert was called where the next filter is not supporting"
                                + " the extended TRI!");
            }
            // Null when the neighbour could not convert, so callers must handle a null Value.
            return ttcnValue;
        }

        /**
         * Incoming direction. The plain extended TE is tried first. A realtime TE gets the current
         * test case timestamp instead, because this signature carries none.
         */
        public void xtriEnqueueMsg(TriPortId tsiPortId, Object sutAddress,
                TriComponentId componentId, Object receivedMessage) {
            if (fTE instanceof XTriCommunicationTE) {
                ((XTriCommunicationTE) fTE).xtriEnqueueMsg(tsiPortId, sutAddress, componentId,
                        receivedMessage);
                // Stops here so that a TE implementing both interfaces does not receive the
                // message twice.
                return;
            }
            String name = fTE.toString();
            // The timestamp is read when this filter passes the message on, not when it first
            // arrived at any earlier point.
            if (fTE instanceof XTriCommunicationTERT) {
                tliInfo(0, "xtriEnqueueMsg: " + name
                        + ": Setting current timestamp for next RT port filter");
                ((XTriCommunicationTERT) fTE).xtriEnqueueMsg(tsiPortId, sutAddress, componentId,
                        receivedMessage, getTestCaseTimestamp());
            } else {
                // The method returns void, so the failure goes to triSAErrorReq and the message is
                // not enqueued.
                triSAErrorReq("xtriEnqueueMsg:" + name
                        + ": Does not implement TriCommunicationTE[RT]");
            }
        }

        /**
         * Same order as xtriEnqueueMsg. A realtime TE gets the timestamp taken at this point.
         */
        public void xtriEnqueueCall(TriPortId tsiPortId, Object sutAddress,
                TriComponentId componentId, TriSignatureId signatureId,
                TciParameterList parameterList) {
            if (fTE instanceof XTriCommunicationTE) {
                ((XTriCommunicationTE) fTE).xtriEnqueueCall(tsiPortId, sutAddress, componentId,
                        signatureId, parameterList);
                return;
            }
            // Needed only for the log and error text below.
            String name = fTE.toString();
            if (fTE instanceof XTriCommunicationTERT) {
                tliInfo(0, "xtriEnqueueCall: " + name
                        + ": Setting current timestamp for next RT port filter");
                ((XTriCommunicationTERT) fTE).xtriEnqueueCall(tsiPortId, sutAddress, componentId,
                        signatureId, parameterList, getTestCaseTimestamp());
            } else {
                // The call is not enqueued, and only triSAErrorReq reports it.
                triSAErrorReq("xtriEnqueueCall:" + name
                        + ": Does not implement TriCommunicationTE[RT]");
            }
        }

        /**
         * Same order as xtriEnqueueMsg. The return value is passed through unchanged on both
         * paths.
         */
        public void xtriEnqueueReply(TriPortId tsiPortId, Object sutAddress,
                TriComponentId componentId, TriSignatureId signatureId,
                TciParameterList parameterList, Value returnValue) {
            if (fTE instanceof XTriCommunicationTE) {
                ((XTriCommunicationTE) fTE).xtriEnqueueReply(tsiPortId, sutAddress, componentId,
                        signatureId, parameterList, returnValue);
                return;
            }
            String name = fTE.toString();
            if (fTE instanceof XTriCommunicationTERT) {
                tliInfo(0, "xtriEnqueueReply: " + name
                        + ": Setting current timestamp for next RT port filter");
                ((XTriCommunicationTERT) fTE).xtriEnqueueReply(tsiPortId, sutAddress, componentId,
                        signatureId, parameterList, returnValue, getTestCaseTimestamp());
            } else {
                // The reply is not enqueued, and only triSAErrorReq reports it.
                triSAErrorReq("xtriEnqueueReply:" + name
                        + ": Does not implement TriCommunicationTE[RT]");
            }
        }
    }

}
