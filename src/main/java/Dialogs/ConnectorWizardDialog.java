/*
 * Builds a modal dialog, 20 pixels smaller than the screen in each direction, that hosts the
 * connector wizard panel. When the panel reports no connectors, it shows an information message
 * and runs the close handler instead of showing itself. Closing is always passed on to the panel's
 * done handler.
 */
package Dialogs;

import Services.SdmDatabaseInterface;

import Utils.CustomMsgBox;
import Utils.Resource;
import Utils.WindowUtils;
import Utils.ZoningConstant;

import java.awt.BorderLayout;

/**
 * 
 * Connector wizard dialog class.
 * 
 */
public class ConnectorWizardDialog extends OperationsDialog {

    private ConnectorWizardPanel connectorWizardPanel;

    private static final long serialVersionUID = -8408780372052466505L;

    /**
     * Class constructor
     * 
     * @param dBases
     *            Reference to SdmDatabaseInterface class
     */
    public ConnectorWizardDialog(SdmDatabaseInterface dBases) {
        super(dBases.getSdmServer(), WindowUtils.SCREEN_BOUNDS.width - 20,
                WindowUtils.SCREEN_BOUNDS.height - 20);
        sdmServer.SuspendPolling();
        sdmServer.ResumePolling();
        setTitle(Resource.getString("CONNECTOR_WIZARD_TITLE", "Connector wizard"));

        // Create connector wizard panel and add it to content pane
        connectorWizardPanel = new ConnectorWizardPanel(dBases, this);
        contentPane.add(connectorWizardPanel, BorderLayout.CENTER);

        setModal(true);

        if (!connectorWizardPanel.isConnectorsAvailable()) {
            CustomMsgBox.information(
                    this,
                    ZoningConstant.CONNECTORS_ARE_NOT_PRESENT_TITLE,
                    ZoningConstant.UNABLE_TO_SUPPORT_CONNECTOR_WIZARD_MESSAGE + "\n"
                            + ZoningConstant.CONNECTORS_ARE_NOT_PRESENT_MESSAGE);
            // The dialog is never made visible on this path.
            closeOpt();
        }

        else {
            // Because the dialog is modal, this call blocks until the dialog is hidden or
            // disposed, so the constructor returns only after the wizard closes.
            setVisible(true);
        }
    }

    @Override
    public void closeOpt() {
        // The null check keeps this handler from failing if it runs before the panel field is
        // assigned.
        if (connectorWizardPanel != null)
            connectorWizardPanel.DoneButtonPressed();
    }
}
