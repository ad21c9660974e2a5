package com.norlator.ttcn.logging;

import com.norlator.util.FileUtil;
import com.norlator.util.ZipUtil;
import com.norlator.util.xml.XMLException;
import com.norlator.util.xml.XMLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.jdom.JDOMException;
import org.w3c.dom.Document;

/**
 * A class containing utility methods to save log files as .tlz
 */
public class ConsoleManagerMetaCampaignLogging {

	/** Index for lookup in meta log file */
	MetaCampaignLogIndex logIndex;
	/** Test campaign log files */
	private ArrayList<String> tempLogFiles = new ArrayList<String>();
	/** Temporary directory to store copied files */
	private File tempDir;
	/** Used to convert Unix time stamps to something user-readable */
	private static final Calendar cal = Calendar.getInstance();
	/** Used to convert Unix time stamps to something user-readable */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"HH:mm:ss.SSS");
	/** Path to zip archive */
	private final String zipName;
	/** MCF file */
	private final String mcf;
	private final Document mcfDoc;
	/** Was an error recorded? */
	private boolean errorOccured = false;

	/**
	 * Constructor
	 * 
	 * @param logIndex
	 *            the meta-log index
	 * @param tempDir
	 *            log files will be stored in this directory
	 * @param zipName
	 *            .tlz file that the process of saving .tlz will generate
	 */
	public ConsoleManagerMetaCampaignLogging(String mcf, Document mcfDoc,
			MetaCampaignLogIndex logIndex, File tempDir, String zipName) {
		this.mcf = mcf;
		this.mcfDoc = mcfDoc;
		this.logIndex = logIndex;
		this.tempDir = tempDir;
		this.zipName = zipName;

		// clean directories
		if (this.tempDir.exists())
			FileUtil.deleteDir(this.tempDir);
		// The directory is always empty after construction, because anything already in it was
		// deleted just above.
		this.tempDir.mkdirs();
	}

	/**
	 * Writes the meta log index into the temp dir and creates a zip log file
	 * from the test campaign log files, the meta log index and the MCF
	 */
	public void saveZipLogFile() {
		try {
			tempLogFiles = getTempLogFiles();

			// Create zip output stream:
			File logFile = new File(zipName);
			// An existing archive is overwritten with only a warning on standard error.
			if (logFile.exists())
				System.err
						.println("\nWARNING: overwriting existing log file: '"
								+ zipName + "'");

			try {
				Document logIndexDoc = logIndex.getXML();

				// put logfiles etc. into zip log file:
				ZipUtil zipUtil = new ZipUtil(logFile);
				// Entries are added in the order addTestCampaignLogFile was called, using each
				// path as given.
				for (int i = 0; i < tempLogFiles.size(); i++) {
					try {
						zipUtil.addZipEntry(tempLogFiles.get(i), null, null);
					} catch (Exception e) {
						zipUtil.closeZipOutputStream();
						logFile.delete();
						throw e;
					}
				}

				// make sure tempDir still exists
				tempDir.mkdirs();

				String xmlId = "-//TESTING TECH//DTD " + "LOGINDEX//1.1";
				String indexPath = new File(tempDir,
						ILoggingConstants.TT_META_LOG_INDEX_FILENAME)
						.getAbsolutePath();
				// A failure to write the index is only reported, and the archive is still written
				// without a readable index.
				try {
					saveDocument(logIndexDoc, indexPath, "logindex", xmlId,
							"logindex.dtd");
				} catch (IOException e) {
					printError("Error while saving log index: "
							+ indexPath
							+ "\nCreated log file might not be readable");
					e.printStackTrace();
				}
				// Kept in its own try block so that a missing index does not stop the MCF entry
				// from being added.
				try {
					zipUtil.addZipEntry(indexPath, null, null);
				} catch (IOException e) {
					printError("Error while trying to put "
							+ "following file to tlz: " + indexPath
							+ "\nCreated log file might not be readable");
					e.printStackTrace();
				}

				// put MCF file in zip directly:
				try {
					// The MCF entry is serialized from mcfDoc; only the file name part of the mcf
					// path is used, as the entry name.
					zipUtil.addZipEntry(new File(mcf).getName(), XMLUtil
							.doc2xml(mcfDoc, true, true, true));
				} catch (IOException e) {
					printError("Error while trying to put "
							+ "following file to tlz: " + new File(mcf).getName()
							+ "\nCreated log file might not be readable");
					e.printStackTrace();
				}

				// finish writing to log file:
				zipUtil.closeZipOutputStream();
				zipUtil = null; // garbage collection hint

				// Delete temporary files:
				new File(indexPath).delete();
				// The campaign log files themselves are deleted after the archive is closed, so
				// these paths must not be needed afterwards.
				for (int i = 0; i < tempLogFiles.size(); i++) {
					new File(tempLogFiles.get(i)).delete();
				}
			} catch (Exception e) {
				// An exception here skips the completion message, but the finally block still
				// removes the temporary directory.
				printError("Error while creating log file: " + zipName);
				e.printStackTrace();
				return;
			}
			if (errorOccured)
				System.err
						.println("\nTest execution aborted. Please find the "
								+ "created log file at: " + zipName);
			else
				System.err
						.println("\nTest execution finished. Please find the "
								+ "created log file at: " + zipName);
		} finally {
			// finally clean up temporary directory
			FileUtil.deleteDir(this.tempDir);
		}
	}

	/** Notifies log manager that one of the test campaign log files generated. */
	public void addTestCampaignLogFile(String testCampaignLogFile) {
		// record that another test campaign log file was generated
		tempLogFiles.add(testCampaignLogFile);
	}

	/** Returns the zipped log file */
	public File getZippedLogFile() {
		// A new File object is returned on every call, and the file exists only once
		// saveZipLogFile has written it.
		return new File(zipName);
	}

	/** Saves the given DOM to disk */
	private void saveDocument(Document doc, String destinationPath,
			String rootElem, String xmlId, String dtd)
			throws JDOMException, IOException, XMLException {
		FileOutputStream fileOutput = new FileOutputStream(destinationPath);
		try {
			OutputStreamWriter writer = new OutputStreamWriter(fileOutput, "UTF-8");
			writer.write(XMLUtil.doc2xml(doc));
			writer.flush();
			writer.close();
		} finally {
			fileOutput.close();
		}
	}

	/**
	 * This returns the same list object that is zipped, so changes made by callers affect the
	 * archive contents.
	 */
	public ArrayList<String> getTempLogFiles() {
		return tempLogFiles;
	}

	/** Prints error message to the console */
	private static void printError(String message) {
		// Only the time of day is printed, not the date.
		cal.setTimeInMillis(System.currentTimeMillis());
		System.err.println(dateFormat.format(cal.getTime()) + ": " + "ERROR: "
				+ message);
	}

}
