/*
 * Checks the two text helpers, joining with a delimiter and measuring the longest string,
 * including their empty and null cases.
 */
package ca.renvetec.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class TextUtilsTest {
    @Test
    public void buildsDelimitedString() {
        assertEquals("a,b,c", TextUtils.buildDelimitedString(Arrays.asList("a", "b", "c"), ","));
        // An empty collection joins to an empty string.
        assertEquals("", TextUtils.buildDelimitedString(Collections.emptyList(), ","));
    }

    @Test
    public void findsLongestString() {
        // Null entries are skipped, so the result is 4, the length of "abcd".
        assertEquals(4, TextUtils.findLongestString(Arrays.asList("ab", null, "abcd")));
    }

    @Test(expected = IllegalArgumentException.class)
    public void findLongestStringRefusesEmptyCollection() {
        TextUtils.findLongestString(Collections.emptyList());
    }
}
