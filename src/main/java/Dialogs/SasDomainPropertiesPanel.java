/*
 * Lists a domain's properties as labels. SetEntries builds a fresh component list through
 * SasDomainPropertiesPanelEntries from the domain field, which SasDomainPropertiesStatusPanel
 * replaces directly before rebuilding.
 */
package Dialogs;

import Services.DomainInfo;

import java.util.Vector;

import javax.swing.JComponent;

public class SasDomainPropertiesPanel extends PropertyPanel
{
    /**
     * Package-visible so SasDomainPropertiesStatusPanel can swap the domain before calling
     * SetEntries.
     */
    DomainInfo domain;

    private static final long serialVersionUID = -8061192878439955128L;

    public SasDomainPropertiesPanel (DomainInfo domain)
    {
        super(2, 1);
        this.domain = domain;
    }

    /**
     * Rebuilds the labels from the current domain.
     */
    public void Refresh ()
    {
        SetEntries();
   }

    /**
     * A null domain adds no labels, so the panel is set to an empty list.
     */
    public void SetEntries ()
    {
        Vector<JComponent> v = new Vector<JComponent>();
        SasDomainPropertiesPanelEntries.AddEntries(v, domain);
        super.SetEntries(v);
    }
}
