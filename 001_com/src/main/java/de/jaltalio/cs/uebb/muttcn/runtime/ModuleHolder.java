package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.ttcn.tools.runtime.DeclarationDependencies;
import com.norlator.ttcn.tools.runtime.IModuleLoader;
import com.norlator.util.graph.Graph;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.etsi.ttcn.tci.QualifiedName;
import org.etsi.ttcn.tci.TciModuleId;

/**
 * Manages a bunch of modules.
 */
public class ModuleHolder implements Serializable {

    private static final long serialVersionUID = -7917713631286953973L;

    /**
     * Module name -> Module. putModule, resolve, findModule and loadModule synchronize on this map
     * itself, not on the holder.
     */
    private Map modules = new HashMap();

    /**
     * A usage graph for module parameters between the loaded modules. Since the
     * usage graph is only needed on module parameter updating, it is computed
     * only at that time.
     */
    private transient WeakReference moduleUsage;

    /**
     * module name -> {@link DeclarationDependencies}
     */
    private transient Map declarationUsages = new HashMap();

    private final RB rb;

    private IModuleLoader moduleLoader;

    public ModuleHolder(RB rb) {
        super();
        this.rb = rb;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        declarationUsages = new HashMap();
    }

    public void putModule(String id, Module mod) {
        // Holds the map's monitor while the module is stored, the usage graph is extended and its
        // cached dependencies are dropped.
        synchronized (modules) {
            this.rb.getProgress().reportProgress(
                    "loaded module " + id);
            modules.put(id, mod);
            {
                // Forces this id's dependency data to be read again for the newly stored module.
                declarationUsages.remove(id);
                try {
                    // Only a graph that is still cached is extended. If it was collected,
                    // getModuleUsage rebuilds it from all modules, including this one.
                    updateModuleUsage(mod);
                } catch (IOException e) {
                    // A graph that could not be extended is dropped, so it is rebuilt later.
                    moduleUsage = null;
                }
            }
        }
    }

    public void updateModuleUsage(Module module) throws IOException {
        // The graph is only weakly held, so get() may return null after garbage collection even
        // when moduleUsage is set.
        final Graph usage = moduleUsage != null ? (Graph) moduleUsage.get() : null;
        if (usage != null)
            addUsage(module, usage);
    }

    /**
     * A null name yields null, but an unknown name throws TestCaseError. findModule returns null
     * for both.
     */
    public Module resolve(String moduleName) {
        if (moduleName == null)
            return null;
        synchronized (modules) {
            if (!modules.containsKey(moduleName))
                throw new TestCaseError("unknown module '" + moduleName + "'");
            return (Module) modules.get(moduleName);
        }
    }

    public Module resolve(TciModuleId module) {
        if (module == null)
            return null;
        return resolve(module.baseName());
    }

    public Module findModule(String moduleName) {
        if (moduleName == null)
            return null;
        synchronized (modules) {
            if (!modules.containsKey(moduleName))
                return null;
            return (Module) modules.get(moduleName);
        }
    }

    public void clear() {
        synchronized (modules) {
            modules.clear();
            moduleUsage = null;
            declarationUsages.clear();
        }
    }

    public void updateModulePars() {
        // A snapshot taken under the map's monitor, so a module stored meanwhile cannot break the
        // iteration; the constants are initialized outside the lock.
        final Object[] mods;
        synchronized (modules) {
            mods = modules.values().toArray();
        }
        for (int i = 0; i < mods.length; i++) {
            ((Module) mods[i]).initExternalConstants();
        }
    }

    /**
     * Caution: do not modify this map, only use it for lookup!
     */
    public Map<String, Module> getModuleMap() {
        // Returns the live map, not a copy, so later puts and clears show through it.
        return modules;
    }

    public void setModuleLoader(IModuleLoader moduleLoader) {
        this.moduleLoader = moduleLoader;
    }

    /**
     * @param moduleName
     * @return the loaded module, or null if there is no loader or it could not be found
     * @throws TestCaseError
     */
    public Module loadModule(String moduleName) {
        if (moduleName == null)
            return null;
        synchronized (modules) {
            // While this lock is held, a loader that calls putModule on the same thread re-enters
            // the monitor, because Java locks are reentrant.
            if (!modules.containsKey(moduleName)) {
                if (moduleLoader != null)
                    try {
                        moduleLoader.loadModule(moduleName);
                    } catch (Exception e) {
                        // Any loader exception, checked or not, reaches callers as TestCaseError.
                        throw new TestCaseError(e);
                    }
            }
            // The module is read back from the map. If the loader did not register it there, the
            // result is null.
            return (Module) modules.get(moduleName);
        }
    }

