/*
 * Empty marker type for the TE side that is handed to port filters.
 */
package com.norlator.ttcn.tri;

public interface ITriCommunicationTE {
}
