/*
 * Defines a Binder IPC contract for a service that takes action items, action executors, action
 * listeners and editor listeners, each tagged with an int, and also receives reports of an app
 * editor's start, text change and end, and answers queries for an input method height and an
 * enabled state. Stub is the receiving side: onTransact checks the descriptor token, reads the
 * arguments for each transaction code in a fixed order and calls the abstract method that a
 * subclass supplies. Proxy is the sending side: each method writes the token and then the
 * arguments in that same order and sends them through the remote binder, so a change to an
 * argument order or to a code must be made on both sides at once. Every register, unregister and
 * update call, and callItemAction, is sent one-way, so the caller gets back neither a result nor
 * any exception thrown in the service. Default is a do-nothing implementation that returns null,
 * zero or false.
 */
package flyme.inputmethod;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import java.util.List;

/**
 * Every method declares RemoteException, because a Proxy call can fail at the Binder level, for
 * example when the service process has died.
 */
public interface IQsManagerService extends  IInterface
{
   /**
    * Token that each Proxy call writes first and that Stub.onTransact checks, and the key Stub
    * registers itself under so that asInterface can find a local object; both sides must agree on
    * it exactly.
    */
   String DESCRIPTOR = "flyme.inputmethod.IQsManagerService";

   /**
    * Sent one-way under code 9. The text travels as a presence flag followed by the TextUtils
    * encoding, so null text arrives as null; the bundle may also be null.
    */
   void callItemAction(CharSequence charsequence, int i, int j, int k, Bundle bundle)
       throws RemoteException;

   /**
    * Blocking call, code 11; the reply carries a single strong binder, which is wrapped through
    * IQsActionExecutor.Stub.asInterface.
    */
   IQsActionExecutor getActionExecutor(int i, long l)
       throws RemoteException;

   /**
    * Blocking call, code 10; the list is sent with writeTypedList and rebuilt with
    * createTypedArrayList, so a null list on the service side reaches the caller as null rather
    * than as an empty list.
    */
   List<QsActionItem> getActionItemList(int i, int j)
       throws RemoteException;

   /**
    * Blocking call, code 8; the result is the single int that follows the no-exception marker in
    * the reply.
    */
   int getImeHeight(int i, boolean flag)
       throws RemoteException;

   boolean isEnable(int i)
       throws RemoteException;

   /**
    * Blocking call, code 15, even though nothing is returned: the caller waits until the service
    * has handled the editor start, and readException rethrows any exception that the reply
    * reports. Codes 16 and 17 below follow the same pattern.
    */
   void onAppEditorBegin(int i, int j, EditorInfo editorinfo)
       throws RemoteException;

   void onAppEditorEnd(int i, int j)
       throws RemoteException;

   void onAppEditorTextChange(int i, int j, CharSequence charsequence)
       throws RemoteException;

   /**
    * From here through updateActionItem, every method is sent one-way by Proxy: it returns before
    * the service acts, and an exception thrown in the service never reaches the caller.
    */
   void registerActionExecutor(int i, int j, IQsActionExecutor iqsactionexecutor)
       throws RemoteException;

   /**
    * Code 1; the item is a nullable typed object, and the callback is sent as a binder so the
    * service can call back into the caller's process.
    */
   void registerActionItem(int i, QsActionItem qsactionitem, IQsActionCallback iqsactioncallback)
       throws RemoteException;

   void registerActionListener(int i, IQsActionListener iqsactionlistener)
       throws RemoteException;

   void registerEditorListener(int i, IQsEditorListener iqseditorlistener)
       throws RemoteException;

   void unRegisterActionExecutor(int i, int j, IQsActionExecutor iqsactionexecutor)
       throws RemoteException;

   void unRegisterActionItem(int i, QsActionItem qsactionitem)
       throws RemoteException;

   void unRegisterActionListener(int i, IQsActionListener iqsactionlistener)
       throws RemoteException;

   void unRegisterEditorListener(int i, IQsEditorListener iqseditorlistener)
       throws RemoteException;

