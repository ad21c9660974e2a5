package de.jaltalio.cs.uebb.muttcn.runtime;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;

/**
 * Common abstract superclass for all port entities.
 */
public abstract class PortEntity implements TriPortId {

	/**
	 * Component this port belongs to.
	 */
	protected final ComponentEntity component;

	/**
	 * The ports this port is connected to.
	 */
	protected final Set connections = new HashSet();

	/**
	 * The set of ports this port is mapped to.
	 */
	private final Set mappings = new HashSet();

	/**
	 * The port this port is mapped to (if mapped).
	 */
	private PortEntity mapping = null;

	/**
	 * The run-time environment of this port.
	 */
	protected transient RB RB;

	/**
	 * Constructor.
	 * 
	 * @param RB
	 *            The enclosing run-time environment.
	 * @param component
	 *            The component of this port.
	 */
	protected PortEntity(RB RB, ComponentEntity component) {
		this.RB = RB;

		this.component = component;
	}

	public String toString() {
		if (isArray()) {
			return component + "." + getPortName() + "[" + getPortIndex()+ "]";
		} else {
			return component + "." + getPortName();
		}
	}

	public TriComponentId getComponent() {
		return component;
	}

	/**
	 * Check, if the port is a system port (mapped to SUT). Yes, if the port
	 * belongs to the SUT or if the system is mtc and this port belongs to mtc.
	 * 
	 * @return <code>true</code>, when this port is a system port, otherwise
	 *         <code>false</code>
	 */
	public boolean isSystemPort() {
		// True for ports of the system component, and for MTC ports when the system component is
		// the MTC itself. In that case the MTC's ports act as system ports.
		return component.isSystem || (component.isMTC && RB.RuntimeEnvironment.getSystem().getEntity().isMTC);
	}

	/**
	 * Map port to another port.
	 * 
	 * @param systemPort
	 *            the system port to map to.
	 */
	public synchronized void map(PortReference systemPort) {
		addMapping(systemPort);
	}

	/**
	 * Unmap port from another port.
	 * 
	 * @param systemPort
	 *            the system port to unmap from.
	 */
	public synchronized void unmap(PortReference systemPort) {
		removeMapping(systemPort);
	}

