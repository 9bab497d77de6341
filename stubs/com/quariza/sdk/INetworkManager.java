/*
 * Stand-in for the terminal SDK's INetworkManager binder interface (the SDK itself can't be had
 * here): the members that DeviceManager and NetworkManager call.
 */
package com.quariza.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.quariza.sdk.bean.ApnBean;
import com.quariza.sdk.bean.WifiConfig;

/**
 * The terminal's network policy: Wi-Fi radio settings, roaming, Wi-Fi configurations, APN and
 * Ethernet.
 */
public interface INetworkManager extends IInterface {
    boolean setWifiCountryCode(String code) throws RemoteException;

    String getCountryCode() throws RemoteException;

    void setBlackApp(String packageName, boolean set) throws RemoteException;

    void setWifiBand(int band) throws RemoteException;

    int getWifiBand() throws RemoteException;

    void setWifiChannel(int bandOp, String channel) throws RemoteException;

    String getWifiChannel(int bandOp) throws RemoteException;

    void setRoamingConfig(int threshold, int thresholdDiff, int bandPriority) throws RemoteException;

    void resetRoamingConfig() throws RemoteException;

    void setRoamingThreshold(int threshold) throws RemoteException;

    int getRoamingThreshold() throws RemoteException;

    void setRoamingThresholdDiff(int thresholdDiff) throws RemoteException;

    int getRoamingThresholdDiff() throws RemoteException;

    void setRoamingBandPriority(int bandPriority) throws RemoteException;

    int getRoamingBandPriority() throws RemoteException;

    void setWiFiPowerSave(int powerSave) throws RemoteException;

    int getPowerSave() throws RemoteException;

    void set11Dstate(boolean state) throws RemoteException;

    boolean get11Dstate() throws RemoteException;

    void set11Rstate(boolean state) throws RemoteException;

    boolean get11Rstate() throws RemoteException;

    /** true enables 802.11k, false disables it. */
    void set80211KStatus(boolean status) throws RemoteException;

    boolean is80211kDisabled() throws RemoteException;

    void connectWifi(WifiConfig config) throws RemoteException;

    /** Tells whether a configuration with this network id exists. */
    boolean updateWifiConfig(int networkId) throws RemoteException;

    void setWifiConfigActive(String ssid, boolean active) throws RemoteException;

    void deleteWiFiConfig(String ssid) throws RemoteException;

    void deleteAllWiFiConfig() throws RemoteException;

    boolean resetWiFiModule() throws RemoteException;

    void installWiFiCert(String certName, String pfxPath, String appName) throws RemoteException;

    void setApnBean(ApnBean apn) throws RemoteException;

    void resetApn() throws RemoteException;

    void setEthernetEnable(boolean enable) throws RemoteException;

    /**
     * Service side, reached in the same process only.
     */
    public static abstract class Stub extends Binder implements INetworkManager {
        private static final String DESCRIPTOR = "com.quariza.sdk.INetworkManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Returns null for a null binder, otherwise the local interface registered under DESCRIPTOR. */
        public static INetworkManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (INetworkManager) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
