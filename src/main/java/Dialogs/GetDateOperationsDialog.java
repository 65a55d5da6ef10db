/*
 * Dialog that hosts a GetDateOperationsPanel for one expander; it is set to close on a major
 * domain change.
 */
package Dialogs;

import Services.ExpanderInfo;
import Services.SdmServer;

import Utils.NotesPanel;
import Utils.Resource;

public class GetDateOperationsDialog extends ConfigStatusDialog
{
	private GetDateOperationsPanel getDateOperationsPanel = null;
	
	private static final long serialVersionUID = -5195354056217120247L;

	public GetDateOperationsDialog(SdmServer sdmServer, ExpanderInfo device)
	{
		super(new NotesPanel("", "", ""), new GetDateOperationsPanel(), null, false, true);
		SetCloseOnMajorDomainChange(true);

		setTitle(Resource.getString("GET_DATE_TITLE", "Get Date"));
		
		// configStatusPanel holds the panel passed to the superclass constructor, so the cast
		// recovers it.
		getDateOperationsPanel = (GetDateOperationsPanel)configStatusPanel;
		
		SetEntries(sdmServer, device);	
	}
	
	public void SetEntries(SdmServer sdmServer, ExpanderInfo device)
	{
		// The panel fills its entries first; if it reports failure, the dialog closes instead of
		// letting the base dialog fill its own.
		if(getDateOperationsPanel.SetEntries(sdmServer, device))
			//let the base dialog set its entries too
			super.SetEntries(sdmServer);
		else
			closeOpt();
	}
	
}
