/*
 * Port filter that adds parameterised map and unmap with TCI parameter lists.
 */
package com.norlator.ttcn.tri;

public interface IXTRIPortFilter extends IParamXTriCommunicationSA, IPortFilter {
}
