package de.jaltalio.cs.uebb.muttcn.runtime;

/**
 * Thrown by methods that may repeat.
 * 
 */
public class Repeat extends TestCaseError {
  
}
