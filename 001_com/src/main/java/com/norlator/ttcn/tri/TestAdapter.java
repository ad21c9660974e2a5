/*
 * Connects test-system calls to default delegates and to pluggable implementations. Map, unmap,
 * reset and timer calls are forwarded to objects taken from the RB given to setRB. Send, call,
 * reply, raise and stream operations answer with a status that carries a not-implemented message.
 * External functions are found by reflection: registered ExternalFunctionsDefinition objects are
 * scanned for a public method of the requested name, the Method and its constructor are cached,
 * and each call builds a fresh instance and invokes it with the argument values. Codecs are cached
 * by encoding name and, when automatic loading is on, fetched from the plugin repository on first
 * use; setRB must run before most other methods because it fills the delegates and registers the
 * built-in function providers.
 */
package com.norlator.ttcn.tri;

import com.norlator.ttcn.common.Teardownable;
import com.norlator.ttcn.extension.CodecProvider;
import com.norlator.ttcn.extension.ExternalFunctionsProvider;
import com.norlator.ttcn.logging.TciTLProvidedV321TT;
import com.norlator.ttcn.rmi.IEncodedValue;
import com.norlator.ttcn.tci.PlatformPADebugger;
import com.norlator.ttcn.tci.RuntimeBehavior;
import com.norlator.ttcn.tci.TciEncoding;
import com.norlator.ttcn.tci.codec.base.ParameterCodec;
import com.norlator.util.SystemProperties;
import com.norlator.util.plugin.IExtension;
import com.norlator.util.plugin.IPlugin;
import com.norlator.util.plugin.IPluginParameter;
import com.norlator.util.plugin.PluginInitException;
import com.norlator.util.plugin.PluginInstantiationException;
import com.norlator.util.plugin.PluginParameter;
import com.norlator.util.plugin.PluginRepository;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.TciCHProvided;
import org.etsi.ttcn.tci.TciParameter;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciTMProvided;
import org.etsi.ttcn.tci.TciValueList;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriActionTemplate;
import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriAddressList;
import org.etsi.ttcn.tri.TriBoolean;
import org.etsi.ttcn.tri.TriCommunicationSA;
import org.etsi.ttcn.tri.TriCommunicationTE;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriEmbeddedSA;
import org.etsi.ttcn.tri.TriException;
import org.etsi.ttcn.tri.TriFunctionId;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriPlatformPA;
import org.etsi.ttcn.tri.TriPlatformTE;
import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;
import org.etsi.ttcn.tri.TriSignatureId;
import org.etsi.ttcn.tri.TriStatus;
import org.etsi.ttcn.tri.TriTestCaseId;
import org.etsi.ttcn.tri.TriTimerDuration;
import org.etsi.ttcn.tri.TriTimerId;
import org.etsi.ttcn.tri.XTriCommunicationSA;
import org.etsi.ttcn.tri.XTriPlatformPA;
import org.etsi.ttcn.tri.rt.TriCommunicationSART;
import org.etsi.ttcn.tri.rt.XTriCommunicationSART;

/**
 * Base adapter that subclasses extend to reach a real system under test; everything not overridden
 * either delegates to the defaults captured in setRB or reports that the operation is absent.
 */
