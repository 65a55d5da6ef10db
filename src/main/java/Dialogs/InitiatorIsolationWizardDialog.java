/*
 * Opens a modal initiator isolation wizard sized a little smaller than the screen, but only when
 * the wizard panel reports both initiators and end devices. When either is missing it shows an
 * information message naming the missing kind and closes instead. Server polling is suspended
 * around the whole check-and-show sequence. Closing goes through closeOpt, which tells the panel
 * its Done button was pressed.
 */
package Dialogs;

import Services.SdmDatabaseInterface;

import Utils.CustomMsgBox;

import java.awt.BorderLayout;

public class InitiatorIsolationWizardDialog extends Dialogs.OperationsDialog {
    private InitiatorIsolationWizardPanel initiatorIsolationWizardPanel;
    private static final long serialVersionUID = -6974911656380459557L;

    public InitiatorIsolationWizardDialog(final SdmDatabaseInterface sdi) {
        super(sdi.getSdmServer(),
                Utils.WindowUtils.SCREEN_BOUNDS.width - 25,
                Utils.WindowUtils.SCREEN_BOUNDS.height - 100);

        // Polling stays suspended while the wizard is open; it resumes at the end of this
        // constructor, after the wizard or the message closes.
        sdmServer.SuspendPolling();

        this.setTitle(Utils.Resource.getString( "INITIATOR_ISOLATION_WIZARD_TITLE",
                "Initiator isolation wizard" ));

        initiatorIsolationWizardPanel = new InitiatorIsolationWizardPanel( sdi, this);

        contentPane.add( initiatorIsolationWizardPanel, BorderLayout.CENTER);

        setModal(true);

        String title;
        String message;

        // Initiators are checked before end devices, so when both are absent only the initiators
        // message is shown.
        if (!initiatorIsolationWizardPanel.isInitiatorsAvailable())
        {
            title   = Utils.ZoningConstant.INITIATORS_ARE_NOT_PRESENT_TITLE;
            message = Utils.ZoningConstant.UNABLE_TO_SUPPORT_ISOLATION_WIZARD_MESSAGE + "\n"
                      + Utils.ZoningConstant.INITIATORS_ARE_NOT_PRESENT_MESSAGE;
            CustomMsgBox.information(this, title, message);
            closeOpt();
        }
        else if (!initiatorIsolationWizardPanel.isEndDevicesAvailable())
        {
            title   = Utils.ZoningConstant.TARGETS_ARE_NOT_PRESENT_TITLE;
            message = Utils.ZoningConstant.UNABLE_TO_SUPPORT_ISOLATION_WIZARD_MESSAGE + "\n"
                       + Utils.ZoningConstant.TARGETS_ARE_NOT_PRESENT_MESSAGE;
            CustomMsgBox.information(this, title, message);
            closeOpt();
        }
        else
        {
            setVisible(true);
        }
        sdmServer.ResumePolling();
    }

    @Override
    public void closeOpt() {
        // The field is null until the constructor creates the panel, so a close before then does
        // nothing.
        if( initiatorIsolationWizardPanel != null )
        {
            initiatorIsolationWizardPanel.DoneButtonPressed();
        }
    }
}
