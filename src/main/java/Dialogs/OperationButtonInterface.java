/*
 * Dialog callbacks an OperationButton uses to lock components, set the cursor and close.
 */
package Dialogs;

import java.awt.Cursor;

public interface OperationButtonInterface {
    public void setCursor(Cursor cursor);
    public void SetComponentEnables(String operationId, boolean isEnabled);
    public boolean CheckCloseDialog();
    public void CloseDialog();
}
