package de.jaltalio.cs.uebb.muttcn.runtime;

import de.jaltalio.cs.uebb.tools.message.Locator;
import de.jaltalio.cs.uebb.ttcn.runtime.AbstractType;
import de.jaltalio.cs.uebb.ttcn.runtime.CharString;
import de.jaltalio.cs.uebb.ttcn.runtime.continuous.Measurement;

import java.math.BigInteger;

import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tri.TriComponentId;
import org.etsi.ttcn.tri.TriPortId;

/**
 * Common implementation for port interfaces.
 * 
 * <p>
 * This class is a thin facade over a {@link PortLocalEntity} and provides the
 * methods for port operations.
 * </p>
 * <p>
 * Name and index of the port are initialized lazily.
 * </p>
 */
public class PortInterface extends ValueImpl implements TriPortId {
	private static final long serialVersionUID = 3552586012114300317L;

	/**
	 * Entity of this port interface.
	 */
	protected PortLocalEntity entity;

	/**
	 * Name of this port interface.
	 */
	protected String name;

	/**
	 * Index of this port interface. Is <code>-1</code>, if this port interface
	 * is not a port array.
	 */
	protected int index = -1;

	/**
	 * Return port type name.
	 */
	public String getPortTypeName() {
		return portTypeName;
	}

	private String portTypeName = "";

	public void setPortTypeName(String name) {
		this.portTypeName = name;
	}

	/**
	 * Constructor.
	 * 
	 * @param RB
	 *            Enclosing application context.
	 */
	public PortInterface(RB RB) {
		super(RB);
	}

	/**
	 * Two port interfaces, or an interface and a PortReference, are equal when they share the same
	 * entity. Name and index are not compared.
	 */
	public boolean equals(Object other) {
		if (this == other)
			return true;

		if (other instanceof PortReference) {
			return entity.equals(((PortReference) other).getEntity());
		} else if (other instanceof PortInterface) {
			return entity.equals(((PortInterface) other).getEntity());
		}
		return super.equals(other);
	}

	public Type getType() {
		// A new type object is built on every call.
		return new AbstractType(rb, "port", 23, PortInterface.class);
	}

	public boolean isArray() {
		lazyInit();
		// -1 marks a non-array port; it is also the field's default.
		if (index != -1) {
			return true;
		}
		return false;
	}

	public boolean isRealtime() {
		return false;
	}

	/**
	 * Get the component this port belongs to.
	 * 
	 * @return The parent component.
	 */
	public TriComponentId getComponent() {
		return entity.getComponent();
	}

	/**
	 * Get the associated port entity.
	 * 
	 * @return The port entity.
	 */
	public PortLocalEntity getEntity() {
		return entity;
	}

	/**
	 * Set index.
	 * 
	 * <p>
	 * Will not under any circumstances trigger lazy intializing.
	 * 
	 * @param index
	 *            The index to set.
	 */
	public void setIndex(int index) {
		// Unlike getPortIndex, this does not run lazyInit, so the given index is stored directly.
		this.index = index;
	}

	/**
	 * Set the name of this port.
	 * 
	 * @param name
	 *            Name of this port interface.
	 */
	public void setName(String name) {
		this.name = name;
		// Unlike setIndex, setting the name also calls toValue() on this port.
		toValue();
	}

	/**
	 * Get a parameter by index.
	 * 
	 * @param index
	 *            the number of the parameter, starting with <code>0</code>.
	 * @return the parameter.
	 */
	public ValueImpl getParameter(final int index) {
		return entity.getParameter(index);
	}

	/**
	 * Get a parameter by index.
	 * 
	 * @param index
	 *            the number of the parameter, starting with <code>0</code>.
	 * @return the parameter.
	 */
	public ValueImpl getParameter(final BigInteger index) {
		// intValue keeps only the low 32 bits, so an index beyond the int range wraps around
		// instead of failing.
		return getParameter(index.intValue());
	}

	@Override
	public int getPortIndex() {
		lazyInit();
		return index;
	}

