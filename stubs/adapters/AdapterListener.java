// Stands in for the ad SDK's internal mediation adapter listener; no real SDK here.
package adapters;

public interface AdapterListener {
}
