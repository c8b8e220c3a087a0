/*
 * Checks how a single token is split into name and value, and how the short-option and flag states
 * are set.
 */
package ca.renvetec.jyacl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArgumentTest {
    @Test
    public void splitsNameAndValue() {
        // The split happens at the first '=' only, so the value keeps its own '='.
        Argument expr = new Argument("--expr=a=b");
        assertEquals("expr", expr.getName());
        assertEquals("a=b", expr.getValue());
        assertFalse(expr.isShortOpt());

        // A trailing '=' gives an empty value, which still counts as a value and so is not a flag.
        Argument empty = new Argument("--x=");
        assertEquals("", empty.getValue());
        assertFalse(empty.isFlag());

        Argument shortFlag = new Argument("-v");
        assertEquals("v", shortFlag.getName());
        assertNull(shortFlag.getValue());
        assertTrue(shortFlag.isShortOpt());
        assertTrue(shortFlag.isFlag());
    }
}
