/*
 * Base for dialogs that act on one expander, keeping that expander for subclasses.
 */
package Dialogs;

import Services.ExpanderInfo;
import Services.SdmServer;

public abstract class ExpanderOperationsDialog extends OperationsDialog
{
	protected ExpanderInfo expander;
	public ExpanderOperationsDialog(SdmServer server, ExpanderInfo e)
	{
		super(server,0,0);
		expander = e;
	}
}
