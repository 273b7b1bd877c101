/*
 * Binder contract with two remote calls: a package check that returns a boolean, and a one-way
 * update that carries three strings. Stub runs in the serving process and decodes transaction
 * codes 1 and 2 into calls on its own implementation. Proxy runs in the calling process and
 * encodes the same calls into Parcels. Both sides must agree on the descriptor token, the code
 * numbers and the order of the arguments. A change to any of these must be made on both sides
 * together.
 */
package com.qihoo.gamecenter.sdk.suspend.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IQRemoteService extends IInterface
{
  boolean isPrimary(String pkg)
    throws RemoteException;

  void updateLoginedState(String pkg, String qid, String content)
    throws RemoteException;

  public static abstract class Stub extends Binder
    implements IQRemoteService
  {
    public Stub()
    {
      attachInterface(this, "com.qihoo.gamecenter.sdk.suspend.remote.IQRemoteService");
    }

    /**
     * A null binder gives null. A binder in the same process returns the implementation itself, so
     * no parceling takes place. Any other binder is wrapped in a Proxy.
     */
    public static IQRemoteService asInterface(IBinder binder) {
      IQRemoteService service;
      if (binder == null)
        service = null;
      else {
        IInterface local = binder.queryLocalInterface("com.qihoo.gamecenter.sdk.suspend.remote.IQRemoteService");
        if (local instanceof IQRemoteService)
          service = (IQRemoteService)local;
        else
          service = new Proxy(binder);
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
      boolean handled = true;
      // Codes 1 and 2 match the codes the Proxy passes to transact. INTERFACE_TRANSACTION answers
      // descriptor queries, and any other code falls through to Binder's default handling.
      switch (code)
      {
      default:
        handled = super.onTransact(code, data, reply, flags);
        break;
      case INTERFACE_TRANSACTION:
        reply.writeString("com.qihoo.gamecenter.sdk.suspend.remote.IQRemoteService");
        break;
      case 1:
        // Rejects any Parcel whose interface token differs from the one the Proxy writes with
        // writeInterfaceToken.
        data.enforceInterface("com.qihoo.gamecenter.sdk.suspend.remote.IQRemoteService");
        boolean result = isPrimary(data.readString());
        reply.writeNoException();
        // The boolean crosses the wire as an int: 1 for true, 0 for false.
        int resultValue = result ? 1 : 0;
        reply.writeInt(resultValue);
        break;
      case 2:
        data.enforceInterface("com.qihoo.gamecenter.sdk.suspend.remote.IQRemoteService");
        // The three strings are read in the same order the Proxy writes them: pkg, qid, content.
        updateLoginedState(data.readString(), data.readString(), data.readString());
        reply.writeNoException();
      }

      return handled;
    }

    private static final class Proxy
      implements IQRemoteService
    {
      private IBinder remote;

      Proxy(IBinder remote)
      {
        this.remote = remote;
      }

      @Override
      public final IBinder asBinder() {
        return this.remote;
      }

      @Override
      public final boolean isPrimary(String pkg) throws RemoteException {
        // Starts as true and becomes false only when the reply int is 0, so any nonzero value
        // reads as true.
        boolean result = true;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.qihoo.gamecenter.sdk.suspend.remote.IQRemoteService");
          data.writeString(pkg);
          this.remote.transact(1, data, reply, 0);
          // Rethrows an exception that the serving side wrote into the reply, before the result is
          // read.
          reply.readException();
          if (reply.readInt() == 0)
            result = false;
        } finally {
          // The finally block returns both Parcels to the pool even when transact or readException
          // throws.
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      @Override
      public final void updateLoginedState(String pkg, String qid, String content) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.qihoo.gamecenter.sdk.suspend.remote.IQRemoteService");
          data.writeString(pkg);
          data.writeString(qid);
          data.writeString(content);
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
