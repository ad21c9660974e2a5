/*
 * Presents a TriMessage as a TriException whose bytes cannot be replaced but whose bit count can.
 * Reads and the bit-count setter go straight to the wrapped message, so a change made through
 * either object shows in the other.
 */
package de.jaltalio.cs.uebb.ttcn.tri;

import java.util.Arrays;

import org.etsi.ttcn.tri.TriException;
import org.etsi.ttcn.tri.TriMessage;

public abstract class TriExceptionImpl implements TriException {
	public static TriException valueOf(final TriMessage value) {
		return new TriException() {
			@Override
			public void setEncodedException(final byte[] x) {
				throw new UnsupportedOperationException();
			}

			@Override
			public byte[] getEncodedException() {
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

			// Equality compares content, not identity: two wrappers around messages with equal
			// bytes and bit counts match.
			@Override
			public boolean equals(final TriException o) {
				if (Arrays.equals(getEncodedException(), o
						.getEncodedException())
						&& getNumberOfBits() == o.getNumberOfBits()) {
					return true;
				}
				return false;
			}
		};
	}
}
