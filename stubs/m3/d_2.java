// Stand-in for the ad service's native ad loader (AdLoader): holds the request converter, the
// context and the loader that the caller drives.
package m3;

import android.content.Context;

import m4.IAdLoader;
import m4.wk;

public class d_2 {
    public final wk a;
    public final Context b;
    public final IAdLoader c;

    public d_2(Context context, IAdLoader loader, wk requestConverter) {
        this.a = requestConverter;
        this.b = context;
        this.c = loader;
    }
}
