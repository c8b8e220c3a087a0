/*
 * Holds one way of calling the program. A named usage is selected by a --name argument and records
 * the interface its options were read from; an unnamed usage carries only options, and its name
 * and return type stay null.
 */
package ca.renvetec.jyacl;

import java.util.Collection;

/**
 * Represents a single usage description string
 * 
 *
 */
public class Usage {
    private Collection<CliOption> cliOptions;
    private String name;
    private Class<?> returnType;

    public Usage(Collection<CliOption> cliOptions) {
        this.cliOptions = cliOptions;
    }

    public Usage(String name, Class<?> returnType, Collection<CliOption> usageOptions) {
        this.name = name;
        this.cliOptions = usageOptions;
        this.returnType = returnType;
    }

    public Collection<CliOption> getCliOptions() {
        return this.cliOptions;
    }

    public Class<?> getReturnType() {
        return this.returnType;
    }

    public String getName() {
        return this.name;
    }

    /**
     * An unnamed usage prints as "--null", because its name is null.
     */
    @Override
    public String toString() {
        return CliOption.CLI_OPTION_PREFIX + this.name;
    }
}
