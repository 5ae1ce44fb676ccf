// Stands in for the ad SDK's internal name source (a binder interface); no real SDK here.
package ads;

import android.os.RemoteException;

public interface NameProvider {
    String getName() throws RemoteException;
}
