package de.jaltalio.cs.uebb.muttcn.runtime;

import de.jaltalio.cs.uebb.ttcn.runtime.BitString;
import de.jaltalio.cs.uebb.ttcn.runtime.Bool;
import de.jaltalio.cs.uebb.ttcn.runtime.CharString;
import de.jaltalio.cs.uebb.ttcn.runtime.HexString;
import de.jaltalio.cs.uebb.ttcn.runtime.Objid;
import de.jaltalio.cs.uebb.ttcn.runtime.OctetString;
import de.jaltalio.cs.uebb.ttcn.runtime.SingleChar;
import de.jaltalio.cs.uebb.ttcn.runtime.UniCharString;
import de.jaltalio.cs.uebb.ttcn.runtime.Verdict;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.StringTokenizer;

import org.etsi.ttcn.tci.TciCDRequired;
import org.etsi.ttcn.tci.Type;

/**
 * Provides the TTCN-3 primitive types and looks up structured types by their
 * qualified name ({@code moduleName.typeName}).
 */
public class TciCDRequiredImpl implements TciCDRequired 
{
  /** 
   * The TTCN-3 primitive types, keyed by their type name.
   */
  private Map<String, Type> primitiveTypes = new HashMap<String, Type>();

  /** The runtime this instance belongs to. */
  protected transient RB rb;

  public TciCDRequiredImpl(RB rb)
  {
    super();    
    this.rb = rb;
    // The map is filled once here, so all later lookups see the types created at construction.
    initPrimitiveTypes();
  }

  /****************************************************************************
   * Other methods
   ****************************************************************************/
  public void initPrimitiveTypes() 
  {
    primitiveTypes.put("boolean", (new Bool(rb)).type);
    // The integer type depends on the runtime's big-integer setting at construction time. It is
    // not rechecked later.
    if (rb.isUseBigInt())
    {
      primitiveTypes.put("integer", (new BigInt(rb)).type); 
    }
    else
    {
      primitiveTypes.put("integer", (new Int(rb)).type); 
    }
    primitiveTypes.put("float", (new Float(rb)).type); 
    primitiveTypes.put("verdicttype", (new Verdict(rb)).type); 
    primitiveTypes.put("charstring", (new CharString(rb)).type); 
    // Three spellings of universal charstring are accepted, each with its own instance. The same
    // applies to the two objid names below.
    primitiveTypes.put("universal charstring", (new UniCharString(rb)).type); 
    primitiveTypes.put("universalcharstring", (new UniCharString(rb)).type);
    primitiveTypes.put("universal_charstring", (new UniCharString(rb)).type); 
    primitiveTypes.put("bitstring", (new BitString(rb)).type); 
    primitiveTypes.put("hexstring", (new HexString(rb)).type); 
    primitiveTypes.put("octetstring", (new OctetString(rb)).type); 
    primitiveTypes.put("objid", (new Objid(rb)).type); 
    primitiveTypes.put("objidtype", (new Objid(rb)).type); 
  }

  /****************************************************************************
   * TciCDRequired methods
   ****************************************************************************/

  public Type getBitstring()
  {
    return primitiveTypes.get("bitstring");
  }

  public Type getBoolean()
  {
    return primitiveTypes.get("boolean");
  }

  public Type getChar()
  {
    // Unlike the other getters, this builds a new type on every call instead of using the map.
    return (new SingleChar(rb)).type;
 }

  public Type getCharstring()
  {
    return primitiveTypes.get("charstring");
  }

  public Type getFloat()
  {
    return primitiveTypes.get("float");
  }

  public Type getHexstring()
  {
    return primitiveTypes.get("hexstring");
  }

  public Type getInteger() 
  {
    return primitiveTypes.get("integer");
  }

  public Type getObjid()
  {
    return primitiveTypes.get("objid");
  }

  public Type getOctetstring()
  {
    return  primitiveTypes.get("octetstring");
  }

  public Type getTypeForName(String typeName)
  {
    // Primitive names are checked first, so a primitive name is never resolved as a module type.
    Type type = primitiveTypes.get(typeName); // lookup Primitives
    if (type == null) // type not found as primitive type
    {
      StringTokenizer typeST = new StringTokenizer(typeName, "."); // search for Structured Type
      if (typeST.countTokens() == 1) // not a Structured Type
      {
        tciErrorReq("TciCDRequiredImpl: given structured type name '" + 
            typeName + "'has not the right format: 'moduleName.typeName'");
        return null;
      }
      
      // look in the RB the Structured Type:
      String moduleName = typeST.nextToken();
      // Only the first two dot-separated tokens are used. For "m.t.x", the module is "m" and the
      // type is "t".
      String theTypeName = typeST.nextToken();
      Module theModule = rb.ModuleHolder.resolve(moduleName);
      Type returnedType = theModule.getMemberType(theTypeName);
      return returnedType;
    }
    return type;
  }

  public Type getUniversalChar()
  {
    // TODO universal chars are not yet supported by the RB_2
    tciErrorReq("getUniversalChar() not implemented yet");
    return null;
  }

  public Type getUniversalCharstring() 
  {
    return (new UniCharString(rb)).type;
  }

  public Type getVerdict()
  {
    return primitiveTypes.get("verdicttype");
  }

  public void tciErrorReq(String errorMessage)
  {
    // The error is logged at level 3 first and is then passed to the test management.
    rb.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "",
      -1, null, 3,
      "error: " + errorMessage);
    rb.tciTMProvided.tciError(errorMessage);
  }

  /**
   * Returns a String array containing the names of the primitive types and
   * the qualified names of all types which are defined in all outer modules
   * (the visibility scope is not used for this listing).
   * 
   * @return a {@link String} array containing the name of all types
   */
  public String[] getAllTypes()
  {
    java.util.List<String> allTypes = new LinkedList<String>();
    
    // Every alias key is listed, so the universal charstring and objid types appear under several
    // names.
    allTypes.addAll(primitiveTypes.keySet());
    
    for (Iterator iterator = rb.ModuleHolder.getModuleMap()
      .keySet().iterator(); iterator.hasNext();)
    {
      // The module map is keyed by Module objects, so its keys are the modules themselves.
      Module module = (Module) iterator.next();

      for (String type: module.getTypes())
      {
        allTypes.add(module.getModuleName() + "." + type);
      }
    }
      
    // Primitive names come first, in HashMap order, followed by the qualified module types.
    return allTypes.toArray(new String[allTypes.size()]);
  }
}
