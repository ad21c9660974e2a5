/*
 * Holds the runtime wiring for test execution. In dynamic mode the constructor builds the
 * component, port and timer holders and a TACReflection object. That object becomes every default
 * TRI endpoint and the embedded, realtime and fuzzing helper, and a LoggingManager is filled from
 * logging plugins found in the PluginRepository. Callers later swap endpoints through the setters,
 * and resetCommunication points them back at tacReflection. Work that must run outside a component
 * thread goes through execInMainThreadGroup to a daemon pool, whose uncaught errors set an error
 * verdict on the MTC and cancel all components. Static clock helpers convert between an internal
 * nanosecond scale and wall-clock milliseconds, shifted by one time difference shared by all
 * instances.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.ttcn.debugging.DebuggerWrapper;
import com.norlator.ttcn.debugging.IRuntimeDebugger;
import com.norlator.ttcn.debugging.NullDebuggerWrapper;
import com.norlator.ttcn.extension.ComponentStateListener;
import com.norlator.ttcn.extension.TLIProvider;
import com.norlator.ttcn.extension.TLIV321TTProvider;
import com.norlator.ttcn.extension.TciTLProvider;
import com.norlator.ttcn.extension.ThirdPartyLib;
import com.norlator.ttcn.logging.Attachment;
import com.norlator.ttcn.logging.AttachmentUtil;
import com.norlator.ttcn.logging.LoggingConfiguration;
import com.norlator.ttcn.logging.LoggingManager;
import com.norlator.ttcn.logging.TciTLPRovided2;
import com.norlator.ttcn.logging.TciTLProvided;
import com.norlator.ttcn.logging.TciTLProvided3;
import com.norlator.ttcn.logging.TciTLProvidedDeprecated;
import com.norlator.ttcn.logging.TciTLProvidedV321TT;
import com.norlator.ttcn.rmi.ProgressCallback;
import com.norlator.ttcn.tci.ManagementExtensions;
import com.norlator.ttcn.tci.RuntimeBehavior;
import com.norlator.ttcn.tci.TciEncoding;
import com.norlator.ttcn.tci.TciTestCaseIdImpl;
import com.norlator.ttcn.tools.runtime.ITracer;
import com.norlator.ttcn.tools.runtime.TracingManager;
import com.norlator.ttcn.tri.AbstractLoggingPlugin;
import com.norlator.ttcn.tri.ISUTRequestDefinition;
import com.norlator.ttcn.tri.ITriCommunicationSA;
import com.norlator.ttcn.tri.ITriCommunicationTE;
import com.norlator.ttcn.tri.ITriPlatformPA;
import com.norlator.ttcn.tri.ITriPlatformTE;
import com.norlator.ttcn.tri.SUTActionConsoleManager;
import com.norlator.ttcn.tri.SUTActionDefinition;
import com.norlator.ttcn.tri.TestAdapter;
import com.norlator.util.SystemProperties;
import com.norlator.util.plugin.IPlugin;
import com.norlator.util.plugin.IPluginParameter;
import com.norlator.util.plugin.PluginInstantiationException;
import com.norlator.util.plugin.PluginRepository;

import de.jaltalio.cs.uebb.muttcn.runtime.fuzz.TciFuzz;
import de.jaltalio.cs.uebb.ttcn.runtime.Verdict;
import de.jaltalio.cs.uebb.ttcn.runtime.continuous.EmbeddedRB;
import de.jaltalio.cs.uebb.ttcn.runtime.realtime.RealtimeRB;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.etsi.ttcn.tci.TciCDRequired;
import org.etsi.ttcn.tci.TciCHProvided;
import org.etsi.ttcn.tci.TciCHRequired;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciTMProvided;
import org.etsi.ttcn.tci.TciTMRequired;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tri.TriCommunicationSA;
import org.etsi.ttcn.tri.TriCommunicationTE;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriFunctionId;
import org.etsi.ttcn.tri.TriPlatformPA;
import org.etsi.ttcn.tri.TriPlatformTE;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.XTriCommunicationSA;
import org.etsi.ttcn.tri.XTriCommunicationTE;
import org.etsi.ttcn.tri.XTriPlatformPA;
import org.etsi.ttcn.tri.XTriPlatformTE;
import org.etsi.ttcn.tri.rt.TriCommunicationSART;
import org.etsi.ttcn.tri.rt.TriCommunicationTERT;
import org.etsi.ttcn.tri.rt.TriPlatformPART;
import org.etsi.ttcn.tri.rt.XTriCommunicationSART;
import org.etsi.ttcn.tri.rt.XTriCommunicationTERT;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * With dynamic false, the constructor sets up only ModuleHolder, tciCDRequired and the external
 * class loader. The holders, tacReflection, the CH and TM endpoints, logging, tracing, the
 * debugger wrapper and the SUT action handler stay null until something assigns them, so their
 * getters return null.
 */
public class RB implements RuntimeBehavior {

    /**
     * Used here only by ExternalClassLoader, to warn about library locations that cannot be turned
     * into URLs.
     */
    private static Logger logger = LoggerFactory.getLogger(ComponentStateListenerDispatcher.class);

    /**
     * Takes the shared PluginRepository instance; dynamic selects the full setup path of the main
     * constructor or the reduced one.
     */
    public RB(boolean dynamic){
        this(PluginRepository.getInstance(), dynamic);
    }

    /**
     * Fans each component state event out to every registered listener, so one
     * ComponentStateListener slot can serve many observers.
     */
    public static class ComponentStateListenerDispatcher implements ComponentStateListener {

        /**
         * A HashSet, so a listener added twice is called once per event, and the call order among
         * listeners is unspecified.
         */
        Set<ComponentStateListener> componentStateListeners = new HashSet<ComponentStateListener>();

