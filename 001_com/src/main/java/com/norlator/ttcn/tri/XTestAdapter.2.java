package com.norlator.ttcn.tri;

import com.norlator.ttcn.tri.rt.IXSARTPlugin;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriAddressList;
import org.etsi.ttcn.tri.TriCommunicationSA;
import org.etsi.ttcn.tri.TriCommunicationTE;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriException;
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

/**
 * Test adapter that routes each TRI operation to the SA plugin serving the TSI port's type,
 * through that plugin's port filter. For each test case it starts and ends the plugins and sets
 * each SA plugin up once.
 */
public class XTestAdapter extends TestAdapter {
	
	/**
	 * Operations that handleCommonTri applies to all plugins rather than to one port.
	 */
	private enum CommonTRI {SARESET, EXECUTETESTCASE, ENDTESTCASE};
	
	/**
	 * Per SA plugin, whether it still has to be set up for the current test case. A true flag
	 * means pending. Keys are never null, since Hashtable rejects them.
	 */
	private final Map<IBaseSAPlugin, PortTypesEntry> fPortTypesEntriesMap = 
			new Hashtable<IBaseSAPlugin, PortTypesEntry>();
	private TciCDProvided fDefaultCodec = null;
	private TriPortIdList fTsiList = null;
	private TriTestCaseId fTestCaseId;
	/**
	 * Iterated in insertion order, which fixes the order of startTC, setup and endTC calls.
	 */
	private Collection<IAssembly> fAssemblies = new Vector<IAssembly>();
	
	/**
	 * Everything a port filter must implement: it takes calls from both the SA and the TE side, in
	 * the plain, extended and rt forms, and is bound to both ends through setSA and setTE.
	 */
	public interface ICompletePortCommunication extends IPortFilter, TriCommunicationSA,
			XTriCommunicationSA, TriCommunicationSART, XTriCommunicationSART, TriCommunicationTE,
			XTriCommunicationTE, TriCommunicationTERT, XTriCommunicationTERT {
		
		public void setSA(ITriCommunicationSA sa);
		public void setTE(ITriCommunicationTE te);
	}	

	/**
	 * Setup marker for one SA plugin. The accessors are synchronized, so a flag written on one
	 * thread is seen on another.
	 */
	public static class PortTypesEntry {
		private boolean flag;
		private IBaseSAPlugin sap;

		public PortTypesEntry(boolean flag, IBaseSAPlugin sap) {
			this.flag = flag;
			this.sap = sap;
		}

		public synchronized boolean getFlag() {
			return flag;
		}
		
		public synchronized void setFlag(boolean flag) {
			this.flag = flag;
		}

		public synchronized IBaseSAPlugin getSap() {
			return sap;
		}
	}

	/**
	 * Looks up a codec by name and falls back to the default codec. The fallback is stored under
	 * that name, so the next lookup is served by super. With neither available, tciError is
	 * reported and null is returned.
	 */
	@Override
	public TciCDProvided getCodec(String encodingName) {
		TciCDProvided codec = null;
		codec = super.getCodec(encodingName);
		if (codec != null) {
			return codec;
		}
		if (fDefaultCodec != null) {
			// A null encoding name is stored under "" rather than null.
			putCodec(encodingName == null ? "" : encodingName,  fDefaultCodec);
			return fDefaultCodec;
		}
		RB_2.getTciTMProvided().tciError("Unknown encoding " + encodingName);
		return codec;
	}
		
	/**
	 * Sets the flag of every plugin already in the map. Plugins first met later are added by
	 * triExecuteTestcase.
	 */
	private void initImplPortMap(boolean flag) {
		Collection<PortTypesEntry> entries = fPortTypesEntriesMap.values();		
		for (PortTypesEntry pte : entries) {
			pte.setFlag(flag);
		}
	}
	
	/**
	 * All plugins are reset through the common handling.
	 */
	@Override
	public TriStatus triSAReset() {
		return handleCommonTri(CommonTRI.SARESET);
	}

