package Dialogs;

import Utils.DialogFocusAdapter;

import javax.swing.JButton;

/**
 * Base class for file selection dialogs.
 */
public abstract class FileSelectionDialog extends BaseDialog
{
    /**
     * Adapter which modifies default button when focus changes.
     */
    protected DialogFocusAdapter focusing = null;

    /**
     * Constructor.
     */
    public FileSelectionDialog()
    {
        // The main screen is the owner of every file selection dialog.
        super(SdmGui.MainScreen);
    }

    /**
     * Sets the focus adapter.
     *
     * @param focusButton	button to use in focus adapter
     * @return                  focus adapter
     */
    public DialogFocusAdapter SetFocusAdapter(JButton focusButton)
    {
        // Each call replaces the previous adapter. FileSelectionPanel calls this once, passing its
        // browse button.
        focusing = new DialogFocusAdapter(this, focusButton);

        return focusing;
    }

    /**
     * Called when a valid file has been selected. Implementation should close or hide this dialog.
     */
    public abstract void ValidFileSelected();

    /**
     * Called when a new file name has been entered. Implementation should decide which button should be the
     * default button.
     *
     * @param haveValidFile	true if valid file
     */
    public abstract void NewFileEntered(boolean haveValidFile);
}
