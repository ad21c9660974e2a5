/*
 * Runs one test component inside this JVM and keeps all of its state: fields, timers, ports,
 * active defaults and the thread group that runs its behavior. The start methods launch the
 * behavior on a "main" thread. The alt and callAlt methods loop through snapshot, alternatives,
 * defaults and an idle wait. A wakeup queues a task on a single-thread executor, and that task
 * calls notifyAll on the entity monitor to resume the idle thread. Each interleave branch runs in
 * its own thread of an InterleaveGroup, and the branches share snapshot freezing and default
 * handling. The execution-state lock orders start, field access, cancel and terminate; terminate
 * reports verdicts, resets the test system for control and MTC, then cancels the component.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.ttcn.debugging.IComponentDebugger;
import com.norlator.ttcn.logging.AdditionalMessageBuilder;
import com.norlator.ttcn.logging.AdditionalMessageKey;
import com.norlator.ttcn.tci.TciParameterImpl;
import com.norlator.ttcn.tci.TciParameterListImpl;
import com.norlator.ttcn.tciext.DecodingErrorImpl;
import com.norlator.ttcn.tools.runtime.ComponentTracingManager;
import com.norlator.ttcn.tri.TriTimerDurationImpl;

import de.jaltalio.cs.uebb.tools.message.Locator;
import de.jaltalio.cs.uebb.ttcn.runtime.Verdict;
import de.jaltalio.cs.uebb.ttcn.runtime.continuous.GotoException;
import de.jaltalio.cs.uebb.ttcn.runtime.continuous.IMode;
import de.jaltalio.cs.uebb.ttcn.runtime.continuous.TriTimePointImpl;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.etsi.ttcn.tci.TciParameter;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tci.VerdictValue;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTimePoint;
import org.etsi.ttcn.tri.TriTimerDuration;
import org.etsi.ttcn.tri.TriTimerId;

/**
 * Implementation of the "ComponentLocalEntity".
 */
public class ComponentLocalEntity extends ComponentEntity {

    /**
     * Cache of the component entity belonging to a thread.
     */
    private HashMap selfCache = new HashMap();

    /** Pending calls to wakeup(). */
    protected int pendingWakeupCalls = 0;

    /**
     * Guarded by wakeupCallsMonitor. enterIdle sets it only when it actually reports idle to the
     * listeners, and leaveIdle reports leaving only while it is set, so each enter report gets at
     * most one matching leave report.
     */
    private boolean inIdle;

    /**
     * Holds the last value passed to setDecodingError; getDecodingError returns it, and nothing
     * else in this class reads it.
     */
    private DecodingErrorImpl decodingError;

    /**
     * Base constructor. Field initializers such as fields, timers and stackTrace have already run
     * by the time this body executes, so prepareDebugger can hand the live fields and timers maps
     * to the debugger.
     */
    public ComponentLocalEntity(final RB rb, final String stringId, final int intId, final String name,
            final Type type) {
        super(rb, stringId, intId, name, type);

        // Puts a null base entry under the locators that enterScope pushes; leaveScope pops back
        // down to it.
        this.stackTrace.push(null);
        this.samplingStep = false;
        // Starting seed for rnd(). nanoTime may be negative, so the remainder lies between -999999
        // and 999999 before it widens to float. For example, 123456789012 % 1000000 gives 789012,
        // so seed becomes 789012.0.
        this.seed = System.nanoTime() % 1_000_000L;
        this.behaviorGroup = new BehaviorGroup(rb);
        // The component type creates its interface object, and create binds that interface to this
        // entity before the debugger is prepared.
        this.initComponentInterface = (ComponentInterface) type.newInstance();
        this.initComponentInterface.create(ComponentLocalEntity.this);
        this.prepareDebugger();
    }

    /**
     * Wrapper variant. Setting isWrapper makes both start methods skip creating and starting a
     * main thread.
     */
    public ComponentLocalEntity(final RB rb, final String stringId, final int intId, final String name,
            final Type type, final boolean isWrapper) {
        this(rb, stringId, intId, name, type);
        this.initComponentInterface.setFlag(ValueImpl.Flags.ISWRAPPER, isWrapper);
        this.isWrapper = isWrapper;
    }

    /**
     * Same setup as the first constructor, except that the thread-group parent depends on
     * component.
     */
    public ComponentLocalEntity(final RB rb, final String stringId, final int intId, final String name,
            final Type type,
            final int component) {
        super(rb, stringId, intId, name, type, component);

        this.stackTrace.push(null);
        this.samplingStep = false;
        this.seed = System.nanoTime() % 1_000_000L;
        // When component is 0, BehaviorGroup(rb, false) parents the group under a new standalone
        // ThreadGroup named after the component plus "_tg" instead of the shared allGroup.
        if (component == 0) {
            this.behaviorGroup = new BehaviorGroup(rb, false);
        } else {
            this.behaviorGroup = new BehaviorGroup(rb);
        }

        this.initComponentInterface = (ComponentInterface) type.newInstance();
        this.initComponentInterface.create(this);
        this.prepareDebugger();
    }

    /**
     * Inserts the debugger of the testing target into the
     * tracingManager of the ComponentLocalEntity
     */
    private void prepareDebugger() {
        // The component tracing manager is chained to the runtime's global tracing manager. A
        // component named "SYSTEM" never asks the debugger wrapper, so its useDebugger stays
        // false.
        this.myTracingManager = new ComponentTracingManager(this.RB.getTracingManager());
        if (this.getComponentName().equals("SYSTEM") == false) {
            this.useDebugger = this.RB.getDebuggerWrapper().useDebugger();
        }
        // When enabled, the component debugger is registered as a tracer, so scope, step and trace
        // events forwarded to myTracingManager also reach it.
        if (this.useDebugger) {
            this.debugger = this.RB.getDebuggerWrapper().createComponentDebugger(this, this.fields, this.timers);
            this.myTracingManager.addTracer(this.debugger);
        }
    }

    @Override
    public ComponentLocalEntity localSelf() {
        final Thread current = Thread.currentThread();
        // Caches the result per calling thread. The first lookup from a thread requires that
        // thread's group to be a BehaviorGroup, otherwise the cast throws ClassCastException.
        ComponentLocalEntity self = (ComponentLocalEntity) this.selfCache.get(current);
        if (self == null) {
            self = ((BehaviorGroup) current.getThreadGroup()).self();
            this.selfCache.put(current, self);
        }
        return self;
    }

    /**
     * Variable fields in component (not module defined functions)
     */
    private Map fields = new LinkedHashMap();

    /**
     * Timers in the component.
     */
    private Map timers = new LinkedHashMap();

    /**
     * The local timers declared inside functions
     */
    private Set localTimers = new LinkedHashSet();

    /**
     * The behavior objects associated with the component.
     */
    private ComponentInterface initComponentInterface;

    /**
     * All behaviors executed in this component entity are run in the threads of this thread group.
     */
    private BehaviorGroup behaviorGroup;

    /**
     * The base <code>Thread</code> in which "main" is run.
     */
    public transient Thread main;

    /**
     * True if the component has been canceled (i.e. actually stopped).
     */
    transient boolean canceled;

    /**
     * True if the component has been terminated.
     */
    transient boolean terminated;

    /**
     * If an MTC is entered by triExecuteTestCase, then the
     * passed parameters are maintained in field paramArray
     */
    private ValueImpl[] paramArray;

    /**
     * Returns the interface of this component.
     */
    public final ComponentInterface getInterface() {
        return initComponentInterface;
    }

    /**
     * A lock for thread synchronization.
     */
    private final Object block = new Object();

    /**
     * The caller currently blocked on this component.
     */
    private transient PortLocalEntity blockedCaller;

    /**
     * Block this task until unblocked.
     */
    void block(final PortLocalEntity caller, final double timeout, final String signature) {
        // Passes -1 as the kind to the four-argument block below.
        this.block(caller, timeout, signature, -1);
    }

    /**
     * Unblock and blocked tasks of this port.
     */
    void unblock(final PortLocalEntity receiver) {
        // Only the caller currently registered in blockedCaller is released; unblock calls from
        // any other port leave the state alone. notifyAll wakes block() calls that are waiting for
        // the slot to become free.
        synchronized (block) {
            if (blockedCaller == receiver) {
                blockedCaller = null;
                block.notifyAll();
            }
        }
    }

    /**
     * The alternatives that have been determined to have no matching receive event (respectively, inner alternatives) in
     * the current snapshot generation. This is used to avoid the sending back to the SA of snapshot cancel events for
     * alternatives that did not issue a snapshot request in the first place.
     */
    private Set failedEvents = new HashSet();

    /**
     * Threads that are inside an alt which has not yet chosen an alternative. chosen() is false
     * for them. Both reads and writes synchronize on this entity.
     */
    private Set waiting = new HashSet();

    boolean useScopeManager = false;

    /**
     * Timer for receiving and call statements
     */
    private transient TimerReference callTimer;

    /**
     * The default behavior objects. The objects appear in the order of their activation.
     */
    private LinkedList defaultBehaviors = new LinkedList();

    /**
     * The RB.snapshot generation captured by the last snapshot() call; alt compares it with
     * RB.snapshot to see whether a newer generation has started.
     */
    private long snapshot;

    /**
     * start(String, ValueImpl[]) calls psw.start on the main thread, so setPsw must be called
     * before that method.
     */
    private PSW psw;

    boolean useDebugger = false;

    ComponentTracingManager myTracingManager;

    IComponentDebugger debugger;

    /**
     * Guards pendingWakeupCalls and inIdle together, so an enqueued wakeup and the idle report
     * cannot interleave.
     */
    private Object wakeupCallsMonitor = new Object();

    /**
     * Returns the flag indicating if this component is chosen.
     */
    public boolean chosen() {
        // A thread counts as chosen when it is not in waiting. choose(false) adds it and
        // choose(true) removes it, under the same monitor.
        final Thread current = Thread.currentThread();
        synchronized (this) {
            return !waiting.contains(current);
        }
    }

