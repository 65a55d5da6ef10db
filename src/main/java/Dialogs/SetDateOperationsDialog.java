/*
 * Dialog for setting the date on one expander, built around a SetDateOperationsPanel with a notes
 * panel and a submit button. SetEntries loads the panel and, if it fails, hides and disposes the
 * dialog without a message. When the expander database changes, update finds the expander again by
 * SAS address and reloads, or closes if it is gone.
 */
package Dialogs;

import Services.ExpanderInfo;
import Services.SdmServer;
import Services.SdmServerNotification;

import Utils.NotesPanel;
import Utils.Resource;

import java.util.Observable;

public class SetDateOperationsDialog extends ConfigStatusDialog
{
	private SetDateOperationsPanel setDateOperationsPanel;
    private ExpanderInfo expander;

    private static final long serialVersionUID = 8439011156226855392L;

    public SetDateOperationsDialog (SdmServer sdmServer, ExpanderInfo expander)
    {
        super(new NotesPanel(Resource.getString("DATE_OPERATIONS_NOTE_LABEL",
                                                "<html>- Rescan button will refresh and reset the dialog.</html>"),"",""),
              new SetDateOperationsPanel(),
              new SubmitButton(),
              true, true);
        SetCloseOnMajorDomainChange(true);

        setTitle(Resource.getString("SET_DEVICE_DATE_TITLE", "Set Date"));
        // The cast holds because the panel passed to the superclass is a SetDateOperationsPanel.
        setDateOperationsPanel = (SetDateOperationsPanel)configStatusPanel;
        SetEntries(sdmServer, expander);
    }

    public void SetEntries (SdmServer sdmServer, ExpanderInfo expander)
    {
        this.expander  = expander;

        // On false the dialog is hidden and disposed; unlike the trap IP dialog, no message is
        // shown.
        if (setDateOperationsPanel.SetEntries(sdmServer, expander, this))
            super.SetEntries(sdmServer);
        else
        {
            setVisible(false);
            dispose();
        }
    }

    public void update(Observable o, Object arg)
    {
        super.update(o, arg);
         // Reacts only to its own server, and not after the dialog was closed or the connection
         // was lost.
         if (o == sdmServer  && !closeButtonPressed && !connectionLost)
         {
             if (arg instanceof SdmServerNotification)
             {
                 SdmServerNotification n = (SdmServerNotification)arg;

                 if (n.ExpanderDbaseChanged)
                 {
                     // The database was replaced, so the expander is found again by SAS address;
                     // null means it is gone and the dialog closes.
                     ExpanderInfo newExpander = n.ExpanderDbase.FindExpander(expander.SASAddress);
                     if (newExpander != null)
                     {
                        expander = newExpander;
                        // Reloading rebuilds the panel from the server, discarding input that was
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
