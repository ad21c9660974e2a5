/*
 * Writes binary log events to one file per test component while a test case runs, and to one main
 * log outside test cases. It reports each log's event count to a remote logging helper. log()
 * reads each event's header, updates the test-case state on start and termination events, and
 * appends the event to the matching ComponentLogger. Each file holds a version int,
 * length-prefixed records and a final 0 int. updateLog, driven by a polling daemon thread and by
 * explicit calls, locks every logger, flushes them and sends the counts that grew. closeLogs ends
 * a test case and resets all state.
 */
package com.norlator.ttcn.rmi;

import com.norlator.ttcn.logging.BinaryLoggingDecoder;
import com.norlator.ttcn.logging.BinaryLoggingEncoder;
import com.norlator.ttcn.logging.LogTypeHelper;
import com.norlator.util.SystemProperties;
import com.norlator.xml.codec.BinaryXMLCodec;

import de.jaltalio.cs.uebb.muttcn.runtime.ComponentEntity;
import de.jaltalio.cs.uebb.muttcn.runtime.ComponentLocalEntity;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TciTestComponentIdUtil;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;
import de.jaltalio.cs.uebb.tools.tdom.DecodingInputStream;
import de.jaltalio.cs.uebb.tools.tdom.EncodingOutputStream;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.VerdictValue;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * As a TestcaseListener, tciTestCaseStarted moves the state to STARTED and tciTestCaseTerminated
 * closes all component logs.
 */
public class LocalComponentLoggingBinary extends BinaryLoggingEncoder implements TestcaseListener {
	
	/**
	 * Read once per instance from a system property; it only controls the debug traces.
	 */
	private final boolean DEBUG = (Boolean) SystemProperties.rb_debug_binary_logging.get();
	
	private Logger slfLogger = LoggerFactory.getLogger(LocalComponentLoggingBinary.class);
	
	/**
	 * Replaces a missing or empty component id outside a test case.
	 */
	private static final String MAIN_LOGGER_ID = "\nmain\n";
	/**
	 * During a test case this replaces a missing or empty id or the control component's id. It
	 * also takes events of components whose logs were already closed.
	 */
	private static final String UNKNOWN_COMPONENT_LOGGER_ID = "unknown_component";
	
	/**
	 * Version of the binary log format.
	 */
	public static final int BINARY_LOGGING_VERSION = 0;
	
	/** Time between updates in ms */
	private long updateRate = 50;
	/**
	 * Set by each counted event and cleared by computeEventNumberMapping; the update thread runs
	 * updateLog only while this is true.
	 */
	private boolean hasNewLogs = false;
	
	/**
	 * Daemon thread, so it never keeps the JVM alive; started during construction, it polls every
	 * updateRate ms and ends when interrupted or once this instance has been collected.
	 */
	private Thread updateThread = startUpdateThread(new WeakReference<LocalComponentLoggingBinary>(this));

	/**
	 * The thread holds the instance only weakly, so it does not keep it reachable.
	 */
	private static Thread startUpdateThread(final WeakReference<LocalComponentLoggingBinary> owner) {
		// The instance initializer makes the thread a daemon and starts it during field
		// initialization, before rb, remoteLoggingHelper and componentLoggers are assigned. Its
		// early polls return at once because hasNewLogs is still false.
		return new Thread("log update thread") {
			{  setDaemon(true);  start();  }
			
			public void run() {
				while(true) {
					LocalComponentLoggingBinary logging = owner.get();
					if (logging == null)
						break;
					long rate = logging.updateRate;
					// A failed update is only logged, so the thread keeps polling.
					try {  logging.updateLog(logging.hasNewLogs);  }
					catch (TestCaseError e) {  logging.slfLogger.warn("log update failed", e);  }
					// The strong reference is dropped before sleeping, so the instance can be
					// collected during the sleep; the next get() then returns null and the loop
					// ends.
					logging = null;
					try {  Thread.sleep(rate);  }
					catch (InterruptedException e) {  break;  }
				}
			}
		};
	}

	@Override
	protected void finalize() throws Throwable {
		// Cuts the thread's sleep short, so it exits without waiting a full updateRate.
		updateThread.interrupt();
	}
	
