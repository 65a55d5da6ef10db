/*
 * Status dialog that lists invalid table-to-table links and closes on a major domain change; the
 * constructor hands a new InvalidTtoTLinkPanel to the superclass and then fills it.
 */
package Dialogs;

import Services.AliasDatabase;
import Services.SdmServer;

import Utils.NotesPanel;

public class InvalidTtoTLinkDialog extends ConfigStatusDialog {
    private InvalidTtoTLinkPanel invalidTtoTLinkPanel;
    private static final long serialVersionUID = -5361040106546912883L;

    public InvalidTtoTLinkDialog(SdmServer sdmServer, AliasDatabase aliasDatabase)
    {
        super(new NotesPanel("", "", ""),
                new InvalidTtoTLinkPanel(),
                null,
                true, true);

        this.SetCloseOnMajorDomainChange(true);

        this.setTitle(Utils.Resource.getString("INVALID_TTOT_LINK_TITLE",
                                               "Invalid Table to Table Link"));

        // The superclass keeps the panel as configStatusPanel; the cast recovers its concrete type
        // for SetEntries.
        invalidTtoTLinkPanel = (InvalidTtoTLinkPanel)configStatusPanel;

        SetEntries(sdmServer, aliasDatabase);
    }

    /**
     * The panel is filled first, and only then does the superclass get the server.
     */
    public void SetEntries(SdmServer sdmServer, AliasDatabase aliasDatabase) {
        invalidTtoTLinkPanel.SetEntries(sdmServer, aliasDatabase, this);
        super.SetEntries(sdmServer);
    }
}
