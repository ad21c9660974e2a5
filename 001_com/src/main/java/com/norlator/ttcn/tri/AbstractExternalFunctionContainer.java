/*
 * Dispatches external function calls to registered Java methods through reflection, converting TCI
 * argument values into Java objects and Java results back into TCI values. setUp creates the
 * function map, lets the subclass's registerExtFuncContainers fill it through
 * registerExtFuncMethod, then snapshots the keys for getFunctionIdList, so registration only works
 * during or after setUp. xtriExternalFunction looks up the entry by function id, converts
 * in-parameters with convertToJavaValue, and creates the implementation object on first use,
 * keeping it in the entry for later calls. It then invokes the method and copies the result,
 * converted by convertToTciValue, into the caller's return value.
 */
package com.norlator.ttcn.tri;

import com.norlator.util.plugin.PluginInstantiationException;

import de.jaltalio.cs.uebb.muttcn.runtime.AbstractList;
import de.jaltalio.cs.uebb.muttcn.runtime.Anytype;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.BaseCharString;
import de.jaltalio.cs.uebb.ttcn.runtime.BitString;
import de.jaltalio.cs.uebb.ttcn.runtime.CharString;
import de.jaltalio.cs.uebb.ttcn.runtime.HexString;
import de.jaltalio.cs.uebb.ttcn.runtime.OctetString;
import de.jaltalio.cs.uebb.ttcn.runtime.UniCharString;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.etsi.ttcn.tci.BooleanValue;
import org.etsi.ttcn.tci.CharstringValue;
import org.etsi.ttcn.tci.FloatValue;
import org.etsi.ttcn.tci.IntegerValue;
import org.etsi.ttcn.tci.RecordOfValue;
import org.etsi.ttcn.tci.TciParameter;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.UniversalCharstringValue;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriFunctionId;
import org.etsi.ttcn.tri.TriStatus;

/**
 * Extension of {@link AbstractExternalFunctionPlugin} dispatching external function calls to
 * registered Java methods, converting between TCI {@link org.etsi.ttcn.tci.Value} instances and
 * Java values.
 * 
 */
public abstract class AbstractExternalFunctionContainer extends AbstractExternalFunctionPlugin {

  /**
   * Registry entry pairing a method with the class it was checked against; instance starts null
   * and is filled by xtriExternalFunction on the first call, after which every call of that
   * function reuses the same object.
   */
  public static class ExternalFunctionImplementation {
    /**
     * 
     * @param method
     * @param clazz
     */
    public ExternalFunctionImplementation(Method method, Class<?> clazz) {
      this.method = method;
      this.clazz = clazz;
      this.instance = null;
    }

    private Class<?> clazz;
    private Method method;;
    private Object instance;

    /**
     * @return the clazz
     */
    public Class<?> getClazz() {
      return clazz;
    }

    /**
     * @param clazz
     *          the clazz to set
     */
    public void setClazz(Class<?> clazz) {
      this.clazz = clazz;
    }

    /**
     * @return the method
     */
    public Method getMethod() {
      return method;
    }

    /**
     * @param method
     *          the method to set
     */
    public void setMethod(Method method) {
      this.method = method;
    }

    /**
     * @return the instance
     */
    public Object getInstance() {
      return instance;
    }

    /**
     * @param instance
     *          the instance to set
     */
    public void setInstance(Object instance) {
      this.instance = instance;
    }
  }

  /**
   * Keyed by TriFunctionIdImpl built from module and function name; a call is found only if the
   * caller's TriFunctionId is equal to that key under its equals and hashCode.
   */
  private Map<TriFunctionId, ExternalFunctionImplementation> functions;
  /**
   * Snapshot of the map's keys taken once in setUp, so functions registered after setUp do not
   * appear in getFunctionIdList.
   */
  private TriFunctionId[] functionIds;

  /**
   * Sets up all registered external functions container.
   */
  @Override
  public TriStatus setUp() {
    try {
      // The map is recreated on each setUp, so a second setUp drops all earlier registrations
      // before registerExtFuncContainers fills it again.
      functions = new HashMap<TriFunctionId, ExternalFunctionImplementation>();
      registerExtFuncContainers();
      // Taken only after registration succeeds; if registration throws, this line is skipped and
      // functionIds keeps its previous value, which is null on the first setUp.
      functionIds = functions.keySet().toArray(new TriFunctionId[0]);
      return super.setUp();
    } catch (Throwable t) {
      // Any Throwable, including the IllegalArgumentException from registerExtFuncMethod, becomes
      // an error status rather than propagating; entries registered before the failure stay in the
      // map.
      return new TriStatusImpl("Plugin " + getPluginIdentifier() + " initialization error: "
          + t.toString(), t);
    }
  }

