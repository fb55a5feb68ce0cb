/*
 * Declares a cross-process binder interface of 22 remote calls and the plumbing that carries them.
 * Callers get an implementation from Stub.asInterface, which hands back the service object itself
 * when it lives in the same process and otherwise wraps the IBinder in a Proxy. Each Proxy method
 * writes the interface token and its arguments into a Parcel, sends it synchronously under a fixed
 * transaction code and reads the reply. On the service side Stub.onTransact checks the token,
 * reads the arguments back in the same order, calls the concrete method and writes its result.
 * Code numbers, argument order and argument types form one contract that Proxy and onTransact must
 * both follow; Default answers every call with nothing.
 */
package android.permission;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method declares RemoteException because a Proxy call can fail in transport or can rethrow
 * an exception that the service wrote into its reply.
 */
public interface IFlymeHipsService extends IInterface
{
    /**
     * The same text is also written out as a literal in the Stub constructor, asInterface,
     * onTransact and every Proxy call; all copies must stay equal, or enforceInterface rejects
     * incoming calls and queryLocalInterface stops finding the local object.
     */
    String DESCRIPTOR = "android.permission.IFlymeHipsService";

    /**
     * The 14 arguments cross the wire in exactly this order: int, String, int, String, int, three
     * Strings, two booleans, int, String, two booleans; case 18 of onTransact reads them back in
     * that same order, so reordering or retyping one side alone shifts every later value.
     */
    void reportIfwEvent(int number1, String text1, int number2, String text2, int number3, String text3, String text4, String text5, boolean flag1, boolean flag2, int number4, String text6, boolean flag3, boolean flag4)
      throws RemoteException;

    /**
     * The list is sent with writeStringList and rebuilt with createStringArrayList, so a Proxy
     * caller always gets a new ArrayList, or null when the service returned null.
     */
    List<String> queryIfwStats(String packageName, long startTime, long endTime)
      throws RemoteException;

    void updateIfwRuleByUser(int number1, int number2, String text1, String text2, boolean flag)
      throws RemoteException;

    /**
     * The int from the service reaches the caller unchanged; the meaning of its values is left to
     * the implementation.
     */
    int checkIfwRuleByUser(int number, String text1, String text2, boolean flag)
      throws RemoteException;

    int getIfwVersion()
      throws RemoteException;

    int isStopUsbInstall(String packageName)
      throws RemoteException;

    void setUsbInstallSwitchState(boolean enabled)
      throws RemoteException;

    int getUsbInstallSwitchState()
      throws RemoteException;

    void setUsbInstallItemState(int number1, String text1, String text2, int number2)
      throws RemoteException;

    /**
     * The raw Map travels through writeMap and readHashMap, so every key and value must be a type
     * Parcel can write, and a Proxy caller always receives a HashMap.
     */
    Map getUsbInstallInfo()
      throws RemoteException;

    boolean isInPasswordMode()
      throws RemoteException;

    boolean isSecurityKBSwitchOn()
      throws RemoteException;

    void setPasswordModeSwitchState(boolean enabled)
      throws RemoteException;

    boolean getPasswordModeSwitchState()
      throws RemoteException;

    boolean isInSecurityMargin()
      throws RemoteException;

    void setSecurityMarginSwitchState(boolean enabled)
      throws RemoteException;

    boolean getSecurityMarginSwitchState()
      throws RemoteException;

    int getSecurityMarginVersion()
      throws RemoteException;

    void setSecurityMarginTimeStamp(long timeStamp)
      throws RemoteException;

    long getSecurityMarginTimeStamp()
      throws RemoteException;

    /**
     * Over binder the service receives a fresh ArrayList built from the caller's strings, so
     * changes the caller makes to its own list after the call are not seen on the other side.
     */
    int setSecurityMarginList(List<String> list)
      throws RemoteException;

    Map getSecurityMarginItems()
      throws RemoteException;

