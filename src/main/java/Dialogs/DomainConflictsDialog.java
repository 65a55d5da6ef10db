package Dialogs;

import Services.DomainDatabase;
import Services.SdmServer;

import Utils.CustomMsgBox;
import Utils.NotesPanel;
import Utils.Resource;

public class DomainConflictsDialog extends ManageDomainsDialog
{
	private static final long serialVersionUID = 7032898223848220530L;

	/*****************************************************************************
	 * <code><pre>
	 * 												DomainConflictsDialog::DomainConflictsDialog
	 * </pre></code>
	 *
	 * <p>
	 * <b>Description: </b><br>
	 * This is the constructor for the Domain Conflicts dialog.
	 *
	 * @param server
	 *            The reference to the class that will perform the action unless
	 *            no action is required
	 *
	 * @param dbase
	 *            The reference to the class that is the source of all data
	 *
	 *****************************************************************************
	 */
	public DomainConflictsDialog(SdmServer server, DomainDatabase dbase)
	{

		 // Call the generic dialog with the various panels
		 super(new NotesPanel(Resource.getString("DOMAIN_CONFLICTS_NOTE_LABEL", "<html>" +
				"- Domain conflicts result from:<br>" +
				"&nbsp;&nbsp;1) Physical domains being referenced by multiple overlays.<br>" +
				"&nbsp;&nbsp;2) Overlays referencing devices in multiple domains.</html>"), "", ""),
				new DomainConflictsPanel(), null, false, true);

		 setTitle(Resource.getString("DOMAIN_CONFLICTS_TITLE", "Domain Conflicts"));

		 SetEntries(server, dbase);
	}

	/********************************************************************************************************
	 * @see Dialogs.ManageDomainsDialog#SetEntries(SdmServer, DomainDatabase)
	 *
	 ********************************************************************************************************
	 */
	public void SetEntries(SdmServer server, DomainDatabase dbase)
	{
		 // Check for conflicts. If not conflicts, display OK message and dispose of conflict screen.
		 if (!dbase.HasConflicts())
		 {
			 // With no conflicts, a notice is shown and the dialog closes without filling the
			 // panel.
			 CustomMsgBox.information(
					Resource.getString("NO_DOMAIN_CONFLICTS", "No domain conflicts!"));
			 closeButtonPressed();
		 }
		 else
		 {
			 // Only with conflicts is the panel filled from the server and database.
			 super.SetEntries(server, dbase);
		 }
	}
}
