// Stands in for an AndroidX Fragment internal type (obfuscated name) that the code only names.
package androidx.fragment.app;

public class k0_2 {
}
