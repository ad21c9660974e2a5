/*
 * Gives generated test code access to component references and carries out external and fuzz
 * function calls on its behalf. Both call paths first deep-initialise every argument and the
 * result holder, take the calling component's trace locator and a fresh scope id, log a
 * scope-enter event, run the real call through rb.execInMainThreadGroup, then log scope-leave and
 * return the same result object they were given. External calls go either to the extended platform
 * interface or to the plain TRI one; the TRI path uses the inner ExtFuncParameter wrappers to
 * expose runtime values as TRI parameters. setRB has to come first, since the other methods, apart
 * from internalFuzzCall and the test case id accessors, read rb.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.ttcn.logging.AdditionalMessageBuilder;
import com.norlator.ttcn.logging.AdditionalMessageKey;
import com.norlator.ttcn.tci.QualifiedNameImpl;
import com.norlator.ttcn.tci.TciParameterListImpl;
import com.norlator.ttcn.tci.util.ValueUtils;
import com.norlator.ttcn.tri.TciValueContainer;
import com.norlator.ttcn.tri.TriFunctionIdImpl;
import com.norlator.ttcn.tri.TriMessageImpl;

import de.jaltalio.cs.uebb.muttcn.runtime.fuzz.ExternalFuzzClosure;
import de.jaltalio.cs.uebb.muttcn.runtime.fuzz.InternalFuzzClosure;
import de.jaltalio.cs.uebb.tools.message.Locator;
import de.jaltalio.cs.uebb.ttcn.runtime.BaseForeignMessage;
import de.jaltalio.cs.uebb.ttcn.runtime.LocalMessage;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.TciTestCaseId;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriMessage;
import org.etsi.ttcn.tri.TriParameter;
import org.etsi.ttcn.tri.TriParameterList;
import org.etsi.ttcn.tri.TriStatus;

/**
 * Runtime services used by the module code that implements the TTCN tests.
 * External and fuzz function calls are executed inside the main thread
 * group.
 */
public class RuntimeEnvironment {

    /**
     * Transient, so it is null after Java deserialisation until setRB is called again.
     */
    protected transient RB rb;
    /**
     * Only stored and handed back by the accessors at the end of the class; nothing else here
     * reads it.
     */
    private TciTestCaseId testcaseId;

    public void setRB(final RB rtb) {
        rb = rtb;
    }

    /**
     * setSystem and setControl only forward to rb; getSystem and getControl read the stored
     * references back from there.
     */
    public final void setSystem(final ComponentReference c) {
        rb.setSystem(c);
    }

    public final void setControl(final ComponentReference c) {
        rb.setControl(c);
    }


    /**
     * Returns a reference to the system component, or to the mtc if no
     * system component is set.
     *
     * @return a reference to the system component
     */
    public final ComponentReference getSystem() {
        final ComponentReference system = rb.getSystem();
        if (system != null) {
            return system;
        }
        return getMTC();
    }


    /**
     * Returns a reference to the mtc.
     *
     * @return a reference to the mtc
     */
    public final ComponentReference getMTC() {
        // Asks the provided TCI CH interface for the mtc and converts the answer with
        // ComponentHolder.valueOf, the same conversion getSelf uses for the current entity.
        return rb.ComponentHolder.valueOf(rb.getTciCHProvided().tciGetMTCReq());
    }


    /**
     * Returns a reference to the control component.
     *
     * @return a reference to the control component
     */
    public final ComponentReference getControl() {
        return rb.getControl();
    }

    /**
     * Returns a reference to the current component.
     *
     * @return a reference to the current component
     */
    public final ComponentReference getSelf() {
        return rb.ComponentHolder.valueOf(rb.ComponentHolder.self());
    }

    /**
     * Passes a null module, so both the TRI function id and the logged qualified name are built
     * without a module name.
     */
    public ValueImpl externalFunction(String computationName,
                                      ParameterList args, ValueImpl retValue) {
        return externalFunction(null, computationName, args, retValue);
    }

