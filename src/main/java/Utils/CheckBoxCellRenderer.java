package Utils;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Check Box Cell Renderer.
 * 
 */
public class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer {
    private static final long serialVersionUID = 1L;

    /**
     * Get the Table Cell Renderer Component.
     * @param table
     * @param value
     * @param isSelected
     * @param hasFocus
     * @param row
     * @param column
     * @return Component
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {

        setSize(table.getColumnModel().getColumn(column).getWidth(), getPreferredSize().height);

        // Only change the row height when it differs, since setRowHeight makes the table lay out
        // and repaint again.
        if (table.getRowHeight(row) != getPreferredSize().height) {
            table.setRowHeight(row, getPreferredSize().height);
        }

        // Rows listed in CustomTableCellRenderer.grayRows get the alternate shade.
        if (CustomTableCellRenderer.grayRows.contains(row)) {
            setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR3")); // Gray
        } else {
            setBackground(ColorHash.getColor("PROPERTY_VIEW_COLOR1")); // White
        }

        setHorizontalAlignment(SwingConstants.CENTER);
        setVerticalAlignment(SwingConstants.TOP);
        // value must be a non-null Boolean, or this throws.
        setSelected(((Boolean) value).booleanValue());

        // One component is reused to paint every cell.
        return this;
    }
}
