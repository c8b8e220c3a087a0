package ca.renvetec.jyacl;

import ca.renvetec.utils.ArgumentChecker;
import ca.renvetec.utils.ClassMaker;
import ca.renvetec.utils.ClassReader;
import ca.renvetec.utils.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the main class which must be used to parse command-line arguments.
 * To use, create an instance specifying the interface that describes the command-line arguments.
 * Then pass the command-line arguments to {@link CliParser#processArguments(String[])}.  This returns
 * an instance of the interface, with all of the getters implemented with their appropriate
 * return types.  Note that a new instance will be created every time you call {@link #processArguments(String[])}.
 * 
 * Command-line arguments are:
 * <ul>
 * <li>prefixed with a "--", e.g. "--name=value", "--integer=3", "--flag"
 * <li>get passed to invoked methods either as strings, integers, dates, flags (which get passed as booleans),
 * or enums.
 * <li>datetime arguments are passed in format YYYY-MM-DD
 * </ul>
 * 
 * Helper methods:
 * <ul>
 * <li>method {@link #showUsage(OutputStream)} displays the command-line usage on the given stream
 * <li>method {@link #showHelp(OutputStream)} displays the command-line usage and help on the given stream
 * </ul>
 * 
 * 
 */
public class CliParser {
    public static final String DEFAULT_FIRST_LINE_PREFIX = "Usage: ";
    public static final String DEFAULT_OTHER_LINES_PREFIX = "   OR: ";
    public static final String DEFAULT_OPTIONS_TITLE = "Options:";
    /**
     * The line separator is read from the platform, and help output uses the same separator.
     */
    public static String NEWLINE = System.getProperty("line.separator");
    private Class<? extends Object> optionsInterface;
    private ClassMaker classMaker;
    private UsageParser usageParser;
    private ClassReader classReader;
    private String firstLinePrefix;
    private String otherPrefix;
    private String optionsTitle;

    /**
     * Constructor
     * 
     * @param optionsInterface interface that represents command-line options
     */
    public CliParser(Class<? extends Object> optionsInterface) {
        this(optionsInterface, DEFAULT_FIRST_LINE_PREFIX, DEFAULT_OTHER_LINES_PREFIX,
                DEFAULT_OPTIONS_TITLE);
    }

    /**
     * Constructor
     * 
     * @param optionsInterface interface that represents command-line options
     * @param firstLinePrefix first line prefix to be used when showing usages
     * @param otherLinesPrefix subsequent lines prefix to be used when showing usages
     * @param optionsTitle title for the part of the help screen that shows options
     */
    public CliParser(Class<? extends Object> optionsInterface, String firstLinePrefix,
            String otherLinesPrefix, String optionsTitle) {
        ArgumentChecker.checkNulls("optionsInterface", optionsInterface);
        ArgumentChecker.checkNulls("firstLinePrefix", firstLinePrefix);
        ArgumentChecker.checkNulls("otherLinesPrefix", otherLinesPrefix);
        ArgumentChecker.checkNulls("optionsTitle", optionsTitle);
        
        this.optionsInterface = optionsInterface;
        this.firstLinePrefix = firstLinePrefix;
        this.otherPrefix = otherLinesPrefix;
        this.optionsTitle = optionsTitle;
        
        classReader = new ClassReader(optionsInterface);
        this.usageParser = new UsageParser(classReader);
        this.classMaker = new ClassMaker();
    }

    /**
     * Returns a new proxy implementing the options interface on every call. With named usages, the
     * selected usage's options go into an instance of its sub-interface, which is then returned
     * through the getter named after the usage.
     */
    public Object processArguments(String[] args) throws CliException {
        ArgumentChecker.checkNulls("args", args);
        
        Object instance = null;
        // This list is changed in place: identifyUsage removes the usage argument, so that
        // argument is not later reported as an unknown option.
        List<Argument> arguments = Argument.createList(args);
        
        Usage usage = this.usageParser.identifyUsage(arguments);
        Collection<CliOption> cliOptions = usage.getCliOptions();
        
        Map<String, Object> getterMap = createGetterMap(arguments, cliOptions);

        if (this.usageParser.isUnnamedUsage()) {
            instance = this.classMaker.makeInstance(this.optionsInterface, getterMap);
        } else {
            instance = classMaker.makeInstance(usage.getReturnType(), getterMap);
            // Every usage getter is mapped to null except the selected one.
            Map<String, Object> usageGetterMap = createGetterMap(this.usageParser, usage.getName(), instance);
            instance = classMaker.makeInstance(this.optionsInterface, usageGetterMap);
        }

        return instance;
    }

    public void showUsage(OutputStream output) throws IOException {
        // The first usage line gets firstLinePrefix and each later line gets otherPrefix, e.g.
        // "Usage: --add ..." followed by "   OR: --list ...".
        String usageString = this.firstLinePrefix;

        if (this.usageParser.isUnnamedUsage()) {
            List<CliOption> cliOptions = this.classReader.getCliOptions();
            usageString += TextUtils.buildDelimitedString(cliOptions, " ");
        } else {
            Collection<Usage> usages = this.usageParser.getUsages();
            String lineDelim = "";
            for (Usage usage : usages) {
                usageString += lineDelim + usage + " " +
                        TextUtils.buildDelimitedString(usage.getCliOptions(), " ");
                lineDelim = NEWLINE + this.otherPrefix;
            }
        }
        // getBytes() uses the platform default charset.
        output.write(usageString.getBytes());
        output.write(NEWLINE.getBytes());
    }

    /**
     * Display usage and help on given output
     * 
     * @param output stream where to display
     */
    public void showHelp(OutputStream output) throws IOException {
    	showUsage(output);

        String fullHelpString = NEWLINE +
                this.optionsTitle + NEWLINE;
        output.write(fullHelpString.getBytes());

        List<CliOption> cliOptions;
        
        if (this.usageParser.isUnnamedUsage()) {
            cliOptions = this.classReader.getCliOptions();
        } else {
            // In named mode, help lists the options of every usage.
            cliOptions = this.classReader.getAllCliOptions();
        }
        List<String> optionNames = getOptionNames(cliOptions);
        int maxLength = TextUtils.findLongestString(optionNames);

        for (CliOption cliOption : cliOptions) {
            String[] helpText = cliOption.getHelpText();

            // Pads option strings to the longest one so help columns line up, e.g. maxLength 8
            // gives "    --name     text".
            String helpLine = String.format("    %-" + maxLength + "s  %s" +
                    NEWLINE, cliOption.asOptionString(), helpText[0]);
            
            output.write(helpLine.getBytes());
            
            // Extra help lines are indented to the same column, with an empty option field.
            for (int i = 1; i < helpText.length; i++) {
                String helpTextLine = String.format("    %-" + maxLength + "s  %s" +
                        NEWLINE, "", helpText[i]);
                
                output.write(helpTextLine.getBytes());
            }
        }
    }

    private List<String> getOptionNames(List<CliOption> cliOptions) {
        List<String> names = new ArrayList<String>();
        for (CliOption cliOption : cliOptions) {
            names.add(cliOption.asOptionString());
        }
        
        return names;
    }

    private Map<String, Object> createGetterMap(UsageParser usageParser, String selectedUsage, Object instance) {
        Map<String, Object> getterMap = new HashMap<String, Object>();
        Collection<Usage> usages = usageParser.getUsages();
        for (Usage usage : usages) {
            getterMap.put(usage.getName(), null);
        }
        getterMap.put(selectedUsage, instance);
        
        return getterMap;
    }

    /**
     * Maps each option name to its parsed value. Each option may appear only once. A unique option
     * clears what was collected so far, skips the arguments after it and suspends the mandatory
     * checks. Missing Boolean options become FALSE; other missing options become null.
     */
    private Map<String, Object> createGetterMap(List<Argument> arguments, Collection<CliOption> cliOptions) throws CliException {
        Map<String, Object> getterMap = new HashMap<String, Object>();

        boolean unique = false;
        for (Argument argument : arguments) {
            CliOption option = findOption(argument, cliOptions);
            if (option == null) {
                throw new CliException("Unknown option --" + argument.getName());
            }
            Object value = getValue(argument, option);
            if (option.isUnique()) {
                unique = true;
                // Starts a fresh map so earlier options do not appear alongside the unique one.
                getterMap = new HashMap<String, Object>();
                getterMap.put(option.getName(), value);
                break;
            }
            if (getterMap.containsKey(option.getName())) {
                throw new CliException("Multiple values found for option --" + option.getName());
            }
            getterMap.put(option.getName(), value);
        }

        for (CliOption option : cliOptions) {
            if (!getterMap.containsKey(option.getName())) {
                if (!unique && option.isMandatory()) {
                    throw new CliException("--" + option.getName() + " option is required");
                }
                getterMap.put(option.getName(),
                        option.getReturnType().equals(Boolean.class) ?
                                Boolean.FALSE : null);
            }
        }
        
        return getterMap;
    }

    /**
     * Throws NumberFormatException for bad integers, CliException for a date that is not
     * yyyy-MM-dd, and NullPointerException when a non-Boolean option is given as a bare flag. An
     * unmatched enum name gives null rather than an error.
     */
    private Object getValue(Argument argument, CliOption option) throws CliException {
        Object returnValue = null;
        
        Class<?> returnType = option.getReturnType();
        String argumentValue = argument.getValue();
        
        if (returnType == Integer.class) {
            returnValue = new Integer(argumentValue);
        } else if (returnType == Boolean.class) {
            // Any value other than case-insensitive "true" gives FALSE, so "--v=yes" yields false.
            returnValue = (argumentValue == null) ?
                    Boolean.TRUE : new Boolean(argumentValue);
        } else if (returnType == Date.class) {
            try {
                returnValue = new SimpleDateFormat("yyyy-MM-dd").parse(argumentValue);
            } catch (ParseException e) {
                throw new CliException("Invalid date for option --" + option.getName() + ": " + argumentValue, e);
            }
        } else if (returnType.isEnum()) {
            Object[] enums = returnType.getEnumConstants();
            for (Object currEnum : enums) {
                // Matching upper-cases the input and compares it with the constant's toString, so
                // only constants whose toString is upper case can match.
                if (argumentValue.toUpperCase().equals(currEnum.toString())) {
                    returnValue = currEnum;
                }
            }
        } else {
            returnValue = argumentValue;
        }
        
        return returnValue;
    }

    /**
     * Matches by name only. Short and long forms are not distinguished, so "-x" and "--x" find the
     * same option.
     */
    private CliOption findOption(Argument argument, Collection<CliOption> cliOptions) {
        for (CliOption option : cliOptions) {
            if (option.getName().equals(argument.getName())) {
                return option;
            }
        }
        
        return null;
    }
}
