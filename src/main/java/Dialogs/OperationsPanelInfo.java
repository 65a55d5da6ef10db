package Dialogs;

import Services.DomainInfo;
import Services.SdmServer;

/**
 * Bundle passed through SetObject to give an action its target object, server and domain.
 */
public class OperationsPanelInfo
{
	public Object HlinkObj = null;	// specific object to operate on (specific controller, expander, etc)
	public SdmServer SdmServerObj = null;	// SdmServer object to communicate with
	public DomainInfo SelectedDomainInfo = null;
	
	public OperationsPanelInfo(Object hlinkObj, SdmServer sdmServerObj, DomainInfo selectedDomainInfo)
	{
		HlinkObj = hlinkObj;
		SdmServerObj = sdmServerObj;
		SelectedDomainInfo = selectedDomainInfo;
	}
}
