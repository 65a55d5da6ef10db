/*
 * Builds an undecorated, zero-sized frame that carries the program title and icon and is placed at
 * the center of the usable screen area.
 */
package Utils;

import Dialogs.SdmGui;

import javax.swing.JFrame;

public class TempFrame extends JFrame
{
    private static final long serialVersionUID = -5587730668126843010L;

    public TempFrame()
    {
        this.setTitle(SdmGui.FRAME_TITLE);

        this.setIconImage(Resource.getImage("PROGRAM_ICON", "program_icon.gif").getImage());

        this.setUndecorated(true);
        this.setSize(0, 0);

        WindowUtils.CenterWindow(this);
    }
}
