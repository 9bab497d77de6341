/*
 * Stand-in for the terminal's key-remap service (a device, which can't be had here): the service
 * behind IKeyRemapManager, keeping what it is told.
 */
package com.quariza.terminal;

import android.view.KeyEvent;

import com.quariza.sdk.IKeyRemapManager;
import com.quariza.sdk.KeyEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Key remaps and Fn-key remaps by key code, the disabled keys and the remap switch.
 */
public class KeyRemapService extends IKeyRemapManager.Stub {
    public final Map<Integer, KeyEntry> mKeys = new TreeMap<>();
    public final Map<Integer, KeyEntry> mFnKeys = new TreeMap<>();
    public final Set<Integer> mDisabledKeys = new TreeSet<>();
    public boolean mRemapEnabled = true;

    @Override
    public void mapKey(int keyCode, int targetKeyCode, String extra) {
        mKeys.put(keyCode, new KeyEntry(keyCode, targetKeyCode, extra));
    }

    /** A null entry is ignored; the entry is copied, so later changes to it are not seen. */
    @Override
    public void mapKeyEntry(KeyEntry keyEntry) {
        if (keyEntry != null) {
            mapKey(keyEntry.keyCode, keyEntry.targetKeyCode, keyEntry.meta);
        }
    }

    @Override
    public KeyEntry getKeyEntry(int keyCode) {
        return mKeys.get(keyCode);
    }

    @Override
    public List<KeyEntry> getKeyList() {
        return new ArrayList<>(mKeys.values());
    }

    @Override
    public void delKeyRemap(int keyCode) {
        mKeys.remove(keyCode);
    }

    @Override
    public void deleteAll() {
        mKeys.clear();
    }

    @Override
    public boolean mapFnKey(int keyCode, int targetKeyCode, String extra) {
        mFnKeys.put(keyCode, new KeyEntry(keyCode, targetKeyCode, extra));
        return true;
    }

    @Override
    public KeyEntry getFnKeyMapping(int keyCode) {
        return mFnKeys.get(keyCode);
    }

    @Override
    public List<KeyEntry> getFnKeyList() {
        return new ArrayList<>(mFnKeys.values());
    }

    @Override
    public void delFnKeyRemap(int keyCode) {
        mFnKeys.remove(keyCode);
    }

    @Override
    public void deleteFnAll() {
        mFnKeys.clear();
    }

    /** Replaces the disabled keys; null clears them. */
    @Override
    public void setDisabledKeys(int[] keyCodes) {
        mDisabledKeys.clear();
        if (keyCodes != null) {
            for (int keyCode : keyCodes) {
                mDisabledKeys.add(keyCode);
            }
        }
    }

    @Override
    public int[] getDisabledKeys() {
        return mDisabledKeys.stream().mapToInt(Integer::intValue).toArray();
    }

    @Override
    public void addDisabledKey(int keyCode) {
        mDisabledKeys.add(keyCode);
    }

    @Override
    public void removeDisabledKey(int keyCode) {
        mDisabledKeys.remove(keyCode);
    }

    @Override
    public boolean getKeyEnable(int keyCode) {
        return !mDisabledKeys.contains(keyCode);
    }

    /** Every key code that Android defines. */
    @Override
    public int[] getSupportedKeyCodes() {
        int[] keyCodes = new int[KeyEvent.getMaxKeyCode()];
        for (int i = 0; i < keyCodes.length; i++) {
            keyCodes[i] = i + 1;
        }
        return keyCodes;
    }

    @Override
    public void setkeyRemapEnable(boolean enable) {
        mRemapEnabled = enable;
    }

    @Override
    public boolean getkeyRemapEnable() {
        return mRemapEnabled;
    }
}
