// Stand-in for the ad service's native ad loader builder: keeps the native-ad listener for the
// loader it builds; the ad listener and options change nothing here.
package m4;

import android.os.RemoteException;

public class dm {
    private final eo loader = new eo();

    public void W2(dz nativeAdListener) throws RemoteException {
        loader.a = nativeAdListener.a;
    }

    public void X1(ok adListener) throws RemoteException {
    }

    public void V1(xq options) throws RemoteException {
    }

    public IAdLoader b() throws RemoteException {
        return new do_(loader);
    }
}
