/*
 * Turns an interface getter's method name into a lowercase attribute name, computed once at
 * construction.
 */
package ca.renvetec.jyacl;

public class Attribute {
    private String name;

    public Attribute(String methodName) {
        name = getAttributeNameFromGetterMethod(methodName);
    }

    public String getName() {
        return name;
    }

    
    
    private String getAttributeNameFromGetterMethod(String methodName) {
        boolean startsWithGet = methodName.startsWith("get");
        boolean startsWithIs = methodName.startsWith("is");
        if (!startsWithGet && !startsWithIs) {
            throw new IllegalArgumentException("Attribute name can only be determined " +
                    "from interface methods starting with \"get\" or \"is\".  Cannot support " +
                    "method named \"" + methodName + "\"");
        }
        
        // Example: "getOutputFile" becomes "outputfile" and "isVerbose" becomes "verbose"; a bare
        // "get" or "is" yields an empty name.
        String attributeName = startsWithGet ?
                methodName.substring(3) : methodName.substring(2);
        
        return attributeName.toLowerCase();
    }
}