    /**
     * Service implementations extend this class and supply the 22 methods; as a Binder it receives
     * the raw transactions and turns them back into method calls through onTransact.
     */
    public static abstract class Stub extends Binder
      implements IFlymeHipsService
    {
      /**
       * Codes run from 1 to 22 with no duplicates. They must agree with the literal numbers used
       * in onTransact, getDefaultTransactionName and each Proxy method, because renumbering here
       * alone changes nothing on the wire.
       */
      static final int TRANSACTION_checkIfwRuleByUser = 21;
      static final int TRANSACTION_getIfwVersion = 22;
      static final int TRANSACTION_getPasswordModeSwitchState = 9;
      static final int TRANSACTION_getSecurityMarginItems = 17;
      static final int TRANSACTION_getSecurityMarginSwitchState = 12;
      static final int TRANSACTION_getSecurityMarginTimeStamp = 15;
      static final int TRANSACTION_getSecurityMarginVersion = 13;
      static final int TRANSACTION_getUsbInstallInfo = 5;
      static final int TRANSACTION_getUsbInstallSwitchState = 3;
      static final int TRANSACTION_isInPasswordMode = 6;
      static final int TRANSACTION_isInSecurityMargin = 10;
      static final int TRANSACTION_isSecurityKBSwitchOn = 7;
      static final int TRANSACTION_isStopUsbInstall = 1;
      static final int TRANSACTION_queryIfwStats = 19;
      static final int TRANSACTION_reportIfwEvent = 18;
      static final int TRANSACTION_setPasswordModeSwitchState = 8;
      static final int TRANSACTION_setSecurityMarginList = 16;
      static final int TRANSACTION_setSecurityMarginSwitchState = 11;
      static final int TRANSACTION_setSecurityMarginTimeStamp = 14;
      static final int TRANSACTION_setUsbInstallItemState = 4;
      static final int TRANSACTION_setUsbInstallSwitchState = 2;
      static final int TRANSACTION_updateIfwRuleByUser = 20;

      public Stub()
      {
        // Registering this object under the descriptor is what lets queryLocalInterface in
        // asInterface find it when caller and service share a process.
        attachInterface(this, "android.permission.IFlymeHipsService");
      }

      /**
       * Works with a binder from any source; the result is either the local Stub itself or a Proxy
       * that forwards every call through transact.
       */
      public static IFlymeHipsService asInterface(IBinder binder)
      {
        // A null binder gives a null interface rather than a Proxy, so callers must check the
        // result before use.
        if (binder == null)
          return null;
        // A local match means the service is in this process, so calls go straight to its methods
        // with no parceling.
        IInterface localInterface = binder.queryLocalInterface("android.permission.IFlymeHipsService");
        // The instanceof check keeps a binder that registered the same descriptor under another
        // interface type from being cast wrongly; such a binder falls through to a Proxy.
        if ((localInterface != null) && ((localInterface instanceof IFlymeHipsService)))
          return (IFlymeHipsService)localInterface;
        // Any other binder, usually one from another process, is wrapped so that each call is
        // marshalled through transact.
        return new Proxy(binder);
      }

      /**
       * Maps a code back to its method name for tracing, for example 5 gives "getUsbInstallInfo"
       * and 23 gives null.
       */
      public static String getDefaultTransactionName(int transactionCode)
      {
        switch (transactionCode)
        {
        // Codes 0, 23 and above, and all negative codes land here and get null.
        default:
          return null;
        case 22:
          return "getIfwVersion";
        case 21:
          return "checkIfwRuleByUser";
        case 20:
          return "updateIfwRuleByUser";
        case 19:
          return "queryIfwStats";
        case 18:
          return "reportIfwEvent";
        case 17:
          return "getSecurityMarginItems";
        case 16:
          return "setSecurityMarginList";
        case 15:
          return "getSecurityMarginTimeStamp";
        case 14:
          return "setSecurityMarginTimeStamp";
        case 13:
          return "getSecurityMarginVersion";
        case 12:
          return "getSecurityMarginSwitchState";
        case 11:
          return "setSecurityMarginSwitchState";
        case 10:
          return "isInSecurityMargin";
        case 9:
          return "getPasswordModeSwitchState";
        case 8:
          return "setPasswordModeSwitchState";
        case 7:
          return "isSecurityKBSwitchOn";
        case 6:
          return "isInPasswordMode";
        case 5:
          return "getUsbInstallInfo";
        case 4:
          return "setUsbInstallItemState";
        case 3:
          return "getUsbInstallSwitchState";
        case 2:
          return "setUsbInstallSwitchState";
        // Case 1 has no statement of its own, so it leaves the switch and reaches the shared
        // return below; every other case returns inside the switch.
        case 1:
        }
        return "isStopUsbInstall";
      }

      public IBinder asBinder()
      {
        // The Stub is itself the Binder, so the object handed to other processes is this instance.
        return this;
      }

      public int getMaxTransactionId()
      {
        return 21;
      }

      public String getTransactionName(int transactionCode)
      {
        // Instance hook that reuses the static table, so both give the same name for the same
        // code.
        return getDefaultTransactionName(transactionCode);
      }

      /**
       * Each case reads its arguments in the order the matching Proxy method wrote them, calls the
       * implementation, then writes writeNoException followed by any result; returning true tells
       * Binder the code was handled.
       */
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
      {
        String descriptor = "android.permission.IFlymeHipsService";
        // Only codes from 1 to 16777215, the range for user-defined calls, must carry the
        // interface token; the interface query code below lies outside that range and is answered
        // with no token check.
        if ((code >= 1) && (code <= 16777215))
          data.enforceInterface(descriptor);
        switch (code)
        {
        default:
          // Codes outside 1 to 22 and the interface query are handed to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        // interface transaction: answer with the descriptor
        case 1598968902:
          // This answer has no exception header, unlike the method cases, because a query of the
          // descriptor reads the string directly.
          reply.writeString(descriptor);
          return true;
        case 22:
          int ifwVersion = getIfwVersion();
          // The no-exception header must come before the result, because Proxy calls readException
          // before reading the value; if the implementation throws, onTransact is left before this
          // line and no result is written.
          reply.writeNoException();
          reply.writeInt(ifwVersion);
          return true;
        case 21:
          int checkNumber = data.readInt();
          String checkText1 = data.readString();
          String checkText2 = data.readString();
          boolean checkFlag = data.readBoolean();
          // Throws when unread bytes remain in the parcel, so a caller that sent more arguments
          // than this case reads is rejected instead of being silently cut short.
          data.enforceNoDataAvail();
          int checkResult = checkIfwRuleByUser(checkNumber, checkText1, checkText2, checkFlag);
          reply.writeNoException();
          reply.writeInt(checkResult);
          return true;
        case 20:
          int updateNumber1 = data.readInt();
          int updateNumber2 = data.readInt();
          String updateText1 = data.readString();
          String updateText2 = data.readString();
          boolean updateFlag = data.readBoolean();
          data.enforceNoDataAvail();
          updateIfwRuleByUser(updateNumber1, updateNumber2, updateText1, updateText2, updateFlag);
          reply.writeNoException();
          return true;
        case 19:
          String statsPackage = data.readString();
          long statsStart = data.readLong();
          long statsEnd = data.readLong();
          data.enforceNoDataAvail();
          // The package, start and end values reach the implementation unchanged; any check that
          // start precedes end is up to the implementation.
          List<String> stats = queryIfwStats(statsPackage, statsStart, statsEnd);
          reply.writeNoException();
          // A null list is written as a -1 length marker, which createStringArrayList on the Proxy
          // side turns back into null.
          reply.writeStringList(stats);
          return true;
        case 18:
          int eventNumber1 = data.readInt();
          String eventText1 = data.readString();
          int eventNumber2 = data.readInt();
          String eventText2 = data.readString();
          int eventNumber3 = data.readInt();
          String eventText3 = data.readString();
          String eventText4 = data.readString();
          String eventText5 = data.readString();
          boolean eventFlag1 = data.readBoolean();
          boolean eventFlag2 = data.readBoolean();
          int eventNumber4 = data.readInt();
          String eventText6 = data.readString();
          boolean eventFlag3 = data.readBoolean();
          boolean eventFlag4 = data.readBoolean();
          // Placed after all 14 reads, so an extra trailing value from the caller is caught before
          // the event is reported.
          data.enforceNoDataAvail();
          reportIfwEvent(eventNumber1, eventText1, eventNumber2, eventText2, eventNumber3, eventText3, eventText4, eventText5, eventFlag1, eventFlag2, eventNumber4, eventText6, eventFlag3, eventFlag4);
          reply.writeNoException();
          return true;
        case 17:
          Map securityMarginItems = getSecurityMarginItems();
          reply.writeNoException();
          // writeMap writes each entry with its type tag; a value Parcel cannot write makes
          // writeMap throw before the reply is complete.
          reply.writeMap(securityMarginItems);
          return true;
        case 16:
          // The service side rebuilds the caller's list as a new ArrayList, or as null when the
          // caller sent null.
          ArrayList<String> marginList = data.createStringArrayList();
          data.enforceNoDataAvail();
          int marginListResult = setSecurityMarginList(marginList);
          reply.writeNoException();
          reply.writeInt(marginListResult);
          return true;
        case 15:
          long marginTimeStamp = getSecurityMarginTimeStamp();
          reply.writeNoException();
          reply.writeLong(marginTimeStamp);
          return true;
        case 14:
          long newTimeStamp = data.readLong();
          data.enforceNoDataAvail();
          setSecurityMarginTimeStamp(newTimeStamp);
          reply.writeNoException();
          return true;
        case 13:
          int marginVersion = getSecurityMarginVersion();
          reply.writeNoException();
          reply.writeInt(marginVersion);
          return true;
        case 12:
          boolean marginSwitchState = getSecurityMarginSwitchState();
          reply.writeNoException();
          reply.writeBoolean(marginSwitchState);
          return true;
        case 11:
          boolean marginSwitchOn = data.readBoolean();
          data.enforceNoDataAvail();
          setSecurityMarginSwitchState(marginSwitchOn);
          reply.writeNoException();
          return true;
        case 10:
          boolean inSecurityMargin = isInSecurityMargin();
          reply.writeNoException();
          reply.writeBoolean(inSecurityMargin);
          return true;
        case 9:
          boolean passwordModeSwitchState = getPasswordModeSwitchState();
          reply.writeNoException();
          reply.writeBoolean(passwordModeSwitchState);
          return true;
        case 8:
          boolean passwordModeOn = data.readBoolean();
          data.enforceNoDataAvail();
          setPasswordModeSwitchState(passwordModeOn);
          reply.writeNoException();
          return true;
        case 7:
          boolean securityKBSwitchOn = isSecurityKBSwitchOn();
          reply.writeNoException();
          reply.writeBoolean(securityKBSwitchOn);
          return true;
        case 6:
          boolean inPasswordMode = isInPasswordMode();
          reply.writeNoException();
          reply.writeBoolean(inPasswordMode);
          return true;
        case 5:
          Map usbInstallInfo = getUsbInstallInfo();
          reply.writeNoException();
          reply.writeMap(usbInstallInfo);
          return true;
        case 4:
          int itemNumber1 = data.readInt();
          String itemText1 = data.readString();
          String itemText2 = data.readString();
          int itemNumber2 = data.readInt();
          data.enforceNoDataAvail();
          setUsbInstallItemState(itemNumber1, itemText1, itemText2, itemNumber2);
          reply.writeNoException();
          return true;
        case 3:
          int usbInstallSwitchState = getUsbInstallSwitchState();
          reply.writeNoException();
          reply.writeInt(usbInstallSwitchState);
          return true;
        case 2:
          boolean usbInstallOn = data.readBoolean();
          data.enforceNoDataAvail();
          setUsbInstallSwitchState(usbInstallOn);
          reply.writeNoException();
          return true;
        case 1:
          String usbPackage = data.readString();
          data.enforceNoDataAvail();
          int stopUsbInstall = isStopUsbInstall(usbPackage);
          reply.writeNoException();
          reply.writeInt(stopUsbInstall);
          return true;
        }
      }

      /**
       * Client-side implementation for a remote service; it keeps no state beyond the binder, and
       * each method builds, sends and frees its own pair of parcels.
       */
      public static class Proxy
        implements IFlymeHipsService
      {
        /**
         * Set once in the constructor; every transaction goes through this binder, and asBinder
         * returns it so the Proxy can be passed on or compared.
         */
        private IBinder mRemote;

        public Proxy(IBinder remote)
        {
          this.mRemote = remote;
        }

        public IBinder asBinder()
        {
          return this.mRemote;
        }

        public int checkIfwRuleByUser(int number, String text1, String text2, boolean flag)
          throws RemoteException
        {
          // The request parcel is obtained for this binder, while the reply needs no binder; the
          // two are separate parcels so request and answer never share a buffer.
          Parcel data = Parcel.obtain(asBinder());
          Parcel reply = Parcel.obtain();
          try
          {
            // The token must be written first because enforceInterface on the service side reads
            // it before any argument.
            data.writeInterfaceToken("android.permission.IFlymeHipsService");
            data.writeInt(number);
            data.writeString(text1);
            data.writeString(text2);
            data.writeBoolean(flag);
            // Flags 0 make the call synchronous, so this thread blocks until the service has
            // written its reply.
            this.mRemote.transact(21, data, reply, 0);
            // Rethrows any exception the service recorded in the reply and otherwise moves past
            // the no-exception header to the result.
            reply.readException();
            int result = reply.readInt();
            return result;
          }
          finally
          {
            // Freeing both parcels in finally returns them to the pool whether the call returns
            // normally or throws.
            reply.recycle();
            data.recycle();
          }
        }

        public int getIfwVersion()
          throws RemoteException
        {
          Parcel data = Parcel.obtain(asBinder());
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("android.permission.IFlymeHipsService");
            this.mRemote.transact(22, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }

        public String getInterfaceDescriptor()
        {
          // Returns the same descriptor that the Stub registers, letting callers check which
          // interface this Proxy speaks.
          return "android.permission.IFlymeHipsService";
        }

        public boolean getPasswordModeSwitchState()
          throws RemoteException
        {
          Parcel data = Parcel.obtain(asBinder());
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("android.permission.IFlymeHipsService");
            this.mRemote.transact(9, data, reply, 0);
            reply.readException();
            boolean result = reply.readBoolean();
            return result;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }

        public Map getSecurityMarginItems()
          throws RemoteException
        {
          Parcel data = Parcel.obtain(asBinder());
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("android.permission.IFlymeHipsService");
            this.mRemote.transact(17, data, reply, 0);
            reply.readException();
            // The Proxy's own class loader is used to resolve any Parcelable or Serializable
            // classes among the map values; a value whose class that loader cannot find makes the
            // read fail.
            HashMap result = reply.readHashMap(getClass().getClassLoader());
            return result;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }

        public boolean getSecurityMarginSwitchState()
          throws RemoteException
        {
          Parcel data = Parcel.obtain(asBinder());
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("android.permission.IFlymeHipsService");
            this.mRemote.transact(12, data, reply, 0);
            reply.readException();
            boolean result = reply.readBoolean();
            return result;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }

        public long getSecurityMarginTimeStamp()
          throws RemoteException
        {
          Parcel data = Parcel.obtain(asBinder());
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("android.permission.IFlymeHipsService");
            this.mRemote.transact(15, data, reply, 0);
            reply.readException();
            long result = reply.readLong();
            return result;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }

        public int getSecurityMarginVersion()
          throws RemoteException
        {
          Parcel data = Parcel.obtain(asBinder());
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("android.permission.IFlymeHipsService");
            this.mRemote.transact(13, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }

        public Map getUsbInstallInfo()
          throws RemoteException
        {
          Parcel data = Parcel.obtain(asBinder());
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("android.permission.IFlymeHipsService");
            this.mRemote.transact(5, data, reply, 0);
            reply.readException();
            // Same map decoding as getSecurityMarginItems, and again the result is always a
            // HashMap, or null when the service returned null.
            HashMap result = reply.readHashMap(getClass().getClassLoader());
            return result;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }

        public int getUsbInstallSwitchState()
          throws RemoteException
        {
          Parcel data = Parcel.obtain(asBinder());
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("android.permission.IFlymeHipsService");
            this.mRemote.transact(3, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }

        public boolean isInPasswordMode()
          throws RemoteException
        {
          Parcel data = Parcel.obtain(asBinder());
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("android.permission.IFlymeHipsService");
            this.mRemote.transact(6, data, reply, 0);
            reply.readException();
            boolean result = reply.readBoolean();
            return result;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }

        public boolean isInSecurityMargin()
          throws RemoteException
        {
          Parcel data = Parcel.obtain(asBinder());
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("android.permission.IFlymeHipsService");
            this.mRemote.transact(10, data, reply, 0);
            reply.readException();
            boolean result = reply.readBoolean();
            return result;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }

        public boolean isSecurityKBSwitchOn()
          throws RemoteException
        {
          Parcel data = Parcel.obtain(asBinder());
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("android.permission.IFlymeHipsService");
            this.mRemote.transact(7, data, reply, 0);
            reply.readException();
            boolean result = reply.readBoolean();
            return result;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }

        public int isStopUsbInstall(String packageName)
          throws RemoteException
        {
          Parcel data = Parcel.obtain(asBinder());
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("android.permission.IFlymeHipsService");
            // Sent as the only argument; case 1 of onTransact reads exactly one string and then
            // calls enforceNoDataAvail, so adding an argument here would be rejected there.
            data.writeString(packageName);
            this.mRemote.transact(1, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }

        public List<String> queryIfwStats(String packageName, long startTime, long endTime)
          throws RemoteException
        {
          Parcel data = Parcel.obtain(asBinder());
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("android.permission.IFlymeHipsService");
            data.writeString(packageName);
            data.writeLong(startTime);
            data.writeLong(endTime);
            this.mRemote.transact(19, data, reply, 0);
            reply.readException();
            // createStringArrayList gives a new ArrayList, or null when the service sent a null
            // list.
            List<String> result = reply.createStringArrayList();
            return result;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }

        /**
         * Writes all 14 arguments in the order of the interface declaration; case 18 reads them
         * back in exactly this order, so the two must change together.
         */
        public void reportIfwEvent(int number1, String text1, int number2, String text2, int number3, String text3, String text4, String text5, boolean flag1, boolean flag2, int number4, String text6, boolean flag3, boolean flag4)
          throws RemoteException
        {
          Parcel data = Parcel.obtain(asBinder());
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("android.permission.IFlymeHipsService");
            data.writeInt(number1);
            data.writeString(text1);
            data.writeInt(number2);
            data.writeString(text2);
            data.writeInt(number3);
            data.writeString(text3);
            data.writeString(text4);
            data.writeString(text5);
            data.writeBoolean(flag1);
            data.writeBoolean(flag2);
            data.writeInt(number4);
            data.writeString(text6);
            data.writeBoolean(flag3);
            data.writeBoolean(flag4);
            this.mRemote.transact(18, data, reply, 0);
            reply.readException();
            // The reply carries only the exception header, which readException has already
            // consumed, so nothing more is read.
            return;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }

        public void setPasswordModeSwitchState(boolean enabled)
          throws RemoteException
        {
          Parcel data = Parcel.obtain(asBinder());
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("android.permission.IFlymeHipsService");
            data.writeBoolean(enabled);
            this.mRemote.transact(8, data, reply, 0);
            reply.readException();
            return;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }

        public int setSecurityMarginList(List<String> list)
          throws RemoteException
        {
          Parcel data = Parcel.obtain(asBinder());
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("android.permission.IFlymeHipsService");
            // writeStringList writes a null list as a -1 length, which the service side's
            // createStringArrayList reads as null.
            data.writeStringList(list);
            this.mRemote.transact(16, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }

        public void setSecurityMarginSwitchState(boolean enabled)
          throws RemoteException
        {
          Parcel data = Parcel.obtain(asBinder());
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("android.permission.IFlymeHipsService");
            data.writeBoolean(enabled);
            this.mRemote.transact(11, data, reply, 0);
            reply.readException();
            return;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }

        public void setSecurityMarginTimeStamp(long timeStamp)
          throws RemoteException
        {
          Parcel data = Parcel.obtain(asBinder());
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("android.permission.IFlymeHipsService");
            // The long goes through as is, and case 14 reads it with readLong, so its width must
            // match on both sides.
            data.writeLong(timeStamp);
            this.mRemote.transact(14, data, reply, 0);
            reply.readException();
            return;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }

        public void setUsbInstallItemState(int number1, String text1, String text2, int number2)
          throws RemoteException
        {
          Parcel data = Parcel.obtain(asBinder());
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("android.permission.IFlymeHipsService");
            data.writeInt(number1);
            data.writeString(text1);
            data.writeString(text2);
            data.writeInt(number2);
            // Two ints and two strings in this order match the reads in case 4 of onTransact.
            this.mRemote.transact(4, data, reply, 0);
            reply.readException();
            return;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }

        public void setUsbInstallSwitchState(boolean enabled)
          throws RemoteException
        {
          Parcel data = Parcel.obtain(asBinder());
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("android.permission.IFlymeHipsService");
            data.writeBoolean(enabled);
            this.mRemote.transact(2, data, reply, 0);
            reply.readException();
            return;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }

        public void updateIfwRuleByUser(int number1, int number2, String text1, String text2, boolean flag)
          throws RemoteException
        {
          Parcel data = Parcel.obtain(asBinder());
          Parcel reply = Parcel.obtain();
          try
          {
            data.writeInterfaceToken("android.permission.IFlymeHipsService");
            data.writeInt(number1);
            data.writeInt(number2);
            data.writeString(text1);
            data.writeString(text2);
            data.writeBoolean(flag);
            // Arguments go as int, int, String, String, boolean, matching case 20 of onTransact.
            this.mRemote.transact(20, data, reply, 0);
            reply.readException();
            return;
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }
      }
    }

    /**
     * Implementation with no behaviour: every query answers false, zero or null and every setter
     * does nothing, so it can stand where a real service is absent without any binder traffic.
     */
    static class Default
      implements IFlymeHipsService
    {
      public IBinder asBinder()
      {
        // Returns null because no binder lies behind this object, so it cannot be sent to another
        // process.
        return null;
      }

      public int checkIfwRuleByUser(int number, String text1, String text2, boolean flag)
        throws RemoteException
      {
        return 0;
      }

      public int getIfwVersion()
        throws RemoteException
      {
        return 0;
      }

      public boolean getPasswordModeSwitchState()
        throws RemoteException
      {
        return false;
      }

      public Map getSecurityMarginItems()
        throws RemoteException
      {
        // A null map here differs from an empty one, so callers must check for null before reading
        // entries.
        return null;
      }

      public boolean getSecurityMarginSwitchState()
        throws RemoteException
      {
        return false;
      }

      public long getSecurityMarginTimeStamp()
        throws RemoteException
      {
        return 0L;
      }

      public int getSecurityMarginVersion()
        throws RemoteException
      {
        return 0;
      }

      public Map getUsbInstallInfo()
        throws RemoteException
      {
        return null;
      }

      public int getUsbInstallSwitchState()
        throws RemoteException
      {
        return 0;
      }

      public boolean isInPasswordMode()
        throws RemoteException
      {
        return false;
      }

      public boolean isInSecurityMargin()
        throws RemoteException
      {
        return false;
      }

      public boolean isSecurityKBSwitchOn()
        throws RemoteException
      {
        return false;
      }

      public int isStopUsbInstall(String packageName)
        throws RemoteException
      {
        return 0;
      }

      public List<String> queryIfwStats(String packageName, long startTime, long endTime)
        throws RemoteException
      {
        // Returns null rather than an empty list, so callers must check for null before iterating.
        return null;
      }

      /**
       * The event is dropped with no effect and no error.
       */
      public void reportIfwEvent(int number1, String text1, int number2, String text2, int number3, String text3, String text4, String text5, boolean flag1, boolean flag2, int number4, String text6, boolean flag3, boolean flag4)
        throws RemoteException
      {
      }

      public void setPasswordModeSwitchState(boolean enabled)
        throws RemoteException
      {
      }

      public int setSecurityMarginList(List<String> list)
        throws RemoteException
      {
        return 0;
      }

      public void setSecurityMarginSwitchState(boolean enabled)
        throws RemoteException
      {
      }

      public void setSecurityMarginTimeStamp(long timeStamp)
        throws RemoteException
      {
      }

      public void setUsbInstallItemState(int number1, String text1, String text2, int number2)
        throws RemoteException
      {
      }

      public void setUsbInstallSwitchState(boolean enabled)
        throws RemoteException
      {
      }

      public void updateIfwRuleByUser(int number1, int number2, String text1, String text2, boolean flag)
        throws RemoteException
      {
      }
    }
}
