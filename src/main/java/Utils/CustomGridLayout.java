package Utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Vector;

/**
 * This class implements a grid layout with optionally proportional column widths,
 * per-row heights and column spans.
 */
public class CustomGridLayout extends GridLayout
{
    private Vector<RowAttributes>	rowAttributes      = null;
    private Vector<RowAttributes>	rowAttributesExtra = null;
    private ColumnWidths		colWidths       = null;
    private boolean			proportional    = true;
    private static final long serialVersionUID = -5706513737546148573L;

    /**
     * @param numcols            Number of columns in the table that contains the components.
     * @param rowAttributes      Attributes (height and column spans) of the leading rows.
     *                           Every height must be greater than zero.
     * @param rowAttributesExtra Attributes used, repeatedly, for the rows after those
     *                           given in rowAttributes.  If empty, rows of height 32
     *                           are used.  Every height must be greater than zero.
     * @param colWidths          Column widths.
     * @param proportional       Whether the column widths are scaled to the width
     *                           of the container.
     */
    public CustomGridLayout(int numcols, Vector<RowAttributes> rowAttributes, Vector<RowAttributes> rowAttributesExtra, ColumnWidths colWidths, boolean proportional)
    {
        // GridLayout rejects rows and columns both zero, so numcols must be at least one; only the
        // column count is used later.
        super(0, numcols, 0, 0);

        // Null or empty vectors pass validation, and the layout then uses 32-pixel default rows
        // for them.
        this.validateRowHeights(rowAttributes, "row heights");
        this.rowAttributes = rowAttributes;
        
        this.validateRowHeights(rowAttributesExtra, "extra row heights");
        this.rowAttributesExtra = rowAttributesExtra;

        this.colWidths = colWidths;
        this.proportional = proportional;
    }

    /**
     * Gets the preferred layout size for the target container by using
     * the column widths and row heights specified in the constructor.
     * 
     * @return Currently the preferred layout size.
     */
    public Dimension preferredLayoutSize(Container target)
    {
        /* Get the size of the container including insets. */
        
        Dimension size = null;
        
        synchronized (target.getTreeLock())
        {
            Insets insets = target.getInsets();
            // Preferred width is always the configured total width, whatever the components or the
            // proportional flag.
            int    wid    = colWidths.TotalWidth;
            int    hgt    = 0;
            
            /*
             * Run through the loop as many times as necessary to add up all the
             * row heights and assign each cell a column, using the row spans.
             */
            
            int count = target.getComponentCount();
            
            if (count > 0)
            {
                int ncols = this.getColumns();
                
                // With fewer components than columns, the single row counts as complete after the
                // last component.
                if (count < ncols)
                    ncols = count;
                
                /* col is the column index of the cell that we just added. */
                
                int col    = 0,
                    span   = 0,
                    cell   = 0;
                
                /* Index of the cell within the current row. */
                int spanIndex = 0;
                
                Vector rowAttrs = this.rowAttributes;
                
                /* Default row attributes, in case no row attributes specified. */
                
                Vector defaultRowAttrs = new Vector();
                defaultRowAttrs.add(new RowAttributes(32));
                
                if (rowAttrs == null || rowAttrs.size() <= 0)
                {
                    rowAttrs = defaultRowAttrs;
                }
                
                int rowheight = 0;
                int row       = 0;

                for (cell = 0; cell < count; cell++)
                {
                    RowAttributes rowAttr = (RowAttributes)rowAttrs.get(row);

                    // hgt follows the bottom of each row a cell touches, so a partly filled last
                    // row still adds its full height.
                    int this_bot = rowheight + rowAttr.RowHeight;

                    if (this_bot > hgt)
                        hgt = this_bot;
                    
                    /* Deal with completing row. */
                    span = 1;
                    
                    // Spans are read by the cell's position in the row, so Spans must have an
                    // entry for every cell of that row or get throws.
                    if (rowAttr.Spans != null && rowAttr.Spans.size() > 0)
                        span = rowAttr.Spans.get(spanIndex).intValue();
                    
                    // A span below one counts as one, and a span past the last column is cut to
                    // end there; e.g. ncols 4, col 3, span 2 gives span 1.
                    if (span < 1)
                    {
                        span = 1;
                    }
                    else if ((span + col) > ncols)
                    {
                        span = ncols - col;
                    }
                    
                    /* Now, add in the column width formally. */
                    col += span;
                    spanIndex++;

                    if (col < ncols)
                        continue;

                    /* At this point, completing a row: */
                    col   = 0;
                    spanIndex = 0;
                    rowheight    += rowAttr.RowHeight;
                    row++;
                    
                    // After the leading rows are used up, rowAttributesExtra repeats from its
                    // start, or the 32-pixel default row repeats if it is null or empty.
                    if (row >= rowAttrs.size())
                    {
                        if (this.rowAttributesExtra != null && this.rowAttributesExtra.size() > 0)
                            rowAttrs = this.rowAttributesExtra;
                        else
                            rowAttrs = defaultRowAttrs;
                        
                        row = 0;
                    }
                }
            }

            // Insets are added around the table size.
            size = new Dimension(
                    insets.left + insets.right  + wid,
                    insets.top  + insets.bottom + hgt);
        }
        
        return size;
    }


