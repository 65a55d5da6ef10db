/*
 * Alias table dialog with an empty notes panel, an AliasTablePanel and no submit button. It closes
 * on major domain changes and is loaded from the given server and alias database when built.
 */
package Dialogs;

import Services.AliasDatabase;
import Services.SdmServer;

import Utils.NotesPanel;
import Utils.Resource;

public class AliasTableDialog extends AliasDatabaseConfigStatusDialog {
	
	private static final long serialVersionUID = -4417051818034737610L;

	public AliasTableDialog(SdmServer sdmServer, AliasDatabase aliasDbase) {    
	      
	    super(new NotesPanel("", "", ""), new AliasTablePanel(),
	     null, false, true);
	        
	    SetCloseOnMajorDomainChange(true);      
	    setTitle(Resource.getString("ALIAS_TABLE_TITLE", "Alias Table"));
	    SetAdjustForScroll(1);  
	 
	    SetEntries(sdmServer, aliasDbase);
	}

}
