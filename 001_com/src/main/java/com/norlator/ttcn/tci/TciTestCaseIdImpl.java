/*
 * Factories wrap a test case name, with or without a module name, as a TciTestCaseId. Without a
 * module, the module name is empty and toString gives the bare name. With one, toString gives
 * "module.name".
 */
package com.norlator.ttcn.tci;

import org.etsi.ttcn.tci.QualifiedName;
import org.etsi.ttcn.tci.TciTestCaseId;

public abstract class TciTestCaseIdImpl implements TciTestCaseId {

	public static TciTestCaseId valueOf(final String testcase) {
		return new TciTestCaseId() {

			@Override
			public String getModuleName() {
				return "";
			}

			@Override
			public String baseName() {
				return testcase;
			}

			@Override
			public boolean equals(QualifiedName o) {
				return testcase.equals(o.baseName());
			}

			@Override
			public String toString() {
				return testcase;
			}

		};
	}

	public static TciTestCaseId valueOf(final String testcase, final String modulename) {
		return new TciTestCaseId() {

			@Override
			public String getModuleName() {
				return modulename;
			}

			@Override
			public String baseName() {
				return testcase;
			}

			// Equality looks only at base names, so the same test case name in two different
			// modules compares equal.
			@Override
			public boolean equals(QualifiedName o) {
				return testcase.equals(o.baseName());
			}

			@Override
			public String toString() {
				return modulename + "." + testcase;
			}

		};
	}

}