        @Override
        public void triComponentStarted(TriComponentId component) {
            // The set is iterated directly and is not synchronized, so a listener that adds or
            // removes listeners from inside a callback makes the fail-fast iterator throw
            // ConcurrentModificationException.
            for (ComponentStateListener listener : componentStateListeners) {
                listener.triComponentStarted(component);
            }
        }

        @Override
        public void triComponentStopped(TriComponentId component, boolean killed) {
            for (ComponentStateListener listener : componentStateListeners) {
                listener.triComponentStopped(component, killed);
            }
        }

        @Override
        public void triComponentEnterIdle(TriComponentId component) {
            for (ComponentStateListener listener : componentStateListeners) {
                listener.triComponentEnterIdle(component);
            }
        }

        @Override
        public void triComponentLeaveIdle(TriComponentId component) {
            for (ComponentStateListener listener : componentStateListeners) {
                listener.triComponentLeaveIdle(component);
            }
        }

        public void addListener(ComponentStateListener listener) {
            componentStateListeners.add(listener);
        }

        public void removeListener(ComponentStateListener listener) {
            componentStateListeners.remove(listener);
        }
    }

    /**
     * Extension point ids are the providers' fully qualified class names; the same string is used
     * to find plugins, read their "default" parameter and instantiate them.
     */
    private static final String TLI_PROVIDER =
            TLIProvider.class.getName();
    private static final String TLIV321TT_PROVIDER =
            TLIV321TTProvider.class.getName();
    private static final String TCITL_PROVIDER =
            TciTLProvider.class.getName();

    //-------------------------------------------------------------------------

    private ExternalClassLoader externalLoader;

    /**
     * The ComponentHolder provides the components.
     */
    public ComponentHolder ComponentHolder;

    /**
     * The ModuleHolder provides the modules.
     */
    public ModuleHolder ModuleHolder;

    /**
     * The PortResolver resolves names to ports used in connect/disconnect/map/unmap.
     */
    public PortResolver PortResolver;

    /**
     * Starts with no URLs and delegates to the RB class loader as its parent, so classes found
     * there take precedence over the added libraries; libraries added later are visible to later
     * loads.
     */
    public class ExternalClassLoader extends URLClassLoader {

        public ExternalClassLoader(ClassLoader parent) {
            super(new URL[0], parent);
        }

        public void addExternal(IPlugin externalPlugin) {
            getProgress().reportProgress("adding libraries for plugin "
                    + externalPlugin.getPluginDescriptor().getName());
            // Each plugin contributes its own library list; an empty array adds nothing.
            final URI[] libs = externalPlugin.getLibraries();
            for (int i = 0; i < libs.length; i++) {
                URI uri = libs[i];
                try {
                    // Going through File turns the URI into a file URL. A location that fails URL
                    // conversion is logged and skipped while the remaining libraries are still
                    // added.
                    addURL(new File(uri).toURI().toURL());
                } catch (MalformedURLException e) {
                    logger.warn("Malformed library location \"{}\"", uri);
                }
            }
        }
    }

    /**
     * Set to a NullDebuggerWrapper in dynamic mode so setTriPlatformPA has something to forward
     * to; otherwise it stays null until setDebuggerWrapper is called.
     */
    private DebuggerWrapper debuggerWrapper;

    /**
     * The TimerHolder provides the active status of timers and obtains their
     * current value.
     */
    public TimerHolder TimerHolder;

    /**
     * The RuntimeEnvironment collects references to the {@link RuntimeBehavior}
     * as well as all reflection classes.
     *
     * @see RuntimeEnvironment
     */
    public RuntimeEnvironment RuntimeEnvironment =  new RuntimeEnvironment();

    /**
     * Only created if the execution mode is the dynamic one.
     */
    public TACReflection tacReflection;

    private LoggingManager logging;

    public TciCDRequired tciCDRequired;
    public TciCHProvided tciCHProvided;
    public TciCHRequired tciCHRequired;
    public TciEncoding codecServer;
    public TciTMProvided tciTMProvided;
    public TciTMRequired tciTMRequired;
    public TestAdapter TestAdapter;
    @Deprecated
    public TriCommunicationSA communicationSA;
    private ITriCommunicationSA triCommunicationSA;
    @Deprecated
    public TriCommunicationTE communicationTE;
    private ITriCommunicationTE triCommunicationTE;
    @Deprecated
    public TriPlatformPA defaultPlatformPA;
    private ITriPlatformPA triDefaultPlatformPA;
    @Deprecated
    public TriPlatformPA platformPA;
    private ITriPlatformPA triPlatformPA;
    @Deprecated
    public TriPlatformTE platformTE;
    private ITriPlatformTE triPlatformTE;

    private EmbeddedRB embeddedRB = new EmbeddedRB();
    private RealtimeRB realtimeRB = new RealtimeRB();

    /**
     * Read once from the rb_debug system property at construction. It gates debug() messages and
     * the console echo in the TRI thread group's error handler.
     */
    public final boolean debug;

    /**
     * Chooses between primitive type representations in TciCDRequiredImpl; see setUseBigInt for
     * when a change takes effect.
     */
    private boolean useBigInt;
    /**
     * When true, setUseBigInt ignores all further changes, freezing the current choice.
     */
    private boolean useBigIntFix;

    public void setUseBigIntFix(boolean useBigIntFix) {
        this.useBigIntFix = useBigIntFix;
    }

    public long snapshot;
    private ComponentReference control;
    private ComponentReference system;
    private TciParameterList tciParameterList;
    private boolean controlStarted;
    /**
     * Starts as an id built from two empty strings rather than null, so getRuningTestCase returns
     * an object before any test case has been set.
     */
    private TciTestCaseId runingTestCase;
    private ManagementExtensions managementExtensions;
    private SUTActionDefinition sutActionImpl;
    private ISUTRequestDefinition sutRequestImpl;

    public LoggingConfiguration logConfig;
    @Deprecated
    public boolean tliSupport;
    public boolean loggingEnabled;
    public boolean memoryOptimized;
    private ITracer tracingManager;
    private String tciErrorMessage;
    private boolean dynamic;

