// Stands in for a dependency-injection provider of the application Context.
package inject;

import android.content.Context;

public interface ContextSource {
    Context getContext();
}
