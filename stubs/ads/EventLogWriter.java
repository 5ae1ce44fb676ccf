// Stands in for the ad SDK's internal event log writer; no real SDK here.
package ads;

public class EventLogWriter {
    // Nothing reads the log here, so it is not kept.
    public EventLogWriter(EventLog log) {
    }
}
