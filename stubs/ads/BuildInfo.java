// Stands in for the ad SDK's internal build/version info; no real SDK here.
package ads;

public class BuildInfo {
    public int buildVersion;

    public BuildInfo(int buildVersion) {
        this.buildVersion = buildVersion;
    }
}
