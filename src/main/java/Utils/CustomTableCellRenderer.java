/*
 * Renders table cells with a background chosen per row: the table's selection colour when
 * selected, otherwise one ColorHash colour for rows whose index is in grayRows and another for the
 * rest. grayRows is static, so every instance and every table using this renderer shares one set
 * of row indexes.
 */
package Utils;

import java.awt.Component;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CustomTableCellRenderer extends DefaultTableCellRenderer
{
	private static final long	serialVersionUID	= -310614835706647322L;
	public static Set<Integer> grayRows = new HashSet<Integer>();
	
	@Override
	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Every branch sets the background because one renderer component is reused for every
		// cell.
		if (isSelected)
			comp.setBackground( table.getSelectionBackground());
		else if (grayRows.contains( row))
			comp.setBackground( ColorHash.getColor("PROPERTY_VIEW_COLOR3"));
		else
			comp.setBackground( ColorHash.getColor("PROPERTY_VIEW_COLOR1"));

	    return comp;
	}
}
