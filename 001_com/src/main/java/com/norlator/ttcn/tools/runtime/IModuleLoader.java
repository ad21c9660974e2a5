/*
 * Loads one module from a file reference and returns the loaded module's identifier.
 */
package com.norlator.ttcn.tools.runtime;

import com.norlator.ttcn.tci.TTCNInstantiationException;

import java.io.IOException;

import org.etsi.ttcn.tci.TciModuleId;

public interface IModuleLoader {

  TciModuleId loadModule( String file ) throws TTCNInstantiationException, IOException;
  
}
