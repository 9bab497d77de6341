/*
 * Stand-in for the terminal SDK's SystemSetting (the SDK itself can't be had here): the system
 * configuration calls that DeviceManager makes.
 */
package com.quariza.sdk;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * The terminal's system configuration by key. It belongs to the terminal, so every instance sees
 * the same settings.
 */
public class SystemSetting {
    private static final Map<String, String> sConfig = new HashMap<>();

    public void setSystemConfig(String key, String value) throws RemoteException {
        synchronized (sConfig) {
            sConfig.put(key, value);
        }
    }

    /** Returns the value last set for key, or null. */
    public String getSystemCongfig(String key) throws RemoteException {
        synchronized (sConfig) {
            return sConfig.get(key);
        }
    }
}
