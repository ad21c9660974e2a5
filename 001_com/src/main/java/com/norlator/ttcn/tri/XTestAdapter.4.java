package com.norlator.ttcn.tri;
import com.norlator.ttcn.tci.ManagementExtensions;
import com.norlator.ttcn.tci.PlatformPADebugger;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriCommunicationSA;
import org.etsi.ttcn.tri.TriCommunicationTE;
import org.etsi.ttcn.tri.TriFunctionId;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTestCaseId;
import org.etsi.ttcn.tri.TriTimerId;
import org.etsi.ttcn.tri.XTriCommunicationSA;
import org.etsi.ttcn.tri.XTriCommunicationTE;
import org.etsi.ttcn.tri.rt.TriCommunicationSART;
import org.etsi.ttcn.tri.rt.TriCommunicationTERT;
import org.etsi.ttcn.tri.rt.XTriCommunicationSART;
import org.etsi.ttcn.tri.rt.XTriCommunicationTERT;

public class XTestAdapter extends TestAdapter {

	/**
	 * Empty defaults: without a subclass overriding the container getters, no plugins of any kind
	 * are loaded.
	 */
	private final SAAssembly[] fSAImplementations = new SAAssembly[0];
	private final PAAssembly[] fPAImplementations = new PAAssembly[0];
	private final CodecAssembly[] fCodecImplementations = new CodecAssembly[0];
	private final ExFAssembly[] fExternalFunctionImplementations = new ExFAssembly[0];
	private final TCPSAssembly[] fTCPSImplementations = new TCPSAssembly[0];
	private final ExActAssembly[] fExActImplementations = new ExActAssembly[0];
	private final Map<String, IBaseSAPlugin> fPortImplMap = new Hashtable<String, IBaseSAPlugin>();
	private final Map<IBaseSAPlugin, PortTypesEntry> fPortTypesEntriesMap = new Hashtable<IBaseSAPlugin, PortTypesEntry>();
	private final Collection<ExternalFunctionsDefinition> fExtFuncs = new Vector<ExternalFunctionsDefinition>();
	private final Hashtable<TriFunctionId, Object> fExtFuncPlugins = new Hashtable<TriFunctionId, Object>();
	private TciCDProvided fDefaultCodec = null;
	private IBaseSAPlugin fDefaultSA = null;
	private TriPortIdList fTsiList = null;
	private TriTestCaseId fTestCaseId;
	private Collection<IAssembly> fAssemblies = new Vector<IAssembly>();

	/**
	 * Selects which TRI operation handleCommonTri forwards to every SA plugin and port filter.
	 */
	private enum CommonTRI {
		SARESET,
		EXECUTETESTCASE,
		ENDTESTCASE
	}

	public interface ICompletePortCommunication extends IPortFilter,
			TriCommunicationSA, XTriCommunicationSA, TriCommunicationSART,
			XTriCommunicationSART, TriCommunicationTE, XTriCommunicationTE,
			TriCommunicationTERT, XTriCommunicationTERT {
		public void setSA(ITriCommunicationSA sa);

		public void setTE(ITriCommunicationTE te);
	}

	/**
	 * Per-SA-plugin marker used by handleCommonTri; true means the plugin still has to be handled
	 * in the current pass.
	 */
	public static class PortTypesEntry {

		private boolean flag;
		private IBaseSAPlugin sap;

		public PortTypesEntry(boolean flag, IBaseSAPlugin sap) {

			this.flag = flag;
			this.sap = sap;
		}

		/**
		 * Accessors are synchronized because the entry is read and written from different threads.
		 */
		public synchronized boolean getFlag() {

			return this.flag;
		}

		public synchronized void setFlag(boolean flag) {

			this.flag = flag;
		}

		public synchronized IBaseSAPlugin getSap() {

			return this.sap;
		}
	}

