/*
 * Runs the client's main window for a server daemon: it logs a user in, fetches the server info
 * and domain database, and builds a frame with tabs, menus and a toolbar overlay selector. The
 * constructor loops through connect() and showMainGuiWindow() until a window is shown. Most menu
 * actions and combo-box selections run on background SwingWorkers. As an Observer of the
 * SdmServer, update() keeps cached databases current and either refreshes the selected tab or
 * re-sends the notification to its own observers while the graphical view is open. Server failures
 * go through logout(), which disposes the static MainScreen frame and then exits or builds a new
 * SdmGui; initialize() is meant to run before the first instance.
 */
package Dialogs;

import PRITETIX.PritetixFunctionResult;

import SDM.SdmConstants;
import SDM.SdmGetDaemonInfo;
import SDM.SesElementAudibleAlarmStatus;

import Services.AliasDatabase;
import Services.DomainDatabase;
import Services.DomainDifferences;
import Services.DomainInfo;
import Services.EnvironmentalsDatabase;
import Services.ExpanderDatabase;
import Services.LoginMode;
import Services.SdmDatabaseInterface;
import Services.SdmServer;
import Services.SdmServerException;
import Services.SdmServerNotification;
import Services.ZoningDatabase;

import Utils.BusyJFrame;
import Utils.ColorHash;
import Utils.ConfigRepository;
import Utils.ContextPanelInterface;
import Utils.CustomComboBox;
import Utils.CustomMsgBox;
import Utils.DeveloperBuildNote;
import Utils.Resource;
import Utils.SdmGlobalConstans;
import Utils.StringUtils;
import Utils.WindowUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingWorker;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.basic.BasicBorders;

/**
 * Plays two roles: Observer of the SdmServer it displays, through update, and Observable for the
 * graphical view, which gets server notifications re-sent while it is open. The
 * SdmDatabaseInterface getters hand out the databases cached from those notifications.
 */
public class SdmGui extends Observable implements Observer, SdmDatabaseInterface
{
   public static final String VERSION = Resource.getString        ("GUI_VERSION", "Unknown");
   public static final String NAME    = Resource.getString        ("GUI_NAME", "GUI");
   /**
    * Positional format: with the fallback resources this gives "GUI - Unknown", NAME first and
    * VERSION second.
    */
   public static final String FRAME_TITLE = String.format(Resource.getString("GUI_TITLE_FORMAT", "%1$s - %2$s"),
                                                                  NAME, VERSION);
   public static final String TASKBAR_NAME = Resource.getString   ("TASKBAR_NAME", "SDM");
   /**
    * Not final because showMainGuiWindow sets it for every window it builds, from TASKBAR_NAME and
    * the connected server's name, e.g. "SDM - " followed by the server name with the fallback
    * format.
    */
   public static String TASKBAR_TITLE;

   /**
    * One limit shared by the login loop, the change-password loop, domain selection retries and
    * rescan retries.
    */
   public static final int MAX_ATTEMPTS = 3;

   /**
    * Read once when the class loads, so a later change of screen resolution is not picked up.
    */
   public static final Dimension SCREEN_SIZE = Toolkit.getDefaultToolkit().getScreenSize();

   /**
    * Action codes for logout: LOGOUT_ONLY only logs out and closes the frame, RESTART_GUI then
    * builds a fresh SdmGui that prompts for login again, EXIT_APP then ends the JVM.
    */
   private static final int LOGOUT_ONLY = 0;
   private static final int RESTART_GUI = 1;
   private static final int EXIT_APP    = 2;

   /**
    * The single current frame; static so IndicateBusy and IndicateReady can reach it from any
    * thread or panel. showMainGuiWindow replaces it and logout sets it to null.
    */
   public static BusyJFrame MainScreen = null;

   private JPanel domainSelectionPanel = null;
   private CustomComboBox domainComboBox = null;
   private JPanel  domainStatusPanel = null;
   private JLabel  domainStatusLabel = null;
   /**
    * Set to true while the combo box is rebuilt or its selection is set by code, so its action
    * listener does not start a domain selection for those programmatic changes.
    */
   private boolean ignoreDomainComboBoxChanges = false;

   private CustomTabbedPane tabbedPane;

   private SummaryPanel summaryPanel;
   private ViewsPanel viewsPanel;
   private DomainPanel domainPanel;
   private DevicesPanel devicesPanel;

   /**
    * Counts failed logins across connect() and failed window builds in the constructor; reaching
    * MAX_ATTEMPTS ends the login loop and makes the constructor exit the process.
    */
   private int loginAttempts         = 0;
   private int changePasswordAttempts = 0;

   /**
    * Passed to the next authentication dialog as its server name; replaced by JWSHOST whenever
    * that setting is not blank.
    */
   private String     lastServerName = null;

   private SdmServer  sdmServer = null;
   private SdmGetDaemonInfo serverInfo = null;
   private DomainDatabase domainDbase = null;

   /**
    * Kept as fields because enableDisableCommandsForEmbbededSDMD and
    * determineShowConflictsSubmenuEnable change their enabled state after the menus are built.
    */
   private JMenuItem showConflictsSubmenu = null;
   private JMenuItem accessPointsSubmenu = null;
   JMenuItem		overlaysSubmenu=null;

   /**
    * These three stay null unless the login mode is FULL_ACCESS, which is why
    * enableDisableCommandsForEmbbededSDMD checks the mode before touching them.
    */
   JMenuItem		addOutOfBandDomainSubmenu=null;
   JMenuItem		runAutoBindingSubmenu=null;
   JMenuItem		removeOutOfBandDomainSubmenu=null;

   /**
    * Static so the static changeStatus can set its text without an instance; the same label object
    * is added to the toolbar of each window that gets built.
    */
   private static JLabel discoveryStatusLabel=new JLabel();

   /**
    * Counts logout calls on this instance since its window was built, and only the first one takes effect.
    */
   private int logoutCnt=0;
   /**
    * True while a graphical view dialog is being run by one of the two launch workers; update uses
    * it to choose between re-sending notifications and refreshing the selected tab.
    */
   private boolean isGraphicViewLaunched=false;
   
    /**
     * These four are written by update from server notifications (selectedDomainInfo is also set
     * once during the window build) and read through the getters near the end of the class.
     */
    protected DomainInfo				selectedDomainInfo=null;
    protected ExpanderDatabase			expanderDbase=null;
    protected AliasDatabase				aliasDbase=null;
    protected ZoningDatabase			zoningDbase=null;
    /**
     * Holds the last accepted refresh slot, the event time in milliseconds divided by 5000.
     */
    long previousCalledTime=0;

   public SdmGui()
   {
      // A null server makes the other constructor prompt for login first.
      this(null);
   }

   public SdmGui(SdmServer sdmServer)
   {
      // Repeats until a window is shown. Each failed build counts as a login attempt, and the
      // process exits once MAX_ATTEMPTS is reached.
      for ( ; ; )
      {
         // A server handed in by the Connect menu skips login on the first pass; after a failed
         // build the field is set to null, so later passes log in again.
         if ( sdmServer == null )
         {
            /* connect to sdmd */
            SplashScreenWindow.setMessage(String.format(Resource.getString("SPLASH_MSG_GUI_STARTING_FORMAT",
                                                                                  "Starting %1$s..."), NAME));

            // A short pause with the starting message on the splash screen; an interrupt is
            // ignored and startup goes on.
            try { Thread.sleep(500); }
            catch(InterruptedException ex) { }

            sdmServer = connect();
            // connect returns an unauthorized server when the user cancels or attempts run out,
            // and the program then ends.
            if ( ! sdmServer.IsAuthorized() )
            {
               System.exit(0);
            }
         }
         try
         {
            /* show the main gui window */
            showMainGuiWindow(sdmServer);
            // Resets the counter so failures after a successful start are counted from zero.
            loginAttempts = 0;
            break;
         }
         catch(SdmServerException ex)
         {
            // LOGOUT_ONLY closes the partly built frame without starting a new SdmGui, because
            // this loop retries by itself.
            logout(ex, LOGOUT_ONLY);
            if ( incLoginAttempts() )
            {
               System.exit(0);
            }
            // Without this reset the first-call guard in logout would ignore every later logout on
            // this instance.
            logoutCnt = 0;
            sdmServer = null;
         }
      }
      return;
   }