	/**
	 * Does nothing unless force is true. Explicit callers pass true, and the update thread passes
	 * hasNewLogs. Any failure, including one in the remote call, is rethrown as a TestCaseError.
	 */
	private synchronized void updateLog(boolean force) {
		if (!force)
			return;
		
		if (DEBUG)  slfLogger.debug("updateLog");
		
		Exception exception = null;
		try {
			HashMap<String, Integer> eventNumbers;
			// The map monitor keeps the logger set fixed while every logger's semaphore is held.
			// Because of that, no event can change a counter between the flush and the count
			// snapshot.
			synchronized (componentLoggers) {
				Collection<ComponentLogger> loggers = componentLoggers.values();
				// The main logger is locked and reported only while no test case runs, which
				// matches computeEventNumberMapping.
				ComponentLogger lockedMain = (this.testcaseStarted == NOT_STARTED) ? mainLogger : null;
				// Only the semaphores actually acquired are released in finally, so an interrupted
				// acquire releases just those.
				List<ComponentLogger> locked = new ArrayList<ComponentLogger>();
				try {
					for (ComponentLogger logger : loggers) {
						logger.lock.acquire();
						locked.add(logger);
					}
					if (lockedMain != null) {
						lockedMain.lock.acquire();
						locked.add(lockedMain);
					}
					// With AUTO_FLUSH off, records stay in the buffered streams until this flush,
					// so a count is sent only after its data has reached the file.
					if (!AUTO_FLUSH) {
						// closed loggers have no output stream any more
						for (ComponentLogger logger : loggers)
							if (logger.logOutput != null)
								logger.logOutput.flush();
						if (lockedMain != null && lockedMain.logOutput != null)
							lockedMain.logOutput.flush();
					}
					eventNumbers = computeEventNumberMapping();
				}
				finally {
					for (ComponentLogger logger : locked)
						logger.lock.release();
				}
			}
			
			/*
			 * If there are no new logs don't produce a new IPC communication or even
			 * an entry in the update-log
			 */
			if (!eventNumbers.isEmpty()) {
				if (DEBUG)  slfLogger.debug(eventNumbers.toString());
				remoteLoggingHelper.updateLog(eventNumbers);
			}
			
		} catch (Exception e) {
			exception = e;
		}

		if (exception != null)
			throw new TestCaseError(exception);
	}
	
	/**
	 * One log file for one component id, obtained from the remote helper's startLog.
	 * numberOfEvents counts the records written and lastNumberOfEvents the count last reported.
	 * The semaphore guards the counter against updateLog.
	 */
	private class ComponentLogger {
		private final File file;
		private final String componentId;
		private Semaphore lock = new Semaphore(1);
		private long lastNumberOfEvents;
		private int numberOfEvents;
		private EncodingOutputStream logOutput;
		
		private ComponentLogger(String componentId) throws IOException {
			this.componentId = componentId;
			this.file = remoteLoggingHelper.startLog(componentId);
			if (DEBUG)  slfLogger.debug("startLog \"{}\" -> \"{}\"", componentId, file.getAbsolutePath());
			logOutput = new EncodingOutputStream(new BufferedOutputStream(new FileOutputStream(file)), BinaryXMLCodec.DEBUG);
			// The version int is the first thing in every file.
			logOutput.writeInt(BINARY_LOGGING_VERSION);
		}
				
		/**
		 * Closing a second time does nothing. logOutput is cleared before writing, so the log
		 * stays closed even if the write or close fails. The end marker counts as one event: three
		 * records followed by a close give numberOfEvents 4.
		 */
		public synchronized void closeLog() throws IOException {
			if (logOutput != null) {
				EncodingOutputStream out = logOutput;
				logOutput = null;
				try {
					// writing zero instead of a log size marks the end of the log
					out.writeInt(0);  
				} finally {
					out.close();
				}
				numberOfEvents++;
			}
			logOutput = null;
		}
		
		/**
		 * Appends the record as its length followed by its bytes. Without an open stream the event
		 * is dropped; only in rb.debug mode is it decoded to XML and printed with a stack trace.
		 * Any failure becomes a TestCaseError.
		 */
		public synchronized void log(byte[] binaryLog) {
			// clear the interrupt flag while logging, it is restored afterwards
			boolean threadInterrupted = Thread.interrupted();
			try {
				if (logOutput != null) {
					logOutput.writeInt(binaryLog.length);
					logOutput.write(binaryLog);
					
					if (AUTO_FLUSH) { 	logOutput.flush(); }
					
					// the event counter is guarded by the lock held during updateLog
					boolean incremented = false;
					// The acquire is retried after an interrupt so that the increment is never
					// lost; the interrupt is remembered and restored at the end.
					while (!incremented) {
						try {
							lock.acquire();
							numberOfEvents++;
							hasNewLogs = true;
							incremented = true;
							lock.release();
						} catch (InterruptedException e) {
							threadInterrupted = true;
						}
					}
				}
				else
				{
					if (rb.debug) {
						BinaryLoggingDecoder decoder = new BinaryLoggingDecoder();
						String logXML = decoder.decodeAsXML(new ByteArrayInputStream(binaryLog)); 
						new RuntimeException("no log file open, cannot deliver log-event:\n" + logXML).printStackTrace();
					}
				}
				
			} catch(Exception e) {
				if (rb.debug)
					e.printStackTrace();
				throw new TestCaseError(e);
			}
			if (threadInterrupted)
				Thread.currentThread().interrupt();
		}
		
