// Stand-in for the Play services' task. Only failed tasks finish here (no Play Store): a listener
// added to one is called on the main thread; a pending task never finishes.
package i6;

import android.os.Handler;
import android.os.Looper;

public class k_2 {
    private final Exception exception;

    // A null exception makes a pending task.
    public k_2(Exception exception) {
        this.exception = exception;
    }

    public void a(final OnCompleteListener listener) {
        if (exception == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(k_2.this);
            }
        });
    }
}
