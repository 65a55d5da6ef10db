/*
 * Holds a table row height and an optional list of spans, which is null when not given.
 */
package Utils;

import java.util.Vector;

public class RowAttributes {
	public RowAttributes(int rowHeight, Vector<Integer> spans) {
		RowHeight = rowHeight;
		Spans = spans;
	}

	public RowAttributes(int rowHeight) {
		this(rowHeight, null);
	}

	public int RowHeight;
	public Vector<Integer> Spans;
}
