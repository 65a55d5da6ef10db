package Dialogs;

import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;

import Utils.Resource;
import Utils.WindowUtils;

/**
 * class SMTPServerConfigDialog contains all the elements and methods of
 * SmtpServerConfiguration
 *
 */

public class SMTPServerConfigDialog extends OperationsDialog {
	/** This object holds the Email Server Configuration fields. */
	private SMTPServerConfigPanel serverConfigPanel = null;
	private static final long serialVersionUID = 8439011156226855392L;

	/** Constructor of this class. Creates the SMTP server configuration dialog. */
	public SMTPServerConfigDialog(SdmDatabaseInterface db, ExpanderInfo expander) {
		super(db.getSdmServer(), 0, 0);
		setTitle(Resource.getString("SMTP_SERVER_CONFIG_TITLE", "SMTP server configuration"));
		serverConfigPanel = new SMTPServerConfigPanel(db);
		// When the panel cannot load its entries, the dialog is closed without ever being shown.
		if (serverConfigPanel.SetEntries(expander, this)) {
			contentPane.add(serverConfigPanel, "Center");
			// Because the dialog is modal, setVisible blocks this constructor until the dialog is
			// closed.
			setModal(true);
			pack();
			WindowUtils.CenterWindow(this);
			setVisible(true);
		} else {
			closeOpt();
		}
	}
}
