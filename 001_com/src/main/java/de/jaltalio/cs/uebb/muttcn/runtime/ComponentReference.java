package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.ttcn.logging.ComponentStatusImpl;
import com.norlator.ttcn.tci.TciNonValueTemplateImpl;
import com.norlator.ttcn.tci.TciParameterImpl;
import com.norlator.ttcn.tci.TciParameterListImpl;

import de.jaltalio.cs.uebb.tools.message.Locator;
import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;
import de.jaltalio.cs.uebb.ttcn.runtime.BaseCharString;
import de.jaltalio.cs.uebb.ttcn.runtime.CharString;
import de.jaltalio.cs.uebb.ttcn.runtime.Verdict;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.ArrayList;

import org.etsi.ttcn.tci.ComponentStatus;
import org.etsi.ttcn.tci.TciCHProvided;
import org.etsi.ttcn.tci.TciNonValueTemplate;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciTestComponentKind;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;

/**
 * Base class for all component references. This class should be
 * instantiated (created, assigned, connected, ...) to get a working
 * component reference value. It is usually not used directly but via
 * type specific sub-classes.
*/
@SuppressWarnings("rawtypes")
public class ComponentReference extends ComponentInterface implements TriComponentId, TciTestComponentKind {
	private static final String TTCN3_PREFIX = "TTCN3_";
	private static final String EMPTY_STRING = "";
	private static final long serialVersionUID = 5898861154234112703L;

	/**
	 * Field initializers run after super(rb) returns, so the inherited rb is already set when this
	 * type is built.
	 */
	public final Type type = new AbstractType(rb, "component", 6, ComponentReference.class);

	/**
	 * 
	 * @param rb the runtime environment
	 */
	public ComponentReference(RB rb) {
		super(rb);
	}

	/**
	 * Get entity which is referred to.
	 * @return the entity referred to
	 */
	public final ComponentEntity getEntity() {
		// Any use of a reference that was never created, assigned or connected ends here with a
		// test case error.
		if (entity == null) {
			throw new TestCaseError("Component has not been created");
		}
		return entity;
	}

	/**
	 * Sets the entity of this component reference to given
	 * entity 'c' and converts this reference to a value.
	 * 
	 * @param c new entity
	 */
	public final void setEntity(ComponentEntity c) {
		// The entity must be a ComponentLocalEntity; any other kind fails with a
		// ClassCastException before toValue() runs.
		this.entity = (ComponentLocalEntity)c;
		toValue();
	}

	/**
	 * Creates and sets a new unnamed component for this reference.
	 * 
	 * @param isAlive whether the component is an alive component
	 */
	public final void createEntity(boolean isAlive) {
		createEntity(null, isAlive);
	}

	/**
	 * Create and return a non-system component.
	 * @param isAlive whether the component is an alive component
	 * @return the newly created component
	 */
	public ComponentReference create(boolean isAlive) {
		this.createEntity(isAlive);
		return this;
	}

	/**
	 * Creates and sets a new component for this reference.
	 * 
	 * @param name Component name
	 * @param isAlive whether the component is an alive component
	 */
	public final void createEntity(BaseCharString name, boolean isAlive) {
		// When the registered system component's entity is flagged as MTC, there is no separate
		// system component, so PTC creation is refused.
		if (rb.RuntimeEnvironment.getSystem().getEntity().isMTC) {
			throw new TestCaseError("Creation of PTCs is not allowed when no system component provided");
		}

		final TciCHProvided testSystemInterface = rb.getTciCHProvided();
		String componentName = null;

		if (name != null) {
			componentName = name.getString();
		}
		create = true;
		// component kind: 4 = alive PTC, 2 = PTC
		entity = (ComponentLocalEntity) rb.ComponentHolder.resolve(testSystemInterface.tciCreateTestComponentReq(
				(isAlive ? 4 : 2),
							getInterfaceType(), componentName));

		// The entity is fully set up (aliveness, back link, wrapper flag) before this reference is
		// turned into a value.
		entity.setAlive(isAlive);
		entity.init = this;
		setFlag(Flags.ISWRAPPER, entity.isWrapper);

		toValue();
	}

