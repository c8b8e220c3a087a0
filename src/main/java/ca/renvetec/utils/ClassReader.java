package ca.renvetec.utils;

import ca.renvetec.jyacl.Attribute;
import ca.renvetec.jyacl.CliOption;
import ca.renvetec.jyacl.annotations.Help;
import ca.renvetec.jyacl.annotations.Mandatory;
import ca.renvetec.jyacl.annotations.Unique;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class is responsible for extracting method names, return types
 * and Help annotations and constructing CliOption objects from them.
 */
public class ClassReader {
    private Class<? extends Object> optionsInterface;

    private List<CliOption> cliOptions;    // Top level options only
    private List<CliOption> allCliOptions; // All methods, including interfaces

    public ClassReader(Class<? extends Object> optionsInterface) {
        this.optionsInterface = optionsInterface;
        this.cliOptions = initCliOptions();
        this.allCliOptions = initAllOptions();
    }

    /**
     * Return list of top-level CLI options for this class.
     */
    public List<CliOption> getCliOptions() {
        return this.cliOptions;
    }

    /**
     * Get list of all CLI options for this class, including nested interfaces.
     * The method getCliOptions only returns top-level options.
     */
    public List<CliOption> getAllCliOptions() {
        return this.allCliOptions;
    }

    private List<CliOption> initCliOptions() {
        List<CliOption> options = new ArrayList<>();


        Method[] methods = this.optionsInterface.getMethods();
        for (Method method : methods) {
            Class<?> methodReturnType = method.getReturnType();

            // Only String, Integer, Boolean, Date, enums and interfaces are accepted; primitive
            // int or boolean returns are rejected here.
            if (methodReturnType != String.class && 
                methodReturnType != Integer.class &&
                methodReturnType != Boolean.class &&
                methodReturnType != Date.class &&
                !methodReturnType.isEnum()  &&
                !methodReturnType.isInterface()) {
                throw new IllegalArgumentException("Unsupported return type for method \"" + method + "\"");
            }

            boolean isMandatory = method.isAnnotationPresent(Mandatory.class);
            boolean isUnique = method.isAnnotationPresent(Unique.class);

            if (isMandatory && isUnique) {
                throw new IllegalArgumentException("Method \"" + method + "\" marked with both @Mandatory and @Unique - annotations cannot be used together.");
            }

            String[] helpText = null;
            if (method.isAnnotationPresent(Help.class)) {
                helpText = method.getAnnotation(Help.class).value();
            }

            // Derive the option name from the method name
            Attribute attribute = new Attribute(method.getName());

            // Unique options use the constructor without the mandatory flag, since unique and
            // mandatory never combine.
            if (isUnique) {
                options.add(new CliOption(attribute.getName(), methodReturnType, helpText));
            } else {
                options.add(new CliOption(attribute.getName(), methodReturnType, isMandatory, helpText));
            }
        }

        return options;
    }

    private List<CliOption> initAllOptions() {
        // This is a fresh scan, not the cached top-level list, so adding nested options never
        // changes what getCliOptions returns.
        List<CliOption> options = initCliOptions();

        Method[] methods = this.optionsInterface.getMethods();
        for (Method method : methods) {
            Class<?> methodReturnType = method.getReturnType();
            // Only one level of nesting is merged, because the nested reader's top-level options
            // are taken and not its full list.
            if (methodReturnType.isInterface()) {
                // Create a new ClassReader for the nested interface and add
                // its options that are not already in the list.
                ClassReader interfaceReader = new ClassReader(methodReturnType);
                List<CliOption> interfaceOptions = interfaceReader.getCliOptions();
                for (CliOption cliOption : interfaceOptions) {
                    // Duplicate detection depends on CliOption's equals; if it is not overridden,
                    // identical options from different interfaces are all added.
                    if (!options.contains(cliOption)) {
                        options.add(cliOption);
                    }
                }
            }
        }
        return options;
    }
}
