// Stands in for the Firebase Realtime Database's DatabaseReference: a path in the in-memory tree.
package refs;

public class NodeRef {
    public final String path;

    public NodeRef(String path) {
        this.path = path;
    }

    /**
     * Unlike Firebase, child names are not validated here.
     */
    public NodeRef child(String child) {
        return new NodeRef(path.isEmpty() ? child : path + "/" + child);
    }

    /** The last key of the path; null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }
}
