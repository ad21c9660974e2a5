/*
 * Starts a TE process that the managing side reaches over RMI on 127.0.0.1. main builds the
 * manager from its arguments: the encoded first argument, the port, a base directory and plugin
 * URLs. It then calls instantiateAll, which binds the TE's own remote objects and looks up the
 * managing side's objects. The lookups are wrapped in local adapters and installed into a fresh RB
 * runtime, after which the managing side is told that startup succeeded. The constructor must run
 * first because it fetches the error callback that every later failure is reported to. Most
 * failures end in exitOnError, which exits the JVM with status 2 on a separate thread.
 */
package com.norlator.ttcn.rmi;

import com.norlator.ttcn.debugging.RMIDebuggerWrapper;
import com.norlator.ttcn.logging.TLIMessageHandler;
import com.norlator.ttcn.logging.TciTLProvided3;
import com.norlator.ttcn.tci.TTCNInstantiationException;
import com.norlator.util.ApplicationHome;
import com.norlator.util.SystemProperties;
import com.norlator.util.Util;
import com.norlator.util.logging.MessageHandler;
import com.norlator.util.logging.MultiMessageHandler;
import com.norlator.util.plugin.PluginRepository;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import org.etsi.ttcn.tci.TciModuleId;

/**
 * Connects a TE to the remote objects of its managing side via RMI.
 */
public class RMIManager {

	/**
	 * Decoded form of the first command-line argument; it stays null until the constructor decodes
	 * it and is then handed to LocalRMITciTMProvided in instantiateAll.
	 */
	protected String clf = null;
	private RB RB;
	/**
	 * Stays -1 until the constructor sets it; every registry URL built below embeds it.
	 */
	private int rmiPort = -1;
	private LocalRMITciTMProvided localTciTMProvided;
	private TciTLProvided3 localLogging;
	private LocalRMISUTAction localSUTAction;
	private LocalRMISUTRequest localSUTRequest;

	private TciTMProvidedRMI remoteTciTMProvided;
	private LoggingHelperInterfaceRMI remoteLoggingHelper;
	private RMIContentHandler remoteRMIContentHandler;
	private SUTActionDefinitionRMI remoteSUTActionDefinition;
	private ISUTRequestDefinitionRMI remoteSUTRequestDefinition;

	private ErrorCallbackRMI remoteErrorCallback;

	private ProgressCallbackRMI remoteProgressCallback;

	/**
	 * Get the current RMI port.
	 *
	 * @return RMI port
	 */
	public int getRMIPort(){
		return rmiPort;
	}

	private RMIManager(final String clfFile, final int rmiPort) throws MalformedURLException, RemoteException,
			NotBoundException {
		this.rmiPort = rmiPort;

		// Looked up before anything else so that later failures, including those inside
		// instantiateAll, have somewhere to be reported; if the name is unbound, NotBoundException
		// reaches main, which schedules an exit.
		remoteErrorCallback = (ErrorCallbackRMI) Naming.lookup("rmi://127.0.0.1:" + rmiPort + getIdExtension()
				+ "/ErrorCallbackRMI");

		try {
			// The argument arrives URL-encoded, so for example "C%3A%2Fx+y" decodes to "C:/x y".
			clf = URLDecoder.decode(clfFile, "UTF-8");
		} catch (final UnsupportedEncodingException e1) {
			e1.printStackTrace();
			System.err.println(e1.getMessage());

			exitOnError();
		}
	}

	private String getIdExtension() {
		final String idProperty = (String) SystemProperties.testExecutable_id.get();
		if (idProperty == null) {
			return "";
		}
		return "/" + idProperty;
	}