    /**
     * The result argument is filled in place and also returned, so the caller's holder object is
     * what carries the platform's answer.
     */
    public ValueImpl externalFunction(final String computationModule,
                                      final String computationName,
                                      final ParameterList args, final ValueImpl result) {
        // Each argument, then the result, is deep-initialised before anything else, so the logged
        // parameter list and the platform call both see initialised values.
        int len = args.getLength();
        for (int i = 0; i < len; i++) {
            args.getDataItem(i).deepInit();
        }

        result.deepInit();
        final ComponentLocalEntity self = rb.ComponentHolder.self();
        // With no current component a placeholder locator with lines -1 is used and the scope id
        // below stays -1.
        Locator loc = self != null ? self.getTraceLocator() : new Locator(null, "", -1, -1);

        long scopeId = -1;
        if (self != null) {
            scopeId = self.generateScopeId();
        }

        // One string carries the scope id and tags both the enter and the leave log entry, so both
        // entries report the same scope.
        final String am = new AdditionalMessageBuilder()
                .append(AdditionalMessageKey.AM_SCOPE_ID, Long.valueOf(scopeId)).toString();

        // Entry is logged only when logging as a whole and the scope-enter event are both switched
        // on.
        if (rb.loggingEnabled && rb.logConfig.tliSEnterEnabled) {
            rb.getTciTLProvidedV321TT()
                    .tliSEnter(am, RB.currentTimeNanos(), loc.getSystemId(),
                            loc.getBeginLine(), self, new QualifiedNameImpl(computationName,
                                    computationModule),
                            TciParameterListImpl.createTciParameterList(args, false),
                            "external function");
        }

        // the external function call is issued inside the main thread group
        rb.execInMainThreadGroup(new Runnable() {
            public void run() {
                // If rb reports the id as an extended external function, the full parameter list
                // and the result go to the extended platform call; otherwise the TRI call gets an
                // ExtFuncParameterList view of args and an out-mode ExtFuncParameter wrapping
                // result, so data the platform writes back is decoded into result itself.
                TriFunctionIdImpl funcId = new TriFunctionIdImpl(computationModule,
                        computationName);
                if (rb.isXTriExternalFunction(funcId)) {
                    wrapTri(rb.getXTriPlatformPA().xtriExternalFunction(funcId,
                            TciParameterListImpl.createTciParameterList(args, false), result));
                } else {
                    wrapTri(rb.getTriPlatformPA().triExternalFunction(funcId,
                            new ExtFuncParameterList(args),
                            new ExtFuncParameter(result)));
                }

            }
        });

        // On leave two log interfaces are fed: the older one receives only the result, the latest
        // one also the argument list, which by now holds any out or inout values written by the
        // call.
        if (rb.loggingEnabled && rb.logConfig.tliSLeaveEnabled) {
            final QualifiedNameImpl qFuncName = new QualifiedNameImpl(computationName,
                    computationModule);
            rb.getTciTLProvidedV321TT()
                    .tliSLeave(am, RB.currentTimeNanos(), loc.getSystemId(),
                            loc.getBeginLine(), self, qFuncName, result,
                            "external function");
            rb.getTciTLProvided_Latest()
                    .tliSLeave(am,
                            RB.currentTimeNanos(), loc.getSystemId(),
                            loc.getBeginLine(), self, qFuncName,
                            TciParameterListImpl.createTciParameterList(args, false),
                            result, "external function");
        }

        return result;
    }

