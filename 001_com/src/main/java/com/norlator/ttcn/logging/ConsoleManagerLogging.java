package com.norlator.ttcn.logging;

import com.norlator.auth.core.HashingUtils;
import com.norlator.auth.core.mf.Manifest;
import com.norlator.auth.core.mf.ManifestEntry;
import com.norlator.ttcn.auth.TTthreeAuthCore;
import com.norlator.util.FileUtil;
import com.norlator.util.ZipUtil;
import com.norlator.util.logging.AbstractMessageHandler;
import com.norlator.util.logging.LogMessage;
import com.norlator.util.xml.XMLException;
import com.norlator.util.xml.XMLUtil;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.xml.parsers.ParserConfigurationException;

import org.jdom.JDOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Writes main.log and one log per test case into tempDir. closeLog then zips them with
 * logindex.xml, the campaign loader file and a signed manifest.auth.
 */
public class ConsoleManagerLogging extends AbstractXMLLogging {
  
  private static final long serialVersionUID = 1L;
  
  /* The writer associated with the currently active test case
   * log.
   */
  private OutputStreamWriter tcLogWriter;
  
  /**
   * Guards tcLogWriter, the main.log position and the per-test-case fields. xml2doc locks on this
   * instead, not on this object.
   */
  private Object writerLock = new Object();
  
  private File tempDir;
  
  private String clf = "";

  private String zipName = "";

  private String moduleName = "";
  
  private String moduleFileName = "";
  
  private String testAdapterName = "";
  
  private String testAdapterFileName = "";
  
  private static String MAIN_LOG = "main.log";
  
  private boolean logEnabled = true;
  
  private static final String LINE_SEPARATOR =
    System.getProperty( "line.separator" );
  
  private int tcIndex = 0;
  
  /* Id of the test case currently executed, used in the names of
   * the test case log files.
   */
  private String currentTCId = "";
  
  /* Position in main.log where we are to append next.
   */
  private long currentMainLogPos = 0;
  
  /* Filename of the current test case log.
   */
  private String currentTCLog = "";
  
  /* The start time of the current test case.
   */
  private String currentStartTime = "";
  
  private ArrayList<String> tempLogFiles = new ArrayList<String>();
  
  /**
   * The designated UTF-8 <code>String</code> ( = "UTF-8").
   */
  private static final String UTF_8 = "UTF-8";
  
  private LogIndex logIndex;

  private String ttwbVersion;
  
  private final static Calendar cal = Calendar.getInstance();
  private final static SimpleDateFormat dateFormat =
    new SimpleDateFormat( "HH:mm:ss.SSS" );
  
  /**
   * This flag holds whether a new campaign was loaded after starting
   * this campaign. If this is true, messages printed by finishing
   * the current campaign are suppressed.
   */
  private final boolean metaCampaignLoaded;
  
  private String currentEndTime = null;
  
  private String currentVerdictCause = null;

  /**
   * Capacity 1 hands the tliTcTerminated end time to writeLogTrailer. A second put blocks until
   * the previous time has been taken.
   */
  private BlockingQueue<String> endTimes = new LinkedBlockingQueue<String>(1);
  
  private final RB rb;
  
  private ManagementAttachmentUtil attachmentUtil;
  
  /**
   * Public constructor
   * @param tempDir the directory to where temporary log files are written to,
   *        it is deleted and created anew
   * @param zipName the name of the zipped log file
   * @param clf the campaign loader file
   * @param metaCampaignLoaded true, if a new campaign was loaded
   * @throws IOException 
   */
  public ConsoleManagerLogging(RB rb, File tempDir, String clf, String zipName, boolean metaCampaignLoaded)
    throws IOException {
    super(rb);
    this.rb = rb;
    this.clf = clf;
    this.tempDir = tempDir;
    this.zipName = zipName;
    this.metaCampaignLoaded = metaCampaignLoaded;
    // Anything already in tempDir is discarded.
    if(this.tempDir.exists()) {
      FileUtil.deleteDir(this.tempDir);
    }
    this.tempDir.mkdir();
    attachmentUtil = new ManagementAttachmentUtil(new AbstractMessageHandler() {
      
      @Override
      public void report(LogMessage message) {
        System.out.println(message.toString());
      }
    });
    // The main.log path is recorded first, so closeLog always zips and deletes it.
    initMainLog();
    tempLogFiles.add(getMainLogFile());
  }
  
