/*
 * Defines a Binder interface that reports an editor session's start, end and text changes to
 * another process as one-way calls. A caller wraps a received IBinder with Stub.asInterface and
 * gets either the local object or a Proxy. The Proxy writes the interface token and the arguments
 * into a Parcel and transacts without waiting for a reply. On the receiving side, Stub.onTransact
 * checks the token, reads the arguments in the order they were written, and dispatches to the
 * abstract callbacks that a subclass implements.
 */
package flyme.inputmethod;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

public interface IQsEditorListener extends IInterface {
    /**
     * Every Proxy call writes this token first, and onTransact checks it, so both sides must use
     * the same string or enforceInterface throws.
     */
    String DESCRIPTOR = "flyme.inputmethod.IQsEditorListener";

    void onEditorBegin(int sessionId, int type, EditorInfo editorInfo) throws RemoteException;

    void onEditorEnd(int sessionId, int type) throws RemoteException;

    void onEditorTextChange(int sessionId, int textLen, CharSequence text) throws RemoteException;

    /**
     * Every callback does nothing, and asBinder returns null, so this object cannot be sent to
     * another process.
     */
    public static class Default implements IQsEditorListener {
        @Override
        public void onEditorBegin(int sessionId, int type, EditorInfo editorInfo) throws RemoteException {}

        @Override
        public void onEditorEnd(int sessionId, int type) throws RemoteException {}

        @Override
        public void onEditorTextChange(int sessionId, int textLen, CharSequence text) throws RemoteException {}

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IQsEditorListener {
        /**
         * Codes count up from FIRST_CALL_TRANSACTION (1), giving begin=1, text change=2 and end=3.
         * This order differs from the order the methods are declared in, and the Proxy and
         * onTransact must agree on it.
         */
        static final int TRANSACTION_onEditorBegin = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onEditorTextChange = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onEditorEnd = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * If the binder was registered in this process with this descriptor by the Stub
         * constructor's attachInterface, the local object is returned and no parceling happens.
         * Otherwise the remote binder is wrapped in a Proxy, and a null binder gives null.
         */
        public static IQsEditorListener asInterface(IBinder obj)
        {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof  IQsEditorListener) {
                return (IQsEditorListener) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * An unknown code returns null instead of throwing.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case TRANSACTION_onEditorBegin:
                    return "onEditorBegin";
                case TRANSACTION_onEditorTextChange:
                    return "onEditorTextChange";
                case TRANSACTION_onEditorEnd:
                    return "onEditorEnd";
                default:
                    break;
            }
            return null;
        }

        public String getTransactionName(int code) {
            return getDefaultTransactionName(code);
        }

        @Override
        public int getMaxTransactionId() {
            return 2;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user-defined codes from 1 to 16777215 (0x00FFFFFF) carry the interface token.
            // System codes such as INTERFACE_TRANSACTION fall outside that range and skip the
            // check.
            if (code>=1 && code<=16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                {
                    // This answers descriptor queries and is the only case here that writes to
                    // reply.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onEditorBegin:
                {
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    // readTypedObject reads a presence int before the object, so an EditorInfo
                    // sent as null (flag 0) arrives as null.
                    EditorInfo _arg2 = data.readTypedObject(EditorInfo.CREATOR);
                    // This throws if the sender wrote more than the values read above, which
                    // catches a mismatch between the sender's and receiver's argument layouts.
                    data.enforceNoDataAvail();
                    onEditorBegin(_arg0, _arg1, _arg2);
                    break;
                }
                case TRANSACTION_onEditorTextChange:
                {
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    // This matches the Proxy's manual 1/0 flag followed by
                    // TextUtils.writeToParcel, which is the layout readTypedObject expects.
                    CharSequence _arg2 = data.readTypedObject(TextUtils.CHAR_SEQUENCE_CREATOR);
                    data.enforceNoDataAvail();
                    onEditorTextChange(_arg0, _arg1, _arg2);
                    break;
                }
                case TRANSACTION_onEditorEnd:
                {
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    data.enforceNoDataAvail();
                    onEditorEnd(_arg0, _arg1);
                    break;
                }
                default:
                    // Unrecognised codes go to Binder's own handling, which returns false for
                    // codes it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
            // Handled calls are one-way, so nothing is written to reply.
            return true;
        }

        public static class Proxy implements IQsEditorListener {
            /**
             * All calls are sent to this remote binder, which is set once in the constructor.
             */
            private IBinder mRemote;

            public Proxy (IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onEditorBegin(int sessionId, int type, EditorInfo editorInfo)
                    throws RemoteException {
                // The obtained Parcel is recycled in finally, so it is returned to the pool even
                // if transact throws.
                Parcel data = Parcel.obtain(this.asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionId);
                    data.writeInt(type);
                    // writeTypedObject writes 1 followed by the object, or writes only 0 when
                    // editorInfo is null.
                    data.writeTypedObject(editorInfo, 0);
                    // FLAG_ONEWAY makes transact return without waiting, so reply is null and
                    // exceptions thrown by the remote callback do not come back here. The writes
                    // above must stay in the order onTransact reads them.
                    mRemote.transact(Stub.TRANSACTION_onEditorBegin, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onEditorEnd(int sessionId, int type) throws RemoteException {
                Parcel data = Parcel.obtain(this.asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionId);
                    data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_onEditorEnd, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }

            }

            @Override
            public void onEditorTextChange(int sessionId, int textLen, CharSequence text) throws RemoteException {
                Parcel data = Parcel.obtain(this.asBinder());
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(sessionId);
                    data.writeInt(textLen);
                    // The 1/0 prefix lets the receiver tell a null text apart from a real one. For
                    // example, a null text sends sessionId, textLen and then only 0.
                    if (text != null) {
                        data.writeInt(1);
                        TextUtils.writeToParcel(text, data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onEditorTextChange, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
