/*
 * Stand-in for the terminal's system server (a device, which can't be had here): the part that
 * registers the terminal's services with ServiceManager at boot.
 */
package com.quariza.terminal;

import android.os.ServiceManager;

import com.quariza.sdk.KeyRemapManager;

/**
 * Brings up the terminal's services.
 */
public final class TerminalServices {

    private TerminalServices() {
    }

    /**
     * Registers a fresh "MeSdkService" and a fresh key-remap service under their names, replacing
     * any registered before, so each call starts from a terminal that has been told nothing.
     */
    public static void register() {
        ServiceManager.addService(MeSdkService.NAME, new MeSdkService());
        ServiceManager.addService(KeyRemapManager.NAME, new KeyRemapService());
    }
}
