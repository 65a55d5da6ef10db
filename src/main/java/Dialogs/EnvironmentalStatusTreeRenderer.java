package Dialogs;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Custom Tree Cell Renderer to support drawing of the environmental status nodes
 * 
 */
class EnvironmentalStatusTreeRenderer
	extends DefaultTreeCellRenderer
{

	// Serial Version UID
	private static final long serialVersionUID = 6862917189256023172L;
	
	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
	 */
	@Override
	public Component getTreeCellRendererComponent(
			JTree tree,
			Object value,
			boolean sel,
			boolean expanded,
			boolean leaf,
			int row,
			boolean hasFocus)
	{
		// ... use the base class to set the label up/colors etc ...
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf,
			row, hasFocus);
		// .. fetch the tree node for this rendering ...
		EnvironmentalStatusTreeNode envNode =
			(EnvironmentalStatusTreeNode) value;
		// ... get the current label for the tree node ...
		JLabel nodeLabel = envNode.GetLabel();
		// ... copy the graphic icons from the node to the renderer ...
		setIcon(nodeLabel.getIcon());
		// Bold is OR-ed into the tree's style. A node label can therefore add bold but
		// never remove a style. The returned component may be a node panel that contains this
		// renderer itself.
		setDisabledIcon(nodeLabel.getDisabledIcon());
		// ... set the font ... adjust for bold attribute ...
		setFont(tree.getFont().deriveFont(tree.getFont().getStyle()
			| (nodeLabel.getFont().getStyle() & Font.BOLD)));
		// ... set the tool tip text ...
		setToolTipText(nodeLabel.getToolTipText());
		// ... finally return the node renderer ...
		return envNode.GetRenderer(this);
	}
	
}
