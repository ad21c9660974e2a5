/*
 * Wraps a behavior so it can be evaluated later as a fuzz closure. At evaluation time it binds the
 * behavior to the component reported by ComponentHolder.self(), or to the component given at
 * construction when none is reported.
 */
package de.jaltalio.cs.uebb.muttcn.runtime.fuzz;

import de.jaltalio.cs.uebb.muttcn.runtime.Behavior;
import de.jaltalio.cs.uebb.muttcn.runtime.ComponentInterface;
import de.jaltalio.cs.uebb.muttcn.runtime.ComponentLocalEntity;
import de.jaltalio.cs.uebb.muttcn.runtime.ValueImpl;

public class InternalFuzzClosure extends Behavior implements FuzzClosure {
	private final Behavior behavior;
	private final ComponentInterface component;

	public InternalFuzzClosure(Behavior behavior,
			ComponentInterface component) {
		super(behavior.rb);
		this.behavior = behavior;
		this.component = component;
	}

	/**
	 * Preferring the running component means the same closure evaluates on whichever component
	 * calls it; the stored component is used only when self() returns null.
	 */
	public ValueImpl evaluate() {
		ComponentInterface self;
		ComponentLocalEntity selfEntity = behavior.rb.ComponentHolder.self();
		if (selfEntity == null) {
			self = component;
		} else {
			self = selfEntity.getInterface();
		}
		
		return  behavior.runOn(self).evaluate();
	}
	
	public String toString() {
		return behavior.toString();
	}

}
