// Stand-in for the Realtime Database's query parameters; only the default ones exist here.
package z6;

public class i_2 {
    public static final i_2 i = new i_2();
}
