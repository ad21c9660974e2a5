/*
 * Declares one boolean query, isAlphabetReference, for implementers to answer.
 */
package de.jaltalio.cs.uebb.ttcn.runtime;

public interface StringReference {
  boolean isAlphabetReference();
}
