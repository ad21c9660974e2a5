/*
 * List value whose element type is the Measurement record built around the given value type. The
 * constructor makes a throwaway Measurement only to obtain that type, then starts the list empty.
 */
package de.jaltalio.cs.uebb.ttcn.runtime.continuous;

import de.jaltalio.cs.uebb.muttcn.runtime.DataList;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;

import org.etsi.ttcn.tci.Type;

public class MeasurementList extends DataList
{

  private Type type;
  
  public MeasurementList(RB rb, Type measurementType) {
    super(rb);
    Measurement m = new Measurement(rb, (ValueImpl)measurementType.newInstance());
    this.type = m.getType();
    this.setLength(0);
  }
  
  /**
   * Builds a new type object on every call, and element typing comes from getElementType instead.
   */
  public Type getType() {
    return new AbstractType(rb, "MeasurementList", 14, getClass());
  }

  public Type getElementType() {
    return this.type;
  }
}
