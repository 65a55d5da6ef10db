/*
 * A text field of the given column count whose typing can be undone and redone with Ctrl+Z and
 * Ctrl+Y. ClearUndoStack forwards to the helper.
 */
package Utils;

import javax.swing.JTextField;

public class UndoableTextField extends JTextField
{
    private UndoableTextComponent undoable = null;

    private static final long serialVersionUID = -9036545311810781459L;
    
    public UndoableTextField(int length)
    {
        super(length);

        undoable = new UndoableTextComponent(this);
    }
    
    public void ClearUndoStack()
    {
        if (undoable != null)
        {
            undoable.ClearUndoStack();
        }
    }
}
