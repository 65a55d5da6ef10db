package Dialogs;

import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;
import Services.SdmServer;

/**
 *  This is the environmental configuration status panel
 */
public class EnvironmentalsConfigStatusPanel
extends ConfigStatusPanel
{
    /** This is the environmentals panel */
    protected EnvironmentalsPanel           environmentalsPanel = null;

    /**
     *	Constructor (note this is the List Panel at init)
     *
     * @param	dBases		        database interface
     * @param	expander   information about the expander
     */
    public EnvironmentalsConfigStatusPanel(SdmDatabaseInterface dBases, ExpanderInfo expander)
    {
        // The EnvironmentalsPanel given to super is the one GetContentPanel returns in finishInit.
        super(new EnvironmentalsPanel(dBases, expander));
        finishInit();
    }


    /**
     *	Starts off the initialization
     */
    private void finishInit()
    {
        // Save the components as useful shortcuts
        environmentalsPanel = (EnvironmentalsPanel)GetContentPanel();
    }


    /**
     * Sets up the panel for the expander
     * 
     * @param sdmServer             control interface
     * @param changeIntf            interface to inform of changes
     */
    @Override
    public void SetEntries(SdmServer sdmServer, PropertyPanelChangeInterface changeIntf)
    {
        // Initialize the super's children
        super.SetEntries(sdmServer, changeIntf);

        // The base panel is set up first, then the environmentals content.
        environmentalsPanel.SetEntries();
    }
}
