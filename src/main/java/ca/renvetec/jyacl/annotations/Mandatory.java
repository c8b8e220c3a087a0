package ca.renvetec.jyacl.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This annotation is used to denote the CLI options that are mandatory, i.e. cannot be
 * omitted.
 *
 * Cannot be used together with @Unique annotation.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Mandatory {
}
