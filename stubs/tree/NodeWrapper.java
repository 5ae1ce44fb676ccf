// Stands in for the Firebase Realtime Database's IndexedNode: wraps one node.
package tree;

public class NodeWrapper {
    public final TreeNode node;

    private NodeWrapper(TreeNode node) {
        this.node = node;
    }

    public static NodeWrapper wrap(TreeNode node) {
        return new NodeWrapper(node);
    }
}
