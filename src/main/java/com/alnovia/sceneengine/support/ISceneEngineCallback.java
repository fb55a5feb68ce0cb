/*
 * Defines a Binder contract with a single call, onDataResp, that carries an integer type and a
 * string payload to a receiver. Stub is the receiving side: its constructor registers it under
 * DESCRIPTOR, and onTransact checks the token, unpacks transaction 1 and calls onDataResp. Proxy
 * is the sending side: it writes the token, the int and the string in that order and sends them
 * through the remote binder. asInterface chooses between them. A binder living in this process is
 * used directly, while any other binder is wrapped in a Proxy.
 */
package com.alnovia.sceneengine.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISceneEngineCallback extends IInterface {

    public static final String DESCRIPTOR = "com.alnovia.sceneengine.support.ISceneEngineCallback";

    public void onDataResp(int type, String data) throws RemoteException;

    public static class Default implements com.alnovia.sceneengine.support.ISceneEngineCallback {
        @Override
        public void onDataResp(int type, String data) throws android.os.RemoteException {
        }

        @Override
        public IBinder asBinder() {
            // Default has no binder behind it, so it only works as a local object that ignores
            // every call.
            return null;
        }
    }

    public static abstract class Stub extends Binder implements com.alnovia.sceneengine.support.ISceneEngineCallback {
        static final int TRANSACTION_onDataResp = 1;

        public Stub() {
            // Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find
            // this object when it is used in its own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.alnovia.sceneengine.support.ISceneEngineCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // A non-null match means the object lives in this process, so calls reach it
                // without any marshalling.
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                if (iin != null && iin instanceof com.alnovia.sceneengine.support.ISceneEngineCallback) {
                    return (com.alnovia.sceneengine.support.ISceneEngineCallback) iin;
                } else {
                    return new Proxy(obj);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Codes 1 through 16777215 are the user call range; each such call must start with the
            // token Proxy writes, and enforceInterface throws if the descriptor differs.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(descriptor);
            }

            // INTERFACE_TRANSACTION lies outside that range, so it is answered with the descriptor
            // without a token check.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            } else {
                switch (code) {
                    case 1:
                        // Reads must follow the Proxy's write order: the int type first, then the
                        // string.
                        int _arg0 = data.readInt();
                        java.lang.String _arg1 = data.readString();
                        this.onDataResp(_arg0, _arg1);
                        reply.writeNoException();
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements com.alnovia.sceneengine.support.ISceneEngineCallback {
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

            @Override
            public void onDataResp(int type, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeString(data);
                    // Flags 0 makes this a blocking two-way call that waits for the reply.
                    mRemote.transact(Stub.TRANSACTION_onDataResp, _data, _reply, 0);
                    // Rethrows here any exception the receiver wrote into the reply; after
                    // writeNoException it returns normally.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
