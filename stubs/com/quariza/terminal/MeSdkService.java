/*
 * Stand-in for the terminal's "MeSdkService" system service (a device, which can't be had here):
 * the IProfileManager and the policies behind DeviceManager, NetworkManager, AppManager and
 * CradleManager, each keeping what it is told.
 */
package com.quariza.terminal;

import android.content.ComponentName;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.quariza.pm.IPackageDeleteObserver;
import com.quariza.pm.IPackageInstallObserver2;
import com.quariza.sdk.IApplicationPolicy;
import com.quariza.sdk.ICradleManager;
import com.quariza.sdk.IDeviceControlPolicy;
import com.quariza.sdk.INetworkManager;
import com.quariza.sdk.IProfileManager;
import com.quariza.sdk.IRestrictionPolicy;
import com.quariza.sdk.ISecurityPolicy;
import com.quariza.sdk.bean.ApnBean;
import com.quariza.sdk.bean.AppInfo;
import com.quariza.sdk.bean.DeviceInfo;
import com.quariza.sdk.bean.WifiConfig;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The terminal's SDK service: hands out the same policy binder for each getter.
 */
public class MeSdkService extends IProfileManager.Stub {
    /** The name the service is registered under. */
    public static final String NAME = "MeSdkService";

    public final Application mApplication = new Application();
    public final DeviceControl mDeviceControl = new DeviceControl();
    public final Network mNetwork = new Network();
    public final Restriction mRestriction = new Restriction();
    public final Security mSecurity = new Security();
    public final Cradle mCradle = new Cradle();

    @Override
    public IBinder getApplicationIBinder() {
        return mApplication;
    }

    @Override
    public IBinder getDeviceControlIBinder() {
        return mDeviceControl;
    }

    @Override
    public IBinder getNetworkPolicyIBinder() {
        return mNetwork;
    }

    @Override
    public IBinder getRestrictionIBinder() {
        return mRestriction;
    }

    @Override
    public IBinder getSecurityPolicyIBinder() {
        return mSecurity;
    }

    @Override
    public IBinder getCradleManagerIBinder() {
        return mCradle;
    }

    /**
     * Setting properties, restriction switches and app lists.
     */
    public static class Restriction extends IRestrictionPolicy.Stub {
        public final Map<String, String> mProperties = new HashMap<>();
        /** Switch values by policy number (DeviceManager uses 1 BT, 2 Wi-Fi, 4 GPS, 5 mobile data, 19 recovery). */
        public final Map<Integer, Integer> mPolicies = new HashMap<>();
        public boolean mWifiAutoWakeup;
        /** App lists by the name of their getter. */
        private final Map<String, List<String>> mLists = new HashMap<>();

        @Override
        public String getSettingProperty(String key) {
            return mProperties.get(key);
        }

        @Override
        public boolean setSettingProperty(String key, String value) {
            mProperties.put(key, value);
            return true;
        }

        @Override
        public void setRestrictionPolicy(int policy, int value) {
            mPolicies.put(policy, value);
        }

        @Override
        public void setWifiAutoWakeupEnabled(boolean enabled) {
            mWifiAutoWakeup = enabled;
        }

        /** Replaces a list with a copy of the given one; null empties it. */
        private boolean setList(String name, List<String> list) {
            mLists.put(name, list == null ? new ArrayList<>() : new ArrayList<>(list));
            return true;
        }

        /** A copy of a list; empty when it was never set. */
        private List<String> getList(String name) {
            List<String> list = mLists.get(name);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }

        @Override
        public boolean setKeepAliveApps(List<String> packageList) {
            return setList("keepAlive", packageList);
        }

        @Override
        public List<String> getKeepAliveApps() {
            return getList("keepAlive");
        }

        @Override
        public boolean setAppInstallWhiteList(List<String> appList) {
            return setList("installWhite", appList);
        }

        @Override
        public List<String> getAppInstallWhiteList() {
            return getList("installWhite");
        }

        @Override
        public boolean setPackageInstaller(List<String> appList) {
            return setList("installer", appList);
        }

