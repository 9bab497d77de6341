/*
 * Stand-in for the terminal SDK's IPackageDeleteObserver (the SDK itself can't be had here): the
 * callback that the terminal's application policy calls when a delete ends.
 */
package com.quariza.pm;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Receives the result of a package delete.
 */
public interface IPackageDeleteObserver extends IInterface {
    void packageDeleted(String packageName, int returnCode) throws RemoteException;
}
