/*
 * Renders table cells as word-wrapped text areas and resizes each row to the wrapped text's
 * height. The background follows the shared grayRows set.
 */
package Utils;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

public class TextAreaCellRenderer extends JTextArea implements TableCellRenderer
{
    public TextAreaCellRenderer() 
    {
        setLineWrap( true );
        setWrapStyleWord( true );
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        this.setText(value.toString());
        // Setting the width to the column's width first makes the preferred height reflect the
        // wrapped lines. value must be non-null.
        this.setSize(table.getColumnModel().getColumn(column).getWidth(), this.getPreferredSize().height);

        // The row height is only reset when it differs, which avoids extra table layout work.
        if (table.getRowHeight(row) != this.getPreferredSize().height)
        {
            table.setRowHeight(row, this.getPreferredSize().height);
        }

        // Rows in CustomTableCellRenderer.grayRows get the alternate color.
        if (CustomTableCellRenderer.grayRows.contains(row))
        {
            setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR3"));
        }
        else
        {
            setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1"));
        }

        return this;
    }
}
