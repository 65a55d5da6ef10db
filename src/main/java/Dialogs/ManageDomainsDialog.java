/*
 * Base class for domain management dialogs. It pairs with a ManageDomainsPanel and keeps the
 * domain database, and it refills the panel whenever a notification from its server reports that
 * the domain database changed.
 */
package Dialogs;

import Services.DomainDatabase;
import Services.SdmServer;
import Services.SdmServerNotification;

import Utils.NotesPanel;

import java.util.Observable;

public abstract class ManageDomainsDialog extends ConfigStatusDialog implements SubmitButtonInterface {
    protected ManageDomainsPanel manageDomainsPanel;

    protected DomainDatabase domainDbase = null;


    public ManageDomainsDialog(NotesPanel notesPanel,
                               ManageDomainsPanel manageDomainsPanel,
                               SubmitButton submitButton,
                               boolean closeOnMajorDomainChange,
                               boolean showIndicator)
    {
        super( notesPanel,
               manageDomainsPanel,
               submitButton,
               closeOnMajorDomainChange,
               showIndicator);

        this.manageDomainsPanel = manageDomainsPanel;
    }

    /**
     * The panel is filled before the superclass gets the server.
     */
    public void SetEntries( SdmServer sdmServer,
                            DomainDatabase domainDbase)
    {
        this.domainDbase = domainDbase;
        manageDomainsPanel.SetEntries(sdmServer, this.domainDbase, this);

        super.SetEntries(sdmServer);
    }

    @Override
    public void update( Observable theChangedObservable, Object eventObj)
    {
        // Only notifications from the dialog's own server are acted on; other observables and
        // event types go straight to the superclass.
        if(theChangedObservable == sdmServer && eventObj instanceof SdmServerNotification)
        {
            SdmServerNotification notification = (SdmServerNotification)eventObj;
            if(notification.DomainDbaseChanged)
            {
                domainDbase = notification.DomainDbase;
                this.SetEntries( sdmServer, notification.DomainDbase);
            }
        }
        // Runs for every event, after any refresh above.
        super.update(theChangedObservable, eventObj);
    }
}
