package com.norlator.ttcn.tools.runtime;

import java.io.File;

/**
 * Generates a report file for a test campaign.
 */
public interface ITestReportGenerator {

	/**
	 * the output format of the amedato excel report(compatible with amedato formats)
	 */
	public static final int AMEDATO_EXCEL_XML_REPORT = -1;
	/**
	 * the output format of the html report
	 */
	public static final int HTML_REPORT = 0;

	/**
	 * the output format of the excel report
	 */
	public static final int EXCEL_XML_REPORT = 1;

	/**
	 * the output format of the pdf report
	 */
	public static final int PDF_REPORT = 2;

	/**
	 * the output format of the word report
	 */
	public static final int WORD_XML_REPORT = 3;

	/**
	 * Generates a test campaign report.
	 * 
	 * @param campaignLogFile
	 *            the name of the test campaign log file.
	 * @param testConfigFile
	 *            the name of the test configuration file.
	 * @param reportFile
	 *            the name of the output report file.
	 * @param reportFormat
	 *            the output format of the report file (valid values are defined in this interface).
	 * @param withLogs
	 *            true if additional report files (beside the single HTML file) should be generated, e.g. if the .log
	 *            files should be included.
	 * @throws Exception
	 *             in case of any exception during the execution of the report generation.
	 */
	public void createTestReport(final File campaignLogFile, final File testConfigFile, final File reportFile,
			final int reportFormat, final boolean withLogs) throws Exception;

	/**
	 * Sets the mail settings file to be used for the generation of the mail message.
	 * 
	 * @param mailSettingsFile
	 *            the mail settings file
	 */
	public void setMailSettingsFile(File mailSettingsFile);

	/**
	 * Sets the file with the header text fields of the report.
	 * 
	 * @param headerTextFieldsFile
	 *            the header text fields file
	 */
	public void setReportHeaderTextFields(File headerTextFieldsFile);
	
	/**
	 * Sets the verdict sorting parameter.
	 * 
	 * @param verdictSortingParam
	 *            parameter to sort logs by verdict.
	 */
	public void setVerdictSortingParam(String verdictSortingParam);
}
