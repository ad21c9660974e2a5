/*
 * Wraps a fixed integer verdict as a read-only VerdictValue. Only getVerdict and toString work,
 * and every other method throws UnsupportedOperationException.
 */
package com.norlator.ttcn.tci;

import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.VerdictValue;

public abstract class VerdictValueImpl implements VerdictValue {

	public static VerdictValue valueOf(final int verdict) {
		return new VerdictValue() {
			// Names are indexed by verdict code, so 0 prints "none", 3 prints "fail" and 5 prints
			// "user_error". toString needs a code from 0 to 5; any other code makes the array
			// lookup throw.
			private final String[] text = {"none", "pass", "inconc", "fail", "error", "user_error"};

			@Override
			public int getVerdict() {
				return verdict;
			}

			@Override
			public void setVerdict(int verdict) {
				throw new UnsupportedOperationException("only getVerdict is supported");
			}

			@Override
			public String getValueEncoding() {
				throw new UnsupportedOperationException("only getVerdict is supported");
			}

			@Override
			public String getValueEncodingVariant() {
				throw new UnsupportedOperationException("only getVerdict is supported");
			}

			@Override
			public boolean notPresent() {
				throw new UnsupportedOperationException("only getVerdict is supported");
			}

			@Override
			public Type getType() {
				throw new UnsupportedOperationException("only getVerdict is supported");
			}
			
			@Override
			public String toString(){
				return text[verdict];
			}

		};
	}
}
