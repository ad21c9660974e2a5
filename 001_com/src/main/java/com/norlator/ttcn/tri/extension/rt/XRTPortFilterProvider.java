/*
 * Lets an implementing class hand out its XPortFilterRT through one getter.
 */
package com.norlator.ttcn.tri.extension.rt;

import com.norlator.ttcn.tri.rt.XPortFilterRT;

public interface XRTPortFilterProvider {

	public XPortFilterRT getXPortFilter();
}
