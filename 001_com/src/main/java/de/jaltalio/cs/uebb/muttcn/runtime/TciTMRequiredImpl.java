package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.ttcn.rmi.EncodedValue;
import com.norlator.ttcn.tci.TciParameterImpl;
import com.norlator.ttcn.tci.TciParameterListImpl;
import com.norlator.ttcn.tci.TciTMProvidedExtended;
import com.norlator.ttcn.tci.TciTestCaseIdImpl;
import com.norlator.ttcn.tci.TciTestCaseIdListImpl;
import com.norlator.ttcn.tri.TriTimerDurationImpl;

import de.jaltalio.cs.uebb.ttcn.runtime.TestCaseImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.Verdict;

import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.TciModuleParameterList;
import org.etsi.ttcn.tci.TciParameter;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciParameterTypeList;
import org.etsi.ttcn.tci.TciTMProvided;
import org.etsi.ttcn.tci.TciTMRequired;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.TciTestCaseIdList;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortIdList;

/**
 * Class that implements the interface for Test Case Management TCI Required interface to the Test Executable.
 */
public class TciTMRequiredImpl extends TciCDRequiredImpl implements TciTMRequired {
	/**
	 * Set only by tciRootModule(); null means no root module, and the test case and control entry
	 * points then report an error or return null.
	 */
	private TciModuleId runningModule = null;
	private TriComponentId component = null; 

	public TciTMRequiredImpl(RB rb) {
		super(rb);
	}

	/**
	 * Guarded by ctMonitor. True from the start of clear() until its clear thread has emptied the
	 * ComponentHolder.
	 */
	private boolean inClear = false;
	private final Object ctMonitor = new Object(); // monitor for synchronized(...) and ..wait(), ..notifyAll()
	private Thread ct = new Thread(); // thread for performing the clear() process
	
	/**
	 * Returns as soon as the clear thread has started. Clearing runs asynchronously, and
	 * tciStartTestCase() waits for it through tcWaitFor().
	 */
	public void clear() {
		// raise lock early so that creating a thread
		// can happen before calling
		// tciStartTestCase triggers synchronization
		synchronized(ctMonitor) {
			// The flag is raised before the thread exists. Otherwise a tciStartTestCase() issued
			// right after clear() returns could see false and start while components are still
			// being cleared.
			inClear = true;
		}
		
		// Find the thread group named "main" (or the top-level group)
		// to run the clear thread in.
		Thread t = Thread.currentThread();
		ThreadGroup main = t.getThreadGroup();
		
		// Stops at the first ancestor named "main", or at the root group if there is none. A
		// caller in group "x" under "main" ends at "main".
		while (main.getParent() != null && ! main.getName().equals("main")) {
		    main = main.getParent();
		}
		
		ct = new Thread(main, new Runnable() {
		        public void run() {
		            if (rb.debug) {
		                System.out.println(">>> CLEAR PROCEDURE ACTIVATED <<<");
		            }
		            
		            rb.ComponentHolder.clear();
		            rb.ComponentHolder.clearComponents();
		            
		            // The flag is reset and notifyAll() is sent under the same monitor that
		            // tcWaitFor() waits on, so no waiter misses the change.
		            synchronized (ctMonitor) {
		                setInClear(false);
		                ctMonitor.notifyAll();
		            }
		            
		            if (rb.debug) {
		                System.out.println(">>> CLEAR PROCEDURE FINISHED <<<");
		            }
		        }
		    }
		);
		ct.start();
		
		if (rb.debug) {
			System.out.println(">>> TTthree CLEAR MEMORY <<<");
		}
	}
	
	/**
	 * Sets the root module which is about to be tested and loads it if it is not null. The module is used by
	 * tciGetTestCases(), tciStartTestCase() and tciStartControl() until tciRootModule() is called with a new module.
	 */
	public void tciRootModule(TciModuleId module) {
		// A null module skips loading but still replaces runningModule, so later calls report that
		// no root module is set.
		if (module != null) {
			rb.ModuleHolder.loadModule(module.baseName());
		}
		runningModule = module;
	}
	
	/**
	 * Returns the module parameters of the module with Id moduleId, or null if the module is unknown.
	 */
	public TciModuleParameterList tciGetModuleParameters(TciModuleId moduleId) {
		// moduleId must not be null; it is dereferenced before the lookup.
		Module m = rb.ModuleHolder.findModule(moduleId.getModuleName());
			
		if (m == null) return null;
		return m.getModuleParameters();
	}
	
