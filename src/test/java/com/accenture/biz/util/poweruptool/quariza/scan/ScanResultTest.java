/*
 * Checks ScanResult.fromScanner and its BarcodeTypeConverter directly, with no service bound:
 * decoder names map to type numbers, data is split on the delimiter given, and unreadable input
 * gives null.
 */
package com.accenture.biz.util.poweruptool.quariza.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScanResultTest {

    @Test
    public void fromScannerSplitsMultiCodesAndDropsUnreadable() {
        // CODE128 maps to type 11, and "A;B" split on ";" holds two codes, so the result is
        // multi-code.
        ScanResult multi = ScanResult.fromScanner("CODE128", "A;B".getBytes(), ";");
        assertEquals(11, multi.barcodeType);
        assertTrue(multi.multiCode);
        // An unknown decoder is kept only when the data holds several codes.
        assertNull(ScanResult.fromScanner("UNKNOWN", "A".getBytes(), ","));
        assertEquals(-1, ScanResult.fromScanner("UNKNOWN", "A,B".getBytes(), ",").barcodeType);
        // Empty data gives null even for a known decoder.
        assertNull(ScanResult.fromScanner("QR", new byte[0], ","));
        // An empty delimiter never makes a multi-code result.
        assertFalse(ScanResult.fromScanner("QR", "AB".getBytes(), "").multiCode);
    }

    @Test
    public void typeConverterMapsNamesBothWays() {
        // Names match exactly: the lower-case upc-e and null both give -1, with no exception.
        assertEquals(3, ScanResult.BarcodeTypeConverter.convertAimToBarcodeType("UPC-E1"));
        assertEquals(-1, ScanResult.BarcodeTypeConverter.convertAimToBarcodeType("upc-e"));
        assertEquals(-1, ScanResult.BarcodeTypeConverter.convertAimToBarcodeType(null));
        // Type 3 maps back to three names, UPC-E1 among them; an unknown type gives an empty
        // array, not null.
        assertEquals(3, ScanResult.BarcodeTypeConverter.convertBarcodeTypeToAim(3).length);
        assertEquals(0, ScanResult.BarcodeTypeConverter.convertBarcodeTypeToAim(99).length);
    }
}
