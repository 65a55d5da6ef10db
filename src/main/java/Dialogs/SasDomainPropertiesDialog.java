/*
 * Read-only properties dialog for one SAS domain, built with no notes panel and no submit button
 * around a SasDomainPropertiesStatusPanel. SetEntries sets the title from the domain name and
 * refills the panel. When the domain database changes, update looks for a domain with the same Id
 * and reloads, or closes if none is found.
 */
package Dialogs;

import Services.DomainInfo;
import Services.SdmServer;
import Services.SdmServerNotification;

import Utils.Resource;
import Utils.StringUtils;

import java.util.Observable;

public class SasDomainPropertiesDialog extends ConfigStatusDialog
{
    /**
     * Instance initializers run after the superclass constructor, so configStatusPanel is already
     * set when this cast runs.
     */
    private SasDomainPropertiesStatusPanel sasDomainPropertiesStatusPanel = (SasDomainPropertiesStatusPanel)configStatusPanel;

    private DomainInfo domain;


    private static final long serialVersionUID = -4664183293460972257L;

    public SasDomainPropertiesDialog (SdmServer sdmServer, DomainInfo domain)
    {
        super(null, new SasDomainPropertiesStatusPanel(domain), null, false, true);
        SetCloseOnMajorDomainChange(true);
        SetAdjustForScroll(0);
        SetEntries(sdmServer, domain);
    }

    public void SetEntries (SdmServer sdmServer, DomainInfo domain)
    {
        this.domain = domain;
        // The domain name is held as bytes and converted for the format; a name "D1" gives
        // "Properties for D1".
        setTitle(String.format(Resource.getString("ENVIRONMENTALS_TITLE_FORMAT", "Properties for %1$s"), StringUtils.ByteArrayToString(domain.Name)));
        sasDomainPropertiesStatusPanel.SetEntries(sdmServer, this, domain);
        super.SetEntries(sdmServer);
    }

    public void update(Observable o, Object arg)
    {
        super.update(o, arg);
         if (o == sdmServer  && !closeButtonPressed && !connectionLost)
         {
             if (arg instanceof SdmServerNotification)
             {
                 SdmServerNotification n = (SdmServerNotification)arg;
                 if (n.DomainDbaseChanged)
                 {
                     DomainInfo newDomain = null;
                     // Checks every domain, so if several share the Id the last one wins.
                     for (DomainInfo d : n.DomainDbase.Domains)
                     {
                         if (d.Id == domain.Id)
                             newDomain = d;
                     }
                     if (newDomain != null)
                     {
                         SetEntries(sdmServer, newDomain);
                     }
                     else
                     {
                         // The domain no longer exists, so the dialog closes.
                         closeButtonPressed();
                     }
                 }
             }
         }
    }
}
