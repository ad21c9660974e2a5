package com.norlator.ttcn.tci;

/**
 * Combines a behavior name with its Java implementation class.
 */
public interface Behavior {
    
    /**
     * Redeclared because toString is the behavior's name, not a debug string.
     */
    @Override
    public String toString();
    
    public Class getImplementation();

}
