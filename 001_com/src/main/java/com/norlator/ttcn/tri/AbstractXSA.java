package com.norlator.ttcn.tri;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriSignatureId;

/**
 * An extended system adapter that forwards received calls, exceptions,
 * messages and replies to the test executable.
 */
public abstract class AbstractXSA extends AbstractBaseXSA implements
        IXSAPlugin {

    /**
     * Enqueues the given call received by the SA at the specified port.
     *
     * @param tsiPortId
     *            the identifier of the port the call has been received at. This
     *            must be the same identifier that was previously passed to
     *            triMap.
     * @param SUTaddress
     *            the address of the SUT which sent the call or null if this is
     *            a nondeterministic receive operation.
     * @param componentId
     *            The parent test component according to the mapping/connection
     *            of the tsiPortId.
     * @param signatureId
     *            the identifier of the received signature
     * @param parameterList
     *            the list of actual parameters for the call.
     */
    public void xtriEnqueueCall(TriPortId tsiPortId, Object SUTaddress,
                                TriComponentId componentId, TriSignatureId signatureId,
                                TciParameterList parameterList) {
        // The TE is looked up from the RB on each call, so the call is enqueued with whichever TE
        // the RB holds at that moment. A null SUTaddress marks a nondeterministic receive, and
        // tsiPortId must be the one passed to triMap.
        getRB().getXTriCommunicationTE().xtriEnqueueCall(tsiPortId,
            SUTaddress, componentId, signatureId, parameterList);
    }

    /**
     * Enqueues the given exception received by the SA at the specified port.
     *
     * @param tsiPortId
     *            the identifier of the port the exception has been received at.
     *            This must be the same identifier that was previously passed to
     *            triMap.
     * @param sutAddress
     *            the address of the SUT which sent the exception or null if
     *            this is a nondeterministic receive operation.
     * @param componentId
     *            The parent test component according to the mapping/connection
     *            of the tsiPortId.
     * @param signatureId
     *            the identifier of the received signature
     * @param exception
     *            the data of the received exception.
     */
    public void xtriEnqueueException(TriPortId tsiPortId, Object sutAddress,
                                     TriComponentId componentId, TriSignatureId signatureId,
                                     Object exception) {
        // The exception data is forwarded as a plain Object, without conversion or checks here.
        // The receiving TE is responsible for interpreting it.
        getRB().getXTriCommunicationTE().xtriEnqueueException(tsiPortId,
            sutAddress, componentId, signatureId, exception);
    }

    /**
     * Enqueues the given message received by the SA at the specified port.
     *
     * @param tsiPortId
     *            the identifier of the port the message has been received at.
     *            This must be the same identifier that was previously passed to
     *            triMap.
     * @param sutAddress
     *            the address of the SUT which sent the message or null if this
     *            is a nondeterministic receive operation.
     * @param componentId
     *            The parent test component according to the mapping/connection
     *            of the tsiPortId.
     * @param message
     *            the data of the received message.
     */
    public void xtriEnqueueMsg(TriPortId tsiPortId, Object sutAddress,
                               TriComponentId componentId, Object message) {
        // The message is passed on as received, and no copy is made here. The component must be
        // the parent of the port according to its mapping or connection.
        getRB().getXTriCommunicationTE().xtriEnqueueMsg(tsiPortId,
            sutAddress, componentId, message);
    }

    /**
     * Enqueues the given reply received by the SA at the specified port.
     *
     * @param tsiPortId
     *            the identifier of the port the reply has been received at.
     *            This must be the same identifier that was previously passed to
     *            triMap.
     * @param address
     *            the address of the SUT which sent the reply or null if this is
     *            a nondeterministic receive operation.
     * @param componentId
     *            The parent test component according to the mapping/connection
     *            of the tsiPortId.
     * @param signatureId
     *            the identifier of the replied signature
     * @param parameterList
     *            the parameters of the signature being replied.
     * @param returnValue
     *            the value being replied.
     */
    public void xtriEnqueueReply(TriPortId tsiPortId, Object address,
                                 TriComponentId componentId, TriSignatureId signatureId,
                                 TciParameterList parameterList, Value returnValue) {
        // The parameter list and the return value reach the TE together in one call, so a reply is
        // enqueued as a single event. A null address again means a nondeterministic receive.
        getRB().getXTriCommunicationTE().xtriEnqueueReply(tsiPortId,
            address, componentId, signatureId, parameterList, returnValue);
    }

    /**
     * This method can be called by any of the methods of the SA to indicate a
     * fatal error.
     *
     * @param description
     *            an informal description of the encountered error
     * @param cause
     *            (optional) a Throwable instance representing the encountered
     *            error. should be null if there is no such instance.
     */
    @Override
    public void xtriSAErrorReq(String description, Object cause) {
        // Reports a fatal SA error to the TE. The cause is forwarded unchanged and may be null
        // when no Throwable describes the error.
        getRB().getXTriCommunicationTE().xtriSAErrorReq(description,
            cause);
    }
}
