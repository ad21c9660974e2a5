/*
 * Holds a fixed test case name; equality compares names with any TriTestCaseId, and toString
 * returns the bare name.
 */
package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.TriTestCaseId;

public class TriTestCaseIdImpl implements TriTestCaseId {
    private final String fTestCaseName;

    private TriTestCaseIdImpl() {
        this.fTestCaseName = null;
    }

    public TriTestCaseIdImpl(String id) {
        this.fTestCaseName = id;
    }

    public String getTestCaseName() {
        return this.fTestCaseName;
    }

    public boolean equals(TriTestCaseId ti) {
        return equals((Object) ti);
    }

    public boolean equals(Object o) {
        if (o instanceof TriTestCaseId) {
            // The other id's name is the receiver of equals, so a null name there throws
            // NullPointerException, while a null name here only yields false.
            return ((TriTestCaseId) o).getTestCaseName().equals(this.fTestCaseName);
        }
        return false;
    }

    public String toString() {
        return this.fTestCaseName;
    }
}
