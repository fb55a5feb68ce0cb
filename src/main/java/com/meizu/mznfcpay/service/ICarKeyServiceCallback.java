/*
 * Defines the Binder contract for the callback passed through ICarKeyService.setCallback, through
 * which the service delivers JSON strings to the client by calling onCallback. Stub is the side
 * that receives: onTransact checks the token, reads the string and calls the subclass's
 * onCallback. Proxy is the side that sends: it writes the token and the string, then blocks on
 * transact with flags 0 until the receiver's onTransact returns. asInterface hands back the local
 * Stub within its own process and otherwise wraps the binder in a Proxy.
 */
package com.meizu.mznfcpay.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICarKeyServiceCallback extends IInterface {
    void onCallback(String json) throws RemoteException;

    abstract class Stub extends Binder implements com.meizu.mznfcpay.service.ICarKeyServiceCallback {
        /**
         * Differs from the service descriptor, so a callback binder cannot pass enforceInterface
         * as a service.
         */
        private static final String DESCRIPTOR = "com.meizu.mznfcpay.service.ICarKeyServiceCallback";
        /**
         * Reusing 1 does not collide with ICarKeyService, because each binder dispatches only its
         * own codes.
         */
        static final int TRANSACTION_onCallback = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static com.meizu.mznfcpay.service.ICarKeyServiceCallback asInterface(
                IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A callback object living in the same process is called directly, without a Parcel.
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface != null) {
                if (localInterface instanceof com.meizu.mznfcpay.service.ICarKeyServiceCallback) {
                    return (com.meizu.mznfcpay.service.ICarKeyServiceCallback) localInterface;
                }
            }
            // A callback from another process is reached through transactions on its binder.
            return new Stub.Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // The JSON arrives as written by Proxy.onCallback, null included.
                    this.onCallback(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static boolean setDefaultImpl(
                com.meizu.mznfcpay.service.ICarKeyServiceCallback defaultImpl) {
            // One-shot: once a default is set, any further call throws, and passing null first
            // returns false.
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (defaultImpl != null) {
                Stub.Proxy.sDefaultImpl = defaultImpl;
                return true;
            }
            return false;
        }

        public static com.meizu.mznfcpay.service.ICarKeyServiceCallback getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        //Proxy
        public static class Proxy implements com.meizu.mznfcpay.service.ICarKeyServiceCallback {
            /**
             * Static, so it is shared by every Proxy in the process.
             */
            public static com.meizu.mznfcpay.service.ICarKeyServiceCallback sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder binder) {
                this.mRemote = binder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onCallback(String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(json);
                    // Flags 0 make this a blocking call; a false result with an installed default
                    // reruns onCallback locally.
                    if (!this.mRemote.transact(Stub.TRANSACTION_onCallback, data, reply, 0) && Stub
                            .getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onCallback(json);
                    } else {
                        // Surfaces any exception the receiving side wrote into the reply.
                        reply.readException();
                    }
                } finally {
                    // Recycling in finally returns both Parcels to the pool on every path.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * A no-op callback whose asBinder returns null, usable as the default implementation.
     */
    class Default implements com.meizu.mznfcpay.service.ICarKeyServiceCallback {
        @Override
        public void onCallback(String json) {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
