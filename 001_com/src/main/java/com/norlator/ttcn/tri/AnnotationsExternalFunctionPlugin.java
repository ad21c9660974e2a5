package com.norlator.ttcn.tri;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriFunctionId;
import org.etsi.ttcn.tri.TriStatus;

/**
 * An abstract implementation for an external function plug-in that exports
 * external functions for providers that are Java annotated with the
 * <code>@ExternalFunction</code> annotations.
 *
 */
public abstract class AnnotationsExternalFunctionPlugin extends AbstractExternalFunctionPlugin {
    /**
     * Is intended to be used only with
     * <code>ExternalFunction.Definitions</code> annotation, therefore, the
     * function throws runtime exception if called.
     */
    @Override
    public final TriFunctionId[] getFunctionIdList() {
        // Final and throwing, so subclasses cannot supply a function list. Functions are expected
        // to come only from the annotations, and any call here ends in a RuntimeException.
        throw new RuntimeException(
            "Not required, intended to use with ExternalFunction annotations.");
    }

    /**
     * Is intended to be used only with
     * <code>ExternalFunction.Definitions</code> annotation, therefore, the
     * function throws runtime exception if called.
     */
    @Override
    public final TriStatus xtriExternalFunction(TriFunctionId functionId,
                                                TciParameterList parameterList, Value returnValue) {
        // Dispatch by function id is blocked the same way, so this path must never be taken by
        // callers of annotation-based plug-ins.
        throw new RuntimeException(
            "Not required, intended to use with ExternalFunction annotations.");
    }

}
