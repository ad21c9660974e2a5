package de.jaltalio.cs.uebb.muttcn.runtime;

/**
 * This class represents an implict break of an alt behavior, which is not
 * specified within the alt behavior, i.e. after the last case block
 */
public class ImplicitBreak extends Break {
}
