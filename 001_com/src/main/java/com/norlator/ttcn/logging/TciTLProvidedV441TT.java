/*
 * Combines the V421 logging callbacks with TciTLProvided5 without adding any methods.
 */
package com.norlator.ttcn.logging;

public interface TciTLProvidedV441TT
        extends TciTLProvidedV421TT, TciTLProvided5 {

}
