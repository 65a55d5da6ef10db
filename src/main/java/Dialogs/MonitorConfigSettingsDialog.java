/*
 * Shows an expander's performance monitoring configuration as read-only text. Reading and
 * formatting are delegated to the panel. If the first read fails, the dialog disposes itself. On
 * each expander database change it looks the expander up again by SAS address, refreshing if it is
 * found and closing if not.
 */
package Dialogs;

import Services.ExpanderInfo;
import Services.SdmServer;
import Services.SdmServerNotification;

import Utils.NotesPanel;

import java.util.Observable;

public class MonitorConfigSettingsDialog extends ConfigStatusDialog
{
    private MonitorConfigSettingsPanel configurePerfMonitorPanel;

    /**
     * Remembered so that update can find the same expander in a new database.
     */
    private ExpanderInfo expander = null;
    private static final long serialVersionUID = 8439011156226855392L;

    public MonitorConfigSettingsDialog( SdmServer sdmServer,
                                        ExpanderInfo expander)
    {
        super(
                new NotesPanel
                (
                        Utils.Resource.getString( "PERF_MONITOR_CMN_NOTE_LABEL",
                                "<html>- Rescan button will refresh and reset the dialog.</html>"),
                        "",
                        ""),
                new MonitorConfigSettingsPanel(),
                null,
                false,
                true);

        this.SetCloseOnMajorDomainChange(true);

        this.setTitle(Utils.Resource.getString("MONITOR_CONFIG_SETTINGS_TITLE",
                                               "Display Performance Monitoring Config list"));


        configurePerfMonitorPanel = (MonitorConfigSettingsPanel)configStatusPanel;

        SetEntries(sdmServer, expander);
    }

    public void SetEntries(SdmServer sdmServer,
            ExpanderInfo expander) {
        this.expander = expander;

        // A false return means the configuration could not be read, so the dialog is hidden and
        // disposed instead of being given the server.
        if(configurePerfMonitorPanel.SetEntries(sdmServer, expander, this))
        {
            super.SetEntries(sdmServer);
        }
        else
        {
            setVisible(false);
            dispose();
        }
    }

    @Override
    public void update(Observable observable, Object obj)
    {
        // The superclass handles the event first; the refresh below is skipped once the dialog is
        // closing or the connection is lost.
        super.update(observable, obj);

        if(observable == sdmServer && !closeButtonPressed && !connectionLost)
        {
            if(obj instanceof SdmServerNotification)
            {
                SdmServerNotification notification = (SdmServerNotification)obj;
                if(notification.ExpanderDbaseChanged)
                {
                    // The new database may hold a different object for the expander, so it is
                    // found again by SASAddress and the panel is read again.
                    ExpanderInfo expander2 =
                        notification.ExpanderDbase.FindExpander(expander.SASAddress);
                    if(expander2 != null)
                    {
                        expander = expander2;
                        SetEntries(sdmServer, expander);
                    }
                    else
                    {
                        // The expander is no longer in the database, so the dialog closes.
                        this.closeButtonPressed();
                    }
                }
            }
        }
    }
}
