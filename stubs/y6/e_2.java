// Stand-in for the Realtime Database's parsed URL: the database host and the path in the URL.
package y6;

public class e_2 {
    public final String a;
    public final v6.i_2 b;

    public e_2(String host, v6.i_2 path) {
        this.a = host;
        this.b = path;
    }
}