   void updateActionItem(int i, QsActionItem qsactionitem)
       throws RemoteException;

   /**
    * Base class for the service. It is itself the Binder, so handing an instance to another
    * process exposes the abstract methods through onTransact.
    */
   public abstract static class Stub  extends Binder  implements IQsManagerService
   {

     /**
      * Null in gives null out. A binder that was registered locally under DESCRIPTOR is returned
      * as is, so calls skip marshalling; any other binder is wrapped in a new Proxy.
      */
     public static IQsManagerService asInterface(IBinder ibinder)
     {
         if(ibinder == null)
             return null;
         IInterface iinterface = ibinder.queryLocalInterface(DESCRIPTOR);
         // The instanceof check guards against a local object registered under the same descriptor
         // that does not implement this interface; such an object also ends up wrapped in a Proxy.
         if(iinterface != null && (iinterface instanceof IQsManagerService))
             return (IQsManagerService)iinterface;
         else
             return new Proxy(ibinder);
     }

     /**
      * Maps a transaction code to its method name for tracing. Any code outside 1 to 17 gives
      * null; for example, 15 gives onAppEditorBegin and 3 gives updateActionItem.
      */
     public static String getDefaultTransactionName(int i)
     {
         switch(i)
         {
         default:
             return null;

         case 9:
             return "callItemAction";

         case 10:
             return "getActionItemList";

         case 15:
             return "onAppEditorBegin";

         case 8:
             return "getImeHeight";

         case 4:
             return "registerActionListener";

         case 1:
             return "registerActionItem";

         case 5:
             return "unRegisterActionListener";

         case 2:
             return "unRegisterActionItem";

         case 3:
             return "updateActionItem";

         case 6:
             return "registerActionExecutor";

         case 7:
             return "unRegisterActionExecutor";

         case 11:
             return "getActionExecutor";

         case 12:
             return "isEnable";

         case 13:
             return "registerEditorListener";

         case 14:
             return "unRegisterEditorListener";

         case 16:
             return "onAppEditorTextChange";

         case 17:
             return "onAppEditorEnd";
         }
     }

     /**
      * The Stub is its own binder, so no separate remote handle is involved.
      */
     public IBinder asBinder()
     {
         return this;
     }

     public int getMaxTransactionId()
     {
         return 16;
     }

     /**
      * Instance hook that delegates to the static table, so both lookups always agree.
      */
     public String getTransactionName(int i)
     {
         return getDefaultTransactionName(i);
     }

