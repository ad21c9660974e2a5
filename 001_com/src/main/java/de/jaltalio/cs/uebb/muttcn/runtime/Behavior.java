/*
 * Runtime value for a behavior reference that can be assigned, started as a test case and executed
 * on a component. An unset reference forwards nothing: setValue stores another behavior as its
 * delegate, and execute, runOn, getName, getParameters and getParameterNames pass through to it or
 * throw TestCaseError. startTestcase and execute(TriComponentId) report a test case start to the
 * test management and logging interfaces, and the latter then hands initTestCase to the main
 * thread group. While a behavior runs, the trace and step points check for cancellation and record
 * the last source location, which traceHandle attaches to errors it rethrows.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.ttcn.tci.QualifiedNameImpl;
import com.norlator.ttcn.tci.TciParameterImpl;
import com.norlator.ttcn.tci.TciParameterListImpl;
import com.norlator.ttcn.tci.TciTMProvidedExtended;
import com.norlator.ttcn.tci.TciTestCaseIdImpl;
import com.norlator.ttcn.tci.util.ValueUtils;
import com.norlator.ttcn.tri.TriTimerDurationImpl;

import de.jaltalio.cs.uebb.tools.message.Locator;
import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;
import de.jaltalio.cs.uebb.ttcn.runtime.CharString;

import org.etsi.ttcn.tci.QualifiedName;
import org.etsi.ttcn.tci.TciBehaviourId;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciTMProvided;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriTestCaseId;

public class Behavior extends ValueImpl implements com.norlator.ttcn.tci.Behavior, TciBehaviourId {

	/**
	 * Set only through setValue; while null, the forwarding methods below throw TestCaseError.
	 */
	protected Behavior delegate;
	
	Class interfaceType;
	Class resultType;
	/**
	 * Stays 0 until setTimeout is called; startTestcase and the logging calls pass it on as the
	 * execute timeout.
	 */
	float timeout;

	public Behavior(final RB rb, Class interfaceType, Class resultType) {
		super(rb);
		this.interfaceType = interfaceType;
		this.resultType = resultType;
		toValue();
	}

	public Behavior(final RB rb) {
		super(rb);
		toValue();
	}
	
	public Class getInterfaceType() {
		return interfaceType;
	}

	public Class getResultType() {
		return resultType;
	}

	public Class getImplementation() {
		return this.getClass();
	}
	
	public void setTimeout(final float timeout) {
		// The explicit NaN test is needed because every comparison with NaN is false, so NaN would
		// pass the "<= 0" check.
		if (timeout <= 0.0f || java.lang.Float.isNaN(timeout))
			throw new TestCaseError("only positive finite values are allowed for execute timeout");
		this.timeout = timeout;
	}

	public float getTimeout() {
		return this.timeout;
	}

	/**
	 * Returns the argument itself when it already is this runtime's Behavior; otherwise creates a
	 * new instance of its implementation class through the no-argument constructor. Returns null
	 * when that class cannot be accessed or instantiated, and a cast failure is thrown if it is
	 * not a Behavior subclass.
	 */
	public static Behavior valueOf(final com.norlator.ttcn.tci.Behavior b) {
		try {
			return (b instanceof Behavior) ? (Behavior) b : (Behavior) b.getImplementation().newInstance();
		} catch (final IllegalAccessException e) {
			return null;
		} catch (final InstantiationException e) {
			return null;
		}
	}

	public final Value execute(final TriComponentId self, final float time) {
		// With no component id, a fresh ComponentInterface is used and no argument is passed;
		// otherwise the id must resolve to a ComponentLocalEntity, or the cast fails.
		if (self == null) {
			return execute(new ComponentInterface(rb), time, null);
		} else {
			final ComponentLocalEntity res = (ComponentLocalEntity) rb.ComponentHolder.resolve(self);
			return execute(res.getInterface(), time);
		}
	}

	public ValueImpl execute(final ComponentInterface self, final float time) {
		return execute(self, time, null);
	}

	/**
	 * Forwards along the delegate; setValue keeps that chain one level deep.
	 */
	public ValueImpl execute(final ComponentInterface self, final float time, ValueImpl arg) {
		if (delegate != null)
			return delegate.execute(self, time, arg);
		else
			throw new TestCaseError("invocation of on() on uninitialized behavior");
	}

	public ValueImpl runOn(final ComponentInterface self) {
		if (delegate != null)
			return delegate.runOn(self);
		else
			throw new TestCaseError("invocation of runOn() on uninitialized behavior");
	}

	public String getName() {
		if (delegate != null)
			return delegate.getName();
		else
			throw new TestCaseError("invocation of getName() on uninitialized behavior");
	}

	public ValueImpl[] getParameters() {
		if (delegate != null)
			return delegate.getParameters();
		else
			throw new TestCaseError("invocation of getParameters() on uninitialized behavior");
	}

	public String[] getParameterNames() {
		if (delegate != null)
			return delegate.getParameterNames();
		else
			throw new TestCaseError("getParameterNames() is not supported");
	}
	
	public void startTestcase(final String name, final ValueImpl[] param) {
		final TciTMProvided tm = rb.getTciTMProvided();
		final TciTestCaseId tcid = TciTestCaseIdImpl.valueOf(name, this.getModuleName());
		TciParameterList params = null;
		// The parameter list is built only when something will read it, either the start log or
		// the extended test management interface; otherwise it stays null and param may even be
		// null.
		if ( ( rb.loggingEnabled && rb.logConfig.tliTcStartEnabled ) || tm instanceof TciTMProvidedExtended ) {
			params = new TciParameterListImpl();
			for ( int i = 0; i < param.length; i++ )
				params.add( new TciParameterImpl( param[ i ] ) );
		}

		if (tm instanceof TciTMProvidedExtended) {
			final TciTMProvidedExtended tmx = (TciTMProvidedExtended) tm;
			tmx.tciTestcaseStart(tcid, params, getTimeout());
		}
		if (rb.loggingEnabled && rb.logConfig.tliTcStartEnabled) {
			final long ts = RB.currentTimeNanos();
			final ComponentLocalEntity mtc = rb.ComponentHolder.self();
			// Without a current component the log gets an empty Locator.
			final Locator l = (mtc != null) ? mtc.getTraceLocator() : new Locator();
			rb.getTciTLProvided().tliTcStart("", ts, l.getSystemId(), l.getBeginLine(), mtc, tcid,
					params,
					new TriTimerDurationImpl(getTimeout()));
		}
	}

	/**
	 * Deliberately does nothing.
	 */
	public void execute() {
	}

	/**
	 * Order matters: the test case id is set and the start time reset before test management is
	 * told the case started, and the start time is taken from the platform adapter's clock only if
	 * nothing set it after the reset. The TRI execution itself runs last, through initTestCase in
	 * the main thread group.
	 */
	public void execute(TriComponentId component) {
		final TciTestCaseId testcaseId = TciTestCaseIdImpl
				.valueOf(this.getName(), this.getModuleName());
		rb.RuntimeEnvironment.setTestcaseId(testcaseId);
		rb.resetTestCaseStartTime();
		rb.getTciTMProvided().tciTestCaseStarted(testcaseId,
				rb.getParameterList(),
				new java.lang.Float(java.lang.Float.POSITIVE_INFINITY));
		if (!rb.hasTestCaseStartTime()) {
			rb.setTestCaseStartTime(rb.getRealtimeRB().getRealtimePA()
					.triGetCurrentTime());
		}
		if (rb.loggingEnabled && rb.logConfig.tliTcStartedEnabled) {
			final long ts = RB.currentTimeNanos();
			final ComponentEntity mtc = rb.ComponentHolder.resolve(component);
			final Locator l = (mtc instanceof ComponentLocalEntity) ? ((ComponentLocalEntity)mtc)
					.getTraceLocator()
					: new Locator();
			rb.getTciTLProvided().tliTcStarted(
					"",
					ts,
					l.getSystemId(),
					l.getBeginLine(),
					mtc,
					testcaseId,
					(rb.getParameterList() != null) ? rb
							.getParameterList() : new TciParameterListImpl(),
					new TriTimerDurationImpl(getTimeout()));
		}
		
		rb.execInMainThreadGroup( new Runnable() {
			
			@Override
			public void run() {
				initTestCase();
			}
		});
	}
	
	public boolean matchesValue(final ValueImpl obj) {
		throw new TestCaseError("Behavior.matchesValue() should never be called.");
	}

	/**
	 * Copies the source's delegate rather than the source when it has one, so a.setValue(b) with
	 * b.delegate == c leaves a.delegate == c. Assignments that would point the reference at itself
	 * are ignored, which keeps the forwarding methods from recursing forever.
	 */
	@Override
	protected void setValue(final ValueImpl obj) {
		if (obj instanceof Behavior) {
			Behavior b = (Behavior) obj;
			if (b.delegate != null) {
				if (b.delegate == this)
					return;
				delegate = b.delegate;
			} else {
				if (b == this)
					return;
				delegate = b;
			}
		} else {
			// Any non-behavior value is rejected.
			throw new TestCaseError("behavior reference can only be assigned a behavior");
		}
	}

	public Type getType() {
		return new AbstractType(rb, "behavior", -1, Behavior.class);
	}

	/**
	 * Starts a supervision thread only for a positive finite time and returns it so the caller can
	 * interrupt it; an interrupt ends it silently. When the sleep completes, the verdict is set to
	 * error and the test case stop is requested. For time 0.5 it sleeps 500 ms plus (int)(5E8) %
	 * 1000000 = 0 ns.
	 */
	protected Thread killMeAfter(final float time) {
		if (time > 0 && time < java.lang.Float.POSITIVE_INFINITY) {
			final Runnable r = new Runnable() {
				public void run() {
					try {
						Thread.sleep((int) (time * 1000.0), (int) (time * 1E09) % 1000000);
						rb.setErrorVerdict("Test case supervision timer timeout");
						rb.getTciTMRequired().tciStopTestCase();
					} catch (final InterruptedException e) {
						// ok.
					}
				};
			};
			
			final Thread t = new Thread(r, String.valueOf(time));
			t.start();
			return t;
		} else {
			return null;
		}
	}
	
	/**
	 * self must not be null here, unlike stepPoint.
	 */
	protected void sequencePoint(final ComponentInterface self) {
		final ComponentLocalEntity c = self.getComponentEntity();
		sequencePoint(c);
	}

	/**
	 * Thread.interrupted() also clears the interrupt flag. A null component gets only the
	 * interrupt check; ThreadDeath unwinds the running behavior.
	 */
	private void sequencePoint(final ComponentLocalEntity self) throws ThreadDeath {
		if ((Thread.interrupted()) || (self != null && (self.canceled || self.terminated)))
			throw new ThreadDeath();
	}
	
	/**
	 * Cancellation is checked first, so a cancelled component never reaches the debugger; the
	 * location is recorded whether or not debug is set.
	 */
	public final void tracePoint(final ComponentInterface self, final String systemId,
			final int beginLine, final int beginColumn, final int endLine, final int endColumn,
			final boolean debug) {
		final ComponentLocalEntity c = self.getComponentEntity();
		sequencePoint(c);
		if (debug) {
			if (c != null)
				c.tracePoint(systemId, beginLine, beginColumn, endLine, endColumn);
			else
				rb.getTracingManager().tracePoint(systemId, beginLine, beginColumn, endLine,
						endColumn);
		}
		traceAvailable = true;
		this.traceSystemId = systemId;
		this.traceBeginLine = beginLine;
		this.traceBeginColumn = beginColumn;
		this.traceEndLine = endLine;
		this.traceEndColumn = endColumn;
	}

	public final void tracePoint(final String systemId, final int beginLine,
			final int beginColumn, final int endLine, final int endColumn) {
		traceAvailable = true;
		this.traceSystemId = systemId;
		this.traceBeginLine = beginLine;
		this.traceBeginColumn = beginColumn;
		this.traceEndLine = endLine;
		this.traceEndColumn = endColumn;
	}
	
	public final void stepPoint(final ComponentInterface self, final String systemId,
			final int beginLine, final int beginColumn, final int endLine, final int endColumn,
			final boolean debug) {
		// Tolerates a null interface and then passes a null component on.
		final ComponentLocalEntity c = self != null ? self.getComponentEntity() : null;
		stepPoint(c, systemId, beginLine, beginColumn, endLine, endColumn, debug);
	}

	protected void stepPoint(final ComponentLocalEntity self, final String systemId,
			final int beginLine, final int beginColumn, final int endLine, final int endColumn,
			final boolean debug) throws ThreadDeath {
		sequencePoint(self);
		if (debug) {
			if (self != null)
				self.stepPoint(systemId, beginLine, beginColumn, endLine, endColumn);
			else
				rb.getTracingManager().tracePoint(systemId, beginLine, beginColumn, endLine,
						endColumn);
		}
		// Recording the location happens after any debugger stop.
		stepPoint(systemId, beginLine, beginColumn, endLine, endColumn);
	}
	
	public final void stepPoint(final String systemId, final int beginLine, final int beginColumn,
			final int endLine, final int endColumn) {
		traceAvailable = true;
		this.traceSystemId = systemId;
		this.traceBeginLine = beginLine;
		this.traceBeginColumn = beginColumn;
		this.traceEndLine = endLine;
		this.traceEndColumn = endColumn;
	}

	public final void stepPoint(final String systemId, final int beginLine, final int beginColumn,
			final int endLine, final int endColumn, final boolean debug) {
		// Uses the component registered as current in the ComponentHolder.
		stepPoint(rb.ComponentHolder.self(), systemId, beginLine, beginColumn, endLine, endColumn,
				debug);
	}

	/**
	 * Before any trace or step point, the locator carries null and zeros.
	 */
	Locator getTraceLocator() {
		return new Locator(null, traceSystemId, traceBeginLine, traceBeginColumn, traceEndLine,
				traceEndColumn);
	}

	protected final void setLabel(int label) {
		this.label = label;
	}
	
	protected final int getLabel() {
		return label;
	}

	protected final void log(CharString message) {
		rb.getTciTMProvided().tciLog(rb.ComponentHolder.self(), message.getString());
	}

	/**
	 * Items are concatenated once and the string is sent both to the V321 log and to test
	 * management; the deprecated log gets the values themselves. The two logging interfaces are
	 * called only when log output is enabled, test management always.
	 */
	protected final void log(Value[] message) {
		final ComponentLocalEntity mtc = rb.ComponentHolder.self();

		final String concatenatedLogItems = ValueUtils.concatLogItems(message);
		if ( rb.loggingEnabled && rb.logConfig.tliLogEnabled ) {
			final Locator l = (mtc != null) ? mtc.getTraceLocator() : new Locator();
			final long ts = RB.currentTimeNanos();
			rb.getTciTLProvidedDeprecated().
				tliLog("", ts, l.getSystemId(), l.getBeginLine(), mtc,
					TciValueListImpl.valueOf( message ) );
			rb.getTciTLProvidedV321TT().
				tliLog("", ts, l.getSystemId(), l.getBeginLine(), mtc,
					concatenatedLogItems );
		}
		rb.getTciTMProvided().tciLog(mtc, concatenatedLogItems );
	}

	/**
	 * Always throws; the location is added only if a trace or step point ran on this object.
	 */
	protected final void traceHandle(TestCaseError tce) {
		if (traceAvailable)
			tce.addTrace(this.getTraceLocator());
		throw tce;
	}
	
	protected final void traceHandle(RuntimeException re) {
		traceHandle(new TestCaseError(re));
	}

	/**
	 * Transient, so the last location is not kept when the object is serialized.
	 */
	private transient boolean traceAvailable;
	
	private transient String traceSystemId;
	
	private transient int traceBeginLine;
	
	private transient int traceBeginColumn;
	
	private transient int traceEndLine;
	
	private transient int traceEndColumn;
	
	/**
	 * Read and written only through setLabel and getLabel.
	 */
	protected transient int label;

	/** @see org.etsi.ttcn.tci.TciBehaviourId#baseName() */
	public String baseName() {
		return getName();
	}

	/** @see org.etsi.ttcn.tci.TciBehaviourId#getModuleName() */
	public String getModuleName() {
		// Returns null here, so toString begins with "null." and test case ids carry a null module
		// unless a subclass overrides it.
		return null;
	}

	/** @see org.etsi.ttcn.tci.TciBehaviourId#equals(QualifiedName) */
	public boolean equals(QualifiedName b) {
		// An overload taking QualifiedName, not an override of Object.equals; a null argument
		// gives false.
		if (b != null
				&& new QualifiedNameImpl(getName(), getModuleName()).equals(b))
			return true;
		else
			return false;
	}
	
	/**
	 * The anonymous id evaluates getName() on every call, and its equals compares names only,
	 * ignoring the module. The system component's port list is passed along, and the TRI result
	 * goes through rb.wrapTri.
	 */
	public void initTestCase(){
		rb.wrapTri(rb.communicationSA
				.triExecuteTestcase(new TriTestCaseId() {

					@Override
					public String getTestCaseName() {
						
						return getName();
					}

					@Override
					public boolean equals(TriTestCaseId o) {
						return getName().equals(o.getTestCaseName());
					}

					@Override
					public String toString() {
						return getName();
					}
				}, rb.RuntimeEnvironment.getSystem()
						.getPortList()));
	}

	/**
	 * Needs a delegate or an overriding subclass, because getName and getParameters throw on an
	 * uninitialized behavior.
	 */
	public String toString() {
		String modulename = this.getModuleName();
		String name = this.getName();
		StringBuilder sb = new StringBuilder().append(modulename).append(".")
				.append(name);
		String[] parameterNames = this.getParameterNames();
		ValueImpl[] parameters = this.getParameters();
		sb.append(ExternalCallParameterList.toString( parameterNames, parameters ));
		return sb.toString();
	}
}
