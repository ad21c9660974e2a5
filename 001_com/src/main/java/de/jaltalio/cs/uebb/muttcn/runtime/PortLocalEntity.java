package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.ttcn.logging.AdditionalMessageBuilder;
import com.norlator.ttcn.logging.AdditionalMessageKey;
import com.norlator.ttcn.tci.TciNonValueTemplateImpl;
import com.norlator.ttcn.tci.TciParameterImpl;
import com.norlator.ttcn.tci.TciParameterListImpl;
import com.norlator.ttcn.tci.TciStatusImpl;
import com.norlator.ttcn.tri.TciValueMessage;
import com.norlator.ttcn.tri.TriAddressImpl;
import com.norlator.ttcn.tri.TriAddressListImpl;
import com.norlator.ttcn.tri.TriEmbeddedPATT;
import com.norlator.ttcn.tri.TriMessageImpl;
import com.norlator.ttcn.tri.TriParameterImpl;
import com.norlator.ttcn.tri.TriParameterListImpl;
import com.norlator.ttcn.tri.TriSignatureIdImpl;
import com.norlator.ttcn.tri.TriStatusImpl;
import com.norlator.util.SystemProperties;

import de.jaltalio.cs.uebb.tools.message.Locator;
import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;
import de.jaltalio.cs.uebb.ttcn.runtime.BaseForeignMessage;
import de.jaltalio.cs.uebb.ttcn.runtime.CharString;
import de.jaltalio.cs.uebb.ttcn.runtime.LocalMessage;
import de.jaltalio.cs.uebb.ttcn.runtime.RawMessage;
import de.jaltalio.cs.uebb.ttcn.runtime.continuous.Measurement;
import de.jaltalio.cs.uebb.ttcn.runtime.continuous.MeasurementList;
import de.jaltalio.cs.uebb.ttcn.runtime.continuous.StreamPortInterface;
import de.jaltalio.cs.uebb.ttcn.runtime.continuous.TriTimePointImpl;
import de.jaltalio.cs.uebb.ttcn.tri.TriComponentIdListImpl;
import de.jaltalio.cs.uebb.ttcn.tri.TriExceptionImpl;
import de.jaltalio.cs.uebb.ttcn.tri.XTriMessage;

import java.util.LinkedList;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.TciNonValueTemplate;
import org.etsi.ttcn.tci.TciParameter;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciStatus;
import org.etsi.ttcn.tci.TciValueDifferenceList;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriAddressList;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriComponentIdList;
import org.etsi.ttcn.tri.TriException;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTimePoint;
import org.etsi.ttcn.tri.TriTimerDuration;

/**
 * Name, index, type name, array-ness and realtime behaviour are all taken from the PortInterface
 * `init`, while connections, component, RB and disambiguateConnection come from PortEntity. The
 * stream methods act only when `init` is a StreamPortInterface and otherwise return at once.
 */
public class PortLocalEntity extends PortEntity {

	/**
	 * One list shared by all ports and handed to loggers when an operation has no parameter values
	 * of its own; nothing here adds to it, and anything added would show up for every port that
	 * logs it.
	 */
	private static final TciParameterListImpl EMPTY_TCI_PARAMETER_LIST = new TciParameterListImpl();
	private static final long serialVersionUID = -4328240326083051048L;
	/**
	 * Final and set once in the constructor; the stream methods downcast it to StreamPortInterface
	 * only after an instanceof test or in code reached only for stream ports.
	 */
	private final PortInterface init;
	/**
	 * Incoming events, filled by enqueue and otherwise touched only through snapshot(), consume(),
	 * clear(), removeTimeouts() and the queue-view getters; clear() locks on this object while it
	 * empties it.
	 */
	private EventQueue queue = new EventQueue();
	/**
	 * What the matchers look at. snapshot() replaces it with the queue's current state, consume()
	 * with the state returned after consuming, clear() with an empty Snapshot and cleanup() with
	 * null. The matchers read the message, procedure or timeout from here, never from the queue
	 * itself.
	 */
	private Snapshot snapshot = new Snapshot();
	/**
	 * Results of the last match, read back by receive() and getResult(). received(template) writes
	 * messageContent when the template matches; caughtException and gotReply write procedureValue.
	 * Both fields are transient, so they are not serialized.
	 */
	private transient ValueImpl messageContent, procedureValue;
	/**
	 * Decoded parameters of the last gotCall or gotReply, indexed in the signature's parameter
	 * order. When the sender, signature or count check already failed, it is an array of nulls of
	 * the template's length, so getParameter then yields null.
	 */
	private transient ValueImpl[] procedureParameters;
	/**
	 * Passed to queue.consume by consume(). caughtException and gotCall with templates store their
	 * result here; the sender-only procedure matchers and caughtTimeout store true; both received
	 * forms store false.
	 */
	private transient boolean matchedProcedure;
	/**
	 * stopped makes enqueue drop events, checkPortAccess throw and every matcher return false;
	 * halted does the first two only. start() resets both.
	 */
	private boolean stopped, halted;
	/**
	 * The Float last given to duration(), shared with the TriTimerDuration that call returned. It
	 * is null until a realtime system path calls duration(), so getSendTimestamp fails before
	 * that.
	 */
	private transient Float sendTimestamp;
	/**
	 * Fixed OK statuses passed to the loggers as TCI and TRI results of outgoing operations. The
	 * log calls happen before the adapter is called, and the real TRI status is only checked
	 * afterwards by wrapTri.
	 */
	private static final TciStatus TCI_OK = TciStatusImpl.OK;
	private static final TriStatus TRI_OK = TriStatusImpl.OK;
	/**
	 * Built once from a Present. The sender-only matchers log it as both received value and
	 * template, since they have neither.
	 */
	private final ValueImpl present;

	/**
	 * Measurement history of a stream port, oldest first and newest last. It is created by
	 * startSampling, appended to by processStep, emptied by stopSampling and set to null by
	 * cleanup; prev and history throw a TestCaseError while it is null or empty.
	 */
	private java.util.List<Measurement> streamData;
	/**
	 * Non-null only between startSampling and stopSampling. processStep treats null as not
	 * sampling, and flush uses the thread object as the lock for its hand-off.
	 */
	private SamplingThread samplingThread;

	/**
	 * State names that checkstate accepts; the incoming string must equal one of them exactly,
	 * since Enum.valueOf is case sensitive.
	 */
	public enum ObjectState {
		Started, Halted, Stopped, Connected, Mapped, Linked;
	}

	/**
	 * Drives sampling for one stream port. Each round asks the embedded PA for the next sampling
	 * at its time point, then sleeps on its own monitor until flush() sets flushed, and only then
	 * advances the time point by one step. Interrupting the thread, as stopSampling does, ends the
	 * loop.
	 */
	private class SamplingThread extends Thread {

		private StreamPortInterface streamPort;
		private TriTimePoint timepoint;
		/**
		 * Hand-off flag between flush() and run(), read and written only under this thread
		 * object's monitor. It is reset after each wake-up, so each flush releases exactly one
		 * round.
		 */
		private boolean flushed;

		protected SamplingThread(StreamPortInterface streamPort, TriTimePoint timepoint) {
			this.streamPort = streamPort;
			// Copies the time value into a new TriTimePointImpl, so advancing it in run() never
			// changes the caller's time point object.
			this.timepoint = new TriTimePointImpl(timepoint.getTimePoint());
		}

		public void run() {
			while (true) {
				// Called without holding the monitor, so flush() can take the lock and set flushed
				// while this request is still in progress.
				RB.getEmbeddedRB().getEmbeddedPA().triNextSampling(this.timepoint, PortLocalEntity.this);
				synchronized (this) {
					try {
						// The loop handles both a flush that arrived before this point, in which
						// case flushed is already true and no wait happens, and a wake-up that was
						// not caused by a flush.
						while (!flushed) {
							this.wait();
						}
						flushed = false;
						// The step size is in seconds and the time point in nanoseconds. A step of
						// 0.01 adds 0.01 * 1e9 = 10,000,000; the cast drops any fraction, so a
						// step of 1.5e-9 adds only 1.
						timepoint.setTimePoint((long) (timepoint.getTimePoint() + streamPort.getStepSize() * 1e9));
					} catch (InterruptedException e) {
						// An interrupt that comes while triNextSampling runs leaves the thread's
						// interrupt flag set, so the next wait() throws at once and the loop still
						// ends.
						break;
					}
				}
			}
		}

	}

	/**
	 * RB is taken from the owning component, so port and component share it; present is built
	 * here, before any matcher can log it.
	 */
	public PortLocalEntity(ComponentEntity component, PortInterface init) {
		super(component.RB, component);
		this.init = init;
		this.present = new Present(RB).toPresent();
	}

	@Override
	public boolean isArray() {
		return init.isArray();
	}

	/**
	 * It may return null if decoding fails.
	 */
	public Value getContent(final TriMessage message, final Type type, String encoding) {
		// A null encoding is replaced before any lookup, so the codec server is never asked for
		// null. The branches are tried in order: null message, type class -1, values already
		// carried by the message, XTRI payloads, and only after all of these the codec. A message
		// of one of the wrapper classes tested here never reaches a codec.
		if (encoding == null) {
			encoding = "";
		}
		if (message == null) {
			return null;
		}

		// Returns a fresh present instance of the requested type without reading the message at
		// all.
		if (type.getTypeClass() == -1) { //size 0
			return ((ValueImpl)type.newInstance()).toPresent();
		}

		if (message instanceof TciValueMessage) {
			final TciValueMessage tciValueMessage = (TciValueMessage) message;
			// The message already carries a TCI value, which is returned as it is, without
			// comparing its type to the requested one.
			return tciValueMessage.getContent();
		}

		if (message instanceof LocalMessage) {
			//no decoding since the message is an ex-value of the runtime
			if (RB.debug) {
				System.out.println(this + ": PortLocalEntity: getContent: "
						+ "the message is an inter component communication message and therefore it does not have to be decoded");
			}
			return ((LocalMessage) message).getContent();
		}

		if (message instanceof BaseForeignMessage) {
			// The foreign message decodes itself, given the requested type and encoding.
			return ((BaseForeignMessage) message).getContent(RB, type, encoding);
		}

		if (message instanceof XTriMessage) {
			final Object msg = ((XTriMessage) message).getMsg();
			if (msg instanceof ValueImpl) {
				final Value content = (Value) msg;
				// A value of exactly the requested type is returned as it is. Otherwise a new
				// instance of the requested type is initialised from it; if that assignment throws
				// InvalidAssignmentError, the payload falls through to xtriConvert, as does a
				// payload that is not a ValueImpl.
				if (content.getType().equals(type)) {
					return content;
				}
				try {
					return ((ValueImpl)type.newInstance()).init((ValueImpl)content);
				} catch (final InvalidAssignmentError ignore) {
				}
			}
			return RB.getXTriCommunicationSA().xtriConvert(this, msg, type);
		} 

		// if we reach this, then the message must be raw, so decode it with decoder of the encoding
		final TciCDProvided decoder = RB.codecServer.getCodec(encoding);
		if (decoder != null) {
			Value decodedValue = null;
			// decode may throw. logDecode still runs through finally, with decodedValue still null
			// in that case, and the exception then reaches the caller.
			try {
				decodedValue = decoder.decode(message, type);
			} finally {
				ValueImpl.logDecode(RB, encoding, message, decodedValue);
			}
			return decodedValue;
		} else {
			// With no codec for the encoding, the error is reported to the TM and null is
			// returned. getSender turns that null into a TestCaseError, and caughtException turns
			// it into a mismatch.
			RB.getTciTMProvided().tciError("Codec not found for encoding '" + encoding + "'.");
			return null;
		}
	}

	public int getPortIndex() {
		return init.getPortIndex();
	}

	public String getPortName() {
		return init.getPortName();
	}

	public String getPortTypeName() {
		return init.getPortTypeName();
	}

	public Event[] getMessageQueueContent() {
		return queue.getMessageQueueContent();
	}

	public Event[] getNewMessages(final int formerSize) {
		return queue.getNewMessages(formerSize);
	}

	public int getMessageQueueSize() {
		return queue.size();
	}

	public void changeMessageOrder(final int[] newOrder) {
		queue.changeMessageOrder(newOrder);
		wakeup();
	}

	/**
	 * New events are dropped silently once the port is stopped or halted, so nothing queues up
	 * between a stop and the clear() that start() performs.
	 */
	public void enqueue(Event event) {
		if (stopped || halted) {
			return;
		}

		// A timeout is logged as detected at the moment it arrives, before it is queued.
		if (event instanceof Event.Timeout) {
			final Event.Timeout timeout = (Event.Timeout) event;
			enqueueTimeoutDetected(timeout);
		}

		// The order is: queue the event, tell the component, call unblock, then wake up. An event
		// whose tag is 1 is reported to the component without the unblock call.
		queue.enqueue(event);
		((ComponentLocalEntity) component).eventEnqueued(this);
		if (event.tag != 1) {
			((ComponentLocalEntity) component).unblock(this);
		}
		wakeup();
	}
	
