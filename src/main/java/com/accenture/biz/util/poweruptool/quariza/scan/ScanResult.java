/*
 * Wraps one scanner read as an integer barcode type plus its raw bytes, and renders it as JSON.
 * fromScanner looks the decoder name up in the nested converter, splits the data on a delimiter,
 * and from both decides whether to keep the read and whether it holds several codes. toJSON
 * decodes the bytes with the instance's charset field and also embeds them as Base64. The
 * converter's two fixed maps are built once in its static block: decoder name to type code, and
 * type code back to every name sharing it.
 */
package com.accenture.biz.util.poweruptool.quariza.scan;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanResult {

    /**
     * Public and mutable; toJSON reads it on every call, so a charset name the platform does not
     * support makes toJSON return an empty object.
     */
    public String m_charset = "UTF-8";
    public final int barcodeType;
    public final byte[] rawData;
    /**
     * The constructor stores it as given; fromScanner sets it true only when a non-empty delimiter
     * splits the data into more than one part.
     */
    public final boolean multiCode;

    public ScanResult(int barcodeType, byte[] rawData, boolean multiCode) {
        this.barcodeType = barcodeType;
        this.rawData = rawData;
        this.multiCode = multiCode;
    }

    /**
     * Returns null for empty data. It also returns null for an unknown decoder name, unless the
     * data splits into several codes; in that case the type stays -1. The delimiter is literal
     * text, and an empty one never splits. Example: "CODE128" with data "A;B" and delimiter ";"
     * gives type 11 and multiCode true.
     */
    public static ScanResult fromScanner(String decoderString, byte[] rawData, String delimiter) {
        // A null array throws NullPointerException here rather than returning null; a null
        // delimiter does the same on the next line.
        if (rawData.length == 0)
            return null;

        boolean delimiterIsEmpty = delimiter.isEmpty();
        // Decodes with the platform default charset, not m_charset, and split drops trailing empty
        // parts: data "A;" with delimiter ";" gives one part, so it counts as a single code.
        String[] rawBarcodes =  new String(rawData).split(Pattern.quote(delimiter));
        int barcodeType = BarcodeTypeConverter.convertAimToBarcodeType(decoderString);

        if (barcodeType == -1 && (delimiterIsEmpty || rawBarcodes.length <= 1))
            return null;

        // An empty delimiter makes split return single characters, so multiCode is forced to false
        // in that case.
        return new ScanResult(barcodeType, rawData, !delimiterIsEmpty && rawBarcodes.length > 1);
    }


    public JSONObject toJSON() {
        try {
            final JSONObject result = new JSONObject();
            // Stored as a JSON string, so type 11 appears as "11", not the number 11.
            final String type = String.valueOf(barcodeType);

            result.put("type", type);
            result.put("data", new String(rawData, m_charset));
            // Base64.DEFAULT wraps lines, so long payloads contain newlines here; "rawdata" keeps
            // the exact bytes even when "data" decodes them lossily.
            result.put("rawdata", Base64.encodeToString(rawData, Base64.DEFAULT));
            return result;
        } catch (JSONException e) {
            return new JSONObject();
        } catch (UnsupportedEncodingException e) {
            return new JSONObject();
        }
    }

    /**
     * Several names share one code, so lookups are many-to-one by name and one-to-many by code.
     */
    public static class BarcodeTypeConverter {


        private static final Map<String, Integer> AIM_TO_CODE;
        private static final Map<Integer, List<String>> CODE_TO_AIM;

        static {
            // 构建AIM => Code的映射
            Map<String, Integer> aimToCode = new HashMap<>();
            aimToCode.put("EAN13", 1);
            aimToCode.put("EAN8", 2);
            aimToCode.put("UPC-E", 3);
            aimToCode.put("UPC-E0", 3);
            aimToCode.put("UPC-E1", 3);
            aimToCode.put("UPC-A", 4);
            aimToCode.put("AZTEC", 5);
            aimToCode.put("INT25", 9);
            aimToCode.put("CODE128", 11);
            aimToCode.put("CODE93", 12);
            aimToCode.put("CODE39", 13);
            aimToCode.put("CODABAR", 14);
            aimToCode.put("CODE32", 15);
            aimToCode.put("MSI", 16);
            aimToCode.put("QR", 17);
            aimToCode.put("MICROQR", 17);
            aimToCode.put("Micro QR", 17);
            aimToCode.put("GS1 DataBar", 18);
            aimToCode.put("GS1 DataBar RSE", 18);
            aimToCode.put("GS1 DataBar RSL", 18);
            aimToCode.put("GS1 DataBar-14", 18);
            aimToCode.put("COMPOSITE", 21);
            aimToCode.put("CCA EAN-128", 21);
            aimToCode.put("CCA GS1 DataBar-14", 21);
            aimToCode.put("CCA GS1 DataBar Limited", 21);
            aimToCode.put("CCA GS1 DataBar Expanded", 21);
            aimToCode.put("CCB EAN-128", 21);
            aimToCode.put("CCB GS1 DataBar-14", 21);
            aimToCode.put("CCB GS1 DataBar Limited", 21);
            aimToCode.put("CCB GS1 DataBar Expanded", 21);
            aimToCode.put("CCC EAN-128", 21);
            aimToCode.put("Hanxin", 22);
            aimToCode.put("GS1-128", 23);
            aimToCode.put("MaxiCode", 24);
            aimToCode.put("PDF417", 25);
            aimToCode.put("DataMatrix", 26);
            aimToCode.put("MicroPDF417", 27);
            aimToCode.put("MICROPDF", 27);

            // 不可变的AIM => Code映射
            AIM_TO_CODE = Collections.unmodifiableMap(aimToCode);

            // 构建Code => 可变AIM列表（临时）
            Map<Integer, List<String>> tempMutableMap = new HashMap<>();
            // Inverts the forward map; since it iterates a HashMap, names within a list come in no
            // fixed order, e.g. code 3 holds UPC-E, UPC-E0 and UPC-E1 in any order.
            for (Map.Entry<String, Integer> entry : aimToCode.entrySet()) {
                tempMutableMap
                        .computeIfAbsent(entry.getValue(), k -> new ArrayList<>())
                        .add(entry.getKey());
            }

            // 转换为不可变的AIM列表（最终）
            Map<Integer, List<String>> immutableMap = new HashMap<>();
            for (Map.Entry<Integer, List<String>> entry : tempMutableMap.entrySet()) {
                immutableMap.put(entry.getKey(), Collections.unmodifiableList(entry.getValue()));
            }

            // 不可变的Code => AIM列表映射
            CODE_TO_AIM = Collections.unmodifiableMap(immutableMap);
        }

        /**
         * Exact, case-sensitive lookup: "QR" gives 17, while "qr" or null gives -1.
         */
        public static int convertAimToBarcodeType(String aimType) {
            if (aimType == null) {
                return -1;
            }
            return AIM_TO_CODE.getOrDefault(aimType, -1);
        }

        /**
         * A new array each call; a code with no names, such as 6, yields an empty array rather
         * than null.
         */
        public static String[] convertBarcodeTypeToAim(int barcodeType) {
            List<String> aimTypes = CODE_TO_AIM.get(barcodeType);
            if (aimTypes == null) {
                return new String[0];
            }
            return aimTypes.toArray(new String[0]);
        }
    }
}
