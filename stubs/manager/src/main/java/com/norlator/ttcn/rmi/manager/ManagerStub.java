// Stand-in for the managing program that drives a test executable (RMIManager) over RMI; the real managing program is a host outside this build.
package com.norlator.ttcn.rmi.manager;

import com.norlator.ttcn.logging.LoggingHelperInterface;
import com.norlator.ttcn.logging.LoggingHelperInterface2;
import com.norlator.ttcn.rmi.DebugCallback;
import com.norlator.ttcn.rmi.ErrorCallbackRMIImpl;
import com.norlator.ttcn.rmi.IEncodedValue;
import com.norlator.ttcn.rmi.LoggingHelperInterfaceRMIImpl;
import com.norlator.ttcn.rmi.ProgressCallbackRMIImpl;
import com.norlator.ttcn.rmi.SUTActionDefinitionRMIImpl;
import com.norlator.ttcn.rmi.SUTRequestDefinitionRMIImpl;
import com.norlator.ttcn.rmi.TEControlInterfaceRMI;
import com.norlator.ttcn.rmi.TciTMProvidedRMIImpl;
import com.norlator.ttcn.rmi.TciTMRequiredRMI;
import com.norlator.ttcn.tci.TciParameterListImpl;
import com.norlator.ttcn.tci.TciTMProvidedExtended;
import com.norlator.ttcn.tri.ISUTRequestDefinition;
import com.norlator.ttcn.tri.SUTActionDefinition;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMISocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.TciModuleParameterId;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tci.VerdictValue;
import org.etsi.ttcn.tri.TriComponentId;

/**
 * Plays the managing side of RMIManager on this machine. It creates the RMI registry on
 * 127.0.0.1:port, binds the objects that RMIManager looks up (ErrorCallbackRMI, ProgressCallbackRMI,
 * TciTMProvidedRMI, LoggingHelperInterfaceRMI, SUTActionDefinitionRMI, SUTRequestDefinitionRMI),
 * starts RMIManager as a process of its own, loads the campaign through TEControlInterfaceRMI, runs
 * the given test cases one after another through TciTMRequiredRMI and prints their verdicts and the
 * log events that come back. The test executable is stopped at the end.
 * <p>
 * Usage: <code>ManagerStub [-policy file] [-licence dir] [-plugin dir]... [-cp classpath]
 * [-dir folder] [-timeout seconds] port loader_file.clf testcase...</code>
 * <p>
 * Without -policy, the file rmimanager.policy from the class path is named; without -cp, the class
 * path of this program is given to the test executable; without -licence, the current directory;
 * without -dir, the test executable runs in the current directory.
 */
public class ManagerStub {

	/** Verdict names, indexed by VerdictValue.getVerdict(). */
	private static final String[] VERDICTS = { "none", "pass", "inconc", "fail", "error", "user_error" };

	private final int port;
	private final File clf;
	private final List<String> testCases;
	private String policy;
	private String licenceDir = ".";
	private final List<String> pluginDirs = new ArrayList<String>();
	private String classPath = System.getProperty("java.class.path");
	private long timeoutMillis = 20000;
	private File workingDir = null;
	private PrintStream out = System.out;

	private final CountDownLatch teStarted = new CountDownLatch(1);
	private final LinkedBlockingQueue<String> verdicts = new LinkedBlockingQueue<String>();
	private final List<String> logEvents = new ArrayList<String>();
	private final List<Remote> exported = new ArrayList<Remote>();
	private volatile int testCaseIndex = 0;

	public ManagerStub(final int port, final File clf, final List<String> testCases) {
		this.port = port;
		this.clf = clf;
		this.testCases = testCases;
		final URL policyUrl = ManagerStub.class.getClassLoader().getResource("rmimanager.policy");
		this.policy = policyUrl != null ? policyUrl.toString() : null;
	}