        @Override
        public List<String> getPackageInstaller() {
            return getList("installer");
        }

        @Override
        public boolean setAppUnknownSourceInstall(List<String> appList) {
            return setList("unknownSource", appList);
        }

        @Override
        public List<String> getAppUnknownSourceInstall() {
            return getList("unknownSource");
        }

        @Override
        public void setAppUnKnowSource(String packageName, boolean add) {
            List<String> list = getList("unknownSource");
            list.remove(packageName);
            if (add) {
                list.add(packageName);
            }
            setList("unknownSource", list);
        }

        @Override
        public boolean setNfcUnlockID(List<String> idList) {
            return setList("nfcUnlock", idList);
        }

        @Override
        public List<String> getNfcUnlockID() {
            return getList("nfcUnlock");
        }
    }

    /**
     * Device owner and screen lock.
     */
    public static class Security extends ISecurityPolicy.Stub {
        public ComponentName mDeviceOwner;
        public String mLockPassword;
        public int mLockQuality;
        public boolean mLockScreenDisabled;

        @Override
        public void setDeviceOwner(ComponentName component) {
            mDeviceOwner = component;
        }

        @Override
        public boolean isDeviceOwner(String packageName) {
            return mDeviceOwner != null && mDeviceOwner.getPackageName().equals(packageName);
        }

        /** The owner's package name, "" when there is none. */
        @Override
        public String getDeviceOwner() {
            return mDeviceOwner == null ? "" : mDeviceOwner.getPackageName();
        }

        /** Clears the owner only when it is this package. */
        @Override
        public void cleanDeviceOwner(String packageName) {
            if (isDeviceOwner(packageName)) {
                mDeviceOwner = null;
            }
        }

        @Override
        public void saveLockPassword(String password, int quality) {
            mLockPassword = password;
            mLockQuality = quality;
        }

        @Override
        public void clearLock() {
            mLockPassword = null;
            mLockQuality = 0;
        }

        @Override
        public void setLockScreenDisabled(boolean disable) {
            mLockScreenDisabled = disable;
        }
    }

    /**
     * Installed packages and what is set for them. Install and delete return 0 on success and -1
     * on failure, and hand the same code to the observer.
     */
    public static class Application extends IApplicationPolicy.Stub {
        public static final String SDK_VERSION = "1.0";

        /** Installed packages, each with its granted runtime permissions. */
        public final Map<String, Set<String>> mPackages = new TreeMap<>();
        /** "package:op" to the mode set for it. */
        public final Map<String, Integer> mOpsModes = new HashMap<>();
        public final Set<String> mDisabledPackages = new HashSet<>();
        public final List<String> mBlockedInstall = new ArrayList<>();
        public String mLockTaskPackage;
        public String mLockTaskMode;
        public String mDefaultLauncher;

        @Override
        public String getSdkVersion() {
            return SDK_VERSION;
        }

        @Override
        public boolean isAppInstalled(String packageName) {
            return mPackages.containsKey(packageName);
        }

        /**
         * Installs the package at packagePath, named by its file name less ".apk" (a bare package
         * name names itself); one on the block list is refused, and so is one already installed
         * unless flags hold INSTALL_REPLACE_EXISTING (0x2), as Android's package installer does.
         */
        @Override
        public int installPackage(String packagePath, int flags, IPackageInstallObserver2 observer)
                throws RemoteException {
            String name = packagePath == null ? "" : packagePath.substring(packagePath.lastIndexOf('/') + 1);
            if (name.endsWith(".apk")) {
                name = name.substring(0, name.length() - 4);
            }
            int result = name.isEmpty() || mBlockedInstall.contains(name)
                    || (mPackages.containsKey(name) && (flags & 0x2) == 0) ? -1 : 0;
            if (result == 0 && !mPackages.containsKey(name)) {
                mPackages.put(name, new TreeSet<>());
            }
            if (observer != null) {
                observer.onPackageInstalled(name, result, result == 0 ? "installed" : "refused", null);
            }
            return result;
        }

