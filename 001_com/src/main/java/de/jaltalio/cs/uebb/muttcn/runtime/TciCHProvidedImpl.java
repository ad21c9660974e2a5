/*
 * Forwards component-handling requests from the TCI side to the TciCHRequired object taken from
 * the shared RB, adding trace logging and message ids along the way. Each method prints a debug
 * line when rb.debug is set. Communication operations then log the event to two logger interfaces
 * when logging and that event's own flag are both on, and finally enqueue or forward the
 * operation. Unicast sends, unicast replies and TRI-signature raises, and broadcast and multicast
 * sends, get a fresh id from rb.buildMessageId and travel wrapped in MessageIdWrapper; calls are
 * expected to arrive already wrapped. Broadcast and multicast variants enqueue one copy per
 * receiver while holding the sender port entity's lock.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.ttcn.logging.AdditionalMessageBuilder;
import com.norlator.ttcn.logging.AdditionalMessageKey;
import com.norlator.ttcn.tci.TciParameterListImpl;
import com.norlator.ttcn.tri.TriPortIdListImpl;
import com.norlator.ttcn.tri.TriStatusImpl;

import de.jaltalio.cs.uebb.tools.message.Locator;
import de.jaltalio.cs.uebb.ttcn.tri.TriComponentIdListImpl;
import de.jaltalio.cs.uebb.ttcn.tri.TriSignatureIdImpl;

import org.etsi.ttcn.tci.TciBehaviourId;
import org.etsi.ttcn.tci.TciCHProvided;
import org.etsi.ttcn.tci.TciCHRequired;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciSignatureId;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tci.VerdictValue;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriComponentIdList;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriSignatureId;

/**
 * Flags, loggers, port resolution, clock and ids are read from rb on each call; only the required
 * side is fixed when the object is built.
 */
public class TciCHProvidedImpl implements TciCHProvided {

	/**
	 * Copied from rb once in the constructor, so a later change to rb.tciCHRequired is not seen by
	 * this object.
	 */
	private TciCHRequired tciCHRequired;
	/**
	 * Marked transient, so it is not part of this object's serialized form.
	 */
	private transient RB rb;
	
	/**
	 * rb must already hold its tciCHRequired when this runs, because the field is read here and
	 * never again.
	 */
	public TciCHProvidedImpl(RB rb) {
		this.rb = rb;
		this.tciCHRequired = rb.tciCHRequired;
	}

	/**
	 * Unlike send, reply and raise, a call does not get its id here: the signature is expected to
	 * be a MessageIdWrapper already carrying the id and timeout, and it is enqueued in that
	 * wrapped form unchanged.
	 */
	public void tciCallConnected(TriPortId senderPort, TriComponentId receiverComp, TriSignatureId signature,
			TciParameterList parameterList) {
		if (rb.debug) {
			System.out.println("TciCHProvidedImpl: tciCallConnected() entered");
		}

		// The casts below run only with call logging on; in that case a signature that is not a
		// MessageIdWrapper throws ClassCastException before anything is enqueued.
		if (rb.loggingEnabled && rb.logConfig.tliPrCall_cEnabled) {

			long messageId = ((MessageIdWrapper) signature).getMessageId();
			Double timeout = ((MessageIdWrapper) signature).getTimeout();
			// The loggers get the inner signature, while the enqueued call keeps the wrapper so
			// the id travels with it to the receiver.
			TriSignatureId unwrappedSignature = ((MessageIdWrapper) signature).getSignature();

			ComponentLocalEntity self = rb.ComponentHolder.self();
			Locator locator = self.getTraceLocator();

			// Resolving the sender port lets the log name the concrete port on the receiving
			// component, through disambiguateConnection.
			PortEntity senderEntity = rb.PortResolver.resolve(senderPort);

			// Read once so that both logger calls record the same timestamp.
			long currentTimeNanos = rb.currentTimeNanos();

			// For calls the id is appended as a long and the timeout as a Double, whereas reply,
			// send and raise append the id as a string.
			String am = new AdditionalMessageBuilder()
					.append(AdditionalMessageKey.AM_MESSAGE_ID, messageId)
					.append(AdditionalMessageKey.AM_TIMEOUT, timeout)
					.toString();

			// The deprecated logger also takes the receiving component, while the V321TT logger
			// gets only the resolved receiving port; both report status OK.
			rb.getTciTLProvidedDeprecated().tliPrCall_c(am, currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self,
					senderPort, senderEntity.disambiguateConnection(receiverComp), unwrappedSignature, parameterList, receiverComp, TriStatusImpl.OK);
			rb.getTciTLProvidedV321TT().tliPrCall_c(am, currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self,
					senderPort, senderEntity.disambiguateConnection(receiverComp), unwrappedSignature, parameterList, TriStatusImpl.OK);

		}
		// Enqueueing runs whether or not logging ran, and after it, so a logged call is recorded
		// before it is handed on.
		tciCHRequired.tciEnqueueCallConnected(senderPort, receiverComp, signature, parameterList);
	}

