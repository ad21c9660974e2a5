/*
 * List of parameters, each index reportable as in, out or both.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

public interface ParameterList extends BasicList {
    public boolean isIn(int index);

    public boolean isOut(int index);

    public String[] getParameterNames();

}
