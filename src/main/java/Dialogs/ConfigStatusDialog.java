/*
 * Provides an abstract modal dialog that frames a ConfigStatusPanel, with an optional notes panel
 * above it and Submit (optional), Close and Rescan buttons below it. SetEntries binds the server,
 * can suspend polling, registers the dialog once as an observer, shows Submit only for FULL_ACCESS
 * logins, and then packs and shows the dialog. The panel's IsChanged and IsValid results drive
 * whether Submit is enabled (ItemChanged) and whether closing prompts to submit first. Server
 * notifications mark the connection as lost, or, when SetCloseOnMajorDomainChange(true) was
 * called, close the dialog after major domain changes.
 */
package Dialogs;

import SDM.SdmConstants;

import Services.DomainDifferences;
import Services.LoginMode;
import Services.SdmServer;
import Services.SdmServerException;
import Services.SdmServerNotification;

import Utils.CustomMsgBox;
import Utils.DialogFocusAdapter;
import Utils.NotesPanel;
import Utils.Resource;
import Utils.WindowUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class ConfigStatusDialog extends BaseDialog
        implements OperationButtonInterface, SubmitButtonInterface, PropertyPanelChangeInterface, Observer
{
    protected SdmServer sdmServer = null;

    protected ConfigStatusPanel configStatusPanel;
    private JPanel buttonPanel;

    protected RescanButton rescanButton;
    protected SubmitButton submitButton;
    /**
     * True only while the Submit button is in the panel, which gates ItemChanged and the
     * unsaved-changes prompt.
     */
    private boolean submitButtonValid = false;

    protected JButton closeButton;

    /** flag to save close button pressed state   */
    protected boolean closeButtonPressed = false;
    /**
     * Once set, this flag stops SetEntries from resuming polling; subclasses also check it before
     * reacting to updates.
     */
    protected boolean connectionLost = false;

    private DialogFocusAdapter focusing = null;

    /** flag for suspending the server polling while the dialog is shown */
    private boolean pollingSuspend;
    private boolean pollingSuspended = false;

    private boolean notifyUpdate;
    private boolean observerAdded = false;
    public NotesPanel NotesPanelObj = null;

    private boolean closeOnMajorDomainChange = false;
    /**
     * Passed to WindowUtils.ConstrainWindowSize on each pack in SetEntries.
     */
    private int adjustForScroll = 3;

    public ConfigStatusDialog(final NotesPanel notesPanel, ConfigStatusPanel comp,
            SubmitButton sbutton, boolean suspendPolling, boolean updateNotification)
    {
        super(SdmGui.MainScreen);

        configStatusPanel = comp;
        pollingSuspend = suspendPolling;
        notifyUpdate = updateNotification;

        buttonPanel = new JPanel();

        submitButton = sbutton;
        NotesPanelObj = notesPanel;

        if (submitButton != null)
        {
            submitButton.SetBaseSubmitButtonIntf(this);
            buttonPanel.add(submitButton);
        }

        closeButton = new JButton();
        closeButton.addActionListener(new ActionListener()
        {
           public void actionPerformed(ActionEvent e)
           {
               closeButtonPressed();
           }
        });

        rescanButton = new RescanButton(this);

        focusing = new DialogFocusAdapter(this, this.closeButton);
        if (submitButton != null)
            submitButton.addFocusListener(focusing);

        closeButton.addFocusListener(focusing);
        rescanButton.addFocusListener(focusing);

        buttonPanel.add(closeButton);
        buttonPanel.add(rescanButton);

        JPanel pane = new JPanel(new BorderLayout(5, 5));

        if (notesPanel != null)
            pane.add(notesPanel, BorderLayout.NORTH);
        pane.add(configStatusPanel.GetContentPanel(), BorderLayout.CENTER);

        contentPane.add(pane, BorderLayout.CENTER);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        this.setModal(true);
    }

    public void SetAdjustForScroll(int adjust)
    {
        adjustForScroll = adjust;
    }

    public void SetEntries(SdmServer sdmServer)
    {
        this.sdmServer = sdmServer;

        closeButtonPressed = false;

        // Both guards make repeated SetEntries calls suspend polling and add the observer at most
        // once per dialog.
        if (pollingSuspend && !pollingSuspended)
        {
            this.sdmServer.SuspendPolling();
            pollingSuspended = true;
        }

        if (notifyUpdate && !observerAdded)
        {
            this.sdmServer.addObserver(this);
            observerAdded = true;
        }

        if (submitButton != null)
        {
            // The component(0) check stops Submit being added twice; Close and Rescan are always
            // present, so index 0 exists.
            if (this.sdmServer.Mode == LoginMode.FULL_ACCESS)
            {
                // put the submit button on
                if (buttonPanel.getComponent(0) != submitButton)
                    buttonPanel.add(submitButton, 0);
            }
            else
            {
                // remove the submit button
                buttonPanel.remove(submitButton);
            }
        }

        rescanButton.SetSdmServer(this.sdmServer);
        // Submit starts disabled after every SetEntries; it is enabled later only by ItemChanged
        // when the panel is both valid and changed.
        if ((submitButton != null) && (buttonPanel.getComponent(0) == submitButton))
        {
            submitButtonValid = true;
            submitButton.setEnabled(false);
            submitButton.SetSdmServer(this.sdmServer);

            // getResourceMnemonic splits the text into a label and, when there are two parts, a
            // mnemonic whose first character is used.
            String[] mnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE_TEXT", "(C)lose"));
            closeButton.setText(mnemonic[0]);

            if (mnemonic.length == 2)
                closeButton.setMnemonic(mnemonic[1].charAt(0));
        }
        else
        {
            submitButtonValid = false;

            String[] mnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_CLOSE_TEXT", "(C)lose"));
            closeButton.setText(mnemonic[0]);

            if (mnemonic.length == 2)
                closeButton.setMnemonic(mnemonic[1].charAt(0));
        }

        buttonPanel.validate();
        buttonPanel.revalidate();
        buttonPanel.repaint();

        this.isVisible();

        pack();
        setResizable(true);
        WindowUtils.ConstrainWindowSize(this, adjustForScroll);

        // Only the first call shows the dialog. Later calls, for example from a subclass after a
        // server update, just repack. Because the dialog is modal, setVisible(true) blocks until
        // it closes, so polling stays suspended while it is open.
        if (!this.isVisible())
        {
            WindowUtils.CenterWindow(this);
            this.setVisible(true);

            // This runs after the modal dialog has closed; a lost connection leaves polling
            // suspended.
            if (!connectionLost && pollingSuspended)
            {
                this.sdmServer.ResumePolling();
                pollingSuspended = false;
            }
        }
    }

    public void SetCloseOnMajorDomainChange(boolean close)
    {
        closeOnMajorDomainChange = close;
    }

    /**
    * Handle external 'close' event.
    */
    public void closeOpt()
    {
        closeButtonPressed();
    }

    /**
    * Handle 'close' button press. Warn user to submit changes if possible.
    */
    protected void closeButtonPressed()
    {
        boolean closeDlg = true;
        // The prompt appears only for unsubmitted changes with Submit shown. YES submits and
        // closes, or stays open if Submit is disabled or the panel operation returns false.
        // CANCEL stays open. NO or closing the prompt
        // closes without submitting.
        if (configStatusPanel.IsChanged() && submitButtonValid && !submitButton.isSubmitted())
        {
            int ans = JOptionPane.showConfirmDialog(this, SdmConstants.CONFIGURATION_CHANGED_MESSAGE);

            if (ans == JOptionPane.YES_OPTION)
            {
                if (submitButton.isEnabled())
                {
                    try
                    {
                        // If the panel operation throws, closeDlg keeps its true value, so the
                        // dialog still closes after the error is handled.
                        closeDlg = configStatusPanel.PerformPanelOperation();
                    }
                    catch (SdmServerException e)
                    {
                        switch(e.GetErrorCode())
                        {
                            case SdmServerException.FAILURE:
                            case SdmServerException.TIMEOUT:
                                // FAILURE and TIMEOUT are treated as a lost connection and
                                // reported to the server; other codes only show their message.
                                connectionLost = true;
                                sdmServer.NotifyConnectionLost(e);
                                break;

                            default:
                                new CustomMsgBox(this, e.GetErrorMessage());
                                break;
                        }
                    }
                }
                else
                {
                    JOptionPane.showMessageDialog(this, SdmConstants.INVALID_ENTRIES_MESSAGE);
                    closeDlg = false;
                }
            }
            else if (ans == JOptionPane.CANCEL_OPTION)
            {
                closeDlg = false;
            }
        }

        if (closeDlg)
        {
            // The flag is set even when the dialog is not disposed, so CheckCloseDialog can report
            // true while the dialog is still open, for example while Close is disabled.
            closeButtonPressed = true;

            if (closeButton.isEnabled())
            {
                // The observer is removed only here, and only when the dialog is actually
                // disposed.
                if (observerAdded)
                    sdmServer.deleteObserver(this);
                dispose();
            }
        }
    }

    public void SetComponentEnables(String source, boolean enabled)
    {
        // Submit is always disabled here, whatever enabled is; only a later ItemChanged can turn
        // it back on.
        if (submitButton != null)
            submitButton.setEnabled(false);

        closeButton.setEnabled(enabled);
        rescanButton.setEnabled(enabled);

        // A "Rescan" source reloads the panel values and notes before enabling; source must not be
        // null.
        if (source.equals("Rescan"))
        {
            configStatusPanel.RestoreValues();

            if (NotesPanelObj != null)
                NotesPanelObj.updateNotes();
        }

        configStatusPanel.SetEnables(enabled);
    }

    /**
    * Indicate whether to close dialog.
    *
    * @return - closeButtonPressed flag.
    */
    public boolean CheckCloseDialog()
    {
        return closeButtonPressed;
    }

    public void CloseDialog()
    {
        closeButtonPressed();
    }

    public void PerformSubmitOperation() throws SdmServerException
    {
        // On success the normal close path runs; on failure the dialog is re-enabled and reloaded
        // as after a rescan, discarding edits.
        if (configStatusPanel.PerformPanelOperation())
            CloseDialog();
        else
            SetComponentEnables("Rescan", true);
    }

    public void ItemChanged()
    {
        if (submitButtonValid)
        {
            // For example, a valid but unchanged panel leaves Submit disabled.
            submitButton.setEnabled(configStatusPanel.IsValid() &&
                    configStatusPanel.IsChanged());
        }
    }

    public DialogFocusAdapter GetDialogFocusAdapter()
    {
        return focusing;
    }

    public void update(Observable o, Object arg)
    {
        // Notifications from other observables, or with a null argument, are ignored.
        if ((o == sdmServer) && (arg != null))
        {
            if (arg instanceof SdmServerException)
            {
                // An exception argument only marks the connection as lost, which stops later
                // polling resumes and subclass updates.
                connectionLost = true;
            }
            else if (arg instanceof SdmServerNotification)
            {
                SdmServerNotification serverEvent = (SdmServerNotification) arg;

                // domain information changed
                if (serverEvent.DomainDbaseChanged && (serverEvent.DomainDiff != null))
                {
                    DomainDifferences domainDiff = serverEvent.DomainDiff;

                    // Any one of these four domain conditions counts as a major change, but it
                    // closes the dialog only if SetCloseOnMajorDomainChange(true) was called.
                    if (domainDiff.SelectedDomainRebound ||
                        domainDiff.SelectedDomainRemoved ||
                        !domainDiff.SelectedDomainEnabled ||
                        domainDiff.EnabledDomainsNowPresent)
                    {
                        if (closeOnMajorDomainChange)
                            closeButtonPressed();
                    }
                }
            }
        }
    }
}
