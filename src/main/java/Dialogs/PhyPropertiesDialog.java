package Dialogs;

import Services.ExpanderDatabase;
import Services.PhyDatabase;
import Services.PhyInfo;
import Services.SdmServer;

import Utils.NotesPanel;
import Utils.Resource;

import java.awt.Component;

/** Dialog for displaying phy properties data
 */
public class PhyPropertiesDialog extends ConfigStatusDialog
{
    
    // instance variables
    private static PhyPropertiesDialog phyPropertiesDlg = new PhyPropertiesDialog();
    /**
     * This single instance is created when the class loads, and every static method acts on it, so
     * only one phy's properties are shown at a time.
     */
    private PhyInfo phy = null;
    private PhyPropertiesPanel propertiesPanel;
    private Component owner = null;
    private Object ownerLock = new Object();
    private static final long serialVersionUID = 6469197394261021381L;
    
    /** Default constructor for PhyPropertiesDialog
     *
     */
    private PhyPropertiesDialog( )
    {
        super(new NotesPanel("", "", ""), new PhyPropertiesPanel(), null,
        		false, false);
        propertiesPanel = (PhyPropertiesPanel) configStatusPanel;
    }
    
    // set entries in panel and show window
    public static void SetEntries(SdmServer sdmServer, PhyInfo phy,
    		PhyDatabase phyDbase, ExpanderDatabase expDbase)
    {
    	// phy must be non-null; its id is masked so ids above 127 display unsigned.
    	phyPropertiesDlg.setTitle(String.format(Resource.getString("PHY_PROPERTIES_TITLE_FORMAT", "Phy Id %1$02d Properties"),
    			phy.PhyIdentifier & 0xFF));
    	// save phy info
    	phyPropertiesDlg.phy = phy;
    	
    	phyPropertiesDlg.propertiesPanel.SetEntries(phy, phyDbase, expDbase);

    	phyPropertiesDlg.SetEntries(sdmServer);
    }
    
    /** performs operations needed when close clicked:
     *  clear owner if close is enabled
     */
    protected void closeButtonPressed()
    {
     	// Ownership is released only when Close is enabled.
     	if (closeButton.isEnabled())
     		ClearOwner();
    	super.closeButtonPressed();
    }

    // sets owner if to be updated via refresh
    // returns true if the visible dialog shows a phy found in the
    // given database on the same expander
    public static boolean DetermineIfOwner(Component controller,
    		PhyDatabase phyDbase)
    {
		boolean isOwner = false;

		if (phyPropertiesDlg.isVisible())
		{
			// This relies on SetEntries having stored a phy before the dialog was made visible.
			PhyInfo foundPhy = phyDbase.GetPhyInfo(phyPropertiesDlg.phy.PhyIdentifier);
			
			// check for expander address match also
			if (foundPhy != null &&
					foundPhy.ExpanderSASAddress == phyPropertiesDlg.phy.ExpanderSASAddress)
			{
				// hand over ownership
				isOwner = true;
				SetOwner(controller);
			}
		}
		return isOwner;
    }

    // clears owner
    public static void ClearOwner()
    {
    	SetOwner(null);
    }

    // sets owner
    public static void SetOwner(Component controller)
    {
    	// ownerLock guards owner. Java monitors are reentrant, so the SetOwner(null) reached from
    	// closeButtonPressed inside DetermineIfClose does not deadlock.
    	synchronized (phyPropertiesDlg.ownerLock)
    	{
    		phyPropertiesDlg.owner = controller;
       	}
    }
    
    // determines if close
    public static void DetermineIfClose()
    {
    	synchronized (phyPropertiesDlg.ownerLock)
    	{
    		// The dialog closes only when no controller has claimed it through DetermineIfOwner.
    		if (phyPropertiesDlg.owner == null)
    			phyPropertiesDlg.closeButtonPressed();
    	}
    }
    /** update Notes display for change of event on/off state
     */
    public static void updateNotes()
    {
    	phyPropertiesDlg.NotesPanelObj.updateNotes();
    }

}
