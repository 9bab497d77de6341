package com.quariza.terminal;

import android.os.IBinder;
import android.os.ServiceManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * The host's ServiceManager for services that the terminal registers: Robolectric's own keeps
 * nothing that is added, so this one keeps the added binders and falls back to Robolectric's for
 * the system services. Registered for every run in robolectric.properties; not reset by
 * Robolectric, so tests call {@link #clear()}.
 */
@Implements(value = ServiceManager.class, isInAndroidSdk = false)
public class ShadowTerminalServiceManager extends ShadowServiceManager {
    private static final Map<String, IBinder> sAdded = new ConcurrentHashMap<>();

    @Implementation
    protected static IBinder getService(String name) {
        IBinder binder = sAdded.get(name);
        return binder != null ? binder : ShadowServiceManager.getService(name);
    }

    @Implementation
    protected static void addService(String name, IBinder service) {
        sAdded.put(name, service);
    }

    /** Forgets every added binder. */
    public static void clear() {
        sAdded.clear();
    }
}