	/**
	 * Creates and sets a new component for this reference.
	 * 
	 * @param name Component name
	 * @param isAlive whether the component is an alive component
	 * @return created component
	 */
	public ComponentReference create(BaseCharString name, boolean isAlive) {
		this.createEntity(name, isAlive);
		return this;
	}

	@Deprecated
	public ComponentReference create(CharString name, boolean isAlive) {
		return create((BaseCharString)name, isAlive);
	}

	@Deprecated
	public void createEntity(CharString name, boolean isAlive) {
		createEntity((BaseCharString)name, isAlive);
	}

	/**
	 * Initializes this reference and the given port reference
	 * before the port is accessed.
	 * 
	 * @param port port to init
	 */
	protected void accessPort(PortReference port) {
		// Both this reference and the port are initialized before the superclass touches the port.
		lazyInit();
		port.lazyInit();
		super.accessPort(port);
	}

	protected void accessPort(PortReferenceList ports) {
		for (int i = 0, n = ports.getLength(); i < n; i++) {
			accessPort(ports.getDataItem(i));
		}
	}

	protected final void setPortName(PortReference p, String name) {
		p.setName(name);
	}

	protected final void setPortName(PortReferenceList ps, String name) {
		ps.setName(name);
	}

	/**
	 * Start component thread with given behavior.
	 * 
	 * @param behavior procedure to be executed
	 */
	public void start(Behavior behavior) {
		entity.start(behavior);
	}

	/**
	 * Start a component execution procedure.
	 * @param f Procedure to be started
	 * @param args arguments passed to the procedure
	 */
	public void start(Function f, ValueImpl[] args) {
		// Arguments keep their order; an empty array starts the function with an empty parameter
		// list.
		TciParameterList arglist = new TciParameterListImpl();
		for(int i = 0; i < args.length; i++) {
			arglist.add(new TciParameterImpl(args[i]));
		}

		final TciCHProvided testSystemInterface = rb.getTciCHProvided();
		testSystemInterface.tciStartTestComponentReq(this, f, arglist);
	}

	/**
	 * Stops a thread that is currently running.
	 */
	@Override
	public void stop() {
		// The stop request goes out first. Another component is then joined until its thread ends,
		// but a component never joins itself: stopping self is left to super.stop().
		rb.getTciCHProvided().tciStopTestComponentReq(this);
		if (!rb.ComponentHolder.self().equals(getEntity())) {
			join();
		} else {
			super.stop();
		}
	}

	public void stop(ValueImpl[] reasons) {
		// The error verdict and the reasons are recorded before the stop request, and ThreadDeath
		// then unwinds the calling thread, so this method never returns normally.
		entity.doSetVerdict(new Verdict(rb).error(), reasons);
		rb.getTciCHProvided().tciStopTestComponentReq(this);

		throw new ThreadDeath();
	}

	/**
	 * Forcefully kill a thread that is currently running.
	 */
	@Override
	public void kill() {
		// Same order as stop(): request first, then join another component, or hand a self-kill to
		// super.kill().
		rb.getTciCHProvided().tciKillTestComponentReq(this);
		if (!rb.ComponentHolder.self().equals(getEntity())) {
			join();
		} else {
			super.kill();
		}
	}
	/**
	 * Check whether component is currently running.
	 * 
	 * @return true if the component is running
	 */
	public boolean running() {
		final TciCHProvided testSystemInterface = rb.getTciCHProvided();
		final boolean res = testSystemInterface.tciTestComponentRunningReq(this);

		// The same event goes to three logging interfaces, each in its own format: boolean, status
		// string, and ComponentStatus object.
		if (rb.loggingEnabled && rb.logConfig.tliCRunningEnabled) {
			final ComponentLocalEntity self = rb.ComponentHolder.self();
			final Locator locator = self.getTraceLocator();
			final long time = RB.currentTimeNanos();
			final String systemId = locator.getSystemId();
			final int lineNo = locator.getBeginLine();
			rb.getTciTLProvidedDeprecated().tliCRunning(EMPTY_STRING, time, systemId, lineNo, self, this, res);
			rb.getTciTLProvidedV321TT().tliCRunning(EMPTY_STRING, time, systemId, lineNo, self, this, (res ? "runningC" : "inactiveC"));
			final ComponentStatus componentStatus = new ComponentStatusImpl();
			// status: 1 = running, 0 = inactive
			componentStatus.setComponentStatus(res ? 1 : 0);
			rb.getTciTLProvided_Latest().tliCRunning(EMPTY_STRING, time, systemId, lineNo, self, this, componentStatus);
		}

		return res;
	}

