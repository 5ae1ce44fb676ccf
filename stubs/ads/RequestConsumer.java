// Stands in for the ad SDK's internal request consumer interface; no real SDK here.
package ads;

public interface RequestConsumer {
    void dispatchTask(Object o);
}
