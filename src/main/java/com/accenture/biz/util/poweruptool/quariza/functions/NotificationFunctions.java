/*
 * Remotely callable switches for the scanner's read feedback: the buzzer and the vibrator, each
 * held as an integer parameter on the shared ScanManager. Every buzzer and vibrator call first
 * accepts only notification number 1 (ERR001 otherwise) and then requires a scanner (a setter
 * fails with ERR002, a getter with ERR005). A remote failure in a setter becomes a
 * RuntimeException carrying the ERR002 text, and in a getter one carrying the ERR005 text. dispose
 * has nothing to release, because the scanner is created and dropped by the service.
 */
package com.accenture.biz.util.poweruptool.quariza.functions;

import android.content.Context;
import android.os.RemoteException;

import com.quariza.sdk.ParameterID;
import com.quariza.sdk.ScanManager;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;
import jp.co.galmemex.biz.util.poweruptool.R;

public class NotificationFunctions implements Disposable {

    private final Context mContext;
    private final ScanManager mScannerLib;

    /**
     * コンストラクタ。
     *
     * @param context コンテキスト。
     * @param scannerLibProxy ライブラリアクセサ
     */
    public NotificationFunctions(final Context context, final ScanManager scannerLibProxy) {
        mContext = context;
        mScannerLib = scannerLibProxy;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
    }

    @Invocable
    public boolean startLED(int ledNo, int color, int onTime, int offTime) {
        return false;
    }

    @Invocable
    public void setNotificationBuzzer(int no, boolean on) {
        // Only 1 is valid, so a call with no = 2 throws ERR001 before the scanner is touched.
        if (no != 1) {
            throw new RuntimeException(this.mContext.getString(R.string.ERR001));
        }
        // This check runs before any remote call, so a missing scanner gives ERR002 rather than a
        // NullPointerException.
        if (this.mScannerLib == null) {
            throw new RuntimeException(this.mContext.getString(R.string.ERR002));
        }
        try {
            // SOUND_PROMPT is written as 1 or 0 and read back by getNotificationBuzzer.
            this.mScannerLib.setParameterInt(ParameterID.SOUND_PROMPT, on ? 1 : 0);
        } catch (RemoteException re) {
            // Only the resource message is kept; the RemoteException is not attached as the cause.
            throw new RuntimeException(this.mContext.getString(R.string.ERR002));
        }
    }

    @Invocable
    public boolean getNotificationBuzzer(int no) {
        if (no != 1) {
            throw new RuntimeException(this.mContext.getString(R.string.ERR001));
        }
        if (this.mScannerLib == null) {
            throw new RuntimeException(this.mContext.getString(R.string.ERR005));
        }
        try {
            // Any nonzero value counts as on, not only the 1 that the setter writes.
            return this.mScannerLib.getParameterInt(ParameterID.SOUND_PROMPT) != 0;
        } catch (RemoteException re) {
            throw new RuntimeException(this.mContext.getString(R.string.ERR005));
        }
    }

    @Invocable
    public void setNotificationVibrator(int no, boolean on) {
        if (no != 1) {
            throw new RuntimeException(this.mContext.getString(R.string.ERR001));
        }
        if (this.mScannerLib == null) {
            // The setter reports a missing scanner with ERR002, while getNotificationVibrator uses
            // ERR005 for the same case.
            throw new RuntimeException(this.mContext.getString(R.string.ERR002));
        }
        try {
            // Uses the same 1/0 scheme as the buzzer, on VIBRATE_PROMPT.
            this.mScannerLib.setParameterInt(ParameterID.VIBRATE_PROMPT, on ? 1 : 0);
        } catch (RemoteException re) {
            throw new RuntimeException(this.mContext.getString(R.string.ERR002));
        }
    }

    @Invocable
    public boolean getNotificationVibrator(int no) {
        if (no != 1) {
            throw new RuntimeException(this.mContext.getString(R.string.ERR001));
        }
        if (this.mScannerLib == null) {
            throw new RuntimeException(this.mContext.getString(R.string.ERR005));
        }
        try {
            // Same test as the buzzer: any nonzero VIBRATE_PROMPT value reads as true.
            return this.mScannerLib.getParameterInt(ParameterID.VIBRATE_PROMPT) != 0;
        } catch (RemoteException re) {
            throw new RuntimeException(this.mContext.getString(R.string.ERR005));
        }
    }
}
