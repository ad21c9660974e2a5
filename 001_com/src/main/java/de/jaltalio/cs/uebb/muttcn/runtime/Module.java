/*
 * Base class for a runtime module. Its constructor links the module to the given RB, registers it
 * in rb.ModuleHolder under its id and sets up the verdict, boolean and void constants. Subclasses
 * register test cases, external constants (module parameters) and types through the protected add
 * methods. initExternalConstants fills each constant from the test management side, and
 * getModuleParameters exposes the constants as a TCI list. Scope, trace and step calls are
 * forwarded to the component that rb.ComponentHolder reports as current, as is error handling, and
 * the forwarding is skipped when no component is current.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.ttcn.tci.TciModuleParameterIdImpl;
import com.norlator.ttcn.tci.TciTestCaseIdImpl;

import de.jaltalio.cs.uebb.tools.message.Locator;
import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;
import de.jaltalio.cs.uebb.ttcn.runtime.Bool;
import de.jaltalio.cs.uebb.ttcn.runtime.SubType;
import de.jaltalio.cs.uebb.ttcn.runtime.Verdict;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.etsi.ttcn.tci.QualifiedName;
import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.TciModuleParameter;
import org.etsi.ttcn.tci.TciModuleParameterId;
import org.etsi.ttcn.tci.TciModuleParameterList;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tci.VerdictValue;

public abstract class Module extends RuntimeEnvironment implements TciModuleId {

  //breaks
  public static final Break Break = new Break();     // used for statements
  public static final ImplicitBreak ImplicitBreak = new ImplicitBreak();     // used for statements
  public static final Continue Continue = new Continue();
  public static final Repeat Repeat = new Repeat(); //used for alternatives
  //module wide available constants  
  Bool True;
  Bool False;
  Verdict fail;
  Verdict inconc;
  Verdict none;
  Verdict pass;
  de.jaltalio.cs.uebb.ttcn.runtime.Void Nothing;

  public final void returnValue(final ValueImpl value) {
    // Never returns normally; the value is carried out in a ReturnException.
    throw new ReturnException(value);
  }
  //constants
  private final Hashtable externalConstants = new Hashtable();
  private Map testCases;
  /**
   * A Verdict object of its own, starting at none; setVerdict copies into it rather than replacing
   * it.
   */
  private Verdict verdict;
  /**
   * Test case ids in registration order, kept in step with testCases.
   */
  private Vector testCaseVector;
  protected HashMap types = new HashMap();
  protected HashMap anonymousTypes = new HashMap();

  public Module(RB rb) {
    super();
    // The link runs both ways, since rb points back to this module as its RuntimeEnvironment.
    this.rb = rb;
    this.rb.RuntimeEnvironment = this;

    Verdict v = new Verdict(rb);
    this.pass = v.pass();
    this.inconc = v.inconc();
    this.fail = v.fail();
    this.none = v.none();
    new Bool(rb);
    this.True = Bool.True;
    this.False = Bool.False;
    this.Nothing = (new de.jaltalio.cs.uebb.ttcn.runtime.Void(rb)).Nothing;
    this.testCases = new HashMap();
    this.verdict = new Verdict(rb);
    this.verdict.set(v.none());
    // getName calls the abstract getModuleId before any subclass constructor has run, so that
    // method must not rely on subclass instance fields.
    rb.ModuleHolder.putModule(this.getName(), this);
    this.testCaseVector = new Vector();
  }

  public String getName() {
    return this.getModuleId();
  }

  public Value[] getPars() {
    // Returns null, not an empty array.
    return null;
  }

  public final synchronized Function getTestCase(final String testCaseId) {
    // Yields null for an unknown id.
    return ((Function) testCases.get(testCaseId));
  }

  public Map getTestCases() {
    return testCases;
  }

  public void control() {
    // Default for modules without a control part; a subclass that has one overrides this.
    throw new TestCaseError("module `" + this.getModuleId() + "' has no control part");
  }

  public static void log(final String message) {
  }

  public String getModuleName() {
    return this.getModuleId();
  }

  public String baseName() {
    return this.getModuleId();
  }

  /**
   * Equal when both the module name and the base name match this module's id.
   */
  public boolean equals(final QualifiedName other) {
    if (other.getModuleName().equals(this.getModuleId())
        && other.baseName().equals(this.baseName())) {
      return true;
    }
    return false;
  }


  public final void initExternalConstant(final String constantId) {
    synchronized(externalConstants) {
      // The constant that addExternalConstant registered under this id.
      final ValueImpl constant = (ValueImpl) externalConstants.get(constantId);
      final TciModuleParameterId parameterId = TciModuleParameterIdImpl.valueOf(constantId, this.baseName());
      // A value from test management replaces the registered default only if it is an actual
      // value.
      final ValueImpl value = (ValueImpl) rb.getTciTMProvided().tciGetModulePar(parameterId);
      if (value != null && value.isValue()) {
        constant.set(value);
      }

      // With neither an override nor a default, the parameter is reported as missing.
      if (!constant.isValue()) {
        throw new TestCaseError("Called either an undefined modulepar or external const `" + constantId + "' or no value or default value for this parameter has been provided");
      }
      if (rb.loggingEnabled) {
        if(rb.logConfig.tliModuleParEnabled){         
          final ComponentLocalEntity self = rb.ComponentHolder.self();
          long currentTimeNanos = RB.currentTimeNanos();
          // Logging uses the current component's trace position, or an empty system id and line -1
          // when no component is current.
          if (self == null) {
            rb.getTciTLProvided().tliModulePar("", currentTimeNanos, "", -1, null, parameterId, constant);
          } else {
            Locator locator = self.getTraceLocator();
            rb.getTciTLProvided().tliModulePar("", currentTimeNanos, locator.getSystemId(), locator.getBeginLine(), self, parameterId, constant);
          }
        }
      }
    }
  }

  public final void initExternalConstants() {
    final Iterator i = externalConstants.keySet().iterator();
    while (i.hasNext()) {
      // Each constant is initialized on its own; a failure is reported through tliInfo at level 2
      // and the loop goes on with the next constant.
      try {
        initExternalConstant((String) i.next());
      } catch (Throwable e) {
        rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 2, "An error occured initializing the module parameters: " + e.getMessage());
      }
    }
  }

  public final String toString() {
    return getModuleId();
  }

  protected abstract String getModuleId();

  public abstract void initTemplates();

  /**
   * Copies the value into the existing verdict object instead of replacing the reference.
   */
  protected void setVerdict(final Verdict verdict) {
    this.verdict.set(verdict);
  }

  protected void setVerdict(final VerdictValue verdict) {
    // A VerdictValue that is not this runtime's Verdict fails with ClassCastException.
    this.setVerdict((Verdict) verdict);
  }

  protected Verdict getVerdict() {
    return verdict;
  }

  protected final ValueImpl addExternalConstant(final String constantId, final ValueImpl data) {
    synchronized(externalConstants) {
      // The first registration wins; a later call gets the existing object back, so callers must
      // use the returned value.
      final ValueImpl old = (ValueImpl) externalConstants.get(constantId);
      if (old != null) {
        return old;
      }
      externalConstants.put(constantId, data);
      return data;
    }
  }

  protected final synchronized void addTestCase(final String testCaseId, final Function function) {
    // A duplicate id is rejected before either collection changes, which keeps testCases and
    // testCaseVector in step.
    if (testCases.containsKey(testCaseId)) {
      throw new TestCaseError("redeclaration of test case " + testCaseId);
    }
    testCaseVector.add(TciTestCaseIdImpl.valueOf(testCaseId));
    testCases.put(testCaseId, function);
  }
  
  public Vector getTestCaseVector() {
    return testCaseVector;
  }

  /**
   * Modules compare by name only.
   */
  public boolean equals(Object o) {
    if (o instanceof Module) {
      return ((Module) o).getName().equals(this.getName());
    }
    return false;
  }

  public String[] getTypes() {
    return (String[]) types.keySet().toArray(new String[types.size()]);
  }

  public TciModuleParameterList getModuleParameters() {
    // Builds a snapshot: the parameters are copied in when the list is created, so constants added
    // later are absent. Each default value is the registered object itself.
    return new TciModuleParameterList() {
      private Vector moduleParams = new Vector();

      {
        final Iterator i = Module.this.externalConstants.keySet().iterator();
        while (i.hasNext()) {
          final String name = (String) i.next();
          final ValueImpl value = (ValueImpl) Module.this.externalConstants.get(name);
          // Each parameter id reports this module's id as module name and the constant id as base
          // name, and prints as "Module.name".
          moduleParams.add(new TciModuleParameter() {
            public TciModuleParameterId getModuleParameterName() {
              return new TciModuleParameterId() {
                public String getModuleName() {
                  return Module.this.getModuleId();
                }

                public String baseName() {
                  return name;
                }

                public String toString() {
                  return getModuleName() + "." + name;
                }

                public boolean equals(QualifiedName other) {
                  if (other.baseName().equals(name) && other.getModuleName().equals(getModuleName())) {
                    return true;
                  }
                  return false;
                }
              };
            }

            public String toString() {
              // Printed as "Module.name = value".
              return getModuleParameterName().toString() + " = " + getDefaultValue();
            }

            public Value getDefaultValue() {
              return value;
            }
          });
        }
      }

      public int size() {
        return moduleParams.size();
      }

      public boolean isEmpty() {
        if (moduleParams.size() == 0) {
          return true;
        }
        return false;
      }

      // Puts one parameter on each line, with no trailing newline.
      public String toString() {
        int n = moduleParams.size();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < n; i++) {
          if (i != 0) {
            buf.append("\n");
          }
          buf.append(moduleParams.get(i).toString());
        }
        return buf.toString();
      }

      public java.util.Enumeration getModuleParameters() {
        return new java.util.Enumeration() {
          private int position = 0;

          public boolean hasMoreElements() {
            if (position < moduleParams.size()) {
              return true;
            }
            return false;
          }

          public Object nextElement() {
            // Moves past the returned element; a call past the end fails inside Vector.get.
            return moduleParams.get(position++);
          }
        };
      }

      public TciModuleParameter get(int index) {
        return (TciModuleParameter) moduleParams.get(index);
      }
    };
  }

  public void addType(Type t) {
    String name = t.getName();
    // The first type with a given name wins; later ones are ignored.
    if (types.containsKey(name)) {
      return;
    }
    types.put(name, t);
  }

  public Type getType(String name) {
    return (Type) types.get(name);
  }

  public Map getTypeMap() {
    return types;
  }
  
  public void addAnonymousType(Type t) {
    String name;
    // A SubType is keyed by its subtype name, any other type by its type name.
    if(t instanceof SubType){
      SubType subtype = (SubType) t;
      name = subtype.getSubtypeName();
    } else {
      name = t.getName();
    }
    
    if (anonymousTypes.containsKey(name)) {
      return;
    }
    // Only a newly stored AbstractType is switched with toAnonymous; a duplicate is left
    // untouched.
    if(t instanceof AbstractType){
      ((AbstractType)t).toAnonymous();
    }
    anonymousTypes.put(name, t);
  }

  public Type getAnonymousType(String name) {
    return (Type) anonymousTypes.get(name);
  }

  public Map getAnonymousTypeMap() {
    return anonymousTypes;
  }

  /**
   * Loads the nested class of this module's class named TTCN3_ plus name, and falls back to name
   * alone when that class is missing. It builds an instance through the (module, RB) constructor
   * and returns what its getType yields. Reflection failures propagate as the declared exceptions.
   */
  private Type internal_getMemberType(String name) throws ClassNotFoundException, SecurityException, IllegalAccessException, InvocationTargetException, NoSuchMethodException, InstantiationException, InstantiationException {
    Class c = null;
    try {
      c = ((Class) this.getClass().getClassLoader().loadClass(this.getClass().getName() + "$TTCN3_" + name));
    } catch (ClassNotFoundException e) {
      c = ((Class) this.getClass().getClassLoader().loadClass(this.getClass().getName() + "$" + name));
    }
    Type returnType = (Type) c.getDeclaredMethod("getType", (Class[]) null).invoke(c.getConstructor(new Class[]{this.getClass(), rb.getClass()}).newInstance(new Object[]{this, this.rb}), (Object[]) null);

    return returnType;
  }

  public boolean hasMemberType(String name) {
    // Looks only at registered types, not at nested classes.
    return types.containsKey(name);
  }

  public Type getMemberType(String name) {
    return getType(name);
  }
  
  public void enterScope(String scopeName, String[] names, ValueImpl[] values) {
    // Acts on the current component and does nothing when none is current; the trace and step
    // methods below behave the same way.
    ComponentLocalEntity self = rb.ComponentHolder.self();
    if (self != null){
      self.enterScope(scopeName, names, values);
    }
  }
  
  public void leaveScope(String scopeName) {
    ComponentLocalEntity self = rb.ComponentHolder.self();
    if (self != null){
      self.leaveScope(scopeName);
    }
  }
  
  /**
   * Trace point, only taken when debug is set
   */
  public void tracePoint(String systemId, int beginLine, int beginColumn, int endLine, int endColumn, boolean debug) {
    // With debug false the call is dropped.
    if (debug){
      tracePoint(systemId, beginLine, beginColumn, endLine, endColumn);
    }
  }

  
  /**
   * Trace point
   */
  public void tracePoint(String systemId, int beginLine, int beginColumn, int endLine, int endColumn) {
    ComponentLocalEntity self = rb.ComponentHolder.self();
    if (self != null){
      self.tracePoint(systemId, beginLine, beginColumn, endLine, endColumn);
    }
  }
  
  /**
   * Step point, only taken when debug is set
   */
  public void stepPoint(String systemId, int beginLine, int beginColumn, int endLine, int endColumn, boolean debug) {
    if (debug){
      stepPoint(systemId, beginLine, beginColumn, endLine, endColumn);
    }
  }

  /**
   * Step point
   */
  public void stepPoint(String systemId, int beginLine, int beginColumn, int endLine, int endColumn) {
    ComponentLocalEntity self = rb.ComponentHolder.self();
    if (self != null){
      self.stepPoint(systemId, beginLine, beginColumn, endLine, endColumn);
    }
  }

  
  /**
   * Always ends by rethrowing error, after attaching the component's trace location when one is
   * available and logging the error on that component.
   */
  public void traceHandle(TestCaseError error) throws TestCaseError {
    ComponentLocalEntity self = rb.ComponentHolder.self();
    if (self != null){
      if(self.traceAvailable()){
        error.addTrace(self.getTraceLocator());
      }
      self.log(error);
    }
    throw error;
  }
  
  public void traceHandle(RuntimeException error) throws TestCaseError {
    // Wraps the runtime exception so it takes the same trace and log path.
    TestCaseError tcError = new TestCaseError(error);
    tcError.initCause(error);
    traceHandle(tcError);
  }

  public ValueImpl getValue(String name) {
    try {
      // Reads the public field named TTCN3_ plus name; a missing field, a value of another type or
      // any reflection failure gives null.
      Object object = this.getClass().getField("TTCN3_" + name).get(this);
      if (!(object instanceof ValueImpl)) {
        return null;
      }
      return (ValueImpl) object;
    } catch (Exception e) {
      return null;
    }
  }

  public static final ValueImpl convert(Type type, ValueImpl arg) {
    // Fails with ClassCastException unless type is an AbstractType.
    return ((AbstractType)type).from(arg);
  }
}
