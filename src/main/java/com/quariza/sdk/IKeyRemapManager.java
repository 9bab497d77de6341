/*
 * Defines a cross-process Binder interface whose nineteen calls, named for key remapping, Fn-layer
 * mappings, a disabled-key set, a remap enable flag and supported key codes, are carried between a
 * client and a service. A service extends Stub and implements the calls, and Stub.onTransact turns
 * each incoming Parcel back into a method call chosen by transaction code. A client passes an
 * IBinder to Stub.asInterface and gets either the service object itself, when it lives in the same
 * process, or a Proxy that writes each call into a Parcel and sends it with transact. Proxy and
 * onTransact must write and read the same values in the same order. One process-wide fallback
 * implementation can be installed through setDefaultImpl, and Default is a do-nothing
 * implementation of the whole interface.
 */
package com.quariza.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * Every method declares RemoteException because a call through Proxy crosses a process boundary
 * and can fail in transport. Only the transaction code travels over Binder, not the method name,
 * so names such as getkeyRemapEnable are kept exactly as they stand.
 */
public interface IKeyRemapManager extends IInterface {
    void addDisabledKey(int keyCode) throws RemoteException;

    void delFnKeyRemap(int keyCode) throws RemoteException;

    void delKeyRemap(int keyCode) throws RemoteException;

    void deleteAll() throws RemoteException;

    void deleteFnAll() throws RemoteException;

    int[] getDisabledKeys() throws RemoteException;

    List<KeyEntry> getFnKeyList() throws RemoteException;

    KeyEntry getFnKeyMapping(int keyCode) throws RemoteException;

    boolean getKeyEnable(int keyCode) throws RemoteException;

    KeyEntry getKeyEntry(int keyCode) throws RemoteException;

    List<KeyEntry> getKeyList() throws RemoteException;

    int[] getSupportedKeyCodes() throws RemoteException;

    boolean getkeyRemapEnable() throws RemoteException;

    /**
     * Unlike mapKey, this returns a boolean, so its reply carries an int after the exception
     * header; mapKey's reply carries only the header.
     */
    boolean mapFnKey(int keyCode, int targetKeyCode, String extra) throws RemoteException;

    void mapKey(int keyCode, int targetKeyCode, String extra) throws RemoteException;

    void mapKeyEntry(KeyEntry keyEntry) throws RemoteException;

    void removeDisabledKey(int keyCode) throws RemoteException;

    void setDisabledKeys(int[] keyCodes) throws RemoteException;

    void setkeyRemapEnable(boolean enable) throws RemoteException;