  /**
   * Establishes the registration of {@link #registerExtFuncMethod} in {@link #functions}.
   * 
   * @throws IllegalArgumentException
   * @see #xtriExternalFunction
   * @see #getFunctionIdList
   */
  protected abstract void registerExtFuncContainers() throws PluginInstantiationException,
      IllegalArgumentException;

  /**
   * Covers the registration of an external function method implementation class and name.
   * 
   * @param module
   *          the name. Corresponds to the name of the module the external function container
   *          implements.
   * @param functionName
   *          the name of the function to register.
   * @param impl
   *          the method implementing the function functionName.
   * @param clazz
   *          the class containing impl.
   * @throws IllegalArgumentException
   *           if clazz, impl or functionName is null, or impl is not a public method of clazz.
   * @see #xtriExternalFunction
   * @see #getFunctionIdList
   */
  public void registerExtFuncMethod(String module, final String functionName, final Method impl,
      final Class<?> clazz) throws IllegalArgumentException {
    // A null module only logs a warning; registration continues and the key is built with a null
    // module.
    if (null == module) {
      logWarn(MessageFormat.format(
          "No module registered for external function {0}, implementation class {1}.", functionName,
          clazz.getName()));
    }
    if (null == clazz) {
      throw new IllegalArgumentException(MessageFormat.format(
          "Invalid external function {0} implementation class", functionName));
    }
    if (null == impl) {
      throw new IllegalArgumentException(MessageFormat.format(
          "Invalid external function {0} implementation method null of class {1}", functionName,
          clazz.getName()));
    }
    if (null == functionName) {
      throw new IllegalArgumentException(MessageFormat.format(
          "Invalid external function name null for implementation method {0} of class {1}",
          impl.getName(), clazz.getName()));
    }
    try {
      // getMethod sees only public methods, inherited ones included, with exactly these parameter
      // types; a non-public method or one absent from clazz raises NoSuchMethodException, which
      // the catch below turns into IllegalArgumentException.
      Method checkImplementationCall = clazz.getMethod(impl.getName(), impl.getParameterTypes());
      if (null == checkImplementationCall) {
        /*
         * programming error: the method is not present but we should have received a
         * NoSuchMethodException
         */
        throw new AssertionError(checkImplementationCall);
      }
    } catch (Throwable t) {
      throw new IllegalArgumentException(MessageFormat.format(
          "Invalid external function {0} implementation method {1} is not contained in class {2}",
          functionName, impl.getName(), clazz.getName()), t);
    }
    // Registering the same module and name again replaces the earlier entry, and the new entry has
    // no cached instance.
    final TriFunctionIdImpl triFunction = new TriFunctionIdImpl(module, functionName);
    functions.put(triFunction, new ExternalFunctionImplementation(impl, clazz));
  }

