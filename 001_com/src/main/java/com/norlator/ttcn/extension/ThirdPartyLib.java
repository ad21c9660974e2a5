/*
 * Empty marker interface with no methods; implementing it only tags a class.
 */
package com.norlator.ttcn.extension;

public interface ThirdPartyLib {
}
