/*
 * Builds the operations panel for one expander or switch. A fixed list of link identifiers, a
 * matching list of action objects and two matching tables of link text are handed to
 * OperationsPanel. Row i of each text table, hrefs[i] and the i-th action all describe the same
 * operation. SetEntries, which Refresh also calls, picks the switch or expander text table from
 * the device's IsLSISwitch flag and gives every link the same expander as its target. Each nested
 * action opens its dialog when clicked, and where it overrides isAllowed it limits the operation
 * to switches or to devices with environmental elements.
 */
package Dialogs;

import Services.ExpanderInfo;
import Services.SdmDatabaseInterface;

import Utils.Resource;

public class ExpanderOperationsPanel extends OperationsPanel
{
    /**
     * The device every link acts on; SetEntries reads its IsLSISwitch flag and puts this same
     * reference into every target slot.
     */
    private ExpanderInfo expander;
	/**
	 * Static, so each newly built panel overwrites it for all instances. The static nested actions
	 * DeviceLog and PhyOps read it when clicked, and it stays null until the first panel is
	 * constructed.
	 */
	private static SdmDatabaseInterface dBases = null;
	
	/**
	 * Link text and description for the IP operation, placed in both tables below at index 4 so
	 * switches and expanders show the same wording.
	 */
	private final static String[] configureSwitchIPHlinks =
    {
        Resource.getString("OPERATION_CONFIGURE_IP_SWITCH_LINK_TEXT", "Configure IP"),
        Resource.getString("OPERATION_CONFIGURE_IP_SWITCH_DESC_TEXT", "Configue the IP address."),
    };
	
    /**
     * Link identifiers in operation order. Its length of 11 sets how many targets SetEntries
     * builds, and the constructor's action array follows the same order.
     */
    private final static String[] hrefs =
    {
        "update_fw",
        "upload_fw",
        "phy_ops",
        "reset",
        "configure_ip",
        "get_date",
        "set_date", 
        "device_log",
        "monitor_configsettings",
        "configure_monitoring",
        "Read_performance_monitor"

    };

    /**
     * Link text for non-switch expanders: row i pairs a link label with its description for
     * hrefs[i]. All 11 rows keep the hrefs order, so inserting an operation means inserting a row
     * at the same index here, in switchHlinks, in hrefs and in the action array.
     */
    private final static String[][] expanderHlinks =
    {
        {
            Resource.getString("OPERATION_UPDATE_FW_LINK_TEXT", "Download firmware"),
            Resource.getString("OPERATION_UPDATE_FW_EXPANDER_DESC_TEXT", "Install a new firmware image on the expander."),
        },
        {
            Resource.getString("OPERATION_UPLOAD_FW_LINK_TEXT", "Upload firmware"),
            Resource.getString("OPERATION_UPLOAD_FW_EXPANDER_DESC_TEXT", "Upload firmware image from the expander."),
        },
        {
        	Resource.getString("OPERATION_PHY_OPS_LINK_TEXT", "Enable/Disable/Reset phys"),
        	Resource.getString("OPERATION_PHY_OPS_EXPANDER_DESC_TEXT", "Enable, disable, or reset particular phys on this expander. Disable a phy if you want to keep it physically connected but disable it temporarily."),
        },
        {
            Resource.getString("OPERATION_RESET_EXPANDER_LINK_TEXT", "Reset expander"),
            Resource.getString("OPERATION_RESET_EXPANDER_DESC_TEXT", "Manually force the expander to reset."),
        },
        
        configureSwitchIPHlinks,
        {
            Resource.getString("OPERATION_GET_DATE_LINK_TEXT", "Get Date"),
        	Resource.getString("OPERATION_GET_DATE_DESC_TEXT", "Get the date set in switch"), 
        },
        {
            Resource.getString("OPERATION_SET_DATE_LINK_TEXT", "Set Date"),
            Resource.getString("OPERATION_SET_DATE_DESC_TEXT", "Set the date in switch"), 
        },
        {
            Resource.getString("DEVICE_LOG_LINK_TEXT", "Display device log"),
            Resource.getString("DEVICE_LOG_DESC_TEXT", "Display device log"),
        },
        {
            Resource.getString("MONITOR_CONFIG_SETTINGS_LINK_TEXT", "Display Performance Monitoring Config list"),
            Resource.getString("MONITOR_CONFIG_SETTINGS_DESC_TEXT", "Display Performance Monitoring Configuration list"),
        },
        {
            Resource.getString("PERF_MONITOR_LINK_TEXT", "Set active Performance Monitoring Config"),
            Resource.getString("PERF_MONITOR_DESC_TEXT", "Set active Performance Monitoring Configuration"),
        },
        {
            Resource.getString("READ_PERF_MONITOR_LINK_TEXT", "Read performance and error monitor values"),
            Resource.getString("READ_PERF_MONITOR_DESC_TEXT", "Read performance and error monitor values"),
        }
    };
    
