/*
 * Receives control calls from the managing side and applies them to this TE. Loading the test
 * system, module paths and module parameters go through the RMIManager's LocalRMITciTMProvided.
 * Logging switches and teardown act directly on the RB runtime. RMIManager binds one instance
 * under TEControlInterfaceRMI in instantiateAll, and failures become RemoteExceptions, false or -1
 * results, or reports to the manager's remote error callback.
 */
package com.norlator.ttcn.rmi;

import com.norlator.ttcn.tci.TTCNInstantiationException;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.URL;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.List;

import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.TciModuleParameterId;

/**
 * Remote control of the TE.
 */
public class TEControlInterfaceRMIImpl extends UnicastRemoteObject implements TEControlInterfaceRMI {

	private RB RB;
	private final RMIManager rmiManager;

	/**
	 * @param RB
	 *            RB
	 * @param rmiManager RMI manager instance
	 * @throws RemoteException
	 */
	public TEControlInterfaceRMIImpl(final RB RB, RMIManager rmiManager) throws RemoteException {
		this.RB = RB;
		this.rmiManager = rmiManager;
	}

	/**
	 * RMIManager reports load errors itself and returns null; any exception that still escapes is
	 * wrapped so the remote caller sees the failure.
	 */
	@Override
	public TciModuleId loadTestSystem() throws RemoteException {
		try {
			return rmiManager.loadTestSystem();
		} catch (final Exception e) {
			throw new RemoteException("loadTestSystem() failed", e);
		}
	}

	@Override
	public void reloadTestSystem(boolean reloadModules) throws RemoteException {
		try {
			rmiManager.reloadTestSystem(reloadModules);
		} catch (final Exception e) {
			throw new RemoteException("reloadTestSystem() failed", e);
		}
	}

	@Override
	public void addPluginURL(final URL pluginURL) throws RemoteException {
	}

	@Override
	public void enableLogging(final boolean enable) throws RemoteException {
		this.RB.loggingEnabled = enable;
	}

	/**
	 * A null list leaves the configuration untouched. Otherwise all events are re-enabled first,
	 * so the list replaces earlier settings rather than adding to them: sending [3] after [1, 2]
	 * leaves only event 3 disabled.
	 */
	@Override
	public void disableLoggingEvents(final int[] logsToDisable) throws RemoteException {
		if (logsToDisable == null) {
			return;
		}

		this.RB.logConfig.enableAll();

		for (int i = 0; i < logsToDisable.length; i++) {
			this.RB.logConfig.disableLogEvent(logsToDisable[i]);
		}
	}

	/**
	 * The test adapter is torn down before the debugger wrapper.
	 */
	@Override
	public void tearDown() throws RemoteException {
		this.RB.TestAdapter.tearDown();
		this.RB.getDebuggerWrapper().tearDown();
	}


	/**
	 * A TTCNInstantiationException is reported to the managing side and not rethrown, so the
	 * caller only sees false.
	 */
	@Override
	public boolean setTestAdapter(String taName, File taFile) throws RemoteException {
		try {
			rmiManager.getLocalTciTMProvided().setTestAdapter(taName, taFile);
			return true;
		} catch (TTCNInstantiationException e) {
			rmiManager.getRemoteErrorCallback().error("Error while trying to set the test adapter", e);
		}
		return false;
	}

	@Override
	public void setModuleParameter(TciModuleParameterId moduleParId, String xmlValue) throws RemoteException {
		// The parameter is addressed by its base name together with its module name.
		this.rmiManager.getLocalTciTMProvided().setModuleParameter(moduleParId.baseName(), moduleParId.getModuleName(), xmlValue);
	}

	@Override
	public int getPid() throws RemoteException {
		// On common JVMs this name has the form "pid@host", so "4242@box" yields 4242; a name with
		// no "@" or a non-numeric prefix is reported and returns -1.
		String vmId = ManagementFactory.getRuntimeMXBean().getName();
		try {
			int indexOfAt = vmId.indexOf("@");
			if (indexOfAt < 0) {
				throw new IllegalArgumentException("unknown process id format");
			}
			final String pid = vmId.substring(0, indexOfAt);
			return Integer.parseInt(pid);
		} catch (Throwable e) {
			this.rmiManager.getRemoteErrorCallback().error("error while processing TE process id ("+vmId+"): "+e.getMessage(), e);
			return -1;
		}
	}

	@Override
	public void addModulePath(String modulePath) throws RemoteException {
		// The string is split on the platform path separator, so "a:b" on Unix becomes [a, b], and
		// the whole list is passed on in a single call.
		final List<String> path = Arrays.asList(modulePath.split(File.pathSeparator));
		this.rmiManager.getLocalTciTMProvided().addModulePath(path);
	}

	@Override
	public void addModuleParameter(TciModuleParameterId moduleParId, String type, String xmlValue, String xmlDefault)
			throws RemoteException {
		this.rmiManager.getLocalTciTMProvided().addModuleParameter(moduleParId.baseName(), moduleParId.getModuleName(), type, xmlValue, xmlDefault);
	}

	@Override
	public boolean hasModuleParameter(TciModuleParameterId moduleParId) throws RemoteException {
		return this.rmiManager.getLocalTciTMProvided().hasModuleParameter(moduleParId.baseName(), moduleParId.getModuleName());
	}

}
