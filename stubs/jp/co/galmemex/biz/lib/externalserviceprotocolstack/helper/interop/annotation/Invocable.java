/*
 * Stand-in for the service protocol library's Invocable (the library itself can't be had here).
 */
package jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method of a function set that a client may call by name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Invocable {
}