	/**
	 * Returns whether the component is running or inactive.
	 * 
	 * @return true if the component is running or inactive.
	 */
	public boolean alive() {
		final TciCHProvided testSystemInterface = rb.getTciCHProvided();
		final boolean aliveres = testSystemInterface.tciTestComponentAliveReq(this);
		// Running is only queried for the log status; the result returned is aliveness alone.
		final boolean runningres = testSystemInterface.tciTestComponentRunningReq(this);

		if (rb.loggingEnabled && rb.logConfig.tliCAliveEnabled) {
			final ComponentLocalEntity self = rb.ComponentHolder.self();
			final Locator locator = self.getTraceLocator();
			final long time = RB.currentTimeNanos();
			final String systemId = locator.getSystemId();
			final int lineNo = locator.getBeginLine();
			rb.getTciTLProvidedDeprecated().tliCAlive(EMPTY_STRING, time, systemId, lineNo, self, this, aliveres);
			// Running takes precedence: running gives runningC, alive but not running gives
			// inactiveC, anything else gives killedC.
			rb.getTciTLProvidedV321TT().tliCAlive(EMPTY_STRING, time, systemId, lineNo, self, this,
					(runningres ? "runningC" :
						(aliveres ? "inactiveC" : "killedC")));
			final ComponentStatus componentStatus = new ComponentStatusImpl();
			// status: 1 = running, 0 = inactive, 3 = killed
			componentStatus.setComponentStatus(
					(runningres ? 1 :
						(aliveres ? 0 : 3)));
			rb.getTciTLProvided_Latest().tliCAlive(EMPTY_STRING, time, systemId, lineNo, self, this, componentStatus);
		}

		return aliveres;
	}

	/**
	 * Checks whether this component is done.
	 * 
	 * @param snapshot snapshot to check against
	 * @return Whether the component is done
	 */
	public boolean done(long snapshot) {
		final ComponentLocalEntity self = rb.ComponentHolder.self();
		boolean res = getEntity().done(self, snapshot);

		// A match is logged to two interfaces, a mismatch only to the V321 one.
		if (res) {
			if (rb.loggingEnabled && rb.logConfig.tliCDoneEnabled) {
				final long time = RB.currentTimeNanos();
				final Locator locator = self.getTraceLocator();
				final TciNonValueTemplate compTmpl = TciNonValueTemplateImpl.valueOf(this);
				rb.getTciTLProvidedDeprecated().tliCDone(EMPTY_STRING, time, locator.getSystemId(), locator.getBeginLine(), self, this, compTmpl);
				rb.getTciTLProvidedV321TT().tliCDone(EMPTY_STRING, time, locator.getSystemId(), locator.getBeginLine(), self, compTmpl);
			}
		} else {
			if (rb.loggingEnabled && rb.logConfig.tliCDoneMismatchEnabled) {
				final long time = RB.currentTimeNanos();
				final Locator locator = self.getTraceLocator();
				final TciNonValueTemplate compTmpl = TciNonValueTemplateImpl.valueOf(this);
				rb.getTciTLProvidedV321TT().tliCDoneMismatch(EMPTY_STRING, time, locator.getSystemId(), locator.getBeginLine(), self, this, compTmpl);
			}
		}

		return res;
	}