    /**
     * Stops, i.e. terminates, this component.
     */
    public void stop() {
        // Stops the whole interleave, if one is running, and then ends the calling thread. This
        // method never returns normally.
        if (interleaveGroup != null) {
            interleaveGroup.interrupt();
        }
        // ThreadDeath unwinds to BehaviorGroup.uncaughtException, which treats it as a normal end
        // of the component and calls terminate.
        throw new ThreadDeath();
    }

    /**
     * Kills this component.
     */
    public void kill() {
        // alive is cleared first. The later terminate then kills the timers, and for a PTC it also
        // runs cleanup.
        alive = false;

        if (interleaveGroup != null) {
            interleaveGroup.interrupt();
        }
        throw new ThreadDeath();
    }

    /**
     * Returns whether the value is a timer or an array of timers.
     */
    protected static boolean isTimer(final Value value) {
        // Recurses on the element type, so nested arrays whose innermost elements are timers also
        // count as timers.
        if (value instanceof DataArray) {

            final Type elementType = ((DataArray) value).getElementType();
            // Creates a fresh instance of the element type only to test its class.
            return isTimer(elementType.newInstance());

        } else if (value instanceof TimerReference) {
            return true;
        }

        return false;
    }

    /**
     * Declaration of a local timer
     */
    public void addLocalTimer(final TimerReference t) {
        // The timer entity is created only when the reference has none yet, so adding the same
        // reference again keeps its existing entity.
        if (t.getEntity() == null) {
            t.create();
        }
        localTimers.add(t);
    }

    /**
     * Back-end part to stop a timer
     */
    public void removeLocaltimer(final TimerReference t) {
        // Stops the timer before dropping it from the local set.
        t.stop();
        localTimers.remove(t);
    }

    public TimerReference[] getLocalTimers() {
        return (TimerReference[]) localTimers.toArray(new TimerReference[] {});
    }

    /**
     * Accesses a component field.
     */
    /* package */ValueImpl accessField(final String fieldName, final ValueImpl prototype, final boolean lazyInit) {
        // Timers and timer arrays are bound through accessTimer and never stored in the fields
        // map.
        if (ComponentLocalEntity.isTimer(prototype)) {
            return this.accessTimer(fieldName, prototype, lazyInit);
        }

        // Same lock as start, cancel and terminate, so a field read cannot interleave with a state
        // change of the component.
        executionStateLock.lock();
        try {
            ValueImpl value = (ValueImpl) fields.get(fieldName);
            // When the stored value has a different type from the prototype, a new instance of the
            // prototype's type is initialised from it and returned. The map still keeps the old
            // value.
            if ((value != null) && !value.getType().equals(prototype.getType())) {
                value = ((ValueImpl) prototype.getType().newInstance()).init(value);
            }
            // On a miss with lazyInit, the caller's prototype object itself becomes the stored
            // field, so later accesses return that same object.
            if (value == null) {
                if (lazyInit) {
                    value = prototype;
                    fields.put(fieldName, prototype);
                } else {
                    // Without lazyInit a miss is an error, except on a component that is
                    // terminated and not alive. There the prototype is returned but not stored.
                    if (!terminated || alive) {
                        throw new TestCaseError(
                                "unknown field `" + fieldName + "' in component `" + this + "'");
                    } else {
                        value = prototype;
                    }
                }
            }
            return value;
        } finally {
            executionStateLock.unlock();
        }
    }

    /**
     * Binds the given timer (or each timer of a timer array) to its timer entity.
     */
    protected final ValueImpl accessTimer(final String timerName, final ValueImpl value, final boolean lazyInit) {
        // Each element of a timer array becomes a timer named after the array plus its index. An
        // array T of length 2 binds "T[0]" and "T[1]", and nested arrays give names like
        // "T[0][1]". The same value object is returned, with every element bound.
        if (value instanceof DataArray) {
            final DataArray timerArr = (DataArray) value;
            final int length = timerArr.getLength();
            for (int i = 0; i < length; ++i) {
                final ValueImpl t = timerArr.getDataItem(i);
                final String currentName = timerName + "[" + i + "]";
                this.accessTimer(currentName, t, lazyInit);
            }
            return value;
        } else if (value instanceof TimerReference) {
            // The reference's default duration matters only if the entity does not exist yet; an
            // existing entity keeps its own duration.
            final double duration = ((TimerReference) value).getDefaultDuration();
            final TimerEntity entity = this.accessTimer(timerName, duration, lazyInit);
            final TimerReference tRef = (TimerReference) value;
            tRef.setEntity(entity);
            return value;
        } else {
            throw new TestCaseError("unknown timer type: " + value.getClass());
        }
    }

    @Override
    PortEntity accessPort(final PortReference portReference) {
        // Runs the interface's lazy initialisation first, so the ports it declares are registered
        // before the base lookup runs.
        initComponentInterface.lazyInit();
        return super.accessPort(portReference);
    }

    /**
     * Accesses a port.
     */
    PortLocalEntity accessPort(final PortInterface portInterface, final boolean lazyInit) {
        // Synchronized on the ports map, so two threads cannot both create the same missing port.
        // With lazyInit a missing port is created and registered; without it, an error is thrown.
        synchronized (ports) {
            final String portId = portInterface.getPortName();
            PortLocalEntity port = (PortLocalEntity) resolvePort(portInterface);
            if (port == null) {
                if (lazyInit) {
                    port = new PortLocalEntity(this, portInterface);
                    addPort(portInterface, port);
                } else {
                    throw new TestCaseError(
                            "unknown port `" + portId + "' in component `" + this + "'");
                }
            }
            return port;
        }
    }

    /**
     * Accesses a timer.
     */
    TimerEntity accessTimer(final String timerName, final double duration, final boolean lazyInit) {
        synchronized (timers) {
            TimerEntity timer = (TimerEntity) timers.get(timerName);
            if (timer == null) {
                if (lazyInit) {
                    // The map key is the plain timer name, but the entity's id and name carry the
                    // component id as a prefix. For example, component "c1" and timer "T[0]" give
                    // "c1.T[0]". The duration is used only here, when the entity is created.
                    final String timerId = getComponentId() + "." + timerName;
                    timer = new TimerEntity(RB, timerId).create(duration);
                    timers.put(timerName, timer);
                    timer.setName(timerId);
                } else {
                    throw new TestCaseError("unknown timer `" + timerName + "' in component `" + this + "'");
                }
            }
            return timer;
        }
    }

    /**
     * Returns the last snapshot event of the current snapshot generation that has passed under this event generator.
     */
    final long currentSnapshot() {
        return snapshot;
    }

    /**
     * Registers new snapshots at all currently enabled receiving points of this component. If there already is a
     * snapshot on a port, this shall <em>not</em>, however, cause the issuing of a cancel event on the port.
     */
    final synchronized void snapshot() {
        // Inside an interleave, only the first branch to reach snapshot() in a round takes a new
        // snapshot. Later branches return until unfreezeSnapshot clears snapshotFrozen, which
        // happens on choose(true) or when all branches wait for defaults.
        if (interleaveGroup != null) {
            if (interleaveGroup.snapshotFrozen) {
                return;
            }

            interleaveGroup.snapshotFrozen = true;
        }

        // Records the current global generation, then registers a snapshot on every port of the
        // component.
        snapshot = RB.snapshot;
        for (final Iterator i = ports.values().iterator(); i.hasNext();) {
            ((PortLocalEntity) i.next()).snapshot();
        }
    }

    /**
     * Activates a default behavior.
     *
     * @param defaultBehavior
     *            the default behavior
     * @param params
     *            the parameters of this default
     * @return a handle that can be used to deactivate this default.
     */
    Default activateDefault(final Behavior defaultBehavior, final Value[] params) {
        // register the default
        defaultBehaviors.addFirst(defaultBehavior);

        // The behavior was added at the front of the list, so invokeDefault tries the most
        // recently activated default first. The handle only wraps the behavior, and deactivation
        // removes the behavior by that reference. params is read only when activation logging is
        // enabled.
        final Default defaultHandle = new Default(defaultBehavior);
        if (RB.loggingEnabled && RB.logConfig.tliAActivateEnabled) {
            final TciParameterListImpl paramList = new TciParameterListImpl();
            for (int i = 0; i < params.length; i++) {
                paramList.add(new TciParameterImpl(params[i]));
            }
            final Locator locator = this.getTraceLocator();

            RB.getTciTLProvidedV321TT().tliAActivate("", RB.currentTimeNanos(), locator.getSystemId(), locator
                    .getBeginLine(), this, defaultBehavior, paramList, defaultHandle);

        }
        return defaultHandle;
    }

    /**
     * Adds the given event generator to the list of event generators whose snapshots shall be canceled.
     *
     * @param generator
     *            the event generator
     */
    void addFailedEvent(final EventGenerator generator) {
        // Collected generators are cancelled and removed the next time choose(true) runs.
        failedEvents.add(generator);
    }

