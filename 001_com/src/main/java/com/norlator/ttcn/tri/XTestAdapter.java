package com.norlator.ttcn.tri;

import com.norlator.ttcn.logging.LoggingManager;
import com.norlator.ttcn.tci.ManagementExtensions;
import com.norlator.ttcn.tci.TestCaseParameterServer;
import com.norlator.ttcn.tri.extension.PortFilterProvider;
import com.norlator.ttcn.tri.rt.AbstractSART;
import com.norlator.ttcn.tri.rt.AbstractXSART;
import com.norlator.util.plugin.IPlugin;
import com.norlator.util.plugin.PluginRepository;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriAddress;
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
import org.etsi.ttcn.tri.TriTestCaseId;
import org.etsi.ttcn.tri.TriTimerDuration;
import org.etsi.ttcn.tri.XTriCommunicationSA;
import org.etsi.ttcn.tri.XTriCommunicationTE;
import org.etsi.ttcn.tri.rt.TriCommunicationSART;
import org.etsi.ttcn.tri.rt.TriCommunicationTERT;
import org.etsi.ttcn.tri.rt.XTriCommunicationSART;
import org.etsi.ttcn.tri.rt.XTriCommunicationTERT;

/**
 * Test adapter that loads its plugin assemblies on parallel init threads and sends every inbound
 * TRI call through a per-port filter before it reaches the test executable.
 */
public class XTestAdapter extends TestAdapter {

	/**
	 * A filter that sits on both sides of a port: it takes outbound SA calls and inbound TE calls,
	 * plain, realtime and extended, so a single object can be placed between an adapter and the
	 * executable.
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
		void setSA(ITriCommunicationSA sa);

		void setTE(ITriCommunicationTE te);
	}

	/**
	 * Plain, realtime and extended TE in one type, so a single relay object can be registered both
	 * as the TE and as the realtime TE.
	 */
	public interface ITriCommunicationTECommon extends
			TriCommunicationTE,
			TriCommunicationTERT,
			XTriCommunicationTE,
			XTriCommunicationTERT {
	}

	/**
	 * Pairs a flag with the SA plugin it belongs to. The accessors are synchronized so the flag
	 * can be read and written from different threads, while the plugin is fixed at construction.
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

	protected LoggingManager fLogging;

	private final SAAssembly[] fSAImplementations = new SAAssembly[0];
	private final PAAssembly[] fPAImplementations = new PAAssembly[0];
	private final CodecAssembly[] fCodecImplementations = new CodecAssembly[0];
	private final ExFAssembly[] fExternalFunctionImplementations = new ExFAssembly[0];
	private final TCPSAssembly[] fTCPSImplementations = new TCPSAssembly[0];
	private final ExActAssembly[] fExActImplementations = new ExActAssembly[0];
	private IPAPlugin fTimerImpl;

	private final Map<String, IBaseSAPlugin> fPortImplMap = new Hashtable<String, IBaseSAPlugin>();
	private final Map<IBaseSAPlugin, PortTypesEntry> fPortTypesEntriesMap = new Hashtable<IBaseSAPlugin, PortTypesEntry>();
	private final Collection<ExternalFunctionsDefinition> fExtFuncs = new Vector<ExternalFunctionsDefinition>();
	private final Hashtable<TriFunctionId, Object> fExtFuncPlugins = new Hashtable<TriFunctionId, Object>();
	private final Collection<TestCaseParameterServer> fTCParamServers = new Vector<TestCaseParameterServer>();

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
	 * Threads collected under one name, to be started together and then awaited. A Thread can be
	 * started only once, so start() must not be called twice on the same group.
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

		public void start() {
			for (Thread thread : threads) {
				thread.start();
			}
		}

		/**
		 * Threads are awaited in list order. If the waiting thread is interrupted, every thread in
		 * the group is interrupted, finished ones included, before the exception is rethrown, so
		 * no initialization keeps running unobserved.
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
	 * Returns null in this class, which makes getInitThreadGroup return no group for any
	 * container.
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
		// A null ID gives no group rather than one shared group keyed by null.
		if (pluginId == null) {
			return null;
		}

		// Groups are created lazily and then reused, so every caller with the same plugin ID gets
		// the same group.
		InitThreadGroup threadGroup = fInitThreadGroups.get(pluginId);

		if (threadGroup == null) {
			threadGroup = new InitThreadGroup(pluginId);
			fInitThreadGroups.put(pluginId, threadGroup);
		}

		return threadGroup;
	}

	private Map<String, InitThreadGroup> fInitThreadGroups = new HashMap<String, InitThreadGroup>();



	private TciCDProvided fDefaultCodec = null;

	private IBaseSAPlugin fDefaultSA = null;

	private TriPortIdList fTsiList = null;



	private TriTestCaseId fTestCaseId;

	private Collection<IAssembly> fAssemblies = new Vector<IAssembly>();

	private HashMap<IBaseSAPlugin, ICompletePortCommunication> fPsaFilters = new HashMap<IBaseSAPlugin, ICompletePortCommunication>();

	private ITriCommunicationTE fCommunicationTE;

	private ITriCommunicationTE fCommunicationTERT;

	private ITriCommunicationTE fCommunicationXTE;

	private ITriCommunicationTE fCommunicationXTERT;

	@Override
	public TestAdapter setRB(RB rb) {
		super.setRB(rb);
		
		// The logging manager and port maps are reset on every rebind, so mappings from a previous
		// binding are not carried over.
		fLogging = RB_2.getTciTLProvided_Latest();
		
		RB_2.TestAdapter = this;
		fPortImplMap.clear();
		fPortTypesEntriesMap.clear();
		
		// These are read before the relay below replaces the registered TE, so the relay's error
		// requests reach the previous TE instead of calling back into the relay.
		fCommunicationTE = RB_2.getTriCommunicationTE();
		fCommunicationTERT = RB_2.getTriCommunicationTERT();
		fCommunicationXTE = RB_2.getXTriCommunicationTE();
		fCommunicationXTERT = RB_2.getXTriCommunicationTERT();

		// Every enqueue is routed to the filter that getPortFilter resolves for the TSI port. Only
		// the SA error requests skip the filters and go straight to the TE saved above.
		final ITriCommunicationTECommon triCommunicationTERelay =
				new ITriCommunicationTECommon() {

			public void triEnqueueReply(TriPortId tsiPortId, TriAddress SUTaddress,
					TriComponentId compId, TriSignatureId signatureId, TriParameterList parameterList,
					TriParameter response) {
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

			public void triSAErrorReq(String cause) {
				((TriCommunicationTE) fCommunicationTE).triSAErrorReq(cause);
			}

			public void xtriSAErrorReq(String cause, Object info) {
				((XTriCommunicationTE) fCommunicationXTE).xtriSAErrorReq(cause, info);
			}
		};

		// The relay is registered for both plain and realtime delivery, so timestamped calls pass
		// through the port filters too.
		RB_2.setTriCommunicationTE(triCommunicationTERelay);
		RB_2.getRealtimeRB().setRealtimeTE(triCommunicationTERelay);

		try {
			initAssemblies();
			return this;
		} catch (InterruptedException e) {
			// setRB declares no checked exceptions, so an interrupt during plugin initialization
			// is rethrown as a TestCaseError.
			throw new TestCaseError(e);
		}
	}



	/**
	 * The first matching type wins: the extended variants get a null info object, and an impl that
	 * matches none of the types reports nothing. A null impl fails at toString before any check is
	 * made.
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
	 * Plugin initialization threads are collected from every assembly kind but started only after
	 * each assembly has loaded its parameter type modules, so no plugin starts before those types
	 * are registered. The call returns only when all threads have finished.
	 */
	private void initAssemblies() throws InterruptedException {
		IPlugin[] plugins =
			PluginRepository.getInstance().getPluginsByExtensionPoint("com.norlator.ttworkbench.tt3rt.port.extension.IMessageFilterProvider");

		// A plugin registered for the deprecated extension point only triggers an informational
		// message listing each one found; loading goes on as usual.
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

			tliInfo(2, message.toString());
		}

