/*
 * Describes one command-line option: its name, value type, whether it is mandatory or unique, and
 * its help lines. toString renders the option's usage fragment, asOptionString gives the bare
 * --name, and equality compares only name and type.
 */
package ca.renvetec.jyacl;

import ca.renvetec.utils.ArgumentChecker;

import java.util.Date;

/**
 * Represents one of the command-line options
 *
 */
public class CliOption {
    public static final String CLI_OPTION_PREFIX = "--";

    /**
     * Used in place of null help text so that a help line at index 0 still exists;
     * CliParser.showHelp reads that index without checking.
     */
    private static final String[] EMPTY = {""};

    private Class<?> returnType;
    private String name;
    private boolean isMandatory;
    private String[] helpText;
    /**
     * True only for options built with the three-argument constructor, and those are never
     * mandatory.
     */
    private boolean isUnique;

    /**
     * Builds a non-unique option; a null helpText is replaced by a single empty line.
     */
    public CliOption(String name, Class<?> returnType, boolean isMandatory,
            String[] helpText) {
        ArgumentChecker.checkNulls("name", name);
        this.returnType = returnType;
        this.name = name;
        this.isMandatory = isMandatory;
        this.helpText = helpText;
        this.isUnique = false;
        
        if (this.helpText == null) {
            this.helpText = EMPTY;
        }
    }
    
    /**
     * Builds a unique option: when CliParser meets its argument it keeps only that value and skips
     * the mandatory checks for the others.
     */
    public CliOption(String name, Class<?> returnType,
            String[] helpText) {
        ArgumentChecker.checkNulls("name", name);
        this.returnType = returnType;
        this.name = name;
        this.isMandatory = false;
        this.isUnique = true;
        this.helpText = helpText;
        
        if (this.helpText == null) {
            this.helpText = EMPTY;
        }
    }

    /**
     * Returns true if non-unique option is mandatory
     * 
     * @return true if option is mandatory, false otherwise
     */
    public boolean isMandatory() {
        return this.isMandatory;
    }

    public boolean isUnique() {
        return isUnique;
    }
    
    /**
     * Get class that represents option's return type
     * 
     * @return type as {@link Class}
     */
    public Class<?> getReturnType() {
        return this.returnType;
    }

    /**
     * Get name
     * 
     * @return name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Mandatory, unique and help text are ignored; comparing Class objects by identity matches
     * their equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CliOption) {
            CliOption option = (CliOption) obj;
            if (this.name.equals(option.name) &&
                    this.returnType == option.returnType) {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Example: an optional Integer option "count" renders "[--count=INT]", a mandatory Boolean
     * "verbose" renders "--verbose", and an enum with constants RED and GREEN renders
     * "=red|green".
     */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        if (!this.isMandatory) {
            buf.append('[');
        }
        buf.append(CLI_OPTION_PREFIX);
        buf.append(getName());
        // Boolean options are flags, so they get no "=" placeholder.
        if (!this.returnType.equals(Boolean.class)) {
            buf.append('=');
            
            if (this.returnType.equals(Integer.class)) {
                buf.append("INT");
            } else if (this.returnType.equals(Date.class)) {
                buf.append("YYYY-MM-DD");
            } else if (this.returnType.isEnum()) {
                Object[] enums = this.returnType.getEnumConstants();
                // Empty before the first constant, so "|" appears only between constants.
                String delim = "";
                for (Object currEnum : enums) {
                    buf.append(delim);
                    buf.append(currEnum.toString().toLowerCase());
                    delim = "|";
                }
            } else {
                buf.append("VALUE");
            }
        }
        if (!this.isMandatory) {
            buf.append(']');
        }

        return buf.toString();
    }

    /**
     * Returns option as string, prefixed by {@link #CLI_OPTION_PREFIX}
     * 
     * @return option string
     */
    public String asOptionString() {
        return CLI_OPTION_PREFIX + getName();
    }

    public String[] getHelpText() {
        return this.helpText;
    }
}
