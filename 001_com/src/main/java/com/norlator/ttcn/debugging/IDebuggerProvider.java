/*
 * Plugin factory that RMIDebuggerWrapper instantiates to obtain the internal debugger for an RMI
 * manager.
 */
package com.norlator.ttcn.debugging;

import com.norlator.ttcn.rmi.RMIManager;
import com.norlator.util.plugin.PluginInitException;

public interface IDebuggerProvider {

	public IRuntimeDebuggerInternal getDebugger( RMIManager rmiManager ) throws PluginInitException;

}