    public boolean isDynamic() {
        return dynamic;
    }

    public boolean isMemoryOptimized() {
        return memoryOptimized;
    }

    public void setMemoryOptimized(boolean memoryOptimized) {
        this.memoryOptimized = memoryOptimized;
    }

    public RB() {
        this(PluginRepository.getInstance(), true);
    }

    public RB(PluginRepository pluginRepository) {
        this(pluginRepository, true);
    }

    /**
     * The order matters in dynamic mode. The debugger wrapper must exist before setTriPlatformPA,
     * tacReflection before every endpoint setter, and the LoggingManager before the plugin loops
     * add loggers to it. Field initializers such as the progress callback and the thread pool run
     * before this body, so getProgress already works here.
     */
    public RB(PluginRepository pluginRepository, boolean dynamic) {


        useBigInt = false;
        useBigIntFix = false;
        snapshot = 0;
        control = null;
        system = null;
        tciParameterList = null;
        controlStarted = false;
        runingTestCase = TciTestCaseIdImpl.valueOf("", "");
        memoryOptimized = false;
        tliSupport = true;
        loggingEnabled = true;

        // The property value is cast to Boolean and unboxed into the final field.
        debug = (Boolean) SystemProperties.rb_debug.get();

        this.dynamic = dynamic;
        // These collaborators receive this RB and exist only in dynamic mode.
        if(dynamic){
            this.debuggerWrapper = new NullDebuggerWrapper();
            ComponentHolder = new ComponentHolder(this);
            PortResolver = new PortResolver(this);
            TimerHolder = new TimerHolder(this);
        }
        ModuleHolder = new ModuleHolder(this);

        RuntimeEnvironment = null;
        tciCDRequired = new TciCDRequiredImpl(this);

        if(dynamic){
            // Must be created before the setters below, which copy this reference into the
            // deprecated and the current endpoint fields.
            tacReflection = new TACReflection(this);
            tciCHRequired = new TciCHRequiredImpl(this);
            tciCHProvided = new TciCHProvidedImpl(this);
            tciTMRequired = new TciTMRequiredImpl(this);

            setTriCommunicationTE();
            setTriPlatformTE();
            setDefaultPlatformPA();
            setTriCommunicationSA(tacReflection);
            setTriPlatformPA(tacReflection);

            // tacReflection itself is passed as the TciFuzz helper.
            setTciFuzz(tacReflection); // initialize fuzzing helper

            // The embedded and realtime helpers are pointed at the same tacReflection object, so
            // all default adapter roles start out served by one instance.
            embeddedRB.setEmbeddedPA(tacReflection);
            embeddedRB.setEmbeddedTE(tacReflection);
            embeddedRB.setEmbeddedSA(tacReflection);

            realtimeRB.setRealtimePA(tacReflection);
            realtimeRB.setRealtimeSA(tacReflection);
            realtimeRB.setRealtimeTE(tacReflection);
            realtimeRB.setPlatformPA(tacReflection);

            logConfig = new  LoggingConfiguration();
            logging = new LoggingManager(this);
            tracingManager = new TracingManager();
            sutActionImpl = new SUTActionConsoleManager();

            // For each plugin of this extension point, progress is reported, the optional
            // "default" parameter is read, and the provider is instantiated and initialized.
            IPlugin[] tliPlugins = pluginRepository
                    .getPluginsByExtensionPoint(TLI_PROVIDER);
            for (int i = 0; i < tliPlugins.length; i++) {
                getProgress().reportProgress("initializing plugin "
                        + tliPlugins[i].getPluginDescriptor().getName());
                boolean setAsDefaultLogger = false;
                IPluginParameter setAsDefaultPar =
                        tliPlugins[i].getExtension(TLI_PROVIDER).getParameterByName("default");
                // Only the exact string "true" makes a plugin the default logger; a missing
                // parameter or any other value, including "TRUE", leaves it a normal logger.
                if (setAsDefaultPar != null
                        && setAsDefaultPar.getValue().equals("true")) {
                    setAsDefaultLogger = true;
                }
                try {
                    TLIProvider l =
                            (TLIProvider) tliPlugins[i].instantiate(TLI_PROVIDER);
                    // The thread's context class loader is switched to the plugin's own loader
                    // during init, so lookups made by the plugin resolve against its classes; the
                    // previous loader is put back afterwards.
                    ClassLoader cl = Thread.currentThread().getContextClassLoader();
                    Thread.currentThread().setContextClassLoader(l.getClass().getClassLoader());
                    boolean initStatus = l.init();
                    // A provider whose init returns false is dropped and its logger is never
                    // registered.
                    if (initStatus) {
                        logging.addLogger(l.getLogging(), setAsDefaultLogger);
                    }
                    Thread.currentThread().setContextClassLoader(cl);
                } catch (PluginInstantiationException e) {
                    // skip plugins that cannot be instantiated
                }
            }
            // Same steps as the previous loop, for providers of the V321TT extension point.
            tliPlugins = pluginRepository.getPluginsByExtensionPoint(TLIV321TT_PROVIDER);
            for (int i = 0; i < tliPlugins.length; i++) {
                getProgress().reportProgress("initializing plugin "
                        + tliPlugins[i].getPluginDescriptor().getName());
                boolean setAsDefaultLogger = false;
                IPluginParameter setAsDefaultPar =
                        tliPlugins[i].getExtension(TLIV321TT_PROVIDER).getParameterByName("default");
                if (setAsDefaultPar != null
                        && setAsDefaultPar.getValue().equals("true")) {
                    setAsDefaultLogger = true;
                }
                try {
                    TLIV321TTProvider l =
                            (TLIV321TTProvider) tliPlugins[i].instantiate(TLIV321TT_PROVIDER);
                    ClassLoader cl = Thread.currentThread().getContextClassLoader();
                    Thread.currentThread().setContextClassLoader(l.getClass().getClassLoader());
                    boolean initStatus = l.init();
                    if (initStatus) {
                        logging.addLogger(l.getLogging(), setAsDefaultLogger);
                    }
                    Thread.currentThread().setContextClassLoader(cl);
                } catch (PluginInstantiationException e) {
                }
            }
            // Same steps again for TCI TL providers, which also get a reference to this RB before
            // they are registered.
            tliPlugins = pluginRepository.getPluginsByExtensionPoint(TCITL_PROVIDER);
            for (int i = 0; i < tliPlugins.length; i++) {
                getProgress().reportProgress("initializing plugin " + tliPlugins[i].getPluginDescriptor().getName());
                boolean setAsDefaultLogger = false;
                IPluginParameter setAsDefaultPar = tliPlugins[i].getExtension(TCITL_PROVIDER).getParameterByName("default");
                if (setAsDefaultPar != null && setAsDefaultPar.getValue().equals("true")) {
                    setAsDefaultLogger = true;
                }
                try {
                    TciTLProvider l = (TciTLProvider) tliPlugins[i].instantiate(TCITL_PROVIDER);
                    ClassLoader cl = Thread.currentThread().getContextClassLoader();
                    Thread.currentThread().setContextClassLoader(l.getClass().getClassLoader());
                    boolean initStatus = l.init();
                    if (initStatus) {
                        AbstractLoggingPlugin tliLogger = l.getLogging();
                        // Hands this RB to the logging plugin before it is added, so it is
                        // initialized before the manager can pass events to it.
                        tliLogger.initAbstractPlugin(this);
                        logging.addLogger(tliLogger, setAsDefaultLogger);
                    }
                    Thread.currentThread().setContextClassLoader(cl);
                } catch (PluginInstantiationException e) {
                }
            }
        }

        // Built in both modes, so third-party plugin libraries are loadable even when dynamic is
        // false.
        externalLoader = new ExternalClassLoader(getClass().getClassLoader());
        IPlugin[] externalLibs =
                pluginRepository.getPluginsByExtensionPoint(ThirdPartyLib.class.getName());
        for (int i = 0; i < externalLibs.length; i++) {
            externalLoader.addExternal(externalLibs[i]);
        }
    }

