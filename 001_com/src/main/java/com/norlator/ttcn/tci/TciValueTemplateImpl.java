/*
 * Wraps a template definition string as a TciValueTemplate that returns that string. It reports
 * itself as neither any, any-or-omit nor omit, whatever the string contains.
 */
package com.norlator.ttcn.tci;

import org.etsi.ttcn.tci.TciValueTemplate;

public abstract class TciValueTemplateImpl implements TciValueTemplate {

	public static TciValueTemplate valueOf(final String valueTemplate) {
		return new TciValueTemplate() {

			@Override
			public String getTemplateDef() {
				return valueTemplate;
			}

			@Override
			public boolean isAny() {
				return false;
			}

			@Override
			public boolean isAnyOrOmit() {
				return false;
			}

			@Override
			public boolean isOmit() {
				return false;
			}

		};
	}
}
