package com.norlator.ttcn.tools.runtime;

import com.norlator.ttcn.auth.ReleaseStateVerifier;
import com.norlator.ttcn.auth.TTthreeAuthCore;
import com.norlator.ttcn.logging.ConsoleManagerLogging;
import com.norlator.ttcn.logging.ConsoleManagerMetaCampaignLogging;
import com.norlator.ttcn.logging.LogIndex;
import com.norlator.ttcn.logging.LogMapping;
import com.norlator.ttcn.logging.LogTypeHelper;
import com.norlator.ttcn.logging.MetaCampaignLogIndex;
import com.norlator.ttcn.logging.TLIMessageHandler;
import com.norlator.ttcn.logging.TestCampaign;
import com.norlator.ttcn.logging.TestCase;
import com.norlator.ttcn.tci.ManagementExtensions;
import com.norlator.ttcn.tci.ModuleLoaderHelper;
import com.norlator.ttcn.tci.ModuleParameterServer;
import com.norlator.ttcn.tci.TTCNInstantiationException;
import com.norlator.ttcn.tci.TciParameterListImpl;
import com.norlator.ttcn.tci.TestCaseParameterServer;
import com.norlator.ttcn.tri.ISUTRequestDefinition;
import com.norlator.ttcn.tri.SUTActionConsoleManager;
import com.norlator.ttcn.tri.SUTActionDefinition;
import com.norlator.ttcn.tri.SUTRequestConsoleManager;
import com.norlator.ttcn.tri.TestAdapter;
import com.norlator.util.ApplicationHome;
import com.norlator.util.FileUtil;
import com.norlator.util.ReferenceObject;
import com.norlator.util.StringUtil;
import com.norlator.util.SystemProperties;
import com.norlator.util.UninterruptedBlockingQueue;
import com.norlator.util.Util;
import com.norlator.util.lic.LicenseException;
import com.norlator.util.option.CommandLineModel;
import com.norlator.util.option.CommandLineOption;
import com.norlator.util.option.CommandLineOptionException;
import com.norlator.util.option.CommandLineOptionModel;
import com.norlator.util.option.CommandLineOptionSet;
import com.norlator.util.plugin.PluginRepository;
import com.norlator.util.xml.XMLUtil;
import com.norlator.xml.Campaign;
import com.norlator.xml.MetaCampaign;
import com.norlator.xml.MetaCampaignConfigParser;
import com.norlator.xml.codec.XMLCodecException;
import com.norlator.xml.codec.XMLCodecFactory;
import com.norlator.xml.codec.XMLNomatchCodec;

import de.jaltalio.cs.uebb.muttcn.runtime.ModuleHolder;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;
import de.jaltalio.cs.uebb.ttcn.runtime.BaseCharString;
import de.jaltalio.cs.uebb.ttcn.runtime.BaseTypes;
import de.jaltalio.cs.uebb.ttcn.runtime.Verdict;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.etsi.ttcn.tci.TciModuleId;
import org.etsi.ttcn.tci.TciModuleParameterId;
import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciTMProvided;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tci.VerdictValue;
import org.etsi.ttcn.tri.TriComponentId;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Command line manager that loads a test campaign (or meta campaign) and
 * executes its test cases or its control part.
 */
public class ConsoleManager extends CLFModel implements TciTMProvided, ManagementExtensions {

	// =====================================================================
	// === Constants
	// =====================================================================

	private final static String DEFAULT_LOGGINGPROPERTIES = "/com/norlator/ttcn/logging/default.loggingproperties";

	// =====================================================================
	// === Enum
	// =====================================================================

	/**
	 * This enum contains the different report formats and a mapping
	 * to an integer that is used by the TestReportGenerator;
	 */
	public enum ReportFormat {
		/**
		 * The extension does not always match the name: excel writes ".xml" and word ".docx".
		 */
		html(0, "html"), excel(1, "xml"), amedato(-1, ""), pdf(2, "pdf"), word(3, "docx");

		private int formatForTestReportGenerator;
		private String extension;

		/**
		 * 
		 * @param formatForTestReportGenerator
		 *            Integer that is used by the TestReportGenerator;
		 * @param extension
		 *            file extension of the report
		 */
		ReportFormat(int formatForTestReportGenerator, String extension) {
			this.formatForTestReportGenerator = formatForTestReportGenerator;
			this.extension = extension;
		}

		public int getFormatForTestReportGenerator() {
			return this.formatForTestReportGenerator;

		}

		public String getExtension() {
			return this.extension;
		}
	}

	// =====================================================================
	// === Inner Classes
	// =====================================================================

	public final static class FileNotFound extends Exception {
		public FileNotFound(String moduleFileName) {
			super(moduleFileName);
		}
	}

	public final static class URLnotFound extends Exception {
		public URLnotFound(String moduleFileName) {
			super(moduleFileName);
		}
	}

	/**
	 * toolName to be used on commandline
	 */
	protected String getToolName() {
		return "ConsoleManager";
	}

	protected String getCopyrightInfo() {
		return "(c) 2001-" + Calendar.getInstance().get(Calendar.YEAR) + " " + "Example Test Tools Ltd\n";
	}

	protected String getCallSynopsis() {
		return getToolName() + " [options] loader_file | log_file (for test report creation only)\n";
	}

	protected String getCallDescription() {
		return getToolName() + " is the Console Manager\n";
	}

	protected String getVersionInfo() {
		return getToolName() + " v" + ConsoleManager.class.getPackage().getSpecificationVersion() + "\n\n"
				+ getCopyrightInfo();
	}

	protected String getSeeHelp() {
		return "Use " + getToolName() + " --help for more information";
	}

	protected final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");

	// =====================================================================
	// === Variables
	// =====================================================================
	/* TciTMProvided data */
	private TciModuleId ttcn3Module;
	private TestAdapter testAdapter;
	protected Verdict finalVerdict;

	private boolean testCaseStarted = false;
	private boolean controlPartRunning = false;
	private boolean errorOccurred = false;

	protected RB RB;
	/**
	 * Parsing/Execution
	 */
	private ModuleLoaderHelper moduleLoaderHelper;
	private List<String> modulePath = new LinkedList<>();
	private ConsoleManagerLogging consoleLogging;
	private Vector<ModuleParameterServer> moduleParameterServers = new Vector<>();
	private Vector<TestCaseParameterServer> testcaseParameterServers = new Vector<>();
	protected String destinationLogFolder;
	protected String destinationLogFile;
	protected File loaderFile;

	private UninterruptedBlockingQueue<VerdictValue> testCaseResultQueue;

	private boolean metaCampaignLoaded = false;

	/** table of exit codes */
	protected static int NONE_EXIT_CODE = 110;
	protected static int PASS_EXIT_CODE = 111;
	protected static int INCONC_EXIT_CODE = 112;
	protected static int FAIL_EXIT_CODE = 113;
	protected static int ERROR_EXIT_CODE = 114;
	protected static int APPLICATION_OK_EXIT_CODE = 0;
	protected static int APPLICATION_ERROR_EXIT_CODE = -1;

	/** statistics information */
	private int executedTCs;
	private int failTCs;
	private int passTCs;
	private int inconcTCs;
	private int errorTCs;
	private int noneTCs = 0;

	private SUTActionDefinition sutActionDefinition = new SUTActionConsoleManager();

	private ISUTRequestDefinition sutRequestDefinition = new SUTRequestConsoleManager();

	/**
	 * Some indicator that the first testcase not already has been executed -> for the handling 
	 * of waitBetweenTestCases if an option is proficient 
	 */
	private boolean firstTC = true;

	/**
	 * Contains TestCase objects that are notified to the TL dispatcher. If
	 * tciTestCaseTerminated is called this will contain the executed test case
	 */
	protected UninterruptedBlockingQueue<TestCase> executedTestCases = new UninterruptedBlockingQueue<TestCase>(1);
	/**
	 * the following is only used when the control is used by the management;
	 * holds the index, that is calculated by the management
	 */
	protected UninterruptedBlockingQueue<Integer> testCaseIndexFromManagement = new UninterruptedBlockingQueue<Integer>(
			1);
	/**
	 * The logIndex is a xml like structure that is needed to hold more
	 * information needed for logging, for e.g. the MS automatically can create
	 * logs.
	 */
	protected LogIndex logIndex = createLogIndex();

	/**
	 * The MetaCampaignLogIndex contains the information to link to the zipped
	 * logs.
	 */
	private MetaCampaignLogIndex metaCampaignLogIndex;

	private static ITTwbProps ttwbProps;

	protected LogIndex createLogIndex() {
		return new LogIndex();
	}

	/**
	 * Here all Moduleparameters are stored (Long Name, Value)
	 */
	private Map<String, Value> moduleParRepository = new HashMap<>();

	private ConsoleManagerMetaCampaignLogging metaCampaignLogging;

	/**
	 * This is a per-user and per-process prefix; a timestamp is appended for each working directory.
	 */
	private String tempDir = System.getProperty("java.io.tmpdir") + File.separator + "TTman-"
			+ System.getProperty("user.name") + "-" + ProcessHandle.current().pid() + "-";

	/**
	 * Used to synchronized the threads responsible for executing test cases and
	 * control (otherwise this problem could occur: executing threads starts the
	 * next testcase right after it finished the prior one, whether the control
	 * thread has not been signaled before, that a testcase has terminated)
	 */
	private UninterruptedBlockingQueue<Boolean> finishedControlPart = new UninterruptedBlockingQueue<Boolean>(1);

	/**
	 * To be able to retrieve the reason for the fail/inconc verdict.
	 */
	protected VerdictReasonCollector verdictReasonCollector = new VerdictReasonCollector();
	/** Provides the release state for each testcase */
	private ReleaseStateVerifier releaseStateVerifier = null;
	protected String keyRepositoryFileName;

	/** Collects all the information from options of the commandline call */
	protected CommandLineModel commandLineModel;
	/**
	 * Monitor to synchronize adding of new Threads (TE/TA Threads) and
	 * termination of testcase
	 */
	private Object testCaseResultMonitor = new Object();
	/** This is the note of the LicenseManager. */
	protected String notice;
	/**
	 * Contains a message about the license status.
	 */
	protected String licStatus = "Executed by commandline TTman";

	/**
	 * Options
	 */
	private CommandLineOption showVersion;
	private CommandLineOption useControl;
	private CommandLineOption disableLogging;
	protected CommandLineOption logDestination;
	protected CommandLineOption loggingProperties;
	private CommandLineOption tt3PluginDir;
	private CommandLineOption moduleParameter;
	private CommandLineOption stopOnError;
	private CommandLineOption loop;
	private CommandLineOption waitBetweenTestCases;
	private CommandLineOption testCaseGiven;
	private CommandLineOption keyRepository;

