/*
 * Shows the properties of one expander in a dialog whose title carries the device name and whose
 * content is an ExpanderPropertiesStatusPanel. On server notifications that the expander database
 * changed, it looks the expander up again by SAS address, then either rebuilds its entries or
 * closes itself when the expander is gone.
 */
package Dialogs;

import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;
import Services.SdmServer;
import Services.SdmServerNotification;

import Utils.Resource;

import java.util.Observable;

public class ExpanderPropertiesDialog extends ConfigStatusDialog
{
    private ExpanderPropertiesStatusPanel expanderPropertiesStatusPanel;
    private ExpanderInfo expander = null;
	private static final long serialVersionUID = -4664183293460972257L;

    public ExpanderPropertiesDialog(SdmDatabaseInterface sdi, ExpanderInfo expander)
    {
        super(null, new ExpanderPropertiesStatusPanel(sdi, expander), null, false, true);
        
        this.expander = expander;
        // Cast to the concrete type so that SetEntries can call the expander-specific SetEntries
        // on it.
        expanderPropertiesStatusPanel = (ExpanderPropertiesStatusPanel)configStatusPanel;
        
        SetCloseOnMajorDomainChange(true);
        SetAdjustForScroll(0);
        // Fills the title and panel once at construction; later refreshes come through update.
        SetEntries(sdi.getSdmServer());
    }
    
    @Override
    public void SetEntries(SdmServer server)
    {
        setTitle(String.format(Resource.getString("PROPERTIES_TITLE_FORMAT", "Properties for %1$s"),
        						expander.Names.DeviceName));
        // The panel is filled before the base class SetEntries runs, and the dialog passes itself
        // as the change interface.
        expanderPropertiesStatusPanel.SetEntries(server, this);
        
        super.SetEntries(server);
    }
    
    @Override
    public void update(Observable observable, Object arg)
    {
        super.update(observable, arg);
    
        // Ignores notifications from other observables, those after the user closed the dialog,
        // those after the connection was lost, and arguments of any other type.
        if (observable == sdmServer && !closeButtonPressed && !connectionLost && arg instanceof SdmServerNotification)
        {
            SdmServerNotification sn = (SdmServerNotification)arg;
        
            if (sn.ExpanderDbaseChanged)
            {
                ExpanderInfo ei = sn.ExpanderDbase.FindExpander(expander.SASAddress);
                
                if (ei != null)
                {
                    // The expander still exists.  Just update our properties panel.
                    SetEntries(sdmServer);
                }
                else
                {
                    // The expander no longer exists.  Close the dialog.
                	closeButtonPressed();
                }
            }
        }
    }
}
