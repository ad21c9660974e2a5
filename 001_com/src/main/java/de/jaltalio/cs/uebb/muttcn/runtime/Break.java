/*
 * A TestCaseError subclass with no members, told apart by its type alone.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

@SuppressWarnings("serial")
public class Break extends TestCaseError {
}
