// Stands in for an ad SDK internal type that the code only names; no real SDK here.
package ads;

public class NativeListener {
}
