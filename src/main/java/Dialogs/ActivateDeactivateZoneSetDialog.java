/*
 * Modal dialog, sized from the screen bounds, that hosts the zone set activation panel and
 * forwards closing to it.
 */
package Dialogs;

import Services.SdmDatabaseInterface;

import Utils.Resource;
import Utils.WindowUtils;

import java.awt.BorderLayout;

public class ActivateDeactivateZoneSetDialog extends OperationsDialog {
	
	private ActivateDeactivateZoneSetPanel activateDeactivateZoneSetPanel;
	
	private static final long serialVersionUID = 2158384834100230004L;

	public ActivateDeactivateZoneSetDialog(SdmDatabaseInterface sdi){
		super(sdi.getSdmServer(), (WindowUtils.SCREEN_BOUNDS.width-100), (WindowUtils.SCREEN_BOUNDS.height-90));
		sdmServer.SuspendPolling();
		sdmServer.ResumePolling();
		
		setTitle(Resource.getString("ACTIVATE_DEACTIVATE_ZONE_SET_TITLE", "Activate/Deactivate Zone Set"));
		
		activateDeactivateZoneSetPanel = new ActivateDeactivateZoneSetPanel(sdi,this);
		contentPane.add(activateDeactivateZoneSetPanel, BorderLayout.CENTER);
		
		setModal(true);
		// The dialog is modal, so the constructor does not return until it is hidden.
		setVisible(true);
	}

	@Override
	public void closeOpt() {
		if (activateDeactivateZoneSetPanel != null)
			activateDeactivateZoneSetPanel.DoneButtonPressed();
	}

}
