/*
 * Defines a binder callback with three calls: item data changes, enable changes and item action
 * calls. A Stub turns incoming transactions into calls on a local implementation, and a Proxy
 * writes the same calls into parcels for a remote binder. Every Proxy call is sent one-way, so the
 * caller does not wait, and the Stub writes no reply for these codes. The argument order in each
 * Proxy method must match the reads in onTransact, and the transaction codes are fixed offsets
 * from FIRST_CALL_TRANSACTION.
 */
package flyme.inputmethod;

public interface IQsActionCallback extends android.os.IInterface
{
  /**
   * The interface token written by every Proxy call and checked by onTransact; both ends must use
   * the same string.
   */
  public static final String DESCRIPTOR = "flyme.inputmethod.IQsActionCallback";
  /** Default implementation for IQsActionCallback. */
  public static class Default implements IQsActionCallback
  {
    /**
     * The Default methods do nothing, and its asBinder returns null, so a Default object has no
     * binder behind it.
     */
    @Override public void onItemDataChange(QsActionItem itemData) throws android.os.RemoteException
    {
    }
    @Override public void onItemActionEnable(int displayId, boolean isEnable) throws android.os.RemoteException
    {
    }
    @Override public void onItemActionCall(int repeatCount, int displayId, int keyCode,android.os.Bundle params) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements IQsActionCallback
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface finds it
      // within the same process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an IQsActionCallback interface,
     * generating a proxy if needed.
     */
    public static IQsActionCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // In the same process the binder yields the local object, which is returned without a proxy;
      // otherwise calls go through a new Proxy.
      android.os.IInterface iin = (android.os.IInterface)obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IQsActionCallback))) {
        return ((IQsActionCallback)iin);
      }
      return new IQsActionCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /** @hide */
    public static String getDefaultTransactionName(int transactionCode)
    {
      // Maps the three call codes to their method names; any other code gives null.
      switch (transactionCode)
      {
        case TRANSACTION_onItemDataChange:
          return "onItemDataChange";
        case TRANSACTION_onItemActionEnable:
          return "onItemActionEnable";
        case TRANSACTION_onItemActionCall:
          return "onItemActionCall";
        default:
          return null;
      }
    }
    /** @hide */
    @Override
    public String getTransactionName(int transactionCode)
    {
      return this.getDefaultTransactionName(transactionCode);
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      String descriptor = DESCRIPTOR;
      // Only codes in the call range must carry the interface token, so system codes such as
      // INTERFACE_TRANSACTION skip the check.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          // Answers a descriptor query by writing DESCRIPTOR to the reply.
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case TRANSACTION_onItemDataChange:
        {
          QsActionItem _arg0;
          // This typed read pairs with writeTypedObject in the Proxy, so a null item arrives as
          // null.
          _arg0 = data.readTypedObject(QsActionItem.CREATOR);
          // Rejects a parcel with bytes left over after the expected arguments.
          data.enforceNoDataAvail();
          this.onItemDataChange(_arg0);
          break;
        }
        case TRANSACTION_onItemActionEnable:
        {
          int _arg0;
          _arg0 = data.readInt();
          boolean _arg1;
          _arg1 = data.readBoolean();
          data.enforceNoDataAvail();
          this.onItemActionEnable(_arg0, _arg1);
          break;
        }
        case TRANSACTION_onItemActionCall:
        {
          int _arg0;
          _arg0 = data.readInt();
          int _arg1;
          _arg1 = data.readInt();
          int _arg2;
          _arg2 = data.readInt();
          android.os.Bundle _arg3;
          _arg3 = data.readTypedObject(android.os.Bundle.CREATOR);
          data.enforceNoDataAvail();
          this.onItemActionCall(_arg0, _arg1, _arg2, _arg3);
          break;
        }
        default:
        {
          // Unknown codes go to the default Binder handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
      // Known calls return true without writing anything to reply.
      return true;
    }
    public static class Proxy implements IQsActionCallback
    {
      /**
       * The remote binder that every call is sent to; asBinder also returns it.
       */
      private android.os.IBinder mRemote;
      public Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onItemDataChange(QsActionItem itemData) throws android.os.RemoteException
      {
        // Obtains a parcel tied to the target binder. It is recycled in finally, even if transact
        // throws.
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeTypedObject(itemData, 0);
          // FLAG_ONEWAY with a null reply parcel means the call returns without waiting for the
          // other side, and the returned status is not used.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onItemDataChange, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
      @Override public void onItemActionEnable(int displayId, boolean isEnable) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // displayId is written before isEnable, the order in which onTransact reads them.
          _data.writeInt(displayId);
          _data.writeBoolean(isEnable);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onItemActionEnable, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
      @Override public void onItemActionCall(int repeatCount, int displayId, int keyCode,android.os.Bundle params) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The order repeatCount, displayId, keyCode, params matches the four reads in
          // onTransact.
          _data.writeInt(repeatCount);
          _data.writeInt(displayId);
          _data.writeInt(keyCode);
          _data.writeTypedObject(params, 0);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onItemActionCall, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          _data.recycle();
        }
      }
    }
    /**
     * Codes are offsets 0 to 2 from FIRST_CALL_TRANSACTION. The Stub and Proxy must agree on them,
     * so changing one requires changing both sides.
     */
    static final int TRANSACTION_onItemDataChange = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onItemActionEnable = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onItemActionCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    /** @hide */
    @Override
    public int getMaxTransactionId()
    {
      // The highest offset in use: 2, for onItemActionCall.
      return 2;
    }
  }
  public void onItemDataChange(QsActionItem itemData) throws android.os.RemoteException;
  public void onItemActionEnable(int displayId, boolean isEnable) throws android.os.RemoteException;
  public void onItemActionCall(int repeatCount, int displayId, int keyCode,android.os.Bundle params) throws android.os.RemoteException;
}
