/*
 * Defines the binder interface of the status-bar service, in the same generated shape as
 * IFlymeStatusBar: a no-op Default, a Stub that FlymeStatusBarManagerService extends, and a Proxy
 * for remote callers. All six methods are sent one-way with no reply, so a caller sees neither
 * results nor exceptions from the service. registerStatusBar carries an IFlymeStatusBar binder to
 * the service, which later passes the three text-and-icon calls on to it, so those calls do
 * nothing until it has been made. Each argument list is written by the Proxy and read by
 * onTransact in one fixed order.
 */
package meizu.statusbar;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The service to provide abilities to show text and icon in status bar.
 *
 * @hide
 */
public interface IFlymeStatusBarService extends android.os.IInterface {
    /**
     * Show text and icon in status bar permanent.
     */
    public void showAlwaysTextAndIcon(Bundle data) throws RemoteException;

    /**
     * Hide the text and icon that are shown in status bar permanent.
     */
    public void hideAlwaysTextAndIcon(String pkgName) throws RemoteException;

    /**
     * Takes a Bundle that is sent as a typed object, so null passes over binder.
     */
    public void hideAlwaysPermission(Bundle data) throws RemoteException;

    /**
     * Sets bar as the target of later text-and-icon calls, and a new call replaces the earlier
     * bar.
     */
    public void registerStatusBar(IFlymeStatusBar bar) throws RemoteException;

    /**
     * The two flags travel as two booleans in this order. onTransact reads them back in the same
     * order, so swapping the writes would swap the modes.
     */
    public void setNavigationBarMode(boolean btnMode, boolean gesMode) throws RemoteException;
    public void setHomeChipEnable(boolean readBoolean) throws RemoteException;

    /** Default implementation for IFlymeStatusBarService. */
    public static class Default implements IFlymeStatusBarService {
        @Override
        public void showAlwaysTextAndIcon(Bundle data) throws RemoteException {
        }

        @Override
        public void setNavigationBarMode(boolean btnMode, boolean gesMode) throws RemoteException {
        }

        @Override
        public void setHomeChipEnable(boolean enable) throws RemoteException {

        }

        @Override
        public void hideAlwaysTextAndIcon(String pkgName) throws RemoteException {
        }

        @Override
        public void hideAlwaysPermission(Bundle data) throws RemoteException {
        }

        /**
         * Stores nothing, so later calls on a Default have no callback to reach.
         */
        @Override public void registerStatusBar(IFlymeStatusBar bar) throws RemoteException {
        }

