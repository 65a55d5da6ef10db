/*
 * Paints an icon of a fixed size and colour as a filled four-point polygon whose corners sit at
 * the middle of each edge of the icon's box.
 */
package Topology;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Icon painting a filled diamond of the given colour that touches the middle of each side.
 */
public class DiamondIcon implements Icon
{
    private Color color;
    private int width;
    private int height;

    public DiamondIcon(Color color, int width, int height)
    {
        this.color = color;
        this.width = width;
        this.height = height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        // Points run top, right, bottom, left. The -1 keeps the right and bottom points on the
        // last pixel column and row: width 10 and height 8 at (0,0) give (5,0), (9,4), (5,7),
        // (0,4).
        int[] xPoints = { x + width / 2, x + width - 1, x + width / 2, x };
        int[] yPoints = { y, y + height / 2, y + height - 1, y + height / 2 };

        g.setColor(color);
        g.fillPolygon(xPoints, yPoints, 4);
    }

    public int getIconWidth()
    {
        return width;
    }

    public int getIconHeight()
    {
        return height;
    }
}
