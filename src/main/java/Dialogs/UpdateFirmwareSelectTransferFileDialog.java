/*
 * Lets the user pick a switch or expander firmware image and confirm that it should be
 * transferred, in a modal dialog. A notes panel and a FileOpenPanel sit above Transfer and Cancel
 * buttons, and the FileOpenPanel uses a JFileChooser shared by all instances. NewFileEntered and
 * ValidFileSelected keep the Transfer button enabled only while a file is selected, and move focus
 * to it once the choice is valid. Clicking Transfer records the choice and commits the file name
 * before hiding the dialog. After the modal call returns, callers read IsTransferButtonPressed and
 * GetFirmwareFileName.
 */
package Dialogs;

import Utils.DialogFocusAdapter;
import Utils.NotesPanel;
import Utils.Resource;
import Utils.WindowUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class UpdateFirmwareSelectTransferFileDialog extends FileSelectionDialog
{
  // the file chooser:
  private static JFileChooser chooser = new JFileChooser();

  // the file selection panel:
  private FileSelectionPanel selectPanel = null;

  // the transfer and cancel buttons:
  private JButton transferButton, cancelButton;

  /**
   * Only the Transfer button sets this to true and Cancel sets it to false, so callers check it
   * once the modal dialog is hidden to decide whether to transfer.
   */
  private boolean transferButtonPressed = false;

  private static final long serialVersionUID = 3647417537701105495L;

  public UpdateFirmwareSelectTransferFileDialog(boolean switchFW)
  {
    super();

    setTitle(Resource.getString("UPDATE_FW_SELECT_TRANSFER_FILE_TITLE","Download Firmware - Select and Transfer File"));

    // The chooser is static and shared by every instance, so each construction overwrites its
    // title for the firmware type in use.
    if (switchFW)
      chooser.setDialogTitle(Resource.getString("UPDATE_SWITCH_FW_SELECT_FILE_TITLE",
                                                "Download Firmware - Select Switch Firmware Image"));
    else
      chooser.setDialogTitle(Resource.getString("UPDATE_EXPANDER_FW_SELECT_FILE_TITLE",
                                                "Download Firmware - Select Expander Firmware Image"));

    // -------------- SETUP THE NOTES PANEL -------------- //

    NotesPanel notesPanel;
    String notes0 = Resource.getString("UPDATE_FW_SELECT_TRANSFER_FILE_NOTE_LABEL","<html>- Downloading the firmware is a two-step process:<br>1) Select a file to transfer, and then<br>2) Verify the file and activate it</html>");
    String notes1 = "";
    String notes2 = "";
    notesPanel = new NotesPanel(notes0,notes1,notes2);

    // ------------ SETUP GENERIC BUTTONS ------------ //
    JPanel buttonPanel = new JPanel();

    // getResourceMnemonic returns the label first and, when the array has two entries, a mnemonic
    // string whose first character is used; a one-entry result leaves the button without a
    // mnemonic.
    String[] downloadButtonStr = Resource.getResourceMnemonic(Resource.getString("TRANSFER_BUTTON_LABEL","Transfer"));
    transferButton = new JButton(downloadButtonStr[0]);
    if (downloadButtonStr.length == 2)
      transferButton.setMnemonic(downloadButtonStr[1].charAt(0));
    transferButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        transferButtonPressed = true;
        // The panel commits the typed or chosen name before the dialog hides, so
        // GetFirmwareFileName returns it after the modal call returns.
        selectPanel.SetFileName();
        // Hiding the modal dialog returns control to the code that showed it.
        setVisible(false);
      }
    });

    String[] cancelButtonStr = Resource.getResourceMnemonic(Resource.getString("CANCEL_BUTTON_LABEL","Cancel"));
    cancelButton = new JButton(cancelButtonStr[0]);
    if (cancelButtonStr.length == 2)
      cancelButton.setMnemonic(cancelButtonStr[1].charAt(0));
    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        transferButtonPressed = false;
        setVisible(false);
      }
    });

    buttonPanel.add(transferButton);
    buttonPanel.add(cancelButton);

    // ---------- SELECT A FILE PANEL ----------- //
    String selectFileStr;
    if (switchFW)
      selectFileStr = Resource.getString("UPDATE_SWITCH_FW_SELECT_TRANSFER_FILE_SELECT_LABEL","Select a switch firmware image:");
    else
      selectFileStr = Resource.getString("UPDATE_EXPANDER_FW_SELECT_TRANSFER_FILE_SELECT_LABEL","Select an expander firmware image:");
    // The panel receives this dialog and the shared static chooser, and its label asks for a
    // switch or an expander image according to switchFW.
    selectPanel = new FileOpenPanel(this,selectFileStr,chooser);

    // focusing is inherited from the parent, and SetFocusAdapter attaches the current adapter to
    // both buttons again.
    transferButton.addFocusListener(focusing);
    cancelButton.addFocusListener(focusing);

    // --------- CONSTRUCT THE DOWNLOAD PANEL ---------- //
    JPanel downloadPanel = new JPanel(new BorderLayout(5,5));
    downloadPanel.add(notesPanel,BorderLayout.NORTH);
    downloadPanel.add(selectPanel,BorderLayout.CENTER);

    // --------- ADD PANELS TO CONTENT PANE ---------- //
    contentPane.add(downloadPanel,BorderLayout.CENTER);
    contentPane.add(buttonPanel,BorderLayout.SOUTH);

    // Because the dialog is modal, a caller's setVisible(true) blocks until Transfer or Cancel
    // hides it.
    setModal(true);
    // pack sizes the window to the panels' preferred sizes before resizing is turned off and the
    // window is centred.
    pack();
    setResizable(false);

    WindowUtils.CenterWindow(this);
  }

  public boolean IsTransferButtonPressed() {return transferButtonPressed;}
  public String GetFirmwareFileName() {return selectPanel.GetFileName();}

  @Override
  public DialogFocusAdapter SetFocusAdapter(JButton focusButton)
  {
    // After the parent call, whatever adapter focusing now holds is attached to both buttons and
    // returned.
    super.SetFocusAdapter(focusButton);
    transferButton.addFocusListener(focusing);
    cancelButton.addFocusListener(focusing);

    return focusing;
  }

  @Override
  public void ValidFileSelected()
  {
    // Once a valid file is chosen, keyboard focus moves to Transfer.
    transferButton.requestFocusInWindow();
  }

  @Override
  public void NewFileEntered(boolean selection)
  {
    if (selection)
      transferButton.setEnabled(true);
    else
    {
      // A disabled button cannot keep keyboard focus, so focus goes to the file-name field before
      // Transfer is disabled.
      if (transferButton.hasFocus())
        selectPanel.FocusFileName();
      transferButton.setEnabled(false);
    }
  }

}
