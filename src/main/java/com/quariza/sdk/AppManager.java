/*
 * Gives callers package install and uninstall, runtime permission, enable, lock-mode and
 * install-block operations by forwarding each call to a remote application policy service. Every
 * public method first calls checkServiceAlive, which looks the system service binder up again when
 * the cached one is missing or dead and then asks it for the policy binder. The policy proxy lives
 * in a static field, so all instances share whichever one was fetched last. Remote failures are
 * caught inside: boolean methods return false, list methods return null, and void methods only
 * print the stack trace.
 */
package com.quariza.sdk;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.quariza.pm.IPackageDeleteObserver;
import com.quariza.pm.IPackageInstallObserver2;
import com.quariza.sdk.bean.AppInfo;

import java.util.List;

public class AppManager {

    private final static String TAG = "AppManager";


    private IProfileManager mIProfileManager;

    /**
     * Static, so it is shared by every AppManager and set by whichever instance last reached the
     * service.
     */
    static IApplicationPolicy mIApplicationPolicy;

    private IBinder mIProfileBinder;

    /**
     * The profile binder is refetched only when null or dead, but the policy binder is requested
     * on every call. An early return leaves mIApplicationPolicy as it was, which is why each
     * caller tests it for null afterwards.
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

            IBinder iBinder = mIProfileManager.getApplicationIBinder();
            // A null binder keeps the previous proxy rather than clearing it.
            if (iBinder != null)
                mIApplicationPolicy = IApplicationPolicy.Stub.asInterface(iBinder);
        } catch (RemoteException e) {
            Log.e(TAG, "IApplicationPolicy::init", e);
        }

    }

    public boolean uninstallApplication(String packageName, boolean keepData, IPackageDeleteObserver observer){
        checkServiceAlive();

        if (mIApplicationPolicy == null) {

            return false;
        }
        try {

            // keepData becomes flag 1 or 0; only a service result of 0 counts as success, and a
            // RemoteException yields false without any logging.
            if (mIApplicationPolicy.deletePackage(packageName, keepData ? 1 : 0, observer) == 0) {

                return true;
            }
        } catch (RemoteException remoteException) {

        }
        return  false;
    }

    public boolean uninstallApplicationAsUser(String packageName, IPackageDeleteObserver observer, int userId, int flags){
        checkServiceAlive();

        if (mIApplicationPolicy == null) {

            return false;
        }
        try {

            // Flags pass through unchanged; success again means a result of 0.
            if (mIApplicationPolicy.deletePackageAsUser(packageName, observer, userId, flags) == 0) {

                return true;
            }
        } catch (RemoteException remoteException) {

        }
        return  false;
    }

    public boolean installApplication(String packageName, boolean keepData, IPackageInstallObserver2 observer){
        checkServiceAlive();

        if (mIApplicationPolicy == null) {

            return false;
        }
        try {

            // Flags are always sent as 0, and true is returned only for a result of 0.
            if (mIApplicationPolicy.installPackage(packageName, 0, observer) == 0) {

                return true;
            }
        } catch (RemoteException remoteException) {

        }
        return  false;
    }

    public List<String> getRequestRuntimePermission(String pkgName) {
        checkServiceAlive();

        if (mIApplicationPolicy == null) {

            // Null is returned both here and on a remote failure, so callers must treat null
            // differently from an empty list.
            return null;
        }
        try {
            return mIApplicationPolicy.getRequestRuntimePermission(pkgName);

        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean grantRuntimePermission(String pkgName,String permission){
        checkServiceAlive();

        if (mIApplicationPolicy == null) {

            return false;
        }
        try {
            // True means only that the call returned without a RemoteException; any result from
            // the service is not checked. revokeRuntimePermission behaves the same way.
            mIApplicationPolicy.grantRuntimePermission(pkgName,permission);
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean revokeRuntimePermission(String pkgName,String permission){
        checkServiceAlive();

        if (mIApplicationPolicy == null) {

            return false;
        }
        try {
            mIApplicationPolicy.revokeRuntimePermission(pkgName, permission);
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * As with the other void methods, failures are only printed, so callers cannot learn whether
     * the mode took effect.
     */
    public void setOpsPnMode(String packageName,int mode,int allow){
        checkServiceAlive();

        if (mIApplicationPolicy == null) {

            return ;
        }
        try {
            mIApplicationPolicy.setOpsPnMode(packageName,mode,allow);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ;
    }

    /**
     * Although it declares RemoteException, the exception is caught inside and turned into a null
     * result.
     */
    public  List<AppInfo> getAppInfoList(boolean includeSystemApps) throws RemoteException {
        checkServiceAlive();

        if (mIApplicationPolicy == null) {

            return null;
        }
        try {

            return mIApplicationPolicy.getAppInfoList(includeSystemApps);

        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setApplicationEnabledSetting(String packageName,boolean enable){
        checkServiceAlive();

        if (mIApplicationPolicy == null) {

            return ;
        }
        try {
             mIApplicationPolicy.setApplicationEnabledSetting(packageName,enable);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ;
    }

    public void setLockTaskMode(String packageName, String mode){
        checkServiceAlive();

        if (mIApplicationPolicy == null) {

            return;
        }

        try {
            // The mode string is forwarded unchanged to the service's setLockMode call.
            mIApplicationPolicy.setLockMode(packageName, mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void stopLockMode(){
        checkServiceAlive();

        if (mIApplicationPolicy == null) {

            return;
        }
        try {
            mIApplicationPolicy.stopLockMode();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like stopLockMode, but sends a package name along to the service.
     */
    public void stopLockModeHasParm(String packageName){
        checkServiceAlive();

        if (mIApplicationPolicy == null) {

            return;
        }
        try {
            mIApplicationPolicy.stopLockModeHasParm(packageName);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setApplicationInstallBlockedList(List<String> packageName){
        checkServiceAlive();

        if (mIApplicationPolicy == null) {

            return;
        }
        try {
            // The list is handed to the service exactly as the caller passed it.
            mIApplicationPolicy.setBlockedInstallPackages(packageName);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other install and uninstall methods, a RemoteException here is printed before
     * false is returned.
     */
    public boolean installApplicationAsUser(String packageName, boolean keepData,int userId, IPackageInstallObserver2 observer){
        checkServiceAlive();

        if (mIApplicationPolicy == null) {

            return false;
        }
        try {

            if (mIApplicationPolicy.installPackageAsUser(packageName, 0,userId, observer) == 0) {

                return true;
            }
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
        }
        return  false;
    }
}
