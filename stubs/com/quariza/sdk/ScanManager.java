/*
 * Stand-in for the terminal SDK's ScanManager together with the scanner behind it (the terminal is
 * a device and can't be had here). Its settings are kept under ParameterID numbers and shared by
 * every instance, as one scanner serves them all. Besides the members that the project calls it
 * adds the scanner's two hardware acts: a barcode comes into view, and the trigger key is pressed.
 */
package com.quariza.sdk;

import android.app.ActivityThread;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Client of the terminal's scanner.
 */
public class ScanManager {

    private static final Object LOCK = new Object();
    /** The scanner's settings, by ParameterID number. */
    private static final Map<Integer, String> sParameters = new HashMap<>();
    /** Per-symbology code parameters, keyed "type/param". */
    private static final Map<String, String> sCodeParameters = new HashMap<>();
    /** Barcodes in view that have not been read yet: {decoder name, text}. */
    private static final ArrayDeque<String[]> sInView = new ArrayDeque<>();
    private static final Handler sTimer = new Handler(Looper.getMainLooper());
    private static final Runnable sTimeout = ScanManager::timeOut;
    private static boolean sLit = false;

    static {
        // A plain terminal: broadcast output, one code at a time, UTF-8, buzzer on.
        sParameters.put(ParameterID.BROADCAST_ACTION, "com.quariza.scanner.SCAN_RESULT");
        sParameters.put(ParameterID.BROADCAST_DATA, "barcode_data");
        sParameters.put(ParameterID.BROADCAST_DECODE_TIME, "decode_time");
        sParameters.put(ParameterID.BROADCAST_TYPE, "barcode_type");
        sParameters.put(ParameterID.RET_OUT_MODE, "2");
        sParameters.put(ParameterID.SCAN_MODE, "3");
        sParameters.put(ParameterID.SCAN_TIMEOUT, "5000");
        sParameters.put(ParameterID.MULTI_DECODE_ENABLE, "0");
        sParameters.put(ParameterID.MULTI_DECODE_COUNT, "1");
        sParameters.put(ParameterID.MULTI_DECODE_BARCODE_SEPARATOR, ",");
        sParameters.put(ParameterID.SUFFIX_ENABLE, "0");
        sParameters.put(ParameterID.ECODE_TYPE, "UTF-8");
        sParameters.put(ParameterID.SOUND_PROMPT, "1");
        sParameters.put(ParameterID.VIBRATE_PROMPT, "0");
    }

    public ScanManager() {
    }

    public void setParameterInt(int id, int value) throws RemoteException {
        set(id, String.valueOf(value));
    }

    /** An unset parameter reads as ParameterID.ERROR. */
    public int getParameterInt(int id) throws RemoteException {
        String value = get(id);
        return value == null ? ParameterID.ERROR : Integer.parseInt(value);
    }

    /** An unset parameter reads as "". */
    public String getParameterString(int id) throws RemoteException {
        String value = get(id);
        return value == null ? "" : value;
    }

    public void setScanMode(int mode) throws RemoteException {
        setParameterInt(ParameterID.SCAN_MODE, mode);
    }

    public int getScanMode() throws RemoteException {
        return getParameterInt(ParameterID.SCAN_MODE);
    }

    public void setScanTimeout(int timeoutMs) throws RemoteException {
        setParameterInt(ParameterID.SCAN_TIMEOUT, timeoutMs);
    }

    public long getScanTimeout() throws RemoteException {
        return getParameterInt(ParameterID.SCAN_TIMEOUT);
    }

    public void setMultiCount(int count) throws RemoteException {
        setParameterInt(ParameterID.MULTI_DECODE_COUNT, count);
    }

    public int getMultiCount() throws RemoteException {
        return getParameterInt(ParameterID.MULTI_DECODE_COUNT);
    }

    public void setMultiDecodeEnable(boolean enable) throws RemoteException {
        setParameterInt(ParameterID.MULTI_DECODE_ENABLE, enable ? 1 : 0);
    }

    public boolean getMultiDecodeEnable() throws RemoteException {
        return getParameterInt(ParameterID.MULTI_DECODE_ENABLE) == 1;
    }

    public void setMultiSeparator(String separator) throws RemoteException {
        set(ParameterID.MULTI_DECODE_BARCODE_SEPARATOR, separator);
    }