  @Override
  public TriStatus xtriExternalFunction(final TriFunctionId triFunctionId,
      final TciParameterList tciParameterList, final Value tciReturnValue) {
    // An unregistered id yields an error status instead of an exception.
    ExternalFunctionImplementation externalFunctionImplementation = functions.get(triFunctionId);
    if (null == externalFunctionImplementation) {
      return new TriStatusImpl(MessageFormat.format(
          "No implementation registered for external function {0}", triFunctionId));
    }
    Class<?> parameterTypesArray[] = null;
    try {
      parameterTypesArray = externalFunctionImplementation.method.getParameterTypes();
    } catch (Throwable t) {
      return new TriStatusImpl(MessageFormat.format(
          "External function {0}: parameters cannot be retrieved from implementation", triFunctionId), t);
    }
    // The argument count must equal the Java parameter count exactly; for example two TTCN-3
    // arguments against a three-parameter method return a status reporting provided 2,
    // implementation has 3.
    final Object[] parameterValues = new Object[tciParameterList.size()];
    if (parameterTypesArray.length != parameterValues.length) {
      return new TriStatusImpl(
          MessageFormat
              .format(
                  "External function {0}: parameters number does not match, provided {1} implementation has {2}",
                  triFunctionId, parameterValues.length, parameterTypesArray.length));
    }
    for (int i = 0; i < tciParameterList.size(); i++) {
      /*
       * Now convert the parameter value in tciParameterValue to the concrete type
       */
      TciParameter tciParameter = tciParameterList.get(i);
      Object parameterObject = tciParameter.getParameter();
      Class<?> parameterType = parameterTypesArray[i];
      // Only mode 0 is converted; for any other mode the Java method receives the TCI object
      // itself, so its parameter type must accept that object or invoke fails.
      int parameterPassingMode = tciParameter.getParameterPassingMode();
      if (parameterPassingMode == 0) {
        // in parameter: convert Value to Object
        parameterValues[i] = convertToJavaValue(parameterObject, parameterType);
      } else {
        // other passing modes: pass the value unchanged
        parameterValues[i] = parameterObject;
      }
    }

    // Kept so the default-constructor failure is logged only if the RB constructor also fails.
    Throwable defaultCtorInstantiationException = null;
    /*
     * prepare the method call
     */
    if (null == externalFunctionImplementation.instance) {
      try {
        // Class.newInstance needs an accessible no-argument constructor; any failure is recorded
        // and the RB constructor is tried next.
        externalFunctionImplementation.instance = externalFunctionImplementation.clazz.newInstance();
      } catch (Throwable t) {
        defaultCtorInstantiationException = t;
        externalFunctionImplementation.instance = null;
      }
      if (null == externalFunctionImplementation.instance) {
        /*
         * Try to instantiate the class with RB
         */
        try {
          // getConstructor finds only a public constructor whose single parameter is declared
          // exactly as RB; if there is none, the NoSuchMethodException is caught by the outer
          // catch without logging.
          Constructor<?> constructor = externalFunctionImplementation.clazz
              .getConstructor(new Class[] { RB.class });
          try {
            externalFunctionImplementation.instance = constructor
                .newInstance(new Object[] { getRB() });
          } catch (Throwable t) {
            if (null != constructor) {
              logError(MessageFormat
                  .format(
                      "Cannot instantiate function ID {0}: implementation {1} RB constructor cannot be instantiated: {2}",
                      triFunctionId, externalFunctionImplementation.clazz.getName(), stackTrace(t)));
            }
            // Rethrown so the outer catch resets instance to null and the combined failure is
            // reported below.
            throw t;
          }
        } catch (Throwable t) {
          externalFunctionImplementation.instance = null;
        }
      }
      // Both constructors failed; the returned status tells the user which constructor forms are
      // accepted.
      if (null == externalFunctionImplementation.instance) {
        if (null != defaultCtorInstantiationException) {
          logError(MessageFormat
              .format(
                  "Cannot instantiate function ID {0}: implementation {1} default constructor cannot be instantiated: {2}",
                  triFunctionId, externalFunctionImplementation.clazz.getName(),
                  stackTrace(defaultCtorInstantiationException)));
        }
        return new TriStatusImpl(
            MessageFormat
                .format(
                    "External function ID {0}: implementation {1} cannot be instantiated. Please add a default constructor or a constructor with RB. We recommend to extend from {2}.",
                    triFunctionId, externalFunctionImplementation.clazz.getName(),
                    AbstractExternalFunctionPlugin.class.getName()));
      }
    }

    /*
     * initialize plug-in instances with the RB and this plug-in's identifier
     */
    if (externalFunctionImplementation.instance instanceof AbstractPlugin) {
      ((AbstractPlugin) externalFunctionImplementation.instance).initAbstractPlugin(getRB());
      ((AbstractPlugin) externalFunctionImplementation.instance)
          .setPluginIdentifier(getPluginIdentifier());
    }

    try {
      // Method.invoke wraps exceptions thrown by the implementation in InvocationTargetException,
      // and argument type mismatches raise IllegalArgumentException; both are turned into the
      // status below.
      Object result = externalFunctionImplementation.method.invoke(
          externalFunctionImplementation.instance, parameterValues);
      // A null result, which includes every void method, leaves tciReturnValue untouched.
      if (null != result) {
        // convertToTciValue either returns a Value result as is or fills tciReturnValue in place
        // and returns it, so the following set copies either the returned Value or tciReturnValue
        // onto itself.
        Value theReturnedTciValue = convertToTciValue(result, tciReturnValue);
        ((ValueImpl) tciReturnValue).set((ValueImpl) theReturnedTciValue);
      }
    } catch (Throwable t) {
      // The message names only the function name, not the module.
      return new TriStatusImpl(MessageFormat.format("External function ID {0}: invocation error {1}",
          triFunctionId.getFunctionName(), stackTrace(t)));
    }

    return TriStatusImpl.OK;
  }