   /**
    * Builds a new frame for the given server. The server info and domain database are fetched
    * first, and the first enabled bound domain is selected. An SdmServerException from those calls
    * stops the build and goes back to the constructor's retry loop. The previous frame is disposed
    * only at the end, just before the new one is shown.
    */
   private void showMainGuiWindow(SdmServer sdmServer)
         throws SdmServerException
   {
      // Holds the old frame so it can be disposed after the new one is complete, near the end of
      // this method.
      BusyJFrame tmpmainScreen = MainScreen;

      this.sdmServer = sdmServer;
      // Registered before any data is fetched, so notifications sent during the build, such as the
      // expander database the loop below waits for, reach update.
      this.sdmServer.addObserver(this);

      SplashScreenWindow.setMessage(this.sdmServer.Name + Resource.getString("SPLASH_MSG_GATHERING_INFO",
                                                                             ": Gathering information..."));

      MainScreen = new BusyJFrame();

      // Closing the window first runs the windowClosing listener added below, which logs out, and
      // then ends the JVM.
      MainScreen.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

      /* get the sdm daemon information */
      this.serverInfo = this.sdmServer.GetServerInfo();

      /* get the complete domain database (including disabled domains) */
      this.sdmServer.GetDomainDatabase();

      /* save a copy of the domain database */
      this.domainDbase = this.sdmServer.CopyDomainDatabase();

      /* get the currently selected domain */
      this.selectedDomainInfo = this.domainDbase.Domains[0];
      
	   
      /* select the domain for which we are interfacing */
      int enabledIndex = this.domainDbase.FindFirstEnabledBoundDomain();
      // Called with ignoreSdmdResponse true, so only the error code that selectDomain still passes
      // on stops the build. An index outside EnabledDomains makes selectDomain fall back to handle
      // 0.
      selectDomain(enabledIndex, true, false);
      

      /* a generic IO daemon has no HBA SAS address and a "generic" access point */
      if( (domainDbase.Domains[enabledIndex].HBASASAddress  == 0 ) 
    		  && (domainDbase.Domains[enabledIndex].AccessPoint.trim().toLowerCase().startsWith("generic") ))
            {
            	// The same test is repeated in updateDomainStatus each time the status is
            	// refreshed, so this global flag follows the selected domain.
            	SdmGlobalConstans.IS_GENERIC_IO_SDMD=true;
            }
            else
            {
            	SdmGlobalConstans.IS_GENERIC_IO_SDMD=false;
            }
   
      int trycount=0;  
      // The expander database only arrives through an ExpanderDbaseChanged notification handled in
      // update. This polls once a second for up to 50 tries, about 50 seconds, and then goes on
      // even if it is still null.
      while(  null== getExpanderDatabase() && trycount<50 )
      {
    	  System.out.print("Waiting for data");
    	  try
    	  {
    	  Thread.sleep(1000);
    	  }
    	  catch (InterruptedException ie)
    	  {
    	      // Restores the interrupt flag; with the flag set, the next Thread.sleep throws at
    	      // once, so the remaining tries run through quickly.
    	      Thread.currentThread().interrupt();
    	  }
    	  trycount++;
      }       
      
      // With the fallback format this gives TASKBAR_NAME, " - ", then the server name; it becomes
      // the frame title.
      TASKBAR_TITLE = String.format(Resource.getString("GUI_TITLE_FORMAT", "%1$s - %2$s"),
              TASKBAR_NAME, this.sdmServer.Name);

      MainScreen.setTitle(TASKBAR_TITLE);
	  
      ImageIcon icon = Resource.getImage("PROGRAM_ICON", "program_icon.gif");
      
      MainScreen.setIconImage(icon.getImage());

      MainScreen.setLayout(new BorderLayout());
      MainScreen.setBackground(ColorHash.getColor("GENERAL_BKGROUND"));

      // A window-closing event logs out without a restart; EXIT_ON_CLOSE then ends the JVM.
      MainScreen.addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent we)
         {
            System.out.println("windowClosing");
            logout(LOGOUT_ONLY);
         }
         public void windowClosed(WindowEvent we)
         {
            System.out.println("windowClosed");
         }
      });

      /* create all the tab panels */
      tabbedPane = new CustomTabbedPane();

      // Only the summary panel gets the server and server info directly; the other panels get this
      // instance and read data through its getters.
      summaryPanel = new SummaryPanel(this.sdmServer, this.serverInfo, this);
      tabbedPane.addTab(Resource.getString("SUMMARY_TAB_LABEL", "Summary"), summaryPanel);

      viewsPanel = new ViewsPanel(this);
      tabbedPane.addTab(Resource.getString("VIEWS_TAB_LABEL", "Views"), viewsPanel);

      //if user login as manager, add domain panel
      if(sdmServer.Mode==LoginMode.FULL_ACCESS)
      {
	      domainPanel = new DomainPanel(this);
	      tabbedPane.addTab(Resource.getString("DOMAIN_TAB_LABEL", "Domain"), domainPanel);
      }
      
      devicesPanel = new DevicesPanel(this);
      tabbedPane.addTab(Resource.getString("DEVICES_TAB_LABEL", "Devices"), devicesPanel);

      tabbedPane.setSelectedIndex(0);
      // Every place in this class that sets the selected tab by code calls changeSelection right
      // after it.
      tabbedPane.changeSelection();

      final JPanel  menuAndBannerPanel    = new JPanel(new BorderLayout());
	  
      /* create the menus */
      JMenuBar menuBar = new JMenuBar();

      /* create the file menu */
      String[] tmp = Resource.getResourceMnemonic(Resource.getString("MENU_FILE_TEXT", "File"));
      JMenu    fileMenu = new JMenu(tmp[0]);
      // getResourceMnemonic gives the display text first and, when a mnemonic is defined, a second
      // element whose first character becomes the mnemonic; the same pattern is used for every
      // menu item below.
      if ( tmp.length == 2 )
      {
         fileMenu.setMnemonic(tmp[1].charAt(0));
      }

      tmp = Resource.getResourceMnemonic(Resource.getString("MENU_REFRESH_TEXT", "(R)efresh"));
      JMenuItem refreshItem = new JMenuItem(tmp[0]);
      if ( tmp.length == 2 )
      {
         refreshItem.setMnemonic(tmp[1].charAt(0));
      }
      // F5 runs the same refresh as the menu item.
      refreshItem.setAccelerator(KeyStroke.getKeyStroke(
              KeyEvent.VK_F5, 0));
      
      refreshItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent ae)
         {               
        	// ignore repeated refresh requests within the same 5 second slot
        	long currentTime=ae.getWhen()/5000;
 			// Example: clicks at 12,003 ms and 14,999 ms both give slot 2, so the second is
 			// ignored; a click at 15,000 ms gives slot 3 and is accepted.
 			if(currentTime>getPreviousCalledTime()){ 				 
 				setPreviousCalledTime(currentTime);
 	            // rescan polls the server with retries and can show message boxes, so it runs on a
 	            // worker thread, not the event thread.
 	            SwingWorker worker = new SwingWorker<Void, Void>(){
 	             @Override
 	             public Void doInBackground() {
 	            	 System.out.println("Rescan worker started");
 		             rescan();
 		 	         System.out.println("Rescan worker exited");
 		             return null;
 	             }
 	             };
 	             // A new cached thread pool is created for each click; the same is done by the
 	             // other menu actions below.
 	             Executors.newCachedThreadPool().execute(worker);
         }         
		
         }
      });

      tmp = Resource.getResourceMnemonic(Resource.getString("MENU_EXIT_TEXT", "Exit"));
      JMenuItem exitItem = new JMenuItem(tmp[0]);
      if ( tmp.length == 2 )
      {
         exitItem.setMnemonic(tmp[1].charAt(0));
      }
      // Escape triggers Exit, which logs out and ends the JVM.
      exitItem.setAccelerator(KeyStroke.getKeyStroke(
              KeyEvent.VK_ESCAPE, 0));
      exitItem.addActionListener(new ActionListener() {
                                   public void actionPerformed(ActionEvent ae)
                                   {
                                	   logout(EXIT_APP);
                                   }
                                });
      fileMenu.add(refreshItem);
      fileMenu.addSeparator();
      fileMenu.add(exitItem);

      /* create the server menu */
      tmp = Resource.getResourceMnemonic(Resource.getString("MENU_SERVER_TEXT", "Server"));
      JMenu serverMenu = new JMenu(tmp[0]);
      if ( tmp.length == 2 )
      {
         serverMenu.setMnemonic(tmp[1].charAt(0));
      }

      tmp = Resource.getResourceMnemonic(Resource.getString("MENU_CONNECT_TEXT", "Connect"));
      JMenuItem connectItem = new JMenuItem(tmp[0]);
      if ( tmp.length == 2 )
      {
         connectItem.setMnemonic(tmp[1].charAt(0));
      }
      serverMenu.add(connectItem);
      connectItem.addActionListener(new ActionListener() {
                                  public void actionPerformed(ActionEvent ae)
                                  {
                                      SwingWorker worker = new SwingWorker<Void, Void>(){
                                       @Override
                                       public Void doInBackground() {
                                    	   
                                      	System.out.println("Connect worker started");                          
                                          
                                          // Polling of the current server is paused while the
                                          // login dialog is open; it is resumed only when the new
                                          // login is not authorized.
                                          sdmServer.SuspendPolling();
                                           SdmServer newSdmServer = connect();
                                           // An UNAUTHORIZED result ends the whole program through
                                           // logout with EXIT_APP.
                                           if ( newSdmServer.Mode == LoginMode.UNAUTHORIZED )
                                           {
                                              logout(EXIT_APP);
                                           }
                                           if ( newSdmServer.IsAuthorized() )
                                           {
                                               // The old window is logged out and closed first.
                                               // Because logout sets MainScreen to null, the new
                                               // instance finds no earlier frame to dispose.
                                               logout(LOGOUT_ONLY);
                                              new SdmGui(newSdmServer);
                                           }
                                           else
                                           {
                                               sdmServer.ResumePolling();
                                           }           

                                      	System.out.println("Connect worker exited");
                                      	return null;
                                       }
                                       };
                                       Executors.newCachedThreadPool().execute(worker);  
                                   }
                                });

      // Change Password is offered only in FULL_ACCESS mode.
      if ( this.sdmServer.Mode == LoginMode.FULL_ACCESS )
      {
         tmp = Resource.getResourceMnemonic(Resource.getString("MENU_CHANGE_PASSWORD_TEXT", "Change Password"));
         JMenuItem changePasswordItem = new JMenuItem(tmp[0]);
         if ( tmp.length == 2 )
         {
            changePasswordItem.setMnemonic(tmp[1].charAt(0));
         }
         changePasswordItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae)
				{
                                      SwingWorker worker = new SwingWorker<Void, Void>(){
                                       @Override
                                       public Void doInBackground() {
                                    	   
                                          	System.out.println("Change password worker started");
                                          	
					   try
					   {
						
					      sdmServer.SuspendPolling();            
					      // changePassword returns false only when attempts run out, which ends
					      // the program; a cancel or a success returns true and polling resumes. A
					      // FAILURE or TIMEOUT it throws leads to a restart instead.
					      if ( !changePassword() )
					      {
						               logout(EXIT_APP);
					      }
					      else
					      {
						               sdmServer.ResumePolling();
					      }
					   }
					   catch(SdmServerException ex)
					   {
						   logout(RESTART_GUI);
					   }

                                          	System.out.println("Change password worker exited");
                                          	return null;
                                       }
                                       };
                                       Executors.newCachedThreadPool().execute(worker);  
				}
                                });
         serverMenu.add(changePasswordItem);
      }

      /* create the manage domains menu */
      String[] manageDomainsText;
      // The same menu is titled Manage Domains or View Domains depending on the login mode; its
      // read-only items are added in both modes.
      if ( this.sdmServer.Mode == LoginMode.FULL_ACCESS )
      {
         manageDomainsText = Resource.getResourceMnemonic(Resource.getString("MENU_MANAGE_DOMAINS_TEXT", "Manage Domains"));
      }
      else
      {
         manageDomainsText = Resource.getResourceMnemonic(Resource.getString("MENU_VIEW_DOMAINS_TEXT", "View Domains"));
      }
      final JMenu manageDomainsMenu = new JMenu(manageDomainsText[0]);
      if ( manageDomainsText.length == 2 )
      {
         manageDomainsMenu.setMnemonic(manageDomainsText[1].charAt(0));
      }

      tmp = Resource.getResourceMnemonic(Resource.getString("SUBMENU_ACCESS_POINTS_TEXT", "Domain Access Points"));
      accessPointsSubmenu = new JMenuItem(tmp[0]);
      if( tmp.length == 2 )
      {
         accessPointsSubmenu.setMnemonic(tmp[1].charAt(0));
      }
      accessPointsSubmenu.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent ae)
         {
            SwingWorker worker = new SwingWorker<Void, Void>(){
             @Override
             public Void doInBackground() {
            	System.out.println("Domain access points worker started");
    	        // The dialogs get the domainDbase reference current at the time of the click; a
    	        // later notification replaces the field but not the reference the dialog already
    	        // holds.
    	        new DomainAccessPointsDialog(sdmServer, domainDbase);
     	        System.out.println("Domain access points worker exited");
            	return null;
             }
             };
             Executors.newCachedThreadPool().execute(worker);             
         }
      });
      manageDomainsMenu.add(accessPointsSubmenu);

      tmp = Resource.getResourceMnemonic(Resource.getString("SUBMENU_OVERLAYS_TEXT", "Overlays"));
      overlaysSubmenu = new JMenuItem(tmp[0]);
      if( tmp.length == 2 )
      {
         overlaysSubmenu.setMnemonic(tmp[1].charAt(0));
      }
      overlaysSubmenu.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent ae)
         {
            SwingWorker worker = new SwingWorker<Void, Void>(){
             @Override
             public Void doInBackground() {
            	System.out.println("Domain overlays worker started");
    	        new DomainOverlaysDialog(sdmServer, domainDbase);
            	System.out.println("Domain overlays worker exited");
            	return null;
             }
             };
             Executors.newCachedThreadPool().execute(worker);             
         }
      });
      manageDomainsMenu.add(overlaysSubmenu);
	   
      // Adding and removing domain access points is built only for FULL_ACCESS.
      if ( this.sdmServer.Mode == LoginMode.FULL_ACCESS )
      {
         tmp = Resource.getResourceMnemonic(Resource.getString("SUBMENU_ADD_DOMAIN_ACCESS_POINT_TEXT", "(A)dd Domain Access Point"));
         addOutOfBandDomainSubmenu = new JMenuItem(tmp[0]);
         if( tmp.length == 2 )
         {
            addOutOfBandDomainSubmenu.setMnemonic(tmp[1].charAt(0));
         }
         addOutOfBandDomainSubmenu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae)
            {
               SwingWorker worker = new SwingWorker<Void, Void>(){
                @Override
                public Void doInBackground() {
               	System.out.println("Add out of band domain worker started");
                  AddOutOfBandDomainDialog addOutOfBandDomainDialog = new AddOutOfBandDomainDialog(sdmServer);
                  addOutOfBandDomainDialog.setVisible(true);
        	        System.out.println("Add out of band domain worker exited");
               	return null;
                }
                };
                Executors.newCachedThreadPool().execute(worker);             
            }
         });
         manageDomainsMenu.add(addOutOfBandDomainSubmenu);

         tmp = Resource.getResourceMnemonic(Resource.getString("SUBMENU_REMOVE_DOMAIN_ACCESS_POINT_TEXT", "(R)emove domain access"));
         removeOutOfBandDomainSubmenu = new JMenuItem(tmp[0]);
         if( tmp.length == 2 )
         {
            removeOutOfBandDomainSubmenu.setMnemonic(tmp[1].charAt(0));
         }
         removeOutOfBandDomainSubmenu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae)
            {
               SwingWorker worker = new SwingWorker<Void, Void>(){
                @Override
                public Void doInBackground() {
               	System.out.println("Remove out of band domain worker started");
       	        new RemoveDomainAccessPointsDialog(sdmServer, domainDbase);
        	        System.out.println("Remove out of band domain worker exited");
               	return null;
                }
                };
                Executors.newCachedThreadPool().execute(worker);             
            }
         });
         manageDomainsMenu.add(removeOutOfBandDomainSubmenu);

      }
      
      if ( this.sdmServer.Mode == LoginMode.FULL_ACCESS )
      {
         tmp = Resource.getResourceMnemonic(Resource.getString("SUBMENU_RUN_AUTO_BINDING_TEXT", "Run Auto-(B)inding"));
         runAutoBindingSubmenu = new JMenuItem(tmp[0]);
         if( tmp.length == 2 )
         {
            runAutoBindingSubmenu.setMnemonic(tmp[1].charAt(0));
         }
         manageDomainsMenu.add(runAutoBindingSubmenu);
         runAutoBindingSubmenu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae)
            {
               SwingWorker worker = new SwingWorker<Void, Void>()
               {
                  @Override
                  public Void doInBackground() {
                     System.out.println("Run auto-bind worker started");
                     
                     // Busy cursor and suspended polling cover the auto-binding call; on success
                     // both are undone.
                     IndicateBusy();
                     sdmServer.SuspendPolling();
                     
                     try
                     {
                        sdmServer.AutoBindDatabases();
                        sdmServer.ResumePolling();
                        IndicateReady();
                     }
                     catch(SdmServerException ex)
                     {
                        switch(ex.GetErrorCode())
                        {
                           case SdmServerException.FAILURE:
                           case SdmServerException.TIMEOUT:
                              // FAILURE or TIMEOUT logs out and closes the frame without a
                              // restart, so polling and the busy state are not restored here.
                              logout(ex, LOGOUT_ONLY);
                           break;
                           default:
                              // Any other error is shown, and the window goes back to normal with
                              // polling resumed.
                              new CustomMsgBox(ex.GetErrorMessage());
                              sdmServer.ResumePolling();
                              IndicateReady();
                           break;
                        }
                     }
                     
                     System.out.println("Run auto-bind worker exited");
                     return null;
                  }
               };
               Executors.newCachedThreadPool().execute(worker);
            }
         });
      }

      tmp = Resource.getResourceMnemonic(Resource.getString("SUBMENU_SHOW_CONFLICTS_TEXT", "Show Domain Conflicts"));
      showConflictsSubmenu = new JMenuItem(tmp[0]);
      if( tmp.length == 2 )
      {
         showConflictsSubmenu.setMnemonic(tmp[1].charAt(0));
      }
      // The server counts as embedded when its reported OS name matches THREADX_OS, ignoring case;
      // for an embedded server the domain-management items are disabled.
      if(StringUtils.ByteArrayToString(serverInfo.OpSystemName).equalsIgnoreCase(SdmConstants.THREADX_OS))
      {
    	  SdmGlobalConstans.IS_EMBEDDED_SDMD=true;
    	  enableDisableCommandsForEmbbededSDMD(false);
      }
      else
      {
    	  SdmGlobalConstans.IS_EMBEDDED_SDMD=false;
    	  enableDisableCommandsForEmbbededSDMD(true);
      }
      // Runs after the enable/disable call, so in both branches the Show Domain Conflicts item
      // ends up enabled exactly when the domain database reports conflicts.
      determineShowConflictsSubmenuEnable();
      showConflictsSubmenu.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent ae)
         {
            SwingWorker worker = new SwingWorker<Void, Void>(){
             @Override
             public Void doInBackground() {
            	System.out.println("Show conflicts worker started");
            	new DomainConflictsDialog(sdmServer, domainDbase);
             	System.out.println("Show conflict worker exited");
            	return null;
             }
             };
             Executors.newCachedThreadPool().execute(worker);
         }
      });
      manageDomainsMenu.add(showConflictsSubmenu);
      serverMenu.add(manageDomainsMenu);

      /* create the event log menu */
      tmp = Resource.getResourceMnemonic(Resource.getString("MENU_EVENT_LOG_TEXT", "Event Log"));
      JMenuItem eventLogItem = new JMenuItem(tmp[0]);
      if ( tmp.length == 2 )
      {
         eventLogItem.setMnemonic(tmp[1].charAt(0));
      }
      eventLogItem.addActionListener(new ActionListener() {				
		public void actionPerformed(ActionEvent ae) {
			
            SwingWorker worker = new SwingWorker<Void, Void>(){
             @Override
             public Void doInBackground() {
            	 System.out.println("Event Log worker started");
            	 
            	 // The event log dialog is given this instance, not the server.
            	 new DisplayEventLogDialog(SdmGui.this);
            				
        	 System.out.println("Event Log worker exited");
        	 return null;
             }
             };
             Executors.newCachedThreadPool().execute(worker);            				
		}
      });
      
      serverMenu.add(eventLogItem);

      /* create the configure menu */
      tmp = Resource.getResourceMnemonic(Resource.getString("MENU_CONFIGURE_TEXT", "Configure"));
      JMenu configureMenu = new JMenu(tmp[0]);
      if ( tmp.length == 2 )
      {
         configureMenu.setMnemonic(tmp[1].charAt(0));
      }

      tmp = Resource.getResourceMnemonic(Resource.getString("MENU_CONFIGURE_SETTINGS_TEXT", "SDM Settings"));
      JMenuItem settingsItem = new JMenuItem(tmp[0]);
      if ( tmp.length == 2 )
      {
         settingsItem.setMnemonic(tmp[1].charAt(0));
      }
      settingsItem.addActionListener(new ActionListener() {
                                  public void actionPerformed(ActionEvent ae)
                                  {
                                      SwingWorker worker = new SwingWorker<Void, Void>(){
                                       @Override
                                       public Void doInBackground() {
                                    	   
                                          	System.out.println("Configure Settings worker started");
                                        	new ConfigureSettingsDialog(sdmServer);
               					
                	                   System.out.println("Configure Settings worker exited");
                                	return null;
                               }
                               };
                               Executors.newCachedThreadPool().execute(worker);  
                                  }
                              });
      configureMenu.add(settingsItem);

      if ( this.sdmServer.Mode == LoginMode.FULL_ACCESS )
      {
         tmp = Resource.getResourceMnemonic(Resource.getString("MENU_CONFIGURE_BACKUP_TEXT", "Backup"));
         JMenuItem backupItem = new JMenuItem(tmp[0]);
         if ( tmp.length == 2 )
         {
            backupItem.setMnemonic(tmp[1].charAt(0));
         }
         backupItem.addActionListener(new ActionListener() {
                                         public void actionPerformed(ActionEvent ae)
                                         {
                                             SwingWorker worker = new SwingWorker<Void, Void>(){
                                              @Override
                                              public Void doInBackground() {
                                             	System.out.println("Configure Backup worker started");
                                           	// The boolean and int arguments are what tell backup
                                           	// (true, 0), restore (false, 0) and smart restore
                                           	// (false, 1) apart; the tooltips describe smart
                                           	// restore as mapping the topology first.
                                           	new ConfigBackupRestore(sdmServer, serverInfo, true, 0);
                                  			
                                          	System.out.println("Configure Backup worker exited");
                                                  	return null;
                                              }
                                              };
                                              Executors.newCachedThreadPool().execute(worker);  
                                         }
                                      });

         configureMenu.add(backupItem);

         tmp = Resource.getResourceMnemonic(Resource.getString("MENU_CONFIGURE_RESTORE_TEXT", "Restore"));
         JMenuItem restoreItem = new JMenuItem(tmp[0]);
         if ( tmp.length == 2 )
         {
            restoreItem.setMnemonic(tmp[1].charAt(0));
         }
         restoreItem.setToolTipText(Resource.getString("CONFIG_RESTORE_TOOLTIP_TEXT", "Restore will be done without topology mapping"));

         restoreItem.addActionListener(new ActionListener() {
                                          public void actionPerformed(ActionEvent ae)
                                          {
                                              SwingWorker worker = new SwingWorker<Void, Void>(){
                                               @Override
                                               public Void doInBackground() {
                                              	System.out.println("Configure Restore worker started");
                                              	new ConfigBackupRestore(sdmServer, serverInfo, false, 0);          
                                                  	System.out.println("Configure Restore worker exited");
                                              	return null;
                                                }
                                              };
                                              Executors.newCachedThreadPool().execute(worker); 
                                          }
                                       });
         /* plain restore is only offered for the embedded daemon */
         if(SdmGlobalConstans.IS_EMBEDDED_SDMD)
         {
        	 configureMenu.add(restoreItem);
         }

         tmp = Resource.getResourceMnemonic(Resource.getString("MENU_CONFIGURE_SMART_RESTORE_TEXT", "Smart Restore"));
         JMenuItem smartRestoreItem = new JMenuItem(tmp[0]);
         if ( tmp.length == 2 )
         {
            smartRestoreItem.setMnemonic(tmp[1].charAt(0));
         }
         smartRestoreItem.setToolTipText(Resource.getString("CONFIG_RESTORE_SMART_TOOLTIP_TEXT", "Restore will be done after mapping the topology"));

         smartRestoreItem.addActionListener(new ActionListener() {
                                          public void actionPerformed(ActionEvent ae)
                                          {
                                              SwingWorker worker = new SwingWorker<Void, Void>(){
                                               @Override
                                               public Void doInBackground() {
                                              	System.out.println("Configure Restore smart worker started");
                                              	new ConfigBackupRestore(sdmServer, serverInfo, false, 1);        
                                                  	System.out.println("Configure Restore smart worker exited");
                                              	return null;
                                                }
                                              };
                                              Executors.newCachedThreadPool().execute(worker); 
                                          }
                                       });
         
         // Smart Restore is added in FULL_ACCESS mode whether or not the daemon is embedded.
         configureMenu.add(smartRestoreItem);
      }
      serverMenu.add(configureMenu);
      
      /* create the graphical view menu item */
	  tmp = Resource.getResourceMnemonic(Resource.getString("GRAPHICAL_VIEW",
              "Graphical View"));
	  final JMenuItem graphicalViewMenu = new JMenuItem(tmp[0]);
      if ( tmp.length == 2 )
      {
        graphicalViewMenu.setMnemonic(tmp[1].charAt(0));
      }  
      graphicalViewMenu.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent ae)
         {  
                      SwingWorker worker = new SwingWorker<Void, Void>(){
                       @Override
                       public Void doInBackground() {
                      	GraphicalViewDialog graphicalViewDialog=null;
                      	try
                      	{
	                        // The flag is tested and set on the worker thread; while it is set,
	                        // update re-sends notifications to this object's observers.
	                        if(!isGraphicViewLaunched)
	                        {
		                      	isGraphicViewLaunched=true;  
		                      	graphicalViewMenu.setCursor(
                      			 new Cursor(Cursor.WAIT_CURSOR));
		                      	System.out.println("Graphical view worker started"); 
		                      	   // This instance is passed twice, once per constructor
		                      	   // parameter. When the constructor returns, isLaunchDeviceTab
		                      	   // decides whether to switch to the Devices tab.
		                      	   graphicalViewDialog = new GraphicalViewDialog(SdmGui.this,SdmGui.this);
		                      	   if(graphicalViewDialog.isLaunchDeviceTab())
		            			   {
				            			// switch to the Devices tab
				            			for(int m=0;m<tabbedPane.getTabCount();m++)
				            			{
				            				// The Devices tab is found by its title, because its
				            				// index is 3 or 2 depending on the login mode and on
				            				// whether tabs were hidden.
				            				if(tabbedPane.getTitleAt(m).equals(Resource.getString("DEVICES_TAB_LABEL", "Devices")))
				            				{
				            					tabbedPane.setSelectedIndex(m);
				            					tabbedPane.changeSelection();
				            				}
				            			}
	            					}
	                        	   System.out.println("Graphical view worker exited");
	                        }
                      	}finally{
                      		graphicalViewDialog=null;
                      		// Runs whether the dialog returned normally or threw, so the flag and
                      		// the cursor are restored on every path.
                      		isGraphicViewLaunched=false;  
	                      	graphicalViewMenu.setCursor(
	                        		 new Cursor(Cursor.DEFAULT_CURSOR));
                      	}
                	return null;
               }
               };
               Executors.newCachedThreadPool().execute(worker);  
         }
     });
      serverMenu.add(graphicalViewMenu);

      /* create the help menu */
      tmp = Resource.getResourceMnemonic(Resource.getString("MENU_HELP_TEXT", "Help"));
      JMenu helpMenu = new JMenu(tmp[0]);
      if ( tmp.length == 2 )
      {
         helpMenu.setMnemonic(tmp[1].charAt(0));
      }

      tmp = Resource.getResourceMnemonic(Resource.getString("MENU_ABOUT_TEXT", "About"));
      JMenuItem aboutItem = new JMenuItem(tmp[0]);
      if ( tmp.length == 2 )
      {
         aboutItem.setMnemonic(tmp[1].charAt(0));
      }
      aboutItem.addActionListener(new ActionListener() {
                                    public void actionPerformed(ActionEvent ae)
                                    {
                                       // Unlike the other items, About runs on the event thread,
                                       // with polling suspended around the dialog.
                                       sdmServer.SuspendPolling();
                                       new AboutDialog(sdmServer, serverInfo);
                                       sdmServer.ResumePolling();
                                    }
                                });
      helpMenu.add(aboutItem);

      /* add the Menus and a Tool Bar */
      menuBar.add(fileMenu);
      menuBar.add(serverMenu);
      menuBar.add(helpMenu);

      JToolBar toolBar = new JToolBar();
      toolBar.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));

      JLabel serverNameLabel = new JLabel(Resource.getString("SERVER_LABEL", "Server:") + " " + this.sdmServer.Name);
      // The overlay label goes in at index 0; populateDomainComboBox inserts the combo box at
      // index 1 and replaces it there on every rebuild.
      domainSelectionPanel  = new JPanel();
      JLabel domainSelectionLabel = new JLabel(Resource.getString("OVERLAY_LABEL", "Overlay:"));
      domainSelectionPanel.add(domainSelectionLabel);

      domainSelectionPanel.setBackground(toolBar.getBackground());
      domainSelectionPanel.setOpaque(false);

      domainStatusPanel  = new JPanel();
      JLabel domainStatusLabel1 = new JLabel(Resource.getString("DOMAIN_STATUS_LABEL", "Domain Status:"));
      domainStatusLabel = new JLabel("", JLabel.LEFT);
      
      // An HTML label styled as a link; clicking it runs the same graphical-view launch as the
      // menu item, guarded by the same flag.
      JLabel graphicalView = new JLabel("<html><a href=''>" + 
    		  Resource.getString("GRAPHICAL_VIEW","Graphical View") + "</a><html>", JLabel.LEFT);
      graphicalView.setCursor(new Cursor(Cursor.HAND_CURSOR));
      graphicalView.addMouseListener(new MouseAdapter(){

		public void mouseClicked(MouseEvent e) {
			SwingWorker worker = new SwingWorker<Void, Void>(){
	             @Override
	             public Void doInBackground() {
	            	 System.out.println("Graphical view worker started");
	            	
	            	GraphicalViewDialog graphicalViewDialog=null;
                  	try
                  	{
                        if(!isGraphicViewLaunched)
                        {
	                      	isGraphicViewLaunched=true;
	                      	graphicalView.setCursor(new Cursor(Cursor.WAIT_CURSOR));   		
	                      	graphicalViewDialog = new GraphicalViewDialog(SdmGui.this, SdmGui.this);
	                   	   
	            				// switch to the Devices tab
	            				if(graphicalViewDialog.isLaunchDeviceTab())
	            				{
			            			for(int m=0;m<tabbedPane.getTabCount();m++)
			            			{
			            				if(tabbedPane.getTitleAt(m).equals(Resource.getString("DEVICES_TAB_LABEL", "Devices")))
			            				{
			            					tabbedPane.setSelectedIndex(m);
			            					tabbedPane.changeSelection();
			            				}
			            			}
            					} 
	            				System.out.println("Graphical view worker exited");
                        }
                  	}finally{
                  		graphicalViewDialog=null;
                  		isGraphicViewLaunched=false;
                      	graphicalView.setCursor(new Cursor(Cursor.HAND_CURSOR));
                  	}
               	return null;
	             }
	             };
	             Executors.newCachedThreadPool().execute(worker);  
         
		}
    	  
      });

      domainStatusPanel.add(domainStatusLabel1);
      domainStatusPanel.add(domainStatusLabel);
	  
	  domainStatusPanel.add(graphicalView);
      domainStatusPanel.setBackground(toolBar.getBackground());
      domainStatusPanel.setOpaque(false);
      
      // Stays true through the rest of the build and is cleared at the end of this method, so
      // filling the combo box does not start a domain selection.
      ignoreDomainComboBoxChanges = true;
      populateDomainComboBox();
      // No domains at all and domains with none enabled get different messages; the window still
      // opens in both cases.
      if ( domainDbase.Domains.length <= 0 )
      {
         CustomMsgBox.information(Resource.getString("NO_OVERLAYS_TEXT", "No overlays were found"));
      }
      else if ( domainDbase.EnabledDomains.size() <= 0)
      {
         CustomMsgBox.information(Resource.getString("NO_ENABLED_OVERLAYS_TEXT", "No enabled overlays were found"));
      }
    	  
      // With no valid combo selection this hides every tab but Summary.
      updateDomainStatus();
      
	  toolBar.add(serverNameLabel);
      toolBar.add(domainSelectionPanel);
      toolBar.add(domainStatusPanel);
      toolBar.add(discoveryStatusLabel);

      toolBar.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
      toolBar.setBorderPainted(true);
      toolBar.setFloatable(false);
      
      final JPanel  menuPanel    = new JPanel(new BorderLayout());                             
      menuPanel.add(menuBar, BorderLayout.CENTER);
      // GetInstance can return null, in which case no note is added above the menu bar.
      JLabel noteLabel = DeveloperBuildNote.GetInstance();
      if ( noteLabel != null )
      {
    	   // add developer build note if we are a developer build
    	  menuPanel.add(noteLabel, BorderLayout.NORTH);
      }
      menuAndBannerPanel.add(menuPanel, BorderLayout.NORTH);
      menuAndBannerPanel.add(toolBar, BorderLayout.SOUTH);      
	  // The banner takes the centre, between the menu bar above and the toolbar below.
	  menuAndBannerPanel.add(BrandingPanel.getInstance().getBannerPanel(), BorderLayout.CENTER); 	   	   
      
      MainScreen.add(menuAndBannerPanel, BorderLayout.NORTH);
      MainScreen.add(tabbedPane, BorderLayout.CENTER);

      /* get the sdmmainscreen size and location */
      String sdmmainscreenGeometry = ConfigRepository.get("SDMMAINSCREEN");
      if ( (sdmmainscreenGeometry != null) && (sdmmainscreenGeometry.endsWith("")) )
      {
         try
         {
            // The stored geometry is four colon-separated integers x:y:width:height, e.g.
            // "10:20:800:600" gives an 800 by 600 window at (10, 20).
            StringTokenizer st = new StringTokenizer(sdmmainscreenGeometry, ":");
            int  x      = Integer.parseInt(st.nextToken());
            int  y      = Integer.parseInt(st.nextToken());
            int  width  = Integer.parseInt(st.nextToken());
            int  height = Integer.parseInt(st.nextToken());

            MainScreen.setSize(width, height);
            MainScreen.setLocation(new Point(x, y));
         }
         catch(Exception ex)
         {
            // A missing token or a value that is not a number lands here and falls back to the
            // full screen bounds.
            MainScreen.setBounds(WindowUtils.SCREEN_BOUNDS);
            MainScreen.setMaximizedBounds(WindowUtils.SCREEN_BOUNDS);
         }
      }
      else
      {
         MainScreen.setBounds(WindowUtils.SCREEN_BOUNDS);
         MainScreen.setMaximizedBounds(WindowUtils.SCREEN_BOUNDS);
      }

      // The previous frame, if any, is hidden and disposed only now that the new one is fully
      // built.
      if(tmpmainScreen != null)
      {
    	  tmpmainScreen.setVisible(false);
    	  tmpmainScreen.dispose();
      }
      
      // The splash screen is hidden before the main window is shown.
      SplashScreenWindow.hideScreen();
      
      MainScreen.setVisible(true);            

      if ( (sdmmainscreenGeometry != null) && (!sdmmainscreenGeometry.endsWith("")) )
      {
         MainScreen.setExtendedState(Frame.MAXIMIZED_BOTH);
      }
      
      // From here on, user changes in the combo box start a domain selection.
      ignoreDomainComboBoxChanges = false;
   }
  
   private long getPreviousCalledTime() {
	   return previousCalledTime;
   }

   private void setPreviousCalledTime(long previousCalledTime) {
	   this.previousCalledTime = previousCalledTime;
   }
   
   /**
    * Makes a new combo box each time instead of clearing the old one, so the old listener goes
    * away with the removed box. Items follow EnabledDomains order, so combo index i stands for
    * Domains[EnabledDomains.get(i)], which updateDomainStatus and selectDomain depend on.
    */
   private synchronized void populateDomainComboBox()
   {
      if( domainComboBox != null )
      {
         domainSelectionPanel.remove(domainComboBox);
      }

      domainComboBox = new CustomComboBox();
      domainComboBox.setRenderer(new DomainComboBoxRenderer());
      domainComboBox.addActionListener(new ActionListener() {			
    	  
			public void actionPerformed(ActionEvent ae)
			{
		        // Checked on the event thread before a worker is started, so programmatic changes
		        // never reach selectDomainFromComboBox.
		        if(ignoreDomainComboBoxChanges) return;
                SwingWorker worker = new SwingWorker<Void, Void>(){
                 @Override
                 public Void doInBackground() {
                     
                	System.out.println("Select domain worker started");
   
   				selectDomainFromComboBox();
   				
 		 	System.out.println("Select domain worker exited");
                	return null;
                 }
                 };
                 Executors.newCachedThreadPool().execute(worker);                          
            
			}
		});


      for(int i = 0; i < domainDbase.EnabledDomains.size(); i++)
      {
         int domainIndex = domainDbase.EnabledDomains.get(i).intValue();
         domainComboBox.addItem(new DomainComboBoxLabel(domainDbase.Domains[domainIndex]));
      }

      domainSelectionPanel.add(domainComboBox, 1);

      // With no enabled domains both the selector and the status panels are hidden.
      boolean enableDomainPanel = domainDbase.EnabledDomains.size() > 0;
      domainSelectionPanel.setVisible(enableDomainPanel);
      domainStatusPanel.setVisible(enableDomainPanel);
      
      domainSelectionPanel.validate();
      domainSelectionPanel.revalidate();
      domainSelectionPanel.repaint();
      
      domainStatusPanel.validate();
      domainStatusPanel.revalidate();
      domainStatusPanel.repaint();

      // For an embedded server the list is shown but cannot be changed.
      if(SdmGlobalConstans.IS_EMBEDDED_SDMD)
      {
    	  domainComboBox.setEnabled(false);
      }
   }

   /**
    * Maps the combo index through EnabledDomains; e.g. with EnabledDomains [0, 3] and index 1 the
    * status comes from Domains[3]. A selection of -1 or out of range hides the tabs instead.
    */
   private synchronized void updateDomainStatus()
   {
      int index = domainComboBox.getSelectedIndex();
      if ( ( index >= 0 ) && ( index < domainDbase.EnabledDomains.size() ) )
      {
         int domainIndex = domainDbase.EnabledDomains.get(index).intValue();
         int domainStatus = domainDbase.Domains[domainIndex].Status;
         if( (domainDbase.Domains[domainIndex].HBASASAddress == 0 )
       		  && (domainDbase.Domains[domainIndex].AccessPoint.trim().toLowerCase().startsWith("generic") ))
               {
               	SdmGlobalConstans.IS_GENERIC_IO_SDMD=true;
               }
               else
               {
               	SdmGlobalConstans.IS_GENERIC_IO_SDMD=false;
               }
         String domainStatusString = getDomainStatusString(domainStatus);
         ImageIcon domainStatusIcon = getDomainStatusImage(domainStatus);

         domainStatusLabel.setIcon(domainStatusIcon);
         domainStatusLabel.setText(domainStatusString);

         /* restore the tabs hidden while no domain was selectable */
         if(tabbedPane.getTabCount() < 2)
         {
        	 try
        	 {
        	// Puts the tabs back at index 1, 2 and, in FULL_ACCESS, 3 in the order they were first
        	// added; an exception from the insert is swallowed.
        	int newIndex = 1;
        	tabbedPane.insertTab(Resource.getString("VIEWS_TAB_LABEL", "Views"), null, viewsPanel, null, newIndex++);
            if ( this.sdmServer.Mode == LoginMode.FULL_ACCESS )
            {
            	tabbedPane.insertTab(Resource.getString("DOMAIN_TAB_LABEL", "Domain"), null, domainPanel, null, newIndex++);
            }
            tabbedPane.insertTab(Resource.getString("DEVICES_TAB_LABEL", "Devices"), null, devicesPanel, null, newIndex++);
        	 }
        	 catch(Exception ie)
        	 {}
         }
         
      }
      else
      {
          hideTabs();
      }
   }

   /**
    * Removes from the end while the last index is at least 1. FULL_ACCESS with 4 tabs: removes 3,
    * 2, then 1, leaving Summary. Other modes with 3 tabs: removes 2 and 1. With one tab left
    * nothing is removed, so a repeated call does nothing.
    */
   private void hideTabs()
   {
	   try
	   {
	       int tabCount = tabbedPane.getTabCount();
	       
	       /* index of the last tab */
	       tabCount--;
	       
	       /* remove the trailing tabs, keeping the first one */
	       if(( this.sdmServer.Mode == LoginMode.FULL_ACCESS ) && ( tabCount >= 1 ))
	       {
	          tabbedPane.removeTabAt(tabCount);
	          tabCount--;
	       }
	
	       if(tabCount >= 1)
	       {
	          tabbedPane.removeTabAt(tabCount);
	          tabCount--;
	       }
	
	       if(tabCount >= 1)
	       {
	          tabbedPane.removeTabAt(tabCount);
	          tabCount--;
	       }
	   }
	   catch(Exception ie)
	   {
		   
	   }
   }

   /**
    * The raw status is first reduced by GetElementStatusCode. Code 1 maps to the optimal image, 2
    * and 4 to failed, 3 and 6 to warning, anything else to the disabled image.
    * getDomainStatusString uses the same mapping for its text, so the two must be changed
    * together.
    */
   private ImageIcon getDomainStatusImage(int domainStatusRawData)
   {
      ImageIcon domainStatusIcon = null;

      int domainStatus = EnvironmentalsDatabase.StatusCode.GetElementStatusCode(domainStatusRawData);

      switch(domainStatus)
      {
         case 1:
            domainStatusIcon = Resource.getImage("STATUS_OPTIMAL_IMAGE", "status_optimal.gif");
         break;
         case 2:
         case 4:
            domainStatusIcon = Resource.getImage("STATUS_FAILED_IMAGE", "status_failed.gif");
         break;
         case 3:
         case 6:
            domainStatusIcon = Resource.getImage("STATUS_WARNING_IMAGE", "status_warning.gif");
         break;
         default:
            domainStatusIcon = Resource.getImage("STATUS_UNKNOWN_IMAGE", "status_disabled.gif");
         break;
      }
      return(domainStatusIcon);
   }

   /**
    * Reads the same Status value as the status icon; an icon is returned only when the
    * audible-alarm-on bit is set, otherwise null, and the renderer then leaves the alarm label
    * out.
    */
   private ImageIcon getDomainAlarmStatusImage(int domainAlarmStatusRawData)
   {
      ImageIcon domainAlarmStatusIcon = null;

      if((domainAlarmStatusRawData & SesElementAudibleAlarmStatus.AUDIBLE_ALARM_ON_MASK) != 0)
      {
         domainAlarmStatusIcon = EnvironmentalsDatabase.AudibleAlarmStatus.GetImage(domainAlarmStatusRawData);
      }
      return(domainAlarmStatusIcon);
   }

   /**
    * Returns null for a domain without conflicts, so the renderer leaves out its exclamation icon.
    */
   private ImageIcon getDomainConflictsImage(DomainInfo domainInfo)
   {
      ImageIcon domainConflictsIcon = null;
      if(domainInfo.HasConflicts())
      {
         domainConflictsIcon = Resource.getImage("DOMAIN_CONFLICTS_ICON", "icon_exclamation.gif");
      }
      return(domainConflictsIcon);
   }

   private String getDomainStatusString(int domainStatusRawData)
   {
      String domainStatusString = null;
      int domainStatus = EnvironmentalsDatabase.StatusCode.GetElementStatusCode(domainStatusRawData);
      switch(domainStatus)
      {
         case 1:
            domainStatusString = Resource.getString("STATUS_OPTIMAL_LABEL", "Optimal");
         break;
         case 2:
         case 4:
            domainStatusString = Resource.getString("STATUS_FAILED_LABEL", "Failed");
		 break;
         case 3:
         case 6:
            domainStatusString = Resource.getString("STATUS_WARNING_LABEL", "Warning");
         break;
         default:
            domainStatusString = Resource.getString("STATUS_UNKNOWN_LABEL", "Unknown");
         break;
      }
      return(domainStatusString);
   }
   
   

   /**
    * Always returns a newly created SdmServer and lets the caller test IsAuthorized. The loop runs
    * while loginAttempts is below MAX_ATTEMPTS and ends on cancel, on success, on an
    * authentication error or when attempts run out.
    */
   private SdmServer connect()
   {
      AuthenticationDialog authenticationDialog = null;
      SdmServer sdmServer;

      SplashScreenWindow.hideScreen();

      sdmServer = new SdmServer();

      while ( ! checkLoginAttempts() )
      {
         boolean ensureOnline = false;
         // A non-blank JWSHOST overrides the remembered server name on every try and is passed as
         // ensureOnline.
         if(SdmGlobalConstans.JWSHOST.trim().length() != 0)
         {
        	 lastServerName = SdmGlobalConstans.JWSHOST;
        	 ensureOnline = true;
         }
         
         authenticationDialog = new AuthenticationDialog(lastServerName,ensureOnline);
         // Called once for each try, before the dialog is shown.
         sdmServer.Init();

         /* run the authentication dialog and wait for it to be closed */
         authenticationDialog.setVisible(true);
         authenticationDialog.dispose();

         /* if the authentication dialog was closed without hitting the connect
          * button, exit this gui
          */
         if ( !authenticationDialog.IsLoginButtonPressed() )
         {
            // A cancel ends the loop with Mode set to -1 and does not count as an attempt.
            sdmServer.Mode = -1;
               break;
         }

         /* login to the server */
         lastServerName = authenticationDialog.GetServerName();
         SplashScreenWindow.setMessage(lastServerName + Resource.getString("SPLASH_MSG_LOGIN", ": Attempting to log in..."));
         try
         {
            sdmServer.Login(lastServerName,
                            authenticationDialog.GetUserName(),
                            authenticationDialog.GetPassword());
         }
         catch(SdmServerException ex)
         {
            new CustomMsgBox(ex.GetErrorMessage());
            switch ( ex.GetErrorCode() )
            {
               case SdmServerException.AUTH_ERROR:
                  // An authentication error uses up all attempts at once; continue re-tests the
                  // loop condition, which now fails, so incLoginAttempts and its message are
                  // skipped.
                  loginAttempts = MAX_ATTEMPTS;
               continue;
               default:
               break;
            }
         }

         if ( sdmServer.IsAuthorized() )
         {
            break;
         }

         // Other failed tries are counted; the try that reaches the limit shows the message, sets
         // Mode to 0 and ends the loop at the next check.
         if ( incLoginAttempts() )
         {
            sdmServer.Mode = 0;
         }
         authenticationDialog.Clear();
      }

      if ( sdmServer.IsAuthorized() )
      {
         // The server is added to the dialog's list only after a successful login.
         authenticationDialog.AddServer();
      }
      return(sdmServer);
   }

   /**
    * Increments first and then checks: going from 2 to 3 returns true and shows the
    * too-many-attempts message.
    */
   private boolean incLoginAttempts()
   {
      boolean maxLoginAttemptsReached = false;
      loginAttempts++;
      if ( checkLoginAttempts() )
      {
         maxLoginAttemptsReached = true;
         new CustomMsgBox(Resource.getString("MSG_LOGIN_FAILURE_THRICE", "<html>You have exceeded the maximum number of login attempts." +
                                                                         "<br>Please contact the administrator."));
      }
      return(maxLoginAttemptsReached);
   }

   private boolean checkLoginAttempts()
   {
      return(loginAttempts >= MAX_ATTEMPTS);
   }

   private void logout(int action)
   {
      logout(null, action);
   }

   /**
    * Only the first call per built window does anything; logoutCnt is reset only when the
    * constructor retries building the window, so later calls are ignored even when they ask for
    * EXIT_APP or RESTART_GUI. The steps run in a fixed order:
    * log out the server, show the error if any, dispose the frame and clear MainScreen, then exit
    * or start a fresh SdmGui. RESTART_GUI builds a new instance with its own counter, and that
    * instance goes back through connect().
    */
   private void logout(SdmServerException sdmServerEx, int action)
   {
	   logoutCnt++;
	   
	   if(logoutCnt != 1)
	   { /* if gui is disconnected from more than one place,
	           we don't allow it to be executed */
		   return;
	   }
      if ( sdmServer != null )
      {
         sdmServer.Logout();
      }

      if ( sdmServerEx != null )
      {
         /* display error message */
         new CustomMsgBox(sdmServerEx.GetErrorMessage());
      }

      // Since MainScreen is static, setting it to null makes IndicateBusy and IndicateReady do
      // nothing until the next window is built.
      if ( MainScreen != null )
      {
    	  System.out.println("Closing main screen");
    	 MainScreen.setVisible(false);
         MainScreen.dispose();
         MainScreen = null;
         System.out.println("Main screen closed");
      }

      if ( action == EXIT_APP )
      {
         System.exit(0);
      }
      else if ( action == RESTART_GUI )
      {
         // The new instance runs its whole constructor, login dialog included, on the calling
         // thread, which is often a worker thread here.
         new SdmGui();
      }
   }

   /**
    * Returns true when the user cancels or the change succeeds, and false when MAX_ATTEMPTS is
    * reached. A FAILURE or TIMEOUT is thrown to the caller unless it happened on the last allowed
    * attempt, in which case the limit message is shown and false is returned. Example: three
    * bad-length entries count 1, 2, 3, then the limit message shows and false makes the caller
    * exit.
    */
   private boolean changePassword()
      throws SdmServerException
   {
      SdmServerException savedSdmEx = null;
      ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog(false);

      changePasswordAttempts = 0;
      while ( changePasswordAttempts < MAX_ATTEMPTS )
      {
         // Shown again on each pass with the fields as the error handling below left them.
         changePasswordDialog.setVisible(true);

         if ( !changePasswordDialog.IsOkButtonPressed() )
         {
            break;
         }

         try
         {
            sdmServer.ChangePassword(changePasswordDialog.GetUserName(),
                                     changePasswordDialog.GetAdminPassword(),
                                     changePasswordDialog.GetNewPassword());
            CustomMsgBox.information(changePasswordDialog.GetUserName() + Resource.getString("PASSWORD_CHANGED_TEXT", ": Password changed"));
            changePasswordAttempts = 0;
            break;
         }
         catch(SdmServerException ex)
         {
            new CustomMsgBox(ex.GetErrorMessage());
            switch(ex.GetErrorCode())
            {
               case SdmServerException.AUTH_ERROR:
                  // An authentication error uses up all attempts; continue skips the increment and
                  // the limit message, so the loop ends and false is returned.
                  changePasswordAttempts = MAX_ATTEMPTS;
               continue;
               case SdmServerException.FAILURE:
               case SdmServerException.TIMEOUT:
                  // Kept so it can be thrown after the dialog is disposed, unless this was the
                  // last allowed attempt.
                  savedSdmEx = ex;
               break;
               case PritetixFunctionResult.CHNG_PASSWD_INVALID_LEN:
               /* clear passwords */
                  changePasswordDialog.ClearPasswords();
               break;
               default:
               /* clear all fields entered */
                  changePasswordDialog.ClearAll();
               break;
            }
         }
         finally
         {
            // Runs on every pass, continue included, so the next showing starts with OK not
            // pressed.
            changePasswordDialog.setOkButtonPressed(false);
         }
         changePasswordAttempts++;
         if ( changePasswordAttempts >= MAX_ATTEMPTS )
         {
            savedSdmEx = null;
            new CustomMsgBox(changePasswordDialog, Resource.getString("PASSWORD_CHANGE_FAILURE_THRICE",
                                                                      "<html>You have exceeded the maximum number of change password attempts." +
                                                                      "<br>Please contact the administrator."));
         }
         else if ( savedSdmEx != null )
         {
            break;
         }
      }
      // The dialog is closed and disposed before any saved exception is thrown.
      changePasswordDialog.setVisible(false);
      changePasswordDialog.dispose();

      if ( savedSdmEx != null )
      {
         throw(savedSdmEx);
      }
      return(changePasswordAttempts < MAX_ATTEMPTS);
   }

   /**
    * An index outside EnabledDomains selects handle 0. Busy is always turned off again, even when
    * an exception is passed on. With ignoreSdmdResponse, only error -5 is passed on; otherwise
    * every server error is.
    */
   private synchronized void selectDomain(int enabledDomainIndex, boolean ignoreSdmdResponse, boolean refreshDomainInfo)
      throws SdmServerException
   {
      /* turn on the hour glass */
      IndicateBusy();

      // Handle 0 is what the server gets when the index is not valid.
      int domainId = 0;

      if ((enabledDomainIndex >= 0) &&
          (enabledDomainIndex < domainDbase.EnabledDomains.size()))
      {
         int domainIndex = domainDbase.EnabledDomains.get(enabledDomainIndex).intValue();
         domainId = domainDbase.Domains[domainIndex].Handle;
      }

      try
      {
         // refreshDomainInfo is passed straight through; selectDomainFromComboBox sets it to true
         // on retries only.
         sdmServer.SelectDomain(domainId, ignoreSdmdResponse, refreshDomainInfo);
      }
      catch(Exception ex)
      {
    	  // Exceptions other than SdmServerException are printed and not passed on.
    	  System.out.println(ex.toString());
    	  
    	  /* when the daemon's response is ignored, only error code -5 is passed on to the caller */
    	  if( ex instanceof SdmServerException )
          {
        	  SdmServerException sdmEx=(SdmServerException)ex;
        	  if(sdmEx.GetErrorCode()==SdmServerException.PROTOCOL_ERROR || !ignoreSdmdResponse)
        	  {
        		  throw (sdmEx);
        	  }
          }
      }
      finally
      {
         /* turn off the hour glass */
         IndicateReady();
      }
   }

   /**
    * Runs on a worker thread. Tries up to MAX_ATTEMPTS times, the first without refresh and later
    * ones with it. Example: two errors of another kind and then success mean calls with refresh
    * false, true and true, with a retry message after each of the first two failures.
    */
   private void selectDomainFromComboBox()
   {
      int enabledDomainIndex = domainComboBox.getSelectedIndex();
      
      int attempt=0;
     
      while ( attempt < MAX_ATTEMPTS )
      {
         try
         {
            selectDomain(enabledDomainIndex, false, attempt > 0);
            break;
         }
         catch(SdmServerException ex)
         {
		         switch ( ex.GetErrorCode() )
		         {
		            case SdmServerException.FAILURE:
		            case SdmServerException.TIMEOUT:
		               // FAILURE or TIMEOUT restarts the GUI, and setting attempt to the limit
		               // ends the loop.
		               logout(ex, RESTART_GUI);
		               attempt = MAX_ATTEMPTS;
		            break;
		
		            case PritetixFunctionResult.INVALID_DOMAIN:
		            case PritetixFunctionResult.DOMAIN_DISABLED:
		            case PritetixFunctionResult.UNBOUND_OVERLAY:
		               new CustomMsgBox(StringUtils.FixHtmlTags(ex.GetErrorMessage() +
		                                                        Resource.getString("UPDATE_DOMAIN_INFO_TEXT",
		                                                                           "<html><br><br>Updating domain information." +
		                                                                           "<br>Press OK to continue")));
		               // The selection no longer matches the server, so the message is shown and
		               // the domain data is polled again instead of retrying.
		               rescan();
		               attempt = MAX_ATTEMPTS;
		            break;
		
		            default:
		               if ( ++attempt >= MAX_ATTEMPTS )
		               {
		                  // The third failure shows the message and logs out with a restart.
		                  showTooManyRetriesErrorMessage(ex);
		               }
		               else
		               {
		                  showRetryErrorMessage(ex);
		               }
		            break;
		         }
         }
      }
      
      // Set the focus to the combo box
		System.out.println("domainComboBox: requestFocus");
		// Prints whether the focus request was accepted.
		System.out.println("result=" + domainComboBox.requestFocusInWindow());
   }

   /**
    * Polls the server up to MAX_ATTEMPTS times with polling suspended, waiting RetryDelay before
    * each retry. Automatic polling is resumed only after a successful poll; on FAILURE, TIMEOUT or
    * the third error the GUI restarts and polling stays suspended on the old server.
    */
   private void rescan()
   {
      IndicateBusy();

      sdmServer.SuspendPolling();

      int attempt = 0;
      while ( attempt < MAX_ATTEMPTS )
      {
         try
         {
            if ( attempt > 0 )
            {
               SdmServer.RetryDelay();
            }
            sdmServer.Poll();
            sdmServer.ResumePolling();
            IndicateReady();
            break;
         }
         catch(SdmServerException ex)
         {
            switch ( ex.GetErrorCode() )
            {
               case SdmServerException.FAILURE:
               case SdmServerException.TIMEOUT:
                  IndicateReady();
                  logout(ex, RESTART_GUI);
                  attempt = MAX_ATTEMPTS;
               break;

               default:
                  // The busy cursor is cleared before any message box, so it is not shown while
                  // the user reads the message.
                  IndicateReady();

                  if ( ++attempt >= MAX_ATTEMPTS )
                  {
                     showTooManyRetriesErrorMessage(ex);
                  }
                  else
                  {
                     showRetryErrorMessage(ex);
                  }
               break;
            }
         }
      }
   }

   private void showRetryErrorMessage(SdmServerException ex)
   {
      // Appends the resource text to the server's message and runs the whole string through
      // FixHtmlTags before showing it.
      new CustomMsgBox(StringUtils.FixHtmlTags(ex.GetErrorMessage() + Resource.getString("RETRY_TEXT", "<html><br><br>Retrying" +
                                                                                                       "<br>Press OK to continue")));
   }

   private void showTooManyRetriesErrorMessage(SdmServerException ex)
   {
      new CustomMsgBox(StringUtils.FixHtmlTags(ex.GetErrorMessage() + Resource.getString("TOO_MANY_RETRIES_TEXT",
                                                                                         "<html><br><br>Too many retries" +
                                                                                         "<br>Disconnecting from server! Please log in again")));
      // Runs after the message box, so the user sees the reason before the window closes and a new
      // login starts.
      logout(RESTART_GUI);
   }

   /**
    * static synchronized, so it shares a lock with IndicateReady on the class; both do nothing
    * while no frame exists.
    */
   public synchronized static void IndicateBusy()
   {
      if ( MainScreen != null )
   	  {
	  System.out.println("Busy");
         MainScreen.SetBusy(true);
	  }
   }

   public synchronized static void IndicateReady()
   {
      if ( MainScreen != null )
	  {
         MainScreen.SetBusy(false);
	  System.out.println("Ready");
	  }
   }

   /**
    * An exception from the server starts a LogoutWorker; a notification first updates the domain
    * database and combo box, then the cached databases, and last either the graphical view's
    * observers or the selected tab. Notifications from other Observables are ignored.
    */
   public void update(Observable subject, Object arg)
   {
	    if(subject == sdmServer)
	    {
	    	if(arg instanceof SdmServerException)
	    	{
	    		new LogoutWorker((SdmServerException)arg);
	    	}
	    	else if(arg instanceof SdmServerNotification)
	    	{
				SdmServerNotification sdmNotification = (SdmServerNotification)arg;
				
				// The combo box is rebuilt only when a new database came with the flag;
				// selectedDomainInfo below is replaced whenever the flag is set, even with a null
				// value.
				if(sdmNotification.DomainDbaseChanged && sdmNotification.DomainDbase != null)
                {
                    handleDomainDatabaseChange(sdmNotification.DomainDiff, sdmNotification.DomainDbase);
                }
	    		
	    		//Re-Assign the currently selected domain Info and Expander Info
	    		if(sdmNotification.DomainDbaseChanged){
                    selectedDomainInfo = sdmNotification.SelectedDomainInfo;
                }
                if(sdmNotification.ExpanderDbaseChanged){
                    expanderDbase = sdmNotification.ExpanderDbase;
                }
         				
				if(sdmNotification.AliasDbaseChanged){
                    aliasDbase = sdmNotification.AliasDbase;
                }
				if(sdmNotification.ZoningDbaseChanged){
                    zoningDbase = sdmNotification.ZoningDbase;
                }
				
				/* while the graphical view is open, pass the notification on to its
				 * observers; otherwise refresh the selected tab
				 */
                if(isGraphicViewLaunched)
                {
                	// Observable only notifies after setChanged, so without it the graphical view
                	// would receive nothing.
                	this.setChanged();
                	notifyObservers(sdmNotification);
                }else
                {
						if(tabbedPane != null)
						{
							// The cast requires whichever tab is selected to implement
							// ContextPanelInterface; only that tab is refreshed.
							ContextPanelInterface panel = (ContextPanelInterface)tabbedPane.getSelectedComponent();
							if ( panel != null )
							{
							panel.Refresh();
							
							}
						}
                }
                
                }
	    	}
	    }
   public SdmServer getSdmServer() {
		return sdmServer;
	}

	public ZoningDatabase getZoningDatabase() {
		return zoningDbase;
	}

	/**
	 * Null until the first notification carrying an expander database; the wait loop in
	 * showMainGuiWindow polls this getter.
	 */
	public ExpanderDatabase getExpanderDatabase() {
		return expanderDbase;
	}

	public DomainInfo getSelectedDomainInfo() {
		return selectedDomainInfo;
	}

	public AliasDatabase getAliasDatabase() {
		return aliasDbase;
	}
   /**
    * Replaces the working copy and updates the conflicts menu item. When the enabled list changed,
    * the combo box is rebuilt with its listener muted and the selection restored if the index is
    * still in range. At most one message follows, tested in order: removed, disabled, renamed,
    * rebound, access point changed.
    */
   private void handleDomainDatabaseChange(DomainDifferences domainDifference, DomainDatabase domainDb)
   {
      domainDbase = domainDb;

      /* determine if domain conflict was set or cleared */
      determineShowConflictsSubmenuEnable();

      if ( domainDifference != null )
      {
         if ( domainDifference.EnabledDomainsChanged )
         {
            ignoreDomainComboBoxChanges = true;

            populateDomainComboBox();
            if ((domainDifference.SelectedDomainIndex >= 0) &&
                (domainDifference.SelectedDomainIndex < domainDbase.EnabledDomains.size()))
            {
               domainComboBox.setSelectedIndex(domainDifference.SelectedDomainIndex);
            }
            updateDomainStatus();

            ignoreDomainComboBoxChanges = false;
         }

         /* display a message indicating what changed */
         if ( domainDifference.SelectedDomainRemoved )
         {
            CustomMsgBox.information(String.format(Resource.getString("SELECTED_OVERLAY_REMOVED_FORMAT",
                                                                      "Selected overlay %1$s was removed.\nDomain focus will be changed."),
                                           domainDifference.SelectedDomainNameOld));
         }
         else if ( ! domainDifference.SelectedDomainEnabled )
         {
            CustomMsgBox.information(String.format(Resource.getString("SELECTED_OVERLAY_DISABLED_FORMAT",
                                                                      "Selected overlay %1$s was disabled.\nDomain focus changed."),
                                           domainDifference.SelectedDomainNameOld));
         }
         else if ( domainDifference.SelectedDomainRenamed )
         {
            CustomMsgBox.information(String.format(Resource.getString("SELECTED_OVERLAY_RENAMED_FORMAT",
                                                                      "Selected overlay %1$s was renamed to %2$s"),
                                           domainDifference.SelectedDomainNameOld,
                                           domainDifference.SelectedDomainNameNew));
         }
         else if ( domainDifference.SelectedDomainRebound )
         {
            // Ids above 0 count as bound. Both above 0 gives the rebound message; old at most 0
            // and new above 0 gives bound, e.g. 0 to 5 reads bound to domain Id 5; any other case
            // gives the unbound message with the old id.
            if ((domainDifference.SelectedDomainIdOld > 0) && (domainDifference.SelectedDomainIdNew > 0))
            {
               CustomMsgBox.information(String.format(Resource.getString("SELECTED_OVERLAY_REBOUND_FORMAT",
                                                                         "Selected overlay %1$s was rebound from domain Id %2$d to %3$d"),
                                              domainDifference.SelectedDomainNameOld,
                                              domainDifference.SelectedDomainIdOld,
                                              domainDifference.SelectedDomainIdNew));
            }
            else if ((domainDifference.SelectedDomainIdOld <= 0) && (domainDifference.SelectedDomainIdNew > 0))
            {
               CustomMsgBox.information(String.format(Resource.getString("SELECTED_OVERLAY_BOUND_FORMAT",
                                                                         "Selected overlay %1$s was bound to domain Id %2$d"),
                                              domainDifference.SelectedDomainNameOld,
                                              domainDifference.SelectedDomainIdNew));
            }
            else
            {
               CustomMsgBox.information(String.format(Resource.getString("SELECTED_OVERLAY_UNBOUND_FORMAT",
                                                                         "Selected overlay %1$s was unbound from domain Id %2$d"),
                                              domainDifference.SelectedDomainNameOld,
                                              domainDifference.SelectedDomainIdOld));
            }
         }
         else if ( domainDifference.SelectedDomainAccessPointChanged )
         {
            CustomMsgBox.information(String.format(StringUtils.FixHtmlTags(Resource.getString("SELECTED_OVERLAY_ACCESS_POINT_CHANGE_FORMAT",
                                                                                      "<html>Selected overlay %1$s access point changed<br>" +
                                                                                      "from %2$s<br>to %3$s</html>")),
                                           domainDifference.SelectedDomainNameOld,
                                           domainDifference.SelectedDomainAccessPointOld,
                                           domainDifference.SelectedDomainAccessPointNew));
         }
      }
   }
   
   /**
    * Depends on showConflictsSubmenu already existing, so it is called only after the menus are
    * built.
    */
   private void determineShowConflictsSubmenuEnable()
   {
      showConflictsSubmenu.setEnabled(domainDbase.HasConflicts());
   }

   /**
    * Shared by the three read-only domain items and, in FULL_ACCESS, the three management items.
    */
   private void enableDisableCommandsForEmbbededSDMD(boolean enable){
	showConflictsSubmenu.setEnabled(enable);
	accessPointsSubmenu.setEnabled(enable);
	overlaysSubmenu.setEnabled(enable);
	if ( sdmServer.Mode == LoginMode.FULL_ACCESS ){
		addOutOfBandDomainSubmenu.setEnabled(enable);
		runAutoBindingSubmenu.setEnabled(enable);
		removeOutOfBandDomainSubmenu.setEnabled(enable);
	}
   }

   /**
    * Sets the look and feel and UI defaults; it has to run before any component is created, which
    * is why main calls it before new SdmGui. A failure to set the look and feel is printed and
    * startup goes on with the remaining settings.
    */
   public static void initialize()
   {
      try
      {
         // The first installed look and feel is used, whichever one the runtime lists first.
         UIManager.setLookAndFeel(
                 UIManager.getInstalledLookAndFeels()[0].getClassName());
      }
      catch ( Exception e )
      {
         e.printStackTrace();
      }

      // Both Enter and Space press and release a focused button.
      UIManager.getDefaults().put("Button.focusInputMap",
         new UIDefaults.LazyInputMap(new Object[] {
            "ENTER", "pressed",
            "released ENTER", "released",
            "SPACE", "pressed",
            "released SPACE", "released"
         }));

      UIManager.put("TabbedPane.selected", ColorHash.getColor("TAB_BKGROUND"));
      UIManager.put("TabbedPane.background", ColorHash.getColor("TAB_BKGROUND"));
      UIManager.put("TabbedPane.focus", UIManager.getColor("TabbedPane.shadow"));

      UIManager.put("Panel.background", ColorHash.getColor("GENERAL_BKGROUND"));
      UIManager.put("RadioButton.background", ColorHash.getColor("GENERAL_BKGROUND"));

      // Built in the form the Metal look and feel reads for Button.gradient: two fractions
      // followed by three colours.
      LinkedList<Object> gradient = new LinkedList<Object>();
      gradient.add(Double.valueOf(0.3));
      gradient.add(Double.valueOf(0.1));
      gradient.add(ColorHash.getColor("BUTTON_GRADIENT_COLOR1"));
      gradient.add(ColorHash.getColor("BUTTON_GRADIENT_COLOR2"));
      gradient.add(ColorHash.getColor("BUTTON_GRADIENT_COLOR3"));

      UIManager.put("Button.gradient", gradient);
      
      // setting button disabled color
      UIManager.put("Button.disabledText", ColorHash.getColor("DISABLED_TEXT"));
      
      UIManager.put("Button.select", ColorHash.getColor("BUTTON_GRADIENT_COLOR1"));
      
      UIManager.put ("ToolTip.foreground",
    		  ColorHash.getColor("TOOLTIP_FORGROUND_COLOR"));
    	        
      UIManager.put ("ToolTip.background", 
    		  ColorHash.getColor("TOOLTIP_BACKGROUND_COLOR"));
      
      
      UIManager.put ("RadioButton.disabledText", 
    		  ColorHash.getColor("DISABLED_TEXT"));        
      
      UIManager.put("CheckBox.border",new BasicBorders.RadioButtonBorder(UIManager.getColor("TabbedPane.shadow"), UIManager.getColor("TabbedPane.shadow"), UIManager.getColor("TabbedPane.shadow"), UIManager.getColor("TabbedPane.shadow")));

      UIManager.put("OptionPane.background", ColorHash.getColor("GENERAL_BKGROUND"));

      // solid scrollbar
      UIManager.put("ScrollBar.thumb" , ColorHash.getColor("GENERAL_BKGROUND"));
      
      UIManager.put("SplitPane.background", ColorHash.getColor("GENERAL_BKGROUND"));
      
      // Set the gui border
      UIManager.put("TitledBorder.border", BorderFactory.createEtchedBorder());

   }

   public static void main(String args[])
   {
      initialize();
      new SdmGui();
   }

   /**
    * In-progress takes precedence over incomplete; when neither is true the label is cleared. The
    * note is wrapped in html tags so its font colour is rendered.
    */
   public static void changeStatus(boolean discoveryInProgress, boolean discoveryIncomplete)
   {
      if ( discoveryInProgress )
      {
         String note = Resource.getString("DISPLAYED_DATA_STALE_NOTE_LABEL",
                                          "<font color='red'>- Discovery is in progress, data might be stale.</font>");
         discoveryStatusLabel.setText("<html>" + note + "</html>");
      }
      else if ( discoveryIncomplete )
      {
         String note = Resource.getString("DISCOVERY_INCOMPLETE_NOTE_LABEL",
                                          "<font color='red'>- Discovery is incomplete, entire topology may not be displayed.</font>");
         discoveryStatusLabel.setText("<html>" + note + "</html>");
      }
      else
      {
         discoveryStatusLabel.setText("");
      }
   }

   /**
    * Starts itself from its constructor, so creating one is enough. It runs an inner logout of the
    * enclosing instance, so the first-call guard in logout applies to it too.
    */
   class LogoutWorker extends SwingWorker<Void, Void>
   {
	   SdmServerException sdmServerEx;
	  
	  LogoutWorker(SdmServerException ex) 
	   {
		 this.sdmServerEx = ex;
         execute();
      }

      @Override
      public Void doInBackground() {
      	System.out.println("Logout worker started");
      	// For an embedded server after an expander reset the flag is cleared and the program
      	// exits; in every other case the GUI restarts and asks for login again.
      	if(SdmGlobalConstans.IS_EMBEDDED_SDMD && SdmGlobalConstans.IS_EXPANDER_RESET)
   		 {
   			SdmGlobalConstans.IS_EXPANDER_RESET=false;
   			logout(sdmServerEx, EXIT_APP);
   		 }
   		else
   		 {
   			logout(sdmServerEx, RESTART_GUI);
   		 }
       	System.out.println("Logout worker exited");
                      
      	return null;
      }
      
   }
   

   class DomainComboBoxRenderer extends JLabel implements ListCellRenderer
   {
	   private static final long serialVersionUID = 1245816157229288574L;
	   
	   /**
	    * Returns a new panel for each call, holding whichever of the three icon labels have an
	    * icon and then this label. It also gives the combo box the item's font, so an unbound
	    * domain's italics show in the closed combo box as well.
	    */
	   public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
      {
    	   if (isSelected)
           {
    		   setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
           }
           else
          {
        	   setBackground(list.getBackground());
        	   setForeground(list.getForeground());
           }
           
           DomainComboBoxLabel domainComboBoxLabel;
           domainComboBoxLabel = (DomainComboBoxLabel)value;

           // Set the DomainComboBox text
           setText(domainComboBoxLabel.getText());
           setFont(domainComboBoxLabel.getFont());
           domainComboBox.setFont(domainComboBoxLabel.getFont());

           // Set the JList DomainComboBoxRenderer
           setOpaque(true);

           // The gap between icons matches the label's icon-text gap, with a vertical gap of 2.
           JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, domainComboBoxLabel.getIconTextGap(), 2));
           if(domainComboBoxLabel.domainStatusLabel.getIcon() != null)
           {
              panel.add(domainComboBoxLabel.domainStatusLabel);
           }
           if(domainComboBoxLabel.domainAlarmStatusLabel.getIcon() != null)
           {
              panel.add(domainComboBoxLabel.domainAlarmStatusLabel);
           }
           if(domainComboBoxLabel.domainConflictsLabel.getIcon() != null)
           {
              panel.add(domainComboBoxLabel.domainConflictsLabel);
           }
           panel.add(this);
           panel.setOpaque(true);
           panel.setBackground(getBackground());
           return(panel);
        }
     }

   class DomainComboBoxLabel extends JLabel
   {
	   private static final long serialVersionUID = 1245816157229288574L;
	   
	   JLabel domainStatusLabel;
       JLabel domainAlarmStatusLabel;
       JLabel domainConflictsLabel;
	   
      /**
       * Builds the name label and the three icon labels once per domain when the combo box is
       * filled; the renderer reads them by field.
       */
      DomainComboBoxLabel(DomainInfo domainInfo)
      {
    	  super(StringUtils.ByteArrayToString(domainInfo.Name),JLabel.LEFT);
         // unbound domains are shown in italics
         if(domainInfo.Id < 1)
         {
            setFont(getFont().deriveFont(Font.ITALIC | getFont().getStyle()));
         }
         // Status and alarm icons both come from domainInfo.Status, each decoded its own way.
         domainStatusLabel      = new JLabel(getDomainStatusImage(domainInfo.Status), JLabel.LEFT);
         domainAlarmStatusLabel = new JLabel(getDomainAlarmStatusImage(domainInfo.Status), JLabel.LEFT);
         domainConflictsLabel   = new JLabel(getDomainConflictsImage(domainInfo), JLabel.LEFT);
      }

      @Override
      public String toString()
      {
         // Returns the domain name, which the combo box uses wherever it needs the item as text.
         return(getText());
      }
   }

 }
