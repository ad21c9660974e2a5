package com.norlator.util.lic;

/**
 * A licence that was checked out for a feature.
 */
public interface ILicense {
}