    /**
     * Executes an <code>alt</code> statement.
     */
    void alt(final Runnable alternatives) {
        if (RB.loggingEnabled && RB.logConfig.tliAEnterEnabled) {
            final Locator locator = this.getTraceLocator();

            RB.getTciTLProvidedV321TT().tliAEnter("", RB.currentTimeNanos(), locator.getSystemId(), locator
                    .getBeginLine(), this);

        }

        // isToplevel is false when this thread is already inside an unchosen alt, such as an alt
        // nested in another alt's alternative. Only a top-level alt takes snapshots, runs
        // defaults, idles and loops. A nested alt evaluates its alternatives once and then returns
        // or rethrows.
        final boolean isToplevel = chosen();
        choose(false);
        alternative: do {
            // An interrupt (for example from cancel) becomes ThreadDeath through handleInterrupt,
            // which ends this thread.
            if (Thread.interrupted()) {
                handleInterrupt();
            }
            // The whole round runs under the entity monitor. idle() waits on this same monitor,
            // which releases it, so internalWakeup can acquire it and call notifyAll.
            synchronized (ComponentLocalEntity.this) {
                try {
                    if (isToplevel) {
                        snapshot();
                    }
                    // A matching alternative leaves by throwing Break or Repeat; a normal return
                    // means nothing matched in this snapshot.
                    alternatives.run();
                    if (isToplevel) {
                        // invokeDefault may itself throw Break when a default matches. Otherwise
                        // it returns true when every default was tried, and that value tells idle
                        // whether this was the last attempt.
                        final boolean invokedDefault = invokeDefault();
                        // Outside an interleave, if the global snapshot generation moved on while
                        // the alternatives and defaults ran, the loop starts a new round at once
                        // instead of idling, because new events may already be queued.
                        if ((currentSnapshot() != RB.snapshot) && (interleaveGroup == null)) {
                            continue alternative;
                        }
                        if (RB.loggingEnabled && RB.logConfig.tliAWaitEnabled) {
                            final Locator locator = this.getTraceLocator();

                            RB.getTciTLProvidedV321TT().tliAWait("", RB.currentTimeNanos(), locator.getSystemId(), locator
                                    .getEndLine(), this);
                        }
                        // Waits until a wakeup calls notifyAll. The loop condition then re-runs
                        // the alternatives against the next snapshot.
                        idle(invokedDefault);
                    }
                } catch (final Break e) {
                    // Marks the thread chosen: it cancels snapshots of failed events, unfreezes an
                    // interleave snapshot and removes the thread from waiting.
                    choose(true);
                    if (RB.loggingEnabled && RB.logConfig.tliALeaveEnabled) {
                        final Locator locator = this.getTraceLocator();

                        RB.getTciTLProvidedV321TT().tliALeave("", RB.currentTimeNanos(), locator.getSystemId(), locator
                                .getEndLine(), this);
                    }
                    // An explicit Break inside an interleave ends the other branches. An
                    // ImplicitBreak, such as the one thrown from runMode on a GotoException,
                    // leaves them running.
                    if (!(e instanceof ImplicitBreak) && (interleaveGroup != null)) {
                        interleaveGroup.interrupt();
                    }
                    return;
                } catch (final Repeat e) {
                    // A top-level alt rejects repeat inside an interleave. Otherwise it logs and
                    // marks the thread as waiting again, so the loop condition stays true and the
                    // alternatives run once more.
                    if (isToplevel) {
                        final Locator locator = getTraceLocator();
                        if (interleaveGroup != null) {
                            final TestCaseError testCaseError = new TestCaseError(
                                    "repeat not allowed in interleave");
                            testCaseError.addTrace(locator);
                            throw testCaseError;
                        }
                        if (RB.loggingEnabled && RB.logConfig.tliARepeatEnabled) {
                            RB.getTciTLProvidedV321TT().tliARepeat("", RB.currentTimeNanos(), locator.getSystemId(), locator
                                    .getBeginLine(), this);
                        }
                        choose(false);
                    } else {
                        // A nested alt passes Repeat up to the enclosing top-level alt, which
                        // performs the repeat.
                        throw e;
                    }
                }
            }
        } while (isToplevel && !chosen());
    }

    /**
     * Executes a <code>call</code> statement.
     */
    void callAlt(final Runnable alternatives) {
        // Follows the same round structure as alt but without defaults or logging. It always idles
        // as the last attempt, and a Break leaves the loop instead of returning, so the call timer
        // cleanup below still runs.
        final boolean isToplevel = chosen();
        choose(false);
        alternative: do {
            if (Thread.interrupted()) {
                handleInterrupt();
            }
            synchronized (ComponentLocalEntity.this) {
                try {
                    if (isToplevel) {
                        snapshot();
                    }
                    alternatives.run();
                    // With no defaults to run, every idle here reports the component idle directly
                    // instead of leaving it pending in an interleave group.
                    if (isToplevel) {
                        idle(true);
                    }
                } catch (final Break e) {
                    choose(true);
                    break alternative;
                } catch (final Repeat e) {
                    if (isToplevel) {
                        final Locator locator = getTraceLocator();
                        if (interleaveGroup != null) {
                            final TestCaseError testCaseError = new TestCaseError(
                                    "repeat not allowed in interleave");
                            testCaseError.addTrace(locator);
                            throw testCaseError;
                        }
                        if (RB.loggingEnabled && RB.logConfig.tliARepeatEnabled) {
                            RB.getTciTLProvidedV321TT().tliARepeat("", RB.currentTimeNanos(), locator.getSystemId(), locator
                                    .getBeginLine(), this);
                        }
                        choose(false);
                    } else {
                        throw e;
                    }
                }
            }
        } while (isToplevel && !chosen());
        // If a "call" has not been terminated by getReply or catch,
        // stop a potential timer that is associated with the "call".
        if (this.callTimer != null) {
            // Clearing callTimer also lets the next block() start without stopping a stale timer.
            this.callTimer.stop();
            this.callTimer = null;
        }
    }

    /**
     * Serializes blocking calls per component: a second caller waits until unblock clears
     * blockedCaller.
     */
    void block(final PortLocalEntity caller, final double timeout, final String signature, final long kind) {
        synchronized (block) {
            // softWait takes the block monitor again, which is reentrant here, and wait releases
            // it. An interrupt ends the thread through handleInterrupt.
            while (blockedCaller != null) {
                softWait(block);
            }
            // A call timer left over from an earlier call is stopped before it is replaced.
            if (callTimer != null) {
                callTimer.stop();
            }
            // Clears pending timeouts on the caller's port before arming the new call timer.
            caller.removeTimeouts();
            callTimer = new CallTimerReference(RB, signature, kind);
            callTimer.create(timeout);
            callTimer.getEntity().setName(callTimer.getTimerName());
            callTimer.setCaller(caller);
            blockedCaller = caller;
            // blockedCaller is set before the timer starts, so unblock from a fast reply already
            // finds the caller registered.
            callTimer.start();
        }
    }

    @Override
    public void cancel() {
        // Returns at once when the component is already cancelled or terminated, so repeated
        // calls, including the one in terminate's finally block, do nothing.
        executionStateLock.lock();
        try {
            if (canceled || terminated) {
                return;
            }
            endWait();
            deactivateDefault(null);
            behaviorGroup.interrupt();
            // wakeup(true) must run before canceled is set, because wakeup returns early on a
            // cancelled component. tryLock succeeds here because this thread already holds the
            // reentrant lock, and passing true keeps a rejected wakeup from raising an error.
            wakeup(true);
            canceled = true;
            // Discards queued wakeups. setStartedFlags replaces the executor when the component is
            // started again.
            wakeupExecutor.shutdownNow();
        } finally {
            executionStateLock.unlock();
        }
    }

    /**
     * Sets <code>chosen</code> to the specified value and, if necessary, issues snapshot cancel events. The parameter
     * indicates whether this alternative was selected by a receive event. This return value is used to ignore snapshot
     * cancel events for alternatives that could not have changed <code>chosen</code> anyway.
     */
    void choose(final boolean flag) {
        final Thread current = Thread.currentThread();
        // Returns early when nothing would change: flag true for a thread not waiting, or flag
        // false for a thread already waiting. That is why nested alts and repeated choose(false)
        // calls have no effect.
        if (!flag == waiting.contains(current)) {
            return;
        }
        // Only on becoming chosen: the debugger is told waiting ended, a frozen interleave
        // snapshot is released and each failed event's snapshot is cancelled.
        if (flag) {

            if (useDebugger) {
                debugger.finishedWaiting();
            }
            if (interleaveGroup != null) {
                interleaveGroup.unfreezeSnapshot();
            }
            // The iterator removes each generator after cancelling it, so failedEvents is empty at
            // the end of the loop.
            for (final Iterator i = failedEvents.iterator(); i.hasNext();) {
                ((EventGenerator) i.next()).cancelSnapshot(this);
                i.remove();
            }
        }
        // waiting is changed under the entity monitor so it stays consistent with chosen(), which
        // reads it under the same monitor.
        synchronized (ComponentLocalEntity.this) {
            if (flag) {
                waiting.remove(current);

            } else {
                waiting.add(current);
            }
        }

    }

    /**
     * Deactivates all default behaviors or a specific default handle.
     *
     * @param defaultBehavior
     *            the default handle specifying which default behavior to deactivate; or <code>null</code> to deactivate
     *            all defaults
     */
    void deactivateDefault(final Default defaultBehavior) {
        // A specific handle is logged and removed by its behavior object. null drops all defaults
        // without logging by replacing the list, so an iteration already in progress in
        // invokeDefault keeps its old list.
        if (defaultBehavior != null) {
            if (RB.loggingEnabled && RB.logConfig.tliADeactivateEnabled) {
                final Locator locator = this.getTraceLocator();

                RB.getTciTLProvidedV321TT().tliADeactivate("", RB.currentTimeNanos(), locator.getSystemId(), locator
                        .getBeginLine(), this, defaultBehavior);
            }
            defaultBehaviors.remove(defaultBehavior.behavior);
        } else {
            defaultBehaviors = new LinkedList();
        }
    }

    /**
     * Waits for the next wakeup and reports the idle state to the listeners.
     */
    void idle(final boolean lastAlternativeTried) {
        if (useDebugger) {
            debugger.waiting(true);
        }
        // A branch whose alternatives failed while other branches are still running only marks the
        // group as idle-pending. The component is reported idle once all branches wait, which
        // InterleaveGroup.uncaughtException checks, or when a branch idles after its last attempt.
        if (interleaveGroup != null && !lastAlternativeTried) {
            interleaveGroup.enterIdle();
        } else {
            enterIdle();
        }
        // Waits on this entity until internalWakeup or InterleaveGroup.uncaughtException calls
        // notifyAll.
        softWait();
        if (interleaveGroup != null) {
            interleaveGroup.leaveIdle();
        }
        leaveIdle();
    }

    private void enterIdle() {
        // The assert requires enter and leave to alternate. When a wakeup is already queued, idle
        // is not reported, because the wait is about to be released anyway.
        synchronized (wakeupCallsMonitor) {
            assert !inIdle;
            // only report idle if no wakeup is pending
            if (pendingWakeupCalls == 0) {
                RB.getComponentStateListenerDispatcher().triComponentEnterIdle(this);
                inIdle = true;
            }
        }
    }

    /**
     * Also called from wakeup, so listeners see the component leave idle as soon as a wakeup is
     * queued and not only when the thread resumes.
     */
    private void leaveIdle() {
        synchronized (wakeupCallsMonitor) {
            if (inIdle) {
                inIdle = false;
                RB.getComponentStateListenerDispatcher().triComponentLeaveIdle(this);
            }
        }
    }