    /**
     * Follows the same initialise, log, run, log path as externalFunction, but the value comes
     * from tciFuzzySelect, given the function id, the arguments and the current component's random
     * source, and is copied into result with set.
     */
    public ValueImpl callFuzzFunction(String computationModule,
                                      final String computationName,
                                      final ParameterList args,
                                      final ValueImpl result) {
        int len = args.getLength();
        for (int i = 0; i < len; i++) {
            args.getDataItem(i).deepInit();
        }

        result.deepInit();

        final ComponentLocalEntity self = rb.ComponentHolder.self();

        Locator loc = self != null ? self.getTraceLocator() : new Locator(null, "", -1, -1);
        long scopeId = -1;
        if (self != null) {
            scopeId = self.generateScopeId();
        }
        final String am = new AdditionalMessageBuilder()
                .append(AdditionalMessageKey.AM_SCOPE_ID, Long.valueOf(scopeId)).toString();
        if (rb.loggingEnabled && rb.logConfig.tliSEnterEnabled) {
            rb.getTciTLProvidedV321TT()
                    .tliSEnter(am, RB.currentTimeNanos(), loc.getSystemId(),
                            loc.getBeginLine(), self, new QualifiedNameImpl(computationName,
                                    computationModule),
                            TciParameterListImpl.createTciParameterList(args, false),
                            "external function");
        }

        rb.execInMainThreadGroup(new Runnable() {
            @Override
            public void run() {
                TriFunctionIdImpl funcId = new TriFunctionIdImpl(computationModule,
                        computationName);
                try {
                    TciParameterList list = TciParameterListImpl.createTciParameterList(args, false);
                    result.set((ValueImpl) rb.getTciFuzz().tciFuzzySelect(funcId, list, self.rnd()));

                } catch (TestCaseError e) {
                    rb.getTciTMProvided().tciError(e.getMessage());
                }
            }
        });

        if (rb.loggingEnabled && rb.logConfig.tliSLeaveEnabled) {
            rb.getTciTLProvidedV321TT()
                    .tliSLeave(am, RB.currentTimeNanos(), loc.getSystemId(),
                            loc.getBeginLine(), self, new QualifiedNameImpl(computationName,
                                    computationModule), result,
                            "external function");
            rb.getTciTLProvided_Latest()
                    .tliSLeave(am, RB.currentTimeNanos(), loc.getSystemId(),
                            loc.getBeginLine(), self, new QualifiedNameImpl(computationName,
                                    computationModule),
                            TciParameterListImpl.createTciParameterList(args, false), result,
                            "external function");
        }

        return result;
    }

    /**
     * Only resolves the module by name and packs it with the call details into a closure; no call
     * is made here.
     */
    public ExternalFuzzClosure externalFuzzCall(final String computationModule,
                                                final String computationName,
                                                final ExternalCallParameterList args,
                                                final Type result) {
        Module module = rb.ModuleHolder.findModule(computationModule);


        return new ExternalFuzzClosure(module, computationName, args, result);
    }

    /**
     * Builds the closure without running the behaviour and without touching rb.
     */
    public InternalFuzzClosure internalFuzzCall(final Behavior behavior, final ComponentInterface parent) {
        return new InternalFuzzClosure(behavior, parent);
    }


    /**
     * Only TRI_ERROR is acted on: the status text is first logged as info and then reported via
     * tciError; any other status is ignored.
     */
    private void wrapTri(final TriStatus status) {
        if (status.getStatus() == TriStatus.TRI_ERROR) {
            // TODO: maybe it should be written to the log
            // even if it is not real error level?
            rb.getTciTLProvided_Latest()
                    .tliInfo("", RB.currentTimeNanos(), "", -1, null, 3,
                            status.toString());
            rb.getTciTMProvided().tciError(status.toString());
        }
    }


    /**
     * Adapter presenting one runtime value as a TRI parameter: the encoded form comes from a
     * message over the value, and encoded bytes written in are decoded back into that value.
     */
    private final class ExtFuncParameter implements TriParameter, TciValueContainer {

        private int mode;
        private TriMessage message;
        private ValueImpl value;
        private String name;


        /**
         * Used for a function result: out mode, wrapping the caller's object itself so decoded
         * data lands there.
         */
        private ExtFuncParameter(final ValueImpl value) {
            mode = TriParameter.TRI_OUT;
            name = "<undefined>";
            this.value = value;
            message = new LocalMessage(this.value);
        }

