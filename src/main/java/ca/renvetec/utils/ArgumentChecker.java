package ca.renvetec.utils;

import java.util.Collection;

/**
 * Checks the arguments that callers hand to public methods and constructors.
 */
public class ArgumentChecker {
    /**
     * Check that no value is null. The arguments come in (name, value) pairs, e.g.
     * checkNulls("name", name, "value", value).
     * 
     * @param namesAndValues argument names, each followed by its value
     * @throws IllegalArgumentException naming the first argument whose value is null
     */
    public static void checkNulls(Object... namesAndValues) {
        // Stepping by two through (name, value) pairs; a trailing name with no value after it is
        // not checked.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] == null) {
                throw new IllegalArgumentException("Argument \"" + namesAndValues[i] + "\" cannot be null");
            }
        }
    }

    /**
     * Check that the collection holds at least one element.
     * 
     * @param name argument name
     * @param collection argument value
     * @throws IllegalArgumentException naming the argument when the collection is null or empty
     */
    public static void checkForEmptyCollection(String name, Collection<?> collection) {
        // Null and empty are refused alike, with one message for both.
        if (collection == null || collection.isEmpty()) {
            throw new IllegalArgumentException("Argument \"" + name + "\" cannot be null or empty");
        }
    }
}
