package ca.renvetec.jyacl.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This annotation is used to indicate that a particular option should only occur
 * once on a command line.
 *
 * Cannot be used together with @Mandatory annotation.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Unique {

}
