package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.ttcn.tci.util.ValueUtils;

import de.jaltalio.cs.uebb.ttcn.runtime.Verdict;
import de.jaltalio.cs.uebb.ttcn.runtime.continuous.TriTimePointImpl;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicLong;

import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.VerdictValue;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriStatus;

/**
 * Base of all test components: holds identity, category flags, ports, the verdict and the death
 * index that the done and killed checks read.
 */
public abstract class ComponentEntity extends EventGenerator implements
		TriComponentId {
	private static final long serialVersionUID = -1449533382953366177L;
	/**
	 * prefix of generated interface component type names
	 */

	private static final String INTERFACE_TTCN3_PREFIX = "Interface_TTCN3_";

	private static final int INTERFACE_TTCN3_PREFIX_LENGTH = INTERFACE_TTCN3_PREFIX
			.length();

	/**
	 * Identity, type and state stuff
	 */

	/**
	 * component reference of this component
	 */
	protected final String stringId;

	/**
	 * component name of this component
	 */
	protected final String name;
	private final Type type;
	/**
	 * kind of component type
	 */
	private int kind = -1;

	/**
	 * ports of this component, keyed by port name
	 */
	protected Map ports = new TreeMap();

	private transient TriPortIdList portIdList;
	/**
	 * flags indicating different component types
	 */
	public boolean isSystem;

	public boolean isMTC;

	public boolean isControl;

	/**
	 * initial behavior
	 */
	public ComponentReference init;

	/**
	 * runtime bridge of this component
	 */
	public final transient RB RB;

	private final Verdict verdict;

	protected boolean isWrapper = false;

	/**
	 * true once the component has been started
	 */
	protected transient boolean started = false;

	protected transient boolean alive = false;

	private String reason = null;

	private int intId;

	/**
	 * qualified component type name
	 */

	private final String componentTypeName;

	/**
	 * Constants and Auxiliary stuff
	 */

	/**
	 * death index of a component that has not died
	 */

	private static final long LIVE = -1;

	/**
	 * initialization
	 */

	/**
	 * Creates a component and registers it with the component holder.
	 */

	public ComponentEntity(RB rb, String stringId, int id, String name,
			Type type) {

		this.RB = rb;
		this.stringId = stringId;
		intId = id;
		this.name = name;
		this.type = type;
		verdict = new Verdict(this.RB);
		verdict.setVerdict(verdict.none().getVerdict());
		// Needs type, and kind in the other constructor, to be set already; here kind stays -1, so
		// a non-empty name is always built.
		componentTypeName = computeComponentTypeName();
		// Registration comes last so the holder only receives a fully set-up component.
		this.RB.ComponentHolder.putComponent(stringId, type, this);
	}

	/**
	 * Creates a component of the given kind. Kind 0 becomes the control
	 * component, every other kind is registered with the component holder.
	 */

	public ComponentEntity(RB rb, String stringId, int id, String name,
			Type type, int kind) {
		((TciTMRequiredImpl) rb.tciTMRequired).tcWaitFor();
		this.RB = rb;
		this.stringId = stringId;
		intId = id;
		this.name = name;
		this.type = type;
		this.kind = kind;
		verdict = new Verdict(this.RB);
		verdict.setVerdict(verdict.none().getVerdict());
		componentTypeName = computeComponentTypeName();
		if (kind != 0)
		{
			this.RB.ComponentHolder.putComponent(stringId, type, this);
		} else {
			this.RB.ComponentHolder.control = this;
		}
	}

	/**
	 * auxiliaries
	 */

	/**
	 * String representation of a component (for tracing purposes)
	 */

	public String toString() {
		return getComponentName();
	}

	/**
	 * query component category
	 */

	/**
	 * Determines whether this component is a PTC, that is, neither system,
	 * MTC nor control.
	 */

	public boolean isPTC() {
		return !(isSystem || isMTC || isControl);
	}

	/**
	 * component life cycle service
	 */

	/**
	 * Index at which this component died, LIVE while it has not died.
	 */

	public long deathIndex = LIVE;

	private final Object deathMonitor = new Object();

	/**
	 * When the component terminates, it dies.
	 */

	public void die(long index) {
		synchronized (deathMonitor) {
			// Index and event are set under the same lock that done and killed read, so they never
			// see one without the other.
			deathIndex = index;
			happen();
		}
	}

	/**
	 * True if this component has been started and has not died.
	 */

	public boolean running() {
		if (deathIndex != LIVE || !started) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * True if this component has neither been started nor died, or if it is
	 * marked alive.
	 */

	public boolean alive() {
		// False only once started or dead, and then only if not marked alive.
		if ((started || deathIndex != LIVE) && !alive) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * True if the component has died at or before the snapshot index, or, if
	 * it has not died, has not been started.
	 */

	public boolean done(ComponentLocalEntity observer, long snapshotIndex) {
		synchronized (deathMonitor) {
			// A component never started counts as done; a dead one counts only if it died at or
			// before the snapshot, so later deaths stay unseen by that snapshot.
			return observe(observer, deathIndex == LIVE ? !started
					: deathIndex <= snapshotIndex);
		}
	}

	/**
	 * True if the component has died at or before the snapshot index and is
	 * not marked alive.
	 */

	public boolean killed(ComponentLocalEntity observer, long snapshotIndex) {
		synchronized (deathMonitor) {
			// Unlike done, a component never started is not killed, and the alive flag suppresses
			// killed.
			return observe(observer, deathIndex != LIVE
					&& deathIndex <= snapshotIndex && !alive);
		}
	}

	/**
	 * verdict services
	 */

	/**
	 * Gets a copy of the verdict of this component.
	 */

	Verdict getVerdict() {
		return new Verdict(RB).valueOf(doGetVerdict());
		// Returning the real verdict would allow its modification.
	}

	/**
	 * Reads the verdict under its lock.
	 */
	public VerdictValue doGetVerdict() {
		synchronized (verdict) {
			// Hands out the live verdict object; getVerdict wraps a copy of it.
			return verdict;
		}
	}

	/**
	 * Sets the verdict of this component.
	 */

	public void setVerdict(Verdict newVerdict) {
		doSetVerdict(newVerdict);
	}

	/**
	 * Sets the verdict without a reason.
	 */
	public void doSetVerdict(VerdictValue newVerdict) {
		doSetVerdict(newVerdict, new ValueImpl[] {});
	}

	/**
	 * Sets the verdict; the reason is stored if the verdict was overwritten.
	 */

	public void doSetVerdict(VerdictValue newVerdict, String reason) {
		synchronized (verdict) {
			// overwrite decides whether the new verdict wins; the reason changes only then, and
			// under the same lock getReason reads.
			if (verdict.overwrite(new Verdict(RB).valueOf(newVerdict)))
				this.reason = reason;
		}
	}

	/**
	 * Sets the verdict; if it was overwritten, the reason is built from the
	 * given log items, or cleared if there are none.
	 */

	public void doSetVerdict(VerdictValue newVerdict, ValueImpl[] reasons) {
		synchronized (verdict) {
			if (verdict.overwrite(new Verdict(RB).valueOf(newVerdict))) {
				// An empty or null list clears an earlier reason instead of keeping it.
				if (reasons == null || reasons.length == 0) {
					this.reason = null;
				} else {
					this.reason = ValueUtils.concatLogItems(reasons);
				}
			}
		}
	}

	/**
	 * behavior executors
	 */

	/**
	 * Runs a behavior in this component, waits until it has terminated and
	 * returns the verdict.
	 */

	Verdict run(final ComponentInterface self, final Behavior behavior) {
		Thread th = start(behavior);
		boolean interrupted = false;
		while (true) {
			try {
				th.join();
				break;
			} catch (InterruptedException e) {
				interrupted = true;
			}
		}
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
		return getVerdict();
	}

	/**
	 * wait for termination services
	 */

	/**
	 * Generic join, always an error for a non-local component.
	 */

	void join() {
		throw new TestCaseError("cannot wait for non-local component " + this);
	}

	public abstract void waitOrKill(long timeout);

	/**
	 * Waits in the given component, via an alt, until this component is done.
	 */

	void join(final ComponentInterface self) {
		final ComponentEntity joinee = this;
		self.alt(new Runnable() {
			public void run() {
				if (joinee.done(self.getComponentEntity(), self
						.currentSnapshot())) {
					self.choose(true);
					// choose(true) records the branch before Break leaves the alt.
					throw Module.Break;
				}
			}
		});
	}

	/**
	 * port access services
	 */

	/**
	 * Accesses a port and sets the port reference's entity to the port
	 * accessed. If no such port exists an error is thrown.
	 */

	PortEntity accessPort(PortReference ref) {

		PortEntity port = resolvePort(ref);
		if (port == null) {
			throw new TestCaseError("unknown port " + ref + " in " + this);
		}
		ref.setEntity(port);
		return port;
	}

	/**
	 * Starts the given behavior in this component and returns the thread
	 * running it.
	 */

	public abstract Thread start(Behavior behavior);

	/**
	 * type conversion utilities
	 */

	/**
	 * Converts a component id to a component entity.
	 */

	ComponentEntity valueOf(TriComponentId component) {
		// A null id yields null; a reference is unwrapped to its entity, and any other id is
		// looked up in the holder.
		if (component == null) {
			return null;
		} else if (component instanceof ComponentEntity) {
			return (ComponentEntity) component;
		} else if (component instanceof ComponentReference) {
			return ((ComponentReference) component).getEntity();
		} else {
			return RB.ComponentHolder.resolve(component);
		}
	}

	public String getComponentId() {
		return stringId;
	}

	public long getComponentIntId() {
		return intId;
	}

	/**
	 * component type name for component reference
	 */
	public String computeComponentTypeName() {
		String typeId = type.getName();
		TciModuleId typeModule = type.getDefiningModule();
		StringBuffer typeName = new StringBuffer();
		// the control component gets an empty type name
		if (kind != 0) {
			// Remove the "Interface_TTCN3_" prefix from the component type name
			if (typeId.startsWith(INTERFACE_TTCN3_PREFIX)) {
				// a digit after the prefix starts a part that is dropped up to
				// the next underscore
				if (Character.isDigit(typeId.charAt(INTERFACE_TTCN3_PREFIX_LENGTH))) {
					// A digit right after the prefix drops everything up to and including the next
					// underscore, e.g. "Interface_TTCN3_12_Foo" becomes "Foo". Without a further
					// underscore indexOf gives -1 and the name is kept whole.
					typeId = typeId
							.substring(typeId.indexOf('_',
									INTERFACE_TTCN3_PREFIX_LENGTH + 1) + 1);
				} else {
					typeId = typeId.substring(INTERFACE_TTCN3_PREFIX_LENGTH);
				}
			}
			typeName = typeName.append(typeModule).append(".").append(typeId);
			return typeName.toString();
		} else {
			return "";
		}
	}

	public String getComponentTypeName() {
		return componentTypeName;
	}

	public TriPortIdList getPortList() {
		// Built once from the ports present at first call, in key order; ports added later are not
		// listed. Being transient, it is rebuilt after deserialization.
		if (portIdList == null) {
			final Vector ports = new Vector();
			Iterator i = this.ports.values().iterator();
			while (i.hasNext()) {
				ports.addElement(i.next());
			}
			portIdList = new TriPortIdList() {
				public int size() {
					return ports.size();
				}

				public boolean isEmpty() {
					return ports.isEmpty();
				}

				public Enumeration getPortIds() {
					return ports.elements();
				}

				public TriPortId get(int index) {
					return (TriPortId) ports.get(index);
				}

				public String toString() {
					return ports.toString();
				}
			};
		}
		return portIdList;
	}

	public boolean equals(TriComponentId o) {
		// Compares ids only. This overloads rather than overrides Object.equals, so hash-based
		// collections still compare by identity.
		return stringId.equals(o.getComponentId());
	}

	/**
	 * abstracted port and component semantics
	 */

	public abstract void cancel();

	/**
	 * Terminates the component.
	 */

	public abstract void terminate();

	/**
	 * Cancels the component, waits for it and marks it as no longer alive.
	 */

	public void terminateK() {
		cancel();
		// The no-argument join throws in this class unless a subclass overrides it.
		join();
		setAlive(false);
	}

	public abstract void resetTestSystem();

	//
	// setup services
	//

	/**
	 * Marks the component category.
	 */

	public void setMTC() {
		isMTC = true;
	}

	public void setSystem() {
		isSystem = true;
	}

	public void setControl() {
		isControl = true;
	}

	/**
	 * base port management services
	 */

	/**
	 * Adds a port to the port map, keyed by port name, or by name and index
	 * for port arrays.
	 */

	protected void addPort(PortInterface iface, PortEntity port) {
		if (iface.isArray()) {
			// The key for an array port is name and index, e.g. "p[2]", and must match the key
			// built in resolvePort(String, int).
			ports.put(iface.getPortName() + "[" + iface.getPortIndex() + "]",
					port);
		} else {
			ports.put(iface.getPortName(), port);
		}
	}

	/**
	 * location and resolver functions for operating on portmaps
	 */

	/**
	 * Resolves a port id, by name and index for port arrays.
	 */

	PortEntity resolvePort(TriPortId port) {
		if (port.isArray()) {
			return resolvePort(port.getPortName(), port.getPortIndex());
		} else {
			return resolvePort(port.getPortName());
		}
	}

	/**
	 * Resolves a port name.
	 */

	PortEntity resolvePort(String portId) {
		return (PortEntity) ports.get(portId);
	}

	/**
	 * Resolves a port name together with a port array index.
	 */

	PortEntity resolvePort(String portId, int index) {
		return (PortEntity) ports.get(portId + "[" + index + "]");
	}

	/**
	 * Returns the local entity of the component; none here.
	 */

	public ComponentLocalEntity localSelf() {
		return null;
	}

	/**
	 * life cycle services
	 */

	/**
	 * Query for the alive state of this component.
	 */

	public boolean isAlive() {
		return alive;
	}

	/**
	 * Set the component alive state.
	 */

	public void setAlive(boolean alive) {
		this.alive = alive;
	}

	/**
	 * Marks a dead component as live again.
	 */

	public void reincarnate() {
		// Only the death index is reset; started keeps its value.
		deathIndex = LIVE;
	}

	/**
	 * Returns the component name, or the component id if there is no name.
	 */

	public String getComponentName() {
		return name != null ? name : stringId;
	}

	/**
	 * Quoted name and id for display, or the id if there is no name.
	 */

	public String getDisplayName() {
		if (name != null) {
			return "\"" + name + "\" (" + stringId + ")";
		} else {
			return stringId;
		}
	}

	public String getReason() {
		synchronized (verdict) {
			return reason;
		}
	}

	private Object waitLock = new Object();

	/**
	 * Asks the platform adapter to wait the given seconds and blocks until
	 * the wait is ended.
	 */
	public void wait(double seconds) {

		// The lock is held from triBeginWait until waitLock.wait() releases it, so an endWait
		// arriving early blocks until this thread waits and its notify is not lost.
		synchronized (waitLock) {
			TriStatus status = RB.getEmbeddedRB().getEmbeddedPA().triBeginWait(
					new TriTimePointImpl((long) (seconds * 1.0E9)), this);
			if (status.getStatus() == TriStatus.TRI_ERROR) {
				throw new TestCaseError(status.toString());
			} else {
				joinWait();
			}
		}
	}

	public void joinWait() throws ThreadDeath {
		synchronized (waitLock) {
			try {
				waitLock.wait();
			} catch (InterruptedException e) {
				// Interruption ends the waiting thread as ThreadDeath instead of returning as if
				// the wait had ended.
				throw new ThreadDeath();
			}
		}
	}

	public void endWait() {
		synchronized (waitLock) {
			waitLock.notify();
		}
	}

	private AtomicLong messageCounter = new AtomicLong(0);
	private AtomicLong scopeCounter = new AtomicLong(0);

	public long getMessageCount() {
		return messageCounter.get();
	}

	public long getAndIncrementMessageCount() {
		// Returns the count before the increment, so the first call gives 0.
		return messageCounter.getAndIncrement();
	}

	public long generateScopeId() {
		// Combines this component's id with a per-component counter starting at 0.
		long scopeId = RB.buildId(this.intId, scopeCounter.getAndIncrement());
		return scopeId;
	}

}
