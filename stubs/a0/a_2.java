// Stand-in for AndroidX Core's ActivityCompat permission-request runnable (used before API 23,
// where permissions are granted at install): reports each permission's current state to the
// activity's onRequestPermissionsResult.
package a0;

import android.app.Activity;
import android.content.pm.PackageManager;

public class a_2 implements Runnable {
    public final String[] a;
    public final Activity b;
    public final int c;

    public a_2(String[] permissions, Activity activity, int requestCode) {
        this.a = permissions;
        this.b = activity;
        this.c = requestCode;
    }

    @Override
    public void run() {
        int[] results = new int[a.length];
        PackageManager packageManager = b.getPackageManager();
        String packageName = b.getPackageName();
        for (int i = 0; i < a.length; i++) {
            results[i] = packageManager.checkPermission(a[i], packageName);
        }
        b.onRequestPermissionsResult(c, a, results);
    }
}
