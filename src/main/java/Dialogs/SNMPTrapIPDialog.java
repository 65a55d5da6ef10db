/*
 * Shows and submits the SNMP trap IP addresses of one expander, using an SNMPTrapIPPanel with a
 * notes panel and a submit button. The constructor calls SetEntries, which loads the panel and
 * either completes the base setup or shows a message and disposes the dialog. update listens for
 * server notifications: when the expander database changes, the dialog finds its expander again by
 * SAS address and reloads, or closes if the expander no longer exists.
 */
package Dialogs;

import Services.ExpanderInfo;
import Services.SdmServer;
import Services.SdmServerNotification;

import Utils.CustomMsgBox;
import Utils.NotesPanel;
import Utils.Resource;

import java.util.Observable;

public class SNMPTrapIPDialog extends ConfigStatusDialog
{
    private SNMPTrapIPPanel snmpTrapIPPanel = null;
    private ExpanderInfo expander = null;

    private static final long serialVersionUID = -5195354056217120247L;

    public SNMPTrapIPDialog (SdmServer sdmServer, ExpanderInfo expander)
    {
        super(new NotesPanel(Resource.getString("SNMP_TRAPIP_NOTE_LABEL",
                                                "<html>- Check the enabled column to set/change an IP Address.<br>- Unchecking the enabled column will set the IP Address to 0.0.0.0.<br>"+
                                                      "- Rescan button will refresh and reset the dialog.</html>"),"",""),
              new SNMPTrapIPPanel (),new SubmitButton(),true,true);
        SetCloseOnMajorDomainChange(true);
        setTitle(Resource.getString("SNMP_TRAPIP_TITLE", "SNMP Trap IP"));
        // The cast holds because the panel passed to the superclass is an SNMPTrapIPPanel.
        snmpTrapIPPanel = (SNMPTrapIPPanel) configStatusPanel;
        SetEntries(sdmServer, expander);
    }

    public void SetEntries (SdmServer sdmServer, ExpanderInfo expander)
    {
        this.expander  = expander;
        // The panel returns false whenever it could not fetch the trap list; the dialog then shows
        // the not-supported message and disposes itself.
        if (snmpTrapIPPanel.SetEntries(sdmServer, expander, this))
            super.SetEntries(sdmServer);
        else
        {
            new CustomMsgBox(Resource.getString("SNMP_TRAPIP_NOT_SUPPORTED", "Trap IP is not supported on this device"));
            dispose();
        }
    }

    public void update(Observable o, Object arg)
    {
        super.update(o, arg);
        // Reacts only to its own server, and not after the dialog was closed or the connection was
        // lost.
        if (o == sdmServer  && !closeButtonPressed && !connectionLost)
        {
            if (arg instanceof SdmServerNotification)
            {
                SdmServerNotification n = (SdmServerNotification)arg;

                if (n.ExpanderDbaseChanged)
                {
                    // The database was replaced, so the expander is found again by SAS address;
                    // null means it is gone.
                    ExpanderInfo newExpander = n.ExpanderDbase.FindExpander(expander.SASAddress);
                    if (newExpander != null)
                    {
                        expander = newExpander;
                        // Reloading rebuilds every row from the server, discarding edits that were
                        // not submitted.
                        SetEntries(sdmServer, expander);
                    }
                    else
                    {
                        closeButtonPressed();
                    }
                }
            }
        }
    }
}
