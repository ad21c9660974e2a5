package de.jaltalio.cs.uebb.muttcn.runtime;

/**
 * Class for exceptions communicating a continue. The
 * semantics of this class is equivalent to the TTCN-3
 * continue statement.<br>
 * This class extends TestCaseError so it can be caught
 * together with TestCaseErrors.
 */
public class Continue extends TestCaseError {}
