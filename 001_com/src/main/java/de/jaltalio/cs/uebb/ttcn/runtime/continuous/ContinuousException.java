/*
 * Checked exception base for the continuous runtime, whose protected constructors limit creation
 * to subclasses and this package.
 */
package de.jaltalio.cs.uebb.ttcn.runtime.continuous;

@SuppressWarnings("serial")
public class ContinuousException extends Exception {
  
  protected ContinuousException(String msg, Throwable cause) {
    super(msg, cause);
  }

  protected ContinuousException(String msg) {
    super(msg);
  }

  protected ContinuousException(Throwable cause) {
    super(cause);
  }
}
