// Stand-in for the Realtime Database's repo manager: makes the in-memory repo of a database.
package v6;

public final class u_2 {

    public static l_2 a(DatabaseConfig config, String host, q6.e_2 database) {
        return new l_2(config);
    }
}
