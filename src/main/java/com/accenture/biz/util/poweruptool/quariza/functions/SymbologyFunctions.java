/*
 * Enables and queries barcode symbologies on the shared ScanManager. A numeric code type is mapped
 * to AIM type names, each name is converted to the scanner's spelling, and "1"/"0" string
 * parameters are written or read for it. Types without a simple Enable parameter are handled
 * through other parameters: ISBT and GS1-128 are flags under CODE128, CODE32 needs both a CODE39
 * conversion flag and its own Enable, and GS1 DataBar and COMPOSITE each span three parameters. An
 * unmapped code type gives ERR001. A remote failure gives ERR002 in the setter and ERR005 in the
 * reader.
 */
package com.accenture.biz.util.poweruptool.quariza.functions;

import android.content.Context;
import android.os.RemoteException;

import com.accenture.biz.util.poweruptool.quariza.scan.ScanResult;
import com.quariza.sdk.ScanManager;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.interop.annotation.Invocable;
import jp.co.galmemex.biz.lib.externalserviceprotocolstack.helper.util.Disposable;
import jp.co.galmemex.biz.util.poweruptool.R;

public class SymbologyFunctions implements Disposable {

    private final Context mContext;
    private final ScanManager mScannerLib;

    /**
     * コンストラクタ。
     *
     * @param context コンテキスト。
     * @param scannerLibProxy ライブラリアクセサ
     */
    public SymbologyFunctions(final Context context, final ScanManager scannerLibProxy) {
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
    public void setBarcodeEnabled(final int codeType, final boolean enable) {

        // One code type may map to several AIM names, and the loop writes every one of them.
        final String[] aimTypes = ScanResult.BarcodeTypeConverter.convertBarcodeTypeToAim(codeType);

        // An empty mapping means the code type is unknown.
        if (aimTypes.length == 0)
            throw new RuntimeException(mContext.getString(R.string.ERR001));

        try {
            final String value = enable ? "1" : "0";
            for (String aimType : aimTypes) {
                final String pType = toScannerType(aimType);
                if (pType.equals("ISBT"))
                    mScannerLib.setCodeParam("CODE128", "code128_isbt_enable", value);
                else if (pType.equals("GS1-128"))
                    mScannerLib.setCodeParam("CODE128", "code128_gs1_enable", value);
                else if (pType.equals("CODE32")) {
                    // CODE32 needs both parameters, and the reader reports it enabled only when
                    // both are "1".
                    mScannerLib.setCodeParam("CODE39", "code39MsgTocode32", value);
                    mScannerLib.setCodeParam("CODE32", "Enable", value);
                }
                else if (pType.equals("GS1 DataBar")) {
                    // Because toScannerType folds all three DataBar names into this group, setting
                    // any one DataBar type writes all three variants together.
                    mScannerLib.setCodeParam("GS1 DataBar", "GS1 DataBar-14", value);
                    mScannerLib.setCodeParam("GS1 DataBar", "RSE", value);
                    mScannerLib.setCodeParam("GS1 DataBar", "RSL", value);
                }
                else if (pType.equals("COMPOSITE")) {
                    // All three composite parameters are written together; the reader checks only
                    // CC-A.
                    mScannerLib.setCodeParam("COMPOSITE", "Composite CC-A", value);
                    mScannerLib.setCodeParam("COMPOSITE", "Composite CC-B", value);
                    mScannerLib.setCodeParam("COMPOSITE", "Composite CC-C", value);
                }
                else
                    mScannerLib.setCodeParam(pType, "Enable", value);
            }
        } catch (RemoteException re) {
            throw new RuntimeException(mContext.getString(R.string.ERR002));
        }
    }

    @Invocable
    public boolean isBarcodeEnabled(final int codeType) {

        final String[] aimTypes = ScanResult.BarcodeTypeConverter.convertBarcodeTypeToAim(codeType);

        if (aimTypes.length == 0)
            throw new RuntimeException(mContext.getString(R.string.ERR001));

        // Only the first mapped name is checked, in the scanner's spelling.
        final String pType = toScannerType(aimTypes[0]);

        try {
            // Reads only the first parameter of each group, so DataBar reports the DataBar-14
            // state. A type is enabled only when its value is exactly "1".
            if (pType.equals("ISBT"))
                return mScannerLib.getCodeParam("CODE128", "code128_isbt_enable").equals("1");
            else if (pType.equals("GS1-128"))
                return mScannerLib.getCodeParam("CODE128", "code128_gs1_enable").equals("1");
            else if (pType.equals("CODE32"))
                return "1".equals(mScannerLib.getCodeParam("CODE39", "code39MsgTocode32")) && "1".equals(mScannerLib.getCodeParam("CODE32", "Enable"));
            else if (pType.equals("GS1 DataBar"))
                return mScannerLib.getCodeParam("GS1 DataBar", "GS1 DataBar-14").equals("1");
            else if (pType.equals("COMPOSITE")) {
                return mScannerLib.getCodeParam("COMPOSITE", "Composite CC-A").equals("1");
            }
            else
                return mScannerLib.getCodeParam(pType, "Enable").equals("1");
        } catch (RemoteException re) {
            throw new RuntimeException(mContext.getString(R.string.ERR005));
        }
    }

    /**
     * Aligns a type name to the scanner's spelling, for the setter and the reader alike: MICROQR
     * is "Micro QR", and the GS1 DataBar variants are read and written through their shared
     * "GS1 DataBar" group.
     */
    private static String toScannerType(String aimType) {
        // For example, "MICROQR" becomes "Micro QR", "GS1 DataBar RSE" becomes "GS1 DataBar", and
        // any other name is returned unchanged.
        if (aimType.equals("MICROQR"))
            return "Micro QR";
        if (aimType.equals("GS1 DataBar RSL") || aimType.equals("GS1 DataBar RSE") || aimType.equals("GS1 DataBar-14"))
            return "GS1 DataBar";
        return aimType;
    }
}
