/*
 * Acts as a default TTCN-3 TRI adapter that covers both the system-adapter and platform-adapter
 * roles of the runtime, along with their extended, realtime and embedded variants. Messages,
 * calls, replies and exceptions coming from the system side become Event objects. Each one is
 * enqueued, under the queue's lock, on the component port queue found through the port resolver,
 * tagged with a message id and an absolute nanosecond timestamp. The untimestamped enqueue methods
 * stamp the current time as an offset from the test case start and hand over to the timestamped
 * ones, which add that start back. Timer requests go to the Timers object, clock and wait requests
 * go to the aggregated platform objects, and outgoing system operations answer with a status
 * carrying a text.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.ttcn.logging.AdditionalMessageBuilder;
import com.norlator.ttcn.logging.AdditionalMessageKey;
import com.norlator.ttcn.tci.PlatformPADebugger;
import com.norlator.ttcn.tci.TciParameterImpl;
import com.norlator.ttcn.tri.TciValueMessage;
import com.norlator.ttcn.tri.TriAddressImpl;
import com.norlator.ttcn.tri.TriEmbeddedPATT;
import com.norlator.ttcn.tri.TriExceptionImpl;
import com.norlator.ttcn.tri.TriFunctionIdImpl;
import com.norlator.ttcn.tri.TriMessageImpl;
import com.norlator.ttcn.tri.TriParameterImpl;
import com.norlator.ttcn.tri.TriParameterListImpl;
import com.norlator.ttcn.tri.TriStatusImpl;
import com.norlator.ttcn.tri.TriTimerDurationImpl;
import com.norlator.util.Util;

import de.jaltalio.cs.uebb.muttcn.runtime.fuzz.TciFuzz;
import de.jaltalio.cs.uebb.ttcn.runtime.continuous.TriEmbededPAImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.realtime.TriPlatformPARTImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.realtime.TriRealtimePA;
import de.jaltalio.cs.uebb.ttcn.runtime.realtime.TriRealtimePAImpl;
import de.jaltalio.cs.uebb.ttcn.tri.XTriMessage;

import java.io.Serializable;
import java.util.Map;

import org.etsi.ttcn.tci.TciParameter;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriActionTemplate;
import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriAddressList;
import org.etsi.ttcn.tri.TriBoolean;
import org.etsi.ttcn.tri.TriCommunicationSA;
import org.etsi.ttcn.tri.TriCommunicationTE;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriEmbeddedSA;
import org.etsi.ttcn.tri.TriEmbeddedTE;
import org.etsi.ttcn.tri.TriException;
import org.etsi.ttcn.tri.TriFunctionId;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriPlatformPA;
import org.etsi.ttcn.tri.TriPlatformTE;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTestCaseId;
import org.etsi.ttcn.tri.TriTimePoint;
import org.etsi.ttcn.tri.TriTimerDuration;
import org.etsi.ttcn.tri.TriTimerId;
import org.etsi.ttcn.tri.XTriCommunicationSA;
import org.etsi.ttcn.tri.XTriCommunicationTE;
import org.etsi.ttcn.tri.XTriPlatformPA;
import org.etsi.ttcn.tri.XTriPlatformTE;
import org.etsi.ttcn.tri.rt.TriCommunicationSART;
import org.etsi.ttcn.tri.rt.TriCommunicationTERT;
import org.etsi.ttcn.tri.rt.TriPlatformPART;
import org.etsi.ttcn.tri.rt.XTriCommunicationSART;
import org.etsi.ttcn.tri.rt.XTriCommunicationTERT;
import org.etsi.ttcn.tri.rt.XTriPlatformTERT;

/**
 * One instance serves all the listed interfaces, and the constructor passes it twice to the
 * realtime platform object. Methods with no behaviour of their own either return TriStatusImpl.OK
 * (resets, test case start and end, plain map and unmap) or a TriStatusImpl built from a
 * descriptive text. tciFuzzySelect throws instead.
 */
