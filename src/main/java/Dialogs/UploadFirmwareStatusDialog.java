/*
 * Runs sdmServer.uploadFirmware for a file path and SAS address while a modal dialog shows its
 * status and progress. The parent hook dialogShown starts the upload and passes this dialog as the
 * SdmProgressInterface, so the server can drive the bar through SetTotal and SetProgress and the
 * label through SetMessage. Afterwards completeUploadProcess calls uploadFirmwareDone, showing
 * either an aborting or a completing message. That final call is skipped when the server reports
 * an upload already in progress. Every status-text change pauses half a second on the calling
 * thread.
 */
package Dialogs;

import PRITETIX.PritetixFunctionResult;

import SDM.SdmOperationAbortException;
import SDM.SdmProgressInterface;
import SDM.SdmUploadFirmwareDone;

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

@SuppressWarnings("serial")
public class UploadFirmwareStatusDialog extends OperationsDialog implements SdmProgressInterface
{
  private JLabel statusLabel;
  private JProgressBar progressBar;

  private SdmServer sdmServer = null;

  private String fileNameWithPath = null;
  private long sasAddress = 0;

  private static final long serialVersionUID = -2702996214498733123L;

  public UploadFirmwareStatusDialog(SdmServer sdmServerObj, String fileNamePath, long sasAddr)
  {
    // The width and height passed to the parent are zero, and pack below sets the actual size from
    // the status panel.
    super(sdmServerObj, 0, 0);
    sdmServer = sdmServerObj;
    sasAddress = sasAddr;
    fileNameWithPath = fileNamePath;
    
    setTitle(Resource.getString("UPLOAD_FIRMWARE_STATUS","Upload firmware - Status"));

    JPanel statusPanel = new JPanel(new BorderLayout());

    // the status label:
    statusLabel = new JLabel(" ");
    statusLabel.setBorder(BorderFactory.createEmptyBorder(0,5,5,5));
    // the progress bar:
    progressBar = new JProgressBar();
    // The bar paints its percentage, computed against the maximum that SetTotal sets.
    progressBar.setStringPainted(true);

    statusPanel.add(statusLabel,BorderLayout.NORTH);
    statusPanel.add(progressBar,BorderLayout.CENTER);

    statusPanel.setBackground(ColorHash.getColor("LIGHT_BACKGROUND"));
    statusPanel.setBorder(BorderFactory.createTitledBorder(Resource.getString("STATUS_LABEL","Status")));
    statusPanel.setOpaque(true);

    contentPane.add(statusPanel,BorderLayout.CENTER);

    setModal(true);
    pack();
    setResizable(false);

    WindowUtils.CenterWindow(this);
  }
  
  @Override
  protected void dialogShown()
  {
    // isError chooses between the abort and the complete message in the final step, and enableFD
    // decides whether that step runs at all.
    boolean isError = false;
    boolean enableFD = true;
    try
    {
      setStatusMessage(Resource.getString("UPLOAD_FW_INITIALIZE","Initializing firmware upload..."));
      
      // upload the firmware:
      sdmServer.uploadFirmware(this,fileNameWithPath,sasAddress);
    }
    catch (SdmOperationAbortException e)
    {
    }
    catch (IOException e)
    {
      // A failure writing the local file counts as an error, so the final step shows the aborting
      // message.
      isError = true;
      StringBuffer buffer = new StringBuffer(Resource.getString("ERROR_WRITING_FILE",
                                                                "Exception while writing to file : %1$s"));
      // The resource text has a %1$s slot, which is filled with the exception message.
      String text = String.format(buffer.toString(),e.getMessage());
      new CustomMsgBox(this,text);  
    }
    catch (InterruptedException e) {}
    // general SDM error occurred:
    catch (SdmServerException e)
    {
      // error code 160 skips completing the upload:
      if (e.GetErrorCode() == PritetixFunctionResult.UPLOAD_FW_IN_PROGRESS)
        enableFD = false;
      // Every server error is shown to the user, including the in-progress case, but only that
      // case skips the completion call.
      isError = true;
      showErrorMessage(e);
    }
    finally
    {
      // This runs on every exit path; after an abort or an interrupt, isError stays false and the
      // completing message is shown.
      if (enableFD)
        completeUploadProcess(isError);
      // Hiding the modal dialog lets the caller's setVisible(true) return.
      setVisible(false);
    }
  }
  
  private void completeUploadProcess(boolean hadError)
  {
    SdmUploadFirmwareDone uploadFWDone = new SdmUploadFirmwareDone();
    
    try
    {
      // complete firmware upload:
      if (hadError)
        setStatusMessage(Resource.getString("ABORT_UPLOAD_FW","Aborting firmware upload..."));
      else
        setStatusMessage(Resource.getString("COMPLETE_UPLOAD_FW","Completing firmware upload..."));
      // The same done call is sent whether completing or aborting; only the status text before it
      // differs.
      sdmServer.uploadFirmwareDone(uploadFWDone);
      SetMessage(1);
    }
    catch (SdmServerException e)
    {
      showErrorMessage(e);
    }
    finally
    {
      uploadFWDone = null;
    }
    
    setVisible(false);
  }
  
  @Override
  public void SetMessage(int messageType)
  {
    // A message type of 0 selects the in-progress text, and any other value selects the complete
    // text.
    if (messageType == 0)
      setStatusMessage(Resource.getString("FIRMWARE_UPLOAD_INPROGRESS_TEXT","Firmware upload in progress..."));
    else
      setStatusMessage(Resource.getString("FIRMWARE_UPLOAD_COMPLETE_TEXT","Firmware upload complete"));
  }
  
  // function to format and display the status message:
  private void setStatusMessage(String message)
  {
    statusLabel.setText(message);
    // The half-second sleep after every update keeps each message visible long enough to read, at
    // the cost of delaying the caller by that much.
    try {Thread.sleep(500);} catch (InterruptedException e) {}
  }

  @Override
  public void SetProgress(int numberBytes) throws SdmOperationAbortException
  {
    // Byte counts are shown relative to the maximum set by SetTotal.
    progressBar.setValue(numberBytes);
  }

  @Override
  public void SetTotal(int total) {progressBar.setMaximum(total);}

  /**
   * This dialog ignores version and info notifications.
   */
  @Override
  public void SetNewVersion(String version) {}
  @Override
  public void SetInfo(Object info) {}
}