    /**
     * Gives the minimum size layout for the target container.
     * Minimum and preferred sizes are currently the same.
     * 
     * @param target
     *            The container that holds the layout.
     */
    public Dimension minimumLayoutSize(Container target)
    {
        return this.preferredLayoutSize(target);
    }

    /**
     * Layout the target container by using the column widths and row
     * heights specified in the constructor.
     * 
     * @param target
     *            The container to lay out.
     */
    public void layoutContainer(Container target)
    {
        synchronized (target.getTreeLock())
        {
            int count = target.getComponentCount();
            
            if (count <= 0)
                return;
            
            Component[] components = target.getComponents();
            
            int ncols = this.getColumns();
            
            if (count < ncols)
                ncols = count;
            
            /* Dimension of the container. [includes insets.] */
            
            Dimension d = target.getSize();
            
            /*
             * Find the width of the container from the dimensions [don't use
             * the pre-computed expected width, in case this is used in a
             * larger-scale panel.] Account for the insets on the container.
             */
            Insets insets = target.getInsets();
            
            // Uses the actual container width rather than TotalWidth, so proportional columns
            // stretch with the container.
            int wid = d.width - insets.left - insets.right;
            
            /*
             * Run through the loop as many times as necessary to add up all
             * the row heights and assign each cell a column, using the row
             * spans.
             */
            
            Vector rowAttrs = this.rowAttributes;
            
            /* Default row attributes, in case no row attributes specified. */
            
            Vector defaultRowAttrs = new Vector();
            defaultRowAttrs.add(new RowAttributes(32));
            
            if (rowAttrs == null || rowAttrs.size() <= 0)
            {
                rowAttrs = defaultRowAttrs;
            }
            
            /* col is the column index of the cell that we just added. */
            
            int col    = 0,
                span   = 0,
                cell   = 0,
                row    = 0,

                /* x position of the current cell. */
                x      = 0;
            
            int y = insets.top;
            
            /* Index of the cell within the current row. */
            int spanIndex = 0;
            
            /* Width of current target component. */
            int this_width = 0;
            
            for (cell = 0; cell < count; cell++)
            {
                if (this.proportional)
                {
                    /*
                     * - If using a proportional scheme:
                     * 
                     * Left edge of table + [width of table] * [absolute width
                     * of relevant columns] / [sum of all columns]
                     */
                    x = insets.left + wid * this.colWidths.CumWidths[col] / this.colWidths.TotalWidth;
                }
                else
                {
                    /*
                     * - If using only the provided numbers:
                     * 
                     * Simply add them to the left edge of the container.
                     */
                    x = insets.left + this.colWidths.CumWidths[col];
                }
                
                RowAttributes ra = (RowAttributes)rowAttrs.get(row);
                
                span = 1;
                
                if (ra.Spans != null && ra.Spans.size() > 0)
                    span = ra.Spans.get(spanIndex).intValue();
                
                // Advances in the same order as preferredLayoutSize, so both methods assign the
                // same span to each cell.
                spanIndex++;
                
                if (span < 1)
                {
                    span = 1;
                }
                else if ((span + col) > ncols)
                {
                    span = ncols - col;
                }
                
                /* Find the correct width for the cell and set the bounds. */
                
                this_width = this.colWidths.CumWidths[col + span] - this.colWidths.CumWidths[col];

                // Proportional cells are scaled separately from x, so after integer division a
                // right edge can fall one pixel short of the next cell's x. Fixed-width cells keep
                // their configured width, except the cell that ends the row.
                if (this.proportional)
                {
                    this_width = wid * this_width / this.colWidths.TotalWidth;
                }
                else if ((col + span) < ncols)
                {
                    this_width = this_width;
                }
                else
                {
                    // The row's last fixed-width cell takes the rest of the container; e.g. wid
                    // 500 and CumWidths[col] 350 gives 150, or a negative width if the container
                    // is narrower.
                    this_width = wid - this.colWidths.CumWidths[col];
                }
                
                // The height comes from the row attributes, not from the component's preferred
                // size.
                components[cell].setBounds(x, y, this_width, ra.RowHeight);
                
                col += span;
                
                /*
                 * If we are finished with the row, 'wrap around' to the
                 * beginning of the row and increment the y value.
                 */
                
                if (col < ncols) 
                    continue;
                
                col   = 0;
                spanIndex = 0;
                y    += ra.RowHeight;
                row++;
                
                // This cycle of leading rows, extra rows and defaults must match
                // preferredLayoutSize, so the computed height fits the rows laid out here.
                if (row >= rowAttrs.size())
                {
                    if (this.rowAttributesExtra != null && this.rowAttributesExtra.size() > 0)
                        rowAttrs = this.rowAttributesExtra;
                    else
                        rowAttrs = defaultRowAttrs;
                    
                    row = 0;
                }
            }
        } 	
    }

    /**
     * Make sure each vector element has a value greater than zero.
     */
    private void validateRowHeights(Vector<RowAttributes> heights, String strHeights)
    {
        if (heights != null && heights.size() > 0)
        {
            for (int i=0; i < heights.size(); i++) 
            {
                // Only heights are checked; spans are clamped when the layout is computed.
                if (heights.get(i).RowHeight <= 0)
                    throw new IllegalArgumentException(strHeights  + " must be greater than zero");
            }
        }
    }

    /* End of CustomGridLayout class. */
}