	/**
	 * Connect, disconnect, map and unmap requests pass straight through to the required side, with
	 * no logging.
	 */
	public void tciConnectReq(TriPortId fromPort, TriPortId toPort) {
		if (rb.debug) {
			System.out.println("TciCHProvidedImpl: tciConnectReq() entered");
		}
		tciCHRequired.tciConnect(fromPort, toPort);
	}

	/**
	 * Unnamed creation; the returned component id is whatever the required side returns.
	 */
	public TriComponentId tciCreateTestComponentReq(int kind,
			Type componentType) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciCreateTestComponentReq() entered");
		}
		// componentType must be non-null when debugging is on, because its name is read for the
		// message before forwarding.
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciCreateTestComponentReq() create component "
							+ componentType.getName());
		}
		return tciCHRequired.tciCreateTestComponent(kind, componentType);
	}

	/**
	 * Forwards to tciCreateNamedTestComponent, whereas the name-taking overload of
	 * tciCreateTestComponentReq further down forwards to tciCreateTestComponent; both pass kind,
	 * type and name unchanged.
	 */
	public TriComponentId tciCreateNamedTestComponentReq(int kind,
			Type componentType, String id) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciCreateNamedTestComponentReq() entered");
		}
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciCreateNamedTestComponentReq() create component "
							+ componentType.getName() + " with name " + id);
		}
		return tciCHRequired
				.tciCreateNamedTestComponent(kind, componentType, id);
	}

	public void tciDisconnectReq(TriPortId fromPort, TriPortId toPort) {
		if (rb.debug) {
			System.out.println("TciCHProvidedImpl: tciDisconnectReq() entered");
		}
		tciCHRequired.tciDisconnect(fromPort, toPort);
	}

	public void tciExecuteTestCaseReq(TriComponentId testComponentId,
			TriPortIdList tsiPortList) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciExecuteTestCaseReq() entered, but still not implemented!!!!!!!!!!");
		}
	}

	/**
	 * Returns the required side's MTC id without caching it here.
	 */
	public TriComponentId tciGetMTCReq() {
		if (rb.debug) {
			System.out.println("TciCHProvidedImpl: tciGetMTCReq() entered");
		}
		return tciCHRequired.tciGetMTC();
	}

	public void tciMapReq(TriPortId fromPort, TriPortId toPort) {
		if (rb.debug) {
			System.out.println("TciCHProvidedImpl: tciMapReq() entered");
		}
		tciCHRequired.tciMap(fromPort, toPort);
	}

	public void tciMapParamReq(TriPortId fromPort, TriPortId toPort,
			TciParameterList paramList) {
		if (rb.debug) {
			System.out.println("TciCHProvidedImpl: tciMapParamReq() entered");
		}
		tciCHRequired.tciMapParam(fromPort, toPort, paramList);
	}

	/**
	 * This overload takes a TciSignatureId and rebuilds a TRI signature from its base name only;
	 * unlike the TriSignatureId overload further down, it neither adds a message id nor logs.
	 */
	public void tciRaiseConnected(TriPortId senderPort,
			TriComponentId receiverComp, TciSignatureId signature, Value except) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciRaiseConnected() entered");
		}
		TriSignatureId triSignature = TriSignatureIdImpl.valueOf(signature
				.baseName());
		tciCHRequired.tciEnqueueRaiseConnected(senderPort, receiverComp,
				triSignature, except);
	}

	/**
	 * Each reply gets a fresh id from rb.buildMessageId keyed on the sender port, created before
	 * the logging check so the enqueued reply carries one even when logging is off.
	 */
	public void tciReplyConnected(TriPortId senderPort,
			TriComponentId receiverComp, TriSignatureId signature,
			TciParameterList parameterList, Value returnValue) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciReplyConnected() entered");
		}

		long messageId = rb.buildMessageId(senderPort);
		// Only the enqueued copy is wrapped; the loggers below receive the original signature.
		TriSignatureId signatureWrapper = new MessageIdWrapper(signature, messageId);

		if (rb.loggingEnabled && rb.logConfig.tliPrReply_cEnabled) {
			ComponentLocalEntity self = rb.ComponentHolder.self();
			Locator locator = self.getTraceLocator();

			PortEntity senderEntity = rb.PortResolver.resolve(senderPort);

			long currentTimeNanos = rb.currentTimeNanos();

			String am = new AdditionalMessageBuilder()
					.append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId))
					.toString();

			// Same split as for calls: the deprecated logger also gets receiverComp, the V321TT
			// logger only the resolved port.
			rb.getTciTLProvidedDeprecated().tliPrReply_c(am, currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self,
					senderPort, senderEntity.disambiguateConnection(receiverComp), signature, parameterList, returnValue, receiverComp, TriStatusImpl.OK);
			rb.getTciTLProvidedV321TT().tliPrReply_c(am, currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self,
					senderPort, senderEntity.disambiguateConnection(receiverComp), signature, parameterList, returnValue, TriStatusImpl.OK);
		}

		tciCHRequired.tciEnqueueReplyConnected(senderPort, receiverComp, signatureWrapper, parameterList,
				returnValue);
	}

	/**
	 * Forwarded directly; this class keeps no state of its own to reset besides its two
	 * references.
	 */
	public void tciResetReq() {
		if (rb.debug) {
			System.out.println("TciCHProvidedImpl: tciResetReq() entered");
		}
		tciCHRequired.tciReset();
	}

	/**
	 * A failed lookup of the receiving port does not stop the send: the log then records a null
	 * receiver port, and delivery still goes ahead through the required side.
	 */
	public void tciSendConnected(TriPortId senderPort,
			TriComponentId receiverComp, Value sendMessage) {
		if (rb.debug) {
			System.out.println("TciCHProvidedImpl: tciSendConnected() entered");
		}

		PortEntity receiverPort = null;

		try {
			// A sender that is not a PortLocalEntity fails the cast and is handled by the same
			// catch as a failed lookup.
			receiverPort = ((PortLocalEntity)senderPort).disambiguateConnection(receiverComp);
		} catch (Exception x) {
			// receiverPort stays null - what else can we do...
		}

		// The id is created before the logging check, so the enqueued message carries it
		// regardless of log settings.
		long messageId = rb.buildMessageId(senderPort);
		// The loggers get the raw sendMessage; only the enqueued copy is wrapped.
		Value messageWrapper = new MessageIdWrapper(sendMessage, messageId);
		if (rb.loggingEnabled && rb.logConfig.tliMSend_cEnabled) {
			ComponentLocalEntity self = rb.ComponentHolder.self();
			Locator locator = self.getTraceLocator();

			// With send logging on, sendMessage must be a ValueImpl, because its display text is
			// added to the additional message.
			String display = ((ValueImpl)sendMessage).getDisplay();
			long currentTimeNanos = rb.currentTimeNanos();

			String am = new AdditionalMessageBuilder()
					.append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId))
					.append(AdditionalMessageKey.AM_DISPLAY, display)
					.toString();


			rb.getTciTLProvidedDeprecated().tliMSend_c(am, currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self, senderPort, receiverPort, sendMessage, receiverComp, TriStatusImpl.OK);
			rb.getTciTLProvidedV321TT().tliMSend_c(am, currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self, senderPort, receiverPort, sendMessage, TriStatusImpl.OK);

		}
		tciCHRequired.tciEnqueueMsgConnected(senderPort, receiverComp,
				messageWrapper);
	}

	public void tciStartTestComponentReq(TriComponentId comp,
			TciBehaviourId behaviour, TciParameterList parameterList) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciStartTestComponentReq() entered");
		}
		tciCHRequired.tciStartTestComponent(comp, behaviour, parameterList);
	}

	public void tciStopTestComponentReq(TriComponentId comp) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciStopTestComponentReq() entered");
		}
		tciCHRequired.tciStopTestComponent(comp);
	}

	/**
	 * The done, running, alive and killed queries return the required side's answer unchanged.
	 */
	public boolean tciTestComponentDoneReq(TriComponentId testComponentId) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciTestComponentDoneReq() entered");
		}
		return tciCHRequired.tciTestComponentDone(testComponentId);
	}

	public boolean tciTestComponentRunningReq(TriComponentId component) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciTestComponentRunningReq() entered");
		}
		return tciCHRequired.tciTestComponentRunning(component);
	}

	/**
	 * The verdict is passed on as given; nothing is logged here.
	 */
	public void tciTestComponentTerminatedReq(TriComponentId comp,
			VerdictValue verdict) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciTestComponentTerminatedReq() entered");
		}
		tciCHRequired.tciTestComponentTerminated(comp, verdict);
	}

	public void tciUnmapReq(TriPortId fromPort, TriPortId toPort) {
		if (rb.debug) {
			System.out.println("TciCHProvidedImpl: tciUnmapReq() entered");
		}
		tciCHRequired.tciUnmap(fromPort, toPort);
	}

	public void tciUnmapParamReq(TriPortId fromPort, TriPortId toPort,
			TciParameterList paramList) {
		if (rb.debug) {
			System.out.println("TciCHProvidedImpl: tciUnmapParamReq() entered");
		}
		tciCHRequired.tciUnmapParam(fromPort, toPort, paramList);
	}

	/**
	 * Broadcast: one id and one wrapper are created, and that same wrapper object is enqueued to
	 * every connected component, so all copies share the id.
	 */
	public void tciSendConnectedBC(TriPortId sender, Value sendMessage) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciSendConnectedBC() entered");
		}

		long messageId = rb.buildMessageId(sender);
		Value messageWrapper = new MessageIdWrapper(sendMessage, messageId);

		// Resolved outside the logging branch because the entity is also the lock and the source
		// of connections for delivery.
		PortEntity senderEntity = rb.PortResolver.resolve(sender);

		if (rb.loggingEnabled && rb.logConfig.tliMSend_c_BCEnabled) {
			// The component list for the log is read outside the lock, a separate read from the
			// connection array used for enqueueing below.
			TriComponentIdList connectionList = TriComponentIdListImpl.valueOf(senderEntity);

			ComponentLocalEntity self = rb.ComponentHolder.self();
			Locator locator = self.getTraceLocator();

			String display = ((ValueImpl)sendMessage).getDisplay();
			long currentTimeNanos = rb.currentTimeNanos();

			String am = new AdditionalMessageBuilder()
					.append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId))
					.append(AdditionalMessageKey.AM_DISPLAY, display)
					.toString();
			
			rb.getTciTLProvidedDeprecated().tliMSend_c_BC(am, currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self, sender, sendMessage, connectionList, TriStatusImpl.OK);
			// The V321TT logger takes ports, so each listed component is mapped back to the
			// sender's port connected to it.
			rb.getTciTLProvidedV321TT().tliMSend_c_BC(am, currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self, sender, disambiguateConnections(senderEntity, connectionList), sendMessage, TriStatusImpl.OK);
		}

		// Holding the sender entity's lock keeps the enqueues of one broadcast exclusive with
		// other code synchronized on the same entity; with no connections the loop enqueues
		// nothing.
		synchronized(senderEntity) {
			// Connections are read inside the lock, and each entry's component becomes one
			// receiver.
			PortEntity[] connections = senderEntity.getConnections();
			int connectionsNr = connections.length;
			for (int i = 0; i < connectionsNr; i++) {
				tciCHRequired.tciEnqueueMsgConnected(sender, connections[i].getComponent(), messageWrapper);
			}
		}
	}

	/**
	 * Multicast: receivers come from the caller rather than from the port's connections, and each
	 * listed component gets the same wrapped message; a component listed twice gets two copies.
	 */
	public void tciSendConnectedMC(TriPortId sender,
			TriComponentIdList receivers, Value sendMessage) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciSendConnectedMC() entered");
		}

		long messageId = rb.buildMessageId(sender);
		Value messageWrapper = new MessageIdWrapper(sendMessage, messageId);

		PortEntity senderEntity = rb.PortResolver.resolve(sender);

		if (rb.loggingEnabled && rb.logConfig.tliMSend_c_MCEnabled) {
			ComponentLocalEntity self = rb.ComponentHolder.self();
			Locator locator = self.getTraceLocator();

			// Maps each receiver to the sender's port connected to it, for the V321TT logger.
			TriPortIdList ports = disambiguateConnections(senderEntity, receivers);

			long currentTimeNanos = rb.currentTimeNanos();
			String display = ((ValueImpl)sendMessage).getDisplay();

			String am = new AdditionalMessageBuilder()
					.append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId))
					.append(AdditionalMessageKey.AM_DISPLAY, display)
					.toString();

			rb.getTciTLProvidedDeprecated().tliMSend_c_MC(am, currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self, sender, sendMessage, receivers, TriStatusImpl.OK);
			rb.getTciTLProvidedV321TT().tliMSend_c_MC(am, currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self, sender, ports, sendMessage, TriStatusImpl.OK);
		}

		// The lock is held even though the list comes from the caller, so this loop does not run
		// alongside other blocks synchronized on the same entity.
		synchronized(senderEntity) {
			int receiversCount = receivers.size();
			for (int i = 0; i < receiversCount; i++) {
				tciCHRequired.tciEnqueueMsgConnected(sender, receivers.get(i), messageWrapper);
			}
		}
	}

	/**
	 * Same broadcast pattern as sends, but no id is created: the signature must already be a
	 * MessageIdWrapper when logging is on, and it is enqueued as received, so all copies share its
	 * existing id.
	 */
	public void tciCallConnectedBC(TriPortId sender, TriSignatureId signature,
			TciParameterList parameterList) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciCallConnectedBC() entered");
		}

		PortEntity senderEntity = rb.PortResolver.resolve(sender);
		// Built even when logging is off, though only the log calls use it; delivery reads the
		// connections again under the lock.
		TriComponentIdList connectionList = TriComponentIdListImpl.valueOf(senderEntity);

		if (rb.loggingEnabled && rb.logConfig.tliPrCall_c_BCEnabled) {
			long messageId = ((MessageIdWrapper) signature).getMessageId();
			Double timeout = ((MessageIdWrapper) signature).getTimeout();
			TriSignatureId unwrappedSignature = ((MessageIdWrapper) signature).getSignature();

			String am = new AdditionalMessageBuilder()
					.append(AdditionalMessageKey.AM_MESSAGE_ID, messageId)
					.append(AdditionalMessageKey.AM_TIMEOUT, timeout)
					.toString();

			ComponentLocalEntity self = rb.ComponentHolder.self();
			Locator locator = self.getTraceLocator();

			TriPortIdList ports = disambiguateConnections(senderEntity, connectionList);
			long currentTimeNanos = rb.currentTimeNanos();
			rb.getTciTLProvidedDeprecated().tliPrCall_c_BC(am, currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), sender.getComponent(), sender, unwrappedSignature, parameterList, connectionList, TriStatusImpl.OK);
			rb.getTciTLProvidedV321TT().tliPrCall_c_BC(am, currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), sender.getComponent(), sender, ports, unwrappedSignature, parameterList, TriStatusImpl.OK);
		}

		synchronized(senderEntity) {
			PortEntity[] connections = senderEntity.getConnections();
			int connectionsNr = connections.length;
			for (int i = 0; i < connectionsNr; i++) {
				tciCHRequired.tciEnqueueCallConnected(sender, connections[i].getComponent(),
						signature, parameterList);
			}
		}
	}

    /**
     * Builds a port list parallel to the component list: entry i is the port of senderEntity
     * connected to component i, so length and order match, and an empty component list gives an
     * empty port list. For example, components [A, B] give [sender's port to A, sender's port to
     * B].
     */
    private TriPortIdList disambiguateConnections(PortEntity senderEntity, TriComponentIdList connectionList) {
		TriPortId ports[] = new TriPortId[connectionList.size()];
		for (int i = 0; i < connectionList.size(); i++) {
			ports[i] = senderEntity.disambiguateConnection(connectionList.get(i));
		}
		return new TriPortIdListImpl(ports);
	}

	/**
	 * Multicast call: the already wrapped signature is enqueued once per listed receiver, under
	 * the sender entity lock.
	 */
	public void tciCallConnectedMC(TriPortId sender,
			TriComponentIdList receivers, TriSignatureId signature,
			TciParameterList parameterList) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciCallConnectedMC() entered");
		}

		PortEntity senderEntity = rb.PortResolver.resolve(sender);
		if (rb.loggingEnabled && rb.logConfig.tliPrCall_c_MCEnabled) {
			long messageId = ((MessageIdWrapper) signature).getMessageId();
			Double timeout = ((MessageIdWrapper) signature).getTimeout();
			TriSignatureId unwrappedSignature = ((MessageIdWrapper) signature).getSignature();

			String am = new AdditionalMessageBuilder()
					.append(AdditionalMessageKey.AM_MESSAGE_ID, messageId)
					.append(AdditionalMessageKey.AM_TIMEOUT, timeout)
					.toString();

			ComponentLocalEntity self = rb.ComponentHolder.self();
			Locator locator = self.getTraceLocator();

			TriPortIdList ports = disambiguateConnections(senderEntity, receivers);

			long currentTimeNanos = rb.currentTimeNanos();
			rb.getTciTLProvidedDeprecated().tliPrCall_c_MC(am, currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self, sender, unwrappedSignature, parameterList, receivers, TriStatusImpl.OK);
			rb.getTciTLProvidedV321TT().tliPrCall_c_MC(am, currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self, sender, ports, unwrappedSignature, parameterList, TriStatusImpl.OK);
		}

		synchronized(senderEntity) {
			int receiverCount = receivers.size();
			for (int i = 0; i < receiverCount; i++) {
				tciCHRequired.tciEnqueueCallConnected(sender, receivers.get(i),
						signature, parameterList);
			}
		}
	}

	/**
	 * Broadcast and multicast replies, like the broadcast and multicast raises below, pass the
	 * signature through without adding a message id and log with an empty additional message.
	 */
	public void tciReplyConnectedBC(TriPortId sender,
			TriSignatureId signature, TciParameterList parameterList,
			Value returnValue) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciReplyConnectedBC() entered");
		}

		PortEntity senderEntity = rb.PortResolver.resolve(sender);

		if (rb.loggingEnabled && rb.logConfig.tliPrReply_c_BCEnabled) {
			ComponentLocalEntity self = rb.ComponentHolder.self();
			Locator locator = self.getTraceLocator();

			// Log-only component list; delivery below takes the connections again under the lock.
			TriComponentIdList connectionList = TriComponentIdListImpl.valueOf(senderEntity);
			TriPortIdList ports = disambiguateConnections(senderEntity, connectionList);
			long currentTimeNanos = rb.currentTimeNanos();
			rb.getTciTLProvidedDeprecated().tliPrReply_c_BC("", currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self, sender, signature, parameterList, returnValue, connectionList, TriStatusImpl.OK);
			rb.getTciTLProvidedV321TT().tliPrReply_c_BC("", currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self, sender, ports, signature, parameterList, returnValue, TriStatusImpl.OK);
		}

		synchronized(senderEntity) {
			PortEntity[] connections = senderEntity.getConnections();
			int connectionsNr = connections.length;
			for (int i = 0; i < connectionsNr; i++) {
				tciCHRequired.tciEnqueueReplyConnected(sender, connections[i].getComponent(),
						signature, parameterList, returnValue);
			}
		}
	}

	/**
	 * Receivers are taken as given; the port list for the V321TT log is derived from them.
	 */
	public void tciReplyConnectedMC(TriPortId sender,
			TriComponentIdList receivers, TriSignatureId signature,
			TciParameterList parameterList, Value returnValue) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciReplyConnectedMC() entered");
		}

		PortEntity senderEntity = rb.PortResolver.resolve(sender);

		if (rb.loggingEnabled && rb.logConfig.tliPrReply_c_MCEnabled) {
			ComponentLocalEntity self = rb.ComponentHolder.self();
			Locator locator = self.getTraceLocator();

			TriPortIdList ports = disambiguateConnections(senderEntity, receivers);

			long currentTimeNanos = rb.currentTimeNanos();
			rb.getTciTLProvidedDeprecated().tliPrReply_c_MC("", currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self, sender, signature, parameterList, returnValue, receivers, TriStatusImpl.OK);
			rb.getTciTLProvidedV321TT().tliPrReply_c_MC("", currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self, sender, ports, signature, parameterList, returnValue, TriStatusImpl.OK);
		}

		synchronized(senderEntity) {
			int receiversCount = receivers.size();
			for (int i = 0; i < receiversCount; i++) {
				tciCHRequired.tciEnqueueReplyConnected(sender, receivers.get(i),
						signature, parameterList, returnValue);
			}
		}
	}

	/**
	 * Raise by TRI signature: like the unicast reply, it gets a fresh id and wraps only the
	 * enqueued signature.
	 */
	public void tciRaiseConnected(TriPortId sender, TriComponentId receiver,
			TriSignatureId signature, Value except) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciRaiseConnected() entered");
		}

		long messageId = rb.buildMessageId(sender);
		TriSignatureId signatureWrapper = new MessageIdWrapper(signature, messageId);

		if (rb.loggingEnabled && rb.logConfig.tliPrRaise_cEnabled) {
			ComponentLocalEntity self = rb.ComponentHolder.self();
			Locator locator = self.getTraceLocator();

			PortEntity senderEntity = rb.PortResolver.resolve(sender);

			long currentTimeNanos = rb.currentTimeNanos();
			String am = new AdditionalMessageBuilder()
					.append(AdditionalMessageKey.AM_MESSAGE_ID, String.valueOf(messageId))
					.toString();

			// A raise carries no parameters, so each logger gets its own new, empty parameter
			// list.
			rb.getTciTLProvidedDeprecated().tliPrRaise_c(am, currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self, sender, senderEntity.disambiguateConnection(receiver), signature, new TciParameterListImpl(), except, receiver, TriStatusImpl.OK);
			rb.getTciTLProvidedV321TT().tliPrRaise_c(am, currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self, sender, senderEntity.disambiguateConnection(receiver), signature, new TciParameterListImpl(), except, TriStatusImpl.OK);
		}

		tciCHRequired.tciEnqueueRaiseConnected(sender, receiver, signatureWrapper,
				except);
	}

	/**
	 * Enqueues the exception to every connected component under the sender lock, with the
	 * signature as given.
	 */
	public void tciRaiseConnectedBC(TriPortId sender,
			TriSignatureId signature, Value except) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciRaiseConnectedBC() entered");
		}

		PortEntity senderEntity = rb.PortResolver.resolve(sender);

		if (rb.loggingEnabled && rb.logConfig.tliPrRaise_c_BCEnabled) {
			ComponentLocalEntity self = rb.ComponentHolder.self();
			Locator locator = self.getTraceLocator();

			TriComponentIdList connectionList = TriComponentIdListImpl.valueOf(senderEntity);
			TriPortIdList ports = disambiguateConnections(senderEntity, connectionList);
			long currentTimeNanos = rb.currentTimeNanos();
			rb.getTciTLProvidedDeprecated().tliPrRaise_c_BC("", currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self, sender, signature, new TciParameterListImpl(), except, connectionList, TriStatusImpl.OK);
			rb.getTciTLProvidedV321TT().tliPrRaise_c_BC("", currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self, sender, ports, signature, new TciParameterListImpl(), except, TriStatusImpl.OK);
		}

		synchronized(senderEntity) {
			PortEntity[] connections = senderEntity.getConnections();
			int connectionsNr = connections.length;
			for (int i = 0; i < connectionsNr; i++) {
				tciCHRequired.tciEnqueueRaiseConnected(sender, connections[i].getComponent(),
						signature, except);
			}
		}
	}

	/**
	 * Multicast raise: one enqueue per listed receiver, in list order, under the sender lock.
	 */
	public void tciRaiseConnectedMC(TriPortId sender,
			TriComponentIdList receivers, TriSignatureId signature, Value except) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciRaiseConnectedMC() entered");
		}

		PortEntity senderEntity = rb.PortResolver.resolve(sender);

		if (rb.loggingEnabled && rb.logConfig.tliPrRaise_c_MCEnabled) {
			ComponentLocalEntity self = rb.ComponentHolder.self();
			Locator locator = self.getTraceLocator();

			TriPortIdList ports = disambiguateConnections(senderEntity, receivers);

			long currentTimeNanos = rb.currentTimeNanos();
			rb.getTciTLProvidedDeprecated().tliPrRaise_c_MC("", currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self, sender, signature, new TciParameterListImpl(), except, receivers, TriStatusImpl.OK);
			rb.getTciTLProvidedV321TT().tliPrRaise_c_MC("", currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self, sender, ports, signature, new TciParameterListImpl(), except, TriStatusImpl.OK);
		}

		synchronized(senderEntity) {
			int receiversCount = receivers.size();
			for (int i = 0; i < receiversCount; i++) {
				tciCHRequired.tciEnqueueRaiseConnected(sender, receivers.get(i),
						signature, except);
			}
		}
	}

	/**
	 * kind, type and name reach tciCreateTestComponent unchanged; the name appears only in the
	 * debug line here.
	 */
	public TriComponentId tciCreateTestComponentReq(int kind,
			Type componentType, String name) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciCreateTestComponentReq() entered");
		}
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciCreateTestComponentReq() create component "
							+ componentType.getName() + " with name " + name);
		}
		return tciCHRequired.tciCreateTestComponent(kind, componentType,
				name);
	}

	/**
	 * Kill is forwarded without logging; how it affects the later alive and killed queries is
	 * decided by the required side.
	 */
	public void tciKillTestComponentReq(TriComponentId component) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciKillTestComponentReq() entered");
		}
		tciCHRequired.tciKillTestComponent(component);
	}

	public boolean tciTestComponentAliveReq(TriComponentId component) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciTestComponentAliveReq() entered");
		}
		return tciCHRequired.tciTestComponentAlive(component);
	}

	public boolean tciTestComponentKilledReq(TriComponentId component) {
		if (rb.debug) {
			System.out
					.println("TciCHProvidedImpl: tciTestComponentKilledReq() entered");
		}
		return tciCHRequired.tciTestComponentKilled(component);
	}

}
