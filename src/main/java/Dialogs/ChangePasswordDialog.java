/*
 * A modal dialog gathers an admin or old password, a user name and a new password typed twice. The
 * constructor flag picks between two modes. The zone-manager mode allows 0 to 32 characters and
 * hides the user-name row. The normal mode needs 4 to 16 characters. A caret listener re-checks
 * the fields on every caret change and enables OK only when both length checks pass and the two
 * new-password entries match. After the dialog hides, the caller reads the OK flag and the
 * getters, and can clear the fields with ClearPasswords or ClearAll to show the dialog again.
 */
package Dialogs;

import Utils.ColorHash;
import Utils.DialogFocusAdapter;
import Utils.NotesPanel;
import Utils.Resource;
import Utils.WindowUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class ChangePasswordDialog extends BaseDialog {

	private JTextField userName;
	private JPasswordField adminPassword;
	private JPasswordField newPassword;
	private JPasswordField confirmPassword;
	private JButton okButton;
	private JButton cancelButton;

	/**
	 * Set true only by OK and false by Cancel, so closing the window any other way leaves whatever
	 * value it already had.
	 */
	private boolean okPressed = false;

	private boolean isZoneManagerDialogBox = false;

	private static final long serialVersionUID = -4311262953288480000L;

	public ChangePasswordDialog(boolean changeZoneManagerDailogBox) {
		super(SdmGui.MainScreen);
		isZoneManagerDialogBox = changeZoneManagerDailogBox;

		if (isZoneManagerDialogBox) {
			setTitle(Resource.getString("SYNCHRONIZE_PASSWORD_DIALOG_TITLE", "Synchronize Passwords"));
		}
		else {
			setTitle(Resource.getString("CHANGE_PASSWORD_DIALOG_TITLE", "Change Password"));
		}

		JPanel titlePane = new JPanel(new BorderLayout());
		titlePane.setBackground(ColorHash.getColor("LOGIN_TITLE_COLOR"));

		JLabel titleText = null;

		if (isZoneManagerDialogBox) {
			titleText = new JLabel(Resource.getString("CHANGE_ZONE_MANAGER_PASSWORD_TITLE_LABEL",
					"Change Zone Manager Password"), SwingConstants.CENTER);
		}
		else {
			titleText = new JLabel(SdmGui.FRAME_TITLE, SwingConstants.CENTER);
		}

		NotesPanel notes = null;

		if (isZoneManagerDialogBox) {
			notes = new NotesPanel(Resource.getString("CHANGE_ZONE_MANAGER_PASSWORD_NOTE_LABEL",
					"<html>- Leave blank for no password.<br>- Maximum password length is 32 characters.</html>"), "", "");
		}
		else {
			notes = new NotesPanel(Resource.getString("CHANGE_PASSWORD_NOTE_LABEL",
					"- Passwords are required to be 4 to 16 characters long."), "", "");
		}

		titlePane.add(titleText, BorderLayout.CENTER);
		titlePane.add(notes, BorderLayout.SOUTH);

		userName = new JTextField(16);
		adminPassword = new JPasswordField(16);
		newPassword = new JPasswordField(16);
		confirmPassword = new JPasswordField(16);
		// The listener reads okButton when it runs, not when it is created, so the button only has
		// to exist by the first caret event.
		CaretListener enterListener = new CaretListener() {
			public void caretUpdate(CaretEvent ce) {
				int minLength = 4;
				int maxLength = 16;

				if (isZoneManagerDialogBox) {
					minLength = 0;
					maxLength = 32;
				}

				// Example in normal mode: a new password of "abc" has length 3, below 4, so OK is
				// disabled. With "abcd" in both new fields, OK is enabled only if the old password
				// also passes the next check.
				if ((GetNewPassword().length() < minLength) || (GetNewPassword().length() > maxLength))
					okButton.setEnabled(false);
				else
					okButton.setEnabled(GetNewPassword().equals(getConfirmPassword()));

				// This runs after the new-password check and can only turn OK off. The admin or
				// old password therefore has to meet the same length range. The user name is never
				// checked.
				if ((GetOldPassword().length() < minLength) || (GetOldPassword().length() > maxLength))
					okButton.setEnabled(false);
			}
		};
		// The user-name field has no caret listener, so typing in it does not re-evaluate OK.
		adminPassword.addCaretListener(enterListener);
		newPassword.addCaretListener(enterListener);
		confirmPassword.addCaretListener(enterListener);

		String[] labelAndMnemonic = Resource.getResourceMnemonic(Resource.getString("BUTTON_OK_TEXT", "OK"));
		okButton = new JButton(labelAndMnemonic[0]);
		// OK starts disabled and stays that way until the first caret update. This holds even in
		// zone-manager mode, where empty fields would otherwise pass.
		okButton.setEnabled(false);
		// getResourceMnemonic returns either the label alone or the label plus a mnemonic string.
		// Only the first character of the mnemonic string is used.
		if (labelAndMnemonic.length == 2)
			okButton.setMnemonic(labelAndMnemonic[1].charAt(0));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okPressed = true;
				// Hiding the modal dialog returns control to the code that called
				// setVisible(true), which then checks IsOkButtonPressed.
				setVisible(false);
			}
		});

		labelAndMnemonic = Resource.getResourceMnemonic(Resource.getString("CANCEL_BUTTON_LABEL", "Cancel"));
		cancelButton = new JButton(labelAndMnemonic[0]);
		if (labelAndMnemonic.length == 2)
			cancelButton.setMnemonic(labelAndMnemonic[1].charAt(0));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okPressed = false;
				setVisible(false);
			}
		});

		labelAndMnemonic = Resource.getResourceMnemonic(Resource.getString("USER_NAME_TEXT", "User Name:"));
		JLabel userNameLabel = new JLabel(labelAndMnemonic[0]);
		if (labelAndMnemonic.length == 2)
			userNameLabel.setDisplayedMnemonic(labelAndMnemonic[1].charAt(0));
		userNameLabel.setLabelFor(userName);

		if (isZoneManagerDialogBox) {
			labelAndMnemonic = Resource.getResourceMnemonic(Resource.getString("OLD_PASSWORD_TEXT", "Old Password:"));
		}
		else {
			labelAndMnemonic = Resource.getResourceMnemonic(Resource.getString("ADMIN_PASSWORD_TEXT",
					"Admin Password:"));
		}

		JLabel adminPasswordLabel = new JLabel(labelAndMnemonic[0]);
		if (labelAndMnemonic.length == 2)
			adminPasswordLabel.setDisplayedMnemonic(labelAndMnemonic[1].charAt(0));
		adminPasswordLabel.setLabelFor(adminPassword);

		labelAndMnemonic = Resource.getResourceMnemonic(Resource.getString("NEW_PASSWORD_TEXT", "New Password:"));
		JLabel newPasswordLabel = new JLabel(labelAndMnemonic[0]);
		if (labelAndMnemonic.length == 2)
			newPasswordLabel.setDisplayedMnemonic(labelAndMnemonic[1].charAt(0));
		newPasswordLabel.setLabelFor(newPassword);

		labelAndMnemonic = Resource.getResourceMnemonic(Resource.getString("CONFIRM_PASSWORD_TEXT",
				"Confirm Password Again:"));
		JLabel confirmPasswordLabel = new JLabel(labelAndMnemonic[0]);
		if (labelAndMnemonic.length == 2)
			confirmPasswordLabel.setDisplayedMnemonic(labelAndMnemonic[1].charAt(0));
		confirmPasswordLabel.setLabelFor(confirmPassword);

		JPanel passwordPanel = new JPanel();
		// Zero rows with two columns lets the grid add rows as needed, putting each label beside
		// its field with 20-pixel gaps.
		passwordPanel.setLayout(new GridLayout(0, 2, 20, 20));

		Dimension textBoxDimension = new Dimension(150, 30);

		userName.setPreferredSize(textBoxDimension);
		adminPassword.setPreferredSize(textBoxDimension);
		newPassword.setPreferredSize(textBoxDimension);
		confirmPassword.setPreferredSize(textBoxDimension);

		passwordPanel.add(adminPasswordLabel);
		passwordPanel.add(adminPassword);
		// In zone-manager mode the user-name row is left out, although its field and label are
		// still built and colored.
		if( ! isZoneManagerDialogBox){
			passwordPanel.add(userNameLabel);
			passwordPanel.add(userName);
		}
		passwordPanel.add(newPasswordLabel);
		passwordPanel.add(newPassword);
		passwordPanel.add(confirmPasswordLabel);
		passwordPanel.add(confirmPassword);

		userNameLabel.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));
		adminPasswordLabel.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));
		newPasswordLabel.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));
		confirmPasswordLabel.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));

		passwordPanel.setBorder(BorderFactory.createEmptyBorder(10, 5, 5, 5));

		JPanel mainPanel = new JPanel(new BorderLayout());
		mainPanel.add(titlePane, BorderLayout.NORTH);
		mainPanel.add(passwordPanel, BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		DialogFocusAdapter focusListener = new DialogFocusAdapter(this, okButton);
		userName.addFocusListener(focusListener);
		adminPassword.addFocusListener(focusListener);
		newPassword.addFocusListener(focusListener);
		confirmPassword.addFocusListener(focusListener);
		okButton.addFocusListener(focusListener);
		cancelButton.addFocusListener(focusListener);

		contentPane.add(mainPanel, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);

		// Because the dialog is modal, setVisible(true) blocks the caller until OK or Cancel hides
		// it.
		setModal(true);

		pack();
		setResizable(false);
		WindowUtils.CenterWindow(this);
	}

	public String GetUserName() {
		return userName.getText();
	}

	/**
	 * GetAdminPassword and GetOldPassword both read the same field. The mode decides which label
	 * the user saw.
	 */
	public String GetAdminPassword() {
		return new String(adminPassword.getPassword());
	}

	public String GetOldPassword() {
		return new String(adminPassword.getPassword());
	}

	public String GetNewPassword() {
		return new String(newPassword.getPassword());
	}

	private String getConfirmPassword() {
		return new String(confirmPassword.getPassword());
	}

	public boolean IsOkButtonPressed() {
		return okPressed;
	}

	public void setOkButtonPressed(boolean buttonPressed) {
		this.okPressed = buttonPressed;
	}

	public void ClearPasswords() {
		clear(false);
	}

	public void ClearAll() {
		clear(true);
	}

	/**
	 * The new-password fields are always cleared. clearAll also empties the user name and the
	 * admin password, and moves focus to the first field. Otherwise focus goes to the new-password
	 * field for re-entry.
	 */
	private void clear(boolean clearAll) {
		newPassword.setText("");
		confirmPassword.setText("");
		if (clearAll) {
			userName.setText("");
			adminPassword.setText("");
			adminPassword.requestFocusInWindow();
		}
		else {
			newPassword.requestFocusInWindow();
		}
	}
}
