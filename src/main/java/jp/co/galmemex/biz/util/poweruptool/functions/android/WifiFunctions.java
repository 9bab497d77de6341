package jp.co.galmemex.biz.util.poweruptool.functions.android;

import android.content.Context;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;

/**
 * Generic Android function set registered by MainService; it offers no function yet.
 */
public class WifiFunctions implements Disposable {

    private final Context mContext;

    public WifiFunctions(final Context context) {
        mContext = context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
    }
}
