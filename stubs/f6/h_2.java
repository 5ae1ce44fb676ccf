// Stand-in for the Play in-app review service client: this device has no Play Store, so there is no
// service connection (a is null) and the caller's "not installed" branch runs.
package f6;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

public class h_2 {
    public static final j7.d_2 c = new j7.d_2("ReviewService");
    public final Connection a;
    public final String b;

    public h_2(Context context) {
        this.a = null;
        this.b = context.getPackageName();
    }

    // The service connection's type (the code never names it); never present here.
    public interface Connection {
        void b(f_2 request, TaskCompletionSource taskSource);
    }
}
