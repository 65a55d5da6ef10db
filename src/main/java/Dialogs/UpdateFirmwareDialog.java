/*
 * Runs the firmware update steps in order: polling is suspended, the file selection dialog is
 * shown, the activate dialog follows only if Transfer was pressed, and ResetExpanderDialog follows
 * only after a successful update with the connection intact.
 */
package Dialogs;

import Services.DomainInfo;
import Services.ExpanderInfo;
import Services.SdmServer;

public class UpdateFirmwareDialog
{
	public UpdateFirmwareDialog(SdmServer sdmServer, ExpanderInfo expander,
			                    DomainInfo selectedDomainInfo)
	{
		boolean exitFlow = false;
		
		sdmServer.SuspendPolling();
		
		UpdateFirmwareSelectTransferFileDialog transferFileDialog;
		
		transferFileDialog = new UpdateFirmwareSelectTransferFileDialog(
				                                        expander.IsLSISwitch);

		transferFileDialog.setVisible(true);
		transferFileDialog.dispose();

		if (transferFileDialog.IsTransferButtonPressed())
		{
			UpdateFirmwareActivateDialog activateFileDialog;

			activateFileDialog = new UpdateFirmwareActivateDialog(
					sdmServer, expander, 
					transferFileDialog.GetFirmwareFileName(),
                    selectedDomainInfo);

			activateFileDialog.setVisible(true);
			activateFileDialog.dispose();
			
			exitFlow = activateFileDialog.IsConnectionLost();
			
			if (exitFlow == false && activateFileDialog.IsFirmwareUpdated())
			{
				ResetExpanderDialog resetDlg = new ResetExpanderDialog(
				                                   sdmServer, expander, 
				                                   selectedDomainInfo);
				resetDlg.dispose();
				exitFlow = resetDlg.IsConnectionLost();
			}
		} 

		// Polling resumes in every outcome except a connection loss reported by the activate or
		// reset dialog.
		if (exitFlow == false)
		{
			sdmServer.ResumePolling();
		}
	}
}
