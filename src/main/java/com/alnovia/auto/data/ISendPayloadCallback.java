/*
 * Carries one result (a success flag, a string and a long) back across processes. Proxy writes the
 * interface token and the three values. Stub.onTransact checks the token, reads them in the same
 * order, calls onResult and writes an empty success reply. Stub.asInterface returns a same-process
 * object or a Proxy, and a fallback registered once answers when transact returns false.
 */
package com.alnovia.auto.data;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISendPayloadCallback extends IInterface {
  public static abstract class Stub extends Binder implements ISendPayloadCallback {

    public static class Proxy implements ISendPayloadCallback {

      public static ISendPayloadCallback sDefaultImpl;
      private IBinder mRemote;

      public Proxy(IBinder binder) {
        this.mRemote = binder;
      }

      @Override
      public IBinder asBinder() {
        return this.mRemote;
      }

      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void onResult(boolean success, String str, long value) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          // The flag travels as an int, 1 for true and 0 for false; the reader treats any non-zero
          // int as true.
          parcel.writeInt(success ? 1 : 0);
          parcel.writeString(str);
          parcel.writeLong(value);
          // With flags 0 the call waits for the reply. readException then rethrows whatever the
          // receiver recorded, unless transact returned false and a fallback took the call.
          if (!mRemote.transact(TRANSACTION_onResult, parcel, parcel2, 0) && getDefaultImpl() != null) {
            getDefaultImpl().onResult(success, str, value);
          } else {
            parcel2.readException();
          }
        } finally {
          parcel2.recycle();
          parcel.recycle();
        }
      }
    }

    private static final String DESCRIPTOR = "com.alnovia.auto.data.ISendPayloadCallback";
    public static final int TRANSACTION_onResult = 1;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static ISendPayloadCallback asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface iInterfaceQueryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
      return (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof ISendPayloadCallback)) ? new Proxy(binder) : (ISendPayloadCallback) iInterfaceQueryLocalInterface;
    }

    public static ISendPayloadCallback getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    public static boolean setDefaultImpl(ISendPayloadCallback iSendPayloadCallback) {
      // A second registration throws; a null first argument returns false and leaves the slot
      // open.
      if (Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (iSendPayloadCallback == null) {
        return false;
      }
      Proxy.sDefaultImpl = iSendPayloadCallback;
      return true;
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
      if (i != TRANSACTION_onResult) {
        // The only other code answered; the reply holds just the descriptor string.
        if (i != 1598968902) {
          return super.onTransact(i, parcel, parcel2, i2);
        }
        parcel2.writeString(DESCRIPTOR);
        return true;
      }
      parcel.enforceInterface(DESCRIPTOR);
      onResult(parcel.readInt() != 0, parcel.readString(), parcel.readLong());
      parcel2.writeNoException();
      return true;
    }
  }

  /**
   * Fallback whose onResult ignores its arguments; asBinder returns null.
   */
  public static class Default implements ISendPayloadCallback {
    @Override
    public IBinder asBinder() {
      return null;
    }

    @Override
    public void onResult(boolean success, String str, long value) {
    }
  }

  void onResult(boolean success, String str, long value) throws RemoteException;
}
