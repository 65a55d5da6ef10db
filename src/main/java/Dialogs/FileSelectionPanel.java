package Dialogs;

import Utils.ColorHash;
import Utils.DialogFocusAdapter;
import Utils.Resource;
import Utils.UndoableTextField;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Base class for file selection panels such as {@link FileOpenPanel}.
 */
public abstract class FileSelectionPanel extends JPanel {
	protected FileSelectionDialog fileSelDlg;
	protected JFileChooser chooser;
	protected UndoableTextField fileNameField;
	private JButton browseButton;

	/**
	 * Constructor.
	 *
	 * @param owningDialog
	 *            dialog getting set in
	 * @param label
	 *            display label
	 * @param fileSelectionChooser
	 *            file chooser to use
	 */
	protected FileSelectionPanel(FileSelectionDialog owningDialog, String label, JFileChooser fileSelectionChooser) {
		// 5 pixel gaps between label and entry row.
		super(new BorderLayout(5, 5));

		// Both checks come before anything else because the listeners and the final SetFileName
		// call rely on these fields.
		if (owningDialog == null) {
			throw new NullPointerException("dialog is null");
		}
		fileSelDlg = owningDialog;

		if (fileSelectionChooser == null) {
			throw new NullPointerException("chooser is null");
		}
		chooser = fileSelectionChooser;

		// Field width is 50 columns.
		fileNameField = new UndoableTextField(50);
		// Every time the caret changes position set the file name to the text entered by the user.
		fileNameField.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent e) {
				setSelectedFileName();
			}
		});

		// Element 0 is the label text; a second element, when present, supplies the mnemonic from
		// its first character.
		String[] fileNameLabelText = Resource.getResourceMnemonic(label);

		JLabel fileNameLabel = new JLabel(fileNameLabelText[0]);

		if (fileNameLabelText.length == 2) {
			fileNameLabel.setDisplayedMnemonic(fileNameLabelText[1].charAt(0));
		}

		fileNameLabel.setLabelFor(fileNameField);
		fileNameLabel.setForeground(ColorHash.getColor("LABEL_FRGROUND_ON_BLUE"));

		JPanel fileEntryPanel = new JPanel(new BorderLayout(5, 5));

		String[] buttonText = Resource.getResourceMnemonic(Resource.getString("BROWSE_BUTTON_LABEL", "Browse..."));
		browseButton = new JButton(buttonText[0]);

		if (buttonText.length == 2) {
			browseButton.setMnemonic(buttonText[1].charAt(0));
		}

		browseButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				// Loop until the user selects a valid file name or cancels the operation.
				do {
					// Cancel returns focus to the text field and ends the loop.
					if (showChooserDialog()) {
						SetFileName();

						// If the file name is valid accept the file selection.
						if (validateChooserFileName()) {
							fileSelDlg.ValidFileSelected();
							break;	// Finished
						}
						// Else loop to allow the user to select a different file name.
					} else {
						fileNameField.requestFocusInWindow();
						break;	// Finished
					}
				} while (true);
			}
		});

		fileEntryPanel.add(fileNameField, BorderLayout.CENTER);
		fileEntryPanel.add(browseButton, BorderLayout.EAST);

		add(fileNameLabel, BorderLayout.NORTH);
		add(fileEntryPanel, BorderLayout.CENTER);

		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// Both the field and the button share the dialog's adapter, so the default button follows
		// focus.
		DialogFocusAdapter focusAdapter = fileSelDlg.SetFocusAdapter(browseButton);

		fileNameField.addFocusListener(focusAdapter);
		browseButton.addFocusListener(focusAdapter);

		// Syncs the field from any file preselected in the chooser and sends the first
		// NewFileEntered call. Subclass overrides run before the subclass's own fields are
		// initialized.
		SetFileName();
	}

	/**
	 * Obtain the users file selection.
	 *
	 * @return true if file selected
	 */
	protected abstract boolean showChooserDialog();

	/**
	 * Validate if file name is valid.
	 *
	 * @return true if valid
	 */
	protected abstract boolean validateChooserFileName();

	/**
	 * Method to set the file name of the selected file into the text field.
	 */
	public void SetFileName() {
		File selectedFile = chooser.getSelectedFile();

		if (selectedFile != null) {
			fileNameField.setText(selectedFile.getAbsolutePath());
		}

		// Notifies the dialog even when the chooser has no selection.
		indicateNewFileEntered();
	}

	/**
	 * Method to set the selected file of the JFileChooser to the name entered into the text field.
	 */
	private void setSelectedFileName() {
		String fileNameText = fileNameField.getText();

		// Empty text leaves the chooser untouched but still notifies the dialog.
		if (fileNameText.length() > 0) {
			// A bare drive letter under Windows needs a trailing separator to name the drive root.
			if ((System.getProperty("os.name", "").startsWith("Windows")) && (fileNameText.length() <= 2)
					&& (fileNameText.endsWith(":"))) {
				// For example, "C:" becomes "C:\" so it names the drive root rather than a
				// drive-relative path.
				fileNameText += File.separator;
			}

			File newFile = new File(fileNameText);

			// If the file entered is not absolute try and combine the current directory with the file name.
			if (!newFile.isAbsolute()) {
				// For example, "C:\data" and "log.txt" give "C:\data\log.txt"; a root like "C:\"
				// already ends in a separator, so none is added.
				String absolutePath = chooser.getCurrentDirectory().getAbsolutePath();
				String fullPath;

				if (absolutePath.endsWith(File.separator)) {
					fullPath = absolutePath + fileNameText;
				} else {
					fullPath = absolutePath + File.separator + fileNameText;
				}
				newFile = new File(fullPath);
			}

			// A directory moves the chooser there and clears the selected file.
			if (newFile.isDirectory()) {
				chooser.setCurrentDirectory(newFile);
				chooser.setSelectedFile(null);
			} else {
				chooser.setSelectedFile(newFile);
			}
		}

		indicateNewFileEntered();
	}

	/** Notify that a new file name has been entered and whether it is valid. */
	private void indicateNewFileEntered() {
		// Whether the name is valid is decided by the subclass.
		boolean haveValidFile = validateFileNameField();
		fileSelDlg.NewFileEntered(haveValidFile);
	}

	/**
	 * Indicates if the name contained in the fileNameField is acceptable to the dialog.
	 *
	 * @return true if file name is valid, false otherwise
	 */
	protected abstract boolean validateFileNameField();

	/**
	 * Sets focus to the file name entry field.
	 */
	public void FocusFileName() {
		fileNameField.requestFocusInWindow();
	}

	/**
	 * Retrieve current file name setting.
	 *
	 * @return file name
	 */
	public String GetFileName() {
		// Make sure that the file name entered matches what's in the field.
		SetFileName();

		// Because SetFileName ran first, this is the chooser's absolute path whenever it has a
		// selected file.
		return fileNameField.getText();
	}
}
