/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Original file: pay/secure/remote/aidl/IPayService.aidl
 */
package pay.secure.remote.aidl;
/**
 * The payment module's service interface (bound by the class name
 * com.zenbevio.secure.service.PayService; its binder is PayServiceBinder).
 */
public interface IPayService extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements pay.secure.remote.aidl.IPayService
  {
    /**
     * The interface token that each proxy call writes and that enforceInterface checks; both
     * processes must use the same string.
     */
    private static final java.lang.String DESCRIPTOR = "pay.secure.remote.aidl.IPayService";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registers this object under DESCRIPTOR, so queryLocalInterface on its binder returns it
      // and asInterface can skip the proxy.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an pay.secure.remote.aidl.IPayService interface,
     * generating a proxy if needed.
     */
    public static pay.secure.remote.aidl.IPayService asInterface(android.os.IBinder obj)
    {
      // A null binder gives null, so callers must check the result.
      if ((obj==null)) {
        return null;
      }
      // In the service's own process, the binder is this Stub and is returned as it is; calls then
      // run directly, without parcels.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof pay.secure.remote.aidl.IPayService))) {
        return ((pay.secure.remote.aidl.IPayService)iin);
      }
      // Any other binder belongs to another process and is wrapped in a Proxy.
      return new pay.secure.remote.aidl.IPayService.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    /**
     * Runs on a binder thread of the service process; code picks the method, and returning true
     * marks the call as handled.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_registerCallback:
        {
          // Throws SecurityException when the token the proxy wrote does not match DESCRIPTOR.
          data.enforceInterface(descriptor);
          pay.secure.remote.aidl.IPayCallback _arg0;
          // The client's callback arrives as a binder and becomes an IPayCallback proxy, so
          // onResult calls go back to the client; a null binder gives a null callback.
          _arg0 = pay.secure.remote.aidl.IPayCallback.Stub.asInterface(data.readStrongBinder());
          this.registerCallback(_arg0);
          // Writes the success header that the proxy's readException reads before anything else.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_unregisterCallback:
        {
          data.enforceInterface(descriptor);
          pay.secure.remote.aidl.IPayCallback _arg0;
          _arg0 = pay.secure.remote.aidl.IPayCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterCallback(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_prePay:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          // The reply holds the header first and the string second, in the order Proxy.prePay
          // reads them.
          java.lang.String _result = this.prePay(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_pay:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          java.lang.String _result = this.pay(_arg0);
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        case TRANSACTION_test:
        {
          data.enforceInterface(descriptor);
          // Nothing beyond the token is read, matching Proxy.test, which writes only the token.
          java.lang.String _result = this.test();
          reply.writeNoException();
          reply.writeString(_result);
          return true;
        }
        default:
        {
          // Other codes go to Binder.onTransact, which also answers the platform's own
          // transactions, such as ping and dump.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    /**
     * The client side of the service: each method writes the token and its arguments, calls
     * transact, and reads the reply in the order the Stub wrote it.
     */
    private static class Proxy implements pay.secure.remote.aidl.IPayService
    {
      /**
       * The remote service's binder; every call goes through it, and asBinder returns it.
       */
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      /** Registers the caller's result callback (one per calling process). */
      @Override public void registerCallback(pay.secure.remote.aidl.IPayCallback callback) throws android.os.RemoteException
      {
        // Parcels are taken from the pool and recycled in finally, also when transact or
        // readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The callback travels as its binder so the service can call into this process; null is
          // sent as a null binder.
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          // Flags 0 makes the call synchronous: the calling thread blocks until the service has
          // run the method.
          mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
          // Rethrows here any exception that the service wrote into the reply header.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /** Removes the calling process's callback. */
      @Override public void unregisterCallback(pay.secure.remote.aidl.IPayCallback callback) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
          mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /** Reserved; answers null. */
      @Override public java.lang.String prePay(java.lang.String jsonStr) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(jsonStr);
          // Blocks until prePay has run in the service; the result is read only after the header
          // check passes.
          mRemote.transact(Stub.TRANSACTION_prePay, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /** Starts a payment from the request JSON; answers {ret_code, ret_msg} at once, the final result goes to the callback. */
      @Override public java.lang.String pay(java.lang.String json) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(json);
          mRemote.transact(Stub.TRANSACTION_pay, _data, _reply, 0);
          _reply.readException();
          // If the service process dies, transact throws RemoteException to the caller, and no
          // result is read.
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      /** The service's version. */
      @Override public java.lang.String test() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.lang.String _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          mRemote.transact(Stub.TRANSACTION_test, _data, _reply, 0);
          _reply.readException();
          _result = _reply.readString();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }
    /**
     * Codes are numbered from FIRST_CALL_TRANSACTION in method order; Stub and Proxy must share
     * this numbering, and reordering the methods shifts every code that follows.
     */
    static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_prePay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_pay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_test = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
  }
  /** Registers the caller's result callback (one per calling process). */
  public void registerCallback(pay.secure.remote.aidl.IPayCallback callback) throws android.os.RemoteException;
  /** Removes the calling process's callback. */
  public void unregisterCallback(pay.secure.remote.aidl.IPayCallback callback) throws android.os.RemoteException;
  /** Reserved; answers null. */
  public java.lang.String prePay(java.lang.String jsonStr) throws android.os.RemoteException;
  /** Starts a payment from the request JSON; answers {ret_code, ret_msg} at once, the final result goes to the callback. */
  public java.lang.String pay(java.lang.String json) throws android.os.RemoteException;
  /** The service's version. */
  public java.lang.String test() throws android.os.RemoteException;
}
