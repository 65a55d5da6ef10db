/*
 * Builds the dialog for removing domain access points by giving the base dialog three parts: a
 * notes panel with usage hints, a RemoveDomainAccessPointsPanel and a Remove submit button. It
 * then sets the title and loads the entries from the given server and domain database.
 */
package Dialogs;

import Services.DomainDatabase;
import Services.SdmServer;

import Utils.NotesPanel;
import Utils.Resource;

/**
 * <!-- RemoveDomainAccessPointsDialog class-->
 *
 */
public class RemoveDomainAccessPointsDialog extends ManageDomainsDialog {
    private static final long serialVersionUID = -3977153509224466730L;

    /**
     * <!-- RemoveDomainAccessPointsDialog constructor-->
     *
     * @param server - The SdmServer object used to reference the current server
     * @param domainDatabase reference
     */
    public RemoveDomainAccessPointsDialog(SdmServer server,
            DomainDatabase domainDatabase) {
        super(new NotesPanel(
                Resource
                        .getString(
                                "REMOVE_DOMAIN_ACCESS_POINT_NOTE_LABEL",
                                "<html>- Remove domain access point from the accessible domain list <br>- Only disabled domain access can be removed.<br>- Rescan button will refresh and reset the dialog.</html>"),
                "", ""), new RemoveDomainAccessPointsPanel(),
                new SubmitButton(Resource.getResourceMnemonic(Resource
                        .getString("REMOVE_BUTTON_LABEL", "(R)emove"))), true,
                true);
        setTitle(Resource.getString("REMOVE_DOMAIN_ACCESS_POINT_TITLE",
                "Remove Domain Access Points"));
        // Entries are loaded while the dialog is built, so the list matches the server when the
        // dialog opens; the note tells the user that Rescan refreshes it later.
        SetEntries(server, domainDatabase);
    }
}