	@Override
	public String getPortName() {
		lazyInit();
		return name;
	}

	/**
	 * Get last result.
	 * 
	 * @return the last result.
	 */
	public ValueImpl getResult() {
		return entity.getResult();
	}

	/**
	 * Get last sender.
	 * 
	 * @param sender
	 *            sender reference to get results into.
	 */
	public ComponentReference getSender(final ComponentReference sender) {
		// The entity fills the given reference in place, and the same object is returned so the
		// call can be used inside an expression.
		entity.getSender(sender);
		return sender;
	}

	/**
	 * Get last sender.
	 * 
	 * @param sender
	 *            sender reference to get results into.
	 */
	public ValueImpl getSender(final ValueImpl sender) {
		entity.getSender(sender);
		return sender;
	}

	/**
	 * Check sender by component reference.
	 * 
	 * @param sender
	 *            the sender to check.
	 * @param expectedSender
	 *            the expected sender.
	 * @return <code>true</code> when component is sender, otherwise <code>false</code>.
	 */
	public boolean checkSender(final ComponentReference sender,
			final ComponentReference expectedSender) {
		return entity.checkSender(sender, expectedSender);
	}

	/**
	 * Check sender by component value.
	 * 
	 * @param sender
	 *            the sender to check.
	 * @param expectedSender
	 *            the expected sender.
	 * @return <code>true</code> when component is sender, otherwise <code>false</code>.
	 */
	public boolean checkSender(final ValueImpl sender,
			final ValueImpl expectedSender) {
		return entity
				.checkSender(sender, expectedSender);
	}

	/**
	 * Get last timestamp.
	 * 
	 * @param timestamp
	 *            the timestamp to set or create.
	 * @return the time.
	 */
	public double getTimestamp(final Float timestamp) {
        return entity.getTimestamp(timestamp);
    }

	/**
	 * Get last send timestamp.
	 * 
	 * @param timestamp
	 *            the timestamp to set or create.
	 * @return the time.
	 */
	public double getSendTimestamp(final Float timestamp) {
		return entity.getSendTimestamp(timestamp);
	}

	/**
	 * Call a signature on the appropriate port.
	 * 
	 * @param signature
	 *            the signature of the method or function to call.
	 * @param parameters
	 *            the parameter list (parameters in, inout and return).
	 * @param receiver
	 *            the component to send to.
	 * @param timeout
	 *            the timeout to get the call in seconds.
	 */
	@Deprecated
	public void call(final String signature,
			final ParameterList parameters, final Object receiver,
			final double timeout) {
		// Delegates with no timestamp for the sent data.
		call(signature, parameters, receiver, timeout, null);
	}

	/**
	 * Call a signature on the appropriate port.
	 * 
	 * @param signature
	 *            the signature of the method or function to call.
	 * @param parameters
	 *            the parameter list (parameters in, inout and return).
	 * @param receiver
	 *            the component to send to.
	 * @param timeout
	 *            the timeout to get the call in seconds.
	 * @param timestamp
	 *            the timestamp for send data.
	 */
	public void call(final String signature,
			final ParameterList parameters, final Object receiver,
			final double timeout, final ValueImpl timestamp) {
		// Receiver dispatch: an all-component reference broadcasts (callBC), an array multicasts
		// (callMC), a single value is one receiver, and null leaves the choice of destination to
		// the entity.
		if (receiver != null) {
			// This test comes first, so an all-component reference always takes the broadcast path
			// and never reaches the single-receiver branch.
			if (receiver instanceof ComponentReference
					&& ((ComponentReference) receiver).isAllComponent()) {
				entity
						.callBC(signature, parameters, timeout, timestamp);
			} else if (receiver instanceof ValueImpl[]) {
				final ValueImpl[] receivers = (ValueImpl[]) receiver;
				entity.callMC(signature, parameters, receivers, timeout,
						timestamp);
			} else if (receiver instanceof ValueImpl) {
				entity.call(signature, parameters, (ValueImpl) receiver,
						timeout, timestamp);
			} else {
				throw new TestCaseError("PortInterface.send:should not happen");
			}
		} else {
			// No receiver given: the entity resolves the destination itself, which fails if the
			// port is linked to several components.
			entity.call(signature, parameters, null, timeout, timestamp);
		}
	}