    /**
     * ThreadGroup for the branches of an interleave statement.
     * Each branch runs in its own thread of the group.
     * Nested interleaves create nested groups; the outermost group is kept in "interleaveGroup".
     */
    /* package */class InterleaveGroup extends ThreadGroup {

        /** All threads waiting in this group for defaults.
         * Use the Set to be sure that multiple alt statements don't let threads appear multiple times)
         * */
        private HashSet<Thread> waitingForDefault = new HashSet<Thread>();

        /** The idling should only be entered if the idle method is called for every thread in this group.  */
        private boolean enterIdlePending;

        /** True iff the snapshot information should not be unfrozen.*/
        public boolean snapshotFrozen;

        /** The number of currently running branches in this group.*/
        private int activeCount;

        /**
         * Indicates if a wakeup call to this group happened while the snapshot information
         * was frozen. If this flag is set, the group is waked up again when the snapshot
         * frozen is revoked.
         */
        public boolean wakeupWhileFrozen;

        /**
         * The thread that created this group. When all threads of a nested group wait for defaults,
         * the starter is registered as waiting in the parent group.
         */
        private Thread starter;

        /** Creates a group as child of the current thread's group.*/
        public InterleaveGroup(final String name) {
            // ThreadGroup(String) makes the calling thread's group the parent, so a nested
            // interleave's group sits under the group of the branch that started it.
            super(name);
            starter = Thread.currentThread();
        }

        public boolean isWaitingForDefaultAlt(final Thread thread) {
            return waitingForDefault.contains(thread);
        }

        /**
         * The count is set before any thread starts, so join cannot see zero early. Every branch
         * thread blocks on the entity monitor until the starter releases it by waiting inside
         * join.
         */
        public void addBranches(final Runnable[] branches) {
            // The number of threads to be started
            activeCount = branches.length;
            for (int i = 0; i < branches.length; i++) {
                final Runnable branch = branches[i];
                // alt runs at top level in each branch, because a new thread is not in waiting.
                // The ThreadDeath afterwards sends the branch's end through uncaughtException,
                // which updates the count.
                final Thread thread = new Thread(this, new Runnable() {
                    @Override
                    public void run() {
                        synchronized (ComponentLocalEntity.this) {
                            ComponentLocalEntity.this.alt(branch);
                            throw new ThreadDeath();
                        }
                    }
                });
                thread.start();
            }
        }

        /**
         * activeCount() here is ThreadGroup's method, not the activeCount field. Like
         * enumerate(Thread[]), it includes the threads of nested groups, and its result is only an
         * estimate of the live threads.
         */
        public Thread[] getActiveThreads() {
            final Thread[] active = new Thread[activeCount()];
            enumerate(active);
            return active;
        }

        @Override
        public void uncaughtException(final Thread t, final Throwable e) {
            // A branch that finished, or was stopped by ThreadDeath, is registered in the
            // outermost group as waiting for defaults, so the remaining branches do not wait for
            // it before running defaults.
            if (e instanceof ThreadDeath) {
                synchronized (ComponentLocalEntity.this) {
                    --activeCount;
                    // If idling was deferred and every remaining thread now waits for defaults,
                    // the deferred idle report is made here.
                    if (interleaveGroup != null) {
                        interleaveGroup.addWaitingForDefault(t);
                        if (interleaveGroup.isEnterIdlePending() && interleaveGroup.allActiveWaitingForDefault()) {
                            ComponentLocalEntity.this.enterIdle();
                        }
                    }
                    ComponentLocalEntity.this.notifyAll();
                }
            }
            // ThreadGroup delegates to the parent group. A BehaviorGroup parent ignores this
            // thread, because the thread does not belong to that group directly, so the end of a
            // branch does not terminate the component.
            super.uncaughtException(t, e);
        }

        /**
         * Must be called while holding the entity monitor, as interleave does. wait releases the
         * monitor so the branches can run.
         */
        public void join() throws InterruptedException {
            synchronized (ComponentLocalEntity.this) {
                while (activeCount > 0) {
                    try {
                        // If the starter is interrupted, all branch threads in this group are
                        // interrupted before the exception propagates.
                        ComponentLocalEntity.this.wait();
                    } catch (final InterruptedException e) {
                        interrupt();
                        throw e;
                    }
                }
            }
        }

        /**
         * Each thread is recorded at every level up to the outermost group stored in
         * interleaveGroup. When all threads of a nested group are waiting, its starter is recorded
         * in the parent as well, because the starter stays blocked in join and can never reach a
         * default itself.
         */
        public void addWaitingForDefault(final Thread thread) {
            waitingForDefault.add(thread);
            if (this != interleaveGroup) {
                assert getParent() instanceof InterleaveGroup;
                final InterleaveGroup parent = (InterleaveGroup) getParent();
                parent.addWaitingForDefault(thread);
                if (allActiveWaitingForDefault()) {
                    parent.addWaitingForDefault(starter);
                }
            }
        }

        /**
         * True when the set covers every live thread, including those of nested groups. A group
         * with no live threads returns true.
         */
        public boolean allActiveWaitingForDefault() {
            final java.util.List<Thread> activeThreads = Arrays.asList(getActiveThreads());
            return waitingForDefault.containsAll(activeThreads);
        }

        /**
         * enumerate(ThreadGroup[]) walks all descendants, and the array type requires each
         * descendant group to be an InterleaveGroup.
         */
        public void clearWaitingForDefault() {
            waitingForDefault.clear();
            final InterleaveGroup[] subGroups = new InterleaveGroup[activeGroupCount()];
            enumerate(subGroups);
            for (int i = 0; i < subGroups.length; ++i) {
                subGroups[i].clearWaitingForDefault();
            }
        }

        /**
         * Runs under the entity monitor, like snapshot(). A wakeup that arrived during the freeze
         * is replayed here so no snapshot generation is missed.
         */
        public void unfreezeSnapshot() {
            synchronized (ComponentLocalEntity.this) {
                clearWaitingForDefault();
                snapshotFrozen = false;
                if (wakeupWhileFrozen) {
                    wakeupWhileFrozen = false;
                    ComponentLocalEntity.this.wakeup();
                }
            }
        }

        /**
         * The pending mark moves up the group chain to the outermost group, whose flag the
         * uncaughtException check reads.
         */
        public void enterIdle() {
            enterIdlePending = true;
            if (this != interleaveGroup) {
                assert getParent() instanceof InterleaveGroup;
                final InterleaveGroup parent = (InterleaveGroup) getParent();
                parent.enterIdle();
            }
        }

        /**
         * Clears only this group's flag; parent groups keep theirs.
         */
        public void leaveIdle() {
            enterIdlePending = false;
        }

        public boolean isEnterIdlePending() {
            return enterIdlePending;
        }

        /**
         *  Notify this group about a wakeup event. If this group is currently frozen,
         *  this notification is remembered and the groups is waked up later.
         */
        public void notifyWakeup() {
            // Only remembers the wakeup while frozen. The notifyAll in internalWakeup has already
            // woken the waiting threads.
            synchronized (ComponentLocalEntity.this) {
                if (snapshotFrozen) {
                    wakeupWhileFrozen = true;
                }
            }
        }
    }

    /**
     * The InterleaveGroup belonging to the component
     * If it's null, that means that the component is currently not executing an interleave
     * and all activities housed in another thread can be immediately halted.
     */
    /* package */InterleaveGroup interleaveGroup;

    /**
     * Executes an interleave statement.
     */
    void interleave(final Runnable[] branches) {
        // the current executing Thread
        final Thread currentThread = Thread.currentThread();
        // the ThreadGroup of the current Thread
        final ThreadGroup threadGroup = currentThread.getThreadGroup();

        // Here is the new ThreadGroup belonging to the component assigned
        final InterleaveGroup localInterleaveGroup = new InterleaveGroup("interleave in " + threadGroup);
        // Only the outermost interleave is stored in the field; nested interleaves leave it
        // pointing at the outer group.
        if (interleaveGroup == null) {
            interleaveGroup = localInterleaveGroup;
        }

        // The entity monitor is held while branches start, so no branch runs before join releases
        // it with wait.
        try {
            synchronized (ComponentLocalEntity.this) {
                localInterleaveGroup.addBranches(branches);
                // Daemon only affects the group's destruction once it becomes empty, not the
                // branch threads already started.
                localInterleaveGroup.setDaemon(true);
                localInterleaveGroup.join();
            }
        } catch (final InterruptedException i) {
            // join has already interrupted the branches, so the interleave just ends without an
            // error.
            return;
        } finally {
            // The field is reset only by the interleave call that set it, so a nested interleave
            // does not clear the outer group.
            if (localInterleaveGroup == interleaveGroup) {
                interleaveGroup = null;
            }
        }
    }

    /**
     * Executes an interleave statement.
     */
    void oldInterleave(final Runnable[] alternatives) {
        // Each alternative runs through callAlt in its own thread of the component's
        // BehaviorGroup. The threads are started together and joined one after another. self is
        // resolved on the calling thread, because localSelf depends on the caller's thread group.
        final Thread[] threads = new Thread[alternatives.length];
        final ComponentLocalEntity self = localSelf();
        for (int i = 0; i < threads.length; ++i) {
            final Runnable branch = alternatives[i];
            threads[i] = new Thread(behaviorGroup, new Runnable() {
                @Override
                public void run() {
                    self.callAlt(branch);
                }
            }, getComponentName());
        }
        for (int i = 0; i < threads.length; ++i) {
            threads[i].start();
        }
        // An interrupt while joining becomes ThreadDeath and leaves the remaining threads
        // unjoined.
        for (int i = 0; i < threads.length; ++i) {
            try {
                threads[i].join();
            } catch (final InterruptedException e) {
                handleInterrupt();
            }
        }
    }

