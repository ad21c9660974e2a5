/*
 * Extends the TCI type class codes with internal int codes for timers, ports, defaults, void,
 * signatures and behaviors. It also adds a table of lower-case string names for both the standard
 * and the internal type classes. The interface declares no methods, so implementers and callers
 * read the constants directly. Nothing here maps the int codes to the names, so a new internal
 * kind needs both an int and a name added by hand.
 */
package com.norlator.ttcn.tci;

import org.etsi.ttcn.tci.TciTypeClass;

// This interface extends the API defined TciTypeClass with some internal types
public interface ExtendedTciTypeClass extends TciTypeClass {

  // These constants are NOT part of the TCI API but are internal
  public static final int ANY      = -1;
  public static final int TIMER    = 22;
  public static final int PORT     = 23;
  public static final int DEFAULT  = 24;
  public static final int VOID    = 26;
  public static final int SIGNATURE = 27;
  public static final int BEHAVIOR = 28;

  /**
   * Names for the standard type classes, from address through verdicttype. The group after the
   * blank line covers the internal kinds plus array, which has no int code declared in this
   * interface.
   */
  public static final String ADDRESS__NAME            = "address";
  public static final String ANYTYPE__NAME            = "anytype";
  public static final String BITSTRING__NAME          = "bitstring";
  public static final String BOOLEAN__NAME            = "boolean";
  public static final String CHAR__NAME               = "char";
  public static final String CHARSTRING__NAME         = "charstring";
  public static final String COMPONENT__NAME          = "component";
  public static final String ENUMERATED__NAME         = "enumerated";
  public static final String FLOAT__NAME              = "float";
  public static final String HEXSTRING__NAME          = "hexstring";
  public static final String INTEGER__NAME            = "integer";
  public static final String OBJID__NAME              = "objid";
  public static final String OCTETSTRING__NAME        = "octetstring";
  public static final String RECORD__NAME             = "record";
  public static final String RECORD_OF__NAME          = "record_of";
  public static final String SET__NAME                = "set";
  public static final String SET_OF__NAME             = "set_of";
  public static final String UNION__NAME              = "union";
  public static final String UNIVERSAL_CHAR__NAME     = "universal_char";
  public static final String UNIVERSAL_CHARSTRING__NAME    = "universal_charstring";
  public static final String VERDICT__NAME            = "verdict";
  public static final String VERDICTTYPE__NAME        = "verdicttype";

  public static final String ANY__NAME = "any";
  public static final String TIMER__NAME = "timer";
  public static final String PORT__NAME = "port";
  public static final String ARRAY__NAME = "array";
  public static final String DEFAULT__NAME = "default";
  public static final String VOID__NAME = "void";
  public static final String SIGNATURE__NAME = "signature";
  public static final String BEHAVIOR__NAME = "behavior";

}
