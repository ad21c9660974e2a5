/*
 * Acts as the local test-management side of the TTCN-3 executor. It reads an XML campaign loader
 * file, loads the modules it lists, decodes the stored module parameter values, loads the test
 * adapter and wires it into rb, and forwards test case and control events to a remote management
 * object over RMI. Loading runs through loadTestSystem: it parses the file and walks it with
 * extractElements to collect modules, adapter settings and parameters, then runs loadModules,
 * initModuleParameters, setTestAdapter and TEInitializer in that order. Parameter values live in
 * two maps: storedParameters holds the XML text keyed by "Module.name", and moduleParValues holds
 * the decoded values that tciGetModulePar reads. Parameter changes are recorded in
 * changedParameters and applied by reloadTestSystem, either incrementally or by reinstantiating
 * every module.
 */
package com.norlator.ttcn.rmi;

import com.norlator.ttcn.extension.TestAdapterBuiltin;
import com.norlator.ttcn.tci.ManagementExtensions;
import com.norlator.ttcn.tci.ModuleLoaderHelper;
import com.norlator.ttcn.tci.ModuleParameterServer;
import com.norlator.ttcn.tci.QualifiedNameImpl;
import com.norlator.ttcn.tci.TTCNInstantiationException;
import com.norlator.ttcn.tci.TciModuleIdImpl;
import com.norlator.ttcn.tci.TciModuleParameterIdImpl;
import com.norlator.ttcn.tci.TciParameterImpl;
import com.norlator.ttcn.tci.TciParameterListImpl;
import com.norlator.ttcn.tci.TciTMProvidedExtended;
import com.norlator.ttcn.tci.TestCaseParameterServer;
import com.norlator.ttcn.tci.VerdictValueImpl;
import com.norlator.ttcn.tools.runtime.ModuleStorage;
import com.norlator.ttcn.tools.runtime.ParameterStorage;
import com.norlator.ttcn.tools.runtime.TEInitializer;
import com.norlator.ttcn.tri.TestAdapter;
import com.norlator.util.ReferenceObject;
import com.norlator.util.SystemProperties;
import com.norlator.util.Util;
import com.norlator.util.plugin.IPlugin;
import com.norlator.util.plugin.PluginParameter;
import com.norlator.util.plugin.PluginRepository;
import com.norlator.util.xml.XMLUtil;
import com.norlator.util.xml.XmlHandler;
import com.norlator.xml.codec.XMLCodecException;
import com.norlator.xml.codec.XMLCodecFactory;
import com.norlator.xml.codec.XMLNomatchCodec;
import com.norlator.xml.mlf.MLFHandler;

import de.jaltalio.cs.uebb.muttcn.runtime.ModuleHolder;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.etsi.ttcn.tci.QualifiedName;
import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.TciModuleParameterId;
import org.etsi.ttcn.tci.TciParameter;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tci.VerdictValue;
import org.etsi.ttcn.tri.TriComponentId;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implements both the extended TCI test-management interface and the management extensions, and
 * binds itself to one rb. The constructor and setTestAdapter write rb's ModuleHolder and
 * TestAdapter fields, so rb sees whatever this object last installed.
 */
