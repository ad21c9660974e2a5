/*
 * Wraps a TriMessage as a read-only TriAddress that can also supply a decoded TCI value. The
 * anonymous class returned by valueOf reads the encoded bytes and bit count from the wrapped
 * message, and treats a null message as an empty address of zero bits. getValue looks for a
 * decoded value in two places: the message's own TciValueContainer view, or the object carried by
 * an XTriMessage.
 */
package de.jaltalio.cs.uebb.ttcn.tri;

import com.norlator.ttcn.tri.TciValueContainer;

import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;

import java.util.Arrays;

import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriAddress;
import org.etsi.ttcn.tri.TriMessage;

public abstract class TriAddressImpl implements TriAddress, TciValueContainer {
	public static TriAddress valueOf(final TriMessage address) {
		return new TriAddressImpl() {

			@Override
			public byte[] getEncodedAddress() {
				return (address == null ? new byte[0] : address
						.getEncodedMessage());
			}

			@Override
			public void setEncodedAddress(final byte[] msg) {
				// The bytes are fixed by the wrapped message. Only the bit count can change, and
				// that change is written into the message itself.
				throw new UnsupportedOperationException();
			}

			@Override
			public int getNumberOfBits() {
				return (address == null ? 0 : address.getNumberOfBits());
			}

			@Override
			public void setNumberOfBits(final int amount) {
				address.setNumberOfBits(amount);
			}

			@Override
			public boolean equals(final TriAddress o) {
				// Two addresses match when both their bytes and their bit counts agree. An address
				// over a null message therefore matches any address with no bytes and zero bits.
				if (Arrays.equals(getEncodedAddress(), o.getEncodedAddress())
						&& getNumberOfBits() == o.getNumberOfBits()) {
					return true;
				}
				return false;
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see com.norlator.ttcn.tri.TciValueContainer#getValue()
			 */
			@Override
			public Value getValue() {
				if (address instanceof TciValueContainer) {
					final TciValueContainer container = (TciValueContainer) address;
					return container.getValue();
				}
				if (address instanceof XTriMessage) {
					final XTriMessage xtriMessage = (XTriMessage) address;
					if (xtriMessage.getMsg() instanceof Value) {
						return (Value) xtriMessage.getMsg();
					}
				}
				// Reached when the message is neither kind of container, which includes a null
				// message.
				throw new TestCaseError(
						"address does not contain a decoded value");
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
}
