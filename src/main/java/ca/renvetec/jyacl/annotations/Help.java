package ca.renvetec.jyacl.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This annotation adds help text for this particular CLI option.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Help {
    /**
     * Each array element is one line of help text for the option.
     */
    String[] value();
}
