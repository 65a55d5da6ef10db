package Dialogs;

import Services.DomainInfo;
import Services.SdmServer;

import Utils.CustomAbstractAction;

import java.awt.event.ActionEvent;

/**
 * Link action that works only after SetObject has given it a server and an object that validates.
 * Until then IsAllowed is false and clicks do nothing.
 */
public abstract class OperationsPanelAction extends CustomAbstractAction
{
	protected SdmServer sdmServer = null;
	protected DomainInfo selectedDomainInfo = null;

	public void SetObject(Object obj)
	{
		if (obj != null && obj instanceof OperationsPanelInfo) {
			OperationsPanelInfo opi = (OperationsPanelInfo)obj;
			// An object that fails validation is ignored, leaving any earlier server and object in
			// place.
			if (validateHlinkObject(opi.HlinkObj)) {
				sdmServer = opi.SdmServerObj;
				selectedDomainInfo = opi.SelectedDomainInfo;
				storeHlinkObject(opi.HlinkObj);
			}
		}
	}

	public boolean IsAllowed()
	{
		boolean result = false;

		if (sdmServer != null && validateHlinkObject()) {
			result = isAllowed();
		}

		return result;
	}
	
	// derived classes can implement this instead of IsAllowed
	protected boolean isAllowed()
	{
		return true;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (sdmServer != null && validateHlinkObject()) {
			SdmGui.IndicateBusy();
			hyperlinkClicked();
			SdmGui.IndicateReady();
		}
	}

	protected abstract boolean validateHlinkObject(Object hlinkObj);	// validate the argument
	protected abstract boolean validateHlinkObject();	// validate that the stored object is still valid
	protected abstract void storeHlinkObject(Object hlinkObj);	// store the argument
	protected abstract void hyperlinkClicked();	// called when the link/button is clicked
}
