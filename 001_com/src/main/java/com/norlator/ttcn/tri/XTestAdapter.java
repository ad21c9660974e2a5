/*
 * Loads the SA, timer, codec, external function, parameter server and external action plugins of a
 * TRI test adapter, one init thread per container, and routes every TRI and XTRI operation by the
 * TSI port's type name to the SA plugin registered for that type. Each call passes through a chain
 * of port filters built once per plugin. setRB installs a relay as the runtime's TE, so enqueues
 * coming from plugins go back through the same chains. triExecuteTestcase, triSAReset and
 * triEndTestCase reach each SA plugin at most once per call, tracked by PortTypesEntry flags.
 * PortAdapter nodes translate between timestamped and plain calls where a neighbour supports only
 * one form.
 */
package com.norlator.ttcn.tri;

import com.norlator.ttcn.logging.LoggingManager;
import com.norlator.ttcn.tci.ManagementExtensions;
import com.norlator.ttcn.tci.PlatformPADebugger;
import com.norlator.ttcn.tci.TestCaseParameterServer;
import com.norlator.ttcn.tri.extension.PortFilterProvider;
import com.norlator.ttcn.tri.extension.XPortFilterProvider;
import com.norlator.ttcn.tri.extension.rt.RTPortFilterProvider;
import com.norlator.ttcn.tri.extension.rt.XRTPortFilterProvider;
import com.norlator.ttcn.tri.rt.AbstractSART;
import com.norlator.ttcn.tri.rt.AbstractXSART;
import com.norlator.ttcn.tri.rt.IXSARTPlugin;
import com.norlator.util.logging.LogMessage;
import com.norlator.util.plugin.Dependency;
import com.norlator.util.plugin.IExtension;
import com.norlator.util.plugin.IPlugin;
import com.norlator.util.plugin.PluginInstantiationException;
import com.norlator.util.plugin.PluginRepository;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriActionTemplate;
import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriAddressList;
import org.etsi.ttcn.tri.TriCommunicationSA;
import org.etsi.ttcn.tri.TriCommunicationTE;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriException;
import org.etsi.ttcn.tri.TriFunctionId;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTestCaseId;
import org.etsi.ttcn.tri.TriTimerDuration;
import org.etsi.ttcn.tri.TriTimerId;
import org.etsi.ttcn.tri.XTriCommunicationSA;
import org.etsi.ttcn.tri.XTriCommunicationTE;
import org.etsi.ttcn.tri.rt.TriCommunicationSART;
import org.etsi.ttcn.tri.rt.TriCommunicationTERT;
import org.etsi.ttcn.tri.rt.XTriCommunicationSART;
import org.etsi.ttcn.tri.rt.XTriCommunicationTERT;

/**
 * Test adapter that loads its plugin assemblies on parallel init threads and sends every inbound
 * TRI call through a per-port filter before it reaches the test executable.
 *
 * Test adapter that routes each TRI operation to the SA plugin serving the TSI port's type,
 * through that plugin's port filter. For each test case it starts and ends the plugins and sets
 * each SA plugin up once.
 *
 * Adaptation of TestAdapter to handle XTRI operations (i.e. operations with additional timestamp)
 * and TRI-RT operations (especially xtri{Enqueue,SA,TE}*{Msg,Call,Reply,Exception}*)
 */
public class XTestAdapter extends TestAdapter {

	/**
	 * Joins the port filter contract with every plain, extended and realtime SA and TE interface,
	 * so that one object can stand in a chain facing both directions. setSA and setTE name the
	 * next hop for outgoing and incoming calls.
	 */
	public interface ICompletePortCommunication extends
			IPortFilter,
			TriCommunicationSA,
			XTriCommunicationSA,
			TriCommunicationSART,
			XTriCommunicationSART,
			TriCommunicationTE,
			XTriCommunicationTE,
			TriCommunicationTERT,
			XTriCommunicationTERT {
		/**
		 * PortAdapter stores this as the target of outgoing calls. ComposedPortFilter hands it to
		 * its last node, so the SA plugin becomes the final target of the chain's outgoing path.
		 */
		void setSA(ITriCommunicationSA sa);

		/**
		 * PortAdapter stores this as the target of incoming enqueues. ComposedPortFilter hands it
		 * to its first node, which is where enqueues leave the chain.
		 */
		void setTE(ITriCommunicationTE te);
	}

	/**
	 * Every TE flavour in one type, implemented by the relay that setRB installs on the runtime.
	 */
	public interface ITriCommunicationTECommon extends
			TriCommunicationTE,
			TriCommunicationTERT,
			XTriCommunicationTE,
			XTriCommunicationTERT {
	}

	/**
	 * Per-plugin marker for one pass of triExecuteTestcase or handleCommonTri: true means the
	 * plugin has not been handled yet in the current pass, false means it has. When a plugin is
	 * handled, its map entry is replaced by a new entry flagged false rather than updated in
	 * place.
	 */
	public static class PortTypesEntry {
		private boolean flag;
		private IBaseSAPlugin sap;

		public PortTypesEntry(boolean flag, IBaseSAPlugin sap) {
			this.flag = flag;
			this.sap = sap;
		}

		public synchronized boolean getFlag() { return flag; }
		public synchronized void setFlag(boolean flag) { this.flag = flag; }
		public synchronized IBaseSAPlugin getSap() { return sap; }
	}

	/**
	 * Target of tliInfo. It is assigned in setRB before initAssemblies runs, because both the
	 * deprecation notice and the plugin loaders log through it.
	 */
	protected LoggingManager fLogging;

	/**
	 * These six empty arrays are what the get...Containers hooks return unless a subclass
	 * overrides them, so this class on its own loads no plugins.
	 */
	private final SAAssembly[] fSAImplementations = new SAAssembly[0];
	private final PAAssembly[] fPAImplementations = new PAAssembly[0];
	private final CodecAssembly[] fCodecImplementations = new CodecAssembly[0];
	private final ExFAssembly[] fExternalFunctionImplementations = new ExFAssembly[0];
	private final TCPSAssembly[] fTCPSImplementations = new TCPSAssembly[0];
	private final ExActAssembly[] fExActImplementations = new ExActAssembly[0];
	private IPAPlugin fTimerImpl;

	/**
	 * Maps a port type name to the SA plugin serving it. instantiateSA fills it on the init
	 * threads, and getPSA reads it for every routed call. A later registration for the same name
	 * replaces the earlier one.
	 */
	private final Map<String, IBaseSAPlugin> fPortImplMap = new Hashtable<String, IBaseSAPlugin>();
	/**
	 * Visit markers keyed by SA plugin. instantiateSA adds each plugin flagged true, and the test
	 * case passes reset and consume the flags.
	 */
	private final Map<IBaseSAPlugin, PortTypesEntry> fPortTypesEntriesMap = new Hashtable<IBaseSAPlugin, PortTypesEntry>();
	/**
	 * External function definitions that implement neither plugin interface. They are handed to
	 * the base class and disposed of in tearDown.
	 */
	private final Collection<ExternalFunctionsDefinition> fExtFuncs = new Vector<ExternalFunctionsDefinition>();
	/**
	 * Maps a function ID to the plugin that serves it. registerExtFuncPlugin fills it and
	 * getExtFuncPlugin reads it.
	 */
	private final Hashtable<TriFunctionId, Object> fExtFuncPlugins = new Hashtable<TriFunctionId, Object>();
	/**
	 * Parameter servers added to the management interface, kept so that tearDown can dispose of
	 * each one.
	 */
	private final Collection<TestCaseParameterServer> fTCParamServers = new Vector<TestCaseParameterServer>();

	/**
	 * Suffixes for log and error texts. Each is appended after an operation name and the target's
	 * toString().
	 */
	private static final String SETTING_TIMESTAMP_FOR_PORT = ": Setting 'no' timestamp for port";
	private static final String SETTING_NO_TIMESTAMP_FOR_NEXT_RT_PORT_FILTER = ": Setting 'no' timestamp for next RT port filter";
	private static final String SETTING_TIMESTAMP_FOR_NEXT_RT_PORT_FILTER = ": Setting current timestamp for next RT port filter";
	private static final String LOSING_TIMESTAMP_AS_PORT_DOES_NOT_SUPPORT_REALTIME_CHECK_CONFIGURATION = ": Losing timestamp as port does not support realtime. Check configuration!";
	private static final String LOSING_TIMESTAMP_AS_NEXT_PORT_FILTER_DOES_NOT_SUPPORT_REALTIME_CHECK_CONFIGURATION = ": Losing timestamp as next port filter does not support realtime. Check configuration!";
	private static final String WAS_CALLED_WHERE_THE_NEXT_FILTER_IS_NOT_SUPPORTING_THE_EXTENDED_TRI = " was called where the next filter is not supporting the extended TRI!";
	private static final String WAS_CALLED_WHERE_THE_NEXT_FILTER_IS_NOT_SUPPORTING_THE_EXTENDED_REALTIME_TRI = " was called where the next filter is not supporting the extended realtime TRI!";
	private static final String DOES_NOT_IMPLEMENT_TRICOMMUNICATIONTE_RT = ": Does not implement TriCommunicationTE[RT]";
	private static final String DOES_NOT_IMPLEMENT_TRICOMMUNICATIONSA_RT = ": Does not implement TriCommunicationSA/TriCommunicationSART.";
	private static final String DOES_NOT_IMPLEMENT_XTRICOMMUNICATIONSA_RT = ": Does not implement XTriCommunicationSA/XTriCommunicationSART.";

	/**
	 * Selects which per-plugin call and which log label handleCommonTri uses.
	 */
	private enum CommonTRI {
		SARESET,
		EXECUTETESTCASE,
		ENDTESTCASE
	}

	/**
	 * Init thread whose body first waits for the init threads of the plugins its own plugin
	 * depends on, and then runs the loader. Construction also files the thread under its plugin
	 * ID, so that dependants can join it.
	 */
	private class InitThread extends Thread {
		public InitThread(final String pluginId, final Runnable runnable,
				final String name) {
			super(new Runnable() {
				// The loader runs only after the dependency wait has returned normally.
				@Override
				public void run() {
					try {
						// An interrupt during the wait skips loading this plugin entirely, so its
						// port types, codecs or functions are never registered.
						waitForDependencyPluginsInitialization(pluginId);
					} catch (InterruptedException e) {
						// do not initialize if interrupt was called
						return;
					}
					runnable.run();
				}

				// Looks up the plugin's declared dependencies in the plugin repository and joins
				// the thread group of each dependency ID in turn. A null ID, an unknown plugin or
				// a missing dependency list ends the wait at once.
				private void waitForDependencyPluginsInitialization(
						String pluginId) throws InterruptedException {
					// do nothing if pluginId is null
					if (pluginId == null) {
						return;
					}

					// get plugin with pluginId
					IPlugin plugin = PluginRepository.getInstance().getPluginById(
							pluginId);
					if (plugin == null) {
						return;
					}

					// get plugin dependency, i.e. the plugins this
					// plugin depends on
					Dependency dependency = plugin.getDependency();
					if (dependency == null) {
						return;
					}

					// join on dependency plugins
					for (String pId : dependency.getPluginIds()) {
						// getInitThreadGroup creates an empty group for an ID it has not seen yet,
						// and joining an empty group returns at once.
						InitThreadGroup threadGroup = getInitThreadGroup(pId);
						if (threadGroup != null) {
							// wait for initialization of the depending plugin
							threadGroup.join();
						}
					}
				}
			}, name);

			// Registration happens at construction, and initAssemblies builds every thread before
			// starting any of them, so each group is complete before a dependant can join it.
			if (pluginId != null) {
				getInitThreadGroup(pluginId).add(this);
			}
		}
	}

	/**
	 * A named list of threads that are started and joined as a unit. The name is a plugin ID, or
	 * the adapter name for the group that initAssemblies runs.
	 */
	private static class InitThreadGroup {
		private List<Thread> threads = new LinkedList<Thread>();
		private String name;

		public InitThreadGroup(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}

		public void add(Thread thread) {
			threads.add(thread);
		}

		public void addAll(Collection<Thread> threads) {
			this.threads.addAll(threads);
		}

		/**
		 * Starts the threads in the order they were added.
		 */
		public void start() {
			for (Thread thread : threads) {
				thread.start();
			}
		}

		/**
		 * Joins each thread in list order. If the waiting thread is interrupted, every thread in
		 * the group is interrupted before the exception is rethrown, so loaders still waiting on
		 * their own dependencies give up as well.
		 */
		protected void join() throws InterruptedException {
			for (Thread thread : threads) {
				try {
					thread.join();
				} catch (InterruptedException e) {
					// Interrupt all other initialization threads if interrupted.
					for (Thread t : threads) {
						t.interrupt();
					}

					throw e;
				}
			}
		}
	}

	/**
	 * Hook that supplies the plugin ID used for dependency waits. The default null means a
	 * container's init thread neither registers in a group nor waits for others.
	 */
	protected String getContainerPluginId(IAssembly container) {
		return null;
	}

	/**
	 * Gets the init thread group for \a pluginId. No init thread group creation is performed if
	 * \a pluginId is \e null.
	 *
	 * @param pluginId  plugin ID for the init thread group.
	 * @return init-thread group for \a pluginId or \e null if \a pluginId is \e null.
	 */
	protected InitThreadGroup getInitThreadGroup(String pluginId) {
		// A null ID never gets a group; InitThread relies on this to skip dependency handling.
		if (pluginId == null) {
			return null;
		}

		// Groups are created on first request, so a dependant may obtain a group before or after
		// the plugin it names has registered there.
		InitThreadGroup threadGroup = fInitThreadGroups.get(pluginId);

		if (threadGroup == null) {
			threadGroup = new InitThreadGroup(pluginId);
			fInitThreadGroups.put(pluginId, threadGroup);
		}

		return threadGroup;
	}

	/**
	 * Maps a plugin ID to its init thread group; filled by getInitThreadGroup.
	 */
	private Map<String, InitThreadGroup> fInitThreadGroups = new HashMap<String, InitThreadGroup>();



	/**
	 * The first codec marked as default that loaded successfully. getCodec returns it for any
	 * encoding that no other codec covers.
	 */
	private TciCDProvided fDefaultCodec = null;

	/**
	 * The SA plugin marked as default. getPSA returns it for port types that no assembly lists. If
	 * several plugins are marked, the one whose init thread reaches the assignment last is kept.
	 */
	private IBaseSAPlugin fDefaultSA = null;

	/**
	 * TSI ports of the running test case, kept for handleCommonTri. It is null before the first
	 * test case and again after a completed triSAReset, and while it is null the common operations
	 * do nothing.
	 */
	private TriPortIdList fTsiList = null;



	/**
	 * The current test case, null outside one; subclasses read it through getCurrentTC.
	 */
	private TriTestCaseId fTestCaseId;

	/**
	 * Every container, appended by the init...Threads helpers in this order: SA, timer, codec,
	 * external function, parameter server, external action. It is used for start and end
	 * notifications, module parameter updates and parameter type loading.
	 */
	private Collection<IAssembly> fAssemblies = new Vector<IAssembly>();

	/**
	 * Filter chain per SA plugin, built lazily. tearDown clears it so that the next session builds
	 * fresh chains.
	 */
	private HashMap<IBaseSAPlugin, ICompletePortCommunication> fPsaFilters = new HashMap<IBaseSAPlugin, ICompletePortCommunication>();

	/**
	 * TE implementations read from rb before the relay is installed. fCommunicationTE becomes the
	 * exit of every filter chain and the target of the relay's triSAErrorReq.
	 */
	private ITriCommunicationTE fCommunicationTE;

	private ITriCommunicationTE fCommunicationTERT;

	/**
	 * Target of the relay's xtriSAErrorReq.
	 */
	private ITriCommunicationTE fCommunicationXTE;

	private ITriCommunicationTE fCommunicationXTERT;

	/**
	 * Binds the adapter to a runtime, installs the TE relay and loads all plugins. It returns only
	 * after every init thread has ended.
	 */
	@Override
	public TestAdapter setRB(RB rb) {
		super.setRB(rb);
		
		// Logging must be available before initAssemblies, which logs while loading.
		fLogging = rb.getTciTLProvided_Latest();
		
		// Registers this adapter as the runtime's test adapter.
		rb.TestAdapter = this;
		// Drops mappings from an earlier binding, so that no call is routed to a stale plugin.
		fPortImplMap.clear();
		fPortTypesEntriesMap.clear();
		
		// These reads happen before the relay is installed below, so they capture the values rb
		// held beforehand. getPortFilter then makes fCommunicationTE the exit of each chain.
		fCommunicationTE = rb.getTriCommunicationTE();
		fCommunicationTERT = rb.getTriCommunicationTERT();
		fCommunicationXTE = rb.getXTriCommunicationTE();
		fCommunicationXTERT = rb.getXTriCommunicationTERT();

		// Relay that plugins see as their TE. Each enqueue looks up the filter chain of its port's
		// type and enters it through the chain's enqueue path, so incoming traffic passes every
		// filter before reaching the captured TE.
		final ITriCommunicationTECommon triCommunicationTERelay =
				new ITriCommunicationTECommon() {

			// Timestamped and plain variants are passed on unchanged. Any translation between them
			// happens inside the chain's PortAdapter nodes.
			public void triEnqueueReply(TriPortId tsiPortId, TriAddress SUTaddress,
					TriComponentId compId, TriSignatureId signatureId, TriParameterList parameterList,
					TriParameter response) {
				// getPortFilter runs for every enqueue; after the first call for a plugin it is
				// only a cache lookup.
				ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
				portFilter.triEnqueueReply(tsiPortId, SUTaddress, compId, signatureId, parameterList,
							   response);
			}

			public void triEnqueueReply(TriPortId tsiPortId, TriAddress SUTaddress,
					TriComponentId compId, TriSignatureId signatureId, TriParameterList parameterList,
					TriParameter response, TriTimerDuration timestamp) {
				ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
				portFilter.triEnqueueReply(tsiPortId, SUTaddress, compId, signatureId, parameterList,
							   response, timestamp);
			}

			public void triEnqueueMsg(TriPortId tsiPortId, TriAddress sutAddress,
					TriComponentId componentId, TriMessage receivedMessage) {
				ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
				portFilter.triEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage);
			}

			public void triEnqueueMsg(TriPortId tsiPortId, TriAddress sutAddress,
					TriComponentId componentId, TriMessage receivedMessage, TriTimerDuration ts) {
				// Here the timestamp supplied by the plugin enters the chain as given.
				ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
				portFilter.triEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage, ts);
			}

			public void triEnqueueException(TriPortId tsiPortId, TriAddress SUTaddress,
					TriComponentId compId, TriSignatureId signatureId, TriException exception) {
				ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
				portFilter.triEnqueueException(tsiPortId, SUTaddress, compId, signatureId, exception);
			}

			public void triEnqueueException(TriPortId tsiPortId, TriAddress SUTaddress,
					TriComponentId compId, TriSignatureId signatureId, TriException exception,
					TriTimerDuration ts) {
				ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
				portFilter.triEnqueueException(tsiPortId, SUTaddress, compId, signatureId, exception, ts);
			}

			public void triEnqueueCall(TriPortId tsiPortId, TriAddress SUTaddress,
					TriComponentId compId, TriSignatureId signatureId, TriParameterList parameterList) {
				ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
				portFilter.triEnqueueCall(tsiPortId, SUTaddress, compId, signatureId, parameterList);
			}

			public void triEnqueueCall(TriPortId tsiPortId, TriAddress SUTaddress,
					TriComponentId compId, TriSignatureId signatureId, TriParameterList parameterList,
					TriTimerDuration timestamp) {
				ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
				portFilter.triEnqueueCall(tsiPortId, SUTaddress, compId, signatureId, parameterList,
							  timestamp);
			}

