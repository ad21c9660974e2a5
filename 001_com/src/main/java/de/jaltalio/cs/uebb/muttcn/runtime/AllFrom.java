/*
 * Defines an "all from" template built from the items of a list value, rejecting any item that is
 * itself a template or any-or-omit, and prints as "all from {a, b}".
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

import com.norlator.util.StringUtil;

public class AllFrom extends Variants {
    @Override
    public boolean isAnyOrOmit() {
        return false;
    }

    public AllFrom(RB rb, ValueImpl items) {
        super(rb, ((AbstractList) items).toArray());

        // Each copied element is checked here, so a bad item fails construction instead of failing
        // later during matching.
        for (int i = 0; i < elements.length; i++) {
            if (elements[i].getTemplate() != null || elements[i].isAnyOrOmit())
                throw new TestCaseError(elements[i].toString() + " not allowed in 'all from'");
        }
    }

    @Override
    public String valueToString() {
        return "all from {" + StringUtil.join(elements, ", ") + "}";
    }
}
