/*
 * Routes TRI traffic in both directions between two configured peers. Every outbound send, call,
 * reply, raise and convert call goes to the held XTriCommunicationSA, and every inbound enqueue
 * call goes to the held XTriCommunicationTE, with all arguments passed through unchanged. Both
 * peers are plain fields filled by the setters, so they must be set before traffic flows. Until
 * then, outbound calls return an error TriStatus naming the operation, while enqueue calls and
 * conversion write a message through tliInfo instead. Reset, test case start and end, map and
 * unmap do nothing and report OK, so no mapping state lives in this filter.
 */
package com.norlator.ttcn.tri;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTestCaseId;
import org.etsi.ttcn.tri.XTriCommunicationSA;
import org.etsi.ttcn.tri.XTriCommunicationTE;

/**
 * This class implements the {@link XTriCommunicationTE} and
 * {@link IXTRIPortFilter} interfaces: the enqueue operations are forwarded to
 * the configured {@link XTriCommunicationTE}, and the send, call, reply, raise
 * and convert operations are forwarded to the configured
 * {@link XTriCommunicationSA}. The reset, test case, map and unmap operations
 * are empty and return OK.
 */
public class XPortFilter extends AbstractXSA implements XTriCommunicationTE,
    IXTRIPortFilter {
  private static final long serialVersionUID = -4348840988085540495L;
  /**
   * Target of the four enqueue operations; while null, enqueued data is not queued anywhere and
   * only a log entry is written.
   */
  private XTriCommunicationTE communicationTE;
  /**
   * Target of all outbound and conversion operations; while null, those return an error status, or
   * null in the case of xtriConvert.
   */
  private XTriCommunicationSA communicationSA;


  /**
   * Takes the plain TRI type but casts it, so an object that is not also an XTriCommunicationTE
   * throws ClassCastException here; null passes the cast and clears the field.
   */
  public void setCommunicationTE(ITriCommunicationTE communicationTE) {
    setCommunicationXTE((XTriCommunicationTE) communicationTE);
  }

  /**
   * Same cast rule as the TE setter: a non-X communication SA throws ClassCastException, and null
   * clears the field.
   */
  public void setCommunicationSA(ITriCommunicationSA communicationSA) {
    setCommunicationXSA((XTriCommunicationSA) communicationSA);
  }

  /**
   * Replaces any earlier peer without a null check, so passing null turns enqueues back into
   * log-only calls.
   */
  public void setCommunicationXTE(XTriCommunicationTE communicationTE) {
    this.communicationTE = communicationTE;
  }

  public XTriCommunicationTE getCommunicationXTE() {
    return this.communicationTE;
  }

  /**
   * Replaces any earlier peer; passing null makes every outbound call fall back to its error
   * status again.
   */
  public void setCommunicationXSA(XTriCommunicationSA communicationSA) {
    this.communicationSA = communicationSA;
  }

  public XTriCommunicationSA getCommunicationXSA() {
    return this.communicationSA;
  }

  /**
   * Nothing is held per test case or per port mapping, so reset and the lifecycle calls below
   * succeed without touching either peer.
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

  /**
   * The parameter list is ignored just like the mapping itself; OK is returned whatever the
   * arguments.
   */
  public TriStatus xtriMapParam(TriPortId compPortId, TriPortId tsiPortId,
      TciParameterList paramList) {
    return TriStatusImpl.OK;
  }

  public TriStatus triUnmap(TriPortId compPortId, TriPortId tsiPortId) {
    return TriStatusImpl.OK;
  }

  public TriStatus xtriUnmapParam(TriPortId compPortId, TriPortId tsiPortId,
      TciParameterList paramList) {
    return TriStatusImpl.OK;
  }

  public TriStatus triEndTestCase() {
    return TriStatusImpl.OK;
  }

  /**
   * Returns the SA status as it is; with no SA, a new status carries the operation name, so the
   * log shows which call found no peer.
   */
  public TriStatus xtriSend(TriComponentId componentId, TriPortId tsiPortId,
      Value sutAddress, Value sendMessage) {
    if (null != this.communicationSA)
      return this.communicationSA.xtriSend(componentId, tsiPortId, sutAddress,
          sendMessage);
    else
      return new TriStatusImpl("xtriSend: XTriCommunicationSA was not set!");
  }

  /**
   * Broadcast variant takes no SUT address; same null rule as xtriSend.
   */
  public TriStatus xtriSendBC(TriComponentId componentId, TriPortId tsiPortId,
      Value sendMessage) {
    if (null != this.communicationSA)
      return this.communicationSA
          .xtriSendBC(componentId, tsiPortId, sendMessage);
    else
      return new TriStatusImpl("xtriSendBC: XTriCommunicationSA was not set!");
  }

  /**
   * Multicast variant hands the list of SUT addresses to the SA untouched.
   */
  public TriStatus xtriSendMC(TriComponentId componentId, TriPortId tsiPortId,
      TciValueList sutAddresses, Value sendMessage) {
    if (null != this.communicationSA)
      return this.communicationSA.xtriSendMC(componentId, tsiPortId,
          sutAddresses, sendMessage);
    else
      return new TriStatusImpl("xtriSendMC: XTriCommunicationSA was not set!");
  }

  /**
   * Procedure call is forwarded with signature and parameter list unchanged; a missing SA yields
   * an error status, not an exception.
   */
  public TriStatus xtriCall(TriComponentId componentId, TriPortId tsiPortId,
      Value sutAddress, TriSignatureId signatureId,
      TciParameterList parameterList) {
    if (null != this.communicationSA)
      return this.communicationSA.xtriCall(componentId, tsiPortId, sutAddress,
          signatureId, parameterList);
    else
      return new TriStatusImpl("xtriCall: XTriCommunicationSA was not set!");
  }

  public TriStatus xtriCallBC(TriComponentId componentId, TriPortId tsiPortId,
      TriSignatureId signatureId, TciParameterList parameterList) {
    if (null != this.communicationSA)
      return this.communicationSA.xtriCallBC(componentId, tsiPortId,
          signatureId, parameterList);
    else
      return new TriStatusImpl("xtriCallBC: XTriCommunicationSA was not set!");
  }

  public TriStatus xtriCallMC(TriComponentId componentId, TriPortId tsiPortId,
      TciValueList sutAddresses, TriSignatureId signatureId,
      TciParameterList parameterList) {
    if (null != this.communicationSA)
      return this.communicationSA.xtriCallMC(componentId, tsiPortId,
          sutAddresses, signatureId, parameterList);
    else
      return new TriStatusImpl("xtriCallMC: XTriCommunicationSA was not set!");
  }

  /**
   * Reply also forwards the return value, passed on without any check of its own.
   */
  public TriStatus xtriReply(TriComponentId componentId, TriPortId tsiPortId,
      Value sutAddress, TriSignatureId signatureId,
      TciParameterList parameterList, Value returnValue) {
    if (null != this.communicationSA)
      return this.communicationSA.xtriReply(componentId, tsiPortId, sutAddress,
          signatureId, parameterList, returnValue);
    else
      return new TriStatusImpl("xtriReply: XTriCommunicationSA was not set!");
  }

  public TriStatus xtriReplyBC(TriComponentId componentId, TriPortId tsiPortId,
      TriSignatureId signatureId, TciParameterList parameterList,
      Value returnValue) {
    if (null != this.communicationSA)
      return this.communicationSA.xtriReplyBC(componentId, tsiPortId,
          signatureId, parameterList, returnValue);
    else
      return new TriStatusImpl("xtriReplyBC: XTriCommunicationSA was not set!");
  }

  public TriStatus xtriReplyMC(TriComponentId componentId, TriPortId tsiPortId,
      TciValueList sutAddresses, TriSignatureId signatureId,
      TciParameterList parameterList, Value returnValue) {
    if (null != this.communicationSA)
      return this.communicationSA.xtriReplyMC(componentId, tsiPortId,
          sutAddresses, signatureId, parameterList, returnValue);
    else
      return new TriStatusImpl("xtriReplyMC: XTriCommunicationSA was not set!");
  }

  /**
   * Raise forwards the exception value as given; the BC and MC variants below follow the same
   * pattern as send and call.
   */
  public TriStatus xtriRaise(TriComponentId componentId, TriPortId tsiPortId,
      Value sutAddress, TriSignatureId signatureId, Value exc) {
    if (null != this.communicationSA)
      return this.communicationSA.xtriRaise(componentId, tsiPortId, sutAddress,
          signatureId, exc);
    else
      return new TriStatusImpl("xtriRaise: XTriCommunicationSA was not set!");
  }

  public TriStatus xtriRaiseBC(TriComponentId componentId, TriPortId tsiPortId,
      TriSignatureId signatureId, Value exc) {
    if (null != this.communicationSA)
      return this.communicationSA
          .xtriRaiseBC(componentId, tsiPortId, signatureId, exc);
    else
      return new TriStatusImpl("xtriRaiseBC: XTriCommunicationSA was not set!");
  }

  public TriStatus xtriRaiseMC(TriComponentId componentId, TriPortId tsiPortId,
      TciValueList sutAddresses, TriSignatureId signatureId, Value exc) {
    if (null != this.communicationSA)
      return this.communicationSA.xtriRaiseMC(componentId, tsiPortId,
          sutAddresses, signatureId, exc);
    else
      return new TriStatusImpl("xtriRaiseMC: XTriCommunicationSA was not set!");
  }

  /**
   * Inbound path; the enqueue methods return nothing, so without a TE the received message is
   * dropped and only the log entry, tagged with the component id, records it.
   */
  public void xtriEnqueueMsg(TriPortId tsiPortId, Object sutAddress,
      TriComponentId componentId, Object receivedMessage) {
    if (null != this.communicationTE)
      this.communicationTE.xtriEnqueueMsg(tsiPortId, sutAddress, componentId,
          receivedMessage);
    else
      tliInfo("", currentTimestamp(), "", -1, componentId,
          3,
          "xtriEnqueueMsg: XTriCommunicationTE was not set!");
  }

  public void xtriEnqueueCall(TriPortId tsiPortId, Object sutAddress,
      TriComponentId componentId, TriSignatureId signatureId,
      TciParameterList parameterList) {
    // Same drop-and-log rule as xtriEnqueueMsg, applied to incoming calls.
    if (null != this.communicationTE)
      this.communicationTE.xtriEnqueueCall(tsiPortId, sutAddress, componentId,
          signatureId, parameterList);
    else
      tliInfo("", currentTimestamp(), "", -1, componentId,
          3,
          "xtriEnqueueCall: XTriCommunicationTE was not set!");
  }

  public void xtriEnqueueReply(TriPortId tsiPortId, Object sutAddress,
      TriComponentId componentId, TriSignatureId signatureId,
      TciParameterList parameterList, Value returnValue) {
    if (null != this.communicationTE)
      this.communicationTE.xtriEnqueueReply(tsiPortId, sutAddress, componentId,
          signatureId, parameterList, returnValue);
    else
      tliInfo("", currentTimestamp(), "", -1, componentId,
          3,
          "xtriEnqueueReply: XTriCommunicationTE was not set!");
  }

  public void xtriEnqueueException(TriPortId tsiPortId, Object sutAddress,
      TriComponentId componentId, TriSignatureId signatureId, Object exc) {
    // Same drop-and-log rule, applied to incoming exceptions; the exception object passes through
    // unchanged.
    if (null != this.communicationTE)
      this.communicationTE.xtriEnqueueException(tsiPortId, sutAddress,
          componentId, signatureId, exc);
    else
      tliInfo("", currentTimestamp(), "", -1, componentId,
          3,
          "xtriEnqueueException: XTriCommunicationTE was not set!");
  }

  /**
   * Turns an arbitrary object into a Value under the given type hypothesis, purely by delegation
   * to the SA.
   */
  @Override
  public Value xtriConvert(TriPortId tsiPortId, Object value, Type typeHypothesis) {
    if (null != this.communicationSA)
      return this.communicationSA.xtriConvert(tsiPortId, value, typeHypothesis);
    else {
      // Conversion has no component id parameter, so the log entry is written with a null
      // component.
      tliInfo("", currentTimestamp(), "", -1, null,
          3,
          "xtriConvert: XTriCommunicationSA was not set!");
      // Callers receive null, not an exception, when no SA is set, so they must check the result.
      return null;
    }
  }

}