	@Override
	public TriStatus xtriExternalFunction(TriFunctionId functionId, TciParameterList parameterList, Value returnValue) {

		Object plugin = this.getExtFuncPlugin(functionId);
		// Plugins registered only through ITriExternalFunctionPlugin fall through to the
		// superclass path.
		if (plugin instanceof IXTriExternalFunctionPlugin) {
			IXTriExternalFunctionPlugin exf = (IXTriExternalFunctionPlugin) plugin;
			return exf.xtriExternalFunction(functionId, parameterList, returnValue);
		}
		return super.xtriExternalFunction(functionId, parameterList, returnValue);
	}

	private Object getExtFuncPlugin(TriFunctionId functionId) {

		// Exact identifier first; the fallback key carries only the function name, so an entry
		// registered by name alone can answer calls whose full identifier differs.
		Object plugin = this.fExtFuncPlugins.get(functionId);
		if (plugin == null) {
			// fall back to a lookup by function name
			plugin = this.fExtFuncPlugins.get(new TriFunctionIdImpl(functionId.getFunctionName()));
		}
		return plugin;
	}

	@Override
	public Value xtriConvert(TriPortId tsiPortId, Object value, Type typeHypothesis) {

		// A port type without its own plugin falls back to the default SA; null comes back only
		// when neither exists.
		IBaseSAPlugin psa = this.getPSA(tsiPortId);
		if (psa == null) {
			this.tliInfo(3, "xtriConvert: Unsupported portType " + tsiPortId.getPortTypeName());
			return null;
		}
		ICompletePortCommunication portFilter = this.getPortFilter(tsiPortId);
		return portFilter.xtriConvert(tsiPortId, value, typeHypothesis);
	}

	private Collection<Thread> initSAThreads() {

		Collection<Thread> saThreads = new LinkedList<Thread>();
		SAAssembly[] containers = this.getSAContainers();
		// Assemblies are recorded when the threads are built, before instantiation runs, so ones
		// that later fail to load are still listed.
		this.fAssemblies.addAll(Arrays.asList(containers));
		for (final SAAssembly container : containers) {
			String pluginId = this.getContainerPluginId(container);
			Thread th = new InitThread(pluginId, new Runnable() {

				public void run() {

					XTestAdapter.this.instantiateSA(container);
				}
			},
					this.getInitThreadName(container));
			saThreads.add(th);
		}
		// The threads are only created here, not started.
		return saThreads;
	}

	private Collection<Thread> initPAThreads() {

		PAAssembly[] paContainers = this.getPAContainers();
		// With no timer plugin, no thread is created and PpaDef is not set here.
		if (paContainers.length == 0) {
			// no platform adapter found -> do not use any timer
			return new ArrayList<Thread>(0);
		}
		// just use the last one
		final PAAssembly c = paContainers[paContainers.length - 1];
		if (paContainers.length > 1) {
			this.tliInfo(2, "Only one timer plugin at one time supported! Using " + c);
			paContainers = new PAAssembly[] { c };
		}
		this.fAssemblies.add(c);

		Collection<Thread> paThreads = new LinkedList<Thread>();
		for (final PAAssembly container : paContainers) {
			String pluginId = this.getContainerPluginId(container);
			Thread th = new InitThread(pluginId, new Runnable() {

				public void run() {

					XTestAdapter.this.instantiatePA(container);
				}
			},
					this.getInitThreadName(container));
			paThreads.add(th);
		}
		return paThreads;
	}

	private Collection<Thread> initCDThreads() {

		Collection<Thread> cdThreads = new LinkedList<Thread>();
		CodecAssembly[] codecContainers = this.getCodecContainers();
		this.fAssemblies.addAll(Arrays.asList(codecContainers));
		for (final CodecAssembly container : codecContainers) {
			String pluginId = this.getContainerPluginId(container);
			Thread th = new InitThread(pluginId, new Runnable() {

				public void run() {

					XTestAdapter.this.instantiateCD(container);
				}
			},
					this.getInitThreadName(container) + " encoding "
							+ container.getEncodingRule());
			cdThreads.add(th);
		}
		return cdThreads;
	}