    @Override
    public void setTciTMProvided(TciTMProvided tciTMProvided) {
        this.tciTMProvided = tciTMProvided;
    }

    @Override
    public void setTciTMRequired(TciTMRequired tciTMRequired) {
        this.tciTMRequired = tciTMRequired;
    }

    @Override
    public TciTMRequired getTciTMRequired() {
        return tciTMRequired;
    }

    @Override
    public TciTMProvided getTciTMProvided() {
        return tciTMProvided;
    }

    public void clearLoggerList(){
        logging.clearLoggerList();
    }

    /**
     * Adds the given logger to the LoggingManager alongside any existing ones rather than
     * replacing them.
     */
    public void setTciTLProvided(TciTLProvided tciTLProvided) {
        logging.addLogger(tciTLProvided);
    }

    /**
     * Null is ignored, so a caller can pass an unset logger without a check.
     */
    public void removeTciTLProvided(TciTLProvided tciTLProvided){
        if(tciTLProvided != null){
            logging.removeLogger(tciTLProvided);
        }
    }

    /**
     * This getter and the ones after it return the same LoggingManager, each typed as a different
     * logging interface.
     */
    public TciTLProvided getTciTLProvided() {
        return logging;
    }

    public TciTLPRovided2 getTciTLProvided2() {
        return logging;
    }

    public TciTLProvided3 getTciTLProvided3() {
        return logging;
    }

    public TciTLProvidedV321TT getTciTLProvidedV321TT() {
        return logging;
    }

    /**
     * Access to logging manager - interfaces defined in {@link TciTLProvided}
     *
     * @return logging manager
     */
    public LoggingManager getTciTLProvided_Latest() {
        return logging;
    }

    public TciTLProvidedDeprecated getTciTLProvidedDeprecated() {
        return logging;
    }

    @Override
    public void setTciEncoding(TciEncoding codecServer) {
        this.codecServer = codecServer;
    }

    @Override
    public TciEncoding getTciEncoding() {
        return codecServer;
    }

    /**
     * Casts the stored endpoint to the older interface, so a ClassCastException results if the
     * installed object does not implement it.
     */
    @Override
    public TriCommunicationTE getTriCommunicationTE() {
        return (TriCommunicationTE)triCommunicationTE;
    }

    @Override
    public XTriCommunicationTE getXTriCommunicationTE() {
        return (XTriCommunicationTE)triCommunicationTE;
    }

    private void setTriCommunicationTE() {
        communicationTE = tacReflection;
        triCommunicationTE = tacReflection;
    }

    @Override
    public TriPlatformTE getTriPlatformTE() {
        return (TriPlatformTE)triPlatformTE;
    }

    public XTriPlatformTE getXTriPlatformTE() {
        return (XTriPlatformTE)triPlatformTE;
    }

    private void setTriPlatformTE() {
        platformTE = tacReflection;
        triPlatformTE = tacReflection;
    }

    @Override
    public TriPlatformPA getDefaultTriPlatformPA() {
        return (TriPlatformPA)triDefaultPlatformPA;
    }

    @Override
    public XTriPlatformPA getDefaultXTriPlatformPA() {
        return (XTriPlatformPA)triDefaultPlatformPA;
    }

    private void setDefaultPlatformPA() {
        defaultPlatformPA = tacReflection;
        triDefaultPlatformPA = tacReflection;
    }

    @Override
    public TriCommunicationSA getTriCommunicationSA() {
        return (TriCommunicationSA)triCommunicationSA;
    }

    @Override
    public XTriCommunicationSA getXTriCommunicationSA() {
        return (XTriCommunicationSA)triCommunicationSA;
    }

    public TriCommunicationSART getTriCommunicationSART() {
        return realtimeRB.getTriCommunicationSART();
    }

