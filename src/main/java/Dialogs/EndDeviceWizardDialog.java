package Dialogs;

import Services.SdmDatabaseInterface;

import Utils.CustomMsgBox;
import Utils.Resource;
import Utils.WindowUtils;
import Utils.ZoningConstant;

import java.awt.BorderLayout;

/**
 * Public modal dialog that allows the user to select initiators and targets or
 * zone pair members (initiators and targets) together.
 * 
 */
public class EndDeviceWizardDialog extends OperationsDialog
{
	// Serial Version UID
	private static final long serialVersionUID = -6974911656380459557L;
	
	// End Device Wizard Panel
	private EndDeviceWizardPanel endDeviceWizardPanel;
	
	/**
	 * Constructor 
	 * 
	 * @param sdi Current SdmDatabase
	 */
	public EndDeviceWizardDialog(SdmDatabaseInterface sdi)
	{
		// ... call the base class ...
		super(sdi.getSdmServer(), WindowUtils.SCREEN_BOUNDS.width - 20, WindowUtils.SCREEN_BOUNDS.height - 20);
		// ... suspend polling for the SDM server ...
		sdmServer.SuspendPolling();
		// ... now resume polling ...
		sdmServer.ResumePolling();
		// ... set the title for the dialog ...
		setTitle(Resource.getString("END_DEVICE_WIZARD_TITLE", "End device wizard"));
		// ... create the new panel ...
		endDeviceWizardPanel = new EndDeviceWizardPanel(sdi, this);
		// ... lay the panel into the outer content panel of the parent class ...
		super.contentPane.add(endDeviceWizardPanel, BorderLayout.CENTER);
		// ... now, set this dialog as modal ...
		setModal(true);
		
		// ... finally make the component available to view ...
		if (!endDeviceWizardPanel.isInitiatorsAvailable())
		{
			// Initiators are checked before targets, so when neither is present only the initiator
			// message is shown. In both failure cases closeOpt ends the wizard without ever
			// showing it.
			CustomMsgBox.information(this,
				ZoningConstant.INITIATORS_ARE_NOT_PRESENT_TITLE,
				ZoningConstant.UNABLE_TO_SUPPORT_END_DEVICE_WIZARD_MESSAGE
					+ "\n" + ZoningConstant.INITIATORS_ARE_NOT_PRESENT_MESSAGE);
			// ... now, create the close event ...
			closeOpt();
		}
		else if (!endDeviceWizardPanel.isEndDevicesAvailable())
		{
			CustomMsgBox.information(this,
				ZoningConstant.TARGETS_ARE_NOT_PRESENT_TITLE,
				ZoningConstant.UNABLE_TO_SUPPORT_END_DEVICE_WIZARD_MESSAGE
					+ "\n" + ZoningConstant.TARGETS_ARE_NOT_PRESENT_MESSAGE);
			// ... now, create the close event ...
			closeOpt();
		}
		else
		{	
			// setVisible on a modal dialog blocks until the dialog is closed, so the constructor
			// returns only after the wizard has finished.
			setVisible(true);
		}
	}

	/**
	 * This does nothing if the wizard panel has not been created yet.
	 */
	@Override
	public void closeOpt()
	{
		// create the close event
		if (endDeviceWizardPanel != null)
		{
			// Closing is routed through the panel's Done handling rather than closing the window
			// directly.
			endDeviceWizardPanel.DoneButtonPressed();
		}
	}
}
