/*
 * Turns TRI port identifiers into the runtime's port entities by finding the owning component
 * entity and asking it for the named, optionally indexed, port. valueOf skips the lookup when the
 * identifier already is, or wraps, an entity. toId builds the textual name[index] key.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import java.io.Serializable;

import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;

public class PortResolver implements Serializable {

    /**
     * Transient, so it is not serialized; only the fallback component lookup in resolve(TriPortId)
     * uses it.
     */
    private transient RB rb;

    public PortResolver(RB rb) {
        this.rb = rb;
    }

    public PortEntity resolve(ComponentEntity component, String name) {
        return component.resolvePort(name);
    }

    public PortEntity resolve(ComponentEntity component, String name, int index) {
        return component.resolvePort(name, index);
    }

    /**
     * The component is converted according to its runtime type, and only identifier types not
     * known here go through the component holder lookup.
     */
    public PortEntity resolve(TriPortId port) {
        TriComponentId component = port.getComponent();
        ComponentEntity entity;
        if (component instanceof ComponentReference) {
            entity = ((ComponentReference) component).getEntity();
        } else if (component instanceof ComponentEntity) {
            entity = (ComponentEntity) component;
        } else if (component instanceof ComponentInterface) {
            entity = ((ComponentInterface) component).getComponentEntity();
        } else {
            entity = rb.ComponentHolder.resolve(component);
        }

        // Array ports are looked up with their index, others by name alone.
        if (port.isArray()) {
            return this.resolve(entity, port.getPortName(), port.getPortIndex());
        }
        return this.resolve(entity, port.getPortName());
    }

    public PortEntity valueOf(TriPortId port) {
        if (port instanceof PortEntity) {
            return (PortEntity) port;
        } else if (port instanceof PortReference) {
            return ((PortReference) port).getEntity();
        }
        return resolve(port);
    }

    /**
     * For example, port "p" at index 3 of an array gives "p[3]", and a non-array port gives just
     * "p".
     */
    public final String toId(TriPortId port) {
        StringBuffer name = new StringBuffer(port.getPortName());
        if (port.isArray()) {
            name.append("[");
            name.append(port.getPortIndex());
            name.append("]");
        }
        return name.toString();
    }
}