    /**
     * Same 11 operations in the same order as expanderHlinks, but the firmware, phy and reset
     * descriptions name a switch; SetEntries uses this table when IsLSISwitch is set.
     */
    private final static String[][] switchHlinks =
    {
        {
            Resource.getString("OPERATION_UPDATE_FW_LINK_TEXT", "Download firmware"),
            Resource.getString("OPERATION_UPDATE_FW_SWITCH_DESC_TEXT", "Install a new firmware image on the switch."),
        },
        {
            Resource.getString("OPERATION_UPLOAD_FW_LINK_TEXT", "Upload firmware"),
            Resource.getString("OPERATION_UPLOAD_FW_SWITCH_DESC_TEXT", "Upload a firmware image from the switch."),
        },
        {
        	Resource.getString("OPERATION_PHY_OPS_LINK_TEXT", "Enable/Disable/Reset phys"),
        	Resource.getString("OPERATION_PHY_OPS_SWITCH_DESC_TEXT", "Enable, disable, or reset particular phys on this switch. Disable a phy if you want to keep it physically connected but disable it temporarily."),
        },
        {
            Resource.getString("OPERATION_RESET_SWITCH_LINK_TEXT", "Reset switch"),
            Resource.getString("OPERATION_RESET_SWITCH_DESC_TEXT", "Manually force the switch to reset."),
        },
        configureSwitchIPHlinks,
        {
            Resource.getString("OPERATION_GET_DATE_LINK_TEXT", "Get Date"),
            Resource.getString("OPERATION_GET_DATE_DESC_TEXT", "Get the date set in switch"), 
        },
        {
        	Resource.getString("OPERATION_SET_DATE_LINK_TEXT", "Set Date"),
        	Resource.getString("OPERATION_SET_DATE_DESC_TEXT", "Set the date in switch"), 
        },
        {
            Resource.getString("DEVICE_LOG_LINK_TEXT", "Display device log"),
            Resource.getString("DEVICE_LOG_DESC_TEXT", "Display device log"),
        },
        {
            Resource.getString("MONITOR_CONFIG_SETTINGS_LINK_TEXT", "Display Performance Monitoring Config list"),
            Resource.getString("MONITOR_CONFIG_SETTINGS_DESC_TEXT", "Display Performance Monitoring configuration list"),
        },
        {
            Resource.getString("PERF_MONITOR_LINK_TEXT", "Set active Performance Monitoring Config"),
            Resource.getString("PERF_MONITOR_DESC_TEXT", "Set active Performance Monitoring Configuration"),
        },
        {
            Resource.getString("READ_PERF_MONITOR_LINK_TEXT", "Read performance and error monitor values"),
            Resource.getString("READ_PERF_MONITOR_DESC_TEXT", "Read performance and error monitor values"),
        }
    };

	private static final long serialVersionUID = -8471344701941662585L;



    public ExpanderOperationsPanel(SdmDatabaseInterface dBases, ExpanderInfo expander)
    {
        // The actions are listed in the same order as hrefs, so the i-th action handles the link
        // named hrefs[i].
        super(hrefs,
              new ExpanderOperationsPanelAction[]
              {
                  new UpdateFirmware(),
                  new UploadFirmware(),
                  new PhyOps(),
                  new ResetDevice(),
                  new ConfigureIP(),
                  new GetDate(),
                  new SetDate(),
                  new DeviceLog(),
                  new MonitorConfigSettings(),
                  new configurePerfMonitor(),
                  new getPerfReadMonitorValue()
              }
            );
        this.expander = expander;
        // Assigned to the static field, which replaces the database that every existing panel and
        // every static action reads.
        ExpanderOperationsPanel.dBases = dBases;
    }
    
    public void SetEntries()
    {
        // One target per link. With 11 hrefs this is an array of 11 references to the same
        // ExpanderInfo, not 11 copies.
        ExpanderInfo[] targets = new ExpanderInfo[hrefs.length];
        
        for (int i = 0; i < hrefs.length; ++i)
        {
            targets[i] = expander;
        }
        
        // Server, text table and selected domain are read at the time of each call, so the table
        // choice follows the current IsLSISwitch value and the current database state.
        super.SetEntries(dBases.getSdmServer(),
                         (expander.IsLSISwitch ? switchHlinks : expanderHlinks),
                         targets,
                         dBases.getSelectedDomainInfo());
    }
    
    /**
     * A refresh rebuilds every entry from scratch through SetEntries.
     */
    @Override
    public void Refresh()
    {
        SetEntries();
    }

    /**
     * Opens the dialog for reading performance and error monitor values (hrefs entry
     * Read_performance_monitor); isAllowed offers it only when the stored expander is a switch.
     */
    static class getPerfReadMonitorValue extends ExpanderOperationsPanelAction
    {
        private static final long serialVersionUID = -3443608424026693051L;

