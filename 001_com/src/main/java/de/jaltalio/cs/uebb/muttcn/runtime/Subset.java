/*
 * Matches a list or bag value against a subset template by building two DataBag objects of equal
 * size and passing them to DataBag.matches. The template side wraps each element in IfPresent, and
 * the value side copies the value's fields, then pads them with omit values up to the element
 * count.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import de.jaltalio.cs.uebb.ttcn.runtime.DataBag;

/**
 * Represents a "subset" template
 */
public class Subset extends ElementListConstraint
{
  public Subset(RB rb, ValueImpl elements)
  {
    super(rb, elements);
  }

  @Override
  public String valueToString()
  {
    return new StringBuilder().append("subset ").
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
    
    // every element of the subset is optional
    ValueImpl[] vars = elements;
    DataBag bagThis = new DataBag(rb);
    bagThis.setLength(vars.length);
    for(int i=0; i<vars.length; i++) {
      bagThis.addItem(i, new IfPresent(rb, vars[i]));
    }
    
    if (otherValue instanceof DataList)
    {
      DataList other = (DataList)otherValue;
      int l = other.getLength();
      // A value with more fields than the template has elements is rejected at once; for example,
      // a 2-element subset against a 3-field list returns false.
      if (l>vars.length) {
        return false;
      }
      DataBag bagOther = new DataBag(rb);
      bagOther.setLength(l);
      for(int i=0; i<l; i++) {
        bagOther.addItem(i, (ValueImpl)other.getField(i));
      }
      // Padding gives both bags the same size: with 3 elements and a 1-field value, two omit
      // values are appended, giving a 3-item bag.
      for (int i=l; i<vars.length; i++) {
        ValueImpl v = new ValueImpl(rb).toOmit();
        bagOther.appendField(v);
      }
      
      return bagThis.matches(bagOther);
    }
    else if (otherValue instanceof DataBag)
    {
      DataBag other = (DataBag)otherValue;
      int l = other.getLength();
      if (l>vars.length) {
        return false;
      }
      DataBag bagOther = new DataBag(rb);
      bagOther.setLength(l);
      for(int i=0; i<l; i++) {
        bagOther.addItem(i, (ValueImpl)other.getField(i));
      }
      for (int i=l; i<vars.length; i++) {
        ValueImpl v = new ValueImpl(rb).toOmit();
        bagOther.appendField(v);
      }

      return bagThis.matches(bagOther);
    }
    else
    {
      // Any value kind other than DataList or DataBag raises a TestCaseError.
      throw new TestCaseError("not implemented");
    }
  }
}
