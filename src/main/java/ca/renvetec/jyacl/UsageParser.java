/*
 * Builds the usages from an options interface and picks the one that matches a list of arguments.
 * If every top-level option returns an interface, each option becomes a named usage whose options
 * come from that interface. The first option of any other type collapses the list into one unnamed
 * usage over all top-level options. identifyUsage removes the selecting argument, so later option
 * matching does not see it.
 */
package ca.renvetec.jyacl;

import ca.renvetec.utils.ClassReader;
import ca.renvetec.utils.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class UsageParser {
    private Collection<Usage> usages = new ArrayList<Usage>();
    private Collection<CliOption> usageOptions;
    private boolean isUnnamed = false;

    public UsageParser(ClassReader classReader) {
        makeUsages(classReader);
    }

    public Usage identifyUsage(List<Argument> arguments) throws CliException {
        Usage identifiedUsage = null;
        
        // With a single usage, named or unnamed, it is chosen without looking at the arguments, so
        // a lone named usage's selector stays in the list.
        if (this.usages.size() == 1) {
            identifiedUsage = this.usages.iterator().next();
        } else {
            // Every usage is checked, so if several selectors are given, the last one in usage
            // order wins, and each matched selector is removed.
            for (Usage usage : this.usages) {
                if (argumentListContains(arguments, usage.getName())) {
                    identifiedUsage = usage;
                }
            }
            
        }
        
        // Also reached when the interface has no options, because the usage list is then empty.
        if (identifiedUsage == null) {
            throw new CliException("Could not identify usage.  Specify one of " +
                    TextUtils.buildDelimitedString(this.usages, ", "));
        }
        
        return identifiedUsage;
    }

    /**
     * Removes only the first argument with a matching name, and it changes the caller's list in
     * place.
     */
    private boolean argumentListContains(List<Argument> arguments, String name) {
        Iterator<Argument> iterator = arguments.iterator();
        Argument argument = null;
        while (iterator.hasNext()) {
            argument = iterator.next();
            
            if (argument.getName().equals(name)) {
                iterator.remove(); // treat it as "handled"
                
                return true;
            }
            
        }
        
        return false;
    }

    private void makeUsages(ClassReader classReader) {
        this.usageOptions = classReader.getCliOptions();
        for (CliOption cliOption : this.usageOptions) {
            Class<?> returnType = cliOption.getReturnType();
            if (returnType.isInterface()) {
                ClassReader usageReader = new ClassReader(returnType);
                Collection<CliOption> usageOptions = usageReader.getCliOptions();
                Usage usage = new Usage(cliOption.getName(), returnType, usageOptions);
                this.usages.add(usage);
            } else {
                Usage usage = new Usage(this.usageOptions);
                // Discards any named usages already added for earlier options that returned
                // interfaces.
                this.usages.clear();
                this.usages.add(usage);
                
                this.isUnnamed = true;
                break;
            }
        }
    }
    
    Collection<Usage> getUsages() {
        return this.usages;
    }

    public boolean isUnnamedUsage() {
        return this.isUnnamed;
    }
}
