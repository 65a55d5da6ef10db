package Dialogs;

import Services.SdmDatabaseInterface;

import Utils.Resource;
import Utils.WindowUtils;

import java.awt.BorderLayout;

public class ViewZoneGroupDialog extends OperationsDialog {
	
	private ViewZoneGroupPanel viewZoneGroupPanel;
	private static final long serialVersionUID = -6974911656380459557L;


	/**
	 * Constructs the Dialog for View Zone Groups
	 * @param sdi services.SdmDatabaseInterface 
	 * @param mode defines the mode of operation of the dialog
	 */
	public ViewZoneGroupDialog(final SdmDatabaseInterface sdi, final int mode) {
		// Half the screen plus 166 px wide and half the screen high, for example 1126x540 on
		// 1920x1080.
		super(sdi.getSdmServer(),WindowUtils.SCREEN_BOUNDS.width/2+166, WindowUtils.SCREEN_BOUNDS.height/2);
		sdmServer.SuspendPolling();
		sdmServer.ResumePolling();
		
		setTitle(Resource.getString("VIEW_ZONE_GROUPS_TITLE", "View Zone Groups"));
		viewZoneGroupPanel = new ViewZoneGroupPanel(sdi, this, mode);
		contentPane.add(viewZoneGroupPanel,BorderLayout.CENTER);
		// Modal, so setVisible(true) blocks until the dialog closes.
		setModal(true);
		setVisible(true);
	}
	@Override
	public void closeOpt() {
			// Closing runs the panel's Done handling.
			if(viewZoneGroupPanel != null) {
				viewZoneGroupPanel.DoneButtonPressed();
			}
	}

}
