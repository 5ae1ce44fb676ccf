// Stands in for the ad SDK's internal mediation listener (a binder interface); no real SDK here.
package ads;

import android.os.RemoteException;

import errors.FailureParcel;

public interface MediationListener {
    void onFailedWithError(FailureParcel error) throws RemoteException;

    void onFailedWithMessage(int code, String message) throws RemoteException;

    void onFailedWithCode(int code) throws RemoteException;
}
