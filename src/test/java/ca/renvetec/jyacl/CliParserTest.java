/*
 * Exercises the command-line parser through small option interfaces, in which each getter becomes
 * a --option whose parsed value comes back through the returned object. Options covers a single
 * usage. Commands, whose getters return other interfaces, covers several usages chosen by a
 * selector option. The help and usage text is captured in memory and checked piece by piece, and
 * lines are compared as sets where the order of options is not fixed.
 */
package ca.renvetec.jyacl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import ca.renvetec.jyacl.annotations.Help;
import ca.renvetec.jyacl.annotations.Mandatory;
import ca.renvetec.jyacl.annotations.Unique;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class CliParserTest {
    /**
     * Expected text is built with the parser's own line separator, so the checks match whatever
     * separator it writes.
     */
    private static final String NL = CliParser.NEWLINE;

    public enum Color { RED, GREEN }

    /**
     * The getter names map to options: getName gives --name and isFlag gives --flag. The usage
     * shows Integer as INT, the enum as its lower-case constants and Date as YYYY-MM-DD.
     */
    public interface Options {
        @Mandatory
        @Help("Name")
        String getName();

        Integer getCount();

        Boolean isFlag();

        Color getColor();

        @Help("First day")
        Date getStart();

        @Unique
        @Help({"Show help", "and exit"})
        Boolean isHelp();
    }

    public interface Add {
        @Mandatory
        String getFile();
    }

    public interface Show {
        Boolean isAll();
    }

    public interface Commands {
        Add getAdd();

        Show getShow();
    }

    /**
     * Declaring an option both mandatory and unique must make the constructor throw.
     */
    public interface Both {
        @Mandatory
        @Unique
        Boolean isHelp();
    }

    /**
     * A primitive return type must make the constructor throw.
     */
    public interface Primitive {
        int getCount();
    }

    private static Options parse(String... args) throws CliException {
        return (Options) new CliParser(Options.class).processArguments(args);
    }

    /**
     * Collects what showHelp writes into a string so it can be searched.
     */
    private static String help(CliParser parser) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        parser.showHelp(out);
        return out.toString();
    }

    @Test
    public void parsesUnnamedUsage() throws CliException {
        Options options = parse("--name=x", "--count=3", "--color=green", "--flag",
                "--start=2026-03-01");
        assertEquals("x", options.getName());
        assertEquals(Integer.valueOf(3), options.getCount());
        assertEquals(Color.GREEN, options.getColor());
        assertEquals(Boolean.TRUE, options.isFlag());
        // The date is expected at local midnight of that day, built the same way the
        // GregorianCalendar constructor builds it.
        assertEquals(new GregorianCalendar(2026, Calendar.MARCH, 1).getTime(), options.getStart());

        // A single dash is also accepted before a long name such as flag.
        options = parse("--name=x", "-flag");
        assertEquals(Boolean.TRUE, options.isFlag());
        // A Boolean option that is not given reads as FALSE, while the other types stay null.
        assertEquals(Boolean.FALSE, options.isHelp());
        assertNull(options.getCount());
        assertNull(options.getColor());
        assertNull(options.getStart());
    }

    @Test
    public void badDateGivesCliExceptionWithCause() {
        // The parse failure must name the offending option and keep the ParseException as its
        // cause.
        CliException e = assertThrows(CliException.class, () -> parse("--name=x", "--start=yesterday"));
        assertTrue(e.getMessage(), e.getMessage().contains("--start"));
        assertTrue(e.getCause() instanceof ParseException);
    }

    @Test
    public void mandatoryAndUniqueRules() throws CliException {
        assertEquals("--name option is required",
                assertThrows(CliException.class, () -> parse("--count=3")).getMessage());

        // Giving the unique option waives the mandatory --name, and --count is dropped even though
        // it was passed.
        Options options = parse("--count=3", "--help");
        assertEquals(Boolean.TRUE, options.isHelp());
        assertNull(options.getName());
        assertNull(options.getCount());
    }

    @Test
    public void constructorRefusesBadInterfacesAndNulls() {
        assertThrows(IllegalArgumentException.class, () -> new CliParser(Both.class));
        assertThrows(IllegalArgumentException.class, () -> new CliParser(Primitive.class));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new CliParser(Options.class, "Usage: ", null, "Options:"));
        assertTrue(e.getMessage(), e.getMessage().contains("otherLinesPrefix"));
    }

    @Test
    public void badCommandLines() {
        // Unknown and repeated options are command-line errors, while a bare word or a lone dash
        // fails as an illegal argument.
        assertThrows(CliException.class, () -> parse("--name=x", "--bogus"));
        assertThrows(CliException.class, () -> parse("--name=x", "--name=y"));
        assertThrows(IllegalArgumentException.class, () -> parse("--name=x", "word"));
        assertThrows(IllegalArgumentException.class, () -> parse("--name=x", "-"));
    }

    @Test
    public void parsesNamedUsage() throws CliException {
        // The --add selector picks the Add usage, so --file fills Add and the unselected Show
        // stays null.
        Commands commands = (Commands) new CliParser(Commands.class)
                .processArguments(new String[] {"--add", "--file=x"});
        assertEquals("x", commands.getAdd().getFile());
        assertNull(commands.getShow());

        CliException e = assertThrows(CliException.class,
                () -> new CliParser(Commands.class).processArguments(new String[] {"--file=x"}));
        assertTrue(e.getMessage(), e.getMessage().contains("--add"));
        assertTrue(e.getMessage(), e.getMessage().contains("--show"));
    }

    @Test
    public void showsUnnamedUsageAndHelp() throws IOException {
        String help = help(new CliParser(Options.class));
        // The first line of the help is the usage line, and its options are compared as a set.
        String usage = help.split(NL)[0];
        assertTrue(usage, usage.startsWith("Usage: "));
        assertEquals(new HashSet<String>(Arrays.asList("--name=VALUE", "[--count=INT]",
                "[--flag]", "[--color=red|green]", "[--start=YYYY-MM-DD]", "[--help]")),
                new HashSet<String>(Arrays.asList(usage.substring("Usage: ".length()).split(" "))));
        assertTrue(help, help.contains(NL + NL + "Options:" + NL));
        // Names are padded to the longest name plus two spaces. Here --start has 7 characters, so
        // the text starts at column 4 + 9 = 13, which is also where continuation lines of the help
        // text are indented.
        assertTrue(help, help.contains("    --name   Name" + NL));
        assertTrue(help, help.contains("    --start  First day" + NL));
        assertTrue(help, help.contains("    --help   Show help" + NL + "             and exit" + NL));
    }

    @Test
    public void showsNamedUsageWithCustomPrefixes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With two usages the default prefixes give one line each, "Usage: " and then "   OR: ".
        new CliParser(Commands.class).showUsage(out);
        String[] lines = out.toString().split(NL);
        assertEquals(2, lines.length);
        assertTrue(lines[0], lines[0].startsWith("Usage: --"));
        assertTrue(lines[1], lines[1].startsWith("   OR: --"));

        String help = help(new CliParser(Commands.class, "Use: ", "  or: ", "Flags:"));
        lines = help.split(NL);
        assertTrue(lines[0], lines[0].startsWith("Use: "));
        assertTrue(lines[1], lines[1].startsWith("  or: "));
        Set<String> usages = new HashSet<String>(Arrays.asList(
                lines[0].substring("Use: ".length()), lines[1].substring("  or: ".length())));
        assertEquals(new HashSet<String>(Arrays.asList("--add --file=VALUE", "--show [--all]")),
                usages);
        assertTrue(help, help.contains(NL + "Flags:" + NL));
        // An option without help text still gets its padded name, trailing spaces included: --file
        // is the longest name at 6 characters, plus 2.
        assertTrue(help, help.contains("    --file  " + NL));
    }
}