        @Override
        public int installPackageAsUser(String packagePath, int flags, int userId, IPackageInstallObserver2 observer)
                throws RemoteException {
            return installPackage(packagePath, flags, observer);
        }

        /** Fails for a package that is not installed. */
        @Override
        public int deletePackage(String packageName, int flags, IPackageDeleteObserver observer)
                throws RemoteException {
            int result = mPackages.remove(packageName) != null ? 0 : -1;
            if (observer != null) {
                observer.packageDeleted(packageName, result);
            }
            return result;
        }

        @Override
        public int deletePackageAsUser(String packageName, IPackageDeleteObserver observer, int userId, int flags)
                throws RemoteException {
            return deletePackage(packageName, flags, observer);
        }

        /** The runtime permissions granted to the package; empty for one not installed. */
        @Override
        public List<String> getRequestRuntimePermission(String packageName) {
            Set<String> granted = mPackages.get(packageName);
            return granted == null ? new ArrayList<>() : new ArrayList<>(granted);
        }

        @Override
        public void grantRuntimePermission(String packageName, String permission) {
            if (mPackages.containsKey(packageName)) {
                mPackages.get(packageName).add(permission);
            }
        }

        @Override
        public void revokeRuntimePermission(String packageName, String permission) {
            if (mPackages.containsKey(packageName)) {
                mPackages.get(packageName).remove(permission);
            }
        }

        @Override
        public void setOpsPnMode(String packageName, int mode, int allow) {
            mOpsModes.put(packageName + ":" + mode, allow);
        }

        /** The installed packages; the stand-in has no system apps. */
        @Override
        public List<AppInfo> getAppInfoList(boolean includeSystemApps) {
            List<AppInfo> apps = new ArrayList<>();
            for (String name : mPackages.keySet()) {
                apps.add(new AppInfo(name));
            }
            return apps;
        }

        @Override
        public void setApplicationEnabledSetting(String packageName, boolean enable) {
            if (enable) {
                mDisabledPackages.remove(packageName);
            } else {
                mDisabledPackages.add(packageName);
            }
        }

        @Override
        public void setLockMode(String packageName, String mode) {
            mLockTaskPackage = packageName;
            mLockTaskMode = mode;
        }

        @Override
        public void stopLockMode() {
            mLockTaskPackage = null;
            mLockTaskMode = null;
        }

        /** Stops lock-task mode only when this package holds it. */
        @Override
        public void stopLockModeHasParm(String packageName) {
            if (packageName != null && packageName.equals(mLockTaskPackage)) {
                stopLockMode();
            }
        }

        @Override
        public void setBlockedInstallPackages(List<String> packageNames) {
            mBlockedInstall.clear();
            if (packageNames != null) {
                mBlockedInstall.addAll(packageNames);
            }
        }

        @Override
        public boolean setDefaultLauncher(ComponentName component) {
            return component != null && setDefaultLauncherByPackageName(component.getPackageName());
        }

        @Override
        public boolean setDefaultLauncherByPackageName(String packageName) {
            if (packageName == null || packageName.isEmpty()) {
                return false;
            }
            mDefaultLauncher = packageName;
            return true;
        }

        /** Succeeds only for the current default launcher. */
        @Override
        public boolean removeDefaultLauncher(String packageName) {
            if (packageName == null || !packageName.equals(mDefaultLauncher)) {
                return false;
            }
            mDefaultLauncher = null;
            return true;
        }

        /**
         * Settings in their plainest sealed form: Base64 of "key=value" lines. The secrets are not
         * used. Returns null for data that is not Base64.
         */
        @Override
        public Map<String, String> decryptAppSettings(String encryptAppData, String appSecret, String vinossSecret) {
            String text;
            try {
                text = new String(Base64.decode(encryptAppData, Base64.DEFAULT), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException | NullPointerException e) {
                return null;
            }
            Map<String, String> settings = new LinkedHashMap<>();
            for (String line : text.split("\n")) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    settings.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
            return settings;
        }
    }

