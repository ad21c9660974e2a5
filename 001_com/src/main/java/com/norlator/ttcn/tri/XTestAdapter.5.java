package com.norlator.ttcn.tri;

import com.norlator.ttcn.logging.LoggingManager;
import com.norlator.ttcn.tci.ManagementExtensions;
import com.norlator.ttcn.tci.TestCaseParameterServer;
import com.norlator.ttcn.tri.extension.PortFilterProvider;
import com.norlator.ttcn.tri.extension.XPortFilterProvider;
import com.norlator.ttcn.tri.extension.rt.RTPortFilterProvider;
import com.norlator.ttcn.tri.extension.rt.XRTPortFilterProvider;
import com.norlator.util.logging.LogMessage;
import com.norlator.util.plugin.IExtension;
import com.norlator.util.plugin.IPlugin;
import com.norlator.util.plugin.PluginInstantiationException;
import com.norlator.util.plugin.PluginRepository;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.Value;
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
import org.etsi.ttcn.tri.XTriCommunicationSA;
import org.etsi.ttcn.tri.XTriCommunicationTE;
import org.etsi.ttcn.tri.rt.TriCommunicationSART;
import org.etsi.ttcn.tri.rt.TriCommunicationTERT;
import org.etsi.ttcn.tri.rt.XTriCommunicationSART;
import org.etsi.ttcn.tri.rt.XTriCommunicationTERT;

public class XTestAdapter extends TestAdapter {

	protected LoggingManager fLogging;

	private final Hashtable<TriFunctionId, Object> fExtFuncPlugins = new Hashtable<TriFunctionId, Object>();
	private final Collection<TestCaseParameterServer> fTCParamServers = new Vector<TestCaseParameterServer>();
	private Collection<IAssembly> fAssemblies = new Vector<IAssembly>();
	private HashMap<IBaseSAPlugin, ICompletePortCommunication> fPsaFilters = new HashMap<IBaseSAPlugin, ICompletePortCommunication>();

	private ITriCommunicationTE fCommunicationTE;

	/**
	 * A second registration for the same id replaces the first; the duplicate is only logged. The
	 * block makes the check, the log and the put one atomic step on the map.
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
	 * Any Throwable, errors included, is reported and the server is left out. It is registered
	 * with the management side and kept in fTCParamServers only after instantiation and init have
	 * both succeeded.
	 */
	private void instantiateTCPS(TCPSAssembly tcps) {
		try {
			TestCaseParameterServer tcps_obj = tcps
					.instantiate(RB);
			RB.getProgress().reportProgress(
					"loading test parameter server " + tcps_obj);
			if (tcps_obj instanceof AbstractPlugin) {
				((AbstractPlugin) tcps_obj).initAbstractPlugin(RB);
			}
			((ManagementExtensions) (RB.getTciTMProvided()))
					.addTestCaseParameterServer(tcps_obj);
			fTCParamServers.add(tcps_obj);
		} catch (Throwable th) {
			// Names the plugin by id, or by the assembly itself when there is no id.
			reportError(((tcps.getPluginId() != null) ? tcps.getPluginId()
					: tcps)
					+ " reported the following error and will not be usable: "
					+ stackTrace(th));
		}
	}

