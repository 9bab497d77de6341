/*
 * Stand-in for the terminal SDK's IProfileManager binder interface (the SDK itself can't be had
 * here): the members that DeviceManager, NetworkManager, AppManager and CradleManager call.
 */
package com.quariza.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The terminal's system service "MeSdkService": hands out one binder per policy.
 */
public interface IProfileManager extends IInterface {
    IBinder getApplicationIBinder() throws RemoteException;

    IBinder getDeviceControlIBinder() throws RemoteException;

    IBinder getNetworkPolicyIBinder() throws RemoteException;

    IBinder getRestrictionIBinder() throws RemoteException;

    IBinder getSecurityPolicyIBinder() throws RemoteException;

    IBinder getCradleManagerIBinder() throws RemoteException;

    /**
     * Service side, reached in the same process only.
     */
    public static abstract class Stub extends Binder implements IProfileManager {
        private static final String DESCRIPTOR = "com.quariza.sdk.IProfileManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Returns null for a null binder, otherwise the local interface registered under DESCRIPTOR. */
        public static IProfileManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (IProfileManager) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
