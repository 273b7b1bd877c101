package com.qihoo.gamecenter.sdk.suspend.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IQRemoteService extends IInterface
{
  public abstract boolean isPrimary(String paramString)
    throws RemoteException;

  public abstract void updateLoginedState(String paramString1, String paramString2, String paramString3)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IQRemoteService
  {
    public Stub()
    {
      attachInterface(this, "com.qihoo.gamecenter.sdk.suspend.remote.IQRemoteService");
    }

    public static IQRemoteService asInterface(IBinder paramIBinder) {
      IQRemoteService service;
      if (paramIBinder == null)
        service = null;
      else {
        IInterface localInterface = paramIBinder.queryLocalInterface("com.qihoo.gamecenter.sdk.suspend.remote.IQRemoteService");
        if (localInterface instanceof IQRemoteService)
          service = (IQRemoteService)localInterface;
        else
          service = new Proxy(paramIBinder);
      }
      return service;
    }

    @Override
    public IBinder asBinder()
    {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean bool = true;
      switch (code)
      {
      default:
        bool = super.onTransact(code, data, reply, flags);
        break;
      case 1598968902:
        reply.writeString("com.qihoo.gamecenter.sdk.suspend.remote.IQRemoteService");
        break;
      case 1:
        data.enforceInterface("com.qihoo.gamecenter.sdk.suspend.remote.IQRemoteService");
        boolean result = isPrimary(data.readString());
        reply.writeNoException();
        int resultValue = result ? 1 : 0;
        reply.writeInt(resultValue);
        break;
      case 2:
        data.enforceInterface("com.qihoo.gamecenter.sdk.suspend.remote.IQRemoteService");
        updateLoginedState(data.readString(), data.readString(), data.readString());
        reply.writeNoException();
      }

      return bool;
    }

    private static final class Proxy
      implements IQRemoteService
    {
      private IBinder remote;

      Proxy(IBinder paramIBinder)
      {
        this.remote = paramIBinder;
      }

      @Override
      public final IBinder asBinder() {
        return this.remote;
      }

      @Override
      public final boolean isPrimary(String paramString) throws RemoteException {
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.qihoo.gamecenter.sdk.suspend.remote.IQRemoteService");
          data.writeString(paramString);
          this.remote.transact(1, data, reply, 0);
          reply.readException();
          int i = reply.readInt();
          if (i == 0)
            result = false;
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      @Override
      public final void updateLoginedState(String paramString1, String paramString2, String paramString3) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.qihoo.gamecenter.sdk.suspend.remote.IQRemoteService");
          data.writeString(paramString1);
          data.writeString(paramString2);
          data.writeString(paramString3);
          this.remote.transact(2, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
