/*
 * Wraps an ExpanderPropertiesPanel in a ConfigStatusPanel and keeps a typed reference to it, taken
 * from GetContentPanel. SetEntries runs the base class update first and then rebuilds the expander
 * property rows.
 */
package Dialogs;

import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;
import Services.SdmServer;

public class ExpanderPropertiesStatusPanel extends ConfigStatusPanel
{
    protected ExpanderPropertiesPanel expanderPropertiesPanel = null;

    public ExpanderPropertiesStatusPanel(SdmDatabaseInterface sdi, ExpanderInfo expander)
    {
        super(new ExpanderPropertiesPanel(sdi, expander));
        finishInit();
    }
    
    private void finishInit()
    {
        expanderPropertiesPanel = (ExpanderPropertiesPanel)GetContentPanel();
    }
    
    @Override
    public void SetEntries(SdmServer sdmServer, PropertyPanelChangeInterface ppci)
    {
        super.SetEntries(sdmServer, ppci);
        expanderPropertiesPanel.SetEntries();
    }
}
