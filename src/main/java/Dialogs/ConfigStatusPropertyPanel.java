/*
 * Uses a PropertyPanel as the content panel and keeps a typed reference to it, obtained by casting
 * the content panel after the super constructor runs. Init and SetEntries forward the grid size
 * and the component list to that PropertyPanel.
 */
package Dialogs;

import java.util.Vector;

import javax.swing.JComponent;

public abstract class ConfigStatusPropertyPanel extends ConfigStatusPanel
{
    protected PropertyPanel propertyPanel = null;

    public ConfigStatusPropertyPanel()
    {
        super(new PropertyPanel());

        finishInit();
    }

    public ConfigStatusPropertyPanel(int nrows, int ncolumns)
    {
        super(new PropertyPanel(nrows, ncolumns));

        finishInit();
    }

    private void finishInit()
    {
        propertyPanel = (PropertyPanel) GetContentPanel();
    }

    public void Init(int nrows, int ncolumns)
    {
        if (propertyPanel != null)
            propertyPanel.Init(nrows, ncolumns);
    }

    public void SetEntries(Vector<JComponent> components)
    {
        if (propertyPanel != null)
            propertyPanel.SetEntries(components);
    }
}
