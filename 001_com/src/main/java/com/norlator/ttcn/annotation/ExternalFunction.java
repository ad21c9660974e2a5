/*
 * Runtime-visible annotations: one marks a method with an optional name and module, one gives a
 * type a module name, and one lists classes on a type.
 */
package com.norlator.ttcn.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention( RetentionPolicy.RUNTIME )
@Target( ElementType.METHOD )
public @interface ExternalFunction {
    /**
     * Default shared by name, module and Module.value to mark them as unset.
     */
    String UNDEFINED = "<UNDEFINED>";
    String name() default UNDEFINED;
    String module() default UNDEFINED;

    @Retention( RetentionPolicy.RUNTIME )
    @Target( ElementType.TYPE )
    @interface Module {
        String value() default UNDEFINED;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface Definitions {
        Class<?>[] value();
    }
}
