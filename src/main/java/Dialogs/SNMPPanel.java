/*
 * Builds an operations panel of six SNMP and SMTP hyperlinks, each opening a configuration dialog
 * for one expander. Three sequences are matched by index and must stay in the same order: the
 * hrefs identifiers, the hlinks text rows and the action array passed to the superclass. The
 * constructor stores the expander and the shared database interface, and SetEntries hands the
 * superclass the server, link texts, one expander per link and the selected domain. The nested
 * action classes are static, so they reach the database interface through the static dBases field.
 */
package Dialogs;

import Services.ExpanderInfo;
import Services.LoginMode;
import Services.SdmDatabaseInterface;

import Utils.Resource;

public class SNMPPanel extends OperationsPanel
{
    private ExpanderInfo expander;
    /**
     * Static so the static nested action classes can read it; each new SNMPPanel overwrites it, so
     * every action uses the most recently supplied interface.
     */
    private static SdmDatabaseInterface dBases;
    /**
     * Link identifiers; position i must line up with row i of hlinks and action i in the
     * constructor.
     */
    private static final String[] hrefs = {"agent_sec", "mib_settings", "trap_ip", "smtp_server", "Create_Modify_Target_email", "View_Delete_Target_email"};
    /**
     * Each row holds the link text and then its description, looked up once when the class loads,
     * with the English text used as the fallback.
     */
    private static final String[][] hlinks = {{Resource.getString("SNMP_AGENT_SEC_LINK_TEXT", "Agent security"), Resource.getString("SNMP_AGENT_SEC_DESC_TEXT", "SNMP agent security information can be viewed and modified")},
                                              {Resource.getString("SNMP_MIB_SETTINGS_LINK_TEXT", "System MIB"), Resource.getString("SNMP_MIB_SETTINGS_DESC_TEXT", "SNMP system MIB settings can be viewed and modified")},
                                              {Resource.getString("SNMP_TRAP_IP_LINK_TEXT", "Trap IP"), Resource.getString("SNMP_TRAP_IP_DESC_TEXT", "SNMP Trap IP Address can be viewed and modified")},
                                              {Resource.getString("SMTP_SERVER_CONFIG_LINK_TEXT", "SMTP Server configuration"), Resource.getString("SMTP_SERVER_CONFIG_DESC_TEXT", "SMTP Server configuration can be viewed and modified")},
                                              {Resource.getString("TARGET_EMAIL_CREATE_MODIFY_LINK_TEXT", "Create/Modify Target Email Address"), Resource.getString("TARGET_EMAIL_CREATE_MODIFY_DESC_TEXT", "Target Email Address can be created or modified")},
                                              {Resource.getString("TARGET_EMAIL_VIEW_DELETE_LINK_TEXT", "View/Delete Target Email Address"), Resource.getString("TARGET_EMAIL_VIEW_DELETE_DESC_TEXT", "Target Email Address can be viewed and deleted")}};
    private static final long serialVersionUID = -8471344701941662585L;

    public SNMPPanel (SdmDatabaseInterface dBases, ExpanderInfo expander)
    {
        // Same order as hrefs: agent security, system MIB, trap IP, SMTP server, create/modify
        // email, view/delete email.
        super(hrefs, new ExpanderOperationsPanelAction[]{new AgentSecurity(), new MIBSettings(), new TrapIP(), new SMTPServer(), new CreateModifyEmailConfig(), new ViewDeleteEmailConfig()});
        this.expander  = expander;
        SNMPPanel.dBases = dBases;
    }

    public void SetEntries ()
    {
        // Every link acts on the same expander, so six hrefs give six references to one
        // ExpanderInfo.
        ExpanderInfo[] expanders = new ExpanderInfo[hrefs.length];
        for (int i = 0; i < hrefs.length; i++)
            expanders[i] = expander;

        // Server and selected domain are read on each call, so Refresh picks up their current
        // values.
        super.SetEntries(dBases.getSdmServer(), hlinks, expanders, dBases.getSelectedDomainInfo());

    }

    public void Refresh ()
    {
        SetEntries();
    }

    /**
     * Each action overrides hyperlinkClicked only to construct its dialog for the action's
     * expander.
     */
    static class AgentSecurity extends ExpanderOperationsPanelAction
    {
        private static final long serialVersionUID = 7886201285569093583L;

        protected void hyperlinkClicked ()
        {
            new SNMPAgentSecurityDialog(dBases, expander);
        }
    }

    static class MIBSettings extends ExpanderOperationsPanelAction
    {
        private static final long serialVersionUID = 7886201285569093583L;

        protected void hyperlinkClicked ()
        {
            new SNMPMIBSettingsDialog(dBases, expander);
        }
    }

    static class TrapIP extends ExpanderOperationsPanelAction
    {
        private static final long serialVersionUID = 7886201285569093583L;

        protected void hyperlinkClicked ()
        {
            // SNMPTrapIPDialog takes an SdmServer, so this action passes the server rather than
            // the database interface.
            new SNMPTrapIPDialog(sdmServer, expander);
        }
    }

    static class SMTPServer  extends ExpanderOperationsPanelAction
    {
        private static final long serialVersionUID = 7886201285569093583L;

        protected void hyperlinkClicked ()
        {
            new SMTPServerConfigDialog(dBases, expander);
        }
    }

    static class CreateModifyEmailConfig extends ExpanderOperationsPanelAction
    {
        private static final long serialVersionUID = 7886201285569093583L;

        protected void hyperlinkClicked ()
        {
            new SMTPCreateModifyTargetEmailDialog(dBases, expander);
        }

        /**
         * Only this action overrides isAllowed, limiting create/modify of target email to a
         * FULL_ACCESS login.
         */
        protected boolean isAllowed ()
        {
            return (sdmServer.Mode == LoginMode.FULL_ACCESS);
        }
    }

    static class ViewDeleteEmailConfig extends ExpanderOperationsPanelAction
    {
        private static final long serialVersionUID = 7886201285569093583L;

        protected void hyperlinkClicked ()
        {
            new SMTPViewDeleteTargetEmailDialog(sdmServer, expander);
        }
    }
}
