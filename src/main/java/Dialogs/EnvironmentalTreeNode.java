/*
 * Abstract environmental tree node that pads each node's label with a spacer label so that labels
 * at different depths end at a common width. The call order matters: SetNodeLabelWidth measures
 * the node label in the tree's font, SetSpaceWidth then uses that stored width, and renderNode
 * applies the result when it adds the spacer. The node's identity for the context-tree interface
 * is its label text.
 */
package Dialogs;

import Utils.ContextTreeNodeInterface;

import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * This is the base class for the environmental tree class.
 * It derives and implements the ContextTreeNodeInterface.
 */
public abstract class EnvironmentalTreeNode
extends EnvironmentalStatusTreeNode
implements ContextTreeNodeInterface
{
    private JLabel spaceLabel = new JLabel(" ");
    private int origSpaceLabelWidth = 0;
    private int spaceLabelWidth = 0;
    private int nodeLabelWidth = 0;


    protected EnvironmentalTreeNode()
    {
        super(true);
        origSpaceLabelWidth = getLabelWidth(spaceLabel, spaceLabel);
    }

    /**
     * Width is the icon width plus the icon-text gap when an icon is set, plus the text width in
     * the given component's font.
     */
    private int getLabelWidth(JLabel label, JComponent component)
    {
        int retVal = 0;
        Icon icon = label.getIcon();
        if (icon != null)
        {
            retVal += icon.getIconWidth() + label.getIconTextGap();
        }
        FontMetrics metrics = component.getFontMetrics(component.getFont());
        retVal += metrics.stringWidth(label.getText());
        return(retVal);
    }

    public int SetNodeLabelWidth(JTree tree)
    {
        nodeLabelWidth = getLabelWidth(nodeLabel, tree);
        return(nodeLabelWidth);
    }

    public void SetSpaceWidth(int depth, int width)
    {
        // Example: a space width of 3, target width 200, depth 40 and label width 120 give 3 +
        // (200 - 40 - 120) = 43.
        spaceLabelWidth = origSpaceLabelWidth + (width - depth - nodeLabelWidth);
    }

    @Override
    protected void renderNode()
    {
        // A zero or negative width, as when the label is already wider than the target, leaves the
        // spacer at its default size.
        if (spaceLabelWidth > 0)
        {
            Dimension size = spaceLabel.getPreferredSize();
            size.width = spaceLabelWidth;
            spaceLabel.setPreferredSize(size);
        }
        nodeLabelPanel.add(spaceLabel);
    }

    @Override
    public Object GetId()
    {
        // Nodes with equal label text therefore share an id.
        return(nodeLabel.getText());
    }

    @Override
    public String GetClassName()
    {
        return(this.getClass().getName());
    }

    public Object GetParentId()
    {
        return("None");
    }

    @Override
    public TreePath GetPath()
    {
        return(new TreePath(this.getPath()));
    }

    @Override
    public void RemoveFromParent()
    {
        removeFromParent();
    }



    ////////////////////////////////////////////////////////////////////////////
    // Abstract Methods
    ////////////////////////////////////////////////////////////////////////////
    @Override
    public abstract boolean equals(Object node);
    public abstract int getElementType();
}
