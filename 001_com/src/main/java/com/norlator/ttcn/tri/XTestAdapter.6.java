package com.norlator.ttcn.tri;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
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
 * ComposedPortFilter below is an inner, non-static class, so each instance is bound to an
 * enclosing XTestAdapter and can only be created through one.
 */
public class XTestAdapter extends TestAdapter
{
  /**
   * The one type a node must satisfy. It combines the port filter with all SA and TE interfaces
   * (plain, extended, RT and extended RT), so either slot of ComposedPortFilter can hold any such
   * implementation.
   */
  public interface ICompletePortCommunication extends IPortFilter, TriCommunicationSA, XTriCommunicationSA, TriCommunicationSART, XTriCommunicationSART, TriCommunicationTE, XTriCommunicationTE, TriCommunicationTERT, XTriCommunicationTERT
  {
    /**
     * ComposedPortFilter calls this on its TE-side node, not on its SA-side node.
     */
    void setSA(ITriCommunicationSA sa);
    void setTE(ITriCommunicationTE te);
  }

  // Routes SA-bound calls to fSA_Node and TE-bound enqueues to fTE_Node
  public class ComposedPortFilter extends PortAdapter
  {
    /**
     * Target for every outgoing operation: send, call, reply and raise in their single, BC and MC
     * forms, plus conversion and SA error requests. It is dereferenced without a null check, so it
     * must be set before any of these methods runs, or a NullPointerException results.
     */
    private ICompletePortCommunication fSA_Node;
    /**
     * Target for every enqueue method and for setSA. Like fSA_Node, it is used without a null
     * check and must be set before the first enqueue.
     */
    private ICompletePortCommunication fTE_Node;

    /**
     * Outgoing methods return the SA node's TriStatus unchanged; this filter adds no status of its
     * own. Each overload, with or without timestamp, calls the matching overload on the node. A
     * node must therefore implement both forms, since a timestamp-free call is never turned into a
     * timestamped one here.
     */
    public TriStatus triRaiseMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId, TriException exc)
    {
      return fSA_Node.triRaiseMC(componentId, tsiPortId, sutAddresses, signatureId, exc);
    }

