/*
 * Swing tree that, beside its model, keeps its own index of nodes grouped first by class name and
 * then by id, so nodes can be found, counted and walked without traversing the model. Callers
 * register and drop nodes with AddToNodeInfoHash and RemoveFromNodeInfoHash, look them up with
 * FindNode or FindParentNode, and walk the index by calling InitTreeParsing, then
 * TreeHasMoreElements before each NextTreeElement. The tree also records which paths are expanded
 * through its own expansion listener, and carries a focus flag from an old tree to its
 * replacement.
 */
package Utils;

import Services.SasDevicesInterface;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Context Tree
 * <p/>
 */
public abstract class ContextTree extends JTree implements TreeExpansionListener {
    private static final long serialVersionUID = -1448798191392005041L;

    // used for faster updating and deleting of nodes, without using the default implementation
    private Hashtable<String, Hashtable<Object, ContextTreeNodeInterface>> deviceTypes = new Hashtable<String, Hashtable<Object, ContextTreeNodeInterface>>();
    /**
     * Expanded (true) or collapsed (false) state per path; SetModel clears it and marks only the
     * new root as expanded.
     */
    private Hashtable<TreePath, Boolean> nodeStateHash = new Hashtable<TreePath, Boolean>();
    /**
     * Cursor over the per-class tables, with the next field as cursor over the current table's
     * nodes; InitTreeParsing resets both and TreeHasMoreElements advances them.
     */
    private Enumeration<Hashtable<Object, ContextTreeNodeInterface>> deviceTypeList = null;
    private Enumeration<ContextTreeNodeInterface> nodes = null;
    private boolean oldTreeHadFocus = false;

    public ContextTree() {
        addTreeExpansionListener(this);
    }

    public void SetModel(TreeModel treeModel) {
        super.setModel(treeModel);
         // register the tool tips for all tree entities
        ToolTipManager.sharedInstance().registerComponent(this);

        nodeStateHash.clear();

        if ( treeModel != null ) {
            TreeNode treeNode = (TreeNode) treeModel.getRoot();
            TreePath treePath = new TreePath( treeNode );
            nodeStateHash.put(treePath, true);
        }

    }

    public void AddToNodeInfoHash(TreeNode treeNode) {
        if (treeNode != null && treeNode instanceof ContextTreeNodeInterface) {
            ContextTreeNodeInterface contextTreeNode = (ContextTreeNodeInterface) treeNode;
            Object devID = null;
            // The first node of a class creates that class's table; a second node with the same id
            // replaces the first.
            Hashtable nodeInfoHash = deviceTypes.get(contextTreeNode.GetClassName());
            if (nodeInfoHash == null) {
                nodeInfoHash = new Hashtable();
                deviceTypes.put(contextTreeNode.GetClassName(), nodeInfoHash);
            }
            nodeInfoHash.put(contextTreeNode.GetId(), contextTreeNode);
        }
    }

    public void InitTreeParsing() {
        nodes = null;
        deviceTypeList = deviceTypes.elements();
    }

    /**
     * Skips exhausted or empty per-class tables until one has a node left or none remain; with
     * tables of sizes 0 and 2 it skips the first and returns true twice. InitTreeParsing must have
     * run first, since a null class cursor throws.
     */
    public boolean TreeHasMoreElements() {
        boolean again = false;
        boolean hasData = false;
        do {
            if (nodes != null && nodes.hasMoreElements()) {
                again = false;
                hasData = true;
            } else if (deviceTypeList.hasMoreElements()) {
                nodes = deviceTypeList.nextElement().elements();
                again = true;
            } else {
                again = false;
            }
        } while (again);
        return hasData;
    }

    /**
     * Valid only right after TreeHasMoreElements returned true; otherwise the node cursor is null
     * or exhausted.
     */
    public ContextTreeNodeInterface NextTreeElement() {
        return nodes.nextElement();
    }

    public long GetNumberOfTreeNodes() {
        long elements = 0;
        for (Enumeration<Hashtable<Object, ContextTreeNodeInterface>> lists = deviceTypes.elements(); lists.hasMoreElements();) {
            elements += lists.nextElement().size();
        }
        return elements;
    }

