package Dialogs;

import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;
import Services.SdmServerNotification;

import Utils.Resource;

import java.awt.Container;
import java.util.Observable;

/**
 * PhysSummaryDialog is the class that displays
 * a summary of the attached Phys for an Expander
 * device.
 * 
 */
public class PhysSummaryDialog extends ConfigStatusDialog
{
    private PhysSummaryStatusPanel physSummaryStatusPanel;
    private ExpanderInfo expander;
    private SdmDatabaseInterface dBases;

	/**
	 * Generated serial id
	 */
	private static final long serialVersionUID = -4664183293460972257L;

    /**
     * Constructor for PhysSummaryDialog.
     *
     * @param expander The expander for which the attached
     * Phys are to be summarized.
     */
    public PhysSummaryDialog(SdmDatabaseInterface dBases, ExpanderInfo expander)
    {
        // The parent receives a new PhysSummaryStatusPanel here. The cast below depends on
        // configStatusPanel being exactly that panel.
        super(null, new PhysSummaryStatusPanel(dBases, expander), null, false, true);

        this.expander = expander;
        this.dBases = dBases;
        
        physSummaryStatusPanel = (PhysSummaryStatusPanel) configStatusPanel;

        SetCloseOnMajorDomainChange(true);
        SetAdjustForScroll(0);

        // SetEntries reads expander and dBases, so it must run only after both fields are
        // assigned.
        SetEntries();
    }

    /**
     * Method SetEntries.
     */
    public void SetEntries()
    {
        // Set dialog title
        setTitle(String.format(Resource.getString("PHYS_SUMMARY_TITLE_FORMAT","Phys summary for %1$s"),expander.Names.DeviceName));

        physSummaryStatusPanel.SetEntries(this);
        super.SetEntries(dBases.getSdmServer());
    }

    @Override
    public void update(Observable obs, Object obj)
    {
        // The parent handles the notification first, and the checks below then read the parent's
        // closeButtonPressed and connectionLost state.
        super.update(obs, obj);
        // If we were just notified by the sdm server
        if (obs == sdmServer &&
            // user hasn't pressed the close button
            !closeButtonPressed &&
            // connection with server has not been lost
            !connectionLost &&
            // obj is an SdmServerNotification object
            obj instanceof SdmServerNotification)
        {
            SdmServerNotification notification;
            ExpanderInfo info;

            // Retrieve the notification object
            notification = (SdmServerNotification) obj;
            // If notification is for a change to the expander database
            if (notification.ExpanderDbaseChanged)
            {
                // Find just-updated expander in expander database
                info = notification.ExpanderDbase.FindExpander(expander.SASAddress);
                // If it was found
                if (info != null)
                {
                    Container panel;

                    // The container is captured before removal, because a Swing component no
                    // longer has a parent once it is removed.
                    panel = physSummaryStatusPanel.GetContentPanel().getParent();
                    // Remove the old panel and create a new one based on the
                    // updated expander info
                    panel.remove(physSummaryStatusPanel.GetContentPanel());
                    physSummaryStatusPanel = new PhysSummaryStatusPanel(dBases, info);
                    // Both references must point to the same panel, so the parent and this dialog
                    // refresh the same content.
                    configStatusPanel = physSummaryStatusPanel;
                    panel.add(configStatusPanel.GetContentPanel());
                    // Refresh panel
                    SetEntries();
                } else {
                    // The expander is gone from the database, so the dialog closes instead of
                    // showing stale phys.
                    closeButtonPressed();
                }
            }
        }
    }
}
