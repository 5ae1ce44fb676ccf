// Stand-in for the ad service's initialization-complete listener.
package r3;

public interface c_2 {
    void a(b_2 status);
}