    /**
     * Starts the default behaviors.
     *
     * @return <code>true</code> iff all defaults have been tried without one being chosen
     */
    boolean invokeDefault() {
        // Inside an interleave, defaults run only once every live branch waits for them. Until
        // then this returns false, so the branch idles with the component's idle report deferred.
        if (interleaveGroup != null) {
            final Thread currentThread = Thread.currentThread();
            assert currentThread.getThreadGroup() instanceof InterleaveGroup;
            final InterleaveGroup group = (InterleaveGroup) currentThread.getThreadGroup();
            // Registers this thread in its own group and, through the propagation in
            // addWaitingForDefault, in each enclosing group.
            group.addWaitingForDefault(currentThread);
            if (!interleaveGroup.allActiveWaitingForDefault()) {
                return false;
            }
            // The last waiting branch unfreezes the snapshot and runs the defaults in its own
            // thread.
            interleaveGroup.unfreezeSnapshot();
        }
        // Logged only when at least one default is active.
        if (defaultBehaviors.size() > 0 && RB.loggingEnabled && RB.logConfig.tliADefaultsEnabled) {
            RB.getTciTLProvidedV321TT().tliADefaults("", RB.currentTimeNanos(), "", -1, RB.ComponentHolder.self());
        }
        for (final Iterator i = defaultBehaviors.iterator(); i.hasNext();) {
            final Behavior value = (Behavior) i.next();
            try {
                // interleaveGroup is cleared while a default runs, so alts inside it behave as
                // outside an interleave: no frozen snapshot and repeat allowed. The finally block
                // restores it even when the default throws.
                final InterleaveGroup oldInterleaveGroup = interleaveGroup;
                interleaveGroup = null;
                try {
                    value.runOn(initComponentInterface);
                } finally {
                    interleaveGroup = oldInterleaveGroup;
                }
            } catch (final ThreadDeath e) {
                // A stop or kill inside a default ends the interleave branches before the thread
                // dies.
                if (interleaveGroup != null) {
                    interleaveGroup.interrupt();
                }
                throw e;
            } catch (final Repeat e) {
                // Inside an interleave, a repeat from a default returns false so the alt idles and
                // tries again. choose(false) has no effect here because the thread is still
                // waiting. Outside an interleave, the alt's own Repeat handler deals with it.
                if (interleaveGroup != null) {
                    if (RB.loggingEnabled && RB.logConfig.tliARepeatEnabled) {
                        final Locator locator = this.getTraceLocator();
                        RB.getTciTLProvidedV321TT().tliARepeat("", RB.currentTimeNanos(), locator.getSystemId(), locator
                                .getBeginLine(), this);
                    }
                    choose(false);
                    return false;
                }
                throw e;
            }
            // A default whose alt matched leaves this thread chosen, through the nested alt's
            // choose(true). The enclosing alt is then ended with Break.
            if (chosen()) {
                if (interleaveGroup != null) {
                    interleaveGroup.interrupt();
                }
                throw Module.Break;
            }
        }
        // Reached only after every default was tried without a match, including when there are
        // none.
        return true;
    }

    /**
     * Joins the specified thread, absorbing the <code>InterruptedException</code>.
     */
    void softJoin(final Thread thread) {
        // Stops at the thread's end. An interrupt while waiting becomes ThreadDeath.
        try {
            thread.join();
        } catch (final InterruptedException e) {
            handleInterrupt();
        }
    }

    /**
     * Waits on this component, absorbing the <code>InterruptedException</code>.
     */
    void softWait() {
        softWait(this);
    }

    /**
     * Waits on the given lock, absorbing the <code>InterruptedException</code>.
     */
    void softWait(final Object lock) {
        // Takes the lock's monitor here, so callers need not hold it; the monitor is reentrant
        // when they already do. Without a timeout, the wait lasts until notify or interrupt.
        try {
            synchronized (lock) {
                lock.wait();
            }
        } catch (final InterruptedException e) {
            handleInterrupt();
        }
    }

    @Override
    void join() {
        // An interrupt while waiting for the main thread becomes ThreadDeath instead of a checked
        // exception.
        try {
            doJoin();
        } catch (final InterruptedException e) {
            handleInterrupt();
        }
    }

    /**
     * Waits for the main thread of this component to terminate, or stops it if called from the main thread itself.
     */
    public void doJoin() throws InterruptedException {
        // A component never started has no main thread, so there is nothing to wait for.
        if (main == null) {
            return;
        }
        final Thread current = Thread.currentThread();
        // Threads are compared by name, not identity. When the main thread joins itself, it is
        // stopped instead of deadlocking.
        if (current.getName().equals(main.getName())) {
            main.stop();
        } else {
            main.join();
        }
    }

    /**
     * We just stop a component if the Thread is interrupted.
     */
    public void handleInterrupt() {
        throw new ThreadDeath();
    }

    /**
     * Reentrant, so cancel can call wakeup, whose tryLock succeeds while cancel holds the lock.
     */
    private Lock executionStateLock = new ReentrantLock();

    @Override
    public Thread start(final Behavior behavior) {
        executionStateLock.lock();
        try {
            // A first start always proceeds. A second start needs an alive component that has
            // terminated. A second start of a non-alive component, or of one still running, is an
            // error.
            if (started && !alive) {
                throw new TestCaseError("re-starting a component that was not created as alive is not allowed: `"
                        + getComponentName()
                        + "'");
            } else if (started && alive && !terminated) {
                throw new TestCaseError("component already running: `" + getComponentName() + "'");
            }

            setStartedFlags();
            // A wrapper gets no thread, so it returns whatever main already holds, which is null
            // if no thread was ever created.
            if (!isWrapper) {
                main = new Thread(behaviorGroup, new Runnable() {
                    @Override
                    public void run() {
                        behavior.runOn(initComponentInterface);
                        throw new ThreadDeath();
                    }
                }, getComponentName() + ".main");
                // Listeners and the debugger hear of the start before the thread runs, so they
                // never see behavior events before the start event.
                RB.getComponentStateListenerDispatcher().triComponentStarted(ComponentLocalEntity.this);
                if (useDebugger) {
                    debugger.started();
                }
                main.start();
            }
            // The main thread belongs to behaviorGroup; its closing ThreadDeath reaches
            // BehaviorGroup.uncaughtException, which terminates the component.
            return main;
        } finally {
            executionStateLock.unlock();
        }
    }

    private void setStartedFlags() {
        started = true;
        terminated = false;
        canceled = false;
        // The old executor gets up to one second to run queued wakeups, then is forced down. A
        // shut-down executor rejects tasks, so a new one is always created below.
        wakeupExecutor.shutdown();
        try {
            if (!wakeupExecutor.awaitTermination(1, TimeUnit.SECONDS)) {
                wakeupExecutor.shutdownNow();
            }
        } catch (final InterruptedException e) {
            // ignored, a new executor is created below
        }
        // The counter is reset under its monitor so that wakeups from the old executor no longer
        // keep enterIdle from reporting idle.
        synchronized (wakeupCallsMonitor) {
            pendingWakeupCalls = 0;
        }
        wakeupExecutor = Executors.newSingleThreadExecutor();
        reincarnate();
    }

    /**
     * Special method for MTC (also for SAs).
     */
    public void start(final Function function, final ValueImpl[] args) {
        // The function is applied at once on the calling thread; only the resulting behavior runs
        // on the main thread.
        final Behavior behavior = (Behavior) function.applyFunction(args);
        // For an MTC, arguments from index 2 onward are the test case parameters: 5 arguments give
        // 3 parameters. With fewer than 2 arguments, the array size is negative and
        // NegativeArraySizeException is thrown.
        if (isMTC) {
            /*
             * The test case parameters follow the first two arguments.
             */
            paramArray = new ValueImpl[args.length - 2];
            for (int i = 2; i < args.length; i++) {
                paramArray[i - 2] = args[i];
            }

            // When control started the test case, the initial parameter list is stored so
            // computeFinalParameterList can pair its entries with paramArray after termination.
            if (RB.getControlStarted()) {
                // The test case has been executed by the control
                final TciParameterList parListFromControl = (TciParameterList) new TciParameterListImpl();
                for (int i = 0; i < paramArray.length; i++) {
                    parListFromControl.add(new TciParameterImpl(paramArray[i]));
                }
                RB.setParameterList(parListFromControl);
            }
        }
        start(behavior);
    }

    public PSW getPsw() {
        return psw;
    }

    public void setPsw(final PSW psw) {
        this.psw = psw;
    }

    public void start(final String function, final ValueImpl[] args) {

        // Keeps the same MTC parameter handling as the Function variant. The rest differs from
        // start(Behavior): psw runs the named function, no started event goes to the component
        // listeners, and nothing is returned.
        if (isMTC) {
            /*
             * The test case parameters follow the first two arguments.
             */
            paramArray = new ValueImpl[args.length - 2];
            for (int i = 2; i < args.length; i++) {
                paramArray[i - 2] = args[i];
            }

            if (RB.getControlStarted()) {
                // The test case has been executed by the control
                final TciParameterList parListFromControl = (TciParameterList) new TciParameterListImpl();
                for (int i = 0; i < paramArray.length; i++) {
                    parListFromControl.add(new TciParameterImpl(paramArray[i]));
                }
                RB.setParameterList(parListFromControl);
            }
        }

        executionStateLock.lock();
        try {
            if (started && !alive) {
                throw new TestCaseError("re-starting a component that was not created as alive is not allowed: `"
                        + getComponentName()
                        + "'");
            } else if (started && alive && !terminated) {
                throw new TestCaseError("component already running: `" + getComponentName() + "'");
            }

            setStartedFlags();
            if (!isWrapper) {
                main = new Thread(behaviorGroup, new Runnable() {
                    @Override
                    public void run() {
                        // psw must have been set through setPsw before this thread runs.
                        psw.start(function);
                        throw new ThreadDeath();
                    }
                }, getComponentName() + ".main");
                if (useDebugger) {
                    debugger.started();
                }
                main.start();
            }
        } finally {
            executionStateLock.unlock();
        }
    }

    @Override
    public void terminate() {
        this.terminate(getVerdict());
    }

    /**
     * Held together with executionStateLock throughout terminate.
     */
    private final Object componentRunningStateMonitor = new Object();