    public void RemoveFromNodeInfoHash(TreeNode treeNode) {
        if (treeNode != null && treeNode instanceof ContextTreeNodeInterface) {
            ContextTreeNodeInterface n = (ContextTreeNodeInterface) treeNode;
            // The node's class must already have a table here, as the lookup result is used
            // without a null check.
            Hashtable nodeInfoHash = deviceTypes.get(n.GetClassName());
            nodeInfoHash.remove(n.GetId());
            InitTreeParsing(); //To prevent iterating over invalid nodes
        }
    }

    public void Unregister() {
        ToolTipManager.sharedInstance().unregisterComponent(this);
    }

    public ContextTreeNodeInterface FindParentNode(long parentSASAddr) {
        // Expander nodes are tried before domain nodes; both class tables must exist, and the long
        // is boxed to Long, so it matches only ids stored as Long.
        ContextTreeNodeInterface parentNode = deviceTypes.get("Services.ExpanderInfo").get(parentSASAddr);
        if (parentNode == null) {
            parentNode = deviceTypes.get("Services.DomainInfo").get(parentSASAddr);
        }
        return parentNode;
    }

    public ContextTreeNodeInterface FindNode(Object userObject) {
        ContextTreeNodeInterface treeNode = null;
        if (userObject != null && userObject instanceof ContextTreeNodeInterface) {
            ContextTreeNodeInterface contextTreeNode = (ContextTreeNodeInterface) userObject;
            Hashtable nodeInfoHash = deviceTypes.get(contextTreeNode.GetClassName());
            if (nodeInfoHash != null) {
                treeNode = (ContextTreeNodeInterface) nodeInfoHash.get(contextTreeNode.GetId());
            }
        } else if (userObject != null && userObject instanceof SasDevicesInterface) {
            SasDevicesInterface sasDevice = (SasDevicesInterface) userObject;
            Hashtable nodeInfoHash = deviceTypes.get(sasDevice.GetClassName());
            if (nodeInfoHash != null) {
                // A device is matched by its SAS address, so device entries must have been
                // registered with that address as their id.
                treeNode = (ContextTreeNodeInterface) nodeInfoHash.get(sasDevice.GetSasAddress());
            }
        }
        return treeNode;
    }

    public boolean equals(Object another) {
        boolean ret = false;
        if (another != null && another instanceof ContextTree) {
            ContextTree other = (ContextTree) another;
            // Trees are equal when both lack a model or when their roots match node by node
            // through compareNodes.
            if (this.treeModel != null && other.treeModel != null) {
                TreeNode tn1 = (TreeNode) this.treeModel.getRoot();
                TreeNode tn2 = (TreeNode) other.treeModel.getRoot();
                ret = compareNodes(tn1, tn2);
            } else if (this.treeModel == null && other.treeModel == null) {
                ret = true;
            }
        }
        return ret;
    }

    private boolean compareNodes(TreeNode tn1, TreeNode tn2) {
        boolean ret = false;
        if (tn1 != null && tn2 != null) {
            // Children are compared by position, so the same children in another order make the
            // trees unequal.
            ret = tn1.equals(tn2) && (tn1.getChildCount() == tn2.getChildCount());
            for (int i = 0; i < tn1.getChildCount() && ret; i++) {
                ret = compareNodes(tn1.getChildAt(i), tn2.getChildAt(i));
            }
        } else if (tn1 == null && tn2 == null) {
            ret = true;
        }
        return ret;
    }

    public void SaveFocus(ContextTree oldTree) {
        // FocusUtils decides whether the old tree had focus; RestoreFocus passes that on and then
        // clears it, so a second restore passes false.
        oldTreeHadFocus = FocusUtils.GetFocus(oldTree);
    }

    public void RestoreFocus() {
        FocusUtils.SetFocus(this, oldTreeHadFocus);
        oldTreeHadFocus = false;
    }

    public void treeExpanded(TreeExpansionEvent event) {
        nodeStateHash.put( event.getPath(), true );
    }

    public void treeCollapsed(TreeExpansionEvent event) {
        nodeStateHash.put( event.getPath(), false);
    }
}
