package Utils;

import java.awt.Cursor;

import javax.swing.JFrame;

/**
 * Main frame of the program; SetBusy shows the wait cursor while the program works and clears it
 * when it is ready again.
 */
public class BusyJFrame extends JFrame
{
    private static final long serialVersionUID = 5170843652090412297L;

    public void SetBusy(boolean busy)
    {
        Cursor cursor = Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR);

        this.setCursor(cursor);
        this.getGlassPane().setCursor(cursor);
        this.getGlassPane().setVisible(busy);
    }
}
