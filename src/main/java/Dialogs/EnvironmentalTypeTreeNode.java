package Dialogs;

import SDM.SesElementType;

import Services.EnvironmentalsDatabase;

/**
 * This represents an element type for the resource tree
 */
public class EnvironmentalTypeTreeNode
extends EnvironmentalTreeNode
{
    /** Information about the environmental type */
    private EnvironmentalsDatabase.EnvironmentalsTypeInfo elementTypeInfo;

    /** Contains information about the types */
    private static final SesElementType elementType = new SesElementType();


    // UID for backward compatibility
    private static final long serialVersionUID = -8844304743935550122L;

    /** Constructor
     *
     * @param tree the element tree
     * @param  elementTypeInfo  information about the element type
     */
    public EnvironmentalTypeTreeNode(
            EnvironmentalsTree tree,
            EnvironmentalsDatabase.EnvironmentalsTypeInfo elementTypeInfo
            )
    {
        // The type info must be set before InitNode, which reads its ElementType.
        this.elementTypeInfo = elementTypeInfo;
        InitNode();
    }

    /**
     *  This initializes the node's internals
     */
    public void InitNode()
    {
        // setup the label's contest data
        initLabel(elementType.GetString(elementTypeInfo.ElementType),
                elementType.GetImage(elementTypeInfo.ElementType), null);
    }

    /**
     *  This renders the node (which includes the node, status icon, status text (optional)
     */
    @Override
    protected void renderNode()
    {
        // The base class adds the space label first, ahead of the status and alarm labels set up
        // here.
        super.renderNode();

        // Show the status label.
        initLabel(nodeStatusLabel, EnvironmentalsDatabase.StatusCode.GetString(elementTypeInfo.OverallStatus),
                EnvironmentalsDatabase.StatusCode.GetImage(elementTypeInfo.OverallStatus), null);
        nodeStatusLabelValid = true;

        // Mark the threshold as valid for element types that have thresholds
        if ((elementTypeInfo.ElementType == 4) ||
                (elementTypeInfo.ElementType == 18) ||
                (elementTypeInfo.ElementType == 11) ||
                (elementTypeInfo.ElementType == 19))
        {
            nodeThresholdValid = true;
        }

        // If the element is audible alarm
        if (elementTypeInfo.ElementInterface == EnvironmentalsDatabase.AudibleAlarmStatus)
        {
            initLabel(nodeAlarmLabel, EnvironmentalsDatabase.AudibleAlarmStatus.GetString(elementTypeInfo.OverallStatus),
                    EnvironmentalsDatabase.AudibleAlarmStatus.GetImage(elementTypeInfo.OverallStatus), null);
            nodeAlarmLabelValid = true;
        }
    }

    @Override
    public boolean equals(Object node)
    {
        boolean areEqual = false;

        if ((node != null) && (node instanceof EnvironmentalTypeTreeNode))
        {
            EnvironmentalTypeTreeNode elementNode = (EnvironmentalTypeTreeNode)node;
            // Nodes are equal when their element type matches, whatever their status or labels.
            areEqual = (elementTypeInfo.ElementType == elementNode.elementTypeInfo.ElementType);
        }

        return(areEqual);
    }

    @Override
    public int getElementType()
    {
        return(elementTypeInfo.ElementType);
    }

	@Override
	public String GetDeviceType() {
		return null;
	}
}
