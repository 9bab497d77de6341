/*
 * Stand-in for the terminal SDK's KeyRemapManager (the SDK itself can't be had here): the client
 * of the terminal's key-remap service, with the members that UserDefineKeyFunctions calls.
 */
package com.quariza.sdk;

import android.os.RemoteException;
import android.os.ServiceManager;

/**
 * Reaches the key-remap service through ServiceManager at each call; when the service is not
 * registered, every call throws RemoteException.
 */
public class KeyRemapManager {
    /** The name the key-remap service is registered under. */
    public static final String NAME = "KeyRemapService";

    public KeyRemapManager() {
    }

    /** Removes the remap of keyCode. */
    public void delKeyRemap(int keyCode) throws RemoteException {
        service().delKeyRemap(keyCode);
    }

    /** Remaps keyCode to targetKeyCode, with extra kept as the entry's meta. */
    public void mapKey(int keyCode, int targetKeyCode, String extra) throws RemoteException {
        service().mapKey(keyCode, targetKeyCode, extra);
    }

    /** Returns the remap of keyCode, or null when it has none. */
    public KeyEntry getKeyEntry(int keyCode) throws RemoteException {
        return service().getKeyEntry(keyCode);
    }

    private IKeyRemapManager service() throws RemoteException {
        IKeyRemapManager service = IKeyRemapManager.Stub.asInterface(ServiceManager.getService(NAME));
        if (service == null) {
            throw new RemoteException(NAME + " is not available");
        }
        return service;
    }
}