	private void instantiateAll(final RB rb) throws RemoteException {
		try {

			this.RB = rb;

			try {
				// The progress callback is optional: when it is unbound the field stays null and
				// ProgressCallbackWrapper silently drops progress messages.
				remoteProgressCallback = (ProgressCallbackRMI) Naming.lookup("rmi://127.0.0.1:" + rmiPort
						+ getIdExtension() + "/ProgressCallbackRMI");
			} catch (final NotBoundException e) {
				// optional server
			}


			// rebind replaces any earlier binding under the same name instead of failing as bind
			// would.
			Naming.rebind("rmi://127.0.0.1:" + rmiPort + getIdExtension()
					+ "/TciTMRequiredRMI", new TciTMRequiredRMIImpl(rb));

			// Receives this manager so that remote loadTestSystem and reloadTestSystem calls go
			// through this class's report-and-exit handling.
			Naming.rebind("rmi://127.0.0.1:" + rmiPort + getIdExtension()
					+ "/TEControlInterfaceRMI", new TEControlInterfaceRMIImpl(rb, this));

			remoteTciTMProvided = (TciTMProvidedRMI) Naming
					.lookup("rmi://127.0.0.1:" + rmiPort + getIdExtension() + "/TciTMProvidedRMI");

			remoteLoggingHelper = (LoggingHelperInterfaceRMI) Naming.lookup("rmi://127.0.0.1:" + rmiPort
					+ getIdExtension() + "/LoggingHelperInterfaceRMI");

			remoteSUTActionDefinition = (SUTActionDefinitionRMI) Naming.lookup("rmi://127.0.0.1:" + rmiPort
					+ getIdExtension() + "/SUTActionDefinitionRMI");

			remoteSUTRequestDefinition = (ISUTRequestDefinitionRMI) Naming.lookup("rmi://127.0.0.1:" + rmiPort
					+ getIdExtension() + "/SUTRequestDefinitionRMI");

			// This must be created before initLogging, which may register the logger as a testcase
			// listener on it.
			localTciTMProvided = new LocalRMITciTMProvided(remoteTciTMProvided, rb, clf);
			initLogging();

			localSUTAction = new LocalRMISUTAction(remoteSUTActionDefinition);
			localSUTRequest = new LocalRMISUTRequest(remoteSUTRequestDefinition);

			this.RB.setProgress(new ProgressCallbackWrapper());
			this.RB.setTciTMProvided(localTciTMProvided);
			this.RB.setManagementExtensions(localTciTMProvided);
			this.RB.setSUTActionImpl(localSUTAction);
			this.RB.setSUTRequestImpl(localSUTRequest);

			if ("true".equals(System.getProperty("norlator.ttcn3.debugger.enabled"))) {
				this.RB.setDebuggerWrapper(new RMIDebuggerWrapper(this));
				this.RB.initializeDebugger();
			}

			PluginRepository.getInstance().with(new MultiMessageHandler(
					new MessageHandler[] {
							new TLIMessageHandler(this.RB.getTciTLProvided_Latest()),
							new RMIMessageHandler(remoteErrorCallback)
					}));

			// Reached only when every lookup and setter above succeeded, so the managing side
			// hears of a successful start only after the runtime is fully wired.
			localTciTMProvided.teStartedSuccessfully();

		} catch (final RemoteException e) {
			error(e);
			exitOnError();
		} catch (final MalformedURLException e) {
			error(e);
			exitOnError();
		} catch (final NotBoundException e) {
			error(e);
			exitOnError();
		} catch (final Throwable e) {
			error(e);
			exitOnError();
		}
	}

	/**
	 * On failure this reports the error and schedules an exit, then returns null, because the exit
	 * happens on another thread and this call still returns.
	 */
	public TciModuleId loadTestSystem() throws IOException {
		try {
			return localTciTMProvided.loadTestSystem();
		} catch (final TTCNInstantiationException e) {
			error(e);
			exitOnError();
		} catch (final IOException e) {
			error(e);
			exitOnError();
		}

		return null;
	}

	public void reloadTestSystem(boolean reloadModules) throws IOException {
		try {
			localTciTMProvided.reloadTestSystem(reloadModules);
		} catch (final TTCNInstantiationException e) {
			error(e);
			exitOnError();
		} catch (final IOException e) {
			error(e);
			exitOnError();
		}
	}

	/**
	 * System.exit runs on a new thread, so the caller carries on and returns while the JVM shuts
	 * down with status 2.
	 */
	public static void exitOnError() {
		new Thread() {
			@Override
			public void run() {
				System.exit(2);
			}
		}.start();
	}

	@SuppressWarnings("deprecation")
	private void initLogging() {
		// logging_local takes precedence over the other options; otherwise logging_binary chooses
		// between text RMI logging (false) and binary RMI logging (true).
		if ((Boolean) SystemProperties.logging_local.get()) {
			final LocalComponentLoggingBinary localLoggingBinary = new LocalComponentLoggingBinary(RB,
					remoteLoggingHelper);
			this.localLogging = localLoggingBinary;
		} else if (!(Boolean) SystemProperties.logging_binary.get()) {
			this.localLogging = new LocalRMILogging(RB, remoteLoggingHelper);
		} else {
			this.localLogging = new LocalRMILoggingBinary(RB, remoteLoggingHelper);
		}
		// The logger is registered for testcase events only if the chosen implementation
		// implements TestcaseListener.
		if (this.localLogging instanceof TestcaseListener) {
			localTciTMProvided.addTestcaseListener((TestcaseListener) this.localLogging);
		}

		this.RB.setTciTLProvided(this.localLogging);
	}

