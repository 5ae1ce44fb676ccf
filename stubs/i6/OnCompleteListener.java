// Stand-in for the Play services' task completion listener.
package i6;

public interface OnCompleteListener {
    void onComplete(k_2 task);
}
