/*
 * Defines a Binder contract with one request, sendData, which passes an integer type, a string
 * payload and an ISceneEngineCallback to a service. Proxy packs these three values and sends
 * transaction 1. On the service side, Stub.onTransact unpacks them in the same order. It turns the
 * callback's binder back into an ISceneEngineCallback before calling sendData, so the
 * implementation can answer later through onDataResp. asInterface returns the local object when
 * the service runs in the same process and a Proxy otherwise.
 */
package com.alnovia.sceneengine.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISceneEngineServices extends android.os.IInterface {

    public static final String DESCRIPTOR = "com.alnovia.sceneengine.support.ISceneEngineServices";

    public void sendData(int type, String data, com.alnovia.sceneengine.support.ISceneEngineCallback callback) throws android.os.RemoteException;

    public static class Default implements com.alnovia.sceneengine.support.ISceneEngineServices {
        @Override
        public void sendData(int type, String data, com.alnovia.sceneengine.support.ISceneEngineCallback callback) throws android.os.RemoteException {
        }

        @Override
        public IBinder asBinder() {
            // With no binder behind it, Default can only serve as a local object that ignores
            // requests.
            return null;
        }
    }

    public static abstract class Stub extends Binder implements com.alnovia.sceneengine.support.ISceneEngineServices {
        static final int TRANSACTION_sendData = 1;

        public Stub() {
            // This registration lets asInterface recognise the object through queryLocalInterface
            // when caller and service share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.alnovia.sceneengine.support.ISceneEngineServices asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // A match means no marshalling is needed and sendData is invoked directly on the
                // object.
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                if (iin != null && iin instanceof com.alnovia.sceneengine.support.ISceneEngineServices) {
                    return (com.alnovia.sceneengine.support.ISceneEngineServices) iin;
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
            // Calls in the user range 1 to 16777215 must carry this interface's token; a mismatch
            // makes enforceInterface throw before any argument is read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(descriptor);
            }

            // The descriptor query is outside the checked range and is answered without a token.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            } else {
                switch (code) {
                    case 1:
                        // Order matters: int, string, then binder, exactly as Proxy.sendData
                        // writes them.
                        int arg0 = data.readInt();
                        String arg1 = data.readString();
                        // asInterface returns the local object for a same-process caller, a Proxy
                        // for a remote one, and null when the received binder is null.
                        com.alnovia.sceneengine.support.ISceneEngineCallback _arg2 = ISceneEngineCallback.Stub.asInterface(data.readStrongBinder());
                        this.sendData(arg0, arg1, _arg2);
                        reply.writeNoException();
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements com.alnovia.sceneengine.support.ISceneEngineServices {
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
            public void sendData(int type, String data, com.alnovia.sceneengine.support.ISceneEngineCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    _data.writeString(data);
                    // Sending the callback as a binder lets the service call back into this
                    // process; the callback is not serialized as a value.
                    _data.writeStrongInterface(callback);
                    // Flags 0 blocks this thread until the service returns from sendData.
                    mRemote.transact(Stub.TRANSACTION_sendData, _data, _reply, 0);
                    // Surfaces any exception the service reported in the reply.
                    _reply.readException();
                } finally {
                    // The finally block recycles both parcels even when the transaction fails.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
