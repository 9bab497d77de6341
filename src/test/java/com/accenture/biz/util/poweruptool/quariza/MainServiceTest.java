/*
 * Drives MainService end to end through ServiceClient: bind and handshake, calls by name with
 * positional arguments, results read back, and the ERR001 text for rejected arguments. The first
 * test also shows that close leaves no receiver registered and the stub refusing calls; the second
 * sets each notification switch both ways for target 1 and expects every call for target 2 to
 * fail.
 */
package com.accenture.biz.util.poweruptool.quariza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import jp.co.galmemex.biz.util.poweruptool.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

    @Test
    public void bindHandshakeCallByNameAndUnbind() {
        ServiceClient client = ServiceClient.bind();

        // codeCount is an @OptionalInt(2) argument left out.
        client.call("setCollectionMode", 3);
        // getCollectionMode answers with a JSONArray whose first object holds method and
        // codeCount, so the left-out count reads back as 2.
        JSONArray mode = (JSONArray) client.call("getCollectionMode");
        assertEquals(3, mode.optJSONObject(0).optInt("method"));
        assertEquals(2, mode.optJSONObject(0).optInt("codeCount"));
        client.call("setCollectionMode", 0, 2);
        assertEquals("UTF-8", client.call("getCharsetEncoding"));
        // Method 1 is refused; error returns the exception's message, which must equal the ERR001
        // resource text.
        assertEquals(ServiceClient.text(R.string.ERR001), client.error("setCollectionMode", 1));
        // A receiver is registered while bound; without this check the empty list after close
        // would prove nothing.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());

        client.close();
        // Every function set was disposed: the scan receiver is gone and nothing answers.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
        // After close a call by name throws IllegalArgumentException instead of answering.
        assertThrows(IllegalArgumentException.class, () -> client.call("getCharsetEncoding"));
    }

    @Test
    public void notificationsAreSetAndReadBack() {
        ServiceClient client = ServiceClient.bind();
        // Buzzer and vibrator get opposite values in each pass, so a getter reading the other
        // switch would fail, and the two passes show each value both set and cleared.
        for (boolean on : new boolean[]{true, false}) {
            client.call("setNotificationBuzzer", 1, on);
            client.call("setNotificationVibrator", 1, !on);
            assertEquals(on, client.call("getNotificationBuzzer", 1));
            assertEquals(!on, client.call("getNotificationVibrator", 1));
        }
        String err001 = ServiceClient.text(R.string.ERR001);
        assertEquals(err001, client.error("setNotificationBuzzer", 2, true));
        assertEquals(err001, client.error("getNotificationBuzzer", 2));
        assertEquals(err001, client.error("setNotificationVibrator", 2, true));
        assertEquals(err001, client.error("getNotificationVibrator", 2));
        client.close();
    }
}
