// Stand-in for AndroidX Core's ContextCompat: a() is checkSelfPermission, b() is getColor.
package b0;

import android.content.Context;
import android.os.Process;

public class a_2 {

    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    public static int b(Context context, int id) {
        return context.getColor(id);
    }
}
