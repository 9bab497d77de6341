/*
 * Forwards network and Wi-Fi settings calls over Binder to a system service registered as
 * "MeSdkService". Each operation calls checkServiceAlive before it uses a proxy. That method
 * resolves the root service again whenever its binder is missing or dead, then asks it for the
 * network-policy and restriction sub-binders and caches them in fields. The sleep-policy,
 * scan-throttle and auto-wakeup calls go through mRestrictionPolicy as string-keyed setting
 * properties, and every other call goes through mINetworkManager. When a proxy is absent, the
 * method returns early with a fallback value, and every RemoteException is caught inside the
 * method rather than passed to the caller.
 */
package com.quariza.sdk;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.quariza.sdk.bean.ApnBean;
import com.quariza.sdk.bean.WifiConfig;

/**
 * @brief: Description: 管理网络管理类
 */
public class NetworkManager {
    private String TAG = "NetworkManager";
    /**
     * Band codes forwarded by setWifiBand and returned by getWifiBand; WIFI_BAND_AUTO (0) is also
     * getWifiBand's fallback when the service cannot be reached.
     */
    public static final int WIFI_BAND_AUTO = 0;
    public static final int WIFI_BAND_24_GHZ = 1;
    public static final int WIFI_BAND_5_GHZ = 2;
    public static final int WIFI_BAND_6_GHZ = 3;
    private Context mContext;
    /**
     * Cached root proxy and its binder; checkServiceAlive resolves both again only when the binder
     * is null or no longer alive.
     */
    private IProfileManager mIProfileManager;
    private IBinder mIProfileBinder;

    public NetworkManager() {
    }
    private INetworkManager mNetworkManager;
    /**
     * Proxy read by most methods; it stays null until a lookup returns a non-null binder, and it
     * keeps its earlier value when a later lookup returns null or throws.
     */
    private INetworkManager mINetworkManager;
    /**
     * Proxy for the setting-property calls; it follows the same rules as mINetworkManager, and
     * callers test it for null before use.
     */
    private IRestrictionPolicy mRestrictionPolicy;

    /**
     * Even when the root binder is alive, the sub-binder lookups below run on every call, so each
     * public operation costs several Binder round trips. If the root service is not found, the
     * method returns before those lookups and the cached proxies keep whatever they held before,
     * possibly null.
     */
    private void checkServiceAlive() {
        if (mIProfileBinder == null || !mIProfileBinder.isBinderAlive()) {
            // Looks the service up by name; a null result means nothing is registered under it
            // right now.
            mIProfileBinder = ServiceManager.getService("MeSdkService");
            if (mIProfileBinder == null) {
                Log.e(TAG, "DeviceManager SdkService is null");
                return;
            }
            mIProfileManager = IProfileManager.Stub.asInterface(mIProfileBinder);
            if (mIProfileManager == null) {
                Log.e(TAG, "DeviceManager IProfileManager is null");
                return;
            }
        }
        try{
            IBinder binder = mIProfileManager.getNetworkPolicyIBinder();
            if(binder != null){
                mNetworkManager = INetworkManager.Stub.asInterface(binder);
            }

        }catch(RemoteException e){
            Log.e(TAG, "NetworkManager::init", e);
        }
        // Each lookup has its own try block, so a failing network-policy lookup does not stop the
        // restriction lookup below.
        try{
            IBinder binder = mIProfileManager.getNetworkPolicyIBinder();
            if(binder != null){
                mINetworkManager = INetworkManager.Stub.asInterface(binder);
            }

        }catch(RemoteException e){
            Log.e(TAG, "INetworkManager::init", e);
        }
        try{
            // The restriction binder comes from a separate getter on the same root service.
            IBinder binderRes = mIProfileManager.getRestrictionIBinder();
            Log.e(TAG, "binderRes===" + binderRes);
            if(binderRes != null){
                mRestrictionPolicy = IRestrictionPolicy.Stub.asInterface(binderRes);
            }

        }catch(RemoteException e){
            Log.e(TAG, "RestrictionPolicy::init", e);
        }
    }
    /**
     * Values other than 0, 1 and 2 are dropped without error, and so is every call made while the
     * restriction service is absent. An accepted value is stored as its decimal string, e.g. 2
     * becomes "2", under the key that getWifiSleepPolicy reads back.
     */
    public void setWifiSleepPolicy(int policy) throws RemoteException{
        checkServiceAlive();
        if(mRestrictionPolicy == null){

            return;
        }
        if(policy == 0 || policy == 1 || policy == 2){
            try{
                mRestrictionPolicy.setSettingProperty("Global-wifi_sleep_policy", String.valueOf(policy));
            }catch(RemoteException e){
                e.printStackTrace();
            }

        }

    }

