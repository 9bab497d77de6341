/*
 * Maps the remotely callable scan API onto a ScanController that is built from the shared
 * ScanManager and the stub's worker looper. Each scan mode works by installing its own data
 * listener on the controller. A single scan blocks the caller until data arrives or the timeout
 * passes. Continuous and collection scans post ReadBarcode and ReadBarcodeCollection events
 * through the stub. When these scans end, the code reinstalls m_triggerListener. m_triggerListener
 * and mReadCodeCount are shared state: setCollectionModeInternal rebuilds the listener and resets
 * the counter, and the trigger and collection listeners increment it. The constructor builds
 * m_triggerListener, so the stop paths always have a listener to restore.
 */
package com.accenture.biz.util.poweruptool.quariza.functions;

import android.content.Context;
import android.os.ConditionVariable;
import android.os.RemoteException;
import android.util.Pair;

import com.accenture.biz.util.poweruptool.quariza.scan.ScanController;
import com.accenture.biz.util.poweruptool.quariza.scan.ScanResult;
import com.quariza.sdk.ScanManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.OptionalInt;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.v1.ExternalServiceStub;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.EventInfo;
import jp.co.galmemex.biz.util.poweruptool.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanFunctions implements Disposable {

    private final Context mContext;
    private final ScanController mController;
    private final ScanManager mScannerLib;
    private final ExternalServiceStub mStub;

    /**
     * コンストラクタ。
     *
     * @param context コンテキスト。
     * @param scannerLibProxy ライブラリアクセサ
     * @param stub ExternalServiceStub。
     */
    public ScanFunctions(final Context context,
                         final ScanManager scannerLibProxy,
                         final ExternalServiceStub stub) {
        mContext = context;
        mScannerLib = scannerLibProxy;
        mStub = stub;
        // The controller runs on the stub's worker looper, not the caller's thread.
        mController = new ScanController(context, scannerLibProxy, stub.getWorkerThreadLooper());

        // Builds m_triggerListener from the controller's current mode. init=true keeps that mode
        // from being written back.
        Pair<Integer, Integer> collectionMode = mController.getCollectionMode();
        this.setCollectionModeInternal(collectionMode.first, collectionMode.second, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
        // Only the controller is disposed; the ScanManager stays with the service.
        mController.dispose();
    }


    @Invocable
    public JSONArray startScanBarcode(final int timeout) {
        // A running continuous scan is stopped first, so its event listener does not receive this
        // single read.
        if (mController.isContinuousScanActive())
            stopScanBarcode();
        int _timeout = timeout;
        // Timeouts outside 500..10000 ms fall back to 7000. For example, 300 becomes 7000, and
        // 10000 is kept.
        if (_timeout < 500 || _timeout > 10000) {
            _timeout = 7000;
        }
        final AtomicReference<ScanResult> _ret = new AtomicReference<>();
        final ConditionVariable cond = new ConditionVariable();
        // The callback stores the result and opens the condition, which ends the wait loop below
        // before the deadline.
        final ScanController.OnDataListener listener = data -> {
            _ret.set(data);
            cond.open();
        };

        mController.setOnDataListener(listener);
        mController.startScan(true, _timeout);
        final long end = System.currentTimeMillis() + _timeout;
        long wait;
        // Remaining time is recomputed on each pass against a fixed deadline, so a block that
        // returns early without being opened waits only for what is left. A timed-out block leaves
        // wait at or below 0 and ends the loop.
        do {
            wait = end - System.currentTimeMillis();
        }
        while (wait > 0 && !cond.block(wait));

        // The trigger listener is restored before stopping, so data that arrives after this call
        // returns no longer goes to the local listener.
        mController.setOnDataListener(m_triggerListener);
        mController.stopScan();
        JSONArray resultArray = new JSONArray();
        // On a timeout the array is empty; otherwise it holds exactly one result.
        if (_ret.get() != null)
            resultArray.put(_ret.get().toJSON());
        return resultArray;
    }

    @Invocable
    public void startScanBarcodeContinuous(int interval) {
        if (mController.isContinuousScanActive())
            stopScanBarcode();

        // The interval is given in tenths of a second. For example, 5 becomes 500 ms.
        final int _interval = interval * 100;

        final AtomicLong last_time = new AtomicLong(0);
        // Starting from an empty array lets the first code fire, unless its raw data is empty too.
        final AtomicReference<byte[]> last_data = new AtomicReference<>(new byte[]{});

        final ScanController.OnDataListener listener = data -> {
            if (data == null)
                return;

            final long now = System.currentTimeMillis();
            boolean allow_fire;

            // A different code always fires. With an interval of 0 or less, a repeat of the same
            // code is dropped until another code is read. Otherwise the repeat fires once the
            // interval has passed. With 500 ms, the same code fires at 0 ms, is dropped at 300 ms
            // and fires again at 600 ms.
            if (!Arrays.equals(data.rawData, last_data.get()))
                allow_fire = true;
            else if (_interval <= 0)
                allow_fire = false; // ignore same code
            else {
                allow_fire = now >= last_time.get() + _interval;
            }

            if (allow_fire) {
                last_data.set(data.rawData);
                last_time.set(now);
                mStub.postEvent(new EventInfo("ReadBarcode", data.toJSON().toString()));
            }
        };
        mController.setOnDataListener(listener, true);
        // The flag is set before starting, so the next start call sees an active continuous scan
        // and stops it first.
        mController.setContinuousScanActive(true);
        mController.startScan(false, -1);
    }

    @Invocable
    public void stopScanBarcode() {
        // Restoring the trigger listener before stopping keeps late data away from a continuous or
        // collection listener.
        mController.setOnDataListener(m_triggerListener);
        mController.stopScan();
        mController.setContinuousScanActive(false);
    }

    /**
     * Counts ReadBarcode events in the current multi-code run. It is reset whenever a run ends or
     * the mode is rebuilt.
     */
    private int mReadCodeCount = 0;
    ScanController.OnDataListener m_triggerListener = null;
    @Invocable
    public void setCollectionMode(int method, final @OptionalInt(2) int codeCount) {
        setCollectionModeInternal(method, codeCount, false);
    }

    /**
     * Method 0 reads one code per trigger. Method 3 collects codeCount codes (2..10) before
     * stopping. Only the constructor passes init=true.
     */
    public void setCollectionModeInternal(int method, int codeCount , boolean init) {
        // if control from trigger, do 2 or more with multicode.

        // method 0: by trigger, method 3: by number of codes
        if (method != 0 && method != 3)
            throw new RuntimeException(mContext.getString(R.string.ERR001));

        // For method 3 the count is kept as given; method 0 forces it to 1. For example, (3, 5)
        // keeps 5, and (0, 7) becomes 1.
        int max_code = codeCount;
        if (method == 3) {
            if (codeCount < 2 || codeCount > 10)
                throw new RuntimeException(mContext.getString(R.string.ERR001));
        }
        else
            max_code = 1;

        final int m_Max = max_code;

        // The new listener is also stored in m_triggerListener, so every later stop path
        // reinstalls this mode's listener.
        final ScanController.OnDataListener listener = m_triggerListener = data -> {

            // A null callback ends a run only when the scanner's multi count is above one, which
            // stops the scan and resets the counter. With a single-code count it is ignored.
            if (data == null) {
                try {
                    if(mScannerLib.getMultiCount() > 1) {
                        mController.stopScan();
                        mController.setContinuousScanActive(false);
                        mReadCodeCount = 0;
                    }
                }
                catch (RemoteException e) {
                    // The RemoteException is rethrown from inside the callback, on the
                    // controller's thread.
                    throw new RuntimeException(e);
                }
                return;
            }

            // A multi-code result posts ReadBarcodeCollection without any data, and then ends the
            // run.
            if (data.multiCode) {
                mStub.postEvent(new EventInfo("ReadBarcodeCollection"));
                mController.stopScan();
                mController.setContinuousScanActive(false);
                mReadCodeCount = 0;
            }

            else {
                mStub.postEvent(new EventInfo("ReadBarcode", data.toJSON().toString()));
                try
                {
                    // Counting applies only when the multi count is above one. Example: m_Max 3
                    // stops the scan after the third ReadBarcode.
                    if(mScannerLib.getMultiCount() > 1) {
                        if (++mReadCodeCount >= m_Max) {
                            mController.stopScan();
                            mController.setContinuousScanActive(false);
                            mReadCodeCount = 0;
                        }
                    }
                }
                catch (RemoteException e) {
                    throw new RuntimeException(e);
                }
            }

            // After any non-null result with a multi count of one or less, the scan is stopped, so
            // each trigger reads a single code.
            try {
                if(mScannerLib.getMultiCount() <= 1) {
                    mController.stopScan();
                }
            }
            catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        };

        // The counter is reset so a rebuilt mode starts counting from zero.
        mReadCodeCount = 0;
        mController.setOnDataListener(listener, true);
        if(!init) {
            mController.setCollectionMode(method, max_code);
        }
    }

    /**
     * Returns a one-element array holding {"method", "codeCount"} from the controller; putting
     * these Integer values does not fail, so the empty catch is never reached.
     */
    @Invocable
    public JSONArray getCollectionMode() {
        Pair<Integer, Integer> modes = mController.getCollectionMode();
        JSONArray array = new JSONArray();
        JSONObject ret = new JSONObject();
        try {
            ret.put("method", modes.first);
            ret.put("codeCount", modes.second);
        } catch (JSONException e) {}
        array.put(ret);
        return array;
    }

    @Invocable
    public void startScanBarcodeCollection(int method, int codeCount, final @OptionalInt(0) int timeout) {
        if (mController.isContinuousScanActive())
            stopScanBarcode();

        // only collection by number of codes is supported
        if (method != 3)
            throw new RuntimeException(mContext.getString(R.string.ERR001));
        if (codeCount < 2 || codeCount > 10)
            throw new RuntimeException(mContext.getString(R.string.ERR001));
        int _timeout = timeout;
        if (_timeout < 500 || _timeout > 10000)
            _timeout = 7000;

        // Unlike the trigger listener, each ending path here also reinstalls m_triggerListener, so
        // the next trigger press uses the configured collection mode again.
        final ScanController.OnDataListener listener = data -> {

            if (data == null) {
                mController.stopScan();
                mController.setContinuousScanActive(false);
                mController.setOnDataListener(m_triggerListener);
                mReadCodeCount = 0;
                return;
            }

            if (data.multiCode) {
                mStub.postEvent(new EventInfo("ReadBarcodeCollection"));
                mController.stopScan();
                mController.setContinuousScanActive(false);
                mController.setOnDataListener(m_triggerListener);
                mReadCodeCount = 0;
            }
            else {
                mStub.postEvent(new EventInfo("ReadBarcode", data.toJSON().toString()));
                // After codeCount ReadBarcode events the run ends. For example, codeCount 3 stops
                // after the third event. Only this path also cancels the controller's async task.
                if (++mReadCodeCount >= codeCount) {
                    mController.stopScan();
                    mController.cancelAsyncTask();
                    mController.setContinuousScanActive(false);
                    mController.setOnDataListener(m_triggerListener);
                    mReadCodeCount = 0;
                }
            }
        };
        // The counter is reset and the listener installed before the scan starts, so the first
        // result is counted.
        mReadCodeCount = 0;
        mController.setOnDataListener(listener, true);
        mController.setContinuousScanActive(true);
        mController.startScanBarcodeCollection(method, codeCount, _timeout);
    }

    @Invocable
    public JSONArray getBarcodeCollection() {
        // A null list gives an empty array; otherwise each code becomes an object of the form
        // {"data": code}.
        ArrayList<String> codes = mController.getBarcodeCollection();
        JSONArray array = new JSONArray();
        if (codes != null) {
            for (String code : codes) {
                JSONObject ret = new JSONObject();
                try { ret.put("data", code); } catch (JSONException e) {}
                array.put(ret);
            }
        }
        return array;
    }

    @Invocable
    public void setCharsetEncoding(String charset) {
        if (mScannerLib == null)
            throw new RuntimeException(mContext.getString(R.string.ERR002));
        // The controller returns false for a charset it does not accept, which is reported as
        // ERR001.
        if (!mController.setCharsetEncoding(charset))
            throw new RuntimeException(mContext.getString(R.string.ERR001));
    }

    @Invocable
    public String getCharsetEncoding() {
        // Unlike the setter, a missing scanner gives an empty string here instead of an exception.
        if (mScannerLib == null)
            return "";
        return mController.getCharsetEncoding();
    }

    @Invocable
    public int getDelimiter() {
        return 0;
    }

    @Invocable
    public void setDelimiter(String delim) {
    }

    @Invocable
    public void setScanTriggerMode(int mode) {
        if (mScannerLib == null)
            throw new RuntimeException(mContext.getString(R.string.ERR002));
        // Modes 0 through 3 are accepted; anything else throws ERR001.
        if (mode < 0 || mode > 3)
            throw new RuntimeException(mContext.getString(R.string.ERR001));
        mController.setScanTriggerMode(mode);
    }

    @Invocable
    public int getScanTriggerMode() {
        return mController.getScanTriggerMode();
    }
}
