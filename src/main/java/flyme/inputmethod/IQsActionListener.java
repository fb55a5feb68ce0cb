/*
 * Carries the single call onItemActionChange(item, position) across a binder. The proxy writes the
 * interface token, the item as a typed object and the position into a parcel and sends them
 * one-way. The stub's onTransact checks the token, reads the values back in the same order and
 * calls the local implementation. asInterface returns the local object when the binder lives in
 * this process and otherwise wraps the binder in a Proxy.
 */
package flyme.inputmethod;

/**
 * Binder interface for one-way notices that the item at a position changed. Written in the form of
 * IQsActionCallback: the proxy and the stub agree on the descriptor, the code and the argument order.
 */
public interface IQsActionListener extends android.os.IInterface
{
  public static final String DESCRIPTOR = "flyme.inputmethod.IQsActionListener";
  public static abstract class Stub extends android.os.Binder implements IQsActionListener
  {
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    public static IQsActionListener asInterface(android.os.IBinder obj)
    {
      // A null binder gives a null listener, not a proxy.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof IQsActionListener))) {
        return ((IQsActionListener)iin);
      }
      return new IQsActionListener.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      // INTERFACE_TRANSACTION asks which interface the binder implements, and the reply is the
      // descriptor.
      if (code == INTERFACE_TRANSACTION) {
        reply.writeString(DESCRIPTOR);
        return true;
      }
      // Any other unknown code falls through to Binder's default handling.
      if (code != TRANSACTION_onItemActionChange) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      QsActionItem _arg0 = data.readTypedObject(QsActionItem.CREATOR);
      int _arg1 = data.readInt();
      // Rejects a parcel that still has bytes left after the two arguments, so a mismatched caller
      // fails instead of being half-read.
      data.enforceNoDataAvail();
      this.onItemActionChange(_arg0, _arg1);
      return true;
    }
    public static class Proxy implements IQsActionListener
    {
      private android.os.IBinder mRemote;
      public Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      @Override public void onItemActionChange(QsActionItem actionItem, int position) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeTypedObject(actionItem, 0);
          _data.writeInt(position);
          // With a null reply and FLAG_ONEWAY, transact returns without waiting, and nothing comes
          // back from the receiver.
          mRemote.transact(Stub.TRANSACTION_onItemActionChange, _data, null, android.os.IBinder.FLAG_ONEWAY);
        }
        finally {
          // The parcel is recycled even when transact throws.
          _data.recycle();
        }
      }
    }
    /**
     * Proxy and stub must use the same code, or onTransact passes the call on unhandled.
     */
    static final int TRANSACTION_onItemActionChange = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  public void onItemActionChange(QsActionItem actionItem, @QsActionManager.Position int position) throws android.os.RemoteException;
}