	public static void main(final String[] args) {
		final List<String> positional = new ArrayList<String>();
		String policy = null;
		String licence = null;
		String classPath = null;
		String timeout = null;
		String dir = null;
		final List<String> plugins = new ArrayList<String>();
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-policy") && i + 1 < args.length) {
				policy = args[++i];
			} else if (args[i].equals("-licence") && i + 1 < args.length) {
				licence = args[++i];
			} else if (args[i].equals("-plugin") && i + 1 < args.length) {
				plugins.add(args[++i]);
			} else if (args[i].equals("-cp") && i + 1 < args.length) {
				classPath = args[++i];
			} else if (args[i].equals("-dir") && i + 1 < args.length) {
				dir = args[++i];
			} else if (args[i].equals("-timeout") && i + 1 < args.length) {
				timeout = args[++i];
			} else {
				positional.add(args[i]);
			}
		}
		if (positional.size() < 3) {
			System.err.println("usage: ManagerStub [-policy file] [-licence dir] [-plugin dir]... [-cp classpath]"
					+ " [-dir folder] [-timeout seconds] port loader_file.clf testcase...");
			System.exit(1);
		}
		final ManagerStub stub = new ManagerStub(Integer.parseInt(positional.get(0)), new File(positional.get(1)),
				positional.subList(2, positional.size()));
		if (policy != null) {
			stub.setPolicy(new File(policy).getAbsolutePath());
		}
		if (licence != null) {
			stub.setLicenceDir(licence);
		}
		if (classPath != null) {
			stub.setClassPath(classPath);
		}
		if (dir != null) {
			stub.setWorkingDir(new File(dir));
		}
		if (timeout != null) {
			stub.setTimeoutMillis(Long.parseLong(timeout) * 1000);
		}
		for (final String plugin : plugins) {
			stub.addPluginDir(plugin);
		}
		int exitCode = 1;
		try {
			final Map<String, String> result = stub.run();
			exitCode = result.size() == stub.testCases.size() ? 0 : 1;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		System.exit(exitCode);
	}

	public void setPolicy(final String policy) {
		this.policy = policy;
	}

	public void setLicenceDir(final String licenceDir) {
		this.licenceDir = licenceDir;
	}

	/**
	 * @param pluginDir a plugin folder or its URL
	 */
	public void addPluginDir(final String pluginDir) {
		pluginDirs.add(pluginDir);
	}

	public void setClassPath(final String classPath) {
		this.classPath = classPath;
	}

	/**
	 * @param workingDir the working directory of the test executable; null for ours
	 */
	public void setWorkingDir(final File workingDir) {
		this.workingDir = workingDir;
	}

	public void setTimeoutMillis(final long timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}

	public void setOut(final PrintStream out) {
		this.out = out;
	}

	/**
	 * @return the log events received so far, in the order of arrival
	 */
	public List<String> getLogEvents() {
		synchronized (logEvents) {
			return new ArrayList<String>(logEvents);
		}
	}

	/**
	 * Runs the whole session: registry, bindings, test executable, campaign load and the test cases.
	 * A test case that gives no verdict within the timeout ends the session.
	 *
	 * @return the verdict of each test case that terminated, by test case name, in run order
	 */
	public Map<String, String> run() throws IOException, NotBoundException, InterruptedException {
		final Map<String, String> result = new LinkedHashMap<String, String>();
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		LoopbackSocketFactory.install();
		final Registry registry = LocateRegistry.createRegistry(port);
		Process te = null;
		try {
			bindManagerObjects(registry);
			te = startTestExecutable();
			if (!awaitStart(te)) {
				throw new IOException("the test executable did not start");
			}
			final TEControlInterfaceRMI control = (TEControlInterfaceRMI) registry.lookup("TEControlInterfaceRMI");
			final TciTMRequiredRMI tm = (TciTMRequiredRMI) registry.lookup("TciTMRequiredRMI");
			final TciModuleId rootModule = control.loadTestSystem();
			if (rootModule == null) {
				throw new IOException("the test executable could not load " + clf);
			}
			out.println("loaded: " + rootModule);
			for (final String testCase : testCases) {
				verdicts.clear();
				tm.tciRootModule(rootModule);
				tm.tciStartTestCase(testCase, new TciParameterListImpl());
				final String verdict = verdicts.poll(timeoutMillis, TimeUnit.MILLISECONDS);
				if (verdict == null) {
					out.println("no verdict for " + testCase);
					break;
				}
				out.println("verdict " + testCase + ": " + verdict);
				result.put(testCase, verdict);
			}
			control.tearDown();
		} finally {
			if (te != null) {
				te.destroy();
				if (!te.waitFor(5, TimeUnit.SECONDS)) {
					te.destroyForcibly().waitFor();
				}
			}
			for (final Remote remote : exported) {
				UnicastRemoteObject.unexportObject(remote, true);
			}
			UnicastRemoteObject.unexportObject(registry, true);
		}
		return result;
	}

	/**
	 * Binds the managing side under the names that RMIManager looks up, using the project's own
	 * RMI implementations around the local callbacks of this class.
	 */
	private void bindManagerObjects(final Registry registry) throws RemoteException {
		final DebugCallback debug = new DebugCallback() {
			@Override
			public void call(final String message) {
				out.println("debug: " + message);
			}
		};
		final Logs logs = new Logs();
		bind(registry, "ErrorCallbackRMI", new ErrorCallbackRMIImpl(new com.norlator.ttcn.rmi.ErrorCallback() {
			@Override
			public void error(final String request, final Throwable lastException) {
				out.println("error: " + request + (lastException != null ? " (" + lastException + ")" : ""));
			}
		}, debug));
		bind(registry, "ProgressCallbackRMI", new ProgressCallbackRMIImpl(new com.norlator.ttcn.rmi.ProgressCallback() {
			@Override
			public void reportProgress(final String msg) {
				out.println("progress: " + msg);
			}
		}));
		bind(registry, "TciTMProvidedRMI", new TciTMProvidedRMIImpl(new TestManagement(), debug,
				new com.norlator.ttcn.rmi.ModuleLoadCallBack() {
					@Override
					public void teStartedSuccessfully() {
						out.println("test executable started");
						teStarted.countDown();
					}
				}));
		bind(registry, "LoggingHelperInterfaceRMI", new LoggingHelperInterfaceRMIImpl(logs, logs, debug));
		bind(registry, "SUTActionDefinitionRMI", new SUTActionDefinitionRMIImpl(new SUTActions(), debug));
		bind(registry, "SUTRequestDefinitionRMI", new SUTRequestDefinitionRMIImpl(new SUTRequests(), debug));
	}

	private void bind(final Registry registry, final String name, final Remote remote) throws RemoteException {
		exported.add(remote);
		registry.rebind(name, remote);
	}

	/**
	 * Starts RMIManager with the arguments its main expects: the URL-encoded clf, the port, the
	 * URL-encoded licence folder and the URL-encoded plugin URLs. It runs in the working directory
	 * set, else in ours. Its output is copied to ours with the prefix "te: ".
	 */
	private Process startTestExecutable() throws IOException {
		final List<String> command = new ArrayList<String>();
		command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		// RMIManager installs a security manager itself; from JDK 18 on that needs this switch.
		command.add("-Djava.security.manager=allow");
		if (policy != null) {
			command.add("-Djava.security.policy=" + policy);
		}
		command.add("-Djava.rmi.server.hostname=127.0.0.1");
		command.add("-cp");
		command.add(classPath);
		command.add("com.norlator.ttcn.rmi.RMIManager");
		command.add(encode(clf.getAbsolutePath()));
		command.add(String.valueOf(port));
		command.add(encode(new File(licenceDir).getAbsolutePath()));
		for (final String pluginDir : pluginDirs) {
			final String url = pluginDir.contains(":/") ? pluginDir : new File(pluginDir).toURI().toString();
			command.add(encode(url));
		}
		final Process process = new ProcessBuilder(command).directory(workingDir).start();
		copy(process.getInputStream());
		copy(process.getErrorStream());
		return process;
	}

	private static String encode(final String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}

	private void copy(final InputStream stream) {
		final Thread pump = new Thread() {
			@Override
			public void run() {
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
					String line;
					while ((line = reader.readLine()) != null) {
						out.println("te: " + line);
					}
				} catch (final IOException e) {
					// the process has gone
				}
			}
		};
		pump.setDaemon(true);
		pump.start();
	}

	/**
	 * Waits for teStartedSuccessfully, giving up when the process ends or the timeout passes.
	 */
	private boolean awaitStart(final Process te) throws InterruptedException {
		final long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			if (teStarted.await(100, TimeUnit.MILLISECONDS)) {
				return true;
			}
			if (!te.isAlive()) {
				out.println("test executable ended with " + te.exitValue());
				return false;
			}
		}
		return false;
	}

	private static String verdictName(final VerdictValue verdict) {
		final int value = verdict.getVerdict();
		return value >= 0 && value < VERDICTS.length ? VERDICTS[value] : String.valueOf(value);
	}

	/**
	 * The test management callbacks of the managing side; a terminated test case hands its verdict
	 * to run().
	 */
	private class TestManagement implements TciTMProvidedExtended {
		@Override
		public void tciTestcaseStart(final TciTestCaseId testCaseId, final TciParameterList parameterList,
				final Float defaultTimerValue) {
			out.println("test case start: " + testCaseId);
		}

		@Override
		public void tciTestCaseStarted(final TciTestCaseId testCaseId, final TciParameterList parameterList,
				final Float timer) {
			testCaseIndex++;
			out.println("test case started: " + testCaseId);
		}

		@Override
		public void tciTestCaseTerminated(final VerdictValue verdict, final TciParameterList parameterList) {
			final String name = verdictName(verdict);
			out.println("test case terminated: " + name);
			verdicts.add(name);
		}

		@Override
		public void tciControlStart(final String moduleId) {
			out.println("control start: " + moduleId);
		}

		@Override
		public void tciControlStarted(final String moduleId) {
			out.println("control started: " + moduleId);
		}

		@Override
		public void tciControlTerminated() {
			out.println("control terminated");
		}

		/**
		 * The managing side holds no module parameters; the test executable takes them from the
		 * loader file.
		 */
		@Override
		public Value tciGetModulePar(final TciModuleParameterId parameterId) {
			return null;
		}

		@Override
		public void tciLog(final TriComponentId testComponentId, final String message) {
			out.println("tci log: " + message);
		}

		@Override
		public void tciError(final String message) {
			out.println("tci error: " + message);
		}
	}

	/**
	 * Receives the text and binary log events of the test executable.
	 */
	private class Logs implements LoggingHelperInterface, LoggingHelperInterface2 {
		@Override
		public int getTestCaseIndex() {
			return testCaseIndex;
		}

		@Override
		public void log(final String logString) {
			synchronized (logEvents) {
				logEvents.add(logString);
			}
			out.println("log: " + logString);
		}

		@Override
		public void log(final byte[] logBytes) {
			out.println("log: " + logBytes.length + " bytes");
		}
	}

	/**
	 * SUT actions are printed; each gets a handle of its own.
	 */
	private class SUTActions implements SUTActionDefinition {
		private int handles = 0;

		@Override
		public synchronized int sutActionInformal(final String description) {
			out.println("sut action: " + description);
			return ++handles;
		}

		@Override
		public int sutActionInformal(final String description, final int realTimeOffset) {
			return sutActionInformal(description);
		}

		@Override
		public void killSUTActionInformal(final int sutActionHandle) {
			out.println("sut action killed: " + sutActionHandle);
		}

		@Override
		public void killAllSUTActions() {
			out.println("all sut actions killed");
		}
	}

	/**
	 * No one answers here: a dialog gets its default button, a value request its template back.
	 */
	private class SUTRequests implements ISUTRequestDefinition {
		@Override
		public int sutRequestDialog(final String requestName, final String message, final String[] values,
				final int defaultValue) {
			out.println("sut request dialog: " + requestName + ": " + message);
			return defaultValue;
		}

		@Override
		public int sutRequestDialog(final String requestName, final String message, final String[] values,
				final int defaultValue, final int timeoutMilliseconds) {
			return sutRequestDialog(requestName, message, values, defaultValue);
		}

		@Override
		public IEncodedValue sutRequest(final String className, final String message, final IEncodedValue template,
				final int timeoutMilliseconds) {
			out.println("sut request: " + className + ": " + message);
			return template;
		}
	}

	/**
	 * Keeps the registry and the exported objects of this JVM on the loopback address.
	 */
	private static class LoopbackSocketFactory extends RMISocketFactory {
		private static boolean installed = false;

		static synchronized void install() throws IOException {
			if (!installed) {
				RMISocketFactory.setSocketFactory(new LoopbackSocketFactory());
				installed = true;
			}
		}

		@Override
		public Socket createSocket(final String host, final int port) throws IOException {
			return new Socket(host, port);
		}

		@Override
		public ServerSocket createServerSocket(final int port) throws IOException {
			return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		}
	}
}
