package com.norlator.ttcn.tri;

import com.norlator.ttcn.annotation.ExternalFunction;
import com.norlator.ttcn.extension.ExternalFunctionsProvider;
import com.norlator.util.plugin.PluginInstantiationException;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;

import java.lang.reflect.Method;
import java.text.MessageFormat;

/**
 * The external function provider for external function providers which are Java
 * annotated with <code>@ExternalFunction</code> annotations. This class should
 * be used as external function provider whenever
 * <code>AnnotationsExternalFunctionWrapper.hasAnnotation()</code> returns true.
 *
 */
public class AnnotationsExternalFunctionWrapper extends AbstractExternalFunctionContainer {

    /**
     * The actual external function provider class to be wrapped into this class.
     */
    private final Class<?> externalFunctionProvider;

    /**
     * Factory for annotation-based providers. Each getExternalFunctions call builds a new wrapper
     * and ignores the RB argument.
     */
    public static class AnnotationsExternalFunctionsProvider implements ExternalFunctionsProvider {

        private Class<?> exfProviderClass;

        public AnnotationsExternalFunctionsProvider(Class<?> exfProviderClass) {
            this.exfProviderClass = exfProviderClass;
        }

        @Override
        public ExternalFunctionsDefinition getExternalFunctions(RB rb) {
            return new AnnotationsExternalFunctionWrapper(exfProviderClass);
        }
    }

    public AnnotationsExternalFunctionWrapper(Class<?> externalFunctionProvider) {
        this.externalFunctionProvider = externalFunctionProvider;
    }

    /**
     * Retrieves the registered external functions from the external function
     * provider annotations and registers them.
     *
     * @throws PluginInstantiationException
     *             If the external function provider is not annotated with
     *             <code>@ExternalFunction.Definitions</code>.
     */
    @Override
    protected void registerExtFuncContainers()
            throws PluginInstantiationException, IllegalArgumentException {
        // Only the Definitions annotation on the provider class lists the containers. If it is
        // missing, instantiation fails instead of silently registering nothing.
        ExternalFunction.Definitions annotation = externalFunctionProvider.getAnnotation(
            ExternalFunction.Definitions.class);
        if (annotation == null) {
            throw new PluginInstantiationException(MessageFormat.format(
                "The external function provider {0} is not Java annotated with {1}.",
                externalFunctionProvider.getName(),
                ExternalFunction.Definitions.class.getName()));
        }
        // An empty value array registers no functions and raises no error.
        Class<?>[] definitions = annotation.value();
        registerExtFuncContainer(definitions);
    }

    /**
     * Registers every method annotated with <code>@ExternalFunction</code>;
     * an undefined module or name falls back to the class module annotation or
     * the method name.
     *
     * @param containers
     *            The declaring classes of the <code> Annotations</code> to
     *            register.
     */
    protected void registerExtFuncContainer(Class<?>... containers) {

        for (Class<?> container : containers) {
            ExternalFunction.Module moduleAnnotation = container.getAnnotation(ExternalFunction.Module.class);
            // This is null when the container has no Module annotation. Functions that also lack
            // their own module are then registered with a null module.
            String classModuleAnnotation = moduleAnnotation != null ?
                moduleAnnotation.value() :
                null;

            // getMethods returns public methods only, inherited ones included, in no fixed order.
            // Non-public annotated methods are never registered.
            for (Method m : container.getMethods()) {
                com.norlator.ttcn.annotation.ExternalFunction annotation = m
                    .getAnnotation(com.norlator.ttcn.annotation.ExternalFunction.class);
                if (annotation != null) {
                    // "<UNDEFINED>" marks an attribute left unset. For example, a method foo with
                    // no name set is registered as foo under the class-level module.
                    String module = "<UNDEFINED>".equals(annotation.module()) ?
                        classModuleAnnotation :
                        annotation.module();
                    String functionName = "<UNDEFINED>".equals(annotation.name()) ?
                        m.getName() :
                        annotation.name();
                    registerExtFuncMethod(module, functionName, m, container);
                }
            }
        }
    }

    /**
     * @param providerClass
     *            Some external function provider class.
     * @return True, if the external function provider holds the annotation
     *         <code>ExternalFunction.Definitions</code>.
     */
    public static boolean hasAnnotation(Class<?> providerClass) {
        // Null is treated as not annotated rather than raising an exception.
        if (providerClass == null) {
            return false;
        }
        if (providerClass
            .getAnnotation(ExternalFunction.Definitions.class) != null) {
            return true;
        }
        return false;
    }

    public static AnnotationsExternalFunctionsProvider createExternalFunctionsProvider(
            final Class<?> exfProviderClass) {
        // Returns null, not an exception, for classes without the Definitions annotation, so
        // callers must check the result.
        if (!hasAnnotation(exfProviderClass)) {
            return null;
        }
        return new AnnotationsExternalFunctionsProvider(exfProviderClass);
    }
}
