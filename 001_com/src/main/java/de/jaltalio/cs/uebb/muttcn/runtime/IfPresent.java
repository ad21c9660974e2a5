/*
 * Wraps a template with an ifpresent constraint. The wrapper is created in any mode. It accepts an
 * omitted field or anything the wrapped template matches, and it passes difference reporting to
 * the wrapped template.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

/**
 * This class represents a ifpresent constraint for a template.
 */
public class IfPresent extends ValueImpl {

  /**
   * The constrained template.
   */
  private ValueImpl template;

  public IfPresent(final RB rtBase, final ValueImpl aTemplate) {
    super(rtBase);
    this.template = aTemplate;
    this.toAny();
  }

  /**
   * return the constrained template
   * 
   * @return the template.
   */
  public ValueImpl getConstrainedTemplate() {
    return this.template;
  }

  /**
   * @see de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl#valueToString()
   */
  public String valueToString() {
    return this.template + " ifpresent";
  }

  public String anyToString() {
    return valueToString();
  }

  /**
   * All three objects are initialized here because matches0 and the wrapped template's matches0 do
   * no initialization themselves.
   */
  public boolean matches(ValueImpl data2) {
    lazyInit();

    data2.lazyInit();
    this.template.lazyInit();

    return matches0(data2);
  }

  protected boolean matches0(ValueImpl data2) {
    // An omitted field matches whatever the wrapped template is; for example, omit matches "5
    // ifpresent".
    if (data2.isOmit0()) {
      return true;
    } else {
      return this.template.matches0(data2);
    }
  }

  protected void diffValue(ValueImpl value, final java.util.List diffs) {
    // With a null template, no differences are recorded.
    if (this.template != null) {
      this.template.diff(value, diffs);
    }
  }

  protected void diffValue(ValueImpl value, Difference.Path valuePath,
      Difference.Path templatePath, final java.util.List diffs) {
    if (this.template != null) {
      this.template.diff(value, valuePath, templatePath, diffs);
    }
  }

  /**
   * This reports false even though the constructor sets any mode.
   */
  public boolean isAnyOrOmit() {
    return false;
  }

}