    public String getMultiSeparator() throws RemoteException {
        return getParameterString(ParameterID.MULTI_DECODE_BARCODE_SEPARATOR);
    }

    public void setScanSuffixEnable(boolean enable) throws RemoteException {
        setParameterInt(ParameterID.SUFFIX_ENABLE, enable ? 1 : 0);
    }

    public boolean getScanSuffixEnable() throws RemoteException {
        return getParameterInt(ParameterID.SUFFIX_ENABLE) == 1;
    }

    public void setScanResultOutputMode(int mode) throws RemoteException {
        setParameterInt(ParameterID.RET_OUT_MODE, mode);
    }

    public int getScanResultOutputMode() throws RemoteException {
        return getParameterInt(ParameterID.RET_OUT_MODE);
    }

    public void setScanEncode(String charset) throws RemoteException {
        set(ParameterID.ECODE_TYPE, charset);
    }

    public String getScanEncode() throws RemoteException {
        return getParameterString(ParameterID.ECODE_TYPE);
    }

    public void setCodeParam(String type, String param, String value) throws RemoteException {
        synchronized (LOCK) {
            sCodeParameters.put(type + "/" + param, value);
        }
    }

    /** An unset code parameter reads as "0". */
    public String getCodeParam(String type, String param) throws RemoteException {
        synchronized (LOCK) {
            return sCodeParameters.getOrDefault(type + "/" + param, "0");
        }
    }

    /**
     * Lights (true) or darkens (false) the scanner. While lit it reads the barcodes in view; in
     * any mode but continuous (2) it goes dark after one read, or after its scan timeout with an
     * empty read.
     */
    public void keyScan(boolean start) throws RemoteException {
        synchronized (LOCK) {
            sTimer.removeCallbacks(sTimeout);
            sLit = start;
            if (start) {
                long timeout = getScanTimeout();
                if (getScanMode() != 2 && timeout > 0) {
                    sTimer.postDelayed(sTimeout, timeout);
                }
                read();
            }
        }
    }

    /** Hardware act: the terminal's trigger key is pressed, which lights the scanner. */
    public static void pressTrigger() {
        try {
            new ScanManager().keyScan(true);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hardware act: a barcode of the given decoder name and text comes into view. */
    public static void barcodeInView(String decoder, String text) {
        synchronized (LOCK) {
            sInView.add(new String[]{decoder, text});
            read();
        }
    }

    private static void set(int id, String value) {
        synchronized (LOCK) {
            sParameters.put(id, value);
        }
    }

    private static String get(int id) {
        synchronized (LOCK) {
            return sParameters.get(id);
        }
    }

    /** Reads while lit and enough barcodes are in view: n of them at once when multi-decoding. */
    private static void read() {
        int count = Integer.parseInt(get(ParameterID.MULTI_DECODE_COUNT));
        int needed = "1".equals(get(ParameterID.MULTI_DECODE_ENABLE)) && count >= 2 ? count : 1;
        while (sLit && sInView.size() >= needed) {
            List<String> texts = new ArrayList<>();
            String decoder = sInView.peek()[0];
            for (int i = 0; i < needed; i++) {
                texts.add(sInView.poll()[1]);
            }
            output(decoder, String.join(get(ParameterID.MULTI_DECODE_BARCODE_SEPARATOR), texts));
            if (!"2".equals(get(ParameterID.SCAN_MODE))) {
                sLit = false;
                sTimer.removeCallbacks(sTimeout);
            }
        }
    }

    private static void timeOut() {
        synchronized (LOCK) {
            if (sLit) {
                sLit = false;
                output("", "");
            }
        }
    }

    /** Broadcasts a read to the apps when the output mode is broadcast (2). */
    private static void output(String decoder, String text) {
        if (!"2".equals(get(ParameterID.RET_OUT_MODE))) {
            return;
        }
        Intent intent = new Intent(get(ParameterID.BROADCAST_ACTION))
                .putExtra(get(ParameterID.BROADCAST_DATA), text)
                .putExtra(get(ParameterID.BROADCAST_TYPE), decoder)
                .putExtra(get(ParameterID.BROADCAST_DECODE_TIME), System.currentTimeMillis());
        ActivityThread.currentApplication().sendBroadcast(intent);
    }
}
