// Stand-in for the Realtime Database's add-listener task: adds the registration to the query's repo.
package q6;

import v6.o0_2;

public class g_2 implements Runnable {
    public final h_2 a;
    public final o0_2 b;

    public g_2(h_2 query, o0_2 registration) {
        this.a = query;
        this.b = registration;
    }

    @Override
    public void run() {
        a.a.a(b);
    }
}
