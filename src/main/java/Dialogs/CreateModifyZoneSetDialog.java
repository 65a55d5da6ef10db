package Dialogs;

import Services.SdmDatabaseInterface;

import Utils.Resource;
import Utils.WindowUtils;

import java.awt.BorderLayout;

public class CreateModifyZoneSetDialog extends OperationsDialog {

    private CreateModifyZoneSetPanel createModifyZoneSetPanel;

    private static final long serialVersionUID = 2158384834100230004L;

    /**
     * Class constructor
     * 
     * @param dBases
     *            Reference to SdmDatabaseInterface class
     * @param modify
     *            Modify or create zone set operation
     */
    public CreateModifyZoneSetDialog(SdmDatabaseInterface dBases, boolean modify) {
        // The dialog is 100 pixels narrower and 90 pixels shorter than the screen.
        super(dBases.getSdmServer(), WindowUtils.SCREEN_BOUNDS.width - 100,
                WindowUtils.SCREEN_BOUNDS.height - 90);
        // Polling stays suspended while the dialog is open; it resumes once the dialog closes.
        sdmServer.SuspendPolling();

        // Set window title depending on operation mode
        if (modify)
            setTitle(Resource.getString("MODIFY_ZONE_SET_TITLE", "Modify Zone Set"));
        else
            setTitle(Resource.getString("CREATE_ZONE_SET_TITLE", "Create Zone Set"));

        // Create zone set panel and add it to content pane
        createModifyZoneSetPanel = new CreateModifyZoneSetPanel(dBases, this, modify);
        contentPane.add(createModifyZoneSetPanel, BorderLayout.CENTER);

        // Modal is set before setVisible, so the constructor returns only after the dialog closes.
        setModal(true);
        setVisible(true);
        sdmServer.ResumePolling();
    }

    /*
     * Handler to indicate that this dialog is about to close.
     */
    public void closeOpt() {
        // Closing is routed through the panel's done handler.
        if (createModifyZoneSetPanel != null)
            createModifyZoneSetPanel.DoneButtonPressed();
    }
}
