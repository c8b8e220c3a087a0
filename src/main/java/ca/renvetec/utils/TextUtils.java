package ca.renvetec.utils;

import java.util.Collection;

/**
 * Misc text utilities that are not limited to JYACL only.
 */
public class TextUtils {
    /**
     * Convert a collection of objects to a string, separating the info using the
     * given delimiter.
     * If the objects list is empty, return blank string.
     */
    public static String buildDelimitedString(Collection<?> objects, String delimiter) {
        ArgumentChecker.checkNulls("objects", objects, "delimiter", delimiter);
        
        StringBuffer buf = new StringBuffer();
        // The delimiter is written before every element except the first, so ["a","b","c"] with
        // "," gives "a,b,c".
        String nextDelim = ""; // Skip 0th delimiter
        for (Object object : objects) {
            // An empty collection skips the loop and returns an empty string.
            buf.append(nextDelim);
            // A null element is appended as the text "null".
            buf.append(object);
            nextDelim = delimiter;
        }
        return buf.toString();
    }

    /**
     * Find length of the longest string in the list of objects.
     * For null elements assign zero length.
     * Empty collections are not allowed.
     */
    public static int findLongestString(Collection<?> objects) {
        // Empty collections are rejected before the loop.
        ArgumentChecker.checkForEmptyCollection("objects", objects);
        
        // Starting at zero means a collection of only nulls or empty strings returns 0.
        int maxLength = 0;
        for (Object object : objects) {
            if (object != null) {
                int length = object.toString().length();
                if (length > maxLength) {
                    maxLength = length;
                }
            }
        }
        return maxLength;
    }
}
