/*
 * Hosts the alias create/modify devices panel in a modal dialog as wide as the screen and 100
 * pixels shorter. Close and refresh requests are passed to that panel. Its done handler asks for
 * confirmation while alias changes are pending and then disposes this dialog.
 */
package Dialogs;

import Services.SdmDatabaseInterface;

import Utils.ContextPanelInterface;
import Utils.Resource;
import Utils.WindowUtils;

import java.awt.BorderLayout;

public class CreateModifyAliasesDialog extends OperationsDialog implements ContextPanelInterface {
	private CreateModifyAliasesDevicesPanel devicesPanel;	// Devices panel

	private static final long serialVersionUID = -7636387796329466354L;

	public CreateModifyAliasesDialog(SdmDatabaseInterface dBases) {
		super(dBases.getSdmServer(), WindowUtils.SCREEN_BOUNDS.width, WindowUtils.SCREEN_BOUNDS.height - 100);
		sdmServer.SuspendPolling();
		sdmServer.ResumePolling();

		// Set dialog title
		setTitle(Resource.getString("CREATE_MODIFY_ALIASES_TITLE", "Create/Modify Aliases"));

		// Create devices tree panel and add it to center
		devicesPanel = new CreateModifyAliasesDevicesPanel(dBases, this);
		contentPane.add(devicesPanel, BorderLayout.CENTER);
		setModal(true);
		// Blocks here until the panel's done handler disposes the dialog.
		setVisible(true);
	}
	
	@Override
	/**
	 * Handle close options
	 */
	public void closeOpt() {
		if (devicesPanel != null)
			devicesPanel.DoneButtonPressed();
	}

	@Override
	/**
	 * Refreshes internals and updates itself
	 */
	public void Refresh() {
		// The panel rebuilds its tree, keeping the selected row and any alias text typed but not
		// yet applied.
		if(devicesPanel != null)
			devicesPanel.Refresh();
	}

}
