/*
 * Calls the power and user-defined-key functions of a bound MainService and checks what reaches
 * the terminal's services. The terminal tests register TerminalServices before binding and inspect
 * the registered MeSdkService or KeyRemapService; the last test binds without registering to see
 * the failures. ShadowTerminalServiceManager is cleared before and after each test so no
 * registration carries over.
 */
package com.accenture.biz.util.poweruptool.quariza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.ServiceManager;

import com.quariza.sdk.KeyRemapManager;
import com.quariza.terminal.KeyRemapService;
import com.quariza.terminal.MeSdkService;
import com.quariza.terminal.ShadowTerminalServiceManager;
import com.quariza.terminal.TerminalServices;

import jp.co.galmemex.biz.util.poweruptool.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Power and user-defined keys, called by name through the bound MainService.
 */
@RunWith(RobolectricTestRunner.class)
public class TerminalFunctionsTest {
    private ServiceClient mClient;

    @Before
    public void setUp() {
        // Without this clear a registration left by another test would give the unregistered test
        // a KeyRemapService.
        ShadowTerminalServiceManager.clear();
    }

    @After
    public void tearDown() {
        // mClient stays null when a test fails before binding.
        if (mClient != null) {
            mClient.close();
        }
        ShadowTerminalServiceManager.clear();
    }

    @Test
    public void rebootAndShutdownReachTheDeviceControl() {
        TerminalServices.register();
        // The device control is taken before binding; the service's calls change this same object,
        // which the asserts read.
        MeSdkService.DeviceControl control =
                ((MeSdkService) ServiceManager.getService(MeSdkService.NAME)).mDeviceControl;
        mClient = ServiceClient.bind();

        mClient.call("systemReboot");
        assertEquals(MeSdkService.DeviceControl.REBOOT, control.mPowerRequest);
        mClient.call("systemShutdown");
        assertEquals(MeSdkService.DeviceControl.POWER_OFF, control.mPowerRequest);
    }

    @Test
    public void userDefineKeyIsSetReadAndRemoved() {
        TerminalServices.register();
        KeyRemapService keys = (KeyRemapService) ServiceManager.getService(KeyRemapManager.NAME);
        mClient = ServiceClient.bind();

        // [Scan-right] is key code 1011 and key id 391 on the terminal.
        mClient.call("setUserDefineKey", 1011, 131);
        assertEquals(131, mClient.call("getUserDefineKey", 1011));
        // The remap is stored under the key id, with the app key kept as the text "131".
        assertEquals("131", keys.mKeys.get(391).meta);
        // A key code with no remap reads back as itself.
        assertEquals(8, mClient.call("getUserDefineKey", 8));

        // appKey 0 removes the remap, and the key reports itself again.
        mClient.call("setUserDefineKey", 1011, 0);
        assertNull(keys.getKeyEntry(391));
        assertEquals(1011, mClient.call("getUserDefineKey", 1011));

        String err001 = ServiceClient.text(R.string.ERR001);
        // An unknown key code and an app key of -1 are refused, while getting an unknown code
        // gives -1 rather than an error.
        assertEquals(err001, mClient.error("setUserDefineKey", 999, 131));
        assertEquals(err001, mClient.error("setUserDefineKey", 1011, -1));
        assertEquals(-1, mClient.call("getUserDefineKey", 999));
    }

    @Test
    public void withoutKeyRemapServiceSettingFailsAndKeysReadAsMinusOne() {
        // No TerminalServices.register here, so there is no key remap service to reach.
        mClient = ServiceClient.bind();

        assertEquals(ServiceClient.text(R.string.ERR002), mClient.error("setUserDefineKey", 1011, 131));
        assertEquals(-1, mClient.call("getUserDefineKey", 1011));
    }
}
