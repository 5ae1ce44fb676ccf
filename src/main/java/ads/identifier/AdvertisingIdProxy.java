/*
 * Client side of a binder interface: each call builds a request parcel headed by the interface
 * token, sends it with a transaction code (1 for the identifier, 2 for the flag exchange, 6 for
 * the flag read), reads one value from the reply and recycles the reply. transactForParcel
 * recycles the request itself and hands the reply back, so each caller must recycle that reply
 * after reading it.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdProxy implements AdvertisingIdInterface, IInterface {

    /**
     * The binder every transaction goes through; asBinder returns it unchanged.
     */
    public final IBinder remote;

    public AdvertisingIdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public boolean getBooleanFlag() throws RemoteException {
        Parcel data = newRequestParcel();
        Parcel reply = transactForParcel(6, data);
        int readInt = n4.a_2.a;
        // Any nonzero int in the reply decodes as true.
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public boolean exchangeBooleanFlag(boolean flag) throws RemoteException {
        Parcel data = newRequestParcel();
        int writeInt = n4.a_2.a;
        // The argument is not written; the request always carries true.
        data.writeInt(1);
        Parcel reply = transactForParcel(2, data);
        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    public final Parcel newRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return obtain;
    }

    public final Parcel transactForParcel(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes a blocking two-way call; readException rethrows any exception the
            // remote side wrote into the reply before its result.
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    @Override
    public String getIdentifier() throws RemoteException {
        Parcel data = newRequestParcel();
        Parcel reply = transactForParcel(1, data);
        String result = reply.readString();
        reply.recycle();
        return result;
    }
}
