/*
 * Exercises DeviceManager against the fake terminal. Each test clears
 * ShadowTerminalServiceManager, registers TerminalServices, takes the MeSdkService registered
 * under its name and builds a DeviceManager. Settings are checked through the typed getters and
 * the raw property strings that getSettingProperty returns; calls with no getter are checked
 * through the fields of the service's parts, such as mDeviceControl, mRestriction, mSecurity and
 * mApplication.
 */
package com.quariza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Base64;

import com.quariza.pm.IPackageDeleteObserver;
import com.quariza.pm.IPackageInstallObserver2;
import com.quariza.sdk.admin.SettingProperty;
import com.quariza.terminal.MeSdkService;
import com.quariza.terminal.ShadowTerminalServiceManager;
import com.quariza.terminal.TerminalServices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * DeviceManager as a caller uses it, against the terminal's "MeSdkService".
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    /**
     * The service is kept so tests can read the state that DeviceManager calls leave in it.
     */
    private MeSdkService mTerminal;
    private DeviceManager mDevice;

    @Before
    public void setUp() {
        // Clearing before registering gives each test a fresh service with empty state.
        ShadowTerminalServiceManager.clear();
        TerminalServices.register();
        mTerminal = (MeSdkService) ServiceManager.getService(MeSdkService.NAME);
        mDevice = new DeviceManager();
    }

    @After
    public void tearDown() {
        ShadowTerminalServiceManager.clear();
    }

    @Test
    public void propertiesKeysBarsAndGestures() {
        // The setter reports success and the value reads back as the same string.
        assertTrue(mDevice.setSettingProperty(SettingProperty.SYSTEM_screen_off_timeout, "60000"));
        assertEquals("60000", mDevice.getSettingProperty(SettingProperty.SYSTEM_screen_off_timeout));
        // A key that was never set reads as null, not as an empty string.
        assertNull(mDevice.getSettingProperty("System-never_set"));

        // Unset keys read as enabled; each setter and its getter share one key.
        assertTrue(mDevice.getHomeKeyEnabled() && mDevice.getMenuKeyEnabled() && mDevice.getBackKeyEnabled());
        // enableHomeKey and the two set...KeyEnabled methods differ in name, but each pairs with
        // its own getter.
        mDevice.enableHomeKey(false);
        mDevice.setMenuKeyEnabled(false);
        mDevice.setBackKeyEnabled(false);
        assertFalse(mDevice.getHomeKeyEnabled() || mDevice.getMenuKeyEnabled() || mDevice.getBackKeyEnabled());
        // A disabled key is stored as "0".
        assertEquals("0", mDevice.getSettingProperty(SettingProperty.System_BackKeyEnable));
        mDevice.setBackKeyEnabled(true);
        assertTrue(mDevice.getBackKeyEnabled());

        // Unset bars read as shown.
        assertTrue(mDevice.getStatusBarVisibility() && mDevice.getNavigationBarVisibility());
        mDevice.enableStatusBar(true);
        mDevice.enableNavigationBar(false);
        // Status bar and navigation bar are stored apart: setting one does not change the other.
        assertTrue(mDevice.getStatusBarVisibility());
        assertFalse(mDevice.getNavigationBarVisibility());

        // The gesture property records the disabled state.
        assertTrue(mDevice.getGestureNavEnable());
        mDevice.setGestureNavEnable(false);
        assertFalse(mDevice.getGestureNavEnable());
        // The property holds the disabled state, so disabling gestures writes "1".
        assertEquals("1", mDevice.getSettingProperty("persist.sys.dispatchinput.disable"));

        mDevice.disableInputMethod(true);
        mDevice.setWakeupSource("fingerprint", true);
        // disableInputMethod writes "1" to its global property, and a wakeup source is stored
        // under System-wakeup: plus its name.
        assertEquals("1", mDevice.getSettingProperty(SettingProperty.GLOBAL_disable_pop_softinput));
        assertEquals("1", mDevice.getSettingProperty("System-wakeup:fingerprint"));
    }

    @Test
    public void statusbarStateMapsBothProperties() throws RemoteException {
        // Unset properties are an error.
        assertEquals(-1, mDevice.getStatusbarState());
        // The state combines two properties: bar enabled with drop enabled gives 1, enabled with
        // drop disabled gives 2, bar disabled gives 0, and unset gives -1.
        mDevice.enableStatusBar(true);
        mDevice.enableStatusBarDrop(true);
        assertEquals(1, mDevice.getStatusbarState());
        mDevice.enableStatusBarDrop(false);
        assertEquals(2, mDevice.getStatusbarState());
        mDevice.enableStatusBar(false);
        assertEquals(0, mDevice.getStatusbarState());
        mDevice.enableStatusBar(true);
        // A pull value other than those enableStatusBarDrop writes makes the state -1 again.
        mDevice.setSettingProperty(SettingProperty.System_statusbar_pull_enable, "2");
        assertEquals(-1, mDevice.getStatusbarState());
    }

    @Test
    public void restrictionSwitches() {
        // Each call with true stores 0 under its policy and false stores 1, as the Wi-Fi call
        // shows.
        mDevice.controlBT(true);
        mDevice.controlWifi(false);
        mDevice.controlGPS(true);
        mDevice.controlMobileDate(true);
        // Recovery has the reverse sense: enabled is 0.
        mDevice.controlRecoverySystem(true);
        // The map is keyed by SettingProperty constants; controlMobileDate lands under ALLOW_WWAN.
        Map<Integer, Integer> policies = mTerminal.mRestriction.mPolicies;
        assertEquals(0, (int) policies.get(SettingProperty.ALLOW_BLUETOOTH));
        assertEquals(1, (int) policies.get(SettingProperty.ALLOW_WIFI));
        assertEquals(0, (int) policies.get(SettingProperty.ALLOW_GPS));
        assertEquals(0, (int) policies.get(SettingProperty.ALLOW_WWAN));
        assertEquals(0, (int) policies.get(SettingProperty.ALLOW_RECOVERY));
    }

    @Test
    public void appLists() {
        List<String> apps = Arrays.asList("com.example.a", "com.example.b");
        // Each list setter reports success, and its getter returns an equal list in the same
        // order.
        assertTrue(mDevice.setKeepAliveApps(apps));
        assertTrue(mDevice.setAppInstallWhiteList(apps));
        assertTrue(mDevice.setPackageInstaller(apps.subList(0, 1)));
        assertTrue(mDevice.setNfcUnlockID(Arrays.asList("04A1B2C3")));
        assertEquals(apps, mDevice.getKeepAliveApps());
        assertEquals(apps, mDevice.getAppInstallWhiteList());
        assertEquals(apps.subList(0, 1), mDevice.getPackageInstaller());
        assertEquals(Arrays.asList("04A1B2C3"), mDevice.getNfcUnlockID());

        // setAppUnknownSourceInstall replaces the list; setAppUnKnowSource adds a package with
        // true and removes it with false, so a goes, b stays and c is appended last.
        assertTrue(mDevice.setAppUnknownSourceInstall(apps));
        mDevice.setAppUnKnowSource("com.example.c", true);
        mDevice.setAppUnKnowSource("com.example.a", false);
        assertEquals(Arrays.asList("com.example.b", "com.example.c"), mDevice.getAppUnknownSourceInstall());
    }

    @Test
    public void deviceOwnerAndLock() {
        // The owner is set by component but queried and cleaned by package name.
        mDevice.setDeviceOwner(new ComponentName("com.example.admin", "com.example.admin.Receiver"));
        assertTrue(mDevice.isDeviceOwner("com.example.admin"));
        assertFalse(mDevice.isDeviceOwner("com.example.other"));
        assertEquals("com.example.admin", mDevice.getDeviceOwner());
        mDevice.cleanDeviceOwner("com.example.admin");
        assertFalse(mDevice.isDeviceOwner("com.example.admin"));
        // With no owner, getDeviceOwner returns an empty string, not null.
        assertEquals("", mDevice.getDeviceOwner());

        mDevice.saveLockPassword("2580", 131072);
        // The password is stored as given, and clearLock resets it to null.
        assertEquals("2580", mTerminal.mSecurity.mLockPassword);
        mDevice.clearLock();
        assertNull(mTerminal.mSecurity.mLockPassword);
        mDevice.setLockScreenDisabled(true);
        assertTrue(mTerminal.mSecurity.mLockScreenDisabled);
    }

    @Test
    public void installUninstallAndLauncher() {
        // One Observer serves both install and delete, so its list shows every callback in call
        // order.
        Observer observer = new Observer();
        // A first install of a new package returns true and reports code 0.
        assertTrue(mDevice.installApplication("/sdcard/Download/com.example.app.apk", false, observer));
        // An installed package is replaced only by a forced install.
        assertFalse(mDevice.installApplication("/sdcard/Download/com.example.app.apk", false, observer));
        assertTrue(mDevice.installApplication("/sdcard/Download/com.example.app.apk", true, observer));
        assertTrue(mDevice.uninstallApplication("com.example.app", true, observer));
        // A package that is not installed is refused before the delete is asked for.
        assertFalse(mDevice.uninstallApplication("com.example.app", true, observer));
        // The refused install still reports -1 to the observer, while the refused uninstall adds
        // nothing, leaving four results.
        assertEquals(Arrays.asList("installed com.example.app 0", "installed com.example.app -1",
                "installed com.example.app 0", "deleted com.example.app 0"), observer.mResults);

        assertTrue(mDevice.setDefaultLauncher(new ComponentName("com.example.home", "com.example.home.Main")));
        // Removing succeeds only for the package that is currently the default launcher.
        assertFalse(mDevice.removeDefaultLauncher("com.example.other"));
        assertTrue(mDevice.removeDefaultLauncher("com.example.home"));
        // Setting by package name writes mDefaultLauncher directly.
        assertTrue(mDevice.setDefaultLauncherByPackageName("com.example.home2"));
        assertEquals("com.example.home2", mTerminal.mApplication.mDefaultLauncher);
    }

    @Test
    public void autoRunningAppTypes() {
        // Components are written in package/class form, and the property holds them joined by
        // commas.
        String a = "com.a/com.a.Main";
        String b = "com.b/com.b.Main";
        String key = SettingProperty.System_AutoRunningApp;
        // Type 1 appends, each component once.
        mDevice.setAutoRunningApp(ComponentName.unflattenFromString(a), 1);
        mDevice.setAutoRunningApp(ComponentName.unflattenFromString(b), 1);
        // Appending a component that is already there leaves the list as it was.
        mDevice.setAutoRunningApp(ComponentName.unflattenFromString(a), 1);
        assertEquals(a + "," + b, mDevice.getSettingProperty(key));
        // Without a component only type 0 writes.
        mDevice.setAutoRunningApp(null, 1);
        assertEquals(a + "," + b, mDevice.getSettingProperty(key));
        // Other types replace.
        mDevice.setAutoRunningApp(ComponentName.unflattenFromString(b), 2);
        assertEquals(b, mDevice.getSettingProperty(key));
        // Type 0 clears.
        mDevice.setAutoRunningApp(null, 0);
        assertEquals("", mDevice.getSettingProperty(key));
    }

    @Test
    public void identityAndParameters() throws RemoteException {
        MeSdkService.DeviceControl control = mTerminal.mDeviceControl;
        // The SDK version is the service's SDK_VERSION followed by a fixed suffix.
        assertEquals(MeSdkService.Application.SDK_VERSION + "_26011516", mDevice.getSdkVersion());
        assertEquals(control.mDeviceId, mDevice.getDeviceId());
        assertEquals(control.mMeid, mDevice.getMEID());
        // getImei reads the device control's IMEI array by slot; slot 2 reads as an empty string.
        assertEquals(control.mImei[1], mDevice.getImei(1));
        assertEquals("", mDevice.getImei(2));
        assertEquals(control.mDeviceId, mDevice.getDeviceInfo().deviceId);

        // Parameter setters report success; resetFeatureSetting clears them, so ints read -1 and
        // strings null.
        assertTrue(mDevice.setParameterInt(ParameterID.HEX_OUTPUT, 1));
        assertTrue(mDevice.setParameterString(ParameterID.BROADCAST_ACTION, "com.example.SCAN"));
        assertEquals(1, mDevice.getParameterInt(ParameterID.HEX_OUTPUT));
        assertEquals("com.example.SCAN", mDevice.getParameterString(ParameterID.BROADCAST_ACTION));
        mDevice.resetFeatureSetting();
        assertEquals(-1, mDevice.getParameterInt(ParameterID.HEX_OUTPUT));
        assertNull(mDevice.getParameterString(ParameterID.BROADCAST_ACTION));
    }

    @Test
    public void systemSwitchesAndValues() throws RemoteException {
        MeSdkService.DeviceControl control = mTerminal.mDeviceControl;
        // The time is passed in milliseconds and stored unchanged in mCurrentTime.
        assertTrue(mDevice.setCurrentTime(1_700_000_000_000L));
        assertEquals(1_700_000_000_000L, control.mCurrentTime);
        mDevice.setLocale("ja-JP");
        // A second DeviceManager reads the locale that the first one set, so the locale is kept in
        // the terminal, not in the manager.
        assertEquals("ja-JP", new DeviceManager().getLocale());

        mDevice.setCameraEnable(false);
        mDevice.setSafeModeEnable(true);
        mDevice.setBluetoothSinglePairing(2);
        assertFalse(mDevice.getCameraEnable());
        assertTrue(mDevice.getSafeModeEnable());
        assertEquals(2, mDevice.getBluetoothSinglePairing());

        // These setters have no getters, so the asserts read the device control's fields.
        mDevice.setAirplaneMode(true);
        mDevice.setGloveMode(true);
        mDevice.setUSBDataTranslDisable(true);
        mDevice.setRotationDisable(true);
        mDevice.setClipboardDisable(true);
        mDevice.setSystemNavigationMode(2);
        mDevice.setLockScreenWallpaper("/sdcard/lock.png");
        mDevice.setHomeScreenWallpaper("/sdcard/home.png");
        assertTrue(control.mAirplaneMode && control.mGloveMode && control.mUsbDataDisabled
                && control.mRotationDisabled && control.mClipboardDisabled);
        assertEquals(2, control.mNavigationMode);
        assertEquals("/sdcard/lock.png", control.mLockScreenWallpaper);
        assertEquals("/sdcard/home.png", control.mHomeScreenWallpaper);

        // The command returns an empty string and is recorded in mAdbCommands in call order.
        assertEquals("", mDevice.executeADBCommand("settings list global"));
        assertEquals(Arrays.asList("settings list global"), control.mAdbCommands);

        // The sealed input is the Base64 of key=value lines, and decryptAppSettings returns them
        // as a map.
        String sealed = Base64.encodeToString("server=example.com\nport=8080".getBytes(), Base64.DEFAULT);
        Map<String, String> settings = mDevice.decryptAppSettings(sealed, "app", "vinoss");
        assertEquals("example.com", settings.get("server"));
        assertEquals("8080", settings.get("port"));
    }

    /** Records the results the terminal reports. */
    private static class Observer implements IPackageInstallObserver2, IPackageDeleteObserver {
        /**
         * Results are kept in the order the terminal reports them.
         */
        final List<String> mResults = new ArrayList<>();

        @Override
        public void onPackageInstalled(String name, int code, String msg, Bundle extras) {
            mResults.add("installed " + name + " " + code);
        }

        @Override
        public void packageDeleted(String name, int code) {
            mResults.add("deleted " + name + " " + code);
        }

        @Override
        public IBinder asBinder() {
            // No binder is given; the recorded results show the callbacks still reach this object.
            return null;
        }
    }
}