  @SuppressWarnings(value = { "deprecated" })
  public static Value convertToTciValue(final Object objectValue, Value returnValue) {
    // Any Value is returned regardless of whether its type matches returnValue.
    if (objectValue instanceof Value) {
      // allow non-ADT return values
      return (Value) objectValue;
    }
    switch (returnValue.getType().getTypeClass()) {
      case 2: { // bitstring
        BitString returnBitString = (BitString) returnValue;
        if (objectValue instanceof String) {
          returnBitString.setString((String) objectValue);
        } else if (objectValue instanceof byte[]) {
          returnBitString.setBitstring((byte[]) objectValue);
        } else if (objectValue instanceof BigInteger) {
          // BigInteger.toByteArray gives the minimal big-endian two's-complement bytes, so 255
          // becomes the two bytes 0x00 0xFF, including the sign byte.
          returnBitString.setBitstring(((BigInteger) objectValue).toByteArray());
        }
        break;
      }
      case 3: { // boolean
        BooleanValue returnBooleanValue = (BooleanValue) returnValue;
        if (objectValue instanceof Boolean) {
          returnBooleanValue.setBoolean(((Boolean) objectValue).booleanValue());
        }
        break;
      }
      case 5: { // charstring
        // returnValue may implement the TCI CharstringValue interface or only be a runtime
        // BaseCharString; both expose setString.
        if (returnValue instanceof CharstringValue) {
          CharstringValue returnCharstringValue = (CharstringValue) returnValue;
          if (objectValue instanceof Object) {
            // Any non-null object is rendered with String.valueOf, so an Integer 42 becomes "42".
            returnCharstringValue.setString(String.valueOf(objectValue));
          }
        } else {
          BaseCharString returnCharstringValue = (BaseCharString) returnValue;
          if (objectValue instanceof Object) {
            returnCharstringValue.setString(String.valueOf(objectValue));
          }
        }
        break;
      }
      case 8: { // float
        de.jaltalio.cs.uebb.muttcn.runtime.Float returnFloatValue =
            (de.jaltalio.cs.uebb.muttcn.runtime.Float) returnValue;
        // Float uses setFloat, while Double and BigDecimal go through set with a double, so a
        // BigDecimal with more precision than a double is rounded.
        if (objectValue instanceof Float) {
          returnFloatValue.setFloat(((Float) objectValue).floatValue());
        } else if (objectValue instanceof Double) {
          returnFloatValue.set(((Double) objectValue).doubleValue());
        } else if (objectValue instanceof BigDecimal) {
          returnFloatValue.set(((BigDecimal) objectValue).doubleValue());
        }
        break;
      }
      case 9: { // hexstring
        HexString returnHexString = (HexString) returnValue;
        if (objectValue instanceof String) {
          returnHexString.setString((String) objectValue);
        } else if (objectValue instanceof byte[]) {
          returnHexString.setHexstring((byte[]) objectValue);
        } else if (objectValue instanceof BigInteger) {
          returnHexString.setHexstring(((BigInteger) objectValue).toByteArray());
        }
        break;
      }
      case 10: { // integer
        IntegerValue returnIntegerValue = (IntegerValue) returnValue;
        if (objectValue instanceof Integer) {
          returnIntegerValue.setInt(((Integer) objectValue).intValue());
        } else if (objectValue instanceof BigInteger) {
          returnIntegerValue.setBigInt((BigInteger) objectValue);
        } else if (objectValue instanceof Float) {
          // Float and Double are narrowed with intValue, which truncates toward zero and clamps to
          // the int range: 3.9 gives 3, -3.9 gives -3, 1e20 gives Integer.MAX_VALUE.
          returnIntegerValue.setInt(((Float) objectValue).intValue());
        } else if (objectValue instanceof Double) {
          returnIntegerValue.setInt(((Double) objectValue).intValue());
        }
        break;
      }
      case 12: { // octetstring
        OctetString returnOctetString = (OctetString) returnValue;
        if (objectValue instanceof String) {
          returnOctetString.setString((String) objectValue);
        } else if (objectValue instanceof byte[]) {
          returnOctetString.setOctetstring((byte[]) objectValue);
        } else if (objectValue instanceof BigInteger) {
          returnOctetString.setOctetstring(((BigInteger) objectValue).toByteArray());
        }
        break;
      }
      case 20: { // universal charstring
        if (returnValue instanceof UniversalCharstringValue) {
          UniversalCharstringValue returnCharstringValue = (UniversalCharstringValue) returnValue;
          if (objectValue instanceof Object) {
            returnCharstringValue.setString(String.valueOf(objectValue));
          }
        } else {
          BaseCharString returnCharstringValue = (BaseCharString) returnValue;
          if (objectValue instanceof Object) {
            returnCharstringValue.setString(String.valueOf(objectValue));
          }
        }
        break;
      }
      case 14:
      case 15:
      case 17: { // list types
        RecordOfValue returnRecordOfValue = (RecordOfValue) returnValue;
        // Only Java arrays are mapped; after setLength each existing field i serves as the target
        // for converting element i recursively, and Array.get boxes primitives, so an int[] of {1,
        // 2} arrives as Integers and takes the integer case.
        if (objectValue.getClass().isArray()) {
          final int length = java.lang.reflect.Array.getLength(objectValue);
          returnRecordOfValue.setLength(length);
          for (int i = 0; i < length; i++) {
            returnRecordOfValue.setField(i, convertToTciValue(java.lang.reflect.Array.get(
                objectValue, i), returnRecordOfValue.getField(i)));
          }
        }
        break;
      }
      default: {
        // This RuntimeException is caught in xtriExternalFunction and reported as an invocation
        // error.
        throw new RuntimeException(
            MessageFormat
                .format(
                    "external function return value {0} of class {1} cannot be cast to TTCN-3 {2} ({3})",
                    objectValue, objectValue.getClass().getName(), returnValue.getType().getName(),
                    returnValue.getType()));
      }
    }
    return returnValue;
  }

