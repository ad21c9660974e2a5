package com.norlator.ttcn.rmi;

import java.io.File;
import java.net.URL;
import java.rmi.Remote;
import java.rmi.RemoteException;

import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.TciModuleParameterId;

/**
 * Interface to control the TE remotely.
 */
public interface TEControlInterfaceRMI extends Remote {

	/**
	 * Load the test system.
	 *
	 * @return
	 * @throws RemoteException
	 */
	public TciModuleId loadTestSystem() throws RemoteException;

	/**
	 * Reload the test system.
	 *
	 * @param reloadModules whether the modules are reloaded
	 * @throws RemoteException
	 */
	public void reloadTestSystem(boolean reloadModules) throws RemoteException;

	/**
	 * Add a plugin directory URL.
	 *
	 * @param pluginURL
	 * @throws RemoteException
	 */
	public void addPluginURL(URL pluginURL) throws RemoteException;

	/**
	 * Enable/disable logging.
	 *
	 * @param enable
	 *            true to enable, false to disable
	 * @throws RemoteException
	 */
	public void enableLogging(boolean enable) throws RemoteException;

	/**
	 * Disable the given logging events.
	 *
	 * @param logsToDisable
	 *            log events to disable
	 * @throws RemoteException
	 */
	public void disableLoggingEvents(int[] logsToDisable) throws RemoteException;

	/**
	 * Free resources at test session end.
	 *
	 * @throws RemoteException
	 */
	public void tearDown() throws RemoteException;

	/**
	 * Set the test adapter file for the given test adapter name.
	 *
	 * @param tri test adapter name
	 * @param jar test adapter file
	 * @return <code>true</code> on success, <code>false</code> on error.
	 * @throws RemoteException
	 */
	public boolean setTestAdapter(String tri, File jar) throws RemoteException;

	/**
	 * Set the module parameter with the given encoded value.
	 *
	 * @param moduleParId
	 *            set the value of this module parameter
	 * @param xmlValue
	 *            the encoded value
	 * @throws RemoteException
	 */
	public void setModuleParameter(TciModuleParameterId moduleParId, String xmlValue) throws RemoteException;

	/**
	 * Get the process ID.
	 *
	 * @return PID, -1 on error
	 * @throws RemoteException
	 */
	public int getPid() throws RemoteException;

	/**
	 * Add a module path to search for modules.
	 *
	 * @param modulePaths module paths separated by the path separator
	 */
	public void addModulePath(String modulePaths) throws RemoteException;

	/**
	 * Add a module parameter with the given encoded values.
	 *
	 * @param moduleParId
	 *          set the value of this module parameter
	 * @param type
	 *          type of the module parameter
	 * @param xmlValue
	 *          the encoded value
	 * @param xmlDefault
	 *          the encoded default value
	 * @throws RemoteException
	 */
	public void addModuleParameter(TciModuleParameterId moduleParId, String type, String xmlValue, String xmlDefault) throws RemoteException;

	/**
	 * Check if the given module parameter has been added.
	 *
	 * @param moduleParId
	 *          check for this module parameter name
	 * @return <code>true</code> if the module parameter with the given name has been set.
	 * @throws RemoteException
	 */
	public boolean hasModuleParameter(TciModuleParameterId moduleParId) throws RemoteException;

}
