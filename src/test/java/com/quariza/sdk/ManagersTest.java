/*
 * Drives NetworkManager, AppManager, CradleManager and DeviceManager against the MeSdkService that
 * TerminalServices registers, then reads that service's public fields to confirm each call reached
 * it. setUp clears the shadow ServiceManager's added binders, drops the two managers' static
 * policies, registers the service again and keeps it as mTerminal, so every test starts from a
 * fresh service. tearDown clears the binders once more. The last test clears them itself to
 * exercise each manager's fallback values, then registers again to show that a manager made while
 * the service was absent later reaches the new one.
 */
package com.quariza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.Build;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.quariza.sdk.admin.SettingProperty;
import com.quariza.sdk.bean.ApnBean;
import com.quariza.sdk.bean.WifiConfig;
import com.quariza.terminal.MeSdkService;
import com.quariza.terminal.ShadowTerminalServiceManager;
import com.quariza.terminal.TerminalServices;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * NetworkManager, AppManager and CradleManager as a caller uses them, and the managers'
 * fallbacks when the terminal's "MeSdkService" is absent.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagersTest {
    /**
     * The registered service object; the assertions read its fields to confirm that a manager call
     * landed on it.
     */
    private MeSdkService mTerminal;

    @Before
    public void setUp() {
        // The shadow's map is static and survives between tests, so it is cleared first to make
        // register below add a fresh service rather than reuse one left by an earlier test.
        ShadowTerminalServiceManager.clear();
        // Both managers keep their policy in a static field; start each test without one.
        AppManager.mIApplicationPolicy = null;
        CradleManager.mICradleManager = null;
        // Registers only after the resets above, so the lookup on the next line returns this run's
        // service.
        TerminalServices.register();
        mTerminal = (MeSdkService) ServiceManager.getService(MeSdkService.NAME);
    }

    @After
    public void tearDown() {
        // The shadow is registered for every run, so this leaves no added binder behind for tests
        // in other classes.
        ShadowTerminalServiceManager.clear();
    }

    @Test
    public void wifiSettings() throws RemoteException {
        NetworkManager network = new NetworkManager();
        // An unset policy reads as -1.
        assertEquals(-1, network.getWifiSleepPolicy());
        network.setWifiSleepPolicy(2);
        // Only 0, 1 and 2 are written.
        network.setWifiSleepPolicy(3);
        // Reads 2 because the call with 3 was dropped, leaving the value written by the call with
        // 2.
        assertEquals(2, network.getWifiSleepPolicy());
        // An unset throttle reads as on.
        assertTrue(network.getWifiScanThrottle());
        network.setWifiScanThrottle(false);
        assertFalse(network.getWifiScanThrottle());
        network.setWifiAutoWakeupEnabled(true);
        // Checked on the service's restriction field rather than through the manager.
        assertTrue(mTerminal.mRestriction.mWifiAutoWakeup);

        // A two-letter code is accepted and stored upper-case, so "jp" reads back as "JP"; the
        // three-letter "JPN" is refused and leaves the stored code unchanged.
        assertTrue(network.setWifiCountryCode("jp"));
        assertFalse(network.setWifiCountryCode("JPN"));
        assertEquals("JP", network.getCountryCode());
        network.setWifiBand(NetworkManager.WIFI_BAND_5_GHZ);
        network.setWifiChannel(NetworkManager.WIFI_BAND_5_GHZ, "36");
        network.setWiFiPowerSave(1);
        // Channels are kept per band: setting the 5 GHz channel to "36" leaves the 2.4 GHz channel
        // unset, which reads as null.
        assertEquals(NetworkManager.WIFI_BAND_5_GHZ, network.getWifiBand());
        assertEquals("36", network.getWifiChannel(NetworkManager.WIFI_BAND_5_GHZ));
        assertNull(network.getWifiChannel(NetworkManager.WIFI_BAND_24_GHZ));
        assertEquals(1, network.getWiFiPowerSave());

        network.set11Dstate(true);
        network.set11Rstate(true);
        network.set80211KStatus(false);
        // set80211KStatus(false) is read back through is80211kDisabled, so false there means
        // disabled and the combined check expects all three to be true.
        assertTrue(network.get11Dstate() && network.get11Rstate() && network.is80211kDisabled());
    }

    @Test
    public void roaming() throws RemoteException {
        NetworkManager network = new NetworkManager();
        // setRoamingConfig takes threshold, threshold difference and band priority in that order,
        // as the three reads below show; the single setters that follow change one value each.
        network.setRoamingConfig(-70, 8, 1);
        assertEquals(-70, network.getRoamingThreshold());
        assertEquals(8, network.getRoamingThresholdDiff());
        assertEquals(1, network.getRoamingBandPriority());
        network.setRoamingThreshold(-65);
        network.setRoamingThresholdDiff(6);
        network.setRoamingBandPriority(2);
        assertEquals(-65, network.getRoamingThreshold());
        assertEquals(6, network.getRoamingThresholdDiff());
        assertEquals(2, network.getRoamingBandPriority());
        // Restores threshold and difference to the service defaults; band priority is not checked
        // after the reset.
        network.resetRoamingConfig();
        assertEquals(MeSdkService.Network.DEFAULT_ROAMING_THRESHOLD, network.getRoamingThreshold());
        assertEquals(MeSdkService.Network.DEFAULT_ROAMING_THRESHOLD_DIFF, network.getRoamingThresholdDiff());
    }

    @Test
    public void wifiConfigurations() throws Exception {
        NetworkManager network = new NetworkManager();
        WifiConfig office = new WifiConfig();
        office.ssid = "office";
        office.SecurityMode = WifiConfig.SECURITY_WPA;
        office.password = "secret-pass";
        WifiConfig lab = new WifiConfig();
        lab.ssid = "lab";
        network.connectWifi(office);
        network.connectWifi(lab);
        // The network id is assigned by the service and read from its map, which is keyed by SSID.
        int officeId = mTerminal.mNetwork.mWifiConfigs.get("office").mNetworkId;
        assertTrue(network.updateWifiConfig(officeId));

        // Deactivation keeps the configuration stored and only clears its active flag, so the same
        // entry is still there for activateWifiConfig.
        network.deactivateWifiConfig("office");
        assertFalse(mTerminal.mNetwork.mWifiConfigs.get("office").mActive);
        network.activateWifiConfig("office");
        assertTrue(mTerminal.mNetwork.mWifiConfigs.get("office").mActive);

        network.deleteWiFiConfig("office");
        // Once deleted, the old id no longer updates, while the other SSID's entry is kept.
        assertFalse(network.updateWifiConfig(officeId));
        assertTrue(mTerminal.mNetwork.mWifiConfigs.containsKey("lab"));
        network.deleteAllWiFiConfig();
        assertTrue(mTerminal.mNetwork.mWifiConfigs.isEmpty());
        assertTrue(network.resetWiFiModule());

        // A certificate is installed off the main thread only.
        assertThrows(IllegalStateException.class, () -> network.installWiFiCert("corp", "/sdcard/corp.pfx", "app"));
        // Running the same call on a new thread and joining it makes sure the install has
        // finished, and its stored path is visible, before the assertion below.
        Thread worker = new Thread(() -> network.installWiFiCert("corp", "/sdcard/corp.pfx", "app"));
        worker.start();
        worker.join();
        assertEquals("/sdcard/corp.pfx", mTerminal.mNetwork.mCertificates.get("corp"));
    }

    @Test
    public void apnEthernetAndBlockedApps() throws RemoteException {
        NetworkManager network = new NetworkManager();
        ApnBean apn = new ApnBean();
        apn.name = "Office";
        apn.apn = "office.example";
        network.setApnBean(apn);
        // assertSame shows the service holds the caller's ApnBean object itself.
        assertSame(apn, mTerminal.mNetwork.mApn);
        network.resetApn();
        assertNull(mTerminal.mNetwork.mApn);

        network.setEthernetEnable(true);
        assertTrue(mTerminal.mNetwork.mEthernetEnabled);
        // Blocking and then unblocking mail removes it again, leaving only video; comparing the
        // whole array also rules out duplicates or extra entries.
        network.setBlackApp("com.example.video", true);
        network.setBlackApp("com.example.mail", true);
        network.setBlackApp("com.example.mail", false);
        assertEquals(Arrays.asList("com.example.video"), Arrays.asList(mTerminal.mNetwork.mBlackApps.toArray()));
    }

    @Test
    public void appManagerPackagesAndPolicies() throws RemoteException {
        AppManager apps = new AppManager();
        MeSdkService.Application terminal = mTerminal.mApplication;
        assertTrue(apps.installApplication("com.example.app", false, null));
        // Installing for user 10 adds a second package, so the list below has two entries, with
        // the plain install first.
        assertTrue(apps.installApplicationAsUser("com.example.work", false, 10, null));
        assertEquals("com.example.app", apps.getAppInfoList(false).get(0).packageName);
        assertEquals(2, apps.getAppInfoList(false).size());

        assertTrue(apps.grantRuntimePermission("com.example.app", Manifest.permission.CAMERA));
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), apps.getRequestRuntimePermission("com.example.app"));
        assertTrue(apps.revokeRuntimePermission("com.example.app", Manifest.permission.CAMERA));
        assertTrue(apps.getRequestRuntimePermission("com.example.app").isEmpty());

        // Op modes are stored under "package:op" keys, so op 26 for com.example.app becomes
        // "com.example.app:26" with value 1.
        apps.setOpsPnMode("com.example.app", 26, 1);
        apps.setApplicationEnabledSetting("com.example.work", false);
        assertEquals(1, (int) terminal.mOpsModes.get("com.example.app:26"));
        assertTrue(terminal.mDisabledPackages.contains("com.example.work"));

        apps.setLockTaskMode("com.example.app", "kiosk");
        // Stopping lock mode for a package other than the locked one leaves the mode in place; the
        // call with the locked package then clears it.
        apps.stopLockModeHasParm("com.example.work");
        assertEquals("kiosk", terminal.mLockTaskMode);
        apps.stopLockModeHasParm("com.example.app");
        assertNull(terminal.mLockTaskPackage);
        // Locks again so that the argument-free stopLockMode can be shown to clear it too.
        apps.setLockTaskMode("com.example.app", "kiosk");
        apps.stopLockMode();
        assertNull(terminal.mLockTaskPackage);

        // A package on the blocked list is refused at install time and reports false.
        apps.setApplicationInstallBlockedList(Arrays.asList("com.example.blocked"));
        assertFalse(apps.installApplication("com.example.blocked", false, null));

        // AppManager leaves the check to the service, which refuses a package not installed.
        assertTrue(apps.uninstallApplication("com.example.app", false, null));
        // Fails because the first call already removed the package.
        assertFalse(apps.uninstallApplication("com.example.app", false, null));
        assertTrue(apps.uninstallApplicationAsUser("com.example.work", null, 10, 0));
        // Both packages are gone once the uninstall for user 10 also succeeds.
        assertTrue(terminal.mPackages.isEmpty());
    }

    @Test
    public void cradle() {
        CradleManager cradle = new CradleManager();
        // && stops at the first false, so this single assertion passes only when all three setters
        // return true.
        assertTrue(cradle.setWallId(3) && cradle.setColumnId(4) && cradle.setRowId(5));
        assertEquals(3, cradle.getWallId());
        assertEquals(4, cradle.getColumnId());
        assertEquals(5, cradle.getRowId());
        assertTrue(cradle.isCradleConnected());
        assertTrue(cradle.unLock());
        assertTrue(cradle.writeCmd(new byte[]{0x01, 0x02}));
        // The service records each command sent, so one writeCmd yields one entry.
        assertEquals(1, mTerminal.mCradle.mCommands.size());

        // Out of the cradle the terminal can neither unlock nor send.
        mTerminal.mCradle.mConnected = false;
        // || makes this pass only when all three calls return false.
        assertFalse(cradle.isCradleConnected() || cradle.unLock() || cradle.writeCmd(new byte[]{0x01}));
    }

    @Test
    public void fallbacksWithoutTheService() throws RemoteException {
        // setUp had registered the service; clearing here leaves every manager below with no
        // MeSdkService to find.
        ShadowTerminalServiceManager.clear();
        DeviceManager device = new DeviceManager();
        // Without the service, the id and MEID fall back to Build.SERIAL, the version to
        // "unknown", the switches to enabled and the status bar state to -1.
        assertEquals("unknown", device.getSdkVersion());
        assertEquals(Build.SERIAL, device.getDeviceId());
        assertEquals(Build.SERIAL, device.getMEID());
        assertEquals("", device.getImei(0));
        assertEquals("", device.getSettingProperty(SettingProperty.System_HomeKeyEnable));
        assertFalse(device.setSettingProperty(SettingProperty.System_HomeKeyEnable, "0"));
        assertTrue(device.getHomeKeyEnabled() && device.getCameraEnable() && device.getSafeModeEnable());
        assertEquals(-1, device.getStatusbarState());
        // The bar and input switches do nothing, and the bars read as hidden.
        device.enableHomeKey(false);
        device.enableNavigationBar(false);
        device.enableStatusBar(false);
        device.enableStatusBarDrop(false);
        device.disableInputMethod(true);
        assertFalse(device.getStatusBarVisibility() || device.getNavigationBarVisibility());
        // Parameter reads fall back to -1 and the keep-alive list to null, while writes and
        // uninstall report failure.
        assertEquals(-1, device.getParameterInt(ParameterID.HEX_OUTPUT));
        assertNull(device.getKeepAliveApps());
        assertFalse(device.uninstallApplication("com.example.app", false, null));
        // Only shows that shutdown returns without the service; nothing is checked afterwards.
        device.shutdown(true);

        NetworkManager network = new NetworkManager();
        // Without the service the band reads as auto, the sleep policy as -1 and the country code
        // as null.
        assertEquals(NetworkManager.WIFI_BAND_AUTO, network.getWifiBand());
        assertEquals(-1, network.getWifiSleepPolicy());
        assertNull(network.getCountryCode());

        // setUp nulled both static policies, so these new managers also find nothing and return
        // false and -1.
        assertFalse(new AppManager().installApplication("com.example.app", false, null));
        assertEquals(-1, new CradleManager().getWallId());

        // Later calls look the service up again.
        TerminalServices.register();
        MeSdkService terminal = (MeSdkService) ServiceManager.getService(MeSdkService.NAME);
        // The DeviceManager made while the service was absent now returns the service's device id
        // rather than Build.SERIAL.
        assertEquals(terminal.mDeviceControl.mDeviceId, device.getDeviceId());
        device.enableHomeKey(false);
        assertFalse(device.getHomeKeyEnabled());
        // shutdown(false) means power off rather than reboot, which the service records as
        // POWER_OFF.
        device.shutdown(false);
        assertEquals(MeSdkService.DeviceControl.POWER_OFF, terminal.mDeviceControl.mPowerRequest);
    }
}
