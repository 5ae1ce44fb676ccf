// Stand-in for the Play in-app review request (only built when a service connection exists,
// which it never does here).
package f6;

import com.google.android.gms.tasks.TaskCompletionSource;

public class f_2 {

    public f_2(h_2 service, TaskCompletionSource taskSource, TaskCompletionSource resultSource) {
    }
}