		public String toString() {
			return "ComponentLogger {"
			+ componentId
			+ ", "
			+ file.getAbsolutePath()
			+ "}";
		}
	}
	
	/**
	 * Supplies the debug flag and the component lookup used when an event names no component or to
	 * resolve one.
	 */
	private final RB rb;

	/**
	 * The dispatcher serves startLog, updateLog, tcLogStart, closeLog and getTestCaseIndex.
	 */
	public LocalComponentLoggingBinary(RB rb, LoggingHelperInterfaceRMI dispatcher) {
		this.rb = rb;
		this.remoteLoggingHelper = dispatcher;
	}

	private LoggingHelperInterfaceRMI remoteLoggingHelper;

	/** Set between the control part's start and termination events. */
	private boolean controlStarted = false;
	
	/**
	 * During a test case it reports every component logger whose count grew; otherwise it reports
	 * only the main logger. For example, numberOfEvents 5 with lastNumberOfEvents 3 puts 5 and
	 * sets the last count to 5, and the next call omits that logger until another event arrives.
	 */
	public HashMap<String, Integer> computeEventNumberMapping() {
		HashMap<String, Integer> result = new HashMap<String, Integer>();
		if (testcaseStarted != NOT_STARTED) {
			for (ComponentLogger logger : componentLoggers.values()) {
				if (DEBUG)  slfLogger.debug("computeEventNumberMapping file: \"{}\" length: {}", logger.file.getName(), logger.file.length());
				if (logger.numberOfEvents > logger.lastNumberOfEvents) {
					result.put(logger.componentId, Integer.valueOf(logger.numberOfEvents));
					logger.lastNumberOfEvents = logger.numberOfEvents;
				}
			}
		} else {
			if (mainLogger != null && mainLogger.numberOfEvents > mainLogger.lastNumberOfEvents) {
				result.put(mainLogger.componentId, Integer.valueOf(mainLogger.numberOfEvents));
				mainLogger.lastNumberOfEvents = mainLogger.numberOfEvents;
			}
		}
		// The flag is cleared even when nothing was reported.
		hasNewLogs = false;
		return result;
	}
	