    /**
     * Terminates this component with the given final verdict.
     */
    void terminate(final Verdict finalVerdict) {
        // A second terminate returns early, but the outer finally block still unlocks and may run
        // cleanup.
        executionStateLock.lock();
        try {
            synchronized (componentRunningStateMonitor) {
                if (RB.debug) {
                    System.out.println("ComponentLocalEntity: terminate: component = "
                            + getComponentName()
                            + " verdict = "
                            + finalVerdict.getVerdict());
                }
                if (terminated) {
                    if (RB.debug) {
                        System.out.println("ComponentLocalEntity: terminate: Component "
                                + getComponentName()
                                + " already terminated");
                    }
                    return;
                }

                try {
                    // A component that is not alive loses all its timers; an alive one keeps them
                    // for a restart.
                    if (!alive) {
                        killTimers();
                    }

                    endWait();
                    // Control ends here: each reset step has its own catch, so one failure does
                    // not skip the later steps. After tciControlTerminated this returns, and the
                    // finally block below still cancels and marks the component terminated.
                    if (isControl) {
                        RB.execInMainThreadGroup(new Runnable() {
                            @Override
                            public void run() {
                                resetTestSystem();
                            }
                        });

                        try {
                            RB.RuntimeEnvironment.setControl(null);
                        } catch (final Throwable t) {
                            reportRuntimeError(t);
                        }
                        try {
                            RB.RuntimeEnvironment.setSystem(null);
                        } catch (final Throwable t) {
                            reportRuntimeError(t);
                        }
                        try {
                            ((TciTMRequiredImpl) RB.getTciTMRequired()).clear();
                        } catch (final Throwable t) {
                            reportRuntimeError(t);
                        }
                        try {
                            RB.TimerHolder.clear();
                        } catch (final Throwable t) {
                            reportRuntimeError(t);
                        }

                        // Mark the control part as no longer running.
                        try {
                            RB.setControlStarted(false);
                        } catch (final Throwable t) {
                            reportRuntimeError(t);
                        }

                        if (RB.loggingEnabled && RB.logConfig.tliCtrlTerminatedEnabled) {
                            try {
                                RB.getTciTLProvidedV321TT().tliCtrlTerminated("", RB.currentTimeNanos(), "", -1, null);
                            } catch (final Throwable t) {
                                reportRuntimeError(t);
                            }
                        }
                        if (RB.debug) {
                            System.out.println("ComponentLocalEntity: terminate: control terminated");
                        }
                        // Not wrapped in its own catch; a failure here goes to the outer catch,
                        // and the finally block still runs.
                        RB.getTciTMProvided().tciControlTerminated();
                        return;
                    }

                    // Set the final verdict of this component.
                    setVerdict(finalVerdict);

                    // We have to evaluate testcase verdict, which is kept by
                    // system entity
                    final ComponentReference systemRef = RB.RuntimeEnvironment.getSystem();
                    // The system component gathers the verdicts of all components; each
                    // terminating non-control component passes its verdict and reason to it.
                    if (systemRef != null) {
                        if (RB.debug) {
                            System.out.println("ComponentLocalEntity: terminate: system gets verdict "
                                    + finalVerdict.getVerdict());
                        }
                        systemRef.getEntity().doSetVerdict(finalVerdict, getReason());
                    }

                    // MTC ending sequence: terminate PTCs, report this component, reset the test
                    // system, work out the global verdict, log, clear state and report the test
                    // case result. Each step catches its own failure so the remaining steps still
                    // run.
                    if (isMTC) {
                        final ComponentReference system = systemRef;
                        try {
                            RB.ComponentHolder.terminatePTCs();
                        } catch (final Throwable t) {
                            reportRuntimeError(t);
                        }
                        try {
                            RB.getTciCHProvided().tciTestComponentTerminatedReq(this, getVerdict());
                        } catch (final Throwable t) {
                            reportRuntimeError(t);
                        }

                        try {
                            RB.execInMainThreadGroup(new Runnable() {
                                @Override
                                public void run() {
                                    resetTestSystem();
                                }
                            });
                        } catch (final Throwable t) {
                            reportRuntimeError(t);
                        }

                        VerdictValue globalVerdict;
                        try {
                            if (system != null) {
                                if (RB.debug) {
                                    System.out.println("ComponentLocalEntity: terminate: system gets verdict "
                                            + finalVerdict.getVerdict());
                                }
                                // The MTC's own verdict is passed again after the PTCs have been
                                // terminated, and then the global verdict is read back from the
                                // system.
                                system.getEntity().doSetVerdict(getVerdict(), getReason());
                            }

                            globalVerdict = ((system != null) ? system.getEntity().doGetVerdict() : getVerdict());
                        } catch (final Throwable t) {
                            reportRuntimeError(t);
                            // If the verdict cannot be determined, an error verdict carrying the
                            // exception message is reported instead.
                            globalVerdict = new Verdict(RB).error("Verdict could not be determined: "
                                    + t.getMessage());
                        }

                        TciParameterList finalParamList = null;

                        try {
                            finalParamList = computeFinalParameterList();
                        } catch (final Throwable t) {
                            reportRuntimeError(t);
                        }

                        if (RB.loggingEnabled && RB.logConfig.tliTcTerminatedEnabled) {
                            try {
                                final ComponentLocalEntity self = this;
                                final Locator locator = self.getTraceLocator();
                                final String reason = system != null ? system.getEntity().getReason() : getReason();
                                final String am = new AdditionalMessageBuilder()
                                        .append(AdditionalMessageKey.AM_REASON, reason)
                                        .toString();
                                RB.getTciTLProvidedV321TT().tliTcTerminated(am, RB.currentTimeNanos(), locator
                                        .getSystemId(), locator.getBeginLine(), self, RB.getRuningTestCase(),
                                        finalParamList, globalVerdict);

                            } catch (final Throwable t) {
                                reportRuntimeError(t);
                            }
                        }

                        try {
                            ((TciTMRequiredImpl) RB.getTciTMRequired()).clear();
                        } catch (final Throwable t) {
                            reportRuntimeError(t);
                        }

                        // Timers are cleared only when no control part runs, because the control
                        // part keeps its own timers.
                        if (RB.getControl() == null) {
                            try {
                                RB.TimerHolder.clear();
                            } catch (final Throwable t) {
                                reportRuntimeError(t);
                            }
                        }

                        try {
                            RB.getTciCHRequired().tciReset();
                        } catch (final Throwable t) {
                            reportRuntimeError(t);
                        }

                        try {
                            RB.RuntimeEnvironment.setSystem(null);
                        } catch (final Throwable t) {
                            reportRuntimeError(t);
                        }

                        try {
                            RB.RuntimeEnvironment.setTestcaseId(null);
                        } catch (final Throwable t) {
                            reportRuntimeError(t);
                        }

                        try {
                            RB.getTciTMProvided().tciTestCaseTerminated(globalVerdict, finalParamList);
                        } catch (final Throwable t) {
                            reportRuntimeError(t);
                        }

                        // Under a control part, the MTC takes the global verdict, so the control's
                        // later view of this component shows the test case result.
                        if (RB.getControl() != null) {
                            doSetVerdict(globalVerdict);
                        }

                        RB.setTciErrorMessage(null);
                    } else if (isPTC()) {
                        if (RB.debug) {
                            System.out.println("ComponentLocalEntity: terminate: ptc has verdict "
                                    + getVerdict().getVerdict());
                        }

                        RB.getTciCHProvided().tciTestComponentTerminatedReq(this, getVerdict());
                    }

                } catch (final Throwable e) {
                    // Failures not caught by a narrower catch are only printed; the finally block
                    // always cancels the component and marks it terminated.
                    e.printStackTrace();
                } finally {
                    // cancel must run before terminated is set, because cancel returns early on a
                    // terminated component.
                    cancel();
                    terminated = true;

                    // The second argument is !isAlive(), so listeners receive true for components
                    // that cannot be started again.
                    RB.getComponentStateListenerDispatcher().triComponentStopped(this, !isAlive());

                    if (RB.debug) {
                        System.out.println("ComponentLocalEntity: terminated component " + stringId + " terminates");
                    }
                }
            }
        } finally {
            executionStateLock.unlock();
            // Runs after the lock is released, and only for a non-alive PTC, which cannot be
            // started again. Such a component also cleans up when terminate returns early because
            // it was already terminated.
            if (!alive && isPTC()) {
                cleanup();
            }
        }
    }

    /**
     * Clean up references so that the GC can reclaim the object.
     */
    protected void cleanup() {
        // After cleanup, waiting, defaultBehaviors, selfCache, behaviorGroup and the interface are
        // null, so the entity must not run behavior again.
        localTimers.clear();
        fields.clear();
        timers.clear();

        paramArray = null;
        failedEvents = null;

        waiting = null;
        callTimer = null;

        defaultBehaviors = null;
        selfCache = null;

        // Every port of the component is cleaned up as well.
        for (final Iterator i = ports.values().iterator(); i.hasNext();) {
            final PortEntity port = ((PortLocalEntity) i.next());
            port.cleanup();
        }

        behaviorGroup = null;
        initComponentInterface = null;
    }

