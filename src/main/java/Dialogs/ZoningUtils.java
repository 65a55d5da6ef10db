/*
 * Builds a table tooltip from the column-0 text before its colon, or joins two rows' texts with "
 * & " when validRow is positive.
 */
package Dialogs;

import javax.swing.table.TableModel;

public class ZoningUtils {
	
	public static String toolTipsText(TableModel model, int row, int validRow) {
		StringBuilder groupBuilder = new StringBuilder();
		StringBuilder toolTipText;

		// Values need a colon. For example, "Alpha:1" with row validRow-1 holding "Beta:2" gives
		// "Alpha & Beta".
		if (validRow > 0) {
			groupBuilder.append(model.getValueAt(row, 0));
			StringBuilder sbuilder = new StringBuilder(groupBuilder
					.substring(0, groupBuilder.indexOf(":")));
			sbuilder.append(" ").append("&").append(" ").append(
					model.getValueAt((validRow - 1), 0));
			toolTipText = new StringBuilder(sbuilder.substring(0, sbuilder
					.lastIndexOf(":")));

		} else {
			groupBuilder.append(model.getValueAt(row, 0));
			toolTipText = new StringBuilder(groupBuilder.substring(0,
					groupBuilder.indexOf(":")));
		}
		return toolTipText.toString();
	}

}
