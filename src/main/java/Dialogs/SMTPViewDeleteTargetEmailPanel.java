/*
 * Lists the target email addresses set up on one expander, each with a delete checkbox and the
 * names of the alert flags it receives, and deletes the checked ones. SetEntries reads the email
 * config, the alert flag table and the target list from the server, then builds a flat list of
 * cells, three per row, for the base panel to lay out. Row i of the checkboxes belongs to entry i
 * of targetEmail. PerformPanelOperation asks for confirmation when every box is checked, then runs
 * the inner status dialog, which walks both arrays together and deletes the checked entries one
 * server call at a time.
 */
package Dialogs;

import SDM.SdmSMTPAlertFlagDescriptor;
import SDM.SdmSMTPTargetEmailDescriptor;

import Services.ExpanderInfo;
import Services.SdmServer;
import Services.SdmServerException;

import Utils.CustomMsgBox;
import Utils.DialogFocusAdapter;
import Utils.Resource;
import Utils.StringUtils;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class SMTPViewDeleteTargetEmailPanel extends ConfigStatusPropertyPanel {

	/**
	 * One checkbox per entry of targetEmail, in the same order; the status dialog indexes both
	 * with the same counter, so their lengths must match.
	 */
	private PropertyPanelCheckBox[] deleteMailCheckBoxes;
	private JButton selectAllButton;
	private JButton unselectAllButton;

	/**
	 * Both lists stay null when their server read fails, and SetEntries treats null as failure.
	 */
	private Vector<SdmSMTPTargetEmailDescriptor> targetEmail = null;
	private Vector<SdmSMTPAlertFlagDescriptor> alertFlags = null;

	private ExpanderInfo expander = null;

	private SdmServer sdmServer = null;
	private PropertyPanelChangeInterface changeIntf = null;

	public SMTPViewDeleteTargetEmailPanel() {
		super(1, 3);
	}

	/**
	 * Returns false, leaving the panel unfilled, when the email config read reports failure or
	 * either list read fails. An empty alert flag table only shows a message, and the panel is
	 * still built.
	 */
	public boolean SetEntries(SdmServer sdmServer, ExpanderInfo expander, PropertyPanelChangeInterface changeIntf) {
		super.SetEntries(sdmServer, changeIntf);
		this.sdmServer = sdmServer;
		this.expander = expander;
		this.changeIntf = changeIntf;

		Vector data = new Vector();

		String[][] headerLabels = {
				{"DELETE_LABEL", "Delete"},
				{"EMAIL_ADDRESS_LABEL", "Target Email Address"},
				{"ALERT_FLAG_DESC", "Alert Flags"}
		};

		// Header cells come first, one per column, so each later row lines up under Delete,
		// address and alert flags.
		for (int i = 0; i < headerLabels.length; i++) {
			data.add(new PropertyPanelLabel(PropertyPanelComponentInfo.HEADER,
					Resource.getString(headerLabels[i][0], headerLabels[i][1])));
		}

		if (sdmServer.getSMTPEmailConfig(this.expander.SASAddress) != true)
			return false;

		// Both lists are cleared before reading because a failed read leaves the field untouched,
		// and the null check below must catch it. Alert flags are read first because
		// formAlertFlagDesc needs them while the rows are built.
		alertFlags = null;
		targetEmail = null;
		getSMTPAlertFlags(expander);
		getSMTPTargetMails(expander);

		if (targetEmail == null || alertFlags == null)
			return false;

		if (alertFlags.size() == 0) {
			new CustomMsgBox(Resource.getString("ERROR_NO_ALERT_FLAGS", "No alert flags configured in device."));
		}

		deleteMailCheckBoxes = new PropertyPanelCheckBox[targetEmail.size()];

		PropertyPanelLabel emailLabel = null;
		PropertyPanelLabel alertFlagLabel = null;
		JTextArea targetEmailTxtArea = null;
		JTextArea alertFlagTxtArea = null;
		SdmSMTPTargetEmailDescriptor targetEmailDescriptor;

		for (int i = 0; i < targetEmail.size(); i++) {
			targetEmailDescriptor = targetEmail.get(i);
			// Puts the expander address on each descriptor so the later delSMTPTargetEmail call
			// carries it.
			targetEmailDescriptor.SASAddress = expander.SASAddress;

			deleteMailCheckBoxes[i] = new PropertyPanelCheckBox(false, true, changeIntf);

			// Each row adds exactly three cells in column order: checkbox, address, flag names.
			data.add(deleteMailCheckBoxes[i]);

			targetEmailTxtArea = new JTextArea("   " + StringUtils.ByteArrayToString(targetEmailDescriptor.EmailAddress), 5,
					30);
			targetEmailTxtArea.setLineWrap(true);
			targetEmailTxtArea.setWrapStyleWord(true);
			targetEmailTxtArea.setEditable(false);

			alertFlagTxtArea = new JTextArea("   " + formAlertFlagDesc(targetEmailDescriptor.AlertFlag), 5, 30);
			alertFlagTxtArea.setLineWrap(true);
			alertFlagTxtArea.setWrapStyleWord(true);
			alertFlagTxtArea.setEditable(false);

			data.add(targetEmailTxtArea);
			data.add(alertFlagTxtArea);
		}

		// getResourceMnemonic splits the label. When it gives two parts, the first character of
		// the second part becomes the keyboard mnemonic.
		String[] selectStrings = Resource
				.getResourceMnemonic(Resource.getString("SELECT_ALL_BUTTON_LABEL", "Select All"));
		this.selectAllButton = new JButton(selectStrings[0]);
		if (selectStrings.length == 2)
			selectAllButton.setMnemonic(selectStrings[1].charAt(0));

		selectAllButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				setAllDeleteMailCheckBoxes(true);
			}
		});

		String[] unselectStrings = Resource
				.getResourceMnemonic(Resource.getString("UNSELECT_ALL_BUTTON_LABEL", "Unselect All"));
		this.unselectAllButton = new JButton(unselectStrings[0]);
		if (unselectStrings.length == 2)
			unselectAllButton.setMnemonic(unselectStrings[1].charAt(0));

		unselectAllButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				setAllDeleteMailCheckBoxes(false);
			}
		});

		if (this.changeIntf != null) {
			DialogFocusAdapter dialogFocusAdapter = this.changeIntf.GetDialogFocusAdapter();
			if (dialogFocusAdapter != null) {
				selectAllButton.addFocusListener(dialogFocusAdapter);
				unselectAllButton.addFocusListener(dialogFocusAdapter);
			}
		}

		// The button panel is added as the last cell, after all email rows.
		JPanel panel = new PropertyPanelPanel(3);
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel.add(selectAllButton);
		panel.add(unselectAllButton);

		data.add(panel);

		// Hands the finished cell list to the base panel, then repaints.
		super.SetEntries(data);
		Redraw();

		targetEmailDescriptor = null;
		targetEmailTxtArea = null;

		return true;
	}

	/**
	 * On FAILURE or TIMEOUT the server is told the connection is lost, and other error codes show
	 * a message box. An interrupt is ignored. In every failing case targetEmail keeps its previous
	 * value, which SetEntries has set to null.
	 */
	private void getSMTPTargetMails(ExpanderInfo expander) {

		try {
			targetEmail = sdmServer.getAllSMTPTargetEmails(expander.SASAddress);
		} catch (SdmServerException e) {
			switch (e.GetErrorCode()) {
				case SdmServerException.FAILURE:
				case SdmServerException.TIMEOUT:
					sdmServer.NotifyConnectionLost(e);
					break;
				default:
					new CustomMsgBox(e.GetErrorMessage());
					break;
			}
		} catch (InterruptedException e) {
		}
	}

	private void setAllDeleteMailCheckBoxes(boolean state) {
		PropertyPanelCheckBox.SetStateAll(deleteMailCheckBoxes, state);
	}

	@Override
	public boolean IsChanged() {
		boolean isChanged = false;

		int i = 0;
		// Stops at the first changed checkbox; with no rows the result is false.
		while (i < deleteMailCheckBoxes.length && !isChanged) {
			isChanged = deleteMailCheckBoxes[i].IsChanged();
			i++;
		}

		return isChanged;
	}

	@Override
	public void SetEnables(boolean enable) {
		for (int i = 0; i < deleteMailCheckBoxes.length; i++) {
			deleteMailCheckBoxes[i].SetEnable(enable);
		}
		selectAllButton.setEnabled(enable);
		unselectAllButton.setEnabled(enable);
	}

	/**
	 * Uses the same error handling as getSMTPTargetMails and leaves alertFlags unchanged on
	 * failure.
	 */
	private void getSMTPAlertFlags(ExpanderInfo expander) {

		try {
			alertFlags = sdmServer.getAllSMTPAlertFlags(expander.SASAddress);
		} catch (SdmServerException e) {
			switch (e.GetErrorCode()) {
				case SdmServerException.FAILURE:
				case SdmServerException.TIMEOUT:
					sdmServer.NotifyConnectionLost(e);
					break;
				default:
					new CustomMsgBox(e.GetErrorMessage());
					break;
			}
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Joins the descriptions of each alert flag whose bits overlap desiredFlag. Example: flags 0x1
	 * "Temp" and 0x2 "Fan" with desiredFlag 0x3 build "Temp, Fan, ". Trim drops the final space
	 * and substring drops the comma, giving "Temp, Fan". When nothing matches, the result is an
	 * empty string.
	 */
	private String formAlertFlagDesc(long desiredFlag) {

		String alertDesc = "";

		Iterator<SdmSMTPAlertFlagDescriptor> it = alertFlags.iterator();
		while (it.hasNext()) {
			SdmSMTPAlertFlagDescriptor alert = it.next();

			if ((alert.AlertFlag & desiredFlag) != 0)
				alertDesc = alertDesc + StringUtils.ByteArrayToString(alert.AlertFlagDesc) + ", ";
		}

		alertDesc = alertDesc.trim();
		if (alertDesc.length() != 0)
			alertDesc = alertDesc.substring(0, alertDesc.length() - 1);

		return alertDesc;
	}

	@Override
	public void RestoreValues() {
		// Rebuilds the panel from a fresh server read; as on opening, a failed read disposes the
		// dialog. The cast below requires changeIntf to be an SMTPViewDeleteTargetEmailDialog.
		((SMTPViewDeleteTargetEmailDialog) changeIntf).SetEntries(sdmServer, expander);

	}

	@Override
	public boolean PerformPanelOperation() throws SdmServerException {

		// Stays true only if every checkbox is selected
		boolean deleteAll = true;
		// With no rows the loop never runs, so deleteAll stays true and the confirmation is still
		// shown.
		int i = 0;
		while (i < deleteMailCheckBoxes.length && deleteAll) {
			deleteAll = deleteMailCheckBoxes[i].GetState();
			i++;
		}

		boolean confirmed = true;
		if (deleteAll)
			confirmed = CustomMsgBox.confirmWithCheck(
					Resource.getString("DELETE_ALL_EMAILS_TITLE", "Delete All Emails"),
					Resource.getResourceMnemonic(
							Resource.getString("DELETE_ALL_EMAILS_CONFIRM_TEXT", "Chec(k) to confirm delete all")),
					Resource.getResourceMnemonic(Resource.getString("DELETE_ALL_BUTTON_LABEL", "Delete All")),
					Resource.getResourceMnemonic(Resource.getString("CANCEL_BUTTON_LABEL", "Cancel")));

		// A cancelled confirmation returns false without deleting anything.
		boolean closeDialog = false;
		if (confirmed) {
			DeleteEmailsStatusDialog dialog = new DeleteEmailsStatusDialog(sdmServer, deleteAll);
			dialog.setVisible(true);
			dialog.dispose();
			// Whether the panel closes is decided by the status dialog after it has been
			// dismissed.
			closeDialog = dialog.DetermineIfClose();
		}

		return closeDialog;
	}

	/**
	 * Status dialog that carries out the deletions, reading targetEmail and deleteMailCheckBoxes
	 * from the enclosing panel.
	 */
	class DeleteEmailsStatusDialog extends OperationsStatusDialog {

		boolean deleteAll;

		private static final long serialVersionUID = -2123887999346788917L;

		DeleteEmailsStatusDialog(SdmServer sdmServer, boolean deleteAll) {
			super(sdmServer);
			setTitle(Resource.getString("DELETE_EMAIL_STATUS_TITLE", "Delete target Email Status"));
			this.deleteAll = deleteAll;
		}

		protected void performOperation() {

			SdmSMTPTargetEmailDescriptor targetEmailDescriptor;
			String email;

			int i = 0;
			// Stops early once the connection is lost or the close button is pressed; entries
			// already deleted stay deleted.
			while (i < targetEmail.size() && !IsConnectionLost() && !closeButtonPressed) {

				targetEmailDescriptor = targetEmail.get(i);
				if (deleteMailCheckBoxes[i].GetState()) {
					email = StringUtils.ByteArrayToString(targetEmailDescriptor.EmailAddress);
					appendMessagePrependNewline(String
							.format(Resource.getString("DELETE_EMAIL_FORMAT", "Deleting target email %1$s..."), email));
					try {
						// A failed delete is reported, and the loop moves on to the next checked
						// row.
						sdmServer.delSMTPTargetEmail(targetEmailDescriptor);
						showOperationSuccessStatus();
					} catch (SdmServerException e) {
						showOperationFailureStatus(e);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}


				}
				i++;
			}
		}
	}
}
