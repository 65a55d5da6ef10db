package Dialogs;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;

/**
 * A panel to create a secondary property panel.
 */
@SuppressWarnings("serial")
public class EmbeddedPropertyPanel
extends
PropertyPanelPanel
{    
    /**
     * The embedded property panel.
     */
    private PropertyPanel embedded = null;

    private static final long serialVersionUID = -8765966460423587764L;

    /**
     * Constructor.
     * @param embedded the embedded property panel
     */
    public EmbeddedPropertyPanel(final PropertyPanel embedded)
    {
        // Uses the superclass's default settings. The embedded panel is required, because
        // finishInit calls it at once and a null would throw.
        finishInit(embedded);
    }

    /**
     * Constructor.
     * @param proportional true for a proportional size panel
     * @param embedded the embedded property panel
     */
    public EmbeddedPropertyPanel(final boolean proportional, final PropertyPanel embedded)
    {
        super(proportional);
        finishInit(embedded);
    }

    /**
     * Constructor.
     * @param alignMode the alignment mode
     * @param embedded the embedded property panel
     */
    public EmbeddedPropertyPanel(final int alignMode, final PropertyPanel embedded)
    {
        super(alignMode);
        finishInit(embedded);
    }

    /**
     * Constructor.
     * @param proportional true for a proportional size panel
     * @param alignMode the alignment mode
     * @param embedded the embedded property panel
     */
    public EmbeddedPropertyPanel(final boolean proportional, final int alignMode, final PropertyPanel embedded)
    {
        super(proportional, alignMode);
        finishInit(embedded);
    }
   
    /**
     * Finish initializing.
     * @param embedded the embedded property panel
     */
    private void finishInit(final PropertyPanel embedded)
    {
        this.embedded = embedded;
        // Marks the inner panel as embedded before any entries are set on it.
        this.embedded.SetEmbedded(true);
    }

    /**
     * Enable or disable proportional label and value lengths. 
     * @param proportional true to enable, false to disable
     */
    public void SetProportional(final boolean proportional)
    {
        // Forwarded to the embedded panel only. This outer panel's own setting is not touched.
        embedded.SetProportional(proportional);
        
    }

    /**
     * Set flag to make row stripe colors inherit the
     * parent's row stripe colors.
     * @param val true to enable, false to disable
     */
    public void SetUseParentStripeColor(final boolean val)
    {
        embedded.SetUseParentStripeColor(val);
    }
    
    /**
     * Get the embedded property panel
     * @return the embedded property panel
     */
    public PropertyPanel GetEmbedded()
    {
        return embedded;
    }
    
    /**
     * Create the labels to be shown in the property panel. 
     * @param labels the labels
     */
    public void SetEntries(final Vector<JComponent> labels)
    {
        embedded.SetEntries(labels);
        
        // Layout and empty border are applied again on every call, and the inner panel fills the
        // whole area. Adding it again does not create a second copy, since Swing first removes a
        // component from its current parent.
        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(0, 0, 0, 0));
        add(embedded, BorderLayout.CENTER);
    }
}
