package Dialogs;

import Services.DomainInfo;
import Services.SdmServer;

public class SasDomainPropertiesStatusPanel extends ConfigStatusPanel
{
    protected DomainInfo domain = null;
    protected SasDomainPropertiesPanel sasDomainPropertiesPanel = null;

    public SasDomainPropertiesStatusPanel (DomainInfo domain)
    {
        super(new SasDomainPropertiesPanel (domain));
        finishInit();
    }

    private void finishInit ()
    {
        // Caches the content panel held by the superclass so it can be refreshed without casting
        // each time.
        sasDomainPropertiesPanel = (SasDomainPropertiesPanel)GetContentPanel();
    }

    /**
     * The content panel redraws from the domain it was built with; the domain passed here is only
     * stored on this panel, after the redraw.
     */
    public void SetEntries (SdmServer sdmServer, PropertyPanelChangeInterface changeIntf, DomainInfo domain)
    {
        super.SetEntries(sdmServer, changeIntf);
        sasDomainPropertiesPanel.SetEntries();
        this.domain = domain;
    }
}
