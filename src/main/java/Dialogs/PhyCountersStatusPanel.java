/*
 * Wraps a PhysCounterPanel for one expander as the content of a status panel. SetEntries forwards
 * the server to it only after the base class has taken the server.
 */
package Dialogs;

import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;
import Services.SdmServer;

public class PhyCountersStatusPanel extends ConfigStatusPanel 
{
	protected ExpanderInfo expanderInfo = null;
	// Point to the PhysCounterPanel for quick access to its functions
	protected PhysCounterPanel physCounterPanel = null;

	public PhyCountersStatusPanel(SdmDatabaseInterface sdmDatabase, ExpanderInfo expanderInfo)
	{
		super(new PhysCounterPanel(sdmDatabase, expanderInfo));
		finishInit();
	}

	private void finishInit()
	{
		physCounterPanel = (PhysCounterPanel)GetContentPanel();
	}

	
	public void SetEntries(SdmServer sdmServer, PropertyPanelChangeInterface ppci)
	{
		super.SetEntries(sdmServer, ppci);
		physCounterPanel.SetEntries(sdmServer);
	}
}
