// Stands in for the ad SDK's internal event log writer; no real SDK here.
package ads;

public class EventLogWriter {
    public final EventLog log;

    public EventLogWriter(EventLog log) {
        this.log = log;
    }
}