        @Override
        protected void hyperlinkClicked()
        {
            new GetPerfMonitorRangeDialog(sdmServer, expander);
        }

        @Override
        protected boolean isAllowed()
        {
            return expander.IsLSISwitch;
        }
    }

    /**
     * Sets the active performance monitoring configuration (hrefs entry configure_monitoring);
     * isAllowed limits it to switches.
     */
    static class configurePerfMonitor extends ExpanderOperationsPanelAction
    {
        private static final long serialVersionUID = -3443608424026693051L;

        @Override
        protected void hyperlinkClicked()
        {
            new ConfigurePerfMonitorDialog(sdmServer, expander);
        }

        @Override
        protected boolean isAllowed()
        {
            return expander.IsLSISwitch;
        }
    }
    
    /**
     * Shows the performance monitoring configuration list; isAllowed limits it to switches.
     */
    static class MonitorConfigSettings extends ExpanderOperationsPanelAction
    {
        private static final long serialVersionUID = -3443608424026693051L;

        @Override
        protected void hyperlinkClicked()
        {
            new MonitorConfigSettingsDialog(sdmServer, expander);
        }

        @Override
        protected boolean isAllowed()
        {
            return expander.IsLSISwitch;
        }
    }
    
    /**
     * Passes the static database to its dialog rather than sdmServer. It does not override
     * isAllowed, so its availability follows the inherited rule.
     */
    static class DeviceLog extends ExpanderOperationsPanelAction
    {
        private static final long serialVersionUID = -3443608424026693051L;

        @Override
        protected void hyperlinkClicked()
        {
            new DisplayDeviceLogDialog(dBases, expander);
        }
    }
    
    /**
     * Writes the date on the device; isAllowed limits it to switches.
     */
    static class SetDate extends ExpanderOperationsPanelAction
    {
        private static final long serialVersionUID = -3443608424026693051L;

        @Override
        protected void hyperlinkClicked()
        {
            new SetDateOperationsDialog(sdmServer, expander);
        }

        @Override
        protected boolean isAllowed()
        {
            return expander.IsLSISwitch;
        }
    }
        
    /**
     * Reads the date from the device; isAllowed limits it to switches.
     */
    static class GetDate extends ExpanderOperationsPanelAction
    {
        private static final long serialVersionUID = -3443608424026693051L;

        @Override
        protected void hyperlinkClicked()
        {
        	new GetDateOperationsDialog(sdmServer, expander);
        }

        @Override
        protected boolean isAllowed()
        {
            return expander.IsLSISwitch;
        }
    }

    /**
     * Also hands the selected domain to the dialog. With no isAllowed override, switches and
     * expanders both fall under the inherited rule.
     */
    static class ConfigureIP extends ExpanderOperationsPanelAction
    {
        private static final long serialVersionUID = -8996908709556126075L;

        @Override
        protected void hyperlinkClicked()
        {
            new ConfigureIPDialog(sdmServer, expander, selectedDomainInfo);
        }
    }
    
    /**
     * isAllowed returns true unconditionally, so reset is offered for switches and expanders
     * alike.
     */
    static class ResetDevice extends ExpanderOperationsPanelAction
    {
        private static final long serialVersionUID = -3443608424026693051L;

        @Override
        protected void hyperlinkClicked()
        {
            new ResetExpanderDialog(sdmServer,
                                    expander,
                                    true,
                                    selectedDomainInfo,
                                    false);
        }

        @Override
        protected boolean isAllowed()
        {
            return true;
        }
    }

    /**
     * Like DeviceLog, builds its dialog from the static database, and it relies on the inherited
     * isAllowed.
     */
    static class PhyOps extends ExpanderOperationsPanelAction
    {
    	private static final long serialVersionUID = 7886201285569093583L;

    	@Override
    	protected void hyperlinkClicked()
    	{
    		new PhyOperationsDialog(dBases, expander);
    	}
    }
    
    static class UploadFirmware extends ExpanderOperationsPanelAction
    {
        private static final long serialVersionUID = -1315801180832936629L;

        @Override
        protected boolean isAllowed()
        {
            // Both conditions must hold. A non-switch expander with environmental elements, or a
            // switch with none, gets no upload link.
            return (expander.IsLSISwitch && hasEnvironmentals());
        }

        @Override
        protected void hyperlinkClicked()
        {
            new UploadFirmwareDialog(sdmServer, expander);
        }
    }

    static class UpdateFirmware extends ExpanderOperationsPanelAction
    {
        private static final long serialVersionUID = -1315801180832936629L;

        @Override
        protected boolean isAllowed()
        {
            // Unlike upload, only the environmental check applies, so a non-switch expander with
            // at least one environmental element qualifies too.
            return hasEnvironmentals();
        }

        @Override
        protected void hyperlinkClicked()
        {
            new UpdateFirmwareDialog(sdmServer, expander, selectedDomainInfo);
        }
    }
        
}
