/*
 * Defines a one-way binder callback that reports progress counts and a final requested size across
 * processes. Stub is the receiving side: it unmarshals each incoming transaction by its code and
 * calls onProgress or onFinished on the subclass. Proxy is the sending side: it writes the
 * interface token and the single argument into a parcel and transacts without waiting for a reply.
 * asInterface picks between the local object and a new Proxy, and Default gives no-op methods
 * backed by no binder.
 */
package flyme.pm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMzSpaceOptListenerWrapper extends android.os.IInterface {
    /**
     * Callback for change MzSpace progress.
     */
    void onProgress(int doneCount) throws RemoteException;

    /**
     * Callback for change MzSpace finished.
     */
    void onFinished(long requestedSize) throws RemoteException;

    /**
     * Default implementation for IMzSpaceOptListenerWrapper.
     */
    class Default implements IMzSpaceOptListenerWrapper {
        @Override public void onProgress(int doneCount) throws RemoteException {}
        @Override public void onFinished(long requestedSize) throws RemoteException {}
        @Override
        public android.os.IBinder asBinder() {
            // No binder backs this default, so it cannot be passed to another process.
            return null;
        }
    }

    /**
     *  Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IMzSpaceOptListenerWrapper {
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in the same process
            // returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an flyme.pm.IMzSpaceOptListenerWrapper interface,
         * generating a proxy if needed.
         */
        public static IMzSpaceOptListenerWrapper asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the binder lives in this process, so the object is used
            // directly with no marshalling; otherwise every call goes through a new Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof IMzSpaceOptListenerWrapper)) {
                return (IMzSpaceOptListenerWrapper) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static String getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case TRANSACTION_onProgress:
                    return "onProgress";
                case TRANSACTION_onFinished:
                    return "onFinished";
                default:
                    return null;
            }
        }

        @Override
        public String getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes carry the interface token; system codes such as
            // INTERFACE_TRANSACTION fall outside this range and are handled without the check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onProgress: {
                    int doneCount;
                    doneCount = data.readInt();
                    // Throws if bytes remain after the int, so a parcel carrying more arguments
                    // than this method reads is rejected instead of silently accepted.
                    data.enforceNoDataAvail();
                    this.onProgress(doneCount);
                    return true;
                }
                case TRANSACTION_onFinished: {
                    long requestedSize;
                    requestedSize = data.readLong();
                    data.enforceNoDataAvail();
                    this.onFinished(requestedSize);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order; Proxy and onTransact
         * must use the same values.
         */
        static final int TRANSACTION_onProgress = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onFinished = (IBinder.FIRST_CALL_TRANSACTION + 1);
        /** @hide **/
        @Override
        public int getMaxTransactionId() {
            // Highest offset in use, matching TRANSACTION_onFinished.
            return 1;
        }

        public static class Proxy implements IMzSpaceOptListenerWrapper {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override public void onProgress(int doneCount) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(doneCount);
                    // FLAG_ONEWAY with a null reply parcel makes the call return without waiting
                    // for the receiver to run the method.
                    mRemote.transact(Stub.TRANSACTION_onProgress, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the pooled parcel goes back even when transact throws
                    // RemoteException.
                    data.recycle();
                }
            }

            @Override public void onFinished(long requestedSize) throws RemoteException {
                Parcel data = Parcel.obtain(asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(requestedSize);
                    mRemote.transact(Stub.TRANSACTION_onFinished, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
    /**
     * Interface token written by Proxy and checked by Stub; both sides must use the same string
     * for calls to be accepted.
     */
    public static final String DESCRIPTOR = "flyme.pm.IMzSpaceOptListenerWrapper";
}
