package Dialogs;

import Services.SdmDatabaseInterface;

import Utils.Resource;
import Utils.WindowUtils;

import java.awt.BorderLayout;

public class CreateModifyZoneGroupDialog extends OperationsDialog {

    private CreateModifyZoneGroupPanel createModifyZoneGroupPanel;
    private static final long serialVersionUID = -6974911656380459557L;

    /**
     * Class constructor
     * 
     * @param dBases
     *            Reference to SdmDatabaseInterface class
     * @param modify
     *            Modify or create zone group operation
     */
    public CreateModifyZoneGroupDialog(SdmDatabaseInterface dBases, boolean modify) {
        // The dialog is 100 pixels narrower and 50 pixels shorter than the screen.
        super(dBases.getSdmServer(), WindowUtils.SCREEN_BOUNDS.width - 100,
                WindowUtils.SCREEN_BOUNDS.height - 50);
        sdmServer.SuspendPolling();
        sdmServer.ResumePolling();
        // The modify flag selects the title and is passed to the panel, which chooses create or
        // modify behaviour.
        if (modify)
            setTitle(Resource.getString("MODIFY_ZONE_GROUP_TITLE", "Modify Zone Group"));
        else
            setTitle(Resource.getString("CREATE_ZONE_GROUP_TITLE", "Create Zone Group"));

        // Create zone group panel and add it to content pane
        createModifyZoneGroupPanel = new CreateModifyZoneGroupPanel(dBases, this, modify);
        contentPane.add(createModifyZoneGroupPanel, BorderLayout.CENTER);

        // Modal is set before setVisible, so the constructor returns only after the dialog closes.
        setModal(true);
        setVisible(true);
    }

    /*
     * Handler to indicate that this dialog is about to close.
     */
    public void closeOpt() {
        // Closing is routed through the panel's done handler.
        if (createModifyZoneGroupPanel != null)
            createModifyZoneGroupPanel.DoneButtonPressed();
    }
}