  /**
   * This is called when a new log entry (see {@link #log(StringBuffer)})
   * has to be written to the current log.
   */
  @Override
  public void log(String log) {
    synchronized (writerLock) {
      //first check whether we have an attachment
      if (log.startsWith("<TLI:tliInfo")) {
        attachmentUtil.processTliLog(log, tempDir);
      }
      // Without an open test case writer (before the first test case, between test cases, or when
      // rb.loggingEnabled is false), entries go to main.log.
      if (logEnabled && tcLogWriter != null) {
        try {
          tcLogWriter.write(log.trim() + LINE_SEPARATOR);
          tcLogWriter.flush();
        }
        catch (IOException e) {
          e.printStackTrace();
        }
      }
      else {
        try {
          File f = new File(getMainLogFile());
          RandomAccessFile raf = new RandomAccessFile(f, "rw");
          // Go to the position in the main.log where we have to append
          // the next message.
          raf.seek(this.currentMainLogPos);
          // Add the logging message to main.log.
          raf.write((log.trim() + LINE_SEPARATOR).getBytes(UTF_8));
          // Update the position so we remember where to append the
          // next message (the end of the current line).
          this.currentMainLogPos = raf.getFilePointer();
          // Add the trailer [</TLI:body>....] to the main.log file.
          raf.write(createLogTrailer().getBytes(UTF_8));
          // Close the RandomAccessFile to be able to use it again
          // in the future.
          raf.close();
        }
        catch (FileNotFoundException fnf) {
          // Late arriving log events may find the log file already
          // closed. We still report the event so that it can be
          // identified.
          System.err.println("Could not add (maybe late) log event " + 
              "to main.log:");
          System.err.println(log.trim());
          System.err.println("(This is probably due to an already closed "
              + "log file.)");
        }
        catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }
  
  @Override
  public void log(StringBuffer log) {
    // write the buffer into the log
    String logMessage = log.toString();
    // This is written before the event is inspected, so a tliTcExecute entry lands in main.log;
    // only later entries reach the new test case log.
    log(logMessage);
    
    if (logMessage.startsWith("<TLI:tliTcStart ")) {
      try {
        Document dom = xml2doc(logMessage);
        this.currentStartTime =
          XMLUtil.getAttributeValue(dom.getFirstChild(), "ts");
        // Cleared so a stale end time from the previous test case is not reused.
        this.currentEndTime = null;
      }
      catch (XMLException e) {
        e.printStackTrace();
      }
    }
    else if (logMessage.startsWith("<TLI:tliTcTerminated")) {
      // extract the endTime, so we can provide it 
      // in the logindex
      try {
        Document dom = xml2doc(logMessage);
        String endTime =
          XMLUtil.getAttributeValue(dom.getFirstChild(), "ts");
        this.currentVerdictCause = 
          XMLUtil.getChildNode((dom.getFirstChild()), "Events:am").getTextContent();
        if (this.currentVerdictCause != null) {
          this.currentVerdictCause = XMLUtil.unquoteIsoControl(this.currentVerdictCause);
        }
        // Interrupts are swallowed and the put is retried, so an end time is never dropped. This
        // blocks while writeLogTrailer has not yet taken the previous one.
        boolean success = false;
        while (!success) {
          try {
            endTimes.put(endTime);
            success = true;
          } catch (InterruptedException ex) {
          }
        }
      } catch (XMLException ex) {
        ex.printStackTrace();
      }
    }
    // check whether we have begun execution of a new TC
    else if (logMessage.startsWith("<TLI:tliTcExecute")) {
      try {
        Document dom = xml2doc(logMessage);
        Node tcId = XMLUtil.getChildNode(dom.getFirstChild(), "Events:tcId");
        Node name = XMLUtil.getChildNode(tcId, "Types:name");
        String base = XMLUtil.getAttributeValue(name, "baseName");
        // The temporary file name uses the index before the increment. writeLogTrailer later
        // renames it with the incremented index, e.g. "tc_2_<millis>.log" becomes "tc_3_<start
        // ts>.log".
        this.initTCLog(base, System.currentTimeMillis());
        // Increment here, directly after creating a new TC log instead 
        // of incrementing when TC is started.
        // This way tcIndex always equals the number of the currently 
        // executed TC (initially 0).
        this.tcIndex++;
      }
      catch (XMLException e) {
        e.printStackTrace();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  public int getTestCaseIndex() {
    return this.tcIndex;
  }

  public void setProperties(String moduleName, String moduleFileName,
      String testAdapterName, String testAdapterFileName,
      String loaderFileName, LogIndex logIndex) throws IOException {
    this.moduleName = moduleName;

    this.moduleFileName = moduleFileName;

    this.testAdapterName = testAdapterName;

    this.testAdapterFileName = testAdapterFileName;

    this.logIndex = logIndex;
  }

  /**
   * @param logIndex sumtable
   */
  public void closeLog(boolean errorOccured, LogIndex logIndex,
      Document moduleLoaderDoc)
    throws IOException {
    synchronized (this.writerLock) {
      try {
        // Uses the index set by setProperties, not the parameter. Without it nothing is zipped,
        // yet the finally block still deletes tempDir and every temporary log.
        if (this.logIndex == null) {
          return;
        }
        if (new File(zipName).exists())
          System.err.println("\nWARNING: overwriting existing log file: '"
              + zipName + "'");
        // Entries of an existing manifest.auth are carried over, and each file added below is
        // signed into it with its hash.
        Manifest manifest = TTthreeAuthCore.getInstance().getManifest("manifest.auth");

        List<ManifestEntry> entries = new LinkedList<ManifestEntry>();
        if (manifest != null) {
          entries.addAll(manifest.getEntries());
        }

        Manifest newManifest =
          new Manifest(TTthreeAuthCore.getInstance().getEntryFactory(), entries);

        Document logIndexDoc = null;
        try {
          logIndexDoc = this.logIndex.getXML();
          ZipUtil zipUtil = new ZipUtil(new File(zipName));

          for (int i = 0; i < this.tempLogFiles.size(); i++) {
            try {
              File logFile = new File(this.tempLogFiles.get(i));
              byte[] digest = HashingUtils.computeFileHash(logFile);
              // A file that cannot be hashed or added is reported and skipped; the remaining files
              // are still archived.
              newManifest.sign(ManifestEntry.Kind.TLZ_ENTRY,
                      logFile.getName(), digest, null);
              zipUtil.addZipEntry(tempLogFiles.get(i), null, null);
            }
            catch (FileNotFoundException e) {
              printError("Error while trying to put following file to tlz: "
                  + tempLogFiles.get(i) + "\nCreated log file might not be readable");
              e.printStackTrace();
            }
            catch (IOException e) {
              printError("Error while trying to put following file to tlz: "
                  + tempLogFiles.get(i) + "\nCreated log file might not be readable");
              e.printStackTrace();
            }
          }

          File attachmentsDir = new File(this.tempDir, "attachments");
          if (attachmentsDir.exists()) {
            try {
              zipUtil.zipDirectory(attachmentsDir);
            }
            catch (IOException e) {
              printError("Error while trying to add the attachments to the tlz!\nCreated log file might not be readable");
              e.printStackTrace();
            }
          }
          
          String xmlId = "-//TESTING TECH//DTD LOGINDEX//1.1";
          String indexPath =  this.tempDir + File.separator + "logindex.xml";
          try {
            this.saveDocument(logIndexDoc, indexPath, "logindex", xmlId, "logindex.dtd");
          }
          catch (IOException e1) {
            printError("Error while saving log index: " + indexPath + "\nCreated log file might not be readable");
            e1.printStackTrace();
          }

          try {
            File logFile = new File(indexPath);
            byte[] digest = HashingUtils.computeFileHash(logFile);
            newManifest.sign(ManifestEntry.Kind.TLZ_ENTRY,
                    logFile.getName(), digest, null);
            zipUtil.addZipEntry(indexPath, null, null);
          }
          catch (IOException e) {
            printError("Error while trying to put following file to tlz: "
                  + indexPath + "\nCreated log file might not be readable");
            e.printStackTrace();
          }
          
          if (moduleLoaderDoc == null) {
            //put module loader file from file system
            try {
              File logFile = new File(clf);
              byte[] digest = HashingUtils.computeFileHash(logFile);
              newManifest.sign(ManifestEntry.Kind.TLZ_ENTRY,
                      logFile.getName(), digest, null);
              zipUtil.addZipEntry(clf, null, null);
            }
            catch (IOException e) {
              printError("Error while trying to put following file to tlz: "
                  + clf + "\nCreated log file might not be readable");
              e.printStackTrace();
            }
          }
          else {
            //put module loader file from the given document
            try {
              zipUtil.addZipEntry(new File(clf).getName(), XMLUtil.doc2xml(moduleLoaderDoc, true, true));
            }
            catch (IOException e) {
              printError("Error while trying to put following file to tlz: "
                  + new File(clf).getName() + "\nCreated log file might not be readable");
              e.printStackTrace();
            }
          }

          // Saved only after every entry is signed, and added last, so it covers all files before
          // it.
          String manifestPath = new File(tempDir, "manifest.auth").getAbsolutePath();
          TTthreeAuthCore.getInstance().saveManifest(newManifest, manifestPath);
          try {
            zipUtil.addZipEntry(manifestPath, null, null);
          }
          catch (IOException e) {
            printError("Error while trying to put following file to tlz: "
                  + manifestPath + "\nCreated log file might not be readable");
            e.printStackTrace();
          }
          zipUtil.closeZipOutputStream();
          zipUtil = null;

          // Temporary files are removed only after the archive is closed.
          new File(indexPath).delete();
          for(int i = 0; i < this.tempLogFiles.size(); i++) {
            new File(this.tempLogFiles.get(i)).delete();
          }
        }
        catch (JDOMException e) {
          // These failures skip the completion message, but the finally block still deletes
          // tempDir.
          e.printStackTrace();
          return;
        }
        catch (XMLException e) {
          e.printStackTrace();
          return;
        }
        catch (ParserConfigurationException e) {
          e.printStackTrace();
          return;
        }
        // Suppressed when a new campaign was loaded after this one started.
        if (!this.metaCampaignLoaded) {
          if (errorOccured) {
            System.err.println("\nTest execution aborted. Please find " +
                "the created log file at: " + zipName);
          }
          else {
            System.err.println("\nTest execution finished. Please find " +
                "the created log file at: " + zipName);
          }
        }
      } finally {
        FileUtil.deleteDir(this.tempDir);
      }
    }
  }

  public void setTestCaseIndex(int testCaseIndex) {
    this.tcIndex = testCaseIndex;
  }


  public File getZippedLogFile() {
    return new File(this.zipName);
  }
  
  public String getMainLogFile() {
    return this.tempDir + File.separator + MAIN_LOG;
  }
  
  /**
   * Initialize main.log. This is created in the beginning and
   * remains on disc until the end of TT3 execution. At the end all
   * log files are added to one joint archive and main.log is deleted.
   * @throws IOException 
   */
  private void initMainLog() throws IOException {
    synchronized (writerLock) {
      File f = new File(getMainLogFile());
      RandomAccessFile raf = new RandomAccessFile(f, "rw");
      // Write header at the beginning of the file.
      raf.writeBytes(createLogHeader(System.currentTimeMillis()));
      // Remember current position at the end of the header in the file.
      this.currentMainLogPos = raf.getFilePointer();
      // The position was taken before the trailer, so the next log() overwrites the trailer and
      // rewrites it. This keeps main.log well-formed after every write.
      raf.write(createLogTrailer().getBytes(UTF_8));
      raf.close();
    }
  }
  
  
  /**
   * @param time the unix time in milliseconds (of the creation of this file)
   * @return the created log header
   */
  public String createLogHeader(long time) {
    String header = 
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<TLI:logfile " + "xmlns:TLI=\"http://www.etsi.org/xsd/ttcn/tci/TLI\" " 
        + "xmlns:Events=\"http://www.etsi.org/xsd/ttcn/tci/Events\" "  
        + "xmlns:Types=\"http://www.etsi.org/xsd/ttcn/tci/Types\" " 
        + "xmlns:Values=\"http://www.etsi.org/xsd/ttcn/tci/Values\" "  
        + "xmlns:Templates=\"http://www.etsi.org/xsd/ttcn/tci/Templates\">\n"
        + "<TLI:header>" 
          + "<TLI:version>" + "3.2.1" + "</TLI:version>" 
          + "<TLI:ts>" + time + "</TLI:ts>" 
        + "</TLI:header>"
        + "<TLI:body>" + "\n";
    return header;
  }
  
  
  /**
   * Create the log trailer, containing the module name,
   * testadapter name and further information.
   * @return the created log trailer
   */
  public String createLogTrailer() {
    // Built from the current field values. Values set by setProperties only appear in trailers
    // written afterwards. Values are inserted without XML escaping.
    String trailer =
      "</TLI:body>\n" + "<TLI:trailer>" + "<moduleName>" + this.moduleName
          + "</moduleName>" + "<moduleFile>" + this.moduleFileName
          + "</moduleFile>" + "<testAdapterName>" + this.testAdapterName
          + "</testAdapterName>" + "<testAdapterFile>"
          + this.testAdapterFileName + "</testAdapterFile>"
          + "<campaignLoaderFile>" + this.clf + "</campaignLoaderFile>"
          + "<logVersionNumber>" + "321TT3" + "</logVersionNumber>" + 
          "<ttwbVersionNumber>" + ( ttwbVersion == null ? "Unknown TTwb Version" 
              : ttwbVersion ) + "</ttwbVersionNumber>" +
          "</TLI:trailer>" + "\n</TLI:logfile>";
    return trailer;
  }
  
  
  /**
   * Stop writing to main.log and start a new log file for the new
   * test case execution.
   * @throws IOException 
   */
  public void initTCLog(String tcId, long startTime) throws IOException {
    synchronized (writerLock) {
      this.currentTCId = tcId;
      this.currentTCLog =
        tempDir + File.separator + createLogName(String.valueOf(startTime));
      // initialise the log for the test case
      if(this.rb.loggingEnabled) {
        writeLogHeader(startTime);
      }
    }
  }
  
  
  /**
   * Write the log header to the current TC log.
   * @param startTime The unix start time in milliseconds of the
   * currently starting TC
   * @throws IOException 
   */
  private void writeLogHeader(long startTime) throws IOException {
    synchronized (writerLock) {
      // Truncates any existing file of the same name.
      tcLogWriter = new OutputStreamWriter(
              new FileOutputStream(currentTCLog, false),
              UTF_8);
      // -1 stands for "now".
      String header = createLogHeader(startTime == -1 ?
          System.currentTimeMillis() : startTime);
      tcLogWriter.write(header);
      tcLogWriter.flush();
    }
  }
  
  
  /**
   * Write the log trailer into the current TC log.
   * @throws IOException 
   */
  public void writeLogTrailer() throws IOException {
    synchronized (writerLock) {
      if(this.tcLogWriter != null) {
        String trailer = createLogTrailer();

        tcLogWriter.write(trailer);
        tcLogWriter.flush();
        tcLogWriter.close();
        tcLogWriter = null;
      }
    }
    // When tliTcTerminated events are enabled, this waits until log(StringBuffer) delivers the
    // end time. Otherwise currentEndTime stays null after a tliTcStart.
    while (this.rb.loggingEnabled && this.rb.logConfig.tliTcTerminatedEnabled) {
      try {
        this.currentEndTime = endTimes.take();
        break;
      } catch (InterruptedException ex) {
      }
    }

    synchronized (writerLock) {
      File file = new File(this.currentTCLog);
      String logName = this.createLogName(currentStartTime);
      // Renamed to carry the start ts from tliTcStart and the current index; the new path is what
      // gets recorded for zipping.
      file.renameTo(new File(file.getParent(), logName));
      List<TestCase> testCases = this.logIndex.getTestCases();
      // The last test case in the index is taken as the one just finished; an empty list throws
      // IndexOutOfBoundsException.
      TestCase tc = testCases.get(testCases.size() - 1);
      tc.setTimestamp(this.currentStartTime);
      tc.setFilename(logName);
      tc.setEndtime(this.currentEndTime);
      tc.setVerdictCause(this.currentVerdictCause);
      tempLogFiles.add(file.getParent() + File.separator + logName);
    }
  }
  
  
  /**
   * writes an <code>org.w3c.dom.Document</code> to XML code and stores it as file
   * 
   * @param doc
   * @param destinationPath
   * @param rootElem
   * @param xmlId
   * @param dtd
   * @throws JDOMException
   * @throws IOException
   * @throws XMLException
   */
  private void saveDocument(Document doc, String destinationPath, String rootElem, String xmlId, String dtd)
      throws JDOMException, IOException, XMLException {

    FileOutputStream fileOutput =
        new FileOutputStream(destinationPath);

    try {
      OutputStreamWriter writer = new OutputStreamWriter(fileOutput, UTF_8);

      writer.write(XMLUtil.doc2xml(doc, false, true));

      writer.flush();
      writer.close();
    } finally {
      fileOutput.close();
    }
  }
  
  public synchronized Document xml2doc(String xml) throws XMLException {
    return XMLUtil.xml2doc(xml, false);
  }
  
  /**
   * Create a log file name from the current test case id, the
   * test case index, a timestamp and the ending ".log".
   * @param timestamp the timestamp to use in the name
   * @return the log file name
   */
  private String createLogName(String timestamp) {
    // E.g. id "TC_A", index 2, timestamp "12345" gives "TC_A_2_12345.log".
    return this.currentTCId + "_" + this.getTestCaseIndex() + "_" + timestamp + ".log";
  }
  
  public void setTtwbVersion(String ttwbVersion){
	  this.ttwbVersion = ttwbVersion;
  }

  private static void printError(String message) {
    // cal and dateFormat are static and shared by every instance.
    ConsoleManagerLogging.cal.setTimeInMillis(System.currentTimeMillis());
    System.err.println(dateFormat.format(ConsoleManagerLogging.cal.getTime()) + ": " + "ERROR: " + message);
  }
}
