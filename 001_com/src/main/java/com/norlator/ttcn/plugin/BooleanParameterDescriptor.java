/*
 * Parameter schema of type BOOLEAN. The one-argument constructor passes 0 as the short; the other
 * passes the caller's value through unchanged.
 */
package com.norlator.ttcn.plugin;

import com.norlator.util.plugin.DefaultParameterSchema;

public class BooleanParameterDescriptor extends DefaultParameterSchema {

	public BooleanParameterDescriptor(String tag) {
		super(tag, DefaultParameterSchema.Type.BOOLEAN, (short) 0);
	}

	public BooleanParameterDescriptor(String tag, short m) {
		super(tag, DefaultParameterSchema.Type.BOOLEAN, m);
	}

}