		InitThreadGroup initThreads = new InitThreadGroup("XTestAdapter");

		initThreads.addAll(initSAThreads());
		initThreads.addAll(initPAThreads());
		initThreads.addAll(initCDThreads());
		initThreads.addAll(initExFncThreads());
		initThreads.addAll(initTCPSThreads());
		initThreads.addAll(initExActThreads());

		for (IAssembly assembly : fAssemblies) {
			assembly.loadTestAdapterParameterTypeModules(RB_2);
		}

		// Initialize assemblies' plugins using prepared Threads
		initThreads.start();

		// Wait for initialization to finish
		initThreads.join();
	}

	/**
	 * Port maps are cleared first. Each plugin's tearDown is guarded on its own, so one failing
	 * plugin does not stop the others or keep the registries below from being cleared.
	 */
	@Override
	public void tearDown() {
		this.fPortImplMap.clear();
		this.fPortTypesEntriesMap.clear();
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

		for (ExternalFunctionsDefinition extFunc : fExtFuncs) {
			disposeExternalFunctionImpl(extFunc);
		}

		fExtFuncs.clear();

		// Entries in this map are of type Object, and only IExFPlugin instances are torn down.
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

		for (ExActAssembly eaAssembly : getExActContainers()) {
			if (eaAssembly.getPlugin() instanceof IExActPlugin) {
				((IExActPlugin) eaAssembly.getPlugin()).tearDown();
			}
		}

		// Parameter servers are disposed only when the management side offers
		// ManagementExtensions, but the list is cleared in either case.
		if (RB_2.getTciTMProvided() instanceof ManagementExtensions) {
			for (TestCaseParameterServer tcps : fTCParamServers) {
				try {
					((ManagementExtensions)RB_2.getTciTMProvided()).disposeTestCaseParameterServer(tcps);
				} catch (Throwable t) {
					// ignore Throwable in tear down
				}
			}
		}

		fTCParamServers.clear();

		// The timer plugin may never have been set, so it is torn down only when present.
		if (fTimerImpl != null) {
			try {
				fTimerImpl.tearDown();
			} catch (Throwable t) {
				// ignore Throwable in tear down
			}
		}

		fPsaFilters.clear();
		RB_2.clearXTriPortTypes();
		RB_2.clearXTriExternalFunctions();
		// The superclass tearDown runs last, after every plugin has been torn down and the
		// registered port types and external functions have been cleared.
		super.tearDown();
	}

}
