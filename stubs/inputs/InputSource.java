// Stands in for an ad SDK internal input type that the code only names; no real SDK here.
package inputs;

public class InputSource {
}
