/*
 * Tree node for a SAS domain that delegates tooltip, rendering, id and parent id to a
 * GenericSasDomainTreeNode sharing the domain. When startThread is true it also creates a tabbed
 * pane with a Properties tab. Refresh swaps in the new domain, reinitializes the delegate and
 * replaces that tab with a freshly filled panel. The device-specific getters return null or zero.
 */
package Dialogs;

import Services.DomainInfo;
import Services.SasDevicesInterface;

import Utils.Resource;

import java.awt.Component;

import javax.swing.tree.DefaultTreeCellRenderer;

public class SasDomainTreeNode extends GenericDeviceTreeNode
{
    private GenericSasDomainTreeNode genericNode;

    private static final long serialVersionUID = -7269823542680583644L;

    public SasDomainTreeNode (DomainInfo d, boolean startThread)
    {
        genericNode = new GenericSasDomainTreeNode(d, this);
        genericNode.InitNode();

        if (startThread)
        {
            tabbedPane = new CustomTabbedPane();

            // This panel is added without a SetEntries call; Refresh adds a panel that has been
            // filled.
            SasDomainPropertiesPanel p = new SasDomainPropertiesPanel(genericNode.domain);
            tabbedPane.addTab(Resource.getString("PROPERTIES_TAB_LABEL", "Properties"), p);
        }
    }

    public boolean DetermineToolTipText (int x, int y)
    {
        return genericNode.DetermineToolTipText(x, y);
    }

    public Component GetRenderer (DefaultTreeCellRenderer renderer)
    {
        return genericNode.GetRenderer(renderer);
    }

    public Object GetId()
    {
        return genericNode.GetId();
    }

    public String GetClassName()
    {
        // Returns the class name of the wrapped domain, not of the node, and equals compares it.
        return genericNode.domain.getClass().getName();
    }
    public Object GetParentId()
    {
        return genericNode.GetParentId();
    }

    /**
     * A SasDevicesInterface is compared with the wrapped domain, and another domain node is
     * compared by id and domain class name; anything else is not equal.
     */
    public boolean equals(Object obj)
    {
        boolean ret = false;
        if (obj instanceof SasDevicesInterface)
        {
            SasDevicesInterface sdi = (SasDevicesInterface)obj;
            if (sdi != null)
                ret = genericNode.domain.equals(sdi);
        }
        else if (obj instanceof SasDomainTreeNode)
            ret = ((SasDomainTreeNode)obj).GetId().equals(GetId()) &&
                  ((SasDomainTreeNode)obj).GetClassName().equals(GetClassName());
        return ret;
    }

    public boolean IsSASDomainTreeNode()
    {
        return true;
    }

    public void Refresh(SasDevicesInterface sdi)
    {
        // The argument must be a DomainInfo, or the cast throws ClassCastException.
        genericNode.domain = (DomainInfo)sdi;
        genericNode.InitNode();
        if (tabbedPane != null)
        {
            // The tab is found by the same localized title used when it was added; if it is
            // missing nothing is replaced.
            int i = tabbedPane.indexOfTab(Resource.getString("PROPERTIES_TAB_LABEL", "Properties"));
            if (i >= 0)
            {
                SasDomainPropertiesPanel p = new SasDomainPropertiesPanel(genericNode.domain);
                p.SetEntries();
                tabbedPane.setComponentAt(i, p);
            }
        }
    }

    public SasDevicesInterface GetSasDevice()
    {
        return genericNode.domain;
    }

    public String GetDeviceType() { return null; }

    public String GetDeviceAddress() { return null; }

    public int GetNumPhys()  { return 0; }

    public byte[] GetParentPhyIds() { return null; }

    public byte[] GetDevicePhyIds() { return null; }
}
