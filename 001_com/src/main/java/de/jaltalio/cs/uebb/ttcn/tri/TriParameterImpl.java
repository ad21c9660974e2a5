/*
 * Offers a read-only TriParameter view of a TriMessage that reports an empty name and the out
 * passing mode. The nested TriTciValueParameter interface joins TriParameter and
 * TciValueContainer, so valueOf can return one anonymous object that implements both. Bytes and
 * bit count come from the wrapped message. Only the bit count can be changed, and doing so changes
 * the message itself.
 */
package de.jaltalio.cs.uebb.ttcn.tri;

import com.norlator.ttcn.tri.TciValueContainer;

import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameter;

public abstract class TriParameterImpl implements TriParameter,
		TciValueContainer {
	public static TriParameter valueOf(final TriMessage value) {
		// The returned object implements the nested interface, not this abstract class, so
		// instanceof TriParameterImpl checks do not match it.
		return new TriTciValueParameter() {

			@Override
			public String getParameterName() {
				return "";
			}

			@Override
			public void setParameterName(final String n) {
				throw new UnsupportedOperationException();
			}

			@Override
			public int getParameterPassingMode() {
				// out
				return 2;
			}

			@Override
			public void setParameterPassingMode(final int x) {
				throw new UnsupportedOperationException();
			}

			@Override
			public void setEncodedParameter(final byte[] x) {
				throw new UnsupportedOperationException();
			}

			@Override
			public byte[] getEncodedParameter() {
				return value.getEncodedMessage();
			}

			@Override
			public int getNumberOfBits() {
				return value.getNumberOfBits();
			}

			@Override
			public void setNumberOfBits(final int amount) {
				value.setNumberOfBits(amount);
			}

			/*
			 * (non-Javadoc)
			 *
			 * @see com.norlator.ttcn.tri.TciValueContainer#getValue()
			 */
			@Override
			public Value getValue() {
				if (value instanceof TciValueContainer) {
					final TciValueContainer cont = (TciValueContainer) value;
					return cont.getValue();
				}
				// A message without a decoded value gives null here, whereas TriAddressImpl and
				// TriMessageParameter throw a TestCaseError.
				return null;
			}

			/*
			 * (non-Javadoc)
			 *
			 * @see
			 * com.norlator.ttcn.tri.TciValueContainer#setValue(org.etsi.ttcn
			 * .tci.Value)
			 */
			@Override
			public void setValue(final Value value) {
				throw new UnsupportedOperationException();

			}
		};
	}

	/**
	 * Lets the anonymous class in valueOf implement both interfaces at once, so callers can cast
	 * the returned TriParameter to TciValueContainer.
	 */
	interface TriTciValueParameter extends TriParameter, TciValueContainer {
	}
}
