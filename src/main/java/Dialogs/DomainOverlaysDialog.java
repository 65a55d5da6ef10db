/*
 * Builds the dialog for binding overlays to physical domain access points: a notes panel of usage
 * rules and a DomainOverlaysPanel with a submit button go to the parent dialog. The title is then
 * set, and the server and domain database are passed in last, so the panel is filled only after
 * the parent has built it.
 */
package Dialogs;

import Services.DomainDatabase;
import Services.SdmServer;

import Utils.NotesPanel;
import Utils.Resource;

public class DomainOverlaysDialog extends ManageDomainsDialog
{
	private static final long serialVersionUID = 6125185086300818662L;
	
	public DomainOverlaysDialog(SdmServer sdmServer, DomainDatabase domainDbase)
	{
		super
		(
			new NotesPanel
			(
				Resource.getString
				(
					"DOMAIN_OVERLAYS_NOTE_LABEL",
					"<html>" +
					"- Bind overlays to physical domains " +
					"by uniquely associating an overlay with a physical domain's " +
					"access point.<br>" + 
					"- Each access point must be bound to an overlay.<br>" +
					"- Check to delete unbound overlays.<br>" +
					"- Rename overlays by entering a new overlay name.<br>" + 
					"- Overlay names must not exceed 24 characters and " +
					"must be unique.<br>" +
					"- The only special characters allowed in an overlay " +
					"name are # (pound), - (dash), and _ (underscore).<br>" +
					"- Rescan button will refresh and reset the dialog.</html>"
				),
				"", ""
			),
			new DomainOverlaysPanel(), new SubmitButton(), true, true
		);
		
		setTitle(Resource.getString("DOMAIN_OVERLAYS_TITLE", "Overlays"));
		
		// Runs after super() so that the panel passed to the parent exists when it is filled from
		// the database.
		SetEntries(sdmServer, domainDbase);
	}
}
