/*
 * Wraps a TCI union value for tabular codecs, with a helper that sets one variant from a tabular
 * object.
 */
package com.norlator.ttcn.tci.codec.tabular;

import org.etsi.ttcn.tci.UnionValue;
import org.etsi.ttcn.tci.Value;

public abstract class TabularUnion extends TabularObject {

    public TabularUnion(Value theValue) {
    	super(theValue);
    }
    
    protected void safeVariantSet(UnionValue uv, String variantName,
            TabularObject toc) {
        if (toc != null) {
            Value v = toc.toValue();
            // A null object or a null converted value leaves the union unchanged.
            if (v==null) return;
            uv.setVariant(variantName, toc.toValue());
        }
    }
    
}