public class LocalRMITciTMProvided implements TciTMProvidedExtended,
    ManagementExtensions {
    /**
     * Remote management peer. Every event method forwards to it and only prints a RemoteException,
     * so RMI failures never propagate into the executor.
     */
    private TciTMProvidedRMI remoteTciTMProvided;

    /**
     * Notified in insertion order, before the remote peer, on test case start and termination; one
     * listener's exception does not stop the others.
     */
    private final List<TestcaseListener> testcaseListeners = new LinkedList<TestcaseListener>();

    private RB rb;

    private ModuleLoaderHelper moduleLoaderHelper;

    /**
     * Path of the campaign loader file, given at construction and opened by loadTestSystem.
     */
    private String campaignFileName;

    private XmlHandler moduleLoaderHandler = new MLFHandler();

    /**
     * Parsed loader document; parseXLF assigns it as well as returning it.
     */
    private Document moduleLoaderDocument = null;

    /**
     * Set in loadTestSystem before parsing, because parseXLF builds its URL from this field and
     * loadTestAdapter resolves relative adapter paths against its parent directory.
     */
    private File loaderFile = null;
    
    /**
     * The three adapter fields are filled from the testadapter element or by the setters; an empty
     * file name makes loadTestAdapter take the plugin route.
     */
    private String testAdapterName;

    private String testAdapterFileName;
    
    private String testAdapterDescription;
    
    /**
     * Adapter currently installed in rb; setTestAdapter tears it down before it loads a
     * replacement.
     */
    private TestAdapter testAdapter; 

    /**
     * Class loader of the last adapter loaded from a file or URL; it is closed only once a
     * replacement adapter instance has been created.
     */
    private URLClassLoader testAdapterLoader;

    /**
     * Raw Vector of ModuleParameterServer objects that tciGetModulePar asks, in insertion order,
     * when no decoded value exists.
     */
    private Vector moduleParameterServers = new Vector();

    private Vector<TestCaseParameterServer> testcaseParameterServers = new Vector<TestCaseParameterServer>();

    /**
     * XML text and type of each parameter, keyed "Module.name" or by the bare name when the module
     * is null; it survives every reload and is the source that all re-decoding reads.
     */
    private HashMap<String, ParameterStorage> storedParameters = new HashMap<String, ParameterStorage>();
    
    /**
     * Qualified names whose stored XML changed since the last reload. The set is also the lock
     * object, and every read or write of it synchronizes on it.
     */
    private Set<QualifiedName> changedParameters = new HashSet<QualifiedName>();

    private boolean controlStarted = false;

    /**
     * True between tciTestCaseStarted and the end of the test case or a tciError; it decides
     * whether tciError stops the running test case.
     */
    private boolean testCaseStarted = false;

    /**
     * Decoded parameter values. initModuleParameter puts each one under both "Module.name" and the
     * bare name, and stores null under both keys when decoding fails.
     */
    private Map<String, Value> moduleParValues = new HashMap<String, Value>();
    
    /**
     * Module entries collected from module elements in document order and handed to
     * ModuleLoaderHelper.loadModules.
     */
    private List<ModuleStorage> modules = new ArrayList<ModuleStorage>();

    /**
     * Installs a fresh ModuleHolder into rb and attaches the module loader helper to it, so
     * constructing this object replaces any ModuleHolder rb already had. Nothing is loaded until
     * loadTestSystem runs.
     */
    public LocalRMITciTMProvided(TciTMProvidedRMI remoteTciTMProvided,
        RB rb, String campaignFileName) {
        this.remoteTciTMProvided = remoteTciTMProvided;
        this.rb = rb;
        this.campaignFileName = campaignFileName;
        this.moduleLoaderHelper = new ModuleLoaderHelper(rb);
        this.rb.ModuleHolder = new ModuleHolder(rb);
        this.rb.ModuleHolder.setModuleLoader(moduleLoaderHelper);
    }


    /**
     * The steps must keep this order: loaderFile is set first because parseXLF reads it, and
     * extraction must finish before initializeTestSystem uses the collected modules and
     * parameters. The returned id is rebuilt as a plain TciModuleIdImpl from the root module's
     * base and module name before it leaves this object.
     */
    public TciModuleId loadTestSystem() throws IOException,
        TTCNInstantiationException {
        File loaderFileTmp = new File(campaignFileName);
        this.loaderFile = loaderFileTmp;
        // A missing loader file is reported as an IOException before any parsing.
        if (!loaderFileTmp.exists()) {
            throw new IOException("loader file '" + campaignFileName
                + "' does not exist");
        }
        Node xlfNode = null;
        moduleLoaderDocument = parseXLF(campaignFileName);
        // A null document here exits the whole JVM with status 2 instead of throwing.
        if (moduleLoaderDocument == null) {
            System.err.println("module loader document is null");
            System.exit(2);
        }
        // Only the first campaignloader element is used; its campaign child is walked recursively
        // to fill modules, the adapter fields and storedParameters.
        xlfNode = moduleLoaderDocument.getElementsByTagName("campaignloader").item(0);
        Node campaignNode = XMLUtil.getChildNode(xlfNode, "campaign");
        extractElements(campaignNode);
        // Modules are loaded before parameters are decoded and before the adapter is set up, and
        // TEInitializer runs last, once rb holds both.
        TciModuleId ttcn3Module = initializeTestSystem();
        TciModuleId simpleModule = TciModuleIdImpl.valueOf(ttcn3Module.baseName(), ttcn3Module.getModuleName());
        return simpleModule;
    }

    private TciModuleId initializeTestSystem() throws TTCNInstantiationException, IOException {
        TciModuleId ttcn3Module = loadModules();
        initModuleParameters();
        setTestAdapter();
        TEInitializer.initializeTestSuite(rb);
        return ttcn3Module;
    }

    /**
     * With reloadModules false and pending changes, this finds the declarations that depend on the
     * changed parameters, snapshots the affected parameter values, re-decodes the changed ones,
     * updates the dependent declarations and tells the adapter which values really differ. When
     * reloadModules is true or any step throws, the finally block falls back to reinstantiating
     * every module and resetting the adapter. With no pending changes, only the adapter reset can
     * run.
     */
    public void reloadTestSystem(boolean reloadModules) throws TTCNInstantiationException, IOException {
        // Each flag marks a step that succeeded; the finally block repeats only the steps still
        // false.
        boolean modulesReinitialized = false;
        boolean taReinitialized = false;
        try{
            if(!reloadModules){
                // Holding the lock for the whole incremental update keeps setModuleParameter from
                // adding a change between the snapshot and the clear.
                synchronized (changedParameters) {
                    if(isParameterChanged()){
                        // Dependent declarations are computed from the still-uncleared change set,
                        // so they include every declaration derived from a changed parameter.
                        List<QualifiedName> dependentValues = rb.ModuleHolder.getDependentDeclarations(changedParameters);
                        
                        List<TciModuleParameterId> moduleParametersToUpdate = getModuleParameters(dependentValues);
    
                        // Old values must be captured with ValueImpl.copyValue before
                        // updateModuleParRepository overwrites the repository; otherwise the later
                        // comparison would see no difference.
                        HashMap<TciModuleParameterId, Value> oldValues = getOldValues(moduleParametersToUpdate);
                        updateModuleParRepository(changedParameters);
                        // The set is cleared only after the repository has taken the changes, and
                        // still under the lock.
                        changedParameters.clear();
                        reinitializeModules(dependentValues);
                        modulesReinitialized = true;
                        try{
                            // If notifying the adapter fails, the stack trace is printed in debug
                            // mode, or only the message when adapter resets are enabled, and then
                            // the adapter is reset. The step counts as done even when
                            // reinitializeTestAdapter does nothing because resets are disabled.
                            updateModuleParametersInTestAdapter(moduleParametersToUpdate, oldValues);
                            taReinitialized = true;
                        }
                        catch(Exception e){
                            if(rb.debug) {
                                e.printStackTrace();
                            }
                            else if(TestAdapter.TE_RESET_TA_ON_MODULEPAR_CHANGE){
                                System.err.println(e.getMessage());
                            }
                            System.err.flush();
                            reinitializeTestAdapter();
                            taReinitialized = true;
                        }
                    }
                    else
                        modulesReinitialized = true;
                }
            }
        }
        catch(Exception e){
        }
        finally{
            // Reached when reloadModules was true or the incremental path threw before the modules
            // were updated.
            if(!modulesReinitialized) {
                // Pending changes are cleared before the full reload reads storedParameters, so
                // a change arriving afterwards stays pending for the next reload.
                synchronized (changedParameters) {
                    changedParameters.clear();
                }
                reinstantiateModules();
            }
            // Also reached when there were no pending changes, so adapter resets still happen on a
            // plain reload when the reset flag is set.
            if(!taReinitialized)
                reinitializeTestAdapter();
                
            // Pending changes were cleared when they were taken for the incremental or full
            // update, while the lock was held.
        }
    }

    /**
     * Returns, for each listed id, a copy of the value tciGetModulePar currently yields, keyed by
     * the same id objects that updateModuleParametersInTestAdapter later looks up.
     */
    protected HashMap<TciModuleParameterId, Value> getOldValues(List<TciModuleParameterId> reachableModuleParameters) {
        HashMap<TciModuleParameterId, Value> oldValues = new HashMap<TciModuleParameterId, Value>();
        for(TciModuleParameterId paramId : reachableModuleParameters){
            ValueImpl currentValue = (ValueImpl)tciGetModulePar(paramId);
            oldValues.put(paramId, ValueImpl.copyValue(currentValue));
        }
        return oldValues;
    }


    /**
     * Compares each parameter's snapshot with its current value using equals and hands only the
     * differing ones to the adapter, as three parallel lists aligned by index. For example, if A.x
     * went from 1 to 2 and A.y stayed 5, the lists are ["A.x"], [1] and [2]. When nothing differs
     * the adapter is not called.
     */
    protected void updateModuleParametersInTestAdapter(List<TciModuleParameterId> moduleParametersToUpdate, HashMap<TciModuleParameterId, Value> oldValues) throws TTCNInstantiationException 
    {
        LinkedList<String> changedIds = new LinkedList<String>();
        LinkedList<Value> changedOld = new LinkedList<Value>();
        LinkedList<Value> changedNew = new LinkedList<Value>();
        
        for(TciModuleParameterId paramId : moduleParametersToUpdate){
            Value oldValue = oldValues.get(paramId);
            ValueImpl newValue = (ValueImpl)tciGetModulePar(paramId);
            if(!oldValue.equals(newValue)){
                changedIds.add(getFullName(paramId));
                changedOld.add(oldValue);
                changedNew.add(newValue);
            }
        }

        // check section
        assert(changedIds.size() == changedOld.size() && changedIds.size() == changedNew.size());

        if(!changedIds.isEmpty()){
            updateModuleParametersInTestAdapter(changedIds, changedOld, changedNew);
        }
    }


    /**
     * Reloads the adapter only when TestAdapter.TE_RESET_TA_ON_MODULEPAR_CHANGE is set; otherwise
     * this does nothing.
     */
    private void reinitializeTestAdapter() throws TTCNInstantiationException   {
        if (TestAdapter.TE_RESET_TA_ON_MODULEPAR_CHANGE){
            if (rb.debug) System.out.println("Resetting test adapter!");
            setTestAdapter();
        }
    }


    /**
     * Keeps only the declarations whose "Module.name" is a key in moduleParValues, which includes
     * parameters stored as null after a failed decode, and keeps their order.
     */
    protected List<TciModuleParameterId> getModuleParameters(List<QualifiedName> declarations) throws IOException {
        LinkedList<TciModuleParameterId> moduleParameters = new LinkedList<TciModuleParameterId>();
        Iterator<QualifiedName> names = declarations.iterator();
        while (names.hasNext()) {
            QualifiedName qualified = names.next();
            if(getModuleParRepository().containsKey(getFullName(qualified))){
                TciModuleParameterId paramId = TciModuleParameterIdImpl.valueOf(qualified.baseName(), qualified.getModuleName());
                moduleParameters.add(paramId);
            }
        }
        return moduleParameters;
    }

    /**
     * Uses rb.TestAdapter, which setTestAdapter assigns, so an adapter must be installed before
     * any incremental reload.
     */
    private void updateModuleParametersInTestAdapter(List<String> parameterIds, List<Value> oldValues, List<Value> newValues) throws TTCNInstantiationException {
        rb.TestAdapter.updateModuleParameters(parameterIds, oldValues, newValues);
    }


    /**
     * Reads under the same lock that the writers use.
     */
    protected boolean isParameterChanged() {
        synchronized (changedParameters) {
            return !changedParameters.isEmpty();
        }
    }


    /**
     * Clears the required interface's root module and empties the ModuleHolder first, so the
     * module loaded now becomes the new main module. The helper reports the root module back
     * through the ReferenceObject.
     */
    public TciModuleId loadModules() throws TTCNInstantiationException, IOException{
        // the module loaded here will be a main module. In order to clear the root module set the root module to null
        rb.getTciTMRequired().tciRootModule(null);
        rb.ModuleHolder.clear();
        ReferenceObject<TciModuleId> rootModuleRef = new ReferenceObject<TciModuleId>();
        moduleLoaderHelper.loadModules(modules, loaderFile, rootModuleRef);
        return rootModuleRef.get();
    }

    /**
     * Paths take effect for loads and reloads made after this call.
     */
    public void addModulePath(List<String> modulePath) {
        moduleLoaderHelper.addModulePath(modulePath);
    }

    /**
     * Package-private signal to the remote peer that the executor is up.
     */
    void teStartedSuccessfully() throws RemoteException {
        remoteTciTMProvided.teStartedSuccessfully();
    }

    /**
     * Builds a URL from loaderFile's raw URI path and loads it with the MLF handler. An
     * unsupported format version and a null document both become an IOException.
     */
    private Document parseXLF(String xlf) throws IOException {
        URL mlfUrl = Util.fileToURL(new File(loaderFile.toURI().getRawPath()));
        try {
            moduleLoaderDocument = moduleLoaderHandler.load(mlfUrl);
        } catch (XmlHandler.UnsupportedVersionException uve) {
            throw new IOException("Unsupported mlf/clf version: "
                + uve.getMessage());
        }
        if (moduleLoaderDocument == null) {
            throw new IOException("No Document found in the MLF "
                + mlfUrl);
        }
        return moduleLoaderDocument;
    }

    /**
     * Recursive dispatch on the element name. A campaign element recurses into all its children,
     * testadapter fills the adapter fields, module appends a ModuleStorage, and parameter either
     * recurses into a group or stores a leaf. Testcase elements are skipped, other element names
     * are reported on stderr, and text or comment nodes fall through silently.
     */
    private void extractElements(Node xmlNode) {
        Node currentElement = xmlNode;
        String nodeName = currentElement.getNodeName();

        if (nodeName.equals("campaign")) {
            String campaignName = XMLUtil
                .getAttributeValue(currentElement, "File");
            NodeList moduleChildren = currentElement.getChildNodes();
            for (int i = 0; i < moduleChildren.getLength(); i++) {
                extractElements(moduleChildren.item(i));
            }
        } else if (nodeName.equals("testadapter")) {
            testAdapterName = XMLUtil.getAttributeValue(currentElement, "Name");
            testAdapterFileName = XMLUtil.getAttributeValue(currentElement, "File");
            testAdapterDescription = XMLUtil.getChildNodeValue(currentElement, "description");
        } else if (nodeName.equals("module")) {
            String moduleName = XMLUtil.getAttributeValue(currentElement, "Name");
            String moduleFileName = XMLUtil.getAttributeValue(currentElement, "File");
            String modulePackageName = XMLUtil.getAttributeValue(currentElement, "Package");
            // An empty Package attribute falls back to the package generated_ttcn.
            if (modulePackageName.equals(""))
                modulePackageName = "generated_ttcn";
            modules.add(new ModuleStorage(moduleName, moduleFileName, modulePackageName));
        } else if (nodeName.equals("parameter")) {
            String moduleParName = XMLUtil.getAttributeValue(currentElement, "Name");
            // A parameter containing nested parameter elements is a group: each element child
            // except description is walked again. A parameter with neither nested parameters nor a
            // value child is dropped.
            if (XMLUtil.nodeHasChildNode(currentElement, "parameter")) {
                NodeList paraChildren = currentElement.getChildNodes();
                for (int i = 0; i < paraChildren.getLength(); i++) {
                    if (paraChildren.item(i).getNodeType() == Node.ELEMENT_NODE) {
                        if (!paraChildren.item(i).getNodeName().equals(
                            "description")) {
                            extractElements(paraChildren.item(i));
                        }
                    }
                }
            } else if (XMLUtil.nodeHasChildNode(currentElement, "value")) {
                String paraModule = XMLUtil.getAttributeValue(currentElement, "Module");
                String paraModuleOfTypeDecl = XMLUtil.getAttributeValue(currentElement, "ModuleOfTypeDecl");
                String paraType = XMLUtil.getChildNodeValue(currentElement, "type");
                String paraValueStr = XMLUtil.getChildNodeValue(currentElement,
                    "value", Node.CDATA_SECTION_NODE);
                String paraDefault = XMLUtil.getChildNodeValue(currentElement,
                        "default", Node.CDATA_SECTION_NODE);
                storeParameter(moduleParName, paraModule, paraModuleOfTypeDecl, paraType, paraValueStr, paraDefault);
            }
        } else if (nodeName.equals("testcase")) {
            // not used here
        } else if (currentElement.getNodeType() == Node.ELEMENT_NODE) {
            System.err
                .println("Unknown node type in given Loader File: " + nodeName);
        }
    }

    /**
     * Keys the entry "Module.name", or by the bare name when the module is null; a later parameter
     * with the same key replaces the earlier one.
     */
    protected void storeParameter(String moduleParName, String paraModule, String paraModuleOfTypeDecl, String paraType,
            String paraValueStr, String paraDefault) {
        ParameterStorage param = new ParameterStorage();
        param.setParamName(moduleParName);
        param.setParamModuleName(paraModule);
        param.setParamType( paraType);
        param.setParamTypeModuleName(paraModuleOfTypeDecl);
        param.setParamValue(paraValueStr);
        param.setParamDefault(paraDefault);
        storedParameters.put(paraModule != null ? paraModule +"."+moduleParName : moduleParName, param);
    }
    
    /**
     * Tries an in-place update of the given declarations. A RuntimeException falls back to a full
     * reinstantiation, which also re-decodes every stored parameter.
     */
    private void reinitializeModules(List<QualifiedName> declarations) throws TTCNInstantiationException {
        try{
            rb.ModuleHolder.updateValues(declarations);
        }
        catch(RuntimeException e){
            reinstantiateModules();
        }
    }

    /**
     * Joins module and base name with a dot; a null module name gives "null.base".
     */
    private String getFullName(QualifiedName qualifiedName) {
        String baseName = qualifiedName.baseName();
        String module = qualifiedName.getModuleName();
        String paramId = module+"."+baseName;
        return paramId;
    }

    /**
     * For each changed name, re-decodes the stored XML into moduleParValues. A name with no stored
     * entry has its "Module.name" value removed instead.
     */
    protected void updateModuleParRepository(Set<QualifiedName> changedParameters) {
        for (QualifiedName parameter : changedParameters) {
            String name = parameter.baseName();
            String paramModule = parameter.getModuleName();
            String paramId = paramModule + "." + name;
            
            ParameterStorage parameterStorage = storedParameters.get(paramId);
            if(parameterStorage != null)
                initModuleParameter(name, paramModule, parameterStorage.getParamValue());
            else
                moduleParValues.remove(paramId);
        }
    }

    /**
     * Empties the ModuleHolder and the decoded values, reloads the modules through the helper,
     * re-decodes every stored parameter, reinitializes the test suite and clears the root module.
     * storedParameters is kept, so values set through setModuleParameter survive the reload.
     */
    public TciModuleId reinstantiateModules() throws TTCNInstantiationException {
            rb.ModuleHolder.clear();
            moduleParValues.clear();
            TciModuleId ttcn3Module = moduleLoaderHelper.reloadModules();
            initModuleParameters();
            TEInitializer.reinitializeTestSuite(rb);
            rb.getTciTMRequired().tciRootModule(null);

        return ttcn3Module;

    }

    private TciModuleId instantiateModule(String packageName, String moduleName, Value[] parameters,
            ClassLoader classLoader) throws TTCNInstantiationException {
        return moduleLoaderHelper.instantiateModule(packageName, moduleName, new Value[0], classLoader);
    }

    /**
     * Clears, then decodes every stored parameter in HashMap order. When two modules define the
     * same bare name, the one decoded last owns the bare-name key.
     */
    private void initModuleParameters() {
        moduleParValues.clear();
        Iterator iter = storedParameters.values().iterator();
        while (iter.hasNext()) {
            ParameterStorage paramStorage = (ParameterStorage) iter.next();
            initModuleParameter(paramStorage.getParamName(), paramStorage.getParamModuleName(),
                paramStorage.getParamValue());
        }
    }

    /**
     * Only known parameters are updated, and a change is recorded only when the new XML text
     * differs from the stored text; the decoded value changes at the next reloadTestSystem.
     * Example: ("x", "A", xml) looks up "A.x", and resending the same text records nothing. An
     * unknown name is only logged.
     */
    public void setModuleParameter(String paramId, String paramModuleId, String xmlParamValue) {
        String paramName = paramModuleId != null ? paramModuleId + "." + paramId : paramId;
        ParameterStorage parameterStorage = storedParameters.get(paramName);
        if(parameterStorage != null){
            if(rb.debug) System.out.println("LocalRMITciTMProvided.setModuleParameter:" + paramName + "=\n" + xmlParamValue);
            if(!parameterStorage.getParamValue().equals(xmlParamValue)){
                parameterStorage.setParamValue(xmlParamValue);
                synchronized (changedParameters) {
                    changedParameters.add(new QualifiedNameImpl(paramName));
                }
            }
        }
        else{
            rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "LocalRMITciTMProvided", -1, null, 
                    2, "Error while setting module parameter: " + paramId
                    + "\nParameter unknown");
        }
    }

    /**
     * Decodes the XML with the no-match codec. On success it stores the value under "Module.name"
     * and under the bare name, then returns. A codec error, a runtime error, a test case error, or
     * a null or empty XML string is logged and falls through to store null under both keys. A null
     * module name produces the key "null.name".
     */
    private void initModuleParameter(String paramId, String paramModuleId,
        String xmlParamValue) {
        if (rb.debug)
            System.out.println("LocalRMITciTMProvided.initModuleParameter: "
                + "paramId=" + paramId + " paramModuleId=" + paramModuleId
                + " TCI xml=" + xmlParamValue);
        String parameter = paramModuleId+"."+ paramId;

        // The empty string is treated like a missing value.
        if (xmlParamValue != null && !xmlParamValue.equals("")) {
            XMLNomatchCodec xmlDecoder = XMLCodecFactory.getXMLNomatchCodec(rb,
                false);
            Value ttcnValue = null;
            try {
                ttcnValue = xmlDecoder.decode(xmlParamValue);
                if (rb.debug)
                    System.out.println("LocalRMITciTMProvided.initModuleParameter"
                        + ": decode succesfull, paramId=" + parameter
                        + " TCI=" + ttcnValue);
                getModuleParRepository().put(parameter,
                    ttcnValue);
                getModuleParRepository().put(paramId, ttcnValue);
                return;
            } catch (XMLCodecException e) {
                rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "LocalRMITciTMProvided", -1, null, 
                    2, "Error while setting module parameter: " + paramId + "\n" +
                                "Default value for module parameter will be used if available" + "\n" +
                                "Error was: " + e.getMessage() + "\n" +
                                "XMLValue was: " + xmlParamValue);

            } catch (RuntimeException e) {
                rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "LocalRMITciTMProvided", -1, null, 
                    2, "Error while setting module parameter: " + paramId + "\n" +
                        "Default value for module parameter will be used if available" + "\n" +
                        "Error was: " + e.getMessage() + "\n" +
                        "XMLValue was: " + xmlParamValue);
            } catch (TestCaseError e) {
                rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "LocalRMITciTMProvided", -1, null, 
                        2, "Error while setting module parameter: " + paramId + "\n" +
                            "Default value for module parameter will be used if available" + "\n" +
                            "Error was: " + e.getMessage() + "\n" +
                            "XMLValue was: " + xmlParamValue);
                
            }
        } else {
            rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "LocalRMITciTMProvided", -1, null, 2, "Error while setting module parameter: " + paramId + "\n" +
                "Default value for module parameter will be used if available" + "\n" + 
                "Error was: " + "Given XML value is empty" + "\n" + 
                "XMLValue was: " + xmlParamValue);
        }
        // The null entries keep the keys present, which getModuleParameters relies on, while
        // tciGetModulePar treats null as missing and asks the parameter servers.
        getModuleParRepository().put(parameter, null);
        getModuleParRepository().put(paramId, null);
    }


    /**
     * Tears down the previous adapter and resets rb's communication before loading the new one.
     * The new adapter is then registered in rb as the encoder, the SA, the PA and the embedded SA.
     * Any exception or Error is rethrown as a TTCNInstantiationException.
     */
    public void setTestAdapter() throws TTCNInstantiationException {
        try {
            if(testAdapter != null){
                testAdapter.tearDown();
                rb.resetCommunication();
            }
            testAdapter = loadTestAdapter();
            // A NullPointerException raised while the adapter takes its description or rb is
            // turned into an instantiation error with its own message.
            try {
                testAdapter.setDescription(testAdapterDescription);
                testAdapter.setRB(rb);
            } catch (NullPointerException e) {
                throw new TTCNInstantiationException("A NullPointerException " +
                        "ocurred while trying to call method setRB(Rb rb) from the" +
                        " TestAdapter. ",e);
            }
            // rb.TestAdapter is assigned before the remaining wiring; incremental parameter
            // updates call the adapter through this field.
            rb.TestAdapter = testAdapter;
            testAdapter.setTciTMProvided(this);
            rb.setTciEncoding(testAdapter);
            rb.setTriCommunicationSA(testAdapter);
            rb.setTriPlatformPA(testAdapter);
            rb.getEmbeddedRB().setEmbeddedSA(testAdapter);
        } catch (TTCNInstantiationException e) {
            throw e;
        } catch (Exception e) {
            throw new TTCNInstantiationException(e.getMessage(),e);
        } catch (Error e) {
            throw new TTCNInstantiationException(e.getMessage(),e);
        }
    }   

    /**
     * A null file stores an empty file name, which selects the plugin route in loadTestAdapter. A
     * failure to canonicalize the path is wrapped.
     */
    public void setTestAdapter(String taName, File taFile) throws TTCNInstantiationException {
        setTestAdapterName(taName);
        try {
            setTestAdapterFileName(taFile == null ? "" : taFile.getCanonicalPath());
        } catch(IOException e) {
            throw new TTCNInstantiationException("Error while trying to set the test adapter", e);
        }
        setTestAdapter();
    }
    
    /**
     * Chooses one of three routes. An empty file name looks up a TestAdapterBuiltin plugin by its
     * taClass parameter and loads the class from rb's external loader. A file name that parses as
     * a URL must exist and gets a loader whose parent is rb's own class loader. Any other name is
     * a file path, tried as given and then relative to the loader file's directory, with the
     * external loader as parent. The adapter is created through its no-argument constructor.
     */
    private TestAdapter loadTestAdapter() throws TTCNInstantiationException {
        Class loadedTAClass = null;
        URL testAdapterFileURL = null;
        
        try {
            URLClassLoader taLoader = null;
            if (testAdapterFileName.equals("")) {
                PluginParameter[] parameters = new PluginParameter[1];
                parameters[0] = new PluginParameter("taClass",
                    testAdapterName);
                IPlugin adapter = PluginRepository.getInstance().
                    getPluginByParameters(TestAdapterBuiltin.class.getName(), parameters);
                // If no plugin matches, the class is still loaded from the external loader, which
                // may already provide it.
                if (adapter != null) {
                    rb.getExternalLoader().addExternal(adapter);
                }
                loadedTAClass = Class.forName(testAdapterName, true, rb.getExternalLoader());
                return (TestAdapter) loadedTAClass.newInstance();
            } else {
                try {
                    testAdapterFileURL = new URL(testAdapterFileName);
                    if (!Util.URLToFile(testAdapterFileURL).exists()) {
                        throw new TTCNInstantiationException(
                        "Could not load test adapter! Test adapter URL '"
                                + testAdapterFileName
                                + "' referenced in given loader file is invalid or not existent");
                    } else {
                        URL[] urls = { testAdapterFileURL };
                        taLoader = new URLClassLoader(urls, rb.getClass().getClassLoader());
                    }
                } catch (MalformedURLException e) {
                    File testAdapterFile = new File(testAdapterFileName);
                    //in case the TA file path was set as a relative path,
                    //it must be interpreted as relative to the loader file
                    // directory.
                    if (!testAdapterFile.exists())
                        testAdapterFile = new File(loaderFile.getParent() + File.separator
                            + testAdapterFileName);
                    if (!testAdapterFile.exists()) {
                        throw new TTCNInstantiationException("The referenced test adapter file \n'"
                            + testAdapterFile + "' \n" + "does not exist. Please check the loader file.");
                    }
                    try {
                        testAdapterFileURL = Util.fileToURL(new File(testAdapterFile.toURI().getRawPath()));
                        // The loader gets both the plain file URI and the Util.fileToURL form of
                        // the same file.
                        URL[] urls = { testAdapterFile.toURI().toURL(),
                            testAdapterFileURL };
                        taLoader = new URLClassLoader(urls, rb.getExternalLoader());
                    } catch (MalformedURLException me) {
                        throw new TTCNInstantiationException(
                        "Could not load test adapter! Test adapter URL '" + testAdapterFileName +
                        "' referenced in given loader file is invalid or not existent", me);
                    }
                }
                Object loadedTAClassObj = Class.forName(testAdapterName, true, taLoader).newInstance();
                // The previous loader is closed only after the new instance has been created, so a
                // failed load leaves it open and still in use; a close failure is ignored.
                if (testAdapterLoader != null) {
                    try {
                        testAdapterLoader.close();
                    } catch (IOException ioe) {
                        // the previous loader is no longer needed
                    }
                }
                testAdapterLoader = taLoader;
                // On the plugin route, a class of the wrong type instead surfaces as a
                // ClassCastException from the cast, which the generic handler below wraps.
                if(!(loadedTAClassObj instanceof TestAdapter)) {
                    throw new TTCNInstantiationException("Given test adapter class '" 
                        + testAdapterName + "' is not an instance of " 
                        + "'com.norlator.ttcn.tri.TestAdapter'.");
                }
                return (TestAdapter) loadedTAClassObj;
            } 
        } catch (TTCNInstantiationException ex) {
            throw ex; 
        } catch (Exception ex) {
            throw new TTCNInstantiationException("Could not load test adapter! Test adapter '" + testAdapterName +
                "' referenced in given loader file is invalid or not existent", ex);
        } catch (Error er) {
            throw new TTCNInstantiationException("Could not load test adapter! Following error occurred:\n " + er.getMessage() + 
                    "\n\nPossible reasons:\n" +
                    "Test adapter '" + testAdapterName +
                    "' referenced in given loader file is invalid or not existent");
        }
    }

    /**
     * Sets the running flag, notifies the listeners with the original parameter list, then encodes
     * the list and forwards it to the remote peer.
     */
    @Override
    public void tciTestCaseStarted(TciTestCaseId testCaseId,
        TciParameterList parameterList, Float timer) {
        testCaseStarted = true;
        for (TestcaseListener listener : testcaseListeners) {
            try {
                listener.tciTestCaseStarted(testCaseId, parameterList, timer);
            } catch (Exception e) {
                System.err.println("error while calling tciTestCaseStarted() in "
                    + listener.getClass());
                e.printStackTrace();
            }
        }

        // Encoding happens after the listeners run, so they see the unencoded values.
        TciParameterListImpl encodedParameters = encodeParameterList(parameterList);
        try {
            remoteTciTMProvided.tciTestCaseStarted(testCaseId,
                encodedParameters, timer);
        } catch (RemoteException e) {
            System.err.println("error while calling tciTestCaseStarted() in remote TM");
            e.printStackTrace();
        }
    }

    /**
     * Clears the running flag first, notifies the listeners, then forwards a verdict rebuilt from
     * its verdict code together with the encoded parameters.
     */
    @Override
    public void tciTestCaseTerminated(VerdictValue verdict,
        TciParameterList parameterList) {
        testCaseStarted = false;
        for (TestcaseListener listener : testcaseListeners) {
            try {
                listener.tciTestCaseTerminated(verdict, parameterList);
            } catch (Exception e) {
                System.err
                    .println("error while calling tciTestCaseTerminated() in "
                        + listener.getClass());
                e.printStackTrace();
            }
        }

        VerdictValue simpleVerdict = VerdictValueImpl.valueOf(verdict.getVerdict());
        TciParameterListImpl encodedParameters = encodeParameterList(parameterList);
        try {
            remoteTciTMProvided.tciTestCaseTerminated(simpleVerdict, encodedParameters);
        } catch (RemoteException e) {
            System.err
                .println("error while calling tciTestCaseTerminated() in remote TM");
            e.printStackTrace();
        }
    }

    /**
     * A null list becomes an empty list. Each value is wrapped in an EncodedValue bound to rb,
     * while null values stay null; passing mode, name and order are kept.
     */
    private TciParameterListImpl encodeParameterList(
        TciParameterList parameterList) {
        TciParameterListImpl encodedParameters = new TciParameterListImpl();
        if (parameterList == null) {
            return encodedParameters;
        }
        for (int i = 0; i < parameterList.size(); i++) {
            TciParameter original = parameterList.get(i);
            Value parameterValue = original.getParameter();
            TciParameterImpl parameter = new TciParameterImpl(
                parameterValue != null ? new EncodedValue(parameterValue, rb) : null,
                original.getParameterPassingMode(), original
                    .getParameterName());
            encodedParameters.add(parameter);
        }
        return encodedParameters;
    }

    @Override
    public void tciControlTerminated() {
        try {
            remoteTciTMProvided.tciControlTerminated();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the decoded value: by "Module.name" when a module name is given, then by the bare
     * name if the ignore-module-name property is set; by the bare name alone when the module name
     * is null or blank. If nothing is found and a stored entry exists, its type is resolved and
     * each server is asked by full name, then by bare name. Example: a stored type T in module M
     * resolves "M.T".
     */
    @Override
    public Value tciGetModulePar(TciModuleParameterId parameterId) {

        String moduleName = parameterId.getModuleName();
        String parameterName = parameterId.baseName();
        // Without a module name the bare name also serves as the full name used for storage and
        // server lookups.
        String fullyQualifiedName = (moduleName != null ? moduleName + "."+ parameterName
            : parameterName);
        Value modulePar = null;
        if (rb.debug) {
            System.out.println("LocalRMITciTMProvided.tciGetModulePar: moduleName=" + moduleName
                + " parameterName=" + parameterName);
        }
        // A blank module name is treated the same as a missing one.
        if (moduleName != null && !moduleName.trim().equals("")) {
            modulePar = moduleParValues.get(fullyQualifiedName);
            if (modulePar == null) {
                //look up just the parameter name in case of -u option
                if((Boolean) SystemProperties.ignoreModuleParameterName.get()){
                    modulePar = moduleParValues.get(parameterName);
                }
            } 
        } else {
            if (rb.debug) {
                System.out.println("LocalRMITciTMProvided.tciGetModulePar: trying to get:" +parameterName);
            }
            // module name could not be resolved, take just the
            // parametername
            modulePar = moduleParValues.get(parameterName);
        }
        if(modulePar == null){
            //asking ModuleParameterServers
            if (rb.debug) {
                System.out.println("LocalRMITciTMProvided.tciGetModulePar: needed module par '" 
                    + parameterName + "' is null, asking ModuleParameterServers");
            }
            ParameterStorage parameterStorage = storedParameters.get(fullyQualifiedName);
            if(parameterStorage == null){
                //look up just the parameter name in case of -u option
                parameterStorage = storedParameters.get(parameterName);
            }   
            if (parameterStorage != null) {
                String paramType = parameterStorage.getParamType();
                String paramTypeModuleName = parameterStorage.getParamTypeModuleName();
                // The type name is qualified with its declaring module only when that module name
                // is non-blank.
                Type tciType = rb.getTciCDRequired().getTypeForName((paramTypeModuleName != null && !paramTypeModuleName.trim().equals("")) ? paramTypeModuleName+"."+paramType : paramType);
                Iterator      i = moduleParameterServers.iterator();
                while (i.hasNext()) {
                    ModuleParameterServer mps = (ModuleParameterServer) i.next();
                    Value theValue = mps.getModuleParameter(tciType, fullyQualifiedName, null);
                    if (theValue == null){
                        //look up just the parameter name in case of -u option
                        theValue = mps.getModuleParameter(tciType, parameterName, null);
                    }
                    // The first non-null server value is returned at once and never cached, so the
                    // servers are asked again on each call.
                    if (theValue != null) {
                        return theValue;
                    }
                }
            }
        }
        // Logged only when no decoded value exists and no server supplied one.
        if(modulePar == null) {
            rb.getLoggingManager().tliInfo("", System.currentTimeMillis(), "", -1, null, 2, "Module parameter \"" + fullyQualifiedName + "\" could not be found");
        }
        return modulePar;
    }

    /**
     * Log messages are discarded here.
     */
    @Override
    public void tciLog(TriComponentId testComponentId, String message) {
    }

    /**
     * Forwards the error first. If a test case is running, the message is set on rb only while the
     * test case is stopped and then cleared. The running flag ends false in every case.
     */
    @Override
    public void tciError(String message) {
        try {
            remoteTciTMProvided.tciError(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (testCaseStarted) {
            rb.setTciErrorMessage(message);
            rb.getTciTMRequired().tciStopTestCase();
            rb.setTciErrorMessage(null);
        }
        testCaseStarted = false;
    }

    /**
     * Duplicates are rejected by equals, so the servers are asked in the order they were first
     * added.
     */
    @Override
    public void addModuleParameterServer(ModuleParameterServer mps) {
        if (!moduleParameterServers.contains(mps)) {
            moduleParameterServers.add(mps);
        }
    }

    @Override
    public void addTestCaseParameterServer(TestCaseParameterServer tps) {
        if (!testcaseParameterServers.contains(tps)) {
            testcaseParameterServers.add(tps);
        }
    }

    /**
     * Removes one equal entry; afterwards the server is no longer asked.
     */
    @Override
    public void disposeModuleParameterServer(ModuleParameterServer mps) {
        moduleParameterServers.remove(mps);
    }

    @Override
    public void disposeTestCaseParameterServer(TestCaseParameterServer tps) {
        testcaseParameterServers.remove(tps);
    }

    public String getTestAdapterName() {
        return testAdapterName;
    }

    public void setTestAdapterName(String testAdapterName) {
        this.testAdapterName = testAdapterName;
    }

    public String getTestAdapterFileName() {
        return testAdapterFileName;
    }

    public void setTestAdapterFileName(String testAdapterFileName) {
        this.testAdapterFileName = testAdapterFileName;
    }

    /**
     * Returns the live map, not a copy, so writes by callers change what tciGetModulePar returns.
     */
    public Map<String, Value> getModuleParRepository() {
        return moduleParValues;
    }

    /**
     * Also the live vector.
     */
    public Vector<TestCaseParameterServer> getTestcaseParameterServers() {
        return testcaseParameterServers;
    }

    public String getCampaignFileName() {
        return campaignFileName;
    }

    /**
     * No duplicate check: a listener added twice is notified twice.
     */
    public void addTestcaseListener(TestcaseListener listener) {
        this.testcaseListeners.add(listener);
    }

    /**
     * Forwards the start request with encoded parameters, without touching testCaseStarted or the
     * listeners.
     */
    @Override
    public void tciTestcaseStart(TciTestCaseId testCaseId,
        TciParameterList paramList, Float duration) {
        TciParameterListImpl encodedParameters = encodeParameterList(paramList);
        try {
            remoteTciTMProvided.tciTestcaseStart(testCaseId, encodedParameters, duration);
        } catch (RemoteException e) {
            System.err.println("error while calling tciTestCaseStarted() in remote TM");
            e.printStackTrace();
        }
    }

    /**
     * Forwards only; a RemoteException is printed and swallowed.
     */
    @Override
    public void tciControlStart(String module) {
        try {
            remoteTciTMProvided.tciControlStart(module);
        } catch (RemoteException e) {
            System.err.println("error while calling tciControlStart() in remote TM");
            e.printStackTrace();
        }
    }

    @Override
    public void tciControlStarted(String module) {
        try {
            remoteTciTMProvided.tciControlStarted(module);
        } catch (RemoteException e) {
            System.err.println("error while calling tciControlStarted() in remote TM");
            e.printStackTrace();
        }
    }

    /**
     * Resolves the type name through the CD interface. An unknown type adds nothing. Otherwise the
     * parameter is stored with the resolved type's name and defining module, decoded immediately,
     * and marked changed, so the next reload updates the declarations that depend on it. Any
     * exception is logged and not thrown.
     */
    public void addModuleParameter(String baseName, String moduleName, String type, String xmlValue, String xmlDefault) {
        try{
            Type typeForName = rb.getTciCDRequired().getTypeForName(type);
            if(typeForName != null){
                String paraModuleOfTypeDecl = typeForName.getDefiningModule() != null ? typeForName.getDefiningModule().getModuleName() : null;
                String paraType = typeForName.getName();
                storeParameter(baseName, moduleName, paraModuleOfTypeDecl, paraType, xmlValue, xmlDefault);
                initModuleParameter(baseName, moduleName, xmlValue);
                synchronized (changedParameters) {
                    changedParameters.add(new QualifiedNameImpl(moduleName+"."+baseName));
                }
            }
        }
        catch(Exception e){
            rb.getLoggingManager().tliInfo("", System.currentTimeMillis(), "", -1, null, 2, "Module parameter \"" + moduleName+"."+baseName + "\" could not be added:\n" + e.getMessage());
        }
    }

    /**
     * Uses the same key rule as storeParameter, so a null module name checks the bare name.
     */
    public boolean hasModuleParameter(String parameterName, String moduleName) {
        return storedParameters.containsKey(moduleName != null ? moduleName + "." + parameterName : parameterName);
    }

}
