/*
 * Base for runtime plugins that binds each plugin to an RB runtime object. initAbstractPlugin
 * stores the RB and installs a message handler, and nearly every other method reaches the runtime
 * through getRB(), so that call has to come first. Test adapter parameters are looked up by port,
 * optional index and name through a TAParameterServer taken from the RB's TestAdapter, and the
 * typed getTAParameter overloads turn any lookup failure into the caller's default. Logging is
 * written to the RB logging manager as tliInfo records tagged with the current test component. The
 * remaining methods forward dialogs, codecs, thread-group execution and license checkout to the
 * RB.
 */
package com.norlator.ttcn.tri;

import com.norlator.ttcn.logging.Attachment;
import com.norlator.ttcn.rmi.IEncodedValue;
import com.norlator.util.ReferenceObject;
import com.norlator.util.Util;
import com.norlator.util.lic.ILicense;
import com.norlator.util.lic.LicenseException;
import com.norlator.util.logging.DefaultMessageHandler;
import com.norlator.util.logging.LogMessage;
import com.norlator.util.plugin.AbstractBasePlugin;

import de.jaltalio.cs.uebb.muttcn.runtime.ComponentInterface;
import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.io.File;

import org.etsi.ttcn.tci.BooleanValue;
import org.etsi.ttcn.tci.CharstringValue;
import org.etsi.ttcn.tci.IntegerValue;
import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriComponentId;

