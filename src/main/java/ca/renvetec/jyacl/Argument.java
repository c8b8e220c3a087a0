package ca.renvetec.jyacl;

import ca.renvetec.utils.ArgumentChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Single command-line argument passed to {@link CliParser#processArguments(String[])}
 * 
 */
public class Argument {
    private String name;
    private String value;
    private boolean isShortOpt = false;
    private boolean isFlag;

    /**
     * Create an argument object from the given string, e.g. could be something like "--name=value" or "--name"
     * 
     * @param arg single argument string
     */
    public Argument(String arg) {
        ArgumentChecker.checkNulls("arg", arg);
        // Surrounding whitespace is dropped before splitting, so " --a=b " parses the same as
        // "--a=b".
        arg = arg.trim();
        
        // Limit 2 splits only at the first '=', so "--expr=a=b" gives name "--expr" and value
        // "a=b"; "--x=" gives an empty value, not a flag.
        String[] split = arg.split("=", 2);
        if (split.length == 2) {
            value = split[1];
        } else {
            // No '=' means a flag, and value stays null; CliParser reads a null value as Boolean
            // true.
            isFlag = true;
        }
        
        setName(split[0]);
    }
    
    /**
     * Create an argument with the given name and value
     * 
     * @param name name
     * @param value value
     * @param isShortOpt true if short opt
     */
    public Argument(String name, String value, boolean isShortOpt) {
        ArgumentChecker.checkNulls("name", name,
                "value", value);
        
        this.name = name;
        this.value = value;
        this.isShortOpt = isShortOpt;
    }
    
    private void setName(String name) {
        name = name.trim();

        // The "--" test must come before "-", or a long option would lose only one dash and be
        // marked short.
        if (name.startsWith("--")) {
            this.name = name.substring(2);
        } else if (name.startsWith("-")) {
            isShortOpt = true;
            this.name = name.substring(1);
        } else {
            throw new IllegalArgumentException("Argument must start with - or --");
        }
        // A bare "-" or "--" leaves an empty name and is rejected here.
        if (this.name.equals("")) {
            throw new IllegalArgumentException("Argument has no name");
        }
    }

    /**
     * Get name component of this argument, e.g. from --name=value the name is "name"
     * 
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Get value component of this argument, e.g. from --name=value the value is "value"
     * 
     * @return value
     */
    public String getValue() {
        return value;
    }
    
    /**
     * Each string becomes one Argument, so a non-option word such as "file.txt" throws
     * IllegalArgumentException from setName.
     */
    public static List<Argument> createList(String[] args) {
        List<Argument> argList = new ArrayList<Argument>();
        for (String arg : args) {
            argList.add(new Argument(arg));
        }
        
        return argList;
    }

    public boolean isFlag() {
        return isFlag;
    }

    public boolean isShortOpt() {
        return isShortOpt;
    }
    
    /**
     * Compares name, value (null-safe) and the short flag; isFlag is not compared. hashCode is not
     * overridden, so these objects do not belong in hash-based collections.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Argument) {
            Argument argument = (Argument)obj;
            if (name.equals(argument.name) &&
                    (value == null ? argument.value == null : value.equals(argument.value)) &&
                    isShortOpt == argument.isShortOpt) {
                return true;
            }
        }
        return false;
    }
}
