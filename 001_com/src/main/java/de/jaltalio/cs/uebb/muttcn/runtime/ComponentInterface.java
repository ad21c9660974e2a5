/*
 * Wraps a runtime component entity as a component value and forwards the component operations
 * (verdicts, alternatives, defaults, timers, random numbers, stop and kill) to it. Operations with
 * a logging counterpart also emit events to the TCI logging providers, but only when
 * rb.loggingEnabled and the matching logConfig flag are both set. getAllComponent and
 * getAnyComponent build special references whose done, killed, alive and running queries go to
 * rb.ComponentHolder. Shared port and timer views are built over the ports and timers registered
 * through accessPort and accessTimer. The tracing, scope and logging helpers fall back to
 * rb.ComponentHolder.self() when no entity is bound, and enterScope and leaveScope keep two
 * parallel stacks that must be pushed and popped in pairs.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.ttcn.logging.AdditionalMessageBuilder;
import com.norlator.ttcn.logging.AdditionalMessageKey;
import com.norlator.ttcn.tci.QualifiedNameImpl;
import com.norlator.ttcn.tci.TciNonValueTemplateImpl;
import com.norlator.ttcn.tci.TciParameterImpl;
import com.norlator.ttcn.tci.TciParameterListImpl;
import com.norlator.ttcn.tci.util.ValueUtils;

import de.jaltalio.cs.uebb.tools.message.Locator;
import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;
import de.jaltalio.cs.uebb.ttcn.runtime.CharString;
import de.jaltalio.cs.uebb.ttcn.runtime.LocalMessage;
import de.jaltalio.cs.uebb.ttcn.runtime.UniCharString;
import de.jaltalio.cs.uebb.ttcn.runtime.Verdict;
import de.jaltalio.cs.uebb.ttcn.runtime.continuous.IMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Stack;

import org.etsi.ttcn.tci.FloatValue;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriActionTemplate;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriStatus;

public class ComponentInterface extends ValueImpl implements TriComponentId {
    /**
     * One AbstractType shared by every instance, taken from myType after the constructor has
     * lazily created it.
     */
    public final Type type;
    /**
     * PortInterface objects registered by accessPort. The any-port and all-port views copy this
     * list into an array when they are first built.
     */
    protected ArrayList ports = new ArrayList();
    /**
     * Timers registered by accessTimer. getAnyTimer merges them with the entity's current local
     * timers.
     */
    private ArrayList timers = new ArrayList();
    /**
     * Backing runtime entity. It is null until create, set0 or setValue(ComponentInterface)
     * assigns it. Most delegating methods dereference it without a check, so calling them on an
     * unbound interface throws NullPointerException.
     */
    protected ComponentLocalEntity entity;
    /**
     * Cached by getAnyPort on first use and transient, so it is not serialized with the value.
     */
    private transient PortInterface anyPort;
    /**
     * Cached by getAllPort on first use. Like anyPort, it covers only the ports registered before
     * that first call.
     */
    private transient PortInterface allPort;
    /**
     * Set by create(). While it is true, set0 and setValue(ComponentInterface) refuse to rebind
     * the entity. The flag is also passed to entity.accessField, accessPort and accessTimer.
     */
    protected boolean create;
    private static Type myType;
    /**
     * Random seed used by rnd, getseed and setseed only while entity is null. It starts as
     * System.nanoTime() % 1000000, so its magnitude is below one million; it can be negative
     * because nanoTime can be.
     */
    private float seed;

    /**
     * Parameter lists pushed by enterScope and popped by leaveScope, but only when the matching
     * scope logging flag is on and varName is non-null.
     */
    private Stack<TciParameterList> scopeParams;
    /**
     * Value handed to leaveScope(String) as the scope result. enterScope resets it to null on each
     * logged entry, and setReturnValue replaces it.
     */
    private ValueImpl returnValue;
    /**
     * Runs in parallel with scopeParams and holds the id logged for each scope, or -1 when no
     * entity could be resolved.
     */
    private Stack<Long> scopeIdStack;

    public ComponentInterface(RB rb) {
        super(rb);
        // The class lock makes concurrent constructors create the shared component type only once.
        synchronized (ComponentInterface.class) {
            if (myType == null)
                myType = new AbstractType(rb, "component",
                        6, ComponentReference.class);
        }
        type = myType;
        seed = System.nanoTime() % 1000000;
        scopeParams = new Stack<TciParameterList>();
        scopeIdStack = new Stack<Long>();
        // Dispatches to the override below, which marks the value through setOptional0.
        setOptional();
    }

    @Override
    public void setOptional() {
        setOptional0();
    }

    /**
     * Reads the same state that setOptional0 writes, through the base class's isOptional0.
     */
    @Override
    public boolean isOptional() {
        return super.isOptional0();
    }

    /**
     * Returns a fresh reference on each call, bound to the current component from
     * rb.ComponentHolder.self(). On the MTC, done, killed, alive, running, stop and kill act on
     * all components through rb.ComponentHolder. On any other component, done, killed, stop, kill
     * and createAllPort throw TestCaseError.
     */
    public final ComponentReference getAllComponent() {
        final ComponentLocalEntity self = rb.ComponentHolder.self();
        if (self.isMTC) {
            return new ComponentReference(rb) {
                {
                    setEntity(self);
                }

                @Override
                public boolean done(long snapshot) {
                    // Evaluated against the given snapshot. A success is logged to both the
                    // deprecated and the V321TT providers, while a mismatch is logged only to
                    // V321TT.
                    boolean done = rb.ComponentHolder.allDone(self, snapshot);
                    if (done) {
                        if (rb.loggingEnabled && rb.logConfig.tliCDoneEnabled) {
                            long currentTimeNanos = rb.currentTimeNanos();
                            Locator tl = self.getTraceLocator();
                            String systemId = tl.getSystemId();
                            int beginLine = tl.getBeginLine();
                            // The deprecated tliCDone signature also takes this reference; the
                            // V321TT call below omits it.
                            rb.getTciTLProvidedDeprecated().tliCDone("", currentTimeNanos, systemId, beginLine, self, this, TciNonValueTemplateImpl.allComponent);
                            rb.getTciTLProvidedV321TT().tliCDone("", currentTimeNanos, systemId, beginLine, self, TciNonValueTemplateImpl.allComponent);
                        }
                    } else {
                        if (rb.loggingEnabled && rb.logConfig.tliCDoneMismatchEnabled) {
                            long currentTimeNanos = rb.currentTimeNanos();
                            Locator tl = self.getTraceLocator();
                            String systemId = tl.getSystemId();
                            int beginLine = tl.getBeginLine();
                            rb.getTciTLProvidedV321TT().tliCDoneMismatch("", currentTimeNanos, systemId, beginLine, self, this, TciNonValueTemplateImpl.allComponent);
                        }
                    }
                    return done;
                }

                @Override
                public boolean killed(long snapshot) {
                    boolean killed = rb.ComponentHolder.allKilled(self, snapshot);
                    if (killed) {
                        if (rb.loggingEnabled && rb.logConfig.tliCKilledEnabled) {
                            Locator tl = self.getTraceLocator();
                            long currentTimeNanos = rb.currentTimeNanos();
                            String systemId = tl.getSystemId();
                            int beginLine = tl.getBeginLine();
                            rb.getTciTLProvidedDeprecated().tliCKilled("", currentTimeNanos, systemId, beginLine, self, this, TciNonValueTemplateImpl.allComponent);
                            rb.getTciTLProvidedV321TT().tliCKilled("", currentTimeNanos, systemId, beginLine, self, TciNonValueTemplateImpl.allComponent);
                        }
                    } else {
                        if (rb.loggingEnabled && rb.logConfig.tliCKilledMismatchEnabled) {
                            Locator tl = self.getTraceLocator();
                            long currentTimeNanos = rb.currentTimeNanos();
                            String systemId = tl.getSystemId();
                            int beginLine = tl.getBeginLine();
                            rb.getTciTLProvidedV321TT().tliCKilledMismatch("", currentTimeNanos, systemId, beginLine, self, this, TciNonValueTemplateImpl.allComponent);
                        }
                    }
                    return killed;
                }

                @Override
                public boolean alive() {
                    return rb.ComponentHolder.allAlive();
                }

                @Override
                public boolean running() {
                    return rb.ComponentHolder.allRunning();
                }

                @Override
                public void stop() {
                    // stop maps to terminatePTCs and kill maps to killPTCs, so "all component"
                    // here means the parallel components.
                    rb.ComponentHolder.terminatePTCs();
                }

                @Override
                public void kill() {
                    rb.ComponentHolder.killPTCs();
                }

                @Override
                public boolean isAllComponent() {
                    return true;
                }

                @Override
                public PortReference createAllPort() {
                    // The "all component:all port" reference supports disconnect and unmap only in
                    // their single-argument form, where the peer is null. Passing a concrete peer
                    // port throws TestCaseError.
                    return new PortReference(rb) {
                        @Override
                        public void disconnect(PortReference o) {
                            if (o == null)
                                rb.ComponentHolder.disconnectAllPorts();
                            else
                                throw new TestCaseError("disconnect(" +
                                        "all component:all port, <port>) not allowed");
                        }

                        @Override
                        public void unmap(PortReference o) {
                            if (o == null)
                                rb.ComponentHolder.unmapAllPorts();
                            else
                                throw new TestCaseError(
                                        "unmap(all component:all port, <port>) not allowed");
                        }
                    };
                }
            };
        } else {
            // Outside the MTC, the "all component" operations are rejected, but isAllComponent
            // still reports true.
            return new ComponentReference(rb) {
                {
                    setEntity(self);
                }

                @Override
                public boolean done(long snapshot) {
                    throw new TestCaseError("operation 'all component.done'" +
                            " only available from MTC");
                }

                @Override
                public boolean killed(long snapshot) {
                    throw new TestCaseError("operation 'all component.killed'" +
                            " only available from MTC");
                }

                @Override
                public void stop() {
                    throw new TestCaseError("operation 'all component.stop'" +
                            " only available from MTC");
                }

                @Override
                public void kill() {
                    throw new TestCaseError("operation 'all component.kill'" +
                            " only available from MTC");
                }

                @Override
                public boolean isAllComponent() {
                    return true;
                }

                @Override
                public PortReference createAllPort() {
                    throw new TestCaseError("operation 'all component:all" +
                            " port' only available from MTC");
                }
            };
        }
    }

    public final PortInterface getAllPort() {
        // Built once. Ports added by accessPort after this point are not part of the cached view,
        // because createAllPort copies the list into an array.
        if (allPort == null) {
            allPort = createAllPort();
        }
        return allPort;
    }

    protected PortInterface createAllPort() {
        // Passes true where createAnyPort passes false; that flag is the only difference between
        // the all-port and any-port views.
        return new SharedPortInterface(rb, (PortInterface[]) ports.toArray(new PortInterface[0]), true);
    }

    /**
     * Rebuilt on every call, so it always reflects the entity's current local timers. For example,
     * 2 registered timers plus 1 local timer give a SharedTimerReference over 3 timers. It
     * requires a bound entity.
     */
    public final TimerReference getAnyTimer() {
        TimerReference[] localTimers = entity.getLocalTimers();
        ArrayList timers = new ArrayList(this.timers.size() +
                localTimers.length);
        timers.addAll(this.timers);
        timers.addAll(Arrays.asList(localTimers));
        TimerReference[] timersArray = (TimerReference[]) timers.toArray(
                new TimerReference[timers.size()]);
        TimerReference anyTimer = new SharedTimerReference(rb, timersArray);
        return anyTimer;
    }

    public final TimerReference getAllTimer() {
        // "all timer" and "any timer" resolve to the same combined view.
        return getAnyTimer();
    }

    /**
     * anyDone and anyKilled receive this interface's entity, while the log records use
     * rb.ComponentHolder.self() as the reporting component. matches accepts any
     * ComponentReference, whatever its state.
     */
    public final ComponentReference getAnyComponent() {
        return new ComponentReference(rb) {
            {
                setEntity(ComponentInterface.this.entity);
            }

            public String toString() {
                return "any component";
            }

            @Override
            public boolean done(long snapshot) {
                // A success is logged to both the deprecated and the V321TT providers; a mismatch
                // is logged only to V321TT.
                boolean done = rb.ComponentHolder.anyDone(entity, snapshot);
                if (done) {
                    if (rb.loggingEnabled && rb.logConfig.tliCDoneEnabled) {
                        ComponentLocalEntity self = rb.
                                ComponentHolder.self();
                        Locator tl = self.
                                getTraceLocator();
                        long t = rb.currentTimeNanos();
                        rb.getTciTLProvidedDeprecated().
                                tliCDone("", t, tl.getSystemId(), tl.getBeginLine(), self, this, TciNonValueTemplateImpl.anyComponent);
                        rb.getTciTLProvidedV321TT().
                                tliCDone("", t, tl.getSystemId(), tl.getBeginLine(), self, TciNonValueTemplateImpl.anyComponent);
                    }
                } else {
                    if (rb.loggingEnabled && rb.logConfig.tliCDoneMismatchEnabled) {
                        long t = rb.currentTimeNanos();
                        ComponentLocalEntity self = rb.
                                ComponentHolder.self();
                        Locator tl = self.
                                getTraceLocator();
                        rb.getTciTLProvidedV321TT().
                                tliCDoneMismatch("", t, tl.getSystemId(), tl.getBeginLine(), self, this,
                                        TciNonValueTemplateImpl.anyComponent);
                    }
                }
                return done;
            }

            @Override
            public boolean killed(long snapshot) {
                boolean killed = rb.ComponentHolder.anyKilled(entity, snapshot);
                if (killed) {
                    if (rb.loggingEnabled && rb.logConfig.tliCKilledEnabled) {
                        ComponentLocalEntity self = rb.
                                ComponentHolder.self();
                        Locator tl = self.getTraceLocator();
                        String systemId = tl.getSystemId();
                        int beginLine = tl.getBeginLine();
                        long t = rb.currentTimeNanos();
                        rb.getTciTLProvidedDeprecated().tliCKilled("", t, systemId, beginLine, self, this, TciNonValueTemplateImpl.anyComponent);
                        rb.getTciTLProvidedV321TT().tliCKilled("", t, systemId, beginLine, self, TciNonValueTemplateImpl.anyComponent);
                    }
                } else {
                    if (rb.loggingEnabled && rb.logConfig.tliCKilledMismatchEnabled) {
                        ComponentLocalEntity self = rb.ComponentHolder.self();
                        Locator tl = self.getTraceLocator();
                        String systemId = tl.getSystemId();
                        int beginLine = tl.getBeginLine();
                        long t = rb.currentTimeNanos();
                        rb.getTciTLProvidedV321TT().tliCKilledMismatch("", t, systemId, beginLine, self, this, TciNonValueTemplateImpl.anyComponent);
                    }
                }
                return killed;
            }

            @Override
            public boolean running() {
                return rb.ComponentHolder.anyRunning();
            }

            @Override
            public boolean alive() {
                return rb.ComponentHolder.anyAlive();
            }

            @Override
            public boolean matches(ValueImpl o) {
                return o instanceof ComponentReference;
            }
        };
    }

    public final PortInterface getAnyPort() {
        // Cached on first use, like getAllPort, so later port registrations are not reflected.
        if (anyPort == null) {
            anyPort = createAnyPort();
        }
        return anyPort;
    }

    protected SharedPortInterface createAnyPort() {
        return new SharedPortInterface(rb, (PortInterface[]) ports.toArray(new PortInterface[0]), false);
    }

    public final String getComponentId() {
        // Returns null when no entity is bound. getComponentTypeName below has no such guard and
        // throws NullPointerException in that case.
        ComponentLocalEntity componentEntity = getComponentEntity();
        if (componentEntity != null) {
            return componentEntity.getComponentId();
        } else {
            return null;
        }
    }

    public final String getComponentTypeName() {
        return getComponentEntity().getComponentTypeName();
    }

    public String getComponentName() {
        ComponentLocalEntity componentEntity = getComponentEntity();
        if (componentEntity != null) {
            return componentEntity.getComponentName();
        } else {
            return null;
        }
    }

    public final TriPortIdList getPortList() {
        ComponentLocalEntity componentEntity = getComponentEntity();
        if (componentEntity != null) {
            return componentEntity.getPortList();
        } else {
            return null;
        }
    }

    /**
     * Set verdict.
     *
     * @param verdict the verdict value
     */
    public final void setVerdict(Verdict verdict) {
        // Forwards an empty reason array, so the reason-carrying log call below receives null.
        setVerdict(verdict, new ValueImpl[0]);
    }
    public final void setVerdict(Verdict verdict, ValueImpl[] reasons) {
        // The verdict is applied to the entity before any logging. The V321TT tliSetVerdict is
        // then called twice: once without a reason, and once with the reasons joined by
        // ValueUtils.concatLogItems, or null when reasons is null or empty.
        entity.doSetVerdict(verdict, reasons);
        if (rb.loggingEnabled && rb.logConfig.tliSetVerdictEnabled) {
            Locator tl = entity.getTraceLocator();
            long t = rb.currentTimeNanos();
            rb.getTciTLProvidedV321TT().tliSetVerdict("", t, tl.getSystemId(), tl.getBeginLine(), this, verdict);
            rb.getTciTLProvidedV321TT().tliSetVerdict("", t, tl.getSystemId(), tl.getBeginLine(), this, verdict, 
                (reasons == null || reasons.length == 0) ? null : ValueUtils.concatLogItems(reasons));
        }
    }
    /**
     * Get current verdict.
     *
     * @return current verdict
     * @see #setVerdict(Verdict)
     */
    public final Verdict getVerdict() {
        // Reads the verdict first, so a log record shows exactly the value returned to the caller.
        Verdict verdict = entity.getVerdict();
        if (rb.loggingEnabled && rb.logConfig.tliGetVerdictEnabled) {
            Locator tl = entity.getTraceLocator();
            rb.getTciTLProvidedV321TT().tliGetVerdict("", rb.currentTimeNanos(), 
                tl.getSystemId(), tl.getBeginLine(), this, verdict);
        }
        return verdict;
    }

    public final Default activateDefault(Behavior defaultBehavior,
                                         Value[] params) {
        // Unlike the Function overload below, the parameters are passed on as they are.
        return entity.activateDefault(defaultBehavior, params);
    }

    public final Default activateDefault(Function defaultBehavior,
                                         ValueImpl[] params) {
        // Each argument is passed through ValueImpl.copyValue. The same resulting array is used
        // both to apply the function, which yields the Behavior, and as the parameters given to
        // activateDefault.
        ValueImpl[] args = new ValueImpl[params.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = ValueImpl.copyValue(params[i]);
        }
        return entity.activateDefault((Behavior) defaultBehavior.
                applyFunction(args), args);
    }

    /**
     * The alternative, mode, choice, snapshot and default operations below are thin delegates to
     * entity and need it to be bound.
     */
    public final void alt(Runnable alternatives) {
        entity.alt(alternatives);
    }

    public final void callAlt(Runnable alternatives) {
        entity.callAlt(alternatives);
    }

    public final void runMode(IMode mode) {
        entity.runMode(mode);
    }

    public final void choose(boolean matched) {
        entity.choose(matched);
    }

    public final boolean chosen() {
        return entity.chosen();
    }

    public final long currentSnapshot() {
        return entity.currentSnapshot();
    }

    public final void deactivateDefault(Default defaultBehavior) {
        entity.deactivateDefault(defaultBehavior);
    }

    /**
     * Compares component references.
     *
     * @param o component reference to compare with
     * @return true if component ids of this and the given reference are equal
     */
    public boolean equals(TriComponentId o) {
        // Two references that both hold the null value compare equal. In every other case the
        // component ids are compared, which needs this side to have an entity, because
        // getComponentId returns null without one.
        if ((o instanceof ValueImpl) && isNull() &&
                ((ValueImpl) o).isNull()) {
            return true;
        }
        return getComponentId().equals(o.getComponentId());
    }

    public final void idle() {
        // The no-argument form behaves as idle(true), treating the call as the last alternative.
        entity.idle(true);
    }

    public final void idle(boolean lastAlt) {
        entity.idle(lastAlt);
    }

    public final void interleave(Runnable[] alternatives) {
        entity.interleave(alternatives);
    }

    public final boolean invokeDefault() {
        return entity.invokeDefault();
    }

    /**
     * Gets a new random number.
     *
     * @return new random number
     */
    public final float rnd() {
        // With no entity bound, the local seed is advanced and stored, so consecutive calls return
        // successive values. Otherwise the entity's generator is used.
        if (entity == null) {
            return seed = ComponentLocalEntity.computeNextRandom(seed);
        } else {
            return entity.rnd();
        }
    }

    public final float rnd(float seed) {
        if (entity == null) {
            // The parameter shadows the field. The next value is computed from the supplied seed
            // and then stored in this.seed, so later rnd() calls continue from it.
            return this.seed = ComponentLocalEntity.computeNextRandom(seed);
        } else {
            return entity.rnd(seed);
        }
    }

    public float getseed() {
        if (entity == null) {
            return seed;
        } else {
            return entity.getseed();
        }
    }

    public void setseed(float value) {
        if (entity == null) {
            seed = value;
        } else {
            entity.setseed(value);
        }
    }

    public void set(ValueImpl o) {
        set0(o);
    }

    protected void set0(ValueImpl o) throws TestCaseError {
        // An interface bound by create() cannot be replaced. Assigning null is silently ignored.
        if (create)
            throw new TestCaseError(
                    "cannot set initial component interface");
        if (o == null)
            return;
        // The argument must be a ComponentInterface, otherwise the cast throws ClassCastException.
        // The entity is taken over before init() runs and before the base class copies its own
        // state.
        entity = ((ComponentInterface) o).entity;
        init();
        super.set0(o);
    }

    public void stop() {
        entity.stop();
    }

    public void kill() {
        entity.kill();
    }

    public void snapshot() {
        entity.snapshot();
    }

    public final void sut_action(final CharString msg) {
        // Logging runs on the calling thread, which requires entity to be bound while action
        // logging is enabled. The TRI call itself runs inside rb.execInMainThreadGroup, and a
        // TRI_ERROR status is reported through wrapTri.
        logSUTAction(msg);
        rb.execInMainThreadGroup(new Runnable() {
            public void run() {
                ComponentInterface.this.wrapTri(rb.
                        getTriCommunicationSA().triSutActionInformal(msg.toString()));
            }
        });
    }

    public final void sut_action(final UniCharString msg) {
        logSUTAction(msg);
        rb.execInMainThreadGroup(new Runnable() {
            public void run() {
                ComponentInterface.this.wrapTri(rb.
                        getTriCommunicationSA().triSutActionInformal(msg.toString()));
            }
        });
    }

    public final void sut_action(final ValueImpl msg) {
        // Character and universal character strings are sent as informal text through the
        // overloads above. Any other value becomes a TriActionTemplate.
        if (msg instanceof CharString) {
            sut_action((CharString) msg);
            return;
        }
        if (msg instanceof UniCharString) {
            sut_action((UniCharString) msg);
            return;
        }
        logSUTAction(msg);
        rb.execInMainThreadGroup(new Runnable() {
            public void run() {
                ComponentInterface.this.wrapTri(rb.
                        communicationSA.triSutActionTemplate(
                        new TriActionTemplate() {
                            // The template's encoding comes from a LocalMessage built around msg.
                            // Two templates are equal when their encoded byte arrays are equal.
                            private TriMessage message = new LocalMessage(msg);

                            public String toString() {
                                return msg.toString();
                            }

                            public byte[] getEncodedTemplate() {
                                return message.getEncodedMessage();
                            }

                            @Override
                            public boolean equals(TriActionTemplate o) {
                                return Arrays.equals(getEncodedTemplate(),
                                        o.getEncodedTemplate());
                            }
                        }));
            }
        });
    }

    private void logSUTAction(ValueImpl msg) {
        if (rb.loggingEnabled && rb.logConfig.tliActionEnabled) {
            Locator tl = entity.getTraceLocator();
            rb.getTciTLProvidedV321TT().tliAction("", rb.currentTimeNanos(), tl.getSystemId(), 
                tl.getBeginLine(), this, msg.toString());
        }
    }

    public final void waitOperation(double s) {
        entity.wait(s);
    }

    public final double now() {
        return entity.now();
    }

    /**
     * Both ValueImpl overloads are empty, so assignments through them leave entity unchanged. Only
     * the ComponentInterface overload below copies the entity.
     */
    protected void setValue(ValueImpl o) {
    }

    protected void setValue0(ValueImpl o) {
    }

    /**
     * Applies the same create guard as set0 but copies only the entity, without calling init() or
     * the base class.
     */
    protected void setValue(ComponentInterface o) {
        if (create)
            throw new TestCaseError(
                    "cannot set initial component interface");
        entity = o.entity;
    }

    protected final ValueImpl accessField(String name, ValueImpl val) {
        // With no entity bound, the value comes back unchanged. Timer values are routed through
        // accessTimer so that they are registered in timers; every other field is resolved by the
        // entity, taking the create flag into account.
        if (entity != null) {
            if (ComponentLocalEntity.isTimer(val)) {
                return accessTimer(name, val);
            } else {
                return entity.accessField(name, val, create);
            }
        } else
            return val;
    }

    protected final void accessPort(PortInterface portIf) {
        // The port is bound and recorded only when an entity exists. The port's entity becomes
        // whatever entity.accessPort returns for it.
        if (entity != null) {
            portIf.setEntity(this.entity.accessPort(portIf, create));
            ports.add(portIf);
        }
    }

    protected final void accessPort(PortInterfaceList portifs) {
        // A PortInterfaceList that is also a DataArray is walked as an array instead of through
        // getPort, so nested arrays reach the Value dispatcher.
        if (!(portifs instanceof DataArray)) {
            int n = portifs.getLength();
            for (int i = 0; i < n; i++) {
                PortInterface portIf = portifs.getPort(i);
                accessPort(portIf);
            }
        } else {
            accessPort((DataArray) portifs);
        }
    }

    protected final void accessPort(DataArray portifs) {
        for (int i = 0; i < portifs.getLength(); i++) {
            ValueImpl portif = (ValueImpl) portifs.getField(i);
            accessPort(portif);
        }
    }

    protected final void accessPort(Value portif) {
        // The checks run in this order so that a value which is both a DataArray and a
        // PortInterfaceList takes the array path. Any other type throws RuntimeException.
        if (portif instanceof PortInterface) {
            accessPort((PortInterface) portif);
        } else if (portif instanceof DataArray) {
            accessPort((DataArray) portif);
        } else if (portif instanceof PortInterfaceList) {
            accessPort((PortInterfaceList) portif);
        } else {
            throw new RuntimeException(
                    "unknown port interface type: " +
                            portif.getClass());
        }
    }

    protected final void setPortName(PortInterface portIf, String name) {
        portIf.setName(name);
    }

    /**
     * Every port in the list gets the same name, with no index appended. This differs from
     * accessTimer, which names array elements t[0], t[1] and so on.
     */
    protected final void setPortName(PortInterfaceList portifs, String name) {
        if (!(portifs instanceof DataArray)) {
            int n = portifs.getLength();
            for (int i = 0; i < n; i++) {
                PortInterface portIf = portifs.getPort(i);
                portIf.setName(name);
            }
        } else {
            setPortName((DataArray) portifs, name);
        }
    }

    protected final void setPortName(DataArray portifs, String name) {
        for (int i = 0; i < portifs.getLength(); i++) {
            ValueImpl portif = (ValueImpl) portifs.getField(i);
            setPortName(portif, name);
        }
    }

    /**
     * Same dispatch order as accessPort(Value): PortInterface, then DataArray, then
     * PortInterfaceList, else RuntimeException.
     */
    protected final void setPortName(Value portif, String name) {
        if (portif instanceof PortInterface) {
            setPortName((PortInterface) portif, name);
        } else if (portif instanceof DataArray) {
            setPortName((DataArray) portif, name);
        } else if (portif instanceof PortInterfaceList) {
            setPortName((PortInterfaceList) portif, name);
        } else {
            throw new RuntimeException(
                    "unknown port interface type: " +
                            portif.getClass());
        }
    }

    protected final void setPortTypeName(PortInterface portIf, String name) {
        portIf.setPortTypeName(name);
    }

    protected final void setPortTypeName(PortInterfaceList portifs, String name) {
        if (!(portifs instanceof DataArray)) {
            int n = portifs.getLength();
            for (int i = 0; i < n; i++) {
                PortInterface portIf = portifs.getPort(i);
                setPortTypeName(portIf, name);
            }
        } else {
            setPortTypeName((DataArray) portifs, name);
        }
    }

    protected final void setPortTypeName(DataArray portifs, String name) {
        for (int i = 0; i < portifs.getLength(); i++) {
            ValueImpl portif = (ValueImpl) portifs.getField(i);
            setPortTypeName(portif, name);
        }
    }

    /**
     * Same dispatch order as setPortName(Value). The type name is applied unchanged to every
     * element.
     */
    protected final void setPortTypeName(Value portif, String name) {
        if (portif instanceof PortInterface) {
            setPortTypeName((PortInterface) portif, name);
        } else if (portif instanceof DataArray) {
            setPortTypeName((DataArray) portif, name);
        } else if (portif instanceof PortInterfaceList) {
            setPortTypeName((PortInterfaceList) portif, name);
        } else {
            throw new RuntimeException(
                    "unknown port interface type: " +
                            portif.getClass());
        }
    }

    protected final ValueImpl accessTimer(String name, ValueImpl time) {
        // Arrays are walked recursively and each element's name gets its index appended. For
        // example, a 2x2 timer array named t registers t[0][0], t[0][1], t[1][0] and t[1][1]. The
        // input value itself is returned unchanged.
        if (time instanceof DataArray) {
            DataArray timers = (DataArray) time;
            int length = timers.getLength();
            for (int i = 0; i < length; i++) {
                ValueImpl t = timers.getDataItem(i);
                String currentName = name + "[" + i + "]";
                accessTimer(currentName, t);
            }
            return time;
        } else if (time instanceof TimerReference) {
            accessTimer(name, (TimerReference) time);
            return time;
        } else {
            throw new TestCaseError("unknown timer type: " + time.getClass());
        }
    }

    protected final void accessTimer(String name, TimerReference timerIf) {
        // Uses the timer's own default duration when no explicit duration is supplied.
        accessTimer(name, timerIf, timerIf.getDefaultDuration());
    }

    protected final void accessTimer(String name, TimerReference timerIf, double duration) {
        if (rb.debug) {
            System.out.println("ComponentInterface: accessTimer(): duration is: " + duration);
        }

        // Without an entity the timer is neither bound nor recorded, which also keeps it out of
        // getAnyTimer.
        if (entity != null) {
            timerIf.setEntity(this.entity.
                    accessTimer(name, duration, create));
            timers.add(timerIf);
        }
    }

    /**
     * Walks a timer array and a parallel duration array by index. A bound TimerReference element
     * supplies its default duration, and a bound FloatValue element supplies its float. Unbound or
     * other duration elements are skipped, so the matching timer is not registered.
     */
    protected final void accessTimer(String name, DataArray timers, DataArray time) {
        for (int i = 0; i < timers.getLength(); i++) {
            String currentName = name + "[" + i + "]";
            ValueImpl currentTime = time.getDataItem(i);
            ValueImpl currentTimer = timers.getDataItem(i);
            if (currentTime instanceof DataArray) {
                accessTimer(currentName, (DataArray) currentTimer, (DataArray) currentTime);
            } else if (currentTime.isBound() && (currentTime instanceof TimerReference)) {
                double defaultDuration = ((TimerReference) currentTime).getDefaultDuration();
                accessTimer(currentName, (TimerReference) currentTimer, defaultDuration);
            } else if (currentTime.isBound() && (currentTime instanceof FloatValue)) {
                accessTimer(currentName, (TimerReference) currentTimer, ((FloatValue) currentTime).getFloat());
            }
        }
    }

    public void addLocalTimer(TimerReference timer) {
        entity.addLocalTimer(timer);
    }


    public void removeLocalTimer(TimerReference timer) {
        // Forwards to the entity method spelled removeLocaltimer.
        entity.removeLocaltimer(timer);
    }

    public TimerReference[] getLocalTimers() {
        return entity.getLocalTimers();
    }

    protected String valueToString() {
        // The id is appended in parentheses only when it differs from the name. For example, name
        // "ptc" and id "5" give "ptc (5)", while a name equal to its id is shown alone. A null id
        // throws NullPointerException.
        String id = getComponentId();
        String name = getComponentName();
        return name + (id.equals(name) ? "" : (" (" + id + ")"));
    }

    
    public ComponentLocalEntity getComponentEntity() {
        return entity;
    }

    final void create(ComponentLocalEntity e) {
        // Binds this interface as the initial one for its entity, which makes later set0 and
        // setValue calls throw. The first component created while rb.ComponentHolder has no self
        // becomes that self, and lazyInit runs only after the entity is in place.
        entity = e;
        create = true;
        if (rb.ComponentHolder.self() == null) {
            rb.ComponentHolder.setSelf(entity);
        }
        lazyInit();
    }
    public boolean traceAvailable() {
        // The bound entity is used when present, otherwise the current component. With neither,
        // the method reports false.
        ComponentLocalEntity self;
        if (entity != null) {
            self = entity;
        } else {
            self = rb.ComponentHolder.self();
        }
        if (self != null)
            return self.traceAvailable();
        return false;
    }

    public void tracePoint(String source, int startLine, int startColumn,
                           int endLine, int endColumn) {
        // Resolves the component as traceAvailable does. The call is a no-op when no component can
        // be found.
        ComponentLocalEntity self;
        if (entity != null) {
            self = entity;
        } else {
            self = rb.ComponentHolder.self();
        }
        if (self != null)
            self.tracePoint(source, startLine, startColumn,
                    endLine, endColumn);
    }

    public void stepPoint(String source, int startLine, int startColumn,
                          int endLine, int endColumn) {
        ComponentLocalEntity self;
        if (entity != null) {
            self = entity;
        } else {
            self = rb.ComponentHolder.self();
        }
        if (self != null)
            self.stepPoint(source, startLine, startColumn,
                    endLine, endColumn);
    }

    public void traceBlock(String source, int startLine, int startColumn,
                           int endLine, int endColumn) {
        // Forwards to self.tracePoint, so a block is recorded the same way as a single trace
        // point.
        ComponentLocalEntity self;
        if (entity != null) {
            self = entity;
        } else {
            self = rb.ComponentHolder.self();
        }
        if (self != null)
            self.tracePoint(source, startLine, startColumn,
                    endLine, endColumn);
    }


    public void enterScope(String varName, String[] localNames, ValueImpl[] localValues) {
        // The entity-or-self resolution is shared with the tracing methods above.
        ComponentLocalEntity self;
        if (entity != null) {
            self = entity;
        } else {
            self = rb.ComponentHolder.self();
        }
        // Scope logging pushes onto both stacks only when enter logging is on and varName is
        // non-null. leaveScope pops only under the matching leave conditions, so both flags must
        // agree or a later pop hits an empty Stack and throws EmptyStackException.
        if (rb.loggingEnabled && rb.logConfig.tliSEnterEnabled) {
            // A placeholder locator with -1 positions is used when no component is available.
            Locator tl = new Locator("", "", -1, -1);
            if (self != null)
                tl = self.getTraceLocator();
            if (varName != null) {
                Locator responsibleLocation = tl;
                TciParameterList params = new TciParameterListImpl();
                // Names and values are paired by index, so localNames must hold at least
                // localValues.length entries.
                for (int i = 0; i < localValues.length; i++) {
                    params.add(new TciParameterImpl(localValues[i], localNames[i]));
                }
                scopeParams.push(params);
                returnValue = null;
                long scopeId = -1;
                if (self != null) {
                    scopeId = self.generateScopeId();
                }
                scopeIdStack.push(scopeId);
                // The scope id travels in the additional-message string, which lets the matching
                // tliSLeave record be tied back to this entry.
                String am = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_SCOPE_ID, Long.valueOf(scopeId)).toString();
                rb.getTciTLProvidedV321TT().tliSEnter(am, rb.currentTimeNanos(),
                        responsibleLocation.getSystemId(), responsibleLocation.getBeginLine(), self, new QualifiedNameImpl(varName), params, "unknown");
            }
        }
        // The entity is told about the scope whether or not logging is enabled.
        if (self != null)
            self.enterScope(varName, localNames, localValues);
    }

    public void setReturnValue(ValueImpl returnValue) {
        this.returnValue = returnValue;
    }

    public void leaveScope(String varName) {
        // Uses the value from the most recent setReturnValue since the last logged enterScope, or
        // null if none was set.
        leaveScope(varName, returnValue);
    }

    public void leaveScope(String varName, ValueImpl result) {
        ComponentLocalEntity self;
        if (entity != null) {
            self = entity;
        } else {
            self = rb.ComponentHolder.self();
        }
        if (rb.loggingEnabled && rb.logConfig.tliSLeaveEnabled) {
            if (varName != null) {
                Locator tl = new Locator("", "", -1, -1);
                if (self != null)
                    tl = self.getTraceLocator();
                // Pops the parameter list and the scope id pushed by the matching enterScope. Both
                // log calls then share one timestamp.
                TciParameterList parameters = scopeParams.pop();
                long scopeId = scopeIdStack.pop();
                String am = new AdditionalMessageBuilder().append(AdditionalMessageKey.AM_SCOPE_ID, Long.valueOf(scopeId)).toString();
                long timestamp = rb.currentTimeNanos();
                // The V321TT record carries no parameters or result; the latest provider below
                // receives both.
                rb.getTciTLProvidedV321TT().tliSLeave(am, timestamp,
                        tl.getSystemId(), tl.getBeginLine(), self, new QualifiedNameImpl(varName), null, "unknown");
                rb.getTciTLProvided_Latest().tliSLeave(am, timestamp,
                        tl.getSystemId(), tl.getBeginLine(), self, new QualifiedNameImpl(varName), parameters, result, "unknown");
            }
        }
        if (self != null)
            self.leaveScope(varName);
    }

    public void traceHandle(TestCaseError e) throws TestCaseError {
        ComponentLocalEntity self;
        if (entity != null) {
            self = entity;
        } else {
            self = rb.ComponentHolder.self();
        }
        // The trace location is added only when the component can supply one. The error is always
        // rethrown, even when no component is found.
        if (self != null) {
            if (self.traceAvailable()) {
                e.addTrace(self.getTraceLocator());
            }
            self.log(e);
        }
        throw e;
    }

    public void traceHandle(RuntimeException e) throws TestCaseError {
        // ReturnException is propagated unchanged. Every other runtime exception is wrapped in a
        // TestCaseError with its cause set and then handled like a TestCaseError.
        if (e instanceof ReturnException)
            throw e;
        TestCaseError l = new TestCaseError(e);
        l.initCause(e);
        traceHandle(l);
    }

    public void logAssignment(String varName, ValueImpl value) {
        ComponentLocalEntity self;
        if (entity != null) {
            self = entity;
        } else {
            self = rb.ComponentHolder.self();
        }
        // The component is notified of the assignment before the log record is written, and
        // independently of logging.
        if (self != null)
            self.variableAssigned(varName, value);
        if (rb.loggingEnabled && rb.logConfig.tliVarEnabled) {
            Locator tl = new Locator("", "", -1, -1);
            if (self != null)
                tl = self.getTraceLocator();
            rb.getTciTLProvidedV321TT().tliVar("",
                    rb.currentTimeNanos(), 
                    tl.getSystemId(), tl.getBeginLine(), 
                    self, new QualifiedNameImpl(varName, ""), value);
        }
    }

    public void logNomatch() {
        if (rb.loggingEnabled && rb.logConfig.tliANomatchEnabled) {
            ComponentLocalEntity self;
            if (entity != null) {
                self = entity;
            } else {
                self = rb.ComponentHolder.self();
            }
            Locator tl = new Locator("", "", -1, -1);
            if (self != null)
                tl = self.getTraceLocator();
            rb.getTciTLProvidedV321TT().tliANomatch("", rb.currentTimeNanos(), 
                tl.getSystemId(), tl.getBeginLine(), self);
        }
    }
    private void wrapTri(TriStatus triStatus) {
        // Only TRI_ERROR is acted on. The status text is logged through tliInfo and then reported
        // through tciError; any other status is ignored.
        if (triStatus.getStatus() == TriStatus.TRI_ERROR) {
            rb.getTciTLProvided_Latest().tliInfo("", rb.currentTimeNanos(), 
                "", -1, null, 3, triStatus.toString());
            rb.getTciTMProvided().tciError(triStatus.toString());
        }
    }

    public ComponentReference testcase() {
        // Returns the MTC reference held by the runtime environment.
        return rb.RuntimeEnvironment.getMTC();
    }

    public CharString testcasename() {
        TciTestCaseId testcaseId = rb.RuntimeEnvironment.getTestcaseId();
        String name;
        // Falls back to an empty name when no test case id is available.
        if (testcaseId == null)
          name = "";
        else
          name = testcaseId.baseName();
        return new CharString(rb, name);
    }
}
