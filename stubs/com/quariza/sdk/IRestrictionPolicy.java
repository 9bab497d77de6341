/*
 * Stand-in for the terminal SDK's IRestrictionPolicy binder interface (the SDK itself can't be had
 * here): the members that DeviceManager and NetworkManager call.
 */
package com.quariza.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The terminal's restriction policy: setting properties, restriction switches and app lists.
 */
public interface IRestrictionPolicy extends IInterface {
    /** Returns null for a property that was never set. */
    String getSettingProperty(String key) throws RemoteException;

    boolean setSettingProperty(String key, String value) throws RemoteException;

    void setRestrictionPolicy(int policy, int value) throws RemoteException;

    void setWifiAutoWakeupEnabled(boolean enabled) throws RemoteException;

    boolean setKeepAliveApps(List<String> packageList) throws RemoteException;

    List<String> getKeepAliveApps() throws RemoteException;

    boolean setAppInstallWhiteList(List<String> appList) throws RemoteException;

    List<String> getAppInstallWhiteList() throws RemoteException;

    boolean setPackageInstaller(List<String> appList) throws RemoteException;

    List<String> getPackageInstaller() throws RemoteException;

    boolean setAppUnknownSourceInstall(List<String> appList) throws RemoteException;

    List<String> getAppUnknownSourceInstall() throws RemoteException;

    /** Adds the name to the unknown-source list when add is true, otherwise removes it. */
    void setAppUnKnowSource(String packageName, boolean add) throws RemoteException;

    boolean setNfcUnlockID(List<String> idList) throws RemoteException;

    List<String> getNfcUnlockID() throws RemoteException;

    /**
     * Service side, reached in the same process only.
     */
    public static abstract class Stub extends Binder implements IRestrictionPolicy {
        private static final String DESCRIPTOR = "com.quariza.sdk.IRestrictionPolicy";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Returns null for a null binder, otherwise the local interface registered under DESCRIPTOR. */
        public static IRestrictionPolicy asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (IRestrictionPolicy) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
