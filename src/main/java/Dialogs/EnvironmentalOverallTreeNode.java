package Dialogs;

import Services.EnvironmentalsDatabase;

import Utils.Resource;

/**
 * Tree node showing the overall environmental status.
 * 
 */
public class EnvironmentalOverallTreeNode
	extends EnvironmentalTreeNode
{

	// Serial Version UID
	private static final long serialVersionUID = -1256194366136330953L;

	/**
	 * Contents of the overall status element
	 */
	private int overallStatus = 0;
	
	/**
	 * Constructor
	 * 
	 * @param environmentalsTree The environmentals tree
	 * @param overallStatus The overall status value
	 */
	public EnvironmentalOverallTreeNode(
		EnvironmentalsTree environmentalsTree,
		int overallStatus)
	{
		super();
		// ... save the overall status ...
		this.overallStatus = overallStatus;
		// ... now initialize the node ...
		InitNode();
	}
	
	/**
	 * Initialize the label of this node
	 */
	public void InitNode()
	{
		// ... set the node label ...
		initLabel(Resource.getString("ENVIRONMENTALS_OVERALL_STATUS",
								     "Overall Status"), null, null);
	}

	@Override
	protected void renderNode()
	{
		super.renderNode();
		// Both the text and the image come from the overall status value stored at construction.
		initLabel(nodeStatusLabel, EnvironmentalsDatabase.StatusCode.GetString(overallStatus),
				  EnvironmentalsDatabase.StatusCode.GetImage(overallStatus), null);
        // This must be set on every render, because GetRenderer clears it before calling
        // renderNode.
        nodeStatusLabelValid = true;
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean isEqual = false;
		
		if (obj != null && obj instanceof EnvironmentalOverallTreeNode)
		{
			// ... cast the object as an EnvironmentalOverallTreeNode ...
			EnvironmentalOverallTreeNode environmentalOverallTreeNode = 
					(EnvironmentalOverallTreeNode) obj;
			// Two overall nodes are equal whenever their status values match, whatever tree they
			// belong to.
			isEqual = overallStatus == environmentalOverallTreeNode.overallStatus;
		}
		
		return isEqual;
	}

	@Override
	public int getElementType()
	{
		// The overall node always reports element type 0.
		return 0;
	}

	@Override
	public String GetDeviceType()
	{
		return null;
	}
}
