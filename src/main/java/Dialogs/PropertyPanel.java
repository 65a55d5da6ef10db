/*
 * Lays out a list of components as a striped grid whose rows hold entriesPerProp times propsPerRow
 * columns, where each component is either a property entry or a header. SetEntries walks the list
 * through a new EntryTracker, which pads incomplete rows, adds spacer rows before headers and
 * stretches a header row's last entry to the row end. The tracker records each row's stripe color
 * and height, and the widest entry for each start column and span. From those maxima it derives
 * column widths and hands everything to the StripedPanel. That panel is shown directly when
 * embedded and inside a scroll pane otherwise; Init must run before SetEntries, as every
 * constructor does.
 */
package Dialogs;

import Utils.ColorHash;
import Utils.ColumnWidths;
import Utils.ContextPanelInterface;
import Utils.StripeAttributes;
import Utils.StripedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class PropertyPanel extends JPanel implements ContextPanelInterface
{
	private int entriesPerProp = 0;
	private int propsPerRow = 0;
	int entriesPerRow;
	
	private boolean proportional = true;
	private boolean embedded = false;
	private boolean needBorder = true;
	private boolean useParentStripeColor = true;

	private StripedPanel inner = null;
	protected JScrollPane scroll = null;
	
	private Hashtable<Integer, Vector<Integer>> colWidthGroupHash = new Hashtable<Integer, Vector<Integer>>();
	private boolean oldPanelHadFocus = false;
	
	/**
	 * Number of consecutive property rows per stripe color, used in turn; the default {1}
	 * alternates every row. With {2,1} rows run color 1, 1, 2, 1, 1, 2, and a header restarts the
	 * cycle at the first element.
	 */
	private int[] propRowsPerColor = new int[] {1};
	
	private Point oldScrollPosition = null;
	
	/**
	 * Holds the state of one SetEntries pass, with arrays sized from entriesPerRow when created.
	 * idx counts columns used so far, a spanning entry counting once per column, so idx %
	 * entriesPerRow is the next free column.
	 */
	class EntryTracker
	{		
		int idx = 0;
		int colorIdx = 0;
		int propRowColorIdx = 0;
		int propRowColorCtr = 0;
		int maxRowHeight = 0;
		Vector<StripeAttributes> stripeAttributes = new Vector<StripeAttributes>();
		Vector<StripeAttributes> stripeAttributesExtra = new Vector<StripeAttributes>();
		Vector<Integer> spans = null;
		/**
		 * Widest entry seen for each pair of start column and span, stored span by span with each
		 * block after the blocks for shorter spans. With 4 columns, span 1 uses slots 0 to 3, span
		 * 2 slots 4 to 6, span 3 slots 7 and 8, and span 4 slot 9, ten in all.
		 */
		int[] maxColWidths = new int[entriesPerRow * (entriesPerRow + 1) / 2];
		/**
		 * Widths of the entries in the row being built, indexed by start column.
		 */
		int[] tempColWidths = new int[entriesPerRow];
		/**
		 * When set, entries without their own border get no top padding.
		 */
		boolean reducedBorderHeightTop = false;
		
		void setReducedBorderHeight(boolean v)
		{
			reducedBorderHeightTop = v;
		}
		
		void addEmptyPropertyEntries()
		{
			// Fill out the rest of this property row (or nothing if we're already done).
			
			PropertyPanelComponentInfo pi = new PropertyPanelComponentInfo();
			
			// addEntry clamps each span to the rest of the row, so the loop ends once idx reaches
			// a multiple of entriesPerRow.
			while (idx % entriesPerRow > 0)
			{
				addEntry(createEmptyEntry(), pi);
			}
		}
		
		void addEmptyPropertyRow()
		{
			// Add an empty property entry spanning a whole row.
			
			addEntry(createEmptyEntry(), new PropertyPanelComponentInfo(PropertyPanelComponentInfo.PROPERTY, entriesPerRow));
		}
		
		void addEmptyHeaderEntries()
		{
			// If the current header row isn't complete, stretch its last entry to the end of the row.
			
			if (idx % entriesPerRow > 0)
			{
				// The last component is taken back out with its recorded span and columns, then
				// re-added with a span reaching the row end. With 4 columns and header spans 1 and
				// 1, idx drops from 2 to 1 and the entry returns with span 3.
				int lastCompIdx = PropertyPanel.this.inner.getComponentCount() - 1;
				JComponent comp = (JComponent)PropertyPanel.this.inner.getComponent(lastCompIdx);
				PropertyPanel.this.inner.remove(lastCompIdx);
				spans.setSize(spans.size() - 1);
				PropertyPanelComponentInfo cinfo = PropertyPanelComponentInfo.GetInfo(comp);
				idx -= cinfo.Span;
				
				cinfo.Span = entriesPerRow - idx % entriesPerRow;
				addEntry(comp, cinfo);
			}
		}
		
		void addEntry(JComponent e, PropertyPanelComponentInfo entryInfo)
		{
			int startEntry = idx % entriesPerRow;
			
			if (startEntry == 0)
				spans = new Vector<Integer>();

			// Span is clamped to at least 1 and to the columns left in the row, and written back
			// into entryInfo; with 4 columns, an entry at column 3 asking for span 3 gets span 1.
			int span = entryInfo.Span;
			
			if (span < 1)
				span = 1;

			else if (startEntry + span > entriesPerRow)
				span = entriesPerRow - startEntry;

			entryInfo.Span = span;
			spans.add(span);
			updateEntry(e);
			PropertyPanel.this.inner.add(e);
			// Only the start column's slot is recorded; once the row completes, this width goes
			// into the maxColWidths slot for its start and span.
			tempColWidths[startEntry] = PropertyPanelComponentInfo.GetMaxPossibleWidth(e);
			int cHeight = e.getPreferredSize().height;

			if (cHeight > maxRowHeight)
				maxRowHeight = cHeight;

			// Property rows take color 1 or 2 by colorIdx and headers color 3; a panel embedded
			// under its parent's color uses null, since the parent sets its stripe color below.
			Color stripeColor;
				
			if (embedded && useParentStripeColor)
				stripeColor = null;
			
			else if (entryInfo.IsProperty)
				stripeColor = ColorHash.getColor("PROPERTY_VIEW_COLOR" + (colorIdx + 1));
			
			else
				stripeColor = ColorHash.getColor("PROPERTY_VIEW_COLOR3");

			// A nested panel that also follows its parent's color receives this row's stripe color
			// directly.
			if (e instanceof EmbeddedPropertyPanel && useParentStripeColor)
			{
				EmbeddedPropertyPanel epanel = (EmbeddedPropertyPanel)e;
				PropertyPanel embPanel = epanel.GetEmbedded();
					
				if (embPanel.useParentStripeColor)
					embPanel.inner.SetStripeColor(stripeColor);
			}

			// The row is complete once this entry reaches the last column.
			if (startEntry + span >= entriesPerRow)
			{
				int j = 0;
				
				for (int i = 0; i < spans.size(); i++)
				{
					int span_i = spans.get(i).intValue();
					// Block offset for span_i plus start column j, matching the layout of
					// maxColWidths; with 4 columns, span 2 at column 1 gives 1 + 1*(10-2)/2 = 5.
					int idx0 = j + (span_i - 1) * (2 * (entriesPerRow + 1) - span_i) / 2;
					
					if (tempColWidths[j] > maxColWidths[idx0])
						maxColWidths[idx0] = tempColWidths[j];
					
					j += span_i;
				}
					
				// By default, alternate row colors for property entries, but
				// reset back to the primary color when a header is reached.
				
				if (!embedded || !useParentStripeColor)
				{
					if (entryInfo.IsProperty)
					{
						propRowColorCtr++;
						
						if (propRowColorCtr >= propRowsPerColor[propRowColorIdx])
						{
							colorIdx = (colorIdx == 0 ? 1 : 0);
							propRowColorCtr = 0;
							propRowColorIdx = (propRowColorIdx + 1) % propRowsPerColor.length;
						}
					}
					else
					{
						colorIdx = 0;
						propRowColorCtr = 0;
						propRowColorIdx = 0;
					}
				}

				// The stripe uses the color chosen for this last entry, before the toggle above,
				// and the tallest preferred height in the row.
				StripeAttributes sa = new StripeAttributes(stripeColor, maxRowHeight, spans);
				stripeAttributes.add(sa);
				maxRowHeight = 0;
				spans = null;
			}

			idx += span;
		}
		
		void setStripeAttributes()
		{
			// An empty entry's preferred size supplies the height of the two extra stripes and,
			// through its width, the minimum width of every column.
			Dimension emptyEntrySize = createEmptyEntry().getPreferredSize();
			
			int extraHeaderHeight = emptyEntrySize.height;
			int propHeight = emptyEntrySize.width;

			stripeAttributesExtra.removeAllElements();

			Color stripeColor1, stripeColor2;
			
			// The two extra stripes continue the color alternation from where the last property
			// row left it.
			if (embedded && useParentStripeColor)
			{
				stripeColor1 = null;
				stripeColor2 = null;
			}
			else
			{
				stripeColor1 = ColorHash.getColor("PROPERTY_VIEW_COLOR" + (colorIdx + 1));
				colorIdx = (colorIdx == 0 ? 1 : 0);
				stripeColor2 = ColorHash.getColor("PROPERTY_VIEW_COLOR" + (colorIdx + 1));
			}

			stripeAttributesExtra.add(new StripeAttributes(stripeColor1, extraHeaderHeight));
			stripeAttributesExtra.add(new StripeAttributes(stripeColor2, extraHeaderHeight));
			
			for (int x = 0; x < entriesPerRow; x++)
				if (propHeight > maxColWidths[x])
					maxColWidths[x] = propHeight;
			
			int[] colWidths = new int[entriesPerRow];
			System.arraycopy(maxColWidths, 0, colWidths, 0, entriesPerRow);

			// Widen columns so that entries spanning several columns fit.
			
			int[] intervalMaxColWidths = new int[entriesPerRow + 1];
			intervalMaxColWidths[0] = 0;
			
			for (int x = 1; x <= entriesPerRow; x++)
				intervalMaxColWidths[x] = intervalMaxColWidths[x - 1] + maxColWidths[x - 1];
			
			// Slots past the single-column block are visited in storage order: span 2 from column
			// 0 up, then span 3, and so on.
			int aggIdx = entriesPerRow;
			
			for (int span = 2; span <= entriesPerRow && entriesPerRow > 1; span++)
			{
				int s0 = 0;
				int s1 = s0 + span - 1;
					
				while (s1 < entriesPerRow)
				{
					int aggLength = intervalMaxColWidths[s1 + 1] - intervalMaxColWidths[s0];
					
					for (int i = s0; i <= s1; i++)
					{
						// Each column in the span gets a share of the spanning entry's width in
						// proportion to its single-column width, rounded up. With columns 50 and
						// 30 and a span-2 entry 120 wide, aggLength is 80 and the columns grow to
						// 75 and 45.
						int candPropLength = (maxColWidths[aggIdx] * maxColWidths[i] + aggLength - 1) / aggLength;
						
						if (candPropLength > colWidths[i])
							colWidths[i] = candPropLength;
					}
					
					s0++;
					s1++;
					aggIdx++;
				}
			}

			// Set all column widths within each column width group (if any) to the maximum width within that group.
			
			for (Vector<Integer> groupColumns: colWidthGroupHash.values())
			{
				// The first listed column holds the group maximum, which is then copied to every
				// member; with columns 0 and 2 grouped at 40 and 60, both end at 60.
				int mainCol = -1;
				
				for (int i = 0; i < groupColumns.size(); i++)
				{
					int colNum = groupColumns.get(i).intValue();
					
					if (mainCol < 0)
						mainCol = colNum;
					
					else if (colWidths[colNum] > colWidths[mainCol])
						colWidths[mainCol] = colWidths[colNum];

					else
						colWidths[colNum] = colWidths[mainCol];
				}

				for (int i = 0; i < groupColumns.size(); i++)
					colWidths[groupColumns.get(i).intValue()] = colWidths[mainCol];
			}

			inner.SetStripeAttributes(stripeAttributes, stripeAttributesExtra, new ColumnWidths(entriesPerRow, colWidths), proportional, embedded);
		}
		
		private void updateEntry(JComponent e)
		{
			// Entries are made transparent so the StripedPanel's stripes show behind them; padding
			// is added only to components without their own border.
			e.setOpaque(false);
			
			if (e.getBorder() == null)
				e.setBorder(new EmptyBorder(reducedBorderHeightTop ? 0 : 8, 10, 8, 10));
		}

		private JComponent createEmptyEntry()
		{
			JLabel e = new JLabel(" ", JLabel.LEFT);
			updateEntry(e);
			return e;
		}
	}
	
	public PropertyPanel()
	{
		this.Init();
	}
	
	public PropertyPanel(int entriesPerProp, int propsPerRow)
	{
		this.Init(entriesPerProp, propsPerRow);
	}
	
	public PropertyPanel(int entriesPerProp, int propsPerRow, int[] colWidthGroups)
	{
		this.Init(entriesPerProp, propsPerRow, colWidthGroups);
	}
	
	public void Init()
	{
		// Default layout: two entries per property and two properties per row, four columns with
		// no width groups.
		this.Init(2, 2, null);
	}
	
	// Init entries-per-property (e.g. 2 for label + value), properties-per-row, and column width groupings.
	
	public void Init(int entriesPerProp, int propsPerRow)
	{
		this.Init(entriesPerProp, propsPerRow, null);
	}
	
	public void Init(int entriesPerProp, int propsPerRow, int[] colWidthGroups)
	{
		this.entriesPerProp = entriesPerProp;
		this.propsPerRow = propsPerRow;
		this.entriesPerRow = this.entriesPerProp * this.propsPerRow;
		
		// colWidthGroups[c] names the group of column c, and columns sharing a value get equal
		// widths; values past the column count are ignored. With {0,1,0,1}, columns 0 and 2 match,
		// as do 1 and 3.
		if (colWidthGroups != null)
		{
			for (int colNum = 0; colNum < colWidthGroups.length && colNum < entriesPerRow; colNum++)
			{
				Vector<Integer> groupColumns = colWidthGroupHash.get(colWidthGroups[colNum]);
				
				if (groupColumns != null)
					groupColumns.add(colNum);
				
				else
				{
					groupColumns = new Vector<Integer>();
					groupColumns.add(colNum);
					colWidthGroupHash.put(colWidthGroups[colNum], groupColumns);
				}
			}
		}

		// A fresh StripedPanel replaces any earlier one, so previously added entries are not
		// carried over.
		this.inner = new StripedPanel(this.entriesPerProp, this.propsPerRow);
	}

	// Set number of rows per prop row color
	public void SetPropRowsPerColor(int[] propRowsPerColor) {
		// A null or empty array is ignored, keeping the current pattern; the array itself is
		// stored, not copied.
		if (propRowsPerColor != null && propRowsPerColor.length > 0)
			this.propRowsPerColor = propRowsPerColor;
	}
	
	// Set whether to show properties proportionally
	
	public void SetProportional(boolean prop)
	{
		this.proportional = prop;
	}
	
	// Set whether this panel is embedded within another property panel
	
	public void SetEmbedded(boolean e)
	{
		this.embedded = e;
	}
	
	// Set whether to use parent stripe color for embedded panels
	
	public void SetUseParentStripeColor(boolean u)
	{
		this.useParentStripeColor = u;
	}
	
	@Override
	public void Refresh()
	{
	}
	
	/**
	 * Rebuilds the panel from scratch; a null entry becomes an empty placeholder cell, and after
	 * the last entry empty cells fill the current row.
	 */
	public void SetEntries(Vector<JComponent> entries)
	{
		EntryTracker tracker = null;
		
		try
		{
			this.removeAll();
			this.inner.removeAll();

			tracker = new EntryTracker();
			
			// Starts in property mode; a header switches to header mode and a property switches
			// back, and each switch adjusts the layout.
			boolean expectPropertyTag = true;
			boolean prevEntryEmptyLabel = false;
			
			int componentsPerRow = propsPerRow * entriesPerProp;
			
			for (int entryNum = 0;; entryNum++)
			{
				boolean needsEmptyEntry = false;
				JComponent e = null;
				
				if (entryNum < entries.size())
					e = entries.get(entryNum);
				
				// When we've run out of components, just add empty entries until we get to the end of the current row and exit the loop.
				
				else
				{
					if (tracker.idx % componentsPerRow <= 0)
						break;

					e = tracker.createEmptyEntry();
				}

				if (e == null)
				{
					e = tracker.createEmptyEntry();
					needsEmptyEntry = true;
				}
				
				PropertyPanelComponentInfo entryInfo = PropertyPanelComponentInfo.GetInfo(e);

				if (expectPropertyTag)
				{
					if (!entryInfo.IsProperty)
					{
						tracker.setReducedBorderHeight(false);
						
						// A spacer row separates the header from earlier content only if something
						// was already added; a header at the very start gets none.
						boolean addedEmptyRow = (tracker.idx <= 0);
						
						// Finish the current property row unless the previous entry was a placeholder.
						if (!prevEntryEmptyLabel)
							tracker.addEmptyPropertyEntries();
						
						if (!addedEmptyRow)
							tracker.addEmptyPropertyRow();
						
						expectPropertyTag = false;
					}
				}
				else
				{
					if (entryInfo.IsProperty)
					{
						tracker.addEmptyHeaderEntries();
						expectPropertyTag = true;
						tracker.setReducedBorderHeight(false);
					}
					else if (tracker.idx % componentsPerRow <= 0)
						tracker.setReducedBorderHeight(true);
				}
				
				// A panel embedded under its parent's stripes keeps top padding only in its first
				// row.
				if (embedded && useParentStripeColor)
					tracker.setReducedBorderHeight(tracker.idx >= componentsPerRow);
				
				tracker.addEntry(e, entryInfo);
				prevEntryEmptyLabel = needsEmptyEntry;
			}
					
			tracker.setStripeAttributes();

			this.setLayout(new BorderLayout());
			
			// An embedded panel shows its StripedPanel directly, with no scroll pane and no
			// border.
			if (embedded)
			{
				scroll = null;
				this.add(inner, BorderLayout.CENTER);
			}
			else
			{
				scroll = new JScrollPane(inner);
					
				// The border is a 5-pixel margin around a black line.
				if (isNeedBorder())
					this.setBorder(BorderFactory.createCompoundBorder(new EmptyBorder(5, 5, 5, 5), new LineBorder(Color.black)));
				
				this.add(scroll, BorderLayout.CENTER);
			}
		}
    	finally
    	{
    		tracker = null;
    	}
	}

	public boolean isNeedBorder() {
		return needBorder;
	}

	public void setNeedBorder(boolean needBorder) {
		this.needBorder = needBorder;
	}
	
	public void clearResources()
	{
		if (inner != null)
			inner = null;
	}

	private static final long serialVersionUID = -3478632016016069738L;
}