    /**
     * Returns -1 when the restriction service is unavailable, the remote read fails, or the
     * policy is unset or not a number.
     */
    public int getWifiSleepPolicy(){
        checkServiceAlive();
        if(mRestrictionPolicy == null){
            return -1;
        }
        try{
            String dat = mRestrictionPolicy.getSettingProperty("Global-wifi_sleep_policy");
            // Parses and unboxes the stored text; e.g. "1" yields 1.
            return Integer.valueOf(dat);
        }catch(RemoteException | NumberFormatException e){
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns false when the restriction service is absent or the read throws RemoteException.
     */
    public boolean getWifiScanThrottle(){
        checkServiceAlive();
        if(mRestrictionPolicy == null){
            return false;
        }else{
            try{
                String dat = mRestrictionPolicy.getSettingProperty("Global-wifi_scan_throttle_enabled");
                // An unset property counts as "1", so throttling reads as enabled by default. Only
                // the exact value 1 gives true, and a non-numeric stored value makes
                // Integer.valueOf throw NumberFormatException, which this method does not catch.
                if(dat == null){
                    dat = "1";
                }
                return Integer.valueOf(dat) == 1;
            }catch(RemoteException e){
                e.printStackTrace();
            }
        }
        return false;

    }

    public void setWifiScanThrottle(boolean enabled) throws RemoteException{
        checkServiceAlive();
        if(mRestrictionPolicy == null){

            return;
        }else{
            try{
                // Writes "1" or "0", the encoding that getWifiScanThrottle compares against 1.
                mRestrictionPolicy.setSettingProperty("Global-wifi_scan_throttle_enabled", enabled?"1":"0");
            }catch(RemoteException e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns nothing, so a missing service and a remote failure are both invisible to the caller.
     */
    public void setWifiAutoWakeupEnabled(boolean enabled) throws RemoteException{
        checkServiceAlive();
        if(mRestrictionPolicy == null){
            return;
        }else{
            try{
                mRestrictionPolicy.setWifiAutoWakeupEnabled(enabled);
            }catch(RemoteException e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the service's result, or false when the proxy is absent or the call throws; the code
     * is passed on without any check here.
     */
    public boolean setWifiCountryCode(String code) throws RemoteException{
        checkServiceAlive();
        if(mINetworkManager == null){
            return false;
        }
        boolean result = false;
        try{
            result = mINetworkManager.setWifiCountryCode(code);
        }catch(RemoteException e){

        }
        return result;
    }

    /**
     * Sends the package name and flag to the service unchanged; failures are only printed.
     */
    public void setBlackApp(String packageName, boolean set) throws RemoteException{
        checkServiceAlive();
        if(mINetworkManager == null){
            return;
        }
        try{
            mINetworkManager.setBlackApp(packageName, set);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * null stands for both a missing service and a failed call, and the caller cannot tell the two
     * apart.
     */
    public String getCountryCode(){
        checkServiceAlive();
        if(mINetworkManager == null){
            return null;
        }
        try{
            return mINetworkManager.getCountryCode();
        }catch(RemoteException e){

        }
        return null;

    }

    /**
     * wifiband is forwarded without being checked against the WIFI_BAND_* constants.
     */
    public void setWifiBand(int wifiband) throws RemoteException{
        checkServiceAlive();
        if(mINetworkManager == null){
            return;
        }
        try{
            mINetworkManager.setWifiBand(wifiband);
        }catch(RemoteException e){

        }
    }

    /**
     * The fallback equals WIFI_BAND_AUTO, so an unreachable service looks the same as an automatic
     * band setting.
     */
    public int getWifiBand() {
        checkServiceAlive();
        if(mINetworkManager == null){
            return WIFI_BAND_AUTO;
        }
        try{
            return mINetworkManager.getWifiBand();
        }catch(RemoteException e){

        }
        return WIFI_BAND_AUTO;
    }

    /**
     * bandOp and channel are forwarded unchanged; getWifiChannel takes the same bandOp argument.
     */
    public void setWifiChannel(int bandOp, String channel) {
        checkServiceAlive();
        if(mINetworkManager == null){
            return;
        }
        try{
            mINetworkManager.setWifiChannel(bandOp, channel);
        }catch(RemoteException e){

        }
    }

    /**
     * Returns null when the service is absent or the call fails.
     */
    public String getWifiChannel(int bandOp) {
        checkServiceAlive();
        if(mINetworkManager == null){
            return null;
        }
        try{
            return mINetworkManager.getWifiChannel(bandOp);
        }catch(RemoteException e){

        }
        return null;
    }

    /**
     * Sends all three roaming values in one remote call; failures are printed, not thrown.
     */
    public void setRoamingConfig(int threshold, int thresholdDiff, int roamingbandPriority){
        checkServiceAlive();
        if(mINetworkManager == null){
            return;
        }
        try{
            mINetworkManager.setRoamingConfig(threshold, thresholdDiff, roamingbandPriority);
        }catch(RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 both when the service is absent and when the call fails; getRoamingThresholdDiff
     * follows the same rule.
     */
    public int getRoamingThreshold() {
        checkServiceAlive();
        if(mINetworkManager ==null){
            return 0;
        }
        try{
            return mINetworkManager.getRoamingThreshold();
        }catch(RemoteException e){

        }
        return 0;
    }

    public int getRoamingThresholdDiff() {
        checkServiceAlive();
        if(mINetworkManager == null){
            return 0;
        }
        try{
            return mINetworkManager.getRoamingThresholdDiff();
        }catch(RemoteException e){

        }
        return 0;
    }

    /**
     * Remote failures are swallowed without logging.
     */
    public void setWiFiPowerSave(int powerSave) throws RemoteException{
        checkServiceAlive();
        if(mINetworkManager == null){
            return;
        }
        try{
            mINetworkManager.setWiFiPowerSave(powerSave);
        }catch(RemoteException e){

        }
    }

    /**
     * Reads the value through the service's getPowerSave and returns -1 when the service is
     * unavailable or the call fails.
     */
    public int getWiFiPowerSave() {
        checkServiceAlive();
        if(mINetworkManager == null){
            return -1;
        }
        try{
            return mINetworkManager.getPowerSave();
        }catch(RemoteException e){

        }

        return -1;
    }

    /**
     * Does nothing when the service is absent, and ignores remote failure.
     */
    public void resetRoamingConfig() {
        checkServiceAlive();
        if(mINetworkManager == null){
            return;
        }
        try{
            mINetworkManager.resetRoamingConfig();
        }catch(RemoteException e){

        }
    }

    /**
     * Sends the WifiConfig across Binder; no success or failure is reported back.
     */
    public void connectWifi(WifiConfig config){
        checkServiceAlive();
        if(mINetworkManager == null){
            return;
        }
        try{
            mINetworkManager.connectWifi(config);
        }catch(RemoteException e){

        }
    }
    /**
     * Removes every stored configuration through a single remote call, with no result.
     */
    public void deleteAllWiFiConfig(){
        checkServiceAlive();
        if(mINetworkManager == null){
            return;
        }
        try{
            mINetworkManager.deleteAllWiFiConfig();
        }catch(RemoteException e){

        }
    }

    /**
     * The configuration is named by a string and forwarded unchanged.
     */
    public void deleteWiFiConfig(String config){
        checkServiceAlive();
        if(mINetworkManager == null){
            return;
        }
        try{
            mINetworkManager.deleteWiFiConfig(config);
        }catch(RemoteException e){

        }
    }

    public void setRoamingThreshold(int threshold) throws RemoteException{
        checkServiceAlive();
        if(mINetworkManager == null){
            return;
        }
        try{
            mINetworkManager.setRoamingThreshold(threshold);
        }catch(RemoteException e){

        }
    }

    public void setRoamingThresholdDiff(int thresholdDiff) throws RemoteException{
        checkServiceAlive();
        if(mINetworkManager == null){
            return;
        }
        try{
            mINetworkManager.setRoamingThresholdDiff(thresholdDiff);
        }catch(RemoteException e){

        }
    }


    public void set11Dstate(boolean state) throws RemoteException{
        checkServiceAlive();
        if(mINetworkManager == null){
            return;
        }
        try{
            mINetworkManager.set11Dstate(state);
        }catch (RemoteException e){

        }
    }

    /**
     * Returns false both when the service is unavailable and when the remote call fails;
     * get11Rstate follows the same rule.
     */
    public boolean get11Dstate() throws RemoteException{
        checkServiceAlive();
        if(mINetworkManager == null){
            return false;
        }
        try{
            return mINetworkManager.get11Dstate();
        }catch(RemoteException e){
            return false;
        }
    }
    public void set11Rstate(boolean state) throws RemoteException{
        checkServiceAlive();
        if(mINetworkManager == null){
            return;
        }
        try{
            mINetworkManager.set11Rstate(state);
        }catch(RemoteException e){

        }
    }

    public boolean get11Rstate() throws RemoteException{
        checkServiceAlive();
        if(mINetworkManager == null){
            return false;
        }
        try{
            return mINetworkManager.get11Rstate();
        }catch(RemoteException e){
            return false;
        }
    }
    /**
     * Tests the proxy for non-null instead of returning early, with the same effect: without the
     * service the call does nothing.
     */
    public void setApnBean(ApnBean apn) throws RemoteException {
        checkServiceAlive();
        if(mINetworkManager != null){
            try{
                mINetworkManager.setApnBean(apn);
            }catch(RemoteException e){

            }
        }
    }
    public void resetApn() throws RemoteException {
        checkServiceAlive();
        if(mINetworkManager != null){
            try{
                mINetworkManager.resetApn();
            }catch(RemoteException e){

            }
        }
    }

    public void setRoamingBandPriority(int bandPriority) throws RemoteException {
        checkServiceAlive();
        if(mINetworkManager != null){
            try{
                mINetworkManager.setRoamingBandPriority(bandPriority);
            }catch(RemoteException e){

            }
        }
    }

    /**
     * -1 signals either no service or a failed call.
     */
    public int getRoamingBandPriority() throws RemoteException {
        checkServiceAlive();
        if(mINetworkManager != null){
            try{
                return mINetworkManager.getRoamingBandPriority();
            }catch(RemoteException e){

            }
        }
        return -1;
    }

    public void set80211KStatus(boolean status) throws RemoteException {
        checkServiceAlive();
        if(mINetworkManager != null){
            try{
                mINetworkManager.set80211KStatus(status);
            }catch(RemoteException e){

            }
        }
    }

    /**
     * false is also the fallback, so a false result may only mean that the service was
     * unreachable.
     */
    public boolean is80211kDisabled() throws RemoteException {
        checkServiceAlive();
        if(mINetworkManager != null){
            try{
                return mINetworkManager.is80211kDisabled();
            }catch(RemoteException e){

            }
        }
        return false;
    }

    /**
     * Returns the service's boolean, or false when the service cannot be reached or the call
     * throws; updateWifiConfig follows the same rule.
     */
    public boolean resetWiFiModule() {
        checkServiceAlive();
        if(mINetworkManager !=null){
            try{
                return mINetworkManager.resetWiFiModule();
            }catch(RemoteException e){

            }
        }
        return false;
    }
    public boolean updateWifiConfig(int networkId){
        checkServiceAlive();
        if(mINetworkManager !=null){
            try{
                return mINetworkManager.updateWifiConfig(networkId);
            }catch(RemoteException e){

            }
        }
        return false;
    }

    /**
     * The enable flag is forwarded and any remote failure is ignored.
     */
    public void setEthernetEnable(boolean enable) {
        checkServiceAlive();
        if (mINetworkManager != null) {
            try {
                mINetworkManager.setEthernetEnable(enable);
            } catch(RemoteException e) {

            }
        }
    }

    /**
     * Both this method and deactivateWifiConfig call setWifiConfigActive for the given SSID and
     * differ only in the flag; failures are logged under TAG.
     */
    public void activateWifiConfig(String ssid) {
        checkServiceAlive();
        if (mINetworkManager != null) {
            try {
                mINetworkManager.setWifiConfigActive(ssid, true);
            } catch (RemoteException e) {
                Log.e(TAG, "activateWifiConfig RemoteException", e);
            }
        }
    }

    public void deactivateWifiConfig(String ssid) {
        checkServiceAlive();
        if (mINetworkManager != null) {
            try {
                mINetworkManager.setWifiConfigActive(ssid, false);
            } catch (RemoteException e) {
                Log.e(TAG, "deactivateWifiConfig RemoteException", e);
            }
        }
    }

    /**
     * The thread test runs before checkServiceAlive, so a main-thread caller gets
     * IllegalStateException without any Binder lookup. A thread with no Looper passes the test,
     * because myLooper() then returns null.
     */
    public void installWiFiCert(String certName, String pfxPath, String appName) {

        // 安全检查：禁止在主线程（UI线程）中调用此方法
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("installWiFiCert cannot be called from the main thread.");
        }

        checkServiceAlive();

        // The three arguments are forwarded unchanged; a remote failure is logged, not thrown.
        if (mINetworkManager != null) {
            try {
                mINetworkManager.installWiFiCert(certName, pfxPath, appName);
            } catch(RemoteException e) {
                Log.e(TAG, "installWiFiCert RemoteException", e);
            }
        }
    }
}
