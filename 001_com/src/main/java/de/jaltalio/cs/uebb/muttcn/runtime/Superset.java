/*
 * Matches a list or bag value against a superset template by passing a bag of the template
 * elements to DataBag.matches. For each field of the value beyond the element count, an any value
 * is appended to the template bag, so both sides reach the same size.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import de.jaltalio.cs.uebb.ttcn.runtime.DataBag;

/**
 * Represents a "superset" template
 */
public class Superset extends ElementListConstraint
{
  public Superset(RB rb, ValueImpl elements)
  {
    super(rb, elements);
  }

  @Override
  public String valueToString()
  {
    return new StringBuilder().append("superset ").
      append(super.valueToString()).toString();
  }

  @Override
  public boolean matchesAny(ValueImpl otherValue)
  {
    if (!super.matchesAny(otherValue))
    {
      return false;
    }
    
    if (!otherValue.isValue())
    {
      return false;
    }
    
    ValueImpl[] vars = elements;
    DataBag bagThis = new DataBag(rb);
    bagThis.setLength(vars.length);
    for(int i=0; i<vars.length; i++) {
      bagThis.addItem(i, vars[i]);
    }

    // additional elements of the other value are matched by "any"
    if (otherValue instanceof DataList)
    {
      DataList other = (DataList)otherValue;
      int l = other.getLength();
      DataBag bagOther = new DataBag(rb);
      bagOther.setLength(l);
      for(int i=0; i<l; i++) {
        bagOther.addItem(i, (ValueImpl)other.getField(i));
      }
      // A DataList is first copied into a new bag. If it has no more fields than there are
      // elements, this loop does not run and nothing is appended.
      for (int i=vars.length; i<l; i++) {
        ValueImpl v = new ValueImpl(rb).toAny();
        bagThis.appendField(v);
      }
    
      return bagThis.matches(bagOther);
    }
    else if (otherValue instanceof DataBag)
    {
      DataBag other = (DataBag)otherValue;
      int l = other.getLength();
      for (int i=vars.length; i<l; i++) {
        ValueImpl v = new ValueImpl(rb).toAny();
        bagThis.appendField(v);
      }

      // A DataBag value is not copied and is matched directly.
      return bagThis.matches(otherValue);
    }
    else
    {
      throw new TestCaseError("not implemented");
    }
  }
}
