/*
 * Renders a 2-by-2-pixel panel with a one-pixel black line border, registered as a HEADER
 * component at the given level.
 */
package Dialogs;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.border.LineBorder;

public class PropertyPanelSeparator extends PropertyPanelPanel {

    private static final long serialVersionUID = 45530960407020174L;

    public PropertyPanelSeparator(int level)
    {
        super(PropertyPanelComponentInfo.HEADER, level);
        setBorder(new LineBorder(Color.black, 1));
        setPreferredSize(new Dimension(2,2));
    }
}
