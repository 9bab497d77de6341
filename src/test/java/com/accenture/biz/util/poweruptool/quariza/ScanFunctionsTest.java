/*
 * Checks the scan functions of a bound MainService while the test places codes in the scanner's
 * view and presses its trigger. Each test binds in setUp and closes in tearDown, which also writes
 * back the scanner settings that tests change, since every test shares one scanner. Events arrive
 * on the stub's worker thread, so a test calls settle or callBlocking before reading them through
 * events, which flattens each event to its name plus the data field of its payload.
 */
package com.accenture.biz.util.poweruptool.quariza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.quariza.sdk.ScanManager;

import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jp.co.galmemex.biz.lib.externalserviceprotocolstack.protocol.EventInfo;
import jp.co.galmemex.biz.util.poweruptool.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The scan functions of the bound MainService, with the terminal's scanner reading what comes
 * into its view.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanFunctionsTest {

    /**
     * A new ScanManager here reads and writes the same scanner that the service drives, so it sees
     * the settings a scan leaves behind.
     */
    private final ScanManager mScanner = new ScanManager();
    private ServiceClient mClient;
    private String mErr001;

    @Before
    public void setUp() {
        mClient = ServiceClient.bind();
        mErr001 = ServiceClient.text(R.string.ERR001);
    }

    @After
    public void tearDown() throws Exception {
        mClient.close();
        // The scanner is one device for every test: put back a plain terminal's settings.
        mScanner.setScanMode(3);
        mScanner.setScanTimeout(5000);
        mScanner.setMultiSeparator(",");
        mScanner.setScanSuffixEnable(false);
        mScanner.setMultiDecodeEnable(false);
        mScanner.setMultiCount(1);
        mScanner.setScanEncode("UTF-8");
    }

    /** The names of the events posted so far, and each ReadBarcode's text. */
    private List<String> events() throws Exception {
        List<String> seen = new ArrayList<>();
        // An event without data, such as ReadBarcodeCollection, appears by name alone; a
        // ReadBarcode whose data is {"data":"A"} appears as ReadBarcode:A.
        for (EventInfo event : mClient.events) {
            seen.add(event.getData() == null ? event.getName()
                    : event.getName() + ":" + new JSONObject(event.getData()).optString("data"));
        }
        return seen;
    }

    @Test
    public void oneShotScanReadsTheBarcodeInViewAndRestoresTheScanner() throws Exception {
        // These three settings are set before the scan so the asserts after it show the one-shot
        // scan puts them back as it found them.
        mScanner.setScanMode(1);
        mScanner.setScanTimeout(4000);
        mScanner.setScanSuffixEnable(true);
        ScanManager.barcodeInView("CODE128", "ABC-123");

        // The scan waits on another thread for up to the given timeout while callBlocking advances
        // the main looper.
        JSONArray result = (JSONArray) mClient.callBlocking("startScanBarcode", 3000);

        assertEquals(1, result.length());
        JSONObject read = result.getJSONObject(0);
        // The type is returned as a string; 11 is the number ScanResult gives CODE128.
        assertEquals("11", read.getString("type"));
        assertEquals("ABC-123", read.getString("data"));
        // rawdata is the Base64 of the bytes as read, before charset decoding.
        assertArrayEquals("ABC-123".getBytes(), Base64.decode(read.getString("rawdata"), Base64.DEFAULT));
        assertEquals(1, mScanner.getScanMode());
        assertEquals(4000, mScanner.getScanTimeout());
        assertTrue(mScanner.getScanSuffixEnable());
        assertEquals(2, mScanner.getScanResultOutputMode());

        // Nothing in view: an empty array once the timeout has passed.
        assertEquals(0, ((JSONArray) mClient.callBlocking("startScanBarcode", 600)).length());
    }

    @Test
    public void continuousScanPostsNewCodesAndRepeatsOnlyAfterTheInterval() throws Exception {
        // Of three reads of A, the second, taken at once, posts nothing and the third, 600 ms
        // later, posts again, so the interval set by 5 is shorter than 600 ms here.
        mClient.call("startScanBarcodeContinuous", 5);
        ScanManager.barcodeInView("QR", "A");
        mClient.settle();
        ScanManager.barcodeInView("QR", "A");
        mClient.settle();
        // The interval is measured by the system's clock, which Robolectric leaves running.
        Thread.sleep(600);
        ScanManager.barcodeInView("QR", "A");
        // Both codes placed before one settle are read; the new code posts although it follows A
        // immediately.
        ScanManager.barcodeInView("EAN13", "4901234567894");
        mClient.settle();
        assertEquals(List.of("ReadBarcode:A", "ReadBarcode:A", "ReadBarcode:4901234567894"), events());

        mClient.call("stopScanBarcode");
        ScanManager.barcodeInView("QR", "B");
        mClient.settle();
        // After stopScanBarcode a code in view posts no event.
        assertEquals(3, mClient.events.size());
        // B waited in view until the next scan lit the scanner.
        JSONArray result = (JSONArray) mClient.callBlocking("startScanBarcode", 1000);
        assertEquals("B", result.getJSONObject(0).getString("data"));
    }

    @Test
    public void triggerReadsFollowTheCollectionMode() throws Exception {
        // In mode 0 each trigger read posts a ReadBarcode carrying the code.
        mClient.call("setCollectionMode", 0);
        ScanManager.barcodeInView("CODE39", "T1");
        ScanManager.pressTrigger();
        mClient.settle();
        assertEquals(List.of("ReadBarcode:T1"), events());

        // In mode 3 with a count of 2, one ReadBarcodeCollection without data is posted and the
        // codes are fetched with getBarcodeCollection.
        mClient.call("setCollectionMode", 3, 2);
        JSONObject mode = ((JSONArray) mClient.call("getCollectionMode")).getJSONObject(0);
        assertEquals(3, mode.getInt("method"));
        assertEquals(2, mode.getInt("codeCount"));
        // The trigger is pressed before the codes arrive; the reads that follow still belong to
        // this trigger.
        ScanManager.pressTrigger();
        ScanManager.barcodeInView("CODE128", "X");
        // With the default "," separator this read is split into Y and Z, so X, Y and Z make three
        // parts and the count of 2 keeps X and Y.
        ScanManager.barcodeInView("CODE128", "Y,Z");
        mClient.settle();
        assertEquals(List.of("ReadBarcode:T1", "ReadBarcodeCollection"), events());
        // The parts of the read past the code count are dropped.
        assertEquals("[{\"data\":\"X\"},{\"data\":\"Y\"}]", mClient.call("getBarcodeCollection").toString());

        // Method 1 is refused, and with method 3 counts 1 and 11 are refused while 2 is accepted.
        assertEquals(mErr001, mClient.error("setCollectionMode", 1));
        assertEquals(mErr001, mClient.error("setCollectionMode", 3, 1));
        assertEquals(mErr001, mClient.error("setCollectionMode", 3, 11));
    }

    @Test
    public void collectionScanEndsWithAMultiReadOrItsTimeout() throws Exception {
        // All three codes are already in view when the collection starts.
        ScanManager.barcodeInView("QR", "C1");
        ScanManager.barcodeInView("QR", "C2");
        ScanManager.barcodeInView("QR", "C3");
        // The second argument is the number of codes wanted and the third the timeout in
        // milliseconds, as the 1000 and 1100 below show.
        mClient.call("startScanBarcodeCollection", 3, 3, 2000);
        mClient.settle();
        assertEquals(List.of("ReadBarcodeCollection"), events());
        // The event carries no data; the three codes are read back through getBarcodeCollection.
        assertNull(mClient.events.get(0).getData());
        assertEquals(3, ((JSONArray) mClient.call("getBarcodeCollection")).length());

        // Only one of two codes comes into view: the scanner gives up after the timeout, the
        // session ends and trigger reads are handled again.
        mClient.call("startScanBarcodeCollection", 3, 2, 1000);
        ScanManager.barcodeInView("QR", "D");
        mClient.settle();
        // The Robolectric clock moves past the 1000 ms timeout so the scanner gives up and the
        // session ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        mClient.settle();
        ScanManager.pressTrigger();
        mClient.settle();
        assertEquals(List.of("ReadBarcodeCollection", "ReadBarcode:D"), events());

        // A first argument of 0 is refused, and so is a count of 1 with a first argument of 3.
        assertEquals(mErr001, mClient.error("startScanBarcodeCollection", 0, 3));
        assertEquals(mErr001, mClient.error("startScanBarcodeCollection", 3, 1));
    }

    @Test
    public void charsetDecodesLaterReads() throws Exception {
        // The alias Shift-JIS is accepted and reported back under the name Shift_JIS, just as
        // latin1 is reported as ISO-8859-1.
        mClient.call("setCharsetEncoding", "Shift-JIS");
        assertEquals("Shift_JIS", mClient.call("getCharsetEncoding"));
        ScanManager.barcodeInView("QR", "バーコード");

        // The code's bytes arrive in Shift_JIS and data holds them decoded with that charset, so
        // the Japanese text comes back unchanged.
        JSONObject read = ((JSONArray) mClient.callBlocking("startScanBarcode", 1000)).getJSONObject(0);

        assertEquals("バーコード", read.getString("data"));
        assertArrayEquals("バーコード".getBytes(Charset.forName("Shift_JIS")),
                Base64.decode(read.getString("rawdata"), Base64.DEFAULT));
        mClient.call("setCharsetEncoding", "latin1");
        assertEquals("ISO-8859-1", mClient.call("getCharsetEncoding"));
        // A charset name that is not accepted is refused with ERR001.
        assertEquals(mErr001, mClient.error("setCharsetEncoding", "EBCDIC"));
    }

    @Test
    public void triggerModesAreSetAndReadBack() {
        // Modes 0 to 3 are accepted and read back; 4 is refused.
        for (int mode = 0; mode <= 3; mode++) {
            mClient.call("setScanTriggerMode", mode);
            assertEquals(mode, mClient.call("getScanTriggerMode"));
        }
        assertEquals(mErr001, mClient.error("setScanTriggerMode", 4));
    }

    @Test
    public void symbologiesAreEnabledAndDisabled() throws Exception {
        for (boolean enable : new boolean[]{true, false}) {
            // Type 11 is toggled both ways, so the loop ends with it disabled.
            mClient.call("setBarcodeEnabled", 11, enable);
            assertEquals(enable, mClient.call("isBarcodeEnabled", 11));
        }
        // CODE32 is two switches; GS1-128 is a CODE128 switch.
        mClient.call("setBarcodeEnabled", 15, true);
        assertEquals("1", mScanner.getCodeParam("CODE39", "code39MsgTocode32"));
        assertEquals(true, mClient.call("isBarcodeEnabled", 15));
        // Type 23 reads enabled while 11 still reads disabled, so each type's answer is kept apart
        // from the other.
        mClient.call("setBarcodeEnabled", 23, true);
        assertEquals(true, mClient.call("isBarcodeEnabled", 23));
        assertEquals(false, mClient.call("isBarcodeEnabled", 11));

        // 99 is an unknown type for both the setter and the getter.
        assertEquals(mErr001, mClient.error("setBarcodeEnabled", 99, true));
        assertEquals(mErr001, mClient.error("isBarcodeEnabled", 99));
    }
}