        /**
         * In mode works on a duplicate, so writes through this parameter leave the caller's
         * argument unchanged; out and inout share the caller's value, so decoded data reaches it.
         */
        private ExtFuncParameter(final ValueImpl value, final int mode) {
            name = "<undefined>";
            this.mode = mode;
            if (mode == TriParameter.TRI_IN) {
                this.value = (ValueImpl) ValueUtils.duplicateValue(value);
            } else {
                this.value = value;
            }
            message = new LocalMessage(this.value);
        }

        public String getParameterName() {
            return name;
        }

        public void setParameterName(final String n) {
            name = n;
        }

        public int getParameterPassingMode() {
            return mode;
        }

        public void setParameterPassingMode(final int x) {
            mode = x;
        }

        public byte[] getEncodedParameter() {
            return message.getEncodedMessage();
        }

        /**
         * Decodes the bytes with the held value's type and encoding; a null decode result sets the
         * value to null instead of keeping the old content. The new message replaces the old one,
         * so later encoded and bit-count reads come from it.
         */
        public void setEncodedParameter(final byte[] data) {
            final BaseForeignMessage msg = TriMessageImpl.valueOf(data);

            final Value content = msg.getContent(RuntimeEnvironment.this.rb,
                    value.getType(), value.getValueEncoding());
            if (content != null) {
                value.set((ValueImpl) content);
            } else {
                value.toNull();
            }
            message = msg;
        }

        /**
         * Reads from whichever message the last setter installed.
         */
        public int getNumberOfBits() {
            return message.getNumberOfBits();
        }

        // TODO: check if this is correct...
        public void setNumberOfBits(final int amount) {
            message.setNumberOfBits(amount);
        }

        public Value getValue() {
            return value;
        }

        /**
         * Copies into the held value rather than swapping the reference, so a shared caller value
         * sees the change, then rebuilds the message so the encoding follows it.
         */
        public void setValue(final Value value) {
            this.value.set((ValueImpl) value);
            message = new LocalMessage(this.value);
        }

    }

    /**
     * Live view of a ParameterList for the TRI call: size follows args, and each get builds a new
     * ExtFuncParameter, so an in parameter is duplicated afresh on every access.
     */
    private final class ExtFuncParameterList implements TriParameterList {

        private final ParameterList args;

        private ExtFuncParameterList(final ParameterList args) {
            this.args = args;
        }


        public int size() {
            return args.getLength();
        }

        public boolean isEmpty() {
            if (size() != 0) {
                return false;
            }
            return true;
        }

        /**
         * Walks indices 0 to size()-1 through get, so each element is a new wrapper.
         */
        public java.util.Enumeration getParameters() {
            return new java.util.Enumeration() {
                int i = 0;

                public boolean hasMoreElements() {
                    if (i < size()) {
                        return true;
                    }
                    return false;
                }

                public Object nextElement() {
                    return get(i++);
                }
            };
        }

        public TriParameter get(final int i) {
            return new ExtFuncParameter(args.getDataItem(i),
                    getParameterPassingMode(i));
        }

        /**
         * In plus out gives TRI_INOUT, in alone TRI_IN; anything not in is TRI_OUT, including a
         * parameter marked neither way.
         */
        private int getParameterPassingMode(final int i) {
            if (args.isIn(i)) {
                if (args.isOut(i)) {
                    return TriParameter.TRI_INOUT;
                } else {
                    return TriParameter.TRI_IN;
                }
            } else {
                return TriParameter.TRI_OUT;
            }
        }

        /**
         * The list is fixed by the underlying ParameterList, so clear and add throw
         * UnsupportedOperationException.
         */
        public void clear() {
            throw new UnsupportedOperationException();
        }

        public void add(final TriParameter p) {
            throw new UnsupportedOperationException();
        }

    }

    public void setTestcaseId(TciTestCaseId testcaseId) {
        this.testcaseId = testcaseId;
    }

    public TciTestCaseId getTestcaseId() {
        return testcaseId;
    }
}
// vim: et ts=4 sw=4
