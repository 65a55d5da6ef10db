/*
 * Paints the container as horizontal colored stripes, with 2-pixel vertical lines at column-group
 * boundaries, then draws the child components on top and, unless embedded, a one-pixel black
 * border. SetStripeAttributes stores the row lists and column widths and installs a
 * CustomGridLayout built from the same data, so the children line up with the painted rows. paint
 * uses the primary list once, then repeats the extra list, or a single white 32-pixel row when
 * there is no extra list.
 */
package Utils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.Vector;

public class StripedPanel extends Container
{
    /**
     * compsPerGroup times groupsPerRow gives the total column count used by the layout and by the
     * separator scan. compsPerGroup is also a modulo divisor, so it must be nonzero once row
     * attributes are set.
     */
    private int compsPerGroup = 0;
    private int groupsPerRow = 0;

    private ColumnWidths colWidths = null;
    private boolean proportional = true;
    private boolean embedded = false;

    private Vector<StripeAttributes> stripeAttributes = null;
    private Vector<StripeAttributes> stripeAttributesExtra = null;
    private Vector<StripeAttributes> stripeAttributesDefault = null;

    private static final long serialVersionUID = 6049666159315553065L;
   
    public StripedPanel(int compsPerGroup, int groupsPerRow)
    {
        this.compsPerGroup = compsPerGroup;
        this.groupsPerRow = groupsPerRow;

        stripeAttributesDefault = new Vector<StripeAttributes>();
        stripeAttributesDefault.add(new StripeAttributes(Color.white, 32));
    }

    public void SetStripeAttributes(Vector<StripeAttributes> stripeAttributes, Vector<StripeAttributes> stripeAttributesExtra, ColumnWidths colWidths, boolean proportional, boolean embedded)
    {
        // The vectors are kept by reference, not copied, so changes the caller makes later, and
        // SetStripeColor's recoloring, act on the same StripeAttributes objects.
        this.stripeAttributes = stripeAttributes;
        this.stripeAttributesExtra = stripeAttributesExtra;

        this.colWidths = colWidths;
        this.proportional = proportional;
        this.embedded = embedded;

        setLayout(new CustomGridLayout(compsPerGroup * groupsPerRow, StripeAttributes.GetRowAttributes(this.stripeAttributes),
            StripeAttributes.GetRowAttributes(this.stripeAttributesExtra), this.colWidths, this.proportional));

        repaint();
    }

    public void SetStripeColor(Color color)
    {
        boolean changed = setStripeColor(stripeAttributes, color, false);
        changed = setStripeColor(stripeAttributesExtra, color, changed);
        if (changed)
        {
            repaint();
        }
    }

    /**
     * Sets the color on every entry of one list. It returns true if the list had any entry or if
     * changed was already true, so the two calls in SetStripeColor combine like a logical OR. The
     * default white row is never recolored.
     */
    private boolean setStripeColor(Vector<StripeAttributes> stripeAttributes, Color color, boolean changed)
    {
        if (stripeAttributes != null)
        {
            for (int i = 0; i < stripeAttributes.size(); i++)
            {
                stripeAttributes.get(i).StripeColor = color;

                changed = true;
            }
        }

        return changed;
    }

    public void paint(Graphics g)
    {
        Graphics2D g2d = (Graphics2D)g;

        Dimension d = this.getSize();

        Stroke stroke = g2d.getStroke();

        int totalCols = compsPerGroup * groupsPerRow;

        Vector<StripeAttributes> activeAttributes = null;
        if ((stripeAttributes != null) && (stripeAttributes.size() > 0))
        {
            activeAttributes = stripeAttributes;
        }
        else if ((stripeAttributesExtra != null) && (stripeAttributesExtra.size() > 0))
        {
            activeAttributes = stripeAttributesExtra;
        }

        if (activeAttributes != null)
        {
            int row = 0;
            int y = 0;
            // Rows are drawn until y passes the bottom edge, so the last stripe may be cut off.
            // The loop ends only if the row heights move y forward.
            while (y <= d.height)
            {
                StripeAttributes currentAttributes = activeAttributes.get(row);
                // A null StripeColor skips the fill for that row, but its separators are still
                // drawn.
                if (currentAttributes.StripeColor != null)
                {
                    g.setColor(currentAttributes.StripeColor);
                    g.fillRect(0, y, d.width, currentAttributes.RowHeight);
                }
 
                g.setColor(Color.black);
                g2d.setStroke(new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));

                // draw a group separator if necessary
                int spanCount = 0;
                if (currentAttributes.Spans != null)
                {
                    spanCount = currentAttributes.Spans.size();
                }
                int spanOffset = 0;
                int span = 1;
                int spanIndex = 0;

                int x = 0;
                // A line goes at the right edge of col only when col ends a group and is also the
                // last column of the current span, so a cell that spans a group boundary gets no
                // line through it. With compsPerGroup 2, four columns and Spans [3], col 1 has
                // span offset 1, which is below span - 1 = 2, so no line is drawn there. The last
                // column never gets a separator.
                for (int col = 0; col < totalCols - 1; col++)
                {
                    span = 1;
                    if (spanIndex < spanCount)
                    {
                        span = currentAttributes.Spans.get(spanIndex);
                    }

                    if (((col % compsPerGroup) >= (compsPerGroup - 1)) && (spanOffset >= (span - 1)))
                    {
                        if (proportional)
                        {
                            // Proportional widths are scaled to the panel width. For example,
                            // CumWidths[col + 1] = 100 with TotalWidth 400 on an 800-pixel panel
                            // gives x = 199.
                            x = (colWidths.CumWidths[col + 1] * d.width) / colWidths.TotalWidth - 1;
                        }
                        else
                        {
                            x = colWidths.CumWidths[col + 1] - 1;
                        }

                        g.drawLine(x, y, x, y + currentAttributes.RowHeight);
                    }

                    spanOffset++;
                    if (spanOffset >= span)
                    {
                        spanOffset = 0;
                        spanIndex++;
                    }
                }
                // Restoring the saved stroke keeps the 2-pixel stroke from reaching the children
                // and the border.
                g2d.setStroke(stroke);

                y += currentAttributes.RowHeight;

                row++;
                if (row >= activeAttributes.size())
                {
                    row = 0;

                    if(activeAttributes == stripeAttributes)
                    {
                        activeAttributes = stripeAttributesExtra;
                        if ((activeAttributes == null) || (activeAttributes.size() == 0))
                        {
                            activeAttributes = stripeAttributesDefault;
                        }
                    }
                }
            }
        }
        else
        {
            g.setColor(Color.white);
            g.fillRect(0, 0, d.width, d.height);
        }

        // Children are painted after the stripes so they sit on top, and the border is drawn last.
        super.paint(g);

        if (!embedded)
        {
            g.setColor(Color.black);
            g.drawRect(0, 0, d.width - 1, d.height - 1);
        }
    }
}
