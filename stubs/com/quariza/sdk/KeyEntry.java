/*
 * Stand-in for the terminal SDK's KeyEntry (the SDK itself can't be had here): one key remap as
 * IKeyRemapManager carries it through a Parcel.
 */
package com.quariza.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A key and what it is remapped to. Written and read in the order keyCode, targetKeyCode, meta.
 */
public class KeyEntry implements Parcelable {
    public int keyCode;
    public int targetKeyCode;
    /** Extra data of the remap; never null ("" when none was given). */
    public String meta;

    public static final Parcelable.Creator<KeyEntry> CREATOR = new Parcelable.Creator<KeyEntry>() {
        public KeyEntry createFromParcel(Parcel in) {
            return new KeyEntry(in.readInt(), in.readInt(), in.readString());
        }

        public KeyEntry[] newArray(int size) {
            return new KeyEntry[size];
        }
    };

    public KeyEntry(int keyCode, int targetKeyCode, String meta) {
        this.keyCode = keyCode;
        this.targetKeyCode = targetKeyCode;
        this.meta = meta == null ? "" : meta;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(keyCode);
        dest.writeInt(targetKeyCode);
        dest.writeString(meta);
    }
}
