/*
 * Shows zone groups in a modal dialog, with deletion on or off, sized from the screen bounds. The
 * constructor suspends server polling, shows the dialog and then resumes polling, so the whole
 * session runs without polling. closeOpt passes a close request on to the panel's done handler.
 */
package Dialogs;

import Services.SdmDatabaseInterface;

import Utils.Resource;
import Utils.WindowUtils;

import java.awt.BorderLayout;

@SuppressWarnings("serial")
public class ViewDeleteZoneGroupDialog extends OperationsDialog
{
  private ViewDeleteZoneGroupPanel viewZoneGroupPanel;
  
  private static final long serialVersionUID = -6974911656380459557L;
  
  public ViewDeleteZoneGroupDialog(SdmDatabaseInterface sdmDatabaseObj,boolean enableDelete)
  {
    // The requested size is the screen width less 25 and the screen height less 150.
    super(sdmDatabaseObj.getSdmServer(),(int)WindowUtils.SCREEN_BOUNDS.getWidth()-25,(int)WindowUtils.SCREEN_BOUNDS.getHeight()-150);
    
    // suspend event processing while the dialog is open:
    sdmServer.SuspendPolling();
    
    if (enableDelete)
      setTitle(Resource.getString("DELETE_ZONE_GROUPS_TITLE","Delete Zone Groups"));
    else
      setTitle(Resource.getString("VIEW_ZONE_GROUPS_TITLE","View Zone Groups"));
    
    viewZoneGroupPanel = new ViewDeleteZoneGroupPanel(sdmDatabaseObj,this,enableDelete);
    
    contentPane.add(viewZoneGroupPanel,BorderLayout.CENTER);
    
    setModal(true);
    // Because the dialog is modal, this call blocks until the dialog is hidden, so polling resumes
    // only after it closes.
    setVisible(true);
    // resume event processing:
    sdmServer.ResumePolling();
  }
  
  @Override
  public void closeOpt()
  {
    if (viewZoneGroupPanel != null)
      viewZoneGroupPanel.DoneButtonPressed();
  }
}
