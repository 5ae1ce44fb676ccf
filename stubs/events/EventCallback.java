// Stands in for the ad SDK's custom-event callback; no real SDK here.
package events;

public interface EventCallback {
}