    /**
     * The terminal's identity, power, switches and parameters.
     */
    public static class DeviceControl extends IDeviceControlPolicy.Stub {
        public static final String REBOOT = "reboot";
        public static final String POWER_OFF = "power-off";

        public String mDeviceId = "QT0000000001";
        public String mMeid = "A0000000000001";
        /** IMEI by SIM slot. */
        public String[] mImei = {"350000000000018", "350000000000026"};
        /** Null until shutdown is asked, then REBOOT or POWER_OFF. */
        public String mPowerRequest;
        public String mVoiceAssistant;
        public boolean mAirplaneMode;
        public long mCurrentTime;
        public boolean mRotationDisabled;
        public boolean mClipboardDisabled;
        public int mNavigationMode;
        public boolean mGloveMode;
        public boolean mSafeMode;
        public boolean mCameraEnabled = true;
        public int mBluetoothPairing;
        public String mLockScreenWallpaper;
        public String mHomeScreenWallpaper;
        public boolean mUsbDataDisabled;
        public final Map<Integer, String> mStringParameters = new HashMap<>();
        public final Map<Integer, Integer> mIntParameters = new HashMap<>();
        /** The ADB commands asked for; the stand-in has no shell, so they give no output. */
        public final List<String> mAdbCommands = new ArrayList<>();

        @Override
        public String getDeviceId() {
            return mDeviceId;
        }

        @Override
        public String getMEID() {
            return mMeid;
        }

        /** "" for a slot the terminal does not have. */
        @Override
        public String getImei(int slotId) {
            return slotId >= 0 && slotId < mImei.length ? mImei[slotId] : "";
        }

        @Override
        public DeviceInfo getDeviceInfo() {
            return new DeviceInfo(mDeviceId, Build.MODEL);
        }

        /** Records which was asked, reboot or power-off, as the terminal goes off. */
        @Override
        public void shutdown(boolean reboot) {
            mPowerRequest = reboot ? REBOOT : POWER_OFF;
            System.out.println("terminal: " + mPowerRequest);
        }

        @Override
        public void setDefaultVoiceAssistant(String packageName) {
            mVoiceAssistant = packageName;
        }

        @Override
        public void setAirplaneMode(boolean enabled) {
            mAirplaneMode = enabled;
        }

        @Override
        public void setCurrentTime(long when) {
            mCurrentTime = when;
        }

        @Override
        public void setRotationDisable(boolean disable) {
            mRotationDisabled = disable;
        }

        @Override
        public void setClipboardDisable(boolean disable) {
            mClipboardDisabled = disable;
        }

        @Override
        public void setSystemNavigationMode(int mode) {
            mNavigationMode = mode;
        }

        @Override
        public void setGloveMode(boolean enabled) {
            mGloveMode = enabled;
        }

        /** Drops every parameter set, back to the defaults. */
        @Override
        public void resetFeatureSetting() {
            mStringParameters.clear();
            mIntParameters.clear();
        }

        @Override
        public void setSafeModeEnable(boolean enable) {
            mSafeMode = enable;
        }

        @Override
        public boolean getSafeModeEnable() {
            return mSafeMode;
        }

        @Override
        public void setCameraEnable(boolean enable) {
            mCameraEnabled = enable;
        }

        @Override
        public boolean getCameraEnable() {
            return mCameraEnabled;
        }

        @Override
        public void setBluetoothSinglePairing(int type) {
            mBluetoothPairing = type;
        }

        @Override
        public int getBluetoothSinglePairing() {
            return mBluetoothPairing;
        }

        @Override
        public boolean setParameterString(int dataType, String value) {
            mStringParameters.put(dataType, value);
            return true;
        }

        /** null for a parameter never set. */
        @Override
        public String getParameterString(int dataType) {
            return mStringParameters.get(dataType);
        }

        @Override
        public boolean setParameterInt(int dataType, int value) {
            mIntParameters.put(dataType, value);
            return true;
        }

        /** -1 for a parameter never set. */
        @Override
        public int getParameterInt(int dataType) {
            Integer value = mIntParameters.get(dataType);
            return value == null ? -1 : value;
        }

