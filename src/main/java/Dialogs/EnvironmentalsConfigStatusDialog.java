package Dialogs;

import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;
import Services.SdmServerNotification;

import Utils.Resource;

import java.util.Observable;

/**
 *  This is the configuration status data dialog for the environmentals panel.
 */
public class EnvironmentalsConfigStatusDialog
extends ConfigStatusDialog
{
    /** This is the config status panel */
    private EnvironmentalsConfigStatusPanel     environmentalsConfigStatusPanel;

    /** This is the current environmentals information */
    private ExpanderInfo                       expander;

    /** Database interface */
    private SdmDatabaseInterface dBases;

    /**
     * Automatically generated
     */
    static final private long serialVersionUID = -4664183293460972257L;


    /**
     *	Constructor
     *
     * @param	dBases      database interface
     * @param	expander   information about the expander
     */
    public EnvironmentalsConfigStatusDialog(SdmDatabaseInterface dBases, ExpanderInfo expander)
    {
        super(null,
                new EnvironmentalsConfigStatusPanel(dBases, expander),
                null, false, true);

        // dBases must be set before SetEntries, which gets the server from it.
        this.dBases = dBases;

        // configStatusPanel is the panel built in the super call, so this cast is valid only after
        // it.
        environmentalsConfigStatusPanel = (EnvironmentalsConfigStatusPanel)configStatusPanel;

        SetCloseOnMajorDomainChange(true);

        // Set the scroll options
        SetAdjustForScroll(0);

        // Now for the final set and fill
        SetEntries(expander);
    }


    /**
     * Re/Set entries
     * 
     * @param expander information
     */
    public void SetEntries(ExpanderInfo expander)
    {
        this.expander = expander;

        // The title and the panel are rebuilt from the given expander every time, including after
        // a database-change notification.
        setTitle(String.format(Resource.getString("ENVIRONMENTALS_TITLE_FORMAT", "Environmentals for %1$s"), this.expander.Names.DeviceName));

        // The panel is set up before the base dialog.
        environmentalsConfigStatusPanel.SetEntries(dBases.getSdmServer(), this);

        super.SetEntries(dBases.getSdmServer());
    }

    /**
     *  Called when an observed object changes.
     *
     *	@param	obj		the observed object
     *	@param	updateObj	the update notification
     */
    @Override
    public void update(Observable obj, Object updateObj)
    {
        super.update(obj, updateObj);

        // Only server notifications are handled, and none after close is pressed or the connection
        // is lost.
        if ((obj == sdmServer) && !closeButtonPressed && !connectionLost && (updateObj instanceof SdmServerNotification))
        {
            // Get the notify object
            SdmServerNotification notifyObj = (SdmServerNotification)updateObj;

            if (!notifyObj.ExpanderDbaseChanged)
            {
                return;
            }

            // The expander is looked up again by SAS address in the new database; if it is gone,
            // the dialog closes.
            ExpanderInfo tempExpander = notifyObj.ExpanderDbase.FindExpander(expander.SASAddress);

            if (tempExpander != null)
            {
                // Just set it up for the new data and keep on going
                SetEntries(tempExpander);
            }
            else
            {
                // It's gone so quit'n time
                closeButtonPressed();
            }
        }
    }
}
