/*
 * Defines a cross-process contract with three calls: two that each return a string, and one that
 * passes a string, a long, a string list and a callback. Stub.asInterface turns an IBinder into
 * this interface, returning the same-process object when there is one and otherwise a Proxy. Proxy
 * writes the interface token and arguments into a Parcel and transacts. On the serving side,
 * Stub.onTransact checks the token, reads the arguments in the same order, calls the
 * implementation and writes the reply. A fallback registered once answers when transact returns
 * false.
 */
package com.alnovia.auto.data;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IDataServiceInterface extends IInterface {
  public static abstract class Stub extends Binder implements IDataServiceInterface {

    public static class Proxy implements IDataServiceInterface {

      /**
       * Static, so it is shared by all proxies of this interface; Stub.setDefaultImpl fills it at
       * most once.
       */
      public static IDataServiceInterface sDefaultImpl;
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
      public String getOperatorName() {
        try {
          Parcel parcel2 = Parcel.obtain();
          Parcel parcel3 = Parcel.obtain();
          try {
            parcel2.writeInterfaceToken(DESCRIPTOR);
            // transact returns false when the code was not handled; only then, and only if a
            // fallback is registered, does the fallback answer. Otherwise readException rethrows
            // any exception the server recorded, which is why it runs before readString.
            if (!mRemote.transact(TRANSACTION_getOperatorName, parcel2, parcel3, 0) && getDefaultImpl() != null) {
              return getDefaultImpl().getOperatorName();
            }
            parcel3.readException();
            return parcel3.readString();
          } finally {
            parcel3.recycle();
            parcel2.recycle();
          }
        } catch (Throwable e) {
          // Failures, including a RemoteException from transact, leave through rethrow unchanged,
          // because getOperatorName declares no checked exceptions.
          throw rethrow(e);
        }
      }

      @Override
      public String getProjectCode() {
        try {
          Parcel parcel2 = Parcel.obtain();
          Parcel parcel3 = Parcel.obtain();
          try {
            parcel2.writeInterfaceToken(DESCRIPTOR);
            if (!mRemote.transact(TRANSACTION_getProjectCode, parcel2, parcel3, 0) && getDefaultImpl() != null) {
              return getDefaultImpl().getProjectCode();
            }
            parcel3.readException();
            return parcel3.readString();
          } finally {
            parcel3.recycle();
            parcel2.recycle();
          }
        } catch (Throwable e) {
          throw rethrow(e);
        }
      }

      @Override
      public void send(String str, long value, List<String> list, ISendPayloadCallback iSendPayloadCallback) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
          parcel.writeInterfaceToken(DESCRIPTOR);
          parcel.writeString(str);
          parcel.writeLong(value);
          // The write order string, long, list, binder must match the read order in onTransact. A
          // null callback goes out as a null binder and reaches the server as null.
          parcel.writeStringList(list);
          parcel.writeStrongBinder(iSendPayloadCallback != null ? iSendPayloadCallback.asBinder() : null);
          if (!mRemote.transact(TRANSACTION_send, parcel, parcel2, 0) && getDefaultImpl() != null) {
            getDefaultImpl().send(str, value, list, iSendPayloadCallback);
          } else {
            parcel2.readException();
          }
        } finally {
          parcel2.recycle();
          parcel.recycle();
        }
      }

      // Rethrows a checked exception without declaring it
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown as is; the return type
        // only lets callers write throw rethrow(e).
        throw (T) thrown;
      }
    }

    private static final String DESCRIPTOR = "com.alnovia.auto.data.IDataServiceInterface";
    /**
     * Proxy and onTransact share these codes; changing one side alone routes a call to the wrong
     * method.
     */
    public static final int TRANSACTION_getOperatorName = 2;
    public static final int TRANSACTION_getProjectCode = 1;
    public static final int TRANSACTION_send = 3;

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IDataServiceInterface asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface iInterfaceQueryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
      return (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof IDataServiceInterface)) ? new Proxy(binder) : (IDataServiceInterface) iInterfaceQueryLocalInterface;
    }

    public static IDataServiceInterface getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    public static boolean setDefaultImpl(IDataServiceInterface iDataServiceInterface) {
      // One registration per process: a second call throws even with a null argument, while a null
      // first argument returns false and leaves the slot empty.
      if (Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (iDataServiceInterface == null) {
        return false;
      }
      Proxy.sDefaultImpl = iDataServiceInterface;
      return true;
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
      if (i != TRANSACTION_getProjectCode) {
        if (i != TRANSACTION_getOperatorName) {
          if (i != TRANSACTION_send) {
            // Besides the three method codes, this one code is also answered, with only the
            // descriptor string in the reply.
            if (i != 1598968902) {
              return super.onTransact(i, parcel, parcel2, i2);
            }
            parcel2.writeString(DESCRIPTOR);
            return true;
          }
          parcel.enforceInterface(DESCRIPTOR);
          send(parcel.readString(), parcel.readLong(), parcel.createStringArrayList(), ISendPayloadCallback.Stub.asInterface(parcel.readStrongBinder()));
          parcel2.writeNoException();
          return true;
        }
        parcel.enforceInterface(DESCRIPTOR);
        String operatorName = getOperatorName();
        // The no-exception header comes first because Proxy calls readException before readString.
        parcel2.writeNoException();
        parcel2.writeString(operatorName);
        return true;
      }
      parcel.enforceInterface(DESCRIPTOR);
      String projectCode = getProjectCode();
      parcel2.writeNoException();
      parcel2.writeString(projectCode);
      return true;
    }
  }

  /**
   * Fallback that returns null from both getters and ignores every argument of send.
   */
  public static class Default implements IDataServiceInterface {
    @Override
    public IBinder asBinder() {
      return null;
    }

    @Override
    public String getOperatorName() {
      return null;
    }

    @Override
    public String getProjectCode() {
      return null;
    }

    @Override
    public void send(String str, long value, List<String> list, ISendPayloadCallback iSendPayloadCallback) {
    }
  }

  String getOperatorName();

  String getProjectCode();

  void send(String str, long value, List<String> list, ISendPayloadCallback iSendPayloadCallback) throws RemoteException;
}