	private Collection<Thread> initExFncThreads() {

		Collection<Thread> exFncThreads = new LinkedList<Thread>();
		ExFAssembly[] externalFunctionContainers = this.getExternalFunctionContainers();
		this.fAssemblies.addAll(Arrays.asList(externalFunctionContainers));
		for (final ExFAssembly container : externalFunctionContainers) {
			String pluginId = this.getContainerPluginId(container);
			Thread th = new InitThread(pluginId, new Runnable() {

				public void run() {

					XTestAdapter.this.instantiateExFnc(container);
				}
			}, this.getInitThreadName(container));
			exFncThreads.add(th);
		}
		return exFncThreads;
	}

	private Collection<Thread> initTCPSThreads() {

		// TCPS plugins require a test management side that implements ManagementExtensions;
		// otherwise their assemblies are not even recorded in fAssemblies.
		if (!(this.RB.getTciTMProvided() instanceof ManagementExtensions)) {
			// no management extensions supported -> don't use any TCPS plugin
			return new ArrayList<Thread>(0);
		}
		Collection<Thread> exFncThreads = new LinkedList<Thread>();
		TCPSAssembly[] containers = this.getTCPSContainers();
		this.fAssemblies.addAll(Arrays.asList(containers));
		for (final TCPSAssembly container : containers) {
			String pluginId = this.getContainerPluginId(container);
			Thread th = new InitThread(pluginId, new Runnable() {

				public void run() {

					XTestAdapter.this.instantiateTCPS(container);
				}
			}, this.getInitThreadName(container));
			exFncThreads.add(th);
		}
		return exFncThreads;
	}

	private Collection<Thread> initExActThreads() {

		Collection<Thread> exActThreads = new LinkedList<Thread>();
		ExActAssembly[] exActContainers = this.getExActContainers();
		this.fAssemblies.addAll(Arrays.asList(exActContainers));
		for (final ExActAssembly container : exActContainers) {
			String pluginId = this.getContainerPluginId(container);
			Thread th = new InitThread(pluginId, new Runnable() {

				public void run() {

					XTestAdapter.this.instantiateExAct(container);
				}
			}, this.getInitThreadName(container));
			exActThreads.add(th);
		}
		return exActThreads;
	}

	private IBaseSAPlugin getPSA(TriPortId port) {

		IBaseSAPlugin psa = this.fPortImplMap.get(port.getPortTypeName());
		if (psa == null && this.fDefaultSA != null) {
			psa = this.fDefaultSA;
		}
		return psa;
	}

	private TriStatus handleCommonTri(CommonTRI triMethod) {

		TriStatus rstatus = TriStatusImpl.OK;
		if (this.fTsiList != null) {
			Enumeration<TriPortId> portList = this.fTsiList.getPortIds();
			this.initImplPortMap(true);
			while (portList.hasMoreElements()) {
				TriPortId port = portList.nextElement();
				IBaseSAPlugin psa = this.getPSA(port);
				if (psa == null) {
					String errFnc = "";
					// EXECUTETESTCASE has no case in either switch, so for it the message prefix
					// stays empty and no reset or end call is made.
					switch (triMethod) {
						case SARESET:
							errFnc = "triSAReset";
							break;
						case ENDTESTCASE:
							errFnc = "triEndTestCase";
							break;
					}
					this.tliInfo(2, errFnc + ": Unsupported portType " + port.getPortTypeName()
							+
							"! May lead to an error during the test run.");
					continue;
				}
				// A plugin whose entry flag is already false is skipped, so a plugin serving
				// several port types is reset or ended at most once per pass; this relies on its
				// flag being true when the pass begins.
				PortTypesEntry pte = this.fPortTypesEntriesMap.get(psa);
				if (pte != null && !pte.getFlag()) {
					continue;
				}
				// Marks this plugin as handled for the rest of the pass by replacing its entry
				// with a false one.
				this.fPortTypesEntriesMap.put(psa, new PortTypesEntry(false, psa));

				IPortFilter portFilter = this.getPortFilter(port);
				switch (triMethod) {
					case SARESET:
						if (portFilter != null) {
							rstatus =
									this.getWorstStatus(rstatus,
											portFilter.triSAReset());
						}
						rstatus = this.getWorstStatus(rstatus, psa.triSAReset());
						break;
					case ENDTESTCASE:
						if (portFilter != null) {
							rstatus =
									this.getWorstStatus(rstatus,
											portFilter.triEndTestCase());
						}
						rstatus =
								this.getWorstStatus(rstatus, psa.triEndTestCase());
						break;
				}
				// The first failing status stops the loop; for SARESET this also leaves fTsiList
				// set, because the clearing below is never reached.
				if (rstatus.getStatus() == -1) {
					return rstatus;
				}
			}
			// Only a full reset pass clears the port list; an end-of-test-case pass keeps it for
			// the following reset.
			if (triMethod == CommonTRI.SARESET) {
				this.fTsiList = null;
			}
		}
		return rstatus;
	}

