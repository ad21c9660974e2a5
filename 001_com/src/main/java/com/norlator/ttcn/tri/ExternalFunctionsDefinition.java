package com.norlator.ttcn.tri;

/**
 * Empty marker interface for providing external function definitions.
 */
public interface ExternalFunctionsDefinition {
}