     /**
      * Decodes one incoming call: i is the code, parcel is the request, parcel1 is the reply and j
      * holds the flags. Each case reads its arguments in exactly the order the matching Proxy
      * method writes them, rejects leftover bytes, and then calls the implementation. Only the
      * cases whose Proxy method waits for a reply write anything to parcel1. Codes with no case
      * fall through to Binder's default handling.
      */
     public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
         throws RemoteException
     {
         // The range 1 to 16777215 is Binder's range for user call codes (FIRST_CALL_TRANSACTION
         // to LAST_CALL_TRANSACTION), so every such call must begin with the DESCRIPTOR token, and
         // enforceInterface throws if it does not. System codes, such as the interface query
         // below, skip this check.
         if(i >= 1 && i <= 16777215)
             parcel.enforceInterface(DESCRIPTOR);
         // Interface descriptor query
         if(i == 1598968902)
         {
             // The reply holds only the descriptor, which lets a client learn which interface this
             // binder implements.
             parcel1.writeString(DESCRIPTOR);
             return true;
         }
         switch(i)
         {
         default:
             // An unknown code is left to Binder, which returns false for codes it does not handle
             // itself.
             return super.onTransact(i, parcel, parcel1, j);

         case 1:
         {
             int value = parcel.readInt();
             // The read order must match Proxy.registerActionItem: the int, then the nullable
             // item, then the callback binder.
             QsActionItem qsactionitem3 = parcel.readTypedObject(QsActionItem.CREATOR);
             IQsActionCallback iqsactioncallback = IQsActionCallback.Stub.asInterface(parcel.readStrongBinder());
             // Throws if the request still holds bytes after the last argument, so a sender built
             // against a longer argument list fails instead of being half read.
             parcel.enforceNoDataAvail();
             registerActionItem(value, qsactionitem3, iqsactioncallback);
             break;
         }

         case 2:
         {
             int value = parcel.readInt();
             QsActionItem qsactionitem2 = parcel.readTypedObject(QsActionItem.CREATOR);
             parcel.enforceNoDataAvail();
             unRegisterActionItem(value, qsactionitem2);
             break;
         }

         case 3:
         {
             int value = parcel.readInt();
             QsActionItem qsactionitem1 = parcel.readTypedObject(QsActionItem.CREATOR);
             parcel.enforceNoDataAvail();
             updateActionItem(value, qsactionitem1);
             break;
         }

         case 4:
         {
             int value = parcel.readInt();
             IQsActionListener iqsactionlistener = IQsActionListener.Stub.asInterface(parcel.readStrongBinder());
             parcel.enforceNoDataAvail();
             registerActionListener(value, iqsactionlistener);
             break;
         }

         case 5:
         {
             int value = parcel.readInt();
             IQsActionListener iqsactionlistener = IQsActionListener.Stub.asInterface(parcel.readStrongBinder());
             parcel.enforceNoDataAvail();
             unRegisterActionListener(value, iqsactionlistener);
             break;
         }

         case 6:
         {
             int value = parcel.readInt();
             int value1 = parcel.readInt();
             // The cases for codes 6 and 7 read the same layout of two ints followed by a binder;
             // only the method they call differs.
             IQsActionExecutor iqsactionexecutor = IQsActionExecutor.Stub.asInterface(parcel.readStrongBinder());
             parcel.enforceNoDataAvail();
             registerActionExecutor(value, value1, iqsactionexecutor);
             break;
         }

         case 7:
         {
             int value = parcel.readInt();
             int value1 = parcel.readInt();
             IQsActionExecutor iqsactionexecutor = IQsActionExecutor.Stub.asInterface(parcel.readStrongBinder());
             parcel.enforceNoDataAvail();
             unRegisterActionExecutor(value, value1, iqsactionexecutor);
             break;
         }

         case 8:
         {
             int value = parcel.readInt();
             boolean flag = parcel.readBoolean();
             parcel.enforceNoDataAvail();
             int k = getImeHeight(value, flag);
             // The no-exception marker must come before the result, because Proxy.getImeHeight
             // calls readException before readInt; swapping the two would make the reply be
             // misread.
             parcel1.writeNoException();
             parcel1.writeInt(k);
             break;
         }

         case 9:
         {
             // The text is read first here, unlike most other cases, because Proxy.callItemAction
             // writes it before the ints. readTypedObject reads the same 1 or 0 flag that Proxy
             // writes, and gives null for 0.
             CharSequence charsequence3 = parcel.readTypedObject(TextUtils.CHAR_SEQUENCE_CREATOR);
             int value = parcel.readInt();
             int value1 = parcel.readInt();
             int value2 = parcel.readInt();
             Bundle bundle = parcel.readTypedObject(Bundle.CREATOR);
             parcel.enforceNoDataAvail();
             callItemAction(charsequence3, value, value1, value2, bundle);
             break;
         }

         case 10:
         {
             int value = parcel.readInt();
             int value1 = parcel.readInt();
             parcel.enforceNoDataAvail();
             List<QsActionItem> list = getActionItemList(value, value1);
             parcel1.writeNoException();
             // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, which marks each item as a return value
             // for its writeToParcel; a null list is written as a length of -1.
             parcel1.writeTypedList(list, 1);
             break;
         }

         case 11:
         {
             int value = parcel.readInt();
             long l = parcel.readLong();
             parcel.enforceNoDataAvail();
             IQsActionExecutor iqsactionexecutor = getActionExecutor(value, l);
             parcel1.writeNoException();
             // Writes the executor's binder, or a null binder when the implementation returned
             // null.
             parcel1.writeStrongInterface(iqsactionexecutor);
             break;
         }

         case 12:
         {
             int value = parcel.readInt();
             parcel.enforceNoDataAvail();
             boolean flag1 = isEnable(value);
             parcel1.writeNoException();
             parcel1.writeBoolean(flag1);
             break;
         }

         case 13:
         {
             int value = parcel.readInt();
             IQsEditorListener iqseditorlistener = IQsEditorListener.Stub.asInterface(parcel.readStrongBinder());
             parcel.enforceNoDataAvail();
             registerEditorListener(value, iqseditorlistener);
             break;
         }

         case 14:
         {
             int value = parcel.readInt();
             IQsEditorListener iqseditorlistener = IQsEditorListener.Stub.asInterface(parcel.readStrongBinder());
             parcel.enforceNoDataAvail();
             unRegisterEditorListener(value, iqseditorlistener);
             break;
         }

         case 15:
         {
             int value = parcel.readInt();
             int value1 = parcel.readInt();
             EditorInfo editorinfo = parcel.readTypedObject(EditorInfo.CREATOR);
             parcel.enforceNoDataAvail();
             onAppEditorBegin(value, value1, editorinfo);
             // Nothing is returned, but the no-exception marker is still needed, because
             // Proxy.onAppEditorBegin waits for the reply and calls readException on it.
             parcel1.writeNoException();
             break;
         }

         case 16:
         {
             int value = parcel.readInt();
             int i1 = parcel.readInt();
             CharSequence charsequence2 = parcel.readTypedObject(TextUtils.CHAR_SEQUENCE_CREATOR);
             parcel.enforceNoDataAvail();
             onAppEditorTextChange(value, i1, charsequence2);
             parcel1.writeNoException();
             break;
         }

         case 17:
         {
             int value = parcel.readInt();
             int value1 = parcel.readInt();
             parcel.enforceNoDataAvail();
             onAppEditorEnd(value, value1);
             parcel1.writeNoException();
             break;
         }
         }
         // Every handled case ends here. For the one-way codes the reply parcel is left empty,
         // which matches Proxy methods that pass no reply parcel.
         return true;
     }