	/**
	 * Check whether an exception as been caught.
	 * 
	 * @param from
	 *            the component to check for.
	 */
	public boolean caughtException(final ValueImpl from) {
		return entity.caughtException(from);
	}

	/**
	 * Check whether an exception as been caught.
	 * 
	 * @param signature
	 *            the signature to check.
	 * @param exception
	 *            the exception to check.
	 * @param from
	 *            the component to check for.
	 */
	public boolean caughtException(final String signature,
			final ValueImpl exception, final ValueImpl from) {
		return entity.caughtException(signature, exception,
				from);
	}

	/**
	 * Check whether a timeout as been caught.
	 */
	public boolean caughtTimeout() {
		return entity.caughtTimeout();
	}

	/**
	 * Clear a port.
	 */
	public void clear() {
		// The port is cleared before the event is logged. The current component's trace locator is
		// fetched even when logging is off. The event is logged only when both logging and
		// port-clear events are enabled.
		entity.clear();
		ComponentLocalEntity self = rb.ComponentHolder.self();
		final Locator locator = self.getTraceLocator();
		if (rb.loggingEnabled && rb.logConfig.tliPClearEnabled) {
			rb.getTciTLProvided_Latest().tliPClear("",
					RB.currentTimeNanos(),
					locator.getSystemId(), locator.getBeginLine(),
					getComponent(), this);
		}
	}

	/**
	 * Consume message.
	 */
	public void consume() {
		entity.consume();
	}

	/**
	 * Check whether a call was sent from component.
	 * 
	 * @param from
	 *            the component to get the call from.
	 * @return <code>true</code> if a call was sent from, otherwise
	 *         <code>false</code>.
	 */
	public boolean gotCall(final ValueImpl from) {
		return entity.gotCall(from);
	}

	/**
	 * Check whether a signature as been called with parameters.
	 * 
	 * @param signature
	 *            the signature to be called.
	 * @param parameters
	 *            the parameters.
	 * @param from
	 *            the component to check for.
	 */
	public boolean gotCall(final String signature,
			final ParameterList parameters, final ValueImpl from) {
		return entity.gotCall(signature, parameters, from);
	}

	/**
	 * Check whether a reply was sent from component.
	 * 
	 * @param from
	 *            the component to get the reply from.
	 * @return <code>true</code> if a reply was sent from, otherwise
	 *         <code>false</code>.
	 */
	public boolean gotReply(final ValueImpl from) {
		return entity.gotReply(from);
	}

	/**
	 * Check whether a reply as been replied to a signature with parameters and
	 * results.
	 * 
	 * @param signature
	 *            the signature to be called.
	 * @param parameters
	 *            the parameters.
	 * @param result
	 *            the result we expect.
	 * @param from
	 *            the component to check for.
	 */
	public boolean gotReply(final String signature,
			final ParameterList parameters, final ValueImpl result,
			final ValueImpl from) {
		return entity.gotReply(signature, parameters, result, from);
	}

	/**
	 * Raise an exception on the appropriate port.
	 * 
	 * @param signature
	 *            the signature of the method or function to raise an exception
	 *            on.
	 * @param exception
	 *            the exception object to send.
	 */
	public void raise(final String signature, final ValueImpl exception,
			final Object receiver) {
		raise(signature, exception, receiver, null);
	}

