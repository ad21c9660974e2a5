/*
 * Runs a test case by building a main test component and then either starting it on its own thread
 * or running it to a verdict under a timeout. Both paths call startTestcase with the name and
 * parameters, build the configuration from getRunsOnType() and getSystemType(), and pass the main
 * component's entity to execute(ComponentInterface) before that component runs this object. The
 * on() methods forward to a delegate TestCaseImpl and throw if none is set.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import com.norlator.ttcn.tci.TciTestCaseIdImpl;
import com.norlator.ttcn.tri.TriParameterListImpl;
import com.norlator.ttcn.tri.TriTimerDurationImpl;

import de.jaltalio.cs.uebb.muttcn.runtime.Behavior;
import de.jaltalio.cs.uebb.muttcn.runtime.ComponentInterface;
import de.jaltalio.cs.uebb.muttcn.runtime.ComponentLocalEntity;
import de.jaltalio.cs.uebb.muttcn.runtime.ComponentReference;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.tools.message.Locator;
import de.jaltalio.cs.uebb.ttcn.tri.TriMessageParameter;
import de.jaltalio.cs.uebb.ttcn.tri.XTriMessage;

import java.util.ArrayList;
import java.util.List;

import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tri.TriParameter;

public class TestCaseImpl extends Behavior implements TciTestCaseId {

	public TestCaseImpl(RB rb) {
		super(rb);
	}
	
	/**
	 * Returns the thread from the entity's start call without waiting for it; unlike
	 * execute(float, ValueImpl), no timeout is stored and no execution event is logged on this
	 * path.
	 */
	public Thread start(ValueImpl system) {
		String name = getName();
		ValueImpl[] params = getParameters();
		startTestcase(name, params);

		Type runsOnType = getRunsOnType();
		Type systemType = getSystemType();
		ComponentReference mtc = initTestcaseConfiguration(runsOnType, systemType, system);
		execute(mtc.getComponentEntity());
		
		return mtc.getEntity().start(this);
	}
	
	/**
	 * Blocks until the main component's run returns a verdict; the timeout is stored before
	 * execute() so the logged event carries it.
	 */
	public Verdict execute(float timeout, ValueImpl system) {
		setTimeout(timeout);
		execute();
		String name = getName();
		ValueImpl[] params = getParameters();
		startTestcase(name, params);

		Type runsOnType = getRunsOnType();
		Type systemType = getSystemType();
		ComponentReference mtc = initTestcaseConfiguration(runsOnType, systemType, system);
		execute(mtc.getComponentEntity());
		// May return null, which the finally block allows for.
		Thread killer = killMeAfter(timeout);
		try {
			return mtc.run(mtc, this);
		} catch (TestCaseError err) {
			Verdict v = mtc.getVerdict();
			return v;
		} finally {
			if (killer != null)
				killer.interrupt();
		}
	}

	/**
	 * Creates the main component from the runs-on type. With a system type, a separate system
	 * component is created from it and discarded here; without one, the main component is marked
	 * as the system and registered with rb, so it plays both roles.
	 */
	private ComponentReference initTestcaseConfiguration(Type runsOnType, Type systemType, ValueImpl system) {
		ComponentReference mtc = ((ComponentReference)runsOnType.newInstance()).createMTC();
		if (systemType != null) {
			((ComponentReference)systemType.newInstance()).createSystem();
			return mtc;
		} else {
			ComponentReference system2 = mtc;
			mtc.getEntity().setSystem();
			rb.setSystem(system2);
			return mtc;
		}
	}

	/**
	 * Null by default, which takes the branch where the main component also acts as the system.
	 */
	protected Type getSystemType() {
		return null;
	}

	/**
	 * By default the main component has the type of a plain ComponentInterface.
	 */
	protected Type getRunsOnType() {
		return new ComponentInterface(rb).type;
	}

	public void execute(ComponentInterface c) {
	}
	
	@Override
	public void execute() {
		if (rb.loggingEnabled && rb.logConfig.tliTcExecuteEnabled) {
			String name = getName();
			String module = getModuleName();
			ValueImpl[] params = getParameters();
			String[] paramNames = getParameterNames();
			float timeout = getTimeout();
			List parameters = new ArrayList();
			for (int i = 0; i < params.length; i++) {
				XTriMessage msg = new XTriMessage(params[i]);
		        parameters.add(new TriMessageParameter(rb, 0, paramNames[i], msg));
			}
			
			ComponentLocalEntity c = rb.ComponentHolder.self();
			Locator loc = c.getTraceLocator();
			
			rb.getTciTLProvidedV321TT().tliTcExecute("", RB.currentTimeNanos(), loc.getPublicId(), loc.getBeginLine(), c, TciTestCaseIdImpl.valueOf(name, module), new TriParameterListImpl((TriParameter[]) parameters.toArray(new TriParameter[0])), new TriTimerDurationImpl(timeout));
		}
	}
	
	public void on(ComponentInterface c) {
		// A null or non-TestCaseImpl delegate falls through to the error.
		if (delegate instanceof TestCaseImpl) {
			TestCaseImpl that = (TestCaseImpl)delegate;
			that.on(c);
			return;
		}
		throw new TestCaseError("invocation of on() on uninitialized TestCase");
	}
	
	/**
	 * Runs on() for the given component and always returns null.
	 */
	public ValueImpl execute(ComponentInterface initialComponent,
							float timeFactor, ValueImpl system) {
		on(initialComponent);
		return null;
	}
}
