/*
 * Stand-in for the service protocol library's Disposable (the library itself can't be had here).
 */
package jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util;

/**
 * Something that holds resources until it is disposed.
 */
public interface Disposable {
    /** Releases what this object holds. */
    void dispose();
}