    public XTriCommunicationSART getXTriCommunicationSART() {
        return realtimeRB.getXTriCommunicationSART();
    }

    public TriCommunicationTERT getTriCommunicationTERT() {
        return realtimeRB.getTriCommunicationTERT();
    }

    public XTriCommunicationTERT getXTriCommunicationTERT() {
        return realtimeRB.getXtrCommunicationTERT();
    }

    public TriPlatformPART getPlatformPART() {
        return realtimeRB.getPlatformPART();
    }

    /**
     * The deprecated field is updated only when the argument also implements TriCommunicationSA;
     * otherwise it keeps its previous value while the current field and the realtime helper take
     * the new object.
     */
    @Override
    public void setTriCommunicationSA(ITriCommunicationSA triCommunicationSA) {
        if (triCommunicationSA instanceof TriCommunicationSA)
            this.communicationSA = (TriCommunicationSA) triCommunicationSA;

        this.triCommunicationSA = triCommunicationSA;
        realtimeRB.setRealtimeSA(triCommunicationSA);
    }

    @Override
    public TriPlatformPA getTriPlatformPA() {
        return (TriPlatformPA)triPlatformPA;
    }

    @Override
    public XTriPlatformPA getXTriPlatformPA() {
        return (XTriPlatformPA)triPlatformPA;
    }

    /**
     * Same pattern as setTriCommunicationSA. The new adapter is also forwarded to the debugger
     * wrapper, which must already be non-null when this is called.
     */
    @Override
    public void setTriPlatformPA(ITriPlatformPA platformPA) {
        if (platformPA instanceof TriPlatformPA) {
            this.platformPA = (TriPlatformPA) platformPA;
        }

        this.triPlatformPA = platformPA;
        debuggerWrapper.setPlatformAdapter(platformPA);
    }

    public EmbeddedRB getEmbeddedRB() {
        return embeddedRB;
    }

    public RealtimeRB getRealtimeRB() {
        return realtimeRB;
    }

    /**
     * Points the TE, platform TE, default PA, SA and PA endpoints back at tacReflection,
     * discarding adapters installed through the setters. The realtime SA follows through
     * setTriCommunicationSA, and of the embedded adapters only SA is reset here.
     */
    public void resetCommunication(){
        setTriCommunicationTE();
        setTriPlatformTE();
        setTriCommunicationTE();
        setDefaultPlatformPA();
        setTriCommunicationSA(tacReflection);
        // After setDefaultPlatformPA, defaultPlatformPA is tacReflection, so the PA is reset to it
        // as well.
        setTriPlatformPA(defaultPlatformPA);
        embeddedRB.setEmbeddedSA(tacReflection);
    }

    @Override
    public TACReflection getTACReflection() {
        return tacReflection;
    }

    @Override
    public TciCDRequired getTciCDRequired() {
        return tciCDRequired;
    }

    @Override
    public void setTciCHProvided(TciCHProvided tciCHProvided) {
        this.tciCHProvided = tciCHProvided;
    }

    @Override
    public void setTciCHRequired(TciCHRequired tciCHRequired) {
        this.tciCHRequired = tciCHRequired;
    }

    @Override
    public TciCHProvided getTciCHProvided() {
        return tciCHProvided;
    }

    @Override
    public TciCHRequired getTciCHRequired() {
        return tciCHRequired;
    }

    public void setControl(ComponentReference c) {
        control = c;
    }

    public void setSystem(ComponentReference s) {
        system = s;
    }

    public ComponentReference getControl() {
        return control;
    }

    public ComponentReference getSystem() {
        return system;
    }

    public void setParameterList(TciParameterList parameterList) {
        tciParameterList = parameterList;
    }

    public TciParameterList getParameterList() {
        return tciParameterList;
    }

    public void setRunningTestCaseId(TciTestCaseId runingTestCase) {
        this.runingTestCase = runingTestCase;
    }

    public TciTestCaseId getRuningTestCase() {
        return runingTestCase;
    }

    public boolean getControlStarted() {
        return controlStarted;
    }

    public void setControlStarted(boolean started) {
        controlStarted = started;
    }

    public void setManagementExtensions(ManagementExtensions managementExtensions) {
        this.managementExtensions = managementExtensions;
    }

    public ManagementExtensions getManagementExtensions() {
        return managementExtensions;
    }

    public ExternalClassLoader getExternalLoader() {
        return externalLoader;
    }

    public void setSUTActionImpl(SUTActionDefinition sutActionImpl) {
        this.sutActionImpl = sutActionImpl;
    }

    public SUTActionDefinition getSUTActionImpl() {
        return sutActionImpl;
    }

    public void setSUTRequestImpl(ISUTRequestDefinition sutRequestImpl) {
        this.sutRequestImpl = sutRequestImpl;
    }

    public ISUTRequestDefinition getSUTRequestImpl() {
        return sutRequestImpl;
    }

    /**
     * Walks up from the current thread's group until it finds a group named "main" or reaches the
     * root. If no group on the way is called "main", the root group is returned.
     */
    private ThreadGroup mainThreadGroup() {
        ThreadGroup main = Thread.currentThread().getThreadGroup();
        while (main.getParent() != null && !main.getName().equals("main")) {
            main = main.getParent();
        }
        return main;
    }

