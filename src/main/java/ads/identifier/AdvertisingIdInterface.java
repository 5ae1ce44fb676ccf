/*
 * Declares three calls on a binder-backed service; each one can fail with RemoteException when the
 * transaction breaks.
 */
package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdInterface extends IInterface {

    boolean getBooleanFlag() throws RemoteException;

    String getIdentifier() throws RemoteException;

    boolean exchangeBooleanFlag(boolean flag) throws RemoteException;

}
