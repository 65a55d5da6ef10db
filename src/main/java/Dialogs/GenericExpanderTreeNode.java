package Dialogs;

import Services.ExpanderInfo;

import Utils.DeviceHash;

/**
 * Wraps an ExpanderInfo for a tree node. Ids are SAS addresses boxed as Long.
 */
public class GenericExpanderTreeNode
{
	protected ExpanderInfo expander;
	//cyclically reference node.
	private GenericDeviceTreeNode genericNode;
	
	public GenericExpanderTreeNode(ExpanderInfo expander, GenericDeviceTreeNode genericNode)
	{
		this.expander = expander;
		this.genericNode = genericNode;
	}
	
	/**
	 * Sets the node label, icon and tool tip from the expander's current data.
	 */
	protected void InitNode()
	{
		String image;
		
		// Picks one DeviceHash key for both image and text. A switch wins over zoning. A zoning
		// expander is "ZEXPANDER", or "NSEXPANDER" when zoning is supported but not savable.
		if (expander.IsLSISwitch)
			image = "SWITCH";
		else
		{
			image = "EXPANDER";
			if (expander.IsZoningExpander)
			{
				image = "Z"+image;
				if (expander.ZoningSupported && !expander.ZoningSavable)
					image = "NSEXPANDER";
			}
		}
		
		long sasAddress = expander.SASAddress;
		String sas = String.format("%1$016x", sasAddress); 
		genericNode.initLabel(GetDeviceAddress(), DeviceHash.GetImage(image), DeviceHash.GetString(image) + " " + sas);
	}
	
	/**
	 * @return UI readable name
	 */
	public String GetDeviceAddress()
	{
		return expander.Names.DeviceName;
	}
	
	
	public Object GetId()
	{
		return new Long(expander.SASAddress);
	}
	
	public Object GetParentId()
	{
		return new Long(expander.ParentSASAddress);
	}
	
	/**
	 * @return true if the other node wraps an equal expander
	 */
	public boolean equals(Object expander)
	{
		ExpanderInfo expanderI;
		boolean equals = false;
		
		if(expander != null && expander instanceof GenericExpanderTreeNode)
		{
			expanderI = ((GenericExpanderTreeNode)expander).expander;
    		// A node with a null expander never equals anything.
    		equals = this.expander != null && this.expander.equals(expanderI);
		}
		
		return equals;
	}
}
