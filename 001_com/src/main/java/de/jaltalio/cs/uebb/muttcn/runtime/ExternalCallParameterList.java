/*
 * Parameter list for an external call, holding the argument values and optional parameter names.
 * The constructor sizes the list and stores each argument by index; evaluate returns this unless
 * the list is fuzzed, in which case it builds a new list of evaluated arguments that forwards isIn
 * and isOut to the original. toString prints the arguments in parentheses, each prefixed with its
 * name when names are present.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.util.StringUtil;

import java.util.Vector;

public abstract class ExternalCallParameterList extends DataList implements
		ParameterList {
	private final String[] parameterNames;

	public ExternalCallParameterList(RB rb, ValueImpl[] parameters) {
		this(rb, parameters, null);
	}

	public ExternalCallParameterList(RB rb, ValueImpl[] parameters,
			String[] parameterNames) {
		super(rb);
		this.parameterNames = parameterNames;
		setLength(parameters.length);
		// Fills from the last index down to 0, after setLength has sized the list for every
		// argument.
		for (int i = parameters.length; i-- > 0;) {
			addItem(i, parameters[i]);
		}
	}

	public void initItems() {
	}

	public String[] getParameterNames() {
		return parameterNames;
	}

	/**
	 * The anonymous subclass forwards isIn and isOut, so the evaluated list reports the same
	 * parameter directions as this one.
	 */
	public ExternalCallParameterList evaluate() {
		if (isFuzz()) {
			ValueImpl[] array = toArray();
			for (int i = 0; i < array.length; i++) {
				array[i] = array[i].evaluate();
			}
			return new ExternalCallParameterList(rb, array, parameterNames) {
				public boolean isIn(int index) {
					return ExternalCallParameterList.this.isIn(index);
				}
	
				public boolean isOut(int index) {
					return ExternalCallParameterList.this.isOut(index);
				}
			};
		} else {
			return this;
		}
	}

	public String toString() {
		return toString(parameterNames, toArray());
	}

	/**
	 * With names ["a", "b"] and values 1 and 2 the result is "(a := 1, b := 2)"; null names give
	 * "(1, 2)". Names are read by index, so there must be one for each value.
	 */
	public static String toString(String[] parameterNames,
			ValueImpl[] parameters) {
		Vector result = new Vector();
		for (int i = 0; i < parameters.length; i++) {
			result.add((parameterNames != null ? parameterNames[i] + " := "
					: "")
					+ parameters[i]);
		}
		return "(" + StringUtil.join(result, ", ") + ")";
	}
}
