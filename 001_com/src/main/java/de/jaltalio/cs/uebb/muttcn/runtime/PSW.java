/*
 * Two-call contract: start under a given name, then stop.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

public interface PSW {
    public void start(String name);

    public void stop();
}