    /**
     * Executor service using daemon threads of the TRI thread group.
     */
    ThreadPoolExecutor triThreadPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new ThreadFactory() {
        // The pool keeps no core threads, allows any number of threads and uses a
        // SynchronousQueue, so each task goes straight to an idle thread or a new one, and idle
        // threads end after 60 seconds. This factory reads triThreadGroup when a thread is
        // created, after all field initializers have run, so it does not matter that the group
        // field is declared further down.
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(triThreadGroup, r);
            // Daemon threads do not keep the JVM alive after the main thread ends.
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Execute a runnable in the main thread group.
     * The runnable is potentially run by a different thread.
     * This method returns as soon as the runnable terminates.
     *
     * The current component is set to the caller's component
     * while the runnable executes.
     *
     * @param runnable the task to run
     */
    public void execInMainThreadGroup(Runnable runnable) {
        this.execInMainThreadGroup(runnable, true);
    }

    /**
     * Execute a runnable in the main thread group.
     * The runnable is potentially run by a different thread.
     * If blocking, this method returns as soon as the runnable
     * terminates. Otherwise, the method returns immediately.
     *
     * The current component is set to the caller's component
     * while the runnable executes.
     *
     * @param runnable the task to run
     * @param blocking whether to wait for the task to finish
     */
    public void execInMainThreadGroup(Runnable runnable, boolean blocking) {
        // Locking on the runnable serializes concurrent submissions of the same Runnable object; a
        // second caller waits until the first call has returned.
        synchronized (runnable) {
            // The caller's current component is captured here, so the task sees the same
            // ComponentHolder.self() even though a pool thread runs it.
            RunnableLock lock = new RunnableLock(runnable, ComponentHolder.self());
            triThreadPool.execute(lock);

            if (blocking) {
                synchronized (lock) {
                    boolean interrupted = false;
                    // Looping on done() handles both orders: if the task finished before this
                    // thread took the lock, no wait happens; otherwise notifyAll in
                    // RunnableLock.run ends the wait. The loop also absorbs spurious wakeups.
                    while (!lock.done()) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            // Waiting goes on; the interrupt (e.g. from a cancel) is restored below.
                            interrupted = true;
                        }
                    }
                    // Interrupts are not allowed to abandon the wait, so the interrupt flag is set
                    // again once the task is done, for the caller to see.
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    /**
     * The group is a child of the main thread group, so TRI pool threads are placed under main no
     * matter which thread creates this RB.
     */
    private TRIThreadGroup triThreadGroup = new TRIThreadGroup(mainThreadGroup(), "TRI thread group");

    private class TRIThreadGroup extends ThreadGroup {

        public TRIThreadGroup(String name) {
            super(name);
        }

        public TRIThreadGroup(ThreadGroup parent, String name) {
            super(parent, name);
        }

        /**
         * Called for any throwable that escapes a pool task. Both branches log the stack trace
         * with severity 3, set an error verdict with the throwable's message on the MTC's entity,
         * and then cancel all components. A TestCaseError's text starts with its message, while
         * other throwables are introduced with " with exception:".
         */
        public void uncaughtException(Thread thread, Throwable exception) {
            if (exception instanceof TestCaseError) {
                final TestCaseError error = (TestCaseError)exception;
                StringWriter writer = new StringWriter();
                writer.write(error.getMessage());
                writer.write("\n");
                error.printStackTrace(new PrintWriter(writer));
                if (debug) {
                    System.out.println("ComponentLocalEntity: abnormal termination with error: " +
                            writer.toString());
                }
                getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(),
                        "", -1, null, 3, writer.toString());
                // The MTC is looked up through tciCHProvided at the time of the failure, so the
                // verdict goes to whichever MTC is current then.
                ComponentHolder.valueOf(getTciCHProvided().tciGetMTCReq()).getEntity().doSetVerdict(
                        new Verdict(RB.this).error(error.getMessage()), error.getMessage());
                // Cancellation comes after the verdict is set, so the error verdict is recorded
                // before components are stopped.
                ComponentHolder.cancelAll(false);
            } else {
                StringWriter writer = new StringWriter();
                writer.write(" with exception:\n");
                exception.printStackTrace(new PrintWriter(writer));
                if (debug) {
                    System.out.println("ComponentLocalEntity: abnormal termination with exception: " +
                            writer.toString());
                }
                getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(),
                        "", -1, null, 3, writer.toString());
                ComponentHolder.valueOf(getTciCHProvided().tciGetMTCReq()).getEntity().doSetVerdict(
                        new Verdict(RB.this).error(exception.getMessage()), exception.getMessage());
                ComponentHolder.cancelAll(false);
            }
        }
    }

    public ITracer getTracingManager() {
        return tracingManager;
    }

    /**
     * Assumes tracingManager is the TracingManager created in dynamic mode; the new tracer is
     * added, not substituted.
     */
    public void setTracer(ITracer tracer) {
        ((TracingManager) tracingManager).addTracer(tracer);
    }

    public void initializeDebugger() {
        debuggerWrapper.initialize(this);
    }

    public IRuntimeDebugger getDebugger() {
        return debuggerWrapper;
    }

    public DebuggerWrapper getDebuggerWrapper() {
        return debuggerWrapper;
    }

    /**
     * A wrapper set here receives the current platform adapter only on the next call to
     * setTriPlatformPA or resetCommunication.
     */
    public void setDebuggerWrapper(DebuggerWrapper debuggerWrapper) {
        this.debuggerWrapper = debuggerWrapper;
    }

    public boolean isUseBigInt() {
        return useBigInt;
    }

    /**
     * A change of value reinitializes the primitive types in TciCDRequiredImpl; setting the same
     * value again does nothing. Nothing changes at all when useBigIntFix is true.
     */
    public void setUseBigInt(boolean useBigInt) {
        if(!useBigIntFix){
            boolean oldUseBigInt = this.useBigInt;
            this.useBigInt = useBigInt;

            if (oldUseBigInt != useBigInt) {
                ((TciCDRequiredImpl)getTciCDRequired()).initPrimitiveTypes();
            }
        }
    }

    /**
     * Logged with severity 0 and tagged with the current component; nothing is built or sent when
     * debug is off.
     */
    public void debug(String message) {
        if (debug) {
            getTciTLProvided_Latest().tliInfo("", currentTimeNanos(),
                    "", 0, ComponentHolder.self(), 0, message);
        }
    }

    public ComponentLocalEntity self() {
        return ComponentHolder.self();
    }

    /**
     * Wraps a task with the component it should run as, and doubles as the monitor that
     * execInMainThreadGroup waits on.
     */
    private class RunnableLock implements Runnable {

        private Runnable runnable;
        private ComponentLocalEntity self;

        RunnableLock(Runnable runnable, ComponentLocalEntity self) {
            this.runnable = runnable;
            this.self = self;
        }

        /**
         * The runnable is cleared only in run's finally block, so done() turns true exactly once
         * the task has ended, normally or by an exception.
         */
        boolean done() {
            if (runnable == null) return true;
            return false;
        }

        public void run() {
            // The whole run holds this object's monitor, so a waiting caller cannot test done() in
            // the middle of the task.
            synchronized (this) {
                ComponentLocalEntity oldSelf = ComponentHolder.self();
                try {
                    ComponentHolder.setSelf(self);
                    if (runnable != null) {
                        runnable.run();
                    }
                } finally {
                    // The finally block marks completion, restores the pool thread's previous
                    // component and wakes waiters before any exception goes on to
                    // TRIThreadGroup.uncaughtException, so a blocked caller is released even when
                    // the task throws.
                    runnable = null;
                    ComponentHolder.setSelf(oldSelf);
                    notifyAll();
                }
            }
        }
    }

    /**
     * The pool is shut down first so no new threads are created in the group before the group is
     * destroyed; shutdown does not wait for running tasks.
     */
    public void cleanup() {
        triThreadPool.shutdown();
        triThreadGroup.destroy();
    }

    /**
     * The default callback prints progress to standard output; it is in place before the
     * constructor body runs.
     */
    private ProgressCallback progressCallback =
            new ProgressCallback() {

                public void reportProgress(String msg) {
                    System.out.println(msg);
                }
            };

    public ProgressCallback getProgress() {
        return progressCallback;
    }

    /**
     * Null is ignored, so getProgress never returns null.
     */
    public void setProgress(ProgressCallback progressCallback) {
        if (progressCallback!=null)
            this.progressCallback = progressCallback;
    }

    private ComponentStateListenerDispatcher componentStateListenerDispatcher = new ComponentStateListenerDispatcher();

    public ComponentStateListenerDispatcher getComponentStateListenerDispatcher() {
        return componentStateListenerDispatcher;
    }

    public LoggingManager getLoggingManager() {
        return logging;
    }

    public void logAttachment(Attachment attachmentDescription) {
        AttachmentUtil.logAttachment(this, attachmentDescription);
    }

    public void logAttachment(Attachment attachmentDescription, int severity) {
        AttachmentUtil.logAttachment(this, attachmentDescription, severity);
    }

    /**
     * Selects System.nanoTime when the "RB.use.system.nanoTime" property says so, defaulting to
     * true only on machines with at most one available processor; otherwise time is derived from
     * System.currentTimeMillis.
     */
    private static final boolean USE_SYSTEM_NANO_TIME =
            (Boolean) new SystemProperties.BoolSystemProperty(
                    "RB.use.system.nanoTime",
                    Runtime.getRuntime().availableProcessors() <= 1).get();

    /**
     * Static initializers run in declaration order, so milliRef is fixed before nanoRef. In both
     * modes currentTimeNanos() minus nanoRef approximates nanoseconds elapsed since these
     * references were taken.
     */
    private static final long milliRef = getMilliRef();
    private static final long nanoRef = USE_SYSTEM_NANO_TIME ?
            System.nanoTime() :
            0;
    private static final int nano2milli = 1000000;
    /**
     * Static, so setTimeDifference on any RB instance shifts the times of all instances.
     */
    private static long timeDifferenceNanos = 0;
    /**
     * A Long so that null can mean "no start time"; see hasTestCaseStartTime.
     */
    private Long testCaseStartTimeNanoRef;
    private HashSet<String> xtriPortTypes;
    private HashSet<TriFunctionId> xtriExternalFunctions;

    /**
     * Takes milliseconds and stores nanoseconds; for example, 5 is stored as 5000000.
     */
    public void setTimeDifference(long timeDiff) {
        timeDifferenceNanos = timeDiff * nano2milli;
    }

    /**
     * Maps an internal nanosecond timestamp back to wall-clock milliseconds. In millisecond mode
     * with milliRef 1000, nanoRef 0 and no time difference, a timestamp of 500000000 gives 1000 +
     * 500000000 / 1000000 = 1500.
     */
    public final static long convertTimeStamp(long ts) {
        return milliRef + (ts - nanoRef + timeDifferenceNanos) / nano2milli;
    }

    /**
     * In nanoTime mode the value has an arbitrary origin that nanoRef offsets; in millisecond mode
     * it is already relative to milliRef and only has millisecond resolution.
     */
    public final static long currentTimeNanos() {
        long result;
        if (USE_SYSTEM_NANO_TIME) {
            result = System.nanoTime();
        } else {
            result = milli2nano(System.currentTimeMillis());
        }
        return result;
    }

    public final static long startTimeNanos() {
        return nanoRef;
    }

    /**
     * Converts an absolute millisecond time to nanoseconds since milliRef; with milliRef 1000,
     * 1500 becomes 500000000.
     */
    private static long milli2nano(long millis) {
        return (millis - milliRef) * nano2milli;
    }

    /**
     * Spins with short sleeps until the millisecond value changes, then returns the new value, so
     * the reference sits right at a millisecond boundary. Class initialization blocks until that
     * happens.
     */
    private static long getMilliRef() {
        long timeReferenceMilli = System.currentTimeMillis();
        while (timeReferenceMilli == System.currentTimeMillis()) {
            try {
                Thread.sleep(0, 500000);
            } catch (InterruptedException ignore) {
            }
        }
        return System.currentTimeMillis();
    }

    /**
     * Converts the wall-clock start time to the internal scale and removes the time difference,
     * then starts the clock. With nanoRef 0, milliRef 1000, millis 1500 and a difference of 5 ms,
     * the stored value is 500000000 − 5000000 = 495000000.
     */
    public void setTestCaseStartTime(long millis) {
        testCaseStartTimeNanoRef = nanoRef + milli2nano(millis) - timeDifferenceNanos;
        startClock();
    }

    /**
     * Runs triStartClock(1000000000L) on the embedded PA in a TRI pool thread as the calling
     * component and blocks until it returns; a failed status is reported by wrapTri.
     */
    public void startClock() {
        this.execInMainThreadGroup(new Runnable() {
            @Override
            public void run() {
                final long seconds = 1000000000L;
                wrapTri(getEmbeddedRB().getEmbeddedPA().triStartClock(seconds));
            }
        });
    }

    /**
     * Unboxes the stored Long, so it throws NullPointerException unless hasTestCaseStartTime() is
     * true.
     */
    public long getTestCaseStartTimeNanos() {
        return testCaseStartTimeNanoRef;
    }

    /**
     * Wall-clock milliseconds plus the shared time difference; integer division drops any
     * sub-millisecond part of that difference.
     */
    public long getCurrentTime() {
        return System.currentTimeMillis() + timeDifferenceNanos / nano2milli;
    }

    /**
     * Only a status of -1 counts as failure; it is logged with severity 3 and then reported
     * through tciError, so tciTMProvided must be set by then.
     */
    public void wrapTri(TriStatus status) {
        if (status.getStatus() == -1) {
            getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 3, status.toString());
            getTciTMProvided().tciError(status.toString());
        }
    }

