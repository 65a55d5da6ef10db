package Dialogs;

import Utils.ColorHash;
import Utils.ContextPanelInterface;

import java.awt.Component;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Colors the selected tab, refreshes its panel on each selection change, and tracks one zone group
 * tab that starts disabled.
 */
public class CustomTabbedPane extends JTabbedPane {
    // Local data members
    private boolean zoneGroupTabPresent;
    private int zoneGroupTabIndex;

    // Class constructor
    public CustomTabbedPane() {
        super();
        zoneGroupTabPresent = false;
        addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent changeEvent) {
                changeSelection();
            }
        });
    }

    /**
     * Manage selection of the correct Tab
     */
    public void changeSelection() {
        int iend = getTabCount();
        int currentTab = getSelectedIndex();

        // Check if current tab selection is negative
        if (currentTab < 0)
            return;

        // Change tab text color
        for (int i = 0; i < iend; i++)
            setForegroundAt(i, ColorHash.getColor("TAB_FRGROUND_DEFAULT"));
        setForegroundAt(currentTab, ColorHash.getColor("TAB_FRGROUND_SELECTED"));

        // Every tab component must implement ContextPanelInterface, or this cast throws
        // ClassCastException.
        ContextPanelInterface tmp = (ContextPanelInterface) getComponentAt(currentTab);
        if (tmp != null)
            tmp.Refresh();
        tmp = null;
    }

    @Override
    /**
     * Adds a new tab to the tabbed pane, and stores information about the tab
     * if it is a zone group tab.
     */
    public void addTab(String title, Component panel) {
        super.addTab(title, panel);
        // A zone group tab is added disabled. Only setZoneGroupTab enables it, and a later zone
        // group tab replaces the recorded index.
        if (panel instanceof ZoneGroupPanel) {
            zoneGroupTabPresent = true;
            zoneGroupTabIndex = getTabCount() - 1;
            setEnabledAt(zoneGroupTabIndex, false);
        }
    }

    @Override
    /**
     * Removes the tab at the provided index, and records whether it was the
     * zone group tab or not.
     */
    public void removeTabAt(int index) {
        // Checked before removal, while the component can still be looked up at this index.
        if (getComponentAt(index) instanceof ZoneGroupPanel)
            zoneGroupTabPresent = false;
        else if (index < zoneGroupTabIndex)
            zoneGroupTabIndex--;
        super.removeTabAt(index);
    }

    /**
     * Does nothing when no zone group tab is present.
     */
    public void setZoneGroupTab(boolean flag) {
        if (zoneGroupTabPresent)
            setEnabledAt(zoneGroupTabIndex, flag);
    }

    private static final long serialVersionUID = -8267439655079638648L;
}
