/*
 * Callback that changeable panels notify when their edited value changes.
 */
package Dialogs;

import Utils.DialogFocusAdapter;

public interface PropertyPanelChangeInterface
{
	public void ItemChanged();
	public DialogFocusAdapter GetDialogFocusAdapter();
}
