/*
 * Declares list access used by the runtime: length, minimum length, offset and range, plus reading
 * and writing items by position or by a list of indices, with plain and 0-suffixed forms.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

public interface BasicList {
    public int getLength();

    public int getLength0();

    public void setLength(int l);

    public void setRange(int from, int to);

    public int getOffset();

    public int getMinLength();

    public int getMinLength0();

    public ValueImpl getDataItem(int pos);

    public ValueImpl getDataItem0(int pos);

    public ValueImpl getDataItem(List indices);

    public void setItem(int i, ValueImpl c);

    public void setItem0(int i, ValueImpl c);

    public void setItem(List indices, ValueImpl c);
}
