/*
 * Represents a test-component port as a value that the runtime passes to the test-component
 * handling interface for connect, disconnect, map and unmap requests. Connect, map and unmap check
 * each pair of ports before they send its request. The checks cover message-type compatibility,
 * built from the in and out type lists, and which side belongs to the system component. Failures
 * raise TestCaseError. The type lists are filled through addInType and addOutType and must be
 * complete before any compatibility check runs. Equality and the printed form rely on the port
 * entity held by the inherited PortInterface state.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.ttcn.tci.TciParameterListImpl;

import java.util.Vector;

import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;

public class PortReference extends PortInterface implements TriPortId {

    public PortReference(RB rb) {
        super(rb);
    }

    /**
     * Two references are equal when they wrap equal port entities. A PortInterface is compared by
     * its entity in the same way, and any other object falls back to the inherited equality.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        else if (obj instanceof PortReference)
            return entity.equals(((PortReference) obj).getEntity());
        else if (obj instanceof PortInterface)
            return entity.equals(((PortInterface) obj).getEntity());
        else
            return super.equals(obj);
    }

    /**
     * Names of the message types this port receives. A list holding only "all" passes every subset
     * check in which it is the second argument.
     */
    protected Vector inlist = new Vector();

    protected void addInType(String name) {
        inlist.add(name);
    }

    /**
     * Names of the message types this port sends, kept in the order added, with duplicates
     * retained.
     */
    protected Vector outlist = new Vector();

    protected void addOutType(String name) {
        outlist.add(name);
    }

    /**
     * Builds "name", or "name[index]" when index >= 0, and prefixes the component once an entity
     * is set. For example, name "p" with index 2 gives "comp.p[2]", where comp is the component's
     * string form.
     */
    protected String valueToString() {
        String s = name;
        if (index >= 0)
            s += "[" + index + "]";
        if (entity != null)
            s = getComponent() + "." + s;
        return s;
    }

    /**
     * Only local port entities are accepted; any other PortEntity fails with ClassCastException at
     * the cast.
     */
    void setEntity(PortEntity port) {
        super.setEntity((PortLocalEntity) port);
    }

    /**
     * Compatibility is checked before the system-component rule, so an incompatible pair reports
     * the type error even when the system is involved. The system check is skipped when no system
     * component exists.
     */
    public void connect(PortReference port) {
        if (!connectCompatible(port))
            throw new TestCaseError("Incompatible ports for connect");
        ComponentReference system = rb.getSystem();
        if (system != null) {
            if (getComponent().equals(system))
                throw new TestCaseError("connect with system component '" + this + "' not allowed");
            if (port.getComponent().equals(system))
                throw new TestCaseError("connect with system component '" + port + "' not allowed");
        }
        rb.getTciCHProvided().tciConnectReq(this, port);
    }

    /**
     * Forwards straight to the handler with no compatibility or system-component checks.
     */
    public void disconnect(PortReference port) {
        rb.getTciCHProvided().tciDisconnectReq(this, port);
    }

    /**
     * Maps this port to the given port.
     *
     * @param port
     *            port reference
     */
    public void map(ValueImpl port) {
        map(port, null);
    }

    /**
     * Maps this port to the given port.
     *
     * @param port
     *            port reference
     * @param paramList
     *            parameters for mapping
     */
    public void map(ValueImpl port, ParameterList paramList) {
        // A value that is not a PortReference fails here with ClassCastException.
        map((PortReference) port, paramList);
    }

    public void map(PortReference port) {
        map(port, null);
    }

    /**
     * Exactly one of the two ports must be on the system component. Ports on components A and
     * system proceed; A and B, or both on system, throw. When no system component exists, the
     * first check already throws.
     */
    public void map(PortReference port, ParameterList paramList) {
        if (!mapCompatible(port))
            throw new TestCaseError("Incompatible ports for map");
        ComponentReference system = rb.getSystem();
        TriComponentId component1 = getComponent(), component2 = port.getComponent();
        if ((system == null) || (!component1.equals(system) && !component2.equals(system))) {
            throw new TestCaseError("neither " + this + " nor " + port + " belong to the system component");
        }
        if ((system == null) || (component1.equals(system) && component2.equals(system))) {
            throw new TestCaseError("both " + this + " and " + port + " belong to the system component");
        }
        // A null parameter list selects the plain map request; otherwise the list is converted for
        // the parameterized request.
        if (paramList == null)
            rb.tciCHProvided.tciMapReq(this, port);
        else
            rb.tciCHProvided.tciMapParamReq(this, port, TciParameterListImpl
                    .createTciParameterList(paramList, false));
    }

    /**
     * Unmaps this port from the given port.
     *
     * @param port
     *            port reference to unmap from
     */
    public void unmap(ValueImpl port) {
        unmap(port, null);
    }

    /**
     * Unmaps this port from the given port.
     *
     * @param port
     *            port reference to unmap from
     * @param paramList
     *            parameters for unmapping
     */
    public void unmap(ValueImpl port, ParameterList paramList) {
        unmap((PortReference) port, paramList);
    }

    public void unmap(PortReference port) {
        unmap(port, null);
    }

    /**
     * Applies the same exactly-one-on-system rule as map, once per peer port.
     */
    public void unmap(PortReference port, ParameterList paramList) {
        // Unmapping from null means from all mapped ports
        if (port == null) {
            PortEntity[] suts = entity.getMappings();
            for (int i = 0; i < suts.length; i++) {
                if (getComponent().equals(rb.getSystem()) || suts[i].getComponent().equals(rb.getSystem())) {
                    if (!getComponent().equals(rb.getSystem()) || !suts[i].getComponent().equals(rb.getSystem())) {
                        unmapReq(suts[i], paramList);
                    } else {
                        throw new TestCaseError("both " + this + " and " + suts[i] + " belong to the system component");
                    }
                } else {
                    throw new TestCaseError("neither " + this + " nor " + suts[i] + " belong to the system component");
                }
            }
        } else {
            if (getComponent().equals(rb.getSystem()) || port.getComponent().equals(rb.getSystem())) {
                if (!getComponent().equals(rb.getSystem()) || !port.getComponent().equals(rb.getSystem())) {
                    unmapReq(port, paramList);
                } else {
                    throw new TestCaseError("both " + this + " and " + port + " belong to the system component");
                }
            } else {
                throw new TestCaseError("neither " + this + " nor " + port + " belong to the system component");
            }
        }
    }

    /**
     * Shared by both unmap paths; it picks the plain or the parameterized request the same way map
     * does.
     */
    private void unmapReq(TriPortId port, ParameterList paramList) {
        if (paramList == null)
            rb.tciCHProvided.tciUnmapReq(this, port);
        else
            rb.tciCHProvided.tciUnmapParamReq(this, port, TciParameterListImpl
                    .createTciParameterList(paramList, false));
    }

    public void connect(ValueImpl port) {
        connect((PortReference) port);
    }

    /**
     * Only PortReference arguments are accepted; a plain PortInterface is refused with
     * TestCaseError instead of a cast failure.
     */
    public void connect(PortInterface port) {
        if (!(port instanceof PortReference)) {
            throw new TestCaseError("no connection to port interface possible");
        }
        connect((PortReference) port);
    }

    public void disconnect(ValueImpl port) {
        disconnect((PortReference) port);
    }

    public void disconnect(PortInterface port) {
        if (!(port instanceof PortReference)) {
            throw new TestCaseError("no disconnection from port interface possible");
        }
        disconnect((PortReference) port);
    }

    public void map(PortInterface port) {
        if (!(port instanceof PortReference)) {
            throw new TestCaseError("no mapping to port interface possible");
        }
        map((PortReference) port);
    }

    public void unmap(PortInterface port) {
        if (!(port instanceof PortReference)) {
            throw new TestCaseError("no unmapping from port interface possible");
        }
        unmap((PortReference) port);
    }

    /**
     * A system port paired with a non-system port is checked with the roles swapped, so the
     * non-system side is this. Then this port's out types must be a subset of the peer's out
     * types, and the peer's in types a subset of this port's in types.
     */
    public boolean mapCompatible(PortReference port) {
        if (getEntity().isSystemPort() && !port.getEntity().isSystemPort()) {
            return port.mapCompatible(this);
        }
        if (in(outlist, port.outlist) && in(port.inlist, inlist)) {
            return true;
        }
        return false;
    }

    /**
     * Connect pairs opposite directions: everything this port sends must be receivable by the
     * peer, and everything the peer sends must be receivable here. For example, out {A} against
     * peer in {A, B} passes the first half.
     */
    public boolean connectCompatible(PortReference port) {
        if (in(outlist, port.inlist) && in(port.outlist, inlist)) {
            return true;
        }
        return false;
    }

    /**
     * Subset test: true when every name in l1 occurs in l2, or when l2 is exactly ["all"]. An
     * empty l1 always passes. For example, l1 {A, C} against l2 {A, B} fails on C.
     */
    private boolean in(Vector l1, Vector l2) {
        if (l2.size() == 1 && l2.get(0).equals("all"))
            return true;
        for (int i = 0; i < l1.size(); i++) {
            boolean foundElem = false;
            for (int j = 0; j < l2.size(); j++) {
                if (l1.get(i).equals(l2.get(j))) {
                    foundElem = true;
                    break;
                }
            }
            if (!foundElem)
                return false;
        }
        return true;
    }
}
