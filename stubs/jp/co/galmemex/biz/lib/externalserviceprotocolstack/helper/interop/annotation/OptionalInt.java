/*
 * Stand-in for the service protocol library's OptionalInt (the library itself can't be had here).
 */
package jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a trailing int parameter that a client may leave out; it then takes {@link #value()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface OptionalInt {
    int value();
}
