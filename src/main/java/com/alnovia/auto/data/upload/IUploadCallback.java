/*
 * Binder callback that passes an int and a list of FileWriter values, and carries the list back in
 * the reply. Proxy writes the int and the typed list, and after the call reads the reply list into
 * the caller's list. Stub.onTransact rebuilds the list through FileWriter.CREATOR, calls onResult,
 * then writes that list back. Changes the implementation makes to the list therefore reach the
 * caller's list.
 */
package com.alnovia.auto.data.upload;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public interface IUploadCallback extends IInterface {
  public static abstract class Stub extends Binder implements IUploadCallback {

    public static class Proxy implements IUploadCallback {

      public static IUploadCallback sDefaultImpl;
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
      public void onResult(int i, List<FileWriter> list) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeInt(i);
          // The count and each element go out in order; the receiver rebuilds them through
          // CREATOR.
          parcel.writeTypedList(list);
          if (!mRemote.transact(TRANSACTION_onResult, parcel, parcel2, 0) && getDefaultImpl() != null) {
            getDefaultImpl().onResult(i, list);
          } else {
            parcel2.readException();
            // The reply list overwrites the contents of the caller's list, so the list passed in
            // serves as both input and output. This read is skipped when the fallback handled the
            // call.
            parcel2.readTypedList(list, FileWriter.CREATOR);
          }
        } finally {
          parcel2.recycle();
          parcel.recycle();
        }
      }
    }

    private static final String DESCRIPTOR = "com.alnovia.auto.data.upload.IUploadCallback";
    public static final int TRANSACTION_onResult = 1;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IUploadCallback asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface iInterfaceQueryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
      return (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof IUploadCallback)) ? new Proxy(binder) : (IUploadCallback) iInterfaceQueryLocalInterface;
    }

    public static IUploadCallback getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    public static boolean setDefaultImpl(IUploadCallback iUploadCallback) {
      // Registration is one-time: a second call throws, and null returns false with the slot left
      // empty.
      if (Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (iUploadCallback == null) {
        return false;
      }
      Proxy.sDefaultImpl = iUploadCallback;
      return true;
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
      if (i != TRANSACTION_onResult) {
        if (i != 1598968902) {
          return super.onTransact(i, parcel, parcel2, i2);
        }
        parcel2.writeString(DESCRIPTOR);
        return true;
      }
      parcel.enforceInterface(DESCRIPTOR);
      int i3 = parcel.readInt();
      // A fresh ArrayList is built from the parcel; onResult may change it before it is written
      // back below.
      ArrayList arrayListCreateTypedArrayList = parcel.createTypedArrayList(FileWriter.CREATOR);
      onResult(i3, arrayListCreateTypedArrayList);
      parcel2.writeNoException();
      // Written after the header, matching the Proxy's order of readException then readTypedList.
      parcel2.writeTypedList(arrayListCreateTypedArrayList);
      return true;
    }
  }

  public static class Default implements IUploadCallback {
    @Override
    public IBinder asBinder() {
      return null;
    }

    @Override
    public void onResult(int i, List<FileWriter> list) {
    }
  }

  void onResult(int i, List<FileWriter> list) throws RemoteException;
}
