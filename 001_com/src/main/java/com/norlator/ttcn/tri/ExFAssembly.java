/*
 * Wraps an external functions plugin class and builds an instance by reflectively calling its
 * public constructor that takes an RB, storing the result in the inherited fPlugin field before
 * returning it.
 */
package com.norlator.ttcn.tri;

import com.norlator.util.plugin.IExtension;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ExFAssembly extends Assembly<ExternalFunctionsDefinition>
		implements IAssembly {

	public ExFAssembly(PluginIdentifier pluginId, IExtension extension,
			Class<? extends ExternalFunctionsDefinition> pluginClass) {
		super(pluginId, extension, pluginClass, null);
	}

	public final ExternalFunctionsDefinition instantiate(RB mtc)
			throws IllegalArgumentException, SecurityException,
			InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		fPlugin = internalInstantiate(mtc);
		return fPlugin;
	}

	protected ExternalFunctionsDefinition internalInstantiate(RB mtc)

	throws InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		// getConstructor finds only public constructors, so a plugin class without a public (RB)
		// constructor fails here with NoSuchMethodException.
		Constructor<?> c = fPluginClass.getConstructor(RB.class);
		return (ExternalFunctionsDefinition) c.newInstance(mtc);
	}
}
