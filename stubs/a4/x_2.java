// Stand-in for the Play services' task factory: a task already failed with an exception.
package a4;

import i6.k_2;

public final class x_2 {

    public static k_2 d(Exception exception) {
        return new k_2(exception);
    }
}
