/*
 * Gives a text component undo and redo. An UndoManager capped at 1000 edits records every undoable
 * edit from the component's document, and Ctrl+Z and Ctrl+Y are bound in the component's input map
 * to actions that step back or forward through it. When there is nothing to undo or redo, the
 * action beeps.
 */
package Utils;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.JTextComponent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class UndoableTextComponent 
{
    //how many undos do we want to support.
    private static final int UNDO_LIMIT = 1000;
    
    private UndoManager undoManager = new UndoManager();
    
    public UndoableTextComponent(JTextComponent textComponent)
    {
        undoManager.setLimit(UNDO_LIMIT);
        // Only the document present at construction is listened to, so a document set on the
        // component later is not tracked.
        textComponent.getDocument().addUndoableEditListener(new UndoableEditListener()
        {
            public void undoableEditHappened(UndoableEditEvent e)
            {
                undoManager.addEdit(e.getEdit());
            }
        });

        ActionMap am = textComponent.getActionMap();
        InputMap im = textComponent.getInputMap();

        //undo
        am.put("Undo", new AbstractAction("Undo")
        {
            private static final long serialVersionUID = -1053879170617504935L;
            public void actionPerformed(ActionEvent e)
            {
                // The manager throws when there is nothing left to undo, and the action turns that
                // into a beep instead of an error.
                try
                {
                    undoManager.undo();
                }
                catch (CannotUndoException ex)
                {
                    Toolkit.getDefaultToolkit().beep();
                }
            }
        });

        // getInputMap() returns the map used while the component has focus, so the keys only act
        // when the component has focus.
        im.put(KeyStroke.getKeyStroke("control Z"), "Undo");

        //redo
        am.put("Redo", new AbstractAction("Redo")
        {
            private static final long serialVersionUID = -3053935775356227685L;
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    undoManager.redo();
                }
                catch (CannotRedoException ex)
                {
                    Toolkit.getDefaultToolkit().beep();
                }
            }
        });

        im.put(KeyStroke.getKeyStroke("control Y"), "Redo");
    }

    /*
     * Discards all undo and redo history.
     */
    public void ClearUndoStack()
    {
        undoManager.discardAllEdits();
    }
}
