// Stand-in for the Realtime Database's query: a repo and the query parameters (nothing reads the
// path here, so it is not kept).
package q6;

import v6.l_2;

public class h_2 {
    public final l_2 a;
    public final z6.i_2 c;

    public h_2(l_2 repo, v6.i_2 path) {
        this.a = repo;
        this.c = z6.i_2.i;
    }
}
