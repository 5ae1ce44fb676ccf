// Stands in for a dependency-injection component built from a Context and a module.
package inject;

import android.content.Context;

public class ContextComponent {
    public final Context context;
    public final Module module;

    public ContextComponent(Context context, Module module) {
        this.context = context;
        this.module = module;
    }
}
