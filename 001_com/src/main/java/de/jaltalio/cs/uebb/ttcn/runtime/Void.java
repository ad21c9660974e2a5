/*
 * Represents the TTCN void type, a one-value enumeration whose value has index 0 and prints as
 * nothing. Every Void equals every other Void, matchesValue accepts any value, diffing reports
 * nothing and assignment leaves the object unchanged.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

import de.jaltalio.cs.uebb.muttcn.runtime.EnumValue;
import de.jaltalio.cs.uebb.muttcn.runtime.Int;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import java.util.List;

import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;

public class Void extends ValueImpl implements EnumValue
{

  private Int nothingIndex = new Int(rb, 0);

  /**
   * Set in the constructor to whatever toValue returns for this instance.
   */
  public Void Nothing;

  public Void(RB rb) {
    super(rb);
    Nothing = (Void) toValue();
  }

  public Int getIndex() {
    return nothingIndex;
  }

  /**
   * Builds a new type object on every call, and its newInstance creates a fresh Void.
   */
  public Type getType() {
    return new AbstractType(rb, "void", 26, Void.class) {
      public Value newInstance() {
        return new Void(rb);
      }
    };
  }

  public boolean equals(Object o) {
    if (o instanceof Void) {
      return true;
    }
    else {
      return false;
    }
  }

  public int hashCode() {
    return 0;
  }

  public boolean matchesValue(ValueImpl other) {
    return true;
  }

  protected void diffValue(ValueImpl other, List diffs) {
  }

  protected void setValue(ValueImpl data) {
    data = (Void) data;
  }

  protected String valueToString() {
    return "nothing";
  }
}
