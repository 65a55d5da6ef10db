package Dialogs;

import javax.swing.JComponent;

/**
 * Class holding the layout properties of a PropertyPanelComponentInterface
 */
public class PropertyPanelComponentInfo
{
    public static boolean PROPERTY = true;
    public static boolean HEADER = false;

    /** Is this component a property or a header */
    public boolean IsProperty;

    /** span in the grid */
    public int Span;

    /** Constructor */
    public PropertyPanelComponentInfo()
    {
        this(PROPERTY, 1);
    }

    public PropertyPanelComponentInfo(boolean isProperty, int span)
    {
        this.IsProperty = isProperty;
        // Spans below 1 are stored as 1 (0 or -3 become 1), so Span is always at least 1.
        if(span >= 1) { this.Span = span;}
        else          { this.Span = 1;   }
    }

    /**
     * Get the info for a component
     * @param comp component to get the info of
     * @return PropertyPanelComponentInfo of the comp
     */
    public static PropertyPanelComponentInfo GetInfo(JComponent comp)
    {
        PropertyPanelComponentInfo info;

        // Components outside the interface get a fresh default each call: a property spanning one
        // cell.
        if(comp instanceof PropertyPanelComponentInterface)
             info = ((PropertyPanelComponentInterface)comp).GetInfo();
        else info = new PropertyPanelComponentInfo();

        return info;
    }

    /**
     * Get the max possible width for a component
     * @param comp component to get the info of
     * @return max possible width
     */
    public static int GetMaxPossibleWidth(JComponent comp)
    {
        int maxWidth;

        // Without the interface, the preferred width is the only width known.
        if(comp instanceof PropertyPanelComponentInterface)
            maxWidth = ((PropertyPanelComponentInterface)comp).GetMaxPossibleWidth();
        else
            maxWidth = comp.getPreferredSize().width;

        return maxWidth;
    }
}
