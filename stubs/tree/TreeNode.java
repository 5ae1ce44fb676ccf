// Stands in for the Firebase Realtime Database's Node: a leaf value or a map of child keys to values.
package tree;

import java.util.Map;

import paths.ChildPath;

public class TreeNode {
    public final Object value;

    public TreeNode(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public TreeNode child(ChildPath path) {
        Object v = value;
        for (String key : path.keys) {
            v = v instanceof Map ? ((Map<?, ?>) v).get(key) : null;
        }
        return new TreeNode(v);
    }

    /**
     * The export flag is ignored; Firebase's export format would add priorities.
     */
    public Object toValue(boolean export) {
        return value;
    }
}
