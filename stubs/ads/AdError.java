// Stand-in for the ad service's show error (never raised here: every show succeeds).
package ads;

/**
 * Holds no code, message or domain, unlike the ad SDK's AdError.
 */
public class AdError {
}
