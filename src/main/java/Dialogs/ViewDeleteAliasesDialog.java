/*
 * Lists the alias database with a delete check box for each alias and a Delete submit button. The
 * dialog combines a notes panel, a ViewDeleteAliasesPanel and the base dialog's submit handling.
 * It closes on a major domain change and fills the panel from the server and alias database it is
 * given.
 */
package Dialogs;

import Services.AliasDatabase;
import Services.SdmServer;

import Utils.NotesPanel;
import Utils.Resource;

@SuppressWarnings("serial")
public class ViewDeleteAliasesDialog extends AliasDatabaseConfigStatusDialog
{
  private static final long serialVersionUID = -4417051818034737610L;

  public ViewDeleteAliasesDialog(SdmServer sdmServerObj, AliasDatabase aliasDbase)
  {
    super(new NotesPanel(Resource.getString("VIEW_DELETE_ALIASES_NOTE_LABEL","<html>- Check to delete aliases.<br>- Rescan button will refresh and reset the dialog.</html>"),"",""),
          new ViewDeleteAliasesPanel(),
          new SubmitButton(Resource.getResourceMnemonic(Resource.getString("DELETE_BUTTON_LABEL","Delete"))),
          true,true);

    SetCloseOnMajorDomainChange(true);

    setTitle(Resource.getString("VIEW_DELETE_ALIASES_TITLE","View/Delete Aliases"));

    SetAdjustForScroll(1);

    // set the entries on the panel:
    SetEntries(sdmServerObj,aliasDbase);
  }
}
