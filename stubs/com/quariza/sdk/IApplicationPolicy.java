/*
 * Stand-in for the terminal SDK's IApplicationPolicy binder interface (the SDK itself can't be had
 * here): the members that DeviceManager and AppManager call.
 */
package com.quariza.sdk;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.quariza.pm.IPackageDeleteObserver;
import com.quariza.pm.IPackageInstallObserver2;
import com.quariza.sdk.bean.AppInfo;

import java.util.List;
import java.util.Map;

/**
 * The terminal's application policy: packages, permissions, lock-task mode and the launcher.
 * The install and delete calls return 0 on success.
 */
public interface IApplicationPolicy extends IInterface {
    String getSdkVersion() throws RemoteException;

    boolean isAppInstalled(String packageName) throws RemoteException;

    int installPackage(String packagePath, int flags, IPackageInstallObserver2 observer) throws RemoteException;

    int installPackageAsUser(String packagePath, int flags, int userId, IPackageInstallObserver2 observer)
            throws RemoteException;

    int deletePackage(String packageName, int flags, IPackageDeleteObserver observer) throws RemoteException;

    int deletePackageAsUser(String packageName, IPackageDeleteObserver observer, int userId, int flags)
            throws RemoteException;

    List<String> getRequestRuntimePermission(String packageName) throws RemoteException;

    void grantRuntimePermission(String packageName, String permission) throws RemoteException;

    void revokeRuntimePermission(String packageName, String permission) throws RemoteException;

    void setOpsPnMode(String packageName, int mode, int allow) throws RemoteException;

    List<AppInfo> getAppInfoList(boolean includeSystemApps) throws RemoteException;

    void setApplicationEnabledSetting(String packageName, boolean enable) throws RemoteException;

    void setLockMode(String packageName, String mode) throws RemoteException;

    void stopLockMode() throws RemoteException;

    void stopLockModeHasParm(String packageName) throws RemoteException;

    void setBlockedInstallPackages(List<String> packageNames) throws RemoteException;

    boolean setDefaultLauncher(ComponentName component) throws RemoteException;

    boolean setDefaultLauncherByPackageName(String packageName) throws RemoteException;

    boolean removeDefaultLauncher(String packageName) throws RemoteException;

    Map<String, String> decryptAppSettings(String encryptAppData, String appSecret, String vinossSecret)
            throws RemoteException;

    /**
     * Service side, reached in the same process only.
     */
    public static abstract class Stub extends Binder implements IApplicationPolicy {
        private static final String DESCRIPTOR = "com.quariza.sdk.IApplicationPolicy";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Returns null for a null binder, otherwise the local interface registered under DESCRIPTOR. */
        public static IApplicationPolicy asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (IApplicationPolicy) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
