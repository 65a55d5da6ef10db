package Dialogs;

import Services.SdmDatabaseInterface;

import Utils.Resource;
import Utils.WindowUtils;

import java.awt.BorderLayout;

/**
 * The dialog displaying the event log, contains a panel
 * holding the log details.
 *
 */
public class DisplayEventLogDialog extends OperationsDialog
{
    private DisplayEventLogPanel displayEventLogPanel = null;
    
    private static final long serialVersionUID = 8439011156226855392L;

    public DisplayEventLogDialog(SdmDatabaseInterface database) 
    {
		// Zero size is only a placeholder; pack below sizes the dialog to its contents.
		super(database.getSdmServer(), 0, 0);
		String title = Resource.getString("EVENT_LOG_TITLE", "Event Log");
		setTitle(title);

		// set up content panel
		displayEventLogPanel = new DisplayEventLogPanel(database, this);
		// On failure the dialog is closed and the return skips all window setup.
		if (displayEventLogPanel.success == true) {
			contentPane.add(displayEventLogPanel, BorderLayout.CENTER);
		} else {
			closeOpt();
			return;
		}

		// window management
		this.setModal(true);
		pack();
		this.setResizable(false); 
		WindowUtils.CenterWindow(this);
		this.setVisible(true);
    }
}
