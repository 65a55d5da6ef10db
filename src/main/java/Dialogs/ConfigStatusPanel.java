/*
 * Wraps a content JPanel behind the hooks that ConfigStatusDialog calls. The defaults report the
 * panel as unchanged and valid, and report a successful operation, so subclasses override them for
 * real behaviour. SetEntries must run before isChangeable, which reads the server's login mode.
 */
package Dialogs;

import Services.LoginMode;
import Services.SdmServer;
import Services.SdmServerException;

import Utils.ContextPanelInterface;

import javax.swing.JPanel;

public class ConfigStatusPanel
{
    protected SdmServer sdmServer = null;
    protected PropertyPanelChangeInterface changeIntf = null;

    private JPanel contentPanel = null;


    public ConfigStatusPanel(JPanel panel)
    {
        contentPanel = panel;
    }

    public JPanel GetContentPanel()
    {
        return contentPanel;
    }

    public void SetEntries(SdmServer sdmServer,
            PropertyPanelChangeInterface changeIntf)
    {
        this.sdmServer = sdmServer;
        this.changeIntf = changeIntf;
    }

    public void Redraw()
    {
        if (contentPanel != null)
        {
            contentPanel.validate();
            contentPanel.revalidate();
            contentPanel.repaint();
        }
    }

    protected boolean isChangeable()
    {
        return (sdmServer.Mode == LoginMode.FULL_ACCESS);
    }

    public boolean IsChanged()
    {
        return false;
    }

    public boolean IsValid()
    {
        return true;
    }

    public void SetEnables(boolean enabled)
    {
    }

    public void RestoreValues()
    {
        ((ContextPanelInterface) contentPanel).Refresh();
        Redraw();
    }

    public boolean PerformPanelOperation() throws SdmServerException
    {
        return true;
    }
}