	private TriStatus getWorstStatus(TriStatus rstatus, TriStatus status) {

		// Any status of -1 replaces the running status; other statuses never overwrite it, so OK
		// is kept until a failure occurs.
		if (status.getStatus() == -1) {
			rstatus = status;
		}
		return rstatus;
	}

	/*
	 * below are methods that may be overridden in derived classes to configure
	 * execution of this test adapter
	 */
	// SAs
	/**
	 * Returns the SA plugin assemblies to be used with the test.
	 * 
	 * @return An array of {@link SAAssembly}
	 */
	protected SAAssembly[] getSAContainers() {
		return this.fSAImplementations;
	}

	// PAs
	/**
	 * Returns the PA plugin assemblies to be used with the test.
	 * 
	 * @return An array of {@link PAAssembly}
	 */
	protected PAAssembly[] getPAContainers() {
		return this.fPAImplementations;
	}

	// Codecs
	/**
	 * Returns the codec plugin assemblies to be used with the test.
	 * 
	 * @return An array of {@link CodecAssembly}
	 */
	protected CodecAssembly[] getCodecContainers() {
		return this.fCodecImplementations;
	}

	// External functions
	/**
	 * Returns the external function plugin assemblies to be used with the test.
	 * 
	 * @return An array of {@link ExFAssembly}
	 */
	protected ExFAssembly[] getExternalFunctionContainers() {
		return this.fExternalFunctionImplementations;
	}

	// TCPS
	/**
	 * Returns the TCPS plugin assemblies to be used with the test.
	 * 
	 * @return An array of {@link TCPSAssembly}
	 */
	protected TCPSAssembly[] getTCPSContainers() {
		return this.fTCPSImplementations;
	}

	// ExAct
	/**
	 * Returns the ExAct plugin assemblies to be used with the test.
	 * 
	 * @return An array of {@link ExActAssembly}
	 */
	protected ExActAssembly[] getExActContainers() {
		return this.fExActImplementations;
	}

	protected TriTestCaseId getCurrentTC() {
		return this.fTestCaseId;
	}

