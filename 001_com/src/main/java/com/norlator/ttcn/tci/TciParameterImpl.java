/*
 * Holds one TCI parameter: a Value, a name, and a passing mode coded 0 for in, 1 for inout and 2
 * for out. Each constructor sets some of these and leaves the name empty and the mode as in by
 * default. The parameter and value accessor pairs both read and write the same field, so each pair
 * sees changes made through the other.
 */
package com.norlator.ttcn.tci;

import com.norlator.ttcn.tri.TciValueContainer;

import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import org.etsi.ttcn.tci.TciParameter;
import org.etsi.ttcn.tci.Value;

/**
 * @see org.etsi.ttcn.tci.TciParameter
 * @see com.norlator.ttcn.tci.TciParameterListImpl
 */
public class TciParameterImpl implements TciParameter, TciValueContainer {
	private String parameterName = "";

	// 0 = in, 1 = inout, 2 = out
	private int parameterPassingMode = 0;

	private Value parameter = null;

	private TciParameterImpl() {
	}

	public TciParameterImpl(Value parameter) {
		this(parameter, 0);
	}

	public TciParameterImpl(Value parameter, int mode) {
		this.parameter = parameter;
		this.parameterPassingMode = mode;
	}

	public TciParameterImpl(Value parameter, String paramName) {
		this.parameter = parameter;
		this.parameterName = paramName;
	}

	public TciParameterImpl(Value parameter, int mode, String paramName) {
		this.parameter = parameter;
		this.parameterPassingMode = mode;
		this.parameterName = paramName;
	}

	/**
	 * Returns the parameter name.
	 * 
	 * @return String the parameter name
	 */
	public String getParameterName() {
		return parameterName;
	}

	/**
	 * Sets the parameter name.
	 * 
	 * @param name
	 *            the parameter name
	 */
	public void setParameterName(String name) {
		this.parameterName = name;
	}

	public int getParameterPassingMode() {
		return parameterPassingMode;
	}

	/**
	 * @param mode
	 *            the parameter passing mode
	 * @see org.etsi.ttcn.tci.TciParameter
	 */
	public void setParameterPassingMode(int mode) {
		this.parameterPassingMode = mode;
	}

	public Value getParameter() {
		return parameter;
	}

	public void setParameter(Value parameter) {
		this.parameter = parameter;
	}

	/**
	 * Unlike setParameter, this keeps the current Value object and overwrites its contents through
	 * init, so every holder of that object sees the new value. Both the held parameter and the
	 * argument must be ValueImpl instances, or the casts fail.
	 */
	public void changeParamValue(Value value) {
		((ValueImpl) parameter).init((ValueImpl) value);
	}

	public Value getValue() {
		return parameter;
	}

	public void setValue(Value value) {
		this.parameter = value;
	}

}
