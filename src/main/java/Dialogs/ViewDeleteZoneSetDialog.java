package Dialogs;

import Services.SdmDatabaseInterface;

import Utils.CustomMsgBox;
import Utils.Resource;
import Utils.WindowUtils;
import Utils.ZoningConstant;

import java.awt.BorderLayout;

public class ViewDeleteZoneSetDialog extends OperationsDialog {

	private ViewDeleteZoneSetPanel viewZoneSetPanel;
	private static final long serialVersionUID = -6974911656380459557L;

	/**
	 * Constructs the dialog for View and Delete Zone Sets and Active Zone Set
	 * @param sdi services.SdmDatabaseInterface
	 * @param isDelete defines the mode of operation of the dialog, Acceptable values are/ is Delete Zone Sets
	 * @param ok defines the mode of operation of the dialog, Acceptable values are/ is Active Zone Set
	 */
	public ViewDeleteZoneSetDialog(final SdmDatabaseInterface sdi, final boolean isDelete, final boolean ok) {
		// Active mode uses 3/4 of the screen plus 105 px width, otherwise the full screen minus
		// margins. On 1920x1080 that is 1545x810 for active and 1895x980 for the others.
		super(sdi.getSdmServer(),ok?((WindowUtils.SCREEN_BOUNDS.width)*3/4)+105 : WindowUtils.SCREEN_BOUNDS.width-25, ok ? (WindowUtils.SCREEN_BOUNDS.height)*3/4 : +WindowUtils.SCREEN_BOUNDS.height-100);
		// Returns before the panel is built, so viewZoneSetPanel stays null. closeOpt checks for
		// that.
		if(ok && sdi.getZoningDatabase().ActiveZoneGroups.length == 0) {
			CustomMsgBox.information(this, ZoningConstant.NO_ZONE_GROUP_DEFINED_TITLE, ZoningConstant.NO_ZONE_GROUP_DEFINED_MESSAGE_FORMAT);
			return;
		}
		sdmServer.SuspendPolling();
		sdmServer.ResumePolling();
		if(!isDelete && !ok) {
			setTitle(Resource.getString("VIEW_ZONE_SET_TITLE","View Zone Sets"));
		}
		else {
			// Delete mode wins over active mode when both flags are true.
			if(isDelete) {
				setTitle(Resource.getString("DELETE_ZONE_SET_TITLE", "Delete Zone Sets"));
			}
			else {
				setTitle(Resource.getString("ACTIVE_ZONE_SET_TITLE", "Active Zone Set"));
			}
		}
		viewZoneSetPanel = new ViewDeleteZoneSetPanel(sdi, this, isDelete, ok);
		contentPane.add(viewZoneSetPanel,BorderLayout.CENTER);
		// The dialog is modal, so setVisible(true) blocks and the constructor returns only after
		// the dialog closes.
		setModal(true);
		setVisible(true);
	
	}
	
	@Override
	public void closeOpt() {
			if(viewZoneSetPanel != null) {
				viewZoneSetPanel.DoneButtonPressed();
			}
	}

}
