/*
 * Opens the device log of one expander in a dialog sized from the screen bounds, 400 pixels
 * narrower and 150 pixels shorter than the screen. The panel fetches the log while it is being
 * constructed, and the dialog is shown modally only when that fetch succeeds; otherwise it is
 * closed at once.
 */
package Dialogs;

import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;

import Utils.Resource;
import Utils.WindowUtils;

import java.awt.BorderLayout;

/**
 * The dialog displaying the device log of an expander, contains
 * a panel holding the log text.
 *
 */
public class DisplayDeviceLogDialog extends OperationsDialog
{
    private DisplayDeviceLogPanel displayDeviceLogPanel = null;
    
    private static final long serialVersionUID = 8439011156226855392L;

    public DisplayDeviceLogDialog(SdmDatabaseInterface database, ExpanderInfo expander) 
    {
        super(database.getSdmServer(), WindowUtils.SCREEN_BOUNDS.width-400, WindowUtils.SCREEN_BOUNDS.height-150 );
        String title = Resource.getString("DEVICE_LOG_TITLE", "Device Log");
        setTitle(title);
        displayDeviceLogPanel = new DisplayDeviceLogPanel(database, expander, this);
        // The panel's success flag is the only signal of a failed log fetch; any error has already
        // been reported by the panel.
        if(displayDeviceLogPanel.success == true)
        {
	        contentPane.add(displayDeviceLogPanel, BorderLayout.CENTER);
	        this.setModal(true);
	        this.setVisible(true);
        }
        else
        {
        	closeOpt();
        }
    }
}