	/**
	 * Checks whether this component has been killed.
	 * 
	 * @param snapshot snapshot to check against
	 * @return Whether the component has been killed
	 */
	@SuppressWarnings("null")
	public boolean killed(long snapshot) {
		final ComponentLocalEntity self = rb.ComponentHolder.self();
		boolean res = getEntity().killed(self, snapshot);

		// Logging follows the same split as done(): a match goes to two interfaces, a mismatch
		// only to the V321 one.
		if (res) {
			if (rb.loggingEnabled && rb.logConfig.tliCKilledEnabled) {
				final Locator locator = self.getTraceLocator();
				final String systemId = locator.getSystemId();
				final int lineNo = locator.getBeginLine();
				final long time = RB.currentTimeNanos();
				final TciNonValueTemplate compTempl = TciNonValueTemplateImpl.valueOf(this);
				rb.getTciTLProvidedDeprecated().tliCKilled(EMPTY_STRING, time, systemId, lineNo, self, this, compTempl);
				rb.getTciTLProvidedV321TT().tliCKilled(EMPTY_STRING, time, systemId, lineNo, self, compTempl);
			}
		} else {
			if (rb.loggingEnabled && rb.logConfig.tliCKilledMismatchEnabled) {
				final Locator locator = self.getTraceLocator();
				final String systemId = locator.getSystemId();
				final int lineNo = locator.getBeginLine();
				final long time = RB.currentTimeNanos();
				final TciNonValueTemplate compTempl = TciNonValueTemplateImpl.valueOf(this);
				rb.getTciTLProvidedV321TT().tliCKilledMismatch(EMPTY_STRING, time, systemId, lineNo, self, this, compTempl);
			}
		}
		return res;
	}

	@Override
	protected String valueToString() {
		if (entity == null) {
			return "uninitialized";
		} else {
			final String id = getComponentId();
			final String compName = getComponentName();
			// Example: name "ptc1" with id "7" gives "ptc1 (7)"; when the name equals the id, only
			// the name is shown.
			return compName + (id.equals(compName) ? EMPTY_STRING : " (" + id + ")");
		}
	}

	@SuppressWarnings("unchecked")
	public boolean equals(Object o) {
		// Two null values are equal and a null against a non-null is not; otherwise the component
		// ids decide, and objects that are not TriComponentId never match.
		if (o instanceof ValueImpl) {
			final ValueImpl other = (ValueImpl) o;
			other.lazyInit();
			if (isNull() && other.isNull0()) {
				return true;
			}
			if (isNull0() || other.isNull0()) {
				return false;
			}
		}
		if ((o instanceof TriComponentId) && equals((TriComponentId) o)) {
			return true;
		}

		return false;
	}

	public boolean equals(TriComponentId o) {
		if (o instanceof ValueImpl) {
			final ValueImpl other = (ValueImpl) o;
			other.lazyInit();
			if (isNull() && other.isNull0()) {
				return true;
			}
			if (isNull0() || other.isNull0()) {
				return false;
			}
		}
		// Non-null references are equal exactly when their component ids are equal.
		return this.getComponentId().equals(o.getComponentId());
	}