	/**
	 * Arguments of the module parameter option
	 */
	private CommandLineOption.StringArgument paramName;
	private CommandLineOption.StringArgument paramValue;

	/**
	 * The original campaignloader filename (*.clf or *.mlf)
	 * 
	 */
	private String campaignFileName;

	// =====================================================================
	// === Constructors
	// =====================================================================

	public ConsoleManager(RB rb) {
		this.RB = rb;
	}

	/**
	 * Interpretes the clf-file and executes/controls the testcampaign.
	 */
	private void start(RB rb, String loaderFileName) {
		System.err.println();
		this.RB = rb;
		if (RB.debug)
			logTS(">>>>>>>>>>>>>> TE: Start parsing of clf: ");

		// Logging stays on unless the disable-logging option is given.
		RB.loggingEnabled = commandLineModel.getOption(disableLogging) == null;
		finalVerdict = new Verdict(RB);
		RB.setTciTMProvided(this);

		// A ".mcf" file runs each listed campaign in turn; any other name is treated as a single
		// campaign.
		if (loaderFileName.endsWith(".mcf")) {
			loadMetaCampaign(loaderFileName);
		} else {
			loadTestCampaign(loaderFileName, null);
		}
	}

	/**
	 * Loads a meta campaign.
	 */
	private void loadMetaCampaign(String loaderFileName) {
		metaCampaignLoaded = true;
		metaCampaignLogIndex = new MetaCampaignLogIndex();

		try {
			// Load metacampaign
			MetaCampaignConfigParser mcParser = new MetaCampaignConfigParser();

			MetaCampaign metaCampaign = mcParser.parse(new File(loaderFileName));

			metaCampaignLogIndex.setMcf(loaderFileName);
			metaCampaignLogIndex.setMcfName(metaCampaign.getName());
			metaCampaignLogIndex.setVersion("321TT3");

			String logFileName = destinationLogFile;
			String logFileFolder = destinationLogFolder;

			if (destinationLogFile == null) {
				// Without a log option the archive is named after the meta campaign file:
				// "x/suite.mcf" gives "suite.tlz" next to it.
				logFileName = loaderFileName.replaceFirst("\\.mcf$", "");
				logFileName = new File(logFileName).getName();
				if (destinationLogFolder == null) {
					logFileFolder = new File(loaderFileName).getAbsoluteFile().getParent();
				}
			} else {
				if (destinationLogFolder == null) {
					logFileFolder = new File(loaderFileName).getAbsoluteFile().getParent();
				}
			}

			metaCampaignLogging = new ConsoleManagerMetaCampaignLogging(loaderFileName, metaCampaign.getXML(),
					metaCampaignLogIndex, new File(tempDir + new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss.SSS")
							.format(new Date(System.currentTimeMillis()))),
					new File(logFileFolder, logFileName + ".tlz").toString());

			// Load all test campaigns
			ArrayList<Campaign> campaigns = metaCampaign.getCampaigns();

			// init resets statistics, scheduled test cases, modules and the log index before each
			// campaign.
			for (int i = 0; i < campaigns.size(); i++) {
				init();
				Campaign testCampaign = campaigns.get(i);
				String clfPath = testCampaign.getPath();

				TestCampaign testCampaignForLogIndex = new TestCampaign();
				testCampaignForLogIndex.setId(clfPath);
				testCampaignForLogIndex.setStartTime("" + System.currentTimeMillis());
				testCampaignForLogIndex.setIndex("" + i);

				loadTestCampaign(clfPath, testCampaignForLogIndex.getStartTime());

				testCampaignForLogIndex.setEndTime("" + System.currentTimeMillis());
				String tlzName = new File(clfPath).getName().replaceFirst("\\.clf$", "");
				testCampaignForLogIndex
						.setFilename(tlzName + "_" + testCampaignForLogIndex.getStartTime() + ".tlz");

				metaCampaignLogIndex.addTestCampaign(testCampaignForLogIndex);

				// Read after loadTestCampaign, when consoleLogging refers to the logger of the
				// campaign just run.
				metaCampaignLogging.addTestCampaignLogFile(consoleLogging.getZippedLogFile().getAbsolutePath());
			}
			metaCampaignLogging.saveZipLogFile();
			FileUtil.deleteDir(new File(tempDir));

		} catch (Throwable e) {
			// Any failure, including an Error, is rethrown unchecked.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Sets all variables needed for each testcampaign (inside a metacampaign) to
	 * initial values.
	 */
	private void init() {
		errorOccurred = false;
		firstTC = true;
		initStatistics();
		// some variables that are needed for each testcampaign
		this.testcases.clear();
		// These one-slot queues must start empty for each campaign of a meta campaign; a leftover
		// entry would block the next put.
		this.executedTestCases.clear();
		finishedControlPart.clear();
		this.modules.clear();

		// new instance for each testcampaign
		logIndex = createLogIndex();
	}

	/**
	 * Resets the numbers needed for the console output statistics
	 */
	protected void initStatistics() {
		this.noneTCs = 0;
		this.errorTCs = 0;
		this.inconcTCs = 0;
		this.passTCs = 0;
		this.failTCs = 0;
		this.executedTCs = 0;
	}

	/**
	 * Thrown if the given loader file is not a usable test campaign.
	 */
	class ClfMissing extends RuntimeException {
		public ClfMissing(String message) {
			super(message);
		}
	};

	/**
	 * Loads a single test campaign.
	 */
	private void loadTestCampaign(String loaderFileName, String startTime) {
		try {

			/**
			 * Open the loader file. If the argument is a mlf, abort
			 */

			if (loaderFileName.endsWith(".mlf")) {
				// ClfMissing is a RuntimeException. It ends in the Exception handler at the end of
				// this method, which prints the message and exits with the application error code.
				throw new ClfMissing(
						"MLF files are not supported anymore. You have the possibility to convert it in the TTworkbench GUI.");
			}
			if (!loaderFileName.endsWith(".clf")) {
				throw new ClfMissing("The given file is not a test campaign (*.clf): " + loaderFileName);
			}

			this.loaderFile = new File(loaderFileName).getAbsoluteFile();
			if (!this.loaderFile.exists()) {
				throw new ClfMissing(
						"loader file '" + loaderFileName + "' could not be found in '" + new File("").getAbsolutePath()
								+ "'");
			}

			// Creates the logging object that configureConsoleLogging fills further down, so this
			// must come first.
			String tempCLF = prepareLogging(loaderFileName, startTime);

			/**
			 * Standard environment: - use SUTAction ConsoleManager
			 */
			RB.setManagementExtensions(this);

			// standard SA
			RB.setSUTActionImpl(sutActionDefinition);

			// standard SUT request handling
			RB.setSUTRequestImpl(sutRequestDefinition);

			RB.initializeDebugger();

			setLoggingProps();

			PluginRepository.getInstance().with(new TLIMessageHandler(RB.getTciTLProvided_Latest()));

			/**
			 * Parse the loader file
			 */
			printOnOut("parsing given loader file '" + loaderFileName + "'");

			if (RB.debug)
				logTS(">>>>>>>>>>>>>> TE: Start parsing of clf: ");
			boolean success = this.parseXLF(this.loaderFile);
			if (RB.debug)
				logTS(">>>>>>>>>>>>>> TE: Finished parsing of clf: ");

			if (!success) {
				printOnErr("campaign loader document is null");
				exitConsoleManager(APPLICATION_ERROR_EXIT_CODE);
			}

			configureConsoleLogging(loaderFileName, this.campaignName);

			fillLogIndex(tempCLF, this.campaignName);

			/*
			 * Prepare TTCN-3 module loading
			 */
			this.moduleLoaderHelper = new ModuleLoaderHelper(RB);

			this.moduleLoaderHelper.addModulePath(this.modulePath);
			RB.ModuleHolder = new ModuleHolder(RB);
			RB.ModuleHolder.setModuleLoader(this.moduleLoaderHelper);

			// Prepare a reference to the root module

			ReferenceObject<TciModuleId> rootModuleRef = new ReferenceObject();

			if (RB.debug)
				logTS(">>>>>>>>>>>>>> TE: Start loading of TTCN-3 modules: ");
			this.moduleLoaderHelper.loadModules(this.modules, this.loaderFile, rootModuleRef);
			this.ttcn3Module = rootModuleRef.get();
			if (RB.debug)
				logTS(">>>>>>>>>>>>>> TE: Finished loading of TTCN-3 modules: ");

			if (RB.debug)
				logTS(">>>>>>>>>>>>>> TE: Start decoding of module parameter:: ");
			// Module parameters are decoded after the modules are loaded, since decoding and type
			// lookup need their types.
			setModuleParameters();
			if (RB.debug)
				logTS(">>>>>>>>>>>>>> TE: Finished decoding of module parameter:: ");

			if (RB.debug)
				logTS(">>>>>>>>>>>>>> TE: Start loading of test adapter: ");
			printOnOut("loading test adapter '" + this.testAdapterName + "'");
			setTestAdapter();
			if (RB.debug)
				logTS(">>>>>>>>>>>>>> TE: Finished loading of test adapter: ");
			if (RB.debug)
				logTS(">>>>>>>>>>>>>> TE: Finished everything in TE: ");

			// Created before any test case runs, because tciTestCaseTerminated reads the release
			// state from it.
			releaseStateVerifier = ReleaseStateVerifier.createInstance();

			if (this.errorOccurred) {
				exitOnError();
			}

			TEInitializer.initializeTestSuite(RB);

			if (this.executingControlPart()) {
				printOnOut("starting control part...");
				startControl();
			} else {
				// only execute those test cases given with --testcase option
				List<String> givenTestCaseNames = commandLineModel.getAllStrings(testCaseGiven);
				// Without the testcase option every scheduled entry runs.
				if (givenTestCaseNames.size() > 0) {
					List<TciTestCaseId> givenTestCaseIds = new ArrayList<TciTestCaseId>(givenTestCaseNames.size());
					for (String givenTestCaseName : givenTestCaseNames) {
						givenTestCaseIds.add(getTestCase(givenTestCaseName));
					}
					// Keeps each named test case once. After its first scheduled entry matches,
					// its id leaves the list, so later entries with the same id are dropped. A
					// name given twice keeps two entries. Names with no scheduled entry resolve to
					// null and select nothing.
					Iterator<TestCaseClfEntry> scheduledTestCaseIterator = this.testcases.iterator();
					while (scheduledTestCaseIterator.hasNext()) {
						TestCaseClfEntry scheduledTestCase = scheduledTestCaseIterator.next();
						if (givenTestCaseIds.contains(scheduledTestCase.getId())) {
							givenTestCaseIds.remove(scheduledTestCase.getId());
						} else {
							// remove it
							scheduledTestCaseIterator.remove();
						}
					}
				}

				// execute all scheduled test cases
				printOnOut("starting test cases...");
				runTestCasesAndReport(this.testcases);
			}
		} catch (Exception e) {
			printError(e.getMessage());
			e.printStackTrace();
			exitOnError();
		} catch (Error e) {
			printError(e.getMessage());
			e.printStackTrace();
			exitOnError();
		}
	}

	/**
	 * Configures the logging mechanism to create a tlz file.
	 * 
	 * @param loaderFileName The *.clf-file, that is used for logging.
	 * @param campaignName   The name of the test campaign to be logged.
	 * @throws IOException
	 */
	protected void configureConsoleLogging(String loaderFileName, String campaignName) throws IOException {
		this.consoleLogging.setProperties(campaignName, loaderFileName, this.testAdapterName, this.testAdapterFileName,
				this.loaderFile.getName(), this.logIndex);
		// The version is recorded only when setTTwbProps has been called.
		if (ttwbProps != null) {
			this.consoleLogging.setTtwbVersion(ttwbProps.getTTwbVersion());
		}
	}

	/**
	 * Takes the given *.clf, deletes an old log file created in a previous
	 * logging step and initializes the console logging.
	 * 
	 * @param loaderFileName The original *.clf-file.
	 * @param startTime
	 * @return The *.clf-file to be used.
	 * @throws IOException
	 */
	protected String prepareLogging(String loaderFileName, String startTime) throws IOException {

		// Removes a stale log next to the loader file: "suite/a.clf" gives "suite/a.log". Every
		// ".clf" in the path is replaced, not only the extension.
		String tempLogFileName = loaderFileName.replace(".clf", ".log");
		File tempLogFile = new File(tempLogFileName);

		if (tempLogFile.exists()) {
			tempLogFile.delete();
		}

		String tempCLF = loaderFileName;

		/**
		 * Log File destination management
		 */
		String logFileName = destinationLogFile;
		String logFileFolder = destinationLogFolder;

		if (metaCampaignLoaded) {
			logFileName = tempCLF.replace(".clf", "");
			logFileName = new File(logFileName).getName();
			// Inside a meta campaign each campaign logs into the system temp directory. Its zipped
			// file is then added to the meta campaign archive.
			logFileFolder = new File(System.getProperty("java.io.tmpdir")).getAbsolutePath();
		} else {
			if (this.destinationLogFile == null) {
				logFileName = tempCLF.replaceFirst("\\.clf$", "");
				logFileName = new File(logFileName).getName();
				if (destinationLogFolder == null) {
					// Without a log option the log goes next to the loader file: "suite/a.clf"
					// logs to "suite/a.tlz".
					logFileFolder = loaderFile.getAbsoluteFile().getParent();
				}
			} else {
				if (destinationLogFolder == null) {
					logFileFolder = loaderFile.getAbsoluteFile().getParent();
				}
			}
		}
		this.initializeConsoleLogging(startTime, tempCLF, logFileName, logFileFolder);
		return tempCLF;
	}

	/**
	 * Registers the events when they should be logged.
	 * 
	 * @param startTime      The start time for the meta campaign logging.
	 * @param tempCLF        The *.clf-file, that is used for TTman.
	 * @param logFileName    The name of the log file.
	 * @param logFileFolder
	 * @throws IOException
	 */
	protected void initializeConsoleLogging(String startTime, String tempCLF, String logFileName, String logFileFolder)
			throws IOException {
		// Detaches the listener of the previous campaign first. Inside a meta campaign each
		// campaign would otherwise also log into the prior campaign's file.
		RB.removeTciTLProvided(this.consoleLogging);

		String timeStamp = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss.SSS").format(new Date(System.currentTimeMillis()));
		if (metaCampaignLoaded) {
			// The "_" + startTime suffix must match the file name set on the TestCampaign in
			// loadMetaCampaign, e.g. "a_<startTime>.tlz".
			this.consoleLogging = new ConsoleManagerLogging(RB,
					new File(this.tempDir + timeStamp),
					tempCLF, new File(logFileFolder, logFileName + "_" + startTime + ".tlz").toString(),
					metaCampaignLoaded);
		} else {
			this.consoleLogging = new ConsoleManagerLogging(RB,
					new File(this.tempDir + timeStamp),
					tempCLF, new File(logFileFolder, logFileName + ".tlz").toString(), metaCampaignLoaded);

		}

		RB.setTciTLProvided(this.consoleLogging);
		RB.setTciTLProvided(this.verdictReasonCollector);
	}

	/**
	 * Adds some information need for the execution log.
	 * 
	 * @param tempCLF      The *.clf-file, that is used for TTMan.
	 * @param campaignName The name of the test campaign to be logged.
	 */
	protected void fillLogIndex(String tempCLF, String campaignName) {
		this.logIndex.setClf(tempCLF);
		this.logIndex.setRootModule(campaignName);
		this.logIndex.setVersion("321TT3");
		this.logIndex.setTestAdapterFile(this.testAdapterFileName);
		this.logIndex.setTestAdapterName(this.testAdapterName);
		// Defaults keep these index fields non-null.
		this.logIndex.setNotice(this.notice != null ? this.notice : "No information");
		this.logIndex.setLicStatus(this.licStatus != null ? this.licStatus : "No information");
	}

	/**
	 * Returns the current Timestamp.
	 * 
	 * @return Timestamp in format HH:MM:SS.SSS
	 */
	private static String timestamp() {
		return new SimpleDateFormat("HH:mm:ss.SSS").format(new Date(System.currentTimeMillis()));
	}

	/**
	 * Closes the log and creates the execution log and then exist the management.
	 */
	private void exitOnError() {
		try {
			if (this.consoleLogging != null) {
				// The first argument marks the log as ended by an error. The loader document is
				// passed only in control mode, where appendTestCaseNode has filled it.
				this.consoleLogging.closeLog(true, this.logIndex,
						this.executingControlPart() ? this.moduleLoaderDocument : null);
			}
		} catch (IOException e1) {
			printOnErr(e1.getMessage());
		}
		exitConsoleManager(APPLICATION_ERROR_EXIT_CODE);
	}

	/**
	 * Returns true, if the control part is to be executed, i.e. the control
	 * option is given or the testcampaignfile has a control part. False otherwise.
	 */
	private boolean executingControlPart() {
		// True with the control option or when the loader file declares a control part.
		if ((commandLineModel.getOption(this.useControl) != null) || this.hasControlPart) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The entry point of this program.
	 * 
	 * @param args argument list
	 */
	public static void main(String[] args) {
		// Resolve the base dir to the license dir given via -Dlicense.dir,
		// or to the actual base dir otherwise
		final String baseDir = ApplicationHome.getBaseDir(ConsoleManager.class);
		final String licenseDirProperty = System.getProperty("license.dir");
		String processedLicenseDir;
		// license.dir may be URL-encoded. It is decoded as UTF-8 and kept as given if that fails.
		if (licenseDirProperty != null) {
			try {
				processedLicenseDir = URLDecoder.decode(licenseDirProperty, "UTF-8");
			} catch (UnsupportedEncodingException ignore) {
				processedLicenseDir = licenseDirProperty;
			}
		} else {
			processedLicenseDir = baseDir;
		}

		final String licenseDir = processedLicenseDir;

		// From here the base directory of every class resolves to the license directory.
		ApplicationHome.setResolver(new ApplicationHome.BaseDirResolver() {
			@Override
			public String resolveBaseDir(Class clazz) {
				return licenseDir;
			}
		});

		new ConsoleManager().processCommandLineArgs(args);
	}

	public ConsoleManager() {
	}

	public void processCommandLineArgs(String[] args) {

		try {
			// parse arguments and use resulting options:
			commandLineModel = this.getOptions().parse(args);
			try {
				checkOptions();
			} catch (LicenseException e) {
				System.err.println("Error checking out license: " + e.getMessage());
				return;
			}
			// set the options (calls the appropriate methods)
			commandLineModel.invoke();
		} catch (CommandLineOptionSet.HelpRequired required) {
			// Display help text:
			this.getOptions().printHelpText(System.err);
			exitConsoleManager(APPLICATION_OK_EXIT_CODE);
		} catch (CommandLineOptionException e) {
			// Print error message and usage:
			System.err.println(e);
			exitConsoleManager(APPLICATION_ERROR_EXIT_CODE);
		}

		// Plugins are installed before the campaign is loaded.
		installPlugins(commandLineModel);

		// check for loader file
		try {
			String[] nonOptions = commandLineModel.getArguments();
			if ((nonOptions != null) && (nonOptions.length > 0)) {
				this.campaignFileName = nonOptions[0];
			} else {
				missingLoaderFile();
			}
			this.configureLogFile();

			// if there is a second arg => decode the arg and use it as Licensedir
			if (nonOptions != null && nonOptions.length > 1) {
				// A second non-option argument replaces the resolver set in main.
				try {
					final String licenseDir = URLDecoder.decode(nonOptions[1], "UTF-8");
					ApplicationHome.setResolver(new ApplicationHome.BaseDirResolver() {
						@Override
						public String resolveBaseDir(Class clazz) {
							return licenseDir;
						}
					});
				} catch (UnsupportedEncodingException uee) {
					printOnErr(uee.getMessage());
				}
			}

			try {
				start(new RB(), nonOptions[0]);
			} catch (ClfMissing cm) {
				System.err.println("Exception while trying to load CLF:");
				for (int i = 0; i < args.length; i++) {
					System.err.println("arg " + i + ":" + args[i]);
				}
				throw cm;

			}

		} catch (IllegalArgumentException iae) {
			printOnErr(iae.getMessage());
			printOnErr(getCallSynopsis());
			printOnErr(getSeeHelp());
			exitConsoleManager(APPLICATION_ERROR_EXIT_CODE);
		} catch (IndexOutOfBoundsException iobe) {
			printOnErr(iobe.getMessage());
			printOnErr(getCallSynopsis());
			printOnErr(getSeeHelp());
			exitConsoleManager(APPLICATION_ERROR_EXIT_CODE);
		}
	}

	protected void checkOptions() throws LicenseException {
	}

	/** Installs the plugins given with the tt3PluginDir option. */
	private void installPlugins(CommandLineModel commandLineModel) {
		for (String path : commandLineModel.getAllStrings(tt3PluginDir)) {
			installPlugin(path);
		}
	}

	private void missingLoaderFile() {
		printOnErr("Missing loader file.\n");
		printOnErr(getCallSynopsis());
		printOnErr(getSeeHelp());
		exitConsoleManager(APPLICATION_ERROR_EXIT_CODE);
	}

	protected void setLoggingProps() throws IOException {

		final InputStream is;
		CommandLineOptionModel loggingPropertiesModel = commandLineModel.getOption(this.loggingProperties);
		if (loggingPropertiesModel == null) {
			// if not given use the default file from the Jar file
			is = this.getClass().getResourceAsStream(DEFAULT_LOGGINGPROPERTIES);
		} else {
			File loggingPropertiesFile = new File(loggingPropertiesModel.getString());
			if (!loggingPropertiesFile.exists()) {
				printOnErr("Properties file '" + loggingPropertiesFile + "'"
						+ " for configuring which log events to create does " + "not exist");
				exitConsoleManager(APPLICATION_ERROR_EXIT_CODE);
			}
			is = new FileInputStream(loggingPropertiesFile);
		}

		Properties loggingProps = new Properties();
		try {
			loggingProps.load(is);
		} finally {
			if (is != null) {
				is.close();
			}
		}

		Enumeration<?> propsEnum = loggingProps.propertyNames();
		ArrayList<String> disabledEvents = new ArrayList<String>();

		// search new disabled events from properties file
		while (propsEnum.hasMoreElements()) {
			String logEvent = (String) propsEnum.nextElement();

			// Only the exact text "false" disables an event; any other value leaves it enabled.
			if (((String) loggingProps.get(logEvent)).equals("false")) {
				// Keys starting with "log" are mapped to their TLI event names before the id
				// lookup.
				if (logEvent.startsWith("log")) {
					logEvent = LogMapping.getTliLogName(logEvent);
				}
				disabledEvents.add(logEvent);
			}
		}

		// find log type ids
		int[] logsToDisable = new int[disabledEvents.size()];
		for (int i = 0; i < disabledEvents.size(); i++) {
			logsToDisable[i] = LogTypeHelper.getLogTypeID(disabledEvents.get(i));
		}

		// disable the ones we found
		for (int i = 0; i < logsToDisable.length; i++)
			RB.logConfig.disableLogEvent(logsToDisable[i]);
	}

	// =====================================================================
	// === TciTMProvided
	// =====================================================================
	/**
	 * @param packageName package name
	 * @param moduleName  name of the module
	 * @param parameters  parameters of the adapter
	 * @param classLoader class loader to be used
	 * @return the module id
	 */
	public TciModuleId getModule(String packageName, String moduleName, Value[] parameters, ClassLoader classLoader)
			throws TTCNInstantiationException {
		// The parameters passed in are ignored. An empty array is used, so the parameter check in
		// tciInstantiateModule never fires on this path.
		return tciInstantiateModule(packageName, moduleName, new Value[0], classLoader);
	}

	/**
	 * Starts execution of the control part.
	 */
	public void startControl() {
		// Clear old test case nodes if executingControl is true, so that test cases
		// from a former control are not listed
		clearTestCaseNodes();
		synchronized (testCaseResultMonitor) {
			// Verdicts of test cases started by the control part are not collected here.
			testCaseResultQueue = null;
		}
		// Without the stop-on-error option a failed start only stops the control, and the wait
		// below still follows.
		final boolean stopOnErrorBool = commandLineModel.getOption(this.stopOnError) != null;

		try {
			RB.getTciTMRequired().tciRootModule(this.ttcn3Module);
			controlPartRunning = true;
			RB.getTciTMRequired().tciStartControl();

		} catch (TestCaseError tce) {
			printOnErr("Unable to start module " + this.ttcn3Module + "\n\n" + tce.getMessage() + "\n\n"
					+ "module will be cancelled");
			RB.getTciTMRequired().tciStopControl();
			if (stopOnErrorBool) {
				printOnErr("[abort]");
				exitOnError();
			}
		} catch (RuntimeException re) {
			printOnErr("Unable to start module " + this.ttcn3Module + "\n\n" + re.getMessage() + "\n\n"
					+ "module will be cancelled");
			RB.getTciTMRequired().tciStopControl();
			if (stopOnErrorBool) {
				printOnErr("[abort]");
				exitOnError();
			}
		}
		// wait until control is finished before command line can appear again
		finishedControlPart.takeUninterruptedly();
		controlPartRunning = false;
	}

	/* for testcampaign files with executing control */

	private void clearTestCaseNodes() {
		// The feedback document should list only test cases of this control run.
		// appendTestCaseNode adds them back as they start.
		Node moduleLoaderNode = this.moduleLoaderDocument.getElementsByTagName("campaignloader").item(0);
		Node moduleNode = XMLUtil.getChildNode(moduleLoaderNode, "campaign");
		NodeList childNodes = moduleNode.getChildNodes();
		// remove old test case nodes; backwards, as the node list is live
		for (int i = childNodes.getLength() - 1; i >= 0; i--) {
			if (childNodes.item(i).getNodeName().equals("testcase")) {
				moduleNode.removeChild(childNodes.item(i));
			}
		}
	}

	/**
	 * @param testCaseId    test case to be started
	 * @param parameterList parameters of the test case
	 * @param timer         timer value
	 */
	@Override
	public void tciTestCaseStarted(TciTestCaseId testCaseId, TciParameterList parameterList, Float timer) {
		int index;
		if (!executingControlPart()) {
			// Outside the control part the index comes from startTestCase, which puts it into this
			// one-slot queue before starting the test case. This take blocks until that put has
			// happened, so each start consumes the index of its own entry.
			index = (int) this.testCaseIndexFromManagement.takeUninterruptedly();
		} else {
			// In the control part startTestCase is not used, so the counter is advanced here
			// instead. The index is the count before the increment, so the first test case gets
			// index 0 and is printed as 1.
			index = this.executedTCs;
			this.executedTCs++;
			printOnOut("started test case '" + processTestcaseAlias(testCaseId) + "' -> " + this.executedTCs);
			appendTestCaseNode(testCaseId);
		}

		if (this.controlPartRunning) {
			// It cannot be excluded that two threads try to alter the testCaseResultQueue
			synchronized (this.testCaseResultMonitor) {
				// Drops a queue left by tciError for the previous test case. Nothing reads
				// verdicts in the control part, so a filled one-slot queue would block the next
				// put in tciTestCaseTerminated.
				this.testCaseResultQueue = null;
			}
		}

		TestCase currentTestCase = new TestCase();
		currentTestCase.setId(testCaseId.baseName());
		currentTestCase.setAlias(processTestcaseAlias(testCaseId));
		currentTestCase.setModule(testCaseId.getModuleName());
		currentTestCase.setIndex("" + index);
		currentTestCase.setTestrun("1");

		// With logging disabled no test case log is written, so the index gets no entry to name it.
		if (RB.loggingEnabled) {
			addTestCaseToLogIndex(currentTestCase);
		}

		// This is a one-slot queue. A second start before tciTestCaseTerminated has taken the
		// previous entry blocks here, so at most one test case is between start and termination.
		this.executedTestCases.putUninterruptedly(currentTestCase);
		this.testCaseStarted = true;
	}

	private String processTestcaseAlias(TciTestCaseId testCaseId) {
		return processTestcaseAlias(testCaseId.baseName());
	}

	private String processTestcaseAlias(String testCaseId) {
		return RB.getLoggingManager().getCurrentTestCaseAlias() != null
				? testCaseId + '(' + RB.getLoggingManager().getCurrentTestCaseAlias() + ')'
				: testCaseId;
	}

	private void appendTestCaseNode(TciTestCaseId tcID) {
		// need to add testcase node to moduleLoaderDocument so
		// that a feedback log file can be created
		Element testcaseElt = this.moduleLoaderDocument.createElement("testcase");
		testcaseElt.setAttribute("Name", tcID.baseName());
		testcaseElt.setAttribute("Selection", "true");
		testcaseElt.setAttribute("Verdict", "none");
		testcaseElt.setAttribute("Status", "stopped");
		testcaseElt.setAttribute("Module", tcID.getModuleName());

		Element descrElt = this.moduleLoaderDocument.createElement("description");
		Text descrTxt = this.moduleLoaderDocument.createTextNode("");
		descrElt.appendChild(descrTxt);

		testcaseElt.appendChild(descrElt);
		Node moduleLoaderNode = this.moduleLoaderDocument.getElementsByTagName("campaignloader").item(0);
		Node moduleNode = XMLUtil.getChildNode(moduleLoaderNode, "campaign");
		moduleNode.appendChild(testcaseElt);
	}

	@Override
	public void tciLog(TriComponentId component, String message) {
		/* not implemented */
	}

	/**
	 * Sets the module parameters that are defined in the mlf/clf, for any test case
	 * execution. After that, Module parameters can be set using the command line
	 * option '-m' respectivly '--moduleparameter' for testcase specifc module
	 * parameters.
	 * 
	 */
	private void setModuleParameters() {
		// Values from the loader file are registered first, so the command line values below
		// overwrite them.
		Iterator<ParameterStorage> iter = this.moduleParameters.values().iterator();
		while (iter.hasNext()) {
			ParameterStorage paramStorage = iter.next();
			this.setModuleParameter(paramStorage.getParamName(), paramStorage.getParamModuleName(),
					paramStorage.getParamValue(), paramStorage.getParamType(), paramStorage.getParamTypeModuleName());
		}
		// set parameters given by the command line option and thus overwrite these of
		// the mlf/clf
		List<CommandLineOptionModel> moduleParameterOptionModels = commandLineModel.getAllOptions(moduleParameter);
		for (CommandLineOptionModel model : moduleParameterOptionModels) {
			String name = model.getString(paramName);
			String valueString = model.getString(paramValue); 
			Value value = new BaseTypes(RB).parse(valueString);
			if (value == null) {
				tciError("Cannot parse " + valueString + "\n\n" + "(not a base type)\n\n"
						+ "The following parameter types are supported:\n" + "- charstring\n"
						+ "- universal charstring\n" + "- float\n" + "- integer\n" + "- boolean\n" + "- bitstring\n"
						+ "- hexstring\n" + "- octetstring\n" + "- enumerated");
				// Only reached when tciError returned instead of throwing. The remaining command
				// line parameters are then skipped.
				return;
			}
			String shortName;
			if (name.contains(".")) {
				// The greedy match keeps only the text after the last dot: "A.B.PX_X" gives "PX_X"
				// while name stays "A.B.PX_X".
				shortName = name.replaceFirst(".*\\.", "");
			} else {
				shortName = name;
				// A bare name stands for the parameter of any module; registerModuleParameter
				// resolves it by suffix.
				name = null;
			}
			registerModuleParameter(name, shortName, value);
		}
	}

	/**
	 * Enters the given parameter value in the repository under
	 * 
	 * @param name      the longName of the parameter which may be <code>null</code>
	 * @param shortName the shortName of the parameter
	 * @param value     the given value for the parameter
	 * @see getModuleParRepository()
	 */
	private void registerModuleParameter(String name, String shortName, Value value) {
		Map<String, Value> repository = getModuleParRepository();
		if (name == null) {
			List<String> changedLongNames = new LinkedList<String>();
			for (Map.Entry<String, Value> entry : repository.entrySet()) {
				String longName = entry.getKey();
				// Keys are either qualified names or bare names stored by the put below. A bare
				// name has no dot and can never match. Example: shortName "PX_A" matches "M1.PX_A"
				// and "M2.PX_A"; this is reported as ambiguous, yet both are updated.
				if (longName.matches("^.*\\." + shortName + "$")) {
					Value oldValue = entry.getValue();
					if (oldValue != null) {
						// Updates the existing value object in place; the map entry keeps that
						// object.
						value = replaceValue(longName, oldValue, value);
					} else {
						// setValue is not a structural change, so it is allowed while iterating
						// the entry set. The put of the short name waits until after the loop for
						// the same reason.
						entry.setValue(value);
					}
					changedLongNames.add(longName);
				}
			}
			if (changedLongNames.size() < 1) {
				tciError("No module parameter named " + shortName + " found.");
			} else if (changedLongNames.size() > 1) {
				tciError("Several module parameters match the given name " + shortName + ":\n"
						+ StringUtil.join(changedLongNames, ", "));
			}
		} else {
			Value oldValue = repository.get(name);
			if (oldValue != null) {
				value = replaceValue(name, oldValue, value);
			}
			repository.put(name, value);
		}
		// Always stores the bare name too, so tciGetModulePar finds the value when the caller
		// gives no module name. With several matches the last value produced is stored here.
		repository.put(shortName, value);
	}

	/**
	 * Replaces the current value of a module parameter by the new one. If the new
	 * value is a string which may be interpreted as an enumeration value, this is
	 * done. Other wise the new value replaces the old one.
	 * 
	 * @param longName the long name of the module parameter
	 * @param oldValue the current value of the module parameter
	 * @param newValue the new valu of the module parameter
	 * @return the new value of the module parameter as it is actually used
	 */
	public Value replaceValue(String longName, Value oldValue, Value newValue) {
		try {
			// An enumeration receives a charstring by literal name. The enum object is switched to
			// that literal in place and kept as the stored value.
			if (oldValue instanceof de.jaltalio.cs.uebb.muttcn.runtime.Enumeration
					&& newValue instanceof BaseCharString) {
				de.jaltalio.cs.uebb.muttcn.runtime.Enumeration enumValue = (de.jaltalio.cs.uebb.muttcn.runtime.Enumeration) oldValue;
				BaseCharString charstring = (BaseCharString) newValue;
				enumValue.toLiteral(charstring.getString());
				newValue = oldValue;
			} else {
				((ValueImpl) oldValue).set((ValueImpl) newValue);
			}
		} catch (TestCaseError e) {
			printError("Module parameter " + longName + " cannot be set to " + newValue);
			if (RB.debug) {
				e.printStackTrace();
			}
		}
		// Also returned after a failed update, so the caller stores the new value either way.
		return newValue;
	}

	/**
	 * Stores the value for the module parameter named
	 * <code>paramId</code> defined in module <code>paramModuleId</code>.
	 * @param paramId name of the module parameter
	 * @param paramModuleId module which defines the module parameter
	 * @param xmlParamValue value to be stored, as XML
	 * @param typeName name of type to be used if <code>xmlParamValue</code> cannot be decoded
	 * @param typeModule name of module where the type is defined
	 * @see getModuleParRepository()
	 */
	public void setModuleParameter(String paramId, String paramModuleId, String xmlParamValue, String typeName,
			String typeModule) {

		XMLNomatchCodec xmlDecoder = XMLCodecFactory.getXMLNomatchCodec(RB, false);
		Value ttcnValue = null;
		try {
			ttcnValue = xmlDecoder.decode(xmlParamValue);

		} catch (XMLCodecException e) {
			String message = "Error while setting module parameter: " + paramId + "\n"
					+ "Default value for module parameter will be used if available\n" + "Error was: " + e.getMessage()
					+ "\n" + "XMLValue was: " + xmlParamValue;
			printWarning(message);
			rbTliInfo(message);
			// this will now also handled with the finally method
			return;
		} catch (RuntimeException e) {
			String message = "Error while setting module parameter: " + paramId + "\n"
					+ "Default value for module parameter will be used if available\n" + "Error was: " + e.getMessage()
					+ "\n" + "XMLValue was: " + xmlParamValue;
			printWarning(message);
			rbTliInfo(message);
			// this will now also handled with the finally method
			return;
		} finally {
			// The finally block also runs after the returns in the catch blocks above. So a value
			// that failed to decode, or decoded to null, is replaced by a fresh instance of the
			// declared type and still registered. The return below is the only path that registers
			// nothing.
			if (ttcnValue == null) {
				try {
					// Example: typeModule "Types" and typeName "T" give "Types.T"; an empty or
					// null module gives just "T".
					String qualifiedTypeName = qualifiedTypeName(typeModule, typeName);
					ttcnValue = RB.getTciCDRequired().getTypeForName(qualifiedTypeName).newInstance();
				} catch (RuntimeException e) {
					String message = "Error while setting module parameter: " + paramId + "\n"
							+ "Default value for module parameter will be used if available\n" + "Error was: " + e.getMessage()
							+ "\n" + "XMLValue was: " + xmlParamValue;
					printWarning(message);
					rbTliInfo(message);
					return;
				}
			}
			if (ttcnValue != null) {
				// Stored under the qualified "module.param" key and, inside
				// registerModuleParameter, under the bare name as well.
				registerModuleParameter(paramModuleId + "." + paramId, paramId, ttcnValue);
			}
		}
	}

	public String qualifiedTypeName(String typeModule, String typeName) {
		String qualifiedTypeName = (typeModule != null && typeModule.length() > 0) ? typeModule + "." + typeName
				: typeName;

		return qualifiedTypeName;
	}

	private void rbTliInfo(String message) {
		RB.getTciTLProvided_Latest().tliInfo("", System.currentTimeMillis(), "LocalRMITciTMProvided", -1, null,
				2, message);
	}

	public Map<String, Value> getModuleParRepository() {
		return this.moduleParRepository;
	}

	/**
	 * Creates a new test adapter and initializes it.
	 * 
	 * @throws TTCNInstantiationException
	 */
	private void setTestAdapter() throws TTCNInstantiationException {
		try {
			this.testAdapter = loadTestAdapter(this, RB, loaderFile);

			// init test adapter
			try {
				// The adapter receives its description and RB before it is registered with RB as
				// codec, SA and PA below.
				this.testAdapter.setDescription(this.testAdapterDescription);
				this.testAdapter.setRB(RB);
			} catch (NullPointerException e) {
				e.printStackTrace();
				throw new TTCNInstantiationException(
						"A NullPointerException occurred while trying to call method setRB(Rb rb) from the TestAdapter. ",
						e);
			}
			RB.TestAdapter = this.testAdapter;

			this.testAdapter.setTciTMProvided(this);
			RB.setTciEncoding(this.testAdapter);
			RB.setTriCommunicationSA(this.testAdapter);
			RB.getEmbeddedRB().setEmbeddedSA(this.testAdapter);
			RB.setTriPlatformPA(this.testAdapter);
		} catch (TTCNInstantiationException e) {
			throw e;
		} catch (Exception e) {
			throw new TTCNInstantiationException(e.getMessage(), e);
		} catch (Error e) {
			throw new TTCNInstantiationException(e.getMessage(), e);
		}
	}

	/**
	 * Creates and initializes a test adapter from the specified file
	 * 
	 * @param clfModel   the model holding the test adapter name and file
	 * @param rb         the runtime of the test suite
	 * @param loaderFile the loader file that includes the reference to the file
	 *                   from which the test adapter is loaded
	 * @return the test adapter
	 * @throws TTCNInstantiationException
	 */
	private static TestAdapter loadTestAdapter(CLFModel clfModel, RB rb, File loaderFile)
			throws TTCNInstantiationException {
		String testAdapterFileName = clfModel.getTestAdapterFileName();
		String testAdapterName = clfModel.getTestAdapterName();

		URL testAdapterFileURL = null;
		try {
			URLClassLoader taLoader = null;
			// An empty file name means the adapter class is loaded through RB's external loader;
			// no separate loader is built.
			if (testAdapterFileName.equals("")) { // use internal class
				return (TestAdapter) Class.forName(testAdapterName, true, rb.getExternalLoader()).newInstance();
			}
			try {
				// A parseable URL must point to an existing file. Otherwise the name is tried as a
				// path, first relative to the working directory, then to the loader file's
				// directory.
				testAdapterFileURL = new URL(testAdapterFileName); // check if the file is an URL
				if (!Util.URLToFile(testAdapterFileURL).exists()) {
					throw new TTCNInstantiationException("Could not load test adapter! Test adapter URL "
							+ testAdapterFileName + " referenced in given loader file is invalid or not existent");
				}
				URL[] urls = new URL[] { testAdapterFileURL };
				// The adapter loader has RB's external loader as parent, so with the usual
				// parent-first delegation, classes found there take precedence over the adapter
				// file.
				taLoader = new URLClassLoader(urls, rb.getExternalLoader());
			} catch (MalformedURLException e) { // file does not have a URL as name
				File testAdapterFile = new File(testAdapterFileName);
				if (!testAdapterFile.exists()) {
					testAdapterFile = new File(loaderFile.getParent(), testAdapterFileName);
				}
				if (!testAdapterFile.exists()) {
					throw new TTCNInstantiationException("The referenced test adapter file\n'" + testAdapterFile + "' \n"
							+ "does not exist. Please check the loader file.");
				}
				try {
					// convert the file to a URL
					testAdapterFileURL = Util.fileToURL(new File(testAdapterFile.toURI().getRawPath()));
					URL[] urls = new URL[] { testAdapterFileURL };
					taLoader = new URLClassLoader(urls, rb.getExternalLoader());
				} catch (MalformedURLException me) {
					throw new TTCNInstantiationException(
							"Could not load test adapter! Test adapter URL '" + testAdapterFileName
									+ "' referenced in given loader file is invalid or not existent",
							me);
				}
			}

			Object loadedTAClass = Class.forName(testAdapterName, true, taLoader).newInstance();
			if (loadedTAClass instanceof TestAdapter) {
				return (TestAdapter) loadedTAClass;
			} else {
				throw new TTCNInstantiationException("Given test adapter class '" + testAdapterName
						+ "' is " + "not an instance of " + "'com.norlator.ttcn.tri.TestAdapter'.");
			}
		} catch (TTCNInstantiationException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new TTCNInstantiationException("Could not load test adapter! Test adapter '" + testAdapterName
					+ "' referenced in given loader file is invalid or not existent", ex);
		} catch (Error er) {
			throw new TTCNInstantiationException("Could not load test adapter! Following error occurred:\n"
					+ er.getMessage() + "\n\n" + "Possible reasons:\n" + "Test adapter '" + testAdapterName
					+ "' referenced in given loader file is invalid or not existent");
		}
	}

	/**
	 * @param parameterId the module parameter to look up
	 */
	@Override
	public Value tciGetModulePar(TciModuleParameterId parameterId) {
		String moduleName = parameterId.getModuleName();
		String parameterName = parameterId.baseName();
		String fullyQualifiedName = moduleName + "." + parameterName;
		Value modulePar = null;

		if (RB.debug) {
			log("LocalRMITciTMProvided.tciGetModulePar: moduleName=" + moduleName + " parameterName=" + parameterName);
		}

		if (moduleName == null || moduleName.equals("")) {
			if (RB.debug) {
				log("LocalRMITciTMProvided.tciGetModulePar: trying to get:" + parameterName);
			}
			// With no module given, only the bare-name key can match, which
			// registerModuleParameter always writes.
			modulePar = this.moduleParRepository.get(parameterName);
		} else {
			modulePar = this.moduleParRepository.get(fullyQualifiedName);
			// Falls back to the bare name only when the ignoreModuleParameterName system property
			// is set.
			if (modulePar == null && ((Boolean) SystemProperties.ignoreModuleParameterName.get()).booleanValue()) {
				modulePar = this.moduleParRepository.get(parameterName);
			}
		}

		if (modulePar == null) {
			if (RB.debug) {
				log("LocalRMITciTMProvided.tciGetModulePar: needed module par '" + parameterName
						+ "' is null, asking ModuleParameterServers");
			}

			// Servers are asked only for parameters declared in the loader file, since the
			// declared type is needed for the request. A server value is returned without being
			// stored, so it is requested again on each lookup.
			ParameterStorage parameterStorage = moduleParameters.get(parameterName);

			if (parameterStorage != null) {
				String paramType = parameterStorage.getParamType();
				String paramTypeModuleName = parameterStorage.getParamTypeModuleName();

				Type tciType = RB.getTciCDRequired()
						.getTypeForName(qualifiedTypeName(paramTypeModuleName, paramType));

				for (ModuleParameterServer mps : this.moduleParameterServers) {
					Value theValue = mps.getModuleParameter(tciType, parameterName, null);

					if (theValue != null) {
						return theValue;
					}
				}
			}
		}

		// Logged only when neither the repository nor any server yielded a value; a server value
		// has already returned above.
		if (modulePar == null) {
			RB.getLoggingManager().tliInfo("", System.currentTimeMillis(), "", -1, null,
					2,
					"Module parameter \"" + fullyQualifiedName + "\" could not be found");
		}
		return modulePar;
	}

	@Override
	public void tciError(String message) {
		if (this.controlPartRunning) {
			if (this.testCaseStarted) {
				synchronized (this.testCaseResultMonitor) {
					// A fresh queue catches the verdict of the test case being stopped, so
					// tciControlTerminated can take it before printing the statistics.
					this.testCaseResultQueue = new UninterruptedBlockingQueue<VerdictValue>(1);
				}
				RB.getTciTMRequired().tciStopTestCase();
			} else {
				// we have no control part
				if (message.contains("no control")) {
					signalControlPartFinished();
				} else {
					RB.getTciTMRequired().tciStopControl();
				}
			}
		} else {
			if (!this.testCaseStarted) {
				this.errorOccurred = true;
				printError(message);
				signalControlPartFinished();
				// This is an error before any test case, outside the control part. The finished
				// signal is put first so a waiting startControl is not left blocked. The exception
				// then aborts the caller; during loading it reaches the handler of
				// loadTestCampaign, which closes the log and exits.
				throw new RuntimeException();
			} else {
				RB.getTciTMRequired().tciStopTestCase();
			}
		}
		// Reached only when the error did not throw. The flag is set and the message printed in
		// every such branch.
		this.errorOccurred = true;
		printError(message);
	}

	/**
	 * Uninterruptedly signal the control part has finished.
	 */
	private void signalControlPartFinished() {
		this.finishedControlPart.putUninterruptedly(true);
	}

	@Override
	public void tciControlTerminated() {
		// It cannot be excluded that two threads try to alter the testCaseResultQueue
		UninterruptedBlockingQueue<VerdictValue> pendingResultQueue;
		synchronized (this.testCaseResultMonitor) {
			pendingResultQueue = this.testCaseResultQueue;
		}
		if (pendingResultQueue != null) {
			// Only non-null when tciError stopped a test case inside the control part. The
			// take waits for that test case's verdict before the queue is dropped.
			pendingResultQueue.takeUninterruptedly();
			synchronized (this.testCaseResultMonitor) {
				this.testCaseResultQueue = null;
			}
		}
		printOnOut("control part terminated");
		printStatistics();
		signalControlPartFinished();
		if (this.consoleLogging != null) {
			try {
				this.consoleLogging.closeLog(false, this.logIndex,
						this.executingControlPart() ? this.moduleLoaderDocument : null);
				exitConsoleManager(verdict2exitCode(this.finalVerdict));
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * called from tciControlTerminated to finish the wrapper. Just for overriding.
	 * 
	 * @param exitValue
	 */
	protected void exitConsoleManager(int exitValue) {
		System.exit(exitValue);
	}

	/**
	 * called at the end of a testcase
	 */
	@Override
	public void tciTestCaseTerminated(VerdictValue verdict, TciParameterList parameterList) {
		// Every test case verdict is merged into the campaign verdict through overwrite.
		// verdict2exitCode later turns the merged value into the process exit code.
		this.finalVerdict.overwrite(new Verdict(RB).valueOf(verdict));

		updateStatistics(verdict);

		// Now, there is no testcase running -> is is ok to set the variable
		this.testCaseStarted = false;
		// take off from executed queue
		final TestCase tc = (TestCase) this.executedTestCases.takeUninterruptedly();
		tc.setVerdict(verdict.toString());
		tc.setVerdictCause(this.verdictReasonCollector.getVerdictReason());
		tc.setReleaseState(
				this.releaseStateVerifier.getReleaseState(tc.getModule() + "." + tc.getId()));
		this.notifyTestCaseFinished(tc);

		if (this.consoleLogging != null && RB.loggingEnabled) {
			try {
				this.consoleLogging.writeLogTrailer();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// stop on error
		if ((verdict.getVerdict() == 4 || verdict.getVerdict() == 5)
				&& (commandLineModel.getOption(stopOnError) != null)) {
			this.testAdapter.tearDown();
			if (this.consoleLogging != null) {
				try {
					this.consoleLogging.closeLog(true, this.logIndex,
							this.executingControlPart() ? this.moduleLoaderDocument : null);
				} catch (IOException e1) {
					e1.printStackTrace();
					exitConsoleManager(APPLICATION_ERROR_EXIT_CODE);
				} catch (Exception e1) {
					e1.printStackTrace();
					exitConsoleManager(APPLICATION_ERROR_EXIT_CODE);
				}
			}
			exitConsoleManager(ERROR_EXIT_CODE);
		}
		// Forwarded only after the stop on error above, so that runTestCases starts no further
		// test case and the log is closed once.
		// It cannot be excluded that two threads try to alter the testCaseResultQueue
		synchronized (this.testCaseResultMonitor) {
			// Non-null only while runTestCases waits for verdicts, or after tciError stopped a
			// test case inside the control part. When null the verdict is not forwarded.
			if (this.testCaseResultQueue != null) {
				this.testCaseResultQueue.putUninterruptedly(verdict);
			}
		}
	}

	/**
	 * Just prints output in the console window. Just for overriding
	 */
	protected void notifyTestCaseFinished(TestCase testCase) {
		String reason = "";
		if (testCase.getVerdictCause() != null) {
			reason = " [Reason: " + testCase.getVerdictCause() + "]";
		}
		printOnOut(processTestcaseAlias(testCase.getId()) + " -> " + testCase.getVerdict() + reason);
	}

	/**
	 * Adds the allowed options in this application to the {@link CommandLineOption}
	 * model set.
	 * 
	 * @return option model set
	 */
	public CommandLineOptionSet getOptions() {
		return new CommandLineOptionSet(
				new CommandLineOption[] {
						this.showVersion = new CommandLineOption('v', "version", "display version information") {
							@Override
							protected void invoke(CommandLineOptionModel model) {
								printVersionInfo();
								exitConsoleManager(APPLICATION_OK_EXIT_CODE);
							}
						}, this.useControl = new CommandLineOption('c', "control",
								"start the control part of this test suite"),
						this.disableLogging = new CommandLineOption('d', "disable-logging",
								"disable the TTCN-3 logging"),
						this.logDestination = new CommandLineOption('l', "log",
								"define the destination folder and/or file where to store the log file; in case the option is not used, "
										+ "the log file will be stored in the same directory the given loader file is located; it is possible to use "
										+ "absolute as well as relative paths",
								"log") {
							@Override
							public boolean isDisplay() {
								return displayLoggingOptionsInHelp();
							}
						},
						this.loggingProperties = new CommandLineOption('p', "logging-properties",
								"pass a configuration file to define which log events should be created during "
										+ "the runtime (can be used to increase the performance)",
								"property-file") {
							@Override
							public boolean isDisplay() {
								return displayLoggingOptionsInHelp();
							}
						},
						this.tt3PluginDir = new CommandLineOption('P', "tt3PluginDir",
								"directory that contains additional TT3 plugins", "dir"),
						this.moduleParameter = new CommandLineOption('m', "moduleparameter",
								"provides a module parameter ",
								new CommandLineOption.Argument[] {
										(this.paramName = new CommandLineOption.StringArgument("paramName")),
										(this.paramValue = new CommandLineOption.StringArgument("paramValue")) }

						),
						this.stopOnError = new CommandLineOption('e', "error",
								"define if the execution should be stopped in case of a test case error; in case the option is not used, "
										+ "the execution will not be stopped"),
						this.loop = new CommandLineOption("loop",
								"define how many times all test cases contained in the loader file should "
										+ "be executed ",
								new CommandLineOption.Argument[] { new CommandLineOption.IntArgument("loop") }),
						this.waitBetweenTestCases = new CommandLineOption('w', "wait",
								"define the time to wait between 2 test cases in milliseconds",
								new CommandLineOption.Argument[] { new CommandLineOption.IntArgument("delay") }),
						this.testCaseGiven = new CommandLineOption('t', "testcase",
								"define the test case to be executed ", "testcase"),

						this.keyRepository = new CommandLineOption('k', "key-repository",
								"define the keys and certificates repository", "keys-file-name") {
							@Override
							protected void invoke(CommandLineOptionModel model) {
								// The key repository is initialized when the option is invoked,
								// before any campaign is loaded.
								TTthreeAuthCore.init(model.getString());
							}
						},
						new CommandLineOption("keep-workspace-log",
								"save the log of a temporary workspace before cleanup"),
						new CommandLineOption("modulepath", "Search for compiled modules in the given path of directories separated by the platform dependent path separator.", "path") {
							@Override
							protected void invoke(CommandLineOptionModel model) {
								// Several directories may be given, separated by
								// File.pathSeparator. They are added before loading, since option
								// invocation precedes start.
								List<String> path = Arrays.asList(model.getString().split(File.pathSeparator));
								ConsoleManager.this.modulePath.addAll(path);
							}
						}
				});
	}

	protected boolean displayLoggingOptionsInHelp() {
		return true;
	}

	/**
	 * @param packageName package name
	 * @param moduleId    id of the module
	 * @param parameters  parameters of the adapter
	 * @return the module id
	 */
	public synchronized TciModuleId tciInstantiateModule(String packageName, String moduleId, Value[] parameters)
			throws TTCNInstantiationException {
		return tciInstantiateModule(packageName, moduleId, parameters, this.getClass().getClassLoader());
	}

	/**
	 * @param packageName package name
	 * @param moduleId    id of the module
	 * @param parameters  parameters of the adapter
	 * @param loader
	 * @return the module id
	 */
	public synchronized TciModuleId tciInstantiateModule(String packageName, String moduleId, Value[] parameters,
			ClassLoader loader) throws TTCNInstantiationException {
		// Module instantiation with parameters is rejected through tciError.
		if (parameters != null && parameters.length > 0) {
			tciError("module parameters not supported");
			return null;
		}
		return this.moduleLoaderHelper.instantiateModule(packageName, moduleId, new Value[0], loader);
	}

	/**
	 * Starts the execution of all test cases of <code>testCaseList<code>, with
	 * their runs and retries.
	 * 
	 * @throws IOException
	 */
	private void runTestCases(List<TestCaseClfEntry> testCaseList) throws IOException {
		this.resetTestCaseIndex();
		boolean breakLoop = false;

		synchronized (this.testCaseResultMonitor) {
			// Creates a fresh one-slot queue for each pass. tciTestCaseTerminated puts each
			// verdict here and the loop below takes it, so the next test case does not start
			// before the previous one has terminated.
			this.testCaseResultQueue = new UninterruptedBlockingQueue<VerdictValue>(1);
		}

		Iterator<TestCaseClfEntry> tcIt = testCaseList.iterator();
		while (tcIt.hasNext()) {
			TestCaseClfEntry currentTC = tcIt.next();

			// execute current test case n times (n = number of runs)
			for (int runsCounter = 0; runsCounter < currentTC.getNumberOfRuns(); runsCounter++) {
				// execute current test till verdict is not fail/inconc or it has been executed
				// n times (n = number of retries) in any case
				int retriesCounter = 0;
				// Retries count on top of the first attempt: with getNumberOfRetries() == 2 a run
				// executes at most 3 times. Only fail and inconc lead to a retry; error, none and
				// pass end the run.
				while (retriesCounter <= currentTC.getNumberOfRetries()) {
					// There is no wait before the very first test case of a campaign; init resets
					// firstTC for each campaign. The delay is 0 ms when the wait option is absent.
					if (!this.firstTC) {
						try {
							Thread.sleep(commandLineModel.getInt(this.waitBetweenTestCases, 0));
						} catch (InterruptedException ignore) {
						}
					}
					this.firstTC = false;
					VerdictValue verdict = null;
					// A RuntimeException while starting leaves the verdict null, which is treated
					// like success: no retry, next run. A TestCaseError surfaces from
					// startTestCase as IOException, is not caught here and ends runTestCases.
					try {
						setTestCaseIndexInConsoleLogging(currentTC);
						startTestCase(currentTC.getId(), currentTC.getIndex());

						do {
							// Waits for the verdict of the test case just started; null entries
							// are skipped.
							verdict = (VerdictValue) this.testCaseResultQueue.takeUninterruptedly();
						} while (verdict == null);
					} catch (RuntimeException re) {
						// verdict stays null. A start rejected through tciError never reaches
						// tciTestCaseStarted: its index and the finished signal are dropped, or
						// the next put on these one-slot queues would block.
						this.testCaseIndexFromManagement.clear();
						this.finishedControlPart.clear();
					}
					// if verdict is fail or inconc and test should be retied ...
					if (verdict != null &&
							(verdict.toString().equals("fail") || verdict.toString().equals("inconc"))) {
						// ... increase retry-counter and execute current test once more
						if (currentTC.retryOnError()) {
							retriesCounter++;
							continue;
						} else {
							// if loop should be aborted after this test ...
							if (!currentTC.continueOnError()) {
								// Stops only the remaining test cases of this pass. breakLoop is
								// local, so runTestCasesAndReport still starts the next loop pass.
								breakLoop = true;
							}
							break;
						}
					}
					// ... no retry, test was successful, or stopped with other verdict than fail/inconc
					break;
				}
				if (breakLoop) {
					break;
				}
			}
			// break out of for loop also
			if (breakLoop) {
				break;
			}
		}
	}

	protected void setTestCaseIndexInConsoleLogging(TestCaseClfEntry currentTC) {
		this.consoleLogging.setTestCaseIndex(currentTC.getIndex());
	}

	/**
	 * Runs the test cases as many times as given by the loop option, then tears
	 * down the test adapter and reports the campaign result.
	 * 
	 * @throws IOException
	 */
	private void runTestCasesAndReport(List<TestCaseClfEntry> testCaseList) throws IOException {
		// Without the loop option the list runs once. A count of 0 or less runs nothing but still
		// tears down the adapter and reports.
		int loopCount = this.commandLineModel.getInt(this.loop, 1);
		for (int i = 0; i < loopCount; i++) {
			this.runTestCases(testCaseList);
		}

		testAdapter.tearDown();

		this.notifyCampaignFinished();

		// Inside a meta campaign the process must keep running so loadMetaCampaign can go on with
		// the next campaign.
		if (!this.metaCampaignLoaded) {
			exitConsoleManager(verdict2exitCode(this.finalVerdict));
		}
	}

	/**
	 * Prints the statistics and closes the log. Just for overriding
	 */
	protected void notifyCampaignFinished() {
		printStatistics();
		if (this.consoleLogging != null) {
			try {
				this.consoleLogging.closeLog(false, this.logIndex,
						this.executingControlPart() ? this.moduleLoaderDocument : null);
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Starts the execution of the testcase with <code>tcId<code> and index <code>tcIndex<code>.
	 * 
	 * @throws IOException
	 */
	private void startTestCase(TciTestCaseId tcId, int tcIndex) throws IOException {
		// Prints executedTCs + 1 before the increment below, so the printed number and the counter
		// agree.
		reactOnTestCaseStarted(tcId);
		this.executedTCs++;
		final long startTime = System.currentTimeMillis();
		initTestCaseLogInConsoleLogging(tcId, startTime);

		// Must precede the start: tciTestCaseStarted, called once the test case starts, blocks on
		// this queue for the index.
		this.testCaseIndexFromManagement.putUninterruptedly(tcIndex);

		try {
			final String moduleName = tcId.getModuleName();
			final String tcName = tcId.baseName();
			// Test cases of the root module start directly; others are resolved through
			// ModuleHolder by name.
			if (moduleName != null && !this.ttcn3Module.toString().equals(moduleName)) {
				final TciModuleId tcModule = getModule(moduleName);
				if (tcModule != null) {
					startTestCase(tcName, tcModule);
				} else { // module not available ==> report an error
					System.err.println("Unable to start test case " + tcName + " defined in module " + moduleName
							+ ".\n\n" + "Module is unknown.\n\n"
							+ "Please check the Module attribute of the test case and\n"
							+ "make sure that it corresponds to the import statements of the" + " current module "
							+ this.ttcn3Module.getModuleName());
					throw new IllegalStateException("Unable to start test case " + tcName + ": module "
							+ moduleName + " is unknown");
				}
			} else {
				startTestCase(tcName, this.ttcn3Module);
			}
		} catch (TestCaseError tce) {
			cancelTestCase(tcId);
			throw new IOException("Unable to start test case " + tcId.baseName() + "\n\n" + "Reason: "
					+ tce.getMessage() + "\n\n" + "test case " + tcId.baseName() + " will be cancelled");
		}
	}

	/**
	 * Executes a test case of the test case name <code>tcName</code> and the module
	 * <code>tcModule</code>.
	 */
	public void startTestCase(String tcName, TciModuleId tcModule) {
		final TciParameterList tcParamList = this.computeTestCaseParameters(tcName, tcModule);
		RB.getTciTMRequired().tciRootModule(tcModule);
		RB.getTciTMRequired().tciStartTestCase(tcName, tcParamList);
		this.testCaseStarted = true;
	}

	public TciParameterList computeTestCaseParameters(String tcName, TciModuleId tcModule) {
		TciParameterList tcParamList = new TciParameterListImpl();
		// The adapter itself is asked first. Registered servers are asked only when it gives no
		// parameters, and the first non-empty answer wins.
		if (this.testAdapter instanceof TestCaseParameterServer) {
			final TestCaseParameterServer tps = (TestCaseParameterServer) this.testAdapter;
			tcParamList = tps.getTestCaseParameters(tcModule, tcName);
		}

		if (tcParamList == null || tcParamList.isEmpty()) {
			for (TestCaseParameterServer tps : this.testcaseParameterServers) {
				tcParamList = tps.getTestCaseParameters(tcModule, tcName);
				if (tcParamList != null && !tcParamList.isEmpty())
					break;
			}
		}
		return tcParamList;
	}

	/**
	 * Generates a String representing that the testcase is started.
	 */
	private void reactOnTestCaseStarted(TciTestCaseId tcId) {
		printOnOut("starting test case '" + processTestcaseAlias(tcId) + "'" + " -> " + (this.executedTCs + 1));
	}

	/**
	 * Adds a new testcase element to the logIndex. Just for overriding.
	 * 
	 * @param tc
	 */
	protected void addTestCaseToLogIndex(TestCase tc) {
		this.logIndex.addTestCase(tc);
	}

	/**
	 * Initializes a log for the testcase in the consoleLogging.
	 */
	protected void initTestCaseLogInConsoleLogging(TciTestCaseId tcId, long startTime) throws IOException {
		if (this.consoleLogging != null && RB.loggingEnabled) {
			this.consoleLogging.initTCLog(tcId.baseName(), startTime);
		}
	}

	/**
	 * prematurely cancels a testcase
	 */
	private void cancelTestCase(TciTestCaseId tcId) {
		// A cancelled entry named Control or control is the control part itself, which is stopped
		// with tciStopControl instead.
		if (!tcId.baseName().equals("Control")
				&& !tcId.baseName().equals("control")) {
			RB.getTciTMRequired().tciStopTestCase();
		} else {
			RB.getTciTMRequired().tciStopControl();
		}
	}

	/**
	 * Returns the {@link TciModuleId} for the module <code>moduleName<code>.
	 */
	public synchronized TciModuleId getModule(String moduleName) {
		return RB.ModuleHolder.resolve(moduleName);
	}

	/**
	 * Returns the {@link TciTestCaseId} for <code>tcId<code> from the testcase
	 * list, or <code>null</code> if there is none.
	 */
	private TciTestCaseId getTestCase(String tcId) {
		Iterator<TestCaseClfEntry> it = this.testcases.iterator();
		TciTestCaseId currentTc;
		while (it.hasNext()) {
			currentTc = it.next().getId();
			if (currentTc.baseName().equals(tcId)) {
				return currentTc;
			}
		}
		return null;
	}

	/** Resets the test case index incrementer. */
	protected void resetTestCaseIndex() {
		if (this.consoleLogging != null && RB.loggingEnabled) {
			// Called at the start of each pass, so indices restart in every loop pass.
			this.consoleLogging.setTestCaseIndex(0);
		}
	}

	// =====================================================================
	// === ManagementExtensions
	// =====================================================================
	/**
	 * @see ManagementExtensions
	 */
	@Override
	public void addModuleParameterServer(ModuleParameterServer mps) {
		// Each server is registered at most once.
		if (!this.moduleParameterServers.contains(mps)) {
			this.moduleParameterServers.add(mps);
		}
	}

	/**
	 * @see ManagementExtensions
	 */
	@Override
	public void addTestCaseParameterServer(TestCaseParameterServer tps) {
		if (!this.testcaseParameterServers.contains(tps)) {
			this.testcaseParameterServers.add(tps);
		}
	}

	/**
	 * @see ManagementExtensions
	 */
	@Override
	public void disposeModuleParameterServer(ModuleParameterServer mps) {
		this.moduleParameterServers.remove(mps);
	}

	/**
	 * @see ManagementExtensions
	 */
	@Override
	public void disposeTestCaseParameterServer(TestCaseParameterServer tps) {
		this.testcaseParameterServers.remove(tps);
	}

	// =====================================================================
	// === Misc
	// =====================================================================

	protected void printOnOut(String message) {
		log(dateFormat.format(new Date()) + ": " + message);
	}

	protected void printOnErr(String message) {
		System.err.println(dateFormat.format(new Date()) + ": " + message);
	}

	protected void printError(String message) {
		printOnErr("ERROR: " + message);
	}

	protected void printWarning(String message) {
		printOnErr("WARNING: " + message);
	}

	/**
	 * Returns the appropriate exit code for the Verdict.
	 * 
	 * @param finalVerdict The Verdict.
	 * @return exit code
	 */
	protected static int verdict2exitCode(VerdictValue finalVerdict) {
		// Verdict values as used here: 0 none, 1 pass, 2 inconc, 3 fail, 4 and 5 error. Any other
		// value gives -1, which System.exit reports as 255 on Unix-like systems.
		switch (finalVerdict.getVerdict()) {
		case 0:
			return ConsoleManager.NONE_EXIT_CODE;
		case 1:
			return ConsoleManager.PASS_EXIT_CODE;
		case 2:
			return ConsoleManager.INCONC_EXIT_CODE;
		case 3:
			return ConsoleManager.FAIL_EXIT_CODE;
		case 4:
		case 5:
			return ConsoleManager.ERROR_EXIT_CODE;
		default:
			return ConsoleManager.APPLICATION_ERROR_EXIT_CODE;
		}
	}

	protected void updateStatistics(VerdictValue verdict) {
		switch (verdict.getVerdict()) {
		case 0:
			this.noneTCs++;
			break;
		case 1:
			this.passTCs++;
			break;
		case 2:
			this.inconcTCs++;
			break;
		case 3:
			this.failTCs++;
			break;
		case 4:
			this.errorTCs++;
			break;
		case 5:
			this.errorTCs++;
			break;
		default:
			break;
		}
	}

	protected void printStatistics() {
		log("\nTotal number of executed test cases: " + this.executedTCs);
		this.printStatisticsLine("none", this.noneTCs, this.executedTCs);
		this.printStatisticsLine("pass", this.passTCs, this.executedTCs);
		this.printStatisticsLine("inconc", this.inconcTCs, this.executedTCs);
		this.printStatisticsLine("fail", this.failTCs, this.executedTCs);
		this.printStatisticsLine("error", this.errorTCs, this.executedTCs);
		log("");
	}

	protected void printStatisticsLine(String verdictName, int verdictTCcount, int executedTCcount) {
		// Verdicts with no test cases are left out of the summary.
		if (verdictTCcount > 0) {
			log(this.formatStatisticsLine(verdictName, verdictTCcount, executedTCcount));
		}
	}

	protected String formatStatisticsLine(String verdictName, int verdictTCcount, int executedTCcount) {
		// Multiplying before dividing avoids truncating to 0; the percentage itself is truncated.
		// 2 of 3 gives "pass:     2 =  66%".
		return String.format("%-7s%4d = %3d%%", verdictName + ":", verdictTCcount,
				verdictTCcount * 100 / executedTCcount);
	}

	public void printVersionInfo() {
		log(getVersionInfo());
	}

	/**
	 * Log with timestamp. This is used for debug mode.
	 * 
	 * 
	 */
	public static void logTS(String message) {
		log(message + timestamp());
	}

	/**
	 * Central printout method.
	 * 
	 */
	public static void log(String message) {
		System.out.println(message);
	}

	/**
	 * Determines the ConsoleManager loader file and chooses the output folder for
	 * the zipped test results, according to the command line options. If no log
	 * destination is given, the parent directory of parent file is chosen
	 */
	protected void configureLogFile() {
		File campaignFile = new File(this.campaignFileName);
		String clfDir;
		try {
			clfDir = campaignFile.getAbsoluteFile().getParent();
		} catch (NullPointerException e) {
			System.err.println("Problems determining parent of clf: " + this.campaignFileName);
			throw new RuntimeException(e);
		}

		// Without the log option this defaults to the loader file's directory, which takes the
		// directory branch below.
		String logFileName = commandLineModel.getString(this.logDestination, clfDir);

		// logFile is given, so just log in the same directory
		File logFile = new File(logFileName);
		File logFolder;
		if (logFile.isDirectory()) {
			logFolder = logFile;
			// For a directory, the log is named after the campaign file without extension: "-l
			// out" with "suites/a.clf" gives folder "out" and name "a". A campaign name without a
			// dot makes lastIndexOf return -1 and substring throw. That ends in the
			// IndexOutOfBoundsException handler of processCommandLineArgs.
			logFile = new File(
					this.campaignFileName.substring(0, this.campaignFileName.lastIndexOf(".")));
		} else {
			logFolder = logFile.getParentFile();
		}
		if (logFolder != null) {
			if (logFolder.exists()) {
				this.destinationLogFolder = logFolder.getAbsolutePath();
				this.destinationLogFile = logFile.getName();
				// A given "run.tlz" becomes "run"; the extension is added again when the logger is
				// created.
				this.destinationLogFile = this.destinationLogFile.replaceFirst("\\.tlz$", "");
			} else {
				System.err.println(
						"\nNon existing directory for the log file has been specified. Please check again. You selected directory: '"
								+ logFolder.toString() + "'");
				exitConsoleManager(APPLICATION_ERROR_EXIT_CODE);
			}
		} else {
			// A bare file name has no parent. The folder stays null and is later filled with the
			// loader file's directory.
			this.destinationLogFile = logFileName.replaceFirst("\\.tlz$", "");
		}
	}
	
	private void installPlugin(String path) {
		try {
			try {
				path = URLDecoder.decode(path, "UTF-8");
			} catch (UnsupportedEncodingException uee) {
				// Do nothing
			}
			// The path is tried as a URL first. On failure the decoded text is used as a file
			// path.
			final URL pluginURL = new URL(path);
			PluginRepository.getInstance().addURL(pluginURL);
		} catch (MalformedURLException e) {
			try {
				URL pluginURL = new File(path).toURI().toURL();
				PluginRepository.getInstance().addURL(pluginURL);
			} catch (MalformedURLException e2) {
				System.err.println(
						"Invalid TT3 plugin folder '" + path + "' :\n" + e.getMessage());
			}
		}
	}

	public static void setTTwbProps(ITTwbProps ttwbProps) {
		ConsoleManager.ttwbProps = ttwbProps;

	}

	public static ITTwbProps getTTwbProps() {
		return ttwbProps;
	}

}
