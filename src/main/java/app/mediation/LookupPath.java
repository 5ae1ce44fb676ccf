package app.mediation;

/**
 * A path reported through MediationCallbacks.onResults.
 */
public class LookupPath {
}
