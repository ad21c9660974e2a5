/*
 * Identifies a TRI signature by a module name, which may be null, and a signature name. equals and
 * hashCode cover both parts. valueOf(String) splits qualified text into the two parts, and
 * toString joins them back with a dot.
 */
package de.jaltalio.cs.uebb.ttcn.tri;

import org.etsi.ttcn.tri.TriSignatureId;

public class TriSignatureIdImpl implements TriSignatureId {
	private String module;
	private String signature;

	public TriSignatureIdImpl(final String module, final String signature) {
		this.module = module;
		this.signature = signature;
	}

	public static TriSignatureId valueOf(final String module,
			final String signature) {
		return new TriSignatureIdImpl(module, signature);
	}

	@Override
	public String getSignatureName() {
		return signature;
	}

	public String getModuleName() {
		return module;
	}

	@Override
	public void setSignatureName(final String s) {
		signature = s;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((module == null) ? 0 : module.hashCode());
		result = prime * result
				+ ((signature == null) ? 0 : signature.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// equals(Object) treats objects of any other class as unequal, even other TriSignatureId
		// types.
		if (getClass() != obj.getClass()) {
			return false;
		}
		if (obj instanceof TriSignatureId) {
			return this.equals((TriSignatureId) obj);
		}
		return false;
	}

	@Override
	public boolean equals(final TriSignatureId obj) {
		if (obj instanceof TriSignatureIdImpl) {
			final TriSignatureIdImpl other = (TriSignatureIdImpl) obj;
			if (module == null) {
				if (other.module != null) {
					return false;
				}
			} else if (!module.equals(other.module)) {
				return false;
			}
			if (signature == null) {
				if (other.signature != null) {
					return false;
				}
			} else if (!signature.equals(other.signature)) {
				return false;
			}
			return true;
		}
		// For a TriSignatureId of another class, only the signature names are compared and the
		// module is ignored.
		return this.signature.equals(obj.getSignatureName());
	}

	@Override
	public String toString() {
		// Module "M" and signature "s" give "M.s"; with a null module only the signature is
		// returned.
		return (this.module != null) ? this.module + "." + this.signature
				: this.signature;
	}

	public static TriSignatureId valueOf(String signature) {
		String moduleName = null;
		// Text without a dot keeps a null module. "A.B.c" splits at the first dot into module "A"
		// and signature "B.c".
		if (signature.contains(".")) {
			final int indexOfDot = signature.indexOf('.');
			moduleName = signature.substring(0, indexOfDot);
			signature = signature.substring(indexOfDot + 1);
			// A repeated module prefix is removed once more: "A.A.c" first becomes "A.c" and then
			// "c", giving module "A" and signature "c".
			if (signature.startsWith(moduleName + ".")) {
				signature = signature.substring(moduleName.length() + 1);
			}
		}
		return valueOf(moduleName, signature);
	}
}