public abstract class AbstractPlugin extends AbstractBasePlugin implements IXPlugin,
        PluginIdentifierContainer {

    /**
     * Assigned only in initAbstractPlugin. Until then getRB() returns null, and helpers that
     * dereference it without a check throw NullPointerException.
     */
    private RB rb;

    public void initAbstractPlugin(RB rb) {
        this.rb = rb;
        // Reroutes base-plugin log messages into this plugin's tliInfo logging, so they land in
        // the runtime log with the current component attached.
        setMessageHandler(new DefaultMessageHandler() {
            @Override
            public void report(LogMessage logMessage) {
                // maps message handler levels onto the plugin's log methods
                switch (logMessage.getLevel()) {
                // Worked mapping: handler level 0 becomes tliInfo level 0, and level 3 becomes
                // tliInfo level 2 via logWarn. Levels 4 and 5 become tliInfo level 3 via logError,
                // while 1, 2 and any other value fall to logInfo and tliInfo level 1.
                case 0:
                    AbstractPlugin.this.logDebug(logMessage.getMessage());
                    break;
                case 3:
                    AbstractPlugin.this.logWarn(logMessage.getMessage());
                    break;
                case 4:
                case 5:
                    AbstractPlugin.this.logError(logMessage.getMessage());
                    break;
                default:
                    AbstractPlugin.this.logInfo(logMessage.getMessage());
                }
            }
        });
    }

    @Override
    public void setPluginIdentifier(PluginIdentifier pluginId) {
        this.pluginId = pluginId;
    }

    public PluginIdentifier getPluginIdentifier() {
        return pluginId;
    }

    public void setRB(RB rb) {
    }

    /**
     * Used by every overload that takes no explicit id, so whatever is stored here, null included,
     * is passed on to the parameter server unchanged.
     */
    private PluginIdentifier pluginId;

    protected final RB getRB() {
        return rb;
    }

    /**
     * Delegates to RB.isDynamic(), so it needs initAbstractPlugin to have run.
     */
    protected final boolean isCalledFromRuntime() {
        return getRB().isDynamic();
    }

    private TAParameterServer taParameterServer;

    /**
     * The rb argument is not consulted; the lookup always goes through the RB stored by
     * initAbstractPlugin.
     */
    protected TAParameterServer getTAParameterServer(RB rb) {
        return getTAParameterServer();
    }

    /**
     * Re-derives the server on every call. The cached field is cleared, then refilled only when
     * the RB's TestAdapter implements TAParameterServer, so the result always reflects the current
     * TestAdapter.
     */
    private TAParameterServer getTAParameterServer() {
        // A missing RB or TestAdapter is reported as IllegalStateException rather than null; the
        // typed getTAParameter overloads catch it and return their default.
        if (getRB() == null || getRB().TestAdapter == null) {
            throw new IllegalStateException("RB is null");
        }
        this.taParameterServer = null;
        if (getRB().TestAdapter instanceof TAParameterServer) {
            this.taParameterServer = (TAParameterServer) getRB().TestAdapter;
        }
        // A TestAdapter of any other type also ends in IllegalStateException, so this method never
        // returns null.
        if (taParameterServer == null) {
            throw new IllegalStateException("No Test Adapter Parameter Server found on RB");
        }
        return this.taParameterServer;
    }

    protected void setTAParameterServer(TAParameterServer pTAParameterServer) {
        this.taParameterServer = pTAParameterServer;
    }

    /**
     * Get a test adapter parameter.
     * 
     * @param portName
     *            Name of the port for which the parameter is requested.
     * @param parameterName
     *            Name of the parameter.
     * @return Value of the requested parameter or null if no such parameter is present.
     */
    protected String getTAParameter(RB rb, PluginIdentifier id, String portName, String parameterName) {
        // Overloads without a default pass null, so a missing or non-charstring parameter yields
        // null. The rb argument is not used.
        return getTAParameter(id, portName, parameterName, null);
    }

    protected String getTAParameter(PluginIdentifier id, String portName, String parameterName) {
        return getTAParameter(id, portName, parameterName, null);
    }

    protected String getTAParameter(String portName, String parameterName) {
        return getTAParameter(pluginId, portName, parameterName, null);
    }

    /**
     * Get a test adapter parameter of the specified type.
     * 
     * @param portName
     *            Name of the port for which the parameter is requested.
     * @param parameterName
     *            Name of the parameter.
     * @param defaultValue
     *            Default of the parameter.
     * @return Value of the requested parameter or defaultValue if no such parameter is present.
     */
    protected String getTAParameter(RB rb, PluginIdentifier id, String portName, String parameterName, String defaultValue) {
        return getTAParameter(id, portName, parameterName, defaultValue);
    }

    protected String getTAParameter(PluginIdentifier id, String portName, String parameterName, String defaultValue) {
        // Non-indexed overloads pass index -1 to the indexed form, which hands it to
        // TAParameterIdImpl.valueOf together with the port and parameter names.
        return getTAParameter(id, portName, -1, parameterName, defaultValue);
    }

    protected String getTAParameter(String portName, String parameterName, String defaultValue) {
        return getTAParameter(pluginId, portName, -1, parameterName, defaultValue);
    }

    /*
     * Indexed methods
     */
    protected String getTAParameter(PluginIdentifier id, String portName, int index, String parameterName, String defaultValue) {
        // Any exception in lookup or cast falls back to defaultValue: no parameter server, a null
        // value, or a value that is not a CharstringValue. The stack trace is printed only when
        // the RB debug flag is set.
        String val = null;
        try {
            val = ((CharstringValue) getTAParameterValue(id, portName, index, parameterName)).getString();
        } catch (Exception ex) {
            if (getRB().debug) {
                ex.printStackTrace();
            }
            val = defaultValue;
        }
        return val;
    }

    protected String getTAParameter(String portName, int index, String parameterName, String defaultValue) {
        return getTAParameter(pluginId, portName, index, parameterName, defaultValue);
    }

    protected boolean getTAParameter(RB rb, PluginIdentifier id, String portName, String parameterName, boolean defaultValue) {
        return getTAParameter(id, portName, parameterName, defaultValue);
    }

    protected boolean getTAParameter(PluginIdentifier id, String portName, String parameterName, boolean defaultValue) {
        return getTAParameter(id, portName, -1, parameterName, defaultValue);
    }

    protected boolean getTAParameter(String portName, String parameterName, boolean defaultValue) {
        return getTAParameter(pluginId, portName, -1, parameterName, defaultValue);
    }

    protected boolean getTAParameter(PluginIdentifier id, String portName, int index, String parameterName, boolean defaultValue) {
        // Same fallback as the string form, but silent. For example, a parameter stored as an
        // integer makes the BooleanValue cast fail, and the method returns defaultValue without
        // printing anything.
        boolean res = defaultValue;
        try {
            res = ((BooleanValue) getTAParameterValue(id, portName, index, parameterName)).getBoolean();
        } catch (Exception e) {
            res = defaultValue;
        }
        return res;
    }

    protected boolean getTAParameter(String portName, int index, String parameterName, boolean defaultValue) {
        return getTAParameter(pluginId, portName, index, parameterName, defaultValue);
    }

    protected int getTAParameter(RB rb, PluginIdentifier id, String portName, String parameterName, int defaultValue) {
        return getTAParameter(id, portName, parameterName, defaultValue);
    }

    protected int getTAParameter(PluginIdentifier id, String portName, String parameterName, int defaultValue) {
        return getTAParameter(id, portName, -1, parameterName, defaultValue);
    }

    protected int getTAParameter(String portName, String parameterName, int defaultValue) {
        return getTAParameter(pluginId, portName, -1, parameterName, defaultValue);
    }

    protected int getTAParameter(PluginIdentifier id, String portName, int index, String parameterName, int defaultValue) {
        // Reads IntegerValue.getInt(). As in the boolean form, any failure, including a missing
        // parameter server, returns defaultValue without output.
        int res = defaultValue;
        try {
            res = ((IntegerValue) getTAParameterValue(id, portName, index, parameterName)).getInt();
        } catch (Exception e) {
            res = defaultValue;
        }
        return res;
    }

    protected int getTAParameter(String portName, int index, String parameterName, int defaultValue) {
        return getTAParameter(pluginId, portName, index, parameterName, defaultValue);
    }

    /**
     * Get a test adapter parameter.
     * 
     * @param portName
     *            Name of the port for which the parameter is requested.
     * @param parameterName
     *            Name of the parameter.
     * @return Value of the requested parameter or null if no such parameter is present.
     */
    protected Value getTAParameterValue(RB rb, PluginIdentifier id, String portName, String parameterName) {
        return getTAParameterValue(id, portName, -1, parameterName);
    }

    protected Value getTAParameterValue(PluginIdentifier id, String portName, String parameterName) {
        return getTAParameterValue(id, portName, -1, parameterName);
    }

    protected Value getTAParameterValue(String portName, String parameterName) {
        return getTAParameterValue(pluginId, portName, -1, parameterName);
    }

    protected Value getTAParameterValue(PluginIdentifier id, String portName, int index, String parameterName) {
        if (getTAParameterServer() == null) {
            return null;
        }
        // The key combines port name, index and parameter name, with index -1 when reached through
        // a non-indexed overload. Unlike the typed getters, this method lets the
        // IllegalStateException from a missing server propagate to the caller.
        return getTAParameterServer().getTAParameter(id, TAParameterIdImpl.valueOf(portName, index, parameterName));
    }

    protected Value getTAParameterValue(String portName, int index, String parameterName) {
        return getTAParameterValue(pluginId, portName, index, parameterName);
    }

    /**
     * Nanosecond timestamp from the runtime clock, the same source the short tliInfo forms use for
     * log records.
     */
    public long currentTimestamp() {
        return RB.currentTimeNanos();
    }

    /**
     * Every log helper and the installed message handler end here, forwarding to the RB logging
     * manager.
     */
    protected void tliInfo(String sp, long time, String filename, int lineNumber, TriComponentId compId, int level, String message) {
        getRB().getLoggingManager().tliInfo(sp, time, filename, lineNumber, compId, level, message);
    }

    protected void tliInfo(int level, String message) {
        tliInfo(level, message, null);
    }

    /**
     * Records carry an empty source position string, an empty filename and line number -1,
     * timestamped with RB.currentTimeNanos().
     */
    protected void tliInfo(int level, String message, TriComponentId compId) {
        tliInfo("", RB.currentTimeNanos(), "", -1, compId, level, message);
    }

    /**
     * Levels used by the four log helpers: debug 0, info 1, warn 2, error 3.
     */
    public void logInfo(String message, TriComponentId compId) {
        tliInfo(1, message, compId);
    }

    public void logDebug(String message, TriComponentId compId) {
        tliInfo(0, message, compId);
    }

    public void logWarn(String message, TriComponentId compId) {
        tliInfo(2, message, compId);
    }

    public void logError(String message, TriComponentId compId) {
        tliInfo(3, message, compId);
    }

    /**
     * Tags the record with the component currently running in the RB, or null when there is no RB
     * or ComponentHolder.
     */
    public void logInfo(String message) {
        logInfo(message, getCurrentComponent());
    }

    public void logDebug(String message) {
        logDebug(message, getCurrentComponent());
    }

    public void logWarn(String message) {
        logWarn(message, getCurrentComponent());
    }

    public void logError(String message) {
        logError(message, getCurrentComponent());
    }

    /**
     * Wraps the file details in an Attachment for the RB. The overloads with a level pass it
     * along, and the others call the RB method without one.
     */
    public void logAttachment(String description, File file, boolean embed) {
        getRB().logAttachment(new Attachment(description, file, embed));
    }

    public void logAttachment(String description, File file, boolean embed, String mimeType) {
        getRB().logAttachment(new Attachment(description, file, embed, mimeType));
    }

    public void logAttachment(String description, File file, boolean embed, int level) {
        getRB().logAttachment(new Attachment(description, file, embed), level);
    }

    public void logAttachment(String description, File file, boolean embed, String mimeType, int level) {
        getRB().logAttachment(new Attachment(description, file, embed, mimeType), level);
    }

    public void logAttachment(Attachment attachmentDescription) {
        getRB().logAttachment(attachmentDescription);
    }

    public void logAttachment(Attachment attachmentDescription, int level) {
        getRB().logAttachment(attachmentDescription, level);
    }

    /**
     * Looks up a codec by encoding name on the RB's TestAdapter, so it needs a TestAdapter to be
     * present.
     */
    public TciCDProvided getCodec(String encodingName) {
        return getRB().TestAdapter.getCodec(encodingName);
    }

    /**
     * Default hooks accept every test case start and end without doing anything; subclasses
     * override them to prepare or clean up per test case.
     */
    @Override
    public boolean startTC(String tcname) {
        return true;
    }

    @Override
    public boolean endTC() {
        return true;
    }

    public String stackTrace(Throwable t) {
        return Util.throwable2String(t);
    }

    public boolean isUsingBigInt() {
        return getRB().isUseBigInt();
    }

    public boolean isRuntimeDebug() {
        return getRB().debug;
    }

    /**
     * Null-safe, unlike most helpers here: it returns null before initAbstractPlugin or when the
     * RB has no ComponentHolder, and otherwise the holder's self().
     */
    public TriComponentId getCurrentComponent() {
        RB myRB = getRB();
        if (myRB != null && myRB.ComponentHolder != null) {
            return myRB.ComponentHolder.self();
        }

        return null;
    }

    /**
     * Takes the seed from the current component, which must be a ComponentInterface for the cast
     * to succeed. With no current component it falls back to Math.random(), a value in [0, 1).
     */
    public float getSeed() {
        TriComponentId self = getCurrentComponent();
        return self != null ? ((ComponentInterface) self).getseed() : (float) Math.random();
    }

    /**
     * Dialog and SUT request helpers pass their arguments unchanged to the TestAdapter and return
     * its integer result.
     */
    public int sutRequestDialog(String title, String body, String[] buttons, int defaultIndex) {
        return getRB().TestAdapter.sutRequestDialog(title, body, buttons, defaultIndex);
    }

    public int sutRequest(String signatureName, String message, IEncodedValue requestAttributes, IEncodedValue responseAttributes, int timeout) {
        return getRB().TestAdapter.sutRequest(signatureName, message, requestAttributes, responseAttributes, timeout);
    }

    public int sutRequestDialog(String title, String body, String[] buttons, int defaultIndex, int timeout) {
        return getRB().TestAdapter.sutRequestDialog(title, body, buttons, defaultIndex, timeout);
    }

    public int sutRequestDialogYesNo(String title, String body) {
        return getRB().TestAdapter.sutRequestDialogYesNo(title, body);
    }

    public int sutRequestDialogYesNo(String title, String body, int timeout) {
        return getRB().TestAdapter.sutRequestDialogYesNo(title, body, timeout);
    }

    /**
     * Reports the message as a TCI error through the RB's test management interface.
     */
    public void triError(String message) {
        getRB().getTciTMProvided().tciError(message);
    }

    public void execInMainThreadGroup(Runnable job, boolean wait) {
        getRB().execInMainThreadGroup(job, wait);
    }

    /**
     * Convenience form that passes wait as true.
     */
    public void execInMainThreadGroup(Runnable job) {
        getRB().execInMainThreadGroup(job, true);
    }

    /**
     * Runs the blocking checkout inside the main thread group and carries its outcome back to the
     * calling thread.
     */
    protected final ILicense checkOutLicenseBlockingInMainThreadGroup(final String featureName, final String featureVersion,
            final String featureDesc) throws LicenseException {
        // The anonymous Runnable cannot assign the method's local variables, so the license and
        // any LicenseException travel back in these holders.
        final ReferenceObject exc = new ReferenceObject();
        final ReferenceObject lic = new ReferenceObject();
        // Uses the waiting overload so that the holders are read only after the job has run.
        execInMainThreadGroup(new Runnable() {
            @Override
            public void run() {
                try {
                    ILicense license = checkOutLicenseBlocking(featureName, featureVersion, featureDesc);
                    lic.set(license);
                } catch (LicenseException e) {
                    // checkInLicense is called before the exception is stored; the exception is
                    // then rethrown in the calling thread below.
                    checkInLicense();
                    exc.set(e);
                }
            }
        });
        if (exc.get() != null) {
            throw (LicenseException) exc.get();
        }
        return (ILicense) lic.get();
    }

    /**
     * Prefers the plugin id over Object.toString(), e.g. "myPlugin: com.example.MyPlugin" when an
     * id is set.
     */
    @Override
    public String toString() {
        PluginIdentifier pid = getPluginIdentifier();
        String out = pid != null ? pid.getPluginId() : super.toString();
        return out + ": " + getClass().getCanonicalName();
    }
}
