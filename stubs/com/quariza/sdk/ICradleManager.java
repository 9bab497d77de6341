/*
 * Stand-in for the terminal SDK's ICradleManager binder interface (the SDK itself can't be had
 * here): the members that CradleManager calls.
 */
package com.quariza.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The cradle that holds the terminal: its position ids, its lock and its command channel.
 */
public interface ICradleManager extends IInterface {
    boolean unlock() throws RemoteException;

    int getWallId() throws RemoteException;

    boolean setWallId(int id) throws RemoteException;

    int getColumnId() throws RemoteException;

    boolean setColumnId(int id) throws RemoteException;

    int getRowId() throws RemoteException;

    boolean setRowId(int id) throws RemoteException;

    boolean writeCmd(byte[] data) throws RemoteException;

    boolean isCradleConnected() throws RemoteException;

    /**
     * Service side, reached in the same process only.
     */
    public static abstract class Stub extends Binder implements ICradleManager {
        private static final String DESCRIPTOR = "com.quariza.sdk.ICradleManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Returns null for a null binder, otherwise the local interface registered under DESCRIPTOR. */
        public static ICradleManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (ICradleManager) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
