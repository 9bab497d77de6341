package jp.co.galmemex.biz.util.poweruptool.functions.android;

import android.content.Context;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;

/**
 * Generic Android function set registered by MainService; it offers no function yet.
 */
public class VersionInfoFunctions implements Disposable {

    private final Context mContext;

    public VersionInfoFunctions(final Context context) {
        mContext = context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
    }
}
