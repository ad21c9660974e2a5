/*
 * Adapts a Module to the runtime environment API: the abstract class extends RuntimeEnvironment
 * and forwards every name, type, test case, verdict, scope and trace call to the single Module
 * given at construction, adding no state of its own beyond that reference. Concrete subclasses use
 * the protected registration methods (addType, addTestCase, addExternalConstant, setVerdict) to
 * fill the module, while callers use the public lookups, which read the same module-held maps and
 * values. Whatever order of calls the module requires, such as scope entry before leave, carries
 * over unchanged because nothing is reordered or buffered here.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import de.jaltalio.cs.uebb.ttcn.runtime.Verdict;

import java.util.Map;
import java.util.Vector;

import org.etsi.ttcn.tci.TciModuleParameterList;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tci.VerdictValue;

public abstract class ModuleEnvironment extends RuntimeEnvironment {
    /**
     * the module
     */
    private final Module module;

    /**
     * Delegates to the given module.
     *
     * @param value next time this returns(or this return value if it is
     *              currently returning)
     * @see Module#returnValue(ValueImpl)
     */
    public final void returnValue(final ValueImpl value) {
        this.module.returnValue(value);
    }

    /**
     * The module reference is stored without a check, so a null module only shows up as a
     * NullPointerException on the first delegating call; rb is a field declared in a superclass
     * and is set after super() runs.
     */
    public ModuleEnvironment(RB rb, final Module module) {
        super();
        this.rb = rb;
        this.module = module;
    }

    public String getName() {
        return this.module.getName();
    }

    public Value[] getPars() {
        return this.module.getPars();
    }

    /**
     * Synchronized on this environment, as is addTestCase, so lookups and registrations made
     * through the same environment are serialized; calls made on the module directly are not
     * covered by this lock.
     */
    public final synchronized Function getTestCase(final String testCaseId) {
        return this.module.getTestCase(testCaseId);
    }

    public Map getTestCases() {
        return this.module.getTestCases();
    }

    public void control() {
        this.module.control();
    }

    public String getModuleName() {
        return this.module.getModuleName();
    }

    public String baseName() {
        return this.module.baseName();
    }

    /**
     * reinitializes the given external constant
     *
     * @param constantId
     */
    public final void initExternalConstant(String constantId) {
        this.module.initExternalConstant(constantId);
    }

    public final void initExternalConstants() {
        this.module.initExternalConstants();
    }

    /**
     * Final, so every subclass prints as its module does.
     */
    public final String toString() {
        return this.module.toString();
    }

    protected void addType(Type t) {
        this.module.addType(t);
    }

    public Type getType(String name) {
        return this.module.getType(name);
    }

    public Map getTypeMap() {
        return this.module.getTypeMap();
    }

    protected void addAnonymousType(Type t) {
        this.module.addAnonymousType(t);
    }

    public Type getAnonymousType(String name) {
        return this.module.getAnonymousType(name);
    }

    public Map getAnonymousTypeMap() {
        return this.module.getAnonymousTypeMap();
    }

    public boolean hasMemberType(final String name) {
        return this.module.hasMemberType(name);
    }

    public Type getMemberType(String name) {
        return this.module.getMemberType(name);
    }

    protected String getModuleId() {
        return this.module.getModuleId();
    }

    public void initTemplates() {
        this.module.initTemplates();
    }

    /**
     * Two overloads accept either the runtime's own Verdict or the TCI VerdictValue; the module
     * decides how each is stored.
     */
    protected void setVerdict(Verdict verdict) {
        this.module.setVerdict(verdict);
    }

    protected void setVerdict(VerdictValue verdict) {
        this.module.setVerdict(verdict);
    }

    protected Verdict getVerdict() {
        return this.module.getVerdict();
    }

    /**
     * Returns whatever the module hands back for the registered constant, unchanged.
     */
    protected final ValueImpl addExternalConstant(String constantId, ValueImpl data) {
        return this.module.addExternalConstant(constantId, data);
    }

    protected final synchronized void addTestCase(String testCaseId,
                                                  Function function) {
        this.module.addTestCase(testCaseId, function);
    }

    public Vector getTestCaseVector() {
        return this.module.getTestCaseVector();
    }

    public String[] getTypes() {
        return this.module.getTypes();
    }

    public TciModuleParameterList getModuleParameters() {
        return this.module.getModuleParameters();
    }

    /**
     * Scopes are named, and leaveScope receives the same scopeName that was entered here.
     */
    public void enterScope(String scopeName, String[] names, ValueImpl[] values) {
        this.module.enterScope(scopeName, names, values);
    }

    public void leaveScope(String scopeName) {
        this.module.leaveScope(scopeName);
    }

    /**
     * The overload without the debug flag is forwarded to the module's own matching overload, not
     * defaulted here.
     */
    public void tracePoint(String systemId, int beginLine, int beginColumn,
                           int endLine, int endColumn, boolean debug) {
        this.module.tracePoint(systemId, beginLine, beginColumn, endLine,
                endColumn, debug);
    }

    public void tracePoint(String systemId, int beginLine, int beginColumn,
                           int endLine, int endColumn) {
        this.module.tracePoint(systemId, beginLine, beginColumn, endLine,
                endColumn);
    }

    public void stepPoint(String systemId, int beginLine, int beginColumn,
                          int endLine, int endColumn, boolean debug) {
        this.module.stepPoint(systemId, beginLine, beginColumn, endLine,
                endColumn, debug);
    }

    public void stepPoint(String systemId, int beginLine, int beginColumn,
                          int endLine, int endColumn) {
        this.module.stepPoint(systemId, beginLine, beginColumn, endLine,
                endColumn);
    }

    /**
     * Declared to throw TestCaseError; whether the error is rethrown or only traced is left to the
     * module.
     */
    public void traceHandle(final TestCaseError error)
            throws TestCaseError {
        this.module.traceHandle(error);
    }

    public void traceHandle(final RuntimeException error)
            throws TestCaseError {
        this.module.traceHandle(error);
    }

}
