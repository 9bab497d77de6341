/*
 * Stand-in for the service protocol library's OnHandshakingListener (the library itself can't be
 * had here).
 */
package jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1;

/**
 * Told when a bound client hand-shakes with the stub.
 */
public interface OnHandshakingListener {
    void onHandshaking();
}
