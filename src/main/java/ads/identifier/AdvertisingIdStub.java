/*
 * Abstract Binder base implementing the advertising-id interface; it adds only a zero constant and
 * an empty constructor.
 */
package ads.identifier;

import android.os.Binder;
import android.os.IInterface;

public abstract class AdvertisingIdStub extends Binder implements AdvertisingIdInterface, IInterface
{
    public static final int DEFAULT_CODE = 0;

    public AdvertisingIdStub() {}
}