	/**
	 * The SUT action implementation is added before init and setUp run, so it stays added even
	 * when one of them throws afterwards.
	 */
	private void instantiateExAct(ExActAssembly ea) {
		try {
			addSUTActionImpl(ea.instantiate(RB), ea.overwriteDefault());
			RB.getProgress().reportProgress(
					"loading external action plugin " + ea.getPlugin());
			if (ea.getPlugin() instanceof AbstractPlugin) {
				((AbstractPlugin) ea.getPlugin()).initAbstractPlugin(RB);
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

	private void tliInfo(int severity, String message) {
		fLogging.tliInfo("", currentTimestamp(), "", -1, null, severity, message);
	}

	private final String getInitThreadName(Object obj) {
		return "Initializing " + obj.getClass().getName();
	}

	/**
	 * An interrupted join is skipped and the loop moves on, so that thread may still be running on
	 * return. Catching the exception also clears the interrupt flag.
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
	 * Synchronized on the adapter, so reports from concurrent plugin loading reach the message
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
	 * Builds the composed filter for an SA plugin on first use and caches it, so later calls
	 * return the same chain. The TE link is taken from fCommunicationTE at creation time; a later
	 * change of that field does not reach filters already cached.
	 */
	private ICompletePortCommunication getPortFilter(IBaseSAPlugin psa) {

		ICompletePortCommunication portFilter = fPsaFilters.get(psa);
		if (portFilter == null && !fPsaFilters.containsKey(psa)) {
			List<IPortFilter> portFilters = new ArrayList<IPortFilter>();
			// Filters are collected from every SA assembly whose plugin equals psa, in the order
			// of their specs. A spec whose plugin or PortFilterProvider extension cannot be found
			// is skipped without a message.
			for (SAAssembly saAssembly : getSAContainers()) {
				if (saAssembly.getPlugin().equals((Object) psa)) {
					List<SAAssembly.PortFilterSpec> specs = saAssembly.getPortFilterSpecs();
					for (SAAssembly.PortFilterSpec spec : specs) {						
						IPlugin plugin = PluginRepository.getInstance().getPluginById(spec.portFilterPluginId.getPluginId());
						if(plugin != null){
							IExtension filter = plugin.getExtension(PortFilterProvider.class.getName(), spec.portFilterPluginId
									.getParameters());
							if (filter != null) {
								try {
									IPortFilter filterInstance = null;
									Object portFilterProvider = (Object) plugin.instantiate(
											PortFilterProvider.class.getName(),
											filter.getParameters(),	RB.getExternalLoader());
									// The provider kinds are tried in this order, and the first
									// matching type decides which getter is used.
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
										((AbstractPlugin) filterInstance).initAbstractPlugin(RB);
									}
									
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

			portFilter = new ComposedPortFilter(portFilters);

			if (portFilter instanceof AbstractPlugin) {
				((AbstractPlugin) portFilter).initAbstractPlugin(RB);
			}
			// psa must also implement ITriCommunicationSA, otherwise this cast throws.
			portFilter.setSA((ITriCommunicationSA) psa);

			ITriCommunicationTE communicationTE = null;

			communicationTE = fCommunicationTE;

			portFilter.setTE(communicationTE);

			fPsaFilters.put(psa, portFilter);

			return portFilter;
		}

		return portFilter;
	}

	/**
	 * Resolves the SA plugin that serves the given TSI port and returns that plugin's cached
	 * filter chain.
	 */
	private ICompletePortCommunication getPortFilter(TriPortId tsiPortId) {
		IBaseSAPlugin psa = getPSA(tsiPortId);
		return getPortFilter(psa);
	}

	/**
	 * Returns the full stack trace as text so it can be placed inside a single log message.
	 */
	private String stackTrace(Throwable th) {
		StringWriter sw = new StringWriter();
		th.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/**
	 * Time elapsed since the local test case start; for example, a current time of 5_000_000_000
	 * and a start of 2_000_000_000 give 3_000_000_000.
	 */
	private TriTimerDuration getTestCaseTimestamp() {
		return new TriTimerDurationImpl(RB.currentTimeNanos() - RB.getRealtimeRB().getRealtimePA().triGetLocalTestCaseStartTime());
	}

	/**
	 * The superclass is updated first. After that only plugins implementing
	 * DynamicPluginUsingModulePars are notified; all other assemblies are left alone.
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

	private static enum CommonTRI {
		SARESET, EXECUTETESTCASE, ENDTESTCASE;
	}

	/**
	 * Joins both directions and both real-time variants in one type, so a single object can sit
	 * between an SA and a TE.
	 */
	public interface ICompletePortCommunication extends IPortFilter, TriCommunicationSA, XTriCommunicationSA, TriCommunicationSART,
			XTriCommunicationSART, TriCommunicationTE, XTriCommunicationTE, TriCommunicationTERT, XTriCommunicationTERT {

		void setSA(ITriCommunicationSA triCommunicationSA);

		void setTE(ITriCommunicationTE triCommunicationTE);

	}

	/**
	 * A chain of PortAdapter nodes: control operations go to every node, sends go in at the SA
	 * node, and enqueues go in at the TE node.
	 */
	public class ComposedPortFilter extends PortAdapter {

		private final List<ICompletePortCommunication> fPortFilters;
		private ICompletePortCommunication fSA_Node;
		private ICompletePortCommunication fTE_Node;

		/**
		 * An empty or null list still yields one pass-through PortAdapter, so the chain is never
		 * empty and the SA and TE node can be the same object.
		 */
		public ComposedPortFilter(List<IPortFilter> portFilters) {

			List<ICompletePortCommunication> tmpPortFilters = new ArrayList<ICompletePortCommunication>();
			if (portFilters == null || portFilters.size() <= 0) {
				tmpPortFilters.add(new PortAdapter());
			} else {
				tmpPortFilters.add(new PortAdapter(portFilters.get(0), null));
				for (int i = 1; i < portFilters.size() - 1; i++) {
					tmpPortFilters.add(new PortAdapter(portFilters.get(i - 1), portFilters.get(i)));
				}

				if (portFilters != null && portFilters.size() >= 0) {
					tmpPortFilters.add(new PortAdapter(null, portFilters.get(portFilters.size() - 1)));
				}
			}

			// the first node of the chain faces the SA, the last one the TE
			fSA_Node = tmpPortFilters.get(0);
			fTE_Node = tmpPortFilters.get(tmpPortFilters.size() - 1);

			fPortFilters = tmpPortFilters;

			connectFilters();
		}

		@Override
		public void setCommunicationSA(ITriCommunicationSA communicationSA) {
			fPortFilters.get(0).setCommunicationSA(communicationSA);
		}

		@Override
		public void setCommunicationTE(ITriCommunicationTE communicationTE) {
			fPortFilters.get(fPortFilters.size() - 1).setCommunicationTE(communicationTE);
		}

		/**
		 * Links each pair of neighbours both ways: a node's SA side becomes the following node and
		 * that node's TE side becomes the preceding one. The outer ends are wired by
		 * setCommunicationSA and setCommunicationTE.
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
		 * Every node is set up even after one fails. The result is the worst status seen, so a
		 * single failing filter makes the whole chain report it.
		 */
		public TriStatus setUp() {
			TriStatus rstatus = TriStatusImpl.OK;
			for (ICompletePortCommunication filter : fPortFilters) {
				rstatus = XTestAdapter.this.getWorstStatus(rstatus, filter.setUp());
			}
			return rstatus;
		}

		public TriStatus tearDown() {
			TriStatus rstatus = TriStatusImpl.OK;
			for (ICompletePortCommunication filter : fPortFilters) {
				rstatus = XTestAdapter.this.getWorstStatus(rstatus, filter.tearDown());
			}
			return rstatus;
		}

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

		public TriStatus triSAReset() {
			TriStatus rstatus = TriStatusImpl.OK;
			for (ICompletePortCommunication filter : fPortFilters) {
				rstatus = XTestAdapter.this.getWorstStatus(rstatus, filter.triSAReset());
			}
			return rstatus;
		}

		public TriStatus triMap(TriPortId compPortId, TriPortId tsiPortId) {
			TriStatus rstatus = TriStatusImpl.OK;
			for (ICompletePortCommunication filter : fPortFilters) {
				rstatus = XTestAdapter.this.getWorstStatus(rstatus, filter.triMap(compPortId, tsiPortId));
			}
			return rstatus;
		}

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
		 * Outgoing operations enter the chain only at the SA node; the other nodes see them only
		 * through the links made in connectFilters.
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
		 * Incoming operations enter the chain only at the TE node.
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
	}

}
