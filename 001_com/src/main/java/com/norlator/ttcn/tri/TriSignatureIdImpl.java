/*
 * Wraps a signature name that can be changed after construction; equality compares names with any
 * TriSignatureId, and toString returns the bare name.
 */
package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.TriSignatureId;

public class TriSignatureIdImpl implements TriSignatureId {
    private String fSignatureName;

    private TriSignatureIdImpl() {
        this.fSignatureName = null;
    }

    public TriSignatureIdImpl(String id) {
        this.fSignatureName = id;
    }

    public String getSignatureName() {
        return this.fSignatureName;
    }

    public void setSignatureName(String sigName) {
        this.fSignatureName = sigName;
    }

    public boolean equals(TriSignatureId si) {
        return equals((Object) si);
    }

    public boolean equals(Object o) {
        if (o instanceof TriSignatureId) {
            // The other id's name is the receiver of equals, so a null name there throws
            // NullPointerException, while a null name here only yields false; hashCode is not
            // overridden.
            return ((TriSignatureId) o).getSignatureName().equals(this.fSignatureName);
        }
        return false;
    }

    public String toString() {
        return this.fSignatureName;
    }
}
