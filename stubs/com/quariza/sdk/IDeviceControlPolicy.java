/*
 * Stand-in for the terminal SDK's IDeviceControlPolicy binder interface (the SDK itself can't be
 * had here): the members that DeviceManager calls.
 */
package com.quariza.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.quariza.sdk.bean.DeviceInfo;

/**
 * The terminal's device control: identity, power and the device-wide switches and parameters.
 */
public interface IDeviceControlPolicy extends IInterface {
    String getDeviceId() throws RemoteException;

    String getMEID() throws RemoteException;

    String getImei(int slotId) throws RemoteException;

    DeviceInfo getDeviceInfo() throws RemoteException;

    /** Reboots when reboot is true, otherwise powers off. */
    void shutdown(boolean reboot) throws RemoteException;

    void setDefaultVoiceAssistant(String packageName) throws RemoteException;

    void setAirplaneMode(boolean enabled) throws RemoteException;

    void setCurrentTime(long when) throws RemoteException;

    void setRotationDisable(boolean disable) throws RemoteException;

    void setClipboardDisable(boolean disable) throws RemoteException;

    void setSystemNavigationMode(int mode) throws RemoteException;

    void setGloveMode(boolean enabled) throws RemoteException;

    void resetFeatureSetting() throws RemoteException;

    void setSafeModeEnable(boolean enable) throws RemoteException;

    boolean getSafeModeEnable() throws RemoteException;

    void setCameraEnable(boolean enable) throws RemoteException;

    boolean getCameraEnable() throws RemoteException;

    void setBluetoothSinglePairing(int type) throws RemoteException;

    int getBluetoothSinglePairing() throws RemoteException;

    boolean setParameterString(int dataType, String value) throws RemoteException;

    String getParameterString(int dataType) throws RemoteException;

    boolean setParameterInt(int dataType, int value) throws RemoteException;

    int getParameterInt(int dataType) throws RemoteException;

    String executeADBCommand(String data) throws RemoteException;

    void setLockScreenWallpaper(String data) throws RemoteException;

    void setHomeScreenWallpaper(String data) throws RemoteException;

    /** true stops USB data transfer, false allows it. */
    void setUSBDataTranslDisable(boolean disable) throws RemoteException;

    /**
     * Service side, reached in the same process only.
     */
    public static abstract class Stub extends Binder implements IDeviceControlPolicy {
        private static final String DESCRIPTOR = "com.quariza.sdk.IDeviceControlPolicy";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Returns null for a null binder, otherwise the local interface registered under DESCRIPTOR. */
        public static IDeviceControlPolicy asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (IDeviceControlPolicy) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
