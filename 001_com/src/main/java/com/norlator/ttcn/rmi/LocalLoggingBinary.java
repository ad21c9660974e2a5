/*
 * Writes binary log events to a single file chosen by startLog, which first closes any open file
 * and then writes the version int. Each event is appended as its length followed by its bytes, and
 * closeLog ends the file with a 0 int. The methods that touch the stream are synchronized, so
 * opening, writing and closing never interleave.
 */
package com.norlator.ttcn.rmi;

import com.norlator.ttcn.logging.BinaryLoggingDecoder;
import com.norlator.ttcn.logging.BinaryLoggingEncoder;
import com.norlator.util.SystemProperties;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.tools.tdom.EncodingOutputStream;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.RemoteException;

public class LocalLoggingBinary extends BinaryLoggingEncoder {
	
	/**
	 * Version of the binary log format.
	 */
	private final static int BINARY_LOGGING_VERSION = 0;

	private final RB rb;

	public LocalLoggingBinary(RB rb, LoggingHelperInterfaceRMI dispatcher) {
		this.rb = rb;
		remoteLoggingHelper = dispatcher;
	}

	private EncodingOutputStream logOutput;
	private LoggingHelperInterfaceRMI remoteLoggingHelper;

	/**
	 * Any open log is finished first, so at most one file is open at a time.
	 */
	public synchronized void startLog(File file) throws IOException {

		closeLog();

		logOutput = new EncodingOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
		logOutput.writeInt(BINARY_LOGGING_VERSION);

	}

	public synchronized void closeLog() throws IOException {
		if (logOutput != null) {
			EncodingOutputStream out = logOutput;
			// The field is cleared before writing, so the log counts as closed even if the write
			// or close fails.
			logOutput = null;
			try {
				// writing zero means no further logs will follow
				out.writeInt(0);
			} finally {
				out.close();
			}
		}
		logOutput = null;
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
	 * Read once when the class loads; when false, data reaches the file only as the buffer fills
	 * or when the log is closed.
	 */
	public static final boolean AUTO_FLUSH = (Boolean) SystemProperties.logging_local_autoflush.get();
	
	@Override
	public synchronized void log(byte[] binaryLog) {
		try {
			if (logOutput != null) {
				logOutput.writeInt(binaryLog.length);
				logOutput.write(binaryLog);

				if (AUTO_FLUSH) {
					logOutput.flush();
				}
			} else if (rb.debug) {
				// the event is only decoded to XML in debug mode
				BinaryLoggingDecoder decoder = new BinaryLoggingDecoder();
				String xmlLog = decoder.decodeAsXML(new ByteArrayInputStream(binaryLog));
				new RuntimeException("no log file open, cannot deliver log-event:\n" + xmlLog).printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
