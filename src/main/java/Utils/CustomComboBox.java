/*
 * Combo box whose drop-down list grows to fit its widest item and whose tooltip follows the
 * selected item. The nested UI builds a popup whose show method asks the combo box for
 * getPopupSize, which measures the item text each time the list opens, then sizes and positions
 * the list before displaying it.
 */
package Utils;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.ListDataEvent;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * CustomComboBox Extends JComboBox. Supports popup size adjusting and enables the tooltip to show up always
 * on each update of the content.
 *
 */
public class CustomComboBox extends JComboBox {

	protected int i_intPopupWidth = 0;
    private CustomComboBoxUI comboUI = new CustomComboBoxUI();

    private static final long serialVersionUID = -4144650042472161972L;

    {
        // The initializer runs after the JComboBox constructor has installed its default UI, so
        // every constructor ends with this UI in place; comboUI is already set because its
        // declaration comes first.
        setUI(comboUI);
        i_intPopupWidth = 0;
    }

    public CustomComboBox() {
        super();
    }

    public CustomComboBox(ComboBoxModel aModel) {
        super(aModel);
    }

    public CustomComboBox(final Object[] items) {
        super(items);
    }

    public CustomComboBox(Vector<?> items) {
        super(items);
    }

    public void setPopupWidth(int width) {
        i_intPopupWidth = width;
    }

    public Dimension getPopupSize() {
        i_intPopupWidth = measurePopupWidth();
        return new Dimension(i_intPopupWidth, getSize().height);
    }

    /**
     * Takes the pixel width of the widest item's text, but never less than the box itself: items
     * measuring 80 and 140 pixels in a 100-pixel box give 140, and items all under 100 give 100.
     */
    protected int measurePopupWidth() {
        FontMetrics fm = getFontMetrics(getFont());
        if (fm == null) {
            return getSize().width;
        }
        int maxWidth = 0;
        int fontWidth[] = new int[getItemCount()];
        for (int i = 0; i < getItemCount(); i++) {
            fontWidth[i] = fm.stringWidth(this.getItemAt(i).toString());
            if (fontWidth[i] > maxWidth) {
                maxWidth = fontWidth[i];
            }
        }
        // Can't be less than the component width
        if (maxWidth < getSize().width) {
            maxWidth = getSize().width;
        }
        return maxWidth;
    }

    /**
     * Update Tool Tip Text.
     */
    @Override
    public void contentsChanged(ListDataEvent e) {
        super.contentsChanged(e);
        // The tooltip shows the selected item's text and is removed when the list is empty or
        // nothing is selected.
        setToolTipText(getItemCount() > 0 && getSelectedItem() != null ? getSelectedItem().toString() : null);
    }

    class CustomComboBoxUI extends MetalComboBoxUI {
        protected ComboPopup createPopup() {
            BasicComboPopup popup = new BasicComboPopup(comboBox) {
                private static final long serialVersionUID = -4144650042472161972L;

                @Override
                public void show() {
                    Dimension dim = ((CustomComboBox) comboBox).getPopupSize();
                    // Height comes from the maximum row count, not the measured size, and y is the
                    // box's height, so the list opens just below the box.
                    dim.setSize(dim.width, getPopupHeightForRowCount(comboBox.getMaximumRowCount()));
                    Rectangle bounds = computePopupBounds(0, comboBox.getBounds().height, dim.width, dim.height);
                    // Fixing all three scroller sizes to the computed bounds makes the popup take
                    // the measured width instead of the box's width.
                    scroller.setMaximumSize(bounds.getSize());
                    scroller.setPreferredSize(bounds.getSize());
                    scroller.setMinimumSize(bounds.getSize());

                    list.invalidate();
                    int selectedIndex = comboBox.getSelectedIndex();
                    if (selectedIndex == -1) {
                        list.clearSelection();
                    } else {
                        list.setSelectedIndex(selectedIndex);
                    }
                    list.ensureIndexIsVisible(list.getSelectedIndex());
                    setLightWeightPopupEnabled(comboBox.isLightWeightPopupEnabled());

                    show(comboBox, bounds.x, bounds.y);
                }
            };
            popup.getAccessibleContext().setAccessibleParent(comboBox);
            return popup;
        }
    }
}