        @Override
        public String executeADBCommand(String data) {
            mAdbCommands.add(data);
            return "";
        }

        @Override
        public void setLockScreenWallpaper(String data) {
            mLockScreenWallpaper = data;
        }

        @Override
        public void setHomeScreenWallpaper(String data) {
            mHomeScreenWallpaper = data;
        }

        @Override
        public void setUSBDataTranslDisable(boolean disable) {
            mUsbDataDisabled = disable;
        }
    }

    /**
     * Wi-Fi radio settings, roaming, Wi-Fi configurations, APN and Ethernet.
     */
    public static class Network extends INetworkManager.Stub {
        public static final int DEFAULT_ROAMING_THRESHOLD = -75;
        public static final int DEFAULT_ROAMING_THRESHOLD_DIFF = 10;
        public static final int DEFAULT_ROAMING_BAND_PRIORITY = 0;

        /** One stored Wi-Fi configuration. */
        public static class WifiEntry {
            public final int mNetworkId;
            public final WifiConfig mConfig;
            public boolean mActive;

            WifiEntry(int networkId, WifiConfig config) {
                mNetworkId = networkId;
                mConfig = config;
            }
        }

        public String mCountryCode;
        public final Set<String> mBlackApps = new TreeSet<>();
        public int mWifiBand;
        /** Channel by band. */
        public final Map<Integer, String> mChannels = new HashMap<>();
        public int mRoamingThreshold = DEFAULT_ROAMING_THRESHOLD;
        public int mRoamingThresholdDiff = DEFAULT_ROAMING_THRESHOLD_DIFF;
        public int mRoamingBandPriority = DEFAULT_ROAMING_BAND_PRIORITY;
        public int mPowerSave;
        public boolean m11d;
        public boolean m11r;
        public boolean m11k = true;
        /** Configurations by SSID. */
        public final Map<String, WifiEntry> mWifiConfigs = new LinkedHashMap<>();
        private int mNextNetworkId;
        public int mWifiModuleResets;
        /** Certificate file by certificate name. */
        public final Map<String, String> mCertificates = new HashMap<>();
        public ApnBean mApn;
        public boolean mEthernetEnabled;

        /** Takes a two-letter code only. */
        @Override
        public boolean setWifiCountryCode(String code) {
            if (code == null || !code.matches("[A-Za-z]{2}")) {
                return false;
            }
            mCountryCode = code.toUpperCase(Locale.ROOT);
            return true;
        }

        @Override
        public String getCountryCode() {
            return mCountryCode;
        }

        @Override
        public void setBlackApp(String packageName, boolean set) {
            if (set) {
                mBlackApps.add(packageName);
            } else {
                mBlackApps.remove(packageName);
            }
        }

        @Override
        public void setWifiBand(int band) {
            mWifiBand = band;
        }

        @Override
        public int getWifiBand() {
            return mWifiBand;
        }

        @Override
        public void setWifiChannel(int bandOp, String channel) {
            mChannels.put(bandOp, channel);
        }

        @Override
        public String getWifiChannel(int bandOp) {
            return mChannels.get(bandOp);
        }

        @Override
        public void setRoamingConfig(int threshold, int thresholdDiff, int bandPriority) {
            mRoamingThreshold = threshold;
            mRoamingThresholdDiff = thresholdDiff;
            mRoamingBandPriority = bandPriority;
        }

        @Override
        public void resetRoamingConfig() {
            setRoamingConfig(DEFAULT_ROAMING_THRESHOLD, DEFAULT_ROAMING_THRESHOLD_DIFF,
                    DEFAULT_ROAMING_BAND_PRIORITY);
        }

        @Override
        public void setRoamingThreshold(int threshold) {
            mRoamingThreshold = threshold;
        }

        @Override
        public int getRoamingThreshold() {
            return mRoamingThreshold;
        }

        @Override
        public void setRoamingThresholdDiff(int thresholdDiff) {
            mRoamingThresholdDiff = thresholdDiff;
        }

        @Override
        public int getRoamingThresholdDiff() {
            return mRoamingThresholdDiff;
        }

