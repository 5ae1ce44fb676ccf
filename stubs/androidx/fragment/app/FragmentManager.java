// Stand-in for AndroidX Fragment's FragmentManager: the code only passes it along (no fragments here).
package androidx.fragment.app;

public class FragmentManager {
}
