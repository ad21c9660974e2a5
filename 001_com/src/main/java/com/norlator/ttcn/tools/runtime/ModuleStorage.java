/*
 * Holds a module's name, source file and package, plus a builtin flag, and can append
 * plugin-declared builtin modules to a caller's list. addBuiltinModules reads every "module"
 * parameter of each LanguageBuiltin extension and turns each value into a builtin entry.
 */
package com.norlator.ttcn.tools.runtime;

import com.norlator.ttcn.extension.LanguageBuiltin;
import com.norlator.util.plugin.IExtension;
import com.norlator.util.plugin.IPlugin;
import com.norlator.util.plugin.IPluginParameter;
import com.norlator.util.plugin.PluginRepository;

import java.util.List;

public class ModuleStorage {

	private String name;
	private String file;
	private String packageName;
	/**
	 * Stays false unless setBuiltin is called, because the constructor never sets it.
	 */
	private boolean builtin;

	public ModuleStorage(String name, String file, String packageName) {
		this.name = name;
		this.file = file;
		this.packageName = packageName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	@Override
	public String toString() {
		// Gives three labelled lines, e.g. "Name:A\nFile:a.ttcn\nPackage:p"; a null field prints
		// as "null".
		return new StringBuilder().append("Name:").append(this.name).append(
				"\nFile:").append(this.file).append("\nPackage:").append(
				this.packageName).toString();
	}

	/**
	 * Appends to the given list without clearing it or checking for duplicates; each new entry has
	 * a null file, an empty package and the builtin flag set.
	 */
	public static void addBuiltinModules(List<ModuleStorage> modules) {
		IPlugin[] plugins = PluginRepository.getInstance()
				.getPluginsByExtensionPoint(LanguageBuiltin.class.getName());

		for (IPlugin plugin : plugins) {
			for (IExtension ext : plugin.getExtensions(LanguageBuiltin.class
					.getName())) {
				for (IPluginParameter module : ext
						.getParametersByName("module")) {
					String moduleName = module.getValue();
					ModuleStorage m = new ModuleStorage(moduleName, null, "");
					m.setBuiltin(true);
					modules.add(m);
				}
			}
		}
	}

	public void setBuiltin(boolean builtin) {
		this.builtin = builtin;
	}

	public boolean isBuiltin() {
		return builtin;
	}

}
