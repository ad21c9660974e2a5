package com.norlator.ttcn.tri;

import org.etsi.ttcn.tri.TriFunctionId;

/** 
 * 
 * @see ExtendedTriFunctionId
 *
 */
public class TriFunctionIdImpl implements ExtendedTriFunctionId {
    
	private static final long serialVersionUID = -3798007278255147258L;
	private final String functionName;
	private final String moduleName;

	public TriFunctionIdImpl(final String module, final String functionName) {
		this.moduleName = module;
		this.functionName = functionName;
	}

	public TriFunctionIdImpl(final String functionName) {
		// The module name is null, so this id equals only ids with no module name.
		this(null, functionName);
    }

	public String getFunctionName() {
    	return functionName;
    }

	public String getModuleName() {
		return moduleName;
	}

    /** 
     * Returns <code>true</code> if the object <code>obj</code> is an <code>TriFunctionId</code> 
     * that has the same function and module name as this object. 
     * @see java.lang.Object#equals(java.lang.Object)
     */    
    public boolean equals(Object obj) {
    	if (this == obj) {
    		return true;
    	}
    	if (obj instanceof TriFunctionId) {
    		return equals((TriFunctionId) obj);
    	}
    	return false;
    }

	public boolean equals(TriFunctionId other) {
		if (functionName == null) {
			if (other.getFunctionName() != null) {
				return false;
			}
		} else if (!functionName.equals(other.getFunctionName())) {
			return false;
		}
		// Ids that are not ExtendedTriFunctionId count as having no module name. They can only
		// equal instances whose module is null.
		final String otherModuleName = other instanceof ExtendedTriFunctionId ? ((ExtendedTriFunctionId) other).getModuleName() : null;
		if (moduleName == null) {
			if (otherModuleName != null) {
				return false;
			}
		} else {
			return moduleName.equals(otherModuleName);
		}
		return true;
	}

	/**
	 * Uses the same two fields as equals, so equal instances of this class hash alike.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((moduleName == null) ? 0 : moduleName.hashCode());
		result = prime * result
				+ ((functionName == null) ? 0 : functionName.hashCode());
		return result;
	}

	/**
	 * Returns the function name. If a module name is defined the dot separated
	 * function name is returned, if not the function name is returned.
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Module "M" and function "f" give "M.f"; without a module the result is just "f".
		return moduleName != null ? new StringBuilder(moduleName).append(".").append(functionName).toString() : functionName;
	}
}