    /**
     * Failures are logged at level 3 through the logging manager. A failure while logging is
     * swallowed, and stack traces are printed only in debug mode.
     */
    private void reportRuntimeError(final Throwable t) {
        if (RB.debug) {
            t.printStackTrace();
        }

        try {
            RB.getLoggingManager().tliInfo("", RB.currentTimeNanos(), "", -1, this, 3,
                    new StringBuilder("Runtime errror: ").append(t.getMessage()).toString());
        } catch (final Exception e) {
            if (RB.debug) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Method computes the list of TTCN formal parameters of a test case, after it has been executed.
     * The initial parameter list "RB.getParameterList()" is taken over, and "in"-parameters are set to "null".
     * "out" and inout" parameters
     * are taken over from the internal array "paramArray" that contains the actual mutable values of all parameters
     * during test case execution!
     */
    private TciParameterList computeFinalParameterList() {
        // Returns an empty list when the initial list is missing or empty, and null when its size
        // differs from paramArray.
        TciParameterList finalParamList = new TciParameterListImpl();

        final TciParameterList initialParamList = RB.getParameterList();
        if ((initialParamList != null) && (initialParamList.size() != 0)) {
            // Entries are paired with paramArray by position. Three initial parameters with three
            // stored values give three final entries, each keeping its passing mode and name.
            if (initialParamList.size() == paramArray.length) {
                for (int i = 0; i < initialParamList.size(); i++) {
                    final TciParameter par = initialParamList.get(i);
                    ValueImpl value;
                    // Passing mode 0 gets a null value; every other mode takes the current value
                    // from paramArray.
                    if (par.getParameterPassingMode() == 0) {

                        value = null;

                    } else {
                        value = paramArray[i];
                    }
                    final TciParameterImpl finalPar = new TciParameterImpl(value,
                            par.getParameterPassingMode(),
                            par.getParameterName());

                    finalParamList.add(finalPar);

                }
            } else {
                finalParamList = null;
            }
        }
        return finalParamList;
    }

    @Override
    public void waitOrKill(final long timeout) {
        // Returns at once when there is no main thread, or when called from the main thread
        // itself, which could not wait for its own end.
        if (main == null || Thread.currentThread() == main) {
            return;
        }
        try {
            // Waits at most timeout milliseconds; Thread.join treats 0 as waiting without limit.
            main.join(timeout);
        } catch (final InterruptedException e) {
            // ignored
        }

        // If main is still running, every thread of the behavior group is stopped and, when
        // warnings are enabled, a warning is logged at level 2.
        if (main.isAlive()) {
            try {
                behaviorGroup.stop();
            } catch (final Throwable t) {
                // failures while forcefully stopping the threads are ignored
                if (RB.debug) {
                    t.printStackTrace();
                }
            }

            // Log a warning, but continue.
            if (RB.loggingEnabled && RB.logConfig.tliInfoWarnEnabled) {
                final Locator locator = this.getTraceLocator();
                RB.getLoggingManager().tliInfo("", RB.currentTimeNanos(), locator.getSystemId(), locator.getBeginLine(), null,
                        2,
                        new StringBuilder("Component ").append(getDisplayName())
                                .append(" did not terminate! It was forcefully stopped.").toString());
            }
        }
    }

    /**
     * Counter for generated timer ids.
     */
    private int timerId = -1;

    /**
     * The counter starts at -1, so the first id is "timer0" and each call raises it by one.
     */
    private String getNextTimerId() {
        timerId++;
        return "timer" + timerId;
    }

    /**
     * Prefixes the component's string id. For "c1", the first two calls give "c1.timer0" and then
     * "c1.timer1".
     */
    public String createNewTimerId() {
        return stringId + "." + getNextTimerId();
    }

    /**
     * Kill all timers of this component, including the call timer.
     */
    private void killTimers() {
        // Each component timer, and then the call timer if one exists, is stopped through the
        // platform adapter and removed from the global timer holder.
        final Iterator iterator = timers.values().iterator();
        while (iterator.hasNext()) {
            final TriTimerId t = (TriTimerId) iterator.next();
            killTimer(t);
        }
        if (callTimer != null) {
            killTimer(callTimer);
        }
    }

    private void killTimer(final TriTimerId t) {
        // We don't care, whether stop failes or not
        try {
            // A failed stop is ignored, because the entity is removed from the holder in any case.
            RB.platformPA.triStopTimer(t);
        } catch (final Throwable e) {
            // Ignore, we will kill it anyway now.
        }

        // A timer the holder does not know is only reported in debug mode.
        final TimerEntity entity = RB.TimerHolder.resolve(t);
        if (entity != null) {
            RB.TimerHolder.remove(entity);
        } else {
            if (RB.debug) {
                System.out.println("ComponentLocalEntity: killTimer() " + t.getTimerName() + " cannot be resolved");
            }
        }
    }

    /**
     * This method is executed if a snapshot event arrives at this component. This will cause the
     * current component run to re-evaluate the receive triggers on the snapshot queue and resume with the next snapshot
     * generation.
     */
    void wakeup() {
        // Wakeups from events are not marked as cancelling, so a wakeup rejected by the executor
        // is an error for a non-alive component.
        wakeup(false);
    }

    /**
     * A single shared task object; each wakeup queues it once more on the executor.
     */
    private final Runnable wakeupRunnable = new Runnable() {
        @Override
        public void run() {
            internalWakeup();
        }
    };

    private void wakeup(final boolean cancelling) {
        // When another thread holds the execution-state lock, for example during start or
        // terminate, this wakeup is dropped completely. A cancelled, terminated or shut-down
        // component is ignored as well.
        if (executionStateLock.tryLock()) {
            try {
                if (canceled || terminated || wakeupExecutor.isShutdown()) {
                    return;
                }
            } finally {
                executionStateLock.unlock();
            }
            // The lock is released before queueing, so the executor task never has to wait for it.
            try {
                synchronized (wakeupCallsMonitor) {
                    // The pending counter rises under the same monitor that internalWakeup takes
                    // to lower it. A task that runs at once therefore waits here until the
                    // increment is done, and the count never goes negative.
                    wakeupExecutor.execute(wakeupRunnable);
                    leaveIdle();
                    ++pendingWakeupCalls;
                }
            } catch (final RejectedExecutionException e) {
                // The executor may shut down between the check above and execute. The rejection is
                // ignored when cancelling or for an alive component.
                if (!cancelling && !alive) {
                    throw new TestCaseError(e);
                }
            }
        }
    }

    /**
     * Runs on the executor thread and needs the entity monitor, which it gets while the behavior
     * thread is waiting in idle or outside its alt round.
     */
    private void internalWakeup() {
        synchronized (ComponentLocalEntity.this) {
            // Wakes idle behavior threads and any interleave join that is waiting on this entity.
            notifyAll();
            final InterleaveGroup localInterleaveGroup = interleaveGroup;
            if (localInterleaveGroup != null) {
                // The local copy keeps a concurrent reset of interleaveGroup from causing a null
                // dereference.
                localInterleaveGroup.notifyWakeup();
            }
            synchronized (wakeupCallsMonitor) {
                --pendingWakeupCalls;
            }
        }
    }

    /**
     * A single thread, so wakeups run one after another in the order they were queued.
     */
    private ExecutorService wakeupExecutor = Executors.newSingleThreadExecutor();

    /**
     * A <code>ThreadGroup</code> for component behaviors. The main difference is that this represents a serializable
     * fixed local name of the component in every thread group.
     */

    public class BehaviorGroup extends ThreadGroup implements Serializable {

        private RB RB;

        /**
         * Every behavior group of a component goes under the runtime's shared allGroup, and the
         * group carries the component's name.
         */
        public BehaviorGroup(final RB rbInstance) {
            super(rbInstance.ComponentHolder.allGroup, getComponentName());
            RB = rbInstance;
        }

        public BehaviorGroup(final RB rbInstance, final boolean b) {
            // Passing false puts the group under a new private ThreadGroup instead of allGroup.
            super((b ? rbInstance.ComponentHolder.allGroup : new ThreadGroup(getComponentName() + "_tg")),
                    getComponentName());
            RB = rbInstance;
        }

        /**
         * localSelf uses this to find the entity from a thread's group.
         */
        public ComponentLocalEntity self() {
            return ComponentLocalEntity.this;
        }

        @Override
        public void uncaughtException(final Thread t, final Throwable e) {
            if (e instanceof ThreadDeath) {
                // Only threads placed directly in this group, such as main and the oldInterleave
                // threads, terminate the component. Interleave branch threads belong to nested
                // groups and are passed on without effect.
                if (t.getThreadGroup() == this) {

                    try {
                        // The termination is logged for an MTC, or for a PTC whose verdict value
                        // is not 4. It goes to both the deprecated and the current logging
                        // interface with the same timestamp.
                        if (isMTC
                                || (isPTC() && (getVerdict().getVerdict() != 4))) {
                            if (RB.loggingEnabled && RB.logConfig.tliCTerminatedEnabled) {
                                final String am = new AdditionalMessageBuilder().append(
                                        AdditionalMessageKey.AM_REASON,
                                        getReason()).toString();

                                final long currentTime = RB.currentTimeNanos();
                                RB.getTciTLProvidedDeprecated().tliCTerminated(am, currentTime, "", -1,
                                        ComponentLocalEntity.this,
                                        ComponentLocalEntity.this, ComponentLocalEntity.this.getVerdict());

                                RB.getTciTLProvidedV321TT().tliCTerminated(am, currentTime, "", -1, ComponentLocalEntity.this,
                                        ComponentLocalEntity.this.getVerdict());
                            }
                        }
                    } finally {
                        // Always terminate the component, even if logging failed.
                        terminate();
                    }
                }
                // ThreadGroup's default handling then delegates to the parent group.
                super.uncaughtException(t, e);
            } else {
                // a test case error
                if (e instanceof TestCaseError) {
                    // The message and stack trace are joined into one text, logged at level 3 and
                    // printed in debug mode.
                    final TestCaseError tce = (TestCaseError) e;
                    final StringWriter writer = new StringWriter();
                    writer.write(tce.getMessage());

                    writer.write("\n");
                    tce.printStackTrace(new PrintWriter(writer));

                    if (RB.debug) {
                        System.out.println("ComponentLocalEntity: abnormal termination with error: " + writer.toString());
                    }

                    RB.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, ComponentLocalEntity.this, 3,
                            writer.toString());

                    // A control part just terminates. Any other component first logs its
                    // termination with the error text, then takes an error verdict before
                    // terminating, so terminate reports that verdict onward.
                    if (isControl) {
                        terminate();
                    } else {
                        if (RB.loggingEnabled && RB.logConfig.tliCTerminatedEnabled) {
                            final long currentTime = RB.currentTimeNanos();
                            RB.getTciTLProvidedDeprecated().tliCTerminated(writer.toString(), currentTime, "", -1,
                                    ComponentLocalEntity.this,
                                    ComponentLocalEntity.this, ComponentLocalEntity.this.getVerdict());
                            RB.getTciTLProvidedV321TT().tliCTerminated(writer.toString(), currentTime, "", -1,
                                    ComponentLocalEntity.this, ComponentLocalEntity.this.getVerdict());
                        }

                        // doSetVerdict runs before terminate because terminate() reads the current
                        // verdict.
                        doSetVerdict(new Verdict(RB).error(e.getMessage()), e.getMessage());
                        terminate();
                    }
                } else {
                    // in other case, it is runtime exception on background (erroneous exception)
                    final StringWriter writer = new StringWriter();
                    writer.write(" with exception:\n");
                    e.printStackTrace(new PrintWriter(writer));

                    if (RB.debug) {
                        System.out.println("ComponentLocalEntity: abnormal termination with exception: "
                                + writer.toString());
                    }

                    RB.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, ComponentLocalEntity.this, 3,
                            writer.toString());

                    if (RB.loggingEnabled && RB.logConfig.tliCTerminatedEnabled) {

                        final long currentTime = RB.currentTimeNanos();

                        RB.getTciTLProvidedDeprecated().tliCTerminated(writer.toString(), currentTime, "", -1,
                                ComponentLocalEntity.this,
                                ComponentLocalEntity.this, ComponentLocalEntity.this.getVerdict());

                        RB.getTciTLProvidedV321TT().tliCTerminated(writer.toString(), currentTime, "", -1,
                                ComponentLocalEntity.this,
                                ComponentLocalEntity.this.getVerdict());
                    }

                    // Any other throwable ends the component the same way as a TestCaseError, with
                    // an error verdict carrying the exception message.
                    doSetVerdict(new Verdict(RB).error(e.getMessage()), e.getMessage());

                    terminate();
                }
            }
        }
    }

