/*
 * Android bound service that hands clients an ExternalServiceStub and fills it with callable
 * device functions once the client handshakes. onBind creates one ScanManager, one DeviceManager
 * and the stub, and registers itself as the stub's handshake listener. onHandshaking then adds
 * function objects to the stub's function store: a first group that needs only the context, and a
 * second, scanner-specific group that shares the managers created at bind. onHandshaking depends
 * on onBind having run first, because it reads mStub and both managers. onUnbind disposes the stub
 * and drops the manager references.
 */
package com.accenture.biz.util.poweruptool.quariza;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.accenture.biz.util.poweruptool.quariza.functions.NotificationFunctions;
import com.accenture.biz.util.poweruptool.quariza.functions.ScanFunctions;
import com.accenture.biz.util.poweruptool.quariza.functions.SymbologyFunctions;
import com.accenture.biz.util.poweruptool.quariza.functions.SystemFunctions;
import com.accenture.biz.util.poweruptool.quariza.functions.UserDefineKeyFunctions;
import com.quariza.sdk.DeviceManager;
import com.quariza.sdk.ScanManager;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1.ExternalServiceStub;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1.OnHandshakingListener;
import jp.co.galmemex.biz.util.poweruptool.functions.android.NetworkFunction;
import jp.co.galmemex.biz.util.poweruptool.functions.android.PowerFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.SoundFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.VersionInfoFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.VibrateFunctions;
import jp.co.galmemex.biz.util.poweruptool.functions.android.WifiFunctions;

public class MainService extends Service implements OnHandshakingListener {
    public static final String TAG = "QUARIZA_DEVICECONTROL";
    private ScanManager mScannerManager;
    private DeviceManager mDeviceManager;

    private ExternalServiceStub mStub;

    /**
     * {@inheritDoc}
     */
    @Override
    public IBinder onBind(final Intent intent) {
        Log.i(TAG, "onBind");
        // Each onBind call creates new managers and a new stub, replacing any earlier references.
        mScannerManager = new ScanManager();
        mDeviceManager = new DeviceManager();
        // The stub is registered under this class's name, with this service as its handshake
        // listener.
        mStub = new ExternalServiceStub.Builder(this)
                .setServiceName(MainService.class.getName())
                .setOnHandshakingListener(this)
                .build();

        return mStub;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onHandshaking() {
        Log.i(TAG, "onHandshaking");
        // This group needs only the context.
        mStub.getFunctionStore()
                .add(new VersionInfoFunctions(this))
                .add(new SoundFunctions(this))
                .add(new VibrateFunctions(this))
                .add(new PowerFunctions(this))
                .add(new NetworkFunction(this))
                .add(new WifiFunctions(this));

        // SymbologyFunctions, NotificationFunctions and ScanFunctions share the one ScanManager,
        // so a scanner setting written through one is seen by the others. ScanFunctions also gets
        // the stub, which it uses to post events and for its worker looper.
        mStub.getFunctionStore()
                .add(new UserDefineKeyFunctions(this))
                .add(new SymbologyFunctions(this, mScannerManager))
                .add(new SystemFunctions(this, mDeviceManager))
                .add(new NotificationFunctions(this, mScannerManager))
                .add(new ScanFunctions(this, mScannerManager, mStub));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(TAG, "onUnbind");
        if (mStub != null) {
            // Disposing before clearing lets the stub release what it holds before the reference
            // is dropped.
            mStub.dispose();
            mStub = null;
        }

        if (mScannerManager != null) {
            mScannerManager = null;
        }
        mDeviceManager = null;

        // Returning false tells Android not to call onRebind for later clients.
        return false;
    }

}
