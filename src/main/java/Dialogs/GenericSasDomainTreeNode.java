package Dialogs;

import Services.DomainInfo;

import Utils.DeviceHash;
import Utils.Resource;
import Utils.StringUtils;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Root-level domain node drawn as the domain label, a spacer and a legend label side by side in
 * one panel.
 */
public class GenericSasDomainTreeNode
{
	private GenericDeviceTreeNode genericNode;
	
	protected DomainInfo domain;

	private JLabel spaceLabel = new JLabel();	//empty space between SAS Domain and legend
	private JLabel legendLabel = new JLabel();
	
	public GenericSasDomainTreeNode(DomainInfo domain, GenericDeviceTreeNode genericNode)
	{
		this.domain = domain;
		this.genericNode = genericNode;
	}
	
	/**
	 * Sets up the domain label, the legend label and the space label between them.
	 */
	public void InitNode()
	{
		if(domain != null)
		{
			// LimitCheck selects the incomplete-domain icon and text.
			if(domain.LimitCheck)
				genericNode.initLabel(StringUtils.ByteArrayToString(domain.Name), DeviceHash.GetImage("SAS_DOMAIN_INCOMPLETE"), DeviceHash.GetString("SAS_DOMAIN_INCOMPLETE") + " " + StringUtils.DomainIdToString(domain.Id));
			else
				genericNode.initLabel(StringUtils.ByteArrayToString(domain.Name), DeviceHash.GetImage("SAS_DOMAIN") , DeviceHash.GetString("SAS_DOMAIN") + " " + StringUtils.DomainIdToString(domain.Id));
			
			//no valid domain id: add italics to the label's font style
			if(domain.Id < 1)
				genericNode.nodeLabel.setFont(genericNode.nodeLabel.getFont().deriveFont(Font.ITALIC | genericNode.nodeLabel.getFont().getStyle()));
		}
		else
		{
			// With no domain, the generic domain text also serves as the name.
			genericNode.initLabel(DeviceHash.GetString("SAS_DOMAIN"), DeviceHash.GetImage("SAS_DOMAIN"), DeviceHash.GetString("SAS_DOMAIN"));
		}
		
		genericNode.initLabel(legendLabel, Resource.getString("LEGEND_PAREN_LABEL", "(legend)"), null, DeviceHash.GetLegend());
		genericNode.initLabel(spaceLabel, " ", null, null);
		
		// Adds spaces until about 20 px are covered. A 4 px space gives 5 spaces (20 px); a 3 px
		// space gives 7 (21 px).
		int spaceWidth = spaceLabel.getPreferredSize().width;
		//pad with enough spaces to cover about 20 pixels
		String emptyString = "";
		for(int i = 0; i < 20; i += spaceWidth)
			emptyString += " ";
		
		spaceLabel.setText(emptyString);
		
		// No gaps, so the three labels sit flush. The panel is transparent and gets filled in
		// GetRenderer.
		genericNode.nodeLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		genericNode.nodeLabelPanel.setOpaque(false);
	}
	
	/**
	 * Sets the panel's tool tip according to the part of the cell under the mouse.<br>
	 * @param x x relative to cell upper left coordinate.
	 * @param y y relative to cell upper left coordinate.
	 * @return true if the mouse is over the legend
	 */
	public boolean DetermineToolTipText(int x, int y)
	{
		boolean success = false;
		
		//mouse is over legend
		if(x >= legendLabel.getBounds().x)
		{
			genericNode.nodeLabelPanel.setToolTipText(legendLabel.getToolTipText());
			success = true;
		}
		//mouse is over nodeLabel
		else if(x < spaceLabel.getBounds().x)
		{
			genericNode.nodeLabelPanel.setToolTipText(genericNode.nodeLabel.getToolTipText());
		}
		//mouse is over the space between nodeLabel and legendLabel.
		//Then there is no tool tip.
		else
		{
			genericNode.nodeLabelPanel.setToolTipText(null);
		}
		
		return success;
	}
	
	/**
	 * Rebuilds the children on every render in a fixed order: label, spacer, legend.
	 * DetermineToolTipText depends on that left-to-right order.
	 */
	public Component GetRenderer(DefaultTreeCellRenderer nodeLabel)
	{
		genericNode.nodeLabelPanel.removeAll();
		genericNode.nodeLabelPanel.add(nodeLabel);
		genericNode.nodeLabelPanel.add(spaceLabel);
		genericNode.nodeLabelPanel.add(legendLabel);
		
		return genericNode.nodeLabelPanel;
	}

	/**
	 * Always 0, as is the parent id.
	 */
	public Object GetId()
	{
		return new Long(0);
	}

	public Object GetParentId()
	{
		return new Long(0);
	}

	/**
	 * Two nodes are equal if their domains are equal or both domains are null.
	 * @return true equivalent device exists
	 */
	public boolean equals(Object domain)
	{
		boolean equals = false;
		GenericSasDomainTreeNode domainNode;
		
    	if(domain != null && domain instanceof GenericSasDomainTreeNode)
    	{
    		domainNode = (GenericSasDomainTreeNode)domain;
    		
    		//comparing two objects that are non-null
    		if(this.domain != null)
    			equals = this.domain.equals(domainNode.domain);
    		//the current domain field is null iff the newly selected domain field is null
    		else
    			equals = (domainNode.domain == null);
    	}		
		
		return equals;
	}
}
