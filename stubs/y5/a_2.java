// Stand-in for the Play in-app review exception: an error code and a status.
package y5;

public class a_2 extends Exception {

    public a_2(int errorCode, int status) {
        super("Review error " + errorCode + ", status " + status);
    }
}