	/**
	 * Logs only when logging and this particular switch are both on. A message id of -1 is treated
	 * as absent and leaves the additional-message text empty; call() produces -1 for system
	 * receivers, and callBC and callMC produce it when there are no connections.
	 */
	private void enqueueTimeoutDetected(Event.Timeout timeout) {
		if (RB.loggingEnabled && RB.logConfig.tliPrCatchTimeoutDetected) {
			final ComponentLocalEntity self = (ComponentLocalEntity) getComponent();
			final Locator locator = self.getTraceLocator();
			final TriSignatureIdImpl signatureId = new TriSignatureIdImpl(timeout.signature);
			String am = "";
			long messageId = timeout.getMessageId();
			if (messageId != -1L) {
				am = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId))
						.toString();
			}
			RB.getTciTLProvidedV321TT().tliPrCatchTimeoutDetected(am, RB.currentTimeNanos(), locator.getSystemId(),
					locator.getBeginLine(), self, this, signatureId);
		}
	}

	/**
	 * Valid only after gotCall or gotReply has filled procedureParameters; the entry is null when
	 * that match failed before decoding.
	 */
	ValueImpl getParameter(final int index) {
		return procedureParameters[index];
	}

	/**
	 * Returns what the last caughtException or gotReply stored; gotReply stores the decoded value
	 * even when it does not match.
	 */
	ValueImpl getResult() {
		return procedureValue;
	}

	/**
	 * Takes the component of the snapshot's sender port. The snapshot must hold an event with a
	 * non-null sender, which is the case for events from connected components.
	 */
	void getSender(final ComponentReference sender) {
		sender.setEntity(snapshot.getSnapshot().sender.component);
	}

	/**
	 * An event from a connected component has a sender but no address, and cannot become a value
	 * of an address type, so that case is an error. The address is decoded with the target value's
	 * own encoding; any decoding failure, including a null address with a null sender, ends in the
	 * second TestCaseError.
	 */
	void getSender(final ValueImpl sender) {
		TriMessage address = snapshot.getSnapshot().address;
		if (address == null && snapshot.getSnapshot().sender != null) {
			throw new TestCaseError("sender is a component, address cannot be decoded into " + sender.getType());
		}
		final ValueImpl decodedAddress = (ValueImpl) getContent(address, sender.getType(),
				sender.getValueEncoding());
		if (decodedAddress == null) {
			throw new TestCaseError("cannot decode sender address into type " + sender.getType());
		}
		sender.set(decodedAddress);
	}

	/**
	 * The snapshot's arrival value is turned into a time value by the embedded PA, which must be a
	 * TriEmbeddedPATT or the cast fails. The result is written into the given Float and also
	 * returned.
	 */
	public double getTimestamp(final Float timestamp) {
		final long arrival = snapshot.getSnapshot().timestamp;
		final double value = ((TriEmbeddedPATT) RB.getEmbeddedRB().getEmbeddedPA()).getTimestamp(arrival);
		timestamp.set(value);
		return value;
	}

	/**
	 * Float here is the runtime's own type, with set and getFloat, not java.lang.Float. The value
	 * is whatever duration() last stored, which the adapter may have changed through the
	 * TriTimerDuration's setDuration.
	 */
	public double getSendTimestamp(final Float timestamp) {
		if (sendTimestamp == null) {
			throw new TestCaseError(this + " is not mapped or connected to a realtime port");
		}
		timestamp.set(sendTimestamp);
		return sendTimestamp.getFloat();
	}

	/**
	 * For a component sender the given reference is filled in first. For a system sender it keeps
	 * whatever it held, which is the fresh reference made by matchSender, and that is what the
	 * expected sender is matched against.
	 */
	boolean checkSender(final ComponentReference sender, final ComponentReference expectedSender) {
		final PortEntity senderPort = snapshot.getSnapshot().sender;
		if (senderPort != null) {
			sender.setEntity(senderPort.component);
		}
		return expectedSender.matches(sender);
	}

	/**
	 * The decoded address is matched against the from template. The address may be null when
	 * decoding failed, and what matches does with null is up to the template.
	 */
	boolean checkSender(ValueImpl sender, ValueImpl expectedSender) {
		return expectedSender.matches(sender);
	}

	public void removeTimeouts() {
		queue.removeTimeouts();
	}

	/**
	 * A null timestamp makes duration() create a new Float of -1 whenever the receiver turns out
	 * to be realtime.
	 */
	@Deprecated
	public void call(String signature, ParameterList parameters, ValueImpl receiver, double timeout) {
		call(signature, parameters, receiver, timeout, null);
	}

	/**
	 * Port access is checked before anything is evaluated, so a stopped or halted port throws
	 * without evaluating the arguments. Parameters are evaluated once, and the same evaluated list
	 * is used for logging and sending. block is called before the call is handed on, and is
	 * skipped for an infinite timeout.
	 */
	public void call(String signature, ParameterList parameters, final ValueImpl receiver, double timeout, final ValueImpl timestamp) {
		if (RB.debug) {
			System.out.println("PortLocalEntity: " + "call entered");
		}
		checkPortAccess();
		final ParameterList parameters_ = evalParameters(parameters);
		final PortEntity rcv = disambiguateConnection(receiver);
		// Calls to the system get message id -1. Only calls to connected components get an id from
		// RB.buildMessageId, which the MessageIdWrapper then carries along with the timeout.
		final long messageId = rcv.isSystemPort() ? -1 : RB.buildMessageId(this);
		if (timeout < Double.POSITIVE_INFINITY) {
			((ComponentLocalEntity) component).block(this, timeout, signature, messageId);
		}
		if (rcv.isSystemPort()) {
			if (RB.debug) {
				System.out.println("PortLocalEntity: " + "call: the called port is a system port");
			}
			final TriSignatureId triSignatureId = de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(signature);
			// shouldLog and self are fixed before the Runnable is built and handed to
			// RB.execInMainThreadGroup; everything up to the status check runs inside that
			// Runnable.
			final boolean shouldLog = RB.loggingEnabled && RB.logConfig.tliPrCall_mEnabled;
			final ComponentLocalEntity self = getSelfForLog(shouldLog);
			RB.execInMainThreadGroup(new Runnable() {
				@Override
				public void run() {
					TriAddress adr = null;
					TriParameterList triParameters = null;
					TciParameterList tciParamList = null;
					// For XTRI receivers the parameters stay TCI values, and TRI forms are made
					// only for the log. For TRI receivers the receiver is wrapped in a
					// LocalMessage and the parameters are encoded with the port's encoding.
					if (rcv.isXtri()) {
						tciParamList = TciParameterListImpl.createTciParameterList(parameters_, true);
						if (shouldLog) {
							adr = TriAddressImpl.convert2address(receiver);
							triParameters = TriParameterListImpl.convert2triParameterList(tciParamList);
						}
					} else {
						adr = (receiver != null)
								? de.jaltalio.cs.uebb.ttcn.tri.TriAddressImpl.valueOf(new LocalMessage(receiver))
								: null;
						triParameters = new de.jaltalio.cs.uebb.ttcn.tri.TriParameterListImpl(RB).valueOf(parameters_,
								getPortEncoding());
					}

					if (shouldLog) {
						final Locator locator = self.getTraceLocator();
						// The TRI path built no TCI list, so one is made here just for the log.
						if (tciParamList == null) {
							tciParamList = TciParameterListImpl.createTciParameterList(parameters_, false);
						}

						final long currentTimeNanos = RB.currentTimeNanos();
						final String am = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_TIMEOUT, timeout)
								.toString();
						final String systemId = locator.getSystemId();
						final int beginLine = locator.getBeginLine();

						// The same call is reported to three logging interfaces, each with its own
						// argument order; the receiver value and its TRI address sit in different
						// positions.
						RB.getTciTLProvidedDeprecated().tliPrCall_m(am, currentTimeNanos, systemId, beginLine,
								self, PortLocalEntity.this, rcv, triSignatureId, tciParamList, adr, TCI_OK,
								triParameters, TRI_OK);
						RB.getTciTLProvidedV321TT().tliPrCall_m(am, currentTimeNanos, systemId, beginLine, self,
								PortLocalEntity.this, rcv, triSignatureId, tciParamList, receiver, adr, TCI_OK,
								triParameters, TRI_OK);
						RB.getTciTLProvided_Latest().tliPrCall_m(am, currentTimeNanos, systemId, beginLine, self,
								PortLocalEntity.this, rcv, triSignatureId, tciParamList, receiver, TCI_OK,
								triParameters, adr, TRI_OK);
					}

					final TriStatus status;
					// Realtime receivers get a duration that wraps the timestamp Float, and
					// duration() also records that Float in sendTimestamp for getSendTimestamp.
					// XTRI receivers are given a copy of the receiver value.
					if (rcv.isRealtime()) {
						final TriTimerDuration duration = duration(timestamp);
						if (rcv.isXtri()) {
							status = RB.getXTriCommunicationSART().xtriCall(component, rcv, ValueImpl.copyValue(receiver), triSignatureId, 
									tciParamList,
									duration);
						}
						else {
							status = RB.getTriCommunicationSART().triCall(component, rcv, adr, triSignatureId,
									triParameters, duration);
						}
					} else {
						if (rcv.isXtri()) {
							status = RB.getXTriCommunicationSA().xtriCall(component, rcv, ValueImpl.copyValue(receiver), triSignatureId, 
									tciParamList
									);
						}
						else {
							status = RB.getTriCommunicationSA().triCall(component, rcv, adr, triSignatureId,
									triParameters);
						}
					}
					// Only an error status is reported; the call operation itself returns nothing
					// here.
					wrapTri(status);
				}
			});
		} else {
			if (RB.debug) {
				System.out.println("PortLocalEntity: " + "call: the called port is not a system port");
			}
			// rcv is a connected port
			final TriSignatureId signatureWrapper = new MessageIdWrapper(
					de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(signature), messageId, timeout);
			// Connected case: the signature id is wrapped together with the message id and
			// timeout, and the parameters go to the connection handler as TCI values built with
			// flag true.
			final TciParameterList parameterList = TciParameterListImpl.createTciParameterList(parameters_, true);
			RB.tciCHProvided.tciCallConnected(this, rcv.getComponent(), signatureWrapper, parameterList);
		}
	}

	/**
	 * params must be a ValueImpl whose evaluate() returns a ParameterList; otherwise the casts
	 * throw ClassCastException.
	 */
	public ParameterList evalParameters(ParameterList params) {
		return (ParameterList) ((ValueImpl) params).evaluate();
	}

	@Deprecated
	public void callBC(String signature, ParameterList parameters, double timeout) {
		callBC(signature, parameters, timeout, null);
	}

	/**
	 * Broadcast call. If there is any connection, the call goes to all connected components
	 * through tciCallConnectedBC; with none, it goes to the system port chosen inside the
	 * Runnable. The message id is -1 in the system case, and the TCI list's flag follows the same
	 * test.
	 */
	public void callBC(String signature, ParameterList parameters, double timeout, final ValueImpl timestamp) {
		checkPortAccess();
		final ParameterList parameters_ = evalParameters(parameters);
		final long messageId = connections.size() == 0 ? -1 : RB.buildMessageId(this);
		if (timeout < Double.POSITIVE_INFINITY) {
			((ComponentLocalEntity) component).block(this, timeout, signature, messageId);
		}
		final TciParameterList tciParameterList = TciParameterListImpl.createTciParameterList(parameters_,
				connections.size() > 0);
		final TriSignatureId triSignature = de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(signature);
		if (connections.size() != 0) {
			TriSignatureId signatureWrapper = new MessageIdWrapper(triSignature, messageId, timeout);
			RB.getTciCHProvided().tciCallConnectedBC(this, signatureWrapper, tciParameterList);
		} else {
			final boolean shouldLog = RB.loggingEnabled && RB.logConfig.tliPrCall_m_BCEnabled;
			final ComponentLocalEntity self = getSelfForLog(shouldLog);
			RB.execInMainThreadGroup(new Runnable() {
				@Override
				public void run() {
					final PortEntity rcv = disambiguateConnection((TriComponentId) RB.getSystem());
					TriParameterList triParameterList = null;
					// On the XTRI path no TRI list is needed for sending, so it is built only for
					// the log.
					if (rcv.isXtri()) {
						if (shouldLog) {
							triParameterList = TriParameterListImpl.convert2triParameterList(tciParameterList);
						}
					}
					else {
						triParameterList = new de.jaltalio.cs.uebb.ttcn.tri.TriParameterListImpl(RB).valueOf(parameters_,
								getPortEncoding());
					}
					if (shouldLog) {
						final Locator locator = self.getTraceLocator();
						final long currentTimeNanos = RB.currentTimeNanos();
						final String am = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_TIMEOUT, timeout).toString();
						RB.getTciTLProvidedDeprecated().tliPrCall_m_BC(am, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), (ComponentLocalEntity) RB.ComponentHolder.self(),
								PortLocalEntity.this, triSignature, tciParameterList, TCI_OK, triParameterList, TRI_OK);
						RB.getLoggingManager().tliPrCall_m_BC(am, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), (ComponentLocalEntity) RB.ComponentHolder.self(),
								PortLocalEntity.this, rcv, triSignature, tciParameterList, TCI_OK, triParameterList, TRI_OK);
					}

					final TriStatus status;
					if (rcv.isRealtime()) {
						final TriTimerDuration duration = duration(timestamp);
						if (rcv.isXtri()) {
							status = RB.getXTriCommunicationSART().xtriCallBC(component, rcv, triSignature, tciParameterList, duration);
						}
						else {
							status = RB.getTriCommunicationSART().triCallBC(component, rcv, triSignature, triParameterList, duration);
						}
					}
					else {
						if (rcv.isXtri()) {
							status = RB.getXTriCommunicationSA().xtriCallBC(component, rcv, triSignature, tciParameterList);
						}
						else {
							status = RB.getTriCommunicationSA().triCallBC(component, rcv, triSignature, triParameterList);
						}
					}
					wrapTri(status);
				}
			});
		}
	}

	@Deprecated
	public void callMC(String signature, ParameterList parameters, ValueImpl[] rcvs, double timeout) {
		callMC(signature, parameters, rcvs, timeout, null);
	}

	/**
	 * Multicast call. rcvs become a component id list for connected ports, a TRI address list for
	 * TRI receivers, and a TCI value list for XTRI receivers and for the log.
	 */
	public void callMC(String signature, ParameterList parameters, final ValueImpl[] rcvs, double timeout,
			final ValueImpl timestamp) {
		checkPortAccess();
		final ParameterList parameters_ = evalParameters(parameters);
		final long messageId = connections.size() == 0 ? -1 : RB.buildMessageId(this);
		if (timeout < Double.POSITIVE_INFINITY) {
			((ComponentLocalEntity) component).block(this, timeout, signature, messageId);
		}
		final TriSignatureId triSignature = de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(signature);
		if (connections.size() != 0) {
			TriComponentIdList componentList = TriComponentIdListImpl.valueOf(this, rcvs);
			final TciParameterList parameterList = TciParameterListImpl.createTciParameterList(
					parameters_, true);
			TriSignatureId signatureWrapper = new MessageIdWrapper(triSignature, messageId, timeout);

			RB.getTciCHProvided().tciCallConnectedMC(this, componentList, signatureWrapper, parameterList);
		} else {
			final boolean shouldLog = RB.loggingEnabled && RB.logConfig.tliPrCall_m_MCEnabled;
			final ComponentLocalEntity self = getSelfForLog(shouldLog);
			RB.execInMainThreadGroup(new Runnable() {
				@Override
				public void run() {
					final PortEntity rcv = disambiguateConnection((TriComponentId) RB.getSystem());
					TriAddressList addressList = null;
					TriParameterList triParameterList = null;
					TciParameterList tciParameterList = null;
					if (rcv.isXtri()) {
						tciParameterList = TciParameterListImpl.createTciParameterList(parameters_, true);
						if (shouldLog) {
							addressList = TriAddressListImpl.convert2addressList(rcvs);
							triParameterList = TriParameterListImpl.convert2triParameterList(tciParameterList);
						}
					}
					else {
						addressList = de.jaltalio.cs.uebb.ttcn.tri.TriAddressListImpl.valueOf(rcvs);
						triParameterList = new de.jaltalio.cs.uebb.ttcn.tri.TriParameterListImpl(RB).valueOf(parameters_,
								getPortEncoding());
					}
					if (shouldLog) {
						// The value list for the log is built from rcvs whichever path was taken
						// above.
						final TciValueList tciValueList = TciValueListImpl.valueOf(rcvs);
						final Locator locator = self.getTraceLocator();
						if (tciParameterList == null) {
							tciParameterList = TciParameterListImpl.createTciParameterList(parameters_, false);
						}

						final long currentTimeNanos = RB.currentTimeNanos();
						final String am = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_TIMEOUT, timeout).toString();
						final String systemId = locator.getSystemId();
						final int beginLine = locator.getBeginLine();
						RB.getTciTLProvidedDeprecated().tliPrCall_m_MC(am, currentTimeNanos, systemId, beginLine, self,
								PortLocalEntity.this, triSignature, tciParameterList, addressList, TCI_OK, triParameterList, TRI_OK);
						RB.getTciTLProvidedV321TT().tliPrCall_m_MC(am, currentTimeNanos, systemId, beginLine, self,
								PortLocalEntity.this, rcv, triSignature, tciParameterList, tciValueList, addressList, TCI_OK, triParameterList, TRI_OK);
						RB.getTciTLProvided_Latest().tliPrCall_m_MC(am, currentTimeNanos, systemId, beginLine, self,
								PortLocalEntity.this, rcv, triSignature, tciParameterList, tciValueList, TCI_OK, triParameterList, addressList, TRI_OK);
					}

					
					final TriStatus status;
					if (rcv.isRealtime()) {
						final TriTimerDuration duration = duration(timestamp);
						if (rcv.isXtri()) {
							final TciValueList tciValueList = TciValueListImpl.valueOf(rcvs);
							status = RB.getXTriCommunicationSART().xtriCallMC(component, rcv, tciValueList, triSignature, tciParameterList, duration);
						}
						else {
							status = RB.getTriCommunicationSART().triCallMC(component, rcv, addressList, triSignature, triParameterList, duration);
						}
					} else {
						if (rcv.isXtri()) {
							final TciValueList tciValueList = TciValueListImpl.valueOf(rcvs);
							status = RB.getXTriCommunicationSA().xtriCallMC(component, rcv, tciValueList, triSignature, tciParameterList);
						}
						else {
							status = RB.getTriCommunicationSA().triCallMC(component, rcv, addressList, triSignature, triParameterList);
						}
					}
					wrapTri(status);
				}
			});
		}
	}

	/**
	 * Implements .catch(signature, template) with an optional from clause.
	 * Checks whether the procedure event of the current snapshot is an
	 * exception that matches signature, template and sender.
	 */
	boolean caughtException(final String signature, final ValueImpl template, ValueImpl from) {
		// Each check is combined into matched instead of returning, so sender, signature and
		// content are all evaluated and a mismatch is still logged. Only the stopped, empty and
		// wrong-kind cases return early, and they log nothing.
		boolean matched = true;

		if (RB.debug) {
			if (RB.debug) {
				System.out.println("PortLocalEntity: " + "caughtException(String, ValueImpl) entered");
			}
		}
		// A stopped port matches nothing, whatever the snapshot holds.
		if (stopped) {
			return false;
		} else if (isProcedureEmpty()) {
			if (RB.debug) {
				System.out.println("PortLocalEntity: " + "caughtException(String, ValueImpl): procedure is empty");
			}
			return false;
		} else {
			if (!snapshot.isException()) {
				if (RB.debug) {
					System.out.println("PortLocalEntity: "
							+ "caughtException(String, ValueImpl): procedureSnapshot is NOT instanceof Event.Exception");
				}
				return false;
			} else {
				final Event.Exception exception = snapshot.getException();
				final TriAddress address = de.jaltalio.cs.uebb.ttcn.tri.TriAddressImpl.valueOf(exception.address);

				final long messageId = exception.getMessageId();
				ValueImpl addressValue = null;
				
				// Without a from clause any sender is accepted. An exception from the system has
				// no sender, so its address is decoded into the from type and matched; one from a
				// component is matched through matchSender.
				if (from != null) {
					if (exception.sender == null) {
						addressValue = (ValueImpl) getContent(exception.address, from.getType(), from.getValueEncoding());
						matched &= checkSender(addressValue, from);
					} else {
						matched = matchSender(from, matched);
					}
				}

				// Signatures are compared by their trailing dot-separated parts, so a qualified
				// name and an unqualified name can match.
				if (!matchesSignature(exception.signature, signature)) {
					matched = false;
				}
				
				final String portEncoding = getPortEncoding();
				// The port type's encoding takes precedence over the template's own. A failed
				// decode gives null, which counts as a mismatch without calling the template.
				final ValueImpl content = (ValueImpl) getContent(exception.value, template.getType(),
						portEncoding != null ? portEncoding : template.getValueEncoding());
				if (content == null || !template.matches(content)) {
					matched = false;
				} else {
					// When the value does not match, procedureValue keeps the previous result.
					procedureValue = content;
				}

				// Stored even on a mismatch, so a following consume() receives this result.
				matchedProcedure = matched;
				
				final String msgIdAm = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId)).toString();

				final TriSignatureId triSignature = de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(exception.signature);
				// Logging splits by sender kind. A null sender means the event came from the
				// system and is logged with its address, both as a TRI address and as the decoded
				// value; otherwise the sender component and the from clause, turned into a
				// component template, are logged.
				if (matched) {
				    if (exception.sender == null) {
						if (RB.loggingEnabled && RB.logConfig.tliPrCatch_mEnabled) {
							final ComponentLocalEntity self = RB.ComponentHolder.self();
							final Locator locator = self.getTraceLocator();
							final long currentTimeNanos = RB.currentTimeNanos();
							RB.getTciTLProvidedDeprecated().tliPrCatch_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
									locator.getBeginLine(), self, PortLocalEntity.this, triSignature, content,
									template, address, from);
							RB.getTciTLProvidedDeprecated().tliPrCatch_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
									locator.getBeginLine(), self, PortLocalEntity.this, triSignature, content,
									template, addressValue, from);
							RB.getTciTLProvidedV321TT().tliPrCatch_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
									locator.getBeginLine(), self, PortLocalEntity.this, triSignature, content,
									template, address, addressValue, from);
						}
				    } else {
				    	if (RB.loggingEnabled && RB.logConfig.tliPrCatch_cEnabled) {
							final ComponentLocalEntity self = RB.ComponentHolder.self();
							final Locator locator = self.getTraceLocator();
							final long currentTimeNanos = RB.currentTimeNanos();
							RB.getTciTLProvidedV321TT().tliPrCatch_c(msgIdAm, currentTimeNanos, locator.getSystemId(), 
									locator.getBeginLine(), self, PortLocalEntity.this, triSignature, content, template, 
									exception.sender.getComponent(), createFromComponentTemplate(from));
				    	}
				    }
				} else {
					// Mismatch logs carry an empty parameter list and no difference list.
					final TciParameterListImpl parsValue = EMPTY_TCI_PARAMETER_LIST;
					final TciValueDifferenceList diffs = null;
				    if (exception.sender == null) {
						if (RB.loggingEnabled && RB.logConfig.tliPrCatchMismatch_mEnabled) {
							final ComponentLocalEntity self = RB.ComponentHolder.self();
							final Locator locator = self.getTraceLocator();
							final long currentTimeNanos = RB.currentTimeNanos();
							final String systemId = locator.getSystemId();
							final int beginLine = locator.getBeginLine();
							RB.getTciTLProvidedDeprecated().tliPrCatchMismatch_m(msgIdAm, currentTimeNanos, systemId,
									beginLine, self, PortLocalEntity.this, triSignature, parsValue, content, template, 
									diffs, address, from);
							RB.getTciTLProvidedDeprecated().tliPrCatchMismatch_m(msgIdAm, currentTimeNanos, systemId, 
									beginLine, self, PortLocalEntity.this, triSignature, parsValue, content, template, 
									diffs, addressValue, from);
							RB.getTciTLProvidedV321TT().tliPrCatchMismatch_m(msgIdAm, currentTimeNanos, systemId, 
									beginLine, self, PortLocalEntity.this, triSignature, content, template, 
									diffs, address, addressValue, from);
							RB.getTciTLProvided_Latest().tliPrCatchMismatch_m(msgIdAm, currentTimeNanos, systemId, 
									beginLine, self, PortLocalEntity.this, triSignature, content, template, 
									diffs, addressValue, from);
						}
				    } else {
				    	if (RB.loggingEnabled && RB.logConfig.tliPrCatchMismatch_cEnabled) {
							final TciNonValueTemplate fromTemplate = createFromComponentTemplate(from);
							final ComponentLocalEntity self = RB.ComponentHolder.self();
							final Locator locator = self.getTraceLocator();
							final long currentTimeNanos = RB.currentTimeNanos();
							final String systemId = locator.getSystemId();
							final int beginLine = locator.getBeginLine();
							RB.getTciTLProvidedDeprecated().tliPrCatchMismatch_c(msgIdAm, currentTimeNanos, 
									systemId, beginLine, self, PortLocalEntity.this, triSignature, 
									parsValue, content, template, null, exception.sender.getComponent(),
									fromTemplate);
							RB.getTciTLProvidedV321TT().tliPrCatchMismatch_c(msgIdAm, currentTimeNanos, 
									systemId, beginLine, self, PortLocalEntity.this, triSignature, 
									content, template, null, exception.sender.getComponent(),
									fromTemplate);
				    	}
				    }
				}
				return matched;
			}
		}
	}

	/**
	 * Implements .catch with only a from clause: any exception of the current
	 * snapshot from a matching sender is accepted.
	 */
	boolean caughtException(ValueImpl from) {
		// Sender-only catch: neither the signature nor the exception value is checked for the
		// result.
		boolean matched = true;

		if (RB.debug) {
			System.out.println("PortLocalEntity: " + "caughtException() entered");
		}
		if (stopped) {
			return false;
		}
		if (isProcedureEmpty()) {
			if (RB.debug) {
				System.out.println("PortLocalEntity: " + "caughtException(): procedure is empty");
			}
			return false;
		}
		if (!snapshot.isException()) {
			if (RB.debug) {
				System.out.println("PortLocalEntity: " + "caughtException(): procedureSnapshot is NOT instanceof Event.Exception");
			}
			return false;
		}
		ValueImpl addressValue = null;
		final Event.Exception exception = snapshot.getException();
		// Here the address result replaces matched rather than being combined with it; since
		// matched starts true, the outcome is the same.
		if (from != null) {
			if (exception.sender == null) {
				addressValue = (ValueImpl) getContent(exception.address, from.getType(), from.getValueEncoding());
				matched = checkSender(addressValue, from);
			} else {
				matched = matchSender(from, matched);
			}
		}

		final long messageId = exception.getMessageId();

		final String msgIdAm = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId)).toString();

		if (matched) {
		    if (exception.sender == null) {
				if (RB.loggingEnabled && RB.logConfig.tliPrCatch_mEnabled) {
					final TriSignatureId triSignature = de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(exception.signature);
					final TriAddress address = de.jaltalio.cs.uebb.ttcn.tri.TriAddressImpl.valueOf(exception.address);
					final ComponentLocalEntity self = RB.ComponentHolder.self();
					final Locator locator = self.getTraceLocator();
					final long currentTimeNanos = RB.currentTimeNanos();
					RB.getTciTLProvidedDeprecated().tliPrCatch_m(msgIdAm, currentTimeNanos, locator.getSystemId(), 
							locator.getBeginLine(), self, PortLocalEntity.this, triSignature, present,
							present, address, from);
					RB.getTciTLProvidedDeprecated().tliPrCatch_m(msgIdAm, currentTimeNanos, locator.getSystemId(), 
							locator.getBeginLine(), self, PortLocalEntity.this, triSignature, present,
							present, addressValue, from);
					RB.getTciTLProvidedV321TT().tliPrCatch_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
							locator.getBeginLine(), self, PortLocalEntity.this, triSignature, present,
							present, address, addressValue, from);
				}
		    } else {
		    	if (RB.loggingEnabled && RB.logConfig.tliPrCatch_cEnabled) {
					final TriComponentId sender = exception.sender.getComponent();
					final TriSignatureId triSignature = de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(exception.signature);
					final TciNonValueTemplate fromTmpl = TciNonValueTemplateImpl.valueOf((TriComponentId)from);
					final ComponentLocalEntity self = RB.ComponentHolder.self();
					final Locator locator = self.getTraceLocator();
					final long currentTimeNanos = RB.currentTimeNanos();
					RB.getTciTLProvidedV321TT().tliPrCatch_c(msgIdAm, currentTimeNanos, locator.getSystemId(), 
							locator.getBeginLine(), self, PortLocalEntity.this, triSignature, present,
							present, sender, fromTmpl);
		    	}
		    }
			// matchedProcedure becomes true only on a match; on a mismatch it keeps whatever the
			// previous matcher left.
			matchedProcedure = true;
		} else {
			final TciParameterListImpl parsValue = EMPTY_TCI_PARAMETER_LIST;
			TciValueDifferenceList diffs = null;
		    if (exception.sender == null) {
				if (RB.loggingEnabled && RB.logConfig.tliPrCatchMismatch_mEnabled) {
					final TriSignatureId triSignature = de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(exception.signature);
					// Only for the mismatch log, the exception value is decoded as the type of
					// present.
					final ValueImpl template = present;
					final String portEncoding = getPortEncoding();
					final ValueImpl content = (ValueImpl) getContent(exception.value, template.getType(),
							portEncoding != null ? portEncoding : template.getValueEncoding());
					final TriAddress address = de.jaltalio.cs.uebb.ttcn.tri.TriAddressImpl.valueOf(exception.address);
					final ComponentLocalEntity self = RB.ComponentHolder.self();
					final Locator locator = self.getTraceLocator();
					final long currentTimeNanos = RB.currentTimeNanos();
					final String systemId = locator.getSystemId();
					final int beginLine = locator.getBeginLine();
					RB.getTciTLProvidedDeprecated().tliPrCatchMismatch_m(msgIdAm, currentTimeNanos, systemId, 
							beginLine, self, PortLocalEntity.this, triSignature, parsValue, present, present,
							diffs, address, from);
					RB.getTciTLProvidedDeprecated().tliPrCatchMismatch_m(msgIdAm, currentTimeNanos, systemId, 
							beginLine, self, PortLocalEntity.this, triSignature, parsValue, present, present,
							diffs, addressValue, from);
					RB.getTciTLProvidedV321TT().tliPrCatchMismatch_m(msgIdAm, currentTimeNanos, systemId,
							beginLine, self, PortLocalEntity.this, triSignature, content, present,
							diffs, address, addressValue, from);
					RB.getTciTLProvided_Latest().tliPrCatchMismatch_m(msgIdAm, currentTimeNanos, systemId,
							beginLine, self, PortLocalEntity.this, triSignature, content, present,
							diffs, addressValue, from);
				}
		    } else {
		    	if (RB.loggingEnabled && RB.logConfig.tliPrCatchMismatch_cEnabled) {
					final TriSignatureId triSignature = de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(exception.signature);
					final TriComponentId sender = exception.sender.getComponent();
					final ValueImpl template = present; 
					final TciNonValueTemplate fromTmpl = TciNonValueTemplateImpl.valueOf((TriComponentId)from);
					final String portEncoding = getPortEncoding();
					final ValueImpl content = (ValueImpl) getContent(exception.value, template.getType(),
							portEncoding != null ? portEncoding : template.getValueEncoding());
					final ComponentLocalEntity self = RB.ComponentHolder.self();
					final Locator locator = self.getTraceLocator();
					final long currentTimeNanos = RB.currentTimeNanos();
					RB.getTciTLProvidedDeprecated().tliPrCatchMismatch_c(msgIdAm, currentTimeNanos, locator.getSystemId(), 
							locator.getBeginLine(), self, PortLocalEntity.this, triSignature, parsValue, content, present,
							diffs, sender, fromTmpl);
					RB.getTciTLProvidedV321TT().tliPrCatchMismatch_c(msgIdAm, currentTimeNanos, locator.getSystemId(), 
							locator.getBeginLine(), self, PortLocalEntity.this, triSignature, content, present,
							diffs, sender, fromTmpl);
		    	}
		    }
		}
		return matched;
	}

	/**
	 * Implements .catch(timeout): true if the snapshot holds a timeout event.
	 */
	boolean caughtTimeout() {
		// Any timeout in the snapshot matches; the signature it belongs to is only logged, never
		// compared.
		if (stopped) {
			return false;
		} else if (isTimeoutEmpty()) {
			return false;
		} else {
			matchedProcedure = true;
			if (RB.loggingEnabled && RB.logConfig.tliPrCatchTimeout) {
				final Event.Timeout timeout = snapshot.getTimeout();
				final ComponentLocalEntity self = RB.ComponentHolder.self();
				final Locator locator = self.getTraceLocator();
				final TriSignatureIdImpl signatureId = new TriSignatureIdImpl(timeout.signature);

				String am = "";
				long messageId = timeout.getMessageId();
				// An id of -1 is left out of the log text.
				if (messageId != -1L) {
					am = new AdditionalMessageBuilder()
							.append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId))
							.toString();
				}
				
				RB.getTciTLProvidedV321TT().tliPrCatchTimeout(am, RB.currentTimeNanos(),
						locator.getSystemId(), locator.getBeginLine(), self, this, signatureId);
			}
			return true;
		}
	}

	/**
	 * Clears the message queue and resets the snapshot.
	 */
	void clear() {
		// The queue is cleared and the snapshot replaced together under the queue's monitor, so
		// code that also locks the queue never sees one step without the other.
		if (RB.debug) {
			System.err.println(this + " clearing message queue");
		}
		synchronized (queue) {
			queue.clear();
			snapshot = new Snapshot();
		}
	}

	/**
	 * Consumes the event of the current snapshot from the queue and wakes up
	 * the owning component.
	 */
	void consume() {
		// Locks the owning component, so consuming and the wake-up form one step for code that
		// synchronizes on the component. queue.consume receives the current snapshot and the match
		// flag and returns the snapshot to use next.
		synchronized (component){
			snapshot = queue.consume(snapshot, matchedProcedure);
			wakeup();
		}
	}

	/**
	 * Decides whether the call of the current snapshot matches signature,
	 * input parameters and sender.
	 * 
	 * @return True if the call matched. False otherwise
	 */

	boolean gotCall(final String signature, final ParameterList input, final ValueImpl from) {
		// The sender and signature checks come first. Only if both pass are the call's raw
		// parameters decoded, and only then are they matched against the template.
		boolean matched = true;

		if (RB.debug) {
			System.out.println("PortLocalEntity: " + "gotCall(String signature, ParameterList input) entered");
		}
		if (stopped) {
			return false;
		}
		if (isProcedureEmpty()) {
			if (RB.debug) {
				System.out.println("PortLocalEntity: " + "gotCall(String signature, ParameterList input): procedure is empty");
			}
			return false;
		} else {
			if (!snapshot.isCall()) {
				if (RB.debug) {
					System.out.println("PortLocalEntity: "
							+ "gotCall(String signature, ParameterList input): procedureSnapshot is NOT instanceof Event.Call");
				}
				return false;
			}
			final Event.Call call = snapshot.getCall();
			final TriAddress address = de.jaltalio.cs.uebb.ttcn.tri.TriAddressImpl.valueOf(call.address);
			ValueImpl addressValue = null;

			if (from != null) {
				if (call.sender == null) {
					addressValue = (ValueImpl) getContent(call.address, from.getType(), from.getValueEncoding());
					matched &= checkSender(addressValue, from);
				} else {
					matched = matchSender(from, matched);
				}
			}
			if (!matchesSignature(call.signature, signature)) {
				matched = false;
			}
			// forget about output parameters
			final TciParameterList parTmplList = TciParameterListImpl.createTciParameterList(input, false);
			// After an early mismatch, decoding is skipped and an empty list is used. Otherwise
			// buildTciParameterList gives each parameter that is missing from the call, or not
			// checked in this direction, a fresh default instance of the template's type.
			final TciParameterList tciParamList = matched ? buildTciParameterList(
					parTmplList, getPortEncoding(), call.parameters, false) : new TciParameterListImpl();
			// valueparameters will only be available if everything matches
			procedureParameters = matched ? TciParameterListImpl.getValueArray((TciParameterListImpl) tciParamList)
					: new ValueImpl[input.getLength()];
			// Parameter values are compared last; matchParameters stops at the first template that
			// does not match.
			matched = matched && matchParameters(parTmplList, tciParamList, false);

			matchedProcedure = matched;
			final long messageId = call.getMessageId();
			final String msgIdAm = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId)).toString();
			if (matched) {
			    if (call.sender == null) {
					if (RB.loggingEnabled && RB.logConfig.tliPrGetCall_mEnabled) {
						final ComponentLocalEntity self = RB.ComponentHolder.self();
						final Locator locator = self.getTraceLocator();
						final long currentTimeNanos = RB.currentTimeNanos();
						// input is cast to Signature for logging, so the template list passed in
						// must be a Signature.
						RB.getTciTLProvidedDeprecated().tliPrGetCall_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this, de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(call.signature), 
								tciParamList, (Signature) input, address, from);
						RB.getTciTLProvidedDeprecated().tliPrGetCall_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this, de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(call.signature), 
								tciParamList, (Signature) input, addressValue, from);
						RB.getTciTLProvidedV321TT().tliPrGetCall_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this, de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(call.signature), 
								tciParamList, (Signature) input, address, addressValue, from);
					}
			    } else {
			    	if (RB.loggingEnabled && RB.logConfig.tliPrGetCall_cEnabled) {
						final ComponentLocalEntity self = RB.ComponentHolder.self();
						final Locator locator = self.getTraceLocator();
						RB.getTciTLProvidedV321TT().tliPrGetCall_c(msgIdAm, RB.currentTimeNanos(), locator.getSystemId(), 
								locator.getBeginLine(), self, PortLocalEntity.this, de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(call.signature), 
								tciParamList, (Signature) input, call.sender.getComponent(), createFromComponentTemplate(from));
			    	}
			    }
			} else {
			    if (call.sender == null) {
					if (RB.loggingEnabled && RB.logConfig.tliPrGetCallMismatch_mEnabled) {
						final ComponentLocalEntity self = RB.ComponentHolder.self();
						final Locator locator = self.getTraceLocator();
						final long currentTimeNanos = RB.currentTimeNanos();
						RB.getTciTLProvidedDeprecated().tliPrGetCallMismatch_m(msgIdAm, currentTimeNanos, locator.getSystemId(), 
								locator.getBeginLine(), self, PortLocalEntity.this, de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(call.signature),
								tciParamList, (Signature) input, null, address, from);
						RB.getTciTLProvidedDeprecated().tliPrGetCallMismatch_m(msgIdAm, currentTimeNanos, locator.getSystemId(), 
								locator.getBeginLine(), self, PortLocalEntity.this, de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(call.signature),
								tciParamList, (Signature) input, null, addressValue, from);
						RB.getTciTLProvidedV321TT().tliPrGetCallMismatch_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this, de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(call.signature),
								tciParamList, (Signature) input, null, address, addressValue, from);
					}
			    } else {
			    	if (RB.loggingEnabled && RB.logConfig.tliPrGetCallMismatch_cEnabled) {
						final TciNonValueTemplate fromTemplate = createFromComponentTemplate(from);
						final ComponentLocalEntity self = RB.ComponentHolder.self();
						final Locator locator = self.getTraceLocator();
						RB.getTciTLProvidedV321TT().tliPrGetCallMismatch_c(msgIdAm, RB.currentTimeNanos(), locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this, de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(call.signature),
								tciParamList, (Signature) input, null, call.sender.getComponent(), fromTemplate);
			    	}
			    }
			}
			return matched;
		}
	}

	/**
	 * Implements getcall with only a from clause. The result is logged as
	 * match or mismatch depending on the sender; the call is only accepted if the sender matches.
	 **/

	boolean gotCall(ValueImpl from) {
		// Sender-only getcall: signature and parameters are not compared, and procedureParameters
		// is left unchanged.
		boolean matched = true;

		if (stopped) {
			return false;
		} 
		else if (isProcedureEmpty()) {
			return false;
		} else {
			if (!snapshot.isCall()) {
				return false;
			}
			final Event.Call call = snapshot.getCall();
			final TriAddress address = de.jaltalio.cs.uebb.ttcn.tri.TriAddressImpl.valueOf(call.address);
			final String receivedSignature = call.signature;
			ValueImpl addressValue = null;

			if (from != null) {
				if (call.sender == null) {
					addressValue = (ValueImpl) getContent(call.address, from.getType(), from.getValueEncoding());
					matched &= checkSender(addressValue, from);
				} else {
					matched = matchSender(from, matched);
				}
			}

			final long messageId = call.getMessageId();
			final String msgIdAm = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId)).toString();
			if (matched) {
			    if (call.sender == null) {
					if (RB.loggingEnabled && RB.logConfig.tliPrGetCall_mEnabled) {
						final ComponentLocalEntity self = RB.ComponentHolder.self();
						final Locator locator = self.getTraceLocator();
						final long currentTimeNanos = RB.currentTimeNanos();
						RB.getTciTLProvidedDeprecated().tliPrGetCall_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this, de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(receivedSignature), 
								EMPTY_TCI_PARAMETER_LIST, present, address, from);
						RB.getTciTLProvidedDeprecated().tliPrGetCall_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this, de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(receivedSignature), 
								EMPTY_TCI_PARAMETER_LIST, present, addressValue, from);
						RB.getTciTLProvidedV321TT().tliPrGetCall_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this, de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(receivedSignature), 
								EMPTY_TCI_PARAMETER_LIST, present, address, addressValue, from);
					}
			    } else {
			    	if (RB.loggingEnabled && RB.logConfig.tliPrGetCall_cEnabled) {
						final ComponentLocalEntity self = RB.ComponentHolder.self();
						final Locator locator = self.getTraceLocator();
						RB.getTciTLProvidedV321TT().tliPrGetCall_c(msgIdAm, RB.currentTimeNanos(), locator.getSystemId(), 
								locator.getBeginLine(), self, PortLocalEntity.this, de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(receivedSignature), 
								EMPTY_TCI_PARAMETER_LIST, present, call.sender.getComponent(), TciNonValueTemplateImpl.valueOf((TriComponentId)from));
			    	}
			    }
			} else {
			    if (call.sender == null) {
					if (RB.loggingEnabled && RB.logConfig.tliPrGetCallMismatch_mEnabled) {
						final ComponentLocalEntity self = RB.ComponentHolder.self();
						final Locator locator = self.getTraceLocator();
						final long currentTimeNanos = RB.currentTimeNanos();
						RB.getTciTLProvidedDeprecated().tliPrGetCallMismatch_m(msgIdAm, currentTimeNanos, locator.getSystemId(), 
								locator.getBeginLine(), self, PortLocalEntity.this, de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(receivedSignature), 
								EMPTY_TCI_PARAMETER_LIST, present, null, address, from);
						RB.getTciTLProvidedDeprecated().tliPrGetCallMismatch_m(msgIdAm, currentTimeNanos, locator.getSystemId(), 
								locator.getBeginLine(), self, PortLocalEntity.this, de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(receivedSignature), 
								EMPTY_TCI_PARAMETER_LIST, present, null, addressValue, from);
						RB.getTciTLProvidedV321TT().tliPrGetCallMismatch_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this, de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(receivedSignature), 
								EMPTY_TCI_PARAMETER_LIST, present, null, address, addressValue, from);
					}
			    } else {
			    	if (RB.loggingEnabled && RB.logConfig.tliPrGetCallMismatch_cEnabled) {
						final ComponentLocalEntity self = RB.ComponentHolder.self();
						final Locator locator = self.getTraceLocator();
						RB.getTciTLProvidedV321TT().tliPrGetCallMismatch_c(msgIdAm, RB.currentTimeNanos(), 
								locator.getSystemId(), locator.getBeginLine(), self, 
								PortLocalEntity.this, de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(receivedSignature), EMPTY_TCI_PARAMETER_LIST, 
								present, null, call.sender.getComponent(), TciNonValueTemplateImpl.valueOf((TriComponentId)from));
			    	}
			    }
			}
			// Set to true whether or not the sender matched.
			matchedProcedure = true;
			return matched;
		}
	}

	/**
	 * Checks run in order: sender, signature, parameter count, decoded parameters of the out
	 * direction, then the return value. A failed earlier check skips parameter decoding, but the
	 * return value is still decoded and stored in procedureValue.
	 */
	boolean gotReply(final String signature, final ParameterList output, ValueImpl value, ValueImpl from) {
		boolean matched = true;

		if (RB.debug) {
			System.out.println("PortLocalEntity: " + "gotReply(String, ParameterList, ValueImpl) entered");
		}
		if (stopped) {
			return false;
		}
		if (isProcedureEmpty()) {
			if (RB.debug) {
				System.out.println("PortLocalEntity: " + "gotReply(String, ParameterList, ValueImpl): procedure is empty");
			}
			return false;
		} else {
			if (!snapshot.isReply()) {
				if (RB.debug) {
					System.out.println("PortLocalEntity: " + "gotReply(String, ParameterList, ValueImpl): "
							+ "procedureSnapshot is NOT instanceof Event.Reply");
				}
				return false;
			}
			final Event.Reply reply = snapshot.getReply();
			final TriAddress address = de.jaltalio.cs.uebb.ttcn.tri.TriAddressImpl.valueOf(reply.address);
			ValueImpl addressValue = null;
			
			if (from != null) {
				if (reply.sender == null) {
					addressValue = (ValueImpl) getContent(reply.address, from.getType(), from.getValueEncoding());
					matched &= checkSender(addressValue, from);
				} else {
					matched = matchSender(from, matched);
				}
			}
			
			if (!matchesSignature(reply.signature, signature)) {
				matched = false;
			}

			// The template must list exactly as many parameters as the reply carries; for example,
			// a template with 2 parameters against a reply with 3 fails before any decoding.
			if (output.getLength() < reply.parameters.length) {
				matched = false;
			} else if (output.getLength() > reply.parameters.length) {
				matched = false;
			}

			final String portEncoding = getPortEncoding();
			final TciParameterList parTmplList = TciParameterListImpl.createTciParameterList(output, false);
			final TciParameterList tciParamList = matched ? buildTciParameterList(
					parTmplList, portEncoding, reply.parameters, true) : new TciParameterListImpl();
			// valueparameters will only be available if everything matches
			procedureParameters = matched ? TciParameterListImpl.getValueArray((TciParameterListImpl) tciParamList)
					: new ValueImpl[output.getLength()];
			// matchParameters is told to check the out direction, so parameters whose mode is 0
			// are skipped.
			matched = matched && matchParameters(parTmplList, tciParamList, true);

			// A missing value template, or one equal to Void's Nothing, means no return value is
			// checked: procedureValue becomes Nothing and nothing is decoded. A null template is
			// replaced by Nothing so the log receives a value.
			if (value == null || value.equals(new de.jaltalio.cs.uebb.ttcn.runtime.Void(RB).Nothing)) {
				procedureValue = new de.jaltalio.cs.uebb.ttcn.runtime.Void(RB).Nothing;
				if (value == null) {
					value = new de.jaltalio.cs.uebb.ttcn.runtime.Void(RB).Nothing;
				}
			} else {
				// Decoded with the port type's encoding if it has one, else with the template's.
				// procedureValue is set to the decoded value whether or not it matches.
				final ValueImpl content = (ValueImpl) getContent(reply.value, value.getType(),
						portEncoding != null ? portEncoding : value.getValueEncoding());
				if (!value.matches(content)) {
					procedureValue = content;
					matched = false;
				} else {
					procedureValue = content;
				}
			}
			matchedProcedure = matched;
			final long messageId = reply.getMessageId();
			final String msgIdAm = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId)).toString();
			if (matched) {
			    if (reply.sender == null) {
					if (RB.loggingEnabled && RB.logConfig.tliPrGetReply_mEnabled) {
						final ComponentLocalEntity self = RB.ComponentHolder.self();
						final Locator locator = self.getTraceLocator();
						final long currentTimeNanos = RB.currentTimeNanos();
						RB.getTciTLProvidedDeprecated().tliPrGetReply_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this, 
								de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(reply.signature), 
								tciParamList, (Signature) output, procedureValue, value, address, from);
						RB.getTciTLProvidedDeprecated().tliPrGetReply_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this, 
								de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(reply.signature), 
								tciParamList, (Signature) output, procedureValue, value, addressValue, from);
						RB.getTciTLProvidedV321TT().tliPrGetReply_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this,
								de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(reply.signature), 
								tciParamList, (Signature) output, procedureValue, value, address, addressValue, from);
					}
			    } else {
			    	if (RB.loggingEnabled && RB.logConfig.tliPrGetReply_cEnabled) {
						final ComponentLocalEntity self = RB.ComponentHolder.self();
						final Locator locator = self.getTraceLocator();
						RB.getTciTLProvidedV321TT().tliPrGetReply_c(msgIdAm, RB.currentTimeNanos(),
								locator.getSystemId(), locator.getBeginLine(), self, PortLocalEntity.this,
								de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(reply.signature), 
								tciParamList, (Signature) output, procedureValue, value, reply.sender.getComponent(), createFromComponentTemplate(from));
			    	}
			    }
			} else {
			    if (reply.sender == null) {
					if (RB.loggingEnabled && RB.logConfig.tliPrGetReplyMismatch_mEnabled) {
						final ComponentLocalEntity self = RB.ComponentHolder.self();
						final Locator locator = self.getTraceLocator();
						final long currentTimeNanos = RB.currentTimeNanos();
						RB.getTciTLProvidedDeprecated().tliPrGetReplyMismatch_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this,
								de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(reply.signature), 
								tciParamList, (Signature) output, procedureValue, value, null, address, from);
						RB.getTciTLProvidedDeprecated().tliPrGetReplyMismatch_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this,
								de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(reply.signature), 
								tciParamList, (Signature) output, procedureValue, value, null, addressValue, from);
						RB.getTciTLProvidedV321TT().tliPrGetReplyMismatch_m(msgIdAm, currentTimeNanos, locator.getSystemId(), 
								locator.getBeginLine(), self, PortLocalEntity.this,
								de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(reply.signature), 
								tciParamList, (Signature) output, procedureValue, value, null, address, addressValue, from);
					}
			    } else {
			    	if (RB.loggingEnabled && RB.logConfig.tliPrGetReplyMismatch_cEnabled) {
						final TciNonValueTemplate fromTemplate = createFromComponentTemplate(from);
						final ComponentLocalEntity self = RB.ComponentHolder.self();
						final Locator locator = self.getTraceLocator();
						RB.getTciTLProvidedV321TT().tliPrGetReplyMismatch_c(msgIdAm, RB.currentTimeNanos(), locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this,
								de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(reply.signature), 
								tciParamList, (Signature) output, procedureValue, value, null, reply.sender.getComponent(), fromTemplate);
			    	}
			    }
			}
			return matched;
		}
	}

	/**
	 * Sender-only getreply: no signature, parameter or value check is made. procedureValue and
	 * procedureParameters stay as they were, and matchedProcedure is set to true whatever the
	 * outcome.
	 */
	boolean gotReply(ValueImpl from) {
		boolean matched = true;

		if (RB.debug) {
			System.out.println("PortLocalEntity: " + "gotReply() entered");
		}
		if (stopped) {
			return false;
		}
		if (isProcedureEmpty()) {
			if (RB.debug) {
				System.out.println("PortLocalEntity: " + "gotReply(): procedure is empty");
			}
			return false;
		} else {
			if (!snapshot.isReply()) {
				if (RB.debug) {
					System.out.println("PortLocalEntity: " + "gotReply(): procedureSnapshot is NOT instanceof Event.Reply");
				}
				return false;
			}
			final Event.Reply reply = snapshot.getReply();
			final TriAddress address = de.jaltalio.cs.uebb.ttcn.tri.TriAddressImpl.valueOf(reply.address);
			ValueImpl addressValue = null;
			
			if (from != null) {
				if (reply.sender == null) {
					addressValue = (ValueImpl) getContent(reply.address, from.getType(), from.getValueEncoding());
					matched &= checkSender(addressValue, from);
				} else {
					matched = matchSender(from, matched);
				}
			}
			
			final long messageId = reply.getMessageId();
			final String msgIdAm = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId)).toString();
			if (matched) {
				if (reply.sender == null) {
					if (RB.loggingEnabled && RB.logConfig.tliPrGetReply_mEnabled) {
						final ComponentLocalEntity self = RB.ComponentHolder.self();
						final Locator locator = self.getTraceLocator();
						final long currentTimeNanos = RB.currentTimeNanos();
						RB.getTciTLProvidedDeprecated().tliPrGetReply_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this, 
								de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(reply.signature), 
								EMPTY_TCI_PARAMETER_LIST, present, present, present, address, from);
						RB.getTciTLProvidedDeprecated().tliPrGetReply_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this, 
								de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(reply.signature), 
								EMPTY_TCI_PARAMETER_LIST, present, present, present, addressValue, from);
						RB.getTciTLProvidedV321TT().tliPrGetReply_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this,
								de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(reply.signature), 
								EMPTY_TCI_PARAMETER_LIST, present, present, present, address, addressValue, from);
					}
				} else {
					if (RB.loggingEnabled && RB.logConfig.tliPrGetReply_cEnabled) {
						final ComponentLocalEntity self = RB.ComponentHolder.self();
						final Locator locator = self.getTraceLocator();
						RB.getTciTLProvidedV321TT().tliPrGetReply_c(msgIdAm, RB.currentTimeNanos(),
								locator.getSystemId(), locator.getBeginLine(), self, PortLocalEntity.this,
								de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(reply.signature), 
								EMPTY_TCI_PARAMETER_LIST, present, present, present, reply.sender.getComponent(), TciNonValueTemplateImpl.valueOf((TriComponentId)from));
					}
				}
			} else {
				if (reply.sender == null) {
					if (RB.loggingEnabled && RB.logConfig.tliPrGetReplyMismatch_mEnabled) {
						final ComponentLocalEntity self = RB.ComponentHolder.self();
						final Locator locator = self.getTraceLocator();
						final long currentTimeNanos = RB.currentTimeNanos();
						RB.getTciTLProvidedDeprecated().tliPrGetReplyMismatch_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this, 
								de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(reply.signature), 
								EMPTY_TCI_PARAMETER_LIST, present, present, present, null, address, from);
						RB.getTciTLProvidedDeprecated().tliPrGetReplyMismatch_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this, 
								de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(reply.signature), 
								EMPTY_TCI_PARAMETER_LIST, present, present, present, null, addressValue, from);
						RB.getTciTLProvidedV321TT().tliPrGetReplyMismatch_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this,
								de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(reply.signature), 
								EMPTY_TCI_PARAMETER_LIST, present, present, present, null, address, addressValue, from);
					}
				} else {
					if (RB.loggingEnabled && RB.logConfig.tliPrGetReplyMismatch_cEnabled) {
						final ComponentLocalEntity self = RB.ComponentHolder.self();
						final Locator locator = self.getTraceLocator();
						RB.getTciTLProvidedV321TT().tliPrGetReplyMismatch_c(msgIdAm, RB.currentTimeNanos(), locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this,
								de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(reply.signature), 
								EMPTY_TCI_PARAMETER_LIST, present, present, present, null, reply.sender.getComponent(), TciNonValueTemplateImpl.valueOf((TriComponentId)from));
					}
				}
			}
			matchedProcedure = true;
			return matched;
		}
	}

	@Deprecated
	public void raise(String signature, ValueImpl exception, ValueImpl receiver) {
		raise(signature, exception, receiver, null);
	}

	/**
	 * Works like call() but without blocking or a message id. The exception value is evaluated
	 * once, after the access check.
	 */
	public void raise(final String signature, ValueImpl exception, final ValueImpl receiver, final ValueImpl timestamp) {
		checkPortAccess();
		final ValueImpl exception_ = exception.evaluate();
		final PortEntity rcv = disambiguateConnection(receiver);
		
		if (rcv.isSystemPort()) {
			final boolean shouldLog = RB.loggingEnabled && RB.logConfig.tliPrRaise_mEnabled;
			final ComponentLocalEntity self = getSelfForLog(shouldLog);
			RB.execInMainThreadGroup(new Runnable() {
				@Override
				public void run() {
					TriAddress adr = null;
					TriException encodedException = null;
					// For TRI receivers the receiver address and the exception are wrapped as
					// LocalMessages with the port encoding; for XTRI receivers these TRI forms are
					// made only for the log.
					if (!rcv.isXtri()) {
						adr = (receiver != null) ? de.jaltalio.cs.uebb.ttcn.tri.TriAddressImpl.valueOf(new LocalMessage(receiver, getPortEncoding()))
								: null;
						encodedException = TriExceptionImpl.valueOf(new LocalMessage(exception_, getPortEncoding()));
					}

					final TriSignatureId triSignature = de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(signature);

					if (shouldLog) {
						if (rcv.isXtri()) {
							adr = TriAddressImpl.convert2address(receiver);
							encodedException = com.norlator.ttcn.tri.TriExceptionImpl.convert2exception(exception_);
						}

						final Locator locator = self.getTraceLocator();
						final long currentTimeNanos = RB.currentTimeNanos();
						final String systemId = locator.getSystemId();
						final int beginLine = locator.getBeginLine();
						RB.getTciTLProvidedDeprecated().tliPrRaise_m("", currentTimeNanos, systemId, beginLine, self,
								PortLocalEntity.this, rcv, triSignature, EMPTY_TCI_PARAMETER_LIST, exception_,
								adr, TCI_OK, encodedException, TRI_OK);
						RB.getTciTLProvidedV321TT().tliPrRaise_m("", currentTimeNanos, systemId, beginLine, self,
								PortLocalEntity.this, rcv, triSignature, EMPTY_TCI_PARAMETER_LIST, exception_,
								receiver, adr, TCI_OK, encodedException, TRI_OK);
						RB.getTciTLProvided_Latest().tliPrRaise_m("", currentTimeNanos, systemId, beginLine, self,
								PortLocalEntity.this, rcv, triSignature, EMPTY_TCI_PARAMETER_LIST, exception_,
								receiver, TCI_OK, encodedException, adr, TRI_OK);
					}

					final TriStatus status;
					if (rcv.isRealtime()) {
						final TriTimerDuration duration = duration(timestamp);
						if (rcv.isXtri()) {
							// XTRI receivers get the receiver value itself and a copy of the
							// exception.
							status = RB.getXTriCommunicationSART().xtriRaise(component, rcv, receiver, triSignature, 
									ValueImpl.copyValue(exception_), duration);
						}
						else {
							status = RB.getTriCommunicationSART().triRaise(component, rcv, adr, triSignature,
									encodedException, duration);
						}
					} else {
						if (rcv.isXtri()) {
							status = RB.getXTriCommunicationSA().xtriRaise(component, rcv, receiver, triSignature, ValueImpl.copyValue(exception_));
						}
						else {
							status = RB.getTriCommunicationSA().triRaise(component, rcv, adr, triSignature, encodedException);
						}
					}
					wrapTri(status);
				}
			});
		} else {
			// Connected receivers get a copy of the evaluated exception through the connection
			// handler.
			RB.tciCHProvided.tciRaiseConnected(this, rcv.getComponent(),
					de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(signature),
					ValueImpl.copyValue(exception_));
		}
	}

	@Deprecated
	public void raiseBC(String signature, ValueImpl exception) {
		raiseBC(signature, exception, null);
	}

	/**
	 * Broadcast raise. With any connection, a copy of the exception goes to all connected
	 * components; without connections it goes to the system port chosen inside the Runnable.
	 */
	public void raiseBC(String signature, ValueImpl exception, final ValueImpl timestamp) {
		checkPortAccess();
		final ValueImpl exception_ = exception.evaluate();
		final TriSignatureId triSignature = de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(signature);
		if (connections.size() != 0) {
			RB.getTciCHProvided().tciRaiseConnectedBC(this, triSignature, 
					ValueImpl.copyValue(exception_));
		} else {
			final boolean shouldLog = RB.loggingEnabled && RB.logConfig.tliPrRaise_m_BCEnabled;
			final ComponentLocalEntity self = getSelfForLog(shouldLog);
			RB.execInMainThreadGroup(new Runnable() {
				@Override
				public void run() {
					// Precondition is that port must have system connection
					final PortEntity rcv = disambiguateConnection((TriComponentId)RB.getSystem());
					TriException encodedException = null;
					if (!rcv.isXtri()) {
						final RawMessage msg = new LocalMessage(exception_, getPortEncoding());
						encodedException = TriExceptionImpl.valueOf(msg);
					}
					
					if (shouldLog) {
						if (rcv.isXtri()) {
							encodedException = com.norlator.ttcn.tri.TriExceptionImpl.convert2exception(exception_);
						}
						final Locator locator = self.getTraceLocator();
						final long currentTimeNanos = RB.currentTimeNanos();
						RB.getTciTLProvidedDeprecated().tliPrRaise_m_BC("^", currentTimeNanos, locator.getSystemId(), 
								locator.getBeginLine(), self, PortLocalEntity.this,
								triSignature, EMPTY_TCI_PARAMETER_LIST, 
								exception_, TCI_OK, encodedException, TRI_OK);
						RB.getTciTLProvidedV321TT().tliPrRaise_m_BC("", currentTimeNanos, locator.getSystemId(), 
								locator.getBeginLine(), self, PortLocalEntity.this, rcv,
								triSignature, EMPTY_TCI_PARAMETER_LIST, 
								exception_, TCI_OK, encodedException, TRI_OK);
					}
					
					final TriStatus status;
					if (rcv.isRealtime()) {
						final TriTimerDuration duration = duration(timestamp);
						if (rcv.isXtri()) {
							status = RB.getXTriCommunicationSART().xtriRaiseBC(component, rcv, 
									triSignature, ValueImpl.copyValue(exception_), duration);
						}
						else {
							status = RB.getTriCommunicationSART().triRaiseBC(component, rcv, 
									triSignature, encodedException, duration);
						}
					} else {
						if (rcv.isXtri()) {
							status = RB.getXTriCommunicationSA().xtriRaiseBC(component, rcv, triSignature, ValueImpl.copyValue(exception_));
						}
						else {
							status = RB.getTriCommunicationSA().triRaiseBC(component, rcv, triSignature, encodedException);
						}
					}
					wrapTri(status);
				}});
		}

	}

	@Deprecated
	public void raiseMC(String signature, ValueImpl exception, ValueImpl[] rcvs) {
		raiseMC(signature, exception, rcvs, null);
	}

	/**
	 * Multicast raise. rcvs become a component id list for connected ports, a TRI address list for
	 * TRI receivers, and a TCI value list for XTRI receivers and the log.
	 */
	public void raiseMC(final String signature, final ValueImpl exception, final ValueImpl[] rcvs, final ValueImpl timestamp) {
		checkPortAccess();
		final ValueImpl exception_ = exception.evaluate();
		final TriSignatureId triSignature = de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(signature);
		if (connections.size() != 0) {
			final TriComponentIdList componentList = TriComponentIdListImpl.valueOf(
					this, rcvs);
			RB.getTciCHProvided().tciRaiseConnectedMC(this, componentList,
					triSignature, ValueImpl.copyValue(exception_));
		} else {
			final boolean shouldLog = RB.loggingEnabled && RB.logConfig.tliPrRaise_m_MCEnabled;
			final ComponentLocalEntity self = getSelfForLog(shouldLog);
			RB.execInMainThreadGroup(new Runnable() {
				@Override
				public void run() {
					final PortEntity rcv = disambiguateConnection((TriComponentId)RB.getSystem());
					TriException encodedException = null;
					TriAddressList addressList = null;
					if (!rcv.isXtri()) {
						addressList = de.jaltalio.cs.uebb.ttcn.tri.TriAddressListImpl.valueOf(rcvs);
						final RawMessage msg = new LocalMessage(exception_, getPortEncoding());
						encodedException = TriExceptionImpl.valueOf(msg);
					}
					
					if (shouldLog) {
						TciValueList addressValues = TciValueListImpl.valueOf(rcvs);
						if (rcv.isXtri()) {
							addressList = TriAddressListImpl.convert2addressList(rcvs);
							encodedException = com.norlator.ttcn.tri.TriExceptionImpl.convert2exception(exception_);
						}
						final Locator locator = self.getTraceLocator();
						final long currentTimeNanos = RB.currentTimeNanos();
						final String systemId = locator.getSystemId();
						final int beginLine = locator.getBeginLine();
						RB.getTciTLProvidedDeprecated().tliPrRaise_m_MC("", currentTimeNanos, systemId, 
								beginLine, self, PortLocalEntity.this, triSignature, EMPTY_TCI_PARAMETER_LIST, 
								exception_, addressList, TCI_OK, encodedException, TRI_OK);
						RB.getTciTLProvided3().tliPrRaise_m_MC("", currentTimeNanos, systemId, 
								beginLine, self, PortLocalEntity.this, rcv, triSignature, EMPTY_TCI_PARAMETER_LIST, 
								exception_, addressValues, addressList, TCI_OK, encodedException, TRI_OK);
						RB.getTciTLProvided_Latest().tliPrRaise_m_MC("", currentTimeNanos, systemId,
								beginLine, self, PortLocalEntity.this, rcv, triSignature, EMPTY_TCI_PARAMETER_LIST, exception_,
								addressValues, TCI_OK, encodedException, addressList, TRI_OK);
					}
					
					final TriStatus status;
					if (rcv.isRealtime()) {
						final TriTimerDuration duration = duration(timestamp);
						if (rcv.isXtri()) {
							final TciValueList addressValues = TciValueListImpl.valueOf(rcvs);
							status = RB.getXTriCommunicationSART().xtriRaiseMC(component, rcv, addressValues, triSignature, ValueImpl.copyValue(exception_), duration);
						}
						else {
							status = RB.getTriCommunicationSART().triRaiseMC(component, rcv, addressList, triSignature,
									encodedException, duration);
						}
					} else {
						if (rcv.isXtri()) {
							final TciValueList addressValues = TciValueListImpl.valueOf(rcvs);
							status = RB.getXTriCommunicationSA().xtriRaiseMC(component, rcv, addressValues, triSignature, ValueImpl.copyValue(exception_));
						}
						else {
							status = RB.getTriCommunicationSA().triRaiseMC(component, rcv, addressList, triSignature,
									encodedException);
						}
					}
					wrapTri(status);
				}
			});
		}
	}

	/**
	 * Returns the value stored by the last received(template) whose template matched. It is not
	 * reset by mismatches or by received(from).
	 */
	ValueImpl receive() {
		return messageContent;
	}

	/**
	 * Implements .receive(template) with an optional from clause.
	 */
	boolean received(final ValueImpl template, ValueImpl from) {
		// The snapshot's message is decoded as the template's type before the sender is checked,
		// so the same decoded content, possibly null, feeds both the match and the log.
		if (stopped) {
			return false;
		}
		if (isMessageEmpty()) {
			if (RB.debug) {
				System.out.println("[" + this + "] " + "PortLocalEntity: " + "received(ValueImpl): message is empty");
			}
			return false;
		}
		boolean matched = true;
		final String portEncoding = getPortEncoding();
		final Event.Message message = snapshot.getMessage();
		final Type templateType = template.getType();
		//decode message
		final ValueImpl content = (ValueImpl) getContent(message.message, templateType,
				portEncoding != null ? portEncoding : template.getValueEncoding());
		final TriAddress address = de.jaltalio.cs.uebb.ttcn.tri.TriAddressImpl.valueOf(message.address);
		ValueImpl addressValue = null;
		
		if (from != null) {
			if (message.sender == null) {
				addressValue = (ValueImpl) getContent(message.address, from.getType(), from.getValueEncoding());
				// For a system sender, the decoded address is matched as a value.
				matched &= checkSender(addressValue, from);
				// an address of the not-used type class is not logged
				if (addressValue != null && addressValue.getType().getTypeClass() == -1) {
					addressValue = null;
				}
			} else {
				matched = matchSender(from, matched);
			}
		}
		
		boolean templateMatched;
		// Any Throwable thrown while matching counts as a mismatch; the stack trace is printed
		// only in debug mode.
		try {
			templateMatched = template.matches(content);
		} catch (final Throwable e) {
			if (RB.debug) {
				System.err.println("template " + template + " cannot match " + content);
				e.printStackTrace();
			}
			templateMatched = false;
		}
		
		if (templateMatched) {
			// messageContent is set as soon as the template matches, before the type check below,
			// so it keeps the decoded value even when that check then fails.
			messageContent = content;
			// A Present template accepts any type. For other templates, a type that differs from
			// the template's is accepted only if the message came as a TCI value and both types
			// share a base type, or if the system property
			// allow.type.compatibility.on.connected.receive exists; the value is then copied into
			// a new instance of the template type.
			final Type contentType = content.getType();
			// match the types of the content and the template
			if (!(template instanceof Present))
				if (!contentType.equals(templateType))
				    // if the content's TRI was created by a TCI value 
					if ((message.message instanceof TciValueMessage && equalBaseTypes(templateType, contentType)) 
							|| SystemProperties.exists("allow.type.compatibility.on.connected.receive")) {
						final ValueImpl compatibleValue = (ValueImpl) templateType.newInstance();
						messageContent = compatibleValue.init(content);
					} else
						matched = false;
		} else
			matched = false;
		
		// The template's display text goes into the log text next to the message id.
		final String display = template.getDisplay();
		final long messageId = message.getMessageId();
		final String am = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId))
				.append(AdditionalMessageKey.AM_DISPLAY, display).toString();
		if (matched) {
		    if (message.sender == null) {
				if (RB.loggingEnabled && RB.logConfig.tliMReceive_mEnabled) {
					final ComponentLocalEntity self = RB.ComponentHolder.self();
					final Locator locator = self.getTraceLocator();
					final long currentTimeNanos = RB.currentTimeNanos();
					RB.getTciTLProvidedDeprecated().tliMReceive_m(am, currentTimeNanos, locator.getSystemId(),
							locator.getBeginLine(), self, PortLocalEntity.this, content, template, address, from);
					RB.getTciTLProvidedDeprecated().tliMReceive_m(am, currentTimeNanos, locator.getSystemId(),
							locator.getBeginLine(), self, PortLocalEntity.this, content, template, addressValue, from);
					RB.getTciTLProvidedV321TT().tliMReceive_m(am, currentTimeNanos, locator.getSystemId(),
							locator.getBeginLine(), self, PortLocalEntity.this, content, template, address, addressValue, from);
				}
		    } else {
		    	if (RB.loggingEnabled && RB.logConfig.tliMReceive_cEnabled) {
					final ComponentLocalEntity self = RB.ComponentHolder.self();
					final Locator locator = self.getTraceLocator();
					RB.getTciTLProvidedV321TT().tliMReceive_c(am, RB.currentTimeNanos(),
							locator.getSystemId(), locator.getBeginLine(), self, 
							PortLocalEntity.this, content, template, 
							message.sender.getComponent(), createFromComponentTemplate(from));
		    	}
		    }
		} else {
			// The differences between template and content are computed on every mismatch, even
			// when no mismatch log is enabled.
			final TciValueDifferenceList diffList = new TciValueDifferenceListImpl(
					template.getDifferences(content));
		    if (message.sender == null) {
				final long currentTimeNanos = RB.currentTimeNanos();
				if (RB.loggingEnabled && RB.logConfig.tliMMismatch_mEnabled) {
					final ComponentLocalEntity self = RB.ComponentHolder.self();
					final Locator locator = self.getTraceLocator();
					RB.getTciTLProvidedDeprecated().tliMMismatch_m(am, currentTimeNanos, locator.getSystemId(),
							locator.getBeginLine(), self, PortLocalEntity.this, content, template, diffList, address, from);
					RB.getTciTLProvidedDeprecated().tliMMismatch_m(am, currentTimeNanos, locator.getSystemId(),
							locator.getBeginLine(), self, PortLocalEntity.this, content, template, diffList, addressValue, from);
					RB.getTciTLProvidedV321TT().tliMMismatch_m(am, currentTimeNanos, locator.getSystemId(),
							locator.getBeginLine(), self, PortLocalEntity.this, content, template, diffList, address, addressValue, from);
				}
		    } else {
		    	if (RB.loggingEnabled && RB.logConfig.tliMMismatch_cEnabled) {
					final ComponentLocalEntity self = RB.ComponentHolder.self();
					final Locator locator = self.getTraceLocator();
					RB.getTciTLProvidedV321TT().tliMMismatch_c(am, RB.currentTimeNanos(),
							locator.getSystemId(), locator.getBeginLine(), self, 
							PortLocalEntity.this, content, template, diffList,
							message.sender.getComponent(), createFromComponentTemplate(from));
		    	}
		    }
		}
		// A message match leaves matchedProcedure false for the following consume().
		matchedProcedure = false;
		return matched;
	}
	
	/**
	 * Creates a corresponding template object to the from component reference
	 * @param from
	 * @return the non value template object if applicable, otherwise null
	 */
	protected TciNonValueTemplate createFromComponentTemplate(ValueImpl from) {
		// A null from, or any other kind of value, gives null, which the loggers then receive as
		// the from template.
		TciNonValueTemplate fromTemplate = null;
		if (from instanceof TriComponentId) {
			fromTemplate = TciNonValueTemplateImpl.valueOf((TriComponentId) from);
		} else if (from instanceof Present) {
			fromTemplate = TciNonValueTemplateImpl.anyComponent;
		}
		return fromTemplate;
	}
	
	/**
	 * Matches the from value with the sender of the current snapshot;
	 * called when checking the from clause.
	 * @param from
	 * @return
	 */
	protected boolean matchSender(ValueImpl from, boolean matched) {
		// For Present and component references matched is combined rather than replaced, so a
		// false passed in stays false. Any other kind of from value makes it false. Example: with
		// matched true and a ComponentReference naming the sending component, the result stays
		// true.
		if (from instanceof Present) {
			matched &= true;
		} else if (from instanceof ComponentReference) {
			// A fresh reference is filled from the snapshot's sender and compared with the
			// expected one.
			matched &= checkSender(new ComponentReference(RB), (ComponentReference) from);
		} else {
			matched = false;
		}
		return matched;
	}
	
	/**
	 * Both types must be AbstractType instances, or the casts throw.
	 */
	private boolean equalBaseTypes(Type templateType, Type contentType) {
		return ((AbstractType)contentType).getBaseType().equals(((AbstractType)templateType).getBaseType());
	}

	/**
	 * Implements receive with only a from clause: any message of the current
	 * snapshot from a matching sender is accepted.
	 */
	boolean received(ValueImpl from) {
		// Sender-only receive: the message is not decoded, matchedProcedure is cleared first, and
		// messageContent is left unchanged.
		boolean matched = true;
		if (stopped) {
			return false;
		} else if (isMessageEmpty()) {
			return false;
		} else {
			matchedProcedure = false;
			final Event.Message message = snapshot.getMessage();
			ValueImpl addressValue = null;
			
			if (from != null) {
				if (message.sender == null) {
					addressValue = (ValueImpl) getContent(message.address, from.getType(), from.getValueEncoding());
					matched = checkSender(addressValue, from);
				} else {
					matched = matchSender(from, matched);
				}
			} 
			
			final long messageId = message.getMessageId();

			final String msgIdAm = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId))
					.toString();
			if (matched) {
			    if (message.sender == null) {
					if (RB.loggingEnabled && RB.logConfig.tliMReceive_mEnabled) {
						final TriAddress address = de.jaltalio.cs.uebb.ttcn.tri.TriAddressImpl.valueOf(message.address);
						final ComponentLocalEntity self = RB.ComponentHolder.self();
						final Locator locator = self.getTraceLocator();
						final long currentTimeNanos = RB.currentTimeNanos();
						RB.getTciTLProvidedDeprecated().tliMReceive_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this, present, present, address, from);
						RB.getTciTLProvidedDeprecated().tliMReceive_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this, present, present, addressValue, from);
						RB.getTciTLProvidedV321TT().tliMReceive_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this, present, present, address, addressValue, from);
					}
			    } else {
			    	if (RB.loggingEnabled && RB.logConfig.tliMReceive_cEnabled) {
						final ComponentLocalEntity self = RB.ComponentHolder.self();
						final Locator locator = self.getTraceLocator();
						RB.getTciTLProvidedV321TT().tliMReceive_c(msgIdAm, RB.currentTimeNanos(),
								locator.getSystemId(), locator.getBeginLine(), self, 
								PortLocalEntity.this, present, present,
								 message.sender.getComponent(), TciNonValueTemplateImpl.valueOf((TriComponentId)from));
			    	}
			    }
			} else {
			    if (message.sender == null) {
					if (RB.loggingEnabled && RB.logConfig.tliMMismatch_mEnabled) {
						final TriAddress address = de.jaltalio.cs.uebb.ttcn.tri.TriAddressImpl.valueOf(message.address);
						final ComponentLocalEntity self = RB.ComponentHolder.self();
						final Locator locator = self.getTraceLocator();
						final long currentTimeNanos = RB.currentTimeNanos();
						RB.getTciTLProvidedDeprecated().tliMMismatch_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this, present, present, null, address, from);
						RB.getTciTLProvidedDeprecated().tliMMismatch_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this, present, present, null, addressValue, from);
						RB.getTciTLProvidedV321TT().tliMMismatch_m(msgIdAm, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this, present, present, null, address, addressValue, from);
					}
			    } else {
			    	if (RB.loggingEnabled && RB.logConfig.tliMMismatch_cEnabled) {
						final ComponentLocalEntity self = RB.ComponentHolder.self();
						final Locator locator = self.getTraceLocator();
						RB.getTciTLProvidedV321TT().tliMMismatch_c(msgIdAm, RB.currentTimeNanos(),
								locator.getSystemId(), locator.getBeginLine(), self, 
								PortLocalEntity.this, present, present, null,  message.sender.getComponent(),
								TciNonValueTemplateImpl.valueOf((TriComponentId)from));
			    	}
			    }
			}
			
			return matched;
		}
	}

	@Deprecated
	public void reply(String signature, ParameterList parameters, ValueImpl result, ValueImpl receiver) {
		reply(signature, parameters, result, receiver, null);
	}

	/**
	 * Replies need no message id and no blocking; parameters and result are each evaluated once,
	 * after the access check.
	 */
	public void reply(final String signature, ParameterList parameters, ValueImpl result, final ValueImpl receiver, final ValueImpl timestamp) {
		if (RB.debug) {
			System.out.println("PortLocalEntity: " + "reply entered");
		}
		checkPortAccess();
		final ParameterList parameters_ = evalParameters(parameters);
		final ValueImpl result_ = result.evaluate();
		final PortEntity rcv = disambiguateConnection(receiver);

		if (rcv.isSystemPort()) {
			final boolean shouldLog = RB.loggingEnabled && RB.logConfig.tliPrReply_mEnabled;
			final ComponentLocalEntity self = getSelfForLog(shouldLog);
			RB.execInMainThreadGroup(new Runnable() {

				@Override
				public void run() {
					TriAddress adr = null;
					TriParameter res = null;
					TriParameterList triParameters = null;
					TciParameterList tciParamList = null;
					if (rcv.isXtri()) {
						tciParamList = TciParameterListImpl.createTciParameterList(parameters_, true);
						if (shouldLog) {
							adr = TriAddressImpl.convert2address(receiver);
							res = TriParameterImpl.convert2triParameter(new TciParameterImpl(result_, 2));
							triParameters = TriParameterListImpl.convert2triParameterList(tciParamList);
						}
					} else {
						adr = (receiver != null) ? de.jaltalio.cs.uebb.ttcn.tri.TriAddressImpl.valueOf(new LocalMessage(receiver,
								getPortEncoding()))
								: null;
						// For TRI receivers the result is wrapped as a LocalMessage with the port
						// encoding.
						res = de.jaltalio.cs.uebb.ttcn.tri.TriParameterImpl.valueOf(new LocalMessage(result_, getPortEncoding()));
						triParameters = new de.jaltalio.cs.uebb.ttcn.tri.TriParameterListImpl(RB).valueOf(parameters_,
								getPortEncoding());
					}

					final TriSignatureId triSignature = de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(signature);
					if (shouldLog) {
						if (tciParamList == null) {
							tciParamList = TciParameterListImpl.createTciParameterList(parameters_, false);
						}

						final Locator locator = self.getTraceLocator();
						final long currentTimeNanos = RB.currentTimeNanos();
						final String systemId = locator.getSystemId();
						final int beginLine = locator.getBeginLine();
						RB.getTciTLProvidedDeprecated().tliPrReply_m("", currentTimeNanos, systemId, beginLine,
								self, PortLocalEntity.this, rcv, triSignature, tciParamList, result_, 
								adr, TCI_OK, triParameters, res, TRI_OK);
						RB.getTciTLProvidedV321TT().tliPrReply_m("", currentTimeNanos, systemId, beginLine, 
								self, PortLocalEntity.this, rcv, triSignature, 
								tciParamList, result_, receiver, adr, TCI_OK, triParameters, res, TRI_OK);
						RB.getTciTLProvided_Latest().tliPrReply_m("", currentTimeNanos, systemId, beginLine, 
								self, PortLocalEntity.this, rcv, triSignature, 
								tciParamList, result_, receiver, TCI_OK, triParameters, res, adr, TRI_OK);
					}

					final TriStatus status;
					if (rcv.isRealtime()) {
						final TriTimerDuration duration = duration(timestamp);
						if (rcv.isXtri()) {
							status = RB.getXTriCommunicationSART().xtriReply(component, rcv, receiver, triSignature, 
									tciParamList, 
									ValueImpl.copyValue(result_), duration);
						}
						else {
							status = RB.getTriCommunicationSART().triReply(component, rcv, adr, triSignature, triParameters,
									res, duration);
						}
					} else {
						if (rcv.isXtri()) {
							status = RB.getXTriCommunicationSA().xtriReply(component, rcv, receiver, triSignature, 
									tciParamList, 
									ValueImpl.copyValue(result_));
						}
						else {
							status = RB.getTriCommunicationSA().triReply(component, rcv, adr, triSignature, triParameters,
									res);
						}
					}
					wrapTri(status);
				}
			});
		} else {
			if (RB.debug) {
				System.out.println("PortLocalEntity: " + "call: the called port is not a system port");
			}
			// Connected receivers get TCI parameters and a copy of the result.
			final TriSignatureId theSignature = de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(signature);
			final TciParameterList parameterList = TciParameterListImpl.createTciParameterList(parameters_, true);
			RB.tciCHProvided.tciReplyConnected(this, rcv.getComponent(), theSignature, parameterList,
					ValueImpl.copyValue(result_));
		}
	}

	@Deprecated
	public void replyBC(String signature, ParameterList parameters, ValueImpl result) {
		replyBC(signature, parameters, result, null);
	}

	/**
	 * Broadcast reply. The TCI parameter list is built with flag true only when there are
	 * connections. The connected path passes result_ as evaluated, while XTRI system receivers get
	 * a copy.
	 */
	public void replyBC(String signature, ParameterList parameters, ValueImpl result, final ValueImpl timestamp) {
		checkPortAccess();
		final ParameterList parameters_ = evalParameters(parameters);
		final ValueImpl result_ = result.evaluate();
		final TciParameterList tciParameterList = TciParameterListImpl.createTciParameterList(
				parameters_, connections.size() > 0);
		final TriSignatureId triSignature = de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(signature);
		if (connections.size() != 0) {
			RB.getTciCHProvided().tciReplyConnectedBC(this, triSignature, 
					tciParameterList, result_);
		} else {
			final boolean shouldLog = RB.loggingEnabled && RB.logConfig.tliPrReply_m_BCEnabled;
			final ComponentLocalEntity self = getSelfForLog(shouldLog);
			RB.execInMainThreadGroup(new Runnable() {
				@Override
				public void run() {
					// Precondition is that port must have system connection
					final PortEntity rcv = disambiguateConnection(
							(TriComponentId)RB.getSystem());
					TriParameterList triParameterList = null;
					TriParameter encodedResult = null;
					
					// On the TRI path the result and parameters are encoded with the port
					// encoding; on the XTRI path the TCI list built before the Runnable is sent as
					// it is.
					if (!rcv.isXtri()) {
						final TriMessage res = new LocalMessage(result_, getPortEncoding());
						encodedResult = de.jaltalio.cs.uebb.ttcn.tri.TriParameterImpl.valueOf(res);
						triParameterList = new de.jaltalio.cs.uebb.ttcn.tri.TriParameterListImpl(RB).valueOf(parameters_,
								getPortEncoding());
					}

					if (shouldLog) {
						if (rcv.isXtri()) {
							encodedResult = TriParameterImpl.convert2triParameter(new TciParameterImpl(result_, 2));
							triParameterList = TriParameterListImpl.convert2triParameterList(tciParameterList);
						}
						
						final Locator locator = self.getTraceLocator();
						final long currentTimeNanos = RB.currentTimeNanos();
						final String systemId = locator.getSystemId();
						final int line = locator.getBeginLine();
						RB.getTciTLProvidedDeprecated().tliPrReply_m_BC("", currentTimeNanos, systemId, line,
								self, PortLocalEntity.this, triSignature, 
								tciParameterList, result_, TCI_OK, 
								encodedResult, TRI_OK);
						RB.getTciTLProvidedV321TT().tliPrReply_m_BC("", currentTimeNanos, systemId, line,
								self, PortLocalEntity.this, rcv, triSignature,
								tciParameterList, result_, TCI_OK, triParameterList,
								encodedResult, TRI_OK);
					}

					final TriStatus status;
					if (rcv.isRealtime()) {
						final TriTimerDuration duration = duration(timestamp);
						if (rcv.isXtri()) {
							status = RB.getXTriCommunicationSART().xtriReplyBC(component, rcv, triSignature, 
									tciParameterList, ValueImpl.copyValue(result_), duration);
						}
						else {
							status = RB.getTriCommunicationSART().triReplyBC(component, rcv, triSignature,
									triParameterList, encodedResult, duration);
						}
					} else {
						if (rcv.isXtri()) {
							status = RB.getXTriCommunicationSA().xtriReplyBC(component, rcv, triSignature, 
									tciParameterList, ValueImpl.copyValue(result_));
						}
						else {
							status = RB.getTriCommunicationSA().triReplyBC(component, rcv, triSignature, triParameterList,
									encodedResult);
						}
					}
					wrapTri(status);
				}
			});
		}
	}

	/**
	 * Same as the five-argument form with no timestamp; unlike the other short overloads, it is
	 * not marked deprecated.
	 */
	public void replyMC(String signature, ParameterList parameters, final ValueImpl result, final ValueImpl rcvs[]) {
		replyMC(signature, parameters, result, rcvs, null);
	}

	/**
	 * Multicast reply. Connected receivers are named by a component id list built from rcvs; the
	 * system path builds a TRI address list or, for XTRI, a TCI value list.
	 */
	public void replyMC(final String signature, ParameterList parameters, final ValueImpl result, final ValueImpl[] rcvs, final ValueImpl timestamp) {
		checkPortAccess();
		final ParameterList parameters_ = evalParameters(parameters);
		final ValueImpl result_ = result.evaluate();
		if (connections.size() != 0) {
			final TriComponentIdList componentList = TriComponentIdListImpl.valueOf(
					this, rcvs);
			final TciParameterList parameterList = TciParameterListImpl.createTciParameterList(
					parameters_, true);
			final TriSignatureId triSignature = de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(signature);
			RB.getTciCHProvided().tciReplyConnectedMC(this, componentList,
					triSignature, parameterList, result_);
		} else {
			final boolean shouldLog = RB.loggingEnabled && RB.logConfig.tliPrReply_m_MCEnabled;
			final ComponentLocalEntity self = getSelfForLog(shouldLog);
			RB.execInMainThreadGroup(new Runnable() {
				@Override
				public void run() {
					// Precondition is that port must have system connection
					final PortEntity rcv = disambiguateConnection(
							(TriComponentId)RB.getSystem());
					TriAddressList addressList = null;
					final TriSignatureId triSignature = de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl.valueOf(signature);

					TriParameterList triParameterList = null;
					TciParameterList tciParameterList = null;
					TriParameter encodedResult  = null;
					if (rcv.isXtri()) {
						tciParameterList = TciParameterListImpl.createTciParameterList(parameters_, true);
						if (shouldLog) {
							addressList = TriAddressListImpl.convert2addressList(rcvs);
							encodedResult = TriParameterImpl.convert2triParameter(new TciParameterImpl(result_, 2));
							triParameterList = TriParameterListImpl.convert2triParameterList(tciParameterList);
						}
					}
					else {
						addressList = de.jaltalio.cs.uebb.ttcn.tri.TriAddressListImpl.valueOf(rcvs);
						final TriMessage res = new LocalMessage(result_, getPortEncoding());
						encodedResult = de.jaltalio.cs.uebb.ttcn.tri.TriParameterImpl.valueOf(res);
						triParameterList = new de.jaltalio.cs.uebb.ttcn.tri.TriParameterListImpl(RB).valueOf(parameters_,
								getPortEncoding());
					}

					if (shouldLog) {
						// Receiver values are listed for the log whichever path built the address
						// list.
						final TciValueList addressValues = TciValueListImpl.valueOf(rcvs);

						if (tciParameterList == null) {
							tciParameterList = TciParameterListImpl.createTciParameterList(parameters_, false);
						}

						final Locator locator = self.getTraceLocator();
						final long currentTimeNanos = RB.currentTimeNanos();
						final String systemId = locator.getSystemId();
						final int beginLine = locator.getBeginLine();
						RB.getTciTLProvidedDeprecated().tliPrReply_m_MC("", currentTimeNanos,
								systemId, beginLine,
								self, PortLocalEntity.this,
								triSignature, tciParameterList, 
								result_, addressList, TCI_OK, encodedResult, TRI_OK);
						RB.getTciTLProvidedDeprecated().tliPrReply_m_MC("", currentTimeNanos,
								systemId, beginLine,
								self, PortLocalEntity.this, rcv, 
								triSignature, tciParameterList, 
								result_, addressValues, addressList, TCI_OK, encodedResult, TRI_OK);
						RB.getTciTLProvidedV321TT().tliPrReply_m_MC("", currentTimeNanos,
								systemId, beginLine, 
								self, PortLocalEntity.this,
								rcv, triSignature,
								tciParameterList, result_, 
								addressValues, addressList,
								TCI_OK, triParameterList,
								encodedResult, TRI_OK);
						RB.getTciTLProvided_Latest().tliPrReply_m_MC("", currentTimeNanos,
								systemId, beginLine, 
								self, PortLocalEntity.this,
								rcv, triSignature,
								tciParameterList, result_, 
								addressValues, TCI_OK, triParameterList,
								encodedResult, addressList, TRI_OK);
					}


					final TriStatus status;
					if (rcv.isRealtime()) {
						final TriTimerDuration duration = duration(timestamp);
						if (rcv.isXtri()) {
							final TciValueList addressValues = TciValueListImpl.valueOf(rcvs);
							status = RB.getXTriCommunicationSART().xtriReplyMC(component, rcv, addressValues, triSignature, 
									tciParameterList, ValueImpl.copyValue(result_), duration);
						}
						else {
							status = RB.getTriCommunicationSART().triReplyMC(component, rcv, addressList, triSignature,
									triParameterList, encodedResult, duration);
						}
					} else {
						if (rcv.isXtri()) {
							final TciValueList addressValues = TciValueListImpl.valueOf(rcvs);
							status = RB.getXTriCommunicationSA().xtriReplyMC(component, rcv, addressValues, triSignature, 
									tciParameterList, ValueImpl.copyValue(result_));
						}
						else {
							status = RB.getTriCommunicationSA().triReplyMC(component, rcv, addressList, triSignature,
									triParameterList, encodedResult);
						}
					}
					wrapTri(status);
				}
			});
		}
	}

	@Deprecated
	public void send(ValueImpl message, ValueImpl receiver) {
		send(message, receiver, null);
	}

	/**
	 * Checks access, evaluates the message once, and picks the receiving port from the receiver
	 * value. System receivers are served through a Runnable; connected ones get a copy of the
	 * message through tciSendConnected.
	 */
	public void send(final ValueImpl message, final ValueImpl receiver, final ValueImpl timestamp) {
		checkPortAccess();
		final ValueImpl message_ = message.evaluate();
		final PortEntity rcv = disambiguateConnection(receiver);
		if (rcv.isSystemPort()) {
			final boolean shouldLog = RB.loggingEnabled && RB.logConfig.tliMSend_mEnabled;
			final ComponentLocalEntity self = getSelfForLog(shouldLog);
			RB.execInMainThreadGroup(new Runnable() {
				@Override
				public void run() {
					TriAddress adr = null;
					TriMessage encodedMessage = null;
					if (rcv.isXtri()) {
						if (shouldLog) {
							adr = TriAddressImpl.convert2address(receiver);
							encodedMessage = TriMessageImpl.convert2message(message_);
						}
					} else {
						// For TRI, the receiver is wrapped without an encoding while the message
						// gets the port encoding.
						adr = receiver != null ? de.jaltalio.cs.uebb.ttcn.tri.TriAddressImpl.valueOf(new LocalMessage(receiver)) : null;
						encodedMessage = new LocalMessage(message_, getPortEncoding());
					}
					
					if (shouldLog) {
						final Locator locator = self.getTraceLocator();
						final long currentTimeNanos = RB.currentTimeNanos();
						final String display = message_.getDisplay();
						final String am = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_DISPLAY, display).toString();
						final String systemId = locator.getSystemId();
						final int line = locator.getBeginLine();
						RB.getTciTLProvidedDeprecated().tliMSend_m(am, currentTimeNanos, systemId, line, self, PortLocalEntity.this,
								rcv, message_, adr, TCI_OK, encodedMessage, TRI_OK);
						RB.getTciTLProvidedDeprecated().tliMSend_m(am, currentTimeNanos, systemId, line, self, PortLocalEntity.this,
								rcv, message_, receiver, TCI_OK, encodedMessage, adr, TRI_OK);
						RB.getTciTLProvided3().tliMSend_m(am, currentTimeNanos, systemId, line, self, PortLocalEntity.this,
								rcv, message_, receiver, adr, TCI_OK, encodedMessage, TRI_OK);
					}

					final TriStatus status;
					if (rcv.isRealtime()) {
						final TriTimerDuration duration = duration(timestamp);
						if (rcv.isXtri()) {
							// XTRI receivers get copies of both the receiver and the message.
							status = RB.getXTriCommunicationSART().xtriSend(component, rcv, ValueImpl.copyValue(receiver), ValueImpl.copyValue(message_),
									duration);
						}
						else {
							status = RB.getTriCommunicationSART().triSend(component, rcv, adr, encodedMessage, duration);
						}
					} else {
						if (rcv.isXtri()) {
							status = RB.getXTriCommunicationSA().xtriSend(component, rcv, ValueImpl.copyValue(receiver), ValueImpl.copyValue(message_));
						}
						else {
							status = RB.getTriCommunicationSA().triSend(component, rcv, adr, encodedMessage);
						}
					}
					wrapTri(status);
				}
			});
		} else {
			RB.getTciCHProvided().tciSendConnected(this, rcv.getComponent(), ValueImpl.copyValue(message_));
		}
	}

	/**
	 * timestamp must be the runtime's Float or null; null yields a new Float of -1. The returned
	 * TriTimerDuration reads and writes that same Float, so an adapter calling setDuration changes
	 * the caller's timestamp variable and the value getSendTimestamp reports.
	 */
	protected TriTimerDuration duration(final ValueImpl timestamp) {
		final Float time = timestamp!=null?(Float)timestamp:new Float(RB, -1f);
		sendTimestamp = time;
		return new TriTimerDuration() {

			@Override
			public void setDuration(double duration) {
				time.set(duration);
			}

			@Override
			public double getDuration() {
				return time.getFloat();
			}

			@Override
			public boolean equals(TriTimerDuration duration) {
				// Two durations are equal only when their doubles are exactly equal.
				if (getDuration() == duration.getDuration()) {
					return true;
				}
				return false;
			}

		};
	}

	/**
	 * Looks up the port type by name through RB's TCI CD required interface. The result is null
	 * when the port has no type name or the type is unknown; the matchers then fall back to the
	 * template's or parameter's own encoding.
	 */
	public String getPortEncoding() {
		final String typeName = getPortTypeName();
		if (typeName != null) {
			final Type portType = RB.getTciCDRequired().getTypeForName(typeName);
			if (portType != null) {
				return portType.getTypeEncoding();
			}
		}
		return null;
	}

	@Deprecated
	public void sendBC(ValueImpl message) {
		sendBC(message, null);
	}
	
	/**
	 * Broadcast send. With connections, a copy of the message goes to all connected components;
	 * otherwise the system port is chosen inside the Runnable.
	 */
	public void sendBC(final ValueImpl message, final ValueImpl timestamp) {
		checkPortAccess();
		final ValueImpl message_ = message.evaluate();
		if (connections.size() != 0) {
			RB.getTciCHProvided().tciSendConnectedBC(this, ValueImpl.copyValue(message_));
		} else {
			final boolean shouldLog = RB.loggingEnabled && RB.logConfig.tliMSend_m_BCEnabled;
			final ComponentLocalEntity self = getSelfForLog(shouldLog);
			RB.execInMainThreadGroup(new Runnable() {
				public void run() {
					// Precondition is that port must have system connection
					final PortEntity rcv = disambiguateConnection(
							(TriComponentId)RB.getSystem());
					TriMessage encodedMessage = null;
					if (rcv.isXtri()) {
						if (shouldLog) {
							encodedMessage = TriMessageImpl.convert2message(message_);
						}
					}
					else {
						// TRI receivers get the message wrapped with the port encoding; for XTRI
						// receivers the TRI form exists only for the log.
						encodedMessage = new LocalMessage(message_, getPortEncoding());
					}
					if (shouldLog) {
						final Locator locator = self.getTraceLocator();
						final String display = message_.getDisplay();
						final String am = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_DISPLAY, display).toString();
						RB.getTciTLProvidedV321TT().tliMSend_m_BC(am, RB.currentTimeNanos(), locator.getSystemId(), 
								locator.getBeginLine(), self, PortLocalEntity.this,
								rcv, message_, TCI_OK, encodedMessage, TRI_OK);
					}
					final TriStatus status;
					if (rcv.isRealtime()) { 
						final TriTimerDuration duration = duration(timestamp);
						if (rcv.isXtri()) {
							status = RB.getXTriCommunicationSART().xtriSendBC(component, rcv, ValueImpl.copyValue(message_),
									duration);
						}
						else {
							status = RB.getTriCommunicationSART().triSendBC(component, rcv, encodedMessage,
									duration);
						}
					} else {
						if (rcv.isXtri()) {
							status = RB.getXTriCommunicationSA().xtriSendBC(component, rcv, ValueImpl.copyValue(message_));
						}
						else {							
							status = RB.getTriCommunicationSA().triSendBC(component, rcv, encodedMessage);
						}
					}
					wrapTri(status);
				}
			});
		}
	}

	@Deprecated
	public void sendMC(ValueImpl message, final ValueImpl[] rcvs) {
		sendMC(message, rcvs, null);
	}
	
	/**
	 * Multicast send. rcvs become a component id list for connected ports, and a TRI address list
	 * or a TCI value list for the system path.
	 */
	public void sendMC(ValueImpl message, final ValueImpl[] rcvs, final ValueImpl timestamp) {
		checkPortAccess();
		final ValueImpl message_ = message.evaluate();
		if (connections.size() != 0) {
			final TriComponentIdList componentList = TriComponentIdListImpl.valueOf(
					this, rcvs);
			RB.getTciCHProvided().tciSendConnectedMC(this, componentList,
					ValueImpl.copyValue(message_));
		} else {
			final boolean shouldLog = RB.loggingEnabled && RB.logConfig.tliMSend_m_MCEnabled;
			final ComponentLocalEntity self = getSelfForLog(shouldLog);
			RB.execInMainThreadGroup(new Runnable() {
				@Override
				public void run() {
					// Precondition is that port must have system
					// connection
					final PortEntity rcv = disambiguateConnection(
							(TriComponentId)RB.getSystem());
					TriAddressList addressList = null;
					TriMessage encodedMessage = null;
					if (rcv.isXtri()) {
						if (shouldLog) {
							addressList = TriAddressListImpl.convert2addressList(rcvs);
							encodedMessage = TriMessageImpl.convert2message(message_);
						}
					}
					else {
						addressList = de.jaltalio.cs.uebb.ttcn.tri.TriAddressListImpl.valueOf(rcvs);
						encodedMessage = new LocalMessage(message_, getPortEncoding());
					}
					if (shouldLog) {
						final Locator locator = self.getTraceLocator();
						final long currentTimeNanos = RB.currentTimeNanos();
						final String display = message_.getDisplay();
						final String am = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_DISPLAY, display).toString();
						RB.getTciTLProvidedDeprecated().tliMSend_m_MC(am, currentTimeNanos, locator.getSystemId(),
								locator.getBeginLine(), self, PortLocalEntity.this,
								rcv, message_, addressList, TCI_OK, encodedMessage, TRI_OK);
						RB.getTciTLProvidedDeprecated().tliMSend_m_MC(am, currentTimeNanos, locator.getSystemId(), 
								locator.getBeginLine(), self, PortLocalEntity.this,
								rcv, message_, TciValueListImpl.valueOf(rcvs), TCI_OK, encodedMessage, addressList, TRI_OK);
						RB.getTciTLProvided3().tliMSend_m_MC(am, currentTimeNanos, locator.getSystemId(), 
								locator.getBeginLine(), self, PortLocalEntity.this,
								rcv, message_, TciValueListImpl.valueOf(rcvs), addressList, TCI_OK, encodedMessage, TRI_OK);
					}

					final TriStatus status;
					if (rcv.isRealtime()) {
						final TriTimerDuration duration = duration(timestamp);
						// XTRI receivers get the receivers as a TCI value list and a copy of the
						// message.
						if (rcv.isXtri()) {
							status = RB.getXTriCommunicationSART().xtriSendMC(component, rcv, 
									TciValueListImpl.valueOf(rcvs), 
									ValueImpl.copyValue(message_), duration);
						}
						else {
							status = RB.getTriCommunicationSART().triSendMC(component, rcv,
									addressList, encodedMessage,
									duration);
						}
					} else {
						if (rcv.isXtri()) {
							status = RB.getXTriCommunicationSA().xtriSendMC(component, rcv, 
									TciValueListImpl.valueOf(rcvs), 
									ValueImpl.copyValue(message_));
						}
						else {
							status = RB.getTriCommunicationSA().triSendMC(component, rcv, addressList,
									encodedMessage);
						}
					}
					wrapTri(status);
				}
			});
		}
	}

	/**
	 * Takes a snapshot of the port queue.
	 */
	void snapshot() {
		// A matcher sees only what the last call of this captured. Results stored earlier in
		// messageContent and the procedure fields are not reset here.
		snapshot = queue.snapshot();
	}

	void start() {
		// Events from before the start are discarded first and then the flags are cleared, so the
		// port keeps only events that arrive afterwards.
		clear();
		stopped = false;
		halted = false;
		if (RB.loggingEnabled && RB.logConfig.tliPStartEnabled) {
			final ComponentLocalEntity self = RB.ComponentHolder.self();
			final Locator locator = self.getTraceLocator();
			RB.getTciTLProvidedV321TT().tliPStart("", RB.currentTimeNanos(), locator.getSystemId(),
					locator.getBeginLine(), getComponent(), this);
		}
	}

	void stop() {
		// The queue is kept; new events are dropped and matchers return false until start() clears
		// the queue and both flags. Sampling stops at once.
		stopped = true;
		stopSampling();
		if (RB.loggingEnabled && RB.logConfig.tliPStopEnabled) {
			final ComponentLocalEntity self = RB.ComponentHolder.self();
			final Locator locator = self.getTraceLocator();
			RB.getTciTLProvidedV321TT().tliPStop("", RB.currentTimeNanos(), locator.getSystemId(),
					locator.getBeginLine(), getComponent(), this);
		}
	}

	void halt() {
		// Halting drops new events and forbids outgoing operations. Unlike stop, it leaves the
		// matchers working, so events queued before the halt can still be received.
		halted = true;
		stopSampling();
		if (RB.loggingEnabled && RB.logConfig.tliPHaltEnabled) {
			final ComponentLocalEntity self = RB.ComponentHolder.self();
			final Locator locator = self.getTraceLocator();
			RB.getTciTLProvidedV321TT().tliPHalt("", RB.currentTimeNanos(), locator.getSystemId(),
					locator.getBeginLine(), getComponent(), this);
		}
	}

	/**
	 * Reports a TRI error status: logs it and passes it as tciError to the TM.
	 * Other status values are ignored.
	 */
	private void wrapTri(TriStatus status) {
		
		// Only a status value of -1 is acted on: its text is written through tliInfo and then
		// reported to the TM as a TCI error.
		if (status.getStatus() == -1) {
			RB.getTciTLProvided_Latest().tliInfo("",
					RB.currentTimeNanos(), "", -1, null, 3, status.toString());
			RB.getTciTMProvided().tciError(status.toString());
		}
	}

	/**
	 * The three empty tests look only at the snapshot, which must not be null. cleanup() sets it
	 * to null, but it also sets stopped, which every matcher checks first.
	 */
	private boolean isMessageEmpty() {
		if (snapshot.getMessage() == null) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isProcedureEmpty() {
		if (snapshot.getProcedure() == null) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isTimeoutEmpty() {
		if (snapshot.getTimeout() == null) {
			return true;
		} else {
			return false;
		}
	}

	private void wakeup() {
		if (RB.debug) {
			System.out.println("waking up " + this);
		}
		((ComponentLocalEntity) component).wakeup();
	}

	/**
	 * The message speaks of sending, but the check is also raised by calls, replies, raises and
	 * processStep.
	 */
	private void checkPortAccess() throws TestCaseError {
		if (stopped || halted) {
			throw new TestCaseError("attempt to send from stopped port `" + this + "'");
		}
	}

	/**
	 * Compares dot-separated parts from the end, for as many parts as the shorter name has.
	 * Example: "M.sig" against "sig" compares only "sig" and matches, while "A.sig" against
	 * "B.sig" fails on the second comparison.
	 */
	private boolean matchesSignature(String signature, String template) {
		final String[] s1 = signature.split("\\."), s2 = template.split("\\.");
		for (int i = 0; i < Math.min(s2.length, s1.length); i++) {
			if (!s1[s1.length - i - 1].equals(s2[s2.length - i - 1])) {
				return false;
			}
		}
		return true;
	}

	private boolean matchParameters(final TciParameterList parTmplList,
			final TciParameterList tciParamList, final boolean matchOutParameters) {
		boolean match = true;
		// Walks the template list and the decoded list by the same index, so the decoded list must
		// be at least as long as the template list. It returns false at the first checked
		// parameter that does not match.
		for (int i = 0; match && i < parTmplList.size(); i++) {
			final ValueImpl parameterTemplate = (ValueImpl) parTmplList.get(i).getParameter();
			final ValueImpl parameter = (ValueImpl) tciParamList.get(i).getParameter();
			final TciParameter tmplParameter = parTmplList.get(i);
			final boolean check = shouldCheckParameter(tmplParameter, matchOutParameters);
			if (check) {
				if (!parameterTemplate.matches(parameter)) {
					return false;
				}
			}
		}
		return match;
	}

	
	/**
	 * For the out direction, parameters with mode 0 are skipped; for the in direction, those with
	 * mode 2. Every other mode is checked. Example: in gotCall, a parameter of mode 2 is neither
	 * decoded nor compared.
	 */
	private boolean shouldCheckParameter(TciParameter parameter, boolean outDirection) {
		final int parameterPassingMode = parameter.getParameterPassingMode();
		final boolean check;
		if (outDirection) {
			check = parameterPassingMode != 0;
		} else {
			check = parameterPassingMode != 2;
		}
		return check;
	}

	/**
	 * Walks from newest to oldest and keeps measurements whose timestamp lies strictly between
	 * from and to. Example: timestamps 0.0, 0.1 and 0.2 with from 0.0 and to 0.2 keep only the 0.1
	 * measurement.
	 */
	public DataList history(float from, float to) {
		if (streamData == null || streamData.size() == 0) {
			throw new TestCaseError("PortLocalEntity.prev(): Invalid stream port access (outside of a mode block)");
		} else {
			DataList result = new DataList(RB);
			int size = streamData.size();
			for (int i = 0; i < size; i++) {
				Measurement measurement = streamData.get(size - i - 1);
				if (measurement.get_timestamp().getFloat() > from &&
					measurement.get_timestamp().getFloat() < to) {
					result.appendField(measurement);
				}
			}
			return result;
		}
	}

	/**
	 * Copies the whole history, newest first, into a MeasurementList of the port's data type; init
	 * must be a StreamPortInterface here.
	 */
	public DataList history() {
		if (streamData == null || streamData.size() == 0) {
			throw new TestCaseError("PortLocalEntity.prev(): Invalid stream port access (outside of a mode block)");
		} else {
			MeasurementList result = new MeasurementList(RB, ((StreamPortInterface)init).getDataType());
			int size = streamData.size();
			for (int i = 0; i < size; i++) {
				result.appendField(streamData.get(size - i - 1));
			}
			return result;
		}
	}

	/**
	 * Returns the newest measurement, the one processStep appended last.
	 */
	public Measurement prev() {
		if (RB.debug) {
			System.out.println("prev() in " + this);
		}
		if (streamData == null || streamData.size() == 0) {
			throw new TestCaseError("PortLocalEntity.prev(): Invalid stream port access (outside of a mode block)");
		} else {
			return streamData.get(streamData.size() - 1);
		}
	}

	/**
	 * Index 0 is the newest. Example: with three measurements, index 2 returns the oldest and
	 * index 3 throws.
	 */
	public Measurement prev(int historyIndex) {
		if (RB.debug) {
			System.out.println("prev(" + historyIndex + ") in " + this);
		}
		if (streamData == null || streamData.size() == 0) {
			throw new TestCaseError("PortLocalEntity.prev(): Invalid stream port access (outside of a mode block)");
		} else if (historyIndex < 0 || historyIndex >= streamData.size()) {
			throw new TestCaseError("PortLocalEntity.prev(): Invalid history index " + historyIndex + ", length is " + streamData.size());
		} else {
			return streamData.get(streamData.size() - historyIndex - 1);
		}
	}


	/**
	 * Holds this port's lock. Non-stream ports do nothing, a stopped or halted port throws, and
	 * without a sampling thread nothing is recorded. Otherwise one measurement for the current
	 * time point is appended to the history.
	 */
	synchronized void processStep() { 
		//invoke embedded PA
		if (!(init instanceof StreamPortInterface)) {
			return;
		}
		
		checkPortAccess();
		if (samplingThread == null) {
			return; //not started yet or already stopped
		}
		if (RB.debug) {
			System.out.println("processStep() in " + this);
		}
		
		final StreamPortInterface streamPort = (StreamPortInterface)init;
		
		// The value starts as a new instance of the port's data type, and delta is the step size
		// in seconds. The timestamp is the thread's time point converted from nanoseconds; for
		// example, 2,500,000,000 gives 2.5.
		final Measurement newMeasurement = new Measurement(RB, (ValueImpl)streamPort.getDataType().newInstance());
		newMeasurement.set_delta().set(streamPort.getStepSize());
		newMeasurement.set_timestamp().set(samplingThread.timepoint.getTimePoint() * 1e-9);
		
		final PortEntity rcv = disambiguateConnection((ValueImpl)null);
		if (rcv.isSystemPort()) {
			// For a system-mapped in-port, the adapter fills an empty foreign message. That
			// message is decoded with the port encoding or, if the port type has none, the stream
			// type's encoding, and stored as the measurement's value. Out-ports keep the initial
			// value here and are written by flush().
			final BaseForeignMessage encodedMessage = TriMessageImpl.valueOf(new byte[0]);
			if (!streamPort.isOut()) {
				final String encoding = getPortEncoding() == null ? streamPort.getType().getTypeEncoding() : getPortEncoding();
				RB.execInMainThreadGroup(new Runnable() {
					@Override
					public void run() {
						// triGetStreamValue fills encodedMessage, so it must run before getContent
						// reads it; an error status is reported, but decoding still goes ahead.
						wrapTri(RB.getEmbeddedRB().getEmbeddedSA().triGetStreamValue(component, rcv, encodedMessage));
						final Value content = encodedMessage.getContent(RB, streamPort.getDataType(), encoding);
						RB.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, component, 1, "Stream read: [" + rcv + "] " + content);
						newMeasurement.set_value((ValueImpl)content);
					}
				});
			}
		}
		
		// The measurement is appended on the calling thread, while its value for in-ports is set
		// inside the Runnable.
		streamData.add(newMeasurement);
	}

	/**
	 * Writes the newest measurement's value to the system for out-ports, then releases the
	 * sampling thread for its next round. prev() throws if no measurement exists yet.
	 */
	synchronized void flush() {
		// invoke embedded PA 
		if (!(init instanceof StreamPortInterface)) {
			return;
		}
		
		final StreamPortInterface streamPort = (StreamPortInterface)init;
		
		final Measurement measurement = prev();
		final PortEntity rcv = disambiguateConnection((ValueImpl)null);
		if (rcv.isSystemPort()) {
			final ValueImpl value = measurement.get_value();
	
			// An absent value is not written at all, but the sampling thread is still released.
			if (!value.notPresent()) {
				final TriMessage encodedMessage = new LocalMessage(value, getPortEncoding());
				if (streamPort.isOut()) {
					RB.execInMainThreadGroup(new Runnable() {
						@Override
						public void run() {
							RB.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, component, 1, "Stream write: [" + rcv + "] " + value);
							wrapTri(RB.getEmbeddedRB().getEmbeddedSA().triSetStreamValue(component, rcv, encodedMessage));
						}
					});
				}
			}
		}
		
		// Sets the flag and notifies under the thread's monitor, pairing with the wait in run().
		synchronized (samplingThread) {
			samplingThread.flushed = true;
			samplingThread.notify();
		}
	}

	/**
	 * A fresh history and a fresh thread are made, the first measurement is taken at the given
	 * time point, and only then is the thread started. processStep also synchronizes on this port,
	 * and Java monitors are reentrant, so the nested call proceeds.
	 */
	synchronized void startSampling(TriTimePoint timepoint) {
		// start embedded PA sampling
		if (!(init instanceof StreamPortInterface)) {
			return;
		}
		final StreamPortInterface streamPort = (StreamPortInterface)init;
		
		streamData = new LinkedList<Measurement>();
		samplingThread = new SamplingThread(streamPort, timepoint);
		
		processStep();
		samplingThread.start();
	}

	/**
	 * Interrupting ends the thread's loop, and clearing the field marks the port as not sampling.
	 * The history is emptied rather than set to null, so prev() and history() then throw their
	 * outside-a-mode-block error.
	 */
	synchronized void stopSampling() {
		//stop embedded PA sampling
		if (samplingThread != null) {
			samplingThread.interrupt();
		}
		samplingThread = null;
		if (streamData != null) {
			streamData.clear();
		}
	}

	public boolean check(ValueImpl from) {
		// The kinds are tried in the order message, reply, call, exception, and the first match
		// wins; timeouts are not tried. Each attempt that gets past its empty checks logs its own
		// match or mismatch and may change matchedProcedure.
		if (received(from) || gotReply(from) || gotCall(from) || caughtException(from)) {
			return true;
		} else {
			return false;
		}
	}

	private ComponentLocalEntity getSelfForLog(final boolean shouldLog) {
		// The current component is fetched only when a log will be written, and before the
		// Runnable is built, so the Runnable logs with the component that was current when the
		// operation was called.
		final ComponentLocalEntity self;
		if (shouldLog) {
			self = (ComponentLocalEntity) RB.ComponentHolder.self();
		} else {
			self = null;
		}
		return self;
	}

	@Override
	protected boolean isRealtime() {
		return init.isRealtime();
	}

	private TciParameterList buildTciParameterList(final TciParameterList parTmplList,
			final String encoding, final TriMessage[] rawParameters, final boolean outDirection) {
		// Builds one entry per raw parameter, paired by index with the template list. A null raw
		// parameter, or one not checked in this direction, becomes a new default instance of the
		// template's type. The rest are decoded with the given encoding or, if that is null, the
		// template parameter's own, and may be null if decoding fails.
		final TciParameterList receivedParameterList = new TciParameterListImpl();
		for (int i = 0; i < rawParameters.length; i++) {
			final TciParameter tmplParameter = parTmplList.get(i);
			final ValueImpl receivedValue;
			final ValueImpl tmplParameterValue = (ValueImpl) parTmplList.get(i).getParameter();
			if (rawParameters[i] == null || !shouldCheckParameter(tmplParameter, outDirection)) {
				receivedValue = (ValueImpl) tmplParameterValue.getType().newInstance();
			} else {
				receivedValue = (ValueImpl) getContent(rawParameters[i], tmplParameterValue.getType(),
						encoding != null ? encoding : tmplParameterValue.getValueEncoding());
			}
			// preserve mode and name from template
			final TciParameterImpl receivedParameter = new TciParameterImpl(
			        receivedValue, tmplParameter.getParameterPassingMode(), tmplParameter.getParameterName());
			receivedParameterList.add(receivedParameter);
		}
		return receivedParameterList;
	}

	public boolean checkstate(CharString state) {
 		// The string must match one of the ObjectState names exactly, or a TestCaseError is
 		// thrown. Started means neither stopped nor halted, and Linked means mapped or connected.
 		ObjectState objectState = null;
 		
 		try {
 			objectState = ObjectState.valueOf(state.getString());
		} catch (IllegalArgumentException e) {
			throw new TestCaseError("unknown state descriptor: " + state);
		}
 		
 		switch (objectState) {
		case Started:
			return !stopped && !halted;
		case Halted:
			return halted;
		case Stopped:
			return stopped;
		case Connected:
			return isConnected();
		case Mapped:
			return isMapped();
		case Linked:
			return isMapped() || isConnected();
		default:
			throw new TestCaseError("unknown state descriptor: " + state);
		}
	}

	public synchronized void cleanup() {
		// stopped is set first, so enqueue drops events and every matcher returns before it would
		// read the snapshot that is nulled here. Only start() gives the port a new snapshot again,
		// through clear().
		stopped = true;
		stopSampling();
		queue.clear();
		snapshot = null;
		messageContent = null;
		procedureValue = null;
		procedureParameters = null;
		streamData = null;
		sendTimestamp = null;
	}
}