     /**
      * Named codes for the transactions. onTransact, Proxy and getDefaultTransactionName use the
      * literal numbers rather than these constants, so renumbering a transaction means updating
      * all four places together.
      */
     static final int TRANSACTION_callItemAction = 9;
     static final int TRANSACTION_getActionExecutor = 11;
     static final int TRANSACTION_getActionItemList = 10;
     static final int TRANSACTION_getImeHeight = 8;
     static final int TRANSACTION_isEnable = 12;
     static final int TRANSACTION_onAppEditorBegin = 15;
     static final int TRANSACTION_onAppEditorEnd = 17;
     static final int TRANSACTION_onAppEditorTextChange = 16;
     static final int TRANSACTION_registerActionExecutor = 6;
     static final int TRANSACTION_registerActionItem = 1;
     static final int TRANSACTION_registerActionListener = 4;
     static final int TRANSACTION_registerEditorListener = 13;
     static final int TRANSACTION_unRegisterActionExecutor = 7;
     static final int TRANSACTION_unRegisterActionItem = 2;
     static final int TRANSACTION_unRegisterActionListener = 5;
     static final int TRANSACTION_unRegisterEditorListener = 14;
     static final int TRANSACTION_updateActionItem = 3;

     /**
      * Registering under DESCRIPTOR is what lets asInterface, called in the same process, return
      * this object instead of a Proxy.
      */
     public Stub()
     {
         attachInterface(this, DESCRIPTOR);
     }

