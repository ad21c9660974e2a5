/*
 * Plain mutable holder for one module parameter, kept as strings with no checks or conversion: its
 * name and owning module, its type and the module declaring that type, its current value and a
 * default.
 */
package com.norlator.ttcn.tools.runtime;

public class ParameterStorage {
	private String paramName;
	private String paramModuleName;
	private String paramType;
	private String paramTypeModuleName;
	private String paramValue;
	private String paramDefault;

	/**
	 * Leaves every field null until the setters fill them.
	 */
	public ParameterStorage() {
		// default constructor
	}

	/**
	 * Arguments map to fields in the order given; the last one, typeDefault, is stored as the
	 * parameter's default and read back through getParamDefault.
	 */
	public ParameterStorage(String name, String moduleName, String type, String typeModuleName,
			String value, String typeDefault) {
		this.paramName = name;
		this.paramModuleName = moduleName;
		this.paramType = type;
		this.paramTypeModuleName = typeModuleName;
		this.paramValue = value;
		this.paramDefault = typeDefault;
	}

	public String getParamName() {
		return this.paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getParamModuleName() {
		return this.paramModuleName;
	}

	public void setParamModuleName(String paramModuleName) {
		this.paramModuleName = paramModuleName;
	}

	public String getParamType() {
		return this.paramType;
	}

	public void setParamType(String paramType) {
		this.paramType = paramType;
	}

	public String getParamValue() {
		return this.paramValue;
	}

	public String getParamTypeModuleName() {
		return this.paramTypeModuleName;
	}

	public void setParamTypeModuleName(String string) {
		this.paramTypeModuleName = string;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}

	public String getParamDefault() {
		return this.paramDefault;
	}

	public void setParamDefault(String string) {
		this.paramDefault = string;
	}
}
