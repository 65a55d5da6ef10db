/*
 * A modal progress dialog runs a configuration backup to the given file. It passes itself to the
 * server as the progress sink, and the server updates the bar and message through SetTotal,
 * SetProgress and SetMessage. Whatever the outcome, a completion step tells the server the backup
 * is done, fills the bar and hides the dialog.
 */
package Dialogs;

import PRITETIX.PritetixFunctionResult;

import SDM.SdmOperationAbortException;
import SDM.SdmProgressInterface;

import Services.SdmServer;
import Services.SdmServerException;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.Resource;
import Utils.WindowUtils;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ConfigBackupStatusDialog extends OperationsDialog implements SdmProgressInterface {
	private JLabel statusLabel;
	private JProgressBar progressBar;
	private SdmServer sdmServer = null;
	private String fileNameWithPath = null;
	private static final long serialVersionUID = -2702996214498733123L;

	public ConfigBackupStatusDialog(SdmServer sdmServer, String fileNameWithPath) {
		super(sdmServer, 0, 0);

		this.sdmServer = sdmServer;
		this.fileNameWithPath = fileNameWithPath;

		setTitle(Resource.getString("CONFIG_BACKUP_STATUS", "Configuration Backup - Status"));

		JPanel progressPanel = new JPanel(new BorderLayout());
		statusLabel = new JLabel(" ");
		statusLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
		progressBar = new JProgressBar();
		progressBar.setStringPainted(true);
		progressPanel.add(statusLabel, BorderLayout.NORTH);
		progressPanel.add(progressBar, BorderLayout.CENTER);
		progressPanel.setBackground(ColorHash.getColor("LIGHT_BACKGROUND"));
		progressPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("STATUS_LABEL", "Status")));
		progressPanel.setOpaque(true);

		contentPane.add(progressPanel, BorderLayout.CENTER);

		setModal(true);

		pack();
		setResizable(false);
		WindowUtils.CenterWindow(this);
	}
	/**
	 * The bar's total is set to 100 before the server call, so the server's progress values are
	 * read against that maximum. Abort exceptions and interrupts are swallowed. An I/O failure, or
	 * any server error other than a backup already in progress, marks the run as aborted. The
	 * finally block makes sure completion always runs.
	 */
	protected void dialogShown() {
		boolean abort = false;

		try {

			SetTotal(100);
			SetProgress(0);
			setStatusMessage(Resource.getString("CONFIG_BACKUP_INITIALIZE", "Initializing backup process..."));

			sdmServer.getConfigBackUp(this, fileNameWithPath);
		} catch (SdmOperationAbortException e) {
		} catch (IOException e) {
			abort = true;
			new CustomMsgBox(
					this,
					String.format(Resource.getString("ERROR_WRITING_FILE", "Exception while writing to file : %1$s"),
							e.getMessage()));
		} catch (InterruptedException e) {
		} catch (SdmServerException e) {
			// A backup-in-progress error still shows its message, but it does not count as an
			// abort.
			if (e.GetErrorCode() != PritetixFunctionResult.BACKUP_INPROGRESS) {
				abort = true;
			}
			showErrorMessage(e);
		} finally {
			completeBackUpProcess(abort);
		}

	}

	/**
	 * The abort flag only changes the status text. configBackUpDone is called in both cases, and
	 * the bar is set to 100 unless that call throws. setVisible(false) sits outside the try block,
	 * so the dialog closes even if completion fails.
	 */
	private void completeBackUpProcess(boolean abort) {
		try {
			if (abort)
				setStatusMessage(Resource.getString("ABORT_CONFIG_BACKUP", "Aborting configuration backup..."));
			else
				setStatusMessage(Resource.getString("COMPLETE_CONFIG_BACKUP", "Completing configuration backup..."));
			sdmServer.configBackUpDone();
			SetMessage(1);
			SetProgress(100);
		} catch (SdmOperationAbortException e) {
		} catch (SdmServerException e) {
			showErrorMessage(e);
		}
		setVisible(false);
	}

	/**
	 * An id of 0 shows the in-progress text. Any other id shows the completion text.
	 */
	public void SetMessage(int msgId) {
		if (msgId == 0)
			setStatusMessage(Resource.getString("CONFIG_BACKUP_INPROGRESS_TEXT",
					"Configuration backup in progress..."));
		else
			setStatusMessage(Resource.getString("CONFIG_BACKUP_COMPLETE_TEXT", "Configuration backup complete"));
	}

	/**
	 * Each status update waits half a second, presumably so the user can read the text before the
	 * next change. An interrupt during the wait is ignored.
	 */
	private void setStatusMessage(String msg) {
		statusLabel.setText(msg);
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
	}

	public void SetProgress(int progress) throws SdmOperationAbortException {
		progressBar.setValue(progress);
	}

	public void SetTotal(int total) {
		progressBar.setMaximum(total);
	}

	public void SetInfo(Object oInfo) {
	}

	public void SetNewVersion(String version) {
	}
}
