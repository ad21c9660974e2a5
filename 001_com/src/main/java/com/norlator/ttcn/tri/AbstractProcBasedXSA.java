/*
 * Specialises AbstractXSA for procedure-based ports that exchange TCI values instead of encoded
 * TRI messages. The message send operations and the parameterised map and unmap hooks get default
 * bodies that only return a status with a text. The call, reply and raise operations, in single,
 * broadcast and multicast form, stay abstract. Data received from the SUT travels back to the test
 * executable through the xtriEnqueue methods inherited from AbstractXSA. Unlike
 * AbstractProcBasedSA, none of the defaults here is final, so a subclass may override them.
 */
package com.norlator.ttcn.tri;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;

/**
 * An extended system adapter for procedure-based communication. The
 * message-based send operations are not supported and return an error status.
 */
public abstract class AbstractProcBasedXSA extends AbstractXSA implements
        IXSAPlugin {

    /**
     * Default used when a port is mapped with parameters; the port ids and parameter list are
     * ignored, so a subclass that needs mapping parameters must override it.
     */
    @Override
    public TriStatus xtriMapParam(TriPortId compPortId, TriPortId tsiPortId,
                                  TciParameterList paramList) {
        return new TriStatusImpl("xtriMapParam not implemented by default");
    }

    /**
     * Unmapping counterpart of xtriMapParam: it ignores its arguments and only returns a status.
     */
    @Override
    public TriStatus xtriUnmapParam(TriPortId compPortId, TriPortId tsiPortId,
        TciParameterList paramList) {
        return new TriStatusImpl("xtriMapParam not implemented by default");
    }

    /**
     * Not final, so a message-capable subclass can override it; the appended class name comes from
     * getClass() and so names the concrete adapter.
     */
    @Override
    public TriStatus xtriSend(TriComponentId componentId,
                              TriPortId tsiPortId, Value SUTaddress, Value sendMessage) {
        return new TriStatusImpl("triCall: Not supported in class "
            + this.getClass().getName());
    }

    @Override
    public TriStatus xtriSendBC(TriComponentId componentId,
                                TriPortId tsiPortId, Value sendMessage) {
        return new TriStatusImpl("triCall: Not supported in class "
            + this.getClass().getName());
    }

    /**
     * The multicast form takes the SUT addresses as a TciValueList; like the single and broadcast
     * forms it sends nothing.
     */
    @Override
    public TriStatus xtriSendMC(TriComponentId componentId,
                                TriPortId tsiPortId, TciValueList SUTaddresses, Value sendMessage) {
        return new TriStatusImpl("triCall: Not supported in class "
            + this.getClass().getName());
    }

    /**
     * Redeclared abstract so each concrete subclass must implement it; the parameters arrive as
     * TCI values and lists, and the same applies to all nine call, reply and raise variants below.
     */
    @Override
    public abstract TriStatus xtriCall(TriComponentId componentId,
                                       TriPortId tsiPortId, Value SUTaddress, TriSignatureId signatureId,
                                       TciParameterList parameterList);

    @Override
    public abstract TriStatus xtriCallBC(TriComponentId componentId,
                                         TriPortId tsiPortId, TriSignatureId signatureId,
                                         TciParameterList parameterList);

    @Override
    public abstract TriStatus xtriCallMC(TriComponentId componentId,
                                         TriPortId tsiPortId, TciValueList SUTaddress,
                                         TriSignatureId signatureId, TciParameterList parameterList);

    @Override
    public abstract TriStatus xtriReply(TriComponentId componentId,
                                        TriPortId tsiPortId, Value SUTaddress, TriSignatureId signatureId,
                                        TciParameterList parameterList, Value returnValue);

    @Override
    public abstract TriStatus xtriReplyBC(TriComponentId componentId,
                                          TriPortId tsiPortId, TriSignatureId signatureId,
                                          TciParameterList parameterList, Value returnValue);

    @Override
    public abstract TriStatus xtriReplyMC(TriComponentId componentId,
                                          TriPortId tsiPortId, TciValueList SUTaddress,
                                          TriSignatureId signatureId, TciParameterList parameterList,
                                          Value returnValue);

    @Override
    public abstract TriStatus xtriRaise(TriComponentId componentId,
                                        TriPortId tsiPortId, Value SUTaddress, TriSignatureId signatureId,
                                        Value exception);

    @Override
    public abstract TriStatus xtriRaiseBC(TriComponentId componentId,
                                          TriPortId tsiPortId, TriSignatureId signatureId, Value exception);

    @Override
    public abstract TriStatus xtriRaiseMC(TriComponentId componentId,
                                          TriPortId tsiPortId, TciValueList SUTaddress,
                                          TriSignatureId signatureId, Value exception);

}
