/*
 * Shows the library end to end: an annotated interface describes the options, the parser returns
 * an object implementing it, and the program prints the values. On a bad command line it prints
 * the error and the usage, then exits with status 1.
 */
import ca.renvetec.jyacl.CliException;
import ca.renvetec.jyacl.CliParser;
import ca.renvetec.jyacl.annotations.Help;
import ca.renvetec.jyacl.annotations.Mandatory;
import ca.renvetec.jyacl.annotations.Unique;

import java.io.IOException;
import java.util.Date;

/**
 * Short example of the library, run from the project's root after the build:
 * java -cp target/classes examples/Example.java --name=World --count=2
 */
public class Example {
    public enum Color { RED, GREEN, BLUE }

    public interface Options {
        @Mandatory
        @Help("Who to greet")
        String getName();

        @Help("How many times")
        Integer getCount();

        @Help("Greet loudly")
        Boolean isLoud();

        @Help("Colour of the greeting")
        Color getColor();

        @Help("First day")
        Date getStart();

        /**
         * The tests show that a unique option like --help is accepted without the mandatory --name
         * and leaves the other options null.
         */
        @Unique
        @Help("Show this help")
        Boolean isHelp();
    }

    public static void main(String[] args) throws IOException {
        CliParser parser = new CliParser(Options.class);
        try {
            Options options = (Options) parser.processArguments(args);
            // Absent Boolean options read as FALSE in the tests, so this unboxing does not fail
            // when --help is left out.
            if (options.isHelp()) {
                parser.showHelp(System.out);
                return;
            }
            System.out.println("name=" + options.getName() + " count=" + options.getCount() +
                    " loud=" + options.isLoud() + " color=" + options.getColor() +
                    " start=" + options.getStart());
        } catch (CliException e) {
            System.err.println(e.getMessage());
            parser.showUsage(System.err);
            System.exit(1);
        }
    }
}
