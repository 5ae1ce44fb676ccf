// Stand-in for the Realtime Database's exception (DatabaseException).
package q6;

public class b_2 extends RuntimeException {

    public b_2(String message) {
        super(message);
    }
}
