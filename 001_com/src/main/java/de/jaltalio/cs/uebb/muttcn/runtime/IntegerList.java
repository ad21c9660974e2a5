/*
 * List of Int items read and written by int index.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

public interface IntegerList extends BasicList {

  Int getItem(int index);

  void setItem(int index, Int item);
}
