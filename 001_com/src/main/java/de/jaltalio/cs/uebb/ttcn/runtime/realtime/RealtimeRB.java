/*
 * Collects the realtime TRI collaborators a run uses and hands them out through typed getters.
 * setRealtimeSA keeps an SA that already implements ITriCommunicationSART as given; any other SA
 * is wrapped in an adapter that forwards each call. For the send, call, reply and raise families,
 * the adapter also writes the time elapsed since the local test case start into the caller's
 * timestamp once the forwarded call returns. That stamp reads the test case start through
 * getRealtimePA(), so setRealtimePA must run before those operations. The SA and TE getters cast
 * the stored object to the plain or extended TRI view the caller asks for.
 */
package de.jaltalio.cs.uebb.ttcn.runtime.realtime;

import com.norlator.ttcn.tri.ITriCommunicationSA;
import com.norlator.ttcn.tri.TriTimerDurationImpl;
import com.norlator.ttcn.tri.rt.ITriCommunicationSART;
import com.norlator.ttcn.tri.rt.ITriCommunicationTERT;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriActionTemplate;
import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriAddressList;
import org.etsi.ttcn.tri.TriCommunicationSA;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriException;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTestCaseId;
import org.etsi.ttcn.tri.TriTimerDuration;
import org.etsi.ttcn.tri.XTriCommunicationSA;
import org.etsi.ttcn.tri.rt.TriCommunicationSART;
import org.etsi.ttcn.tri.rt.TriCommunicationTERT;
import org.etsi.ttcn.tri.rt.TriPlatformPART;
import org.etsi.ttcn.tri.rt.XTriCommunicationSART;
import org.etsi.ttcn.tri.rt.XTriCommunicationTERT;

/**
 * Each field stays null until its setter runs; each getter returns the last value set, and casting
 * a null field yields null rather than an exception.
 */
public class RealtimeRB {

    /**
     * Source of the local test case start time that the wrapping adapter subtracts when it fills
     * in timestamps.
     */
    private TriRealtimePA       realtimePA;
    /**
     * Realtime platform adapter, stored and returned unchanged; no other method in this class
     * reads it.
     */
    private TriPlatformPART     platformPA;

    /**
     * Holds either the SA passed to setRealtimeSA or the adapter built around it; the two SART
     * getters cast this field.
     */
    private ITriCommunicationSART realtimeSA;
    /**
     * Realtime TE from setRealtimeTE, kept as the interface type and cast on demand by the two TE
     * getters.
     */
    private ITriCommunicationTERT realtimeTE;
    
    public RealtimeRB() {
        super();
    }

    public TriRealtimePA getRealtimePA() {
        return realtimePA;
    }

    /**
     * Must run before any timestamped call on a wrapped SA, because the adapter's setTimestamp
     * calls getRealtimePA() on every such call.
     */
    public void setRealtimePA( TriRealtimePA realtimePA ) {
        this.realtimePA = realtimePA;
    }

