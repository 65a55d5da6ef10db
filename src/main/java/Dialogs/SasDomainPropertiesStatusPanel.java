/*
 * Wraps a SasDomainPropertiesPanel as its content and keeps a typed reference to it. SetEntries
 * passes the new domain to that panel and rebuilds the labels.
 */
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
        // Caches the content panel cast to its real type, so SetEntries can reach its domain
        // field.
        sasDomainPropertiesPanel = (SasDomainPropertiesPanel)GetContentPanel();
    }

    /**
     * The content panel is handed the domain passed here before it redraws.
     */
    public void SetEntries (SdmServer sdmServer, PropertyPanelChangeInterface changeIntf, DomainInfo domain)
    {
        // Runs the base setup with the server and change interface before the labels are rebuilt.
        super.SetEntries(sdmServer, changeIntf);
        sasDomainPropertiesPanel.domain = domain;
        sasDomainPropertiesPanel.SetEntries();
        this.domain = domain;
    }
}
