// Stands in for the ad SDK's internal receiver of posted updates; no real SDK here.
package ads;

public interface DeliveryTarget {
    void deliver(PendingUpdate update);
}
