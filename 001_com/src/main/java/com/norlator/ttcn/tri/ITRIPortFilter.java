/*
 * Port filter that adds parameterised map and unmap with TRI parameter lists.
 */
package com.norlator.ttcn.tri;

public interface ITRIPortFilter extends IParamTriCommunicationSA, IPortFilter {
}