	/**
	 * Raise an exception on the appropriate port.
	 * 
	 * @param signature
	 *            the signature of the method or function to raise an exception
	 *            on.
	 * @param exception
	 *            the exception object to send.
	 * @param timestamp
	 *            the timestamp for send data.
	 */
	public void raise(final String signature, final ValueImpl exception,
			final Object receiver, final ValueImpl timestamp) {
		if (receiver != null) {
			// Same dispatch as call: an all-component reference is tested first and goes to
			// raiseBC, an array to raiseMC, and one value or null to raise.
			if (receiver instanceof ComponentReference
					&& ((ComponentReference) receiver).isAllComponent()) {
				entity.raiseBC(signature, exception, timestamp);
			} else if (receiver instanceof ValueImpl[]) {
				final ValueImpl[] receivers = (ValueImpl[]) receiver;
				entity.raiseMC(signature, exception, receivers, timestamp);
			} else if (receiver instanceof ValueImpl) {
				entity.raise(signature, exception, (ValueImpl)receiver, timestamp);
			} else {
				throw new TestCaseError("PortInterface.send:should not happen");
			}
		} else {
			entity.raise(signature, exception, null, timestamp);
		}
	}

	/**
	 * Receive a message from the port.
	 * 
	 * @return the received message.
	 */
	public ValueImpl receive() {
		return entity.receive();
	}

	/**
	 * Check whether a message was received from a component.
	 * 
	 * @param from
	 *            the component to check for. If <code>null</code> from any
	 *            component.
	 */
	public boolean received(final ValueImpl from) {
		return entity.received(from);
	}

	/**
	 * Check whether a message has been received from whom with specified
	 * signature.
	 * 
	 * @param message
	 *            the message to check for or <code>null</code> for any message.
	 * @param from
	 *            the address to receive from or <code>null</code> for any
	 *            address.
	 */
	public boolean received(final ValueImpl message, final ValueImpl from) {
		return entity.received(message, from);
	}

	/**
	 * Check the port for an event from the given address.
	 * 
	 * @param from
	 *            the address to receive from or <code>null</code> for any
	 *            address.
	 */
	public boolean check(final ValueImpl from) {
		return entity.check(from);
	}

	/**
	 * Reply to from received call.
	 * 
	 * @param signature
	 *            the signature of the method or function to reply to.
	 * @param parameters
	 *            the parameter list (inout and return are valid to be send).
	 * @param result
	 *            the result object to reply with.
	 */
	@Deprecated
	public void reply(final String signature,
			final ParameterList parameters, final ValueImpl result,
			final Object receiver) {
		reply(signature, parameters, result, receiver, null);
	}

	/**
	 * Reply to from received call.
	 * 
	 * @param signature
	 *            the signature of the method or function to reply to.
	 * @param parameters
	 *            the parameter list (inout and return are valid to be send).
	 * @param result
	 *            the result object to reply with.
	 * @param timestamp
	 *            the timestamp for send data.
	 */
	public void reply(final String signature,
			final ParameterList parameters, final ValueImpl result,
			final Object receiver, final ValueImpl timestamp) {
		if (receiver != null) {
			// Same dispatch as call: an all-component reference is tested first and goes to
			// replyBC, an array to replyMC, and one value or null to reply.
			if (receiver instanceof ComponentReference
					&& ((ComponentReference) receiver).isAllComponent()) {
				entity.replyBC(signature, parameters, result,
						timestamp);
			} else if (receiver instanceof ValueImpl[]) {
				final ValueImpl[] receivers = (ValueImpl[]) receiver;
				entity.replyMC(signature, parameters, result, receivers, timestamp);
			} else if (receiver instanceof ValueImpl) {
				entity.reply(signature, parameters, result, (ValueImpl)receiver, timestamp);
			} else {
				throw new TestCaseError("PortInterface.send:should not happen");
			}
		} else {
			entity.reply(signature, parameters, result, null, timestamp);
		}
	}

	/**
	 * Send a message to component.
	 * 
	 * @param message
	 *            the message to send.
	 * @param receiver
	 *            the component to receive the message.
	 */
	@Deprecated
	public void send(final ValueImpl message, final Object receiver) {
		send(message, receiver, null);
	}