	/**
	 * Request a list of test cases from TTthree.
	 */
	public TciTestCaseIdList tciGetTestCases() {
		if (runningModule == null) {
			rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 3, "TciTMRequired.tciGetTestCases: no rootModule has been set");
			return null;	
		}
		// The root module must be a Module instance, because it is cast here.
		return new TciTestCaseIdListImpl(((Module) runningModule).getTestCaseVector());
	}

	/**
	 * Not supported.
	 */
	public TciParameterTypeList tciGetTestCaseParameters(TciTestCaseId TestCaseId) {
		rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 3, "TciTMRequired: tciGetTestCaseParameters not supported by TE");
		return null;
	}

    /**
     * Not supported.
     */
	public TriPortIdList tciGetTestCaseTSI(TciTestCaseId testCaseId) {
		rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 3, "TciTMRequired: tciGetTestCaseTSI not supported by TE");
        return null;
    }

    /**
	 * Request TTthree to start test case testCaseNme of the root module with parameterList. Errors such as a
	 * missing root module, an already running test case or an unknown test case are reported via
	 * TciTMProvided.tciError.
	 */
	public void tciStartTestCase(String testCaseNme, TciParameterList parameterList) {
		// Blocks until any pending clear() has finished, even before the start is announced.
		tcWaitFor();
		// Log tciStartTestCase call
		final TciTMProvided tciTMProvided = rb.getTciTMProvided();
		// Uses an empty module name when no root module is set, so the start notification below
		// can still build an id.
		String moduleId = (runningModule != null) ? runningModule.getModuleName() : "";
		TciTestCaseId testCaseId = TciTestCaseIdImpl.valueOf(testCaseNme, moduleId);
		// The start is announced before the checks below, so it is sent even when the start is
		// then rejected.
		if(tciTMProvided instanceof TciTMProvidedExtended) {
			TciTMProvidedExtended tciTMProvidedExtended = (TciTMProvidedExtended)tciTMProvided;
			tciTMProvidedExtended.tciTestcaseStart(testCaseId, parameterList, null);
		}

		// Check for current module
		if (runningModule == null) {
			String errorMessage = "Unable to start test case '" + testCaseNme + "'.\n" +
					"Reason: no valid root module has been set";
			rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 3, errorMessage);
			rb.getTciTMProvided().tciError(errorMessage);
			return;
		}
		
		// Optionally decode parameters if logging is enabled
		if (rb.loggingEnabled && rb.logConfig.tliTcStartEnabled && parameterList != null) {
			final TciParameterListImpl decodedParameters = new TciParameterListImpl();
			for (int i=0; i<parameterList.size(); i++) {
				final TciParameter original = parameterList.get(i);
				final Value value = original.getParameter();
				final TciParameter parameter;
				if (value instanceof EncodedValue) {
					final EncodedValue encodedValue = (EncodedValue)value;
					final Value decodedValue = encodedValue.getDecodedValue(rb);
					if (decodedValue == null) {
						tciErrorReq("undecodable parameter '" + original.getParameterName() + "'");
						return;
					} else {
						parameter = new TciParameterImpl(decodedValue, original.getParameterPassingMode(), original.getParameterName());
					}
				} else {
					parameter = original;
				}
				decodedParameters.add(parameter);
			}
			parameterList = decodedParameters;
		}

		// Check for test cases already running
		if (rb.RuntimeEnvironment.getMTC() != null) {
			rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 3, "cannot run test case '" + testCaseId + "': another testcase is already running");
			rb.tciTMProvided.tciError("cannot run test case '" + testCaseId + "': another testcase is already running");
			return;
		}
		
		// Pick test case from module
		final Function testFunction = ((Module) runningModule).getTestCase(testCaseNme);
		if (testFunction == null) {
			rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 3, "unknown test case: '" + testCaseId + "'");
			rb.tciTMProvided.tciError("unknown test case: '" + testCaseId + "'");
			return;
		}
		
		// Execute..
		Behavior testCase;
		// A null parameter list runs the test function with zero arguments.
		if (parameterList != null) {
			ValueImpl[] pars = new ValueImpl[parameterList.size()];
			for (int i = 0; i < parameterList.size(); i++) {
				pars[i] = (ValueImpl) parameterList.get(i).getParameter(); // TODO: auf null prüfen
			}
			testCase = (Behavior) testFunction.applyFunction(pars);
		} else {
			ValueImpl[] pars = new ValueImpl[0];
			testCase = (Behavior) testFunction.applyFunction(pars);
		}

		if (rb.debug) {
			System.out.println("TciTMRequiredImpl: tciStartTestCase() execute testcase");
		}
		
		// The control and system components are reset because this test case is started directly,
		// not from the control part.
		rb.setParameterList(parameterList);
		rb.setRunningTestCaseId(testCaseId);
		rb.RuntimeEnvironment.setControl(null);
		rb.RuntimeEnvironment.setSystem(null);
		// For other behaviors, the start is logged here with an unbounded timer duration and they
		// are executed without a time limit.
		if (testCase instanceof TestCaseImpl) {
			((TestCaseImpl) testCase).start(null);
		} else {
            if (rb.loggingEnabled && rb.logConfig.tliTcStartEnabled) {
	            rb.getTciTLProvided().tliTcStart("", RB.currentTimeNanos(), "", -1, null, testCaseId, parameterList, new TriTimerDurationImpl(Double.POSITIVE_INFINITY));
            }
			testCase.execute((TriComponentId) rb.RuntimeEnvironment.getControl(), java.lang.Float.POSITIVE_INFINITY);
		}
	}
	
	/**
	 * Returns at once when no clear is pending.
	 */
	public void tcWaitFor() {
		// Wait until a running clear() has finished and notified the ctMonitor.
		synchronized(ctMonitor) {
			// The flag is rechecked after every wakeup. An interrupt is printed, and waiting
			// continues rather than ending.
			while (inClear) {
				try {
					if (rb.debug) {
						System.out.println("---------------- join");
					}
					
					ctMonitor.wait();
				}
				catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Request TTthree to stop the running test case.
	 */
	public void tciStopTestCase() {
		// The error verdict is recorded before the stop is logged and the components are
		// cancelled.
		rb.setErrorVerdict("Execution aborted by Test Management");
		if (rb.loggingEnabled && rb.logConfig.tliTcStopEnabled) {
			rb.getTciTLProvided().tliTcStop("", RB.currentTimeNanos(), "", -1, null);
		}
		rb.ComponentHolder.cancelAll(false);
	}
	
	
	/**
	 * Request TTthree to start execution of the control part of the root module. The control part runs in its own
	 * thread, so this call does not block. If the control part fails with a TestCaseError, the error is reported
	 * and tciStopControl() is called.
	 */
	public TriComponentId tciStartControl() {
		if (rb.debug) System.out.println("TciTMRequiredImpl: tciStartControl");
		// A snapshot, so the control thread keeps using this module even if tciRootModule()
		// replaces the field meanwhile.
		final TciModuleId localRunningModule = runningModule;
		
		final TciTMProvided tciTMProvided = rb.getTciTMProvided();
		final TciTMProvidedExtended tciTMProvidedExtended;
		if(tciTMProvided instanceof TciTMProvidedExtended) {
			tciTMProvidedExtended = (TciTMProvidedExtended)tciTMProvided;
			// Reports "null" as the name when no root module is set; the method then returns null
			// without starting a thread.
			tciTMProvidedExtended.tciControlStart(localRunningModule != null ? localRunningModule.getModuleName() : "null");
		} else {
			tciTMProvidedExtended = null;
		}

		if (localRunningModule == null) {
			return null;
		}
		Thread th = new Thread(new Runnable() {
			public void run() {
				if (rb.loggingEnabled && rb.logConfig.tliCtrlStartEnabled) {
					rb.getTciTLProvided().tliCtrlStart("", RB.currentTimeNanos(), "", -1, null);
				}
				if(tciTMProvidedExtended != null) {
					tciTMProvidedExtended.tciControlStarted(localRunningModule.getModuleName());					
				}
				try {					
					// Set before control() runs; while it is false, tciStopControl() does nothing.
					// That includes the stop in the error path below.
					rb.setControlStarted(true);
					((Module)localRunningModule).control();
				} catch (TestCaseError e) {
					rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 3, "error in control part: " + e.toString());
					rb.getTciTMProvided().tciError("error in control part: " + e.getMessage());
					rb.getTciTMRequired().tciStopControl();
				}
			}
		});
		th.start();
		if (rb.debug) System.out.println("<<<<<<<<<<<<<< return component = " + component);
		return component;
	}
	
	/**
	 * Request TTthree to stop execution of the control part. The MTC verdict is set, the control component is
	 * stopped and all components are cancelled.
	 */
	public void tciStopControl() {
		// No-op unless the control part has been started, so repeated stop calls do nothing.
		if (!rb.getControlStarted()) {
			return;
		}
		
		final Verdict verdict = new Verdict(rb);
		verdict.setVerdict(4);
		final TriComponentId mtcCompId = rb.getTciCHProvided().tciGetMTCReq();
		// There may be no MTC, for example when no test case is running.
		if (mtcCompId != null) {
			rb.ComponentHolder.valueOf(mtcCompId).getEntity().setVerdict(verdict);
		}

		if (rb.debug) System.out.println("TciTMRequiredImpl: tciStopControl");
		if (rb.loggingEnabled && rb.logConfig.tliCtrlStopEnabled) {
			rb.getTciTLProvided().tliCtrlStop("", RB.currentTimeNanos(), "", -1, null);
		}
		if (rb.getControl() != null) {
			((ComponentLocalEntity) rb.getControl().getEntity()).main.stop();
		}
		rb.ComponentHolder.cancelAll(true);
		// Cleared last; any later call returns at the check above.
		rb.setControlStarted(false);
	}
	
	public TciModuleId getTciRootModule() {
		return runningModule;
	}

	public boolean isInClear() {
        return inClear;
    }
	
	public void setInClear(boolean inClear) {
	    this.inClear = inClear;
    }

	public java.util.Enumeration<TciModuleId>  tciGetImportedModules() {
		rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 3, "TciTMRequired: tciGetImportedModules not supported by TE");
		return null;
	}
}
