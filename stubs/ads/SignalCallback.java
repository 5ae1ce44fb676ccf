// Stands in for the ad SDK's internal signal callback (a binder interface); no real SDK here.
package ads;

import android.os.RemoteException;

import errors.FailureParcel;

public interface SignalCallback {
    void onFailure(FailureParcel error) throws RemoteException;
}
