/*
 * Binder callback that delivers an int and a string across processes. Proxy writes the interface
 * token, the int and the string, then transacts. Stub.onTransact checks the token, reads the int
 * before the string, calls onResult and replies with an empty success header. Stub.asInterface
 * returns a same-process object or wraps the binder in a Proxy.
 */
package com.alnovia.auto.data.upload;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICommitCallback extends IInterface {
  public static abstract class Stub extends Binder implements ICommitCallback {

    public static class Proxy implements ICommitCallback {

      /**
       * Static fallback shared by every Proxy of this callback type.
       */
      public static ICommitCallback sDefaultImpl;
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
      public void onResult(int i, String str) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          // The int is written first and the string second; onTransact reads them in this same
          // order.
          parcel.writeInt(i);
          parcel.writeString(str);
          // The fallback runs only when transact returns false and one is registered; otherwise
          // readException rethrows an exception recorded by the receiver.
          if (!mRemote.transact(TRANSACTION_onResult, parcel, parcel2, 0) && getDefaultImpl() != null) {
            getDefaultImpl().onResult(i, str);
          } else {
            parcel2.readException();
          }
        } finally {
          parcel2.recycle();
          parcel.recycle();
        }
      }
    }

    private static final String DESCRIPTOR = "com.alnovia.auto.data.upload.ICommitCallback";
    public static final int TRANSACTION_onResult = 1;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static ICommitCallback asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface iInterfaceQueryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
      return (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof ICommitCallback)) ? new Proxy(binder) : (ICommitCallback) iInterfaceQueryLocalInterface;
    }

    public static ICommitCallback getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    public static boolean setDefaultImpl(ICommitCallback iCommitCallback) {
      // Registration happens once: a second call throws, and a null first argument returns false.
      if (Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (iCommitCallback == null) {
        return false;
      }
      Proxy.sDefaultImpl = iCommitCallback;
      return true;
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
      if (i != TRANSACTION_onResult) {
        // Other codes go to Binder, except this one, which is answered with the descriptor.
        if (i != 1598968902) {
          return super.onTransact(i, parcel, parcel2, i2);
        }
        parcel2.writeString(DESCRIPTOR);
        return true;
      }
      parcel.enforceInterface(DESCRIPTOR);
      onResult(parcel.readInt(), parcel.readString());
      parcel2.writeNoException();
      return true;
    }
  }

  /**
   * Fallback that ignores both values; asBinder returns null.
   */
  public static class Default implements ICommitCallback {
    @Override
    public IBinder asBinder() {
      return null;
    }

    @Override
    public void onResult(int i, String str) {
    }
  }

  void onResult(int i, String str) throws RemoteException;
}
