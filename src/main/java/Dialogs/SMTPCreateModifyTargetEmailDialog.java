/*
 * Opens a modal dialog holding a panel for creating or changing target email addresses of an
 * expander. The panel is shown only when it loads its entries; otherwise the dialog closes without
 * appearing.
 */
package Dialogs;

import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;

import Utils.Resource;
import Utils.WindowUtils;

import java.awt.BorderLayout;

public class SMTPCreateModifyTargetEmailDialog extends OperationsDialog {

	private SMTPCreateModifyTargetEmailPanel targetEmailPanel = null;

	private static final long serialVersionUID = 8439011156226855392L;

	public SMTPCreateModifyTargetEmailDialog(SdmDatabaseInterface sdmDatabase, ExpanderInfo expanderInfo) {

		super(sdmDatabase.getSdmServer(), 0, 0);

		setTitle(Resource.getString("SMTP_CREATE_MODIFY_TARGET_EMAIL", "Create/Modify Target Email Address"));

		 targetEmailPanel = new SMTPCreateModifyTargetEmailPanel(sdmDatabase);
		 // SetEntries gets this dialog as well as the expander; on false the panel is never added
		 // and closeOpt runs instead of showing the window.
		 if (targetEmailPanel.SetEntries(expanderInfo, this))
		 {
			 contentPane.add(targetEmailPanel, BorderLayout.CENTER);
			 setModal(true);
			 pack();
			 WindowUtils.CenterWindow(this);

			 setVisible(true);
		 }
		 else
		 {
			closeOpt();
		 }
	}
}
