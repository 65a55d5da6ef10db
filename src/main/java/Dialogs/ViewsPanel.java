/*
 * Builds an operations panel of five view links, each pairing an href with a label and description
 * from Resource and with an action that opens the matching dialog when clicked. The constructor
 * passes the hrefs and actions to OperationsPanel, and SetEntries then supplies each link's
 * parameter object by position. The zone group and zone set actions derive from
 * ViewPanelOperationsAction, which accepts only a ViewsPanel as that object and keeps it for
 * reaching dBases. The other actions take the expander or alias database, and Refresh sends the
 * entries again.
 */
package Dialogs;

import Services.AliasDatabase;
import Services.SdmDatabaseInterface;

import Utils.Resource;
import Utils.SdmGlobalConstans;

public class ViewsPanel extends OperationsPanel {
	/**
	 * Position matters: index i of hrefs, hlinks, the action array and params in SetEntries must
	 * all describe the same link.
	 */
	private static final String[] hrefs = new String[]
      { "view_end",
	       "view_alias",
           "view_zone_group",
           "view_zone_set",
           "view_invalid_ttot"
      };
	/**
	 * Each entry is a label followed by a description, both looked up through Resource by key.
	 */
	private static final String[][] hlinks =
	{
		new String[]
		{
				Resource.getString("VIEW_END_DEVICE_TABLE_LABEL",
						"View the end device table"),
						Resource.getString("VIEW_END_DEVICE_TABLE_DESC_TEXT",
								"View the end devices and their relationship to attached expanders and switches discovered with the SAS domain.")
		},
		new String[]
		{
				Resource.getString("VIEW_ALIAS_TABLE_LABEL",
						"View the alias table"),
						Resource.getString("VIEW_ALIAS_TABLE_DESC_TEXT",
								"Review the alias-to-SAS address bindings.")
		},
		new String[]
		{
		Resource.getString("VIEW_ZONE_GROUP_LABEL",
		"View Zone Group"),
		Resource.getString("VIEW_ZONE_GROUP_DESC_TEXT",
		"Review a zone group's definition.")
		},
		new String[]
		{
		Resource.getString("VIEW_ZONE_SET_LABEL",
		"View Zone Set"),
		Resource.getString("VIEW_ZONE_SET_DESC_TEXT",
		"Review a zone set's definition.")
		},
		new String[]
		{
		Resource.getString("VIEW_INVALID_TTOT_LABEL",
		"View Invalid T to T link"),
		Resource.getString("VIEW_INVALID_TTOT_DESC_TEXT",
		"Review the Invalid Table to Table links.")
		}
	};
	/**
	 * Filled once in the constructor; SetEntries fetches the alias database from dBases again
	 * instead of reading this field.
	 */
	public AliasDatabase aliasDbase = null; 
	private static final long serialVersionUID = 6758543965900925945L;
	private SdmDatabaseInterface dBases;

	public ViewsPanel(SdmDatabaseInterface dBases)
	{
		super(hrefs, new OperationsPanelAction[]
                        {                        	
                		new ViewEndDeviceTable(),
                        new ViewAliasTable(),
                        new ViewZoneGroup(),
                        new ViewZoneSet(),
                        new ViewInvalidTtoT()
                        });
		this.dBases = dBases;
		aliasDbase = this.dBases.getAliasDatabase();

		SetEntries();
	}

	public void SetEntries()
	{
		// Params are positional: 0 is the expander database for the end device table, 1 and 4 the
		// alias database, and 2 and 3 this panel for the zone group and zone set actions.
		Object[] params = new Object[hrefs.length];
		params[0] = dBases.getExpanderDatabase();
		params[1] = dBases.getAliasDatabase();
		params[2] = this;
		params[3] = this;
		params[4] = dBases.getAliasDatabase();

		super.SetEntries(dBases.getSdmServer(), hlinks, params, null);
	}

	/**
	 * Calls the database getters again, so any new database objects held by dBases reach the
	 * actions.
	 */
	public void Refresh()
	{
		 SetEntries();
	}

    /**
     * Base for the actions whose parameter object is the ViewsPanel itself; the no-argument
     * validateHlinkObject only checks that one has been stored.
     */
    public static abstract class ViewPanelOperationsAction extends OperationsPanelAction {
        public ViewsPanel viewsPanel = null;
        protected boolean validateHlinkObject(Object hlinkObject) {
            return hlinkObject != null && hlinkObject instanceof ViewsPanel;
        }
 
        protected boolean validateHlinkObject() {
            return viewsPanel != null;
        }
 
        protected void storeHlinkObject(Object hlinkObject) {
            this.viewsPanel = (ViewsPanel) hlinkObject;
        }
    }
    
    public static class ViewZoneSet extends ViewPanelOperationsAction{
        
        private static final long serialVersionUID = 6037681171520319939L;

        /**
         * Opens ViewDeleteZoneSetDialog on the stored panel's database interface with both boolean
         * options false.
         */
        protected void hyperlinkClicked() {
			ViewDeleteZoneSetDialog viewDeleteZoneSetDialog = new ViewDeleteZoneSetDialog(
					viewsPanel.dBases, false, false);
    	}
        /**
         * Greyed out whenever IS_GENERIC_IO_SDMD is set; ViewZoneGroup and ViewEndDeviceTable use
         * the same test.
         */
        public boolean isGreyOut()
        {
            return SdmGlobalConstans.IS_GENERIC_IO_SDMD;
        }
    }

    public static class ViewZoneGroup extends ViewPanelOperationsAction{
    
        private static final long serialVersionUID = 6037681171520319939L;

        /**
         * Opens ViewDeleteZoneGroupDialog on the stored panel's database interface with its
         * boolean option false.
         */
        protected void hyperlinkClicked() {
			ViewDeleteZoneGroupDialog viewDeleteZoneGroupDialog = new ViewDeleteZoneGroupDialog(
					viewsPanel.dBases, false);
    	}
        public boolean isGreyOut()
        {
            return SdmGlobalConstans.IS_GENERIC_IO_SDMD;
        }
    }
    

    static class ViewAliasTable extends AliasDatabaseOperationsPanelAction {
		private static final long serialVersionUID = 8990403430636265803L;
		protected void hyperlinkClicked() {
            // sdmServer and aliasDbase are not declared here, so they come from
            // AliasDatabaseOperationsPanelAction.
            AliasTableDialog aliasTableDialog = new AliasTableDialog(sdmServer, aliasDbase);
        }
    }
    /* * * * * * * * * * * * * * * * * * * *
     *
     * ViewEndDeviceTable
     *
     * * * * * * * * * * * * * * * * * * * */
    static class ViewEndDeviceTable extends ExpanderDatabaseOperationsPanelAction {
		private static final long serialVersionUID = -3510371508498105953L;

		protected void hyperlinkClicked() {
            new EndDeviceTableDialog(sdmServer, expanderDbase);
        }

        /**
         * is greyed when IOSDMD instance running   
         */
        public boolean isGreyOut()
        {
            return SdmGlobalConstans.IS_GENERIC_IO_SDMD;    
		}
    }
    
    static class ViewInvalidTtoT extends AliasDatabaseOperationsPanelAction {
		private static final long serialVersionUID = 8990403430636265803L;
		protected void hyperlinkClicked() {
            // Opens the invalid table-to-table link dialog with the same server and alias database
            // fields as the alias table action.
            InvalidTtoTLinkDialog invalidTableToTableDialog = new InvalidTtoTLinkDialog(sdmServer, aliasDbase);
        }
    }
}
