package com.norlator.ttcn.tri;

/**
 * Instances of this class represent identifiers for TTCN-3 parameters of the test adapter.
 * 
 * The two-part naming convention of the plugin configuration is implemented by 
 * identifiers with a non-<code>null</code> <em>parameterGroup</em>.
 * 
 * The three-part naming convention of the plugin configuration is implemented by 
 * identifiers with also a non-negative <em>index</em>.
 */
public interface TAParameterId
{
  /**
   * @return the parameter name or <code>null</code> if this is an unnamed parameter
   */
  String getParameterName();

  /**
   * @return the group of the parameter name 
   * or <code>null</code> if there is no such group
   */
  String getParameterGroup();

  /**
   * @return the group index of the parameter name 
   * or <code>-1</code> if there is no such group
   */
  int getIndex();
}
