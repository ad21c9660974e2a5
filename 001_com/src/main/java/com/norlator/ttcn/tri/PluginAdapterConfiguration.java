/*
 * Loads a test adapter configuration from an XML file, first writing an empty "testadapter"
 * document if the file is missing. It turns the port, codec, timer, extfunc, sutAction and tcps
 * elements into configuration objects, kept in one array per kind and in a combined list used for
 * parameter lookup. Each kind is lazily turned into assemblies through a plugin repository, and
 * the result is cached. TA parameter values are resolved from the configured taParams tree or from
 * declared defaults, then converted to TTCN-3 values by declared type. Editing methods add, remove
 * and reorder configurations and port filters, then notify registered listeners.
 */
package com.norlator.ttcn.tri;

import com.norlator.ttcn.tci.TciModuleParameterIdImpl;
import com.norlator.ttcn.tri.extension.PortFilterProvider;
import com.norlator.util.logging.FilteredMessageHandler;
import com.norlator.util.logging.LogMessage;
import com.norlator.util.logging.MessageHandler;
import com.norlator.util.logging.MessageHandler2;
import com.norlator.util.plugin.IExtension;
import com.norlator.util.plugin.IPlugin;
import com.norlator.util.plugin.IPluginParameter;
import com.norlator.util.plugin.IPluginTags;
import com.norlator.util.plugin.ParametrizedDocumentLoader;
import com.norlator.util.plugin.PluginInitException;
import com.norlator.util.plugin.PluginParameter;
import com.norlator.util.plugin.PluginRepository;
import com.norlator.util.xml.XMLException;
import com.norlator.util.xml.XMLUtil;
import com.norlator.xml.codec.XMLCodecException;
import com.norlator.xml.codec.XMLCodecFactory;
import com.norlator.xml.codec.XMLNomatchCodec;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.ttcn.runtime.BitString;
import de.jaltalio.cs.uebb.ttcn.runtime.HexString;
import de.jaltalio.cs.uebb.ttcn.runtime.OctetString;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.etsi.ttcn.tci.BitstringValue;
import org.etsi.ttcn.tci.BooleanValue;
import org.etsi.ttcn.tci.CharstringValue;
import org.etsi.ttcn.tci.FloatValue;
import org.etsi.ttcn.tci.HexstringValue;
import org.etsi.ttcn.tci.IntegerValue;
import org.etsi.ttcn.tci.OctetstringValue;
import org.etsi.ttcn.tci.TciModuleParameterId;
import org.etsi.ttcn.tci.UniversalCharstringValue;
import org.etsi.ttcn.tci.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * The PluginAdapterConfiguration reads the plugin configuration of the Test
 * Adapter from a configuration file (created if missing) and serves the TA
 * parameters of the configured plugins.
 */
public class PluginAdapterConfiguration extends ParametrizedDocumentLoader implements TAParameterServer, IPluginTags {
	/**
	 * Receives every change made by the add, remove and swap methods below, with the affected
	 * configuration and the kind of change.
	 */
	public interface IPluginChangeListener {
		void handlePluginChange(BasePluginConfiguration config, PluginChangeKind kind);
	}

	/**
	 * The editing methods pass only add or remove; swapPortFilters reports add.
	 */
	public enum PluginChangeKind {
		add, remove, move
	}

	private static Logger logger = LoggerFactory
			.getLogger(PluginAdapterConfiguration.class);
	/**
	 * Each per-kind array starts empty, so toString, savePlugin and the getters work even when the
	 * constructor returns early after a parse error.
	 */
	private CodecConfiguration[] codecs = new CodecConfiguration[0];
	private ExtFuncConfiguration[] extFuncs = new ExtFuncConfiguration[0];
	private PortConfiguration[] ports = new PortConfiguration[0];
	private PortFilterConfiguration[] portFilters = new PortFilterConfiguration[0];
	private TimerConfiguration[] timers = new TimerConfiguration[0];
	private SUTActionConfiguration[] sutActions = new SUTActionConfiguration[0];
	private TestCaseParameterServerConfiguration[] tcParamServers = new TestCaseParameterServerConfiguration[0];
	/**
	 * Filled only by the constructor and buildPorts, and read by getTAParameter. The add and
	 * remove methods replace the per-kind arrays but leave this list as loaded.
	 */
	private List<BasePluginConfiguration> configurations;
	/**
	 * Running sequence number handed to each new PluginIdentifier. It increases once per plugin
	 * element and once per port filter in parse order, so the first identifier gets 0.
	 */
	private int index = 0;
	/**
	 * Assembly caches stay null until the matching get...Containers call and are not reset by the
	 * add or remove methods.
	 */
	private CodecAssembly[] codecAssemblies;
	private ExFAssembly[] exFAssemblies;
	private SAAssembly[] saAssemblies;
	private PAAssembly[] paAssemblies;
	private ExActAssembly[] exActAssemblies;
	private TCPSAssembly[] tcpsAssemblies;
	private final RB rb;
	/**
	 * Cached defaults; the getters recheck the flag before trusting them.
	 */
	private CodecConfiguration defaultCodec;
	private PortConfiguration defaultPort;
	private SUTActionConfiguration overwriteDefaultSUTAction;
	private MessageHandler messageHandler;
	private List<IPluginChangeListener> pluginChangeListeners = new ArrayList<IPluginChangeListener>();

	/**
	 * Maps each assembly built by a get...Containers call to the plugin id of the configuration it
	 * came from.
	 */
	private Map<IAssembly, String> containerPluginId = new HashMap<IAssembly, String>();

	/**
	 * Parsing per kind is independent: a PluginInitException for one kind leaves that kind empty
	 * and the others still load. Ports are parsed first, and buildPorts appends the port filters
	 * to the combined list before the ports themselves. The combined list is therefore ordered
	 * filters, ports, codecs, timers, extfuncs, sutActions, tcps, which is the order in which
	 * getTAParameter picks the first match.
	 */
	public PluginAdapterConfiguration(RB runtime, String configFile) {

		// Passes the loader's current handler through the override at the end of the class, which
		// wraps it in a FilteredMessageHandler with level 4.
		setMessageHandler(getMessageHandler());
		this.rb = runtime;
		// This handler, not the wrapped one above, is the one used for the error and hint reports
		// in this class.
		messageHandler = PluginRepository.getInstance().getMessageHandler();
		Document doc = null;
		try {
			File taconfig = new File(configFile);
			// All arrays are still empty here, so the file written contains only an empty root
			// element.
			if (!taconfig.exists()) {
				savePlugin(configFile);
			}
			doc = XMLUtil.xml2doc(taconfig, false);
		} catch (XMLException e) {
			messageHandler
					.report(new LogMessage.Error(
							"An error occured parsing the configuration file '"
									+ configFile
									+ "': "
									+ e.getMessage()
									+ ".\nNo runtime plugins will be available for the PluginTestAdapter during runtime."));
			// An empty list lets getTAParameter find nothing and return null instead of failing on
			// a null list.
			configurations = new ArrayList<BasePluginConfiguration>();
			return;
		}
		Element root = doc.getDocumentElement();
		configurations = new ArrayList<BasePluginConfiguration>();
		index = 0;

		// DOM getElementsByTagName returns all descendants with that name in document order, not
		// only direct children of the root.
		NodeList nodeList = root.getElementsByTagName("port");
		try {
			ports = buildPorts(nodeList);
		} catch (PluginInitException e) {
			ports = new PortConfiguration[0];
			logger.debug("PluginAdapterConfiguration", e);
		}
		configurations.addAll(Arrays.asList(ports));

		nodeList = root.getElementsByTagName("codec");
		try {
			codecs = buildCodecs(nodeList);
		} catch (PluginInitException e) {
			codecs = new CodecConfiguration[0];
			logger.debug("PluginAdapterConfiguration", e);
		}
		configurations.addAll(Arrays.asList(codecs));

		nodeList = root.getElementsByTagName("timer");
		try {
			timers = buildTimers(nodeList);
		} catch (PluginInitException e) {
			timers = new TimerConfiguration[0];
			logger.debug("PluginAdapterConfiguration", e);
		}
		configurations.addAll(Arrays.asList(timers));

		nodeList = root.getElementsByTagName("extfunc");
		try {
			extFuncs = buildExtFuncs(nodeList);
		} catch (PluginInitException e) {
			extFuncs = new ExtFuncConfiguration[0];
			logger.debug("PluginAdapterConfiguration", e);
		}
		configurations.addAll(Arrays.asList(extFuncs));

		nodeList = root.getElementsByTagName("sutAction");
		try {
			sutActions = buildSutActions(nodeList);
		} catch (PluginInitException e) {
			sutActions = new SUTActionConfiguration[0];
			logger.debug("PluginAdapterConfiguration", e);
		}
		configurations.addAll(Arrays.asList(sutActions));

		nodeList = root.getElementsByTagName("tcps");
		try {
			tcParamServers = buildTestCaseParameterServers(nodeList);
		} catch (PluginInitException e) {
			tcParamServers = new TestCaseParameterServerConfiguration[0];
			logger.debug("PluginAdapterConfiguration", e);
		}
		configurations.addAll(Arrays.asList(tcParamServers));

	}

