/*
 * Defines a Binder IPC contract with two calls: request sends a Map and returns a String, and
 * setCallback hands the service an ICarKeyServiceCallback to call back on. Stub is the receiving
 * side: onTransact decodes each transaction code, unpacks the Parcel and invokes the subclass's
 * implementation. Proxy is the calling side: it packs the arguments into a Parcel, transacts on
 * the remote binder and reads the reply in the same order. asInterface chooses between them,
 * returning the Stub itself within its own process and a Proxy otherwise. A static default
 * implementation can be installed once and is used by Proxy whenever transact reports that the
 * call was not handled.
 */
package com.meizu.mznfcpay.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface ICarKeyService extends IInterface {
    String request(
            Map map)
            throws RemoteException;

    void setCallback(com.meizu.mznfcpay.service.ICarKeyServiceCallback callback)
            throws RemoteException;

    abstract class Stub extends Binder implements ICarKeyService {
        /**
         * Written first into every request Parcel and checked by enforceInterface, so both
         * processes must use exactly the same string.
         */
        private static final String DESCRIPTOR = "com.meizu.mznfcpay.service.ICarKeyService";
        /**
         * These codes must match on both sides; 1 equals IBinder.FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_request = 1;
        static final int TRANSACTION_setCallback = 2;

        public Stub() {
            // Registering here is what lets queryLocalInterface return this object to same-process
            // callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.meizu.mznfcpay.service.ICarKeyService asInterface(
                IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In-process callers receive the Stub directly and skip all marshalling.
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null) {
                if (iInterface instanceof com.meizu.mznfcpay.service.ICarKeyService) {
                    return (com.meizu.mznfcpay.service.ICarKeyService) iInterface;
                }
            }
            // A binder from another process gets wrapped so that calls become transactions.
            return new Stub.Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the system's descriptor query, which needs no interface token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_request:
                    String result;
                    // Consumes the token written by writeInterfaceToken and throws
                    // SecurityException if it differs.
                    data.enforceInterface(DESCRIPTOR);
                    // The map is rebuilt with this class's loader; its entries are read in the
                    // order Proxy.request wrote them with writeMap.
                    result = this.request(data.readHashMap(this.getClass().getClassLoader()));
                    // The no-exception marker goes before the result because Proxy calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case TRANSACTION_setCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder produces a null callback here.
                    this.setCallback(com.meizu.mznfcpay.service.ICarKeyServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Installs the fallback once; a second call throws even when passing null, and null on the
         * first call returns false and leaves it unset.
         */
        public static boolean setDefaultImpl(
                ICarKeyService defaultImpl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (defaultImpl != null) {
                Stub.Proxy.sDefaultImpl = defaultImpl;
                return true;
            } else {
                return false;
            }
        }

        public static com.meizu.mznfcpay.service.ICarKeyService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        //Proxy
        public static class Proxy implements com.meizu.mznfcpay.service.ICarKeyService {
            /**
             * Shared by every Proxy instance, because it is static.
             */
            public static com.meizu.mznfcpay.service.ICarKeyService sDefaultImpl;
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
            public String request(Map map) throws RemoteException {
                // Both Parcels come from the system pool and are recycled in finally, whether the
                // call returns or throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Every map value must be a type Parcel.writeValue supports, or writeMap
                    // throws.
                    data.writeMap(map);
                    // transact returns false when the remote did not handle the code; only then,
                    // and only if a default is installed, does the call run locally instead.
                    if (!this.mRemote.transact(Stub.TRANSACTION_request, data, reply, 0) && Stub
                            .getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().request(map);
                        return result;
                    } else {
                        // Rethrows any exception the service recorded before the result is read.
                        reply.readException();
                        result = reply.readString();
                        return result;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setCallback(com.meizu.mznfcpay.service.ICarKeyServiceCallback iCarKeyServiceCallback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder.
                    IBinder binder = iCarKeyServiceCallback != null ? iCarKeyServiceCallback.asBinder() : null;
                    data.writeStrongBinder(binder);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setCallback, data, reply, 0) && Stub
                            .getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setCallback(iCarKeyServiceCallback);
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * A no-op implementation whose request and asBinder return null, suitable as a setDefaultImpl
     * fallback.
     */
    class Default implements com.meizu.mznfcpay.service.ICarKeyService {
        @Override
        public String request(Map map) {
            return null;
        }

        @Override
        public void setCallback(com.meizu.mznfcpay.service.ICarKeyServiceCallback iCarKeyServiceCallback) {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
