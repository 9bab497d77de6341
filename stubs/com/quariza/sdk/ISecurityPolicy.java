/*
 * Stand-in for the terminal SDK's ISecurityPolicy binder interface (the SDK itself can't be had
 * here): the members that DeviceManager calls.
 */
package com.quariza.sdk;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The terminal's security policy: device owner and screen lock.
 */
public interface ISecurityPolicy extends IInterface {
    void setDeviceOwner(ComponentName component) throws RemoteException;

    boolean isDeviceOwner(String packageName) throws RemoteException;

    String getDeviceOwner() throws RemoteException;

    void cleanDeviceOwner(String packageName) throws RemoteException;

    void saveLockPassword(String password, int quality) throws RemoteException;

    void clearLock() throws RemoteException;

    void setLockScreenDisabled(boolean disable) throws RemoteException;

    /**
     * Service side, reached in the same process only.
     */
    public static abstract class Stub extends Binder implements ISecurityPolicy {
        private static final String DESCRIPTOR = "com.quariza.sdk.ISecurityPolicy";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Returns null for a null binder, otherwise the local interface registered under DESCRIPTOR. */
        public static ISecurityPolicy asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (ISecurityPolicy) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
