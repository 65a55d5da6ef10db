/*
 * Dialog listing an expander's target email addresses for deletion, built from a notes panel, a
 * SMTPViewDeleteTargetEmailPanel and a Delete submit button. SetEntries hands loading to that
 * panel and disposes the dialog when loading fails.
 */
package Dialogs;

import Services.ExpanderInfo;
import Services.SdmServer;

import Utils.NotesPanel;
import Utils.Resource;

public class SMTPViewDeleteTargetEmailDialog extends ConfigStatusDialog {

	private static final long serialVersionUID = -4417051818034737610L;
	
	private SMTPViewDeleteTargetEmailPanel viewdeleteTargetEmail = null;
	
	public SMTPViewDeleteTargetEmailDialog (SdmServer sdmServer, ExpanderInfo Expander) {
		super (new NotesPanel(Resource.getString("VIEW_DELETE_EMAILS_NOTE_LABEL", "<html>- Check to delete target email addresses.<br>- Rescan button will refresh and reset the dialog.</html>"), "", ""), 
				new SMTPViewDeleteTargetEmailPanel(), new SubmitButton(Resource.getResourceMnemonic(Resource.getString("DELETE_BUTTON_LABEL", "Delete"))), true, true);
		SetCloseOnMajorDomainChange (true);
		this.setTitle(Resource.getString("VIEW_DELETE_TARGET_EMAIL_TITLE", "View/Delete Target Email Addresses"));
		// The superclass holds the panel; the cast recovers its concrete type for SetEntries.
		viewdeleteTargetEmail = (SMTPViewDeleteTargetEmailPanel) this.configStatusPanel;
		SetAdjustForScroll(1);
		SetEntries(sdmServer, Expander);
	}
	
	public void SetEntries (SdmServer sdmServer, ExpanderInfo Expander) {

		// The base dialog is initialised only after the panel has loaded.
		if (viewdeleteTargetEmail.SetEntries(sdmServer, Expander, this)) {
			super.SetEntries(sdmServer);
		} else {
			this.dispose();
		}
		
	}
	
}
