// Stand-in for the Realtime Database's reference (DatabaseReference).
package q6;

import v6.l_2;

public class c_2 extends h_2 {

    public c_2(l_2 repo, v6.i_2 path) {
        super(repo, path);
    }
}
