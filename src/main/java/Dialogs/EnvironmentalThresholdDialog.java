package Dialogs;

import Services.ExpanderInfo;
import Services.SdmServer;

import Utils.CustomMsgBox;
import Utils.NotesPanel;
import Utils.Resource;

/**
 * Dialog to display and allow changing of the environmental threshold
 * 
 */
public class EnvironmentalThresholdDialog
    extends ConfigStatusDialog
{
	// Serial UID
	private static final long serialVersionUID = 8439011156226855392L;

    // Environmental Status Panel Reference
    private EnvironmentalThresholdPanel environmentalThresholdPanel = null;
	
    // Environmental Tree Node object reference
    private EnvironmentalTreeNode environmentalTreeNode = null;
    
    /**
     * Constructor
     * 
     * @param sdmServer Current SDM Server for this view
     * @param expanderInfo The ExpanderInfo structure to be displayed for
     * 				this panel
     * @param environmentalTreeNode The environmental tree node to be displayed
     * @param notes Notes text for the dialog
     */
    public EnvironmentalThresholdDialog(SdmServer sdmServer,
    		ExpanderInfo expanderInfo, EnvironmentalTreeNode environmentalTreeNode,
    		String notes)
    {
        // ... call the base class ...
        super(new NotesPanel(notes, "", ""), 
        	  new EnvironmentalThresholdPanel(), 
        	  new SubmitButton(), true, true);
        
		// ... set the flag to indicate this window can be closed due to a major domain change ...
		SetCloseOnMajorDomainChange(true);

		// ... set the title for the dialog ...
		setTitle(Resource.getString("ENV_THRESHOLD_TITLE", "Threshold Values"));
		
        // ... save the environmental threshold status panel ...
        environmentalThresholdPanel = (EnvironmentalThresholdPanel) configStatusPanel;
        // ... store the environmentalTreeNode info ...
        this.environmentalTreeNode = environmentalTreeNode;
        // ... next set the entries function for the dialog ...
        SetEntries(sdmServer, expanderInfo);
    }

    /**
     * Set the list of entries for this panel
     * 
     * @param sdmServer Current SDM Server for this view
     * @param expanderInfo The ExpanderInfo structure to be displayed
     */
    public void SetEntries(SdmServer sdmServer, ExpanderInfo expanderInfo)
    {
		// ... set entries on this environmental panel ...
		try
		{
			// ... set entries ...
			if (environmentalThresholdPanel.SetEntries(sdmServer, expanderInfo, this, environmentalTreeNode))
			{
				// ... and finish processing in the base class ...
				super.SetEntries(sdmServer);
			}
			else
			{
				// When the panel declines the entries, the base set-up is skipped and the dialog
				// is hidden and disposed at once.
				closeThisDialog();
			}
		}
		finally
		{
			// ... first clean out the environmental tree node ...
			environmentalTreeNode = null;
			// ... clear the resources ...
			environmentalThresholdPanel.clearResources();
			// The finally block runs on success, on refusal and on exceptions. Afterwards the
			// panel and tree node fields are null, so SetEntries can run only once per dialog.
			environmentalThresholdPanel = null;
			// The base class's reference to the panel is cleared too, so no panel reference
			// remains on the dialog after set-up.
			configStatusPanel = null;
		}
    }
    
    /**
     * Perform the actions required to close this dialog when the close
     * icon is pressed.
     */
    public void closeThisDialog()
    {
    	// ... close the dialog now ...
    	setVisible(false);
    	// The dialog is hidden first, then its native window resources are released.
    	dispose();
    }

    /**
     * Do the remaining work to close the dialog when the close button is pressed
     */
    @Override
    protected void closeButtonPressed()
    {
    	// ... first check to see if the unsubmitted changes warning ...
    	if (environmentalThresholdPanel.showWarning)
    	{
    		// ... yes, check to see if the user really wants to quit ...
    		if (CustomMsgBox.confirm(this, 
    			Resource.getString("THRESHOLD_VALUES_NOT_SAVED_CONFIRM", "Values are not saved.\nDo you want to exit?")))
    		{
    			// ... yes the set the submitted flag so we will not be warned again ...
    			submitButton.setSubmitted(true);
    			// ... close the window ...
    			super.closeButtonPressed();
    		}
    	}
    	else
    	{
    		// ... go ahead and close the window ...
    		super.closeButtonPressed();
    	}
    }

}