    /**
     * Recomputes all values depending on the given parameters.
     *
     * @param modulePars the module parameters whose value has been modified
     */
    public synchronized void updateModuleParameters(final Set modulePars) {
        long beginTime = 0;
        if (rb.debug) {
            beginTime = System.currentTimeMillis();
        }
        try {
            if (rb.debug) {
                System.out.println("updating parameters: " + modulePars);
            }
            // Dependents are computed in full before any value is reinitialized, so the whole
            // update follows one topological order.
            final java.util.List sortedDeclarations = getDependentDeclarations(modulePars);
            updateValues(sortedDeclarations);
            if (rb.debug) {
                System.out.println("update took "
                        + (System.currentTimeMillis() - beginTime) + " ms");
            }
        } catch (IOException e) {
            // An unreadable or missing .dependencies resource surfaces here as an unchecked
            // exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Computes the declarations dependent on the given declarations.
     *
     * @param modulePars a set of {@link QualifiedName}
     * @return a topologically sorted list of qualified names
     */
    public java.util.List getDependentDeclarations(final Set modulePars)
            throws IOException {
        // The module graph is searched first, so per-module declaration graphs are only loaded for
        // modules that can be affected.
        final Set modules = getReachableModules(modulePars);
        if (rb.debug) {
            System.out.println("reachable modules: (" + modules.size() + ") "
                    + modules);
        }
        final Graph usedBy = computeDeclarationUsage(modules);
        // Checked only when assertions are enabled. Every given parameter must be a node of the
        // merged graph.
        assert usedBy.getNodes().containsAll(modulePars);
        // The changed parameters are themselves start nodes, so they are reinitialized along with
        // their dependents.
        final Set reachable = usedBy.reachableNodes(modulePars);
        final Graph subGraph = usedBy.subGraph(reachable);
        final java.util.List sortedDeclarations = subGraph.topologicalSort();
        return sortedDeclarations;
    }

    /**
     * Updates the given values by calling reinit() on each.
     *
     * @param declarations
     */
    public void updateValues(final java.util.List declarations) {
        if (rb.debug) {
            System.out.println("reinitializing " + declarations.size()
                    + " dependent values");
        }
        for (final Iterator it = declarations.iterator(); it.hasNext(); ) {
            final QualifiedName declaration = (QualifiedName) it
                    .next();
            final Module module = findModule(declaration.getModuleName());
            final ValueImpl value = module.getValue(declaration.baseName());
            // A declaration with no value in its module is skipped.
            if (value != null) {
                if (rb.debug) {
                    System.out.println("reinit: " + declaration);
                }
                value.reinit();
            }
        }
    }

    /**
     * @param modules a Set of Module names
     * @throws IOException
     */
    private Graph computeDeclarationUsage(final Set modules) throws IOException {
        final Graph usage = new Graph();
        for (Iterator it = modules.iterator(); it.hasNext(); ) {
            final String module = (String) it.next();
            final DeclarationDependencies usages = getDeclarationUsage(findModule(module));
            final Graph dependencies = usages.getDependencies();
            // The per-module graphs are merged into one, so dependencies across modules are
            // followed within a single graph.
            usage.add(new Graph[]{dependencies});
        }
        return usage;
    }

    /**
     * Reads the dependency data of the given module from the module's metadata
     * file.
     *
     * @throws IOException
     */
    private DeclarationDependencies getDeclarationUsage(Module module)
            throws IOException {
        final String name = module.getName();
        WeakReference ref = (WeakReference) declarationUsages.get(name);
        DeclarationDependencies dep = null;
        // The parse is cached only weakly. After collection, the resource is read and parsed
        // again.
        if (ref == null || (dep = (DeclarationDependencies) ref.get()) == null) {
            // Absolute resource path on the module class's loader. For example, module "Foo" reads
            // "/Foo.dependencies".
            final String resource = "/" + name + ".dependencies";
            InputStream stream = null;
            final URL res = module.getClass().getResource(resource);
            if (res == null) {
                throw new IOException("resource " + resource
                        + " not found");
            }
            stream = res.openStream();
            dep = new DeclarationDependencies(stream, true);
            // A failure while closing is ignored because the data has already been parsed.
            try {
                stream.close();
            } catch (IOException e) {
            }
            ref = new WeakReference(dep);
            declarationUsages.put(name, ref);
        }
        return dep;
    }

    /**
     * Find the modules transitively using any of the declarations.
     *
     * @param declarations a Set of QualifiedName
     * @return a Set of Module names.
     */
    private Set getReachableModules(final Set declarations) throws IOException {
        final Graph modulesUsing = getModuleUsage();
        final Set declarationModules = getDeclaringModules(declarations);
        assert modulesUsing.keySet().containsAll(declarationModules);
        final Set reachableModules = modulesUsing
                .reachableNodes(declarationModules);
        assert reachableModules.containsAll(declarationModules);
        return reachableModules;
    }

    public Set getDeclaringModules(final Set declarations) {
        final Set parameterModules = new HashSet();
        for (final Iterator it = declarations.iterator(); it.hasNext(); ) {
            final QualifiedName parameter = (QualifiedName) it.next();
            // Several parameters of one module collapse to a single entry.
            parameterModules.add(parameter.getModuleName());
        }
        return parameterModules;
    }

    public Graph getModuleUsage() throws IOException {
        Graph modulesUsing;
        synchronized (modules) {
            if (moduleUsage == null
                    || (modulesUsing = (Graph) moduleUsage.get()) == null) {
                // The graph is rebuilt from every held module whenever the cached one is missing or
                // has been collected.
                modulesUsing = new Graph();
                for (Iterator it = modules.values().iterator(); it.hasNext(); ) {
                    final Module module = (Module) it.next();
                    addUsage(module, modulesUsing);
                }
                moduleUsage = new WeakReference(modulesUsing);
            }
        }
        return modulesUsing;
    }

    public void addUsage(Module module, Graph usage)
            throws IOException {
        final DeclarationDependencies usages = getDeclarationUsage(module);
        final Set usedModules = usages.getUsedModules();
        final String usingModule = module.getName();
        // Added explicitly, so a module that uses no others still appears in the graph.
        usage.addNode(usingModule);
        for (Iterator it = usedModules.iterator(); it.hasNext(); ) {
            final String usedModule = (String) it.next();
            // Edges point from the used module to the user. Reachability from a declaring module
            // therefore yields its transitive users.
            usage.addSuccessor(usedModule, usingModule);
        }
    }
}