public class TestAdapter implements TriCommunicationSA, XTriCommunicationSA, 
        TriCommunicationSART, XTriCommunicationSART, TriPlatformPA, XTriPlatformPA, TciEncoding, PlatformPADebugger, TriEmbeddedSA {

	/**
	 * MessageFormat pattern in which {0} is the name of the calling entry point and {1} the
	 * function id or name. For example, format(pattern, "xtriExternalFunctionImpl", "f") yields a
	 * text starting "xtriExternalFunctionImpl: External function f has no implementation." The
	 * pattern holds no single quotes, so MessageFormat passes the rest through unchanged.
	 */
	protected static final String TRI_EXTERNAL_FUNCTION_NOT_IMPLEMENTED =
			"{0}: External function {1} has no implementation. " +
			"Please check the test adapter configuration." +
			" See TTworkbench Execution perspective -> Management View -> " +
			"Set Test Adapter -> External Functions and add your external function provider."; 
		
	
    /**
     * Fully qualified name of CodecProvider, used as the extension point when the repository is
     * searched and when the plugin is instantiated, so both steps name the same point.
     */
    private static final String CODEC_PROVIDER = CodecProvider.class.getName();


    private static final long serialVersionUID = -2584402808779667946L;

    /**
     * Key under which setRB registers parameterCodec in the codecs map; setValue asks
     * rb.codecServer for a codec under the same key.
     */
    protected static final String EXT_FUNC_CODEC = "ExtFuncCodec";

    /**
     * Set by setRB to the very object stored in rb, so both fields always name the same instance
     * after that call.
     */
    protected RuntimeBehavior Rb;

    /**
     * Source of CodecProvider and ExternalFunctionsProvider plugins; fixed at construction.
     */
    protected PluginRepository pluginRepository;

    /**
     * Initial value is read once per instance from SystemProperties when the object is built;
     * setLoadCodecsAutomatically can change it later, and getCodecPlugin checks it on every cache
     * miss.
     */
    private boolean loadCodecsAutomatically = (Boolean) SystemProperties.loadCodecsAutomatically
            .get();

    /**
     * Default communication delegate from the RB; triSAReset and all map/unmap variants are passed
     * straight to it.
     */
    protected TriCommunicationSA CsaDef;
    /**
     * Default platform delegate from the RB; timer and reset calls go to it, and PpaDebugger holds
     * the same object cast to the debugger interface.
     */
    protected ITriPlatformPA PpaDef;

    /**
     * The debugging timer controls below use this reference; it is the same object as PpaDef.
     */
    protected PlatformPADebugger PpaDebugger;

    /**
     * Fetched from the RB in setRB together with Pte; the base class itself never calls through
     * it.
     */
    protected TriCommunicationTE Cte;

    protected TriPlatformTE Pte;

    /**
     * Fetched from the RB in setRB; tciTMProvided, by contrast, is only filled through
     * setTciTMProvided.
     */
    protected TciCHProvided tciCHProvided;

    protected TciTMProvided tciTMProvided;

    /**
     * Both stay null until setRB or setComm runs, and print, println and warn silently drop text
     * while their stream is null.
     */
    protected PrintStream out = null, err = null;

    /**
     * Codec built in setRB over the RB; getValueForParam decodes the raw bytes of a TriParameter
     * with it.
     */
    protected TciCDProvided parameterCodec;

    /**
     * Cache from encoding name to codec; every access synchronizes on the map itself, so getCodec,
     * putCodec and tearDown don't interleave.
     */
    protected HashMap<String, TciCDProvided> codecs = new HashMap<String, TciCDProvided>();

    /**
     * Cache from bare function name to the Method found for it; the key carries no module or
     * argument types, so once a name is resolved, every later call with that name reuses the same
     * Method. Its monitor also makes the look-up-or-scan step atomic in both external-function
     * entry points.
     */
    private Hashtable<String, Method> functionHash = new Hashtable<String, Method>();

    /**
     * For each cached Method, the constructor taking the RB's runtime class, used to build a fresh
     * provider instance per call.
     */
    private Hashtable<Method, Constructor<?>> functionConstructorHash = new Hashtable<Method, Constructor<?>>();

    /**
     * Providers in registration order; the scan stops at the first provider with a public method
     * of the requested name, so providers registered earlier shadow later ones with the same name.
     */
    private Collection<ExternalFunctionsDefinition> externalFunctionImpl = new Vector<ExternalFunctionsDefinition>();
    

    /**
     * Registered SUT action handlers, asked in insertion order by both SUT action entry points.
     */
    private Collection<ISUTAction> sutActionImpl = new Vector<ISUTAction>();

    /**
     * Handler supplied by the RB in setRB; may be null, and addSUTActionImpl with overwiteDefault
     * true clears it.
     */
    private SUTActionDefinition sutActionDefinition;

    private ISUTRequestDefinition sutRequestDefinition;

    /**
     * Points back to this instance; set in the constructor.
     */
    protected TestAdapter TestAdapter;

    public transient RB rb;
    protected String description;
    /**
     * Read once when the class is loaded, so a later change of the system property has no effect
     * on the running adapter.
     */
    public static final Boolean TE_RESET_TA_ON_MODULEPAR_CHANGE =
            (Boolean) SystemProperties.te_reset_ta_on_modulepar_change.get();

    /**
     * Appends without a duplicate check; the provider becomes a candidate for names not already
     * cached in functionHash.
     */
    public void addExternalFunctionImpl(
            ExternalFunctionsDefinition externalFunction) {
        externalFunctionImpl.add(externalFunction);
    }
    /**
     * Keeps any RB-supplied default handler, which therefore still runs before the registered
     * actions in triSutActionInformal.
     */
    public void addSUTActionImpl(
            ISUTAction sutAction) {
        this.addSUTActionImpl(sutAction, false);
    }
    /**
     * With overwiteDefault true, only the registered actions answer informal SUT actions. setRB
     * assigns the RB default again, so clearing it only sticks if this call comes after setRB.
     */
    public void addSUTActionImpl(
        ISUTAction sutAction, boolean overwiteDefault) {
    if (overwiteDefault)
        sutActionDefinition = null;
    sutActionImpl.add(sutAction);
    }

    /**
     * Drops every cached entry whose name equals a public method name of the provider's class,
     * including inherited ones, then unregisters the provider. A name resolved from another
     * provider but shared with this class is dropped too and is found again by a fresh scan on its
     * next call.
     */
    public void disposeExternalFunctionImpl(
            ExternalFunctionsDefinition externalFunction) {
        Class<?> myClass = externalFunction.getClass();
        Method[] methods = myClass.getMethods();
        for (int i = methods.length; i-- > 0;) {
            // remove returns the cached Method, if any, which is also the key of its constructor
            // entry.
            Object removed = functionHash.remove(methods[i].getName());
            if (removed != null)
                functionConstructorHash.remove(removed);
        }
        externalFunctionImpl.remove(externalFunction);
    }

    public TestAdapter() {
        // Uses the process-wide repository returned by PluginRepository.getInstance().
        this(PluginRepository.getInstance());
    }

    public TestAdapter(PluginRepository pluginRepository) {
        this.pluginRepository = pluginRepository;
        TestAdapter = this;
    }

    /**
     * Must be called before triExternalFunction, getCodec and the delegating methods, since all of
     * them go through the fields set here. Providers are registered in a fixed order:
     * ExternalFunctions, then PredefinedExternalFunctions, then plugins, so a built-in name
     * shadows a plugin method with the same name. Calling it twice registers the built-ins again.
     * Returns this so construction and setup can be chained.
     */
    public TestAdapter setRB(RB rb) {
        this.rb = rb;
        this.Rb = this.rb;
        CsaDef = this.rb.getTriCommunicationSA();
        PpaDef = this.rb.defaultPlatformPA;
        // Throws ClassCastException if the RB's default platform object does not also implement
        // PlatformPADebugger.
        PpaDebugger = (PlatformPADebugger)PpaDef;
        Cte = this.rb.getTriCommunicationTE();
        Pte = this.rb.getTriPlatformTE();
        tciCHProvided = this.rb.getTciCHProvided();
        // The codec is created before it is registered, and both happen before any provider is
        // added, so it is in place before any external-function call can run.
        parameterCodec = new ParameterCodec(this.rb);
        codecs.put(EXT_FUNC_CODEC, parameterCodec);
        // Resets both streams to the standard ones, replacing anything an earlier setComm call
        // set.
        out = System.out;
        err = System.err;
        addExternalFunctionImpl(new ExternalFunctions(this.rb));
        addExternalFunctionImpl(new PredefinedExternalFunctions(this.rb));
        addExternalFunctionPlugins();
        // set Java implementation if available
        sutActionDefinition = this.rb.getSUTActionImpl();
        sutRequestDefinition = this.rb.getSUTRequestImpl();
        return this;
    }

    public TriStatus triSAReset() {
        // Resets only the default communication delegate; subclasses that keep their own
        // connections must reset them as well.
        return CsaDef.triSAReset();
    }

    public TriStatus triExecuteTestcase(TriTestCaseId testcase, TriPortIdList tsiList) {
        // The base class needs no per-test-case setup, so starting and ending a test case always
        // succeed.
        return TriStatusImpl.OK;
    }

    public TriStatus triEndTestCase() {
        return TriStatusImpl.OK;
    }

    /**
     * The send, call, reply and raise variants in this class return a status that carries a
     * message naming the operation; a subclass that talks to a real system overrides the ones it
     * needs.
     */
    public TriStatus triSend(TriComponentId componentId, TriPortId tsiPortId, TriAddress address, TriMessage message) {
        return new TriStatusImpl("triSend is not implemented in the base TestAdapter");
    }

    public TriStatus triSendBC(TriComponentId componentId, TriPortId tsiPortId, TriMessage sendMessage) {
        return new TriStatusImpl("triSendBC is not implemented in the base TestAdapter");
    }

    public TriStatus triSendMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList addresses, TriMessage sendMessage) {
        return new TriStatusImpl("triSendMC is not implemented in the base TestAdapter");
    }

    public TriStatus triMap(TriPortId compPortId, TriPortId tsiPortId) {
        // Map and unmap, with or without parameters, go unchanged to the default communication
        // delegate, so their status is its status.
        return CsaDef.triMap(compPortId, tsiPortId);
    }

    public TriStatus triMapParam(TriPortId compPortId, TriPortId tsiPortId, TriParameterList paramList) {
        return CsaDef.triMapParam(compPortId, tsiPortId, paramList);
    }

    public TriStatus triUnmap(TriPortId compPortId, TriPortId tsiPortId) {
        return CsaDef.triUnmap(compPortId, tsiPortId);
    }

    public TriStatus triUnmapParam(TriPortId compPortId, TriPortId tsiPortId, TriParameterList paramList) {
        return CsaDef.triUnmapParam(compPortId, tsiPortId, paramList);
    }

    public TriStatus triCall(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress,
            TriSignatureId signatureId, TriParameterList parameterList) {
        return new TriStatusImpl("triCall is not implemented in the base TestAdapter");
    }

    public TriStatus triCallBC(TriComponentId componentId, TriPortId tsiPortId, TriSignatureId signatureId,
            TriParameterList parameterList) {
        return new TriStatusImpl("triCallBC is not implemented in the base TestAdapter");
    }

    public TriStatus triCallMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses,
            TriSignatureId signatureId, TriParameterList parameterList) {
        return new TriStatusImpl("triCallMC is not implemented in the base TestAdapter");
    }

    public TriStatus triReply(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress,
            TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue) {
        return new TriStatusImpl("triReply is not implemented in the base TestAdapter");
    }

    public TriStatus triReplyMC(TriComponentId componentId, TriPortId tsiPortId, TriAddressList sutAddresses,
            TriSignatureId signatureId, TriParameterList parameterList, TriParameter returnValue) {
        return new TriStatusImpl("triReplyMC is not implemented in the base TestAdapter");
    }

      public TriStatus triReplyBC(TriComponentId componentId,
                            TriPortId tsiPortId,
                            TriSignatureId signatureId,
                            TriParameterList parameterList,
                            TriParameter returnValue){
          return new TriStatusImpl("triReplyBC is not implemented in the base TestAdapter");
    }


    public TriStatus triRaise(TriComponentId componentId, TriPortId tsiPortId, TriAddress sutAddress,
            TriSignatureId signatureId, TriException exception) {
        return new TriStatusImpl("triRaise is not implemented in the base TestAdapter");
    }

    
         public TriStatus triRaiseBC(TriComponentId componentId,
                                           TriPortId tsiPortId,
                          TriSignatureId signatureId,
                                           TriException exc){
          return new TriStatusImpl("triRaiseBC is not implemented in the base TestAdapter");
         }
         public TriStatus triRaiseMC(TriComponentId componentId,
                               TriPortId tsiPortId,
                               TriAddressList sutAddresses,
                TriSignatureId signatureId,
                               TriException exc){
          return new TriStatusImpl("triRaiseMC is not implemented in the base TestAdapter");
         }

    /**
     * The RB default handler, when present, is called first and its outcome ignored. Then the
     * registered actions run in order until one does not report TRI_OK; that status is returned
     * and later actions are skipped. With no registered actions the result is OK.
     */
    public TriStatus triSutActionInformal(String description) {

    	if(this.sutActionDefinition != null) {
            sutActionDefinition.sutActionInformal(description);
        }
        
        // stop at the first SUT action that does not report OK
        for (ISUTAction sutAction : sutActionImpl) {
            TriStatus st = sutAction.triSutActionInformal(description);
            if (st.getStatus() != TriStatus.TRI_OK) {
                return st;
            }           
        }
        return TriStatusImpl.OK;
    }

    public TriStatus triSutActionTemplate(TriActionTemplate templateValue) {
        
      // Unlike the informal variant, this one doesn't consult the RB default handler, so with no
      // registered action it returns a status naming the template.
      if (this.sutActionImpl.size() == 0) {
    	return new TriStatusImpl(
    	    "triSutActionTemplate: (Template: " + templateValue + ") not implemented in base TestAdapter" + 
    	    " and no SUT action plug-in configured.");  
      }
      
      for (ISUTAction sutAction : this.sutActionImpl) { 
        TriStatus ret = sutAction.triSutActionTemplate(templateValue);
		if (ret.getStatus() != TriStatus.TRI_OK) {
        	return ret;
        }
      }
      return TriStatusImpl.OK;
    }

    public TriStatus triPAReset() {
        // Resetting and the four timer operations are delegated unchanged to the default platform
        // object.
        return PpaDef.triPAReset();
    }

    public TriStatus triStartTimer(TriTimerId timerId, TriTimerDuration timeout) {
        return PpaDef.triStartTimer(timerId, timeout);
    }

    public TriStatus triStopTimer(TriTimerId timer) {
        return PpaDef.triStopTimer(timer);
    }

    public TriStatus triReadTimer(TriTimerId timer, TriTimerDuration duration) {
        return PpaDef.triReadTimer(timer, duration);
    }

    public TriStatus triTimerRunning(TriTimerId timer, TriBoolean running) {
        return PpaDef.triTimerRunning(timer, running);
    }

    /**
     * Resolves functionId by name, converts every TriParameter to a Value, builds a new provider
     * instance and invokes the method with those values. If nothing matches, the preformatted
     * not-implemented status is returned. A non-null result is written into returnValue. Every
     * exception from lookup, construction or invocation comes back as a status, not as a thrown
     * exception.
     */
    public TriStatus triExternalFunction(TriFunctionId functionId, TriParameterList parameterList,
            TriParameter returnValue) {

        if (this.rb.debug)
            System.out.println("TestAdapter: triExternalFunction() entered");

        Method theExternalFunction = null;
        String functionName = functionId.getFunctionName();

        String moduleName = "";
        if (functionId instanceof ExtendedTriFunctionId)
            moduleName = ((ExtendedTriFunctionId) functionId).getModuleName();

        if (this.rb.debug)
            System.out.println("TestAdapter: triExternalFunction(): functionName is: " + functionId);
        
        Object classObject = null;
        // Prepared before the lookup so that a name no provider declares falls through to the
        // final return with this message.
        TriStatus evalStatus = new TriStatusImpl ( 
        		MessageFormat.format(TRI_EXTERNAL_FUNCTION_NOT_IMPLEMENTED, 
        				"triExternalFunctionImpl",
        				functionId
        				));
        
        // One Value per parameter, in list order; the Java method must take exactly that many
        // Value parameters, otherwise invoke throws the IllegalArgumentException caught below.
        Value[] parValues = new Value[parameterList.size()];
        
        for (int j = 0; j < parameterList.size(); j++) {
            TriParameter theParam = parameterList.get(j);
            // Parameters that already hold a Value are used directly; others have their encoded
            // bytes decoded by getValueForParam.
            if (theParam instanceof TciValueContainer) {
                parValues[j] = ((TciValueContainer)theParam).getValue();
            } else {
                parValues[j] = getValueForParam(theParam);
            }
        }
        // Holding this lock across get, scan and put means two threads asking for the same
        // uncached name don't both scan.
        synchronized (functionHash) {
            theExternalFunction = functionHash.get(functionName);
            if (theExternalFunction == null) {
                for (ExternalFunctionsDefinition exFuncImpl : externalFunctionImpl) {
                
                    Class<?> myClass = exFuncImpl.getClass();

                    Method[] methods = myClass.getMethods();
                    Constructor<?> classConstructor = null;
                    // Walks the array from its end; getMethods returns methods in no fixed order,
                    // so when a class has several overloads of one name, which one is picked is
                    // not fixed.
                    for (int i = methods.length; i-- > 0;) {
                        if (!methods[i].getName().equals(functionName))
                            continue;
                        // we found it
                        theExternalFunction = methods[i];
                        try {
                            // getConstructor matches parameter types exactly, so the provider
                            // needs a public constructor declared with the RB's runtime class; a
                            // constructor declared with a supertype is not found.
                            classConstructor = myClass.getConstructor(rb
                                    .getClass());
                        } catch (SecurityException e) {
                            // Both exception paths return at once without caching, so the next
                            // call for this name scans again and reports the same status.
                            evalStatus = new TriStatusImpl(
                                    "external function \""
                                            + functionId
                                            + "\" located in "
                                            + theExternalFunction
                                                    .getDeclaringClass()
                                                    .getName()
                                            + ": Constructor of form Class(RB theRB) is missing");
                            return evalStatus;
                        } catch (NoSuchMethodException e) {
                            evalStatus = new TriStatusImpl(
                                    "external function \""
                                            + functionId
                                            + "\" located in "
                                            + theExternalFunction
                                                    .getDeclaringClass()
                                                    .getName()
                                            + ": Constructor of form Class(RB theRB) is missing");
                            return evalStatus;
                        }

                        // The method and its constructor are cached only after the constructor has
                        // been found, so the two caches stay in step.
                        functionHash.put(functionName, theExternalFunction);
                        synchronized (functionConstructorHash) {
                            functionConstructorHash.put(theExternalFunction,
                                    classConstructor);
                        }
                        break;
                    }
                    // Ends the provider loop at the first provider with a match, which gives
                    // earlier registrations priority.
                    if (theExternalFunction != null)
                        break;
                }
            }
        }

        // if theExternalFunction is still null, no implementation was found
        // and the "not implemented" status is returned
        if (theExternalFunction != null) {
            try {
                Constructor<?> constructor;
                // A separate lock on the constructor map, taken briefly, because the Method was
                // obtained under the functionHash lock, which has been released by now.
                synchronized (functionConstructorHash) {
                    constructor = functionConstructorHash
                            .get(theExternalFunction);
                }
                try {
                    // A new instance is built for each call, so fields of a provider do not carry
                    // over between calls. An exception thrown inside the constructor arrives as
                    // InvocationTargetException, and an abstract class as InstantiationException,
                    // both handled below.
                    classObject = constructor.newInstance(rb);
                } catch (IllegalArgumentException iax) {
                    evalStatus = new TriStatusImpl(iax);
                    return evalStatus;
                }

                // Providers that extend AbstractPlugin are initialised with the RB before
                // invocation, on every call, because each call uses a fresh instance.
                if (classObject instanceof AbstractPlugin) {
                    ((AbstractPlugin) classObject).initAbstractPlugin(rb);
                }
                Object returnVal = null;
                // A static method ignores classObject; a void method returns null.
                returnVal = theExternalFunction.invoke(classObject, parValues);
                
                // A null result leaves returnValue untouched. Otherwise the value goes in directly
                // when returnValue is a TciValueContainer, or is encoded into its bytes by
                // setValue.
                if (returnVal != null){
                    //set value and return;
                	if (returnValue instanceof TciValueContainer){
                		((TciValueContainer) returnValue).setValue((Value) returnVal);
                	} else {
                		setValue((Value)returnVal, returnValue);
                	}
                }
                evalStatus = TriStatusImpl.OK;
            } catch (IllegalAccessException e) {
                evalStatus = new TriStatusImpl("external function \""
                        + functionName + "\": " + e.getMessage());
            } catch (IllegalArgumentException e) {
                evalStatus = new TriStatusImpl("external function \""
                        + functionName + "\": " + e.getMessage() + "\n"
                        + "check parameters of implementation of external function");
            } catch (InvocationTargetException e) {
                // Reports the class and message of the exception the provider threw, not the
                // reflective wrapper.
                evalStatus = new TriStatusImpl("external function \""
                        + functionName + "\" produced error ("
                        + e.getTargetException().getClass() + "): "
                        + e.getTargetException().getMessage());
            } catch (InstantiationException e) {
                evalStatus = new TriStatusImpl("external function \""
                        + functionName + "\" produced error: " + e.getMessage());
            }
            // Reached with OK on success or with the status set by the catch that ran.
            return evalStatus;
        }

        return evalStatus;
    }

    /**
     * Returns the cached codec or asks the plugin repository once per miss. Only non-null results
     * are cached, so an encoding without a plugin is looked up again on every request. Plugin
     * loading runs inside the lock, so concurrent callers wait for it.
     */
    public TciCDProvided getCodec(String encodingName) {
        synchronized (codecs) {
            TciCDProvided codec = codecs.get(encodingName);
            if (codec == null) {
                codec = getCodecPlugin(encodingName);
                if (codec != null) {
                    codecs.put(encodingName, codec);
                }
            }
            return codec;
        }
    }

    /**
     * Registers or replaces a codec by hand, returning the previous codec for that name or null;
     * this works even when automatic loading is off.
     */
    protected TciCDProvided putCodec(String encodingName, TciCDProvided codec) {
        synchronized (codecs) {
            return codecs.put(encodingName, codec);
        }
    }

  /**
   * Container parameters return their Value as is; otherwise the raw bytes are wrapped as a
   * message and decoded by parameterCodec with no type given.
   */
  public Value getValueForParam(TriParameter theParam){
      if (this.rb.debug) System.out.println("TestAdapter: getValueForParam(TriParameter): theParam.getClass().getName(): " + theParam.getClass().getName());
      if(theParam instanceof TciValueContainer){
          return ((TciValueContainer)theParam).getValue();
      }
          byte[] encParameter = theParam.getEncodedParameter();
          Value theValue = this.parameterCodec.decode(TriMessageImpl.valueOf(encParameter), null);
          if (this.rb.debug) System.out.println("TestAdapter: getValueForParam(TriParameter) leaving");
          return theValue;
      
              
  }
  
  /**
   * Writes a result into a TriParameter: containers take the Value directly, others receive bytes
   * encoded by the codec that rb.codecServer holds under EXT_FUNC_CODEC, not the one in this
   * adapter's own map. Either way the method reports OK.
   */
  public TriStatus setValue(Value theValue, TriParameter theParameter){
      if (this.rb.debug) System.out.println("TriTestAdpter: setValue(orgValue) entered");
      if(theParameter instanceof TciValueContainer){
          ((TciValueContainer)theParameter).setValue(theValue);
          return TriStatusImpl.OK;
      }
      byte[] encResultValue = rb.codecServer.getCodec(EXT_FUNC_CODEC).encode(theValue).getEncodedMessage();
      theParameter.setEncodedParameter(encResultValue);
      return TriStatusImpl.OK;
  }
    
    public void setTciTMProvided(TciTMProvided tciTMProvided) {
        this.tciTMProvided = tciTMProvided;
    }
    
    /**
     * Cancelling needs no action in the base class.
     */
    public void cancel() {        
    }

    /**
     * Emptying codecs also drops the entry setRB made under EXT_FUNC_CODEC, so a later getCodec
     * call for any name goes back to the plugin lookup. The RB's logger is torn down only when it
     * implements Teardownable.
     */
    public void tearDown() {
        codecs.clear();
        TciTLProvidedV321TT logger = rb.getTciTLProvidedV321TT();
        if (logger instanceof Teardownable)
            ((Teardownable) logger).tearDown();
    }

    /**
     * Passing null for either stream silences the matching helper methods below.
     */
    public void setComm(PrintStream out, PrintStream err) {
        this.out = out;
        this.err = err;
    }

    protected void print(String outputString) {
        // Text is dropped while no output stream is set.
        if (out == null)
            return;
        out.print(outputString);
    }

    protected void println(String outputString) {
        if (out == null)
            return;
        out.println(outputString);
    }

    protected void warn(String outputString) {
        // Warnings go to the error stream and are dropped while it is null.
        if (err == null)
            return;
        err.println(outputString);
    }

    /**
     * Looks up a CodecProvider plugin whose "encoding" parameter equals encodingRule and asks it
     * for a codec. The result is null when the rule is null, automatic loading is off, no plugin
     * matches, or either plugin step fails; only an initialisation failure prints a stack trace.
     */
    private TciCDProvided getCodecPlugin(final String encodingRule) {
        if (encodingRule == null || (!isLoadCodecsAutomatically())) {
            return null;
        }

        final IPluginParameter[] parameters = { new PluginParameter("encoding",
                encodingRule) };

        final IPlugin plugin = pluginRepository.getPluginByParameters(
                CODEC_PROVIDER, parameters);
        if (plugin != null) {
            try {
                // The plugin is instantiated through the RB's external loader, and the same
                // parameters are passed again so that the provider created matches the one found.
                final CodecProvider codecProvider = (CodecProvider) plugin
                        .instantiate(CODEC_PROVIDER, parameters,
                                rb.getExternalLoader());
                try {
                    final TciCDProvided codec = codecProvider
                            .getCodec(rb, encodingRule);
                    // Codecs that extend AbstractPlugin get the RB before first use; getCodec then
                    // caches them, so this runs once per encoding name.
                    if (codec instanceof AbstractPlugin) {
                        ((AbstractPlugin) codec).initAbstractPlugin(rb);
                    }
                    return codec;
                } catch (PluginInitException e) {
                    e.printStackTrace();
                    return null;
                }
            } catch (PluginInstantiationException e) {
                return null;
            }
        }

        return null;
    }

    
    /**
     * Registers one provider per ExternalFunctionsProvider extension of each plugin. Any Throwable
     * from one extension is swallowed, and printed only in debug mode, so a broken extension skips
     * just itself and the rest still load. The order follows the repository's arrays, after the
     * built-in providers.
     */
    protected void addExternalFunctionPlugins() {
        
        final IPlugin[] extFuncPlugins = pluginRepository.getPluginsByExtensionPoint(ExternalFunctionsProvider.class.getName());
        
        for (IPlugin plugin : extFuncPlugins) {
            IExtension[] extensions = plugin.getExtensions(ExternalFunctionsProvider.class.getName());

            // The identifier is built once per plugin and shared by all of that plugin's extension
            // configurations.
            PluginIdentifier pluginId = new PluginIdentifier(plugin.getPluginDescriptor().getId());
            
            for (int k = 0; k < extensions.length; k++) {
                try {
                    ExtFuncConfiguration extFuncConfiguration = new ExtFuncConfiguration(pluginId, extensions[k].getParameters());
                    
                    ExFAssembly exFAssembly = extFuncConfiguration.toExFAssembly();
                    
                    ExternalFunctionsDefinition extFuncImpl = exFAssembly.instantiate(rb);
                    addExternalFunctionImpl(extFuncImpl);
                    
                } catch (Throwable e) {
                    if (rb.debug) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void suspendTimer(TriTimerId[] timers) {
        // The timer debugging operations are delegated to the default platform object through its
        // debugger interface.
        PpaDebugger.suspendTimer(timers);
    }

    public void resumeTimer(TriTimerId[] timers) {
        PpaDebugger.resumeTimer(timers);
    }

    public void enforceTimeout(TriTimerId[] timers) {
        PpaDebugger.enforceTimeout(timers);
    }

    public void suspendAllTimers() {
        // The two bulk operations with a log line record it through the RB's debugger wrapper
        // before delegating.
        rb.getDebuggerWrapper().log("Suspending Timers");
        PpaDebugger.suspendAllTimers();
    }

    public void resumeAllTimers() {
        rb.getDebuggerWrapper().log("Resuming Timers a");
        PpaDebugger.resumeAllTimers();
    }

    public void enforceAllTimeouts() {
        PpaDebugger.enforceAllTimeouts();
    }
    /**
     * No setup is needed here; debugging works through the timer methods above.
     */
    public void initializeDebugging() {
    }
    public void setDescription(String description){
        this.description = description;
    }

    /**
     * Call returns the current value of the stream. 
     * @param componentId - ID identifying the component that has sent the call.
     * @param tsiPortId - ID of the TSI port through which the component
     *        has sent the call operation.
     * @param streamValue - value of the stream
     **/
    public TriStatus triGetStreamValue(TriComponentId componentId,
            TriPortId tsiPortId,  TriMessage streamValue) {
    	// Stream values are not supported by the base class; the status carries a message naming
    	// the operation.
    	return new TriStatusImpl(
		"triGetStreamValue is not implemented in the base TestAdapter");
    }

    /**
     * Set the value of the Stream.
     * 
     * @param componentId
     *            - ID identifying the component that has sent the call.
     * @param tsiPortId
     *            - ID of the TSI port through which the component has sent the
     *            call operation.
     * @param streamValue,
     *            - value of the stream 
     */
    public TriStatus triSetStreamValue(TriComponentId componentId,
            TriPortId tsiPortId, TriMessage streamValue) {
    	return new TriStatusImpl(
		"triSetStreamValue is not implemented in the base TestAdapter");
    }

    /**
     * Returns the current nanosecond based timestamp.
     * 
     * @return current time stamp in nanoseconds
     */
    public long currentTimestamp() {
        return RB.currentTimeNanos();
    }

    /**
     * Returns -1 when no request handler was supplied by the RB; otherwise whatever the handler
     * returns.
     */
    public int sutRequestDialog(String title, String description, String[] buttonLabels, int defaultButtonIndex) {
        if (this.sutRequestDefinition != null)
            return this.sutRequestDefinition.sutRequestDialog(title, description, buttonLabels, defaultButtonIndex);
        return -1;
    }

    public int sutRequestDialog(String title, String description, String[] buttonLabels, int defaultButtonIndex,
            int duration) {
        if (this.sutRequestDefinition != null)
            return this.sutRequestDefinition.sutRequestDialog(title, description, buttonLabels, defaultButtonIndex,
                    duration);
        return -1;
    }

    /**
     * Offers the buttons "Yes" and "No" with default index 1, so "No" is the preselected choice;
     * -1 means no handler is set.
     */
    public int sutRequestDialogYesNo(String title, String description) {
        if (this.sutRequestDefinition != null)
            return this.sutRequestDefinition.sutRequestDialog(title, description, new String[] { "Yes", "No" }, 1);
        return -1;
    }

    public int sutRequestDialogYesNo(String title, String description, int duration) {
        if (this.sutRequestDefinition != null)
            return this.sutRequestDefinition.sutRequestDialog(title, description, new String[] { "Yes", "No" }, 1,
                    duration);
        return -1;
    }
    
    /**
     * Returns 0 only when the handler gives a response whose encoding name is non-empty; then its
     * bytes and encoding name are copied into output. In every other case the result is -1 and
     * output is left unchanged.
     */
    public int sutRequest(String signature, String description, IEncodedValue input, IEncodedValue output, int duration) {
        if (this.sutRequestDefinition != null) {
            IEncodedValue response = this.sutRequestDefinition.sutRequest(signature, description, input, duration);

            if (response != null) {
                // The bytes are read before the encoding check, but they are copied only if the
                // check passes.
                byte[] encodedValue = response.getEncodedValue();
                String valueEncoding = response.getValueEncoding();

                if (valueEncoding != null && valueEncoding.length() > 0) {
                    output.setEncodedValue(encodedValue);
                    output.setValueEncoding(valueEncoding);
                    return 0;
                }
            }
        }
        return -1;
    }

    /**
     * The Value-based variants below return a status carrying a message that names the operation,
     * like their TriMessage counterparts.
     */
    public TriStatus xtriMapParam(TriPortId compPortId, TriPortId tsiPortId, TciParameterList paramList) {
    	return new TriStatusImpl("xtriMapParam is not implemented in the base TestAdapter");
    }
    
    public TriStatus xtriUnmapParam(TriPortId compPortId, TriPortId tsiPortId, TciParameterList paramList) {
    	return new TriStatusImpl("xtriUnmapParam is not implemented in the base TestAdapter");
    }
    
    public TriStatus xtriSend(TriComponentId componentId,
            TriPortId tsiPortId, Value sutAddress, Value sendMessage) {
        return new TriStatusImpl(
    		"xtriSend is not implemented in the base TestAdapter");
    }
    
    public TriStatus xtriSendBC(TriComponentId componentId,
            TriPortId tsiPortId, Value sendMessage) {
        return new TriStatusImpl(
		"xtriSendBC is not implemented in the base TestAdapter");
    }
    
    public TriStatus xtriSendMC(TriComponentId componentId,
            TriPortId tsiPortId, TciValueList sutAddresses, Value sendMessage) { 
        return new TriStatusImpl(
    		"xtriSendMC is not implemented in the base TestAdapter");
    }
    
    public TriStatus xtriCall(TriComponentId componentId, TriPortId tsiPortId,
            Value sutAddress, TriSignatureId signatureId, TciParameterList parameterList) {
    	return new TriStatusImpl(
    		"xtriCall is not implemented in the base TestAdapter");
    }
    
    public TriStatus xtriCallBC(TriComponentId componentId, TriPortId tsiPortId,
            TriSignatureId signatureId, TciParameterList parameterList) {
    	return new TriStatusImpl(
    		"xtriCallBC is not implemented in the base TestAdapter");
    }
    
    public TriStatus xtriCallMC(TriComponentId componentId,
            TriPortId tsiPortId, TciValueList sutAddresses, TriSignatureId signatureId,
            TciParameterList parameterList) {
    	return new TriStatusImpl(
    		"xtriCallMC is not implemented in the base TestAdapter");
    }

    public TriStatus xtriReply(TriComponentId componentId, TriPortId tsiPortId,
            Value sutAddress, TriSignatureId signatureId, TciParameterList parameterList,
            Value returnValue) {
    	return new TriStatusImpl(
    		"xtriReply is not implemented in the base TestAdapter");
    }
    
    public TriStatus xtriReplyBC(TriComponentId componentId, TriPortId tsiPortId,
            TriSignatureId signatureId, TciParameterList parameterList,
            Value returnValue) {
    	return new TriStatusImpl(
        	"xtriReplyBC is not implemented in the base TestAdapter");
    }
    
    public TriStatus xtriReplyMC(TriComponentId componentId,
            TriPortId tsiPortId, TciValueList sutAddresses, TriSignatureId signatureId,
            TciParameterList parameterList, Value returnValue) {
    	return new TriStatusImpl(
    		"xtriReplyMC is not implemented in the base TestAdapter");

    }
    
    public TriStatus xtriRaise(TriComponentId componentId, TriPortId tsiPortId,
            Value sutAddress, TriSignatureId signatureId, Value exc) {
    	return new TriStatusImpl(
    		"xtriRaise is not implemented in the base TestAdapter");

    }
    
    public TriStatus xtriRaiseBC(TriComponentId componentId,
            TriPortId tsiPortId, TriSignatureId signatureId, Value exc) {
    	return new TriStatusImpl(
    		"xtriRaiseBC is not implemented in the base TestAdapter");
    }
    
    public TriStatus xtriRaiseMC(TriComponentId componentId,
            TriPortId tsiPortId, TciValueList sutAddresses, TriSignatureId signatureId,
            Value exc) {
    	return new TriStatusImpl(
    		"xtriRaiseMC is not implemented in the base TestAdapter");
    }

    /**
     * Same lookup as triExternalFunction and the same caches, so a name resolved through either
     * entry point is reused by the other. Here the arguments already arrive as Values and the
     * result is copied into returnValue. The lookup uses only the function name; no module name is
     * read here.
     */
    public TriStatus xtriExternalFunction(TriFunctionId functionId,
            TciParameterList parameterList, Value returnValue) {

        if (this.rb.debug)
            System.out.println("TestAdapter: xtriExternalFunction() entered");

        Method theExternalFunction = null;
        String functionName = functionId.getFunctionName();

        if (this.rb.debug)
            System.out.println("TestAdapter: xtriExternalFunction(): functionName is: " + functionName);

        Object classObject = null;

        TriStatus evalStatus = new TriStatusImpl ( 
        		MessageFormat.format(TRI_EXTERNAL_FUNCTION_NOT_IMPLEMENTED, 
        				"xtriExternalFunctionImpl",
        				functionName
        				));
     
        // The array is sized by size() and filled from the enumeration, so both must report the
        // same count; a longer enumeration would overflow the array.
        Enumeration parameters = parameterList.getParameters();
        Value[] parValues = new Value[parameterList.size()];
        int idx = 0;
        while(parameters.hasMoreElements()){
            TciParameter parameter = (TciParameter)parameters.nextElement();
            parValues[idx++] = (parameter.getParameter());
        }
        
        synchronized (functionHash) {
            theExternalFunction = functionHash.get(functionName);
            if (theExternalFunction == null) {
                for (ExternalFunctionsDefinition exFuncImpl : externalFunctionImpl) {
                Class<?> myClass = exFuncImpl.getClass();

                    Method[] methods = myClass.getMethods();
                    Constructor<?> classConstructor = null;
                    // Same reverse scan as in triExternalFunction; with overloads, which method is
                    // picked is not fixed.
                    for (int i = methods.length; i-- > 0;) {
                        if (!methods[i].getName().equals(functionName))
                            continue;
                        // we found it
                        theExternalFunction = methods[i];
                        try {
                            // Needs a constructor declared with exactly the RB's runtime class, as
                            // in triExternalFunction.
                            classConstructor = myClass.getConstructor(rb.getClass());
                        } catch (SecurityException e) {
                            evalStatus = new TriStatusImpl(
                                    "external function \"" + functionName + "\" located in "
                                            + theExternalFunction.getDeclaringClass().getName()
                                            + ": Constructor of form Class(RB theRB) is missing");
                            return evalStatus;
                        } catch (NoSuchMethodException e) {
                            evalStatus = new TriStatusImpl(
                                    "external function \"" + functionName + "\" located in "
                                            + theExternalFunction.getDeclaringClass().getName()
                                            + ": Constructor of form Class(RB theRB) is missing");
                            return evalStatus;
                        }

                        // Cached only once the constructor is known, keeping both maps consistent.
                        functionHash.put(functionName, theExternalFunction);
                        synchronized (functionConstructorHash) {
                            functionConstructorHash.put(theExternalFunction, classConstructor);
                        }
                        
                        break;
                    }
                    if (theExternalFunction != null)
                        break;
                }
            }
        }

        // if theExternalFunction is still null, no implementation was found
        // and the "not implemented" status is returned
        if (theExternalFunction != null) {
            try {
                Constructor<?> constructor;
                synchronized (functionConstructorHash) {
                    constructor = functionConstructorHash.get(theExternalFunction);
                }
                try {
                    // A new provider instance per call, as in triExternalFunction.
                    classObject = constructor.newInstance(rb);
                } catch (IllegalArgumentException iax) {
                    evalStatus = new TriStatusImpl(iax);
                    return evalStatus;
                }

                if (classObject instanceof AbstractPlugin) {
                    ((AbstractPlugin) classObject).initAbstractPlugin(rb);
                }
                
                
                // invoke function in Java; a null result, as from a void method, leaves returnValue
                // untouched
                Value result = (Value) theExternalFunction.invoke(classObject, parValues);
                // The copy requires that both returnValue and the result be ValueImpl objects;
                // otherwise a ClassCastException leaves this method uncaught.
                if (result != null) {
                    ((ValueImpl) returnValue).set((ValueImpl) result);
                }

                evalStatus = TriStatusImpl.OK;
            } catch (IllegalAccessException e) {
                evalStatus = new TriStatusImpl("external function \"" + functionName + "\": " + e.getMessage());
            } catch (IllegalArgumentException e) {
                 evalStatus = new TriStatusImpl("external function \"" + functionName + "\": " + e.getMessage()
                    + "\n" + "check parameters of implementation of external function");
            } catch (InvocationTargetException e) {
                evalStatus = new TriStatusImpl("external function \"" + functionName + "\" produced error ("
                    + e.getTargetException().getClass() + "): " + e.getTargetException().getMessage());
            } catch (InstantiationException e) {
                evalStatus = new TriStatusImpl("external function \"" + functionName + "\" produced error: "
                    + e.getMessage());
            }
            return evalStatus;
        }

        return evalStatus;
    }
    
    /**
     * Logs an informational message through the RB's latest logging interface and returns null, so
     * callers get no converted value from the base class.
     */
    public Value xtriConvert(TriPortId tsiPortId, Object value, Type typeHypothesis) {
        rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null,
                2, "xtriConvert not implemented by default");
        return null;
    }
    
    /**
     * Indicates whether the test adapter shall load available codecs automatically. 
     * @return true if codecs are loaded automatically
     */
    public boolean isLoadCodecsAutomatically() {
        return loadCodecsAutomatically;
    }

    /**
     * Affects only later cache misses in getCodec; codecs already cached stay in use until
     * tearDown clears the map.
     */
    public void setLoadCodecsAutomatically(boolean loadCodecsAutomatically) {
        this.loadCodecsAutomatically = loadCodecsAutomatically;
    }
    
    /**
     * Timestamped variants of the Value-based operations answer exactly like the variants without
     * a timestamp, which is ignored.
     */
    public TriStatus xtriSend(TriComponentId componentId, TriPortId tsiPortId,
            Value sutAddress, Value sendMessage, TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "xtriSend is not implemented in the base TestAdapter");
    }

    public TriStatus xtriSendBC(TriComponentId componentId,
            TriPortId tsiPortId, Value sendMessage,
            TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "xtriSendBC is not implemented in the base TestAdapter");
    }

    public TriStatus xtriSendMC(TriComponentId componentId,
            TriPortId tsiPortId, TciValueList sutAddresses,
            Value sendMessage, TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "xtriSendMC is not implemented in the base TestAdapter");
    }

    public TriStatus xtriCall(TriComponentId componentId,
            TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId,
            TciParameterList parameterList, TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "xtriCall is not implemented in the base TestAdapter");
    }

    public TriStatus xtriCallBC(TriComponentId componentId,
            TriPortId tsiPortId, TriSignatureId signatureId,
            TciParameterList parameterList, TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "xtriCallBC is not implemented in the base TestAdapter");
    }

    public TriStatus xtriCallMC(TriComponentId componentId,
            TriPortId tsiPortId, TciValueList sutAddresses,
            TriSignatureId signatureId, TciParameterList parameterList,
            TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "xtriCallMC is not implemented in the base TestAdapter");
    }

    public TriStatus xtriReply(TriComponentId componentId,
            TriPortId tsiPortId, Value sutAddress,
            TriSignatureId signatureId, TciParameterList parameterList,
            Value returnValue, TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "xtriReply is not implemented in the base TestAdapter");
    }

    public TriStatus xtriReplyBC(TriComponentId componentId,
            TriPortId tsiPortId, TriSignatureId signatureId,
            TciParameterList parameterList, Value returnValue,
            TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "xtriReplyBC is not implemented in the base TestAdapter");
    }

    public TriStatus xtriReplyMC(TriComponentId componentId,
            TriPortId tsiPortId, TciValueList sutAddresses,
            TriSignatureId signatureId, TciParameterList parameterList,
            Value returnValue, TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "xtriReplyMC is not implemented in the base TestAdapter");
    }

    public TriStatus xtriRaise(TriComponentId componentId,
            TriPortId tsiPortId, Value sutAddress, TriSignatureId signatureId,
            Value exc, TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "xtriRaise is not implemented in the base TestAdapter");
    }

    public TriStatus xtriRaiseBC(TriComponentId componentId,
            TriPortId tsiPortId, TriSignatureId signatureId, Value exc,
            TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "xtriRaiseBC is not implemented in the base TestAdapter");
    }

    public TriStatus xtriRaiseMC(TriComponentId componentId,
            TriPortId tsiPortId, TciValueList sutAddresses,
            TriSignatureId signatureId, Value exc, TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "xtriRaiseMC is not implemented in the base TestAdapter");
    }

    /**
     * Timestamped variants of the TriMessage-based operations likewise ignore the timestamp and
     * return the same message status.
     */
    public TriStatus triSend(TriComponentId componentId, TriPortId tsiPortId,
            TriAddress sutAddress, TriMessage sendMessage,
            TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "triSend is not implemented in the base TestAdapter");
    }

    public TriStatus triSendBC(TriComponentId componentId,
            TriPortId tsiPortId, TriMessage sendMessage, TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "triSendBC is not implemented in the base TestAdapter");
    }

    public TriStatus triSendMC(TriComponentId componentId,
            TriPortId tsiPortId, TriAddressList sutAddresses,
            TriMessage sendMessage, TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "triSendMC is not implemented in the base TestAdapter");
    }

    public TriStatus triCall(TriComponentId componentId, TriPortId tsiPortId,
            TriAddress sutAddress, TriSignatureId signatureId,
            TriParameterList parameterList, TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "triCall is not implemented in the base TestAdapter");
    }

    public TriStatus triCallBC(TriComponentId componentId,
            TriPortId tsiPortId, TriSignatureId signatureId,
            TriParameterList parameterList, TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "triCallBC is not implemented in the base TestAdapter");
    }

    public TriStatus triCallMC(TriComponentId componentId,
            TriPortId tsiPortId, TriAddressList sutAddresses,
            TriSignatureId signatureId, TriParameterList parameterList,
            TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "triCallMC is not implemented in the base TestAdapter");
    }

    public TriStatus triReply(TriComponentId componentId,
            TriPortId tsiPortId, TriAddress sutAddress,
            TriSignatureId signatureId, TriParameterList parameterList,
            TriParameter returnValue, TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "triReply is not implemented in the base TestAdapter");
    }

    public TriStatus triReplyBC(TriComponentId componentId,
            TriPortId tsiPortId, TriSignatureId signatureId,
            TriParameterList parameterList, TriParameter returnValue,
            TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "triReplyBC is not implemented in the base TestAdapter");
    }

    public TriStatus triReplyMC(TriComponentId componentId,
            TriPortId tsiPortId, TriAddressList sutAddresses,
            TriSignatureId signatureId, TriParameterList parameterList,
            TriParameter returnValue, TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "triReplyMC is not implemented in the base TestAdapter");
    }

    public TriStatus triRaise(TriComponentId componentId,
            TriPortId tsitPortId, TriAddress sutAddress,
            TriSignatureId signatureId, TriException exc,
            TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "triRaise is not implemented in the base TestAdapter");
    }

    public TriStatus triRaiseBC(TriComponentId componentId,
            TriPortId tsitPortId, TriSignatureId signatureId,
            TriException exc, TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "triRaiseBC is not implemented in the base TestAdapter");
    }

    public TriStatus triRaiseMC(TriComponentId componentId,
            TriPortId tsitPortId, TriAddressList sutAddresses,
            TriSignatureId signatureId, TriException exc,
            TriTimerDuration timestamp) {
        return new TriStatusImpl(
                "triRaiseMC is not implemented in the base TestAdapter");
    }
    
    /**
     * The base class does nothing when module parameters change; a subclass can react to the
     * reported names and old and new values.
     */
    public void updateModuleParameters(List<String> parameterNames, List<Value> oldValues, List<Value> newValues) {
    }
 }