    /**
     * Chooses between storing the argument and wrapping it. An SA that already implements
     * ITriCommunicationSART receives timestamp parameters itself, so it is kept as given. Anything
     * else gets the anonymous adapter, which is a FullTriCommunicationSART and so passes both the
     * getTriCommunicationSART and getXTriCommunicationSART casts.
     */
    public void setRealtimeSA( ITriCommunicationSA triCommunicationSA ) {
        if (triCommunicationSA instanceof ITriCommunicationSART) {
            this.realtimeSA = (ITriCommunicationSART) triCommunicationSA;
        } else {
            // wraps a non-realtime SA and fills in the timestamp after each operation
            this.realtimeSA = new FullTriCommunicationSART() {
                // Plain TRI view of the wrapped SA, resolved once when the adapter is built; it is
                // null when the wrapped object does not implement TriCommunicationSA. triMapParam,
                // triUnmapParam and every tri send, call, reply and raise method forward through
                // this field.
                TriCommunicationSA tri = triCommunicationSA instanceof TriCommunicationSA 
                        ? (TriCommunicationSA) triCommunicationSA : null;
                // Extended view, resolved the same way and null when the wrapped object lacks
                // XTriCommunicationSA; every xtri method forwards through it.
                XTriCommunicationSA xtri = triCommunicationSA instanceof XTriCommunicationSA 
                        ? (XTriCommunicationSA) triCommunicationSA : null;
                // Fills the caller-supplied timestamp in place, because the realtime TRI
                // signatures pass the timestamp as an out-parameter rather than returning it.
                protected void setTimestamp(TriTimerDuration timestamp) {
                    // Takes the difference between RB.currentTimeNanos() and the local test case
                    // start. With a current reading of 5000000000 and a start of 2000000000,
                    // 3000000000 goes to TriTimerDurationImpl, and only the duration it yields is
                    // copied into the timestamp.
                    long testCaseTime = RB.currentTimeNanos()- getRealtimePA().triGetLocalTestCaseStartTime();
                    timestamp.setDuration( new TriTimerDurationImpl(testCaseTime).getDuration());
                }
                // The lifecycle, mapping and SUT-action calls use the ITriCommunicationSA argument
                // directly, so they work whatever extra interfaces the wrapped object has; none of
                // them carries a timestamp.
                public TriStatus triSAReset() {  return triCommunicationSA.triSAReset(); }
                public TriStatus triExecuteTestcase(TriTestCaseId testCaseId, TriPortIdList tsiPorts) {
                    return triCommunicationSA.triExecuteTestcase(testCaseId, tsiPorts);
                }
                public TriStatus triMap(TriPortId compPortId, TriPortId tsiPortId) {
                    return triCommunicationSA.triMap(compPortId, tsiPortId);
                }
                // Parameterised map and unmap have no counterpart on ITriCommunicationSA, so they
                // go through the plain TRI view instead.
                public TriStatus triMapParam(TriPortId compPortId, TriPortId tsiPortId, TriParameterList paramList) {
                    return tri.triMapParam(compPortId, tsiPortId, paramList);
                }
                public TriStatus triUnmap(TriPortId compPortId, TriPortId tsiPortId) {
                    return triCommunicationSA.triUnmap(compPortId, tsiPortId);
                }
                public TriStatus triUnmapParam(TriPortId compPortId, TriPortId tsiPortId, TriParameterList paramList) {
                    return tri.triUnmapParam(compPortId, tsiPortId, paramList);
                }
                public TriStatus triEndTestCase() {
                    return triCommunicationSA.triEndTestCase();
                }
                public TriStatus triSutActionInformal(String description) {
                    return triCommunicationSA.triSutActionInformal(description);
                }
                public TriStatus triSutActionTemplate(TriActionTemplate templateValue) {
                    return triCommunicationSA.triSutActionTemplate(templateValue);
                }

                // The non-realtime triSend has no timestamp parameter, so the timestamp is held
                // back from the forwarded call and filled in afterwards.
                public TriStatus triSend(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress,
                        TriMessage sendMessage, TriTimerDuration timestamp)
                {
                    // The stamp is taken after the forwarded send returns, whatever status it
                    // reports. It therefore marks when the wrapped SA finished, including any time
                    // it spent sending.
                    TriStatus status = tri.triSend(componentId, tsiPortId, sutAddress, sendMessage);
                    setTimestamp( timestamp );
                    return status;
                }

                // Broadcast form: no SUT address is forwarded, and stamping follows the same
                // after-return order as triSend.
                public TriStatus triSendBC(TriComponentId componentId, TriPortId tsiPortId, TriMessage sendMessage,
                        TriTimerDuration timestamp)
                {
                    TriStatus status = tri.triSendBC(componentId, tsiPortId, sendMessage);
                    setTimestamp( timestamp );
                    return status;
                }

                // Multicast form passes the address list through unchanged before stamping.
                public TriStatus triSendMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses,
                        TriMessage sendMessage, TriTimerDuration timestamp)
                {
                    TriStatus status = tri.triSendMC(componentId, tsiPortId, sutAddresses, sendMessage);
                    setTimestamp( timestamp );
                    return status;
                }

                // Procedure calls follow the send pattern: forward the signature and parameter
                // list, then stamp once the wrapped call returns.
                public TriStatus triCall(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress,
                        TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timestamp)
                {
                    TriStatus status = tri.triCall(componentId, tsiPortId, sutAddress, signatureId, parameterList);
                    setTimestamp( timestamp );
                    return status;
                }

                public TriStatus triCallBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
                        TriParameterList parameterList, TriTimerDuration timestamp)
                {
                    TriStatus status = tri.triCallBC(componentId, tsiPortId, signatureId, parameterList);
                    setTimestamp( timestamp );
                    return status;
                }

                public TriStatus triCallMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses,
                        TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timestamp)
                {
                    TriStatus status = tri.triCallMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList);
                    setTimestamp( timestamp );
                    return status;
                }

                // A reply also forwards the return value; the timestamp is still written only
                // after the wrapped reply completes.
                public TriStatus triReply(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress,
                        TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue,
                        TriTimerDuration timestamp)
                {
                    TriStatus status = tri.triReply(componentId, tsiPortId, sutAddress, signatureId, parameterList, returnValue);
                    setTimestamp( timestamp );
                    return status;
                }

                public TriStatus triReplyBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
                        TriParameterList parameterList, TriParameter returnValue, TriTimerDuration timestamp)
                {
                    TriStatus status = tri.triReplyBC(componentId, tsiPortId, signatureId, parameterList, returnValue);
                    setTimestamp( timestamp );
                    return status;
                }

                public TriStatus triReplyMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses,
                        TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue,
                        TriTimerDuration timestamp)
                {
                    TriStatus status = tri.triReplyMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList, returnValue);
                    setTimestamp( timestamp );
                    return status;
                }

                // A raise forwards the exception in place of parameters. The BC and MC forms below
                // differ only in the address argument.
                public TriStatus triRaise(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress,
                        TriSignatureId signatureId, TriException exc, TriTimerDuration timestamp)
                {
                    TriStatus status = tri.triRaise(componentId, tsiPortId, sutAddress, signatureId, exc);
                    setTimestamp( timestamp );
                    return status;
                }

                public TriStatus triRaiseBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
                        TriException exc, TriTimerDuration timestamp)
                {
                    TriStatus status = tri.triRaiseBC(componentId, tsiPortId, signatureId, exc);
                    setTimestamp( timestamp );
                    return status;
                }

                public TriStatus triRaiseMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses,
                        TriSignatureId signatureId, TriException exc, TriTimerDuration timestamp)
                {
                    TriStatus status = tri.triRaiseMC(componentId, tsiPortId, sutAddresses, signatureId, exc);
                    setTimestamp( timestamp );
                    return status;
                }

                // Extended map and unmap take TCI parameter lists and pass through the extended
                // view with no timestamp.
                public TriStatus xtriMapParam(TriPortId compPortId, TriPortId tsiPortId, TciParameterList paramList) {
                    return xtri.xtriMapParam(compPortId, tsiPortId, paramList);
                }

                public TriStatus xtriUnmapParam(TriPortId compPortId, TriPortId tsiPortId, TciParameterList paramList) {
                    return xtri.xtriUnmapParam(compPortId, tsiPortId, paramList);
                }

                // The xtri send, call, reply and raise methods mirror the tri ones but carry TCI
                // Values instead of encoded messages. Each still stamps after the forwarded call
                // returns.
                public TriStatus xtriSend(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress,
                        Value sendMessage, TriTimerDuration timestamp)
                {
                    TriStatus status = xtri.xtriSend(componentId, tsiPortId, sutAddress, sendMessage);
                    setTimestamp( timestamp );
                    return status;
                }

                public TriStatus xtriSendBC(TriComponentId componentId, TriPortId tsiPortId, Value sendMessage,
                        TriTimerDuration timestamp)
                {
                    TriStatus status = xtri.xtriSendBC(componentId, tsiPortId, sendMessage);
                    setTimestamp( timestamp );
                    return status;
                }

                public TriStatus xtriSendMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses,
                        Value sendMessage, TriTimerDuration timestamp)
                {
                    TriStatus status = xtri.xtriSendMC(componentId, tsiPortId, sutAddresses, sendMessage);
                    setTimestamp( timestamp );
                    return status;
                }

                public TriStatus xtriCall(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress,
                        TriSignatureId signatureId, TciParameterList parameterList, TriTimerDuration timestamp)
                {
                    TriStatus status = xtri.xtriCall(componentId, tsiPortId, sutAddress, signatureId, parameterList);
                    setTimestamp( timestamp );
                    return status;
                }

                public TriStatus xtriCallBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
                        TciParameterList parameterList, TriTimerDuration timestamp)
                {
                    TriStatus status = xtri.xtriCallBC(componentId, tsiPortId, signatureId, parameterList);
                    setTimestamp( timestamp );
                    return status;
                }

                public TriStatus xtriCallMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses,
                        TriSignatureId signatureId, TciParameterList parameterList, TriTimerDuration timestamp)
                {
                    TriStatus status = xtri.xtriCallMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList);
                    setTimestamp( timestamp );
                    return status;
                }

                public TriStatus xtriReply(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress,
                        TriSignatureId signatureId, TciParameterList parameterList, Value returnValue,
                        TriTimerDuration timestamp)
                {
                    TriStatus status = xtri.xtriReply(componentId, tsiPortId, sutAddress, signatureId, parameterList, returnValue);
                    setTimestamp( timestamp );
                    return status;
                }

                public TriStatus xtriReplyBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
                        TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp)
                {
                    TriStatus status = xtri.xtriReplyBC(componentId, tsiPortId, signatureId, parameterList, returnValue);
                    setTimestamp( timestamp );
                    return status;
                }

                public TriStatus xtriReplyMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses,
                        TriSignatureId signatureId, TciParameterList parameterList, Value returnValue,
                        TriTimerDuration timestamp)
                {
                    TriStatus status = xtri.xtriReplyMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList, returnValue);
                    setTimestamp( timestamp );
                    return status;
                }

                public TriStatus xtriRaise(TriComponentId componentId, TriPortId tsiPortId, Value sutAddress,
                        TriSignatureId signatureId, Value exc, TriTimerDuration timestamp)
                {
                    TriStatus status = xtri.xtriRaise(componentId, tsiPortId, sutAddress, signatureId, exc);
                    setTimestamp( timestamp );
                    return status;
                }

                public TriStatus xtriRaiseBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
                        Value exc, TriTimerDuration timestamp)
                {
                    TriStatus status = xtri.xtriRaiseBC(componentId, tsiPortId, signatureId, exc);
                    setTimestamp( timestamp );
                    return status;
                }

                public TriStatus xtriRaiseMC(TriComponentId componentId, TriPortId tsiPortId, TciValueList sutAddresses,
                        TriSignatureId signatureId, Value exc, TriTimerDuration timestamp)
                {
                    TriStatus status = xtri.xtriRaiseMC(componentId, tsiPortId, sutAddresses, signatureId, exc);
                    setTimestamp( timestamp );
                    return status;
                }

                // Conversion carries no timestamp, so its result is exactly what the wrapped
                // extended SA returns.
                public Value xtriConvert(TriPortId tsiPortId, Object value, Type typeHypothesis) {
                    return xtri.xtriConvert(tsiPortId, value, typeHypothesis);
                }
            };
        }
    }

    /**
     * Succeeds for the wrapping adapter, and for a directly stored SA only if it implements
     * XTriCommunicationSART; otherwise the cast throws ClassCastException.
     */
    public XTriCommunicationSART getXTriCommunicationSART() {
        return (XTriCommunicationSART) realtimeSA;
    }

    /**
     * Same cast rules as getXTriCommunicationSART, applied to the plain TRI realtime view.
     */
    public TriCommunicationSART getTriCommunicationSART() {
        return (TriCommunicationSART) realtimeSA;
    }
    
    /**
     * Unlike the SA, the TE is stored as given with no wrapping, so it must supply its own
     * realtime behaviour.
     */
    public void setRealtimeTE(ITriCommunicationTERT triCommunicationTE) {
        this.realtimeTE = triCommunicationTE;
    }
    
    /**
     * Throws ClassCastException if the stored TE does not implement TriCommunicationTERT, and
     * returns null before setRealtimeTE has run.
     */
    public TriCommunicationTERT getTriCommunicationTERT() {
        return (TriCommunicationTERT) this.realtimeTE;
    }

    /**
     * Extended counterpart of getTriCommunicationTERT, with the same cast behaviour.
     */
    public XTriCommunicationTERT getXtrCommunicationTERT() {
        return (XTriCommunicationTERT) this.realtimeTE;
    }

    public TriPlatformPART getPlatformPART() {
        return platformPA;
    }

    public void setPlatformPA( TriPlatformPART platformPA ) {
        this.platformPA = platformPA;
    }

    /**
     * Joins both realtime SA interfaces so that one anonymous class can implement them together
     * and satisfy both SART getters.
     */
    private interface FullTriCommunicationSART extends TriCommunicationSART, XTriCommunicationSART {}

}
