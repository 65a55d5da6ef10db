package Dialogs;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.io.File;

import javax.swing.JFileChooser;

// Panel used when opening a file. Used by the FileSelectionDialog class.
public class FileOpenPanel extends FileSelectionPanel 
{
    private static final long serialVersionUID = -2079361575135112586L;

    /**
     * Constructor.
     *
     * @param fileDialog	parent dialog
     * @param label		display label
     * @param chooser		window used to choose file
     */
    public FileOpenPanel(FileSelectionDialog fileDialog, String label, JFileChooser chooser)
    {
        super(fileDialog, label, chooser);
    }

    /**
     * Obtain the users file selection.
     *
     * @return		true if file selected
     */
    @Override
    protected boolean showChooserDialog()
    {
        // Only APPROVE_OPTION counts; cancel or an error returns false.
        return chooser.showOpenDialog(SdmGui.MainScreen) == JFileChooser.APPROVE_OPTION;
    }

    /**
     * Validate if file exists.
     *
     * @return		true if valid
     */
    @Override
    protected boolean validateChooserFileName()
    {
        boolean valid = true;
        File selectedFile = chooser.getSelectedFile();

        // Called only after the chooser was approved, so a selected file is expected here.
        if( !selectedFile.exists())
        {
            // After this message the browse loop reopens the chooser.
            new CustomMsgBox(fileSelDlg, String.format(Resource.getString("FILE_NOT_FOUND_FORMAT", "%1$s is not found"), selectedFile.getName()));
            valid = false;
        }
        return(valid);
    }

    /**
     * Make sure entered file is a file (not a directory).
     *
     * @return		true if file name is valid
     */
    @Override
    protected boolean validateFileNameField()
    {
        File selectedFile = chooser.getSelectedFile();
        // A null selection, a directory or a path that does not exist all count as invalid.
        return selectedFile != null ? selectedFile.isFile() : false;
    }
}
