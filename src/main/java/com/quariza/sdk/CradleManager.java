/*
 * Exposes a cradle's wall, column and row ids, an unlock call, raw command writes and a connection
 * check by forwarding each to a remote cradle service. Every public method first runs
 * checkServiceAlive, which reaches the cradle binder through the same system service lookup, then
 * calls the static proxy. When the service cannot be reached or a remote call throws, int getters
 * return -1 and boolean methods return false, with remote failures logged under TAG.
 */
package com.quariza.sdk;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class CradleManager {
    private static final String TAG = "CradleManager";
    /**
     * Static, so every instance uses the proxy fetched last by any of them.
     */
    static ICradleManager mICradleManager;
    private IBinder mIProfileBinder;
    private IProfileManager mIProfileManager;

    /**
     * The profile binder is looked up again only when missing or dead; the cradle binder is
     * requested on every call, and a null answer or early return keeps the old proxy.
     */
    private void checkServiceAlive() {

        if (this.mIProfileBinder == null || !this.mIProfileBinder.isBinderAlive()) {
            this.mIProfileBinder = ServiceManager.getService("MeSdkService");
            if (this.mIProfileBinder == null)
            {

                return;
            }
            this.mIProfileManager = IProfileManager.Stub.asInterface(this.mIProfileBinder);
            if (this.mIProfileManager == null)
            {

                return;
            }
        }
        try {
            IBinder iBinder = this.mIProfileManager.getCradleManagerIBinder();
            if (iBinder != null)
                mICradleManager = ICradleManager.Stub.asInterface(iBinder);
        } catch (RemoteException e) {
            Log.e(TAG, "IApplicationPolicy::init", e);
        }
    }

    public boolean unLock() {
        checkServiceAlive();
        if (mICradleManager == null) {
            return false;
        }
        try {
            // Returns the service's own answer, or false when it cannot be reached or the call
            // fails.
            return mICradleManager.unlock();
        } catch (RemoteException e) {
            Log.e(TAG, "unlock remote call failed", e);
            return false;
        }
    }

    /**
     * -1 stands for both an unreachable service and a failed call, so a stored id of -1 cannot be
     * told apart from failure; getColumnId and getRowId share this.
     */
    public int getWallId() {
        checkServiceAlive();
        if (mICradleManager == null) {
            return -1;
        }
        try {
            return mICradleManager.getWallId();
        } catch (RemoteException e) {
            Log.e(TAG, "getWallId remote call failed", e);
            return -1;
        }
    }

    /**
     * Returns the service's own boolean, or false when the service is unreachable; the column and
     * row setters work the same way.
     */
    public boolean setWallId(int id) {
        checkServiceAlive();
        if (mICradleManager == null) {
            return false;
        }
        try {
            return mICradleManager.setWallId(id);
        } catch (RemoteException e) {
            Log.e(TAG, "setWallId remote call failed", e);
            return false;
        }
    }

    public int getColumnId() {
        checkServiceAlive();
        if (mICradleManager == null) {
            return -1;
        }
        try {
            return mICradleManager.getColumnId();
        } catch (RemoteException e) {
            Log.e(TAG, "getColumnId remote call failed", e);
            return -1;
        }
    }

    public boolean setColumnId(int id) {
        checkServiceAlive();
        if (mICradleManager == null) {
            return false;
        }
        try {
            return mICradleManager.setColumnId(id);
        } catch (RemoteException e) {
            Log.e(TAG, "setColumnId remote call failed", e);
            return false;
        }
    }

    public int getRowId() {
        checkServiceAlive();
        if (mICradleManager == null) {
            return -1;
        }
        try {
            return mICradleManager.getRowId();
        } catch (RemoteException e) {
            Log.e(TAG, "getRowId remote call failed", e);
            return -1;
        }
    }

    public boolean setRowId(int id) {
        checkServiceAlive();
        if (mICradleManager == null) {
            return false;
        }
        try {
            return mICradleManager.setRowId(id);
        } catch (RemoteException e) {
            Log.e(TAG, "setRowId remote call failed", e);
            return false;
        }
    }

    /**
     * The byte array goes to the service unchanged and its boolean result is returned.
     */
    public boolean writeCmd(byte[] data) {
        checkServiceAlive();
        if (mICradleManager == null) {
            return false;
        }
        try {
            return mICradleManager.writeCmd(data);
        } catch (RemoteException e) {
            Log.e(TAG, "writeData remote call failed", e);
            return false;
        }
    }

    /**
     * False covers a disconnected cradle as well as an unreachable service or a failed call.
     */
    public boolean isCradleConnected() {
        checkServiceAlive();
        if (mICradleManager == null) {
            return false;
        }
        try {
            return mICradleManager.isCradleConnected();
        } catch (RemoteException e) {
            Log.e(TAG, "isCradleConnected remote call failed", e);
            return false;
        }
    }
}
