/*
 * Combines the V321 logging callbacks with TciTLProvided4 without adding any methods.
 */
package com.norlator.ttcn.logging;

public interface TciTLProvidedV421TT
        extends TciTLProvidedV321TT, TciTLProvided4 {

}