    public boolean hasTestCaseStartTime() {
        if (testCaseStartTimeNanoRef != null)
            return true;
        return false;
    }

    public void resetTestCaseStartTime() {
        testCaseStartTimeNanoRef = null;
    }

    public void setTciErrorMessage(String tciErrorMessage) {
        this.tciErrorMessage = tciErrorMessage;
    }

    public String getTciErrorMessage() {
        return tciErrorMessage;
    }

    /**
     * The set is created on first use and all access locks this RB. Duplicates are stored once,
     * and a call with no arguments just creates an empty set.
     */
    public synchronized void addXTriPortType(String... portTypes) {
        if (xtriPortTypes == null) {
            xtriPortTypes = new HashSet<String>();
        }
        xtriPortTypes.addAll(Arrays.asList(portTypes));
    }

    /**
     * Returns false both when the set was never created and when the type is absent.
     */
    public synchronized boolean isXTriPortType(String portType) {
        if (xtriPortTypes != null) {
            if (xtriPortTypes.contains(portType)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Empties the set but keeps it, so later adds reuse the same instance.
     */
    public synchronized void clearXTriPortTypes() {
        if (xtriPortTypes != null) {
            xtriPortTypes.clear();
        }
    }

    /**
     * Same lazy, synchronized set handling as the port types, keyed by TriFunctionId equality.
     */
    public synchronized void addXTriExternalFunction(TriFunctionId... functionId) {
        if (xtriExternalFunctions == null) {
            xtriExternalFunctions = new HashSet<TriFunctionId>();
        }

        xtriExternalFunctions.addAll(Arrays.asList(functionId));
    }

    public synchronized boolean isXTriExternalFunction(TriFunctionId functionId) {
        if (xtriExternalFunctions != null) {
            return xtriExternalFunctions.contains(functionId);
        }
        return false;
    }

    public synchronized void clearXTriExternalFunctions() {
        if (xtriExternalFunctions != null) {
            xtriExternalFunctions.clear();
        }
    }

    /**
     * Starts at 0 and is shared by all ports whose component is not a ComponentEntity.
     */
    protected AtomicLong generalMessageCounter = new AtomicLong(0L);

    /**
     * A port owned by a ComponentEntity takes that entity's id and its own message counter. Any
     * other port uses component id 0 and the shared counter, so its ids increase across all such
     * ports.
     */
    public long buildMessageId(TriPortId port) {
        long componentId;
        long localMessageId;

        if (port.getComponent() instanceof ComponentEntity) {
            ComponentEntity componentEntity = ((ComponentEntity) port.getComponent());
            componentId = componentEntity.getComponentIntId();
            localMessageId = componentEntity.getAndIncrementMessageCount();
        }
        else {
            componentId = 0L;
            localMessageId = generalMessageCounter.getAndIncrement();
        }

        return buildId(componentId, localMessageId);
    }

    /**
     * Packs the low 16 bits of componentId into the top 16 bits and the low 48 bits of localId
     * below them. For component 2 and local id 5 this gives 2 × 2^48 + 5 = 562949953421317.
     * Component id 65537 wraps to 1, and local ids wrap at 2^48.
     */
    public static long buildId(long componentId, long localId) {
        return (componentId & 0xFFFF) << 48 | (localId & 0xFFFFFFFFFFFFL);
    }

    public void setTriCommunicationTE(TriCommunicationTE triCommunicationTE) {
        this.communicationTE = triCommunicationTE;
        this.triCommunicationTE = triCommunicationTE;
    }

    /**
     * Sets only the current field; the deprecated communicationTE keeps whatever it held before.
     */
    public void setXTriCommunicationTE(XTriCommunicationTE xtriCommunicationTE) {
        this.triCommunicationTE = xtriCommunicationTE;
    }


    private TciFuzz tciFuzz;

    public TciFuzz getTciFuzz() {
        return tciFuzz;
    }

    public void setTciFuzz(TciFuzz tciFuzz) {
        this.tciFuzz = tciFuzz;
    }

    /**
     * Does nothing when no MTC id is available. The stored TCI error message, if any, takes
     * precedence over the message argument as the verdict reason.
     */
    protected void setErrorVerdict(String message) {
        Verdict verdict = new Verdict(this).error();

        TriComponentId mtcCompId = getTciCHProvided().tciGetMTCReq();

        if (mtcCompId != null) {
            String reason = getTciErrorMessage();
            if (reason == null) {
                reason = message;
            }
            ComponentHolder.valueOf(mtcCompId).getEntity().doSetVerdict(verdict, reason);
        }
    }
}
