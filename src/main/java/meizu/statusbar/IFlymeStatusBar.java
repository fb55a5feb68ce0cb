/*
 * Defines the one-way binder interface through which the status-bar side receives three requests,
 * with the usual generated parts: a no-op Default, a Stub that a local object extends to receive
 * calls, and a Proxy that turns calls into parcels for a remote binder. A Proxy call writes the
 * DESCRIPTOR token and its argument, then sends them with FLAG_ONEWAY and no reply parcel.
 * Stub.onTransact checks the token, reads the argument the same way and calls the matching method.
 * Codes here are numbered apart from IFlymeStatusBarService, so one method name has a different
 * code in each.
 */
package meizu.statusbar;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * An entity that wants to show text and icon in status bar must implement this.
 * Then you must register it to StatusBarManager service.
 *
 * @hide
 */
public interface IFlymeStatusBar extends android.os.IInterface {
    /**
     * Reached through the Proxy one-way, so the caller neither waits nor gets a result. The Bundle
     * travels as a typed object, so it may be null.
     */
    public void showAlwaysTextAndIcon(android.os.Bundle data) throws RemoteException;

    public void hideAlwaysTextAndIcon(String pkgName) throws RemoteException;

    public void hideAlwaysPermission(android.os.Bundle data) throws RemoteException;


    /** Default implementation for IFlymeStatusBar. */
    public static class Default implements IFlymeStatusBar {
        @Override
        public void showAlwaysTextAndIcon(android.os.Bundle data) throws RemoteException {
        }

        @Override
        public void hideAlwaysTextAndIcon(String pkgName) throws RemoteException {
        }

        @Override
        public void hideAlwaysPermission(android.os.Bundle data) throws RemoteException {
        }

        /**
         * Returns null because a Default has no binder behind it.
         */
        @Override public android.os.IBinder asBinder() {
            return null;
        }
    }

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IFlymeStatusBar {
        /** Construct the stub and attach it to the interface. */
        @SuppressWarnings("this-escape")
        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface finds
            // it when the binder lives in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an meizu.statusbar.IFlymeStatusBar interface,
         * generating a proxy if needed.
         */
        public static IFlymeStatusBar asInterface(android.os.IBinder obj) {
            if ((obj==null)) {
                return null;
            }
            // A binder from this process returns the Stub itself, and calls skip parceling. A
            // binder from another process gives null here and is wrapped in a Proxy below.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof IFlymeStatusBar))) {
                return ((IFlymeStatusBar)iin);
            }
            return new IFlymeStatusBar.Stub.Proxy(obj);
        }

        @Override public android.os.IBinder asBinder() {
            return this;
        }

        /** @hide */
        public static java.lang.String getDefaultTransactionName(int transactionCode) {
            // Maps a code to its method name. For example, FIRST_CALL_TRANSACTION + 1, which is 2,
            // maps to hideAlwaysTextAndIcon, and unknown codes give null.
            switch (transactionCode) {
                case TRANSACTION_showAlwaysTextAndIcon:
                    return "showAlwaysTextAndIcon";
                case TRANSACTION_hideAlwaysTextAndIcon:
                    return "hideAlwaysTextAndIcon";
                case TRANSACTION_hideAlwaysPermission:
                    return "hideAlwaysPermission";
                default:
                    return null;
            }
        }

        /** @hide */
        public java.lang.String getTransactionName(int transactionCode) {
            return this.getDefaultTransactionName(transactionCode);
        }

        /** @hide */
        @Override
        public int getMaxTransactionId() {
            // Highest offset from FIRST_CALL_TRANSACTION in use, for hideAlwaysPermission at + 2.
            // Keep it in step when a method is added.
            return 2;
        }

        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            // Call-range codes must begin with the DESCRIPTOR token the Proxy writes.
            // enforceInterface throws if it differs, so a parcel meant for another interface is
            // rejected before any argument is read.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION
                    && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                // Answers the descriptor query and returns before the method switch is reached.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            switch (code) {
                case TRANSACTION_showAlwaysTextAndIcon: {
                    android.os.Bundle _arg0;
                    // readTypedObject mirrors writeTypedObject in the Proxy and gives null when a
                    // null Bundle was sent. enforceNoDataAvail then rejects a parcel with unread
                    // bytes left.
                    _arg0 = data.readTypedObject(android.os.Bundle.CREATOR);
                    data.enforceNoDataAvail();
                    this.showAlwaysTextAndIcon(_arg0);
                    break;
                }
                case TRANSACTION_hideAlwaysTextAndIcon: {
                    String _arg0;
                    _arg0 = data.readString();
                    data.enforceNoDataAvail();
                    this.hideAlwaysTextAndIcon(_arg0);
                    break;
                }
                case TRANSACTION_hideAlwaysPermission: {
                    android.os.Bundle _arg0;
                    _arg0 = data.readTypedObject(android.os.Bundle.CREATOR);
                    data.enforceNoDataAvail();
                    this.hideAlwaysPermission(_arg0);
                    break;
                }
                default: {
                    // Codes not listed go to Binder.onTransact, which handles the remaining system
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            // Returning true marks the code as handled. Nothing is written to reply, matching the
            // one-way Proxy calls.
            return true;
        }

        public static class Proxy implements IFlymeStatusBar {
            /**
             * Holds the remote binder every call is sent through. asBinder hands it out so the
             * Proxy can itself be passed over binder.
             */
            private android.os.IBinder mRemote;
            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }
            @Override public android.os.IBinder asBinder() {
                return mRemote;
            }
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
            @Override
            public void showAlwaysTextAndIcon(android.os.Bundle data) throws RemoteException {
                // The parcel is recycled in finally, so it returns to the pool even if transact
                // throws. With FLAG_ONEWAY and a null reply, transact returns without waiting for
                // the receiver to run the method.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(data, 0);
                    mRemote.transact(Stub.TRANSACTION_showAlwaysTextAndIcon, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
            @Override
            public void hideAlwaysTextAndIcon(String pkgName) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pkgName);
                    mRemote.transact(Stub.TRANSACTION_hideAlwaysTextAndIcon,
                            _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
            @Override
            public void hideAlwaysPermission(android.os.Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(data, 0);
                    mRemote.transact(Stub.TRANSACTION_hideAlwaysPermission, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
        /** @hide */
        static final int TRANSACTION_showAlwaysTextAndIcon = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        /** @hide */
        static final int TRANSACTION_hideAlwaysTextAndIcon = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        /** @hide */
        static final int TRANSACTION_hideAlwaysPermission = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    }
    /** @hide */
    public static final java.lang.String DESCRIPTOR = "meizu.statusbar.IFlymeStatusBar";
}
