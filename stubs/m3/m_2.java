// Stand-in for the ad service's initializer (MobileAds.initialize): nothing to start here; the
// completion listener is called on the main thread.
package m3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class m_2 {

    public static void a(Context context, final r3.c_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new r3.b_2());
            }
        });
    }
}