	/**
	 * Sets up the timer plugin and installs it as PpaDef together with a debugger; failures are
	 * reported and the plugin is dropped.
	 */
	private void instantiatePA(PAAssembly c) {

		ITriPlatformPA ppa = c.getPlugin();
		if (ppa == null) {
			this.reportError((c.getPluginId() != null ? c.getPluginId()
					: c.getPluginClass().getName())
					+
					" could not be instantiated!");
			return;
		}
		try {
			this.RB.getProgress().reportProgress("loading timer plugin " + ppa);
			if (ppa instanceof AbstractPlugin) {
				((AbstractPlugin) ppa).initAbstractPlugin(this.RB);
			}
			if (ppa instanceof IPAPlugin) {
				((IPAPlugin) ppa).setRB(this.RB);
				// IPAPlugin is checked before IXPAPlugin, so an object implementing both is set up
				// through IPAPlugin; a false setUp result is reported as an error.
				if (!((IPAPlugin) ppa).setUp()) {
					throw new Exception("timer setup returned unsuccessfully");
				}
			} else
				if (ppa instanceof IXPAPlugin) {
					((IXPAPlugin) ppa).setRB(this.RB);
					if (!((IXPAPlugin) ppa).setUp()) {
						throw new Exception("timer setup returned unsuccessfully");
					}
				} else {
					throw new Exception("unsupported plugin object " + ppa.getClass().getName());
				}
		} catch (Throwable e) {
			this.reportError((c.getPluginId() != null ? c.getPluginId()
					: c.getPluginClass().getName())
					+
					" reported the following error and will not be usable: "
					+ this.stackTrace(e));
			return;
		}
		// Reached only after a successful setup, so a failing timer plugin leaves PpaDef and
		// PpaDebugger unchanged.
		TestAdapter.PpaDef = ppa;
		if (ppa instanceof IPADebuggerPlugin) {
			TestAdapter.PpaDebugger = (PlatformPADebugger) ppa;
		} else {
			// use dummy implementation
			this.tliInfo(2, "Timer plugin does not support debugger support, using dummy implementation!");
			// No-op debugger so that timer suspend, resume and forced timeouts can be called on a
			// plugin without debugger support.
			TestAdapter.PpaDebugger = new PlatformPADebugger() {

				@Override
				public void suspendTimer(TriTimerId[] timers) {

				}

				@Override
				public void suspendAllTimers() {

				}

				@Override
				public void resumeTimer(TriTimerId[] timers) {

				}

				@Override
				public void resumeAllTimers() {

				}

				@Override
				public void initializeDebugging() {

				}

				@Override
				public void enforceTimeout(TriTimerId[] timers) {

				}

				@Override
				public void enforceAllTimeouts() {

				}
			};
		}
	}

	/**
	 * Sets up a port plugin and registers it for each of its port types; a failed setup leaves no
	 * mapping.
	 */
	private void instantiateSA(SAAssembly c) {

		IBaseSAPlugin psa = c.getPlugin();
		if (psa == null) {
			this.reportError((c.getPluginId() != null ? c.getPluginId()
					: c.getPluginClass().getName())
					+
					" could not be instantiated!");
			return;
		}
		try {
			this.RB.getProgress().reportProgress("loading port plugin " + psa);
			if (psa instanceof AbstractPlugin) {
				((AbstractPlugin) psa).initAbstractPlugin(this.RB);
			}
			psa.setRB(this.RB);
			// A status of -1 is the failure value; the message is available only from
			// TriStatusImpl.
			TriStatus status = psa.setUp();
			if (status.getStatus() == -1) {
				throw new Exception("port setup returned unsuccessfully: "
						+
						(status instanceof TriStatusImpl ? ((TriStatusImpl) status).getMessage()
								: "unknown status message"));
			}
		} catch (Throwable e) {
			this.reportError((c.getPluginId() != null ? c.getPluginId()
					: c.getPluginClass().getName())
					+
					" reported the following error and will not be usable: "
					+ this.stackTrace(e));
			return;
		}
		// A later plugin claiming the same port type overwrites the earlier mapping.
		for (String portTypeName : c.getPortTypeNames()) {
			synchronized (this.fPortImplMap) {
				this.fPortImplMap.put(portTypeName, psa);
			}
		}
		synchronized (this.fPortTypesEntriesMap) {
			// If several assemblies are marked as default SA, the one instantiated last wins.
			if (c.isDefaultSA()) {
				this.fDefaultSA = psa;
			}
			// The initial true flag makes the plugin eligible for the next reset or
			// end-of-test-case pass.
			this.fPortTypesEntriesMap.put(psa, new PortTypesEntry(true, psa));
		}
	}

