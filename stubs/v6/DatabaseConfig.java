// Stand-in for the Realtime Database's config (the code never names it): holds the run loop.
package v6;

public class DatabaseConfig {
    public final y6.b_2 e = new y6.b_2();
}
