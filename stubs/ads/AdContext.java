// Stands in for the ad SDK's internal ad context (its build-info holder); no real SDK here.
package ads;

public class AdContext {
    public Object buildInfo;
}