	/**
	 * Set the current field to the value of the argument field. This
	 * field is a different location of the same type and becomes an
	 * exact copy of it.<br>
	 * The proposed semantics is the standard ':=' (assignment)
	 * operation.
	 * 
	 * @param newValue value to set
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void set(ValueImpl newValue) {
		// A null argument leaves this reference unchanged.
		if (newValue != null) {
			newValue.lazyInit();
			// The entity object itself is shared, so both references then address the same
			// component.
			entity = ((ComponentInterface)newValue).entity;
			if (entity != null) {
				setFlag(Flags.ISWRAPPER, entity.isWrapper);
			}
			if (entity != null) {
				// Wrapper components only get their ports initialized; all others get a full
				// init().
				if (getFlag(Flags.ISWRAPPER)) {
					initPorts();
				} else {
					init();
				}
			}
			// The reference counts as initialized even when the assigned entity is null.
			flags |= Flags.INITIALIZED.bitmask;
			set0(newValue);
		}
	}

	/**
	 * Left empty, so value transfer through setValue or setValue0 has no effect on component
	 * references.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void setValue(ValueImpl newValue) {}

	@SuppressWarnings("unchecked")
	@Override
	protected void setValue0(ValueImpl newValue) {}

	@Override
	public void setOptional() {
		setOptional0();
	}

	@Override
	public boolean isOptional() {
		return isOptional0();
	}

	/**
	 * Create the special MTC component.
	 * @return {@code this}
	 */
	public ComponentReference createMTC() {
		final TciCHProvided testSystemInterface = rb.getTciCHProvided();
		final AbstractType interfaceType = (AbstractType) this.getInterfaceType();
		String componentName = interfaceType.getTypeDisplay();

		// A null or empty type display name falls back to "MTC".
		if (null == componentName
				|| 0 == componentName.length()) {
			componentName = "MTC";
		}
		create = true;
		// component kind 1 = MTC
		entity = (ComponentLocalEntity) rb.ComponentHolder.resolve(
				testSystemInterface.tciCreateTestComponentReq(1, interfaceType, componentName));
		// The back link and the MTC flag are set before the reference becomes a value.
		entity.init = this;
		entity.setMTC();
		this.toValue();
		return this;
	}

	/**
	 * Create the special System component.
	 * @return {@code this}
	 */
	public ComponentReference createSystem() {
		final TciCHProvided testSystemInterface = rb.getTciCHProvided();
		final AbstractType interfaceType = (AbstractType) this.getInterfaceType();
		String componentName = interfaceType.getTypeDisplay();

		if (null == componentName
				|| 0 == componentName.length()) {
			componentName = "SYSTEM";
		}
		create = true;
		// component kind 3 = system
		entity =
				(ComponentLocalEntity) rb.ComponentHolder
				.resolve(testSystemInterface.tciCreateTestComponentReq(3, interfaceType, componentName));
		entity.init = this;
		// createEntity checks the entity of the registered system component, so this registration
		// is what PTC creation looks at.
		rb.RuntimeEnvironment.setSystem(this);
		entity.setSystem();
		this.toValue();
		return this;
	}

	public ComponentReference createControl() {
		final TciCHProvided testSystemInterface = rb.getTciCHProvided();
		// component kind 0 = control
		testSystemInterface.tciCreateTestComponentReq(0, getInterfaceType(), "CONTROL");
		create = true;
		entity = (ComponentLocalEntity)rb.ComponentHolder.control;
		entity.init = this;

		rb.RuntimeEnvironment.setControl(this);
		entity.setControl();
		this.toValue();

		return this;
	}

	public boolean isExternal() {
		return false;
	}

	@Override
	protected PortInterface createAllPort() {
		// The all port is built from the ports present at this moment.
		return new SharedPortInterface(
				rb, (PortInterface[]) ports.toArray(new PortInterface[0]), true) {
			@Override
			public void disconnect(PortReference from) {
				// Only the form without a target is supported: every port of the entity is
				// disconnected from everything.
				if (null == from) {
					final TriPortIdList list = ComponentReference.this.entity.getPortList();

					for (int i = 0, n = list.size(); i < n; i++) {
						final TriPortId id = list.get(i);
						rb.tciCHProvided.tciDisconnectReq(id, null);
					}
				} else {
					throw new TestCaseError(
							"disconnect on source 'all port' can not be used with target ports");
				}
			}

			@Override
			public void unmap(PortReference from) {
				// Like disconnect, only the form without a target is supported, and it unmaps
				// every port of the entity.
				if (null == from) {
					final TriPortIdList list = ComponentReference.this.entity.getPortList();

					for (int i = 0, n = list.size(); i < n; i++) {
						final TriPortId id = list.get(i);
						rb.tciCHProvided.tciUnmapReq(id, null);
					}
				} else {
					throw new TestCaseError(
							"unmap on source 'all port' can not be used with target ports");
				}
			}
		};
	}

