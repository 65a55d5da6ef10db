package Dialogs;

import SDM.SdmGetEnvironmentalsDescriptor;

import Services.EnvironmentalsDatabase;

import Utils.StringUtils;

/**
 * Handle the elements for environmental elements
 * 
 */
public class EnvironmentalElementTreeNode
	extends EnvironmentalTreeNode
{

	// Serial Version UID
	private static final long serialVersionUID = 350478789678715113L;

	// Environmental SAS Get Elements Descriptor Type Info class
	private EnvironmentalsDatabase.EnvironmentalsTypeInfo elementTypeInfo;
	
	// Environmental SAS Get Elements Descriptor object
	private SdmGetEnvironmentalsDescriptor element;
	
	/**
	 * Constructor
	 * 
	 * @param elementTypeInfo Type info of the environmental element
	 * @param element SAS Get Environmental Elements Descriptor
	 */
	public EnvironmentalElementTreeNode(
		EnvironmentalsDatabase.EnvironmentalsTypeInfo elementTypeInfo,
		SdmGetEnvironmentalsDescriptor element)
	{
		super();
		// ... save the environmental element type info and the element contents...
		this.elementTypeInfo = elementTypeInfo;
		// Both fields must be set before InitNode, which reads the element's description for the
		// label.
		this.element = element;
		// ... initialize this node ...
		InitNode();
	}
	
	/**
	 * Initialize the label of this node
	 */
	public void InitNode()
	{
		// ... set the label ...
		initLabel(StringUtils.ByteArrayToString(element.ElementDescription), null, null);
	}

	@Override
	protected void renderNode()
	{
		super.renderNode();
		initLabel(nodeStatusLabel,
				elementTypeInfo.ElementInterface.GetString(element.ElementStatus),
				elementTypeInfo.ElementInterface.GetImage(element.ElementStatus),
				null);
        // This flag is cleared by GetRenderer before each renderNode call. Setting it here makes
        // the status label part of this paint only.
        nodeStatusLabelValid = true;
        // ... these element types show the threshold link ...
        if (elementTypeInfo.ElementType == 4 ||
        	elementTypeInfo.ElementType == 18 ||
        	elementTypeInfo.ElementType == 11 ||
        	elementTypeInfo.ElementType == 19)
        {
        	// The threshold link is shown only when the status label is also valid, because
        	// GetRenderer adds it inside that branch.
        	nodeThresholdValid = true;
        }
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean isEqual = false;
		
		// Equality depends only on the element descriptor, not on its type info.
		if (obj != null && obj instanceof EnvironmentalElementTreeNode)
		{
			// ... cast as an EnvironmentalElementTreeNode ...
			EnvironmentalElementTreeNode elementTreeNode =
					(EnvironmentalElementTreeNode) obj;
			// ... now finally check to see if these two are equal ...
			isEqual = element.equals(elementTreeNode.element);
		}
		
		return isEqual;
	}

	@Override
	public int getElementType()
	{
		return elementTypeInfo.ElementType;
	}

	@Override
	public String GetDeviceType()
	{
		// Environmental nodes report no device type.
		return null;
	}
	
}