	/**
	 * Add a connection.
	 * 
	 * @param port
	 *            the port to connect to.
	 */
	public synchronized void addConnection(PortEntity port) {
		// Connections and mappings exclude each other, so a port that already has any mapping
		// reports an error before a connection is added.
		if (!mappings.isEmpty()) {
			RB.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 3,
					"port `" + this + "' is already mapped");
			RB.tciTMProvided.tciError("port `" + this + "' is already mapped");
		}
		TriComponentId c = port.getComponent();
		// At most one connection per peer component. Components are compared, not ports, so two
		// different ports of the same component also collide.
		for (Iterator i = connections.iterator(); i.hasNext();) {
			if (((PortEntity) i.next()).getComponent().equals(c)) {
				RB.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 3,
						"port `" + this + "' cannot be connected more than once to component `" + c + "'");
				RB.tciTMProvided.tciError("port `" + this + "' cannot be connected more than once to component `" + c + "'");
			}
		}

		connections.add(port);
	}

	/**
	 * Remove a connection.
	 * 
	 * @param port
	 *            the port to disconnect from.
	 */
	public synchronized void removeConnection(PortEntity port) {
		connections.remove(port);
	}

	/**
	 * Check for a connection.
	 * 
	 * @param port
	 *            the port to test a connection to.
	 * @return <code>true</code>, if there is a connection with the specified
	 *         port, otherwise <code>false</code>
	 */
	boolean containsConnection(PortEntity port) {
		return connections.contains(port);
	}

	/**
	 * Add a mapping.
	 * 
	 * <p>
	 * It resolves the appropriate ports for mapping.
	 * </p>
	 * 
	 * @param port
	 *            the port to map to.
	 */
	public synchronized void addMapping(TriPortId port) {
		// Mirrors addConnection: a port with any connection reports an error before a mapping is
		// added.
		if (!connections.isEmpty()) {
			RB.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 3, "port `" + this + "' is already connected");
			RB.tciTMProvided.tciError("port `" + this + "' is already connected");
		}

		TriComponentId c = port.getComponent();
		// A system port may have several mappings, but at most one per component, and never to
		// another system port. A component port may have only one mapping.
		if (isSystemPort()) {
			if (RB.PortResolver.resolve(port).isSystemPort()) {
				RB.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 3, "cannot map two system ports `" + this + "' and `" + port + "'");
				RB.tciTMProvided.tciError("cannot map two system ports `" + this + "' and `" + port + "'");
			}

			for (Iterator i = mappings.iterator(); i.hasNext();) {
				if (((PortEntity) i.next()).getComponent().equals(c)) {
					RB.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 3, "port `" + this + "' cannot be mapped more than once to component `" + c + "'");
					RB.tciTMProvided.tciError("port `" + this + "' cannot be mapped more than once to component `" + c + "'");
				}
			}

			/*
			 * A system port with a single mapping uses it directly; once it is
			 * mapped to more than one port, the target is resolved per
			 * invocation.
			 */
			if (mappings.isEmpty()) {
				mapping = RB.PortResolver.resolve(port);
			} else {
				mapping = null;
			}
		} else {
			if (!mappings.isEmpty()) {
				RB.getTciTLProvided_Latest().tliInfo("", RB.currentTimeNanos(), "", -1, null, 3, "component port `" + this + "' is already mapped");
				RB.tciTMProvided.tciError("component port `" + this + "' is already mapped");
			}
			// A component port has at most one mapping, so the resolved target is used directly.
			mapping = RB.PortResolver.resolve(port);
		}
		mappings.add(port);
	}

	/**
	 * Remove a mapping.
	 * 
	 * @param port
	 *            the port to unmap from.
	 */
	public synchronized void removeMapping(TriPortId port) {
		mappings.remove(port);
		mapping = mappings.size() == 1 ? RB.PortResolver.resolve((TriPortId) mappings.iterator().next()) : null;
	}

	/**
	 * Check for a mapping.
	 * 
	 * @param port
	 *            the port to test a mapping to.
	 * @return <code>true</code>, if there is a mapping to the specified
	 *         port, otherwise <code>false</code>
	 */
	boolean containsMapping(PortEntity port) {
		// A system port also counts as mapped to itself.
		return mappings.contains(port) || (isSystemPort() && equals(port));
	}

	/**
	 * Get the port to send data to.
	 * 
	 * <p>
	 * Disambiguate the port connection to deliver the message to.
	 * </p>
	 * 
	 * @param destination
	 *            the desired destination component.
	 * @return A port connected to the component.
	 */
	public synchronized PortEntity disambiguateConnection(
			ValueImpl destination) {
		// A null or component-id destination is resolved to an entity. Any other value cannot name
		// a component, so the single mapping is used if there is one; otherwise resolution falls
		// back to a null component id.
		if (destination == null
				|| destination instanceof TriComponentId) {
			return disambiguateConnection(RB.ComponentHolder
					.resolve((TriComponentId) destination));
		} else {
			if (mapping == null) {
				return disambiguateConnection(RB.ComponentHolder
						.resolve((TriComponentId) null));
			} else {
				return mapping;
			}
		}
	}

	/**
	 * Get the port to send data to.
	 * 
	 * <p>
	 * Disambiguate the port connection to deliver the message to.
	 * </p>
	 * 
	 * @param toComponent
	 *            the desired destination or <code>null</code>.
	 * @return A port connected to the destination.
	 */
	public PortEntity disambiguateConnection(TriComponentId toComponent) {
		ComponentEntity resolved_toComponent;
		if (toComponent instanceof ComponentReference) {
			resolved_toComponent = ((ComponentReference) toComponent)
					.getEntity();
		} else if (toComponent instanceof ComponentInterface) {
			resolved_toComponent = ((ComponentInterface) toComponent)
					.getComponentEntity();
		} else if (toComponent instanceof ComponentEntity) {
			resolved_toComponent = (ComponentEntity) toComponent;
		} else {
			resolved_toComponent = RB.ComponentHolder
					.resolve(toComponent);
		}

		return disambiguateConnection(resolved_toComponent);
	}

	/**
	 * Get the port to send data to.
	 * 
	 * <p>
	 * Disambiguate the port connection to deliver the message to.
	 * </p>
	 * 
	 * @param receiver
	 *            the desired destination or <code>null</code>.
	 * @return A port connected to the destination.
	 */
	synchronized PortEntity disambiguateConnection(ComponentEntity receiver) {
		// Lookup order: the mapping to the named receiver, then the single mapping when no
		// receiver is named, then an unmapped MTC port acting as system port, then connections.
		// Components are compared by identity, not equals.
		if (receiver != null) {
			// receiver specified, find mapping to it
			for (Iterator i = mappings.iterator(); i.hasNext();) {
				PortEntity p = (PortEntity) i.next();
				if (p.getComponent() == receiver) {
					return p;
				}
			}
		} else if (mapping != null) {
			return mapping;
		}

		if (mappings.isEmpty() && isSystemPort()
				&& RB.RuntimeEnvironment.getSystem().getEntity().isMTC) {
			// an unmapped mtc port acts as system port itself
			return this;
		}

		if (connections.isEmpty()) {
			throw new TestCaseError("Port '" + this
					+ "' is neither connected nor mapped");
		}

		// Without a receiver the choice must be unique. One connection is used; more than one is
		// an error.
		if (receiver == null) {
			if (connections.size() > 1) {
				throw new TestCaseError("Port '" + this
						+ "' is connected to more than one component "
						+ "and no destination was given");
			} else {
				return (PortEntity) connections.iterator().next();
			}
		} else {
			// receiver specified, find connection to it
			for (Iterator i = connections.iterator(); i.hasNext();) {
				PortEntity p = (PortEntity) i.next();
				if (p.component == receiver) {
					return p;
				}
			}
			throw new TestCaseError("There is no connection from port '" + this
					+ "' to '" + receiver);
		}
	}

	/**
	 * Get all ports this port is connected to.
	 * 
	 * @return The ports this port is connected to.
	 */
	public synchronized PortEntity[] getConnections() {
		return (PortEntity[]) connections.toArray(new PortEntity[connections
				.size()]);
	}

	/**
	 * Get all ports this port is mapped to.
	 * 
	 * @return The ports this port is mapped to.
	 */
	public synchronized PortEntity[] getMappings() {
		return (PortEntity[]) mappings.toArray(new PortEntity[mappings.size()]);
	}

	/**
	 * Check whether port is connected.
	 * 
	 * @return <code>true</code> if connected, <code>false</code> otherwise.
	 */
	public synchronized boolean isConnected() {
		return !connections.isEmpty();
	}

	/**
	 * Check whether port is mapped.
	 * 
	 * @return <code>true</code> if mapped, <code>false</code> otherwise.
	 */
	public synchronized boolean isMapped() {
		// Same as !mappings.isEmpty() || isSystemPort(), so a system port always counts as mapped,
		// even with no mappings.
		return !(mappings.isEmpty() && !isSystemPort());
	}

	public String getPortEncoding() {
		throw new TestCaseError("getPortEncoding not implemented by "
				+ this.getClass().getName());
	}

	/**
	 * Null means not yet looked up. After the first call the result is cached, so later changes to
	 * the port type name are not seen.
	 */
	private Boolean isXTRI = null;

	protected boolean isXtri() {
		if (isXTRI == null) {
			isXTRI = RB.isXTriPortType(this.getPortTypeName());
		}

		return isXTRI;
	}

	protected abstract boolean isRealtime();

	/**
	 * Cleanup resources held by this port.
	 */
	public abstract void cleanup();

}
