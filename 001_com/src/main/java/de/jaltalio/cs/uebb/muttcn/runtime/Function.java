/*
 * Represents a behaviour reference that forwards its name, equality, matching and application to
 * another Function stored in delegate. Assigning from another Function copies that object's
 * delegate, or the object itself when it has none, so forwarding normally goes through a single
 * hop. Until a delegate is set, the name accessors, apply and matching throw TestCaseError, and
 * toString reports UNINITIALIZED.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;

import org.etsi.ttcn.tci.QualifiedName;
import org.etsi.ttcn.tci.TciBehaviourId;

public class Function extends ValueImpl implements TciBehaviourId {
  /**
   * Returns the runtime class of this object itself, not the class of the delegate.
   */
  public Class getImplementation() {
    return this.getClass();
  }

  protected Function delegate;

  /**
   * @see org.etsi.ttcn.tci.QualifiedName#getModuleName()
   */
  public String getModuleName() {
    if (this.delegate != null) {
      return this.delegate.getModuleName();
    } else {
      throw new TestCaseError(
          "accessing uninitialized variable");
    }
  }

  /**
   * @see org.etsi.ttcn.tci.QualifiedName#baseName()
   */
  public String baseName() {
    return getName();
  }

  public String getName() {
    if (this.delegate != null) {
      return this.delegate.getName();
    } else {
      throw new TestCaseError(
          "accessing uninitialized variable");
    }
  }

  /**
   * @see org.etsi.ttcn.tci.QualifiedName#equals(org.etsi.ttcn.tci.QualifiedName)
   */
  public boolean equals(QualifiedName o) {
    if (this.delegate != null) {
      return this.delegate.equals(o);
    } else {
      // This branch runs only without a delegate and uses the overridable accessors. Two null
      // module names count as equal.
      return (this.baseName().equals(o.baseName()) && ((this.getModuleName() == null && o
          .getModuleName() == null) || (this.getModuleName() != null && this
          .getModuleName().equals(o.getModuleName()))));
    }
  }

  public Function(RB rtBase) {
    super(rtBase);
    // A Function is put into value mode as soon as it is built.
    this.toValue();
  }

  public ValueImpl applyFunction(ValueImpl[] params) {
    if (this.delegate != null) {
      return this.delegate.applyFunction(params);
    } else {
      throw new TestCaseError(
          "invoking apply on uninitialized variable");
    }
  }

  /**
   * Example: for a.setValue(b) where b.delegate is c, a.delegate becomes c. The identity checks
   * stop an object from becoming its own delegate. Data that is not a Function goes to
   * ValueImpl.setValue.
   */
  public void setValue(ValueImpl data) {
    if (data instanceof Function) {
      Function fData = (Function) data;
      if (fData.delegate != null) {
        if (fData.delegate != this) {
          this.delegate = fData.delegate;
        }
      } else if (fData != this) {
        this.delegate = fData;
      }
    } else {
      super.setValue(data);
    }
  }

  public boolean matchesValue(ValueImpl data2) {
    if (this.delegate != null) {
      return this.delegate.matchesValue(data2);
    } else {
      throw new TestCaseError(
          "Function.matchesData() should never be called.");
    }
  }

  @Override
  public org.etsi.ttcn.tci.Type getType() {
    // Unlike Float and Int, a fresh type descriptor is built on every call.
    return new AbstractType(this.rb, "behavior", 28,
        Function.class);
  }

  public String toString() {
    try {
      return getModuleName() + "." + getName();
    } catch (TestCaseError e) {
      return "UNINITIALIZED";
    }
  }
}