			// The extended enqueues carry untyped address and payload objects, and they follow the
			// same per-port lookup.
			public void xtriEnqueueMsg(TriPortId tsiPortId, Object sutAddress,
					TriComponentId componentId, Object receivedMessage) {
				ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
				portFilter.xtriEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage);
			}

			public void xtriEnqueueMsg(TriPortId tsiPortId, Object sutAddress,
					TriComponentId componentId, Object receivedMessage, TriTimerDuration ts) {
				ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
				portFilter.xtriEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage, ts);
			}

			public void xtriEnqueueCall(TriPortId tsiPortId, Object SUTaddress,
					TriComponentId compId, TriSignatureId signatureId,
					TciParameterList parameterList) {
				// Extended calls carry a TCI parameter list instead of an encoded one.
				ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
				portFilter.xtriEnqueueCall(tsiPortId, SUTaddress, compId, signatureId, parameterList);
			}

			public void xtriEnqueueCall(TriPortId tsiPortId, Object SUTaddress,
					TriComponentId compId, TriSignatureId signatureId,
					TciParameterList parameterList, TriTimerDuration timestamp) {
				ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
				portFilter.xtriEnqueueCall(tsiPortId, SUTaddress, compId, signatureId,
						parameterList, timestamp);
			}

			public void xtriEnqueueReply(TriPortId tsiPortId, Object SUTaddress,
					TriComponentId compId, TriSignatureId signatureId,
					TciParameterList parameterList, Value returnValue) {
				ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
				portFilter.xtriEnqueueReply(tsiPortId, SUTaddress, compId, signatureId, parameterList,
									returnValue);
			}

			public void xtriEnqueueReply(TriPortId tsiPortId, Object SUTaddress,
					TriComponentId compId, TriSignatureId signatureId,
					TciParameterList parameterList, Value returnValue,
					TriTimerDuration timestamp) {
				ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
				portFilter.xtriEnqueueReply(tsiPortId, SUTaddress, compId, signatureId,
						parameterList, returnValue, timestamp);
			}

			public void xtriEnqueueException(TriPortId tsiPortId, Object SUTaddress,
					TriComponentId compId, TriSignatureId signatureId,
					Object exception) {
				ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
				portFilter.xtriEnqueueException(tsiPortId, SUTaddress, compId, signatureId,
									exception);
			}

			public void xtriEnqueueException(TriPortId tsiPortId, Object SUTaddress,
					TriComponentId compId, TriSignatureId signatureId,
					Object exception, TriTimerDuration timestamp) {
				ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
				portFilter.xtriEnqueueException(tsiPortId, SUTaddress, compId, signatureId,
									exception, timestamp);
			}

			// Goes straight to the captured TE without passing through any filter chain.
			public void triSAErrorReq(String cause) {
				((TriCommunicationTE) fCommunicationTE).triSAErrorReq(cause);
			}

			// Extended error requests also skip the chains and use the captured extended TE.
			public void xtriSAErrorReq(String cause, Object info) {
				((XTriCommunicationTE) fCommunicationXTE).xtriSAErrorReq(cause, info);
			}
		};

		// Installed for both the standard and the realtime interface, so SA plugins reach the
		// chains whichever interface they call.
		rb.setTriCommunicationTE(triCommunicationTERelay);
		rb.getRealtimeRB().setRealtimeTE(triCommunicationTERelay);

		// initAssemblies returns only after every init thread has ended. An interrupt while
		// waiting is rethrown as a TestCaseError.
		try {
			initAssemblies();
			return this;
		} catch (InterruptedException e) {
			throw new TestCaseError(e);
		}
	}



	/**
	 * Reports that impl cannot accept an enqueue, using impl's own error method. The first
	 * matching class in the order AbstractXSART, AbstractXSA, AbstractSA, AbstractSART decides the
	 * call, and an object of none of these classes gets no report. For reason "triEnqueueMsg" and
	 * a target that prints as F, the text is "triEnqueueMsg: F: Does not implement
	 * TriCommunicationTE[RT]".
	 */
	protected void ErrorReq(Object impl, String reason) {
		String name = impl.toString();
		if (impl instanceof AbstractXSART) {
			((AbstractXSART) impl).xtriSAErrorReq(reason + ": " + name + DOES_NOT_IMPLEMENT_TRICOMMUNICATIONTE_RT, null);
		} else if (impl instanceof AbstractXSA) {
			((AbstractXSA) impl).xtriSAErrorReq(reason + ": " + name + DOES_NOT_IMPLEMENT_TRICOMMUNICATIONTE_RT, null);
		} else if (impl instanceof AbstractSA) {
			((AbstractSA) impl).triSAErrorReq(reason + ": " + name + DOES_NOT_IMPLEMENT_TRICOMMUNICATIONTE_RT);
		} else if (impl instanceof AbstractSART) {
			((AbstractSART) impl).triSAErrorReq(reason + ": " + name + DOES_NOT_IMPLEMENT_TRICOMMUNICATIONTE_RT);
		}
	}

	/**
	 * Builds one init thread per container and loads parameter type modules on the calling thread.
	 * It then starts all threads together and waits for them.
	 */
	private void initAssemblies() throws InterruptedException {
		// Plugins still registered for the older message filter extension point only trigger an
		// informational notice listing their IDs and manifests; this method does not load them.
		IPlugin[] plugins =
			PluginRepository.getInstance().getPluginsByExtensionPoint("com.norlator.ttworkbench.tt3rt.port.extension.IMessageFilterProvider");

		if (plugins.length > 0) {
			StringBuilder message = new StringBuilder();
			message.append("IMessageFilterProvider feature has been marked as deprecated and may be removed in the future, please use instead "
						   + PortFilterProvider.class.getName() + ".");
			message.append("\nFollowing IMessageFilterProvider implementations found:");

			for (IPlugin plugin : plugins) {
				message.append(MessageFormat.format("\nPlugin ID: {0}, location {1}",
								 plugin.getPluginDescriptor().getId(),
								 plugin.getPluginDescriptor().getManifest()));
			}

			message.append("\nDetails are presented in the TTworkbench Developers Guide available in help or as an additional PDF document. For further details please contact product-help@vendor.example .");

			// Logged once, at severity 2, as a single entry spanning several lines.
			tliInfo(2, message.toString());
		}

		InitThreadGroup initThreads = new InitThreadGroup("XTestAdapter");

		// Each init...Threads call also appends its containers to fAssemblies, so this call order
		// fixes the order of fAssemblies.
		initThreads.addAll(initSAThreads());
		initThreads.addAll(initPAThreads());
		initThreads.addAll(initCDThreads());
		initThreads.addAll(initExFncThreads());
		initThreads.addAll(initTCPSThreads());
		initThreads.addAll(initExActThreads());

		// This runs before any init thread starts, so parameter type modules are in place when the
		// plugins set up.
		for (IAssembly assembly : fAssemblies) {
			assembly.loadTestAdapterParameterTypeModules(rb);
		}

		// Initialize assemblies' plugins using prepared Threads
		initThreads.start();

		// Wait for initialization to finish
		initThreads.join();
	}

	/**
	 * Tears down every plugin kind and ignores any Throwable, so one failing plugin does not keep
	 * the rest from being torn down. It then clears the caches and the runtime's extended port
	 * type and function lists, and calls the base teardown last.
	 */
	@Override
	public void tearDown() {
		this.fPortImplMap.clear();
		this.fPortTypesEntriesMap.clear();
		// getSAContainers and getCodecContainers are asked again here, so a subclass override must
		// return the same containers it returned at load time.
		for (SAAssembly saContainer : getSAContainers()) {
			IBaseSAPlugin psa = saContainer.getPlugin();

			try {
				psa.tearDown();
			} catch (Throwable t) {
				// ignore Throwable in tear down
			}
		}

		for (CodecAssembly codecContainer : getCodecContainers()) {
			ICDPlugin pcd = codecContainer.getPlugin();

			try {
				pcd.tearDown();
			} catch (Throwable t) {
				// ignore Throwable in tear down
			}
		}

		// Definitions kept in fExtFuncs are disposed of through the base class.
		for (ExternalFunctionsDefinition extFunc : fExtFuncs) {
			disposeExternalFunctionImpl(extFunc);
		}

		fExtFuncs.clear();

		// Only IExFPlugin entries are torn down. A plugin registered under several function IDs
		// appears once per ID among the values, so its tearDown runs once for each ID.
		for (Object extFunc : fExtFuncPlugins.values()) {
			if (extFunc instanceof IExFPlugin) {
				try {
					((IExFPlugin) extFunc).tearDown();
				} catch (Throwable t) {
					// ignore Throwable in tear down
				}
			}
		}

		fExtFuncPlugins.clear();

		// External action plugins are torn down only when they implement IExActPlugin.
		for (ExActAssembly eaAssembly : getExActContainers()) {
			if (eaAssembly.getPlugin() instanceof IExActPlugin) {
				try {
					((IExActPlugin) eaAssembly.getPlugin()).tearDown();
				} catch (Throwable t) {
					// ignore Throwable in tear down
				}
			}
		}

		// Servers can only have been added when the management interface is a
		// ManagementExtensions, so the same check guards their removal.
		if (rb.getTciTMProvided() instanceof ManagementExtensions) {
			for (TestCaseParameterServer tcps : fTCParamServers) {
				try {
					((ManagementExtensions)rb.getTciTMProvided()).disposeTestCaseParameterServer(tcps);
				} catch (Throwable t) {
					// ignore Throwable in tear down
				}
			}
		}

		fTCParamServers.clear();

		if (fTimerImpl != null) {
			try {
				fTimerImpl.tearDown();
			} catch (Throwable t) {
				// ignore Throwable in tear down
			}
		}

		// Forgetting the chains makes getPortFilter rebuild them after the next setRB.
		fPsaFilters.clear();
		rb.clearXTriPortTypes();
		rb.clearXTriExternalFunctions();
		super.tearDown();
	}

	/**
	 * Prefers a codec registered for the encoding, then the default codec. The default is
	 * registered under that encoding name, so later lookups find it directly. If neither exists,
	 * it reports a tciError and returns null.
	 */
	@Override
	public TciCDProvided getCodec(String encodingName) {
		TciCDProvided codec = null;
		codec = super.getCodec(encodingName);
		if (codec != null) {
			return codec;
		}
		if (fDefaultCodec != null) {
			// A null encoding name is stored under the empty string.
			putCodec(encodingName == null ? "" : encodingName,  fDefaultCodec);
			return fDefaultCodec;
		}
		rb.getTciTMProvided().tciError("Unknown encoding " + encodingName);
		return codec;
	}
		
	/**
	 * Marks every known SA plugin with the given flag; true makes all of them eligible in the pass
	 * that follows.
	 */
	private void initImplPortMap(boolean flag) {
		Collection<PortTypesEntry> entries = fPortTypesEntriesMap.values();		
		for (PortTypesEntry pte : entries) {
			pte.setFlag(flag);
		}
	}
	
	/**
	 * Delegates to handleCommonTri, which also forgets the TSI list once the reset completes.
	 */
	@Override
	public TriStatus triSAReset() {
		return handleCommonTri(CommonTRI.SARESET);
	}

	/**
	 * Notifies every IXPlugin of the new test case, sets up each SA plugin's filter chain, and
	 * passes the test case to both the chain and the plugin. It then checks the TSI ports for
	 * types that have no SA plugin. An error status from a chain or plugin is kept as the result,
	 * but a failed filter setUp ends the method at once.
	 */
	@Override
	public TriStatus triExecuteTestcase(TriTestCaseId testcase, TriPortIdList tsiList) {
		// Stored for handleCommonTri and getCurrentTC.
		fTsiList = tsiList;
		fTestCaseId = testcase;
		TriStatus rstatus = TriStatusImpl.OK;
		TriStatus status = null;
		TriPortId port = null;
		Enumeration<TriPortId> portList = tsiList.getPortIds();
		// Every plugin starts the pass marked as not yet handled.
		initImplPortMap(true);

		for (Iterator<IAssembly> iterator = fAssemblies.iterator(); iterator.hasNext();) {
			IAssembly a = iterator.next();
			Object plugin = a.getPlugin();
			// startTC runs for each X plugin in fAssemblies order, interleaved with the SA setup
			// below.
			if (plugin instanceof IXPlugin) {
				((IXPlugin)plugin).startTC(testcase.getTestCaseName());
			}
			if (plugin instanceof IBaseSAPlugin) {
				IBaseSAPlugin psa = (IBaseSAPlugin) plugin;
				
				// Every port type that an extended SA assembly lists is announced to the runtime
				// as an extended port type, whether or not the test case uses it.
				if (psa instanceof IXSAPlugin || psa instanceof IXSARTPlugin) {
					SAAssembly SAa = (SAAssembly)a;					
					String[] portTypeNames = SAa.getPortTypeNames();					
					for (String portTypeName : portTypeNames) {
						rb.addXTriPortType(portTypeName);				
					}
				}					

				// each plugin is set up only once per test case
				PortTypesEntry pte = fPortTypesEntriesMap.get(psa);
				if (pte == null || pte.getFlag()) {
					fPortTypesEntriesMap.put(psa, new PortTypesEntry(false, psa));
					// The chain is built on first use and cached; setRB and setUp run on it for
					// every test case.
					ICompletePortCommunication portFilter = getPortFilter(psa);		
					if (portFilter != null) {
						portFilter.setRB(rb);
						status = portFilter.setUp();
						// A failed setUp returns a status carrying the filter's message, and all
						// remaining assemblies and the TSI check are skipped.
						if (status.getStatus() == -1) {
							return new TriStatusImpl("port filter setup returned unsuccessfully: " + ((status instanceof TriStatusImpl) ? 
								(((TriStatusImpl)status).getMessage()) : "unknown status message"));	
						}
						// The chain's own triExecuteTestcase goes first, then the plugin's, each
						// folded in through getWorstStatus.
						rstatus = getWorstStatus(rstatus, portFilter.triExecuteTestcase(fTestCaseId, tsiList));
					}			
					rstatus = getWorstStatus(rstatus, psa.triExecuteTestcase(fTestCaseId, tsiList));
				}
			}
		}
		
		// Second pass over the TSI ports. Ports served by an IXSAPlugin are announced as extended.
		// Ports with no plugin at all are only logged, so an unsupported port does not fail the
		// test case here.
		while (portList.hasMoreElements()) {
			port = portList.nextElement();
			IBaseSAPlugin psa = getPSA(port);
			
			if (psa instanceof IXSAPlugin) {
				rb.addXTriPortType(port.getPortTypeName());
			}
			else if (psa == null) {
				tliInfo(2,
						"triExecuteTestcase: Unsupported portType "
								+ port.getPortTypeName() + "! "
								+ "May lead to an error during the test run.");
			}			
		}

		return rstatus;
	}

	@Override
	public TriStatus triMap(TriPortId compPortId, TriPortId tsiPortId) {
		// getPSA resolves the port type and falls back to the default SA. Only when neither exists
		// is the call refused with an error status naming the type.
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triMap: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		} else {
			// Resolves the same plugin again and returns its cached chain, building the chain on
			// first use.
			portFilter = getPortFilter(tsiPortId);
			return portFilter.triMap(compPortId, tsiPortId);
		}
	}

	@Override
	public TriStatus triMapParam(TriPortId compPortId, TriPortId tsiPortId, TriParameterList paramList) {
		// Same lookup and refusal as triMap.
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triMapParam: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		else {
			// The parameter list is handed to the chain unchanged; each node passes it on only if
			// its next hop supports parametrised mapping.
			portFilter = getPortFilter(tsiPortId);
			return portFilter.triMapParam(compPortId, tsiPortId, paramList);
		}
	}

	@Override
	public TriStatus triUnmap(TriPortId compPortId, TriPortId tsiPortId) {
		// Refused with an error status when no plugin, not even the default, serves the type.
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triUnmap: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		else {
			// Unmapping is broadcast to every node of the chain, just as mapping is.
			portFilter = getPortFilter(tsiPortId);
			return portFilter.triUnmap(compPortId, tsiPortId);
		}

	}

	@Override
	public TriStatus triUnmapParam(TriPortId compPortId, TriPortId tsiPortId, TriParameterList paramList) {	
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triUnmapParam: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		else {
			// As with triMapParam, a node forwards the list only if its next hop supports
			// parametrised unmapping.
			portFilter = getPortFilter(tsiPortId);
			return  portFilter.triUnmapParam(compPortId, tsiPortId, paramList);
		}
	}

	/**
	 * Clears the current test case, notifies every IXPlugin through endTC, and then ends the test
	 * case on each SA plugin through handleCommonTri. fTsiList is kept, so a later triSAReset
	 * still reaches the same ports.
	 */
	@Override
	public TriStatus triEndTestCase() {
		fTestCaseId = null;
		for (Iterator<IAssembly> iterator = fAssemblies.iterator(); iterator.hasNext();) {
			IAssembly a = iterator.next();
			Object plugin = a.getPlugin();
			if (plugin instanceof IXPlugin) {
				((IXPlugin)plugin).endTC();
			}
		}		
		return handleCommonTri(CommonTRI.ENDTESTCASE);
	}

	@Override
	public TriStatus triSend(TriComponentId componentId, TriPortId tsiPortId,
			TriAddress address, TriMessage message) {
		// Send operations follow the same route as mapping: unsupported types are refused, and
		// everything else enters the chain, whose outgoing path reaches the SA plugin last.
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triSend: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		// There is no else branch here, but the outcome matches the other variants: a resolved
		// plugin always leads into its chain.
		portFilter = getPortFilter(tsiPortId);
		return portFilter.triSend(componentId, tsiPortId, address, message);
	}

	@Override
	public TriStatus triSend(TriComponentId componentId, TriPortId tsiPortId,
			TriAddress address, TriMessage message, TriTimerDuration timestamp) {
		// The timestamp travels with the call. A node whose next hop lacks the realtime interface
		// drops the timestamp and logs at severity 2.
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triSend: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		else {
			portFilter = getPortFilter(tsiPortId);
			return portFilter.triSend(componentId, tsiPortId, address, message, timestamp);
		}
	}

	@Override
	public TriStatus triSendBC(TriComponentId componentId, TriPortId tsiPortId,
			TriMessage message) {
		// Broadcast sends carry no SUT address.
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triSendBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());

		} else {
			portFilter = getPortFilter(tsiPortId);
			return portFilter.triSendBC(componentId, tsiPortId, message);
		}
	}

	@Override
	public TriStatus triSendBC(TriComponentId componentId, TriPortId tsiPortId,
			TriMessage message, TriTimerDuration timestamp) {
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triSendBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		} else {
			portFilter = getPortFilter(tsiPortId);
			// Timed broadcast; the duration enters the chain unchanged.
			return portFilter.triSendBC(componentId, tsiPortId, message, timestamp);
		}
	}

	@Override
	public TriStatus triSendMC(TriComponentId componentId,
			TriPortId tsiPortId, TriAddressList addresses, TriMessage message) {
		// Multicast send; the address list enters the chain unchanged.
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triSendMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		} else {
			portFilter = getPortFilter(tsiPortId);
			return portFilter.triSendMC(componentId, tsiPortId, addresses, message);
		}
	}

	@Override
	public TriStatus triSendMC(TriComponentId componentId,
			TriPortId tsiPortId, TriAddressList addresses, TriMessage message,
			TriTimerDuration timestamp) {
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triSendMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		} else {
			portFilter = getPortFilter(tsiPortId);
			// Timed multicast, routed like the untimed one.
			return portFilter.triSendMC(componentId, tsiPortId, addresses, message, timestamp);
		}
	}

	@Override
	public TriStatus triCall(TriComponentId componentId, TriPortId tsiPortId,
			TriAddress sutAddress, TriSignatureId signatureId,
			TriParameterList parameterList) {
		// Procedure calls enter the chain's outgoing path just as sends do.
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triCall: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		} else {
			portFilter = getPortFilter(tsiPortId);
			return portFilter.triCall(componentId, tsiPortId, sutAddress, signatureId, parameterList);
		}
	}

	@Override
	public TriStatus triCall(TriComponentId componentId, TriPortId tsiPortId,
			TriAddress sutAddress, TriSignatureId signatureId,
			TriParameterList parameterList, TriTimerDuration timestamp) {
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triCall: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		} else {
			portFilter = getPortFilter(tsiPortId);
			// The timestamp is the last argument handed to the chain.
			return portFilter.triCall(componentId, tsiPortId, sutAddress, 
					signatureId, parameterList, timestamp);
		}
	}

	@Override
	public TriStatus triCallBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId,
			TriParameterList parameterList) {
		// Broadcast call, without a SUT address.
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triCallBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		} else {
			portFilter = getPortFilter(tsiPortId);
			return portFilter.triCallBC(componentId, tsiPortId, signatureId, parameterList);
		}
	}

	@Override
	public TriStatus triCallBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId,
			TriParameterList parameterList, TriTimerDuration timestamp) {
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triCallBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		} else {
			portFilter = getPortFilter(tsiPortId);
			return portFilter.triCallBC(componentId, tsiPortId, signatureId, parameterList, timestamp);
		}
	}

	@Override
	public TriStatus triCallMC(TriComponentId componentId,
			TriPortId tsiPortId, TriAddressList sutAddresses,
			TriSignatureId signatureId, TriParameterList parameterList) {
		// Multicast call with an address list.
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triCallMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		} else {
			portFilter = getPortFilter(tsiPortId);
			return portFilter.triCallMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList);
		}
	}

	@Override
	public TriStatus triCallMC(TriComponentId componentId,
			TriPortId tsiPortId, TriAddressList sutAddresses,
			TriSignatureId signatureId, TriParameterList parameterList,
			TriTimerDuration timestamp) {
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triCallMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		} else {
			portFilter = getPortFilter(tsiPortId);
			return portFilter.triCallMC(componentId, tsiPortId, sutAddresses, 
					signatureId, parameterList, timestamp);
		}
	}

	@Override
	public TriStatus triReply(TriComponentId componentId, TriPortId tsiPortId,
			TriAddress sutAddress, TriSignatureId signatureId,
			TriParameterList parameterList, TriParameter returnValue) {
		// Replies carry the parameter list and the return value along the outgoing path.
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triReply: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		} else {
			portFilter = getPortFilter(tsiPortId);
			return portFilter.triReply(componentId, tsiPortId, sutAddress,
					signatureId, parameterList, returnValue);
		}
	}

	@Override
	public TriStatus triReply(TriComponentId componentId, TriPortId tsiPortId,
			TriAddress sutAddress, TriSignatureId signatureId,
			TriParameterList parameterList, TriParameter returnValue,
			TriTimerDuration timestamp) {
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triReply: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		} else {
			portFilter = getPortFilter(tsiPortId);
			return portFilter.triReply(componentId, tsiPortId, sutAddress,
					signatureId, parameterList, returnValue, timestamp);
		}
	}

	@Override
	public TriStatus triReplyBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId,
			TriParameterList parameterList, TriParameter returnValue) {
		// Broadcast reply, without a SUT address.
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triReplyBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		} else {
			portFilter = getPortFilter(tsiPortId);
			return portFilter.triReplyBC(componentId, tsiPortId, signatureId, parameterList, returnValue);
		}
	}

	@Override
	public TriStatus triReplyBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId,
			TriParameterList parameterList, TriParameter returnValue,
			TriTimerDuration timestamp) {
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triReplyBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		} else {
			portFilter = getPortFilter(tsiPortId);
			return portFilter.triReplyBC(componentId, tsiPortId, signatureId, parameterList, 
					returnValue, timestamp);
		}
	}

	@Override
	public TriStatus triReplyMC(TriComponentId componentId,
			TriPortId tsiPortId, TriAddressList sutAddresses,
			TriSignatureId signatureId, TriParameterList parameterList,
			TriParameter returnValue) {
		// Multicast reply with an address list.
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triReplyMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		} else {
			portFilter = getPortFilter(tsiPortId);
			return portFilter.triReplyMC(componentId, tsiPortId,
					sutAddresses, signatureId, parameterList, returnValue);
		}
	}

	@Override
	public TriStatus triReplyMC(TriComponentId componentId,
			TriPortId tsiPortId, TriAddressList sutAddresses,
			TriSignatureId signatureId, TriParameterList parameterList,
			TriParameter returnValue, TriTimerDuration timestamp) {
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triReplyMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		} else {
			portFilter = getPortFilter(tsiPortId);
			return portFilter.triReplyMC(componentId, tsiPortId, sutAddresses,
					signatureId, parameterList, returnValue, timestamp);
		}
	}

	@Override
	public TriStatus triRaise(TriComponentId componentId, TriPortId tsiPortId,
			TriAddress sutAddress, TriSignatureId signatureId,
			TriException exception) {
		// Raised exceptions also use the outgoing path.
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triRaise: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		} else {
			portFilter = getPortFilter(tsiPortId);
			return portFilter.triRaise(componentId, tsiPortId, sutAddress, signatureId, exception);
		}
	}

	@Override
	public TriStatus triRaise(TriComponentId componentId, TriPortId tsiPortId,
			TriAddress sutAddress, TriSignatureId signatureId,
			TriException exception, TriTimerDuration timestamp) {		
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triRaise: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		} else {
			portFilter = getPortFilter(tsiPortId);
			return portFilter.triRaise(componentId, tsiPortId, sutAddress, signatureId, 
					exception, timestamp);
		}
	}

	// Forwards the TRI communication calls to the port filter of the plugin
	// associated with the respective port.
	@Override
	public TriStatus triRaiseBC(final TriComponentId componentId,
			final TriPortId tsiPortId, final TriSignatureId signatureId,
			final TriException exception) {
		// Same lookup, refusal and chain entry as the other outgoing operations.
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("triRaiseBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.triRaiseBC(componentId, tsiPortId, signatureId,
				exception);
	}

	@Override
	public TriStatus triRaiseBC(final TriComponentId componentId,
			final TriPortId tsiPortId, final TriSignatureId signatureId,
			final TriException exception, final TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("triRaiseBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.triRaiseBC(componentId, tsiPortId, signatureId,
				exception, timestamp);
	}

	@Override
	public TriStatus triRaiseMC(final TriComponentId componentId,
			final TriPortId tsiPortId, final TriAddressList sutAddresses,
			final TriSignatureId signatureId, final TriException exception) {
		// Multicast raise, with the address list passed through.
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("triRaiseMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.triRaiseMC(componentId, tsiPortId, sutAddresses,
				signatureId, exception);
	}

	@Override
	public TriStatus triRaiseMC(final TriComponentId componentId,
			final TriPortId tsiPortId, final TriAddressList sutAddresses,
			final TriSignatureId signatureId, final TriException exception,
			final TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("triRaiseMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.triRaiseMC(componentId, tsiPortId, sutAddresses,
				signatureId, exception, timestamp);
	}

	// External functions
	@Override
	public TriStatus triExternalFunction(
			final TriFunctionId funtionId,
			final TriParameterList parameterList,
			final TriParameter returnValue) {
		// Plugins registered for the plain TRI function interface answer here. Everything else,
		// including definitions kept in fExtFuncs, goes to the base class.
		final Object plugin = getExtFuncPlugin(funtionId);
		if (plugin instanceof ITriExternalFunctionPlugin) {
			final ITriExternalFunctionPlugin exf = (ITriExternalFunctionPlugin) plugin;
			return exf.triExternalFunction(funtionId, parameterList,
					returnValue);
		}
		else {
			return super.triExternalFunction(funtionId, parameterList,
					returnValue);
		}
	}

	@Override
	public TriStatus xtriMapParam(TriPortId compPortId, TriPortId tsiPortId,
			TciParameterList paramList) {
		// Extended mapping works on TCI parameter lists and is broadcast to every node.
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriMapParam: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriMapParam(compPortId, tsiPortId, paramList);
	}

	@Override
	public TriStatus xtriUnmapParam(TriPortId compPortId, TriPortId tsiPortId,
			TciParameterList paramList) {
		// Extended unmapping, broadcast like extended mapping.
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriUnmapParam: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriUnmapParam(compPortId, tsiPortId, paramList);
	}

	@Override
	public TriStatus xtriSend(TriComponentId componentId,
			TriPortId tsiPortId, Value sutAddress, Value sendMessage) {
		// Extended sends carry TCI values instead of encoded messages.
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriSend: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriSend(componentId, tsiPortId, sutAddress,
				sendMessage);
	}

	@Override
	public TriStatus xtriSend(TriComponentId componentId,
			TriPortId tsiPortId, Value sutAddress, Value sendMessage,
			TriTimerDuration timestamp) {
		// Timed extended send; the duration enters the chain unchanged.
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriSend: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriSend(componentId, tsiPortId, sutAddress,
				sendMessage, timestamp);
	}

	@Override
	public TriStatus xtriSendBC(TriComponentId componentId,
			TriPortId tsiPortId, Value sendMessage) {
		// Extended broadcast send, without an address.
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriSendBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriSendBC(componentId, tsiPortId, sendMessage);
	}

	@Override
	public TriStatus xtriSendBC(TriComponentId componentId,
			TriPortId tsiPortId, Value sendMessage, TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriSendBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriSendBC(componentId, tsiPortId, sendMessage,
				timestamp);
	}

	@Override
	public TriStatus xtriSendMC(TriComponentId componentId,
			TriPortId tsiPortId, TciValueList sutAddress, Value sendMessage) {
		// Extended multicast send with a TCI value list of addresses.
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriSendMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriSendMC(componentId, tsiPortId, sutAddress,
				sendMessage);
	}

	@Override
	public TriStatus xtriSendMC(TriComponentId componentId,
			TriPortId tsiPortId, TciValueList sutAddress, Value sendMessage,
			TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriSendMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriSendMC(componentId, tsiPortId, sutAddress,
				sendMessage, timestamp);
	}

	@Override
	public TriStatus xtriCall(TriComponentId componentId,
			TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId,
			TciParameterList parameterList) {
		// Extended call with a TCI parameter list.
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriCall: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriCall(componentId, tsiPortId, sutAddress,
				signatureId, parameterList);
	}

	@Override
	public TriStatus xtriCall(TriComponentId componentId,
			TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId,
			TciParameterList parameterList, TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriCall: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriCall(componentId, tsiPortId, sutAddress,
				signatureId, parameterList, timestamp);
	}

	@Override
	public TriStatus xtriCallBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId,
			TciParameterList parameterList) {
		// Extended broadcast call.
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriCallBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriCallBC(componentId, tsiPortId, signatureId,
				parameterList);
	}

	@Override
	public TriStatus xtriCallBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId,
			TciParameterList parameterList, TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriCallBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriCallBC(componentId, tsiPortId, signatureId,
				parameterList, timestamp);
	}

	@Override
	public TriStatus xtriCallMC(TriComponentId componentId,
			TriPortId tsiPortId, TciValueList sutAddresses,
			TriSignatureId signatureId, TciParameterList parameterList) {
		// Extended multicast call.
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriCallMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriCallMC(componentId, tsiPortId, sutAddresses,
				signatureId, parameterList);
	}

	@Override
	public TriStatus xtriCallMC(TriComponentId componentId,
			TriPortId tsiPortId, TciValueList sutAddresses,
			TriSignatureId signatureId, TciParameterList parameterList,
			TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriCallMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriCallMC(componentId, tsiPortId, sutAddresses,
				signatureId, parameterList, timestamp);
	}

	@Override
	public TriStatus xtriReply(TriComponentId componentId,
			TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId,
			TciParameterList parameterList, Value returnValue) {
		// Extended reply, with the return value given as a TCI value.
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriReply: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriReply(componentId, tsiPortId, sutAddress,
				signatureId, parameterList, returnValue);
	}

	@Override
	public TriStatus xtriReply(TriComponentId componentId,
			TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId,
			TciParameterList parameterList, Value returnValue,
			TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriReply: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriReply(componentId, tsiPortId, sutAddress,
				signatureId, parameterList, returnValue, timestamp);
	}

	@Override
	public TriStatus xtriReplyBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId,
			TciParameterList parameterList, Value returnValue) {
		// Extended broadcast reply.
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriReplyBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriReplyBC(componentId, tsiPortId, signatureId,
				parameterList, returnValue);
	}

	@Override
	public TriStatus xtriReplyBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId,
			TciParameterList parameterList, Value returnValue,
			TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriReplyBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriReplyBC(componentId, tsiPortId, signatureId,
				parameterList, returnValue, timestamp);
	}

	@Override
	public TriStatus xtriReplyMC(TriComponentId componentId,
			TriPortId tsiPortId, TciValueList sutAddresses,
			TriSignatureId signatureId, TciParameterList parameterList,
			Value returnValue) {
		// Extended multicast reply.
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriReplyMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriReplyMC(componentId, tsiPortId, sutAddresses,
				signatureId, parameterList, returnValue);
	}

	@Override
	public TriStatus xtriReplyMC(TriComponentId componentId,
			TriPortId tsiPortId, TciValueList sutAddresses,
			TriSignatureId signatureId, TciParameterList parameterList,
			Value returnValue, TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriReplyMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriReplyMC(componentId, tsiPortId, sutAddresses,
				signatureId, parameterList, returnValue, timestamp);
	}

	@Override
	public TriStatus xtriRaise(TriComponentId componentId,
			TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId,
			Value exc) {
		// Extended raise, with the exception given as a TCI value.
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriRaise: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriRaise(componentId, tsiPortId, sutAddress,
				signatureId, exc);
	}

	@Override
	public TriStatus xtriRaise(TriComponentId componentId,
			TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId,
			Value exc, TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriRaise: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriRaise(componentId, tsiPortId, sutAddress,
				signatureId, exc, timestamp);
	}

	@Override
	public TriStatus xtriRaiseBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId, Value exc) {
		// Extended broadcast raise.
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriRaiseBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriRaiseBC(componentId, tsiPortId, signatureId, exc);
	}

	@Override
	public TriStatus xtriRaiseBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId, Value exc,
			TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriRaiseBC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriRaiseBC(componentId, tsiPortId, signatureId, exc,
				timestamp);
	}

	@Override
	public TriStatus xtriRaiseMC(TriComponentId componentId,
			TriPortId tsiPortId, TciValueList sutAddresses,
			TriSignatureId signatureId, Value exc) {
		// Extended multicast raise.
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriRaiseMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriRaiseMC(componentId, tsiPortId, sutAddresses,
				signatureId, exc);
	}

	@Override
	public TriStatus xtriRaiseMC(TriComponentId componentId,
			TriPortId tsiPortId, TciValueList sutAddresses,
			TriSignatureId signatureId, Value exc, TriTimerDuration timestamp) {
		final IBaseSAPlugin psa = getPSA(tsiPortId);
		if (psa == null) {
			return new TriStatusImpl("xtriRaiseMC: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		final ICompletePortCommunication portFilter = getPortFilter(tsiPortId);
		return portFilter.xtriRaiseMC(componentId, tsiPortId, sutAddresses,
				signatureId, exc, timestamp);
	}

	@Override
	public TriStatus xtriExternalFunction(TriFunctionId functionId, TciParameterList parameterList, Value returnValue) {

		// Plugins with the extended function interface answer here; all others fall back to the
		// base class.
		Object plugin = this.getExtFuncPlugin(functionId);
		if (plugin instanceof IXTriExternalFunctionPlugin) {
			IXTriExternalFunctionPlugin exf = (IXTriExternalFunctionPlugin) plugin;
			return exf.xtriExternalFunction(functionId, parameterList, returnValue);
		}
		return super.xtriExternalFunction(functionId, parameterList, returnValue);
	}

	/**
	 * Looks up the exact ID first. It then retries with a key built from the function name alone,
	 * so a plugin registered under a name-only ID is found even when the caller's ID object does
	 * not equal that key.
	 */
	private Object getExtFuncPlugin(TriFunctionId functionId) {

		Object plugin = this.fExtFuncPlugins.get(functionId);
		if (plugin == null) {
			// fall back to a lookup by function name
			plugin = this.fExtFuncPlugins.get(new TriFunctionIdImpl(functionId.getFunctionName()));
		}
		return plugin;
	}

	@Override
	public Value xtriConvert(TriPortId tsiPortId, Object value, Type typeHypothesis) {

		// Unlike the send operations, an unsupported type yields null and a severity 3 log entry
		// rather than an error status.
		IBaseSAPlugin psa = this.getPSA(tsiPortId);
		if (psa == null) {
			this.tliInfo(3, "xtriConvert: Unsupported portType " + tsiPortId.getPortTypeName());
			return null;
		}
		ICompletePortCommunication portFilter = this.getPortFilter(tsiPortId);
		return portFilter.xtriConvert(tsiPortId, value, typeHypothesis);
	}

	/**
	 * Creates one thread per SA container; the containers are also appended to fAssemblies here.
	 */
	private Collection<Thread> initSAThreads() {

		Collection<Thread> saThreads = new LinkedList<Thread>();
		SAAssembly[] containers = this.getSAContainers();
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
		return saThreads;
	}

	/**
	 * Only the last timer container is loaded. With more than one, the others are dropped after a
	 * log entry, and only the chosen one joins fAssemblies. With none, no timer plugin is loaded
	 * and no thread is created.
	 */
	private Collection<Thread> initPAThreads() {

		PAAssembly[] paContainers = this.getPAContainers();
		if (paContainers.length == 0) {
			// no platform adapter found -> do not use any timer
			return new ArrayList<Thread>(0);
		}
		// just use the last one
		final PAAssembly c = paContainers[paContainers.length - 1];
		if (paContainers.length > 1) {
			this.tliInfo(2, "Only one timer plugin at one time supported! Using " + c);
			// Reduced to the chosen container, so the loop below creates a single thread.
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

	/**
	 * Codec threads carry their encoding rule in the thread name, which tells them apart.
	 */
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

	/**
	 * One thread per external function container; all of them join fAssemblies.
	 */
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

		// Without ManagementExtensions there is nowhere to add a parameter server, so these
		// containers are neither loaded nor added to fAssemblies.
		if (!(this.rb.getTciTMProvided() instanceof ManagementExtensions)) {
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

	/**
	 * One thread per external action container; all of them join fAssemblies.
	 */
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

	/**
	 * Resolves a TSI port to its SA plugin by type name and falls back to the default SA; the
	 * result is null only when neither exists.
	 */
	private IBaseSAPlugin getPSA(TriPortId port) {

		IBaseSAPlugin psa = this.fPortImplMap.get(port.getPortTypeName());
		if (psa == null && this.fDefaultSA != null) {
			psa = this.fDefaultSA;
		}
		return psa;
	}

	/**
	 * Runs triSAReset or triEndTestCase once per SA plugin that serves a port of the stored TSI
	 * list, first on the plugin's chain and then on the plugin itself. Ports without a plugin are
	 * logged and skipped. The method returns right after the first plugin whose step produced an
	 * error. For TSI ports A and B of one plugin P, P is handled for A and skipped for B.
	 */
	private TriStatus handleCommonTri(CommonTRI triMethod) {

		TriStatus rstatus = TriStatusImpl.OK;
		// With no TSI list there is nothing to visit, and OK is returned.
		if (this.fTsiList != null) {
			Enumeration<TriPortId> portList = this.fTsiList.getPortIds();
			this.initImplPortMap(true);
			while (portList.hasMoreElements()) {
				TriPortId port = portList.nextElement();
				IBaseSAPlugin psa = this.getPSA(port);
				if (psa == null) {
					String errFnc = "";
					// Only the two values this method is called with get a label.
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
				PortTypesEntry pte = this.fPortTypesEntriesMap.get(psa);
				// The plugin was already handled in this pass through an earlier port.
				if (pte != null && !pte.getFlag()) {
					continue;
				}
				// Marks the plugin as handled before calling it.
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
				// rstatus holds the worst status so far, so this stops at the first plugin whose
				// step produced an error.
				if (rstatus.getStatus() == -1) {
					return rstatus;
				}
			}
			// Only a completed reset forgets the TSI list; an early return above keeps it.
			if (triMethod == CommonTRI.SARESET) {
				this.fTsiList = null;
			}
		}
		return rstatus;
	}

	/**
	 * Keeps rstatus unless status is the error value -1, in which case status replaces it, so of
	 * two errors the later one wins. Folding OK, E1, OK, E2 in that order gives E2.
	 */
	private TriStatus getWorstStatus(TriStatus rstatus, TriStatus status) {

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
		// The base returns an empty array, so without an override no SA plugin is loaded and every
		// port type is unsupported.
		return this.fSAImplementations;
	}

	// PAs
	/**
	 * Returns the PA plugin assemblies to be used with the test.
	 * 
	 * @return An array of {@link PAAssembly}
	 */
	protected PAAssembly[] getPAContainers() {
		// With the empty default, initPAThreads creates no timer thread.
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

	/**
	 * Null outside a test case, because triEndTestCase clears it.
	 */
	protected TriTestCaseId getCurrentTC() {
		return this.fTestCaseId;
	}

	/**
	 * Initializes and sets up the timer plugin, then publishes it through the static
	 * TestAdapter.PpaDef and PpaDebugger, which every adapter instance shares. A missing plugin,
	 * an unsupported type or a failed setUp is reported and leaves both statics unchanged.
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
			this.rb.getProgress().reportProgress("loading timer plugin " + ppa);
			if (ppa instanceof AbstractPlugin) {
				((AbstractPlugin) ppa).initAbstractPlugin(this.rb);
			}
			// IPAPlugin is checked first, so a plugin implementing both interfaces is set up
			// through IPAPlugin.
			if (ppa instanceof IPAPlugin) {
				((IPAPlugin) ppa).setRB(this.rb);
				if (!((IPAPlugin) ppa).setUp()) {
					throw new Exception("timer setup returned unsuccessfully");
				}
			} else
				if (ppa instanceof IXPAPlugin) {
					((IXPAPlugin) ppa).setRB(this.rb);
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
		TestAdapter.PpaDef = ppa;
		// A plugin that offers debugger support is used directly as the timer debugger.
		if (ppa instanceof IPADebuggerPlugin) {
			TestAdapter.PpaDebugger = (PlatformPADebugger) ppa;
		} else {
			// use dummy implementation
			this.tliInfo(2, "Timer plugin does not support debugger support, using dummy implementation!");
			// Every method here is empty, so debugger requests on timers have no effect with this
			// timer plugin.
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
	 * Initializes and sets up one SA plugin, then registers it for each port type its assembly
	 * lists. A failed setUp reports the error and registers nothing, so those types fall to the
	 * default SA or become unsupported.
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
			this.rb.getProgress().reportProgress("loading port plugin " + psa);
			if (psa instanceof AbstractPlugin) {
				((AbstractPlugin) psa).initAbstractPlugin(this.rb);
			}
			psa.setRB(this.rb);
			TriStatus status = psa.setUp();
			// Only the error value -1 counts as failure, and its message is included when the
			// status is a TriStatusImpl.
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
		// Registration happens only after a successful setUp.
		for (String portTypeName : c.getPortTypeNames()) {
			synchronized (this.fPortImplMap) {
				this.fPortImplMap.put(portTypeName, psa);
			}
		}
		synchronized (this.fPortTypesEntriesMap) {
			// Assigned without checking for an earlier default.
			if (c.isDefaultSA()) {
				this.fDefaultSA = psa;
			}
			// The entry flagged true makes the plugin eligible in the first test case pass.
			this.fPortTypesEntriesMap.put(psa, new PortTypesEntry(true, psa));
		}
	}

	/**
	 * Initializes and sets up a codec, then registers it under its encoding rule. A proxy is
	 * reported by its plugin ID and, once set up, replaced by the codec it wraps, so lookups
	 * return the real codec.
	 */
	private void instantiateCD(CodecAssembly c) {

		ICDPlugin pcd = c.getPlugin();
		try {
			if (pcd instanceof CodecConfiguration.ProxyCDPlugin) {
				this.rb.getProgress().reportProgress("loading codec plugin "
						+
						((CodecConfiguration.ProxyCDPlugin) pcd).getPluginId().getPluginId());
			} else {
				this.rb.getProgress().reportProgress("loading codec plugin " + pcd);
			}
			pcd.setRB(this.rb);
			if (!pcd.setUp()) {
				throw new Exception("codec setup returned unsuccessfully: (encoding="
						+ c.getEncodingRule() + " pluginID=" + c.getPluginId()
						+
						" implementation class=" + c.getPluginClass().getName() + ")");
			}
		} catch (Throwable th) {
			String error = "";
			// A TestCaseError contributes only its message; any other failure contributes a full
			// stack trace.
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
			pcd = ((CodecConfiguration.ProxyCDPlugin) pcd).getCodecPlugin();
		}
		if (c.isDefaultCodec()) {
			// Locked on the adapter because several codec threads may claim the default. The first
			// one to get here is kept, and later ones are warned about.
			synchronized (this) {
				if (this.fDefaultCodec != null) {
					this.reportWarning("multiple default codecs specified, not using: "
							+
							c.getPluginId());
				} else {
					this.fDefaultCodec = pcd;
				}
			}
		}
		// Registered under its rule even when it has also become the default.
		this.putCodec(c.getEncodingRule(), pcd);
	}

	/**
	 * Loads one external function definition and registers it by the first interface it
	 * implements. Plain TRI plugins are registered per function ID. Extended plugins are
	 * registered per function ID and announced to the runtime as extended functions. Anything else
	 * goes through the base class, with a copy kept for disposal.
	 */
	private void instantiateExFnc(ExFAssembly c) {

		try {
			ExternalFunctionsDefinition extFunc = c.instantiate(this.rb);
			this.rb.getProgress().reportProgress("loading external function plugin "
					+
					c.getPlugin());
			if (extFunc instanceof AbstractPlugin) {
				((AbstractPlugin) extFunc).initAbstractPlugin(this.rb);
			}
			// setUp runs only for IExFPlugin, and it must not return the error value -1.
			if (extFunc instanceof IExFPlugin) {
				TriStatus status = ((IExFPlugin) extFunc).setUp();
				if (status.getStatus() == -1) {
					throw new Exception("external function setup returned unsuccessfully: "
							+
							(status instanceof TriStatusImpl ? ((TriStatusImpl) status).getMessage()
									: "unknown status message"));
				}
			}
			if (extFunc instanceof ITriExternalFunctionPlugin) {
				// A definition implementing both plugin interfaces is registered through this
				// branch only.
				for (TriFunctionId id : ((ITriExternalFunctionPlugin) extFunc).getFunctionIdList()) {
					this.registerExtFuncPlugin(id, extFunc);
				}
			} else
				if (extFunc instanceof IXTriExternalFunctionPlugin) {
					for (TriFunctionId id : ((IXTriExternalFunctionPlugin) extFunc).getFunctionIdList()) {
						this.registerExtFuncPlugin(id, extFunc);
						this.rb.addXTriExternalFunction(id);
					}
				} else {
					this.addExternalFunctionImpl(extFunc);
					synchronized (this.fExtFuncs) {
						this.fExtFuncs.add(extFunc);
					}
				}
		} catch (Throwable e) {
			// Any failure, including in setUp, is reported and leaves the functions unregistered.
			this.reportError((c.getPluginId() != null ? c.getPluginId()
					: c.getPluginClass().getName())
					+
					" reported the following error and will not be usable: "
					+ this.stackTrace(e));
		}
	}

	/**
	 * A second registration for the same ID is logged at severity 2 and then replaces the first.
	 */
	private void registerExtFuncPlugin(TriFunctionId id,
			ExternalFunctionsDefinition extFunc) {
		synchronized (fExtFuncPlugins) {
			if (fExtFuncPlugins.containsKey(id)) {
				tliInfo(2,
						"Duplicate implementation of function "
								+ id.getFunctionName() + ": " + extFunc
								+ " vs. " + fExtFuncPlugins.get(id));
			}
			fExtFuncPlugins.put(id, extFunc);
		}
	}

	/**
	 * Creates the parameter server and adds it to the management interface. The cast holds because
	 * initTCPSThreads only creates these threads when that interface is a ManagementExtensions.
	 */
	private void instantiateTCPS(TCPSAssembly tcps) {
		try {
			TestCaseParameterServer tcps_obj = tcps
					.instantiate(rb);
			rb.getProgress().reportProgress(
					"loading test parameter server " + tcps_obj);
			if (tcps_obj instanceof AbstractPlugin) {
				((AbstractPlugin) tcps_obj).initAbstractPlugin(rb);
			}
			((ManagementExtensions) (rb.getTciTMProvided()))
					.addTestCaseParameterServer(tcps_obj);
			fTCParamServers.add(tcps_obj);
		} catch (Throwable th) {
			reportError(((tcps.getPluginId() != null) ? tcps.getPluginId()
					: tcps)
					+ " reported the following error and will not be usable: "
					+ stackTrace(th));
		}
	}

	private void instantiateExAct(ExActAssembly ea) {
		try {
			// The action is registered with the base class before the plugin is initialized and
			// set up, and the result of setUp is not checked.
			addSUTActionImpl(ea.instantiate(rb), ea.overwriteDefault());
			rb.getProgress().reportProgress(
					"loading external action plugin " + ea.getPlugin());
			if (ea.getPlugin() instanceof AbstractPlugin) {
				((AbstractPlugin) ea.getPlugin()).initAbstractPlugin(rb);
			}
			if (ea.getPlugin() instanceof IExActPlugin) {
				((IExActPlugin) ea.getPlugin()).setUp();
			}
		} catch (Throwable th) {
			reportError(((ea.getPluginId() != null) ? ea.getPluginId() : ea)
					+ " reported the following error and will not be usable: "
					+ stackTrace(th));
		}
	}

	/**
	 * Writes an informational log entry in which only the severity and the message vary. The other
	 * arguments are fixed, and the time comes from currentTimestamp().
	 */
	private void tliInfo(int severity, String message) {
		fLogging.tliInfo("", currentTimestamp(), "", -1, null, severity, message);
	}

	/**
	 * Thread name built from the container's class: "Initializing" followed by the fully qualified
	 * class name.
	 */
	private final String getInitThreadName(Object obj) {
		return "Initializing " + obj.getClass().getName();
	}

	/**
	 * Joins each thread in turn. An interrupt during one join is ignored, and the next thread is
	 * joined.
	 */
	public void waitForThreads(Collection<Thread> threads) {
		for (Thread thread : threads) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				// ignore
			}
		}
	}

	/**
	 * Synchronized so that messages from concurrent init threads reach the repository's message
	 * handler one at a time.
	 */
	private synchronized void reportError(String msg) {
		PluginRepository.getInstance().getMessageHandler()
				.report(new LogMessage.Error(msg));
	}

	@SuppressWarnings("unused")
	private synchronized void reportWarning(String msg) {
		PluginRepository.getInstance().getMessageHandler()
				.report(new LogMessage.Warning(msg));
	}

	/**
	 * Builds, or returns from the cache, the filter chain for one SA plugin. Filter specs come
	 * from every SA assembly whose plugin equals psa. A spec whose plugin or extension cannot be
	 * found is skipped silently, and a provider that fails to instantiate is logged and skipped.
	 * The chain's outgoing exit is psa and its incoming exit is fCommunicationTE.
	 */
	private ICompletePortCommunication getPortFilter(IBaseSAPlugin psa) {

		ICompletePortCommunication portFilter = fPsaFilters.get(psa);
		// containsKey tells a missing entry apart from one stored as null, so only a missing entry
		// triggers a build.
		if (portFilter == null && !fPsaFilters.containsKey(psa)) {
			List<IPortFilter> portFilters = new ArrayList<IPortFilter>();
			for (SAAssembly saAssembly : getSAContainers()) {
				if (saAssembly.getPlugin().equals((Object) psa)) {
					List<SAAssembly.PortFilterSpec> specs = saAssembly.getPortFilterSpecs();
					for (SAAssembly.PortFilterSpec spec : specs) {						
						IPlugin plugin = PluginRepository.getInstance().getPluginById(spec.portFilterPluginId.getPluginId());
						if(plugin != null){
							// The extension is looked up with the spec's parameters. The provider
							// is then created with the extension's own parameters and the
							// runtime's external loader.
							IExtension filter = plugin.getExtension(PortFilterProvider.class.getName(), spec.portFilterPluginId
									.getParameters());
							if (filter != null) {
								try {
									IPortFilter filterInstance = null;
									Object portFilterProvider = (Object) plugin.instantiate(
											PortFilterProvider.class.getName(),
											filter.getParameters(),	rb.getExternalLoader());
									// The four provider kinds are tried in this order; the X kinds
									// hand out their filter through getXPortFilter.
									if (portFilterProvider instanceof PortFilterProvider) {
										filterInstance = ((PortFilterProvider) portFilterProvider)
												.getPortFilter();
									} else if (portFilterProvider instanceof RTPortFilterProvider) {
										filterInstance = ((RTPortFilterProvider) portFilterProvider)
												.getPortFilter();
									} else if (portFilterProvider instanceof XPortFilterProvider) {
										filterInstance = ((XPortFilterProvider) portFilterProvider)
												.getXPortFilter();
									} else if (portFilterProvider instanceof XRTPortFilterProvider) {
										filterInstance = ((XRTPortFilterProvider) portFilterProvider)
												.getXPortFilter();
									}
	
									if (filterInstance instanceof AbstractPlugin) {
										((AbstractPlugin) filterInstance).initAbstractPlugin(rb);
									}
									
									// The filter receives the identifier of the spec that created
									// it.
									filterInstance.setPluginIdentifier(spec.portFilterPluginId);
									

									portFilters.add(filterInstance);

								} catch (PluginInstantiationException e) {
									tliInfo(2, "Cannot instantiate extension '" + PortFilterProvider.class.getName() + "': " + stackTrace(e));
								}
							}
						}
					}

				}
			}

			// An empty list is valid and yields a single pass-through node.
			portFilter = new ComposedPortFilter(portFilters);

			if (portFilter instanceof AbstractPlugin) {
				((AbstractPlugin) portFilter).initAbstractPlugin(rb);
			}
			// setSA reaches the last node and setTE the first, as ComposedPortFilter arranges.
			portFilter.setSA((ITriCommunicationSA) psa);

			ITriCommunicationTE communicationTE = null;

			communicationTE = fCommunicationTE;

			portFilter.setTE(communicationTE);

			// Cached even when every spec was skipped, so the specs are not searched again for
			// this plugin.
			fPsaFilters.put(psa, portFilter);

			return portFilter;
		}

		return portFilter;
	}

	private ICompletePortCommunication getPortFilter(TriPortId tsiPortId) {
		// Uses the same fallback as getPSA, so ports of unlisted types share the default SA's
		// chain.
		IBaseSAPlugin psa = getPSA(tsiPortId);
		return getPortFilter(psa);
	}

	/**
	 * Full stack trace of th as text, for error reports.
	 */
	private String stackTrace(Throwable th) {
		StringWriter sw = new StringWriter();
		th.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/**
	 * Time since the local test case start, as reported by the realtime platform adapter: with a
	 * start of 1000 and a current value of 6000, the duration is 5000. PortAdapter stamps untimed
	 * enqueues with it when the next TE accepts only timestamped calls.
	 */
	private TriTimerDuration getTestCaseTimestamp() {
		return new TriTimerDurationImpl(RB.currentTimeNanos() - rb.getRealtimeRB().getRealtimePA().triGetLocalTestCaseStartTime());
	}

	/**
	 * Passes changed module parameters to the base class, then to each loaded plugin that accepts
	 * them.
	 */
	@Override
	public void updateModuleParameters(List<String> parameterNames, List<Value> oldValues, List<Value> newValues) {
		super.updateModuleParameters(parameterNames, oldValues, newValues);
		for (IAssembly assembly : fAssemblies) {
			Object pluginObject = assembly.getPlugin();
			if (pluginObject instanceof DynamicPluginUsingModulePars) {
				((DynamicPluginUsingModulePars) pluginObject)
						.updateModuleParameters(parameterNames, oldValues, newValues);
			}
		}
	}

	// Routes SA-bound calls to fSA_Node and TE-bound enqueues to fTE_Node
	/**
	 * A chain of PortAdapter nodes: control operations go to every node, sends go in at the SA
	 * node, and enqueues go in at the TE node.
	 *
	 * ComposedPortFilter below is an inner, non-static class, so each instance is bound to an
	 * enclosing XTestAdapter and can only be created through one.
	 */
	public class ComposedPortFilter extends PortAdapter {

		/**
		 * Nodes in chain order; the list is never empty.
		 */
		private final List<ICompletePortCommunication> fPortFilters;
		private ICompletePortCommunication fSA_Node;
		private ICompletePortCommunication fTE_Node;

		/**
		 * Wraps the filters in PortAdapter nodes. Each filter gets a node holding it on the SA
		 * side and its predecessor on the TE side, and a closing node holds only the last filter
		 * on the TE side. For filters F0 and F1 this gives (F0, none), (F1, F0) and (none, F1):
		 * three nodes for two filters. With no filters, a single empty node is used.
		 */
		public ComposedPortFilter(List<IPortFilter> portFilters) {

			List<ICompletePortCommunication> tmpPortFilters = new ArrayList<ICompletePortCommunication>();
			if (portFilters == null || portFilters.size() <= 0) {
				tmpPortFilters.add(new PortAdapter());
			} else {
				tmpPortFilters.add(new PortAdapter(portFilters.get(0), null));
				for (int i = 1; i < portFilters.size(); i++) {
					tmpPortFilters.add(new PortAdapter(portFilters.get(i), portFilters.get(i - 1)));
				}

				if (portFilters != null && portFilters.size() >= 0) {
					tmpPortFilters.add(new PortAdapter(null, portFilters.get(portFilters.size() - 1)));
				}
			}

			// the first node of the chain faces the SA, the last one the TE
			fSA_Node = tmpPortFilters.get(0);
			// Outgoing calls enter at the first node and incoming enqueues at the last; with a
			// single node, both are the same object.
			fTE_Node = tmpPortFilters.get(tmpPortFilters.size() - 1);

			fPortFilters = tmpPortFilters;

			connectFilters();
		}

		/**
		 * Forwarded to the first node, which hands it to its SA side filter.
		 */
		@Override
		public void setCommunicationSA(ITriCommunicationSA communicationSA) {
			fPortFilters.get(0).setCommunicationSA(communicationSA);
		}

		/**
		 * Forwarded to the last node, which hands it to its TE side filter.
		 */
		@Override
		public void setCommunicationTE(ITriCommunicationTE communicationTE) {
			fPortFilters.get(fPortFilters.size() - 1).setCommunicationTE(communicationTE);
		}

		/**
		 * Links each pair of neighbouring nodes: the earlier node's SA side filter gets the later
		 * node as its SA, and the later node's TE side filter gets the earlier node as its TE. For
		 * (F0, none), (F1, F0), (none, F1), F0 gets the second node as SA and the first as TE, and
		 * F1 gets the third node as SA and the second as TE.
		 */
		private void connectFilters() {
			ICompletePortCommunication teDirection = null;
			for (ICompletePortCommunication saDirection : fPortFilters) {
				if (teDirection != null) {
					
					teDirection.setCommunicationSA(saDirection);
					saDirection.setCommunicationTE(teDirection);
				}
				
				teDirection = saDirection;
			}
		}

		@Override
		public void setRB(RB rb) {
			for (ICompletePortCommunication filter : fPortFilters) {
				filter.setRB(rb);
			}
		}

		/**
		 * Sets up every filter once through the nodes' SA side filters; the SA plugin itself is
		 * not set up here. The result is the last error status, or OK.
		 */
		public TriStatus setUp() {
			TriStatus rstatus = TriStatusImpl.OK;
			for (ICompletePortCommunication filter : fPortFilters) {
				rstatus = XTestAdapter.this.getWorstStatus(rstatus, filter.setUp());
			}
			return rstatus;
		}

		/**
		 * Tears down every filter once, in the same way as setUp.
		 */
		public TriStatus tearDown() {
			TriStatus rstatus = TriStatusImpl.OK;
			for (ICompletePortCommunication filter : fPortFilters) {
				rstatus = XTestAdapter.this.getWorstStatus(rstatus, filter.tearDown());
			}
			return rstatus;
		}

		/**
		 * Control operations go to every node, and each node forwards to its fSA. That is a filter
		 * for every node but the last, and the SA plugin for the last node. The result is the last
		 * error status, or OK.
		 */
		public TriStatus triExecuteTestcase(TriTestCaseId testCaseId, TriPortIdList tsiPorts) {
			TriStatus rstatus = TriStatusImpl.OK;
			for (ICompletePortCommunication filter : fPortFilters) {
				rstatus = XTestAdapter.this.getWorstStatus(rstatus, filter.triExecuteTestcase(testCaseId, tsiPorts));
			}
			return rstatus;
		}

		public TriStatus triEndTestCase() {
			TriStatus rstatus = TriStatusImpl.OK;
			for (ICompletePortCommunication filter : fPortFilters) {
				rstatus = XTestAdapter.this.getWorstStatus(rstatus, filter.triEndTestCase());
			}
			return rstatus;
		}

		/**
		 * A reset reaches every filter and, through the last node, the plugin.
		 */
		public TriStatus triSAReset() {
			TriStatus rstatus = TriStatusImpl.OK;
			for (ICompletePortCommunication filter : fPortFilters) {
				rstatus = XTestAdapter.this.getWorstStatus(rstatus, filter.triSAReset());
			}
			return rstatus;
		}

		/**
		 * Mapping is broadcast the same way, so every filter and the plugin see each map request.
		 */
		public TriStatus triMap(TriPortId compPortId, TriPortId tsiPortId) {
			TriStatus rstatus = TriStatusImpl.OK;
			for (ICompletePortCommunication filter : fPortFilters) {
				rstatus = XTestAdapter.this.getWorstStatus(rstatus, filter.triMap(compPortId, tsiPortId));
			}
			return rstatus;
		}

		/**
		 * Broadcast as well; only nodes whose next hop supports parametrised mapping pass the list
		 * on.
		 */
		public TriStatus triMapParam(TriPortId compPortId, TriPortId tsiPortId, TriParameterList paramList) {
			TriStatus rstatus = TriStatusImpl.OK;
			for (ICompletePortCommunication filter : fPortFilters) {
				rstatus = XTestAdapter.this.getWorstStatus(rstatus, filter.triMapParam(compPortId, tsiPortId, paramList));
			}
			return rstatus;
		}

		public TriStatus triUnmap(TriPortId compPortId, TriPortId tsiPortId) {
			TriStatus rstatus = TriStatusImpl.OK;
			for (ICompletePortCommunication filter : fPortFilters) {
				rstatus = XTestAdapter.this.getWorstStatus(rstatus, filter.triUnmap(compPortId, tsiPortId));
			}
			return rstatus;
		}

		public TriStatus triUnmapParam(TriPortId compPortId, TriPortId tsiPortId, TriParameterList paramList) {
			TriStatus rstatus = TriStatusImpl.OK;
			for (ICompletePortCommunication filter : fPortFilters) {
				rstatus = XTestAdapter.this.getWorstStatus(rstatus, filter.triUnmapParam(compPortId, tsiPortId, paramList));
			}
			return rstatus;
		}

		/**
		 * Extended mapping is broadcast too. Nodes whose fSA lacks the parametrised extended
		 * interface return OK without forwarding.
		 */
		public TriStatus xtriMapParam(TriPortId compPortId, TriPortId tsiPortId, TciParameterList paramList) {
			TriStatus rstatus = TriStatusImpl.OK;
			for (ICompletePortCommunication filter : fPortFilters) {
				rstatus = XTestAdapter.this.getWorstStatus(rstatus, filter.xtriMapParam(compPortId, tsiPortId, paramList));
			}
			return rstatus;
		}

		public TriStatus xtriUnmapParam(TriPortId compPortId, TriPortId tsiPortId, TciParameterList paramList) {
			TriStatus rstatus = TriStatusImpl.OK;
			for (ICompletePortCommunication filter : fPortFilters) {
				rstatus = XTestAdapter.this.getWorstStatus(rstatus, filter.xtriUnmapParam(compPortId, tsiPortId, paramList));
			}
			return rstatus;
		}

		/**
		 * Outgoing operations enter only at the first node and travel through the filters to the
		 * plugin.
		 */
		public TriStatus triSend(TriComponentId componentId, TriPortId tsiPortId, TriAddress address, TriMessage sendMessage) {
			return fSA_Node.triSend(componentId, tsiPortId, address, sendMessage);
		}

		public TriStatus triSend(TriComponentId componentId, TriPortId tsiPortId, TriAddress address, TriMessage sendMessage,
				TriTimerDuration timestamp) {
			return fSA_Node.triSend(componentId, tsiPortId, address, sendMessage, timestamp);
		}

		public TriStatus triSendBC(TriComponentId componentId, TriPortId tsiPortId, TriMessage sendMessage) {
			return fSA_Node.triSendBC(componentId, tsiPortId, sendMessage);
		}

		public TriStatus triSendMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList addresses,
				TriMessage sendMessage) {
			return fSA_Node.triSendMC(componentId, tsiPortId, addresses, sendMessage);
		}

		public TriStatus triCall(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress,
				TriSignatureId signatureId, TriParameterList parameterList) {
			return fSA_Node.triCall(componentId, tsiPortId, sutAddress, signatureId, parameterList);
		}

		public TriStatus triCallBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
				TriParameterList parameterList) {
			return fSA_Node.triCallBC(componentId, tsiPortId, signatureId, parameterList);
		}

		public TriStatus triCallMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses,
				TriSignatureId signatureId, TriParameterList parameterList) {
			return fSA_Node.triCallMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList);
		}

		/**
		 * Incoming enqueues enter only at the last node and travel back through the filters to the
		 * TE.
		 */
		public void triEnqueueCall(TriPortId tsiPortId, TriAddress SUTaddress, TriComponentId componentId,
				TriSignatureId signatureId, TriParameterList parameterList) {
			fTE_Node.triEnqueueCall(tsiPortId, SUTaddress, componentId, signatureId, parameterList);
		}

		public void triEnqueueException(TriPortId tsiPortId, TriAddress sutAddress, TriComponentId componentId,
				TriSignatureId signatureId, TriException exception) {
			fTE_Node.triEnqueueException(tsiPortId, sutAddress, componentId, signatureId, exception);
		}

		public void triEnqueueMsg(TriPortId tsiPortId, TriAddress sutAddress, TriComponentId componentId,
				TriMessage receivedMessage) {
			fTE_Node.triEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage);
		}

		public void triEnqueueReply(TriPortId tsiPortId, TriAddress address, TriComponentId componentId,
				TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue) {
			fTE_Node.triEnqueueReply(tsiPortId, address, componentId, signatureId, parameterList, returnValue);
		}

		public TriStatus triRaise(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress,
				TriSignatureId signatureId, TriException exception) {
			return fSA_Node.triRaise(componentId, tsiPortId, sutAddress, signatureId, exception);
		}

		public TriStatus triRaiseBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
				TriException exc) {
			return fSA_Node.triRaiseBC(componentId, tsiPortId, signatureId, exc);
		}

		public TriStatus triRaiseMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId, TriException exc)
		{
			return fSA_Node.triRaiseMC(componentId, tsiPortId, sutAddresses, signatureId, exc);
		}

		public TriStatus triReply(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriSignatureId signatureId,
				TriParameterList parameterList, TriParameter returnValue)
		{
			return fSA_Node.triReply(componentId, tsiPortId, sutAddress, signatureId, parameterList, returnValue);
		}
		public TriStatus triReplyBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
				TriParameterList parameterList, TriParameter returnValue)
		{
			return fSA_Node.triReplyBC(componentId, tsiPortId, signatureId, parameterList, returnValue);
		}
		public TriStatus triReplyMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId,
				TriParameterList parameterList, TriParameter returnValue)
		{
			return fSA_Node.triReplyMC( componentId, tsiPortId, sutAddresses, signatureId, parameterList, returnValue);
		}

		/**
		 * Timed outgoing variants use the same entry node as the untimed ones.
		 */
		public TriStatus triSendBC(TriComponentId componentId, TriPortId tsiPortId, TriMessage sendMessage, TriTimerDuration timestamp)
		{
			return  fSA_Node.triSendBC(componentId, tsiPortId, sendMessage, timestamp);
		}
		public TriStatus triSendMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList addresses, TriMessage sendMessage, TriTimerDuration timestamp)
		{
			return fSA_Node.triSendMC(componentId, tsiPortId, addresses, sendMessage, timestamp);
		}
		
		public TriStatus triCall(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriSignatureId signatureId,
				TriParameterList parameterList, TriTimerDuration timestamp)
		{
			return fSA_Node.triCall(componentId, tsiPortId, sutAddress, signatureId, parameterList, timestamp);
		}
		public TriStatus triCallBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timestamp)
		{
			return fSA_Node.triCallBC(componentId, tsiPortId, signatureId, parameterList, timestamp);
		}
		public TriStatus triCallMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId,
				TriParameterList parameterList, TriTimerDuration timestamp)
		{
			return fSA_Node.triCallMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList, timestamp);
		}

		/**
		 * Timed enqueues use the same entry node as the untimed ones.
		 */
		public void triEnqueueCall(TriPortId tsiPortId, TriAddress SUTaddress, TriComponentId componentId, TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timestamp)
		{
			fTE_Node.triEnqueueCall(tsiPortId, SUTaddress, componentId, signatureId, parameterList, timestamp);
		}
		public void triEnqueueException(TriPortId tsiPortId, TriAddress SUTaddress, TriComponentId componentId, TriSignatureId signatureId, TriException exception, TriTimerDuration timestamp)
		{
			fTE_Node.triEnqueueException(tsiPortId, SUTaddress, componentId, signatureId, exception, timestamp);
		}
		public void triEnqueueMsg(TriPortId tsiPortId, TriAddress SUTaddress,  TriComponentId componentId, TriMessage receivedMessage, TriTimerDuration timestamp)
		{
			fTE_Node.triEnqueueMsg(tsiPortId, SUTaddress, componentId, receivedMessage, timestamp);
		}
		public void triEnqueueReply(TriPortId tsiPortId, TriAddress address, TriComponentId componentId, TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue, TriTimerDuration timestamp)
		{
			fTE_Node.triEnqueueReply(tsiPortId, address, componentId, signatureId, parameterList, returnValue, timestamp);
		}


		public TriStatus triRaise(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriSignatureId signatureId, TriException exception, TriTimerDuration timestamp)
		{
			return fSA_Node.triRaise(componentId, tsiPortId, sutAddress, signatureId, exception, timestamp);
		}
		public TriStatus triRaiseBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId, TriException exc, TriTimerDuration timestamp)
		{
			return fSA_Node.triRaiseBC(componentId, tsiPortId, signatureId, exc, timestamp);
		}
		public TriStatus triRaiseMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId, TriException exc, TriTimerDuration timestamp)
		{
			return fSA_Node.triRaiseMC(componentId, tsiPortId, sutAddresses, signatureId, exc, timestamp);
		}
		

		public TriStatus triReply(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress, TriSignatureId signatureId,
				TriParameterList parameterList, TriParameter returnValue, TriTimerDuration timestamp)
		{
			return fSA_Node.triReply(componentId, tsiPortId, sutAddress, signatureId, parameterList, returnValue, timestamp);
		}
		public TriStatus triReplyBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
				TriParameterList parameterList, TriParameter returnValue, TriTimerDuration timestamp)
		{
			return fSA_Node.triReplyBC(componentId, tsiPortId, signatureId, parameterList, returnValue, timestamp);
		}
		public TriStatus triReplyMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses, TriSignatureId signatureId,
				TriParameterList parameterList, TriParameter returnValue, TriTimerDuration timestamp)
		{
			return fSA_Node.triReplyMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList, returnValue, timestamp);
		}

		/**
		 * Extended outgoing operations also enter at the first node.
		 */
		public TriStatus xtriSend(TriComponentId componentId, TriPortId tsiPortId,
				Value sutAddress, Value sendMessage)
		{
			return fSA_Node.xtriSend(componentId, tsiPortId, sutAddress, sendMessage);
		}
		public TriStatus xtriSendBC(TriComponentId componentId, TriPortId tsiPortId,
				Value sendMessage)
		{
			return fSA_Node.xtriSendBC(componentId, tsiPortId, sendMessage);
		}
		public TriStatus xtriSendMC(TriComponentId componentId, TriPortId tsiPortId,
				TciValueList sutAddresses, Value sendMessage)
		{
			return fSA_Node.xtriSendMC(componentId, tsiPortId, sutAddresses, sendMessage);
		}


		public TriStatus xtriCall(TriComponentId componentId, TriPortId tsiPortId,
				Value sutAddress, TriSignatureId signatureId,
				TciParameterList parameterList)
		{
			return fSA_Node.xtriCall(componentId, tsiPortId, sutAddress, signatureId, parameterList);
		}
		public TriStatus xtriCallBC(TriComponentId componentId, TriPortId tsiPortId,
				TriSignatureId signatureId, TciParameterList parameterList)
		{
			return fSA_Node.xtriCallBC(componentId, tsiPortId, signatureId, parameterList);
		}
		public TriStatus xtriCallMC(TriComponentId componentId, TriPortId tsiPortId,
				TciValueList sutAddresses, TriSignatureId signatureId,
				TciParameterList parameterList)
		{
			return fSA_Node.xtriCallMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList);
		}


		public TriStatus xtriReply(TriComponentId componentId, TriPortId tsiPortId,
				Value sutAddress, TriSignatureId signatureId,
				TciParameterList parameterList, Value returnValue)
		{
			return fSA_Node.xtriReply(componentId, tsiPortId, sutAddress, signatureId, parameterList, returnValue);
		}
		public TriStatus xtriReplyBC(TriComponentId componentId, TriPortId tsiPortId,
				TriSignatureId signatureId, TciParameterList parameterList, Value returnValue)
		{
			return fSA_Node.xtriReplyBC(componentId, tsiPortId, signatureId, parameterList, returnValue);
		}
		public TriStatus xtriReplyMC(TriComponentId componentId, TriPortId tsiPortId,
				TciValueList sutAddresses, TriSignatureId signatureId,
				TciParameterList parameterList, Value returnValue)
		{
			return fSA_Node.xtriReplyMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList, returnValue);
		}


		public TriStatus xtriRaise(TriComponentId componentId, TriPortId tsiPortId,
				Value sutAddress, TriSignatureId signatureId, Value exc)
		{
			return fSA_Node.xtriRaise(componentId, tsiPortId, sutAddress, signatureId, exc);
		}
		public TriStatus xtriRaiseBC(TriComponentId componentId, TriPortId tsiPortId,
				TriSignatureId signatureId, Value exc)
		{
			return fSA_Node.xtriRaiseBC(componentId, tsiPortId, signatureId, exc);
		}
		public TriStatus xtriRaiseMC(TriComponentId componentId, TriPortId tsiPortId,
				TciValueList sutAddresses, TriSignatureId signatureId, Value exc)
		{
			return fSA_Node.xtriRaiseMC(componentId, tsiPortId, sutAddresses, signatureId, exc);
		}

		/**
		 * Conversion is asked of the first node only, so whatever that node's fSA is answers it.
		 */
		public Value xtriConvert(TriPortId tsiPortId, Object value,
				Type typeHypothesis)
		{
			return fSA_Node.xtriConvert(tsiPortId, value, typeHypothesis);
		}
		/**
		 * Extended enqueues also enter at the last node.
		 */
		public void xtriEnqueueMsg(TriPortId tsiPortId, Object sutAddress,
				TriComponentId componentId, Object receivedMessage)
		{
			fTE_Node.xtriEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage);
		}


		public void xtriEnqueueCall(TriPortId tsiPortId, Object sutAddress,
				TriComponentId componentId, TriSignatureId signatureId,
				TciParameterList parameterList)
		{
			fTE_Node.xtriEnqueueCall(tsiPortId, sutAddress, componentId, signatureId, parameterList);
		}
		public void xtriEnqueueReply(TriPortId tsiPortId, Object sutAddress,
				TriComponentId componentId, TriSignatureId signatureId,
				TciParameterList parameterList, Value returnValue)
		{
			fTE_Node.xtriEnqueueReply(tsiPortId, sutAddress, componentId, signatureId, parameterList, returnValue);
		}
		public void xtriEnqueueException(TriPortId tsiPortId, Object sutAddress,
				TriComponentId componentId, TriSignatureId signatureId, Object exc)
		{
			fTE_Node.xtriEnqueueException(tsiPortId, sutAddress, componentId, signatureId, exc);
		}


		public TriStatus xtriSend(TriComponentId componentId, TriPortId tsiPortId,
				Value sutAddress, Value sendMessage, TriTimerDuration timestamp)
		{
			return fSA_Node.xtriSend(componentId, tsiPortId, sutAddress, sendMessage, timestamp);
		}
		public TriStatus xtriSendBC(TriComponentId componentId, TriPortId tsiPortId,
				Value sendMessage, TriTimerDuration timestamp)
		{
			return fSA_Node.xtriSendBC(componentId, tsiPortId, sendMessage, timestamp);
		}
		public TriStatus xtriSendMC(TriComponentId componentId, TriPortId tsiPortId,
				TciValueList sutAddresses, Value sendMessage, TriTimerDuration timestamp)
		{
			return fSA_Node.xtriSendMC(componentId, tsiPortId, sutAddresses, sendMessage, timestamp);
		}


		public TriStatus xtriCall(TriComponentId componentId, TriPortId tsiPortId,
				Value sutAddress, TriSignatureId signatureId,
				TciParameterList parameterList, TriTimerDuration timestamp)
		{
			return fSA_Node.xtriCall(componentId, tsiPortId, sutAddress, signatureId, parameterList, timestamp);
		}
		public TriStatus xtriCallBC(TriComponentId componentId, TriPortId tsiPortId,
				TriSignatureId signatureId, TciParameterList parameterList, TriTimerDuration timestamp)
		{
			return fSA_Node.xtriCallBC(componentId, tsiPortId, signatureId, parameterList, timestamp);
		}
		public TriStatus xtriCallMC(TriComponentId componentId, TriPortId tsiPortId,
				TciValueList sutAddresses, TriSignatureId signatureId,
				TciParameterList parameterList, TriTimerDuration timestamp)
		{
			return fSA_Node.xtriCallMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList, timestamp);
		}


		public TriStatus xtriReply(TriComponentId componentId, TriPortId tsiPortId,
				Value sutAddress, TriSignatureId signatureId,
				TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp)
		{
			return fSA_Node.xtriReply(componentId, tsiPortId, sutAddress, signatureId, parameterList, returnValue, timestamp);
		}
		public TriStatus xtriReplyBC(TriComponentId componentId, TriPortId tsiPortId,
				TriSignatureId signatureId, TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp)
		{
			return fSA_Node.xtriReplyBC(componentId, tsiPortId, signatureId, parameterList, returnValue, timestamp);
		}
		public TriStatus xtriReplyMC(TriComponentId componentId, TriPortId tsiPortId,
				TciValueList sutAddresses, TriSignatureId signatureId,
				TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp)
		{
			return fSA_Node.xtriReplyMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList, returnValue, timestamp);
		}


		public TriStatus xtriRaise(TriComponentId componentId, TriPortId tsiPortId,
				Value sutAddress, TriSignatureId signatureId, Value exc, TriTimerDuration timestamp)
		{
			return fSA_Node.xtriRaise(componentId, tsiPortId, sutAddress, signatureId, exc, timestamp);
		}
		public TriStatus xtriRaiseBC(TriComponentId componentId, TriPortId tsiPortId,
				TriSignatureId signatureId, Value exc, TriTimerDuration timestamp)
		{
			return fSA_Node.xtriRaiseBC(componentId, tsiPortId, signatureId, exc, timestamp);
		}
		public TriStatus xtriRaiseMC(TriComponentId componentId, TriPortId tsiPortId,
				TciValueList sutAddresses, TriSignatureId signatureId, Value exc, TriTimerDuration timestamp)
		{
			return fSA_Node.xtriRaiseMC(componentId, tsiPortId, sutAddresses, signatureId, exc, timestamp);
		}


		public void xtriEnqueueMsg(TriPortId tsiPortId, Object sutAddress,
				TriComponentId componentId, Object receivedMessage, TriTimerDuration timestamp)
		{
			fTE_Node.xtriEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage, timestamp);
		}


		public void xtriEnqueueCall(TriPortId tsiPortId, Object sutAddress,
				TriComponentId componentId, TriSignatureId signatureId,
				TciParameterList parameterList, TriTimerDuration timestamp)
		{
			fTE_Node.xtriEnqueueCall(tsiPortId, sutAddress, componentId, signatureId, parameterList, timestamp);
		}


		public void xtriEnqueueReply(TriPortId tsiPortId, Object sutAddress,
				TriComponentId componentId, TriSignatureId signatureId,
				TciParameterList parameterList, Value returnValue, TriTimerDuration timestamp)
		{
			fTE_Node.xtriEnqueueReply(tsiPortId, sutAddress, componentId, signatureId, parameterList, returnValue, timestamp);
		}


		public void xtriEnqueueException(TriPortId tsiPortId, Object sutAddress,
				TriComponentId componentId, TriSignatureId signatureId, Object exc, TriTimerDuration timestamp )
		{
			fTE_Node.xtriEnqueueException(tsiPortId, sutAddress, componentId, signatureId, exc, timestamp);
		}
		
		/**
		 * Error requests use the first node, whose fSA is the first filter, or the plugin when
		 * there are no filters.
		 */
		public void triSAErrorReq(String exceptionString) {
				fSA_Node.triSAErrorReq(exceptionString);
		}
		
		public void xtriSAErrorReq(String exceptionString, Object errorValue) {
				fSA_Node.xtriSAErrorReq(exceptionString, errorValue);
		}
		
		/**
		 * setSA goes to the last node because outgoing calls leave the chain there, and setTE goes
		 * to the first node because enqueues leave the chain there.
		 */
		public void setSA(ITriCommunicationSA sa) { fTE_Node.setSA(sa); }
		public void setTE(ITriCommunicationTE te) { fSA_Node.setTE(te); }
	}

	/**
	 * PortAdapter <br>
	 * Thin wrapper for the actual "port user", i.e. the plug-in implementation.
	 * Timestamped calls are forwarded to the configured SA / TE, falling back to the
	 * variants without timestamp where the next filter does not support realtime.
	 *
	 * Adapter class which forwards port calls to the connected SA or TE,
	 * translating between the realtime and the non-realtime interfaces where
	 * the connected side supports only one of them.
	 *
	 * Outgoing operations go to the SA side filter, incoming ones to the TE side filter. fSA and
	 * fSA_SideFilter hold the same object, as do fTE and fTE_SideFilter.
	 *
	 * Non-static inner class: it calls tliInfo, triSAErrorReq and getTestCaseTimestamp on the
	 * enclosing XTestAdapter, so it can only be created with an enclosing instance. A neighbour of
	 * the wrong type never causes a throw. On the SA side the failure comes back as a TriStatus,
	 * and on the TE side it goes to triSAErrorReq.
	 */
	public class PortAdapter implements ICompletePortCommunication {
		/**
		 * The SA that calls from the TE side are forwarded to. Each call is routed by its runtime
		 * type, so it may implement the plain interface, the realtime interface or both.
		 *
		 * Next filter for outgoing calls. It must be non-null before any SA call, because
		 * instanceof is false for null and a null value falls through to fSA.toString().
		 */
		private ITriCommunicationSA fSA;
		/**
		 * The TE that enqueue calls are forwarded to. It must also implement XTriCommunicationTE
		 * or XTriCommunicationTERT so that failures can be reported.
		 *
		 * Next filter for incoming enqueue calls. The same non-null rule applies through
		 * fTE.toString().
		 */
		private ITriCommunicationTE fTE;

		/**
		 * TE side filter.
		 * @see PortAdapter#setCommunicationTE
		 */
		private IPortFilter fTE_SideFilter;
		/**
		 * SA side filter.
		 * @see PortAdapter#setCommunicationSA
		 */
		private IPortFilter fSA_SideFilter;

		/**
		 * A node with no filters. It is used alone when a chain has no filters, and its next hops
		 * are set later through setSA and setTE.
		 */
		public PortAdapter() {}

		/**
		 * @param fSA_SideFilter
		 *            filter which sits at the SA side of the port; implements
		 *            {@link ITriCommunicationSA}
		 * @param fTE_SideFilter
		 *            filter which sits at the TE side of the port; implements
		 *            {@link ITriCommunicationTE}
		 */
		public PortAdapter(IPortFilter fSA_SideFilter,
				IPortFilter fTE_SideFilter) {
			// The casts assume each filter also implements the SA or TE interface. Each side is
			// kept both as a next hop and as a filter for lifecycle calls.
			fSA = (ITriCommunicationSA) fSA_SideFilter;
			fTE = (ITriCommunicationTE) fTE_SideFilter;
			this.fTE_SideFilter = fTE_SideFilter;
			this.fSA_SideFilter = fSA_SideFilter;
		}

		/**
		 * Initializes and configures only the SA side filter. initAbstractPlugin receives the
		 * adapter's own runtime, while setRB receives the given one.
		 */
		@Override
		public void setRB(RB rb) {
			// set RB
			if (fSA_SideFilter != null) {
				if (fSA_SideFilter instanceof AbstractPlugin) {
					((AbstractPlugin) fSA_SideFilter).initAbstractPlugin(XTestAdapter.this.rb);
				}
				fSA_SideFilter.setRB(rb);
			}
		}

		/**
		 * Sets up the SA side filter only, so across a chain each filter is set up exactly once
		 * and the plugin not at all.
		 */
		@Override
		public TriStatus setUp() {
			TriStatus fSA_status = TriStatusImpl.OK;
			// initialize the SA side filter
			if (fSA_SideFilter != null) {
				if (fSA_SideFilter instanceof AbstractPlugin) {
					((AbstractPlugin) fSA_SideFilter).initAbstractPlugin(rb);
				}
				fSA_status = getWorstStatus(fSA_status,
						fSA_SideFilter.setUp());
			}
			return fSA_status;
		}

		/**
		 * Tears down the SA side filter only, after the same initAbstractPlugin call that setUp
		 * makes.
		 */
		@Override
		public TriStatus tearDown() {
			TriStatus fSA_status = TriStatusImpl.OK;
			// tear down the SA side filter
			if (fSA_SideFilter != null) {
				if (fSA_SideFilter instanceof AbstractPlugin) {
					((AbstractPlugin) fSA_SideFilter).initAbstractPlugin(rb);
				}
				fSA_status = getWorstStatus(fSA_status,
						fSA_SideFilter.tearDown());
			}
			return fSA_status;
		}

		/**
		 * Lifecycle and mapping calls go to fSA, unlike setUp, which goes to the SA side filter.
		 * When fSA is an AbstractPlugin, it is initialized with the runtime first on each call.
		 */
		@Override
		public TriStatus triExecuteTestcase(TriTestCaseId testcaseId,
				TriPortIdList tsiPortList) {
			TriStatus fSA_status = TriStatusImpl.OK;
			// execute test case on SA side
			if (fSA != null) {
				if (fSA instanceof AbstractPlugin) {
					((AbstractPlugin) fSA).initAbstractPlugin(rb);
				}
				fSA_status = getWorstStatus(fSA_status,
						fSA.triExecuteTestcase(testcaseId, tsiPortList));
			}
			return fSA_status;
		}

		/**
		 * Same pattern for ending a test case: OK without an fSA, otherwise fSA's status.
		 */
		@Override
		public TriStatus triEndTestCase() {
			TriStatus fSA_status = TriStatusImpl.OK;

			// finish test case execution on SA side
			if (fSA != null) {
				if (fSA instanceof AbstractPlugin) {
					((AbstractPlugin) fSA).initAbstractPlugin(rb);
				}
				fSA_status = getWorstStatus(fSA_status, fSA.triEndTestCase());
			}
			return fSA_status;
		}

		@Override
		public TriStatus triSAReset() {
			TriStatus fSA_status = TriStatusImpl.OK;

			// reset in SA
			if (fSA != null) {
				if (fSA instanceof AbstractPlugin) {
					((AbstractPlugin) fSA).initAbstractPlugin(rb);
				}
				fSA_status = getWorstStatus(fSA_status, fSA.triSAReset());
			}

			return fSA_status;
		}

		/**
		 * Same pattern for mapping: OK without an fSA, otherwise fSA's status.
		 */
		@Override
		public TriStatus triMap(TriPortId compPortId, TriPortId tsiPortId) {
			TriStatus fSA_status = TriStatusImpl.OK;

			// map on SA
			if (fSA != null) {
				if (fSA instanceof AbstractPlugin) {
					((AbstractPlugin) fSA).initAbstractPlugin(rb);
				}
				fSA_status = getWorstStatus(fSA_status,
						fSA.triMap(compPortId, tsiPortId));
			}

			return fSA_status;
		}

		/**
		 * Forwarded only when fSA supports parametrised mapping; otherwise OK is returned and the
		 * parameters are dropped.
		 */
		@Override
		public TriStatus triMapParam(TriPortId compPortId,
				TriPortId tsiPortId, TriParameterList parameterList) {
			TriStatus rstatus = TriStatusImpl.OK;
			if ((this.fSA != null) &&
				(this.fSA instanceof IParamTriCommunicationSA)) {
				/*
				 * The given port implements explicitly parametrized
				 * communication.
				 */
				rstatus = getWorstStatus(rstatus,
					((IParamTriCommunicationSA) this.fSA).
					  triMapParam(compPortId, tsiPortId, parameterList));
			}
			return(rstatus);
		}

		@Override
		public TriStatus triUnmap(TriPortId compPortId, TriPortId tsiPortId) {
			TriStatus fSA_status = TriStatusImpl.OK;

			// unmap on SA
			if (fSA != null) {
				if (fSA instanceof AbstractPlugin) {
					((AbstractPlugin) fSA).initAbstractPlugin(rb);
				}
				fSA_status = getWorstStatus(fSA_status,
						fSA.triUnmap(compPortId, tsiPortId));
			}
			return fSA_status;
		}

		@Override
		public TriStatus triUnmapParam(TriPortId compPortId,
				TriPortId tsiPortId, TriParameterList parameterList) {
			TriStatus rstatus = TriStatusImpl.OK;
			// Without a parametrised fSA, OK is returned and nothing is forwarded.
			if (this.fSA instanceof IParamTriCommunicationSA) {
				/*
				 * The given port implements explicitly parametrized
				 * communication.
				 */
				rstatus = getWorstStatus(rstatus,
					((IParamTriCommunicationSA) this.fSA).
					  triUnmapParam(compPortId, tsiPortId, parameterList));
			}
			return(rstatus);
		}

		/**
		 * Always an error status naming this class, because SUT actions do not pass through ports.
		 */
		@Override
		public TriStatus triSutActionInformal(String informalAction) {
			/*
			 * Will never result in a port operation.
			 */
			return new TriStatusImpl(new StringBuilder(
					"triSutActionInformal: Not supported in class ")
					.append(getClass().getName())
					.append(". Use SUTActionProvider, ISUTAction.").toString());
		}

		@Override
		public TriStatus triSutActionTemplate(
				TriActionTemplate actionTemplate) {
			/*
			 * Will never result in a port operation.
			 */
			return new TriStatusImpl(new StringBuilder(
				"triSutActionTemplate: Not supported in class ")
				.append(getClass().getName())
				.append(". Use SUTActionProvider, ISUTAction.").toString());
		}

		/**
		 * Untimed send: a plain SA gets the call as is. A realtime-only SA gets it with a duration
		 * of -1, logged as 'no' timestamp at severity 0. Any other next hop yields an error status
		 * naming it.
		 */
		@Override
		public TriStatus triSend(TriComponentId componentId,
				TriPortId tsiPortId, TriAddress sutAddress,
				TriMessage sendMessage) {
			if (this.fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA) this.fSA).triSend(componentId,
					tsiPortId, sutAddress, sendMessage);
			}
			String name = this.fSA.toString();
			if (this.fSA instanceof TriCommunicationSART) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triSend: ").append(name).append(
						": Setting 'no' timestamp for next RT port filter").
						toString());
				return ((TriCommunicationSART) fSA).
					triSend(componentId, tsiPortId, sutAddress, sendMessage,
							new TriTimerDurationImpl(-1L));
			}
			return new TriStatusImpl(new StringBuilder("triSend: ").append(
				name).append(": Does not implement TriCommunicationSA/TriCommunicationSART.").toString());
		}

		/**
		 * Same rule as triSend: plain first, then realtime with -1, otherwise an error status.
		 */
		@Override
		public TriStatus triSendBC(TriComponentId componentId,
				TriPortId tsiPortId, TriMessage sendMessage) {
			if (this.fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA)this.fSA).triSendBC(componentId,
					tsiPortId, sendMessage);
			}
			String name = fSA.toString();
			if (this.fSA instanceof TriCommunicationSART) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triSendBC: ").append(name).append(
						": Setting 'no' timestamp for next RT port filter").
						toString());
				return ((TriCommunicationSART) this.fSA).
					triSendBC(componentId, tsiPortId, sendMessage,
						new TriTimerDurationImpl(-1L));
			}
			return new TriStatusImpl(new StringBuilder("triSendBC: ").append(
				name).append(": Does not implement TriCommunicationSA/TriCommunicationSART.").toString());
		}

		/**
		 * Multicast version of the untimed send rule.
		 */
		@Override
		public TriStatus triSendMC(TriComponentId componentId,
				TriPortId tsiPortId, TriAddressList sutAddresses,
				TriMessage sendMessage) {
			if (this.fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA) this.fSA).
					triSendMC(componentId, tsiPortId, sutAddresses,
						sendMessage);
			}
			String name = this.fSA.toString();
			if (this.fSA instanceof TriCommunicationSART) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triSendMC: ").append(name).append(
						": Setting 'no' timestamp for next RT port filter").
						toString());
				return ((TriCommunicationSART) this.fSA).triSendMC(
					componentId, tsiPortId, sutAddresses, sendMessage,
						new TriTimerDurationImpl(-1L));
			}
			return new TriStatusImpl(new StringBuilder("triSendMC: ").append(
				name).append(
				": Does not implement TriCommunicationSA/TriCommunicationSART.").toString());
		}

		@Override
		public TriStatus triCall(TriComponentId componentId,
				TriPortId tsiPortId, TriAddress sutAddress,
				TriSignatureId signatureId, TriParameterList parameterList) {
			// A realtime-only SA receives the call with the -1 duration that PortAdapter uses to
			// mean no timestamp.
			if (this.fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA)this.fSA).triCall(componentId,
						tsiPortId, sutAddress, signatureId, parameterList);
			}
			String name = this.fSA.toString();
			if (this.fSA instanceof TriCommunicationSART) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triCall: ").append(name).append(
						": Setting 'no' timestamp for next RT port filter").toString());
				return ((TriCommunicationSART) this.fSA).triCall(
						componentId, tsiPortId, sutAddress, signatureId,
						parameterList, new TriTimerDurationImpl(-1L));
			}
			return new TriStatusImpl(new StringBuilder("triCall: ").append(
				name).append(
				": Does not implement TriCommunicationSA/TriCommunicationSART.").toString());
		}

		@Override
		public TriStatus triCallBC(TriComponentId componentId,
				TriPortId tsiPortId, TriSignatureId signatureId,
				TriParameterList parameterList) {
			// Broadcast version of the untimed call rule.
			if (this.fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA)this.fSA).triCallBC(componentId,
						tsiPortId, signatureId, parameterList);
			}
			String name = this.fSA.toString();
			if (this.fSA instanceof TriCommunicationSART) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triCallBC: ").append(name).append(
						": Setting 'no' timestamp for next RT port filter").toString());
				return((TriCommunicationSART) this.fSA).triCallBC(
						componentId, tsiPortId, signatureId, parameterList,
						new TriTimerDurationImpl(-1L));
			}
			return new TriStatusImpl(new StringBuilder("triCallBC: ").append(
				name).append(
				": Does not implement TriCommunicationSA/TriCommunicationSART.").toString());
		}

		@Override
		public TriStatus triCallMC(TriComponentId componentId,
				TriPortId tsiPortId, TriAddressList sutAddresses,
				TriSignatureId signatureId, TriParameterList parameterList) {
			// Multicast version of the untimed call rule.
			if (this.fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA)this.fSA).triCallMC(componentId,
						tsiPortId, sutAddresses, signatureId, parameterList);
			}
			String name = this.fSA.toString();
			if (this.fSA instanceof TriCommunicationSART) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triCallMC: ").append(name).
						append(": Setting 'no' timestamp for next RT port filter").
						toString());
				return ((TriCommunicationSART) this.fSA).
					triCallMC(componentId, tsiPortId, sutAddresses,
					signatureId, parameterList, new TriTimerDurationImpl(-1L));
			}
			return new TriStatusImpl(new StringBuilder("triCallMC: ").append(
				name).append(
				": Does not implement TriCommunicationSA/TriCommunicationSART.").toString());
		}

		/**
		 * Untimed enqueue: a plain TE gets it as is. A realtime-only TE gets it stamped with
		 * getTestCaseTimestamp(). Any other target is reported through ErrorReq, and nothing is
		 * enqueued.
		 */
		@Override
		public void triEnqueueCall(TriPortId tsiPortId,
				TriAddress SUTaddress, TriComponentId componentId,
				TriSignatureId signatureId, TriParameterList parameterList) {
			if (this.fTE instanceof TriCommunicationTE) {
				((TriCommunicationTE) this.fTE).triEnqueueCall(tsiPortId,
					SUTaddress, componentId, signatureId, parameterList);
			} else if (this.fTE instanceof TriCommunicationTERT) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triEnqueueCall: ").append(
						this.fTE.toString()).
					append(": Setting current timestamp for next RT port filter").toString());
				((TriCommunicationTERT) this.fTE).
					triEnqueueCall(tsiPortId, SUTaddress, componentId,
							signatureId, parameterList,
							XTestAdapter.this.getTestCaseTimestamp());
			} else {
				ErrorReq(this.fTE, "triEnqueueCall");
			}
		}

		@Override
		public void triEnqueueException(TriPortId tsiPortId,
				TriAddress sutAddress, TriComponentId componentId,
				TriSignatureId signatureId, TriException exception) {
			// The plain TE is preferred even when the TE also has the realtime interface.
			if (this.fTE instanceof TriCommunicationTE) {
				((TriCommunicationTE) this.fTE).triEnqueueException(tsiPortId,
						sutAddress, componentId, signatureId, exception);
			} else if (this.fTE instanceof TriCommunicationTERT) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triEnqueueException: ").append(
						this.fTE.toString()).
					append(": Setting current timestamp for next RT port filter").toString());
				((TriCommunicationTERT) this.fTE).
				  triEnqueueException(tsiPortId, sutAddress, componentId,
					signatureId, exception,
					XTestAdapter.this.getTestCaseTimestamp());
			} else {
				ErrorReq(this.fTE, "triEnqueueException");
			}
		}

		@Override
		public void triEnqueueMsg(TriPortId tsiPortId, TriAddress sutAddress,
				TriComponentId componentId, TriMessage receivedMessage) {
			// A realtime-only TE receives the time elapsed since the local test case start.
			if (this.fTE instanceof TriCommunicationTE) {
				((TriCommunicationTE) this.fTE).triEnqueueMsg(tsiPortId,
					sutAddress, componentId, receivedMessage);
			} else if (this.fTE instanceof TriCommunicationTERT) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triEnqueueMsg: ").append(this.fTE.toString()).
						append(": Setting current timestamp for next RT port filter").toString());
				((TriCommunicationTERT) this.fTE).triEnqueueMsg(
					tsiPortId, sutAddress, componentId, receivedMessage,
						XTestAdapter.this.getTestCaseTimestamp());
			} else {
				ErrorReq(this.fTE, "triEnqueueMsg");
			}
		}

		@Override
		public void triEnqueueReply(TriPortId tsiPortId,
				TriAddress address, TriComponentId componentId,
				TriSignatureId signatureId, TriParameterList parameterList,
				TriParameter returnValue) {
			// Same enqueue rule for replies: plain, then realtime with the current test case time,
			// otherwise ErrorReq.
			if (this.fTE instanceof TriCommunicationTE) {
				((TriCommunicationTE) this.fTE).triEnqueueReply(tsiPortId,
						address, componentId, signatureId, parameterList,
						returnValue);
			} else if (this.fTE instanceof TriCommunicationTERT) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triEnqueueReply: ").append(
						this.fTE.toString()).
					append(": Setting current timestamp for next RT port filter").toString());
				((TriCommunicationTERT) this.fTE).
				  triEnqueueReply(tsiPortId, address, componentId,
					signatureId, parameterList, returnValue,
					XTestAdapter.this.getTestCaseTimestamp());
			} else {
				ErrorReq(this.fTE, "triEnqueueReply");
			}
		}

		@Override
		public TriStatus triRaise(TriComponentId componentId,
				TriPortId tsiPortId, TriAddress sutAddress,
				TriSignatureId signatureId, TriException exception) {
			// Untimed raise follows the send rule: plain, then realtime with -1, otherwise an
			// error status.
			if (this.fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA)this.fSA).triRaise(componentId,
					tsiPortId, sutAddress, signatureId, exception);
			}
			String name = this.fSA.toString();
			if (this.fSA instanceof TriCommunicationSART) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triRaise: ").append(name).
						append(": Setting 'no' timestamp for next RT port filter").
						toString());
				return ((TriCommunicationSART) this.fSA).
					triRaise(componentId, tsiPortId, sutAddress, signatureId,
							exception, new TriTimerDurationImpl(-1L));
			}
			return new TriStatusImpl(new StringBuilder("triRaise: ").append(name).append(
				": Does not implement TriCommunicationSA/TriCommunicationSART.").toString());
		}

		@Override
		public TriStatus triRaiseBC(TriComponentId componentId,
				TriPortId tsiPortId, TriSignatureId signatureId, TriException exc) {
			// Broadcast version of the untimed raise rule.
			if (this.fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA)this.fSA).triRaiseBC(componentId,
					tsiPortId, signatureId, exc);
			}
			String name = this.fSA.toString();
			if (this.fSA instanceof TriCommunicationSART) {
				XTestAdapter.this.tliInfo(0,
					new StringBuilder("triRaiseBC: ").append(name).
						append(": Setting 'no' timestamp for next RT port filter").
						toString());
				return ((TriCommunicationSART) this.fSA).
					triRaiseBC(componentId, tsiPortId, signatureId, exc,
							new TriTimerDurationImpl(-1L));
			}
			return new TriStatusImpl(new StringBuilder("triRaiseBC: ").append(name).append(
				": Does not implement TriCommunicationSA/TriCommunicationSART.").toString());
		}


		@Override
		public TriStatus triRaiseMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses,
				TriSignatureId signatureId, TriException exc) {
			// Multicast version of the untimed raise rule.
			if (fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA) fSA).triRaiseMC(componentId, tsiPortId, sutAddresses, signatureId, exc);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSART) {
				tliInfo(0, "triRaiseMC: " + name + ": Setting 'no' timestamp for next RT port filter");
				return ((TriCommunicationSART) fSA).triRaiseMC(componentId, tsiPortId, sutAddresses, signatureId,
						exc, new TriTimerDurationImpl(-1L));
			} else {
				return new TriStatusImpl("triRaiseMC: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		@Override
		public TriStatus triReply(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress,
				TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue) {
			// Untimed reply follows the same rule as untimed send.
			if (fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA) fSA).triReply(componentId, tsiPortId, sutAddress, signatureId,
						parameterList, returnValue);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSART) {
				tliInfo(0, "triReply: " + name + ": Setting 'no' timestamp for next RT port filter");
				return ((TriCommunicationSART) fSA).triReply(componentId, tsiPortId, sutAddress, signatureId,
						parameterList, returnValue, new TriTimerDurationImpl(-1L));
			} else {
				return new TriStatusImpl("triReply: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		@Override
		public TriStatus triReplyBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
				TriParameterList parameterList, TriParameter returnValue) {
			// Broadcast version of the untimed reply rule.
			if (fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA) fSA).triReplyBC(componentId, tsiPortId, signatureId, parameterList,
						returnValue);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSART) {
				tliInfo(0, "triReplyBC: " + name + ": Setting 'no' timestamp for next RT port filter");
				return ((TriCommunicationSART) fSA).triReplyBC(componentId, tsiPortId, signatureId, parameterList,
						returnValue, new TriTimerDurationImpl(-1L));
			} else {
				return new TriStatusImpl("triReplyBC: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		@Override
		public TriStatus triReplyMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses,
				TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue) {
			// Multicast version of the untimed reply rule.
			if (fSA instanceof TriCommunicationSA) {
				return ((TriCommunicationSA) fSA).triReplyMC(componentId, tsiPortId, sutAddresses, signatureId,
						parameterList, returnValue);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSART) {
				tliInfo(0, "triReplyMC: " + name + ": Setting 'no' timestamp for next RT port filter");
				return ((TriCommunicationSART) fSA).triReplyMC(componentId, tsiPortId, sutAddresses, signatureId,
						parameterList, returnValue, new TriTimerDurationImpl(-1L));
			} else {
				return new TriStatusImpl("triReplyMC: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		@Override
		public TriStatus triSend(TriComponentId componentId, TriPortId tsiPortId, TriAddress address,
				TriMessage sendMessage, TriTimerDuration timestamp) {
			// Timed send prefers the realtime interface even when the SA also has the plain one. A
			// plain-only SA gets the call without the timestamp after a severity 2 log entry, and
			// anything else yields an error status.
			if (fSA instanceof TriCommunicationSART) {
				// the realtime SA receives the timestamp unchanged
				return ((TriCommunicationSART) fSA).triSend(componentId, tsiPortId, address, sendMessage, timestamp);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSA) {
				tliInfo(2, "triSend: " + name + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				return ((TriCommunicationSA) fSA).triSend(componentId, tsiPortId, address, sendMessage);
			} else {
				return new TriStatusImpl("triSend: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		@Override
		public TriStatus triSendBC(TriComponentId componentId, TriPortId tsiPortId, TriMessage sendMessage,
				TriTimerDuration timestamp) {
			// Broadcast version of the timed send rule.
			if (fSA instanceof TriCommunicationSART) {
				return ((TriCommunicationSART) fSA).triSendBC(componentId, tsiPortId, sendMessage, timestamp);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSA) {
				tliInfo(2, "triSendBC: " + name + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				return ((TriCommunicationSA) fSA).triSendBC(componentId, tsiPortId, sendMessage);
			} else {
				return new TriStatusImpl("triSendBC: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		@Override
		public TriStatus triSendMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses,
				TriMessage sendMessage, TriTimerDuration timestamp) {
			// Multicast version of the timed send rule.
			if (fSA instanceof TriCommunicationSART) {
				return ((TriCommunicationSART) fSA).triSendMC(componentId, tsiPortId, sutAddresses, sendMessage, timestamp);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSA) {
				tliInfo(2, "triSendMC: " + name + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				return ((TriCommunicationSA) fSA).triSendMC(componentId, tsiPortId, sutAddresses, sendMessage);
			} else {
				return new TriStatusImpl("triSendMC: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		@Override
		public TriStatus triCall(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress,
				TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timestamp) {
			// Timed call: realtime first, then plain without the duration, otherwise an error
			// status.
			if (fSA instanceof TriCommunicationSART) {
				return ((TriCommunicationSART) fSA).triCall(componentId, tsiPortId, sutAddress, signatureId,
						parameterList, timestamp);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSA) {
				tliInfo(2, "triCall: " + name + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				return ((TriCommunicationSA) fSA).triCall(componentId, tsiPortId, sutAddress, signatureId,
						parameterList);
			} else {
				return new TriStatusImpl("triCall: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		@Override
		public TriStatus triCallBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
				TriParameterList parameterList, TriTimerDuration timestamp) {
			// Broadcast version of the timed call rule.
			if (fSA instanceof TriCommunicationSART) {
				return ((TriCommunicationSART) fSA).triCallBC(componentId, tsiPortId, signatureId, parameterList,
						timestamp);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSA) {
				tliInfo(2, "triCallBC: " + name + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				return ((TriCommunicationSA) fSA).triCallBC(componentId, tsiPortId, signatureId, parameterList);
			} else {
				return new TriStatusImpl("triCallBC: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		@Override
		public TriStatus triCallMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses,
				TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timestamp) {
			// Multicast version of the timed call rule.
			if (fSA instanceof TriCommunicationSART) {
				return ((TriCommunicationSART) fSA).triCallMC(componentId, tsiPortId, sutAddresses, signatureId,
						parameterList, timestamp);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSA) {
				tliInfo(2, "triCallMC: " + name + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				return ((TriCommunicationSA) fSA).triCallMC(componentId, tsiPortId, sutAddresses, signatureId,
						parameterList);
			} else {
				return new TriStatusImpl("triCallMC: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		@Override
		public void triEnqueueCall(TriPortId tsiPortId, TriAddress SUTaddress, TriComponentId componentId,
				TriSignatureId signatureId, TriParameterList parameterList, TriTimerDuration timestamp) {
			// Timed enqueue: a realtime TE gets the timestamp. A plain TE gets the call without it
			// after a severity 2 log entry. Otherwise the failure goes to fTE's own extended error
			// method, the realtime one if fTE has it.
			if (fTE instanceof TriCommunicationTERT) {
				((TriCommunicationTERT) fTE).triEnqueueCall(tsiPortId, SUTaddress, componentId, signatureId,
						parameterList, timestamp);
			} else if (fTE instanceof TriCommunicationTE) {
				tliInfo(2, "triEnqueueCall: " + fTE.toString() + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				((TriCommunicationTE) fTE).triEnqueueCall(tsiPortId, SUTaddress, componentId, signatureId,
						parameterList);
			} else {
				if (fTE instanceof XTriCommunicationTERT) {
					((XTriCommunicationTERT) fTE)
							.xtriSAErrorReq("triEnqueueReply:: Does not implement TriCommunicationTE[RT]", null);
				} else {
					((XTriCommunicationTE) fTE)
							.xtriSAErrorReq("triEnqueueReply:: Does not implement TriCommunicationTE[RT]", null);
				}
			}
		}

		@Override
		public void triEnqueueException(TriPortId tsiPortId, TriAddress sutAddress, TriComponentId componentId,
				TriSignatureId signatureId, TriException exception, TriTimerDuration timestamp) {
			// Same timed enqueue rule for exceptions.
			if (fTE instanceof TriCommunicationTERT) {
				((TriCommunicationTERT) fTE).triEnqueueException(tsiPortId, sutAddress, componentId, signatureId,
						exception, timestamp);
			} else if (fTE instanceof TriCommunicationTE) {
				tliInfo(2, "triEnqueueException: " + fTE.toString() + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				((TriCommunicationTE) fTE).triEnqueueException(tsiPortId, sutAddress, componentId, signatureId,
						exception);
			} else {
				if (fTE instanceof XTriCommunicationTERT) {
					((XTriCommunicationTERT) fTE)
							.xtriSAErrorReq("triEnqueueReply:: Does not implement TriCommunicationTE[RT]", null);
				} else {
					((XTriCommunicationTE) fTE)
							.xtriSAErrorReq("triEnqueueReply:: Does not implement TriCommunicationTE[RT]", null);
				}
			}
		}

		@Override
		public void triEnqueueMsg(TriPortId tsiPortId, TriAddress sutAddress, TriComponentId componentId,
				TriMessage receivedMessage, TriTimerDuration timestamp) {
			// Same timed enqueue rule for messages.
			if (fTE instanceof TriCommunicationTERT) {
				((TriCommunicationTERT) fTE).triEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage,
						timestamp);
			} else if (fTE instanceof TriCommunicationTE) {
				tliInfo(2, "triEnqueueMsg: " + fTE.toString() + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				((TriCommunicationTE) fTE).triEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage);
			} else {
				if (fTE instanceof XTriCommunicationTERT) {
					((XTriCommunicationTERT) fTE)
							.xtriSAErrorReq("triEnqueueReply:: Does not implement TriCommunicationTE[RT]", null);
				} else {
					((XTriCommunicationTE) fTE)
							.xtriSAErrorReq("triEnqueueReply:: Does not implement TriCommunicationTE[RT]", null);
				}
			}
		}

		@Override
		public void triEnqueueReply(TriPortId tsiPortId, TriAddress address, TriComponentId componentId,
				TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue,
				TriTimerDuration timestamp) {
			// Same timed enqueue rule for replies.
			if (fTE instanceof TriCommunicationTERT) {
				((TriCommunicationTERT) fTE).triEnqueueReply(tsiPortId, address, componentId, signatureId,
						parameterList, returnValue, timestamp);
			} else if (fTE instanceof TriCommunicationTE) {
				tliInfo(2, "triEnqueueReply: " + fTE.toString() + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				((TriCommunicationTE) fTE).triEnqueueReply(tsiPortId, address, componentId, signatureId, parameterList,
						returnValue);
			} else {
				if (fTE instanceof XTriCommunicationTERT) {
					((XTriCommunicationTERT) fTE)
							.xtriSAErrorReq("triEnqueueReply:: Does not implement TriCommunicationTE[RT]", null);
				} else {
					((XTriCommunicationTE) fTE)
							.xtriSAErrorReq("triEnqueueReply:: Does not implement TriCommunicationTE[RT]", null);
				}
			}
		}

		@Override
		public TriStatus triRaise(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress,
				TriSignatureId signatureId, TriException exception, TriTimerDuration timestamp) {
			// Timed raise: realtime first, then plain without the duration, otherwise an error
			// status.
			if (fSA instanceof TriCommunicationSART) {
				return ((TriCommunicationSART) fSA).triRaise(componentId, tsiPortId, sutAddress, signatureId,
						exception, timestamp);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSA) {
				tliInfo(2, "triRaise: " + name + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				return ((TriCommunicationSA) fSA).triRaise(componentId, tsiPortId, sutAddress, signatureId, exception);
			} else {
				return new TriStatusImpl("triRaise: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		@Override
		public TriStatus triRaiseBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
				TriException exc, TriTimerDuration timestamp) {
			// Broadcast version of the timed raise rule.
			if (fSA instanceof TriCommunicationSART) {
				return ((TriCommunicationSART) fSA).triRaiseBC(componentId, tsiPortId, signatureId, exc, timestamp);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSA) {
				tliInfo(2, "triRaiseBC: " + name + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				return ((TriCommunicationSA) fSA).triRaiseBC(componentId, tsiPortId, signatureId, exc);
			} else {
				return new TriStatusImpl("triRaiseBC: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		@Override
		public TriStatus triRaiseMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses,
				TriSignatureId signatureId, TriException exc, TriTimerDuration timestamp) {
			// Multicast version of the timed raise rule.
			if (fSA instanceof TriCommunicationSART) {
				return ((TriCommunicationSART) fSA).triRaiseMC(componentId, tsiPortId, sutAddresses, signatureId,
						exc, timestamp);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSA) {
				tliInfo(2, "triRaiseMC: " + name + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				return ((TriCommunicationSA) fSA).triRaiseMC(componentId, tsiPortId, sutAddresses, signatureId,
						exc);
			} else {
				return new TriStatusImpl("triRaiseMC: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		@Override
		public TriStatus triReply(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress,
				TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue,
				TriTimerDuration timestamp) {
			// Timed reply: realtime first, then plain without the duration, otherwise an error
			// status.
			if (fSA instanceof TriCommunicationSART) {
				return ((TriCommunicationSART) fSA).triReply(componentId, tsiPortId, sutAddress, signatureId,
						parameterList, returnValue, timestamp);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSA) {
				tliInfo(2, "triReply: " + name + ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				return ((TriCommunicationSA) fSA).triReply(componentId, tsiPortId, sutAddress, signatureId,
						parameterList, returnValue);
			} else {
				return new TriStatusImpl("triReply: " + name + ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		public TriStatus triReplyBC(TriComponentId componentId, TriPortId tsiPortId,
				TriSignatureId signatureId, TriParameterList parameterList,
				TriParameter returnValue, TriTimerDuration timestamp) {
			// Broadcast version of the timed reply rule.
			if (fSA instanceof TriCommunicationSART) {
				return ((TriCommunicationSART) fSA).triReplyBC(componentId, tsiPortId, signatureId,
						parameterList, returnValue, timestamp);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSA) {
				tliInfo(2, "triReplyBC: "
						+ name
						+ ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				return ((TriCommunicationSA) fSA).triReplyBC(componentId, tsiPortId, signatureId,
						parameterList, returnValue);
			} else {
				return new TriStatusImpl("triReplyBC: " + name
						+ ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		public TriStatus triReplyMC(TriComponentId componentId, TriPortId tsiPortId,
				TriAddressList sutAddresses, TriSignatureId signatureId,
				TriParameterList parameterList, TriParameter returnValue,
				TriTimerDuration timestamp) {
			// Multicast version of the timed reply rule.
			if (fSA instanceof TriCommunicationSART) {
				return ((TriCommunicationSART) fSA).triReplyMC(componentId, tsiPortId,
						sutAddresses, signatureId, parameterList, returnValue, timestamp);
			}
			String name = fSA.toString();
			if (fSA instanceof TriCommunicationSA) {
				tliInfo(2, "triReplyMC: "
						+ name
						+ ": Losing timestamp as next port filter does not support realtime. Check configuration!");
				return ((TriCommunicationSA) fSA).triReplyMC(componentId, tsiPortId, sutAddresses,
						signatureId, parameterList, returnValue);
			} else {
				return new TriStatusImpl("triReplyMC: " + name
						+ ": Does not implement TriCommunicationSA/TriCommunicationSART.");
			}
		}

		public TriStatus xtriMapParam(TriPortId compPortId, TriPortId tsiPortId,
				TciParameterList paramList) {
			TriStatus rstatus = TriStatusImpl.OK;
			// Forwarded only when fSA supports parametrised extended mapping; otherwise OK is
			// returned.
			if (fSA instanceof IParamXTriCommunicationSA) {
				rstatus = getWorstStatus(rstatus, ((IParamXTriCommunicationSA) fSA).xtriMapParam(
						compPortId, tsiPortId, paramList));
			}
			return rstatus;
		}

		public TriStatus xtriUnmapParam(TriPortId compPortId, TriPortId tsiPortId,
				TciParameterList paramList) {
			TriStatus rstatus = TriStatusImpl.OK;
			// Same rule for extended unmapping.
			if (fSA instanceof IParamXTriCommunicationSA) {
				rstatus = getWorstStatus(rstatus, ((IParamXTriCommunicationSA) fSA)
						.xtriUnmapParam(compPortId, tsiPortId, paramList));
			}
			return rstatus;
		}

		public TriStatus xtriSend(TriComponentId componentId, TriPortId tsiPortId,
				Value sutAddress, Value sendMessage) {
			// Extended untimed send: an extended SA gets it as is. A realtime extended SA gets it
			// with duration -1, logged at severity 2 rather than 0 as in the plain variants.
			// Anything else yields an error status.
			if (fSA instanceof XTriCommunicationSA) {
				return ((XTriCommunicationSA) fSA).xtriSend(componentId, tsiPortId, sutAddress,
						sendMessage);
			}
			String name = fSA.toString();
			if (fSA instanceof XTriCommunicationSART) {
				tliInfo(2, "xtriSend: " + name
						+ ": Setting 'no' timestamp for next RT port filter");
				return ((XTriCommunicationSART) fSA).xtriSend(componentId, tsiPortId, sutAddress,
						sendMessage, new TriTimerDurationImpl(-1L));
			} else {
				return new TriStatusImpl("xtriSend" + name
						+ " was called where the next filter is not supporting the extended TRI!");
			}
		}

		public TriStatus xtriSendBC(TriComponentId componentId, TriPortId tsiPortId,
				Value sendMessage) {
			// Broadcast version of the extended untimed send rule.
			if (fSA instanceof XTriCommunicationSA) {
				return ((XTriCommunicationSA) fSA).xtriSendBC(componentId, tsiPortId, sendMessage);
			}
			String name = fSA.toString();
			if (fSA instanceof XTriCommunicationSART) {
				tliInfo(2, "xtriSendBC: " + name
						+ ": Setting 'no' timestamp for next RT port filter");
				return ((XTriCommunicationSART) fSA).xtriSendBC(componentId, tsiPortId, sendMessage,
						new TriTimerDurationImpl(-1L));
			} else {
				return new TriStatusImpl("xtriSendBC" + name
						+ " was called where the next filter is not supporting the extended TRI!");
			}
		}

		public TriStatus xtriSendMC(TriComponentId componentId, TriPortId tsiPortId,
				TciValueList sutAddresses, Value sendMessage) {
			// Multicast version of the extended untimed send rule.
			if (fSA instanceof XTriCommunicationSA) {
				return ((XTriCommunicationSA) fSA).xtriSendMC(componentId, tsiPortId, sutAddresses,
						sendMessage);
			}
			String name = fSA.toString();
			if (fSA instanceof XTriCommunicationSART) {
				tliInfo(2, "xtriSend: " + name
						+ ": Setting 'no' timestamp for next RT port filter");
				return ((XTriCommunicationSART) fSA).xtriSendMC(componentId, tsiPortId,
						sutAddresses, sendMessage, new TriTimerDurationImpl(-1L));
			} else {
				return new TriStatusImpl("xtriSendMC" + name
						+ " was called where the next filter is not supporting the extended TRI!");
			}
		}

		public TriStatus xtriCall(TriComponentId componentId, TriPortId tsiPortId,
				Value sutAddress, TriSignatureId signatureId, TciParameterList parameterList) {
			// Extended untimed call: extended SA first, then realtime extended with -1.
			if (fSA instanceof XTriCommunicationSA) {
				return ((XTriCommunicationSA) fSA).xtriCall(componentId, tsiPortId, sutAddress,
						signatureId, parameterList);
			}
			String name = fSA.toString();
			if (fSA instanceof XTriCommunicationSART) {
				tliInfo(2, "xtriCall: " + name
						+ ": Setting 'no' timestamp for next RT port filter");
				return ((XTriCommunicationSART) fSA).xtriCall(componentId, tsiPortId, sutAddress,
						signatureId, parameterList, new TriTimerDurationImpl(-1L));
			} else {
				return new TriStatusImpl("xtriCall" + name
						+ " was called where the next filter is not supporting the extended TRI!");
			}
		}

		public TriStatus xtriCallBC(TriComponentId componentId, TriPortId tsiPortId,
				TriSignatureId signatureId, TciParameterList parameterList) {
			// Broadcast version of the extended untimed call rule.
			if (fSA instanceof XTriCommunicationSA) {
				return ((XTriCommunicationSA) fSA).xtriCallBC(componentId, tsiPortId, signatureId,
						parameterList);
			}
			String name = fSA.toString();
			if (fSA instanceof XTriCommunicationSART) {
				tliInfo(2, "xtriCallBC: " + name
						+ ": Setting 'no' timestamp for next RT port filter");
				return ((XTriCommunicationSART) fSA).xtriCallBC(componentId, tsiPortId, signatureId,
						parameterList, new TriTimerDurationImpl(-1L));
			} else {
				return new TriStatusImpl("xtriCallBC" + name
						+ " was called where the next filter is not supporting the extended TRI!");
			}
		}

		public TriStatus xtriCallMC(TriComponentId componentId, TriPortId tsiPortId,
				TciValueList sutAddresses, TriSignatureId signatureId, TciParameterList parameterList) {
			// Multicast version of the extended untimed call rule.
			if (fSA instanceof XTriCommunicationSA) {
				return ((XTriCommunicationSA) fSA).xtriCallMC(componentId, tsiPortId, sutAddresses,
						signatureId, parameterList);
			}
			String name = fSA.toString();
			if (fSA instanceof XTriCommunicationSART) {
				tliInfo(2, "xtriCallMC: " + name
						+ ": Setting 'no' timestamp for next RT port filter");
				return ((XTriCommunicationSART) fSA).xtriCallMC(componentId, tsiPortId,
						sutAddresses, signatureId, parameterList, new TriTimerDurationImpl(-1L));
			} else {
				return new TriStatusImpl("xtriCallMC" + name
						+ " was called where the next filter is not supporting the extended TRI!");
			}
		}

		public TriStatus xtriReply(TriComponentId componentId, TriPortId tsiPortId,
				Value sutAddress, TriSignatureId signatureId, TciParameterList parameterList,
				Value returnValue) {
			// Extended untimed reply: extended SA first, then realtime extended with -1.
			if (fSA instanceof XTriCommunicationSA) {
				return ((XTriCommunicationSA) fSA).xtriReply(componentId, tsiPortId, sutAddress,
						signatureId, parameterList, returnValue);
			}
			String name = fSA.toString();
			if (fSA instanceof XTriCommunicationSART) {
				tliInfo(2, "xtriReply: " + name
						+ ": Setting 'no' timestamp for next RT port filter");
				return ((XTriCommunicationSART) fSA).xtriReply(componentId, tsiPortId, sutAddress,
						signatureId, parameterList, returnValue, new TriTimerDurationImpl(-1L));
			} else {
				return new TriStatusImpl("xtriReply" + name
						+ " was called where the next filter is not supporting the extended TRI!");
			}
		}

		public TriStatus xtriReplyBC(TriComponentId componentId, TriPortId tsiPortId,
				TriSignatureId signatureId, TciParameterList parameterList, Value returnValue) {
			// Broadcast version of the extended untimed reply rule.
			if (fSA instanceof XTriCommunicationSA) {
				return ((XTriCommunicationSA) fSA).xtriReplyBC(componentId, tsiPortId, signatureId,
						parameterList, returnValue);
			}
			String name = fSA.toString();
			if (fSA instanceof XTriCommunicationSART) {
				tliInfo(2, "xtriReplyBC: " + name
						+ ": Setting 'no' timestamp for next RT port filter");
				return ((XTriCommunicationSART) fSA).xtriReplyBC(componentId, tsiPortId,
						signatureId, parameterList, returnValue, new TriTimerDurationImpl(-1L));
			} else {
				return new TriStatusImpl("xtriReplyBC" + name
						+ " was called where the next filter is not supporting the extended TRI!");
			}
		}

		public TriStatus xtriReplyMC(TriComponentId componentId, TriPortId tsiPortId,
				TciValueList sutAddresses, TriSignatureId signatureId,
				TciParameterList parameterList, Value returnValue) {
			// Multicast version of the extended untimed reply rule.
			if (fSA instanceof XTriCommunicationSA) {
				return ((XTriCommunicationSA) fSA).xtriReplyMC(componentId, tsiPortId, sutAddresses,
						signatureId, parameterList, returnValue);
			}
			String name = fSA.toString();
			if (fSA instanceof XTriCommunicationSART) {
				tliInfo(2, "xtriReplyMC: " + name
						+ ": Setting 'no' timestamp for next RT port filter");
				return ((XTriCommunicationSART) fSA).xtriReplyMC(componentId, tsiPortId,
						sutAddresses, signatureId, parameterList, returnValue,
						new TriTimerDurationImpl(-1L));
			} else {
				return new TriStatusImpl("xtriReplyMC" + name
						+ " was called where the next filter is not supporting the extended TRI!");
			}
		}

		public TriStatus xtriRaise(TriComponentId componentId, TriPortId tsiPortId,
				Value sutAddress, TriSignatureId signatureId, Value exc) {
			// Extended untimed raise: extended SA first, then realtime extended with -1.
			if (fSA instanceof XTriCommunicationSA) {
				return ((XTriCommunicationSA) fSA).xtriRaise(componentId, tsiPortId, sutAddress,
						signatureId, exc);
			}
			String name = fSA.toString();
			if (fSA instanceof XTriCommunicationSART) {
				tliInfo(2, "xtriRaise: " + name
						+ ": Setting 'no' timestamp for next RT port filter");
				return ((XTriCommunicationSART) fSA).xtriRaise(componentId, tsiPortId, sutAddress,
						signatureId, exc, new TriTimerDurationImpl(-1L));
			} else {
				return new TriStatusImpl("xtriRaise" + name
						+ " was called where the next filter is not supporting the extended TRI!");
			}
		}

		public TriStatus xtriRaiseBC(TriComponentId componentId, TriPortId tsiPortId,
				TriSignatureId signatureId, Value exc) {
			// Broadcast version of the extended untimed raise rule.
			if (fSA instanceof XTriCommunicationSA) {
				return ((XTriCommunicationSA) fSA)
						.xtriRaiseBC(componentId, tsiPortId, signatureId, exc);
			}
			String name = fSA.toString();
			if (fSA instanceof XTriCommunicationSART) {
				tliInfo(2, "xtriRaiseBC: " + name
						+ ": Setting 'no' timestamp for next RT port filter");
				return ((XTriCommunicationSART) fSA).xtriRaiseBC(componentId, tsiPortId,
						signatureId, exc, new TriTimerDurationImpl(-1L));
			} else {
				return new TriStatusImpl("xtriRaiseBC" + name
						+ " was called where the next filter is not supporting the extended TRI!");
			}
		}

		public TriStatus xtriRaiseMC(TriComponentId componentId, TriPortId tsiPortId,
				TciValueList sutAddresses, TriSignatureId signatureId, Value exc) {
			// Multicast version of the extended untimed raise rule.
			if (fSA instanceof XTriCommunicationSA) {
				return ((XTriCommunicationSA) fSA).xtriRaiseMC(componentId, tsiPortId, sutAddresses,
						signatureId, exc);
			}
			String name = fSA.toString();
			if (fSA instanceof XTriCommunicationSART) {
				tliInfo(2, "xtriRaiseMC: " + name
						+ ": Setting 'no' timestamp for next RT port filter");
				return ((XTriCommunicationSART) fSA).xtriRaiseMC(componentId, tsiPortId,
						sutAddresses, signatureId, exc, new TriTimerDurationImpl(-1L));
			} else {
				return new TriStatusImpl("xtriRaiseMC" + name
						+ " was called where the next filter is not supporting the extended TRI!");
			}
		}

		public Value xtriConvert(TriPortId tsiPortId, Object value, Type typeHypothesis) {
			Value ttcnValue = null;
			// Only an AbstractBaseXSA can convert. For any other fSA, a tciError is raised and
			// null is returned.
			if (fSA instanceof AbstractBaseXSA) {
				ttcnValue = ((AbstractBaseXSA) fSA).xtriConvert(tsiPortId, value, typeHypothesis);
			} else {
				rb.getTciTMProvided().tciError(
						"xtriConvert was called where the next filter is not supporting"
								+ " the extended TRI!");
			}
			return ttcnValue;
		}

		public void xtriEnqueueMsg(TriPortId tsiPortId, Object sutAddress,
				TriComponentId componentId, Object receivedMessage) {
			// Extended untimed enqueue: an extended TE gets it as is, and a realtime extended TE
			// gets the test case timestamp. Otherwise the failure goes to this node's
			// triSAErrorReq, which passes it to fSA if fSA is an SA.
			if (fTE instanceof XTriCommunicationTE) {
				((XTriCommunicationTE) fTE).xtriEnqueueMsg(tsiPortId, sutAddress, componentId,
						receivedMessage);
				return;
			}
			String name = fTE.toString();
			if (fTE instanceof XTriCommunicationTERT) {
				tliInfo(0, "xtriEnqueueMsg: " + name
						+ ": Setting current timestamp for next RT port filter");
				((XTriCommunicationTERT) fTE).xtriEnqueueMsg(tsiPortId, sutAddress, componentId,
						receivedMessage, getTestCaseTimestamp());
			} else {
				triSAErrorReq("xtriEnqueueMsg:" + name
						+ ": Does not implement TriCommunicationTE[RT]");
			}
		}

		public void xtriEnqueueCall(TriPortId tsiPortId, Object sutAddress,
				TriComponentId componentId, TriSignatureId signatureId,
				TciParameterList parameterList) {
			// Same extended untimed enqueue rule for calls.
			if (fTE instanceof XTriCommunicationTE) {
				((XTriCommunicationTE) fTE).xtriEnqueueCall(tsiPortId, sutAddress, componentId,
						signatureId, parameterList);
				return;
			}
			String name = fTE.toString();
			if (fTE instanceof XTriCommunicationTERT) {
				tliInfo(0, "xtriEnqueueCall: " + name
						+ ": Setting current timestamp for next RT port filter");
				((XTriCommunicationTERT) fTE).xtriEnqueueCall(tsiPortId, sutAddress, componentId,
						signatureId, parameterList, getTestCaseTimestamp());
			} else {
				triSAErrorReq("xtriEnqueueCall:" + name
						+ ": Does not implement TriCommunicationTE[RT]");
			}
		}

		public void xtriEnqueueReply(TriPortId tsiPortId, Object sutAddress,
				TriComponentId componentId, TriSignatureId signatureId,
				TciParameterList parameterList, Value returnValue) {
			// Same extended untimed enqueue rule for replies.
			if (fTE instanceof XTriCommunicationTE) {
				((XTriCommunicationTE) fTE).xtriEnqueueReply(tsiPortId, sutAddress, componentId,
						signatureId, parameterList, returnValue);
				return;
			}
			String name = fTE.toString();
			if (fTE instanceof XTriCommunicationTERT) {
				tliInfo(0, "xtriEnqueueReply: " + name
						+ ": Setting current timestamp for next RT port filter");
				((XTriCommunicationTERT) fTE).xtriEnqueueReply(tsiPortId, sutAddress, componentId,
						signatureId, parameterList, returnValue, getTestCaseTimestamp());
			} else {
				triSAErrorReq("xtriEnqueueReply:" + name
						+ ": Does not implement TriCommunicationTE[RT]");
			}
		}

		/**
		 * xtriEnqueueException to TE without timestamp; a realtime TE gets the current test case timestamp.
		 */
		@Override
		public void xtriEnqueueException(final TriPortId tsiPortId, final Object sutAddress, final TriComponentId componentId, final TriSignatureId signatureId, final Object exceptionValue) {
			// Same extended untimed enqueue rule for exceptions.
			if(fTE instanceof XTriCommunicationTE) {
				((XTriCommunicationTE)fTE).xtriEnqueueException(tsiPortId, sutAddress, componentId, signatureId, exceptionValue);
				return;
			}
			final String callTargetForErrorMsg = fTE.toString();
			if(fTE instanceof XTriCommunicationTERT) {
				tliInfo(0, "xtriEnqueueException: ".concat( callTargetForErrorMsg ).concat(": Setting current timestamp for next RT port filter"));
				((XTriCommunicationTERT)fTE).xtriEnqueueException(tsiPortId, sutAddress, componentId, signatureId, exceptionValue, getTestCaseTimestamp());
				return;
			}
			triSAErrorReq("xtriEnqueueException:".concat( callTargetForErrorMsg ).concat(": Does not implement TriCommunicationTE[RT]"));
		}

		/**
		 * xtriSend send to SA
		 */
		@Override
		public TriStatus xtriSend(final TriComponentId componentId, TriPortId tsiPortId, final Value sutAddress, final Value sendMessage, TriTimerDuration duration) {
			// Timed extended send prefers the realtime extended interface. A plain extended SA
			// gets the call without the duration after a severity 2 log entry.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriSend(componentId, tsiPortId, sutAddress, sendMessage, duration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriSend: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriSend(componentId, tsiPortId, sutAddress, sendMessage);
			}
			return new TriStatusImpl("xtriSend".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}
		/**
		 * xtriSendBC send to SA
		 */
		@Override
		public TriStatus xtriSendBC(final TriComponentId componentId, TriPortId tsiPortId, final Value sendMessage, TriTimerDuration duration) {
			// Broadcast version of the timed extended send rule.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriSendBC(componentId, tsiPortId, sendMessage, duration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriSendBC: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriSendBC(componentId, tsiPortId, sendMessage );
			}
			return new TriStatusImpl("xtriSendBC".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}
		/**
		 * xtriSendMC send to SA
		 */
		@Override
		public TriStatus xtriSendMC(final TriComponentId componentId, TriPortId tsiPortId, final TciValueList sutAddresses,
				final Value sendMessage, TriTimerDuration duration) {
			// Multicast version of the timed extended send rule.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriSendMC(componentId, tsiPortId, sutAddresses, sendMessage, duration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriSendMC: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriSendMC(componentId, tsiPortId, sutAddresses, sendMessage);
			}
			return new TriStatusImpl("xtriSendMC".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}

		/**
		 * xtriCall send to SA
		 */
		@Override
		public TriStatus xtriCall(final TriComponentId componentId, TriPortId tsiPortId, final Value sutAddress,
				TriSignatureId signatureId, final TciParameterList parameterList, final TriTimerDuration timerDuration) {
			// Timed extended call: realtime extended first, then plain extended without the
			// duration.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriCall(componentId, tsiPortId, sutAddress, signatureId, parameterList, timerDuration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriCall: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriCall(componentId, tsiPortId, sutAddress, signatureId, parameterList);
			}
			return new TriStatusImpl("xtriCall".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}
		/**
		 * xtriCallBC send to SA
		 */
		@Override
		public TriStatus xtriCallBC(final TriComponentId componentId, TriPortId tsiPortId, final TriSignatureId signatureId,
				final TciParameterList parameterList, final TriTimerDuration timerDuration) {
			// Broadcast version of the timed extended call rule.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriCallBC(componentId, tsiPortId, signatureId, parameterList, timerDuration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriCallBC: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriCallBC(componentId, tsiPortId, signatureId, parameterList  );
			}
			return new TriStatusImpl("xtriCallBC".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}
		/**
		 * xtriCallMC send to SA
		 */
		@Override
		public TriStatus xtriCallMC(final TriComponentId componentId, TriPortId tsiPortId, final TciValueList sutAddresses,
				TriSignatureId signatureId, final TciParameterList parameterList, final TriTimerDuration timerDuration) {
			// Multicast version of the timed extended call rule.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriCallMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList, timerDuration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriCallMC: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriCallMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList );
			}
			return new TriStatusImpl("xtriCallMC".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}
		/**
		 * xtriReply send to SA
		 */
		@Override
		public TriStatus xtriReply(final TriComponentId componentId, TriPortId tsiPortId, final Value sutAddress,
				TriSignatureId signatureId, final TciParameterList parameterList, final Value returnValue, final TriTimerDuration timerDuration) {
			// Timed extended reply: realtime extended first, then plain extended without the
			// duration.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriReply(componentId, tsiPortId, sutAddress, signatureId, parameterList, returnValue, timerDuration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriReply: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriReply(componentId, tsiPortId, sutAddress, signatureId, parameterList, returnValue);
			}
			return new TriStatusImpl("xtriReply".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}
		/**
		 * xtriReplyBC send to SA
		 */
		@Override
		public TriStatus xtriReplyBC(final TriComponentId componentId, TriPortId tsiPortId,
				TriSignatureId signatureId, final TciParameterList parameterList, final Value returnValue, final TriTimerDuration timerDuration) {
			// Broadcast version of the timed extended reply rule.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriReplyBC(componentId, tsiPortId, signatureId, parameterList, returnValue, timerDuration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriReplyBC: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriReplyBC(componentId, tsiPortId, signatureId, parameterList, returnValue );
			}
			return new TriStatusImpl("xtriReplyBC".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}
		/**
		 * xtriReplyMC send to SA
		 */
		@Override
		public TriStatus xtriReplyMC(final TriComponentId componentId, TriPortId tsiPortId, final TciValueList sutAddresses,
				TriSignatureId signatureId, final TciParameterList parameterList, final Value returnValue, final TriTimerDuration timerDuration) {
			// Multicast version of the timed extended reply rule.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriReplyMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList, returnValue, timerDuration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriReplyMC: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriReplyMC(componentId, tsiPortId, sutAddresses, signatureId, parameterList, returnValue);
			}
			return new TriStatusImpl("xtriReplyMC".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}
		/**
		 * xtriRaise send to SA
		 */
		@Override
		public TriStatus xtriRaise(final TriComponentId componentId, TriPortId tsiPortId, final Value sutAddress,
				TriSignatureId signatureId, final Value exceptionValue, final TriTimerDuration timerDuration) {
			// Timed extended raise: realtime extended first, then plain extended without the
			// duration.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriRaise(componentId, tsiPortId, sutAddress, signatureId, exceptionValue, timerDuration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriRaise: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriRaise(componentId, tsiPortId, sutAddress, signatureId, exceptionValue );
			}
			return new TriStatusImpl("xtriRaise".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}
		/**
		 * xtriRaiseBC send to SA
		 */
		@Override
		public TriStatus xtriRaiseBC(final TriComponentId componentId, TriPortId tsiPortId,
				TriSignatureId signatureId, final Value exceptionValue, final TriTimerDuration timerDuration) {
			// Broadcast version of the timed extended raise rule.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriRaiseBC(componentId, tsiPortId, signatureId, exceptionValue, timerDuration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriRaiseBC: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriRaiseBC(componentId, tsiPortId, signatureId, exceptionValue );
			}
			return new TriStatusImpl("xtriRaiseBC".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}
		/**
		 * xtriRaiseMC send to SA
		 */
		@Override
		public TriStatus xtriRaiseMC(final TriComponentId componentId, TriPortId tsiPortId, final TciValueList sutAddresses,
				TriSignatureId signatureId, final Value exceptionValue, final TriTimerDuration timerDuration) {
			// Multicast version of the timed extended raise rule.
			if(fSA instanceof XTriCommunicationSART) {
				return ((XTriCommunicationSART)fSA).xtriRaiseMC(componentId, tsiPortId, sutAddresses, signatureId, exceptionValue, timerDuration);
			}
			final String callTargetForErrorMsg = fSA.toString();
			if(fSA instanceof XTriCommunicationSA) {
				tliInfo(2, "xtriRaiseMC: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				return ((XTriCommunicationSA)fSA).xtriRaiseMC(componentId, tsiPortId, sutAddresses, signatureId, exceptionValue );
			}
			return new TriStatusImpl("xtriRaiseMC".concat( callTargetForErrorMsg ).concat( " was called where the next filter is not supporting the extended realtime TRI!"));
		}

		///////////////////////////////
		// EX- / IeventHandlerTE
		//////////////////////////////

		@Override
		public void xtriEnqueueMsg(final TriPortId tsiPortId, final Object sutAddress, final TriComponentId componentId, final Object receivedMessage, final TriTimerDuration timerDuration) {
			// Timed extended enqueue prefers the realtime extended TE, then the plain extended TE
			// without the duration; otherwise the failure goes to triSAErrorReq.
			if(fTE instanceof XTriCommunicationTERT) {
				((XTriCommunicationTERT)fTE).xtriEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage, timerDuration);
				return;
			}
			final String callTargetForErrorMsg = fTE.toString();
			if(fTE instanceof XTriCommunicationTE) {
				tliInfo(2, "xtriEnqueueMsg: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				((XTriCommunicationTE)fTE).xtriEnqueueMsg(tsiPortId, sutAddress, componentId, receivedMessage);
				return;
			}

			triSAErrorReq("xtriEnqueueMsg:".concat( callTargetForErrorMsg ).concat(": Does not implement TriCommunicationTE[RT]"));
		}
		@Override
		public void xtriEnqueueCall(final TriPortId tsiPortId, final Object sutAddress, final TriComponentId componentId, final TriSignatureId signatureId, final TciParameterList parameterList, final TriTimerDuration timerDuration) {
			// Same timed extended enqueue rule for calls.
			if(fTE instanceof XTriCommunicationTERT) {
				((XTriCommunicationTERT)fTE).xtriEnqueueCall(tsiPortId, sutAddress, componentId, signatureId, parameterList, timerDuration);
				return;
			}
			final String callTargetForErrorMsg = fTE.toString();
			if(fTE instanceof XTriCommunicationTE) {
				tliInfo(2, "xtriEnqueueCall: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				((XTriCommunicationTE)fTE).xtriEnqueueCall(tsiPortId, sutAddress, componentId, signatureId, parameterList);
				return;
			}
			triSAErrorReq("xtriEnqueueCall:".concat( callTargetForErrorMsg ).concat(": Does not implement TriCommunicationTE[RT]"));
		}
		@Override
		public void xtriEnqueueReply(final TriPortId tsiPortId, final Object sutAddress, final TriComponentId componentId, final TriSignatureId signatureId, final TciParameterList parameterList, final Value returnValue, final TriTimerDuration timerDuration) {
			// Same timed extended enqueue rule for replies.
			if(fTE instanceof XTriCommunicationTERT) {
				((XTriCommunicationTERT)fTE).xtriEnqueueReply(tsiPortId, sutAddress, componentId, signatureId, parameterList, returnValue, timerDuration);
				return;
			}
			final String callTargetForErrorMsg = fTE.toString();
			if(fTE instanceof XTriCommunicationTE) {
				tliInfo(2, "xtriEnqueueReply: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				((XTriCommunicationTE)fTE).xtriEnqueueReply(tsiPortId, sutAddress, componentId, signatureId, parameterList, returnValue);
				return;
			}
			triSAErrorReq("xtriEnqueueReply:".concat( callTargetForErrorMsg ).concat(": Does not implement TriCommunicationTE[RT]"));
		}
		@Override
		public void xtriEnqueueException(final TriPortId tsiPortId, final Object sutAddress, final TriComponentId componentId, final TriSignatureId signatureId, final Object exceptionValue, final TriTimerDuration timerDuration) {
			// Same timed extended enqueue rule for exceptions.
			if(fTE instanceof XTriCommunicationTERT) {
				((XTriCommunicationTERT)fTE).xtriEnqueueException(tsiPortId, sutAddress, componentId, signatureId, exceptionValue, timerDuration);
				return;
			}
			final String callTargetForErrorMsg = fTE.toString();
			if(fTE instanceof XTriCommunicationTE) {
				tliInfo(2, "xtriEnqueueException: ".concat( callTargetForErrorMsg ).concat(": Losing timestamp as next port filter does not support realtime. Check configuration!"));
				((XTriCommunicationTE)fTE).xtriEnqueueException(tsiPortId, sutAddress, componentId, signatureId, exceptionValue);
				return;
			}
			triSAErrorReq("xtriEnqueueException:".concat( callTargetForErrorMsg ).concat(": Does not implement TriCommunicationTE[RT]"));
		}

		//////////////////////////////////
		// ITestAdapterAccess (compatibility)
		//////////////////////////////////
		@Override
		public void setPluginIdentifier(PluginIdentifier pluginIdentifier) {
			// intentionally empty
		}

		///////////////////////////////
		// IErrorReporterAccess
		//////////////////////////////

		@Override
		public void triSAErrorReq(String message) {
			// Forwarded to fSA only when fSA is an AbstractSA or AbstractSART; for any other next
			// hop the message is dropped.
			if(fSA instanceof AbstractSA) {
				((AbstractSA)fSA).triSAErrorReq(message);
				return;
			}
			if(fSA instanceof AbstractSART) {
				((AbstractSART)fSA).triSAErrorReq(message);
			}
		}

		/**
		 * Report an error in the SA plugin, forwarded to the configured SA. <br>
		 *
		 * @param message
		 *            Error message to be displayed to the user or placed in a
		 *            log.
		 * @param extendedInfo
		 *            Addition plugin-specific information or null.
		 */
		@Override
		public void xtriSAErrorReq(String message, Object extendedInfo) {
			// Same rule for the extended error request, using AbstractXSA and AbstractXSART.
			if(fSA instanceof AbstractXSA) {
				((AbstractXSA)fSA).xtriSAErrorReq(message, extendedInfo);
				return;
			}
			if(fSA instanceof AbstractXSART) {
				((AbstractXSART)fSA).xtriSAErrorReq(message, extendedInfo);
			}
		}

		///////////////////////////////
		// Orderly: Init
		//////////////////////////////

		@Override
		public void setCommunicationSA(final ITriCommunicationSA sa) {
			// Not stored here: the neighbour is handed to the SA side filter, which is what links
			// filters to each other.
			fSA_SideFilter.setCommunicationSA(sa);
		}

		@Override
		public void setCommunicationTE(final ITriCommunicationTE te) {
			// Not stored here: the neighbour is handed to the TE side filter.
			fTE_SideFilter.setCommunicationTE(te);
		}

		@Override
		public void setSA(final ITriCommunicationSA sa) {
			// Next hop for outgoing calls. ComposedPortFilter sets it on its last node to the SA
			// plugin.
			fSA = sa;
		}

		@Override
		public void setTE(final ITriCommunicationTE te) {
			// Next hop for incoming enqueues. ComposedPortFilter sets it on its first node to the
			// runtime's TE.
			fTE = te;
		}

	} // class PortAdapter

}