	/**
	 * Returns -1 when the remote call fails, after printing the stack trace.
	 */
	public int getTestCaseIndex() {
		int index = -1;

		try {
			index = remoteLoggingHelper.getTestCaseIndex();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return index;
	}
	
	/**
	 * Read once when the class loads. When true each record is flushed as it is written; otherwise
	 * updateLog flushes before reporting.
	 */
	public static final boolean AUTO_FLUSH = (Boolean) SystemProperties.logging_local_autoflush.get();
	
	@Override
	public void log(byte[] binaryLog) {
		try {
			EventInfo eventInfo = new EventInfo(binaryLog);
			int logType = eventInfo.getLogType();

			if (logType == 107 /* TLI_TC_START */) {
				if (DEBUG)  slfLogger.debug("log TLI_TC_START");
				// close the logs of a previously started test case
				if (this.testcaseStarted != NOT_STARTED) {
					// Closing a previous test case also sends its final counts. Otherwise
					// updateLog(true) reports the main log now, because once the state leaves
					// NOT_STARTED the main logger is no longer reported.
					closeLogs();
				} else {
					// update main log
					updateLog(true);
				}
		
				if (controlStarted) {
					remoteLoggingHelper.tcLogStart();
				}
				// STARTING lasts until tciTestCaseStarted sets STARTED. Both states route events
				// to component loggers.
				this.testcaseStarted = STARTING;
			} else if ((testcaseStarted != NOT_STARTED) && (logType == 110 /* TLI_TC_TERMINATED */)) {
				if (DEBUG)  slfLogger.debug("log TLI_TC_TERMINATED");
				// Counts are pushed before the termination event is written, and again after it in
				// the finally block.
				updateLog(true);
			} else if (logType == 111 /* TLI_CTRL_START */) {
				if (DEBUG)  slfLogger.debug("log TLI_CTRL_START");
				// A control start always returns to the main log.
				this.testcaseStarted = NOT_STARTED;
				this.controlStarted = true;
			} else if (testcaseStarted == NOT_STARTED && (logType == 113 /* TLI_CTRL_TERMINATED */)) {
				if (DEBUG)  slfLogger.debug("log TLI_CTRL_TERMINATED");
				this.controlStarted = false;
			}

			try {
				String componentId = eventInfo.getComponent();
				// While STARTING, a missing id is not filled from the current component, so such
				// an event, for example a TLI_TC_START naming no component, goes to the
				// unknown-component log.
				if (componentId == null && testcaseStarted != STARTING) {
					ComponentLocalEntity currentComponent = rb.ComponentHolder.self();
					if (currentComponent != null)
						componentId = currentComponent.getComponentId();
				}
				ComponentLogger logger = getComponentLogger(componentId);
				if (DEBUG)  slfLogger.debug("log for \"{}\" event {} at {} in {}", componentId != null ? componentId : "null", logType, logger.file.length(), logger);
				try {
					logger.log(binaryLog);
				} finally {
					// For log type 174 the logger is closed once the event's component resolves to
					// a PTC that is no longer alive. If it cannot be resolved, the log stays open.
					// The shared unknown-component log is never closed here.
					// The interrupt flag is cleared during resolve and restored afterwards.
					if (logType == 174) {
						// close the log file, if the component is a terminated PTC
						boolean interrupted = Thread.interrupted();
						ComponentEntity comp = null;
						try {
							// Resolves the id from the event header, not the id that may have been
							// filled in from the current component.
							comp = rb.ComponentHolder.resolve(eventInfo.component);
						} catch (Throwable e) {
							// a component that cannot be resolved keeps its log open
						} finally {
							if (interrupted) {
								Thread.currentThread().interrupt();
							}
						}
						if (comp != null && comp.isPTC() && !comp.isAlive()
								&& !UNKNOWN_COMPONENT_LOGGER_ID.equals(logger.componentId)) {
							closeLog(logger);
						}
					}
				}
			} finally {
				// Termination events have their count sent at once, not at the next poll.
				if (logType == 113 /* TLI_CTRL_TERMINATED */
						|| logType == 110 /* TLI_TC_TERMINATED */) {
					updateLog(true);
				}
			}
		} catch (IOException e) {
			// Header parsing or logger creation failures become TestCaseError.
			throw new TestCaseError(e);
		}
	}

	/**
	 * The header is read in this order: an int log type, three strings, one more int, then an int
	 * flag that is non-zero when a component id string follows.
	 */
	private class EventInfo {
		private final int logType;
		private String component = null;

		private EventInfo(byte[] binaryLog) throws IOException {
			DecodingInputStream dis = new DecodingInputStream(new ByteArrayInputStream(binaryLog), BinaryXMLCodec.DEBUG);
			logType = dis.readInt();
			// skip the remaining header fields
			dis.readString();
			dis.readString();
			dis.readString();
			dis.readInt();
			
			boolean isComponent = dis.readInt() != 0;
			if (isComponent) {
				try {
					component = dis.readString();
				} catch(ThreadDeath td) {
					component = null;
				}
			}
		}

		public String getComponent() {
			return component;
		}

		public int getLogType() {
			return logType;
		}

		public String toString() {
			return "logType: " + LogTypeHelper.getLogType(logType) + "\n"
					+ "component: " + component;
		}
	}

	/**
	 * Holds the loggers of the running test case. Its monitor also guards testcaseStarted and
	 * closedLogs changes.
	 */
	private HashMap<String, ComponentLogger> componentLoggers = new HashMap<String, ComponentLogger>();
	/**
	 * Ids closed during the current test case; later events for them go to the unknown-component
	 * log. The set is cleared by closeLogs.
	 */
	private HashSet<String> closedLogs = new HashSet<String>();
	/**
	 * The single logger for every event outside a test case, whatever its component id; it is
	 * created on the first such event.
	 */
	private ComponentLogger mainLogger;
	private int testcaseStarted;
	
	/**
	 * STARTING follows the TLI_TC_START event and STARTED the tciTestCaseStarted callback; any
	 * value above NOT_STARTED means a test case is running.
	 */
	private static final int NOT_STARTED = 0;
	private static final int STARTING = 1;
	private static final int STARTED = 2;
	
	/**
	 * Missing or empty ids, and the control component's id during a test case, become
	 * UNKNOWN_COMPONENT_LOGGER_ID during a test case or MAIN_LOGGER_ID otherwise. A missing logger
	 * is created under the map monitor, checking again there.
	 */
	private ComponentLogger getComponentLogger(String componentId) throws IOException {

		if (componentId == null || componentId.length() == 0 || (componentId.equals(TciTestComponentIdUtil.TCI_CTRL_COMP_ID) && testcaseStarted != NOT_STARTED)) {
			if (this.testcaseStarted != NOT_STARTED) {
				componentId = UNKNOWN_COMPONENT_LOGGER_ID;
			} else {
				componentId = MAIN_LOGGER_ID;
			}
		}

		// This first lookup takes no lock; a null result falls through to the locked check below.
		ComponentLogger logger = (this.testcaseStarted != NOT_STARTED) ? componentLoggers.get(componentId) : mainLogger;

		if (logger == null) {
			synchronized (componentLoggers) {
				if (closedLogs.contains(componentId)) {
					slfLogger.warn("ComponentLogger \"{}\" allready closed, using \"{}\" logger", componentId, UNKNOWN_COMPONENT_LOGGER_ID);
					// This recursion goes at most one level, because closeLog(ComponentLogger) is
					// never applied to the unknown-component logger, so its id never enters
					// closedLogs.
					return getComponentLogger(UNKNOWN_COMPONENT_LOGGER_ID);
				} else {
					boolean allreadyThere = false;
					if (this.testcaseStarted > NOT_STARTED) {
						logger = componentLoggers.get(componentId);
						if (logger == null) {
							logger = new ComponentLogger(componentId);
							componentLoggers.put(componentId, logger);
						} else {
							allreadyThere = true;
						}
					}
					else
					{
						logger = mainLogger;
						if (logger == null) {
							logger = new ComponentLogger(componentId);
							mainLogger = logger;
						} else {
							allreadyThere = true;
						}
					}
					
					if (DEBUG && allreadyThere)  slfLogger.debug("getComponentLogger tried to create ComponentLogger 2x for \"{}\"", componentId);
				}
			}
		}

		return logger;
	}

	/**
	 * The state change is made under the map monitor, like the other changes to the logger set.
	 */
	@Override
	public void tciTestCaseStarted(TciTestCaseId testCaseId,
			TciParameterList parameterList, Float timer) {
		synchronized (componentLoggers) {
			this.testcaseStarted = STARTED;
		}
	}

	@Override
	public void tciTestCaseTerminated(VerdictValue verdict,
			TciParameterList parameterList) {
		closeLogs();
	}

	/**
	 * Closes the file, removes the logger from the map and marks its id closed, all under the
	 * monitor. The final count is then sent outside the monitor.
	 */
	private void closeLog(ComponentLogger logger) throws IOException {
		slfLogger.debug("closeLog {}", logger);
		synchronized (componentLoggers) {
			logger.closeLog();

			// all future log attempts will produce a warning and the log
			// for unknown component is used
			componentLoggers.remove(logger.componentId);
			closedLogs.add(logger.componentId);
		}
		
		//  Send the final number of events of the closed log
		HashMap<String, Integer> eventNumbers = new HashMap<String, Integer>();
		// The final count includes the end marker added by ComponentLogger.closeLog.
		eventNumbers.put(logger.componentId, Integer.valueOf(logger.numberOfEvents));
		remoteLoggingHelper.updateLog(eventNumbers);
	}
	
	/**
	 * Call this method to close all component loggers
	 */
	public void closeLogs() {
		synchronized (componentLoggers) {
			
			if (DEBUG)  slfLogger.debug("closeLogs close local logs");
			for (ComponentLogger logger : componentLoggers.values()) {
				try { logger.closeLog(); }
				catch (IOException e) {
					if (rb.debug)
						e.printStackTrace();
				}
			}
		}

		updateLog(true);
		
		synchronized (componentLoggers) {
			if (DEBUG)  slfLogger.debug("closeLogs send closeLogUpdate");
			for (ComponentLogger logger : componentLoggers.values()) {
				try {
					// Only loggers still in the map get this call; those closed earlier through
					// closeLog(ComponentLogger) were already removed.
					remoteLoggingHelper.closeLog(logger.componentId);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		this.testcaseStarted = NOT_STARTED;
		
		synchronized (componentLoggers) {
			// After clearing, the next test case starts with no loggers and no closed ids.
			componentLoggers.clear();
			closedLogs.clear();
		}
	}
}