	/**
	 * Return the named port and downcast it to {@link PortReference}.
	 * 
	 * @param name port name
	 * @return named port
	 */
	public PortReference getPort(final String name) throws TestCaseError {
		try {
			// Ports are found through their generated getter, e.g. name "p" calls get_TTCN3_p();
			// any failure, including a wrong result type, is reported as a missing port.
			final Method m = this.getClass().getMethod("get_" + TTCN3_PREFIX + name);
			Object o = m.invoke(this);
			
			PortReference pi = (PortReference) o;
					
			return pi;
		} catch (Exception e) {
			throw new TestCaseError("component `" + this + "` of type `" + getType()
					+ "` has no port `" + name + "`");
		}
	}

	public PortReference getPort(final String name, final BigInteger index)
			throws TestCaseError {
		// BigInteger.intValue() keeps only the low 32 bits, so indexes outside the int range wrap.
		return getPort(name, index.intValue());
	}

	public PortReference getPort(final String name, final int index)
			throws TestCaseError {
		return getPort(name, new int[] { index });
	}

	public PortReference getPort(final String name, final BigInteger[] index)
			throws TestCaseError {
		final int[] indexes = new int[index.length];

		for (int i = 0; i < index.length; ++i) {
			indexes[i] = index[i].intValue();
		}

		return getPort(name, indexes);
	}

	public PortReference getPort(final String name, final int[] index)
			throws TestCaseError {
		try {
			final Method m = this.getClass().getMethod("get_" + TTCN3_PREFIX + name);
			Object o = m.invoke(this);

			// Each index descends one array level, e.g. {1, 0} takes item 1 and then item 0 of
			// that. An index out of range or a non-list level ends in an error naming the port as
			// "p[1, 0]".
			for (int i=0; i<index.length; ++i) {
				List pi = (List)o;
				o = pi._getDataItem(index[i]);
			}

			return (PortReference)o;
		} catch (Exception e) {
			ArrayList<Integer> list = new ArrayList<Integer>(index.length);

			for(int i : index) {
				list.add(i);
			}
			throw new TestCaseError("component `" + this + "` of type `" + getType()
					+ "` has no port `" + name + list + "`");
		}
	}

	/**
	 * Runs the given behavior on this component's entity.
	 * 
	 * @param self reference to the executing component
	 * @param behavior behavior to run
	 * @return the resulting verdict
	 */
	public final Verdict run(ComponentInterface self, Behavior behavior) {
		return entity.run(self, behavior);
	}

	/**
	 * Wait for the test component thread to finish.
	 */
	public void join() {
		entity.join();
	}

	/**
	 * Wait for the test component thread to finish.
	 * 
	 * @param self the executing component
	 */
	public void join(ComponentInterface self) {
		entity.join(self);
	}

	@Override
	public Type getType() {
		return type;
	}

	public Type getInterfaceType() {
		return getType();
	}

	/**
	 * Set or reset the component's aliveness property.
	 * 
	 * @param isAlive new property for the component's aliveness
	 * @return current value with updated component property
	 */
	public ComponentReference setAlive(boolean isAlive) {
		this.entity.setAlive(isAlive);

		return this;
	}

	public boolean isAllComponent() {
		return false;
	}

	protected boolean matchesValue(ValueImpl v) {
		// Both sides are initialized before matching, because matching compares the component
		// entities through equals.
		lazyInit();
		v.lazyInit();
		return matchesValue0(v);
	}

	@Override
	protected boolean matchesValue0(ValueImpl v) {
		return this.equals(v);
	}
}