	private PortConfiguration[] buildPorts(NodeList nodeList)
			throws PluginInitException {
		int length = nodeList.getLength();
		PortConfiguration[] pcs = new PortConfiguration[length];
		for (int i = 0; i < length; i++) {
			ArrayList<PortFilterConfiguration> filters = null;
			Element node = (Element) nodeList.item(i);
			Element pluginNode = (Element) node.getElementsByTagName("plugin")
					.item(0);
			PluginIdentifier pluginId = buildPluginIdentifier(pluginNode);
			IPluginParameter[] parameters = buildParameters(node);
			pcs[i] = new PortConfiguration(pluginId, parameters);
			// If several ports are marked default, the last one parsed is kept here.
			if (pcs[i].isDefault()) {
				defaultPort = pcs[i];
			}
			for (IPluginParameter parameter : parameters) {
				// Pass one: each child of a "portFilters" parameter names a filter through its
				// "pluginId" and "class" children and becomes one PortFilterConfiguration, in
				// document order.
				if (parameter.getName().equals("portFilters")) {
					IPluginParameter[] portFilters = parameter.getChildren();
					if (portFilters != null) {
						for (IPluginParameter portFilter : portFilters) {
							IPluginParameter filterPluginIdParam = portFilter
									.getChild("pluginId");
							IPluginParameter filterClassParam = portFilter
									.getChild("class");
							// The filter identifier takes the next index, so a filter's number
							// lies between its port's number and the next element's.
							PluginIdentifier filterPluginId = buildFilterPluginIdentifier(
									filterPluginIdParam.getValue(),
									new PluginParameter[] { (PluginParameter) filterClassParam });
							if (filters == null)
								filters = new ArrayList<PortFilterConfiguration>();
							filters.add(new PortFilterConfiguration(
									filterPluginId,
									new PluginParameter[] { (PluginParameter) filterClassParam }));
						}
					}
				}
			}
			// Pass two attaches per-filter values by position: the j-th child of
			// taParams/portFilters belongs to filters.get(j), the j-th filter from pass one.
			for (IPluginParameter parameter : parameters) {
				if (parameter.getName().equals("taParams")) {
					IPluginParameter defaultPortFilters = parameter
							.getChild("portFilters");
					if (defaultPortFilters != null) {
						IPluginParameter[] portFilters = defaultPortFilters
								.getChildren();
						for (int j = 0; j < portFilters.length; j++) {
							IPluginParameter[] filterTaParams = portFilters[j]
									.getChildren();
							// A filter entry with no children gets an empty array, so later code
							// that walks it sees an array rather than null.
							if (filterTaParams != null) {
								filters.get(j).addParameter(
										new PluginParameter("taParams",
												filterTaParams));
							} else {
								portFilters[j]
										.setChildren(new IPluginParameter[0]);
							}
						}
					}
					IPluginParameter[] taParams = parameter.getChildren();
					// Each non-leaf taParams child is a port-specific parameter group. Its
					// per-filter values are added to the filter's "taParams" under the group's
					// name. A filter that the default pass above left without a "taParams"
					// parameter gets a new, empty one.
					for (IPluginParameter taParam : taParams) {
						if (!taParam.isLeaf()
								&& taParam.getChild("portFilters") != null) {
							IPluginParameter[] portFilters = taParam.getChild(
									"portFilters").getChildren();
							for (int j = 0; j < portFilters.length; j++) {
								IPluginParameter[] filterTaParams = portFilters[j]
										.getChildren();
								if (filterTaParams != null) {
									PortFilterConfiguration filterConfiguration = filters
											.get(j);
									IPluginParameter tmpTaParams = filterConfiguration
											.getParameterByName("taParams");
									// The filter's "taParams" is removed before the new group
									// child is added and is then added back. Example: group
									// "ip[1]" holding values for filters A and B gives filter 0
									// the child "ip[1]" with A's values.
									if (tmpTaParams == null) {
										tmpTaParams = new PluginParameter("taParams",
												new IPluginParameter[0]);
									} else {
										filterConfiguration
												.removeParameter(tmpTaParams);
									}
									tmpTaParams.addChild(new PluginParameter(
											taParam.getName(), filterTaParams));
									filterConfiguration
											.addParameter(tmpTaParams);
								} else {
									portFilters[j]
											.setChildren(new IPluginParameter[0]);
								}
							}
						}
					}
				}
			}
			// The field is overwritten for each port that has filters, so after parsing it holds
			// only the last such port's filters. Every filter is still appended to the combined
			// list.
			if (filters != null) {
				this.portFilters = filters
						.toArray(new PortFilterConfiguration[0]);
				configurations.addAll(Arrays.asList(this.portFilters));
				pcs[i].setFilters(filters);
			}
		}
		return pcs;
	}

	/**
	 * One TimerConfiguration per timer element, built from the first plugin descendant and the
	 * element's parameters.
	 */
	private TimerConfiguration[] buildTimers(NodeList nodeList)
			throws PluginInitException {
		int length = nodeList.getLength();
		TimerConfiguration[] tcs = new TimerConfiguration[length];
		for (int i = 0; i < length; i++) {
			Element node = (Element) nodeList.item(i);
			Element pluginNode = (Element) node.getElementsByTagName("plugin")
					.item(0);
			PluginIdentifier pluginId = buildPluginIdentifier(pluginNode);
			IPluginParameter[] parameters = buildParameters(node);
			tcs[i] = new TimerConfiguration(pluginId, parameters);
		}
		return tcs;
	}

	private ExtFuncConfiguration[] buildExtFuncs(NodeList nodeList)
			throws PluginInitException {
		int length = nodeList.getLength();
		ExtFuncConfiguration[] efc = new ExtFuncConfiguration[length];
		for (int i = 0; i < length; i++) {
			Element node = (Element) nodeList.item(i);
			Element pluginNode = (Element) node.getElementsByTagName("plugin")
					.item(0);
			PluginIdentifier pluginId = buildPluginIdentifier(pluginNode);
			IPluginParameter[] parameters = buildParameters(node);
			efc[i] = new ExtFuncConfiguration(pluginId, parameters);
		}
		return efc;
	}

	/**
	 * The codec's encoding comes from the element's "encode" attribute; the last codec flagged as
	 * default becomes defaultCodec.
	 */
	private CodecConfiguration[] buildCodecs(NodeList nodeList)
			throws PluginInitException {
		int length = nodeList.getLength();
		CodecConfiguration[] cc = new CodecConfiguration[length];
		for (int i = 0; i < length; i++) {
			Element node = (Element) nodeList.item(i);
			NamedNodeMap attributes = node.getAttributes();
			String encoding = attributes.getNamedItem("encode").getNodeValue();
			Element pluginNode = (Element) node.getElementsByTagName("plugin")
					.item(0);
			PluginIdentifier pluginId = buildPluginIdentifier(pluginNode);
			IPluginParameter[] parameters = buildParameters(node);
			cc[i] = new CodecConfiguration(pluginId, encoding, parameters);
			if (cc[i].isDefault()) {
				defaultCodec = cc[i];
			}
		}
		return cc;
	}

	/**
	 * If several SUT actions are flagged to overwrite the default action, the last one parsed is
	 * kept.
	 */
	private SUTActionConfiguration[] buildSutActions(NodeList nodeList)
			throws PluginInitException {
		int length = nodeList.getLength();
		SUTActionConfiguration[] sac = new SUTActionConfiguration[length];
		for (int i = 0; i < length; i++) {
			Element node = (Element) nodeList.item(i);
			Element pluginNode = (Element) node.getElementsByTagName("plugin")
					.item(0);
			PluginIdentifier pluginId = buildPluginIdentifier(pluginNode);
			IPluginParameter[] parameters = buildParameters(node);
			sac[i] = new SUTActionConfiguration(pluginId, parameters);
			if (sac[i].isOverwriteDefaultSUTAction()) {
				overwriteDefaultSUTAction = sac[i];
			}
		}
		return sac;
	}

