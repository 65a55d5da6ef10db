/*
 * Builds a panel for creating or modifying one SMTP target email address of an expander and
 * choosing which alert flags go to it. SetEntries loads the server's email config, alert flags and
 * stored target emails. It then builds a combo box whose first entry means "add new", a text area
 * for the address, and one checkbox per alert flag, index-aligned with alertFlags. Picking a combo
 * entry refills the address and checkboxes, and each edit calls ItemChanged, which gates the Apply
 * button. Applying replaces the stored entry on the server and then reloads both lists through
 * RestoreValues(true).
 */
package Dialogs;

import SDM.SdmSMTPAlertFlagDescriptor;
import SDM.SdmSMTPTargetEmailDescriptor;

import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;
import Services.SdmServerException;

import Utils.ColorHash;
import Utils.CustomMsgBox;
import Utils.DialogFocusAdapter;
import Utils.NotesPanel;
import Utils.Resource;
import Utils.StringUtils;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SMTPCreateModifyTargetEmailPanel extends GenericConfigurationPanel {

	private static final long serialVersionUID = 80884236888982436L;
	private ExpanderInfo expander = null;
	private RescanButton rescanButton = null;
	/**
	 * Set only when Done is confirmed; CheckCloseDialog reports it so the dialog knows it may
	 * close.
	 */
	private boolean doneButtonPressed = false;
	private SMTPCreateModifyTargetEmailDialog parentDlg = null;
	/**
	 * Mirrors whether Apply is enabled; isConfigurationChanged returns it, so it also signals a
	 * pending valid edit.
	 */
	private boolean assignButtonEnable = false;
	/**
	 * Address being created or renamed, shown as 4 rows by 40 columns; it gets this panel so its
	 * edits reach ItemChanged.
	 */
	private PropertyPanelTextArea.smtpEmailAddField TargetEmailAddress = new PropertyPanelTextArea.smtpEmailAddField(null,
			4, 40, this);
	/**
	 * Index 0 is the "add new" entry; any index k above 0 maps to targetEmail.get(k - 1).
	 */
	private JComboBox cboEmailAdd = new JComboBox();
	/**
	 * Checkbox i stands for alertFlags.get(i); selectedCheckBoxes and checkAlertFlags rely on this
	 * alignment.
	 */
	private PropertyPanelCheckBox[] alertFlagCheckBoxes = null;
	private Vector<SdmSMTPAlertFlagDescriptor> alertFlags = null;
	private Vector<SdmSMTPTargetEmailDescriptor> targetEmail = null;

	public SMTPCreateModifyTargetEmailPanel(SdmDatabaseInterface dBases) {
		super(dBases);
		this.dBases = dBases;
	}

	/**
	 * Returns false when the email config cannot be read, either list fails to load, or the device
	 * has no alert flags; the panel is only usable after a true return.
	 */
	public boolean SetEntries(ExpanderInfo expander, SMTPCreateModifyTargetEmailDialog parentDlg) {
		contentPane = new JPanel(new BorderLayout(5, 5));
		setLayout(new BorderLayout(5, 5));
		add(contentPane, BorderLayout.CENTER);
		this.expander = expander;
		this.parentDlg = parentDlg;
		if (!dBases.getSdmServer().getSMTPEmailConfig(expander.SASAddress)) {

			return false;
		}

		// Alert flags are read through the expander field, so it must be assigned first, as done
		// above.
		getSMTPAlertFlags();
		getSMTPTargetMails(expander);
		// A null list here means the fetch helper caught an exception and never assigned the
		// field.
		if (targetEmail == null || alertFlags == null)
			return false;
		if (alertFlags.size() == 0) {
			new CustomMsgBox(Resource.getString("ERROR_CONFIGURE_EMAIL_NO_ALERT_FLAGS",
					"Target email cannot be configured. No alert flags configured in device."));
			return false;
		}

		TargetEmailAddress.setOpaque(false);
		cboEmailAdd.setOpaque(false);
		JLabel lblRenameEmailAdd = new JLabel(
				" " + Resource.getString("TARGET_EMAIL_RENAME_LBL", "Rename target email address") + ":");
		JLabel lblSelectEmailAdd = new JLabel(
				" " + Resource.getString("TARGET_EMAIL_SELECT_LBL", "Select target email address") + ":");
		JScrollPane textAreaPanel = new JScrollPane(TargetEmailAddress);
		textAreaPanel.setOpaque(false);
		JPanel textFieldPanel = new JPanel(new BorderLayout(30, 0));
		textFieldPanel.add(lblSelectEmailAdd, BorderLayout.WEST);
		textFieldPanel.add(cboEmailAdd, BorderLayout.CENTER);
		textFieldPanel.setOpaque(false);
		JPanel textAreaPanelContainer = new JPanel(new BorderLayout(20, 0));
		textAreaPanelContainer.add(lblRenameEmailAdd, BorderLayout.WEST);
		textAreaPanelContainer.add(textAreaPanel, BorderLayout.CENTER);
		textAreaPanelContainer.setOpaque(false);
		JPanel textborderPanel = new JPanel(new BorderLayout(5, 5));
		textborderPanel.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
		textborderPanel.setBorder(BorderFactory.createTitledBorder(
				Resource.getString("CREATE_MODIFY_EMAIL_ADDRESS", "Create/Modify Email Address")));
		textborderPanel.setOpaque(true);
		textborderPanel.add(textFieldPanel, BorderLayout.NORTH);
		textborderPanel.add(textAreaPanelContainer, BorderLayout.CENTER);
		// The combo is filled before the listener is added, because adding the first item selects
		// it and fires an action event while the checkbox array does not yet exist.
		populateEmailAddress();
		cboEmailAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				populateTargetEmailandAlerts();
			}
		});

		// The grid's row count comes from the TotalEntries of the first descriptor, with two
		// columns.
		int TotalNoFlags = (alertFlags.get(0)).TotalEntries;
		JPanel flagCheckboxContainer = new JPanel(new GridLayout(TotalNoFlags, 2, 5, 5));
		flagCheckboxContainer.setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
		flagCheckboxContainer
				.setBorder(BorderFactory.createTitledBorder(Resource.getString("CHOOSE_ALERT_FLAGS", "Choose alert flags")));
		flagCheckboxContainer.setOpaque(true);
		int cnt = 0;

		alertFlagCheckBoxes = new PropertyPanelCheckBox[TotalNoFlags];

		JScrollPane scrollPane1 = null;
		Iterator<SdmSMTPAlertFlagDescriptor> iter = alertFlags.iterator();

		while (iter.hasNext()) {
			SdmSMTPAlertFlagDescriptor flags = iter.next();
			// Each checkbox is labelled with its flag's description bytes turned into a string.
			alertFlagCheckBoxes[cnt] = new PropertyPanelCheckBox(false, true, StringUtils.ByteArrayToString(flags.AlertFlagDesc),
					this);
			alertFlagCheckBoxes[cnt].setOpaque(false);
			JPanel chkBoxContainer = new JPanel(new BorderLayout(0, 10));
			chkBoxContainer.add(alertFlagCheckBoxes[cnt], BorderLayout.WEST);
			chkBoxContainer.setOpaque(false);
			flagCheckboxContainer.add(chkBoxContainer);
			cnt++;
		}
		scrollPane1 = new JScrollPane(flagCheckboxContainer);
		JPanel flagContainer = new JPanel(new BorderLayout(5, 10));
		flagContainer.add(textborderPanel, BorderLayout.NORTH);
		flagContainer.add(scrollPane1, BorderLayout.SOUTH);

		JPanel ControlPanel = new JPanel();
		assignButton.setText(Resource.getString("APPLY", "Apply"));
		assignButton.SetSdmServer(dBases.getSdmServer());
		assignButton.SetBaseSubmitButtonIntf(this);
		// Apply starts disabled; only ItemChanged turns it on.
		assignButton.setEnabled(false);
		rescanButton = new RescanButton(this);
		rescanButton.SetSdmServer(dBases.getSdmServer());

		ControlPanel.add(assignButton);
		ControlPanel.add(doneButton);
		ControlPanel.add(rescanButton);
		add(
				new NotesPanel(
						Resource.getString("SMTP_ADD_EMAIL_NOTE_LABEL",
								"<html>- Selecting \"Add new email address\" will allow to create new target email address.<br>- Selecting any existing email address from the list will allow to modify that target email address.<br>- Multiple flags can be selected for a target email address.<br>- Selecting atleast one alert flag for an email address is mandatory.<br>- Maximum of 256 characters is allowed for target email address.<br>- Rescan button will refresh the dialog.</html>"),
						"", ""),
				BorderLayout.NORTH);
		add(flagContainer, BorderLayout.CENTER);
		add(ControlPanel, BorderLayout.SOUTH);
		// Nothing has been rescanned yet, so this only fills the fields for the current selection,
		// the "add new" entry: a blank address with every flag checked.
		RestoreValues(false);
		return true;
	}

	private void populateEmailAddress() {
		cboEmailAdd.addItem(Resource.getString("ADD_NEW_EMAIL", "Add new email address"));

		for (SdmSMTPTargetEmailDescriptor targetEamilAdd : targetEmail) {
			cboEmailAdd.addItem(StringUtils.ByteArrayToString(targetEamilAdd.EmailAddress));
		}
	}

	/**
	 * On TIMEOUT or FAILURE the server is told the connection was lost; other errors appear in a
	 * message box. An interrupt is ignored. In each of these cases the field keeps its previous
	 * value.
	 */
	private void getSMTPTargetMails(ExpanderInfo expInfo) {
		try {
			targetEmail = dBases.getSdmServer().getAllSMTPTargetEmails(expInfo.SASAddress);
		} catch (SdmServerException sde) {
			switch (sde.GetErrorCode()) {
			case SdmServerException.TIMEOUT:
			case SdmServerException.FAILURE:
				dBases.getSdmServer().NotifyConnectionLost(sde);
				break;
			default:
				new CustomMsgBox(sde.GetErrorMessage());
				break;
			}
		} catch (InterruptedException e) {
		}
	}

	private void getSMTPAlertFlags() {
		try {
			alertFlags = dBases.getSdmServer().getAllSMTPAlertFlags(expander.SASAddress);
		} catch (SdmServerException sde) {
			switch (sde.GetErrorCode()) {
			case SdmServerException.TIMEOUT:
			case SdmServerException.FAILURE:
				dBases.getSdmServer().NotifyConnectionLost(sde);
				break;
			default:
				new CustomMsgBox(sde.GetErrorMessage());
				break;
			}
		} catch (InterruptedException e) {
		}
	}

	@Override
	public void DoneButtonPressed() {
		boolean result = true;
		if (IsChanged()) {
			result = ShowConfirmationMessage();
		}
		if (result) {
			doneButtonPressed = true;
			if (doneButton.isEnabled())
				parentDlg.dispose();
		}
	}

	@Override
	public boolean CheckCloseDialog() {
		return doneButtonPressed;
	}

	@Override
	public void CloseDialog() {
		DoneButtonPressed();
	}

	@Override
	public void SetComponentEnables(String operationString, boolean connectionStatus) {
		assignButton.setEnabled(false);
		rescanButton.setEnabled(connectionStatus);
		if (operationString.equals("Rescan"))
			RestoreValues(true);
	}

	/**
	 * With fromScan set, both lists are fetched again and the combo is rebuilt. It returns false
	 * if either list is null, leaving the combo as it was.
	 */
	public boolean RestoreValues(boolean fromScan) {
		if (fromScan) {
			getSMTPTargetMails(expander);
			getSMTPAlertFlags();
			if (targetEmail == null || alertFlags == null)
				return false;
			cboEmailAdd.removeAllItems();
			populateEmailAddress();
		}
		populateTargetEmailandAlerts();
		return true;
	}

	private void populateTargetEmailandAlerts() {
		// The guard is needed because removeAllItems and addItem fire action events while the
		// combo is empty or has no selection.
		if (cboEmailAdd.getItemCount() == 0 || cboEmailAdd.getSelectedIndex() == -1)
			return;
		// A new address starts blank with all flags checked.
		if (cboEmailAdd.getSelectedIndex() == 0) {
			TargetEmailAddress.SetText("");
			for (int cnt = 0; cnt < alertFlagCheckBoxes.length; cnt++)
				alertFlagCheckBoxes[cnt].SetState(true);
		} else {
			// All boxes are cleared first, so only the bits of the stored mask end up checked.
			for (int cnt = 0; cnt < alertFlagCheckBoxes.length; cnt++)
				alertFlagCheckBoxes[cnt].SetState(false);
			checkAlertFlags(targetEmail.get(cboEmailAdd.getSelectedIndex() - 1).AlertFlag);
			TargetEmailAddress.SetText(
					StringUtils.ByteArrayToString(targetEmail.get(cboEmailAdd.getSelectedIndex() - 1).EmailAddress));
		}
		TargetEmailAddress.SetTextColor();
		// The shown values now match stored data, so the submitted state is reset and Apply is
		// disabled.
		assignButton.setSubmitted(false);
		assignButtonEnable = false;
		assignButton.setEnabled(assignButtonEnable);
	}

	/**
	 * Checks box i when flag i's mask shares any bit with the given mask; for example, a stored
	 * 0x5 against flags 0x1, 0x2 and 0x4 checks boxes 0 and 2.
	 */
	private void checkAlertFlags(long AlertFlag) {
		for (int i = 0; i < alertFlags.size(); i++) {
			if ((alertFlags.get(i).AlertFlag & AlertFlag) != 0) {
				alertFlagCheckBoxes[i].SetState(true);
			}
		}
	}

	@Override
	public void PerformSubmitOperation() throws SdmServerException {
		SdmSMTPTargetEmailDescriptor updateTargetEmail = new SdmSMTPTargetEmailDescriptor();
		updateTargetEmail.AlertFlag = selectedCheckBoxes();
		updateTargetEmail.SASAddress = expander.SASAddress;
		String apply = Resource.getString("TARGET_EMAIL_CREATE_SUCCESS", "Target email address created successfully");
		try {
			if (cboEmailAdd.getSelectedIndex() != 0) {
				updateTargetEmail.EmailAddress = StringUtils
						.StringToByteArray(cboEmailAdd.getSelectedItem().toString(), 260);
				dBases.getSdmServer().delSMTPTargetEmail(updateTargetEmail);
				apply = Resource.getString("TARGET_EMAIL_MODIFY_SUCCESS", "Target email address modified successfully");
			}
			updateTargetEmail.EmailAddress = StringUtils.StringToByteArray(TargetEmailAddress.GetText(), 260);
			try {
				dBases.getSdmServer().addSMTPTargetEmail(updateTargetEmail);
			} catch (SdmServerException addErr) {
				// If the add fails after a delete, the old entry is re-added with its stored mask.
				// Should that re-add also throw, its exception reaches the outer catch in place of
				// addErr.
				if (cboEmailAdd.getSelectedIndex() != 0) {
					// Puts the deleted address back with its previous flags.
					SdmSMTPTargetEmailDescriptor oldEntry = new SdmSMTPTargetEmailDescriptor();
					oldEntry.SASAddress = expander.SASAddress;
					oldEntry.AlertFlag = targetEmail.get(cboEmailAdd.getSelectedIndex() - 1).AlertFlag;
					oldEntry.EmailAddress = StringUtils.StringToByteArray(cboEmailAdd.getSelectedItem().toString(), 260);
					dBases.getSdmServer().addSMTPTargetEmail(oldEntry);
				}
				throw addErr;
			}
			CustomMsgBox.information(apply);
		} catch (InterruptedException e) {
		} catch (SdmServerException sde) {
			// Errors follow the same TIMEOUT/FAILURE split as the fetch helpers; Apply's flag is
			// cleared.
			assignButtonEnable = false;
			switch (sde.GetErrorCode()) {
			case SdmServerException.TIMEOUT:
			case SdmServerException.FAILURE:
				dBases.getSdmServer().NotifyConnectionLost(sde);
				break;
			default:
				new CustomMsgBox(this, sde.GetErrorMessage());
				break;
			}
		}
		// Runs after success or failure, so the combo and checkboxes reflect what the server now
		// holds.
		RestoreValues(true);
	}

	@Override
	public DialogFocusAdapter GetDialogFocusAdapter() {
		return null;
	}

	/**
	 * Once Apply has marked the form as submitted, nothing counts as changed until the next
	 * repopulate resets that mark.
	 */
	public boolean IsChanged() {
		boolean res = false;
		if (assignButton != null && !assignButton.isSubmitted()) {
			res = TargetEmailAddress.IsChanged() || IschkBoxChanged();
		}
		return res;
	}

	private boolean IschkBoxChanged() {
		boolean res = false;
		// A selected "Not Available" placeholder never counts as a flag change.
		if (cboEmailAdd.getSelectedItem().equals(Resource.getString("EMPTY_TEXT", "Not Available")))
			return res;
		// For the "add new" entry only address edits count, since its default of all flags checked
		// has no stored mask to compare.
		if (cboEmailAdd.getSelectedIndex() != 0
				&& selectedCheckBoxes() != targetEmail.get(cboEmailAdd.getSelectedIndex() - 1).AlertFlag)
			res = true;
		return res;
	}

	/**
	 * Stops at the first checked box, because one is enough.
	 */
	public boolean IsValid() {
		boolean valid = false;
		for (int cnt = 0; cnt < alertFlagCheckBoxes.length; cnt++)
			if (alertFlagCheckBoxes[cnt].GetState()) {
				valid = true;
				break;
			}
		// Needs at least one checked flag, a valid non-blank address, and no clash with another
		// stored address.
		return (valid && TargetEmailAddress.IsValid() && !TargetEmailAddress.GetText().trim().equals("") && isUniqueName());
	}

	/**
	 * ORs the masks of the checked boxes; for example, boxes 0 and 2 checked with flags 0x1 and
	 * 0x4 give 0x5.
	 */
	private long selectedCheckBoxes() {
		long selectedFlags = 0;

		for (int cnt = 0; cnt <= alertFlagCheckBoxes.length - 1; cnt++)
			if (alertFlagCheckBoxes[cnt].GetState()) {
				selectedFlags |= alertFlags.get(cnt).AlertFlag;
			}
		return selectedFlags;
	}

	@Override
	public void ItemChanged() {
		assignButtonEnable = true;
		// The address turns the error colour only once it has been edited and is invalid or equals
		// another stored address.
		if (TargetEmailAddress.IsChanged() && (!TargetEmailAddress.IsValid() || !isUniqueName()))
			TargetEmailAddress.SetTextColor(ColorHash.getColor("ERROR_TEXT_COLOR"));
		else
			TargetEmailAddress.SetTextColor();
		// Apply is enabled only when the form differs from stored data and passes IsValid.
		assignButtonEnable = IsChanged() && IsValid();
		assignButton.setEnabled(assignButtonEnable);
	}

	/**
	 * When modifying, the selected entry itself is skipped, so keeping its own address is not a
	 * clash; the comparison is exact and case-sensitive.
	 */
	private boolean isUniqueName() {
		boolean isUnique = true;
		int i = 0;
		for (SdmSMTPTargetEmailDescriptor targetEamilAdd : targetEmail) {
			if (cboEmailAdd.getSelectedIndex() != 0 && i == cboEmailAdd.getSelectedIndex() - 1) {
				i++;
				continue;
			}
			if (TargetEmailAddress.GetText().equals(StringUtils.ByteArrayToString(targetEamilAdd.EmailAddress))) {
				isUnique = false;
				break;
			}
			i++;
		}
		return isUnique;
	}

	@Override
	public boolean isConfigurationChanged() {
		return assignButtonEnable;
	}

}
