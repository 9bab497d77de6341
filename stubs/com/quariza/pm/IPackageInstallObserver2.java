/*
 * Stand-in for the terminal SDK's IPackageInstallObserver2 (the SDK itself can't be had here): the
 * callback that the terminal's application policy calls when an install ends.
 */
package com.quariza.pm;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Receives the result of a package install.
 */
public interface IPackageInstallObserver2 extends IInterface {
    void onPackageInstalled(String basePackageName, int returnCode, String msg, Bundle extras)
            throws RemoteException;
}