	private TestCaseParameterServerConfiguration[] buildTestCaseParameterServers(
			NodeList nodeList) throws PluginInitException {
		int length = nodeList.getLength();
		TestCaseParameterServerConfiguration[] tcpsc = new TestCaseParameterServerConfiguration[length];
		for (int i = 0; i < length; i++) {
			Element node = (Element) nodeList.item(i);
			Element pluginNode = (Element) node.getElementsByTagName("plugin")
					.item(0);
			PluginIdentifier pluginId = buildPluginIdentifier(pluginNode);
			IPluginParameter[] parameters = buildParameters(node);
			tcpsc[i] = new TestCaseParameterServerConfiguration(pluginId,
					parameters);
		}
		return tcpsc;
	}

	/**
	 * Reads the plugin element's "id" attribute and nested parameters; index is used before being
	 * incremented.
	 */
	private PluginIdentifier buildPluginIdentifier(Element node)
			throws PluginInitException {
		String pluginId = node.getAttributes().getNamedItem("id").getNodeValue();
		IPluginParameter[] parameters = buildParameters(node);
		return new PluginIdentifier(pluginId, parameters, index++);
	}

	/**
	 * Port filters have no plugin element of their own, so their identifier is built from the
	 * given id and parameters plus the next index.
	 */
	private PluginIdentifier buildFilterPluginIdentifier(String pluginId,
			IPluginParameter[] parameters) {
		return new PluginIdentifier(pluginId, parameters, index++);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < codecs.length; i++) {
			sb.append(codecs[i]);
		}
		for (int i = 0; i < extFuncs.length; i++) {
			sb.append(extFuncs[i]);
		}
		for (int i = 0; i < ports.length; i++) {
			sb.append(ports[i]);
		}
		for (int i = 0; i < timers.length; i++) {
			sb.append(timers[i]);
		}
		for (int i = 0; i < sutActions.length; i++) {
			sb.append(sutActions[i]);
		}
		for (int i = 0; i < tcParamServers.length; i++) {
			sb.append(tcParamServers[i]);
		}
		return sb.toString();
	}

	/**
	 * Built fresh from the current per-kind arrays, so it reflects later add and remove calls,
	 * unlike the combined list. Port filters are not included.
	 */
	public BasePluginConfiguration[] getConfigurations() {
		List<BasePluginConfiguration> result = new LinkedList<BasePluginConfiguration>();
		result.addAll(Arrays.asList(getCodecs()));
		result.addAll(Arrays.asList(getPorts()));
		result.addAll(Arrays.asList(getTimers()));
		result.addAll(Arrays.asList(getExtFuncs()));
		result.addAll(Arrays.asList(getSUTActions()));
		result.addAll(Arrays.asList(getTcParamServers()));
		return result.toArray(new BasePluginConfiguration[0]);
	}

	public CodecAssembly[] getCodecContainers() {
		return getCodecContainers(PluginRepository.getInstance());
	}

	/**
	 * The first call builds and caches the result; later calls return that cached array whatever
	 * repository they pass. Configurations whose conversion gives null are skipped and get no
	 * containerPluginId entry.
	 */
	public CodecAssembly[] getCodecContainers(PluginRepository pluginRepository) {
		if (codecAssemblies != null)
			return codecAssemblies;
		List<CodecAssembly> codecAssembliesList = new LinkedList<CodecAssembly>();
		for (int i = 0; i < codecs.length; i++) {
			CodecConfiguration codecConfiguration = codecs[i];
			CodecAssembly assembly = codecConfiguration
					.toCodecAssembly(pluginRepository);
			if (assembly != null) {
				codecAssembliesList.add(assembly);
				containerPluginId.put(assembly, codecConfiguration
						.getPluginId().getPluginId());
			}
		}
		codecAssemblies = codecAssembliesList.toArray(new CodecAssembly[codecAssembliesList
				.size()]);
		return codecAssemblies;
	}

	public ExFAssembly[] getExternalFunctionContainers() {
		return getExternalFunctionContainers(PluginRepository.getInstance());
	}

	/**
	 * Same caching and skipping as getCodecContainers, applied to the external function
	 * configurations.
	 */
	public ExFAssembly[] getExternalFunctionContainers(
			PluginRepository pluginRepository) {
		if (exFAssemblies != null)
			return exFAssemblies;
		List<ExFAssembly> exFAssembliesList = new LinkedList<ExFAssembly>();
		for (int i = 0; i < extFuncs.length; i++) {
			ExtFuncConfiguration extFuncConfiguration = extFuncs[i];
			ExFAssembly assembly = extFuncConfiguration
					.toExFAssembly(pluginRepository);
			if (assembly != null) {
				exFAssembliesList.add(assembly);
				containerPluginId.put(assembly, extFuncConfiguration
						.getPluginId().getPluginId());
			}
		}
		exFAssemblies = exFAssembliesList.toArray(new ExFAssembly[exFAssembliesList
				.size()]);
		return exFAssemblies;
	}

	public SAAssembly[] getSAContainers() {
		return getSAContainers(PluginRepository.getInstance());
	}

	/**
	 * Builds SA assemblies from the port configurations, with the same caching and skipping as
	 * getCodecContainers.
	 */
	public SAAssembly[] getSAContainers(PluginRepository pluginRepository) {
		if (saAssemblies != null)
			return saAssemblies;
		List<SAAssembly> saAssembliesList = new LinkedList<SAAssembly>();
		for (int i = 0; i < ports.length; i++) {
			PortConfiguration portConfiguration = ports[i];
			SAAssembly assembly = portConfiguration.toSAAssembly(pluginRepository);
			if (assembly != null) {
				saAssembliesList.add(assembly);
				containerPluginId.put(assembly, portConfiguration
						.getPluginId().getPluginId());
			}
		}
		saAssemblies = saAssembliesList.toArray(new SAAssembly[saAssembliesList
				.size()]);
		return saAssemblies;
	}

	public PAAssembly[] getPAContainers() {
		return getPAContainers(PluginRepository.getInstance());
	}

	/**
	 * Builds PA assemblies from the timer configurations, with the same caching and skipping as
	 * getCodecContainers.
	 */
	public PAAssembly[] getPAContainers(PluginRepository pluginRepository) {
		if (paAssemblies != null)
			return paAssemblies;
		List<PAAssembly> paAssembliesList = new LinkedList<PAAssembly>();
		for (int i = 0; i < timers.length; i++) {
			TimerConfiguration timerConfiguration = timers[i];
			PAAssembly assembly = timerConfiguration.toPAAssembly(pluginRepository);
			if (assembly != null) {
				paAssembliesList.add(assembly);
				containerPluginId.put(assembly, timerConfiguration.getPluginId().getPluginId());
			}
		}
		paAssemblies = paAssembliesList.toArray(new PAAssembly[paAssembliesList
				.size()]);
		return paAssemblies;
	}

	public TCPSAssembly[] getTCPSContainers() {
		return getTCPSContainers(PluginRepository.getInstance());
	}

	/**
	 * Builds TCPS assemblies from the test case parameter server configurations, with the same
	 * caching.
	 */
	public TCPSAssembly[] getTCPSContainers(PluginRepository pluginRepository) {
		if (tcpsAssemblies != null)
			return tcpsAssemblies;
		List<TCPSAssembly> tcpsAssembliesList = new LinkedList<TCPSAssembly>();
		for (int i = 0; i < tcParamServers.length; i++) {
			TestCaseParameterServerConfiguration testCaseParameterServerConfiguration = tcParamServers[i];
			TCPSAssembly assembly = testCaseParameterServerConfiguration
					.toTCPSAssembly(pluginRepository);
			if (assembly != null) {
				tcpsAssembliesList.add(assembly);
				containerPluginId.put(assembly,
						testCaseParameterServerConfiguration.getPluginId()
								.getPluginId());
			}
		}
		tcpsAssemblies = tcpsAssembliesList
				.toArray(new TCPSAssembly[tcpsAssembliesList.size()]);
		return tcpsAssemblies;
	}

	public ExActAssembly[] getExActContainers() {
		return getExActContainers(PluginRepository.getInstance());
	}

	/**
	 * Builds action assemblies from the SUT action configurations, with the same caching.
	 */
	public ExActAssembly[] getExActContainers(PluginRepository pluginRepository) {
		if (exActAssemblies != null)
			return exActAssemblies;
		List<ExActAssembly> exActAssembliesList = new LinkedList<ExActAssembly>();
		for (int i = 0; i < sutActions.length; i++) {
			SUTActionConfiguration sutActionConfiguration = sutActions[i];
			ExActAssembly assembly = sutActionConfiguration
					.toExActAssembly(pluginRepository);
			if (assembly != null) {
				exActAssembliesList.add(assembly);
				containerPluginId.put(assembly, sutActionConfiguration
						.getPluginId().getPluginId());
			}
		}
		exActAssemblies = exActAssembliesList
				.toArray(new ExActAssembly[exActAssembliesList.size()]);
		return exActAssemblies;
	}

	@Override
	public Value getTAParameter(TAParameterId parameterId) {
		throw new UnsupportedOperationException(
				"PluginAdapterConfiguration::getTAParameter(TAParameterId) not supported."
						+ "\nUse PluginAdapterConfiguration::getTAParameter(PluginIdentifier, TAParameterId) instead.");
	}

	/**
	 * Searches the combined list built at load time; either branch of the null check returns the
	 * same value.
	 */
	@Override
	public Value getTAParameter(PluginIdentifier pluginId,
			TAParameterId parameterId) {
		Value value = getTAParameter(
				configurations.toArray(new BasePluginConfiguration[0]),
				pluginId, parameterId);
		if (value != null) {
			return value;
		}
		return null;
	}

	/**
	 * The first pass matches the whole PluginIdentifier with equals. The second pass falls back to
	 * the plugin id string alone and takes the first match in list order. So when two
	 * configurations share a plugin id and the exact identifier is not found, a port filter wins
	 * over a port.
	 */
	private Value getTAParameter(BasePluginConfiguration[] configurations,
			PluginIdentifier pluginId, TAParameterId parameterId) {
		BasePluginConfiguration configuration = null;
		for (int i = 0; i < configurations.length; i++) {
			if (configurations[i].getPluginId().equals(pluginId)) {
				configuration = configurations[i];
				break;
			}
		}
		if (configuration == null) {
			for (int i = 0; i < configurations.length; i++) {
				if (configurations[i].getPluginId().getPluginId()
						.equals(pluginId.getPluginId())) {
					configuration = configurations[i];
					break;
				}
			}
		}

		if (configuration != null) {
			return getTAParameter(configuration, pluginId, parameterId);
		}
		return null;
	}

	/**
	 * Lookup order is: the port-specific group inside taParams, then the direct children of
	 * taParams, then a default declared by one of the plugin's extensions. The value text is then
	 * converted using the "type" of the matching declaration.
	 */
	private Value getTAParameter(BasePluginConfiguration configuration,
			PluginIdentifier pluginId, TAParameterId parameterId) {
		IPluginParameter parameter = null;
		String paramName = parameterId.getParameterGroup();
		IPluginParameter taParamDefault = configuration
				.getParameterByName("taParams");
		if (taParamDefault != null) {
			if (paramName != null) {
				// An index of -1 means the group has no index; otherwise group "eth" with index 2
				// is looked up as "eth[2]".
				if (parameterId.getIndex() != -1)
					paramName += "[" + parameterId.getIndex() + "]";
				IPluginParameter newTaParam = taParamDefault
						.getChild(paramName);
				if (newTaParam != null)
					parameter = newTaParam.getChild(parameterId
							.getParameterName());
			}
			// Falls back to the default set whenever the group lookup fails; the hint is reported
			// only when a group was actually asked for.
			if (parameter == null) {
				if (paramName != null)
					messageHandler
							.report(new LogMessage.Hint(
									"Could not find the parameter '"
											+ parameterId.getParameterName()
											+ "' in the port specific parameter set in the current configuration"
											+ "(plugin '"
											+ pluginId.getPluginId()
											+ "')."
											+ " Trying now the default parameter set!"));
				parameter = taParamDefault.getChild(parameterId
						.getParameterName());
			}
		}
		String parameterValue = null;
		IPluginParameter parameterDeclaration = null;
		// Nothing is configured, so each extension's taParamDeclaration entries are scanned for
		// the parameter name, and only a declaration with a "default" child supplies a value.
		if (parameter == null) {

			IPlugin pluginById = PluginRepository.getInstance().getPluginById(
					pluginId.getPluginId());
			// An unknown plugin id yields no extensions, which leads to the hint below and a null
			// result.
			IExtension[] extensions = pluginById != null ? pluginById
					.getExtensions() : new IExtension[0];
			for (IExtension extension : extensions) {
				IPluginParameter taParam = extension
						.getParameterByName("taParams");
				if (taParam != null) {
					for (IPluginParameter child : taParam
							.getChildren("taParamDeclaration")) {
						IPluginParameter name = child.getChild("name");
						if (name.getValue().equals(parameterId.getParameterName())) {
							IPluginParameter defaultParam = child.getChild("default");
							if (defaultParam != null) {
								// The element form of a default is preferred; the plain text value
								// is used only when there is no element form.
								parameterValue = defaultParam.getValueElement();
								if(parameterValue == null) {
									parameterValue = defaultParam.getValue();									
								}
								parameterDeclaration = child;
								messageHandler.report(new LogMessage.Hint(
										"Could not find the parameter '"
												+ parameterId
														.getParameterName()
												+ "' in the current configuration"
												+ "(plugin '"
												+ pluginId.getPluginId()
												+ "')."
												+ " Using now the default value defined in the TT3plugin.xml!"));
								break;
							}
						}
					}
				}
			}

			if (parameterValue == null) {
				messageHandler
						.report(new LogMessage.Hint(
								"Could not find the parameter '"
										+ parameterId.getParameterName()
										+ "' in the plugin '"
										+ pluginId.getPluginId()
										+ "'.\nPlease check the TT3plugin.xml for this plugin."));
				return null;
			}

		} else {
			// Configured value: its element form is preferred over its text. The declaration is
			// found only if this exact parameter object lies inside the configuration's tree.
			parameterValue = parameter.getValueElement() != null ? parameter
					.getValueElement() : parameter.getValue();
			parameterDeclaration = getParameterDeclaration(parameter,
					PluginRepository.getInstance(), configuration);

		}
		// Without a declaration the type is unknown, so null is returned. Reaching this point
		// implies a configured parameter, because the default path sets its value and declaration
		// together.
		if (parameterDeclaration == null) {
			messageHandler
					.report(new LogMessage.Hint(
							"Could not find the parameter declaration for the parameter '"
									+ parameter.getName() + "' in the plugin '"
									+ pluginId.getPluginId()
									+ "'.\nPlease check the TT3plugin.xml for this plugin."));
			return null;
		}
		String type = parameterDeclaration.getChild("type").getValue();
		return extractValue(parameterValue, type);

	}

	/**
	 * Returns null for null text; "${...}" text is resolved as a module parameter, and any other
	 * text is converted by createValue.
	 */
	private Value extractValue(String parameterValue, String type) {

		if (parameterValue == null) {
			return null;
		}

		// "${module.parameter}" or "${parameter}" refers to a module parameter
		if (parameterValue.matches("\\$\\{.+\\}")) {

			// Strips "${" and "}". Example: "${Mod.par}" becomes module "Mod", parameter "par",
			// and "${par}" becomes parameter "par" with an empty module. Any other number of
			// dot-separated parts uses only the first part with an empty module.
			String moduleParameterName = parameterValue.substring(2,
					parameterValue.length() - 1);
			String[] names = moduleParameterName.split("\\.");
			TciModuleParameterId parameterId;
			if (names.length == 2) {
				parameterId = TciModuleParameterIdImpl.valueOf(names[1],
						names[0]);
			} else {
				parameterId = TciModuleParameterIdImpl.valueOf(names[0], "");
			}
			// The value is fetched from the runtime's test management side at the moment of the
			// call.
			return rb.getTciTMProvided().tciGetModulePar(
					parameterId);

		} else {
			return createValue(parameterValue, type);
		}
	}

	/**
	 * Matches text that starts with "<Values:", continues with a run of non-whitespace and then
	 * contains a whitespace character. DOTALL lets the rest span lines. Text without whitespace
	 * after the prefix does not match and is converted by the declared type instead.
	 */
	public final static Pattern VALUES_PREFIX = Pattern.compile(
			"<Values:(\\S*)\\s.*", Pattern.DOTALL);

	/**
	 * Used by main and as the fallback name in getPluginAdapterConfigurationFile.
	 */
	private static final String DEFAULT_TA_CONFIG_FILE = "taconfig.xml";

	/**
	 * XML value text is decoded whatever the declared type. Otherwise the type string must equal
	 * one of the listed names exactly, or a RuntimeException is thrown.
	 */
	private Value createValue(String parameterValue, String type) {
		final Matcher matcher = VALUES_PREFIX.matcher(parameterValue);
		if (matcher.matches()) {
			XMLNomatchCodec xmlDecoder = XMLCodecFactory.getXMLNomatchCodec(
					rb, false);
			Value ttcnValue = null;
			try {
				ttcnValue = xmlDecoder.decode(parameterValue);
			} catch (XMLCodecException e) {
				rb.getTciTLProvided_Latest()
						.tliInfo(
								"",
								RB.currentTimeNanos(),
								getClass().getName(),
								-1,
								null,
								2,
								"Error while retrieving the TA parameter\nError was: " + e.getMessage() + "\nXMLValue was: "+parameterValue);
			}
			return ttcnValue;
				
		} else if (type.equals("charstring")) {
			CharstringValue cv = (CharstringValue) rb.getTciCDRequired()
					.getCharstring().newInstance();
			cv.setString(parameterValue);
			return cv;
		} else if (type.equals("integer")) {
			IntegerValue cv = (IntegerValue) rb.getTciCDRequired()
					.getInteger().newInstance();
			// Integer.parseInt throws NumberFormatException on text that is not a decimal int,
			// such as "0x10" or "3000000000", and that exception propagates to the caller.
			cv.setInt(Integer.parseInt(parameterValue));
			return cv;

		} else if (type.equals("float")) {
			FloatValue cv = (FloatValue) rb.getTciCDRequired()
					.getFloat().newInstance();
			cv.setFloat(Float.parseFloat(parameterValue));
			return cv;

		} else if (type.equals("octetstring")) {
			OctetstringValue cv = (OctetstringValue) rb.getTciCDRequired()
					.getOctetstring().newInstance();
			((OctetString) cv).setString(parameterValue);
			return cv;

		} else if (type.equals("hexstring")) {
			HexstringValue cv = (HexstringValue) rb.getTciCDRequired()
					.getHexstring().newInstance();
			((HexString) cv).setString(parameterValue);
			return cv;

		} else if (type.equals("bitstring")) {
			BitstringValue cv = (BitstringValue) rb.getTciCDRequired()
					.getBitstring().newInstance();
			((BitString) cv).setString(parameterValue);
			return cv;

		} else if (type.equals("boolean")) {
			BooleanValue cv = (BooleanValue) rb.getTciCDRequired()
					.getBoolean().newInstance();
			// Boolean.parseBoolean gives true only for "true" in any letter case; "yes" or "1"
			// give false.
			cv.setBoolean(Boolean.parseBoolean(parameterValue));
			return cv;

		} else if (type.equals("universal charstring")) {
			UniversalCharstringValue cv = (UniversalCharstringValue) rb
					.getTciCDRequired().getUniversalCharstring().newInstance();
			cv.setString(parameterValue);
			return cv;

		} else {
			throw new RuntimeException(
					"PluginAdapterConfiguration::getTAParameter(): Unsupported TA parameter type '"
							+ type + "'.");
		}
	}

	/**
	 * Writes every per-kind array as child elements of a "testadapter" root, in the order codecs,
	 * extfuncs, ports, sutActions, tcps, timers. Loading reads each kind by tag name, so only the
	 * order within a kind matters. Any exception is printed and swallowed.
	 */
	public void savePlugin(String fileName) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder constructor = factory.newDocumentBuilder();
			Document document = constructor.newDocument();
			document.setXmlVersion("1.0");
			document.setXmlStandalone(true);
			Element root = document.createElement("testadapter");
			for (CodecConfiguration codecConfiguration : codecs) {
				root.appendChild(codecConfiguration.toXMLElement(document));
			}
			for (ExtFuncConfiguration extFuncConfiguration : extFuncs) {
				root.appendChild(extFuncConfiguration.toXMLElement(document));
			}
			for (PortConfiguration portConfiguration : ports) {
				root.appendChild(portConfiguration.toXMLElement(document));
			}
			for (SUTActionConfiguration sutActionConfiguration : sutActions) {
				root.appendChild(sutActionConfiguration.toXMLElement(document));
			}
			for (TestCaseParameterServerConfiguration tcpsConfiguration : tcParamServers) {
				root.appendChild(tcpsConfiguration.toXMLElement(document));
			}
			for (TimerConfiguration timerConfiguration : timers) {
				root.appendChild(timerConfiguration.toXMLElement(document));
			}
			document.appendChild(root);
			// FileOutputStream replaces an existing file's contents.
			FileOutputStream out = new FileOutputStream(fileName);
			PrintStream p = new PrintStream(out, false, "UTF-8");
			// The XML declaration is written by hand, with UTF-8 to match the PrintStream
			// encoding.
			p.println("<?xml version=\"" + document.getXmlVersion()
					+ "\" encoding=\"UTF-8\"?>");
			p.print(XMLUtil.doc2prettyPrintedXMLString(document, "UTF-8",
					true, 2, true));
			p.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the default file name relative to the working directory, creating it if absent, and
	 * prints the configurations.
	 */
	public static void main(String[] args) {
		RB rb = new RB();
		System.out.println(new PluginAdapterConfiguration(rb, DEFAULT_TA_CONFIG_FILE));
	}

	/**
	 * These getters return the internal arrays themselves, so writes into them change this object
	 * without notifying listeners.
	 */
	public CodecConfiguration[] getCodecs() {
		return codecs;
	}

	public ExtFuncConfiguration[] getExtFuncs() {
		return extFuncs;
	}

	public PortConfiguration[] getPorts() {
		return ports;
	}

	public TimerConfiguration[] getTimers() {
		return timers;
	}

	public SUTActionConfiguration[] getSUTActions() {
		return sutActions;
	}

	public TestCaseParameterServerConfiguration[] getTcParamServers() {
		return tcParamServers;
	}

	/**
	 * The cached default is rechecked because its flag can change after loading. Otherwise the
	 * first default in array order is taken and cached, and null is returned if there is none.
	 */
	public CodecConfiguration getDefaultCodec() {
		if (defaultCodec != null && defaultCodec.isDefault())
			return defaultCodec;
		for (CodecConfiguration codec : codecs) {
			if (codec.isDefault()) {
				defaultCodec = codec;
				return defaultCodec;
			}
		}
		return null;
	}

	/**
	 * Same revalidation as getDefaultCodec, applied to ports.
	 */
	public PortConfiguration getDefaultPort() {
		if (defaultPort != null && defaultPort.isDefault())
			return defaultPort;
		for (PortConfiguration port : ports) {
			if (port.isDefault()) {
				defaultPort = port;
				return defaultPort;
			}
		}
		return null;
	}

	/**
	 * Same revalidation as getDefaultCodec, applied to the SUT action flagged to overwrite the
	 * default.
	 */
	public SUTActionConfiguration getOverwriteDefaultSUTAction() {
		if (overwriteDefaultSUTAction != null
				&& overwriteDefaultSUTAction.isOverwriteDefaultSUTAction())
			return overwriteDefaultSUTAction;
		for (SUTActionConfiguration sutAction : sutActions) {
			if (sutAction.isOverwriteDefaultSUTAction()) {
				overwriteDefaultSUTAction = sutAction;
				return overwriteDefaultSUTAction;
			}
		}
		return null;
	}

	/**
	 * An entry equal to one already present is ignored without notification. Otherwise the array
	 * is replaced by a copy one longer with the new entry last. The combined list and the assembly
	 * caches are left unchanged.
	 */
	public void addCodec(CodecConfiguration configuration) {
		if (contains(codecs, configuration)) {
			return;
		}
		CodecConfiguration[] newCodecs = new CodecConfiguration[codecs.length + 1];
		System.arraycopy(codecs, 0, newCodecs, 0, codecs.length);
		newCodecs[codecs.length] = configuration;
		codecs = newCodecs;
		firePluginChange(configuration, PluginChangeKind.add);
	}

	/**
	 * Same duplicate check, append and notification as addCodec.
	 */
	public void addExtFunc(ExtFuncConfiguration configuration) {
		if (contains(extFuncs, configuration)) {
			return;
		}
		ExtFuncConfiguration[] newExtFuncs = new ExtFuncConfiguration[extFuncs.length + 1];
		System.arraycopy(extFuncs, 0, newExtFuncs, 0, extFuncs.length);
		newExtFuncs[extFuncs.length] = configuration;
		extFuncs = newExtFuncs;
		firePluginChange(configuration, PluginChangeKind.add);
	}

	public void addPort(PortConfiguration configuration) {
		if (contains(ports, configuration)) {
			return;
		}
		PortConfiguration[] newPorts = new PortConfiguration[ports.length + 1];
		System.arraycopy(ports, 0, newPorts, 0, ports.length);
		newPorts[ports.length] = configuration;
		ports = newPorts;
		firePluginChange(configuration, PluginChangeKind.add);
	}

	/**
	 * Adds one filter to a port in three places kept in step by position: an entry naming the
	 * plugin and class under the port's top-level "portFilters", an entry named by the plugin id
	 * under taParams/portFilters, and the same entry under "portFilters" in every port-specific
	 * group. This matches the layout buildPorts reads. Listeners get the port configuration with
	 * kind add.
	 */
	public void addPortFilter(PluginIdentifier pluginId, String extensionId,
			PortConfiguration configuration, IPluginParameter defaultTaParams) {
		PluginParameter _pluginId = new PluginParameter("pluginId",
				pluginId.getPluginId());
		PluginParameter clazz = new PluginParameter("class", extensionId);
		PluginParameter newPortFilter = new PluginParameter("portFilter",
				new IPluginParameter[] { _pluginId, clazz });

		IPluginParameter taParams = configuration
				.getParameterByName("taParams");
		// taParams and taParams/portFilters are created on first use, so a port without filters
		// can take its first one.
		if (taParams == null) {
			taParams = new PluginParameter("taParams",
					new IPluginParameter[0]);
			configuration.addParameter(taParams);
		}

		IPluginParameter portFilters = taParams.getChild("portFilters");
		if (portFilters == null) {
			portFilters = new PluginParameter("portFilters",
					new IPluginParameter[0]);
			taParams.addChild(portFilters);
		}
		IPluginParameter portFilter;
		// The filter's default values start from the children of defaultTaParams, or empty when
		// none is given.
		if (defaultTaParams != null) {
			portFilter = new PluginParameter(pluginId.getPluginId(),
					defaultTaParams.getChildren());
		} else {
			portFilter = new PluginParameter(pluginId.getPluginId(),
					new IPluginParameter[0]);
		}
		portFilters.addChild(portFilter);

		// add filter to all the other taParams;
		for (IPluginParameter parameter : taParams.getChildren()) {
			// Port-specific groups are the non-leaf taParams children other than "portFilters";
			// each gets a "portFilters" child if it lacks one, so positions line up.
			if (!parameter.isLeaf() && !parameter.getName().equals("portFilters")) {
				IPluginParameter _portFilters = parameter.getChild("portFilters");
				if (_portFilters == null) {
					_portFilters = new PluginParameter("portFilters",
							new IPluginParameter[0]);
					parameter.addChild(_portFilters);
				}
				_portFilters.addChild(portFilter);
			}
		}

		IPluginParameter[] confPortFilters = configuration
				.getParametersByName("portFilters");
		// Without a top-level "portFilters", one is created with a null value and the new entry as
		// its only child. Otherwise the existing one is removed, its children are extended by one,
		// and it is added back below.
		if (confPortFilters == null || confPortFilters.length == 0) {
			confPortFilters = new IPluginParameter[] { new PluginParameter(
					"portFilters", (String) null) };
			confPortFilters[0]
					.setChildren(new IPluginParameter[] { newPortFilter });
		} else {
			// readd port filters
			configuration.removeParameter(confPortFilters[0]);
			IPluginParameter[] children = confPortFilters[0].getChildren();
			IPluginParameter[] newChildren = new IPluginParameter[children.length + 1];
			System.arraycopy(children, 0, newChildren, 0, children.length);
			newChildren[children.length] = newPortFilter;
			confPortFilters[0].setChildren(newChildren);
		}
		configuration.addParameter(confPortFilters[0]);

		// The new filter configuration gets the class parameter plus the port's whole
		// "portFilters" parameter, not only its own entry.
		PortFilterConfiguration filterConfiguration = new PortFilterConfiguration(
				pluginId, new PluginParameter[] { clazz });
		filterConfiguration
				.addParameters(confPortFilters);

		configuration.addFilter(filterConfiguration);
		firePluginChange(configuration, PluginChangeKind.add);

	}

	public void addTimer(TimerConfiguration configuration) {
		if (contains(timers, configuration)) {
			return;
		}
		TimerConfiguration[] newTimers = new TimerConfiguration[timers.length + 1];
		System.arraycopy(timers, 0, newTimers, 0, timers.length);
		newTimers[timers.length] = configuration;
		timers = newTimers;
		firePluginChange(configuration, PluginChangeKind.add);
	}

	public void addSUTAction(SUTActionConfiguration configuration) {
		if (contains(sutActions, configuration)) {
			return;
		}
		SUTActionConfiguration[] newSutActions = new SUTActionConfiguration[sutActions.length + 1];
		System.arraycopy(sutActions, 0, newSutActions, 0, sutActions.length);
		newSutActions[sutActions.length] = configuration;
		sutActions = newSutActions;
		firePluginChange(configuration, PluginChangeKind.add);
	}

	public void addTestCaseParameterServer(
			TestCaseParameterServerConfiguration configuration) {
		if (contains(tcParamServers, configuration)) {
			return;
		}
		TestCaseParameterServerConfiguration[] newTcParamServers = new TestCaseParameterServerConfiguration[tcParamServers.length + 1];
		System.arraycopy(tcParamServers, 0, newTcParamServers, 0,
				tcParamServers.length);
		newTcParamServers[tcParamServers.length] = configuration;
		tcParamServers = newTcParamServers;
		firePluginChange(configuration, PluginChangeKind.add);
	}

	/**
	 * Removes every entry equal to the argument and clears defaultCodec if it is the same object.
	 * Listeners are notified even when nothing was removed.
	 */
	public void removeCodec(CodecConfiguration configuration) {
		List<CodecConfiguration> newCodecs = new LinkedList<CodecConfiguration>();
		for (CodecConfiguration config : codecs) {
			if (!config.equals(configuration)) {
				newCodecs.add(config);
			}
		}
		codecs = newCodecs.toArray(new CodecConfiguration[newCodecs.size()]);
		if (configuration == defaultCodec) {
			defaultCodec = null;
		}
		firePluginChange(configuration, PluginChangeKind.remove);
	}

	/**
	 * Removes every equal entry and notifies listeners, as removeCodec does, but with no default
	 * to clear.
	 */
	public void removeExtFunc(ExtFuncConfiguration configuration) {
		List<ExtFuncConfiguration> newExtFuncs = new LinkedList<ExtFuncConfiguration>();
		for (ExtFuncConfiguration config : extFuncs) {
			if (!config.equals(configuration)) {
				newExtFuncs.add(config);
			}
		}
		extFuncs = newExtFuncs.toArray(new ExtFuncConfiguration[newExtFuncs
				.size()]);
		firePluginChange(configuration, PluginChangeKind.remove);
	}

	/**
	 * Same as removeCodec, clearing defaultPort when the removed object is the cached default.
	 */
	public void removePort(PortConfiguration configuration) {
		List<PortConfiguration> newPorts = new LinkedList<PortConfiguration>();
		for (PortConfiguration config : ports) {
			if (!config.equals(configuration)) {
				newPorts.add(config);
			}
		}
		ports = newPorts.toArray(new PortConfiguration[newPorts.size()]);
		if (configuration == defaultPort) {
			defaultPort = null;
		}
		firePluginChange(configuration, PluginChangeKind.remove);
	}

	/**
	 * Removes the filter at position index from all four parallel lists: the top-level
	 * "portFilters", the port's filter configurations, taParams/portFilters and each group's
	 * "portFilters". Example: filters [A, B, C] with index 1 become [A, C] everywhere. Each list
	 * must have more than index entries. Empty taParams/portFilters and empty taParams are
	 * dropped, and the top-level parameter is added back only if it still has entries.
	 */
	public void removePortFilter(int index, PortConfiguration configuration) {
		IPluginParameter[] portFilters = configuration
				.getParametersByName("portFilters");
		// Expects the port to have at least one "portFilters" parameter; only the first is edited.
		configuration.removeParameter(portFilters[0]);
		List<IPluginParameter> portFilterList = Arrays.asList(portFilters[0]
				.getChildren());
		// Arrays.asList gives a fixed-size list, so the entries are copied into a Vector that
		// allows removal.
		Vector<IPluginParameter> portFilterVector = new Vector<IPluginParameter>(
				portFilterList);
		configuration.removePortFilter(index);

		IPluginParameter taParams = configuration
				.getParameterByName("taParams");
		IPluginParameter filters = null;
		if (taParams != null) {
			filters = taParams.getChild("portFilters");
		}
		if (filters != null) {
			IPluginParameter[] children = filters.getChildren();
			ArrayList<IPluginParameter> childrenList = new ArrayList<IPluginParameter>(
					Arrays.asList(children));
			childrenList.remove(index);
			filters.setChildren(childrenList.toArray(new IPluginParameter[0]));

			for (IPluginParameter parameter : taParams.getChildren()) {
				if (!parameter.isLeaf() && !parameter.getName().equals("portFilters")) {
					IPluginParameter _portFilters = parameter
							.getChild("portFilters");
					IPluginParameter[] _children = _portFilters.getChildren();
					ArrayList<IPluginParameter> _childrenList = new ArrayList<IPluginParameter>(
							Arrays.asList(_children));
					_childrenList.remove(index);
					_portFilters.setChildren(_childrenList
							.toArray(new IPluginParameter[0]));
				}
			}
			if (filters.getChildren().length == 0)
				taParams.removeChild(filters);
		}
		if (taParams != null && taParams.getChildren().length == 0)
			configuration.removeParameter(taParams);

		// remove(int) removes by position here, not by object.
		portFilterVector.remove(index);
		portFilters[0]
				.setChildren(portFilterVector.toArray(new IPluginParameter[0]));
		if(portFilters[0].getChildren().length != 0)
			configuration.addParameter(portFilters[0]);
		firePluginChange(configuration, PluginChangeKind.remove);
	}

	/**
	 * Moves rather than swaps: the entry at index is removed and inserted at newIndex. Example:
	 * [A, B, C] with index 0 and newIndex 2 becomes [B, C, A]. The move is applied to the filter
	 * configurations, taParams/portFilters, each group's "portFilters" and the top-level
	 * "portFilters", so all stay aligned.
	 */
	public void swapPortFilters(int index, int newIndex,
			PortConfiguration configuration) {
		IPluginParameter[] portFilters = configuration
				.getParametersByName("portFilters");
		configuration.removeParameter(portFilters[0]);
		List<IPluginParameter> portFilterList = Arrays.asList(portFilters[0]
				.getChildren());
		Vector<IPluginParameter> portFilterVector = new Vector<IPluginParameter>(
				portFilterList);
		PortFilterConfiguration[] portFilterConfigs = configuration.getFilters();
		List<PortFilterConfiguration> portFilterConfigList = Arrays.asList(portFilterConfigs);
		Vector<PortFilterConfiguration> portFilterConfigVector = new Vector<PortFilterConfiguration>(
				portFilterConfigList);
		PortFilterConfiguration swapFilter = portFilterConfigVector.remove(index);
		portFilterConfigVector.add(newIndex, swapFilter);
		configuration.setFilters(portFilterConfigVector);
		
		IPluginParameter taParams = configuration
				.getParameterByName("taParams");
		
		// When taParams exists, its "portFilters" child and each group's "portFilters" are
		// expected to be present.
		if (taParams != null) {
			IPluginParameter taParamFilters = taParams.getChild("portFilters");
			IPluginParameter[] children = taParamFilters.getChildren();
			ArrayList<IPluginParameter> childrenList = new ArrayList<IPluginParameter>(
					Arrays.asList(children));
			IPluginParameter swapTaParamFilter = childrenList.remove(index);
			childrenList.add(newIndex, swapTaParamFilter);
			taParamFilters.setChildren(childrenList.toArray(new IPluginParameter[0]));

			for (IPluginParameter parameter : taParams.getChildren()) {
				if (!parameter.isLeaf() && !parameter.getName().equals("portFilters")) {
					IPluginParameter _portFilters = parameter
							.getChild("portFilters");
					IPluginParameter[] _children = _portFilters.getChildren();
					ArrayList<IPluginParameter> _childrenList = new ArrayList<IPluginParameter>(
							Arrays.asList(_children));
					IPluginParameter _swapTaParamFilter = _childrenList.remove(index);
					_childrenList.add(newIndex, _swapTaParamFilter);
					_portFilters.setChildren(_childrenList
							.toArray(new IPluginParameter[0]));
				}
			}
		}

		IPluginParameter swapParameter = portFilterVector.remove(index);
		portFilterVector.add(newIndex, swapParameter);
		portFilters[0]
				.setChildren(portFilterVector.toArray(new IPluginParameter[0]));
		configuration.addParameter(portFilters[0]);
		
		firePluginChange(configuration, PluginChangeKind.add);
	}
	
	/**
	 * Removes every equal entry and notifies listeners; timers have no cached default to clear.
	 */
	public void removeTimer(TimerConfiguration configuration) {
		List<TimerConfiguration> newTimers = new LinkedList<TimerConfiguration>();
		for (TimerConfiguration config : timers) {
			if (!config.equals(configuration)) {
				newTimers.add(config);
			}
		}
		timers = newTimers.toArray(new TimerConfiguration[newTimers.size()]);
		firePluginChange(configuration, PluginChangeKind.remove);
	}

	/**
	 * Removes every equal entry and notifies listeners. overwriteDefaultSUTAction is not cleared
	 * here; its getter rechecks the flag.
	 */
	public void removeSUTAction(SUTActionConfiguration configuration) {
		List<SUTActionConfiguration> newSutActions = new LinkedList<SUTActionConfiguration>();
		for (SUTActionConfiguration config : sutActions) {
			if (!config.equals(configuration)) {
				newSutActions.add(config);
			}
		}
		sutActions = newSutActions
				.toArray(new SUTActionConfiguration[newSutActions.size()]);
		firePluginChange(configuration, PluginChangeKind.remove);
	}

	/**
	 * Removes every equal entry and notifies listeners, as the other remove methods do.
	 */
	public void removeTestCaseParameterServer(
			TestCaseParameterServerConfiguration configuration) {
		List<TestCaseParameterServerConfiguration> newTcParamServers = new LinkedList<TestCaseParameterServerConfiguration>();
		for (TestCaseParameterServerConfiguration config : tcParamServers) {
			if (!config.equals(configuration)) {
				newTcParamServers.add(config);
			}
		}
		tcParamServers = newTcParamServers
				.toArray(new TestCaseParameterServerConfiguration[newTcParamServers
						.size()]);
		firePluginChange(configuration, PluginChangeKind.remove);
	}

	/**
	 * Compares by equals of each array entry, so duplicates are detected by value, not only by
	 * identity.
	 */
	private static <T> boolean contains(T[] array, T element) {
		for (T t : array) {
			if (t.equals(element)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a declaration only if this exact parameter object is found, by identity, somewhere
	 * in the configuration's tree. The configuration's plugin extensions of its extension class
	 * are searched for a taParams child with the same name. Next, the plugins named by the port's
	 * filters are searched through their PortFilterProvider extensions. Returns null when nothing
	 * matches.
	 */
	public static IPluginParameter getParameterDeclaration(
			IPluginParameter parameter, PluginRepository projectRepository,
			BasePluginConfiguration configuration) {
		PluginIdentifier pluginId = configuration.getPluginId();
		if (hasParameter(configuration.getParameters(), parameter)) {
			IPlugin plugin = projectRepository.getPluginById(pluginId
					.getPluginId());
			if (plugin == null)
				return null;
			for (IExtension extension : plugin
					.getExtensions(configuration.getExtensionClass().getName())) {
				IPluginParameter taParams = extension
						.getParameterByName("taParams");
				if (taParams != null) {
					for (IPluginParameter parameterDeclaration : taParams
							.getChildren()) {
						if (parameterDeclaration.getChild("name").getValue()
								.equals(parameter.getName())) {
							return parameterDeclaration;
						}
					}
				}
				// The filter search runs inside the extension loop, once for each matching
				// extension of the port plugin.
				IPluginParameter filters = configuration
						.getParameterByName("portFilters");
				if(filters != null && filters.getChildren() != null) {				
					for (IPluginParameter filter : filters
						.getChildren()) {
					IPluginParameter filterPluginId = filter
							.getChild("pluginId");
					IPlugin filterPlugin = projectRepository
							.getPluginById(filterPluginId.getValue());
					if (filterPlugin != null) {
						for (IExtension filterExtension : filterPlugin
								.getExtensions(PortFilterProvider.class
										.getName())) {
							IPluginParameter filterTaParams = filterExtension
									.getParameterByName("taParams");
							if (filterTaParams != null) {
								IPluginParameter[] children = filterTaParams
										.getChildren();
								if (children != null) {
									for (IPluginParameter parameterDeclaration : children) {
										if (parameterDeclaration
												.getChild("name").getValue()
												.equals(parameter.getName())) {
											return parameterDeclaration;
										}
									}
								}
							}
						}
					}
				}
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Returns the taParams children of the first extension of the given class that has any;
	 * otherwise an empty array, never null.
	 */
	public static IPluginParameter[] getParameterDeclarations(String pluginId,
			PluginRepository projectRepository, Class<?> extensionClass) {
		IPlugin plugin;
		plugin = projectRepository.getPluginById(pluginId);
		if (plugin != null) {
			for (IExtension extension : plugin
					.getExtensions(extensionClass.getName())) {
				IPluginParameter taParams = extension
						.getParameterByName("taParams");
				if (taParams != null) {
					IPluginParameter[] children = taParams.getChildren();
					if (children != null) {
						return children;
					}
				}
			}
		}
		return new IPluginParameter[0];
	}

	/**
	 * Picks the single extension matching the class and the identifier's parameters, instead of
	 * taking the first of the class.
	 */
	public static IPluginParameter[] getParameterDeclarations(
			PluginIdentifier pluginId, PluginRepository projectRepository,
			Class<?> extensionClass) {
		IPlugin plugin;
		plugin = projectRepository.getPluginById(pluginId.getPluginId());
		if (plugin != null) {
			IExtension extension = plugin.getExtension(extensionClass.getName(),
					pluginId.getParameters());
			if (extension != null) {
				IPluginParameter taParams = extension
						.getParameterByName("taParams");
				if (taParams != null) {
					IPluginParameter[] children = taParams.getChildren();
					if (children != null) {
						return children;
					}
				}
			}
		}
		return new IPluginParameter[0];
	}
	
	/**
	 * Returns the "xtri" parameter of the extension chosen as above, or null when the plugin or
	 * extension is missing.
	 */
	public static IPluginParameter getXTRI(PluginIdentifier pluginId, PluginRepository projectRepository, 
			Class<?> extensionClass) {
		IPlugin plugin = projectRepository.getPluginById(pluginId.getPluginId());
		if (plugin != null) {
			IExtension extension = plugin.getExtension(extensionClass.getName(),
					pluginId.getParameters());
			if (extension != null) {
				return extension.getParameterByName("xtri");			
			}
		}
		return null;
	}

	/**
	 * Depth-first search by object identity through children; a null child array ends that branch.
	 */
	private static boolean hasParameter(IPluginParameter[] parameters,
			IPluginParameter parameter) {
		if (parameters == null) {
			return false;
		}
		for (IPluginParameter pluginParameter : parameters) {
			if (pluginParameter == parameter) {
				return true;
			}
			if (hasParameter(pluginParameter.getChildren(), parameter)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Listeners are kept in a list, so adding one twice makes it called twice.
	 */
	public void addPluginChangeListener(IPluginChangeListener listener) {
		pluginChangeListeners.add(listener);
	}

	public void removePluginChangeListener(IPluginChangeListener listener) {
		pluginChangeListeners.remove(listener);
	}

	/**
	 * Listeners are called synchronously in registration order; an exception from one stops the
	 * rest.
	 */
	private void firePluginChange(BasePluginConfiguration config,
			PluginChangeKind kind) {
		for (IPluginChangeListener listener : pluginChangeListeners) {
			listener.handlePluginChange(config, kind);
		}
	}

	/**
	 * Tries each configuration kind in the order codecs, extfuncs, ports, SUT actions, tcps,
	 * timers. Because the static lookup requires the parameter to be inside the configuration's
	 * tree, usually only its owning configuration can match.
	 */
	public IPluginParameter getParameterDeclaration(
			IPluginParameter parameter, PluginRepository projectRepository) {
		for (BasePluginConfiguration configuration : getCodecs()) {
			IPluginParameter parameterDeclaration = getParameterDeclaration(
					parameter, projectRepository, configuration);
			if (parameterDeclaration != null) {
				return parameterDeclaration;
			}
		}
		for (BasePluginConfiguration configuration : getExtFuncs()) {
			IPluginParameter parameterDeclaration = getParameterDeclaration(
					parameter, projectRepository, configuration);
			if (parameterDeclaration != null) {
				return parameterDeclaration;
			}
		}
		for (BasePluginConfiguration configuration : getPorts()) {
			IPluginParameter parameterDeclaration = getParameterDeclaration(
					parameter, projectRepository, configuration);
			if (parameterDeclaration != null) {
				return parameterDeclaration;
			}
		}
		for (BasePluginConfiguration configuration : getSUTActions()) {
			IPluginParameter parameterDeclaration = getParameterDeclaration(
					parameter, projectRepository, configuration);
			if (parameterDeclaration != null) {
				return parameterDeclaration;
			}
		}
		for (BasePluginConfiguration configuration : getTcParamServers()) {
			IPluginParameter parameterDeclaration = getParameterDeclaration(parameter, projectRepository, configuration);
			if (parameterDeclaration != null) {
				return parameterDeclaration;
			}
		}
		for (BasePluginConfiguration configuration : getTimers()) {
			IPluginParameter parameterDeclaration = getParameterDeclaration(parameter, projectRepository, configuration);
			if (parameterDeclaration != null) {
				return parameterDeclaration;
			}
		}
		return null;
	}

	/**
	 * Returns null for an assembly not built by one of the get...Containers methods.
	 */
	public String getContainerPluginId(IAssembly assembly) {
		return containerPluginId.get(assembly);
	}

	/**
	 * Collects the plugins of the current configurations, excluding port filters, in order and
	 * without duplicates, skipping unknown ids. It then asks the repository for the plugins these
	 * reference.
	 */
	public Set<IPlugin> getAdapterPlugins(PluginRepository pluginRepository) {
		LinkedHashSet<IPlugin> plugins = new LinkedHashSet<IPlugin>();
		for (BasePluginConfiguration configuration : getConfigurations()) {
			String pluginId = configuration.getPluginId().getPluginId();
			IPlugin plugin = pluginRepository.getPluginById(pluginId);
			if (plugin != null) {
				plugins.add(plugin);
			}
		}
		Set<IPlugin> allPlugins = pluginRepository
		.computeReferencedPlugins(plugins.toArray(new IPlugin[0]));
		return allPlugins;
	}

	/**
	 * A null or empty name falls back to the default file name. A relative name is resolved under
	 * projectFile, so "cfg/ta.xml" under "/p" becomes "/p/cfg/ta.xml". An absolute name, or any
	 * name when projectFile is null, is returned unchanged.
	 */
	public static File getPluginAdapterConfigurationFile(File projectFile, String taConfigFile) {
		if (taConfigFile == null || taConfigFile.equals("")) {
			taConfigFile = DEFAULT_TA_CONFIG_FILE;
		}
		File absoluteTAConfigFile = new File(taConfigFile);
		if (!absoluteTAConfigFile.isAbsolute() && projectFile != null) {
			absoluteTAConfigFile = new File(projectFile, taConfigFile);
		}
		return absoluteTAConfigFile;
	}
	
	/**
	 * Every handler set through this class, including the one in the constructor, is wrapped in a
	 * FilteredMessageHandler with level 4 before it reaches the loader.
	 */
	@Override
	public void setMessageHandler(MessageHandler2 messageHandler) {
		super.setMessageHandler(new FilteredMessageHandler(messageHandler, 4));
	}
}
