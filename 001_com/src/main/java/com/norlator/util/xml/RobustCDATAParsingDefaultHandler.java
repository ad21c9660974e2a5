package com.norlator.util.xml;

import com.norlator.util.IConsolePrint;

import java.io.File;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base for handlers of files whose character data may hold characters XML does not allow. Fatal
 * errors are reported on the console and not thrown, so a parser from
 * {@link ContinuingSAXParserFactory} reads on and the following data still arrives.
 */
public class RobustCDATAParsingDefaultHandler extends DefaultHandler {

	private final IConsolePrint msgConsole;
	private final File parsedFileForDebug;

	/**
	 * @param msgConsole
	 *            receives the error reports; with null they go to standard error.
	 * @param parsedFileForDebug
	 *            the parsed file, named in the reports.
	 */
	public RobustCDATAParsingDefaultHandler(IConsolePrint msgConsole, File parsedFileForDebug) {
		this.msgConsole = msgConsole;
		this.parsedFileForDebug = parsedFileForDebug;
	}

	@Override
	public void fatalError(SAXParseException spe) throws SAXException {
		fatalError("", spe);
	}

	/**
	 * Reports the error with its position, followed by the additional message, and returns.
	 */
	public void fatalError(String additionalMessage, SAXParseException spe) throws SAXException {
		String message = "Error while parsing '" + parsedFileForDebug + "' at line " + spe.getLineNumber()
				+ ", column " + spe.getColumnNumber() + ": " + spe.getMessage() + additionalMessage;
		if (msgConsole != null) {
			msgConsole.printError(message);
		} else {
			System.err.println(message);
		}
	}
}
