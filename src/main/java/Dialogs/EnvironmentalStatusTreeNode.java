package Dialogs;

import Utils.ColorHash;
import Utils.Resource;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The abstract class that handles the labels for the environmental tree nodes
 * 
 */
public abstract class EnvironmentalStatusTreeNode
	extends DefaultMutableTreeNode
{

	// Main label for the tree node
	protected JLabel nodeLabel = new JLabel();

	// The label panel
	protected JPanel nodeLabelPanel = null;
	
	// The status image and text
	protected JLabel nodeStatusLabel = null;
	/**
	 * GetRenderer clears all the valid flags before every renderNode call. It then builds the
	 * panel in a fixed order: renderer, status, threshold link, alarm. Nothing but the plain
	 * renderer is returned unless the status or alarm flag is set.
	 */
	protected boolean nodeStatusLabelValid = false;
	
	// Whether the threshold link is shown
	protected boolean nodeThresholdValid = false;	
	
	// The Alarm image and text
	protected JLabel nodeAlarmLabel = null;
	/**
	 * Like the status flag, this holds only for the current paint.
	 */
	protected boolean nodeAlarmLabelValid = false;

	// The threshold status label
	protected JLabel nodeThreshholdLabel = null;	
	

	/**
	 * Constructor 
	 * 
	 * @param hasStatus True when this element also has status information
	 */
	protected EnvironmentalStatusTreeNode(boolean hasStatus)
	{
		// ... create the raw status label if we are supposed to have a status ...
		if (hasStatus)
		{
			// ... create the status label ...
		    nodeStatusLabel = new JLabel();
		    // ... next create the raw alarm label ...
	        nodeAlarmLabel = new JLabel();
	        // Only nodes created with hasStatus true get these labels and nodeLabelPanel.
	        // GetRenderer uses nodeLabelPanel without a check, so it must only be called for such
	        // nodes.
	        nodeThreshholdLabel = new JLabel(Resource.getString("THRESHOLD_LINK_TEXT", "<html><u>Threshold</u></html>"));
	        // ... set the plain text font in threshold text
	        nodeThreshholdLabel.setFont(nodeThreshholdLabel.getFont().deriveFont(Font.PLAIN));
	        // ... set a color to fit the hyperlink ..
	        nodeThreshholdLabel.setForeground(ColorHash.getColor("HYPERLINK_TEXT_COLOR"));
	        // ... now, initialize the local memory for the label ...
			nodeLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
			// ... set opaque for the label panel ...
			nodeLabelPanel.setOpaque(false);
		}
	}

	/**
	 * Initialize the label in this tree node
	 * 
	 * @param text Current string text
	 * @param image Current image
	 * @param toolTipText Tool tip text for the label (if any)
	 */
	protected void initLabel(
		String text,
		ImageIcon image,
		String toolTipText)
	{
		// ... now initialize the label ...
		initLabel(nodeLabel, text, image, toolTipText);
	}

	/**
	 * Initialize the label in this tree node
	 * 
	 * @param label The label to be initialized
	 * @param text Current string text
	 * @param image Current image
	 * @param toolTipText Tool tip text for the label (if any)
	 */
	protected void initLabel(
		JLabel label,
		String text,
		ImageIcon image,
		String toolTipText)
	{
		// ... now initialize the label ...
		label.setHorizontalAlignment(SwingConstants.LEFT);
		// Passing null for the image removes the icon, and passing null for the tool tip turns the
		// tool tip off.
		label.setText(text);
		label.setIcon(image);
		label.setToolTipText(toolTipText);
	}
	
	@Override
	public String toString()
	{
		// JTree's default renderer takes the node text from toString, so the shown text is the
		// node label's text.
		return nodeLabel.getText();
	}

	/**
	 * Get the label for this tree node in the rendering
	 * 
	 * @return The label of this tree node
	 */
	public JLabel GetLabel()
	{
		// The renderer copies the icon, font style and tool tip from this label.
		return nodeLabel;
	}

    /**
     * Return the renderer for this object.
     * @param renderer The incoming default tree cell renderer
     * @return The renderer component to be passed to the tree engine
     */
    public Component GetRenderer(DefaultTreeCellRenderer renderer)
    {
    	// ... set up to use the default renderer ...
    	JComponent rendererComponent = renderer;
    	
    	// ... reset the status label valid flag ...
    	nodeStatusLabelValid = false;
    	// ... reset the alarm label valid flag ...
    	nodeAlarmLabelValid = false;

    	// ... reset the threshold status label valid flag ...
    	nodeThresholdValid = false;
    	
    	// ... reset the panel ...
        nodeLabelPanel.removeAll();
        // ... now add back the renderer label ...
        nodeLabelPanel.add(renderer);
        
        // ... now use this to render the node if there is a status ...
        renderNode();
        
        // ... now check to see if the status label is valid or the alarm
        // label is valid ...
        if (nodeStatusLabelValid || nodeAlarmLabelValid)
        {
        	// ... yes, so set up for rendering of this node ...
     		rendererComponent = nodeLabelPanel;
        	
        	// ... now check the status label valid flag ...
        	if (nodeStatusLabelValid)
        	{
        		// ... ok, add the status label to the node label panel ...
        		nodeLabelPanel.add(nodeStatusLabel);
        	}

        	// ... now check threshold label is valid ...
        	if (nodeThresholdValid)
        	{
        		// ... ok, add the threshold label to the node label panel ...
        		nodeLabelPanel.add(nodeThreshholdLabel);
        	}

        	// ... now check the alarm label is valid ...
        	if (nodeAlarmLabelValid)
        	{
        		// ... ok, add the alarm label to the node label panel ...
        		nodeLabelPanel.add(nodeAlarmLabel);
        	}
        }
            
        // ... lastly return the rendering component ...
        return rendererComponent;
    }

    /**
     * Actually render the node with the specifics that are required.
     */
    protected abstract void renderNode();
    
	/**
	 * Check to see if this tree node is the same as another.  
	 * 
	 * @param obj The object to be checked.
	 * @return True when the object is equal to this tree node, false otherwise.
	 */
	@Override
	public abstract boolean equals(Object obj);

}
