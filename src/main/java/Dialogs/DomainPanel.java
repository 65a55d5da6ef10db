/*
 * Builds the domain operations page as a list of hyperlinks, each opening an alias, zone-group,
 * zone-set, wizard or password dialog. Three parallel 19-entry tables drive it: hrefs, the
 * label/description pairs in hlinks and the action array built in the constructor, where a null
 * action marks a section header row. The constructor passes hrefs and actions to OperationsPanel,
 * stores the database and then calls SetEntries, which hands the labels, this panel as the click
 * target, the server and the selected domain to the superclass. Each action subclass keeps the
 * DomainPanel it is given and reaches the database through it when its link is clicked.
 */
package Dialogs;

import PRITETIX.PritetixFunctionResult;

import Services.SdmDatabaseInterface;
import Services.SdmServerException;

import Utils.CustomMsgBox;
import Utils.Resource;
import Utils.SdmGlobalConstans;

/**
 * Domain operations panel.
 */
@SuppressWarnings("serial")
public class DomainPanel
extends
OperationsPanel
{    
    /**
     * The hyperlinks.
     */
    private static final String[] hrefs = 
        {
        null,
        "create_modify_aliases",
        "view_delete_aliases",
        
        null, 
        
        "initiator_isolation_wizard",
        "connector_wizard",
        "end_device_wizard",
        
        null,
        
        "create_zone_group",
        "view_zone_group",
        "modify_zone_group",
        "delete_zone_group",
        
        null,
        
        "change_zone_manager_password",
        "create_zone_set",
        "view_zone_set",
        "modify_zone_set",
        "activate_deactivate_zonse_set",
        "delete_zone_set",
        };
           
    /**
     * The hyperlink labels/descriptions.
     */
    private static final String[][] hlinks = 
        {
            {Resource.getString("ALIAS_MANAGEMENT_HEADER_LABEL", "Alias Management"), null},
            {Resource.getString("CREATE_MODIFY_ALIASES_LABEL", "Create/modify aliases"), 
             Resource.getString("CREATE_MODIFY_ALIASES_DESC_TEXT", "Assign and modify user-defined names associated with SAS device addresses presently in the domain.")},
            {Resource.getString("VIEW_DELETE_ALIASES_LABEL", "View/delete aliases"), Resource.getString("VIEW_DELETE_ALIASES_DESC_TEXT", "View and delete aliases associated with any SAS device address. A device can be currently present or not present in the domain.")},
            
            {Resource.getString("AUTO_CONF_ZONE_GROUPS_SETS_SECTION_HEADER_LABEL", "Automatically Configure Zone Groups and Zone Sets"), null},
            {Resource.getString("INITIATOR_ISOLATION_WIZARD_LABEL", "Initiator isolation wizard"), Resource.getString("INITIATOR_ISOLATION_WIZARD_DESC_TEXT", "<html>Use this wizard to automatically configure a zone set and two associated zone groups using a snapshot of the current domain.<br> This wizard is designed to isolate all initiators from one another while allowing each initiator to see all targets within the domain.</html>")},
            {Resource.getString("CONNECTOR_WIZARD_LABEL", "Connector wizard"), Resource.getString("CONNECTOR_WIZARD_DESC_TEXT", "<html>Use this wizard to automatically configure a zone set and associated zone groups by grouping connectors on the edge of the ZPSDS.<br>This wizard will use a snapshot of the current domain to obtain the connectors on the edge of the ZPSDS.</html>")},
            {Resource.getString("END_DEVICE_WIZARD_LABEL", "End device wizard"), Resource.getString("END_DEVICE_WIZARD_DESC_TEXT", "<html>Use this wizard to automatically configure a zone set and associated zone groups by grouping end devices.<br>This wizard will use a snapshot of the current domain to obtain available end devices.</html>")},
            
            {Resource.getString("ZONEGROUP_SECTION_HEADER_LABEL", "Manually Configure Zone Groups"), null},
            {Resource.getString("CREATE_ZONE_GROUP_LABEL", "Create Zone Group"), Resource.getString("CREATE_ZONE_GROUP_DESC_TEXT", "<html>Defining SAS zoning behavior is a two-step process. <br>(1) you place phys into zone groups using this option, and <br>(2) you grant access privileges between groups using the Create a zone set option below.</html>")},
            {Resource.getString("VIEW_ZONE_GROUP_LABEL", "View Zone Group"), Resource.getString("VIEW_ZONE_GROUP_DESC_TEXT", "Review a zone group's definition.")},
            {Resource.getString("MODIFY_ZONE_GROUP_LABEL", "Modify Zone Group"), Resource.getString("MODIFY_ZONE_GROUP_DESC_TEXT", "Redefine an existing zone group. This will not affect the state of the active zone set.")},
            {Resource.getString("DELETE_ZONE_GROUP_LABEL", "Delete Zone Group"), Resource.getString("DELETE_ZONE_GROUP_DESC_TEXT", "Remove a zone group that is no longer needed. This will not affect the state of the active zone set.")},

            {Resource.getString("ZONESET_SECTION_HEADER_LABEL", "Manually Configure Zone Sets"), null},
            {Resource.getString("CHANGE_ZONE_MANAGER_PASSWORD_LABEL", "Change zone manager password"), Resource.getString("CHANGE_ZONE_MANAGER_PASSWORD_DESC_TEXT", "<html>Configures the zone manager password on all zoning expanders throughout the domain.</html>")},
            {Resource.getString("CREATE_ZONE_SET_LABEL", "Create Zone Set"), Resource.getString("CREATE_ZONE_SET_DESC_TEXT", "<html>Defining SAS zoning behavior is a two-step process. <br>(1) you place phys into zone groups using the Create a zone group option above, and <br>(2) you grant access privileges between groups using this option. <br>This option allows you to bundle zone groups into sets for management purposes.</html>")},
            {Resource.getString("VIEW_ZONE_SET_LABEL", "View Zone Set"), Resource.getString("VIEW_ZONE_SET_DESC_TEXT", "Review a zone set's definition.")},
            {Resource.getString("MODIFY_ZONE_SET_LABEL", "Modify Zone Set"), Resource.getString("MODIFY_ZONE_SET_DESC_TEXT", "Redefine an existing zone set. This will not affect the state of the active zone set.")},
            {Resource.getString("ACTIVATE_DEACTIVATE_ZONE_SET_LABEL", "Activate/Deactivate Zone Set"), Resource.getString("ACTIVATE_DEACTIVATE_ZONE_SET_DESC_TEXT", "<html>You can only activate one zone set at a time. This will also deactivate the current active zone set.<br>You can also apply changes made to the active zone set by reactivating it.</html>")},
            {Resource.getString("DELETE_ZONE_SET_LABEL", "Delete Zone Set"), Resource.getString("DELETE_ZONE_SET_DESC_TEXT", "Remove a zone set that is no longer needed. This will not affect the state of the active zone set.")}
            
        };

    /**
     * The sdm configuration database.
     */
    private SdmDatabaseInterface dBases = null;

    private static final long serialVersionUID = -6109772903930323037L;

    /**
     * Constructor.
     */
    public DomainPanel(final SdmDatabaseInterface dBases)
    {
        // This array must line up index for index with hrefs and hlinks. The nulls at 0, 3, 7 and
        // 12 are the same rows whose hlinks description is null and whose href is null. Adding a
        // link means inserting into all three tables and into onClicks in SetEntries at the same
        // position.
        super(hrefs, 
              new OperationsPanelAction[]{
            null, new CreateModifyAliases(), new ViewDeleteAliases(),
            null, 
            new InitiatorIsolationWizard(),  new ConnectorWizard(), new EndDeviceWizard(), 
            null, 
            new CreateZoneGroup(), new ViewZoneGroup(), new ModifyZoneGroup(), new DeleteZoneGroup(), 
            null, 
            new ChangeZoneManagerPassword(), new CreateZoneSet(), new ViewZoneSet(), new ModifyZoneSet(), new ActivateDeactivateZoneSet(), new DeleteZoneSet(),
            });
        
        // Assigned after super because Java requires the superclass constructor first, and before
        // SetEntries because SetEntries dereferences dBases.
        this.dBases = dBases;
 
        // Calling this before dBases is set would throw a NullPointerException on
        // dBases.getSdmServer().
        SetEntries();
    }

    /**
     * Nothing to refresh on this panel.
     */
    public void Refresh()
    {
    }

    /**
     * Set/reset the hyperlink labels and descriptions. If this is the
     * first time this routine is called then it also sets/resets the
     * corresponding 'action' to be taking if the label is clicked.
     */
    public void SetEntries()
    {
        // Sized from hrefs, so 19 slots. Header rows 0, 3, 7 and 12 get null and every other row
        // gets this panel, which is the type DomainPanelOperationsAction.validateHlinkObject
        // accepts and storeHlinkObject casts to.
        Object[] onClicks = new Object[hrefs.length];
        onClicks[0] = null;
        onClicks[1] = this;
        onClicks[2] = this;
        onClicks[3] = null;
        onClicks[4] = this;
        onClicks[5] = this;
        onClicks[6] = this;
        onClicks[7] = null;
        onClicks[8] = this;
        onClicks[9] = this;
        onClicks[10] = this;
        onClicks[11] = this;
        onClicks[12] = null;
        onClicks[13] = this;
        onClicks[14] = this;
        onClicks[15] = this;
        onClicks[16] = this;
        onClicks[17] = this;
        onClicks[18] = this;
        // The server and the selected domain are read from dBases on each call, so calling
        // SetEntries again picks up their current values.
        super.SetEntries(dBases.getSdmServer(), hlinks, onClicks, dBases.getSelectedDomainInfo());
    }
    
    
    /**
     * Shared base for every action here. It holds the DomainPanel so that subclasses can reach
     * dBases in hyperlinkClicked.
     */
    static abstract class DomainPanelOperationsAction extends OperationsPanelAction
    {
        /**
         * Stays null until storeHlinkObject runs. The hyperlinkClicked overrides dereference it,
         * except the one in ChangeZoneManagerPassword, so a panel must be stored before they are
         * called.
         */
        DomainPanel domainPanel = null;
        
        protected boolean validateHlinkObject(Object hlinkObject)
        {
            // Rejects null and any object that is not a DomainPanel. A true result means the cast
            // in storeHlinkObject will succeed.
            if (hlinkObject == null || !(hlinkObject instanceof DomainPanel))
            {
                return false;
            }
            return true;
        }

        /**
         * This overload reports only whether a panel has already been stored.
         */
        protected boolean validateHlinkObject()
        {
            return (domainPanel != null);
        }

        /**
         * The cast throws ClassCastException for anything other than a DomainPanel. The
         * one-argument validateHlinkObject is the matching check.
         */
        protected void storeHlinkObject(Object hlinkObject) 
        {
            this.domainPanel = (DomainPanel)hlinkObject;
        }
    }
    
    
    static class CreateModifyAliases extends DomainPanelOperationsAction
    {
        private static final long serialVersionUID = 209447783797861416L;

        protected void hyperlinkClicked()
        {
            // Receives the whole database, whereas ViewDeleteAliases below passes the server and
            // the alias database separately.
            new CreateModifyAliasesDialog(domainPanel.dBases);
            
        }
    }


    static class ViewDeleteAliases extends DomainPanelOperationsAction
    {
        private static final long serialVersionUID = 6037681171520319939L;

        protected void hyperlinkClicked()
        {
            new ViewDeleteAliasesDialog(domainPanel.dBases.getSdmServer(), domainPanel.dBases.getAliasDatabase());
        }
    }

    
    static class CreateZoneGroup extends DomainPanelOperationsAction
    {
        private static final long serialVersionUID = 209447783797861416L;

        protected void hyperlinkClicked()
        {
            // The same dialog class serves Create and Modify Zone Group. Only this boolean
            // differs: false here, true in ModifyZoneGroup.
            new CreateModifyZoneGroupDialog(domainPanel.dBases, false);
        }
        
        public boolean isGreyOut()
        {
            // The link is greyed out whenever SdmGlobalConstans.IS_GENERIC_IO_SDMD is true. Every
            // action here overrides isGreyOut this same way except the two alias actions.
            return SdmGlobalConstans.IS_GENERIC_IO_SDMD;
        }
    }

    
    static class ViewZoneGroup extends DomainPanelOperationsAction
    {
        private static final long serialVersionUID = 6037681171520319939L;

        protected void hyperlinkClicked()
        {
            // Shares ViewDeleteZoneGroupDialog with DeleteZoneGroup, which passes true instead of
            // false.
            new ViewDeleteZoneGroupDialog(domainPanel.dBases, false);
        }
        
        public boolean isGreyOut()
        {
            return SdmGlobalConstans.IS_GENERIC_IO_SDMD;
        }
    }
    

    static class ModifyZoneGroup extends DomainPanelOperationsAction
    {
        private static final long serialVersionUID = 6037681171520319939L;

        protected void hyperlinkClicked()
        {
            new CreateModifyZoneGroupDialog(domainPanel.dBases, true);
        }
        
        public boolean isGreyOut()
        {
            return SdmGlobalConstans.IS_GENERIC_IO_SDMD;
        }
    }

    
    static class DeleteZoneGroup extends DomainPanelOperationsAction
    {
        private static final long serialVersionUID = -2393379176466189273L;

        protected void hyperlinkClicked()
        {
            new ViewDeleteZoneGroupDialog(domainPanel.dBases, true);
        }
        
        public boolean isGreyOut()
        {
            return SdmGlobalConstans.IS_GENERIC_IO_SDMD;
        }
    }
    

    static class CreateZoneSet extends DomainPanelOperationsAction
    {
        private static final long serialVersionUID = 6330793951588703660L;

        protected void hyperlinkClicked()
        {
            new CreateModifyZoneSetDialog(domainPanel.dBases, false);
        }
        
        public boolean isGreyOut()
        {
            return SdmGlobalConstans.IS_GENERIC_IO_SDMD;
        }
    }

    
    static class ViewZoneSet extends DomainPanelOperationsAction
    {
        private static final long serialVersionUID = -5727764717249507559L;

        protected void hyperlinkClicked()
        {
            // Shares ViewDeleteZoneSetDialog with DeleteZoneSet. Only the second argument differs:
            // false here, true there. The third is false in both.
            new ViewDeleteZoneSetDialog(domainPanel.dBases, false, false);
        }
        
        public boolean isGreyOut()
        {
            return SdmGlobalConstans.IS_GENERIC_IO_SDMD;
        }
    }
    

    static class ModifyZoneSet extends DomainPanelOperationsAction
    {
        private static final long serialVersionUID = 2616095836075018850L;

        protected void hyperlinkClicked()
        {
            // Shares CreateModifyZoneSetDialog with CreateZoneSet, which passes false instead of
            // true.
            new CreateModifyZoneSetDialog(domainPanel.dBases, true);
        }
        
        public boolean isGreyOut()
        {
            return SdmGlobalConstans.IS_GENERIC_IO_SDMD;
        }
    }
    
    
    static class ActivateDeactivateZoneSet extends DomainPanelOperationsAction
    {
        private static final long serialVersionUID = -1454776003305384641L;

        protected void hyperlinkClicked()
        {
            new ActivateDeactivateZoneSetDialog(domainPanel.dBases);
        }
        
        public boolean isGreyOut()
        {
            return SdmGlobalConstans.IS_GENERIC_IO_SDMD;
        }
    }
 

    static class DeleteZoneSet extends DomainPanelOperationsAction
    {
        private static final long serialVersionUID = 3508460013299858109L;

        protected void hyperlinkClicked()
        {
            new ViewDeleteZoneSetDialog(domainPanel.dBases, true, false);
        }
        
        public boolean isGreyOut()
        {
            return SdmGlobalConstans.IS_GENERIC_IO_SDMD;
        }
    }

    
    static class InitiatorIsolationWizard extends DomainPanelOperationsAction
    {
        private static final long serialVersionUID = 3508460013299858109L;

        protected void hyperlinkClicked()
        {
            // The three wizard actions each open their own dialog class with only the database as
            // input.
            new InitiatorIsolationWizardDialog(domainPanel.dBases);
        }
        
        public boolean isGreyOut()
        {
            return SdmGlobalConstans.IS_GENERIC_IO_SDMD;
        }
    }

    
    static class ConnectorWizard extends DomainPanelOperationsAction
    {
        private static final long serialVersionUID = 3508460013299858109L;

        protected void hyperlinkClicked()
        {
            new ConnectorWizardDialog(domainPanel.dBases);
        }
        
        public boolean isGreyOut()
        {
            return SdmGlobalConstans.IS_GENERIC_IO_SDMD;
        }
    }
    

    static class EndDeviceWizard extends DomainPanelOperationsAction
    {
        private static final long serialVersionUID = 3508460013299858109L;

        protected void hyperlinkClicked()
        {
            new EndDeviceWizardDialog(domainPanel.dBases);
        }
        
        public boolean isGreyOut()
        {
            return SdmGlobalConstans.IS_GENERIC_IO_SDMD;
        }
    }
    

    static class ChangeZoneManagerPassword extends DomainPanelOperationsAction
    {
        /**
         * Counts failed server calls for the current click. hyperlinkClicked resets it to zero at
         * the start, so the limit of three applies to each click separately.
         */
        private int changePasswordAttempts = 0;

        protected void hyperlinkClicked()
        {
            // A single dialog instance is reused across retries. Entered fields therefore persist
            // into the next attempt unless the error handling below clears them.
            ChangePasswordDialog dialog = new ChangePasswordDialog(true);
            changePasswordAttempts = 0;
 
            // Allows at most three attempts. The loop exits on cancel, on success, or once three
            // server calls have failed. For example, three AUTH_ERROR failures raise the counter
            // to 1, 2 and then 3, and the loop ends without showing the dialog again.
            while (changePasswordAttempts < 3)
            {
                dialog.setVisible(true);
                // Any way of closing the dialog other than OK leaves the loop without contacting
                // the server.
                if (!dialog.IsOkButtonPressed())
                {
                    break;
                }
                
                try
                {
                    // Calls sdmServer directly rather than going through domainPanel.dBases, so
                    // this action does not depend on a stored panel.
                    sdmServer.ConfigZoneMgrPasswd(dialog.GetOldPassword(), dialog.GetNewPassword());
                    CustomMsgBox.information(Resource.getString("SUCCESSFULLY_CHANGED_MANAGER_PASSWORD_TEXT", "The zone manager passwords on all zoning capable expanders have been synchronized."));
                    changePasswordAttempts = 0;
                   break;
                }
                catch (SdmServerException exc)
                {
                    // The server's error text is shown on every failure, before the attempt is
                    // counted.
                    new CustomMsgBox(exc.GetErrorMessage());
                    changePasswordAttempts++;
                    // AUTH_ERROR, FAILURE and TIMEOUT keep every field for the retry.
                    // CHNG_PASSWD_INVALID_LEN clears only the password fields, and any other code
                    // clears the whole dialog. The constants come from two classes in one switch,
                    // so they must stay distinct compile-time constants or the switch will not
                    // compile.
                    switch (exc.GetErrorCode())
                    {
                    case SdmServerException.AUTH_ERROR:
                    case SdmServerException.FAILURE:
                    case SdmServerException.TIMEOUT:
                        break;
                    case PritetixFunctionResult.CHNG_PASSWD_INVALID_LEN:
                        dialog.ClearPasswords();
                        break;
                    default:
                        dialog.ClearAll();
                        break;
                    }
                }
                finally
                {
                    // Runs after success and after failure alike. IsOkButtonPressed on the next
                    // pass then reflects only the user's new click, not the OK press from the
                    // previous attempt.
                    dialog.setOkButtonPressed(false);
                }
            }
        }
        
        public boolean isGreyOut()
        {
            return SdmGlobalConstans.IS_GENERIC_IO_SDMD;
        }
    }
}