        /**
         * Returns null, as a Default has no binder to hand out.
         */
        @Override public android.os.IBinder asBinder() {
            return null;
        }
    }

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IFlymeStatusBarService {
        /** Construct the stub and attach it to the interface. */
        @SuppressWarnings("this-escape")
        public Stub() {
            // Lets queryLocalInterface return this Stub for DESCRIPTOR, which is how asInterface
            // spots a service in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an meizu.statusbar.IFlymeStatusBarService interface,
         * generating a proxy if needed.
         */
        public static IFlymeStatusBarService asInterface(android.os.IBinder obj) {
            if ((obj==null)) {
                return null;
            }
            // A local binder yields the service object itself, so calls run directly. A remote one
            // gives null here and gets a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof IFlymeStatusBarService))) {
                return ((IFlymeStatusBarService)iin);
            }
            return new IFlymeStatusBarService.Stub.Proxy(obj);
        }

        @Override public android.os.IBinder asBinder() {
            return this;
        }

        /** @hide */
        public static java.lang.String getDefaultTransactionName(int transactionCode) {
            // Maps a code to a method name. For example, FIRST_CALL_TRANSACTION + 5, which is 6,
            // maps to registerStatusBar, and codes outside the six give null.
            switch (transactionCode) {
                case TRANSACTION_setHomeChipEnable:
                    return "setHomeChipEnable";
                case TRANSACTION_setNavigationBarMode:
                    return "setNavigationBarMode";
                case TRANSACTION_showAlwaysTextAndIcon:
                    return "showAlwaysTextAndIcon";
                case TRANSACTION_hideAlwaysTextAndIcon:
                    return "hideAlwaysTextAndIcon";
                case TRANSACTION_hideAlwaysPermission:
                    return "hideAlwaysPermission";
                case TRANSACTION_registerStatusBar:
                    return "registerStatusBar";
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
            // Offset of the last code, registerStatusBar at + 5. Raise it when a method is
            // appended.
            return 5;
        }

        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            // Call-range codes must start with the DESCRIPTOR token from the Proxy.
            // enforceInterface throws otherwise, so a parcel from IFlymeStatusBar, whose codes
            // overlap these, is refused here.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION
                    && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                // Replies with the descriptor and returns before any method code is handled.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            // Codes here start at setHomeChipEnable. So showAlwaysTextAndIcon is
            // FIRST_CALL_TRANSACTION + 2 in this interface but + 0 in IFlymeStatusBar, and the two
            // Stubs do not share numbering.
            switch (code) {
                case TRANSACTION_setHomeChipEnable: {
                    boolean _arg0;
                    // Reads the one boolean the Proxy wrote. enforceNoDataAvail then throws if
                    // bytes remain, which catches a Proxy that sent more arguments than this case
                    // reads.
                    _arg0 = data.readBoolean();
                    data.enforceNoDataAvail();
                    this.setHomeChipEnable(_arg0);
                    break;
                }
                case TRANSACTION_setNavigationBarMode: {
                    boolean _arg0;
                    // The first boolean is btnMode and the second gesMode, in the write order of
                    // Proxy.setNavigationBarMode.
                    _arg0 = data.readBoolean();
                    boolean _arg1 = data.readBoolean();
                    data.enforceNoDataAvail();
                    this.setNavigationBarMode(_arg0, _arg1);
                    break;
                }
                case TRANSACTION_showAlwaysTextAndIcon: {
                    android.os.Bundle _arg0;
                    // Gives null when the Proxy sent a null Bundle, because writeTypedObject marks
                    // null before any content.
                    _arg0 = data.readTypedObject(android.os.Bundle.CREATOR);
                    data.enforceNoDataAvail();
                    this.showAlwaysTextAndIcon(_arg0);
                    break;
                }
                case TRANSACTION_hideAlwaysTextAndIcon: {
                    String _arg0;
                    // Reads the package name, which may be null if null was written.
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
                case TRANSACTION_registerStatusBar: {
                    IFlymeStatusBar _arg0;
                    // readStrongBinder gives the sender's binder, or null if null was written.
                    // asInterface keeps null as null, returns a same-process object as itself and
                    // wraps any other binder in IFlymeStatusBar.Stub.Proxy. A null reaching
                    // registerStatusBar clears the stored bar.
                    _arg0 = IFlymeStatusBar.Stub.asInterface(data.readStrongBinder());
                    data.enforceNoDataAvail();
                    this.registerStatusBar(_arg0);
                    break;
                }
                default: {
                    // Other codes go to Binder.onTransact, which handles the remaining system
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            // Returning true tells Binder the code was handled. reply stays empty, as every call
            // is one-way.
            return true;
        }

        public static class Proxy implements IFlymeStatusBarService {
            /**
             * Holds the binder of the service, and all six proxy methods send through it.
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
            public void setHomeChipEnable(boolean readBoolean) throws RemoteException {
                // Each proxy method follows one pattern: obtain a parcel for mRemote, write
                // DESCRIPTOR and then the arguments, and transact one-way with a null reply. The
                // parcel is recycled in finally, even when transact throws.
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeBoolean(readBoolean);
                    mRemote.transact(Stub.TRANSACTION_setHomeChipEnable, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void setNavigationBarMode(boolean btnMode, boolean gesMode) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // This write order fixes the read order in onTransact, where btnMode is read
                    // first.
                    _data.writeBoolean(btnMode);
                    _data.writeBoolean(gesMode);
                    mRemote.transact(Stub.TRANSACTION_setNavigationBarMode, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void showAlwaysTextAndIcon(android.os.Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedObject marks null or non-null before the Bundle, which lets
                    // onTransact read null back.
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
                    // Returns as soon as the parcel is queued, before the service has run
                    // hideAlwaysPermission.
                    mRemote.transact(Stub.TRANSACTION_hideAlwaysPermission, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
            @Override public void registerStatusBar(IFlymeStatusBar bar) throws android.os.RemoteException {
                Parcel _data = Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeStrongInterface sends the binder of bar, so the service can call back
                    // into the process that owns it. A null bar sends a null binder.
                    _data.writeStrongInterface(bar);
                    mRemote.transact(Stub.TRANSACTION_registerStatusBar, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
        /** @hide */
        static final int TRANSACTION_setHomeChipEnable = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        /** @hide */
        static final int TRANSACTION_setNavigationBarMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        /** @hide */
        static final int TRANSACTION_showAlwaysTextAndIcon = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        /** @hide */
        static final int TRANSACTION_hideAlwaysTextAndIcon = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        /** @hide */
        static final int TRANSACTION_hideAlwaysPermission = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        /** @hide */
        static final int TRANSACTION_registerStatusBar = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    }
    /** @hide */
    public static final java.lang.String DESCRIPTOR = "meizu.statusbar.IFlymeStatusBarService";
}
