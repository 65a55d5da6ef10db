package Dialogs;

import SDM.SdmConstants;

import Services.ExpanderInfo;
import Services.SdmServer;

import Utils.CustomMsgBox;
import Utils.Resource;
import Utils.StringUtils;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * This is not a window itself. The constructor opens the chooser and runs the whole upload before
 * it returns.
 */
public class UploadFirmwareDialog
{
  private SdmServer sdmServer = null;

  private String filePath = null;
  private long sasAddress = 0;

 // the file chooser:
  private static JFileChooser chooser = null;
  private FileNameExtensionFilter filter = null;

  private static final long serialVersionUID = 8439011156226855392L;

  public UploadFirmwareDialog(SdmServer sdmServerObj,ExpanderInfo expInfo)
  {
    sdmServer = sdmServerObj;
    sasAddress = expInfo.SASAddress;
    chooser = new JFileChooser();
    
    // set the title of the file selection window:
    chooser.setDialogTitle(Resource.getString("UPLOAD_FW_TITLE_LABEL","Select a file for upload"));
    // filter for firmware files:
    filter = new FileNameExtensionFilter(Resource.getString("FILE_TYPE_FW","*.fw"), "fw");
    
    // Install the .fw filter and the default file name only when the chooser is not already on the
    // .fw filter.
    if (!chooser.getFileFilter().getDescription().equals(Resource.getString("FILE_TYPE_FW","*.fw")))
    {
      chooser.setFileFilter(filter);
      chooser.setAcceptAllFileFilterUsed(false);
      // set the initial file name:
      chooser.setSelectedFile(new File(StringUtils.ByteArrayToString(expInfo.FirmwareVersion) + "_fw_image.fw"));
    }
    
    openFileSelectionWindow();
  }
  
  // function to set up file save location:
  private void openFileSelectionWindow()
  {
    int retval = JFileChooser.CANCEL_OPTION;
    boolean needSave = true;
    String buttonName = Resource.getString("UPLOAD","Upload");

    // Show the chooser again until the user gives a usable path or cancels.
    while (needSave)
    {
      retval = chooser.showDialog(SdmGui.MainScreen,buttonName);
      // add extension to file name if not specified by user:
      if (retval == JFileChooser.APPROVE_OPTION)
      {
        File selected = chooser.getSelectedFile();
        filePath = selected.getPath();
        
        try
        {
          // A path with no dot gets FILE_EXT_FW appended. Any other extension must equal
          // FILE_EXT_FW, ignoring case.
          int index = selected.getName().lastIndexOf(".");
          // no file extension:
          if (index == -1)
          {
            // add default extension:
            filePath = filePath.concat(SdmConstants.FILE_EXT_FW);
            // Rebuild the File so the existence check below uses the extended path.
            selected = new File(filePath);
          }
          else
          {
            // check for proper FW extension:
            String extension = selected.getName().substring(index);
            if (!extension.equalsIgnoreCase(SdmConstants.FILE_EXT_FW))
            {
              new CustomMsgBox(Resource.getString("ERROR_EXPECTED_FW_FILE", "Excepted file of type *.fw"));
              // needSave is still true, so this re-shows the chooser.
              continue;
            }
          }
          
          // Create an empty target file before uploading. An IOException here shows a message and
          // the chooser opens again.
          if (!selected.exists())
            selected.createNewFile();
          launchStatusDialog();
          needSave = false;
        } catch (IOException e)
        {
          new CustomMsgBox(String.format(Resource.getString("ERROR_SAVING_FILE","Exception while saving file to disk : %1$s"),e.getMessage()));
        }
      }
      else
        needSave = false;
    }
  }// end openFileSelectionWindow
  
  // function to launch the status screen
  public void launchStatusDialog()
  {
    UploadFirmwareStatusDialog statusDialog = new UploadFirmwareStatusDialog(sdmServer, filePath, sasAddress);
    statusDialog.setVisible(true);
    // The status dialog is modal, so dispose runs only after the upload has finished.
    statusDialog.dispose();
  }
}
