// Stand-in for the Realtime Database's value listener; the code's listener overrides nothing.
package q6;

public interface i_2 {
}
