/*
 * Pairs a TriMessage with a parameter name and a passing mode so the message can be passed as a
 * TRI procedure parameter. Bytes and bit count are always read from the current message.
 * setEncodedParameter, and setValue on a plain message, replace that message with a new one, so an
 * object obtained earlier from getMessage no longer reflects this parameter. getValue and setValue
 * reach a decoded TCI value when the message is a TciValueContainer.
 */
package de.jaltalio.cs.uebb.ttcn.tri;

import com.norlator.ttcn.tri.TciValueContainer;
import com.norlator.ttcn.tri.TciValueMessage;
import com.norlator.ttcn.tri.TriMessageImpl;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;

import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameter;

public final class TriMessageParameter implements TriParameter,
		TciValueContainer {
	private RB RB;

	/**
	 * Package-visible, unlike the other fields, and replaced by setEncodedParameter and setValue.
	 */
	TriMessage message;
	private String name;
	private int mode;

	public TriMessageParameter(final RB RB, final int mode,
			final String name, final TriMessage message) {
		this.RB = RB;
		this.message = message;
		this.mode = mode;
		this.name = name;
	}

	public TriMessage getMessage() {
		return message;
	}

	@Override
	public String getParameterName() {
		return name;
	}

	@Override
	public void setParameterName(final String name) {
		this.name = name;
	}

	@Override
	public int getParameterPassingMode() {
		return mode;
	}

	@Override
	public void setParameterPassingMode(final int o) {
		mode = o;
	}

	@Override
	public byte[] getEncodedParameter() {
		return message.getEncodedMessage();
	}

	@Override
	public void setEncodedParameter(final byte[] message) {
		// Builds a new message from the bytes rather than writing into the current one, so this
		// parameter stops referring to the old message object.
		this.message = TriMessageImpl.valueOf(message);
	}

	@Override
	public int getNumberOfBits() {
		return message.getNumberOfBits();
	}

	@Override
	public void setNumberOfBits(final int amount) {
		message.setNumberOfBits(amount);
	}

	/**
	 * Message equality is checked only when the other side is also a TriMessageParameter. For any
	 * other TriParameter, only mode, name and bit count are compared and its bytes are not
	 * examined.
	 */
	public boolean equals(final TriParameter x) {
		if (x instanceof TriMessageParameter) {
			if (!message.equals(((TriMessageParameter) x).getMessage())) {
				return false;
			}
		}
		if (mode != x.getParameterPassingMode()) {
			return false;
		}
		if (!name.equals(x.getParameterName())) {
			return false;
		}
		if (message.getNumberOfBits() != x.getNumberOfBits()) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return message.toString();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.norlator.ttcn.tri.TciValueContainer#getValue()
	 */
	@Override
	public Value getValue() {
		if (message instanceof TciValueContainer) {
			final TciValueContainer container = (TciValueContainer) message;
			return container.getValue();
		}
		// Reading has no fallback, unlike setValue: a message that is not a container is a test
		// case error.
		throw new TestCaseError(
				getClass()
						+ ".getValue() where message is not of type TciValueContainer");
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.norlator.ttcn.tri.TciValueContainer#setValue(org.etsi.ttcn.tci
	 * .Value)
	 */
	@Override
	public void setValue(final Value value) {
		if (message instanceof TciValueContainer) {
			final TciValueContainer container = (TciValueContainer) message;
			container.setValue(value);
		} else {
			// A plain message cannot hold a value, so it is replaced by a TciValueMessage built
			// from the value, and the old bytes are no longer used.
			message = new TciValueMessage(value);
		}
	}
}
