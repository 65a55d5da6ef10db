/*
 * Row attributes plus a stripe color. GetRowAttributes copies a stripe list into a new list typed
 * for the base class, sharing the same elements, and returns null for null input.
 */
package Utils;

import java.awt.Color;
import java.util.Vector;

public class StripeAttributes extends RowAttributes {
	public Color StripeColor;

	public StripeAttributes(Color stripeColor, int rowHeight,
			Vector<Integer> spans) {
		super(rowHeight, spans);
		StripeColor = stripeColor;
	}

	public StripeAttributes(Color stripeColor, int rowHeight) {
		this(stripeColor, rowHeight, null);
	}

	public static Vector<RowAttributes> GetRowAttributes(
			Vector<StripeAttributes> stripeAttributes) {
		Vector<RowAttributes> rowAttributes = null;
		if (stripeAttributes != null) {
			rowAttributes = new Vector<RowAttributes>();
			for (int i = 0; i < stripeAttributes.size(); i++) {
				rowAttributes.add(stripeAttributes.get(i));
			}
		}
		return rowAttributes;
	}
}