	/**
	 * @param args
	 * @throws RemoteException
	 */
	public static void main(final String[] args) throws RemoteException {

		if (System.getSecurityManager() == null) {
			System.setSecurityManager(new SecurityManager());
		}

		RMIManager rmiManager = null;
		for (int i = 0; i < args.length; ++i) {
		}

		try {
			rmiManager = new RMIManager(args[0], Integer.parseInt(args[1]));
		} catch (final NumberFormatException e) {
			e.printStackTrace();
			System.err.println(e.getMessage());

			exitOnError();
		} catch (final RemoteException e) {
			e.printStackTrace();
			System.err.println(e.getMessage());

			exitOnError();
		} catch (final MalformedURLException e) {
			e.printStackTrace();
			System.err.println(e.getMessage());

			exitOnError();
		} catch (final NotBoundException e) {
			e.printStackTrace();
			System.err.println(e.getMessage());

			exitOnError();
		}

		try {
			// The third argument, once decoded, is returned as the base directory for every class
			// that asks the resolver.
			final String licenseDir = URLDecoder.decode(args[2], "UTF-8");
			ApplicationHome.setResolver(new ApplicationHome.BaseDirResolver() {
				public String resolveBaseDir(final Class clazz) {
					return licenseDir;
				}
			});
		} catch (final UnsupportedEncodingException e1) {
			System.err.println(e1.getMessage());
		}

		// Arguments from index 3 on are treated as plugin URLs, and each is added to the plugin
		// repository before instantiateAll runs.
		for (int argIndex = 3; argIndex < args.length; argIndex++) {
			try {
				final String tt3PluginURL = URLDecoder.decode(args[argIndex], "UTF-8");
				// rmiManager is null when construction failed, because exitOnError returns before
				// the JVM actually exits.
				if (rmiManager == null) {
					throw new NullPointerException();
				}
				rmiManager.addTT3PluginURL(tt3PluginURL);
			} catch (final RemoteException re) {
				System.err.println(re.getMessage());
				re.printStackTrace();

				exitOnError();
			} catch (final UnsupportedEncodingException e) {
				System.err.println(e.getMessage());
				e.printStackTrace();

				exitOnError();
			}
		}

		try {
			if (rmiManager == null) {
				throw new NullPointerException();
			}
			rmiManager.instantiateAll(new RB());
		} catch (final RemoteException re) {
			System.err.println(re.getMessage());
			re.printStackTrace();

			exitOnError();
		}
	}

	private void addTT3PluginURL(final String url) throws RemoteException {
		try {
			PluginRepository.getInstance().addURL(new URL(url));
		} catch (final MalformedURLException mue) {
			// A malformed plugin URL is reported to the managing side, and then the TE exits.
			remoteErrorCallback.error(mue.getMessage(), mue);
			exitOnError();
		}
	}

	public ErrorCallbackRMI getRemoteErrorCallback() {
		return remoteErrorCallback;
	}

	public LocalRMITciTMProvided getLocalTciTMProvided() {
		return localTciTMProvided;
	}

	/**
	 * Forwards progress only when the optional remote callback was found, and swallows
	 * RemoteException so that failed reporting never interrupts the caller.
	 */
	final private class ProgressCallbackWrapper implements ProgressCallback {
		@Override
		public void reportProgress(String message) {
			try {
				if (remoteProgressCallback != null) {
					remoteProgressCallback.reportProgress(message);
				}
			} catch (RemoteException e) {
				// ignore exceptions;
			}
		}
	}

	/**
	 * First tries to send the original throwable; if that fails, for example because it cannot be
	 * serialized, a RuntimeException carrying its string form is sent instead, and a failure of
	 * that second call propagates.
	 */
	private void error(final Throwable throwable) throws RemoteException {
		try {
			remoteErrorCallback.error(throwable.getMessage(), throwable);
		} catch (final Throwable e) {

			// fall back to a string form, e.g. if the throwable is not serializable
			remoteErrorCallback.error(throwable.getMessage(), new RuntimeException(Util.throwable2String(throwable)));
		}
	}

}
