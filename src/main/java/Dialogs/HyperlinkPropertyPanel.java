/*
 * Property panel that lets the keyboard move through and activate the hyperlink entries it shows.
 * SetEntries collects the PropertyPanelHyperlink entries in order, indexes them by position and by
 * hyperlink object, clamps the selection and renders each link. Focus changes re-render the
 * selected link. Key presses move the selection or click the current link, and a mouse click moves
 * the selection to that link. setSelectedIndex scrolls the viewport so the chosen link is in view.
 */
package Dialogs;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

public class HyperlinkPropertyPanel extends PropertyPanel implements
		PropertyPanelHyperlinkInterface {
	private Vector<PropertyPanelHyperlink> hlinkVector = new Vector<PropertyPanelHyperlink>();
	private Hashtable<PropertyPanelHyperlink, Integer> hlinkIdxHash = new Hashtable<PropertyPanelHyperlink, Integer>();
	private Hashtable<Object, PropertyPanelHyperlink> hlinkObjHash = new Hashtable<Object, PropertyPanelHyperlink>();
	/**
	 * -1 means no link is selected; any other value is an index into hlinkVector.
	 */
	private int selectedIndex = -1;
	/**
	 * Set from a scroll pane. While null, paging keeps the current index and selection changes do
	 * not scroll.
	 */
	private JViewport view = null;
	private PropertyPanelHyperlink hlinkCurr = null;
	private static final long serialVersionUID = -1334918728442922650L;

	public HyperlinkPropertyPanel()
	{
		init();
	}
	
	public HyperlinkPropertyPanel(int alignment, int hgap) {
		super(alignment, hgap);
		init();
	}

	private void init() {
		addFocusListener(new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent e) {
				setFocus(true);
			}

			@Override
			public void focusLost(FocusEvent e) {
				setFocus(false);
			}
		});

		addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
				int idx = -1;

				// Key presses are ignored while no link is selected.
				if (selectedIndex < 0)
					return;
		
				// The current link is read on the event dispatch thread, waiting for it when
				// called from another thread. If that wait is interrupted or fails, hlinkCurr
				// keeps its previous value.
				if (SwingUtilities.isEventDispatchThread()) {
					hlinkCurr = hlinkVector.get(selectedIndex);	
				} else {
					try {
							SwingUtilities.invokeAndWait(new Runnable() {
								@Override
								public void run() {
									hlinkCurr = hlinkVector.get(selectedIndex);
						}
					});
					} catch (InterruptedException e1) {
					} catch (InvocationTargetException e1) {
					}
				}

				switch (e.getKeyCode()) {
				case KeyEvent.VK_SPACE:
				case KeyEvent.VK_ENTER:
					hlinkCurr.ClickHyperlink();
					e.consume();
					break;

				case KeyEvent.VK_UP:
				case KeyEvent.VK_KP_UP:
				case KeyEvent.VK_LEFT:
				case KeyEvent.VK_KP_LEFT:
					idx = selectedIndex - 1;
					e.consume();
					break;

				case KeyEvent.VK_DOWN:
				case KeyEvent.VK_KP_DOWN:
				case KeyEvent.VK_RIGHT:
				case KeyEvent.VK_KP_RIGHT:
					idx = selectedIndex + 1;
					e.consume();
					break;

				case KeyEvent.VK_PAGE_UP:
					idx = scrollPage(-1);
					e.consume();
					break;

				case KeyEvent.VK_PAGE_DOWN:
					idx = scrollPage(1);
					e.consume();
					break;

				case KeyEvent.VK_HOME:
					idx = 0;
					e.consume();
					break;

				case KeyEvent.VK_END:
					idx = hlinkVector.size() - 1;
					e.consume();
					break;

				default:
					break;
				}

				// Keys that leave idx at -1, such as Space, Enter or an unhandled key, change
				// nothing here. Out-of-range results, such as Up on the first link, are ignored
				// too.
				setSelectedIndex(idx);
			}
		});

		setFocusable(true);
	}

	@Override
	public void Refresh() {
	}

	@Override
	public void SetEntries(Vector<JComponent> entries) {
		super.SetEntries(entries);

		if (scroll != null)
			view = scroll.getViewport();

		hlinkVector.removeAllElements();
		hlinkIdxHash.clear();
		hlinkObjHash.clear();

		for (int i = 0; i < entries.size(); i++) {
			JComponent entry = entries.get(i);

			if (entry instanceof PropertyPanelHyperlink) {
				PropertyPanelHyperlink hlink = (PropertyPanelHyperlink) entry;
				hlinkVector.add(hlink);
			}
		}
		
		// The old selection survives a refill but is clamped. With 5 links and selectedIndex 7 it
		// becomes 4, and with no links it becomes -1.
		if (hlinkVector.size() > 0) {
			if (selectedIndex < 0)
				selectedIndex = 0;
			else if (selectedIndex >= hlinkVector.size())
				selectedIndex = hlinkVector.size() - 1;
		} else
			selectedIndex = -1;

		for (int i = 0; i < hlinkVector.size(); i++) {
			PropertyPanelHyperlink hlink = hlinkVector.get(i);
			hlinkIdxHash.put(hlink, i);
			// Links are keyed by their hyperlink object, so a later link with an equal object
			// replaces the earlier entry.
			hlinkObjHash.put(hlink.GetHyperlinkObject(), hlink);
			hlink.RenderHyperlink(i == selectedIndex, hasFocus());
		}
	}

	public void SetScroll(JScrollPane scroll) {
		if (scroll != null)
			view = scroll.getViewport();
	}

	private void setFocus(boolean focused) {
		if (selectedIndex >= 0 && selectedIndex < hlinkVector.size())
			hlinkVector.get(selectedIndex).RenderHyperlink(true, focused);
	}

	/**
	 * Adds link heights from the current index in the given direction until a page's height is
	 * reached, then steps back one so the last link still fits. For example, with a page height of
	 * 100 and links 30 high, going down from 2 sums 30, 60 and 90 for links 2–4. Link 5 reaches
	 * 120, so the result is 4. The result is clamped to the list.
	 */
	private int scrollPage(int direction) {
		int idx = selectedIndex;

		if (view != null) {
			Dimension viewSize = view.getExtentSize();
			int pageHeight = viewSize.height;
			int viewHeight = 0;

			while (idx >= 0 && idx < hlinkVector.size()
					&& viewHeight < pageHeight) {
				PropertyPanelHyperlink hlink = hlinkVector.get(idx);
				viewHeight += hlink.getHeight();

				if (viewHeight >= pageHeight) {
					idx -= direction;
					break;
				}

				idx += direction;
			}
		}

		if (idx < 0)
			idx = 0;
		else if (idx >= hlinkVector.size())
			idx = hlinkVector.size() - 1;

		return idx;
	}

	/**
	 * Clears the old link's highlight and renders the new one with the current focus state. It
	 * then scrolls to the link's bounds shifted by the view position, with the first link's bounds
	 * moved to the origin.
	 */
	private synchronized void setSelectedIndex(int index) {
		if (index >= 0 && index < hlinkVector.size()
				&& index != selectedIndex) {
			if (selectedIndex >= 0 && selectedIndex < hlinkVector.size())
				hlinkVector.get(selectedIndex).RenderHyperlink(false, false);

			selectedIndex = index;

			PropertyPanelHyperlink hlink = hlinkVector.get(selectedIndex);
			hlink.RenderHyperlink(true, hasFocus());

			if (view != null) {
				Rectangle bounds = hlink.getBounds();
				
				if (index == 0) {
					bounds.x = 0;
					bounds.y = 0;
				} 

				Point pos = view.getViewPosition();

				bounds.translate(-pos.x, -pos.y);
				view.scrollRectToVisible(bounds);
			}
		}
	}

	@Override
	public void HyperlinkClicked(PropertyPanelHyperlink source, Object clickedObject) {
		// Clicks from links not indexed here are ignored. Otherwise the selection follows the
		// click, and focus is requested so later keys reach this panel.
		Integer idx = hlinkIdxHash.get(source);

		if (idx != null) {
			setSelectedIndex(idx);
			requestFocusInWindow();
		}
	}
}
