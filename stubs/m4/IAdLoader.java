// Stand-in for the ad service's native ad loader interface (the code never names it).
package m4;

import android.os.RemoteException;

public interface IAdLoader {
    void K3(wn request, int maxAds) throws RemoteException;
}
