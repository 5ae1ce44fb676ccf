// Stands in for the ad SDK's internal event log; no real SDK here.
package ads;

public class EventLog {
}
