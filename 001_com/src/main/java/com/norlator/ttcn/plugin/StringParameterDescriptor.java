/*
 * Parameter schema of type STRING. The one-argument constructor passes 0 as the short; the other
 * passes the caller's value through unchanged.
 */
package com.norlator.ttcn.plugin;

import com.norlator.util.plugin.DefaultParameterSchema;

public class StringParameterDescriptor extends DefaultParameterSchema {

	public StringParameterDescriptor(String tag) {
		super(tag, DefaultParameterSchema.Type.STRING, (short) 0);
	}

	public StringParameterDescriptor(String tag, short m) {
		super(tag, DefaultParameterSchema.Type.STRING, m);
	}

}
