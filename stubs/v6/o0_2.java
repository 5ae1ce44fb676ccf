// Stand-in for the Realtime Database's value event registration: repo, listener and query.
package v6;

public class o0_2 extends g_2 {
    public final l_2 d;
    public final q6.i_2 e;
    public final z6.j_2 f;

    public o0_2(l_2 repo, q6.i_2 listener, z6.j_2 query) {
        this.d = repo;
        this.e = listener;
        this.f = query;
    }
}
