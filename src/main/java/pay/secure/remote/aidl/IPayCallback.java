/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Original file: pay/secure/remote/aidl/IPayCallback.aidl
 */
package pay.secure.remote.aidl;
/**
 * Callback a client registers with IPayService.registerCallback: the payment service hands the
 * final result of a pay(json) call to it as the JSON text {ret_code, ret_msg[, result_pay]}.
 */
public interface IPayCallback extends android.os.IInterface
{
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements pay.secure.remote.aidl.IPayCallback
  {
    private static final java.lang.String DESCRIPTOR = "pay.secure.remote.aidl.IPayCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an pay.secure.remote.aidl.IPayCallback interface,
     * generating a proxy if needed.
     */
    public static pay.secure.remote.aidl.IPayCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof pay.secure.remote.aidl.IPayCallback))) {
        return ((pay.secure.remote.aidl.IPayCallback)iin);
      }
      return new pay.secure.remote.aidl.IPayCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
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
        case TRANSACTION_onResult:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          this.onResult(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements pay.secure.remote.aidl.IPayCallback
    {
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
      /** The final result of the payment, as JSON text. */
      @Override public void onResult(java.lang.String result) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(result);
          mRemote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    static final int TRANSACTION_onResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
  }
  /** The final result of the payment, as JSON text. */
  public void onResult(java.lang.String result) throws android.os.RemoteException;
}