        @Override
        public void setRoamingBandPriority(int bandPriority) {
            mRoamingBandPriority = bandPriority;
        }

        @Override
        public int getRoamingBandPriority() {
            return mRoamingBandPriority;
        }

        @Override
        public void setWiFiPowerSave(int powerSave) {
            mPowerSave = powerSave;
        }

        @Override
        public int getPowerSave() {
            return mPowerSave;
        }

        @Override
        public void set11Dstate(boolean state) {
            m11d = state;
        }

        @Override
        public boolean get11Dstate() {
            return m11d;
        }

        @Override
        public void set11Rstate(boolean state) {
            m11r = state;
        }

        @Override
        public boolean get11Rstate() {
            return m11r;
        }

        @Override
        public void set80211KStatus(boolean status) {
            m11k = status;
        }

        @Override
        public boolean is80211kDisabled() {
            return !m11k;
        }

        /**
         * Stores the configuration under its SSID and makes it active; one already stored keeps
         * its network id. A configuration without an SSID is ignored.
         */
        @Override
        public void connectWifi(WifiConfig config) {
            if (config == null || config.ssid == null) {
                return;
            }
            WifiEntry old = mWifiConfigs.get(config.ssid);
            WifiEntry entry = new WifiEntry(old != null ? old.mNetworkId : mNextNetworkId++, config);
            entry.mActive = true;
            mWifiConfigs.put(config.ssid, entry);
        }

        @Override
        public boolean updateWifiConfig(int networkId) {
            for (WifiEntry entry : mWifiConfigs.values()) {
                if (entry.mNetworkId == networkId) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void setWifiConfigActive(String ssid, boolean active) {
            WifiEntry entry = mWifiConfigs.get(ssid);
            if (entry != null) {
                entry.mActive = active;
            }
        }

        @Override
        public void deleteWiFiConfig(String ssid) {
            mWifiConfigs.remove(ssid);
        }

        @Override
        public void deleteAllWiFiConfig() {
            mWifiConfigs.clear();
        }

        /** Restarts the Wi-Fi module; the configurations stay. */
        @Override
        public boolean resetWiFiModule() {
            mWifiModuleResets++;
            return true;
        }

        @Override
        public void installWiFiCert(String certName, String pfxPath, String appName) {
            mCertificates.put(certName, pfxPath);
        }

        @Override
        public void setApnBean(ApnBean apn) {
            mApn = apn;
        }

        @Override
        public void resetApn() {
            mApn = null;
        }

        @Override
        public void setEthernetEnable(boolean enable) {
            mEthernetEnabled = enable;
        }
    }

    /**
     * The cradle: position ids, lock, commands and connection. The terminal starts docked and
     * locked.
     */
    public static class Cradle extends ICradleManager.Stub {
        public boolean mConnected = true;
        public boolean mLocked = true;
        public int mWallId;
        public int mColumnId;
        public int mRowId;
        /** The commands written, in order. */
        public final List<byte[]> mCommands = new ArrayList<>();

        /** Unlocks the cradle; fails when the terminal is not docked. */
        @Override
        public boolean unlock() {
            if (!mConnected) {
                return false;
            }
            mLocked = false;
            return true;
        }

        @Override
        public int getWallId() {
            return mWallId;
        }

        @Override
        public boolean setWallId(int id) {
            mWallId = id;
            return true;
        }

        @Override
        public int getColumnId() {
            return mColumnId;
        }

        @Override
        public boolean setColumnId(int id) {
            mColumnId = id;
            return true;
        }

        @Override
        public int getRowId() {
            return mRowId;
        }

        @Override
        public boolean setRowId(int id) {
            mRowId = id;
            return true;
        }

        /** Sends a command; refused when empty or when the terminal is not docked. */
        @Override
        public boolean writeCmd(byte[] data) {
            if (!mConnected || data == null || data.length == 0) {
                return false;
            }
            mCommands.add(data.clone());
            return true;
        }

        @Override
        public boolean isCradleConnected() {
            return mConnected;
        }
    }
}