    public TriStatus triReply(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriSignatureId signatureId,
                   TriParameterList parameterList, TriParameter returnValue)
    {
      return fSA_Node.triReply(componentId, tsiPortId, sutAddress, signatureId, parameterList, returnValue);
    }
    public TriStatus triReplyBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
                   TriParameterList parameterList, TriParameter returnValue)
    {
      return fSA_Node.triReplyBC(componentId, tsiPortId, signatureId, parameterList, returnValue);
    }
    public TriStatus triReplyMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId,
                   TriParameterList parameterList, TriParameter returnValue)
    {
      return fSA_Node.triReplyMC( componentId, tsiPortId, sutAddresses, signatureId, parameterList, returnValue);
    }

    public TriStatus triSendBC(TriComponentId componentId, TriPortId tsiPortId, TriMessage sendMessage, TriTimerDuration timestamp)
    {
      return  fSA_Node.triSendBC(componentId, tsiPortId, sendMessage, timestamp);
    }
    public TriStatus triSendMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList addresses, TriMessage sendMessage, TriTimerDuration timestamp)
    {
      return fSA_Node.triSendMC(componentId, tsiPortId, addresses, sendMessage, timestamp);
    }
    
    public TriStatus triCall(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriSignatureId signatureId,
                   TriParameterList parameterList, TriTimerDuration timestamp)
    {
      return fSA_Node.triCall(componentId, tsiPortId, sutAddress, signatureId, parameterList, timestamp);
    }
    public TriStatus triCallBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timestamp)
    {
      return fSA_Node.triCallBC(componentId, tsiPortId, signatureId, parameterList, timestamp);
    }
    public TriStatus triCallMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId,
                   TriParameterList parameterList, TriTimerDuration timestamp)
    {
      return fSA_Node.triCallMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList, timestamp);
    }

    /**
     * Enqueue methods return void, so the TE-side node cannot report a status through this filter.
     * Any runtime exception it throws reaches the caller unchanged.
     */
    public void triEnqueueCall(TriPortId tsiPortId, TriAddress SUTaddress, TriComponentId componentId, TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timestamp)
    {
      fTE_Node.triEnqueueCall(tsiPortId, SUTaddress, componentId, signatureId, parameterList, timestamp);
    }
    public void triEnqueueException(TriPortId tsiPortId, TriAddress SUTaddress, TriComponentId componentId, TriSignatureId signatureId, TriException exception, TriTimerDuration timestamp)
    {
      fTE_Node.triEnqueueException(tsiPortId, SUTaddress, componentId, signatureId, exception, timestamp);
    }
    public void triEnqueueMsg(TriPortId tsiPortId, TriAddress SUTaddress,  TriComponentId componentId, TriMessage receivedMessage, TriTimerDuration timestamp)
    {
      fTE_Node.triEnqueueMsg(tsiPortId, SUTaddress, componentId, receivedMessage, timestamp);
    }
    public void triEnqueueReply(TriPortId tsiPortId, TriAddress address, TriComponentId componentId, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue, TriTimerDuration timestamp)
    {
      fTE_Node.triEnqueueReply(tsiPortId, address, componentId, signatureId, parameterList, returnValue, timestamp);
    }


    /**
     * The timestamped raise forms pass the timestamp through untouched. Any null timestamp or
     * argument is left for fSA_Node to handle, because this filter checks nothing.
     */
    public TriStatus triRaise(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriSignatureId signatureId, TriException exception, TriTimerDuration timestamp)
    {
      return fSA_Node.triRaise(componentId, tsiPortId, sutAddress, signatureId, exception, timestamp);
    }
    public TriStatus triRaiseBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TriException exc, TriTimerDuration timestamp)
    {
      return fSA_Node.triRaiseBC(componentId, tsiPortId, signatureId, exc, timestamp);
    }
    public TriStatus triRaiseMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId, TriException exc, TriTimerDuration timestamp)
    {
      return fSA_Node.triRaiseMC(componentId, tsiPortId, sutAddresses, signatureId, exc, timestamp);
    }
    

    public TriStatus triReply(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriSignatureId signatureId,
        TriParameterList parameterList, TriParameter returnValue, TriTimerDuration timestamp)
    {
      return fSA_Node.triReply(componentId, tsiPortId, sutAddress, signatureId, parameterList, returnValue, timestamp);
    }
    public TriStatus triReplyBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
        TriParameterList parameterList, TriParameter returnValue, TriTimerDuration timestamp)
    {
      return fSA_Node.triReplyBC(componentId, tsiPortId, signatureId, parameterList, returnValue, timestamp);
    }
    public TriStatus triReplyMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId,
        TriParameterList parameterList, TriParameter returnValue, TriTimerDuration timestamp)
    {
      return fSA_Node.triReplyMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList, returnValue, timestamp);
    }

    /**
     * The Value-based xtri variants route exactly like their Tri counterparts. Address and message
     * are passed through as given, without any conversion in this filter.
     */
    public TriStatus xtriSend(TriComponentId componentId, TriPortId tsiPortId,
        Value sutAddress, Value sendMessage)
    {
      return fSA_Node.xtriSend(componentId, tsiPortId, sutAddress, sendMessage);
    }
    public TriStatus xtriSendBC(TriComponentId componentId, TriPortId tsiPortId,
        Value sendMessage)
    {
      return fSA_Node.xtriSendBC(componentId, tsiPortId, sendMessage);
    }
    public TriStatus xtriSendMC(TriComponentId componentId, TriPortId tsiPortId,
        TciValueList sutAddresses, Value sendMessage)
    {
      return fSA_Node.xtriSendMC(componentId, tsiPortId, sutAddresses, sendMessage);
    }


    public TriStatus xtriCall(TriComponentId componentId, TriPortId tsiPortId,
        Value sutAddress, TriSignatureId signatureId,
        TciParameterList parameterList)
    {
      return fSA_Node.xtriCall(componentId, tsiPortId, sutAddress, signatureId, parameterList);
    }
    public TriStatus xtriCallBC(TriComponentId componentId, TriPortId tsiPortId,
        TriSignatureId signatureId, TciParameterList parameterList)
    {
      return fSA_Node.xtriCallBC(componentId, tsiPortId, signatureId, parameterList);
    }
    public TriStatus xtriCallMC(TriComponentId componentId, TriPortId tsiPortId,
        TciValueList sutAddresses, TriSignatureId signatureId,
        TciParameterList parameterList)
    {
      return fSA_Node.xtriCallMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList);
    }


    public TriStatus xtriReply(TriComponentId componentId, TriPortId tsiPortId,
        Value sutAddress, TriSignatureId signatureId,
        TciParameterList parameterList, Value returnValue)
    {
      return fSA_Node.xtriReply(componentId, tsiPortId, sutAddress, signatureId, parameterList, returnValue);
    }
    public TriStatus xtriReplyBC(TriComponentId componentId, TriPortId tsiPortId,
        TriSignatureId signatureId, TciParameterList parameterList, Value returnValue)
    {
      return fSA_Node.xtriReplyBC(componentId, tsiPortId, signatureId, parameterList, returnValue);
    }
    public TriStatus xtriReplyMC(TriComponentId componentId, TriPortId tsiPortId,
        TciValueList sutAddresses, TriSignatureId signatureId,
        TciParameterList parameterList, Value returnValue)
    {
      return fSA_Node.xtriReplyMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList, returnValue);
    }


    public TriStatus xtriRaise(TriComponentId componentId, TriPortId tsiPortId,
        Value sutAddress, TriSignatureId signatureId, Value exc)
    {
      return fSA_Node.xtriRaise(componentId, tsiPortId, sutAddress, signatureId, exc);
    }
    public TriStatus xtriRaiseBC(TriComponentId componentId, TriPortId tsiPortId,
        TriSignatureId signatureId, Value exc)
    {
      return fSA_Node.xtriRaiseBC(componentId, tsiPortId, signatureId, exc);
    }
    public TriStatus xtriRaiseMC(TriComponentId componentId, TriPortId tsiPortId,
        TciValueList sutAddresses, TriSignatureId signatureId, Value exc)
    {
      return fSA_Node.xtriRaiseMC(componentId, tsiPortId, sutAddresses, signatureId, exc);
    }

    public Value xtriConvert(TriPortId tsiPortId, Object value,
        Type typeHypothesis)
    {
      // Conversion is served by fSA_Node even though fTE_Node implements the same method. A
      // TE-side node's own conversion is therefore never consulted from here.
      return fSA_Node.xtriConvert(tsiPortId, value, typeHypothesis);
    }
    public void xtriEnqueueMsg(TriPortId tsiPortId, Object sutAddress,
        TriComponentId componentId, Object receivedMessage)
    {
      fTE_Node.xtriEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage);
    }


    public void xtriEnqueueCall(TriPortId tsiPortId, Object sutAddress,
        TriComponentId componentId, TriSignatureId signatureId,
        TciParameterList parameterList)
    {
      fTE_Node.xtriEnqueueCall(tsiPortId, sutAddress, componentId, signatureId, parameterList);
    }
    public void xtriEnqueueReply(TriPortId tsiPortId, Object sutAddress,
        TriComponentId componentId, TriSignatureId signatureId,
        TciParameterList parameterList, Value returnValue)
    {
      fTE_Node.xtriEnqueueReply(tsiPortId, sutAddress, componentId, signatureId, parameterList, returnValue);
    }
    public void xtriEnqueueException(TriPortId tsiPortId, Object sutAddress,
        TriComponentId componentId, TriSignatureId signatureId, Object exc)
    {
      fTE_Node.xtriEnqueueException(tsiPortId, sutAddress, componentId, signatureId, exc);
    }


    /**
     * Timestamped xtri variants follow the same SA-side routing as the forms without a timestamp
     * above.
     */
    public TriStatus xtriSend(TriComponentId componentId, TriPortId tsiPortId,
        Value sutAddress, Value sendMessage, TriTimerDuration timestamp)
    {
      return fSA_Node.xtriSend(componentId, tsiPortId, sutAddress, sendMessage, timestamp);
    }
    public TriStatus xtriSendBC(TriComponentId componentId, TriPortId tsiPortId,
        Value sendMessage, TriTimerDuration timestamp)
    {
      return fSA_Node.xtriSendBC(componentId, tsiPortId, sendMessage, timestamp);
    }
    public TriStatus xtriSendMC(TriComponentId componentId, TriPortId tsiPortId,
        TciValueList sutAddresses, Value sendMessage, TriTimerDuration timestamp)
    {
      return fSA_Node.xtriSendMC(componentId, tsiPortId, sutAddresses, sendMessage, timestamp);
    }


    public TriStatus xtriCall(TriComponentId componentId, TriPortId tsiPortId,
        Value sutAddress, TriSignatureId signatureId,
        TciParameterList parameterList, TriTimerDuration timestamp)
    {
      return fSA_Node.xtriCall(componentId, tsiPortId, sutAddress, signatureId, parameterList, timestamp);
    }
    public TriStatus xtriCallBC(TriComponentId componentId, TriPortId tsiPortId,
        TriSignatureId signatureId, TciParameterList parameterList, TriTimerDuration timestamp)
    {
      return fSA_Node.xtriCallBC(componentId, tsiPortId, signatureId, parameterList, timestamp);
    }
    public TriStatus xtriCallMC(TriComponentId componentId, TriPortId tsiPortId,
        TciValueList sutAddresses, TriSignatureId signatureId,
        TciParameterList parameterList, TriTimerDuration timestamp)
    {
      return fSA_Node.xtriCallMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList, timestamp);
    }


    public TriStatus xtriReply(TriComponentId componentId, TriPortId tsiPortId,
        Value sutAddress, TriSignatureId signatureId,
        TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp)
    {
      return fSA_Node.xtriReply(componentId, tsiPortId, sutAddress, signatureId, parameterList, returnValue, timestamp);
    }
    public TriStatus xtriReplyBC(TriComponentId componentId, TriPortId tsiPortId,
        TriSignatureId signatureId, TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp)
    {
      return fSA_Node.xtriReplyBC(componentId, tsiPortId, signatureId, parameterList, returnValue, timestamp);
    }
    public TriStatus xtriReplyMC(TriComponentId componentId, TriPortId tsiPortId,
        TciValueList sutAddresses, TriSignatureId signatureId,
        TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp)
    {
      return fSA_Node.xtriReplyMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList, returnValue, timestamp);
    }


    public TriStatus xtriRaise(TriComponentId componentId, TriPortId tsiPortId,
        Value sutAddress, TriSignatureId signatureId, Value exc, TriTimerDuration timestamp)
    {
      return fSA_Node.xtriRaise(componentId, tsiPortId, sutAddress, signatureId, exc, timestamp);
    }
    public TriStatus xtriRaiseBC(TriComponentId componentId, TriPortId tsiPortId,
        TriSignatureId signatureId, Value exc, TriTimerDuration timestamp)
    {
      return fSA_Node.xtriRaiseBC(componentId, tsiPortId, signatureId, exc, timestamp);
    }
    public TriStatus xtriRaiseMC(TriComponentId componentId, TriPortId tsiPortId,
        TciValueList sutAddresses, TriSignatureId signatureId, Value exc, TriTimerDuration timestamp)
    {
      return fSA_Node.xtriRaiseMC(componentId, tsiPortId, sutAddresses, signatureId, exc, timestamp);
    }


    /**
     * Timestamped enqueue variants go to fTE_Node, the same as their timestamp-free forms. Sender
     * address and message stay plain Objects here.
     */
    public void xtriEnqueueMsg(TriPortId tsiPortId, Object sutAddress,
        TriComponentId componentId, Object receivedMessage, TriTimerDuration timestamp)
    {
      fTE_Node.xtriEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage, timestamp);
    }


    public void xtriEnqueueCall(TriPortId tsiPortId, Object sutAddress,
        TriComponentId componentId, TriSignatureId signatureId,
        TciParameterList parameterList, TriTimerDuration timestamp)
    {
      fTE_Node.xtriEnqueueCall(tsiPortId, sutAddress, componentId, signatureId, parameterList, timestamp);
    }


    public void xtriEnqueueReply(TriPortId tsiPortId, Object sutAddress,
        TriComponentId componentId, TriSignatureId signatureId,
        TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp)
    {
      fTE_Node.xtriEnqueueReply(tsiPortId, sutAddress, componentId, signatureId, parameterList, returnValue, timestamp);
    }


    public void xtriEnqueueException(TriPortId tsiPortId, Object sutAddress,
        TriComponentId componentId, TriSignatureId signatureId, Object exc, TriTimerDuration timestamp )
    {
      fTE_Node.xtriEnqueueException(tsiPortId, sutAddress, componentId, signatureId, exc, timestamp);
    }
    
    /**
     * SA error requests go to the SA-side node only, in both the plain and the extended form, with
     * their arguments unchanged.
     */
    public void triSAErrorReq(String exceptionString) {
        fSA_Node.triSAErrorReq(exceptionString);
    }
    
    public void xtriSAErrorReq(String exceptionString, Object errorValue) {
        fSA_Node.xtriSAErrorReq(exceptionString, errorValue);
    }
    
    /**
     * This crosses over: the SA handed in here goes to fTE_Node, not fSA_Node. The node that
     * receives enqueues is the one told about the SA side. Swapping the target with setTE changes
     * which node learns about which side.
     */
    public void setSA(ITriCommunicationSA sa) { fTE_Node.setSA(sa); }
    /**
     * Mirror of setSA: the TE goes to fSA_Node, the node that handles outgoing sends, calls,
     * replies and raises. This method never passes a TE to fTE_Node.
     */
    public void setTE(ITriCommunicationTE te) { fSA_Node.setTE(te); }
  }

  /**
   * Groups the four TE-facing interfaces (plain, RT, extended and extended RT) under one name.
   */
  public interface ITriCommunicationTECommon extends TriCommunicationTE, TriCommunicationTERT, XTriCommunicationTE, XTriCommunicationTERT { }

}
