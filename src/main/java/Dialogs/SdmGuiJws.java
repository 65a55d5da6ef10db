/*
 * Starts the GUI under Java Web Start: after initialization it looks up BasicService and records
 * the codebase host in SdmGlobalConstans.JWSHOST. If that service is unavailable, the host is left
 * unchanged and the GUI still starts.
 */
package Dialogs;

import Utils.SdmGlobalConstans;

import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;

public class SdmGuiJws extends SdmGui
{
    public static BasicService basicService = null;

    public static void main(String[] args)
    {
        SdmGui.initialize();

        try
        {
            basicService = (BasicService)ServiceManager.lookup("javax.jnlp.BasicService");
            SdmGlobalConstans.JWSHOST = basicService.getCodeBase().getHost();
        }
        catch (UnavailableServiceException e) { }

        new SdmGui();
    }
}
