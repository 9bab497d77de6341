/*
 * Two remotely callable power actions that pass to the shared DeviceManager: reboot calls
 * shutdown(true), and power-off calls shutdown(false). dispose has nothing to release, because the
 * manager belongs to the service.
 */
package com.accenture.biz.util.poweruptool.quariza.functions;

import android.content.Context;

import com.quariza.sdk.DeviceManager;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;

public class SystemFunctions implements Disposable {

    private final Context mContext;
    private final DeviceManager mDeviceManager;

    public SystemFunctions(final Context context, final DeviceManager deviceManager) {
        mContext = context;
        mDeviceManager = deviceManager;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
    }

    @Invocable
    public void systemReboot() {
        mDeviceManager.shutdown(true);
    }

    @Invocable
    public void systemShutdown() {
        mDeviceManager.shutdown(false);
    }
}
