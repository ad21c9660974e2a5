/*
 * Acts as an SA that passes traffic straight through. Outgoing send, call, raise and reply
 * operations, in their plain, BC and MC forms, go unchanged to communicationSA, and their status
 * is returned. Received messages, calls, replies and exceptions go to communicationTE. Lifecycle
 * operations (reset, execute testcase, map, unmap, end test case) are answered with OK and are not
 * passed on. Both targets must be set through the setters before traffic flows. Otherwise outgoing
 * operations return an error status naming the operation, and incoming ones are only logged and
 * their data is dropped.
 */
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
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTestCaseId;

public class PortFilter extends AbstractSA implements TriCommunicationTE,
        ITRIPortFilter {

    private static final long serialVersionUID = -4348840988085540495L;
    /**
     * Receives the enqueue callbacks; null until set, in which case incoming data is only logged.
     */
    private TriCommunicationTE communicationTE;
    /**
     * Receives all outgoing operations; null until set, in which case they return an error status.
     */
    private TriCommunicationSA communicationSA;

    /**
     * The interface-typed setters cast to the Tri types, so an argument that does not implement
     * them throws ClassCastException; null passes through and clears the target.
     */
    @Override
    public void setCommunicationTE(ITriCommunicationTE communicationTE) {
        setCommunicationTE((TriCommunicationTE) communicationTE);
    }

    public void setCommunicationSA(ITriCommunicationSA communicationSA) {
        setCommunicationSA((TriCommunicationSA) communicationSA);
    }

    public void setCommunicationTE(TriCommunicationTE communicationTE) {
        this.communicationTE = communicationTE;
    }

    public TriCommunicationTE getCommunicationTE() {
        return this.communicationTE;
    }

    public void setCommunicationSA(TriCommunicationSA communicationSA) {
        this.communicationSA = communicationSA;
    }

    public TriCommunicationSA getCommunicationSA() {
        return this.communicationSA;
    }

    /**
     * Returns OK without contacting communicationSA; the lifecycle methods below do the same, so
     * mapping and resetting are never passed on.
     */
    public TriStatus triSAReset() {
        return TriStatusImpl.OK;
    }

    public TriStatus triExecuteTestcase(TriTestCaseId testCaseId,
            TriPortIdList tsiPorts) {
        return TriStatusImpl.OK;
    }

    public TriStatus triMap(TriPortId compPortId, TriPortId tsiPortId) {
        return TriStatusImpl.OK;
    }

    public TriStatus triMapParam(TriPortId compPortId, TriPortId tsiPortId,
            TriParameterList paramList) {
        return TriStatusImpl.OK;
    }

    public TriStatus triUnmap(TriPortId compPortId, TriPortId tsiPortId) {
        return TriStatusImpl.OK;
    }

    public TriStatus triUnmapParam(TriPortId compPortId, TriPortId tsiPortId,
            TriParameterList paramList) {
        return TriStatusImpl.OK;
    }

    public TriStatus triEndTestCase() {
        return TriStatusImpl.OK;
    }

    /**
     * Forwards unchanged and returns the downstream status as is.
     */
    public TriStatus triSend(TriComponentId componentId, TriPortId tsiPortId,
            TriAddress address, TriMessage sendMessage) {
        if (communicationSA != null) {
            return communicationSA.triSend(componentId, tsiPortId, address,
                    sendMessage);
        } else {
            // Nothing is sent; the error status carries the operation name so the failure can be
            // traced.
            return new TriStatusImpl(
                    "triSend: TriCommunicationSA was not set!");
        }
    }

    /**
     * Broadcast form: no address is passed on, only component, port and message.
     */
    public TriStatus triSendBC(TriComponentId componentId, TriPortId tsiPortId,
            TriMessage sendMessage) {
        if (communicationSA != null) {
            return communicationSA.triSendBC(componentId, tsiPortId,
                    sendMessage);
        } else {
            return new TriStatusImpl(
                    "triSendBC: TriCommunicationSA was not set!");
        }
    }

    /**
     * Multicast form: the whole address list is passed on in one call.
     */
    public TriStatus triSendMC(TriComponentId componentId, TriPortId tsiPortId,
            TriAddressList addresses, TriMessage sendMessage) {
        if (communicationSA != null) {
            return communicationSA.triSendMC(componentId, tsiPortId,
                    addresses, sendMessage);
        } else {
            return new TriStatusImpl(
                    "triSendMC: TriCommunicationSA was not set!");
        }
    }

    /**
     * Procedure-based calls follow the same rule: forwarded when communicationSA is set, error
     * status otherwise.
     */
    public TriStatus triCall(TriComponentId componentId, TriPortId tsiPortId,
            TriAddress sutAddress, TriSignatureId signatureId,
            TriParameterList parameterList) {
        if (communicationSA != null) {
            return communicationSA.triCall(componentId, tsiPortId, sutAddress,
                    signatureId, parameterList);
        } else {
            return new TriStatusImpl("triCall: TriCommunicationSA was not set!");
        }
    }

    public TriStatus triCallBC(TriComponentId componentId, TriPortId tsiPortId,
            TriSignatureId signatureId, TriParameterList parameterList) {
        if (communicationSA != null) {
            return communicationSA.triCallBC(componentId, tsiPortId,
                    signatureId, parameterList);
        } else {
            return new TriStatusImpl(
                    "triCallBC: TriCommunicationSA was not set!");
        }
    }

    public TriStatus triCallMC(TriComponentId componentId, TriPortId tsiPortId,
            TriAddressList sutAddresses, TriSignatureId signatureId,
            TriParameterList parameterList) {
        if (communicationSA != null) {
            return communicationSA.triCallMC(componentId, tsiPortId,
                    sutAddresses, signatureId, parameterList);
        } else {
            return new TriStatusImpl(
                    "triCallMC: TriCommunicationSA was not set!");
        }
    }

    /**
     * Exception raising uses the same forward-or-error pattern in its plain, BC and MC forms.
     */
    public TriStatus triRaise(TriComponentId componentId, TriPortId tsiPortId,
            TriAddress sutAddress, TriSignatureId signatureId,
            TriException exception) {
        if (communicationSA != null) {
            return communicationSA.triRaise(componentId, tsiPortId,
                    sutAddress, signatureId, exception);
        } else {
            return new TriStatusImpl(
                    "triRaise: TriCommunicationSA was not set!");
        }
    }

    public TriStatus triRaiseBC(TriComponentId componentId, TriPortId tsiPortId,
            TriSignatureId signatureId, TriException exc) {
        if (communicationSA != null) {
            return communicationSA.triRaiseBC(componentId, tsiPortId,
                    signatureId, exc);
        } else {
            return new TriStatusImpl(
                    "triRaiseBC: TriCommunicationSA was not set!");
        }
    }

    public TriStatus triRaiseMC(TriComponentId componentId, TriPortId tsiPortId,
            TriAddressList sutAddresses, TriSignatureId signatureId,
            TriException exc) {
        if (communicationSA != null) {
            return communicationSA.triRaiseMC(componentId, tsiPortId,
                    sutAddresses, signatureId, exc);
        } else {
            return new TriStatusImpl(
                    "triRaiseMC: TriCommunicationSA was not set!");
        }
    }

    /**
     * Replies carry both the parameter list and the return value through unchanged.
     */
    public TriStatus triReply(TriComponentId componentId, TriPortId tsiPortId,
            TriAddress sutAddress, TriSignatureId signatureId,
            TriParameterList parameterList, TriParameter returnValue) {
        if (communicationSA != null) {
            return communicationSA.triReply(componentId, tsiPortId,
                    sutAddress, signatureId, parameterList, returnValue);
        } else {
            return new TriStatusImpl("triReply: TriCommunicationSA was not set!");
        }
    }

    public TriStatus triReplyBC(TriComponentId componentId, TriPortId tsiPortId,
            TriSignatureId signatureId, TriParameterList parameterList,
            TriParameter returnValue) {
        if (communicationSA != null) {
            return communicationSA.triReplyBC(componentId, tsiPortId,
                    signatureId, parameterList, returnValue);
        } else {
            return new TriStatusImpl("triReplyBC: TriCommunicationSA was not set!");
        }
    }

    public TriStatus triReplyMC(TriComponentId componentId, TriPortId tsiPortId,
            TriAddressList sutAddresses, TriSignatureId signatureId,
            TriParameterList parameterList, TriParameter returnValue) {
        if (communicationSA != null) {
            return communicationSA.triReplyMC(componentId, tsiPortId,
                    sutAddresses, signatureId, parameterList, returnValue);
        } else {
            return new TriStatusImpl("triReplyMC: TriCommunicationSA was not set!");
        }
    }

    // **************************************
    // methods of TriCommunicationTE
    // **************************************
    public void triEnqueueCall(TriPortId tsiPortId, TriAddress SUTaddress,
            TriComponentId componentId, TriSignatureId signatureId,
            TriParameterList parameterList) {
        // These callbacks return nothing, so a missing target cannot be reported to the caller.
        if (communicationTE != null) {
            communicationTE.triEnqueueCall(tsiPortId, SUTaddress, componentId,
                    signatureId, parameterList);
        } else {
            // With no TE set, the event is logged through tliInfo with the current timestamp and
            // the received data is dropped.
            tliInfo("", currentTimestamp(), "", -1/* -1 - cSA */,
                    componentId, 3,
                    "triEnqueueCall: TriCommunicationTE was not set!");
        }
    }

    public void triEnqueueException(TriPortId tsiPortId, TriAddress sutAddress,
            TriComponentId componentId, TriSignatureId signatureId,
            TriException exception) {
        // Exceptions from the SUT are passed on with the same arguments, in the same order.
        if (communicationTE != null) {
            communicationTE.triEnqueueException(tsiPortId, sutAddress,
                    componentId, signatureId, exception);
        } else {
            tliInfo("", currentTimestamp(), "", -1/* -1 - cSA */,
                    componentId, 3,
                    "triEnqueueException: TriCommunicationTE was not set!");
        }
    }

    public void triEnqueueMsg(TriPortId tsiPortId, TriAddress sutAddress,
            TriComponentId componentId, TriMessage receivedMessage) {
        // Received messages are the most common inbound path; they are forwarded unchanged or
        // logged and dropped.
        if (communicationTE != null) {
            communicationTE.triEnqueueMsg(tsiPortId, sutAddress, componentId,
                    receivedMessage);
        } else {
            tliInfo("", currentTimestamp(), "", -1/* -1 - cSA */,
                    componentId, 3,
                    "triEnqueueMsg: TriCommunicationTE was not set!");
        }
    }

    public void triEnqueueReply(TriPortId tsiPortId, TriAddress address,
            TriComponentId componentId, TriSignatureId signatureId,
            TriParameterList parameterList, TriParameter returnValue) {
        // Replies keep their parameter list and return value when forwarded.
        if (communicationTE != null) {
            communicationTE.triEnqueueReply(tsiPortId, address, componentId,
                    signatureId, parameterList, returnValue);
        } else {
            tliInfo("", currentTimestamp(), "", -1/* -1 - cSA */,
                    componentId, 3,
                    "triEnqueueReply: TriCommunicationTE was not set!");
        }
    }
}
