/*
 * Binder contract with two calls, uploadFiles and commitFiles, each sending a map of string pairs
 * and a callback binder. Proxy encodes the map as a count followed by key and value strings, adds
 * the callback and transacts. Stub.onTransact decodes the map into a HashMap, turns the binder
 * back into a callback and calls the implementation. The reply carries only an exception header,
 * so any outcome has to arrive through the callbacks. Stub.asInterface picks the local object or a
 * Proxy, and a one-time fallback handles calls when transact returns false.
 */
package com.alnovia.auto.data.upload;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

public interface IUploadServiceInterface extends IInterface {
  public static abstract class Stub extends Binder implements IUploadServiceInterface {

    public static class Proxy implements IUploadServiceInterface {

      public static IUploadServiceInterface sDefaultImpl;
      private IBinder mRemote;

      public Proxy(IBinder binder) {
        this.mRemote = binder;
      }

      @Override
      public IBinder asBinder() {
        return this.mRemote;
      }

      @Override
      public void commitFiles(Map<String, String> map, ICommitCallback iCommitCallback) {
        try {
          Parcel parcel = Parcel.obtain();
          Parcel parcel2 = Parcel.obtain();
          try {
            parcel.writeInterfaceToken(DESCRIPTOR);
            if (map == null) {
              // A null map is sent as count -1 with no pairs, and the reader turns any negative
              // count back into null. For example, {a=x, b=y} is written as 2, then a, x, b, y, in
              // the map's iteration order.
              parcel.writeInt(-1);
            } else {
              parcel.writeInt(map.size());
              map.forEach((str, str2) -> {
                parcel.writeString(str);
                parcel.writeString(str2);
              });
            }
            // A null callback is sent as a null binder and reaches the server as null.
            parcel.writeStrongBinder(iCommitCallback != null ? iCommitCallback.asBinder() : null);
            // The fallback runs only when transact returns false and one is registered; otherwise
            // readException rethrows an exception recorded on the server side.
            if (!this.mRemote.transact(TRANSACTION_commitFiles, parcel, parcel2, 0) && getDefaultImpl() != null) {
              getDefaultImpl().commitFiles(map, iCommitCallback);
            } else {
              parcel2.readException();
            }
          } finally {
            parcel2.recycle();
            parcel.recycle();
          }
        } catch (Throwable e) {
          // Failures, RemoteException included, leave unchanged through rethrow, since the method
          // declares no checked exceptions.
          throw rethrow(e);
        }
      }

      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void uploadFiles(Map<String, String> map, IUploadCallback iUploadCallback) {
        try {
          Parcel parcel = Parcel.obtain();
          Parcel parcel2 = Parcel.obtain();
          try {
            parcel.writeInterfaceToken(DESCRIPTOR);
            if (map == null) {
              parcel.writeInt(-1);
            } else {
              parcel.writeInt(map.size());
              map.forEach((str, str2) -> {
                parcel.writeString(str);
                parcel.writeString(str2);
              });
            }
            parcel.writeStrongBinder(iUploadCallback != null ? iUploadCallback.asBinder() : null);
            if (!this.mRemote.transact(TRANSACTION_uploadFiles, parcel, parcel2, 0) && getDefaultImpl() != null) {
              getDefaultImpl().uploadFiles(map, iUploadCallback);
            } else {
              parcel2.readException();
            }
          } finally {
            parcel2.recycle();
            parcel.recycle();
          }
        } catch (Throwable e) {
          throw rethrow(e);
        }
      }

      // Rethrows a checked exception without declaring it
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast throws the original throwable as is; the return type lets callers
        // write throw rethrow(e).
        throw (T) thrown;
      }
    }

    private static final String DESCRIPTOR = "com.alnovia.auto.data.upload.IUploadServiceInterface";
    /**
     * These codes must agree between Proxy and onTransact: uploadFiles is 1 and commitFiles is 2.
     */
    public static final int TRANSACTION_commitFiles = 2;
    public static final int TRANSACTION_uploadFiles = 1;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IUploadServiceInterface asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface iInterfaceQueryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
      return (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof IUploadServiceInterface)) ? new Proxy(binder) : (IUploadServiceInterface) iInterfaceQueryLocalInterface;
    }

    public static IUploadServiceInterface getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    public static boolean setDefaultImpl(IUploadServiceInterface iUploadServiceInterface) {
      if (Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (iUploadServiceInterface == null) {
        return false;
      }
      Proxy.sDefaultImpl = iUploadServiceInterface;
      return true;
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int _in) throws RemoteException {
      if (i == TRANSACTION_uploadFiles) {
        parcel.enforceInterface(DESCRIPTOR);
        int i2 = parcel.readInt();
        // A count of -1 gives a null map, and IntStream.range(0, -1) is empty, so no put reaches
        // the null map. A count of 2 runs the loop twice.
        HashMap map = i2 >= 0 ? new HashMap<String, String>() : null;
        HashMap map2 = (HashMap) map;
        IntStream.range(0, i2).forEach(i3 -> {
         // Java evaluates arguments left to right, so the first readString is the key and the
         // second the value. A repeated key keeps the later value, leaving the map smaller than
         // the count.
         map2.put(parcel.readString(), parcel.readString());
        });
        // The binder is read only after all pairs, matching the order in which Proxy writes them.
        uploadFiles(map, IUploadCallback.Stub.asInterface(parcel.readStrongBinder()));
        parcel2.writeNoException();
        return true;
      }
      if (i == TRANSACTION_commitFiles) {
        parcel.enforceInterface(DESCRIPTOR);
        int i3 = parcel.readInt();
        HashMap map3 = i3 >= 0 ? new HashMap<String, String>() : null;
        HashMap map4 = (HashMap) map3;
        IntStream.range(0, i3).forEach(i4 -> {
          map4.put(parcel.readString(), parcel.readString());
        });
        commitFiles(map3, ICommitCallback.Stub.asInterface(parcel.readStrongBinder()));
        parcel2.writeNoException();
        return true;
      }
      // Any other code goes to Binder, except this one, which is answered with the descriptor.
      if (i != 1598968902) {
        return super.onTransact(i, parcel, parcel2, _in);
      }
      parcel2.writeString(DESCRIPTOR);
      return true;
    }
  }

  /**
   * Fallback whose two methods ignore the map and never call the callback.
   */
  public static class Default implements IUploadServiceInterface {
    @Override
    public IBinder asBinder() {
      return null;
    }

    @Override
    public void commitFiles(Map<String, String> map, ICommitCallback iCommitCallback) {
    }

    @Override
    public void uploadFiles(Map<String, String> map, IUploadCallback iUploadCallback) {
    }
  }

   void commitFiles(Map<String, String> map, ICommitCallback iCommitCallback);

   void uploadFiles(Map<String, String> map, IUploadCallback iUploadCallback);
}
