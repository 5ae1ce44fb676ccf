// Stands in for the Firebase Realtime Database's Path: slash-separated keys.
package paths;

public class ChildPath {
    public final String[] keys;

    public ChildPath(String path) {
        // Unlike Firebase, empty keys stay.
        this.keys = path.split("/");
    }
}
