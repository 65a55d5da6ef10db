/*
 * Opening the file chooser happens inside the constructor, so creating an instance runs the whole
 * backup or restore interaction. The loop keeps prompting until it gets a usable .bin path or the
 * user cancels. It then shows the backup or restore status dialog, which performs the operation.
 * The chooser is static, so instances share its title, filter and current directory.
 */
package Dialogs;

import SDM.SdmConstants;
import SDM.SdmGetDaemonInfo;

import Services.SdmServer;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class ConfigBackupRestore {
	private SdmServer sdmServer = null;
	private SdmGetDaemonInfo serverInfo = null;
	private String filePath = null;
	private boolean isConfigBackup = true;
	/**
	 * Zero means a plain restore. Any other value picks the smart-restore title and is passed on
	 * to the restore status dialog.
	 */
	private int smartRestore = 0;
	static private JFileChooser chooser = new JFileChooser();
	private FileNameExtensionFilter filter = null;
	private static final long serialVersionUID = 8439011156226855392L;

	public ConfigBackupRestore(SdmServer sdmServer, SdmGetDaemonInfo serverInfo, boolean isConfigBackup,
			int smartRestore) {
		this.isConfigBackup = isConfigBackup;
		this.smartRestore = smartRestore;
		this.sdmServer = sdmServer;
		this.serverInfo = serverInfo;
		if (this.isConfigBackup)
			chooser.setDialogTitle(Resource.getString("CONFIG_BACKUP_TITLE_LABEL", "Select a file for backup"));
		else if (smartRestore == 0)
			chooser.setDialogTitle(Resource.getString("CONFIG_RESTORE_TITLE_LABEL", "Select a file to restore"));
		else
			chooser.setDialogTitle(Resource.getString("CONFIG_RESTORE_SMART_TITLE_LABEL",
					"Select a file to restore (Smart)"));

		filter = new FileNameExtensionFilter(Resource.getString("FILE_TYPE_BIN", "*.bin"), "bin");
		// The shared chooser keeps its filter between instances, so the bin filter and the removal
		// of "all files" happen only when the current filter's description differs.
		if (!(chooser.getFileFilter().getDescription().equals(Resource.getString("FILE_TYPE_BIN", "*.bin")))) {
			chooser.setFileFilter(filter);
			chooser.setAcceptAllFileFilterUsed(false);
		}

		openFileSelectionWindow();
	}

	private void openFileSelectionWindow() {
		int closeDialog;
		String buttonText = "";
		File tmpFile = null;
		boolean finalStatus = true;
		// approve button text depends on isConfigBackup
		if (isConfigBackup)
			buttonText = Resource.getString("BACKUP", "Backup");
		else
			buttonText = Resource.getString("RESTORE", "Restore");
		// Keep prompting for file name until user specify a
		// valid file name or presses Cancel button.
		while (finalStatus) {
			// showDialog blocks until the user approves or closes the chooser. Any result other
			// than approve falls through to the line that ends the loop.
			closeDialog = chooser.showDialog(SdmGui.MainScreen, buttonText);
			if (closeDialog == JFileChooser.APPROVE_OPTION) {
				tmpFile = chooser.getSelectedFile();
				filePath = tmpFile.getPath();
				try {
					// Add default file extenstion if needed
					int idx = tmpFile.getName().lastIndexOf(".");
					// A name with no dot, such as "config", gets the extension constant appended.
					// A name like "config.txt" has a different suffix from its last dot and is
					// rejected, and the user is prompted again.
					if (idx == -1) {
						filePath = filePath.concat(SdmConstants.FILE_EXT_BIN);
						tmpFile = new File(filePath);
					} else if (!(tmpFile.getName().substring(idx).equalsIgnoreCase(SdmConstants.FILE_EXT_BIN))) {
						new CustomMsgBox(Resource.getString("ERROR_EXPECTED_BIN_FILE", "Excepted file of type *.bin"));
						// continue skips the loop-ending assignment, so the chooser reopens.
						continue;
					}

					// A missing file is an error for restore. For backup, an empty file is created
					// first so that the backup has a target to write to.
					if (!tmpFile.exists()) {
						if (!isConfigBackup) {
							new CustomMsgBox(String
									.format(Resource.getString("FILE_NOT_FOUND_FORMAT", "%1$s is not found"), filePath));
							continue;
						}
						// create the backup file
						tmpFile.createNewFile();
					}

					// This runs the status dialog to completion. The loop then ends because
					// execution reaches the assignment below.
					launchStatusDialog();
				} catch (IOException e) {
					// if file creation failed, show error message
					new CustomMsgBox(
							String.format(Resource.getString("ERROR_SAVING_FILE", "Exception while saving file to disk : %1$s"),
									e.getMessage()));
					// A failure to create the file is reported and the user is asked for another
					// file.
					continue;
				}
			}
			finalStatus = false;
		}
	}

	/**
	 * Each status dialog is modal, so setVisible blocks until the operation finishes and hides it.
	 * It is disposed right after that.
	 */
	public void launchStatusDialog() {
		if (isConfigBackup) {
			ConfigBackupStatusDialog dlg = new ConfigBackupStatusDialog(sdmServer, filePath);
			dlg.setVisible(true);
			dlg.dispose();
		} else {
			ConfigRestoreStatusDialog dlg = new ConfigRestoreStatusDialog(sdmServer, serverInfo, filePath,
					smartRestore);
			dlg.setVisible(true);
			dlg.dispose();
		}
	}
}
