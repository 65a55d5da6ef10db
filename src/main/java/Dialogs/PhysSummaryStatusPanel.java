package Dialogs;

import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;

/**
 * PhysSummaryStatusPanel is a decorator class containing the
 * PhysSummaryPanel which is the PropertyPanel containing
 * the phy summary of an expander.
 * 
 */
public class PhysSummaryStatusPanel
    extends
        ConfigStatusPanel
{
    /**
     * Embedded PhysSummaryPanel for the expander.
     */
    protected PhysSummaryPanel physSummaryPanel = null;
    
    private SdmDatabaseInterface dBases;

    /**
     * Constructor.
     *
     * @param expander The expander whose phys are summarized.
     */
    public PhysSummaryStatusPanel(SdmDatabaseInterface dBases, ExpanderInfo expander)
    {
        // Create parent panel with the phy summary content
        super(new PhysSummaryPanel(dBases, expander));

        // The content panel is already built inside super() from the dBases argument. This field
        // only serves later SetEntries calls.
        this.dBases = dBases;
        
        // Do common exit code
        finishInit();
    }

    /**
     * Method finishInit.
     * This performs common exit code between constructions.
     */
    private void finishInit()
    {
        // Save typed reference to content panel
        physSummaryPanel = (PhysSummaryPanel) GetContentPanel();
    }

    /**
     * Method SetEntries.
     *
     * @param changeInterface The change interface passed to the parent panel.
     */
    public void SetEntries(PropertyPanelChangeInterface changeInterface)
    {
        // The parent is set up first, and then the phy rows are rebuilt from the current
        // databases.
        super.SetEntries(dBases.getSdmServer(), changeInterface);
        physSummaryPanel.SetEntries();
    }
}