    /**
     * Service-side base class: it is itself the Binder object, so a service instance can be handed
     * out directly as an IBinder.
     */
    public static abstract class Stub extends Binder implements IKeyRemapManager {
        /**
         * Proxy writes this string as the interface token at the head of every request,
         * enforceInterface checks it on arrival, and attachInterface and queryLocalInterface use
         * it as the lookup key, so client and service must agree on it exactly.
         */
        private static final String DESCRIPTOR = "com.quariza.sdk.IKeyRemapManager";
        /**
         * Wire codes, kept apart from declaration order. The switch in onTransact and the
         * transact() calls in Proxy both use these constants. Renumbering one method breaks every
         * deployed client. New methods need unused codes.
         */
        static final int TRANSACTION_addDisabledKey = 11;
        static final int TRANSACTION_delFnKeyRemap = 14;
        static final int TRANSACTION_delKeyRemap = 1;
        static final int TRANSACTION_deleteAll = 8;
        static final int TRANSACTION_deleteFnAll = 18;
        static final int TRANSACTION_getDisabledKeys = 10;
        static final int TRANSACTION_getFnKeyList = 16;
        static final int TRANSACTION_getFnKeyMapping = 15;
        static final int TRANSACTION_getKeyEnable = 13;
        static final int TRANSACTION_getKeyEntry = 2;
        static final int TRANSACTION_getKeyList = 3;
        static final int TRANSACTION_getSupportedKeyCodes = 19;
        static final int TRANSACTION_getkeyRemapEnable = 4;
        static final int TRANSACTION_mapFnKey = 17;
        static final int TRANSACTION_mapKey = 5;
        static final int TRANSACTION_mapKeyEntry = 6;
        static final int TRANSACTION_removeDisabledKey = 12;
        static final int TRANSACTION_setDisabledKeys = 9;
        static final int TRANSACTION_setkeyRemapEnable = 7;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in the
            // same process find it, so asInterface can return the object directly and skip Parcel
            // marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the binder belongs to this process
         * and implements the interface, and otherwise a new Proxy around the binder. Each call
         * with a remote binder builds a fresh Proxy; no wrapper is cached.
         */
        public static IKeyRemapManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A local object registered under the same descriptor but not implementing this
            // interface is not cast; it is wrapped in a Proxy instead.
            if (localInterface == null || !(localInterface instanceof IKeyRemapManager)) {
                return new Proxy(binder);
            }
            return (IKeyRemapManager) localInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            // The Stub is its own Binder, so the object and its binder are the same instance.
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION: answer with the descriptor
            if (code != INTERFACE_TRANSACTION) {
                // Cases are keyed by the TRANSACTION_ constants, not by their position, so the
                // order of cases has no effect on the wire format.
                switch (code) {
                    case TRANSACTION_delKeyRemap:
                        // enforceInterface throws a SecurityException when the request's token
                        // differs from DESCRIPTOR, so a Parcel meant for another interface never
                        // reaches delKeyRemap.
                        data.enforceInterface(DESCRIPTOR);
                        delKeyRemap(data.readInt());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getKeyEntry:
                        data.enforceInterface(DESCRIPTOR);
                        // A null result is sent as a single 0 marker with no object after it.
                        // Example: when getKeyEntry returns null, the reply holds the header and
                        // 0, and Proxy reads 0 and returns null without calling the CREATOR.
                        KeyEntry keyEntry = getKeyEntry(data.readInt());
                        reply.writeNoException();
                        if (keyEntry != null) {
                            reply.writeInt(1);
                            // PARCELABLE_WRITE_RETURN_VALUE is used because the object is a return
                            // value. Proxy passes 0 when it writes one as an argument.
                            keyEntry.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_getKeyList:
                        data.enforceInterface(DESCRIPTOR);
                        List<KeyEntry> keyList = getKeyList();
                        reply.writeNoException();
                        // writeTypedList writes a null list as a length of -1, so the Proxy side's
                        // createTypedArrayList yields null and an empty list yields an empty list;
                        // the two stay distinct.
                        reply.writeTypedList(keyList);
                        return true;
                    case TRANSACTION_getkeyRemapEnable:
                        data.enforceInterface(DESCRIPTOR);
                        boolean keyRemapEnable = getkeyRemapEnable();
                        reply.writeNoException();
                        // Booleans travel as ints: 1 for true, 0 for false.
                        reply.writeInt(keyRemapEnable ? 1 : 0);
                        return true;
                    case TRANSACTION_mapKey:
                        data.enforceInterface(DESCRIPTOR);
                        // Java evaluates arguments left to right, so the first readInt is keyCode
                        // and the second targetKeyCode, matching Proxy's write order. Swapping the
                        // reads would silently swap the two codes.
                        mapKey(data.readInt(), data.readInt(), data.readString());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_mapKeyEntry:
                        data.enforceInterface(DESCRIPTOR);
                        // The leading int is the null marker written by Proxy: 0 passes null to
                        // the implementation, while any other value means a KeyEntry follows and
                        // the CREATOR reads it.
                        mapKeyEntry(data.readInt() != 0 ? KeyEntry.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_setkeyRemapEnable:
                        data.enforceInterface(DESCRIPTOR);
                        // Any nonzero int reads as true, not only 1.
                        setkeyRemapEnable(data.readInt() != 0);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_deleteAll:
                        data.enforceInterface(DESCRIPTOR);
                        deleteAll();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_setDisabledKeys:
                        data.enforceInterface(DESCRIPTOR);
                        // createIntArray returns null when Proxy wrote a null array, so
                        // setDefaultImpl-free implementations of setDisabledKeys can receive null
                        // as well as an empty array.
                        setDisabledKeys(data.createIntArray());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getDisabledKeys:
                        data.enforceInterface(DESCRIPTOR);
                        int[] disabledKeys = getDisabledKeys();
                        reply.writeNoException();
                        // writeIntArray writes the length and then the elements, and a null array
                        // as length -1, which createIntArray on the Proxy side turns back into
                        // null.
                        reply.writeIntArray(disabledKeys);
                        return true;
                    case TRANSACTION_addDisabledKey:
                        data.enforceInterface(DESCRIPTOR);
                        addDisabledKey(data.readInt());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_removeDisabledKey:
                        data.enforceInterface(DESCRIPTOR);
                        removeDisabledKey(data.readInt());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getKeyEnable:
                        data.enforceInterface(DESCRIPTOR);
                        boolean keyEnable = getKeyEnable(data.readInt());
                        reply.writeNoException();
                        reply.writeInt(keyEnable ? 1 : 0);
                        return true;
                    case TRANSACTION_delFnKeyRemap:
                        data.enforceInterface(DESCRIPTOR);
                        delFnKeyRemap(data.readInt());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getFnKeyMapping:
                        data.enforceInterface(DESCRIPTOR);
                        KeyEntry fnKeyMapping = getFnKeyMapping(data.readInt());
                        reply.writeNoException();
                        if (fnKeyMapping != null) {
                            reply.writeInt(1);
                            // Same 1/0 marker layout as getKeyEntry, so Proxy.getFnKeyMapping can
                            // decode it with the same two reads.
                            fnKeyMapping.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_getFnKeyList:
                        data.enforceInterface(DESCRIPTOR);
                        List<KeyEntry> fnKeyList = getFnKeyList();
                        reply.writeNoException();
                        reply.writeTypedList(fnKeyList);
                        return true;
                    case TRANSACTION_mapFnKey:
                        data.enforceInterface(DESCRIPTOR);
                        // As in mapKey, the two readInt calls take keyCode and then targetKeyCode,
                        // followed by the string Proxy wrote last.
                        boolean mapFnKey = mapFnKey(data.readInt(), data.readInt(), data.readString());
                        reply.writeNoException();
                        reply.writeInt(mapFnKey ? 1 : 0);
                        return true;
                    case TRANSACTION_deleteFnAll:
                        data.enforceInterface(DESCRIPTOR);
                        deleteFnAll();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getSupportedKeyCodes:
                        data.enforceInterface(DESCRIPTOR);
                        int[] supportedKeyCodes = getSupportedKeyCodes();
                        reply.writeNoException();
                        reply.writeIntArray(supportedKeyCodes);
                        return true;
                    default:
                        // Codes not listed above go to Binder.onTransact, which returns false for
                        // codes it does not recognise. That false return is what makes Proxy's
                        // transact return false and take its default-implementation path.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                // No enforceInterface here: this request asks which interface the binder serves,
                // so the descriptor is the answer rather than something to check.
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        /**
         * Client-side wrapper around a binder in another process. Each method takes two pooled
         * Parcels, writes the token and arguments, calls transact with flags 0 so the caller
         * blocks until the reply arrives, decodes the reply and recycles both Parcels in finally.
         */
        private static class Proxy implements IKeyRemapManager {
            /**
             * Static, so one fallback is shared by every Proxy in the process; it is set through
             * Stub.setDefaultImpl and read through Stub.getDefaultImpl.
             */
            public static IKeyRemapManager sDefaultImpl;
            /**
             * The binder all requests are sent to; it is set once in the constructor and never
             * changed.
             */
            private IBinder mRemote;

            @Override // android.os.IInterface
            public IBinder asBinder() {
                // Returns the remote binder, not this wrapper, so passing the result back through
                // asInterface yields a new Proxy for the same service.
                return this.mRemote;
            }

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.quariza.sdk.IKeyRemapManager
            public void delKeyRemap(int keyCode) throws RemoteException {
                // Parcels come from a pool; the finally block returns both even when transact or
                // readException throws, so none leak on failure.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(keyCode);
                    // transact returns false when the remote does not handle the code. Only then,
                    // and only when a default implementation is set, does the call go to that
                    // default. In every other case the reply is read, and readException rethrows
                    // an exception sent by the service.
                    if (this.mRemote.transact(Stub.TRANSACTION_delKeyRemap, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    // Reached only when transact returned false and a fallback is set; the
                    // fallback receives the same keyCode that was written into data.
                    Stub.getDefaultImpl().delKeyRemap(keyCode);
                } finally {
                    reply.recycle();
                    // Results are fully decoded into new objects before this point, because a
                    // recycled Parcel must not be read again.
                    data.recycle();
                }
            }

            @Override // com.quariza.sdk.IKeyRemapManager
            public KeyEntry getKeyEntry(int keyCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(keyCode);
                    if (this.mRemote.transact(Stub.TRANSACTION_getKeyEntry, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Reads the marker and then the entry, the same order onTransact wrote
                        // them; a 0 marker returns null without touching the CREATOR.
                        return reply.readInt() != 0 ? KeyEntry.CREATOR.createFromParcel(reply) : null;
                    }
                    return Stub.getDefaultImpl().getKeyEntry(keyCode);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quariza.sdk.IKeyRemapManager
            public List<KeyEntry> getKeyList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_getKeyList, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Builds a new ArrayList from the reply, or returns null when the service
                        // returned a null list.
                        return reply.createTypedArrayList(KeyEntry.CREATOR);
                    }
                    return Stub.getDefaultImpl().getKeyList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quariza.sdk.IKeyRemapManager
            public boolean getkeyRemapEnable() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Same decision as the other methods, written as its negation: fall back only
                    // when transact returned false and a fallback exists. Example: transact true
                    // gives the reply's int; transact false with no fallback still reads the
                    // reply, so readException and readInt run on whatever the reply holds.
                    if (!this.mRemote.transact(Stub.TRANSACTION_getkeyRemapEnable, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getkeyRemapEnable();
                    }
                    reply.readException();
                    // Decodes the 1/0 int that onTransact wrote for the boolean.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quariza.sdk.IKeyRemapManager
            public void mapKey(int keyCode, int targetKeyCode, String extra) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(keyCode);
                    data.writeInt(targetKeyCode);
                    // writeString accepts null, and onTransact's readString then hands null to the
                    // implementation.
                    data.writeString(extra);
                    if (this.mRemote.transact(Stub.TRANSACTION_mapKey, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().mapKey(keyCode, targetKeyCode, extra);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quariza.sdk.IKeyRemapManager
            public void mapKeyEntry(KeyEntry keyEntry) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The 1/0 marker lets a null KeyEntry cross the call; onTransact checks it
                    // before calling the CREATOR.
                    if (keyEntry != null) {
                        data.writeInt(1);
                        keyEntry.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.mRemote.transact(Stub.TRANSACTION_mapKeyEntry, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        // This method uses if/else instead of an early return, but the branches
                        // match the other void methods.
                        Stub.getDefaultImpl().mapKeyEntry(keyEntry);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quariza.sdk.IKeyRemapManager
            public void setkeyRemapEnable(boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Encodes the boolean as 1 or 0, which onTransact reads back with a nonzero
                    // test.
                    data.writeInt(enable ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_setkeyRemapEnable, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().setkeyRemapEnable(enable);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quariza.sdk.IKeyRemapManager
            public void deleteAll() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_deleteAll, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().deleteAll();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quariza.sdk.IKeyRemapManager
            public void setDisabledKeys(int[] keyCodes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null keyCodes array is written as length -1 and arrives at the service as
                    // null, not as an empty array.
                    data.writeIntArray(keyCodes);
                    if (this.mRemote.transact(Stub.TRANSACTION_setDisabledKeys, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().setDisabledKeys(keyCodes);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quariza.sdk.IKeyRemapManager
            public int[] getDisabledKeys() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_getDisabledKeys, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Returns a new array built from the reply, or null when the service
                        // returned null.
                        return reply.createIntArray();
                    }
                    return Stub.getDefaultImpl().getDisabledKeys();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quariza.sdk.IKeyRemapManager
            public void addDisabledKey(int keyCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(keyCode);
                    if (this.mRemote.transact(Stub.TRANSACTION_addDisabledKey, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // Any exception the service sent back through the reply is rethrown here
                        // in the caller's thread.
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().addDisabledKey(keyCode);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quariza.sdk.IKeyRemapManager
            public void removeDisabledKey(int keyCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(keyCode);
                    if (this.mRemote.transact(Stub.TRANSACTION_removeDisabledKey, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().removeDisabledKey(keyCode);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quariza.sdk.IKeyRemapManager
            public boolean getKeyEnable(int keyCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(keyCode);
                    // Same negated form as getkeyRemapEnable; the fallback receives the original
                    // keyCode.
                    if (!this.mRemote.transact(Stub.TRANSACTION_getKeyEnable, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getKeyEnable(keyCode);
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quariza.sdk.IKeyRemapManager
            public void delFnKeyRemap(int keyCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(keyCode);
                    if (this.mRemote.transact(Stub.TRANSACTION_delFnKeyRemap, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().delFnKeyRemap(keyCode);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quariza.sdk.IKeyRemapManager
            public KeyEntry getFnKeyMapping(int keyCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(keyCode);
                    if (this.mRemote.transact(Stub.TRANSACTION_getFnKeyMapping, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Same marker-then-object decoding as getKeyEntry, reading what onTransact
                        // wrote for getFnKeyMapping.
                        return reply.readInt() != 0 ? KeyEntry.CREATOR.createFromParcel(reply) : null;
                    }
                    return Stub.getDefaultImpl().getFnKeyMapping(keyCode);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quariza.sdk.IKeyRemapManager
            public List<KeyEntry> getFnKeyList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_getFnKeyList, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Decoded the same way as getKeyList: null list in, null out; empty list
                        // in, empty list out.
                        return reply.createTypedArrayList(KeyEntry.CREATOR);
                    }
                    return Stub.getDefaultImpl().getFnKeyList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quariza.sdk.IKeyRemapManager
            public boolean mapFnKey(int keyCode, int targetKeyCode, String extra) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(keyCode);
                    data.writeInt(targetKeyCode);
                    data.writeString(extra);
                    // Unlike mapKey, the boolean result comes from the reply int after the header,
                    // or from the fallback when transact returned false.
                    if (!this.mRemote.transact(Stub.TRANSACTION_mapFnKey, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().mapFnKey(keyCode, targetKeyCode, extra);
                    }
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quariza.sdk.IKeyRemapManager
            public void deleteFnAll() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_deleteFnAll, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().deleteFnAll();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.quariza.sdk.IKeyRemapManager
            public int[] getSupportedKeyCodes() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_getSupportedKeyCodes, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // createIntArray reads the length written by onTransact and allocates a
                        // matching array, or returns null for length -1.
                        return reply.createIntArray();
                    }
                    return Stub.getDefaultImpl().getSupportedKeyCodes();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Installs the process-wide fallback once. Example: first call with an implementation
         * stores it and returns true; first call with null returns false and leaves it unset; any
         * call after one has been stored throws IllegalStateException, even when impl is null.
         */
        public static boolean setDefaultImpl(IKeyRemapManager impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        /**
         * Returns null until setDefaultImpl has stored an implementation; Proxy checks for null
         * before falling back.
         */
        public static IKeyRemapManager getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Implementation in which every void method does nothing, every getter returns null or false
     * and asBinder returns null; it can serve as a base for a partial implementation or as the
     * object passed to setDefaultImpl.
     */
    class Default implements IKeyRemapManager {
        @Override // com.quariza.sdk.IKeyRemapManager
        public void addDisabledKey(int keyCode) throws RemoteException {
        }

        @Override // com.quariza.sdk.IKeyRemapManager
        public void delFnKeyRemap(int keyCode) throws RemoteException {
        }

        @Override // com.quariza.sdk.IKeyRemapManager
        public void delKeyRemap(int keyCode) throws RemoteException {
        }

        @Override // com.quariza.sdk.IKeyRemapManager
        public void deleteAll() throws RemoteException {
        }

        @Override // com.quariza.sdk.IKeyRemapManager
        public void deleteFnAll() throws RemoteException {
        }

        @Override // com.quariza.sdk.IKeyRemapManager
        public int[] getDisabledKeys() throws RemoteException {
            // Callers must handle null here, the same value Proxy returns when the service sends a
            // null array.
            return null;
        }

        @Override // com.quariza.sdk.IKeyRemapManager
        public List<KeyEntry> getFnKeyList() throws RemoteException {
            return null;
        }

        @Override // com.quariza.sdk.IKeyRemapManager
        public KeyEntry getFnKeyMapping(int keyCode) throws RemoteException {
            return null;
        }

        @Override // com.quariza.sdk.IKeyRemapManager
        public boolean getKeyEnable(int keyCode) throws RemoteException {
            // false here cannot be told apart from a real false answer coming from a service.
            return false;
        }

        @Override // com.quariza.sdk.IKeyRemapManager
        public KeyEntry getKeyEntry(int keyCode) throws RemoteException {
            return null;
        }

        @Override // com.quariza.sdk.IKeyRemapManager
        public List<KeyEntry> getKeyList() throws RemoteException {
            return null;
        }

        @Override // com.quariza.sdk.IKeyRemapManager
        public int[] getSupportedKeyCodes() throws RemoteException {
            return null;
        }

        @Override // com.quariza.sdk.IKeyRemapManager
        public boolean getkeyRemapEnable() throws RemoteException {
            return false;
        }

        @Override // com.quariza.sdk.IKeyRemapManager
        public boolean mapFnKey(int keyCode, int targetKeyCode, String extra) throws RemoteException {
            // Reports that no mapping was made, since this implementation stores nothing.
            return false;
        }

        @Override // com.quariza.sdk.IKeyRemapManager
        public void mapKey(int keyCode, int targetKeyCode, String extra) throws RemoteException {
        }

        @Override // com.quariza.sdk.IKeyRemapManager
        public void mapKeyEntry(KeyEntry keyEntry) throws RemoteException {
        }

        @Override // com.quariza.sdk.IKeyRemapManager
        public void removeDisabledKey(int keyCode) throws RemoteException {
        }

        @Override // com.quariza.sdk.IKeyRemapManager
        public void setDisabledKeys(int[] keyCodes) throws RemoteException {
        }

        @Override // com.quariza.sdk.IKeyRemapManager
        public void setkeyRemapEnable(boolean enable) throws RemoteException {
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            // No binder stands behind this object, so it cannot be sent to another process;
            // asInterface given this null would return null.
            return null;
        }
    }
}
