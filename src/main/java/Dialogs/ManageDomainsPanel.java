/*
 * Base panel for domain management dialogs; it stores the domain database after the common server
 * setup, and subclasses lay out the entries.
 */
package Dialogs;

import Services.DomainDatabase;
import Services.SdmServer;

public abstract class ManageDomainsPanel extends ConfigStatusPropertyPanel {

    protected DomainDatabase domainDbase = null;

    public ManageDomainsPanel(int maxRows, int maxColumns) {
        super(maxRows, maxColumns);
    }

    public void SetEntries(SdmServer sdmServer,
                           DomainDatabase domainDbase,
                           PropertyPanelChangeInterface changeIntf) {
        super.SetEntries(sdmServer, changeIntf);
        this.domainDbase = domainDbase;
    }
}
