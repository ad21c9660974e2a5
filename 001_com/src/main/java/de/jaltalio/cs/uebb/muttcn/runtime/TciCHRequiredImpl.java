/*
 * Implements the TCI component-handling callbacks for the local runtime. Incoming messages, calls,
 * replies and exceptions on connected ports are logged and then turned into Event objects that are
 * enqueued on the receiver's local port. Components are created, started, stopped, killed and
 * queried through rb.ComponentHolder. Connections and mappings are recorded on both PortEntity
 * objects, and map and unmap are also handed to the TRI or XTRI adapter through
 * execInMainThreadGroup. A MessageIdWrapper may arrive in place of a message or signature; it is
 * unwrapped, and its id travels with the log entry and the event. The shared state is the mtc
 * reference and the PTC counter, and tciReset clears both.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.ttcn.logging.AdditionalMessageBuilder;
import com.norlator.ttcn.logging.AdditionalMessageKey;
import com.norlator.ttcn.tci.TciStatusImpl;
import com.norlator.ttcn.tri.TriParameterListImpl;

import de.jaltalio.cs.uebb.tools.message.Locator;
import de.jaltalio.cs.uebb.ttcn.runtime.LocalMessage;
import de.jaltalio.cs.uebb.ttcn.runtime.RawMessage;

import java.lang.reflect.Field;

import org.etsi.ttcn.tci.TciBehaviourId;
import org.etsi.ttcn.tci.TciCHRequired;
import org.etsi.ttcn.tci.TciParameter;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tci.VerdictValue;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;

public class TciCHRequiredImpl extends TciCDRequiredImpl implements TciCHRequired {

    /**
     * Set only when tciCreateTestComponent runs with kind 1, and cleared when that component
     * terminates or on tciReset, so tciGetMTC can return null.
     */
    private ComponentEntity mtc;

    public TciCHRequiredImpl(RB rb) {
        super(rb);
    }

    /**
     * Implementation of tciEnqueueMsgConnected.
     */
    @Override
    public void tciEnqueueMsgConnected(TriPortId senderPort, TriComponentId receiverComp, Value receivedMessage) {
        // Read before any other work, so the log entry and the queued event carry the same
        // timestamp.
        long timestamp = RB.currentTimeNanos();

        // The sender port may have several connections; disambiguateConnection picks the one that
        // belongs to receiverComp, and the event is enqueued on that local port, not on the
        // sender.
        PortLocalEntity queue = (PortLocalEntity) rb.PortResolver.resolve(senderPort).disambiguateConnection(
                receiverComp);

        // A MessageIdWrapper carries the message together with its message id
        // Message is a Value and is later cast to ValueImpl

        long messageId = -1;
        // Without a wrapper the value is used as is and the id stays -1, which is also the id the
        // log shows.
        Value actualMessage = receivedMessage;
        if (receivedMessage instanceof MessageIdWrapper) {
            MessageIdWrapper wrapper = (MessageIdWrapper) receivedMessage;
            actualMessage = wrapper.getMessage();
            messageId = wrapper.getMessageId();
        }
        // Logging needs both the global switch and this event's own flag; the id is put into the
        // additional-message string even when it is -1.
        if (rb.loggingEnabled && rb.logConfig.tliMDetected_cEnabled) {
            String am = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_MESSAGE_ID,
                    String.valueOf(messageId)).toString();
            rb.getTciTLProvidedV321TT().tliMDetected_c(am, timestamp, receiverComp.getComponentId(), -1, receiverComp,
                    queue, senderPort, actualMessage);
        }

        Event.Parameters parameters = new Event.Parameters();
        parameters.sender = rb.PortResolver.resolve(senderPort);
        // The cast requires the message to be a ValueImpl; any other Value implementation throws
        // ClassCastException here, after the log entry has already been written.
        parameters.message = new LocalMessage((ValueImpl) actualMessage, null);
        parameters.messageId = messageId;
        parameters.timestamp = timestamp;
        // Enqueueing is the last step, so a failure earlier in the method leaves the receiver's
        // queue unchanged.
        queue.enqueue(new Event.Message(parameters));
    }

    /**
     * Implementation of tciEnqueueCallConnected.
     */
    @Override
    public void tciEnqueueCallConnected(TriPortId senderPort, TriComponentId receiverComp, TriSignatureId signature,
            TciParameterList parameterList) {
        long timestamp = RB.currentTimeNanos();

        PortLocalEntity queue = (PortLocalEntity) rb.PortResolver.resolve(senderPort).disambiguateConnection(
                receiverComp);

        // A MessageIdWrapper carries the signature together with its message id

        long messageId = -1;
        // Same unwrapping as for messages; only the wrapped signature is used from here on, and
        // the id is -1 without a wrapper.
        TriSignatureId actualSignature = signature;
        if (signature instanceof MessageIdWrapper) {
            MessageIdWrapper wrapper = (MessageIdWrapper) signature;
            actualSignature = wrapper.getSignature();
            messageId = wrapper.getMessageId();
        }

        if (rb.loggingEnabled && rb.logConfig.tliPrGetCallDetected_c) {
            String am = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_MESSAGE_ID,
                    String.valueOf(messageId)).toString();
            // Both the deprecated and the V321 logging interfaces receive the event; they take
            // senderPort and queue in opposite order, and only the deprecated one also gets the
            // sender's component.
            rb.getTciTLProvidedDeprecated().tliPrGetCallDetected_c(am, timestamp, receiverComp.getComponentId(), -1,
                    receiverComp, senderPort, queue, actualSignature, parameterList,
                    senderPort.getComponent());
            rb.getTciTLProvidedV321TT().tliPrGetCallDetected_c(am, timestamp, receiverComp.getComponentId(), -1,
                    receiverComp, queue, senderPort, actualSignature, parameterList);
        }

        RawMessage param;

        // One slot per signature parameter, and skipped parameters leave null entries so each
        // index still matches the parameter position. The loop counts down from the last index;
        // for example, size 3 visits 2, 1, 0.
        TriMessage[] input = new TriMessage[parameterList.size()];
        for (int i = input.length; i-- > 0;) {
            TciParameter tciParam = parameterList.get(i);
            // only in and inout parameters
            if (tciParam.getParameterPassingMode() != 0
                    && tciParam.getParameterPassingMode() != 1) {
                continue;
            }
            // Each kept value is wrapped in a LocalMessage and must be a ValueImpl, or the cast
            // throws.
            param = new LocalMessage((ValueImpl) parameterList.get(i).getParameter());
            input[i] = param;
        }

        Event.Parameters parameters = new Event.Parameters();
        parameters.sender = rb.PortResolver.resolve(senderPort);
        // Only the signature name travels with the event, not the TriSignatureId object.
        parameters.signature = actualSignature.getSignatureName();
        parameters.parameters = input;
        parameters.timestamp = timestamp;
        parameters.messageId = messageId;
        queue.enqueue(new Event.Call(parameters));
    }

    /**
     * Implementation of tciEnqueueReplyConnected.
     */
    @Override
    public void tciEnqueueReplyConnected(TriPortId senderPort, TriComponentId receiverComp, TriSignatureId signature,
            TciParameterList parameterList, Value returnValue) {
        long timestamp = RB.currentTimeNanos();

        PortLocalEntity queue = (PortLocalEntity) rb.PortResolver.resolve(senderPort).disambiguateConnection(
                receiverComp);

        // A MessageIdWrapper carries the signature together with its message id
        long messageId = -1;
        // Same unwrapping as in the call case; the id stays -1 when the signature is not wrapped.
        TriSignatureId actualSignature = signature;
        if (signature instanceof MessageIdWrapper) {
            MessageIdWrapper wrapper = (MessageIdWrapper) signature;
            actualSignature = wrapper.getSignature();
            messageId = wrapper.getMessageId();
        }

        if (rb.loggingEnabled && rb.logConfig.tliPrGetReplyDetected_c) {
            String am = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_MESSAGE_ID,
                    String.valueOf(messageId)).toString();
            rb.getTciTLProvidedDeprecated().tliPrGetReplyDetected_c(am, timestamp, receiverComp.getComponentId(), -1,
                    receiverComp, senderPort, queue, actualSignature, parameterList, returnValue,
                    senderPort.getComponent());
            rb.getTciTLProvidedV321TT().tliPrGetReplyDetected_c(am, timestamp, receiverComp.getComponentId(), -1,
                    receiverComp, queue, senderPort, actualSignature, parameterList, returnValue);
        }

        RawMessage param;

        TriMessage[] input = new TriMessage[parameterList.size()];
        // The filter keeps a different pair of passing modes than the call case; mode 1 passes
        // both, so such a parameter is carried by the call event and by the reply event.
        for (int i = input.length; i-- > 0;) {
            TciParameter tciParam = parameterList.get(i);
            // only out and inout parameters
            if (tciParam.getParameterPassingMode() != 2
                    && tciParam.getParameterPassingMode() != 1) {
                continue;
            }
            param = new LocalMessage((ValueImpl) parameterList.get(i).getParameter());
            input[i] = param;
        }

        Event.Parameters parameters = new Event.Parameters();
        parameters.sender = rb.PortResolver.resolve(senderPort);
        parameters.signature = actualSignature.getSignatureName();
        parameters.parameters = input;
        // The return value is cast like the parameters, so it must also be a ValueImpl.
        parameters.value = new LocalMessage((ValueImpl) returnValue);
        parameters.timestamp = timestamp;
        parameters.messageId = messageId;
        queue.enqueue(new Event.Reply(parameters));
    }

    /**
     * Implementation of tciEnqueueRaiseConnected.
     */
    @Override
    public void tciEnqueueRaiseConnected(TriPortId senderPort, TriComponentId receiverComp, TriSignatureId signature,
            Value except) {
        long timestamp = RB.currentTimeNanos();

        PortLocalEntity queue = (PortLocalEntity) rb.PortResolver.resolve(senderPort).disambiguateConnection(
                receiverComp);

        // A MessageIdWrapper carries the signature together with its message id
        long messageId = -1;
        TriSignatureId actualSignature = signature;
        if (signature instanceof MessageIdWrapper) {
            MessageIdWrapper wrapper = (MessageIdWrapper) signature;
            actualSignature = wrapper.getSignature();
            messageId = wrapper.getMessageId();
        }
        if (rb.loggingEnabled && rb.logConfig.tliPrCatchDetected_c) {
            String am = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_MESSAGE_ID,
                    String.valueOf(messageId)).toString();
            rb.getTciTLProvidedDeprecated().tliPrCatchDetected_c(am, timestamp, receiverComp.getComponentId(), -1,
                    receiverComp, senderPort, queue, actualSignature, except,
                    senderPort.getComponent());
            rb.getTciTLProvidedV321TT().tliPrCatchDetected_c(am, timestamp, receiverComp.getComponentId(), -1,
                    receiverComp, queue, senderPort, actualSignature, except);
        }

        Event.Parameters parameters = new Event.Parameters();
        parameters.sender = rb.PortResolver.resolve(senderPort);
        parameters.signature = actualSignature.getSignatureName();
        // The raised value goes into the same value slot that a reply uses for its return value;
        // the Event subclass is what tells them apart.
        parameters.value = new LocalMessage((ValueImpl) except);
        parameters.timestamp = timestamp;
        parameters.messageId = messageId;
        queue.enqueue(new Event.Exception(parameters));
    }

    /**
     * Implementation of tciCreateTestComponent.
     */
    @Override
    public TriComponentId tciCreateTestComponent(int kind, Type componentType) {
        // Delegates with a null name, which the three-argument overload replaces with the
        // generated string id.
        return tciCreateTestComponent(kind, componentType, null);
    }

    /**
     * Implementation of tciCreateNamedTestComponent.
     */
    @Override
    public TriComponentId tciCreateNamedTestComponent(int kind, Type componentType, String id) {
        // Takes the same path as the unnamed variant; a non-null id becomes the component's name
        // but never its string id.
        return tciCreateTestComponent(kind, componentType, id);
    }

    /**
     * Implementation of tciStartTestComponent.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void tciStartTestComponent(TriComponentId comp, TciBehaviourId behavior, TciParameterList parameterList) {
        if (rb.debug)
            System.out.println("TciCHRequiredImpl: tciStartTestComponent entered");

        if (rb.debug)
            System.out.println("TciCHRequiredImpl: tciStartTestComponent parameterList.size = "
                    + parameterList.size());
        // Arguments are collected in list order and cast to ValueImpl, so a parameter of another
        // Value implementation throws here before anything is started.
        ValueImpl[] dargs = new ValueImpl[parameterList.size()];
        for (int i = 0; i < parameterList.size(); i++) {
            if (rb.debug)
                System.out.println("TciCHRequiredImpl: tciStartTestComponent parameterList.name = "
                        + parameterList.get(i).getParameter().getType().getName());
            ValueImpl dval = (ValueImpl) parameterList.get(i).getParameter();
            dargs[i] = dval;
        }

        /*
         * Look up the behaviour by reflection from the module's
         * "TTCN3_<name>" field.
         */
        if (!(behavior instanceof Function)) {
            try {
                // The module is looked up by name only to get its class. getField finds public
                // fields, including inherited ones; for example, base name f_main looks for the
                // field TTCN3_f_main.
                Class<? extends Module> m = (Class<? extends Module>) rb.ModuleHolder.findModule(behavior.getModuleName()).getClass();
                Field field = m.getField("TTCN3_" + behavior.baseName());
                // The field's value must be a Function, or this cast throws ClassCastException.
                behavior = (Function) field.get(behavior.getModuleName());
            } catch (NoSuchFieldException e) {
                // Each reflection failure is reported through tciError, and the method returns
                // before the component is started, so no tliCStart entry is written.
                rb.getTciTMProvided().tciError(
                        "Unable to start behaviour '" + behavior.getModuleName() + "." + behavior.baseName() + "': "
                                + e.getMessage());
                return;
            } catch (IllegalArgumentException e) {
                rb.getTciTMProvided().tciError(
                        "Unable to start behaviour '" + behavior.getModuleName() + "." + behavior.baseName() + "': "
                                + e.getMessage());
                return;
            } catch (IllegalAccessException e) {
                rb.getTciTMProvided().tciError(
                        "Unable to start behaviour '" + behavior.getModuleName() + "." + behavior.baseName() + "': "
                                + e.getMessage());
                return;
            }
        }

        ((ComponentLocalEntity) rb.ComponentHolder.resolve(comp)).start(
                (Function) behavior, dargs);
        // The component is started before logging; applyFunction is called again on the same
        // arguments only to get the Behavior object that tliCStart records.
        if (rb.loggingEnabled && rb.logConfig.tliCStartEnabled) {
            Function f = (Function) behavior;
            Behavior b = (Behavior) f.applyFunction(dargs);
            ComponentLocalEntity self = this.rb.ComponentHolder.self();
            // When self() is null, the entry has an empty system id, line -1 and no source
            // component; otherwise the current component's trace locator supplies the location.
            if (self == null) {
                rb.getTciTLProvidedV321TT().tliCStart("", RB.currentTimeNanos(), "", -1, null, comp, b, parameterList);
            } else {
                Locator locator = self.getTraceLocator();
                rb.getTciTLProvidedV321TT().tliCStart("", RB.currentTimeNanos(), locator.getSystemId(),
                        locator.getBeginLine(), self, comp, b, parameterList);
            }
        }

        // Debug output builds the Behavior once more, only to print its base name.
        if (rb.debug) {
            Function f = (Function) behavior;
            Behavior b = (Behavior) f.applyFunction(dargs);
            String behaviorName = b.baseName();
            System.out.println("TciCHRequiredImpl: tciStartTestComponent: starting the behavior: " + behaviorName);
        }
    }

    /**
     * Implementation of tciStopTestComponent.
     */
    @Override
    public void tciStopTestComponent(TriComponentId comp) {
        if (rb.debug)
            System.out.println("TciCHRequiredImpl: tciStopTestComponent entered");

        // The stop is logged before it takes effect, with the same null-self fallback that
        // tliCStart uses.
        if (rb.loggingEnabled && rb.logConfig.tliCStopEnabled) {
            ComponentLocalEntity self = this.rb.ComponentHolder.self();
            if (self == null) {
                rb.getTciTLProvidedV321TT().tliCStop("", RB.currentTimeNanos(), "", -1, null, comp);
            } else {
                Locator locator = self.getTraceLocator();
                rb.getTciTLProvidedV321TT().tliCStop("", RB.currentTimeNanos(), locator.getSystemId(),
                        locator.getBeginLine(), self, comp);
            }
        }

        // There are three ways to reach the entity: a ComponentReference wraps it, the id may
        // already be an entity, or ComponentHolder resolves it.
        ComponentEntity cle;
        if (comp instanceof ComponentReference) {
            cle = ((ComponentReference) comp).getEntity();
        } else if (comp instanceof ComponentEntity) {
            cle = (ComponentEntity) comp;
        } else {
            cle = rb.ComponentHolder.resolve(comp);
        }
        if (cle.isMTC) {
            // stopping the MTC cancels all components
            rb.ComponentHolder.cancelAll(false);
        } else {
            // A PTC alone is cancelled, and then waitOrKill is applied with
            // ComponentHolder.PTC_TERMINATE_TIMEOUT; other components are not touched.
            cle.cancel();
            cle.waitOrKill(ComponentHolder.PTC_TERMINATE_TIMEOUT);
        }
    }

    /**
     * Implementation of tciConnect.
     */
    @Override
    public void tciConnect(TriPortId fromPort, TriPortId toPort) {

        if (rb.debug)
            System.out.println("TciCHRequiredImpl: tciConnect entered");
        // Connections are symmetric, so each port records the other.
        PortEntity fromP = rb.PortResolver.resolve(fromPort);
        PortEntity toP = rb.PortResolver.resolve(toPort);
        fromP.addConnection(toP);
        // A port connected to itself gets one entry instead of two.
        if (!fromP.equals(toP)) {
            toP.addConnection(fromP);
        }

        // Unlike start and stop, this path uses self without a null check, so
        // ComponentHolder.self() must return a component whenever connect logging is on.
        if (rb.loggingEnabled && rb.logConfig.tliPConnectEnabled) {
            ComponentLocalEntity self = rb.ComponentHolder.self();
            Locator locator = self.getTraceLocator();
            rb.getTciTLProvidedV321TT().tliPConnect("", RB.currentTimeNanos(), locator.getSystemId(),
                    locator.getBeginLine(), self, fromPort, toPort);
        }
    }

    /**
     * Implementation of tciDisconnect.
     */
    @Override
    public void tciDisconnect(TriPortId fromPort, final TriPortId toPort) {
        if (rb.debug)
            System.out.println("TciCHRequiredImpl: tciDisconnect entered");
        PortEntity fromP = rb.PortResolver.resolve(fromPort);
        // A null toPort disconnects every connection of fromPort; each removed pair is logged
        // separately, and each entry has toPort null.
        if (toPort == null) {
            // The connections array is read once under fromP's lock, and the removals then run
            // while that lock is still held.
            synchronized (fromP) {
                PortEntity[] connections = fromP.getConnections();
                for (int i = 0; i < connections.length; i++) {
                    fromP.removeConnection(connections[i]);
                    if (!fromP.equals(connections[i])) {
                        connections[i].removeConnection(fromP);
                    }
                    if (rb.loggingEnabled && rb.logConfig.tliPDisconnectEnabled) {
                        ComponentLocalEntity self = rb.ComponentHolder.self();
                        Locator locator = self.getTraceLocator();
                        rb.getTciTLProvidedV321TT().tliPDisconnect("", RB.currentTimeNanos(), locator.getSystemId(),
                                locator.getBeginLine(), self, fromPort, toPort);
                    }
                }
                // Returning from inside the synchronized block means the single-port path below
                // runs only when toPort is non-null.
                return;
            }
        }
        PortEntity toP = rb.PortResolver.resolve(toPort);
        // Removal mirrors tciConnect: both sides are removed, and a self-connection is removed
        // only once.
        fromP.removeConnection(toP);
        if (!fromP.equals(toP)) {
            toP.removeConnection(fromP);
        }
        // As in tciConnect, self must be non-null here when disconnect logging is on.
        if (rb.loggingEnabled && rb.logConfig.tliPDisconnectEnabled) {
            ComponentLocalEntity self = this.rb.ComponentHolder.self();
            Locator locator = self.getTraceLocator();
            rb.getTciTLProvidedV321TT().tliPDisconnect("", RB.currentTimeNanos(), locator.getSystemId(),
                    locator.getBeginLine(), self, fromPort, toPort);
        }
    }

    /**
     * Implementation of tciMap.
     */
    @Override
    public void tciMap(TriPortId fromPort, TriPortId toPort) {

        if (rb.debug)
            System.out.println("TciCHRequiredImpl: tciMap entered");
        // A null parameter list selects triMap, not triMapParam, inside internalTciMap.
        internalTciMap(fromPort, toPort, null);
    }

    /**
     * Implementation of tciMapParam.
     */
    @Override
    public void tciMapParam(TriPortId fromPort, TriPortId toPort, TciParameterList paramList) {
        if (rb.debug)
            System.out.println("TciCHRequiredImpl: tciMapReq entered");
        internalTciMap(fromPort, toPort, paramList);
    }

    private void internalTciMap(TriPortId fromPort, TriPortId toPort, final TciParameterList paramList) {
        // Both mapping records are added before the adapter is asked to map, and they stay in
        // place even if the adapter later returns an error status.
        PortEntity fPort = rb.PortResolver.resolve(fromPort);
        PortEntity tPort = rb.PortResolver.resolve(toPort);
        fPort.addMapping(tPort);
        tPort.addMapping(fPort);

        boolean shouldLog = rb.loggingEnabled && rb.logConfig.tliPMapParamEnabled;
        // Converted once, so the same list feeds the log and the non-XTRI adapter call; it is null
        // when paramList is null, or for an XTRI port when logging is off.
        final TriParameterList triParameterList = getTriParameterList(fromPort, paramList, shouldLog);

        if (paramList == null) {
            // The plain map entry has its own flag, tliPMapEnabled, while the parameterised case
            // uses shouldLog.
            if (rb.loggingEnabled && rb.logConfig.tliPMapEnabled) {
                ComponentLocalEntity self = this.rb.ComponentHolder.self();
                long currentTimeNanos = RB.currentTimeNanos();
                Locator traceLocator = self.getTraceLocator();
                rb.getLoggingManager().tliPMap("", currentTimeNanos, traceLocator.getSystemId(),
                        traceLocator.getBeginLine(), self, fromPort, toPort);
            }
        } else if (shouldLog) {
            ComponentLocalEntity self = this.rb.ComponentHolder.self();
            long currentTimeNanos = RB.currentTimeNanos();
            Locator traceLocator = self.getTraceLocator();
            // tliPMapParam is written twice with one timestamp, first without a status and then
            // with TciStatusImpl.OK, and both are written before the adapter is called.
            rb.getLoggingManager().tliPMapParam("", currentTimeNanos, traceLocator.getSystemId(),
                    traceLocator.getBeginLine(), self, fromPort, toPort, paramList, triParameterList);
            rb.getLoggingManager().tliPMapParam("", currentTimeNanos, traceLocator.getSystemId(),
                    traceLocator.getBeginLine(), self, fromPort, toPort, paramList, TciStatusImpl.OK, triParameterList);
        }

        // The adapter call goes through execInMainThreadGroup; paramList and triParameterList are
        // final so that the anonymous Runnable can read them.
        rb.execInMainThreadGroup(new Runnable() {
            @Override
            public void run() {
                TriStatus status;
                if (paramList == null) {
                    status = rb.getTriCommunicationSA().triMap(fromPort, toPort);
                } else {
                    // XTRI port types take the TCI parameter list directly, and the others take
                    // the converted TriParameterList.
                    if (rb.isXTriPortType(fromPort.getPortTypeName())) {
                        status = rb.getXTriCommunicationSA().xtriMapParam(fromPort, toPort, paramList);
                    } else {
                        status = rb.getTriCommunicationSA().triMapParam(fromPort, toPort, triParameterList);
                    }
                }

                // Any non-zero status counts as failure: it is written as an info entry and then
                // raised as a TCI error.
                if (status.getStatus() != 0) {
                    rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null,
                            3, status.toString());
                    rb.tciTMProvided.tciError("error on mapping a local component: " + status.toString());
                }
            }
        });
    }

    /**
     * Implementation of tciUnmap.
     */
    @Override
    public void tciUnmap(TriPortId fromPort, TriPortId toPort) {
        if (rb.debug)
            System.out.println("TciCHRequiredImpl: tciUnmap entered");
        // A null parameter list selects triUnmap, not triUnmapParam, inside internalTciUnmap.
        internalTciUnmap(fromPort, toPort, null);
    }

    /**
     * Implementation of tciUnmapParam.
     */
    @Override
    public void tciUnmapParam(TriPortId fromPort, TriPortId toPort, TciParameterList paramList) {
        if (rb.debug)
            System.out.println("TciCHRequiredImpl: tciUnmapParam entered");
        internalTciUnmap(fromPort, toPort, paramList);
    }

    private void internalTciUnmap(TriPortId fromPort, TriPortId toPort, final TciParameterList paramList) {
        PortEntity fromP = rb.PortResolver.resolve(fromPort);
        boolean shouldLog = rb.loggingEnabled && rb.logConfig.tliPUnmapParamEnabled;
        // A null toPort unmaps every mapping of fromPort; each mapping gets its own log entry,
        // with toPort null, and its own adapter call.
        if (toPort == null) {
            // The array is read once, and each Runnable indexes into it through fi, a final copy
            // of i, because the anonymous class cannot read the changing loop variable.
            final PortEntity[] mappings = fromP.getMappings();
            for (int i = 0; i < mappings.length; i++) {
                final int fi = i;
                if (paramList == null) {
                    if (rb.loggingEnabled && rb.logConfig.tliPUnmapEnabled) {
                        ComponentLocalEntity self = this.rb.ComponentHolder.self();
                        rb.getLoggingManager().tliPUnmap("", RB.currentTimeNanos(),
                                self.getTraceLocator().getSystemId(), self.getTraceLocator().getBeginLine(), self,
                                fromPort, toPort);
                    }
                } else if (shouldLog) {
                    // For logging, paramList is converted anew for each mapping with the
                    // one-argument convert2triParameterList.
                    TriParameterList triParameterList = TriParameterListImpl.convert2triParameterList(paramList);
                    ComponentLocalEntity self = this.rb.ComponentHolder.self();
                    Locator traceLocator = self.getTraceLocator();
                    long currentTimeNanos = RB.currentTimeNanos();
                    rb.getLoggingManager().tliPUnmapParam("", currentTimeNanos, traceLocator.getSystemId(),
                            traceLocator.getBeginLine(), self, fromPort, toPort, paramList, triParameterList);
                    rb.getLoggingManager().tliPUnmapParam("", currentTimeNanos, traceLocator.getSystemId(),
                            traceLocator.getBeginLine(), self, fromPort, toPort, paramList, TciStatusImpl.OK,
                            triParameterList);
                }

                rb.execInMainThreadGroup(new Runnable() {
                    @Override
                    public void run() {
                        TriStatus status;
                        if (paramList == null) {
                            status = rb.getTriCommunicationSA().triUnmap(fromPort, mappings[fi]);
                        } else {
                            if (rb.isXTriPortType(fromPort.getPortTypeName())) {
                                status = rb.getXTriCommunicationSA().xtriUnmapParam(fromPort, mappings[fi], paramList);
                            } else {
                                status = rb.getTriCommunicationSA().triUnmapParam(
                                        fromPort,
                                        mappings[fi],
                                        TriParameterListImpl.convert2triParameterList(paramList));
                            }
                        }
                        // A non-zero status is reported exactly as in internalTciMap, but the
                        // mapping records below are removed regardless of it.
                        if (status.getStatus() != 0) {
                            rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null,
                                    3, status.toString());
                            rb.tciTMProvided.tciError("error on unmapping a local component: " + status.toString());
                        }
                    }
                });

                // The records are removed after the adapter call has been handed off, in both
                // directions.
                fromP.removeMapping(mappings[i]);
                mappings[i].removeMapping(fromP);
            }
            return;
        }
        PortEntity toP = rb.PortResolver.resolve(toPort);
        // Only the single-port path calls getTriParameterList, so for a non-XTRI port the list is
        // converted with the from port's encoding.
        final TriParameterList triParameterList = getTriParameterList(fromPort, paramList, shouldLog);
        if (paramList == null) {
            if (rb.loggingEnabled && rb.logConfig.tliPUnmapEnabled) {
                ComponentLocalEntity self = this.rb.ComponentHolder.self();
                rb.getLoggingManager().tliPUnmap("", RB.currentTimeNanos(), self.getTraceLocator().getSystemId(),
                        self.getTraceLocator().getBeginLine(), self, fromPort, toPort);
            }
        } else if (shouldLog) {
            ComponentLocalEntity self = this.rb.ComponentHolder.self();
            Locator traceLocator = self.getTraceLocator();
            long currentTimeNanos = RB.currentTimeNanos();
            rb.getLoggingManager().tliPUnmapParam("", currentTimeNanos, traceLocator.getSystemId(),
                    traceLocator.getBeginLine(), self, fromPort, toPort, paramList, triParameterList);
            rb.getLoggingManager().tliPUnmapParam("", currentTimeNanos, traceLocator.getSystemId(),
                    traceLocator.getBeginLine(), self, fromPort, toPort, paramList, TciStatusImpl.OK, triParameterList);
        }

        // Same branch logic as in internalTciMap: XTRI ports take paramList and the others take
        // the converted list.
        rb.execInMainThreadGroup(new Runnable() {
            @Override
            public void run() {
                TriStatus status;
                if (paramList == null) {
                    status = rb.getTriCommunicationSA().triUnmap(fromPort, toPort);
                } else {
                    if (rb.isXTriPortType(fromPort.getPortTypeName())) {
                        status = rb.getXTriCommunicationSA().xtriUnmapParam(fromPort, toPort, paramList);
                    } else {
                        status = rb.getTriCommunicationSA().triUnmapParam(fromPort, toPort, triParameterList);
                    }
                }
                if (status.getStatus() != 0) {
                    rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null,
                            3, status.toString());
                    rb.tciTMProvided.tciError("error on unmapping a local component: " + status.toString());
                }

            }
        });

        // Both records are removed after the Runnable is handed off, whatever status it returns.
        fromP.removeMapping(toP);
        toP.removeMapping(fromP);
    }

    /**
     * Helper method to convert <code>paramList</code> into a
     * <code>TriParameterList</code>. The conversion is not made if
     * <code>paramList</code> is <code>null</code> or if <code>!shouldLog</code>
     * and the port type of the <code>fromPort</code> is an <i>XTRI</i> one. If
     * <code>!XTRI</code> then the mapping is always made via the encoder.
     */
    private TriParameterList getTriParameterList(TriPortId fromPort, TciParameterList paramList, boolean shouldLog) {
        // A null list means a plain map or unmap, so no conversion is made.
        if (paramList == null)
            return null;

        TriParameterList triParameterList;
        // For an XTRI port the converted list is used only for logging, so when logging is off no
        // conversion is made.
        if (rb.isXTriPortType(fromPort.getPortTypeName())) {
            if (shouldLog) {
                triParameterList = TriParameterListImpl.convert2triParameterList(paramList);
            } else {
                triParameterList = null;
            }
        } else {
            // Non-XTRI adapters get the list converted with the port's encoding; fromPort must be
            // a PortReference, or the cast throws.
            triParameterList = TriParameterListImpl.convert2triParameterList(rb, paramList,
                    ((PortReference) fromPort).getEntity().getPortEncoding());
        }
        return triParameterList;
    }

    /**
     * Implementation of tciTestComponentTerminated.
     */
    @Override
    public void tciTestComponentTerminated(TriComponentId comp, VerdictValue verdict) {
        if (rb.debug)
            System.out.println("TciCHRequiredImpl: tciTestComponentTerminated entered");
        // Every branch calls die with rb.snapshot after adding one to it; for example, a snapshot
        // of 5 becomes 6 and die(6) is called.
        if (comp instanceof ComponentLocalEntity) {
            ((ComponentLocalEntity) comp).die(rb.snapshot += 1);
        } else if (comp instanceof ComponentInterface) {
            ((ComponentInterface) comp).getComponentEntity().die(rb.snapshot += 1);
        } else if (comp instanceof ComponentReference) {
            ((ComponentReference) comp).getEntity().die(rb.snapshot += 1);
        } else {
            rb.ComponentHolder.resolve(comp).die(rb.snapshot += 1);
        }
        // forget the MTC once it has terminated
        if (mtc != null && comp.getComponentId().equals(mtc.getComponentId())) {
            // The check compares component ids, so any id form that names the MTC clears the
            // reference.
            mtc = null;
        }
    }

    /**
     * Implementation of tciTestComponentRunning.
     */
    @Override
    public boolean tciTestComponentRunning(TriComponentId comp) {
        if (rb.debug)
            System.out.println("TciCHRequiredImpl: tciTestComponentRunning entered");
        // Reads the resolved entity's running(); tciTestComponentDone returns the negation of the
        // same call.
        return rb.ComponentHolder.resolve(comp).running();
    }

    /**
     * Implementation of tciTestComponentDone.
     */
    @Override
    public boolean tciTestComponentDone(TriComponentId comp) {
        if (rb.debug)
            System.out.println("TciCHRequiredImpl: tciTestComponentDone entered");
        // Exactly the negation of tciTestComponentRunning for the same component.
        return !rb.ComponentHolder.resolve(comp).running();
    }

    /**
     * Implementation of tciGetMTC.
     */
    @Override
    public TriComponentId tciGetMTC() {
        if (rb.debug)
            System.out.println("TciCHRequiredImpl: tciGetMTC entered ");
        if (rb.debug)
            System.out.println("TciCHRequiredImpl: tciGetMTC: mtc is null: " + (mtc == null));
        // Null before a kind-1 component is created, after it terminates, and after tciReset.
        return mtc;
    }

    /**
     * Implementation of tciExecuteTestCase.
     */
    @Override
    public void tciExecuteTestCase(TciTestCaseId TestCaseId, TriPortIdList tsiPortList) {
    }

    /**
     * Implementation of tciReset.
     */
    @Override
    public void tciReset() {
        // The counter is reset under the same lock that generateComponentId uses; mtc is cleared
        // outside that lock.
        synchronized (this) {
            componentCounter = 0;
        }
        mtc = null;
    }

    /**
     * Sequence number for kinds 2 and 4, read and updated only under this object's lock.
     */
    private int componentCounter = 0;

    @Override
    public TriComponentId tciCreateTestComponent(int kind, Type componentType, String name) {

        if (rb.debug)
            System.out.println("TciCHRequiredImpl: tciCreateTestComponent entered");
        // Only kinds 2 and 4 use the counter; every other kind is numbered with counter 0.
        boolean isPTC = (kind == 2) || (kind == 4);
        int componentId = generateComponentId(kind, isPTC);
        // The string id always comes from the numeric id; for example, 7 gives component7, and the
        // name falls back to it when none was given.
        String stringId = "component" + componentId;
        if (name == null) {
            name = stringId;
        }
        ComponentLocalEntity comp = new ComponentLocalEntity(rb, stringId, componentId, name, componentType, kind);
        // Kind 1 overwrites any earlier mtc reference.
        if (kind == 1) {
            if (rb.debug)
                System.out
                        .println("TciCHRequiredImpl: tciCreateTestComponent: the created component is the mtc and has the id: "
                                + name);
            mtc = comp;
        }

        // Kinds 0, 1 and 3 are logged with no creating component and no location; the other kinds
        // take the location of ComponentHolder.self(), which must then be non-null.
        if (kind == 1 || kind == 3
                || kind == 0) {
            if (rb.loggingEnabled && rb.logConfig.tliCCreateEnabled) {
                long currentTimeNanos = RB.currentTimeNanos();
                rb.getTciTLProvidedDeprecated().tliCCreate("", currentTimeNanos, "", -1, null, comp, name, kind);
                // The V321 logger receives a boolean instead of the kind, and it is true only for
                // kind 4.
                rb.getTciTLProvidedV321TT().tliCCreate("", currentTimeNanos, "", -1, null, comp, name, false);
            }
        } else {
            if (rb.loggingEnabled && rb.logConfig.tliCCreateEnabled) {
                ComponentLocalEntity self = this.rb.ComponentHolder.self();
                Locator locator = self.getTraceLocator();
                long currentTimeNanos = RB.currentTimeNanos();
                rb.getTciTLProvidedDeprecated().tliCCreate("", currentTimeNanos, locator.getSystemId(),
                        locator.getBeginLine(), self, comp, name, kind);
                rb.getTciTLProvidedV321TT().tliCCreate("", currentTimeNanos, locator.getSystemId(),
                        locator.getBeginLine(), self, comp, name, kind == 4);
            }
        }
        return comp;
    }

    private int generateComponentId(int kind, boolean isPTC) {
        // Post-increment hands out the old value, so after a reset the first counted component
        // gets 0 and the next gets 1.
        int counter = 0;
        if (isPTC) {
            synchronized (this) {
                counter = componentCounter++;
            }
        }
        return TciTestComponentIdUtil.generateComponentId(kind, counter);
    }

    /**
     * Implementation of tciKillTestComponent.
     */
    @Override
    public void tciKillTestComponent(TriComponentId component) {
        if (rb.debug)
            System.out.println("TciCHRequiredImpl: tciStopTestComponent entered");

        // The kill is logged before it takes effect, with the same null-self fallback used by
        // start and stop.
        if (rb.loggingEnabled && rb.logConfig.tliCKillEnabled) {
            ComponentLocalEntity self = this.rb.ComponentHolder.self();
            if (self == null) {
                rb.getTciTLProvidedV321TT().tliCKill("", RB.currentTimeNanos(), "", -1, null, component);
            } else {
                Locator locator = self.getTraceLocator();
                rb.getTciTLProvidedV321TT().tliCKill("", RB.currentTimeNanos(), locator.getSystemId(),
                        locator.getBeginLine(), self, component);
            }
        }
        // Uses the same three-way resolution as tciStopTestComponent, except that the holder's
        // result is cast to ComponentLocalEntity; there is no MTC case, and terminateK is called
        // on whichever component is named.
        if (component instanceof ComponentReference) {
            ((ComponentReference) component).getEntity().terminateK();
        } else if (component instanceof ComponentEntity) {
            ((ComponentEntity) component).terminateK();
        } else {
            ((ComponentLocalEntity) rb.ComponentHolder.resolve(component)).terminateK();
        }
    }

    /**
     * Implementation of tciTestComponentAlive.
     */
    @Override
    public boolean tciTestComponentAlive(TriComponentId component) {
        if (rb.debug)
            System.out.println("TciCHRequiredImpl: tciTestComponentAlive entered");
        // Reads the resolved entity's alive(); tciTestComponentKilled returns the negation of the
        // same call.
        return rb.ComponentHolder.resolve(component).alive();
    }

    /**
     * Implementation of tciTestComponentKilled.
     */
    @Override
    public boolean tciTestComponentKilled(TriComponentId component) {
        if (rb.debug)
            System.out.println("TciCHRequiredImpl: tciTestComponentKilled entered");
        // Exactly the negation of tciTestComponentAlive for the same component.
        return !rb.ComponentHolder.resolve(component).alive();
    }
}
