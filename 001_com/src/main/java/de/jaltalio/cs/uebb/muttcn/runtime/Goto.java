package de.jaltalio.cs.uebb.muttcn.runtime;

/**
 * This class represents a goto statement.
 */
public class Goto extends TestCaseError {

  /**
   * The label to which this statement jumps.
   */
  public int label;

  /**
   * Creates a new goto instance with the specified <code>label</code>
   * index.
   * 
   * @param label
   *          the index to which this goto instance jumps.
   */
  public Goto(int label) {
    // Being a TestCaseError, a goto travels as a throwable; label is the index of the target it
    // jumps to.
    this.label = label;
  }

  /**
   * Returns a string representation.
   * 
   * @return here a textual representation.
   */
  public String toString() {
    return "goto " + this.label;
  }
}
