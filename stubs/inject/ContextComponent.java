// Stands in for a dependency-injection component built from a Context and a module; nothing reads
// either here, so neither is kept.
package inject;

import android.content.Context;

public class ContextComponent {
    public ContextComponent(Context context, Module module) {
    }
}
