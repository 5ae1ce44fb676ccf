// Stand-in for the Realtime Database's query spec: a path and its query parameters.
package z6;

public class j_2 {
    public final v6.i_2 a;
    public final i_2 c;

    public j_2(v6.i_2 path, i_2 params) {
        this.a = path;
        this.c = params;
    }

    public static j_2 a(v6.i_2 path) {
        return new j_2(path, i_2.i);
    }

    public boolean b() {
        return c == i_2.i;
    }
}
