/*
 * Identifies a port by name, owning component, array index and type name, with index -1 meaning
 * the port is not an array element. equals compares index, component and name against any
 * TriPortId but ignores the type name, and hashCode uses only the name. valueOf builds a separate
 * read-only TriPortId whose isArray flag is passed in apart from the index and whose string form
 * is component.port or component.port[index].
 */
package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;

public class TriPortIdImpl implements TriPortId {
    private String fName;
    private TriComponentId fCi;
    /**
     * -1 marks a port that is not an array element; isArray tests exactly this value.
     */
    private int fArrayIndex = -1;
    private String fTypeName;

    public TriPortIdImpl(String portName, TriComponentId ci, int arrayInd) {
        this.fName = portName;
        this.fCi = ci;
        this.fArrayIndex = arrayInd;
        // This constructor leaves the type name empty rather than null.
        this.fTypeName = "";
    }

    public TriPortIdImpl(String portName, TriComponentId ci, int arrayInd, String portType) {
        this.fName = portName;
        this.fCi = ci;
        this.fArrayIndex = arrayInd;
        this.fTypeName = portType;
    }

    public String getPortName() {
        return this.fName;
    }

    public TriComponentId getComponent() {
        return this.fCi;
    }

    public boolean isArray() {
        if (this.fArrayIndex != -1) {
            return true;
        }
        return false;
    }

    public int getPortIndex() {
        return this.fArrayIndex;
    }

    /**
     * Index is checked first, then the components are checked in both directions, then the names
     * are checked in the same null-tolerant way in both directions; the port type name plays no
     * part.
     */
    public boolean equals(Object o) {
        if (!(o instanceof TriPortId)) {
            return false;
        }
        TriPortId i = (TriPortId) o;
        if (getPortIndex() != i.getPortIndex()) {
            return false;
        }
        TriComponentId c = i.getComponent();
        if (c != null && !c.equals(this.fCi)) {
            return false;
        }
        if (this.fCi != null && !this.fCi.equals(c)) {
            return false;
        }
        if (this.fCi == null && c == null || this.fCi.equals(c)) {
            String p = i.getPortName();
            if (p != null && !p.equals(this.fName)) {
                return false;
            }
            if (this.fName != null && !this.fName.equals(p)) {
                return false;
            }
            if (p == null && this.fName == null || this.fName.equals(p)) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Only the name is hashed, which agrees with equals because equal ids have equal names; a null
     * name throws NullPointerException here.
     */
    public int hashCode() {
        return this.fName.hashCode();
    }

    public String toString() {
        return new StringBuilder("[").append(getPortName()).append(", ").append(getComponent()).append(", ").append(getPortIndex()).append("]").toString();
    }

    public String getPortTypeName() {
        return this.fTypeName;
    }

    public void setPortType(String t) {
        this.fTypeName = t;
    }

    /**
     * The returned object does not override equals or hashCode, so it compares by identity, and
     * its toString throws NullPointerException when the component is null.
     */
    public static TriPortId valueOf(final String portName, final TriComponentId componentId, final int portIndex, final boolean isArray, final String portTypeName) {
        return new TriPortId() {
            public String getPortName() {
                return portName;
            }

            public TriComponentId getComponent() {
                return componentId;
            }

            public int getPortIndex() {
                return portIndex;
            }

            public boolean isArray() {
                return isArray;
            }

            public String getPortTypeName() {
                return portTypeName;
            }

            public String toString() {
                if (isArray()) {
                    return new StringBuilder(String.valueOf(getComponent().getComponentName())).append(".").append(getPortName()).append("[").append(getPortIndex()).append("]").toString();
                }
                return new StringBuilder(String.valueOf(getComponent().getComponentName())).append(".").append(getPortName()).toString();
            }
        };
    }
}
