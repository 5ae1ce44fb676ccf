// Stands in for the ad SDK's internal mediation adapter interface (the type of InterstitialAdapter.delegate); no real SDK here.
package ads;

import android.os.RemoteException;

import dynamic.Wrapped;

public interface AdapterDelegate {
    void show() throws RemoteException;

    void showWrapped(Wrapped context) throws RemoteException;
}
