/*
 * Defers a call to an external function of a module until evaluate() runs. The call passes the
 * stored parameters and a new instance of the result type as the value to fill, and toString
 * prints it as module.operator followed by the parameters.
 */
package de.jaltalio.cs.uebb.muttcn.runtime.fuzz;

import de.jaltalio.cs.uebb.muttcn.runtime.ExternalCallParameterList;
import de.jaltalio.cs.uebb.muttcn.runtime.Module;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

import org.etsi.ttcn.tci.Type;

public class ExternalFuzzClosure implements FuzzClosure {
	private final Module module;
	private final String operator;
	ExternalCallParameterList parameters;
	private final Type result;

	public ExternalFuzzClosure(Module module, String operator,
			ExternalCallParameterList parameters, Type result) {
		super();
		this.module = module;
		this.operator = operator;
		this.parameters = parameters;
		this.result = result;
	}

	/**
	 * The module's own name is passed as the target module, and a fresh result instance is created
	 * on each evaluation, so repeated evaluations do not share a result value.
	 */
	public ValueImpl evaluate() {
		return module.externalFunction(module.getName(), operator, parameters,
				(ValueImpl)result.newInstance());
	}
	
	public String toString() {
		return module.getName()+"."+operator+parameters;
	}
}
