// Stand-in for the ad service's request converter: the request is handed on as it is.
package m4;

import android.content.Context;

public class wk {
    public static final wk a = new wk();

    public wn a(Context context, wn request) {
        return request;
    }
}
