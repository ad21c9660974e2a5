/*
 * Lets an implementing class hand out its PortFilterRT through one getter.
 */
package com.norlator.ttcn.tri.extension.rt;

import com.norlator.ttcn.tri.rt.PortFilterRT;

public interface RTPortFilterProvider {

	public PortFilterRT getPortFilter();
}