	/**
	 * Send a message to component.
	 * 
	 * @param message
	 *            the message to send.
	 * @param receiver
	 *            the component to receive the message.
	 * @param timestamp
	 *            the timestamp for send data.
	 */
	public void send(final ValueImpl message, final Object receiver,
			final ValueImpl timestamp) {
		if (receiver != null) {
			// Same dispatch as call: an all-component reference is tested first and goes to
			// sendBC, an array to sendMC, and one value or null to send.
			if (receiver instanceof ComponentReference
					&& ((ComponentReference) receiver).isAllComponent()) {
				entity.sendBC(message, timestamp);
			} else if (receiver instanceof ValueImpl[]) {
				final ValueImpl[] receivers = (ValueImpl[]) receiver;
				entity.sendMC(message, receivers, timestamp);
			} else if (receiver instanceof ValueImpl) {
				entity.send(message, (ValueImpl)receiver, timestamp);
			} else {
				throw new TestCaseError("PortInterface.send:should not happen");
			}
		} else {
			entity.send(message, null, timestamp);
		}
	}

	/**
	 * Take a snapshot of the port.
	 */
	public void snapshot() {
		entity.snapshot();
	}

	/**
	 * Start a port.
	 */
	public void start() {
		entity.start();
	}

	/**
	 * Stop a port.
	 */
	public void stop() {
		entity.stop();
	}

	/**
	 * Halt a port.
	 */
	public void halt() {
		entity.halt();
	}

	protected void setValue(final ValueImpl value) {
		setValue0(value);
	}

	protected void setValue0(final ValueImpl value) {
		// The cast selects the setValue(PortInterface) overload. Without it the call would return
		// to setValue(ValueImpl) and recurse without end. Values that are not port interfaces are
		// ignored.
		if (value instanceof PortInterface)
			setValue((PortInterface) value);
	} 

	/**
	 * Set this port instance from a port instance.
	 * 
	 * @param value
	 *            the port instance from where to get the fields from.
	 */
	protected void setValue(final PortInterface value) {
		// Copies entity, name and index. Reading the name and index runs lazyInit on the source
		// first, and setName also calls toValue() on this port.
		setEntity(value.getEntity());
		setName(value.getPortName());
		setIndex(value.getPortIndex());
	}

	protected String valueToString() {
		lazyInit();
		if (index < 0) {
			return entity + "." + name;
		} else {
			return entity + "." + name + "[" + index + "]";
		}
	}

	/**
	 * Set the entity.
	 * 
	 * @param entity
	 *            the entity to set.
	 */
	protected void setEntity(final PortLocalEntity entity) {
		this.entity = entity;
	}
	
	
	/**
	 * A port interface takes no part in connect, disconnect, map or unmap; every overload below
	 * always throws.
	 */
	public void connect(final PortReference port) {
		throw new TestCaseError("no connection for port interface possible");
	}

	public void disconnect(final PortReference port) {
		throw new TestCaseError("no disconnection for port interface possible");
	}

	public void map(final PortReference port) {
		throw new TestCaseError("no mapping for port interface possible");
	}

	public void unmap(final PortReference port) {
		throw new TestCaseError("no unmapping for port interface possible");
	}

	public void connect(final PortInterface port) {
		throw new TestCaseError("no connection for port interface possible");
	}

	public void disconnect(final PortInterface port) {
		throw new TestCaseError("no disconnection for port interface possible");
	}

	public void map(final PortInterface port) {
		throw new TestCaseError("no mapping for port interface possible");
	}

	public void unmap(final PortInterface port) {
		throw new TestCaseError("no unmapping for port interface possible");
	}

	public Measurement prev() {
		return entity.prev();
	}

	public Measurement prev(final int historyIndex) {
		return entity.prev(historyIndex);
	}

	public DataList history() {
		return entity.history();
	}

	public DataList history(final float from, final float to) {
		return entity.history(from, to);
	}

	public boolean checkstate(final CharString state) {
		return entity.checkstate(state);
	}

}
