// Stand-in for the Play services' task source: holds its (pending) task.
package i6;

public class h_2<T> {
    public final k_2 a = new k_2(null);
}
