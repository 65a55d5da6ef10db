package Dialogs;

import SDM.SesElementAudibleAlarmStatus;
import SDM.SesElementStatusCode;

import Services.EnvironmentalsDatabase;

import Utils.DeviceTreeNodeInterface;

import javax.swing.tree.TreePath;

// Superclass for device tree nodes which display the environmental status of their device.
public abstract class GenericDeviceTreeNode extends EnvironmentalStatusTreeNode implements DeviceTreeNodeInterface 
{
    // Environmentals database of this node's device, may be null.
    private EnvironmentalsDatabase environmentalsDbase = null;
    /** Tabbed pane display for selected device. */
    protected CustomTabbedPane tabbedPane;

    /**
     * Constructor.
     */
    protected GenericDeviceTreeNode(){
    	// No database means the node shows no environmental status.
    	this(null);
    }
    
    /**
     * Constructor.
     *
     * @param environmentalsDbase	environment database
     */
    protected GenericDeviceTreeNode(EnvironmentalsDatabase environmentalsDbase) {
        // The superclass is told only whether a database exists.
        super(environmentalsDbase != null);
        
        this.environmentalsDbase = environmentalsDbase;
    }

    /**
     * The alarm label is checked first because each test is only a lower bound on X; a point past
     * the alarm label also passes the status test. Anything left of both falls back to the node
     * label. Always returns false.
     */
    public boolean DetermineToolTipText(int mouseX, int mouseY)
    {
        // Determine the tool tip by checking mouse X against the bounds of each label which is displayed,
        // provided that label is valid.
        if( nodeLabelPanel != null )
        {
            if( (nodeAlarmLabelValid == true) &&
                (mouseX >= nodeAlarmLabel.getBounds().x) )
            {
                nodeLabelPanel.setToolTipText(nodeAlarmLabel.getToolTipText());
            }
            else if((nodeStatusLabelValid == true) &&
                    (mouseX >= nodeStatusLabel.getBounds().x) )
            {
                nodeLabelPanel.setToolTipText(nodeStatusLabel.getToolTipText());
            }
            else
            {
                nodeLabelPanel.setToolTipText(nodeLabel.getToolTipText());
            }
        }

        return(false);
    }

    /**
     * Sets the status and alarm labels of the node based on the overall environmental status.
     */
    @Override
    protected void renderNode() {
        if( environmentalsDbase != null)
        {
            // Only fetch environmental info if the database has elements.
            if( environmentalsDbase.Elements.length > 0 )
            {
                int overallStatus = environmentalsDbase.OverallStatus;
                SesElementStatusCode deb = EnvironmentalsDatabase.StatusCode;

                // Only status codes 2, 3 and 4 set the status label; other codes leave the label
                // and its flag unchanged.
                switch (deb.GetElementStatusCode(overallStatus))
                {
                    case 2:
                    case 3:
                    case 4:
                        initLabel(nodeStatusLabel, null, deb.GetImage(overallStatus), deb.GetString(overallStatus));
                        nodeStatusLabelValid = true;
                        break;
                    default:
                        break;
                }

                // The alarm bit is tested on the same overall status value.
                if( (overallStatus & SesElementAudibleAlarmStatus.AUDIBLE_ALARM_ON_MASK) != 0 )
                {
                    SesElementAudibleAlarmStatus audibleAlarmStatus = EnvironmentalsDatabase.AudibleAlarmStatus;

                    initLabel(nodeAlarmLabel, null, audibleAlarmStatus.GetImage(overallStatus), audibleAlarmStatus.GetString(overallStatus));
                    nodeAlarmLabelValid = true;
                }
            }
        }
    }

    /**
     * Retrieve the path of this node in the tree.
     *
     * @return  tree path of this node
     */
    @Override
    public TreePath GetPath()
    {
        TreePath myPath = new TreePath(this.getPath());
        return(myPath);
    }

    /**
     * Removes this node from its parent.
     */
    @Override
    public void RemoveFromParent()
    {
        removeFromParent();
    }
}