	/**
	 * Records the test case and its TSI ports, notifies every IXPlugin, registers extended port
	 * types and sets up each SA plugin once. Returns the worst status of all filters and plugins,
	 * or an error as soon as a filter setup fails.
	 */
	@Override
	public TriStatus triExecuteTestcase(TriTestCaseId testcase, TriPortIdList tsiList) {
		fTsiList = tsiList;
		fTestCaseId = testcase;
		TriStatus rstatus = TriStatusImpl.OK;
		TriStatus status = null;
		TriPortId port = null;
		Enumeration<TriPortId> portList = tsiList.getPortIds();
		// Every known plugin is marked pending again, so a plugin set up for the previous test
		// case is set up anew for this one.
		initImplPortMap(true);

		for (Iterator<IAssembly> iterator = fAssemblies.iterator(); iterator.hasNext();) {
			IAssembly a = iterator.next();
			Object plugin = a.getPlugin();
			if (plugin instanceof IXPlugin) {
				((IXPlugin)plugin).startTC(testcase.getTestCaseName());
			}
			if (plugin instanceof IBaseSAPlugin) {
				IBaseSAPlugin psa = (IBaseSAPlugin) plugin;
				
				// Extended plugins register all port type names of their assembly up front. The
				// cast assumes such plugins always come in an SAAssembly, and it throws otherwise.
				if (psa instanceof IXSAPlugin || psa instanceof IXSARTPlugin) {
					SAAssembly SAa = (SAAssembly)a;					
					String[] portTypeNames = SAa.getPortTypeNames();					
					for (String portTypeName : portTypeNames) {
						RB_2.addXTriPortType(portTypeName);				
					}
				}					

				// each plugin is set up only once per test case
				PortTypesEntry pte = fPortTypesEntriesMap.get(psa);
				// pte is null for a plugin not yet in the map. A false flag means this plugin was
				// already set up earlier in this loop, for example when several assemblies share
				// it.
				if (pte == null || pte.getFlag()) {
					// The plugin is marked done before setUp runs, so a plugin whose setup fails
					// is not retried within this test case.
					fPortTypesEntriesMap.put(psa, new PortTypesEntry(false, psa));
					ICompletePortCommunication portFilter = getPortFilter(psa);		
					if (portFilter != null) {
						portFilter.setRB(RB_2);
						status = portFilter.setUp();
						// A status of -1 aborts at once. Later assemblies are neither started nor
						// set up, the TSI ports are not checked, and the result of earlier filters
						// is dropped.
						if (status.getStatus() == -1) {
							return new TriStatusImpl("port filter setup returned unsuccessfully: " + ((status instanceof TriStatusImpl) ? 
								(((TriStatusImpl)status).getMessage()) : "unknown status message"));	
						}
						// The filter's triExecuteTestcase runs before the plugin's own, and both
						// results are merged into the worst status.
						rstatus = getWorstStatus(rstatus, portFilter.triExecuteTestcase(fTestCaseId, tsiList));
					}			
					rstatus = getWorstStatus(rstatus, psa.triExecuteTestcase(fTestCaseId, tsiList));
				}
			}
		}
		
		// A TSI port whose type no plugin serves is only logged, not reported as failure. Only
		// IXSAPlugin ports register their type here; IXSARTPlugin types were registered in the
		// assembly loop above.
		while (portList.hasMoreElements()) {
			port = portList.nextElement();
			IBaseSAPlugin psa = getPSA(port);
			
			if (psa instanceof IXSAPlugin) {
				RB_2.addXTriPortType(port.getPortTypeName());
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

	/**
	 * Like every communication operation below, this fails with a status naming the port type when
	 * no plugin serves the TSI port. Otherwise the call is passed unchanged to the filter of that
	 * port.
	 */
	@Override
	public TriStatus triMap(TriPortId compPortId, TriPortId tsiPortId) {
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triMap: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		} else {
			portFilter = getPortFilter(tsiPortId);
			return portFilter.triMap(compPortId, tsiPortId);
		}
	}

	@Override
	public TriStatus triMapParam(TriPortId compPortId, TriPortId tsiPortId, TriParameterList paramList) {
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triMapParam: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		else {
			portFilter = getPortFilter(tsiPortId);
			return portFilter.triMapParam(compPortId, tsiPortId, paramList);
		}
	}

	@Override
	public TriStatus triUnmap(TriPortId compPortId, TriPortId tsiPortId) {
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triUnmap: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		else {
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
			portFilter = getPortFilter(tsiPortId);
			return  portFilter.triUnmapParam(compPortId, tsiPortId, paramList);
		}
	}

	@Override
	public TriStatus triEndTestCase() {
		// The test case id is cleared before the plugins' endTC runs. fTsiList keeps the last TSI
		// list.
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
		IBaseSAPlugin psa = getPSA(tsiPortId);
		ICompletePortCommunication portFilter;
		if (psa == null) {
			return new TriStatusImpl("triSend: Unsupported portType "
					+ tsiPortId.getPortTypeName());
		}
		portFilter = getPortFilter(tsiPortId);
		return portFilter.triSend(componentId, tsiPortId, address, message);
	}

	/**
	 * The timestamped variants take the same route as the ones without a timestamp.
	 */
	@Override
	public TriStatus triSend(TriComponentId componentId, TriPortId tsiPortId,
			TriAddress address, TriMessage message, TriTimerDuration timestamp) {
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
			return portFilter.triSendBC(componentId, tsiPortId, message, timestamp);
		}
	}

	@Override
	public TriStatus triSendMC(TriComponentId componentId,
			TriPortId tsiPortId, TriAddressList addresses, TriMessage message) {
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
			return portFilter.triSendMC(componentId, tsiPortId, addresses, message, timestamp);
		}
	}

	@Override
	public TriStatus triCall(TriComponentId componentId, TriPortId tsiPortId,
			TriAddress sutAddress, TriSignatureId signatureId,
			TriParameterList parameterList) {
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
			return portFilter.triCall(componentId, tsiPortId, sutAddress, 
					signatureId, parameterList, timestamp);
		}
	}

	@Override
	public TriStatus triCallBC(TriComponentId componentId,
			TriPortId tsiPortId, TriSignatureId signatureId,
			TriParameterList parameterList) {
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


}