    /**
     * The source position last set by tracePoint or stepPoint; it is null until the first one, and
     * getTraceLocator returns an empty Locator in that case.
     */
    protected Locator traceLocator = null;
    /**
     * Holds the locator of each caller site across named scopes, so leaveScope can restore it.
     */
    protected Stack stackTrace = new Stack();

    /**
     * Set only while runMode runs; runMode rejects a second top-level mode while this is set.
     */
    private IMode runningMode;

    /**
     * Flag indicating if the next step should be a sampling step.
     */
    private boolean samplingStep;

    /**
     * The value used by rnd() and replaced by each rnd call.
     */
    private float seed;

    /**
     * True once a tracePoint, stepPoint or leaveScope has set a locator.
     */
    public boolean traceAvailable() {
        if (traceLocator != null) {
            return true;
        } else {
            return false;
        }
    }

    public Locator getTraceLocator() {
        if (traceLocator != null) {
            return traceLocator;
        }
        // Returns a fresh empty Locator when none is set, so callers can read its fields without a
        // null check.
        return new Locator();
    }

    public IComponentDebugger getComponentDebugger() {
        return debugger;
    }

    /**
     * Only named scopes push the current locator; a null name goes to the tracing manager only.
     */
    public void enterScope(final String name, final String[] actualParamNames, final ValueImpl[] actualParamValues) {
        if (name != null) {
            stackTrace.push(traceLocator);
        }
        myTracingManager.enterScope(name, actualParamNames, actualParamValues, traceLocator);
    }

    /**
     * A non-null scope name pops the locator saved by the matching enterScope, restoring the
     * position of the caller site.
     */
    public void leaveScope(final String scopeName) {
        myTracingManager.leaveScope(scopeName);
        if (scopeName != null) {
            traceLocator = (Locator) stackTrace.pop();
        }
    }

    public void variableAssigned(final String variableName, final ValueImpl value) {
        myTracingManager.variableAssigned(variableName, value);
    }

    /**
     * tracePoint and stepPoint both record the new position before forwarding it, so later log
     * calls use it as their locator.
     */
    public void tracePoint(final String systemId, final int beginLine, final int beginColumn, final int endLine, final int endColumn) {
        traceLocator = new Locator(null, systemId, beginLine, beginColumn, endLine, endColumn);
        myTracingManager.tracePoint(systemId, beginLine, beginColumn, endLine, endColumn);
    }

    public void stepPoint(final String systemId, final int beginLine, final int beginColumn, final int endLine, final int endColumn) {
        traceLocator = new Locator(null, systemId, beginLine, beginColumn, endLine, endColumn);
        myTracingManager.stepPoint(systemId, beginLine, beginColumn, endLine, endColumn);
    }

    public void eventEnqueued(final PortLocalEntity entity) {
        if (useDebugger) {
            debugger.eventEnqueued(entity);
        }
    }

    public void finishedWaiting() {
        if (useDebugger) {
            debugger.finishedWaiting();
        }
    }

    public void log(final Throwable t) {
        if (useDebugger) {
            debugger.log(t, traceLocator);
        }
    }

    public Map getPorts() {
        return ports;
    }

    /**
     * Runs the specified testing mode.
     *
     * @param mode
     *            the testing mode
     */
    public void runMode(final IMode mode) {
        // Only one mode may run at a time; runningMode is cleared in the finally block below.
        if (runningMode != null) {
            throw new TestCaseError("only one top-level mode allowed");
        }

        // All ports start sampling at the same time point, read from the embedded platform clock.
        final TriTimePoint timepoint = new TriTimePointImpl();
        RB.getEmbeddedRB().getEmbeddedPA().triReadClock(timepoint);

        for (final Iterator i = ports.values().iterator(); i.hasNext();) {
            ((PortLocalEntity) i.next()).startSampling(timepoint);
        }

        // Set only after sampling started, and cleared in the finally block even when the mode
        // fails.
        runningMode = mode;

        try {
            mode.enter();
            // Waits for the first wakeup before the stepping alt begins.
            idle(true);
            // The alt's single alternative matches nothing unless processStep set samplingStep, so
            // the alt idles until the next step request. Each step clears the flag, runs step and
            // execute, then flushes every port.
            alt(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (samplingStep) {
                            mode.step();
                            samplingStep = false;
                            mode.execute();

                            for (final Iterator i = ports.values().iterator(); i.hasNext();) {
                                ((PortLocalEntity) i.next()).flush();
                            }
                        }
                    } catch (final GotoException e) {
                        // A goto out of the mode ends the alt through ImplicitBreak, which leaves
                        // a surrounding interleave running.
                        throw Module.ImplicitBreak;
                    }
                }
            });
        } finally {
            // Sampling is stopped on every port even when the mode ends with an exception.
            for (final Iterator i = ports.values().iterator(); i.hasNext();) {
                ((PortLocalEntity) i.next()).stopSampling();
            }

            runningMode = null;
        }
    }

    /**
     * Reads the realtime platform clock into a duration object and returns its value.
     */
    public double now() {
        final TriTimerDuration timestamp = new TriTimerDurationImpl();
        RB.getRealtimeRB().getPlatformPART().triReadClock(timestamp);
        return timestamp.getDuration();
    }

    /**
     * Looks among the values of the component timer map, the TimerEntity objects, not among the
     * names.
     */
    public boolean hasTimer(final TriTimerId timer) {
        return timers.containsValue(timer);
    }

    /**
     * The flag is set before the wakeup, so the re-run of runMode's alternative sees it and
     * executes a step.
     */
    public synchronized void processStep() {
        samplingStep = true;
        wakeup();
    }

    /**
     * Shared implementation for all modules the reset all test system elements used during test case execution.
     */
    @Override
    public void resetTestSystem() {
        // Ends the test case, then resets the adapters and stops the embedded clock. A non-OK
        // status reports an error but does not stop the remaining calls.
        TriStatus triStatus;
        triStatus = RB.communicationSA.triEndTestCase();
        if (triStatus.getStatus() != TriStatus.TRI_OK) {
            handleError("An error occurred calling triEndTestCase: " + triStatus.toString());
        }

        triStatus = RB.communicationSA.triSAReset();
        if (triStatus.getStatus() != TriStatus.TRI_OK) {
            handleError("An error occurred calling triSAReset: " + triStatus.toString());
        }

        triStatus = RB.platformPA.triPAReset();
        if (triStatus.getStatus() != TriStatus.TRI_OK) {
            handleError("An error occurred calling triPAReset: " + triStatus.toString());
        }

        triStatus = RB.getEmbeddedRB().getEmbeddedPA().triStopClock();
        if (triStatus.getStatus() != TriStatus.TRI_OK) {
            handleError("An error occurred calling triStopClock: " + triStatus.toString());
        }
    }

    /**
     * Each error is logged at level 3, sets an error verdict with the message and is reported to
     * test management.
     */
    private void handleError(final String errMsg) {

        RB.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 3,
                errMsg);

        // set test system verdict to ERROR
        doSetVerdict(new Verdict(RB).error(errMsg), errMsg);

        // Inform the test management about the error
        RB.tciTMProvided.tciError(errMsg);
    }

    // ************************* RND HANDLING *************************

    /**
     * Returns the current seed.
     */
    public float getseed() {
        return seed;
    }

    /**
     * Sets the new current seed to the given Float value.
     */
    public void setseed(final float newSeed) {
        seed = newSeed;
    }

    /**
     * Implicit rnd, using the internal value {@link #seed} as input.
     * Further calls of 'rnd' generate a sequence of float values in the range 0.0 to
     * 1.0, starting with the argument value.
     */
    public final float rnd() {
        // Takes the current seed as input; the result also becomes the new seed.
        return rnd(seed);
    }

    /**
     * Computes a single float value in the range 0.0 to 1.0, using the argument value
     * as input.
     */
    public final float rnd(final float f) {
        // Storing the result as the seed makes later rnd() calls continue the sequence from this
        // value.
        return this.seed = computeNextRandom(f);
    }

    /**
     * Internal method for a single random Float value in the range 0.0 to 1.0, using the argument value as input.
     */
    public static float computeNextRandom(final float f) {
        // Infinity and NaN are rejected with a TestCaseError before any value is generated.
        if (java.lang.Float.isInfinite(f)) {
            throw new TestCaseError("rnd not allowed for infinity");
        } else if (java.lang.Float.isNaN(f)) {
            throw new TestCaseError("rnd not allowed for not_a_number");
        }

        // The generator is seeded from the float's bit pattern, so equal inputs always give the
        // same result, a float from 0.0 inclusive to 1.0 exclusive. Calling rnd(0.5f) twice
        // returns the same value both times.
        final Random rndGen = new Random(java.lang.Float.floatToIntBits(f));
        return rndGen.nextFloat();
    }

    public DecodingErrorImpl getDecodingError() {
        return decodingError;
    }

    public void setDecodingError(final DecodingErrorImpl lastDecodingError) {
        this.decodingError = lastDecodingError;
    }

}
