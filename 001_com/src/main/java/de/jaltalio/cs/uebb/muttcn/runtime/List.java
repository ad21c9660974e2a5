/*
 * Abstract ValueImpl list. Access by a List index fails here, and _getDataItem forwards to
 * getDataItem0.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

public abstract class List extends ValueImpl implements BasicList {

  public List(RB rb) {
    super(rb);
  }

  public abstract List concat(List other);

  public abstract List concat0(List other);

  /**
   * Unsupported at this level; always throws "invalid operation".
   */
  public ValueImpl getDataItem(List i) {
    throw new TestCaseError("invalid operation");
  }

  public void setItem(List i, ValueImpl item) {
    throw new TestCaseError("invalid operation");
  }

  protected ValueImpl _getDataItem(int index) {
    return getDataItem0(index);
  }
}
