/*
 * Tree node exposing an id and a class name, which ContextTree uses as the two keys of its node
 * index.
 */
package Utils;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Context Tree Node Interface
 */
public interface ContextTreeNodeInterface extends TreeNode {

    public Object GetId();

    public TreePath GetPath();

    public String GetClassName();

    public boolean equals(Object other);

    public void RemoveFromParent();

    public String GetDeviceType();
}
