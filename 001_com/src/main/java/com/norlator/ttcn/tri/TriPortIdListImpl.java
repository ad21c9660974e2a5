/*
 * Array-backed list of port ids offering size, indexed access, an enumeration, element-by-element
 * equality and a bracketed string form. valueOf wraps an array in a lighter anonymous list that
 * only answers the four query methods and keeps Object's equals and toString. Neither path copies
 * the given array, so later changes to it show through.
 */
package com.norlator.ttcn.tri;

import java.util.Enumeration;

import org.etsi.ttcn.tri.TriPortId;
import org.etsi.ttcn.tri.TriPortIdList;

public class TriPortIdListImpl implements TriPortIdList {
    private TriPortId[] fPortIds;

    /**
     * null becomes an empty array so the other methods never see null.
     */
    public TriPortIdListImpl(TriPortId[] ports) {
        if (ports != null) {
            this.fPortIds = ports;
        } else {
            this.fPortIds = new TriPortId[0];
        }
    }

    public int size() {
        return this.fPortIds.length;
    }

    public boolean isEmpty() {
        if (this.fPortIds.length == 0) {
            return true;
        }
        return false;
    }

    public Enumeration getPortIds() {
        return new Enumeration() {
            int pos;

            {
                this.pos = 0;
            }

            public boolean hasMoreElements() {
                return this.pos < TriPortIdListImpl.this.fPortIds.length;
            }

            public Object nextElement() {
                return TriPortIdListImpl.this.fPortIds[this.pos++];
            }
        };
    }

    public TriPortId get(int index) {
        return this.fPortIds[index];
    }

    public boolean equals(TriPortIdList o) {
        return equals((Object) o);
    }

    /**
     * Lists of different sizes, e.g. 3 and 2, fail at the size check; otherwise entries are
     * compared from last to first with each id's equals, and two empty lists are equal.
     */
    public boolean equals(Object o) {
        if (!(o instanceof TriPortIdList)) {
            return false;
        }
        TriPortIdList other = (TriPortIdList) o;
        if (other.size() != size()) {
            return false;
        }
        int i = size();
        while (true) {
            int i2 = i - 1;
            if (i <= 0) {
                return true;
            }
            if (!other.get(i2).equals(get(i2))) {
                return false;
            }
            i = i2;
        }
    }

    /**
     * Ids are appended with no separator between them.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        Enumeration enumeration = getPortIds();
        while (enumeration.hasMoreElements()) {
            buffer.append(enumeration.nextElement().toString());
        }
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * A null array is not replaced here, so size and the other methods would throw
     * NullPointerException.
     */
    public static TriPortIdList valueOf(final TriPortId[] portIds) {
        return new TriPortIdList() {
            public int size() {
                return portIds.length;
            }

            public Enumeration getPortIds() {
                return new Enumeration() {
                    int pos;

                    {
                        this.pos = 0;
                    }

                    public boolean hasMoreElements() {
                        return this.pos < portIds.length;
                    }

                    public Object nextElement() {
                        return portIds[this.pos++];
                    }
                };
            }

            public boolean isEmpty() {
                return portIds.length == 0;
            }

            public TriPortId get(int index) {
                return portIds[index];
            }
        };
    }
}