        /**
         * Client side of the contract. Each call takes a request parcel, and a reply parcel for
         * blocking calls, from the pool, and recycles them in finally so that they return to the
         * pool even when transact throws.
         */
        public static class Proxy
            implements IQsManagerService
        {

            /**
             * Returns the remote handle, so a Proxy passed onward through Binder is sent as the
             * remote object it wraps.
             */
            public IBinder asBinder()
            {
                return mRemote;
            }

            public void callItemAction(CharSequence charsequence, int i, int j, int k, Bundle bundle)
                throws RemoteException
            {
                // Taking the parcel with the target binder lets Parcel pick a form suited to that
                // binder.
                Parcel parcel = Parcel.obtain(asBinder());
                try
                {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Presence flag followed by the TextUtils form: the layout that
                    // readTypedObject with CHAR_SEQUENCE_CREATOR expects in onTransact case 9.
                    if(charsequence != null)
                    {
                        parcel.writeInt(1);
                        TextUtils.writeToParcel(charsequence, parcel, 0);
                    } else
                    {
                        parcel.writeInt(0);
                    }
                    parcel.writeInt(i);
                    parcel.writeInt(j);
                    parcel.writeInt(k);
                    // writeTypedObject writes its own 1 or 0 flag, so a null bundle is allowed.
                    parcel.writeTypedObject(bundle, 0);
                    // Flag 1 is FLAG_ONEWAY: there is no reply parcel, and transact returns
                    // without waiting for the service.
                    mRemote.transact(9, parcel, null, 1);
                }
                finally
                {
                    parcel.recycle();
                }
            }

            public IQsActionExecutor getActionExecutor(int i, long l)
                throws RemoteException
            {
                Parcel parcel;
                Parcel parcel1;
                parcel = Parcel.obtain(asBinder());
                parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(i);
                    parcel.writeLong(l);
                    // Flag 0 makes transact block until the service has written the reply.
                    mRemote.transact(11, parcel, parcel1, 0);
                    // Rethrows any exception the service reported before the result is read;
                    // without this call the marker would be read as the result.
                    parcel1.readException();
                    IQsActionExecutor iqsactionexecutor = IQsActionExecutor.Stub.asInterface(parcel1.readStrongBinder());
                    return iqsactionexecutor;
                }
                finally
                {
                    // Both parcels are recycled on every path, including when transact or
                    // readException throws.
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public List<QsActionItem> getActionItemList(int i, int j)
                throws RemoteException
            {
                Parcel parcel;
                Parcel parcel1;
                parcel = Parcel.obtain(asBinder());
                parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(i);
                    parcel.writeInt(j);
                    mRemote.transact(10, parcel, parcel1, 0);
                    parcel1.readException();
                    // Reads the length first; -1 gives null, and any other length gives a list of
                    // items rebuilt through QsActionItem.CREATOR.
                    List<QsActionItem> list = parcel1.createTypedArrayList(QsActionItem.CREATOR);
                    return list;
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public int getImeHeight(int i, boolean flag)
                throws RemoteException
            {
                Parcel parcel;
                Parcel parcel1;
                parcel = Parcel.obtain(asBinder());
                parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(i);
                    parcel.writeBoolean(flag);
                    mRemote.transact(8, parcel, parcel1, 0);
                    parcel1.readException();
                    // The int is read after the exception marker, in the order case 8 of
                    // onTransact writes them.
                    int j = parcel1.readInt();
                    return j;
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Returns the same string as DESCRIPTOR.
             */
            public String getInterfaceDescriptor()
            {
                return "flyme.inputmethod.IQsManagerService";
            }

            public boolean isEnable(int i)
                throws RemoteException
            {
                Parcel parcel;
                Parcel parcel1;
                parcel = Parcel.obtain(asBinder());
                parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(i);
                    mRemote.transact(12, parcel, parcel1, 0);
                    parcel1.readException();
                    // Read after readException, matching the writeNoException then writeBoolean
                    // order in case 12.
                    boolean flag = parcel1.readBoolean();
                    return flag;
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void onAppEditorBegin(int i, int j, EditorInfo editorinfo)
                throws RemoteException
            {
                Parcel parcel;
                Parcel parcel1;
                parcel = Parcel.obtain(asBinder());
                parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(i);
                    parcel.writeInt(j);
                    // The editor info may be null; writeTypedObject writes a 0 flag for it, and
                    // case 15 reads that back as null.
                    parcel.writeTypedObject(editorinfo, 0);
                    mRemote.transact(15, parcel, parcel1, 0);
                    // Waits for the reply and checks it for a service exception even though no
                    // value comes back.
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void onAppEditorEnd(int i, int j)
                throws RemoteException
            {
                Parcel parcel;
                Parcel parcel1;
                parcel = Parcel.obtain(asBinder());
                parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(i);
                    parcel.writeInt(j);
                    mRemote.transact(17, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void onAppEditorTextChange(int i, int j, CharSequence charsequence)
                throws RemoteException
            {
                Parcel parcel;
                Parcel parcel1;
                parcel = Parcel.obtain(asBinder());
                parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(i);
                    parcel.writeInt(j);
                    // Same null-flag encoding as in callItemAction; case 16 reads it with
                    // readTypedObject after the two ints.
                    if(charsequence != null)
                    {
                        parcel.writeInt(1);
                        TextUtils.writeToParcel(charsequence, parcel, 0);
                    } else
                    {
                        parcel.writeInt(0);
                    }
                    mRemote.transact(16, parcel, parcel1, 0);
                    parcel1.readException();
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void registerActionExecutor(int i, int j, IQsActionExecutor iqsactionexecutor)
                throws RemoteException
            {
                Parcel parcel;
                parcel = Parcel.obtain(asBinder());
                try
                {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(i);
                    parcel.writeInt(j);
                    // Writes the executor's binder so the service can call back into it; in the
                    // same process the service receives this same object.
                    parcel.writeStrongInterface(iqsactionexecutor);
                    mRemote.transact(6, parcel, null, 1);
                }
                finally
                {
                    parcel.recycle();
                }
            }

            public void registerActionItem(int i, QsActionItem qsactionitem, IQsActionCallback iqsactioncallback)
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain(asBinder());
                try
                {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(i);
                    parcel.writeTypedObject(qsactionitem, 0);
                    // The callback is written after the item, the order in which case 1 reads
                    // them.
                    parcel.writeStrongInterface(iqsactioncallback);
                    mRemote.transact(1, parcel, null, 1);
                }
                finally
                {
                    parcel.recycle();
                }
            }

            public void registerActionListener(int i, IQsActionListener iqsactionlistener)
                throws RemoteException
            {
                Parcel parcel;
                parcel = Parcel.obtain(asBinder());
                try
                {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(i);
                    parcel.writeStrongInterface(iqsactionlistener);
                    mRemote.transact(4, parcel, null, 1);
                }
                finally
                {
                    parcel.recycle();
                }
            }

            public void registerEditorListener(int i, IQsEditorListener iqseditorlistener)
                throws RemoteException
            {
                Parcel parcel;
                parcel = Parcel.obtain(asBinder());
                try
                {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(i);
                    parcel.writeStrongInterface(iqseditorlistener);
                    mRemote.transact(13, parcel, null, 1);
                }
                finally
                {
                    parcel.recycle();
                }
            }

            public void unRegisterActionExecutor(int i, int j, IQsActionExecutor iqsactionexecutor)
                throws RemoteException
            {
                Parcel parcel;
                parcel = Parcel.obtain(asBinder());
                try
                {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(i);
                    parcel.writeInt(j);
                    parcel.writeStrongInterface(iqsactionexecutor);
                    mRemote.transact(7, parcel, null, 1);
                }
                finally
                {
                    parcel.recycle();
                }
            }

            public void unRegisterActionItem(int i, QsActionItem qsactionitem)
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain(asBinder());
                try
                {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(i);
                    // The item is written the same way as in registerActionItem, but with no
                    // callback binder after it.
                    parcel.writeTypedObject(qsactionitem, 0);
                    mRemote.transact(2, parcel, null, 1);
                }
                finally
                {
                    parcel.recycle();
                }
            }

            public void unRegisterActionListener(int i, IQsActionListener iqsactionlistener)
                throws RemoteException
            {
                Parcel parcel;
                parcel = Parcel.obtain(asBinder());
                try
                {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(i);
                    parcel.writeStrongInterface(iqsactionlistener);
                    mRemote.transact(5, parcel, null, 1);
                }
                finally
                {
                    parcel.recycle();
                }
            }

            public void unRegisterEditorListener(int i, IQsEditorListener iqseditorlistener)
                throws RemoteException
            {
                Parcel parcel;
                parcel = Parcel.obtain(asBinder());
                try
                {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(i);
                    parcel.writeStrongInterface(iqseditorlistener);
                    mRemote.transact(14, parcel, null, 1);
                }
                finally
                {
                    parcel.recycle();
                }
            }

            public void updateActionItem(int i, QsActionItem qsactionitem)
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain(asBinder());
                try
                {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(i);
                    parcel.writeTypedObject(qsactionitem, 0);
                    mRemote.transact(3, parcel, null, 1);
                }
                finally
                {
                    parcel.recycle();
                }
            }

            /**
             * The remote binder that every call is sent to; it is set once, in the constructor.
             */
            private IBinder mRemote;

            public Proxy(IBinder ibinder)
            {
                mRemote = ibinder;
            }
        }

   }

   /**
    * No-op implementation: void methods do nothing, queries return null, 0 or false, and asBinder
    * returns null, so it has no binder to send to another process.
    */
   public static class Default
       implements IQsManagerService
   {

       public IBinder asBinder()
       {
           return null;
       }

       public void callItemAction(CharSequence charsequence, int i, int j, int k, Bundle bundle)
           throws RemoteException
       {
       }

       public IQsActionExecutor getActionExecutor(int i, long l)
           throws RemoteException
       {
           return null;
       }

       /**
        * Returns null rather than an empty list, so callers must check for null.
        */
       public List<QsActionItem> getActionItemList(int i, int j)
           throws RemoteException
       {
           return null;
       }

       /**
        * A height of 0 and the false returned by isEnable are the only answers this implementation
        * gives.
        */
       public int getImeHeight(int i, boolean flag)
           throws RemoteException
       {
           return 0;
       }

       public boolean isEnable(int i)
           throws RemoteException
       {
           return false;
       }

       public void onAppEditorBegin(int i, int j, EditorInfo editorinfo)
           throws RemoteException
       {
       }

       public void onAppEditorEnd(int i, int j)
           throws RemoteException
       {
       }

       public void onAppEditorTextChange(int i, int j, CharSequence charsequence)
           throws RemoteException
       {
       }

       public void registerActionExecutor(int i, int j, IQsActionExecutor iqsactionexecutor)
           throws RemoteException
       {
       }

       public void registerActionItem(int i, QsActionItem qsactionitem, IQsActionCallback iqsactioncallback)
           throws RemoteException
       {
       }

       public void registerActionListener(int i, IQsActionListener iqsactionlistener)
           throws RemoteException
       {
       }

       public void registerEditorListener(int i, IQsEditorListener iqseditorlistener)
           throws RemoteException
       {
       }

       public void unRegisterActionExecutor(int i, int j, IQsActionExecutor iqsactionexecutor)
           throws RemoteException
       {
       }

       public void unRegisterActionItem(int i, QsActionItem qsactionitem)
           throws RemoteException
       {
       }

       public void unRegisterActionListener(int i, IQsActionListener iqsactionlistener)
           throws RemoteException
       {
       }

       public void unRegisterEditorListener(int i, IQsEditorListener iqseditorlistener)
           throws RemoteException
       {
       }

       public void updateActionItem(int i, QsActionItem qsactionitem)
           throws RemoteException
       {
       }
   }
}
