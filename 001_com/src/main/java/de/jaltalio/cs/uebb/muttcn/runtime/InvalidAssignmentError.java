/*
 * Signals a failed assignment and reports where it failed. Callers add field names and indices
 * with addField, and getMessage turns them into a path that it puts before the base message.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import java.util.Iterator;
import java.util.LinkedList;

public class InvalidAssignmentError extends TestCaseError {

  //cancel serialization
  private transient ValueImpl value;

  public ValueImpl getValue() {
    return value;
  }

  public ValueImpl getConstraint() {
    return value.getConstraint();
  }

  public InvalidAssignmentError() {
    super();
  }

  public InvalidAssignmentError(final Object message) {
    this(message.toString());
  }

  public InvalidAssignmentError(final ValueImpl message) {
    // The message is the value's text, with ", expected: " and the constraint added when a
    // constraint exists.
    this(message + (message.getConstraint() != null ? ", expected: " + message.getConstraint() : ""));
    this.value = message;
  }

  public InvalidAssignmentError(final String message) {
    super(message);
  }

  public InvalidAssignmentError(final Exception exception) {
    super(exception);
  }

  protected LinkedList fields = new LinkedList();

  public void addField(Object fieldName) {
    // Prepending means the field added last is printed first. For example, addField(2) and then
    // addField("name") gives ".name[2]"; objects that are neither String nor Integer are skipped.
    fields.addFirst(fieldName);
  }

  @Override
  public String getMessage() {
    StringBuffer s = new StringBuffer();
    final Iterator i = fields.iterator();
    while (i.hasNext()) {
      final Object field = i.next();
      if (field instanceof String) {
        s.append(".");
        s.append(field);
      } else if (field instanceof Integer) {
        s.append("[");
        s.append(field);
        s.append("]");
      }
    }
    if (fields.isEmpty()) {
      return "invalid assignment: " + super.getMessage();
    }
    return "invalid assignment at " + s + ": " + super.getMessage();
  }
}
