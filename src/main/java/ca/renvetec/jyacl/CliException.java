/*
 * Checked exception for a command-line parsing or validation failure, optionally wrapping a cause.
 */
package ca.renvetec.jyacl;

public class CliException extends Exception {
    public CliException(String message) {
        super(message);
    }

    public CliException(String message, Exception cause) {
        super(message, cause);
    }
    
}
