// Stand-in for the Realtime Database's event registration: the manager it is filed with and whether
// it was added by the user.
package v6;

public abstract class g_2 {
    public r0_2 b;
    public boolean c;

    // Nothing removes a registration here, so none is ever a zombie.
    public boolean g() {
        return false;
    }
}