public class TACReflection implements
  TriCommunicationSA
  , XTriCommunicationSA
  , TriCommunicationSART
  , XTriCommunicationSART
  , TriCommunicationTE
  , XTriCommunicationTE
  , TriCommunicationTERT
  , XTriCommunicationTERT
  , TriPlatformPA
  , XTriPlatformPA
  , PlatformPADebugger
  , TriPlatformTE
  , XTriPlatformTE
  , XTriPlatformTERT
  , Serializable
  , TriEmbeddedPATT
  , TriEmbeddedSA
  , TriEmbeddedTE
  , TriRealtimePA
  , TciFuzz
  , TriPlatformPART
{
  /**
   * Fixed serialization id required by the Serializable contract; changing it makes earlier
   * serialized instances unreadable.
   */
  private static final long serialVersionUID = 7072223419213473481L;

  
  /**
   * Marked transient, so it is left out when an instance is serialized, unlike the timer and
   * delegate fields below. The logging, resolvers, holders and realtime start time used throughout
   * this class are all reached through it.
   */
  protected transient RB rb;
 
    
  /**
   * Receives every timer start, stop, read and debugger control request. It is built with this
   * adapter and rb, and stopTimers sets it to null after stopping it.
   */
  private Timers timers;
  

  // Aggregated TRI implementation objects
  private TriEmbeddedPATT triEmbeddedPA;
  /**
   * Target of triEndWait and triProcessStep.
   */
  private TriEmbeddedTE triEmbeddedTE;
  /**
   * Target of the realtime clock queries and of triWaitUntil(long). The timestamp conversions
   * below read the test case start through rb rather than through this field.
   */
  private TriRealtimePA triRealtimePA;
  /**
   * Target of the TriTimerDuration-based clock and wait calls, and the first stage of
   * triStartClock.
   */
  private TriPlatformPART triPlatformPART;

  /**
   * rb must be assigned first because Timers and all four delegates are built from this.rb. The
   * delegates are created once here and never replaced, while timers can later be cleared by
   * stopTimers.
   */
  public TACReflection(RB rb) {
  	this.rb = rb;
    timers = new Timers(this, this.rb);
    triEmbeddedPA = new TriEmbededPAImpl(this.rb);
    triEmbeddedTE = new TriEmbeddedTEImpl(this.rb);
    triRealtimePA = new TriRealtimePAImpl(this.rb);
    triPlatformPART = new TriPlatformPARTImpl(this.rb, this, this);
  }


  /**
   * Returns OK without clearing anything; queued events and running timers are left as they are.
   */
  public TriStatus triSAReset() {
  	return TriStatusImpl.OK;
  }


  /**
   * Accepts the test case start without looking at the test case id or the port list.
   */
  public TriStatus triExecuteTestcase(TriTestCaseId testCase, TriPortIdList ports) {
    return TriStatusImpl.OK;
  }


  /**
   * Returns OK without touching timers; stopping them is left to stopTimers.
   */
  public TriStatus triEndTestCase() {
  	return TriStatusImpl.OK;
  }
  

  /**
   * Synchronized on this adapter like the other map and unmap methods, but it stores no mapping.
   * Incoming events are routed by getPortQueue through the port resolver, not through anything
   * kept here.
   */
  public synchronized TriStatus triMap(TriPortId componentPort, TriPortId systemPort) {  
    return TriStatusImpl.OK;
  }
  

  /**
   * Logs an informational line at level 2 against the component that owns componentPort, then
   * reports success. The parameter list is ignored, and componentPort must not be null because its
   * component is read for the log.
   */
  public synchronized TriStatus triMapParam(TriPortId componentPort,
      TriPortId systemPort, TriParameterList paramList) {
    rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, componentPort.getComponent(), 2,
      "map with configuration parameters not implemented by default");
    return TriStatusImpl.OK;
  }
  

  /**
   * Mirror of triMap: succeeds without changing any state.
   */
  public synchronized TriStatus triUnmap(TriPortId componentPort, TriPortId systemPort) {
  	return TriStatusImpl.OK;
  }
  

  /**
   * Same pattern as triMapParam: logs at level 2 on the owning component, ignores the parameters
   * and returns OK.
   */
  public synchronized TriStatus triUnmapParam(TriPortId componentPort, TriPortId systemPort, TriParameterList paramList) {
    rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, componentPort.getComponent(), 2,
      "unmap with configuration parameters not implemented by default");
    return TriStatusImpl.OK;
  }
  
  /**
   * The outbound system operations from here to triSutActionTemplate reach no system. Each one
   * returns a fresh TriStatusImpl built from a descriptive text instead of the shared OK constant.
   */
  public TriStatus triSend(TriComponentId sender, TriPortId receiver, TriAddress address, TriMessage message) {
    return new TriStatusImpl("system send not implemented by default");
  }
  
  public TriStatus triSendBC(TriComponentId componentId, TriPortId tsiPortId, TriMessage sendMessage) {
    return new TriStatusImpl("system broadcast send not implemented by default");
  }
  
  public TriStatus triSendMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList addresses, TriMessage sendMessage) {
    return new TriStatusImpl("system multicast send not implemented by default");
  }
  
  public TriStatus triCall(TriComponentId sender, TriPortId receiver, TriAddress address, TriSignatureId signature, TriParameterList parameters) {
    return new TriStatusImpl("system call not implemented by default");
  }
  
  public TriStatus triCallBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TriParameterList parameterList) {
    return new TriStatusImpl("system broadcast call not implemented by default");
  }
  
  public TriStatus triCallMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId, TriParameterList parameterList) {
    return new TriStatusImpl("system multicast call not implemented by default");
  }
  
  public TriStatus triReply(TriComponentId sender, TriPortId receiver, TriAddress address, TriSignatureId signature, TriParameterList parameters, TriParameter value) {
    return new TriStatusImpl("system reply not implemented by default");
  }
  
  public TriStatus triReplyBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue) {
    return new TriStatusImpl("system broadcast reply not implemented by default");
  }
  
  public TriStatus triReplyMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue) {
    return new TriStatusImpl("system muticast reply not implemented by default");
  }
  
  public TriStatus triRaise(TriComponentId component, TriPortId receiver, TriAddress address, TriSignatureId signature, TriException value) {
    return new TriStatusImpl("system raise not implemented by default");
  }
  
  public TriStatus triRaiseBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TriException exc) {
    return new TriStatusImpl("system broadcast raise not implemented by default");
  }
  
  public TriStatus triRaiseMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId, TriException exc) {
    return new TriStatusImpl("system multicast raise not implemented by default");
  }
  
  /**
   * Both action variants answer with the same text, so a status alone does not tell the informal
   * form from the template form.
   */
  public TriStatus triSutActionInformal(String message) {
    return new TriStatusImpl("system action not implemented by default");
  }
  
  public TriStatus triSutActionTemplate(TriActionTemplate message) {
    return new TriStatusImpl("system action not implemented by default");
  }
  
  /**
   * Captures the arrival time first, turns it into an offset from the test case start with
   * getTestCaseTimestamp, and hands over to the timestamped overload, which adds the start back.
   * With a start of 1,000,000,000 ns and an arrival at 1,250,000,000 ns, the overload receives an
   * offset of 250,000,000. If the duration object returns that count unchanged, the event stores
   * 1,250,000,000 again.
   */
  public void triEnqueueMsg(TriPortId sender, TriAddress address, TriComponentId receiver, TriMessage message) {
  	if (rb.debug) System.out.println("TACReflection: triEnqueueMsg entered");
  	
  	long timestamp = RB.currentTimeNanos();
  	triEnqueueMsg(sender, address, receiver, message, getTestCaseTimestamp(timestamp));
  }

  /**
   * Builds a new message object so the queued event does not share the caller's instance. A
   * TciValueMessage keeps its decoded content plus the encoded bytes and bit count. An XTriMessage
   * keeps its wrapped object and encoded bytes but gets no bit count set here. Any other message
   * is rebuilt from its bytes and bit count alone.
   */
  private TriMessage copy(TriMessage message) {
    byte[] encodedMessage = message.getEncodedMessage();
    int numberOfBits = message.getNumberOfBits();
    TriMessage msg;
    // Tested before the generic branch because these types carry a decoded value besides the
    // bytes, and the byte-level rebuild at the end passes on only bytes and bit count.
    if (message instanceof TciValueMessage) {
      TciValueMessage localMessage = (TciValueMessage) message;
      msg = new TciValueMessage(localMessage.getContent());
      msg.setEncodedMessage(encodedMessage);
      msg.setNumberOfBits(numberOfBits);
    } else if (message instanceof XTriMessage) {
      XTriMessage localMessage = (XTriMessage) message;
      msg = new XTriMessage(localMessage.getMsg());
      msg.setEncodedMessage(encodedMessage);
    } else {
      msg = TriMessageImpl.valueOf(encodedMessage, numberOfBits);
    }
    return msg;
  }

  /**
   * Same stamping as triEnqueueMsg. The time is taken here, before the overload looks up and locks
   * the queue, so any wait for the queue lock is not counted in the timestamp.
   */
  public void triEnqueueCall(TriPortId sender, TriAddress address, TriComponentId receiver, TriSignatureId signature, TriParameterList parameters) {
  	if (rb.debug) System.out.println("TACReflection: triEnqueueCall entered");
  	
  	long timestamp = RB.currentTimeNanos();
  	triEnqueueCall(sender, address, receiver, signature, parameters, getTestCaseTimestamp(timestamp));
  }

  /**
   * Stamps the reply in the same way and defers to the seven-argument overload.
   */
  public void triEnqueueReply(TriPortId sender, TriAddress address, TriComponentId receiver, TriSignatureId signature, TriParameterList parameters, TriParameter value) {
  	if (rb.debug) System.out.println("TACReflection: triEnqueueReply entered");
  	
  	long timestamp = RB.currentTimeNanos();
  	triEnqueueReply(sender, address, receiver, signature, parameters, value, getTestCaseTimestamp(timestamp));
  }
  
  /**
   * Stamps the exception in the same way and defers to the six-argument overload.
   */
  public void triEnqueueException(TriPortId sender, TriAddress address, TriComponentId receiver, TriSignatureId signature, TriException value) {
  	if (rb.debug) System.out.println("TACReflection: triEnqueueException entered");
  	
  	long timestamp = RB.currentTimeNanos();
  	triEnqueueException(sender, address, receiver, signature, value, getTestCaseTimestamp(timestamp));
  }
  
  public TriStatus triPAReset() {
    return TriStatusImpl.OK;
  }

  /**
   * A duration of zero starts nothing: triTimeout runs at once on the calling thread, so the
   * timeout is recorded before this method returns OK. Any other value, including a negative one,
   * goes to timers.start. An InterruptedException becomes ThreadDeath and escapes, because sibling
   * catch clauses do not catch each other's throws. Any other Throwable is turned into a returned
   * status.
   */
  public TriStatus triStartTimer(TriTimerId timer, TriTimerDuration duration) {
    try {
      // This is an exact comparison with 0.0d, so a tiny positive duration such as 1e-9 still
      // takes the timers.start path.
      if (duration.getDuration() == 0.0d) {
    		// timers with a duration of zero are not started, but
    		// a timeout event is reported
        triTimeout(timer);
      } else {
        timers.start(timer, duration.getDuration());
      }
      return TriStatusImpl.OK;
    } catch (InterruptedException e) {
      // Converts the interrupt into ThreadDeath, so the calling thread unwinds instead of
      // receiving a status.
      throw new ThreadDeath();
    } catch (Throwable e) {
      if (rb.debug) e.printStackTrace();
      // Wraps the failure in the returned status instead of rethrowing, so a failed start shows up
      // only through that status.
      return new TriStatusImpl(e);
    }
  }

  /**
   * Same error mapping as triStartTimer: an interrupt becomes ThreadDeath and any other failure
   * becomes a status.
   */
  public TriStatus triStopTimer(TriTimerId timer) {
    try {
      timers.stop(timer);
      return TriStatusImpl.OK;
    } catch (InterruptedException e) {
      throw new ThreadDeath();
    } catch (Throwable e) {
      if (rb.debug) e.printStackTrace();
      return new TriStatusImpl(e);
    }
  }
  
  /**
   * Writes the value from timers.read into the caller's duration object. If read throws, the
   * object is left unchanged and the failure is returned as a status.
   */
  public TriStatus triReadTimer(TriTimerId timer, TriTimerDuration time) {
    try {
      time.setDuration(timers.read(timer));
      return TriStatusImpl.OK;
    } catch (InterruptedException e) {
      throw new ThreadDeath();
    } catch (Throwable e) {
      if (rb.debug) e.printStackTrace();
      return new TriStatusImpl(e);
    }
  }

  /**
   * The result is written into the caller's TriBoolean, with the same interrupt and failure
   * handling as the other timer calls.
   */
  public TriStatus triTimerRunning(TriTimerId timer, TriBoolean running) {
    try {
      running.setBooleanValue(timers.running(timer));
      return TriStatusImpl.OK;
    } catch (InterruptedException e) {
      throw new ThreadDeath();
    } catch (Throwable e) {
      if (rb.debug) e.printStackTrace();
      return new TriStatusImpl(e);
    }
  }

  /**
   * External function calls are not served, and res is not written.
   */
  public TriStatus triExternalFunction(TriFunctionId function, TriParameterList args, TriParameter res) {    
    return new TriStatusImpl("external functions not implemented by default");
  }
  


  /**
   * Takes the timestamp before any lookup, so it reflects when the timeout was signalled. An id
   * that TimerHolder does not resolve is ignored without a log line. Call timers are recorded but
   * not logged as timeouts here. Other timers are logged when logging and the timeout category are
   * both enabled.
   */
  public void triTimeout(TriTimerId timer) {
    long timestamp = RB.currentTimeNanos();

    TimerEntity timerEntity = rb.TimerHolder.resolve(timer);
    if (timerEntity != null) {
      if (!(timerEntity instanceof CallTimerEntity)) {
				if (rb.loggingEnabled && rb.logConfig.tliTTimeoutDetectedEnabled) {
	        rb.getTciTLProvidedV321TT().tliTTimeoutDetected("", timestamp, "", -1, 
	        		rb.ComponentHolder.resolveTimerOwner(timer), timer);
				}
      }
      // Pre-increments the shared snapshot counter, so this timeout is stored with the new value.
      // Two timeouts in a row get consecutive numbers such as 41 and 42 unless the counter is
      // bumped elsewhere in between.
      timerEntity.addTimeout(++rb.snapshot, timestamp);
    }
  }

  /**
   * Stops all timers through timers.stop(). An interrupt during that stop is printed only in debug
   * mode and swallowed, and the field is set to null either way.
   */
  public void stopTimers() {
    try {
      timers.stop();
    } catch (InterruptedException e) {
      if (rb.debug) e.printStackTrace();
    }
    timers = null;
  }

  /**
   * Resolves the system port by id and throws a TestCaseError naming the port when it is unknown.
   * It then asks that port which connection leads to the receiving component and casts the result
   * to PortLocalEntity; a connection of another type raises ClassCastException. Every timestamped
   * enqueue method below starts here and then locks the returned queue.
   */
  private PortLocalEntity getPortQueue(TriPortId sender, TriComponentId receiver) {
    PortEntity senderPort = rb.PortResolver.resolve(sender);
    if (senderPort == null)
      throw new TestCaseError("Unknown system port " + sender.getPortName());
    PortLocalEntity queue = (PortLocalEntity) senderPort.disambiguateConnection(receiver);
    return queue;
  }

  /**
   * The parameter named timers shadows the field, hence this.timers. Like the other debugger
   * controls, an interrupt is swallowed and printed only in debug mode, so the caller gets no sign
   * of whether the suspend took place.
   */
  public void suspendTimer(TriTimerId[] timers) {
    try {
      this.timers.suspend(timers);
    } catch (InterruptedException e) {
      if (rb.debug) e.printStackTrace();
    }
  }

  /**
   * Counterpart to suspendTimer, with the same shadowing and interrupt handling.
   */
  public void resumeTimer(TriTimerId[] timers) {
    try {
      this.timers.resume(timers);
    } catch (InterruptedException e) {
      if (rb.debug) e.printStackTrace();
    }
  }

  /**
   * Passes the array through unchanged to Timers.enforceTimeout; an interrupt is swallowed as
   * above.
   */
  public void enforceTimeout(TriTimerId[] timers) {
    try {
      this.timers.enforceTimeout(timers);
    } catch (InterruptedException e) {
      if (rb.debug) e.printStackTrace();
    }
  }

  /**
   * stepWidth is passed through unchanged, in whatever unit Timers.step works with.
   */
  public void stepTimer(TriTimerId[] timers, long stepWidth) {
    try {
      this.timers.step(timers, stepWidth);
    } catch (InterruptedException e) {
      if (rb.debug) e.printStackTrace();
    }
  }
  
  /**
   * Whole-set versions of the controls above follow; they take no id array and share the same
   * swallow-on-interrupt handling.
   */
  public void suspendAllTimers() {
    try {
      this.timers.suspendAll();
    } catch (InterruptedException e) {
      if (rb.debug) e.printStackTrace();
    }
  }

  public void resumeAllTimers() {
    try {
      this.timers.resumeAll();
    } catch (InterruptedException e) {
      if (rb.debug) e.printStackTrace();
    }
  }

  /**
   * Asks Timers to expire every timer it holds at once.
   */
  public void enforceAllTimeouts() {
    try {
      this.timers.enforceAllTimeouts();
    } catch (InterruptedException e) {
      if (rb.debug) e.printStackTrace();
    }
  }

  /**
   * Advances every timer by stepWidth, passed through unchanged.
   */
  public void stepAllTimers(long stepWidth) {
    try {
      this.timers.stepAll(stepWidth);
    } catch (InterruptedException e) {
      if (rb.debug) e.printStackTrace();
    }
  }

  /**
   * Exposes the running timers, keyed by timer id, as timers.getRunning provides them.
   */
  public Map<TriTimerId, TimerRun> getRunningTimers() {
    return timers.getRunning();
  }

  
  @Override
  public void initializeDebugging() {
  	// no debugging support
  }

  /**
   * The TriTimePoint overloads of triBeginWait and triReadClock go to the embedded platform
   * object, while the TriTimerDuration overloads further down go to triPlatformPART. The static
   * type of the argument decides which clock answers.
   */
  @Override
  public TriStatus triBeginWait(TriTimePoint timepoint, TriComponentId component) {
  	return triEmbeddedPA.triBeginWait(timepoint, component);
  }

  @Override
  public TriStatus triNextSampling(TriTimePoint timepoint, TriPortId port) {
  	return triEmbeddedPA.triNextSampling(timepoint, port);
  }

  @Override
  public TriStatus triReadClock(TriTimePoint timepoint) {
  	return triEmbeddedPA.triReadClock(timepoint);
  }

  /**
   * Two-stage start: the PART clock starts first, and the embedded clock starts only when that
   * returns TRI_OK. Otherwise the PART status is returned as is and the embedded clock stays
   * stopped. When both succeed, the caller sees the embedded clock's status.
   */
  @Override
  public TriStatus triStartClock(long ticksPerSecond) {
  	TriStatus status = triPlatformPART.triStartClock(ticksPerSecond);
  	if (status.getStatus() == TriStatus.TRI_OK)
  		return triEmbeddedPA.triStartClock(ticksPerSecond);
  	return status;
  }

  /**
   * Only the embedded clock is asked to stop; triPlatformPART gets no stop call here.
   */
  @Override
  public TriStatus triStopClock() {
  	return triEmbeddedPA.triStopClock();
  }

  /**
   * Turning a time point into a timestamp is left to the embedded platform object.
   */
  @Override
  public double getTimestamp(long timepoint) {
  	return triEmbeddedPA.getTimestamp(timepoint);
  }
  
  /**
   * Stream values are neither read nor written, and streamValue is left untouched.
   */
  public TriStatus triGetStreamValue(TriComponentId componentId, TriPortId tsiPortId, TriMessage streamValue) {
    return new TriStatusImpl("triGetStreamValuenot implemented by default");
  }

  public TriStatus triSetStreamValue(TriComponentId componentId, TriPortId tsiPortId, TriMessage streamValue) {
    return new TriStatusImpl("triSetStreamValue not implemented by default");
  }

  /**
   * Embedded TE callbacks are forwarded unchanged to triEmbeddedTE.
   */
  public void triEndWait(TriComponentId component) {
    triEmbeddedTE.triEndWait(component);
  }
  
  public void triProcessStep(TriPortIdList ports) {
  	triEmbeddedTE.triProcessStep(ports);
  }

  /**
   * The realtime clock queries from here to triGetLocalStartTime are forwarded to the realtime
   * object created in the constructor.
   */
  public long triGetCurrentTime()
  {
    return triRealtimePA.triGetCurrentTime();
  }

  public long triGetLocalTestCaseStartTime()
  {
    return triRealtimePA.triGetLocalTestCaseStartTime();
  }

  /**
   * Sets the start time on that object. getTestCaseTimestamp and getTimestampNanos read the start
   * through rb.getRealtimeRB().getRealtimePA(), so this setting affects them only if rb returns
   * that same object.
   */
  public void triSetTestCaseStartTime(long time)
  {
    triRealtimePA.triSetTestCaseStartTime(time);
  }

  public TriStatus triWaitUntil(long timepoint)
  {
      return triRealtimePA.triWaitUntil(timepoint);
  }

  public long triGetLocalCurrentTime()
  {
    return triRealtimePA.triGetLocalCurrentTime();
  }

  @Override
  public long triGetLocalStartTime()
  {
      return triRealtimePA.triGetLocalStartTime();
  }

  /**
   * TriTimerDuration overload, answered by triPlatformPART rather than by the embedded clock.
   */
  @Override
  public TriStatus triReadClock(TriTimerDuration timestamp)
  {
    return triPlatformPART.triReadClock(timestamp);
  }

  @Override
  public TriStatus triBeginWait(TriTimerDuration timestamp, TriComponentId componentId)
  {
    return triPlatformPART.triBeginWait(timestamp, componentId);
  }

  /**
   * Waits through triPlatformPART on behalf of componentId; the long-argument triWaitUntil above
   * uses the realtime object instead.
   */
  @Override
  public TriStatus triWaitUntil(TriTimerDuration timestamp, TriComponentId componentId)
  {
    return triPlatformPART.triWaitUntil(timestamp, componentId);
  }

  /**
   * Turns an absolute nanosecond reading into a duration relative to the test case start. With a
   * start of 2,000,000 ns and a reading of 2,750,000 ns, the duration is built from 750,000. The
   * start is fetched on every call, so a start set later applies to the events that follow.
   */
  private TriTimerDuration getTestCaseTimestamp(long globalNanos)
  {
      return new TriTimerDurationImpl(
          globalNanos - rb.getRealtimeRB().getRealtimePA().triGetLocalTestCaseStartTime());
  }

  /**
   * Inverse of getTestCaseTimestamp: the relative nanoseconds come from the duration, and the test
   * case start is added back. A TriTimerDurationImpl yields its stored value directly. Any other
   * TriTimerDuration is first rebuilt from its getDuration value so that the same getTimestamp
   * conversion applies.
   */
  private long getTimestampNanos(TriTimerDuration duration)
  {
    long localTimestampNanos;
    if (duration instanceof TriTimerDurationImpl) {
      localTimestampNanos = ((TriTimerDurationImpl) duration).getTimestamp();
    } else {
      localTimestampNanos = new TriTimerDurationImpl(duration.getDuration()).getTimestamp();
    }
    return localTimestampNanos + rb.getRealtimeRB().getRealtimePA().triGetLocalTestCaseStartTime();
  }

  /**
   * Stamps the arrival time like triEnqueueMsg and forwards the untyped address and message to the
   * timestamped overload, where they are converted.
   */
  public void xtriEnqueueMsg(TriPortId tsiPortId, Object sutAddress,
      TriComponentId componentId, Object receivedMessage) {
  	if (rb.debug) System.out.println("TACReflection: xtriEnqueueMsg entered");
  	
  	long timestamp = RB.currentTimeNanos();
  	
    xtriEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage, getTestCaseTimestamp(timestamp));
  }

  /**
   * Stamps the call and forwards the TCI parameter list unchanged to the six-argument overload.
   */
  public void xtriEnqueueCall(TriPortId tsiPortId, Object sutAddress,
      TriComponentId componentId, TriSignatureId signatureId,
      TciParameterList parameterList) {
  	if (rb.debug) System.out.println("TACReflection: xtriEnqueueCall entered");
  	
  	long timestamp = RB.currentTimeNanos();
  	
    xtriEnqueueCall(tsiPortId, sutAddress, componentId, signatureId,
        parameterList, getTestCaseTimestamp(timestamp));
  }

  /**
   * Stamps the reply and forwards the list and return value unchanged to the timestamped overload.
   */
  public void xtriEnqueueReply(TriPortId tsiPortId, Object sutAddress,
      TriComponentId componentId, TriSignatureId signatureId,
      TciParameterList parameterList, final Value returnValue) {
  	if (rb.debug) System.out.println("TACReflection: xtriEnqueueReply entered");
  	
  	long timestamp = RB.currentTimeNanos();
  	
    xtriEnqueueReply(tsiPortId, sutAddress, componentId, signatureId,
        parameterList, returnValue, getTestCaseTimestamp(timestamp));
  }

  /**
   * Stamps the exception and forwards the untyped exception object to the timestamped overload.
   */
  public void xtriEnqueueException(TriPortId tsiPortId, Object sutAddress,
      TriComponentId componentId, TriSignatureId signatureId,
      Object exc) {
  	if (rb.debug) System.out.println("TACReflection: triEnqueueException entered");
  	
  	long timestamp = RB.currentTimeNanos();
  	
    xtriEnqueueException(tsiPortId, sutAddress, componentId, signatureId,
        exc, getTestCaseTimestamp(timestamp));
  }

  /**
   * Produces no value: it logs an informational line at level 2 with no component and returns null
   * for every input.
   */
  public Value xtriConvert(TriPortId tsiPortId, Object value,
      Type typeHypothesis) {
    rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 2,
      "xtriConvert not implemented by default");
    return null;
  }

  /**
   * Extended map and unmap with parameters answer with a descriptive status here, unlike
   * triMapParam and triUnmapParam, which log and return OK.
   */
  public TriStatus xtriMapParam(TriPortId compPortId, TriPortId tsiPortId,
      TciParameterList paramList) {    
    return new TriStatusImpl("extended map with configuration parameters not implemented by default");
  }

  public TriStatus xtriUnmapParam(TriPortId compPortId, TriPortId tsiPortId,
      TciParameterList paramList) {    
    return new TriStatusImpl("extended unmap with configuration parameters not implemented by default");
  }

  /**
   * The extended outbound operations from here to xtriExternalFunction answer with a descriptive
   * status and send nothing; the values are not inspected.
   */
  public TriStatus xtriSend(TriComponentId componentId, TriPortId tsiPortId,
      Value sutAddress, Value sendMessage) {    
    return new TriStatusImpl("system extended send not implemented by default");
  }

  public TriStatus xtriSendBC(TriComponentId componentId, TriPortId tsiPortId,
      Value sendMessage) {    
    return new TriStatusImpl("system extended broadcast send not implemented by default");
  }

  public TriStatus xtriSendMC(TriComponentId componentId, TriPortId tsiPortId,
      TciValueList sutAddresses, Value sendMessage) {
    return new TriStatusImpl("system extended multicast send not implemented by default");
  }

  public TriStatus xtriCall(TriComponentId componentId, TriPortId tsiPortId,
      Value sutAddress, TriSignatureId signatureId,
      TciParameterList parameterList) {    
    return new TriStatusImpl("system extended call not implemented by default");
  }

  public TriStatus xtriCallBC(TriComponentId componentId, TriPortId tsiPortId,
      TriSignatureId signatureId, TciParameterList parameterList) {    
    return new TriStatusImpl("system extended broadcast call not implemented by default");
  }

  public TriStatus xtriCallMC(TriComponentId componentId, TriPortId tsiPortId,
      TciValueList sutAddresses, TriSignatureId signatureId,
      TciParameterList parameterList) {    
    return new TriStatusImpl("system extended multicast call not implemented by default");
  }

  public TriStatus xtriReply(TriComponentId componentId, TriPortId tsiPortId,
      Value sutAddress, TriSignatureId signatureId,
      TciParameterList parameterList, Value returnValue) {    
    return new TriStatusImpl("system extended reply not implemented by default");
  }

  public TriStatus xtriReplyBC(TriComponentId componentId, TriPortId tsiPortId,
      TriSignatureId signatureId, TciParameterList parameterList,
      Value returnValue) {    
    return new TriStatusImpl("system extended broadcast reply not implemented by default");
  }

  public TriStatus xtriReplyMC(TriComponentId componentId, TriPortId tsiPortId,
      TciValueList sutAddresses, TriSignatureId signatureId,
      TciParameterList parameterList, Value returnValue) {    
    return new TriStatusImpl("system extended muticast reply not implemented by default");
  }

  public TriStatus xtriRaise(TriComponentId componentId, TriPortId tsiPortId,
      Value sutAddress, TriSignatureId signatureId, Value exc) {    
    return new TriStatusImpl("system extended raise not implemented by default");
  }

  public TriStatus xtriRaiseBC(TriComponentId componentId,
      TriPortId tsiPortId, TriSignatureId signatureId, Value exc) {    
    return new TriStatusImpl("system extended broadcast raise not implemented by default");
  }

  public TriStatus xtriRaiseMC(TriComponentId componentId,
      TriPortId tsiPortId, TciValueList sutAddresses,
      TriSignatureId signatureId, Value exc) {
    return new TriStatusImpl("system extended multicast raise not implemented by default");
  }

  public TriStatus xtriExternalFunction(TriFunctionId functionId,
      TciParameterList parameterList, Value returnValue) {
    return new TriStatusImpl("external functions not implemented by default");
  }

	/**
	 * Unlike the TRI stubs, this method throws a TestCaseError instead of returning a status, so
	 * the calling test case is aborted rather than handed a value.
	 */
	@Override
	public Value tciFuzzySelect(TriFunctionIdImpl functionIdImpl,
			TciParameterList createTciParameterList, float seed) {
		// This is the  fallback, it must be overridden by concrete implementations.
		throw new TestCaseError("external functions not implemented by default");
	}

	/**
	 * The queue lock is held from id creation through enqueue. Another enqueue method of this
	 * class targeting the same queue therefore cannot take an id or insert its event in between,
	 * so ids follow the queue's insertion order. The raw message is converted once, and that
	 * converted form is both logged and copied into the event.
	 */
	public void xtriEnqueueMsg(TriPortId tsiPortId, Object sutAddress,
	      TriComponentId componentId, Object receivedMessage, TriTimerDuration timestamp)
	{
    PortLocalEntity queue = getPortQueue(tsiPortId, componentId);

    synchronized (queue) {
    long messageId = rb.buildMessageId(queue);
    long timestampNanos = getTimestampNanos(timestamp);
  		
    // Converted before the log check because the event needs it whether or not logging is on.
    TriMessage convertedMsg = TriMessageImpl.convert2message(receivedMessage);
    
    if (rb.loggingEnabled && rb.logConfig.tliMDetected_mEnabled) {
  		// The additional-message text carries the message id, so the log entry names the same id
  		// as the queued event.
  		String am = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId)).toString();
  		TriAddress triAddress = TriAddressImpl.convert2address(sutAddress);
  		rb.getTciTLProvidedV321TT().tliMDetected_m(am, timestampNanos, "", -1, componentId, queue, tsiPortId, convertedMsg, triAddress);
  	}

    Event.Parameters eventPar = new Event.Parameters();
    // A missing address stays null; a present one is stored in message form.
    eventPar.address = sutAddress == null ? null : TriMessageImpl.convert2message(sutAddress);
    // copy gives the event its own message object, distinct from the one passed to the log.
    eventPar.message = copy(convertedMsg);
    eventPar.timestamp = timestampNanos;
    eventPar.messageId = messageId;

    queue.enqueue(new Event.Message(eventPar));
    }
	}

	/**
	 * Only in (0) and inout (1) arguments are kept, wrapped as TciValueMessage at their original
	 * positions; out arguments leave null slots. For modes [0, 2, 1] the array becomes [value0,
	 * null, value2].
	 */
	public void xtriEnqueueCall(TriPortId tsiPortId, Object sutAddress, 
	      TriComponentId componentId, TriSignatureId signatureId, 
	      TciParameterList parameterList, TriTimerDuration timestamp)
  {
    PortLocalEntity queue = getPortQueue(tsiPortId, componentId);

    synchronized (queue) {
    long messageId = rb.buildMessageId(queue);
    long timestampNanos = getTimestampNanos(timestamp);

    if(rb.loggingEnabled && rb.logConfig.tliPrGetCallDetected_m) {
    	String am = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId)).toString();
    	TriParameterList triParameterList = TriParameterListImpl.convert2triParameterList(parameterList);
    	TriAddress triAddress = TriAddressImpl.convert2address(sutAddress);
    	rb.getTciTLProvidedV321TT().tliPrGetCallDetected_m(am, timestampNanos, "", -1, componentId, queue, tsiPortId, signatureId, triParameterList, triAddress);
    }

    TriMessage adr = sutAddress == null ? null : TriMessageImpl.convert2message(sutAddress);
    TriMessage[] input = new TriMessage[parameterList.size()];
    // Counts down from size minus one to zero; an empty list gives an empty array and the body
    // never runs.
    for (int i = input.length; i-- > 0;) {
      TciParameter parameter = parameterList.get(i);
      // in (0) and inout (1) parameters
      if ((parameter.getParameterPassingMode() == 0) || 
          (parameter.getParameterPassingMode() == 1)) {
  			input[i] = new TciValueMessage(parameter.getParameter());
      }
    }

    Event.Parameters eventPar = new Event.Parameters();
    eventPar.address = adr;
    eventPar.signature = signatureId.getSignatureName();
    eventPar.parameters = input;
    eventPar.timestamp = timestampNanos;
    eventPar.messageId = messageId;

    queue.enqueue(new Event.Call(eventPar));
    }
  }

	/**
	 * Mirror of xtriEnqueueCall for replies: out (2) and inout (1) arguments are kept and in
	 * arguments leave null slots, so modes [0, 2, 1] yield [null, value1, value2]. A null return
	 * value stays null in the event.
	 */
	public void xtriEnqueueReply(TriPortId tsiPortId, Object sutAddress,
	      TriComponentId componentId, TriSignatureId signatureId,
	      TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp)
	{
    PortLocalEntity queue = getPortQueue(tsiPortId, componentId);

    synchronized (queue) {
    long messageId = rb.buildMessageId(queue);
    long timestampNanos = getTimestampNanos(timestamp);

    if (rb.loggingEnabled && rb.logConfig.tliPrGetReplyDetected_m) {
      String am = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId)).toString();
      TriParameterList triParameterList = TriParameterListImpl.convert2triParameterList(parameterList);
      // For the log only, the return value is wrapped as a parameter with passing mode 2 before
      // conversion.
      TriParameter triResult = TriParameterImpl.convert2triParameter(new TciParameterImpl(returnValue, 2));
      TriAddress triAddress = TriAddressImpl.convert2address(sutAddress);
      rb.getTciTLProvidedV321TT().tliPrGetReplyDetected_m(am, timestampNanos, "", -1, componentId, queue, tsiPortId, signatureId, triParameterList, triResult, triAddress);
    }

    TriMessage adr = sutAddress == null ? null : TriMessageImpl.convert2message(sutAddress);
    TriMessage[] output = new TriMessage[parameterList.size()];
    for (int i = output.length; i-- > 0;) {
      TciParameter parameter = parameterList.get(i);
      // out (2) and inout (1) parameters
      if ((parameter.getParameterPassingMode() == 2) || 
          (parameter.getParameterPassingMode() == 1)) {
         output[i] = new TciValueMessage(parameter.getParameter());
      }
    }

    Event.Parameters eventPar = new Event.Parameters();
    eventPar.address = adr;
    eventPar.signature = signatureId.getSignatureName();
    eventPar.parameters = output;
    eventPar.value = returnValue == null ? null : TriMessageImpl.convert2message(returnValue);
    eventPar.timestamp = timestampNanos;
    eventPar.messageId = messageId;

    queue.enqueue(new Event.Reply(eventPar));
    }
	}

	/**
	 * Stores the converted exception as the event value. The address is converted only when
	 * present, while exc is always passed to convert2message.
	 */
	public void xtriEnqueueException(TriPortId tsiPortId, Object sutAddress,
	      TriComponentId componentId, TriSignatureId signatureId,
	      Object exc, TriTimerDuration timestamp)
  {
    PortLocalEntity queue = getPortQueue(tsiPortId, componentId);

    synchronized (queue) {
    long messageId = rb.buildMessageId(queue);
    long timestampNanos = getTimestampNanos(timestamp);

    if (rb.loggingEnabled && rb.logConfig.tliPrCatchDetected_m) {
      String am = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId)).toString();
      TriException triException = TriExceptionImpl.convert2exception(exc);
      TriAddress triAddress = TriAddressImpl.convert2address(sutAddress);
      rb.getTciTLProvidedV321TT().tliPrCatchDetected_m(am, timestampNanos, "", -1, componentId, queue, tsiPortId, signatureId, triException, triAddress);
    }

    Event.Parameters eventPar = new Event.Parameters();
    eventPar.address = sutAddress == null ? null : TriMessageImpl.convert2message(sutAddress);
    eventPar.signature = signatureId.getSignatureName();
    eventPar.value = TriMessageImpl.convert2message(exc);
    eventPar.timestamp = timestampNanos;
    eventPar.messageId = messageId;

    queue.enqueue(new Event.Exception(eventPar));
    }
  }

  /**
   * Byte-level counterpart of xtriEnqueueMsg: the message is logged as received and then copied,
   * and the address is rebuilt from its encoded bytes and bit count.
   */
  public void triEnqueueMsg(TriPortId sender, TriAddress address, TriComponentId receiver, TriMessage message, TriTimerDuration timestamp) {
    PortLocalEntity queue = getPortQueue(sender, receiver);
    synchronized (queue) {
      long messageId = rb.buildMessageId(queue);
      long timestampNanos = getTimestampNanos(timestamp);

  		if (rb.loggingEnabled && rb.logConfig.tliMDetected_mEnabled) {
  			String am = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId)).toString();
  			rb.getTciTLProvidedV321TT().tliMDetected_m(am, timestampNanos, "", -1, receiver, queue, sender, message, address);
  		}

      Event.Parameters parameters = new Event.Parameters();
      parameters.message = copy(message);
      parameters.address = address == null ? null :
      	TriMessageImpl.valueOf(address.getEncodedAddress(), address.getNumberOfBits());
      parameters.messageId = messageId;
      parameters.timestamp = timestampNanos;

      queue.enqueue(new Event.Message(parameters));
    }
  }

  /**
   * Same locking and id order as above. In and inout parameters are rebuilt from their encoded
   * bytes and bit counts, and out slots stay null, so three parameters with modes [1, 2, 0] give
   * [p0, null, p2].
   */
  public void triEnqueueCall(TriPortId sender, TriAddress address, TriComponentId receiver, TriSignatureId signature, TriParameterList parameters, TriTimerDuration timestamp) {
    PortLocalEntity queue = getPortQueue(sender, receiver);
    synchronized (queue) {
      long messageId = rb.buildMessageId(queue);
      long timestampNanos = getTimestampNanos(timestamp);
      
      if(rb.loggingEnabled && rb.logConfig.tliPrGetCallDetected_m) {
      	String am = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId)).toString();
      	rb.getTciTLProvidedV321TT().tliPrGetCallDetected_m(am, timestampNanos, "", -1, receiver, queue, sender, signature, parameters, address);
      }

      TriMessage adr = address == null ? null :
        TriMessageImpl.valueOf(address.getEncodedAddress(), address.getNumberOfBits());
      TriMessage[] input = new TriMessage[parameters.size()];
      for (int i = input.length; i-- > 0;) {
        TriParameter parameter = parameters.get(i);
        // in (0) and inout (1) parameters
        if ((parameter.getParameterPassingMode() == 0) || 
            (parameter.getParameterPassingMode() == 1)) {
          input[i] = TriMessageImpl.valueOf(parameter.getEncodedParameter(), parameter.getNumberOfBits());
        }
      }

      Event.Parameters eventPar = new Event.Parameters();
      eventPar.address = adr;
      eventPar.signature = signature.getSignatureName();
      eventPar.parameters = input;
      eventPar.messageId = messageId;
      eventPar.timestamp = timestampNanos;

      queue.enqueue(new Event.Call(eventPar));
    }
  }

  /**
   * The reply keeps out and inout parameters and leaves in slots null. The return value is rebuilt
   * from its encoded bytes only when it is present.
   */
  public void triEnqueueReply(TriPortId sender, TriAddress address, TriComponentId receiver, TriSignatureId signature, TriParameterList parameters, TriParameter value, TriTimerDuration timestamp) {
    PortLocalEntity queue = getPortQueue(sender, receiver);

    synchronized (queue) {
      long messageId = rb.buildMessageId(queue);
      long timestampNanos = getTimestampNanos(timestamp);

      if(rb.loggingEnabled && rb.logConfig.tliPrGetReplyDetected_m) {
      	String am = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId)).toString();
      	rb.getTciTLProvidedV321TT().tliPrGetReplyDetected_m(am, timestampNanos, "", -1, receiver, queue, sender, signature, parameters, value, address);
      }

      TriMessage adr = address == null ? null :
        TriMessageImpl.valueOf(address.getEncodedAddress(), address.getNumberOfBits());
      TriMessage[] output = new TriMessage[parameters.size()];
      for (int i = output.length; i-- > 0;) {
        TriParameter parameter = parameters.get(i);
        // out (2) and inout (1) parameters
        if ((parameter.getParameterPassingMode() == 2) || 
            (parameter.getParameterPassingMode() == 1)) {
           output[i] = TriMessageImpl.valueOf(parameter.getEncodedParameter(), parameter.getNumberOfBits());
        }
      }
      TriMessage replyValue = value == null ? null : 
        TriMessageImpl.valueOf(value.getEncodedParameter(), value.getNumberOfBits());

      Event.Parameters eventPar = new Event.Parameters();
      eventPar.address = adr;
      eventPar.signature = signature.getSignatureName();
      eventPar.parameters = output;
      eventPar.value = replyValue;
      eventPar.messageId = messageId;
      eventPar.timestamp = timestampNanos;

      queue.enqueue(new Event.Reply(eventPar));
    }
  }
  
  /**
   * The exception is stored as a byte-level message built from getEncodedException and its bit
   * count.
   */
  public void triEnqueueException(TriPortId sender, TriAddress address, TriComponentId receiver, TriSignatureId signature, TriException value, TriTimerDuration timestamp) {
    PortLocalEntity queue = getPortQueue(sender, receiver);

    synchronized (queue) {
      long messageId = rb.buildMessageId(queue);
      long timestampNanos = getTimestampNanos(timestamp);
      
      if(rb.loggingEnabled && rb.logConfig.tliPrCatchDetected_m) {
      	String am = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId)).toString();
      	rb.getTciTLProvidedV321TT().tliPrCatchDetected_m(am, timestampNanos, "", -1, receiver, queue, sender, signature, value, address);
      }

      Event.Parameters eventPar = new Event.Parameters();
      eventPar.address = address == null ? null :
        TriMessageImpl.valueOf(address.getEncodedAddress(), address.getNumberOfBits());
      eventPar.signature = signature.getSignatureName();
      eventPar.value = TriMessageImpl.valueOf(value.getEncodedException(), value.getNumberOfBits());
      eventPar.messageId = messageId;
      eventPar.timestamp = timestampNanos;

      queue.enqueue(new Event.Exception(eventPar));
    }
  }

  public TriStatus xtriSend(TriComponentId componentId, TriPortId tsiPortId,
      Value sutAddress, Value sendMessage, TriTimerDuration timestamp) {
    return new TriStatusImpl("system extended send not implemented by default");
  }
  
  public TriStatus xtriSendBC(TriComponentId componentId, TriPortId tsiPortId,
      Value sendMessage, TriTimerDuration timestamp) {
    return new TriStatusImpl("system extended broadcast send not implemented by default");
  }
  
  public TriStatus xtriSendMC(TriComponentId componentId, TriPortId tsiPortId,
      TciValueList sutAddresses, Value sendMessage, TriTimerDuration timestamp) {
    return new TriStatusImpl("system extended multicast send not implemented by default");
  }

  public TriStatus xtriCall(TriComponentId componentId, TriPortId tsiPortId,
      Value sutAddress, TriSignatureId signatureId,
      TciParameterList parameterList, TriTimerDuration timestamp) {
    return new TriStatusImpl("system extended call not implemented by default");
  }
  
  public TriStatus xtriCallBC(TriComponentId componentId, TriPortId tsiPortId,
      TriSignatureId signatureId, TciParameterList parameterList, TriTimerDuration timestamp) {
    return new TriStatusImpl("system extended broadcast call not implemented by default");
  }
  
  public TriStatus xtriCallMC(TriComponentId componentId, TriPortId tsiPortId,
      TciValueList sutAddresses, TriSignatureId signatureId,
      TciParameterList parameterList, TriTimerDuration timestamp) {
    return new TriStatusImpl("system extended multicast call not implemented by default");
  }

  public TriStatus xtriReply(TriComponentId componentId, TriPortId tsiPortId,
      Value sutAddress, TriSignatureId signatureId,
      TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp) {
    return new TriStatusImpl("system extended reply not implemented by default");
  }

  public TriStatus xtriReplyBC(TriComponentId componentId, TriPortId tsiPortId,
      TriSignatureId signatureId, TciParameterList parameterList,
      Value returnValue, TriTimerDuration timestamp) {
    return new TriStatusImpl("system extended broadcast reply not implemented by default");
  }

  public TriStatus xtriReplyMC(TriComponentId componentId, TriPortId tsiPortId,
      TciValueList sutAddresses, TriSignatureId signatureId,
      TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp) {
    return new TriStatusImpl("system extended muticast reply not implemented by default");
  }

  public TriStatus xtriRaise(TriComponentId componentId, TriPortId tsiPortId,
      Value sutAddress, TriSignatureId signatureId, Value exc, TriTimerDuration timestamp) {
    return new TriStatusImpl("system extended raise not implemented by default");
  }
  
  public TriStatus xtriRaiseBC(TriComponentId componentId, TriPortId tsiPortId,
      TriSignatureId signatureId, Value exc, TriTimerDuration timestamp) {
    return new TriStatusImpl("system extended broadcast raise not implemented by default");
  }
  
  public TriStatus xtriRaiseMC(TriComponentId componentId, TriPortId tsiPortId,
      TciValueList sutAddresses, TriSignatureId signatureId, Value exc, TriTimerDuration timestamp) {
    return new TriStatusImpl("system extended multicast raise not implemented by default");
  }

  public TriStatus triSend(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriMessage sendMessage, TriTimerDuration timestamp) {
    return new TriStatusImpl("system send not implemented by default");
  }
  
  public TriStatus triSendBC(TriComponentId componentId, TriPortId tsiPortId, TriMessage sendMessage, TriTimerDuration timestamp) {
    return new TriStatusImpl("system broadcast send not implemented by default");
  }
  
  public TriStatus triSendMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriMessage sendMessage, TriTimerDuration timestamp) {
    return new TriStatusImpl("system multicast send not implemented by default");
  }

  public TriStatus triCall(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timestamp) {
    return new TriStatusImpl("system call not implemented by default");
  }
  
  public TriStatus triCallBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timestamp) {
    return new TriStatusImpl("system broadcast call not implemented by default");
  }
  
  public TriStatus triCallMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timestamp) {
    return new TriStatusImpl("system multicast call not implemented by default");
  }
  
  public TriStatus triReply(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue, TriTimerDuration timestamp) {
    return new TriStatusImpl("system reply not implemented by default");
  }
  
  public TriStatus triReplyBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue, TriTimerDuration timestamp) {
    return new TriStatusImpl("system broadcast reply not implemented by default");
  }
  
  public TriStatus triReplyMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue, TriTimerDuration timestamp) {
    return new TriStatusImpl("system muticast reply not implemented by default");
  }
  
  public TriStatus triRaise(TriComponentId componentId, TriPortId tsitPortId, TriAddress sutAddress, TriSignatureId signatureId, TriException exc, TriTimerDuration timestamp) {
    return new TriStatusImpl("system raise not implemented by default");
  }
  
  public TriStatus triRaiseBC(TriComponentId componentId, TriPortId tsitPortId, TriSignatureId signatureId, TriException exc, TriTimerDuration timestamp) {
    return new TriStatusImpl("system broadcast raise not implemented by default");
  }
  
  public TriStatus triRaiseMC(TriComponentId componentId, TriPortId tsitPortId, TriAddressList sutAddresses, TriSignatureId signatureId, TriException exc, TriTimerDuration timestamp) {
    return new TriStatusImpl("system multicast raise not implemented by default");
  }

  /**
   * PA and SA error requests differ only in the prefix put before the text; both end in triError.
   */
  public void triPAErrorReq(String message) {
    triError("triPAError: " + message);
  }

  public void triSAErrorReq(String message) {
    triError("triSAError: " + message);
  }  
  
  /**
   * The extended variants also carry a cause, which xtriError turns into text before calling
   * triError.
   */
  public void xtriSAErrorReq(String message, Object cause) {
    xtriError("xtriSAError: " + message, cause);
  }  
  
  public void xtriPAErrorReq(String message, Object cause) {
    xtriError("xtriPAError: " + message, cause);
  }
  
  /**
   * Logs the message at level 3 with no component, then reports it through tciError, so the log
   * line is written before the error is passed on.
   */
  private void triError(String message) {
    rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 3, message);
    rb.tciTMProvided.tciError(message);
  }  

  /**
   * A Throwable cause contributes its text from Util.throwable2String, and any other cause
   * contributes its toString(); the result is appended after ", \ncause: ". For the message
   * "xtriSAError: lost" and a cause printing "timeout", the reported text is "xtriSAError: lost,
   * \ncause: timeout" over two lines. A null cause reports the message alone.
   */
  private void xtriError(String message, Object cause) {
    String _cause = "";
    if (cause != null) {
      if (cause instanceof Throwable) {
        Throwable th = (Throwable)cause;
        _cause = Util.throwable2String(th);
      }
      else {
        _cause = cause.toString();
      }
       
      triError(message + ", \ncause: " + _cause);
    }
    else {
      triError(message);
    }
  }
}
