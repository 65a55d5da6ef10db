/*
 * Builds the Domain Access Points dialog by handing a notes panel, a new DomainAccessPointsPanel
 * and a SubmitButton to the ManageDomainsDialog constructor, then setting the title and loading
 * the server and domain database through SetEntries.
 */
package Dialogs;

import Services.DomainDatabase;
import Services.SdmServer;

import Utils.NotesPanel;
import Utils.Resource;

public class DomainAccessPointsDialog extends ManageDomainsDialog
{

	private static final long serialVersionUID = -1054652269856190427L;



	public DomainAccessPointsDialog(SdmServer server, DomainDatabase dbase)
	{

		 // Call the generic dialog with the various panels
		 super(new NotesPanel(Resource.getString("DOMAIN_ACCESS_POINTS_NOTE_LABEL", "<html>" +
				"- SDM will actively manage enabled domains which are controlled with a check.<br>" +
				"- Rescan button will refresh" +
				"and reset the dialog.</html>"), "", ""),
				new DomainAccessPointsPanel(), new SubmitButton(), true, true);

		 setTitle(Resource.getString("DOMAIN_ACCESS_POINTS_TITLE", "Domain Access Points"));

		 // Runs after super() has received the panel, so the entries are loaded only once the
		 // dialog is built.
		 SetEntries(server, dbase);
	}



}
