/*
 * Wraps a bare signature name as a TciSignatureId whose base name and string form are that name.
 * Equality compares base names only, and getModuleName is unsupported because no module is
 * recorded.
 */
package com.norlator.ttcn.tci;

import org.etsi.ttcn.tci.QualifiedName;
import org.etsi.ttcn.tci.TciSignatureId;

public abstract class TciSignatureIdImpl implements TciSignatureId {

	public static TciSignatureId valueOf(final String signature) {
		return new TciSignatureId() {

			@Override
			public String getModuleName() {
				throw new UnsupportedOperationException();
			}

			@Override
			public String baseName() {
				return signature;
			}

			@Override
			public boolean equals(QualifiedName o) {
				return signature.equals(o.baseName());
			}

			@Override
			public String toString() {
				return signature;
			}
		};
	}
}