  /**
   * Without a target class each type class uses its first, default mapping, e.g. integer to
   * Integer and octetstring to byte[].
   */
  public static Object convertToJavaValue(final Object parameterValue) {
    return convertToJavaValue(parameterValue, null);
  }

  @SuppressWarnings(value = { "deprecated" })
  public static Object convertToJavaValue(Object parameterValue, Class<?> clazz) {
    // A value already of the requested class is returned unconverted, so a parameter declared as
    // Value or Object receives the TCI object; Class.isInstance is always false for primitive
    // classes such as int, so those always go on to conversion.
    boolean hasClass = clazz != null;
    if (hasClass) {
      // values already of the requested class are passed through unmapped
      if (clazz.isInstance(parameterValue)) {
        return parameterValue;
      }
    }
    Object retValue = parameterValue;
    // A parameter that is neither an instance of clazz nor a Value throws ClassCastException here,
    // and xtriExternalFunction does not catch it.
    Type type = ((Value) parameterValue).getType();
    int typeClass = type.getTypeClass();
    // An anytype is unwrapped to its present field, but retValue still holds the anytype, so if
    // that field's type class has no mapping the anytype itself is returned.
    if (typeClass == 1) {
      // anytype: continue with the present field
      parameterValue = ((Anytype) parameterValue).getField(((Anytype) parameterValue)
          .getPresentFieldName());
      typeClass = ((Value) parameterValue).getType().getTypeClass();
    }
    // There is no default branch: unlisted type classes and undefined mappings return the value
    // unchanged, and Method.invoke then rejects it if the parameter type does not accept it.
    switch (typeClass) {
      case 2: { // bitstring
        if (!hasClass || clazz.isAssignableFrom(byte[].class)) {
          retValue = ((BitString) parameterValue).toByteArray();
        } else if (clazz.isAssignableFrom(BigInteger.class)) {
          retValue = ((BitString) parameterValue).bit2int();
        } else {
          // other mappings from bits are not defined.
        }
        break;
      }
      case 3: { // boolean
        // Both wrapper and primitive boolean targets receive a Boolean, which Method.invoke
        // unboxes for a primitive parameter.
        if (!hasClass || clazz.isAssignableFrom(Boolean.class)
            || clazz.isAssignableFrom(boolean.class)) {
          retValue = Boolean.valueOf(((BooleanValue) parameterValue).getBoolean());
        } else {
          // other mappings from booleans are not defined.
        }
        break;
      }
      case 5: { // charstring
        if (!hasClass || clazz.isAssignableFrom(String.class)) {
          retValue = ((CharstringValue) parameterValue).getString();
        }
        // Checked after the String case, so a parameter declared as UniversalCharstringValue
        // receives a new UniCharString built from the same text and the source value's rb.
        if (hasClass && clazz.isAssignableFrom(UniversalCharstringValue.class)) {
          String utf = ((CharstringValue) parameterValue).getString();
          retValue = new UniCharString(((CharString) parameterValue).rb, utf);
        }
        break;
      }
      case 8: { // float
        // Order matters: a target such as Number is assignable from Float and so gets the float
        // branch, which narrows the double from getFloat and loses precision, as with 0.1.
        if (!hasClass || clazz.isAssignableFrom(Float.class) || clazz.isAssignableFrom(float.class)) {
          retValue = Float.valueOf((float) ((FloatValue) parameterValue).getFloat());
        } else if (clazz.isAssignableFrom(Double.class) || clazz.isAssignableFrom(double.class)) {
          retValue = Double.valueOf(((FloatValue) parameterValue).getFloat());
        } else if (clazz.isAssignableFrom(BigDecimal.class)) {
          // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
          // 0.1000000000000000055511151231257827021181583404541015625.
          retValue = new BigDecimal(((FloatValue) parameterValue).getFloat());
        } else {
          // other mappings from floats are not defined.
        }
        break;
      }
      case 9: { // hexstring
        if (!hasClass || clazz.isAssignableFrom(byte[].class)) {
          retValue = ((HexString) parameterValue).toByteArray();
        } else if (clazz.isAssignableFrom(BigInteger.class)) {
          retValue = ((HexString) parameterValue).hex2int();
        } else {
          // other mappings from hexstrings are not defined.
        }
        break;
      }
      case 10: { // integer
        // Integer is tried before BigInteger, so a target of Number or Object-compatible wrappers
        // receives an Integer rather than a BigInteger.
        if (!hasClass || clazz.isAssignableFrom(Integer.class) || clazz.isAssignableFrom(int.class)) {
          retValue = Integer.valueOf(((IntegerValue) parameterValue).getInt());
        } else if (clazz.isAssignableFrom(BigInteger.class)) {
          retValue = ((IntegerValue) parameterValue).getBigInt();
        } else if (clazz.isAssignableFrom(Float.class) || clazz.isAssignableFrom(float.class)) {
          retValue = Float.valueOf(((IntegerValue) parameterValue).getInt());
        } else if (clazz.isAssignableFrom(Double.class) || clazz.isAssignableFrom(double.class)) {
          retValue = Double.valueOf(((IntegerValue) parameterValue).getInt());
        } else {
          // other mappings from integers are not defined.
        }
        break;
      }
      case 12: { // octetstring
        if (!hasClass || clazz.isAssignableFrom(byte[].class)) {
          retValue = ((OctetString) parameterValue).toByteArray();
        } else if (clazz.isAssignableFrom(BigInteger.class)) {
          retValue = ((OctetString) parameterValue).oct2int();
        } else {
          // other mappings from octetstrings are not defined.
        }
        break;
      }
      case 20: { // universal charstring
        if (!hasClass || clazz.isAssignableFrom(String.class)) {
          retValue = ((UniversalCharstringValue) parameterValue).getString();
        }
        // Mirrors the charstring case: a parameter declared as CharstringValue receives a new
        // CharString built from the universal string's text and rb.
        if (hasClass && clazz.isAssignableFrom(CharstringValue.class)) {
          String utf = ((UniversalCharstringValue) parameterValue).getString();
          retValue = new CharString(((UniCharString) parameterValue).rb, utf);
        }
        break;
      }
      case 14:
      case 15:
      case 17: { // list types
        // Lists map only to Java arrays and only when a target class is given; each element is
        // converted with the array's component type, and Array.set unboxes for primitive arrays,
        // so an int[] target gets plain ints.
        if (hasClass && clazz.isArray()) {
          ValueImpl[] elements = ((AbstractList) parameterValue).toArray();
          Class<?> componentClazz = clazz.getComponentType();
          retValue = Array.newInstance(componentClazz, elements.length);
          for (int i = 0; i < elements.length; i++) {
            Array.set(retValue, i, AbstractExternalFunctionContainer.convertToJavaValue(
                elements[i], componentClazz));
          }
        } else {
          // lists are only mapped to Java arrays.
        }
        break;
      }
    }
    return retValue;
  }

  @Override
  public TriFunctionId[] getFunctionIdList() {
    // Returns the snapshot built in setUp itself, not a copy; before the first successful setUp it
    // is null.
    return functionIds;
  }

}
