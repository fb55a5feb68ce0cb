/*
 * Defines a Binder IPC contract of sixteen calls that carry package names, class names, an Intent
 * or a boolean flag and return booleans, a byte or string lists. A client gets an object through
 * Stub.asInterface. Within the same process that is the local Stub subclass; otherwise it is a
 * Proxy that writes an interface token plus arguments into a Parcel and sends them under an
 * integer code. On the serving side Stub.onTransact checks the token, reads the arguments in the
 * same order, calls the abstract method, and writes a no-exception marker followed by the result.
 * Default answers every method with false, zero or null and performs no IPC.
 */
package android.permission;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IAccessControlManager extends IInterface {
    /**
     * Interface token that every Proxy call writes first and that Stub.onTransact checks. Both
     * sides must use the same string or enforceInterface rejects the call.
     */
    String DESCRIPTOR = "android.permission.IAccessControlManager";

    /**
     * Server-side base: a concrete service extends it and implements the sixteen methods, and
     * Binder delivers each incoming call to onTransact.
     */
    public abstract class Stub extends Binder implements IAccessControlManager {
        /**
         * Transaction codes shared by Proxy and onTransact. Each code must stay paired with the
         * same argument and reply layout on both sides, and getDefaultTransactionName mirrors
         * these numbers.
         */
        static final int TRANSACTION_isPopupUnlockingActivity = 1;
        static final int TRANSACTION_isAppProtected = 2;
        static final int TRANSACTION_isAppProtected2 = 3;
        static final int TRANSACTION_isAppUnlocked = 4;
        static final int TRANSACTION_getSwitchStatus = 5;
        static final int TRANSACTION_setSwitchStatus = 6;
        static final int TRANSACTION_saveAppList = 7;
        static final int TRANSACTION_updateStatus = 8;
        static final int TRANSACTION_resetStatus = 9;
        static final int TRANSACTION_addPackageName = 10;
        static final int TRANSACTION_delPackageName = 11;
        static final int TRANSACTION_addClassName = 12;
        static final int TRANSACTION_delClassName = 13;
        static final int TRANSACTION_getPackageName = 14;
        static final int TRANSACTION_getPackageNameWithStatus = 15;
        static final int TRANSACTION_checkAccessControl = 16;

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface hand it
         * straight back to callers in the same process, with no marshalling.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the local object when the binder lives in this
         * process and implements the interface. Otherwise returns a new Proxy that marshals each
         * call across processes.
         */
        public static IAccessControlManager asInterface(IBinder iBinder) {
            if (iBinder == null) return null;
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface == null || !(iInterface instanceof IAccessControlManager)) {
                return new Proxy(iBinder);
            }
            return (IAccessControlManager) iInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Maps a transaction code to its method name for diagnostics; for example, 4 gives
         * "isAppUnlocked". Any code outside 1 to 16 gives null because Map.get finds no entry. The
         * map is rebuilt on every call.
         */
        public static String getDefaultTransactionName(int ctrlCode) {
            Map<Integer, String> map = new HashMap<>();
            map.put(1, "isPopupUnlockingActivity");
            map.put(2, "isAppProtected");
            map.put(3, "isAppProtected2");
            map.put(4, "isAppUnlocked");
            map.put(5, "getSwitchStatus");
            map.put(6, "setSwitchStatus");
            map.put(7, "saveAppList");
            map.put(8, "updateStatus");
            map.put(9, "resetStatus");
            map.put(10, "addPackageName");
            map.put(11, "delPackageName");
            map.put(12, "addClassName");
            map.put(13, "delClassName");
            map.put(14, "getPackageName");
            map.put(15, "getPackageNameWithStatus");
            map.put(16, "checkAccessControl");
            return map.get(ctrlCode);
        }

        public String getTransactionName(int ctrlCode) {
            return getDefaultTransactionName(ctrlCode);
        }

        /**
         * Dispatches one incoming call by code. Codes 1 through 0xFFFFFF must begin with
         * DESCRIPTOR or enforceInterface throws. INTERFACE_TRANSACTION lies outside that range, so
         * a descriptor query is answered without the token check. Every handled case returns true.
         */
        public boolean onTransact(int n, Parcel parcel, Parcel reply, int flag) throws RemoteException {
            boolean bl = true;
            if (n >= 1 && n <= 0xFFFFFF) {
                parcel.enforceInterface(DESCRIPTOR);
            }

            switch (n) {
                // Answers a descriptor query by writing the interface name into the reply.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return bl;
                }
                // Arguments are read in the order Proxy wrote them. enforceNoDataAvail then fails
                // the call if the sender left unread bytes, which catches a layout mismatch
                // between the two sides.
                case TRANSACTION_isPopupUnlockingActivity: {
                    String s = parcel.readString();
                    // readTypedObject reads the presence marker written by writeTypedObject and
                    // yields null when the caller passed no Intent.
                    Intent i = (Intent) parcel.readTypedObject(Intent.CREATOR);
                    parcel.enforceNoDataAvail();
                    boolean result = this.isPopupUnlockingActivity(s, i);
                    // writeNoException must come before the result, because Proxy calls
                    // readException first and only then reads the value. An exception thrown by
                    // the implementation leaves this case before either write.
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return bl;
                }
                // Single-string calls share one layout: the token, then one string that may be
                // null, then nothing else.
                case TRANSACTION_isAppProtected: {
                    String pkg = parcel.readString();
                    parcel.enforceNoDataAvail();
                    boolean result = this.isAppProtected(pkg);
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return bl;
                }
                case TRANSACTION_isAppProtected2: {
                    String pkg = parcel.readString();
                    parcel.enforceNoDataAvail();
                    boolean result = this.isAppProtected2(pkg);
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return bl;
                }
                case TRANSACTION_isAppUnlocked: {
                    String pkg = parcel.readString();
                    parcel.enforceNoDataAvail();
                    // The byte result goes out with writeByte and comes back with readByte, so the
                    // full range -128 to 127 crosses intact.
                    byte result = this.isAppUnlocked(pkg);
                    reply.writeNoException();
                    reply.writeByte(result);
                    return bl;
                }
                // Calls with no arguments read nothing after the token and skip
                // enforceNoDataAvail.
                case TRANSACTION_getSwitchStatus: {
                    boolean result = this.getSwitchStatus();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return bl;
                }
                case TRANSACTION_setSwitchStatus: {
                    boolean flag1 = parcel.readBoolean();
                    parcel.enforceNoDataAvail();
                    boolean result = this.setSwitchStatus(flag1);
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return bl;
                }
                case TRANSACTION_saveAppList: {
                    boolean result = this.saveAppList();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return bl;
                }
                case TRANSACTION_updateStatus: {
                    String pkg = parcel.readString();
                    parcel.enforceNoDataAvail();
                    boolean result = this.updateStatus(pkg);
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return bl;
                }
                case TRANSACTION_resetStatus: {
                    boolean result = this.resetStatus();
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return bl;
                }
                // The four add and delete calls each take one string and reply with one boolean.
                // Only the code tells them apart, so swapping two constants would call the wrong
                // method without any parse error.
                case TRANSACTION_addPackageName: {
                    String s = parcel.readString();
                    parcel.enforceNoDataAvail();
                    boolean result = this.addPackageName(s);
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return bl;
                }
                case TRANSACTION_delPackageName: {
                    String s2 = parcel.readString();
                    parcel.enforceNoDataAvail();
                    boolean result = this.delPackageName(s2);
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return bl;
                }
                case TRANSACTION_addClassName: {
                    String s3 = parcel.readString();
                    parcel.enforceNoDataAvail();
                    boolean result = this.addClassName(s3);
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return bl;
                }
                case TRANSACTION_delClassName: {
                    String s4 = parcel.readString();
                    parcel.enforceNoDataAvail();
                    boolean result = this.delClassName(s4);
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return bl;
                }
                case TRANSACTION_getPackageName: {
                    // writeStringList accepts a null list, and createStringArrayList on the client
                    // then returns null, so an empty list and no list stay distinct.
                    List<String> result = this.getPackageName();
                    reply.writeNoException();
                    reply.writeStringList(result);
                    return bl;
                }
                // Same reply layout as getPackageName, but dispatched to getPackageNameWithStatus
                // under code 15.
                case TRANSACTION_getPackageNameWithStatus: {
                    List<String> result = this.getPackageNameWithStatus();
                    reply.writeNoException();
                    reply.writeStringList(result);
                    return bl;
                }
                // Code 16 is the highest code matched by this switch.
                case TRANSACTION_checkAccessControl: {
                    String s5 = parcel.readString();
                    parcel.enforceNoDataAvail();
                    boolean result = this.checkAccessControl(s5);
                    reply.writeNoException();
                    reply.writeBoolean(result);
                    return bl;
                }
            }
            // Falls back to Binder.onTransact, which handles built-in codes such as
            // DUMP_TRANSACTION and returns false for codes it does not know.
            return super.onTransact(n, parcel, reply, flag);
        }

        /**
         * Client-side stub holding the remote binder. Each method builds a request Parcel, blocks
         * in transact until the reply arrives, and decodes the value.
         */
        public static class Proxy implements IAccessControlManager {
            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                super();
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same text as DESCRIPTOR, written here as a literal; the two must stay
             * equal for the server's token check to pass.
             */
            public String getInterfaceDescriptor() {
                return "android.permission.IAccessControlManager";
            }

            public boolean isPopupUnlockingActivity(String s, Intent i) throws RemoteException {
                // Parcel.obtain(binder) takes a pooled request parcel tied to the target binder,
                // and Parcel.obtain() takes a pooled reply. Both return to the pool in the finally
                // block even when transact or readException throws.
                Parcel parcel = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken("android.permission.IAccessControlManager");
                    parcel.writeString(s);
                    // writeTypedObject writes a null marker for a null Intent and the flattened
                    // Intent otherwise, matching readTypedObject on the server. Flag 0 requests no
                    // return-value handling.
                    parcel.writeTypedObject(i, 0);
                    // Flag 0 makes this a two-way call that waits for the reply; a dead or failing
                    // remote surfaces as RemoteException.
                    this.mRemote.transact(TRANSACTION_isPopupUnlockingActivity, parcel, reply, 0);
                    // readException rethrows any exception the server wrote in place of the
                    // no-exception marker, so the result is read only after a successful call.
                    reply.readException();
                    boolean result = reply.readBoolean();

                    return result;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            /**
             * One string argument after the token; the reply carries the exception marker and then
             * one boolean.
             */
            public boolean isAppProtected(String pkg) throws RemoteException {
                Parcel parcel = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken("android.permission.IAccessControlManager");
                    parcel.writeString(pkg);
                    this.mRemote.transact(TRANSACTION_isAppProtected, parcel, reply, 0);
                    reply.readException();
                    boolean result = reply.readBoolean();

                    return result;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public boolean isAppProtected2(String pkg) throws RemoteException {
                Parcel parcel = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken("android.permission.IAccessControlManager");
                    parcel.writeString(pkg);
                    this.mRemote.transact(TRANSACTION_isAppProtected2, parcel, reply, 0);
                    reply.readException();
                    boolean result = reply.readBoolean();

                    return result;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public byte isAppUnlocked(String pkg) throws RemoteException {
                Parcel parcel = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken("android.permission.IAccessControlManager");
                    parcel.writeString(pkg);
                    this.mRemote.transact(TRANSACTION_isAppUnlocked, parcel, reply, 0);
                    reply.readException();
                    // Returns the raw byte from the server unchanged; Default returns 0 for this
                    // call.
                    byte result = reply.readByte();

                    return result;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Sends only the interface token, matching the server case that reads no arguments.
             */
            public boolean getSwitchStatus() throws RemoteException {
                Parcel parcel = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken("android.permission.IAccessControlManager");
                    this.mRemote.transact(TRANSACTION_getSwitchStatus, parcel, reply, 0);
                    reply.readException();
                    boolean result = reply.readBoolean();

                    return result;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public boolean setSwitchStatus(boolean switchStatus) throws RemoteException {
                Parcel parcel = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken("android.permission.IAccessControlManager");
                    // Written with writeBoolean and read back on the server with readBoolean
                    // before enforceNoDataAvail.
                    parcel.writeBoolean(switchStatus);
                    this.mRemote.transact(TRANSACTION_setSwitchStatus, parcel, reply, 0);
                    reply.readException();
                    boolean result = reply.readBoolean();

                    return result;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public boolean saveAppList() throws RemoteException {
                Parcel parcel = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken("android.permission.IAccessControlManager");
                    this.mRemote.transact(TRANSACTION_saveAppList, parcel, reply, 0);
                    reply.readException();
                    boolean result = reply.readBoolean();

                    return result;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public boolean updateStatus(String pkg) throws RemoteException {
                Parcel parcel = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken("android.permission.IAccessControlManager");
                    parcel.writeString(pkg);
                    this.mRemote.transact(TRANSACTION_updateStatus, parcel, reply, 0);
                    reply.readException();
                    boolean result = reply.readBoolean();

                    return result;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public boolean resetStatus() throws RemoteException {
                Parcel parcel = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken("android.permission.IAccessControlManager");
                    this.mRemote.transact(TRANSACTION_resetStatus, parcel, reply, 0);
                    reply.readException();
                    boolean result = reply.readBoolean();

                    return result;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public boolean addPackageName(String pkg) throws RemoteException {
                Parcel parcel = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken("android.permission.IAccessControlManager");
                    parcel.writeString(pkg);
                    this.mRemote.transact(TRANSACTION_addPackageName, parcel, reply, 0);
                    reply.readException();
                    boolean result = reply.readBoolean();

                    return result;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public boolean delPackageName(String pkg) throws RemoteException {
                Parcel parcel = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken("android.permission.IAccessControlManager");
                    parcel.writeString(pkg);
                    this.mRemote.transact(TRANSACTION_delPackageName, parcel, reply, 0);
                    reply.readException();
                    boolean result = reply.readBoolean();

                    return result;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public boolean addClassName(String s) throws RemoteException {
                Parcel parcel = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken("android.permission.IAccessControlManager");
                    parcel.writeString(s);
                    this.mRemote.transact(TRANSACTION_addClassName, parcel, reply, 0);
                    reply.readException();
                    boolean result = reply.readBoolean();

                    return result;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public boolean delClassName(String s) throws RemoteException {
                Parcel parcel = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken("android.permission.IAccessControlManager");
                    parcel.writeString(s);
                    this.mRemote.transact(TRANSACTION_delClassName, parcel, reply, 0);
                    reply.readException();
                    boolean result = reply.readBoolean();

                    return result;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            /**
             * No arguments after the token; the reply holds a string list instead of a boolean.
             */
            public List<String> getPackageName() throws RemoteException {
                Parcel parcel = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken("android.permission.IAccessControlManager");
                    this.mRemote.transact(TRANSACTION_getPackageName, parcel, reply, 0);
                    reply.readException();
                    // createStringArrayList builds a new list, or returns null when the server
                    // wrote a null list.
                    List<String> result = reply.createStringArrayList();

                    return result;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public List<String> getPackageNameWithStatus() throws RemoteException {
                Parcel parcel = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken("android.permission.IAccessControlManager");
                    this.mRemote.transact(TRANSACTION_getPackageNameWithStatus, parcel, reply, 0);
                    reply.readException();
                    List<String> result = reply.createStringArrayList();

                    return result;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Sent under code 16; the server reads one string and replies with a boolean.
             */
            public boolean checkAccessControl(String pkg) throws RemoteException {
                Parcel parcel = Parcel.obtain(this.asBinder());
                Parcel reply = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken("android.permission.IAccessControlManager");
                    parcel.writeString(pkg);
                    this.mRemote.transact(TRANSACTION_checkAccessControl, parcel, reply, 0);
                    reply.readException();
                    boolean result = reply.readBoolean();

                    return result;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }
        }

        public int getMaxTransactionId() {
            return TRANSACTION_getPackageNameWithStatus;
        }
    }

    /**
     * Stand-alone implementation with no IPC: each boolean method returns false, isAppUnlocked
     * returns 0, and the list methods and asBinder return null. None of its methods actually
     * throws RemoteException.
     */
    public static class Default implements IAccessControlManager {
        @Override
        public IBinder asBinder() {
            // Returning null means this object has no binder to hand to another process.
            return null;
        }

        @Override
        public boolean isPopupUnlockingActivity(String pkg, Intent intent) throws RemoteException {
            return false;
        }

        @Override
        public boolean isAppProtected(String pkg) throws RemoteException {
            return false;
        }

        @Override
        public boolean isAppProtected2(String pkg) throws RemoteException {
            return false;
        }

        @Override
        public byte isAppUnlocked(String pkg) throws RemoteException {
            // Zero is the only byte value this implementation produces.
            return 0;
        }
        @Override
        public boolean getSwitchStatus() throws RemoteException {
            return false;
        }

        @Override
        public boolean saveAppList() throws RemoteException {
            return false;
        }

        @Override
        public boolean updateStatus(String s) throws RemoteException {
            return false;
        }

        @Override
        public boolean resetStatus() throws RemoteException {
            return false;
        }

        @Override
        public boolean addPackageName(String packageName) throws RemoteException {
            return false;
        }

        @Override
        public boolean setSwitchStatus(boolean switchStatus) throws RemoteException {
            return false;
        }

        @Override
        public boolean delPackageName(String s) throws RemoteException {
            return false;
        }

        @Override
        public boolean addClassName(String s) throws RemoteException {
            return false;
        }

        @Override
        public boolean delClassName(String s) throws RemoteException {
            return false;
        }

        @Override
        public List<String> getPackageName() throws RemoteException {
            // Null rather than an empty list, so callers holding a Default must handle a null
            // result.
            return null;
        }

        @Override
        public List<String> getPackageNameWithStatus() throws RemoteException {
            return null;
        }

        @Override
        public boolean checkAccessControl(String pkg) throws RemoteException {
            return false;
        }
    }

    /**
     * Implemented on the server by Stub subclasses, on the client by Proxy, and locally by
     * Default. Each declared method matches one transaction code.
     */
    boolean addClassName(String className) throws RemoteException;

    boolean addPackageName(String packageName) throws RemoteException;

    boolean checkAccessControl(String pkg) throws RemoteException;

    boolean delClassName(String className) throws RemoteException;

    boolean delPackageName(String packageName) throws RemoteException;

    List<String> getPackageName() throws RemoteException;

    List<String> getPackageNameWithStatus() throws RemoteException;

    boolean getSwitchStatus() throws RemoteException;

    boolean isAppProtected(String pkg) throws RemoteException;

    boolean isAppProtected2(String pkg) throws RemoteException;

    /**
     * The only method that returns a byte rather than a boolean or a list; Proxy and onTransact
     * carry it with readByte and writeByte.
     */
    byte isAppUnlocked(String pkg) throws RemoteException;

    /**
     * The Intent may be null; it travels as a typed object with a null marker.
     */
    boolean isPopupUnlockingActivity(String pkg, Intent intent) throws RemoteException;

    boolean resetStatus() throws RemoteException;

    boolean saveAppList() throws RemoteException;

    boolean setSwitchStatus(boolean switchStatus) throws RemoteException;

    boolean updateStatus(String packageName) throws RemoteException;
}