	private void instantiateCD(CodecAssembly c) {

		ICDPlugin pcd = c.getPlugin();
		try {
			if (pcd instanceof CodecConfiguration.ProxyCDPlugin) {
				this.RB.getProgress().reportProgress("loading codec plugin "
						+
						((CodecConfiguration.ProxyCDPlugin) pcd).getPluginId().getPluginId());
			} else {
				this.RB.getProgress().reportProgress("loading codec plugin " + pcd);
			}
			pcd.setRB(this.RB);
			if (!pcd.setUp()) {
				throw new Exception("codec setup returned unsuccessfully: (encoding="
						+ c.getEncodingRule() + " pluginID=" + c.getPluginId()
						+
						" implementation class=" + c.getPluginClass().getName() + ")");
			}
		} catch (Throwable th) {
			String error = "";
			// TestCaseError is reported by its message alone, without a stack trace.
			if (th instanceof TestCaseError) {
				error = th.getMessage();
			} else {
				error = this.stackTrace(th);
			}
			this.reportError("Plugin reported the following error and will not be usable: (encoding="
					+
					c.getEncodingRule()
					+
					" pluginID="
					+
					c.getPluginId()
					+
					" implementation class="
					+
					c.getPluginClass().getName()
					+
					") " + error);
			return;
		}
		if (pcd instanceof CodecConfiguration.ProxyCDPlugin) {
			// The proxy is used for setup and progress only; the wrapped codec is what gets
			// registered and may become the default.
			pcd = ((CodecConfiguration.ProxyCDPlugin) pcd).getCodecPlugin();
		}
		if (c.isDefaultCodec()) {
			// Unlike the default SA, the first default codec wins and later ones only produce a
			// warning.
			if (this.fDefaultCodec != null) {
				this.reportWarning("multiple default codecs specified, not using: "
						+
						c.getPluginId());
			} else {
				this.fDefaultCodec = pcd;
			}
		}
		this.putCodec(c.getEncodingRule(), pcd);
	}

	private void instantiateExFnc(ExFAssembly c) {

		try {
			ExternalFunctionsDefinition extFunc = c.instantiate(this.RB);
			this.RB.getProgress().reportProgress("loading external function plugin "
					+
					c.getPlugin());
			if (extFunc instanceof AbstractPlugin) {
				((AbstractPlugin) extFunc).initAbstractPlugin(this.RB);
			}
			if (extFunc instanceof IExFPlugin) {
				TriStatus status = ((IExFPlugin) extFunc).setUp();
				if (status.getStatus() == -1) {
					throw new Exception("external function setup returned unsuccessfully: "
							+
							(status instanceof TriStatusImpl ? ((TriStatusImpl) status).getMessage()
									: "unknown status message"));
				}
			}
			// ITriExternalFunctionPlugin is checked first, so a plugin implementing both
			// interfaces is not registered with RB for xtri calls.
			if (extFunc instanceof ITriExternalFunctionPlugin) {
				for (TriFunctionId id : ((ITriExternalFunctionPlugin) extFunc).getFunctionIdList()) {
					this.registerExtFuncPlugin(id, extFunc);
				}
			} else
				if (extFunc instanceof IXTriExternalFunctionPlugin) {
					for (TriFunctionId id : ((IXTriExternalFunctionPlugin) extFunc).getFunctionIdList()) {
						this.registerExtFuncPlugin(id, extFunc);
						// Only xtri-style functions are announced to RB so that calls for them are
						// routed to xtriExternalFunction.
						this.RB.addXTriExternalFunction(id);
					}
				} else {
					// Definitions implementing neither plugin interface are handed to the
					// superclass and kept in fExtFuncs.
					this.addExternalFunctionImpl(extFunc);
					synchronized (this.fExtFuncs) {
						this.fExtFuncs.add(extFunc);
					}
				}
		} catch (Throwable e) {
			this.reportError((c.getPluginId() != null ? c.getPluginId()
					: c.getPluginClass().getName())
					+
					" reported the following error and will not be usable: "
					+ this.stackTrace(e));
		}
	}

}
