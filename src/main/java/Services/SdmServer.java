package Services;

import Auth.AuthException;

import Dialogs.DiscoveryProgressDialog;
import Dialogs.SdmGui;

import SAL.SalException;

import SDM.SdmAccessLevel;
import SDM.SdmAccessPointList;
import SDM.SdmActivateZoneSet;
import SDM.SdmAddSMTPTargetEmail;
import SDM.SdmApi;
import SDM.SdmBindDatabase;
import SDM.SdmConfigDatabases;
import SDM.SdmConfigDatabasesDescriptor;
import SDM.SdmConfigRestoreProcess;
import SDM.SdmConfigSwitchIPInfo;
import SDM.SdmConfigZoneMgrPasswd;
import SDM.SdmConfigbackupProcess;
import SDM.SdmConstants;
import SDM.SdmCreateAlias;
import SDM.SdmCreateModifyZoneGroup;
import SDM.SdmCreateModifyZoneSet;
import SDM.SdmDelSMTPTargetEmail;
import SDM.SdmDeleteAlias;
import SDM.SdmDeleteZoneGroup;
import SDM.SdmDeleteZoneSet;
import SDM.SdmDeviceDateDescriptor;
import SDM.SdmDeviceSNMPAgentDescriptor;
import SDM.SdmDeviceSNMPMIBDescriptor;
import SDM.SdmDiscoveryEnable;
import SDM.SdmDisplayDeviceLog;
import SDM.SdmDisplayDiscoverySettings;
import SDM.SdmDomainAccessAdd;
import SDM.SdmEventLogDescriptor;
import SDM.SdmGetAliasDescriptor;
import SDM.SdmGetAliasList;
import SDM.SdmGetDaemonInfo;
import SDM.SdmGetDatabaseStatus;
import SDM.SdmGetDatabaseStatusDescriptor;
import SDM.SdmGetDevice;
import SDM.SdmGetDeviceCapacity;
import SDM.SdmGetDeviceDate;
import SDM.SdmGetDeviceList;
import SDM.SdmGetDomain;
import SDM.SdmGetDomainConflictRefList;
import SDM.SdmGetDomainConflictsList;
import SDM.SdmGetDomainList;
import SDM.SdmGetEnvironmentals;
import SDM.SdmGetEnvironmentalsList;
import SDM.SdmGetEventLog;
import SDM.SdmGetExpander;
import SDM.SdmGetExpanderList;
import SDM.SdmGetExpanderListDescriptor;
import SDM.SdmGetPerfMonitor;
import SDM.SdmGetPerfMonitorDescriptor;
import SDM.SdmGetPhyCounters;
import SDM.SdmGetPhyDescriptor;
import SDM.SdmGetPhyEventMonitor;
import SDM.SdmGetPhyEventMonitorDescriptor;
import SDM.SdmGetPhyTable;
import SDM.SdmGetSMTPAlertFlag;
import SDM.SdmGetSMTPEmailConfig;
import SDM.SdmGetSMTPServerConfig;
import SDM.SdmGetSMTPTargetEmails;
import SDM.SdmGetSNMPAgent;
import SDM.SdmGetSNMPMIB;
import SDM.SdmGetSNMPTrapIP;
import SDM.SdmGetSwitchIPInfo;
import SDM.SdmGetThresholdList;
import SDM.SdmGetZoneGroup;
import SDM.SdmGetZoneGroupList;
import SDM.SdmGetZoneSet;
import SDM.SdmGetZoneSetList;
import SDM.SdmInvalidTtoTDescriptor;
import SDM.SdmOperationAbortException;
import SDM.SdmPhyOperation;
import SDM.SdmProgressInterface;
import SDM.SdmRemoveDomainAccessID;
import SDM.SdmRemoveDomainAccessIP;
import SDM.SdmReportInvalidTtoT;
import SDM.SdmResetInterface;
import SDM.SdmResetPhy;
import SDM.SdmSMTPAlertFlagDescriptor;
import SDM.SdmSMTPServerConfigDescriptor;
import SDM.SdmSMTPTargetEmailDescriptor;
import SDM.SdmSNMPTrapIPDescriptor;
import SDM.SdmSendInitDone;
import SDM.SdmServiceEnable;
import SDM.SdmSetDeviceDate;
import SDM.SdmSetDevicePerfMonitor;
import SDM.SdmSetPollingInterval;
import SDM.SdmSetSMTPServerConfig;
import SDM.SdmSetSNMPAgent;
import SDM.SdmSetSNMPMIB;
import SDM.SdmSetSNMPTrapIP;
import SDM.SdmSetThreshold;
import SDM.SdmSwitchIPDescriptor;
import SDM.SdmThresholdDescriptor;
import SDM.SdmUpdateFirmwareDone;
import SDM.SdmUploadFirmware;
import SDM.SdmUploadFirmwareDone;
import SDM.SdmUploadFirmwareInit;
import SDM.SdmZoneGroupInfo;
import SDM.SdmZoneSetInfo;

import PRITETIX.PritetixException;
import PRITETIX.PritetixFunction;
import PRITETIX.PritetixFunctionResult;

import Utils.CustomMsgBox;
import Utils.DiscoveryProgressHelper;
import Utils.FocusUtils;
import Utils.Resource;
import Utils.SdmGlobalConstans;
import Utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.util.Observable;
import java.util.Vector;

/**
 * Observers receive either an SdmServerNotification (databases changed) or an SdmServerException
 * (connection lost) through notifyObservers. Observable delivers these synchronously on the thread
 * that made the change, so observer code can run on the polling thread. run is the body of that
 * polling thread.
 */
public class SdmServer extends Observable implements Runnable
{
    /**
     * Server name for the current session, set by Login and cleared to an empty string by Init.
     */
    public String Name;
    public int Mode; // -2 = Login in progress, -1 = Not logged in, 0 = No authorization, 1 = Full authorization, 2 = Read-only authorization
    /**
     * The single connection that every request in this class goes through, whether it is sent from
     * a GUI thread or from the polling thread.
     */
    private SdmApi sdmApi;
    /**
     * Non-null while the polling thread is alive. run clears it as its last step, and StopPolling
     * spins until it sees null, so it doubles as the "thread has exited" signal.
     */
    private volatile Thread pollingThread;
    /**
     * Loop condition of run. Setting it false makes run exit at its next check, and makes
     * checkPolling abort any request chain running on the polling thread.
     */
    private volatile boolean pollingEnable;
    /**
     * Written only by run, true while run is parked in its wait loop because the suspend counter
     * is above zero. SuspendPolling spins on this flag to know the thread has actually stopped
     * issuing requests.
     */
    private volatile boolean pollingSuspend;
    /**
     * Nesting count of suspensions. Each SuspendPolling adds one and each ResumePolling removes
     * one, and polling restarts only when it falls back to 0; for example, two nested suspends
     * followed by one resume leave the count at 1 and the thread still parked.
     */
    private volatile int pollingSuspendCtr;
    /**
     * Handle of the selected domain, also pushed into sdmApi. A value of 0 means no domain, and
     * the alias, zoning, expander, environmentals, event log and similar fetchers then skip their
     * requests and return empty or null results.
     */
    private int domainHandle;
    /**
     * Status committed by the last completed poll or SelectDomain. poll compares the new counters
     * against it; while it is null (before the first completed poll) every database is treated as
     * changed.
     */
    private SdmGetDatabaseStatus databaseStatus;
    /**
     * Cached domain database. It is replaced as a whole under lock and handed to callers only as
     * copies made by CopyDomainDatabase.
     */
    private DomainDatabase domainDbase;
    /**
     * Cached alias database for the selected domain. It is also attached to the domain, zoning and
     * expander databases so they can show alias names.
     */
    private AliasDatabase aliasDbase;
    private ZoningDatabase zoningDbase;
    private ExpanderDatabase expanderDbase;
    /**
     * Guards the cached databases, databaseStatus, and the paired update of domainHandle and the
     * API handle in SelectDomain. Copy and compare helpers take it so they never see a
     * half-replaced database.
     */
    private Object lock;
    /**
     * Serialises StartPolling, StopPolling, SuspendPolling and ResumePolling. run never takes this
     * lock, so a holder can spin-wait for run to react without deadlocking.
     */
    private Object pollingLock;
    /**
     * Value passed to SdmGetDatabaseStatus: run sets 0 before each cycle and Poll sets 1 before an
     * on-demand poll.
     */
    private int refreshFlag;
    /**
     * Allows getSNMPTrapIP one fallback request after a PritetixException. getAllSNMPTrapIP rearms
     * it to true, and the first fallback sets it false.
     */
    private boolean recallSNMP;
    /**
     * Set by poll when the discovery counter moved since the previous status.
     * getEnvironmentalsDatabase reads it to ignore cached environmentals and fetch fresh ones for
     * every element.
     */
    private boolean discoveryCntrChanged;
    /**
     * Normal wait between polling cycles, in milliseconds (1 second).
     */
    private static final int POLLING_TIME = 1000;
    /**
     * Longer wait, in milliseconds, used by run after a poll fails with an error other than
     * FAILURE or TIMEOUT, and by RetryDelay.
     */
    private static final int RETRY_TIME = 5000;

    /**
     * Holder that lets selectDomainFromPolling return the three databases fetched for a new handle
     * together, so poll can commit them with the others under lock.
     */
    class SelectDomainFromPollingDatabases {
        AliasDatabase aliasDbase = null;
        ZoningDatabase zoningDbase = null;
        ExpanderDatabase expanderDbase = null;
    }

    /**
     * Creates the API object and empty caches without connecting; nothing is fetched until Login
     * and then polling or GetDomainDatabase.
     */
    public SdmServer()
    {
        sdmApi = new SdmApi();
        pollingThread = null;
        pollingEnable = false;
        pollingSuspend = false;
        pollingSuspendCtr = 0;
        domainHandle = 0;
        databaseStatus = null;
        domainDbase = null;
        aliasDbase = null;
        zoningDbase = null;
        expanderDbase = null;
        lock = new Object();
        pollingLock = new Object();
        refreshFlag = 0;
        recallSNMP = true;
        discoveryCntrChanged = false;
        Init();
    }

    /**
     * Resets the session identity to no server and the not-logged-in mode, -1.
     */
    public void Init()
    {
        Name = "";
        Mode = -1;
    }

    /**
     * Connects and authenticates, setting Mode as the outcome. Mode becomes 0 only for a password
     * authentication failure; any other error code or exception leaves Mode at -2. Every failure
     * closes the connection and is rethrown as an SdmServerException carrying the generic
     * login-failure text.
     */
    public void Login(String serverName, String userName, String password) throws SdmServerException
    {
        int errorCode;

        Name = serverName;
        Mode = -2;
        sdmApi.Close(); // In case still connected, drop connection

        String errorMessage = Resource.getString("MSG_LOGIN_FAILURE", "Login failed");
        try
        {
            // Connect must succeed before Login can be sent; a SalException from either call is
            // handled by the catch below.
            sdmApi.Connect(Name);
            errorCode = sdmApi.Login(userName, password);
            if (errorCode != 0)
            {
                // Only the password failure code is mapped to "no authorization"; other nonzero
                // codes still throw, with Mode left unchanged.
                if (errorCode == PritetixFunctionResult.PASSWD_AUTH_FAILURE)
                    Mode = 0; // No authorization
                sdmApi.Close();
                throw new SdmServerException(errorCode, errorMessage);
            }
            // The access level reported by the server after a successful login decides between
            // full and read-only mode; any level other than FULL_ACCESS counts as read-only.
            if (sdmApi.GetAccessLevel() == SdmAccessLevel.FULL_ACCESS)
                Mode = 1; // Full authorization
            else
                Mode = 2; // Read-only authorization
        }
        catch (SalException e)
        {
            // Each exception path closes the connection before rethrowing, so a failed attempt
            // does not keep a half-open session and the next Login starts from a closed
            // connection.
            sdmApi.Close();
            throw new SdmServerException(e, errorMessage);
        }
        catch (PritetixException e)
        {
            sdmApi.Close();
            throw new SdmServerException(e, errorMessage);
        }
        catch (AuthException a)
        {
            sdmApi.Close();
            throw new SdmServerException(a, errorMessage);
        }
    }

    /**
     * Stops the poller first so no request is sent on a connection that is about to close, then
     * removes all observers so nothing is notified during or after the close.
     */
    public void Logout()
    {
        StopPolling();
        deleteObservers();
        System.out.println("Closing connection");
        sdmApi.Close();
        System.out.println("Connection closed");
    }

    /**
     * True only for the full-access and view-only modes; the in-progress (-2), not-logged-in (-1)
     * and no-authorization (0) values all count as unauthorized.
     */
    public boolean IsAuthorized()
    {
        return ((Mode == LoginMode.FULL_ACCESS) || (Mode == LoginMode.VIEW_ONLY));
    }

    public InetAddress GetLocalAddress()
    {
        // sdmApi is created in the constructor and never reassigned, so the null branch only
        // guards against a null field; the address itself comes from the API.
        return (sdmApi != null ? sdmApi.GetLocalAddress() : null);
    }

    public InetAddress GetRemoteAddress()
    {
        return (sdmApi != null ? sdmApi.GetRemoteAddress() : null);
    }

    /**
     * Returns null for a null address instead of throwing, so it can be chained directly on
     * GetLocalAddress or GetRemoteAddress.
     */
    public String GetHostName(InetAddress address)
    {
        return (address != null ? address.getCanonicalHostName() : null);
    }

    public String GetIpAddress(InetAddress address)
    {
        return (address != null ? address.getHostAddress() : null);
    }

    /**
     * Starts the poller only when none is running and it is not enabled, so repeated calls do not
     * create a second thread. The new thread runs this object's run method and first waits
     * POLLING_TIME before its first poll.
     */
    public void StartPolling()
    {
        synchronized (pollingLock)
        {
        	if (pollingThread == null && !pollingEnable) {
                System.out.println("StartPolling");
        		pollingEnable = true;
        		pollingThread = new Thread(this);
        		pollingThread.start();
        	}
        }
    }

    /**
     * Clears pollingEnable, interrupts the thread to cut short its sleep or abort its current
     * request chain through checkPolling, then waits in 100 ms steps until run clears
     * pollingThread. It does nothing when called on the polling thread itself, because that thread
     * would wait for its own exit forever; an observer that calls Logout from a notification
     * therefore does not stop polling.
     */
    public void StopPolling()
    {
        synchronized (pollingLock)
        {
        	if (pollingThread != null && pollingEnable && Thread.currentThread() != pollingThread) {
                System.out.println("StopPolling");
        		Thread thread = pollingThread;
        		pollingEnable = false;
        		thread.interrupt();
        		System.out.println("Waiting for " + thread.getName() + " to stop");
        		while (pollingThread != null)
        		{
        			try
        			{
        				Thread.sleep(100); // 100ms
        			}
        			catch (InterruptedException e)
        			{
        			}
        		}
        		System.out.println(thread.getName() + " stopped");
        		thread = null;
        	}
        }
    }

    /**
     * The first suspension interrupts the poller and blocks until run reports it is parked, so
     * once this returns no polling request is in flight. Nested calls only raise the counter and
     * return at once. Does nothing when no poller is running, so the counter is not raised in that
     * case.
     */
    public void SuspendPolling()
    {
        synchronized (pollingLock)
        {
        	if (pollingThread != null && pollingEnable) {
            	pollingSuspendCtr++;
                System.out.println("Suspend polling " + pollingSuspendCtr);
            	if (pollingSuspendCtr <= 1) {
            		pollingThread.interrupt();
            		System.out.println("Waiting for " + pollingThread.getName() + " to suspend");
            		// Waits until run has seen the counter and set pollingSuspend. The
            		// pollingEnable term keeps waiting if polling was disabled meanwhile, because
            		// pollingSuspend may then never be set.
            		while (!pollingSuspend || !pollingEnable) {
                		try
                		{
                			Thread.sleep(100); // 100ms
                		}
                		catch (InterruptedException e)
                		{
                		}
            		}
            		System.out.println(pollingThread.getName() + " suspended");
            	}
        	}
        }
    }

    /**
     * Undoes one SuspendPolling. When the counter reaches 0 the poller is interrupted so it leaves
     * its wait loop at once rather than after the rest of its sleep. If no poller is running,
     * polling is started instead.
     */
    public void ResumePolling()
    {
        synchronized (pollingLock)
        {
        	if (pollingThread != null && pollingEnable) {
            	// A resume without a matching suspend is ignored, so the counter never goes below
            	// 0.
            	if (pollingSuspendCtr >= 1) {
                	pollingSuspendCtr--;
                    System.out.println("Resume polling " + pollingSuspendCtr);
                	if (pollingSuspendCtr < 1)
                		pollingThread.interrupt();
            	}
        	}
        	else
        		StartPolling();
        }
    }

    /**
     * Called before each request. On the polling thread it throws InterruptedException when
     * polling is being stopped or suspended, which unwinds poll without committing anything. On
     * any other thread it never throws, so GUI-thread requests are unaffected.
     */
    private void checkPolling() throws InterruptedException
    {
    	if (pollingThread == Thread.currentThread() && (!pollingEnable || pollingSuspendCtr > 0))
    		throw new InterruptedException();
    }

    /**
     * Passes the exception itself to observers so they can react to the lost connection; it runs
     * on the caller's thread, which is the polling thread when called from run.
     */
    public void NotifyConnectionLost(SdmServerException exception)
    {
        System.out.println("Loss of connection, " + countObservers() + " observer(s)");
        setChanged();
        notifyObservers(exception);
    }

    /**
     * Polling loop. Each pass waits, polls once, and chooses the next wait from the outcome:
     * POLLING_TIME after success, an interrupted poll or a connection loss, and RETRY_TIME after
     * any other server error. It exits when pollingEnable is false and clears pollingThread last
     * so StopPolling can finish.
     */
    public void run()
    {
    	int delay = POLLING_TIME;
    	SdmServerException exception;
        String threadName = Thread.currentThread().getName();
    	while (pollingEnable)
    	{
    		// Polling delay before start of polling or after polling failure
    		do
    		{
        		// An interrupt only shortens the wait; it is how Stop, Suspend and Resume wake the
        		// thread, so it is logged and not rethrown.
        		try
        		{
        			System.out.println("Waiting " + delay/1000. + "sec: " + threadName);
        			Thread.sleep(delay);
        		}
        		catch (InterruptedException e)
        		{
        			System.out.println("Interrupted wait: " + threadName);
        		}
        		// Recomputed after every wake-up. While the counter is above zero the loop keeps
        		// sleeping with the same delay, and SuspendPolling sees this flag as true.
        		pollingSuspend = (pollingSuspendCtr >= 1);
        	} while (pollingEnable && pollingSuspend);
    		// Checked after the wait as well as by the while condition, so a stop requested during
    		// the wait exits without a final poll.
    		if (!pollingEnable) // Stop polling
    			break;
    		
    		// Defaults
        	delay = POLLING_TIME;
        	exception = null;
        	
        	// Polling
            System.out.println("Polling start: " + threadName);
            try
            {
            	// 0 marks an ordinary background poll in the status request, as opposed to the 1
            	// set by Poll.
            	refreshFlag = 0;
            	poll();
            }
            catch (SdmServerException e)
            {
            	exception = e;
            }
            catch (InterruptedException e)
            {
                System.out.println("Interrupted polling: " + threadName);
                // A stop or suspend aborted this poll; continuing goes back to the wait loop with
                // delay already reset to POLLING_TIME, where the suspend or stop is then honoured.
                continue;
            }
            if (exception != null)
            {
            	// FAILURE and TIMEOUT are treated as a lost connection and reported to observers
            	// while polling continues at the normal interval; every other error code is
            	// retried after RETRY_TIME without notifying anyone.
            	switch (exception.GetErrorCode())
            	{
            	case SdmServerException.FAILURE:
            	case SdmServerException.TIMEOUT:
                    NotifyConnectionLost(exception);
            		break;
            	default:
            		delay = RETRY_TIME; // Longer delay before retry
            		break;
            	}
            	exception = null;
            }
            System.out.println("Polling end: " + threadName);
    	}
        System.out.println("Exit: " + threadName);
        // Cleared last, after the loop, so StopPolling's wait ends only when this thread will send
        // no more requests.
        pollingThread = null;
    }

    /**
     * Runs one poll on the caller's thread with refreshFlag 1. An InterruptedException is
     * swallowed, so the call returns with nothing committed; SdmServerException still reaches the
     * caller.
     */
    public void Poll() throws SdmServerException {
    	try {
        	refreshFlag = 1;
        	poll();
    	}
    	catch (InterruptedException i) {			
    	}  	
    }
    
    /**
     * Core of polling. It reads the database status, decides from its change counters which
     * databases must be refetched, fetches and compares them against the caches, fits the alias
     * database into the others, then commits the results and notifies observers. If any request
     * fails, nothing is committed, not even databaseStatus, so the next poll sees the same counter
     * changes and tries again.
     */
    private void poll() throws SdmServerException, InterruptedException
    {
    	DomainDatabase assumed_domainDbase;
    	AliasDatabase assumed_aliasDbase;
    	ZoningDatabase assumed_zoningDbase;
    	ExpanderDatabase assumed_expanderDbase;
    	boolean domainDbaseChanged;
    	boolean aliasDbaseChanged;
    	boolean zoningDbaseChanged;
    	boolean expanderDbaseChanged;
    	boolean environmentalsChanged;
    	DomainDifferences domainDiff;
    	SdmServerNotification notification;
    	int index;
    	int domainIndex;
    	int prevDomainIndex;
    	int handle;
    	SdmGetDatabaseStatus localDatabaseStatus;
    	int aliasChgCtr;
    	int zoningChgCtr;

    	System.gc();
    	
        // Save the current focus
        FocusUtils.SaveFocus(); 
        domainDbaseChanged = false;
        aliasDbaseChanged = false;
        zoningDbaseChanged = false;
        expanderDbaseChanged = false;
        environmentalsChanged = false;
        discoveryCntrChanged = false;
        assumed_domainDbase = null;
        assumed_aliasDbase = null;
        assumed_zoningDbase = null;
        assumed_expanderDbase = null;
        domainDiff = null;
    	// Index of the selected handle in the previous status, needed to compare per-domain
    	// counters; -1 when there is no previous status or the handle was not listed there.
    	prevDomainIndex = findDomainHandle(databaseStatus);
    	localDatabaseStatus = getDatabaseStatus();
        System.out.println("Discovery change ctr: " + localDatabaseStatus.DiscoveryChgCtr);
        System.out.println("Database change ctr:  " + localDatabaseStatus.OverallChgCtr);

    	// Index of the same handle in the new status; -1 means the selected domain is no longer
    	// listed, which forces a domain database reload below.
    	domainIndex = findDomainHandle(localDatabaseStatus);
    	if (domainIndex >= 0)
    	{
        	SdmGetDatabaseStatusDescriptor descriptor = localDatabaseStatus.Descriptors[domainIndex];
        	System.out.println("Chg ctrs for Domain handle " + domainHandle + ":");
        	System.out.println("- Alias:          " + descriptor.AliasChgCtr);
        	System.out.println("- Zoning:         " + descriptor.ZoningChgCtr);
        	System.out.println("- Environmentals: " + descriptor.EnvironmentalsChgCtr);
        	descriptor = null;
    	}
    	// The domain database is refetched when there is no previous status, when the selected
    	// domain is missing from the new one, or when the discovery or overall counter changed.
    	// Otherwise the domain part is taken as unchanged without any request.
    	if (databaseStatus == null || domainIndex < 0 || localDatabaseStatus.DiscoveryChgCtr != databaseStatus.DiscoveryChgCtr || localDatabaseStatus.OverallChgCtr != databaseStatus.OverallChgCtr)
    	{
    		// Fetched with saveDbase false so the live cache stays untouched until the commit
    		// step.
    		assumed_domainDbase = getDomainDatabase(false);
    		if (compareDomainDatabase(assumed_domainDbase, false))
    		{
    			domainDbaseChanged = true;
    			domainDiff = domainDbase.FindDifferences(domainHandle, assumed_domainDbase);
    			// Any of these differences means the current selection is invalid or a domain has
    			// become available, so a domain is reselected from within the poll. Its alias,
    			// zoning and expander databases are then fetched fresh and marked changed without
    			// being compared, because they belong to a different handle than the caches.
    			if (!domainDiff.SelectedDomainEnabled || domainDiff.SelectedDomainRebound || domainDiff.SelectedDomainRemoved || domainDiff.SelectedDomainAccessPointChanged || domainDiff.EnabledDomainsNowPresent)
    			{
    				handle = 0;
    				// Uses the enabled domain that FindDifferences proposes when the index is
    				// within EnabledDomains; otherwise handle 0 is used, which leaves no domain
    				// selected and makes the following fetches return empty databases.
    				if (domainDiff.SelectedDomainIndex >= 0 && domainDiff.SelectedDomainIndex < assumed_domainDbase.EnabledDomains.size())
    				{
    					index = assumed_domainDbase.EnabledDomains.get(domainDiff.SelectedDomainIndex);
    					handle = assumed_domainDbase.Domains[index].Handle;
    				}
    				// Switches domainHandle and the API handle to the new value; if any fetch
    				// fails it restores the previous handle and the exception propagates out of
    				// poll.
    				SelectDomainFromPollingDatabases sDomPolDbase = selectDomainFromPolling(handle);
    				assumed_aliasDbase = sDomPolDbase.aliasDbase;
    				assumed_zoningDbase = sDomPolDbase.zoningDbase;
    				assumed_expanderDbase = sDomPolDbase.expanderDbase;
    				aliasDbaseChanged = true;
			    	zoningDbaseChanged = true;
			    	expanderDbaseChanged = true;
			    	sDomPolDbase = null;
    			}
    		}
    	}
    	// Skipped after a reselection, since all three databases were just fetched for the new
    	// handle.
    	if (!expanderDbaseChanged)
    	{
    		aliasChgCtr = 0;
    		zoningChgCtr = 0;
    		// A changed discovery counter (or the first poll) means the topology may have changed,
    		// so the expander database is refetched and alias and zoning are also flagged for
    		// reload.
    		if (databaseStatus == null || localDatabaseStatus.DiscoveryChgCtr != databaseStatus.DiscoveryChgCtr)
    		{
    			aliasChgCtr = 1;
    			zoningChgCtr = 1;
    			// Set only when there is a previous status, so the first poll does not count as a
    			// discovery change; it must be set before getExpanderDatabase because the
    			// environmentals step inside that call reads it to bypass cached values.
    			if (databaseStatus != null && localDatabaseStatus.DiscoveryChgCtr != databaseStatus.DiscoveryChgCtr)
    				discoveryCntrChanged = true;
    			assumed_expanderDbase = getExpanderDatabase();
    			expanderDbaseChanged = compareExpanderDatabase(assumed_expanderDbase, false);
    		}
    		else if (databaseStatus != null && domainIndex >= 0 && prevDomainIndex >= 0)
    		{
    			if (localDatabaseStatus.Descriptors[domainIndex].AliasChgCtr != databaseStatus.Descriptors[prevDomainIndex].AliasChgCtr)
    				aliasChgCtr = 1;
    			if (localDatabaseStatus.Descriptors[domainIndex].ZoningChgCtr != databaseStatus.Descriptors[prevDomainIndex].ZoningChgCtr)
    				zoningChgCtr = 1;
    			if (localDatabaseStatus.Descriptors[domainIndex].EnvironmentalsChgCtr != databaseStatus.Descriptors[prevDomainIndex].EnvironmentalsChgCtr)
    			{
    				// Only environmentals moved, so they are refreshed on a copy of the cached
    				// expander database instead of refetching the whole topology; the copy keeps
    				// the live cache unchanged until commit.
    				assumed_expanderDbase = getEnvironmentalsDatabase(copyExpanderDatabase());
    				environmentalsChanged = compareExpanderDatabase(assumed_expanderDbase, false);
    			}
    		}
    		// Both counters are local flags that mean "refetch"; they are reset after use and do
    		// not persist between polls.
    		if (aliasChgCtr != 0)
    		{
    			assumed_aliasDbase = getAliasDatabase();
    			aliasDbaseChanged = compareAliasDatabase(assumed_aliasDbase);
    		}
    		if (zoningChgCtr != 0)
    		{
    			assumed_zoningDbase = getZoningDatabase();
    			zoningDbaseChanged = compareZoningDatabase(assumed_zoningDbase, false);
    		}
	        aliasChgCtr = 0;
	        zoningChgCtr = 0;
    	}
    	if (domainDbaseChanged)
    		System.out.println("Domains have changed");
    	if (aliasDbaseChanged)
    		System.out.println("Aliases have changed");
    	if (expanderDbaseChanged)
    		System.out.println("Domain topology has changed");
    	if (zoningDbaseChanged)
    		System.out.println("Zoning Data has changed");
    	if (environmentalsChanged)
    		System.out.println("Environmentals have changed");
    	// A new alias database is attached to the domain, zoning and expander databases, using
    	// fresh copies of the cached ones for any not fetched this cycle. Each is compared again
    	// with onlyAlias true, and that result replaces the earlier flag, so a database is
    	// committed when the aliases it shows differ.
    	if (aliasDbaseChanged)
    	{
    		if (!domainDbaseChanged)
    			assumed_domainDbase = CopyDomainDatabase();
    		assumed_domainDbase.SetAliasDatabase(assumed_aliasDbase, domainHandle);
    		domainDbaseChanged = compareDomainDatabase(assumed_domainDbase, true);
    		if (!zoningDbaseChanged)
    			assumed_zoningDbase = copyZoningDatabase();
    		assumed_zoningDbase.SetAliasDatabase(assumed_aliasDbase);
    		zoningDbaseChanged = compareZoningDatabase(assumed_zoningDbase, true);
    		// An expander copy is needed only when neither the topology nor the environmentals
    		// path produced a new expander database this cycle.
    		if (!expanderDbaseChanged && !environmentalsChanged)
    			assumed_expanderDbase = copyExpanderDatabase();
    		assumed_expanderDbase.SetAliasDatabase(assumed_aliasDbase);
    		expanderDbaseChanged = compareExpanderDatabase(assumed_expanderDbase, true);
    	}
    	else
    	{
    		// Aliases did not change, so any newly fetched database is given the current cached
    		// alias database; otherwise it would be committed without alias names.
    		if (domainDbaseChanged)
    			assumed_domainDbase.SetAliasDatabase(aliasDbase, domainHandle);
    		if (zoningDbaseChanged)
    			assumed_zoningDbase.SetAliasDatabase(aliasDbase);
    		if (expanderDbaseChanged)
    			assumed_expanderDbase.SetAliasDatabase(aliasDbase);
    	}
    	
    	notification = null;
    	// Commits all results in one locked block so copy and compare helpers on other threads see
    	// either the old or the new set, never a mix.
    	synchronized (lock)
        {
    		// Stored even when nothing changed, so the next poll compares counters against the
    		// latest values.
    		databaseStatus = localDatabaseStatus;
    		if (domainDbaseChanged || aliasDbaseChanged || zoningDbaseChanged || expanderDbaseChanged || environmentalsChanged)
    		{
    			notification = new SdmServerNotification();
    			notification.DomainDbaseChanged = domainDbaseChanged;
    			if (notification.DomainDbaseChanged)
    	    	{
    				domainDbase = assumed_domainDbase;
    	        	notification.DomainDiff = domainDiff;
        			// Observers receive copies made after the swap, so they cannot change the
        			// cached databases through the notification.
        			notification.DomainDbase = CopyDomainDatabase();
    				notification.SelectedDomainInfo = domainDbase.GetDomainInfo(domainHandle);
    	    	}
    			notification.AliasDbaseChanged = aliasDbaseChanged;
    			if (notification.AliasDbaseChanged)
    			{
    				aliasDbase = assumed_aliasDbase;
    				notification.AliasDbase = copyAliasDatabase();
    			}
    			notification.ZoningDbaseChanged = zoningDbaseChanged;
    			if (notification.ZoningDbaseChanged)
    			{
    				zoningDbase = assumed_zoningDbase;
    				notification.ZoningDbase = copyZoningDatabase();
    			}
    			// Set when either the topology or only the environmentals changed;
    			// ExpanderDbaseAloneChanged and EnvironmentalsChanged below let observers tell the
    			// two cases apart.
    			notification.ExpanderDbaseChanged = (expanderDbaseChanged || environmentalsChanged);
    			if (notification.ExpanderDbaseChanged)
    			{
    				expanderDbase = assumed_expanderDbase;
    				notification.ExpanderDbase = copyExpanderDatabase();
    			}
    			notification.ExpanderDbaseAloneChanged = expanderDbaseChanged;
    			notification.EnvironmentalsChanged = environmentalsChanged;
    		}
        }
    	// Observers are notified outside the lock, so an observer that calls a copy or compare
    	// helper on this object does not block against this thread.
    	if (notification != null)
    	{
            SdmGui.IndicateBusy();
	    	System.out.println("Notifying " + countObservers() + " observer(s)");
	        setChanged();
	        notifyObservers(notification);
	        SdmGui.IndicateReady();
    	}
        
    	assumed_domainDbase = null;
    	assumed_aliasDbase = null;
    	assumed_zoningDbase = null;
    	assumed_expanderDbase = null;
    	notification = null;
    	localDatabaseStatus = null;
    	domainDiff = null;

    }

    /**
     * Asks the server to change the login password; a nonzero result or a connection or
     * authentication exception becomes an SdmServerException with the password-change failure
     * text.
     */
    public void ChangePassword(String password, String confirmPassword, String logonPassword) throws SdmServerException
    {
        String errorMessage = Resource.getString("PASSWORD_CHANGE_INVALID_TEXT", "Change password failed");
        try
        {
            int errorCode = sdmApi.ChangePassword(password, confirmPassword, logonPassword);
            if (errorCode != 0)
                throw new SdmServerException(errorCode, errorMessage);
        }
        catch (PritetixException e)
        {
            throw new SdmServerException(e, errorMessage);
        }
        catch (AuthException a)
        {
            throw new SdmServerException(a, errorMessage);
        }
    }

    /**
     * Switches the selected domain and reloads its alias, zoning and expander databases, then
     * notifies observers with copies. Runs only when the handle differs or force is true, and
     * returns whether it ran. domainDbase must already be loaded (by GetDomainDatabase or a poll),
     * since it is dereferenced while committing.
     */
    public boolean SelectDomain(int handle, boolean force, boolean delay) throws SdmServerException
    {
        SdmGetDatabaseStatus localDatabaseStatus;
        AliasDatabase localAliasDbase;
        ZoningDatabase localZoningDbase;
        ExpanderDatabase localExpanderDbase;
        SdmServerNotification notification;
        boolean changed;
        int prevHandle;

    	changed = false;
        if (domainHandle != handle || force)
        {
        	changed = true;
        	// Polling is held off so the polling thread cannot issue requests while the handle
        	// changes underneath it. ResumePolling undoes it on every path, including an
        	// SdmServerException.
        	SuspendPolling();
            // The optional wait of RETRY_TIME happens after polling is suspended, so the poller
            // stays quiet during it as well.
            if (delay)
            	RetryDelay();
            prevHandle = domainHandle;
            // The field and the API handle change together under lock, so no other locked section
            // sees one updated without the other.
            synchronized (lock)
            {
            	domainHandle = handle;
            	sdmApi.SetDomainHandle(domainHandle);
            }
            try
            {
            	// Every database below is fetched for the new handle; the status is refreshed too,
            	// so the next poll compares counters against this domain's values.
            	localDatabaseStatus = getDatabaseStatus();
		        localAliasDbase = getAliasDatabase();
		        localZoningDbase = getZoningDatabase();
		        localZoningDbase.SetAliasDatabase(localAliasDbase);
		        localExpanderDbase = getExpanderDatabase();
		        localExpanderDbase.SetAliasDatabase(localAliasDbase);
		        notification = new SdmServerNotification();
		        synchronized (lock)
		        {
		        	// The cached domain database is not refetched; only its alias names for the
		        	// new handle are replaced.
		        	domainDbase.SetAliasDatabase(localAliasDbase, domainHandle);
		        	databaseStatus = localDatabaseStatus;
		        	aliasDbase = localAliasDbase;
		        	zoningDbase = localZoningDbase;
		        	expanderDbase = localExpanderDbase;
		            notification.DomainDbaseChanged = true;
		        	notification.SelectedDomainInfo = domainDbase.GetDomainInfo(handle);
	    	        notification.AliasDbaseChanged = true;
	    	        notification.AliasDbase = copyAliasDatabase();
	    	        notification.ZoningDbaseChanged = true;
	    	        notification.ZoningDbase = copyZoningDatabase();
	    	        notification.ExpanderDbaseChanged = true;
	    	        notification.ExpanderDbase = copyExpanderDatabase();
			        localDatabaseStatus = null;
			        localAliasDbase = null;
			        localZoningDbase = null;
			        localExpanderDbase = null;
		        }
		        System.out.println("Selected " + (notification.SelectedDomainInfo != null ? StringUtils.ByteArrayToString(notification.SelectedDomainInfo.Name) : "<none>") + ", " + countObservers() + " observer(s)");
		        setChanged();
		        notifyObservers(notification);
		        notification = null;
		    }
            catch (SdmServerException e)
            {
            	// A failed fetch restores the previous handle in both places before polling
            	// resumes, so polling continues against the domain that was in effect before the
            	// call.
            	synchronized (lock)
	            {
	            	domainHandle = prevHandle;
	            	sdmApi.SetDomainHandle(domainHandle);
	            }
            	ResumePolling();
            	throw e;
            }
		    catch (InterruptedException i)
		    {
		        System.out.println("SelectDomain got interrupted!");
		    }
            ResumePolling();
        }
        // True means a switch was attempted, not that it succeeded; a failure is reported by the
        // exception instead.
        return (changed);
    }

    /**
     * Used by poll() to reselect from the polling thread. On success the new handle stays in
     * effect. On failure domainHandle and the API handle are set back to the previous value.
     */
    private SelectDomainFromPollingDatabases selectDomainFromPolling(int handle) throws SdmServerException, InterruptedException
    {
    	// Runs on the polling thread inside poll, which is itself the code that checks suspension,
    	// so it neither suspends polling nor takes the lock. The databases are returned rather
    	// than stored so poll can commit them with the rest.
    	System.out.println("Select domain from polling, handle=" + handle);
    	SelectDomainFromPollingDatabases sDomPolDbase = new SelectDomainFromPollingDatabases();
        int previousHandle = domainHandle;

    	domainHandle = handle;
    	sdmApi.SetDomainHandle(domainHandle);
    	try {
    		sDomPolDbase.aliasDbase = getAliasDatabase();
        	sDomPolDbase.zoningDbase = getZoningDatabase();
        	sDomPolDbase.expanderDbase = getExpanderDatabase();
		} catch (SdmServerException sse) {
			domainHandle = previousHandle;
			sdmApi.SetDomainHandle(previousHandle);
			throw sse;
		} catch (InterruptedException ie) {
			domainHandle = previousHandle;
			sdmApi.SetDomainHandle(previousHandle);
			throw ie;
		}
		
		return sDomPolDbase;		
	}

	/**
	 * Blocks the calling thread for RETRY_TIME; an interrupt ends the wait early and is ignored.
	 */
	public static void RetryDelay() // Delay for retry
    {
        try
        {
            Thread.sleep(RETRY_TIME); // Approx. 5sec
        }
        catch (InterruptedException e)
        {
        }
    }

    /**
     * Loads and stores the domain database on the caller's thread while holding lock for the whole
     * fetch, so copy and compare calls from other threads wait until all its requests finish. An
     * interrupt is swallowed and leaves the old cache in place.
     */
    public void GetDomainDatabase() throws SdmServerException
    {
    	try
    	{
    		synchronized (lock)
    		{
    			getDomainDatabase(true);
    		}
    	}
    	catch (InterruptedException i)
    	{
    	}
    }

    /**
     * Fetches the domain list, then each domain and its conflicts list, then the conflict
     * reference list, and builds a DomainDatabase from all of them. Any failing request aborts the
     * whole build. Only when saveDbase is true does the result replace the cache; poll passes
     * false so it can compare before committing.
     */
    private DomainDatabase getDomainDatabase(boolean saveDbase) throws SdmServerException, InterruptedException
    {
        System.out.println("Getting domain database");
        SdmGetDomainList domainList = getDomainList();
        SdmGetDomain[] domains = new SdmGetDomain[domainList.NumDatabases];
        SdmGetDomainConflictsList[] conflictsLists = new SdmGetDomainConflictsList[domainList.NumDatabases];
        for (int i = 0; i < domainList.NumDatabases; i++)
        {
        	// Domains are fetched by Id while conflicts lists are fetched by Handle. When bit
        	// value 4 is set in the domain's BitwiseFlag, the descriptor's LimitCheck is set to
        	// true.
        	domains[i] = getDomain(domainList.Descriptors[i].Id);
        	// Limit check flag
			if ((domains[i].BitwiseFlag & 4) == 4)
				domains[i].Descriptor.LimitCheck = true;

            conflictsLists[i] = getDomainConflictsList(domainList.Descriptors[i].Handle);
        }
        SdmGetDomainConflictRefList conflictRefList = getDomainConflictRefList();
        DomainDatabase domainDatabase = new DomainDatabase(domainList, domains, conflictsLists, conflictRefList);
        // The build itself runs outside this lock; only the swap is guarded here.
        if (saveDbase)
        {
	        synchronized (lock)
	        {
	        	domainDbase = domainDatabase;
	        }
        }
        domainList = null;
        domains = null;
        conflictsLists = null;
        conflictRefList = null;
        return (domainDatabase);
    }

    /**
     * Copy constructor under lock, so the copy is taken from a database that is not being replaced
     * at that moment. The cache must already be loaded.
     */
    public DomainDatabase CopyDomainDatabase()
    {
    	DomainDatabase dupDatabase;
        synchronized (lock)
        {
            dupDatabase = new DomainDatabase(domainDbase);
        }
        return (dupDatabase);
    }

    /**
     * onlyAlias is passed through to DomainDatabase.equals; poll uses true after attaching a new
     * alias database. Returns true when they differ.
     */
    private boolean compareDomainDatabase(DomainDatabase domainDatabase, boolean onlyAlias)
    {
    	boolean differs;

        synchronized (lock)
        {
            differs = !domainDbase.equals(domainDatabase, onlyAlias);
        }
    	return (differs);
    }

    /**
     * Builds the expander database for the selected domain. For each listed expander it fetches
     * the phy table, expander, device list, every device with capacities and switch IP info, then
     * adds environmentals. With handle 0 no list is requested and the database is built from
     * nulls. Any failing request aborts the whole build.
     */
    private ExpanderDatabase getExpanderDatabase() throws SdmServerException, InterruptedException
    {
        System.out.println("Getting expander database, handle=" + domainHandle);
        SdmGetExpanderList expanderList = null;
        SdmGetExpander[] expanders = null;
        SdmGetPhyTable[] phyTables = null;
        SdmGetDeviceList[] deviceLists = null;
        Vector allDevices = null;
        SdmSwitchIPDescriptor[] switchInfo = null;
        // getExpanderList accepts UNBOUND_OVERLAY as well as success, so an unbound domain still
        // yields a list object here.
        if (domainHandle != 0)
        {
            expanderList = getExpanderList();
        }
        if (expanderList != null)
        {
            expanders = new SdmGetExpander[expanderList.NumberOfDescriptors];
            deviceLists = new SdmGetDeviceList[expanderList.NumberOfDescriptors];
            allDevices = new Vector();
            // Sized first so set(i) can place each expander's devices at the same index as its
            // expander, phy table and switch info.
            allDevices.setSize(expanderList.NumberOfDescriptors);
            phyTables = new SdmGetPhyTable[expanderList.NumberOfDescriptors];
            switchInfo = new SdmSwitchIPDescriptor[expanderList.NumberOfDescriptors];
            for (int i = 0; i < expanderList.NumberOfDescriptors; i++)
            {
                SdmGetExpanderListDescriptor descriptor = expanderList.Descriptors[i];
                // Fetched per expander address in this order; every request first passes through
                // checkPolling, so a stop or suspend can abort the build between expanders.
                phyTables[i] = getAllPhys(descriptor.SASAddress);
                expanders[i] = getExpander(descriptor.SASAddress);
                deviceLists[i] = getDeviceList(descriptor.SASAddress);
			    // Device capacity is filled in on these records before they are stored, so the
			    // database holds capacities for attached targets.
			    SdmGetDevice[] termAllDevices = getAllDevicesInList(deviceLists[i]);
			    setDeviceCapacity(termAllDevices);
			    allDevices.set(i, termAllDevices);
			    termAllDevices = null;
                SdmGetSwitchIPInfo switchInfoList = getSwitchIPInfo(descriptor.SASAddress);
                switchInfo[i] = switchInfoList.Descriptor;
                switchInfoList = null;
                descriptor = null;
            }
            expanderList = null;
        }
        // Environmentals are added after the topology is built because getEnvironmentalsDatabase
        // finds each element by SAS address in this database.
        ExpanderDatabase expanderDatabase = new ExpanderDatabase(expanders, allDevices, phyTables, switchInfo);
        expanderDatabase = getEnvironmentalsDatabase(expanderDatabase);
        phyTables = null;
        deviceLists = null;
        allDevices = null;
        expanders = null;
        return (expanderDatabase);
    }

    /**
     * Requests a capacity only for devices whose capabilities show an attached SATA, SMP, SSP or
     * STP target, and stores it in the descriptor. The array must not be null.
     */
    private void setDeviceCapacity(SdmGetDevice[] allDevices) throws SdmServerException, InterruptedException
    {
        for (int currCtr = 0; currCtr < allDevices.length; currCtr++)
        {
			if (allDevices[currCtr].Descriptor.Capabilities.AttachedSATATarget
					|| allDevices[currCtr].Descriptor.Capabilities.AttachedSMPTarget
					|| allDevices[currCtr].Descriptor.Capabilities.AttachedSSPTarget
					|| allDevices[currCtr].Descriptor.Capabilities.AttachedSTPTarget)
			{
				SdmGetDeviceCapacity deviceCapacity;
				deviceCapacity = getDeviceCapacity(allDevices[currCtr].Descriptor.SASAddress);
				allDevices[currCtr].Descriptor.Capacity = deviceCapacity.capacity;				
			}
        }
    }


	/**
	 * Public, but it still passes through checkPolling, so on the polling thread a stop or suspend
	 * aborts it; on other threads it behaves as a plain request. The failure exception carries
	 * only the code, not the localized message.
	 */
	public SdmGetDeviceCapacity getDeviceCapacity(long sasAddress) throws SdmServerException, InterruptedException
	{
		String errorMessage =Resource.getString( "ERROR_GET_DEVICE_CAPACITY_TEXT", "Could not get device capacity");
	    SdmGetDeviceCapacity deviceCapacity = null;
	    try
	    {
	    	deviceCapacity = new SdmGetDeviceCapacity(sasAddress);
	    	checkPolling();
	        sdmApi.Get(deviceCapacity);
	        if (deviceCapacity.FunctionResult != 0)
	        {
	            System.out.format("getDeviceCapacity : functionResult=%1$s%n", deviceCapacity.FunctionResult);
	            throw new SdmServerException(deviceCapacity.FunctionResult);
	        }
        }
	    catch (PritetixException e)
	    {
            System.out.format("getDeviceCapacity : %1$s%n", e);
	        throw new SdmServerException(e, errorMessage);
	    }

	    return deviceCapacity;		
	}


    /**
     * Copy constructor under lock; expanderDbase must already be loaded, which is why poll only
     * reaches it after a poll or SelectDomain has set the cache.
     */
    public ExpanderDatabase copyExpanderDatabase()
    {
        ExpanderDatabase dupDatabase;
        synchronized (lock)
        {
            dupDatabase = new ExpanderDatabase(expanderDbase);
        }
        return (dupDatabase);
    }

    /**
     * Compares with the cached expander database; onlyAlias is passed through to
     * ExpanderDatabase.equals. Returns true when they differ.
     */
    private boolean compareExpanderDatabase(ExpanderDatabase expanderDatabase, boolean onlyAlias)
    {
    	boolean differs;

        synchronized (lock)
        {
            differs = !expanderDbase.equals(expanderDatabase, onlyAlias);
        }
    	return (differs);
    }
    
    /**
     * Fills environmentals into the given expander database for every element the server lists,
     * reusing cached values when the element's change counter is unchanged and the discovery
     * counter did not move. The database is changed in place and also returned. With handle 0 no
     * list is requested and the database is returned as given.
     */
    private ExpanderDatabase getEnvironmentalsDatabase(ExpanderDatabase expanderDatabase) throws SdmServerException, InterruptedException
    {
        System.out.println("Getting environmentals database, handle=" + domainHandle);
        SdmGetEnvironmentalsList environmentalsList = null;
        if (domainHandle != 0)
        	environmentalsList = getEnvironmentalsList();
		if (environmentalsList != null)
		{
			for (int i = 0; i < environmentalsList.NumberOfDescriptors; i++)
			{
				// Always 0 here, so each fetch asks for the environmentals at index 0 of that
				// element.
				int envIndex = 0;
				long sasAddress = environmentalsList.EnvList[i].SASAddress;
				int envChgCtr = environmentalsList.EnvList[i].EnvChgCtr;
        		EnvironmentalsDatabaseInterface tEnvDbase = expanderDatabase.FindEnvironmentalsDbaseIntf(sasAddress);
        		if (tEnvDbase != null)
        		{
            		EnvironmentalsDatabase tEnvDatabase;
            		SdmGetEnvironmentals environmentals;
            		boolean getEnvironmentals;
            		environmentals = null;
            		getEnvironmentals = true;
            		// After a discovery change every element is refetched, since cached counters
            		// may belong to elements that were replaced.
            		if (!discoveryCntrChanged)
            		{
                		// First choice is the database being built: a copy of the live cache
                		// (environmentals-only path) already carries the old values, so a matching
                		// counter avoids a request. For example, a reported EnvChgCtr of 7 and a
                		// stored ChgCtr of 7 reuse the stored environmentals.
                		tEnvDatabase = tEnvDbase.GetEnvironmentalsDatabase();
                		if (tEnvDatabase.Elements.length >= 1)
                		{
                    		if (tEnvDatabase.ChgCtr == envChgCtr)
                    		{
                        		environmentals = tEnvDatabase.GetEnvironmentals();
                        		getEnvironmentals = false;
                    		}
            			}
                		else if (expanderDbase != null)
                    	{
                    		// A freshly built topology has no environmentals yet, so the live
                    		// cache is consulted for the same SAS address; its values are reused
                    		// under the same counter-match rule.
                    		EnvironmentalsDatabaseInterface tEnvDbase1 = expanderDbase.FindEnvironmentalsDbaseIntf(sasAddress);
                    		if (tEnvDbase1 != null)
                    		{
                        		tEnvDatabase = tEnvDbase1.GetEnvironmentalsDatabase();
                        		if (tEnvDatabase.Elements.length >= 1)
                        		{
                            		if (tEnvDatabase.ChgCtr == envChgCtr)
                            		{
                                		environmentals = tEnvDatabase.GetEnvironmentals();
                                		getEnvironmentals = false;
                        			}
                    			}
                        		tEnvDatabase = null;
                        		tEnvDbase1 = null;
                    		}
                    	}
                		tEnvDatabase = null;
            		}
            		// Fetched when no cached value matched; the isExpander argument only selects
            		// which error message is used.
            		if (getEnvironmentals)
            			environmentals = getEnvironmentals(sasAddress, (tEnvDbase instanceof ExpanderInfo), envIndex);
            		if (environmentals != null)
            			tEnvDbase.SetEnvironmentalsDatabase(environmentals, envChgCtr);
            		environmentals = null;
        		}
        		tEnvDbase = null;
			}
        	// Called with the full list after all entries were processed.
        	expanderDatabase.RemoveEnvironmentalsDatabases(environmentalsList);
		}
		environmentalsList = null;
		return (expanderDatabase);
	}

    /**
     * With handle 0 no request is sent and the AliasDatabase is built from null; it is also null
     * when the server reports no aliases.
     */
    private AliasDatabase getAliasDatabase() throws SdmServerException, InterruptedException
    {
        System.out.println("Getting alias database, handle=" + domainHandle);
        SdmGetAliasList aliasList = null;
        if (domainHandle != 0)
        {
            aliasList = getAllAliasList();
        }
        AliasDatabase aliasDatabase = new AliasDatabase(aliasList);
        aliasList = null;
        return (aliasDatabase);
    }

    /**
     * Copy under lock of the cached alias database, which must already be loaded.
     */
    public AliasDatabase copyAliasDatabase()
    {
        AliasDatabase dupDatabase;
        
        synchronized (lock)
        {
            dupDatabase = new AliasDatabase(aliasDbase);
        }
        return (dupDatabase);
    }

    /**
     * Returns true when the fetched alias database differs from the cache; unlike the other
     * compares there is no alias-only mode.
     */
    private boolean compareAliasDatabase(AliasDatabase aliasDatabase)
    {
    	boolean differs;

        synchronized (lock)
        {
            differs = !aliasDbase.equals(aliasDatabase);
        }
    	return (differs);
    }

    /**
     * Builds the zoning database from the active zone sets and active zone groups, plus zone set 1
     * and the full zone group list. With handle 0 every part stays null. An error in the first
     * part aborts; the second part tolerates zoning being inactive or discovery running.
     */
    private ZoningDatabase getZoningDatabase() throws SdmServerException, InterruptedException
    {
        System.out.println("Getting zoning database, handle=" + domainHandle);
        
        SdmGetZoneSet[] activeZoneSet = null;
        SdmGetZoneGroupList activeZoneGroupList = null;
        SdmGetZoneGroup[] activeZoneGroup = null;
        SdmGetZoneSet defaultZoneSet = null;
        SdmGetZoneGroupList defaultZoneGroupList = null;
        SdmGetZoneGroup[] defaultZoneGroup = null;
        if (domainHandle != 0)
        {
            SdmGetZoneSetList zoneSetList = getZoneSetList();
            activeZoneSet = new SdmGetZoneSet[zoneSetList.NumberOfDescriptors];
            // Each zone set in the list is fetched by Id with an empty name, which selects lookup
            // by Id in getZoneSet.
            for (int i = 0; i < zoneSetList.NumberOfDescriptors; i++)
            	activeZoneSet[i] = getZoneSet(zoneSetList.Descriptors[i].ZoneSetId, "");
            activeZoneGroupList = getZoneGroupList(false);
            activeZoneGroup = new SdmGetZoneGroup[activeZoneGroupList.NumberOfDescriptors];
            for (int i = 0; i < activeZoneGroupList.NumberOfDescriptors; i++)
            	activeZoneGroup[i] = getZoneGroup(activeZoneGroupList.Descriptors[i].ZoneGroupId, "");
            try
            {
            	// If a tolerated error occurs part way, the parts already fetched are kept and the
            	// rest stay null; for example, a failure on the group list after zone set 1
            	// succeeded leaves only defaultZoneGroupList and defaultZoneGroup null.
            	defaultZoneSet = getZoneSet(1, "");
	            defaultZoneGroupList = getZoneGroupList(true);
	            defaultZoneGroup = new SdmGetZoneGroup[defaultZoneGroupList.NumberOfDescriptors];
	            for (int i = 0; i < defaultZoneGroupList.NumberOfDescriptors; i++)
	            	defaultZoneGroup[i] = getZoneGroup(defaultZoneGroupList.Descriptors[i].ZoneGroupId, "");
            }
            catch (SdmServerException e)
            {
            	// Only these two result codes are tolerated; any other error from this part, or an
            	// InterruptedException, still aborts the build.
            	if (e.GetErrorCode() != PritetixFunctionResult.ZONING_NOT_ACTIVE &&
            		e.GetErrorCode() != PritetixFunctionResult.DISCOVERY_IN_PROGRESS)
            		throw e;
            }
        }
        ZoningDatabase zoningDatabase = new ZoningDatabase(activeZoneSet, activeZoneGroup, defaultZoneSet, defaultZoneGroup);
        activeZoneSet = null;
        activeZoneGroupList = null;
        activeZoneGroup = null;
        defaultZoneSet = null;
        defaultZoneGroupList = null;
        defaultZoneGroup = null;
        return (zoningDatabase);
    }

    /**
     * Copy under lock of the cached zoning database, which must already be loaded.
     */
    public ZoningDatabase copyZoningDatabase()
    {
        ZoningDatabase dupDatabase;
        synchronized (lock)
        {
            dupDatabase = new ZoningDatabase(zoningDbase);
        }
        return (dupDatabase);
    }

    /**
     * Returns true when the given zoning database differs from the cache; onlyAlias is passed
     * through to ZoningDatabase.equals.
     */
    private boolean compareZoningDatabase(ZoningDatabase zoningDatabase, boolean onlyAlias)
    {
    	boolean differs;

        synchronized (lock)
        {
            differs = !zoningDbase.equals(zoningDatabase, onlyAlias);
        }

        return differs;
    }

    /**
     * Fetches the server's daemon information without checkPolling, so it can run at any time,
     * including while polling is suspended.
     */
    public SdmGetDaemonInfo GetServerInfo() throws SdmServerException
    {
        SdmGetDaemonInfo daemonInfo = null;
        String errorMessage = Resource.getString("ERROR_GET_SERVER_INFO_TEXT", "Could not get server information");
        try
        {
            daemonInfo = new SdmGetDaemonInfo();
            sdmApi.Get(daemonInfo);
            if (daemonInfo.FunctionResult != 0)
            {
                System.out.format("getDaemonInfo: functionResult=%1$04x%n", daemonInfo.FunctionResult);
                throw new SdmServerException(daemonInfo.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.println("getDaemonInfo: " + e);
            throw new SdmServerException(e, errorMessage);
        }
        return (daemonInfo);
    }

    /**
     * The counters read here drive every decision in poll. refreshFlag is sent with the request,
     * so the value set by run or Poll reaches the server. The local variable hides the field on
     * purpose: the result is returned, and only poll or SelectDomain commit it.
     */
    private SdmGetDatabaseStatus getDatabaseStatus() throws SdmServerException, InterruptedException
    {
        SdmGetDatabaseStatus databaseStatus = null;
        String errorMessage = Resource.getString("ERROR_GET_DATABASE_STATUS_TEXT", "Could not get overlay status");
        try
        {
        	checkPolling();
            databaseStatus = new SdmGetDatabaseStatus(refreshFlag);
            sdmApi.Get(databaseStatus);
            if (databaseStatus.FunctionResult != 0)
            {
                System.out.format("getDatabaseStatus: functionResult=%1$04x%n", databaseStatus.FunctionResult);
                throw new SdmServerException(databaseStatus.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.println("getDatabaseStatus: " + e);
            throw new SdmServerException(e, errorMessage);
        }
        return (databaseStatus);
    }

    /**
     * Returns -1 when no status is given, otherwise the index GetDomainHandleIndex reports for the
     * current handle.
     */
    private int findDomainHandle(SdmGetDatabaseStatus theDatabaseStatus)
    {
    	int index;

    	index = -1;
    	if (theDatabaseStatus != null)
    		index = theDatabaseStatus.GetDomainHandleIndex(domainHandle);
        return (index);
    }

    /**
     * Besides returning the domain list, this updates the discovery-progress flag and the GUI
     * status from BitwiseFlag before the result code is checked, so the indicators change even
     * when the request then fails.
     */
    private SdmGetDomainList getDomainList() throws SdmServerException, InterruptedException
    {
        SdmGetDomainList domainList = null;
        String errorMessage = Resource.getString("ERROR_GET_DOMAIN_LIST_TEXT", "Could not get domain list");
        try
        {
        	checkPolling();
            domainList = new SdmGetDomainList();
            sdmApi.Get(domainList);
            /*
             *  Bit 0 set: discovery is in progress.
             *  Bit 1: domain status flag passed on to the GUI.
             */
            DiscoveryProgressHelper.bitwiseFlag = false;
            // For example, BitwiseFlag 3 sets both the discovery-in-progress flag and the domain
            // status to true, while 2 sets only the domain status.
            if((domainList.BitwiseFlag & 0x00000001) == 1) {
            	DiscoveryProgressHelper.bitwiseFlag = true;
            }
            boolean domainStatus = false;
            if((domainList.BitwiseFlag & 0x00000002) == 2) {
            	domainStatus = true;           	               
            }
            SdmGui.changeStatus(DiscoveryProgressHelper.bitwiseFlag , domainStatus);
            if (domainList.FunctionResult != 0)
            {
                System.out.format("getDomainList: functionResult=%1$04x%n", domainList.FunctionResult);
                throw new SdmServerException(domainList.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.println("getDomainList: " + e);
            throw new SdmServerException(e, errorMessage);
        }
        return (domainList);
    }

    /**
     * Fetches one domain by Id. INVALID_DOMAIN is logged and the reply returned anyway, so
     * getDomainDatabase keeps a record for a domain that vanished between the list and this
     * request; every other nonzero code throws.
     */
    private SdmGetDomain getDomain(int domainId) throws SdmServerException, InterruptedException
    {
        SdmGetDomain domain = null;
        String errorMessage = String.format(Resource.getString("ERROR_GET_DOMAIN_FORMAT", "Could not get information for domain %1$d"), domainId);
        try
        {
        	checkPolling();
            domain = new SdmGetDomain(domainId);
            sdmApi.Get(domain);
            if (domain.FunctionResult != 0)
            {
                System.out.format("getDomain %1$d: functionResult=%2$04x%n", domainId, domain.FunctionResult);
                if (domain.FunctionResult != PritetixFunctionResult.INVALID_DOMAIN)
                {
                    throw new SdmServerException(domain.FunctionResult, errorMessage);
                }
                else
                {
                    SdmServerException sse = new SdmServerException(domain.FunctionResult, errorMessage);
                    System.out.println(sse.GetErrorMessage());
                }
            }
        }
        catch (PritetixException e)
        {
            System.out.format("getDomain %1$d: %2$s%n", domainId, e);
            throw new SdmServerException(e, errorMessage);
        }
        return (domain);
    }

    /**
     * The parameter shadows the field, so the conflicts are fetched for the handle of the listed
     * domain, not for the selected one.
     */
    private SdmGetDomainConflictsList getDomainConflictsList(int domainHandle) throws SdmServerException, InterruptedException
    {
        SdmGetDomainConflictsList domainConflictsList = null;
        String errorMessage = String.format(Resource.getString("ERROR_GET_DOMAIN_CONFLICTS_LIST_FORMAT", "Could not get conflicts list for domain handle %1$d"), domainHandle);
        try
        {
        	checkPolling();
            domainConflictsList = new SdmGetDomainConflictsList(domainHandle);
            // For a handle of 0 or below no request is sent, and the result check then applies to
            // the object's initial FunctionResult.
            if (domainHandle > 0)
            	sdmApi.Get(domainConflictsList);
            if (domainConflictsList.FunctionResult != 0)
            {
                System.out.format("getDomainConflictsList %1$d: functionResult=%2$04x%n", domainHandle, domainConflictsList.FunctionResult);
                throw new SdmServerException(domainConflictsList.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.format("getDomainConflictsList %1$d: %2$s%n", domainHandle, e);
            throw new SdmServerException(e, errorMessage);
        }
        return (domainConflictsList);
    }

    /**
     * One request for the whole conflict reference list; the list is shared by all domains in the
     * domain database.
     */
    private SdmGetDomainConflictRefList getDomainConflictRefList() throws SdmServerException, InterruptedException
    {
        SdmGetDomainConflictRefList domainConflictRefList = null;
        String errorMessage = Resource.getString("ERROR_DOMAIN_CONFLICT_REF_LIST_TEXT", "Could not get domain conflict reference list");
        try
        {
        	checkPolling();
            domainConflictRefList = new SdmGetDomainConflictRefList();
            sdmApi.Get(domainConflictRefList);
            if (domainConflictRefList.FunctionResult != 0)
            {
                System.out.format("getDomainConflictRefList: functionResult=%1$04x%n", domainConflictRefList.FunctionResult);
                throw new SdmServerException(domainConflictRefList.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.println("getDomainConflictRefList: " + e);
            throw new SdmServerException(e, errorMessage);
        }
        return (domainConflictRefList);
    }

    private SdmGetExpanderList getExpanderList() throws SdmServerException, InterruptedException
    {
        SdmGetExpanderList expanderList = null;
        String errorMessage = Resource.getString("ERROR_GET_EXPANDER_LIST_TEXT", "Could not get expander list");
        try
        {
        	checkPolling();
            expanderList = new SdmGetExpanderList();
            sdmApi.Get(expanderList);
            // UNBOUND_OVERLAY is accepted as success, so an unbound domain still yields a list and
            // getExpanderDatabase continues with whatever descriptors it holds.
            if ((expanderList.FunctionResult != 0) && (expanderList.FunctionResult != PritetixFunctionResult.UNBOUND_OVERLAY))
            {
                System.out.format("getExpanderList: functionResult=%1$04x%n", expanderList.FunctionResult);
                throw new SdmServerException(expanderList.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.println("getExpanderList: " + e);
            throw new SdmServerException(e, errorMessage);
        }
        return (expanderList);
    }

    /**
     * Fetches one expander by SAS address; errors are logged with the address as 16 hex digits.
     */
    private SdmGetExpander getExpander(long sasAddress) throws SdmServerException, InterruptedException
    {
        SdmGetExpander expander = null;
        String errorMessage = String.format(Resource.getString("ERROR_GET_EXPANDER_FORMAT", "Could not get information for expander %1$016x"), sasAddress);
        try
        {
        	checkPolling();
            expander = new SdmGetExpander(sasAddress);
            sdmApi.Get(expander);
            if (expander.FunctionResult != 0)
            {
                System.out.format("getExpander %1$016x: functionResult=%2$04x%n", sasAddress, expander.FunctionResult);
                throw new SdmServerException(expander.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.format("getExpander %1$016x: %2$s%n", sasAddress, e);
            throw new SdmServerException(e, errorMessage);
        }
        return (expander);
    }

    /**
     * Fetches the list of devices attached to one expander; getAllDevicesInList then fetches each
     * of them.
     */
    private SdmGetDeviceList getDeviceList(long sasAddress) throws SdmServerException, InterruptedException
    {
        SdmGetDeviceList deviceList = null;
        String errorMessage = String.format(Resource.getString("ERROR_GET_DEVICE_LIST_FORMAT", "Could not get device list for expander %1$016x"), sasAddress);
        try
        {
        	checkPolling();
            deviceList = new SdmGetDeviceList(sasAddress);
            sdmApi.Get(deviceList);
            if (deviceList.FunctionResult != 0)
            {
                System.out.format("getDeviceList %1$016x: functionResult=%2$04x%n", sasAddress, deviceList.FunctionResult);
                throw new SdmServerException(deviceList.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.format("getDeviceList %1$016x: %2$s%n", sasAddress, e);
            throw new SdmServerException(e, errorMessage);
        }
        return (deviceList);
    }

    /**
     * Returns one record per listed device in list order, or null when the list is null. Any
     * failing device request aborts the whole list.
     */
    private SdmGetDevice[] getAllDevicesInList(SdmGetDeviceList deviceList) throws SdmServerException, InterruptedException
    {
    	SdmGetDevice[] allDevices = null;
    	
        if (deviceList != null)
        {
        	allDevices = new SdmGetDevice[deviceList.NumberOfDescriptors];
        	for (int i = 0; i < deviceList.NumberOfDescriptors; i++)
        		allDevices[i] = getDevice(deviceList.Descriptors[i].SASAddress);
        }
        return (allDevices);
    }

    /**
     * Fetches one device by SAS address; every nonzero result throws.
     */
    private SdmGetDevice getDevice(long sasAddress) throws SdmServerException, InterruptedException
    {
    	SdmGetDevice device = null;
        String errorMessage = String.format(Resource.getString("ERROR_GET_DEVICE_FORMAT", "Could not get information for device %1$016x"), sasAddress);
        try
        {
        	checkPolling();
            device = new SdmGetDevice(sasAddress);
            sdmApi.Get(device);
            if (device.FunctionResult != 0)
            {
                System.out.format("getDevice %1$016x: functionResult=%2$04x%n", sasAddress, device.FunctionResult);
                throw new SdmServerException(device.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.format("getDevice %1$016x: %2$s%n", sasAddress, e);
            throw new SdmServerException(e, errorMessage);
        }
        return (device);
    }

    /**
     * Fetches the complete phy table of an expander. When the server reports more phys than the
     * first reply holds, the same request object asks for further pages of up to 18 phys,
     * advancing StartPhys by 18 each time, and the pages are merged into one array. For example,
     * with StartPhys 0, TotalNumPhys 40 and 18 descriptors in the first reply, the next pages
     * start at 18 and 36 with 18 and 4 phys.
     */
    private SdmGetPhyTable getAllPhys(long sasAddress) throws SdmServerException, InterruptedException
    {
        SdmGetPhyTable phyTable = null;
        String errorMessage = String.format(Resource.getString("ERROR_GET_PHY_TABLE_FORMAT", "Could not get phy table for expander %1$016x"), sasAddress);
        try
        {
        	checkPolling();
            phyTable = new SdmGetPhyTable(sasAddress);
            sdmApi.Get(phyTable);
            if (phyTable.FunctionResult != 0)
            {
                System.out.format("getAllPhys %1$016x: functionResult=%2$04x%n", sasAddress, phyTable.FunctionResult);
                throw new SdmServerException(phyTable.FunctionResult, errorMessage);
            }
            // A zero TotalNumPhys leaves the first reply as it is.
            if (phyTable.TotalNumPhys > 0)
		    {
		    	SdmGetPhyDescriptor[] allDescriptors = new SdmGetPhyDescriptor[phyTable.TotalNumPhys];
		    	System.arraycopy(phyTable.Descriptors, 0, allDescriptors, 0, phyTable.Descriptors.length);
		    	int physLeft = phyTable.TotalNumPhys - phyTable.Descriptors.length; 
		    	while (physLeft > 0)
		    	{
		    		// Both NumPhys and ReqPhys carry the page size, per the note below.
		    		phyTable.NumPhys = (physLeft > 18 ? 18 : physLeft);
		    		phyTable.StartPhys += 18;
		    		phyTable.ReqPhys = phyTable.NumPhys; // Both must be specified
		            sdmApi.Get(phyTable);
		            if (phyTable.FunctionResult != 0)
		            {
		                System.out.format("getAllPhys %1$016x: functionResult=%2$04x%n", sasAddress, phyTable.FunctionResult);
		                throw new SdmServerException(phyTable.FunctionResult, errorMessage);
		            }
		            // Each page is copied at its StartPhys position, so the merged array keeps phy
		            // order.
		            System.arraycopy(phyTable.Descriptors, 0, allDescriptors, phyTable.StartPhys, phyTable.Descriptors.length);
		          	physLeft -= phyTable.Descriptors.length;
		    	}
		    	// The merged array replaces the first page's descriptors, and NumPhys is set to
		    	// the total so callers see a single full table.
		    	phyTable.Descriptors = allDescriptors;
		    	phyTable.NumPhys = allDescriptors.length;
		    	allDescriptors = null;
		    }
        }
        catch (PritetixException e)
        {
            System.out.format("getAllPhys %1$016x: %2$s%n", sasAddress, e);
            throw new SdmServerException(e, errorMessage);
        }
        return (phyTable);
    }

    /**
     * NOT_A_SWITCH and SWITCH_INFO_NOT_FOUND are accepted, so getExpanderDatabase can store
     * whatever Descriptor the reply holds for expanders without switch data.
     */
    private SdmGetSwitchIPInfo getSwitchIPInfo(long sasAddress) throws SdmServerException, InterruptedException
    {
    	SdmGetSwitchIPInfo ipInfo = null;
        String errorMessage = String.format(Resource.getString("ERROR_GET_IP_INFO_FORMAT", "Could not get IP Info for expander %1$016x"), sasAddress);
        try
        {
        	checkPolling();
            ipInfo = new SdmGetSwitchIPInfo(sasAddress);
            sdmApi.Get(ipInfo);
            if (ipInfo.FunctionResult != 0 && ipInfo.FunctionResult != PritetixFunctionResult.NOT_A_SWITCH && ipInfo.FunctionResult != PritetixFunctionResult.SWITCH_INFO_NOT_FOUND)
            {
                System.out.format("getIPInfo %1$016x: functionResult=%2$04x%n", sasAddress, ipInfo.FunctionResult);
                throw new SdmServerException(ipInfo.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.format("getIPInfo %1$016x: %2$s%n", sasAddress, e);
            throw new SdmServerException(e, errorMessage);
        }
        return (ipInfo);	
    }

    /**
     * Sends the switch IP configuration for the expander named in the descriptor; it passes
     * through checkPolling like the fetchers.
     */
    public void configSwitchIPInfoSdmConfigSwitchIPInfo(SdmSwitchIPDescriptor switchIPDescriptor) throws SdmServerException, InterruptedException
	{
        SdmConfigSwitchIPInfo configSwitchIPInfo = null;
        String errorMessage = String.format(Resource.getString("ERROR_CONFIG_IP_INFO_FORMAT", "Could not configure IP Info for expander %1$016x"), switchIPDescriptor.ExpanderSASAddress);
        try
        {
        	checkPolling();
            configSwitchIPInfo = new SdmConfigSwitchIPInfo(switchIPDescriptor);
            sdmApi.Get(configSwitchIPInfo);
            if (configSwitchIPInfo.FunctionResult != 0)
            {
                System.out.format("configureIPInfo %1$016x: functionResult=%2$04x%n", switchIPDescriptor.ExpanderSASAddress, configSwitchIPInfo.FunctionResult);
                throw new SdmServerException(configSwitchIPInfo.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.format("configureIPInfo %1$016x: %2$s%n", switchIPDescriptor.ExpanderSASAddress, e);
            throw new SdmServerException(e, errorMessage);
        }        
	}


	/**
	 * The phy id is printed through & 0xff so ids above 127 appear as unsigned values in the
	 * message and log.
	 */
	public void ResetPhy(long sasAddress, byte phyId) throws SdmServerException
	{
        SdmResetPhy resetPhy = null;
        String errorMessage = String.format(Resource.getString("ERROR_RESET_PHY_FORMAT", "Could not reset phy %1$02d on expander %2$016x"), phyId & 0xff, sasAddress);
        try
        {
            resetPhy = new SdmResetPhy(sasAddress, phyId);
            sdmApi.Get(resetPhy);
            if (resetPhy.FunctionResult != 0)
            {
                System.out.format("resetPhy %1$016x %2$02d: functionResult=%3$04x%n", sasAddress, phyId & 0xff, resetPhy.FunctionResult);
                throw new SdmServerException(resetPhy.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.format("resetPhy %1$016x %2$02d: %3$s%n", sasAddress, phyId & 0xff, e);
            throw new SdmServerException(e, errorMessage);
        }		
	}


	/**
	 * The enabled flag selects both the request and whether the enable or disable message is used.
	 */
	public void PhyOperation(long sasAddress, byte phyId, boolean enabled) throws SdmServerException
	{
        SdmPhyOperation phyOperation = null;
        String errorMessage;
        if (enabled)
        	errorMessage = Resource.getString("ERROR_ENABLE_PHY_FORMAT", "Could not enable phy %1$02d on expander %2$016x");
    	else
    		errorMessage = Resource.getString("ERROR_DISABLE_PHY_FORMAT", "Could not disable phy %1$02d on expander %2$016x");
    	errorMessage = String.format(errorMessage, phyId, sasAddress);
        try
        {
            phyOperation = new SdmPhyOperation(sasAddress, phyId, enabled);
            sdmApi.Get(phyOperation);
            if (phyOperation.FunctionResult != 0)
            {
                System.out.format("phyOperation %1$016x %2$02d %3$b: functionResult=%4$04x%n", sasAddress, phyId, enabled, phyOperation.FunctionResult);
                throw new SdmServerException(phyOperation.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.format("phyOperation %1$016x %2$02d %3$b: %4$s%n", sasAddress, phyId, enabled, e);
            throw new SdmServerException(e, errorMessage);
        }		
	}


    private SdmGetEnvironmentalsList getEnvironmentalsList() throws SdmServerException, InterruptedException
    {
        SdmGetEnvironmentalsList environmentalsList = null;
        String errorMessage = Resource.getString("ERROR_GET_ENVIRONMENTALS_LIST_TEXT", "Could not get environmentals list");
        try
        {
        	checkPolling();
            environmentalsList = new SdmGetEnvironmentalsList();
            sdmApi.Get(environmentalsList);
            // UNBOUND_OVERLAY is accepted, as for the expander list.
            if ((environmentalsList.FunctionResult != 0) && (environmentalsList.FunctionResult != PritetixFunctionResult.UNBOUND_OVERLAY))
            {
                System.out.format("getEnvironmentalsList: functionResult=%1$04x%n", environmentalsList.FunctionResult);
                throw new SdmServerException(environmentalsList.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.println("getEnvironmentalsList: " + e);
            throw new SdmServerException(e, errorMessage);
        }
        return (environmentalsList);
    }

    /**
     * isExpander only selects the wording of the error message; the request itself is the same for
     * expanders and devices.
     */
    public SdmGetEnvironmentals getEnvironmentals(long sasAddress, boolean isExpander, int index) throws SdmServerException, InterruptedException
    {
        SdmGetEnvironmentals environmentals = null;
        String errorMessage;
        if (isExpander)
        	errorMessage = Resource.getString("ERROR_GET_EXPANDER_ENVIRONMENTALS_FORMAT", "Could not get environmentals for expander %1$016x");
        else
        	errorMessage = Resource.getString("ERROR_GET_DEVICE_ENVIRONMENTALS_FORMAT", "Could not get environmentals for device %1$016x");
        errorMessage = String.format(errorMessage, sasAddress);
        try
        {
        	checkPolling();
            environmentals = new SdmGetEnvironmentals(sasAddress, index);
            sdmApi.Get(environmentals);
            if (environmentals.FunctionResult != 0)
            {
                System.out.format("getEnvironmentals %1$016x: functionResult=%2$04x%n", sasAddress, environmentals.FunctionResult);
                throw new SdmServerException(environmentals.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.format("getEnvironmentals %1$016x: %2$s%n", sasAddress, e);
            throw new SdmServerException(e, errorMessage);
        }
        return (environmentals);
    }

    /**
     * Sends a firmware file through sdmApi.UpdateFirmware, reporting progress to statusInterface.
     * DISCOVERY_IN_PROGRESS opens the discovery-progress dialog and returns without an exception,
     * so callers must not take a normal return as proof of a completed update.
     */
    public void UpdateFirmware(long sasAddress, String firmwarePathName, SdmProgressInterface statusInterface, DomainInfo domInfo) throws SdmServerException, FileNotFoundException, IOException, SdmOperationAbortException
    {
        String errorMessage = String.format(Resource.getString("ERROR_UPDATE_FIRMWARE_FORMAT", "Could not download firmware for expander %1$016x"), sasAddress);
        try
        {
        	// Cleared before the request; the flag is shared through DiscoveryProgressHelper with
        	// other parts of the GUI.
        	DiscoveryProgressHelper.isDiscoveryInProgress = false;
            int result = sdmApi.UpdateFirmware(sasAddress, firmwarePathName, statusInterface);
            if (result == PritetixFunctionResult.DISCOVERY_IN_PROGRESS) // Discovery in progress
            {
            	@SuppressWarnings("unused")
                DiscoveryProgressDialog warnBox = new DiscoveryProgressDialog();
            }
            else if (result != 0)
            {
            	// For result codes 74 and 75 the message names domInfo.AccessPoint instead of the
            	// expander, so domInfo must not be null when those codes can occur.
            	if (result == 74 || result == 75)
                 	errorMessage = String.format(SdmConstants.ERROR_OOB_ACCESS_POINT_INVALID_TEXT, domInfo.AccessPoint);
                System.out.format("UpdateFirmware %1$016x: functionResult=%2$04x%n", sasAddress, result);
                throw new SdmServerException(result, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.format("UpdateFirmware %1$016x: %2$s%n", sasAddress, e);
            throw new SdmServerException(e, errorMessage);
        }
    }

    /**
     * Ends a firmware download; isAborting selects the abort form of the request and its error
     * message.
     */
    public void UpdateFirmwareDone(long sasAddress, boolean isAborting) throws SdmServerException
    {
        SdmUpdateFirmwareDone updateFirmwareDone = null;
        String errorMessage;
        if (isAborting)
        	errorMessage = Resource.getString("ERROR_UPDATE_FIRMWARE_ABORT_FORMAT", "Could not abort firmware download for expander %1$016x");
        else
        	errorMessage = Resource.getString("ERROR_UPDATE_FIRMWARE_DONE_FORMAT", "Could not complete firmware download for expander %1$016x");
        errorMessage = String.format(errorMessage, sasAddress);
        try
        {
            updateFirmwareDone = new SdmUpdateFirmwareDone(sasAddress, isAborting);
            sdmApi.Get(updateFirmwareDone);
            if (updateFirmwareDone.FunctionResult != 0)
            {
                System.out.format("UpdateFirmwareDone %1$016x %2$b: functionResult=%3$04x%n", sasAddress, isAborting, updateFirmwareDone.FunctionResult);
                throw new SdmServerException(updateFirmwareDone.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.format("UpdateFirmwareDone %1$016x %2$b: %3$s%n", sasAddress, isAborting, e);
            throw new SdmServerException(e, errorMessage);
        }
    }

    /**
     * Resets an expander through sdmApi.Reset, passing resetInterface to the API; a nonzero result
     * throws with the reset failure text.
     */
    public void ResetExpander(long sasAddress, SdmResetInterface resetInterface) throws SdmServerException, SdmOperationAbortException
    {
        String errorMessage = String.format(Resource.getString("ERROR_RESET_EXPANDER_FORMAT", "Could not reset expander %1$016x"), sasAddress);
        try
        {
            int result = sdmApi.Reset(sasAddress, resetInterface);
            if (result != 0)
            {
                System.out.format("ResetExpander %1$016x: functionResult=%2$04x%n", sasAddress, result);
                throw new SdmServerException(result, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.format("ResetExpander %1$016x: %2$s%n", sasAddress, e);
            throw new SdmServerException(e, errorMessage);
        }
    }

    /**
     * Enables or disables a domain and returns a message for display. A nonzero result is not
     * thrown; the returned text is then the exception's error message. Only a PritetixException is
     * thrown.
     */
    public String SetServiceEnable(int handle, String domainName, boolean enable)
            throws SdmServerException
    {
        SdmServiceEnable serviceEnable = null;
        StringBuffer returnBuffer=null;
        if(enable){
        	returnBuffer= new StringBuffer( String.format("Domain %1$s is enabled.",domainName));
        }else{
        	returnBuffer= new StringBuffer( String.format("Domain %1$s is disabled.",domainName));
        }
        String errorMessage;
        if (enable)
            errorMessage = Resource.getString("ERROR_SERVICE_ENABLE_FORMAT", "Could not enable %1$s");
        else
            errorMessage = Resource.getString("ERROR_SERVICE_DISABLE_FORMAT", "Could not disable %1$s");
        errorMessage = String.format(errorMessage, domainName);
        try
        {
            serviceEnable = new SdmServiceEnable(handle, enable);
            sdmApi.Get(serviceEnable);
            if (serviceEnable.FunctionResult != 0)
            {
                System.out.format("SetServiceEnable %1$d %2%b: functionResult=%3$04x%n",
                        handle, enable, serviceEnable.FunctionResult);

                SdmServerException sse=new SdmServerException(serviceEnable.FunctionResult, errorMessage);
                returnBuffer= new StringBuffer(sse.GetErrorMessage());
            }
        }
        catch (PritetixException e)
        {
            System.out.format("SetServiceEnable %1$d %2%s: functionResult=%3$s%n", handle, enable, e);
            throw new SdmServerException(e, errorMessage);
        }
        return returnBuffer.toString();
    }

    /**
     * Sends the overlay configuration in one request and returns true on success; every failure
     * throws, so false is never returned.
     */
    public boolean ConfigDatabases(SdmConfigDatabasesDescriptor[] configDatabasesDescriptor) throws SdmServerException
	{
        SdmConfigDatabases configDatabases = null;
        String errorMessage = Resource.getString("ERROR_CONFIG_DATABASES_TEXT", "Could not configure overlays");
        try
        {
            configDatabases = new SdmConfigDatabases(configDatabasesDescriptor);
            sdmApi.Get(configDatabases);
            if (configDatabases.FunctionResult != 0)
            {
                System.out.format("ConfigDatabases: functionResult=%1$04x%n", configDatabases.FunctionResult);
                throw new SdmServerException(configDatabases.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.println("ConfigDatabases: " + e);
            throw new SdmServerException(e, errorMessage);
        }
        return (true);
	}
	
	/**
	 * Asks the server to bind overlays automatically; a nonzero result throws.
	 */
	public void AutoBindDatabases() throws SdmServerException
	{
	    SdmBindDatabase sdmBindDatabase = null;
	    String errorMessage = Resource.getString("ERROR_AUTO_BIND_DATABASE_TEXT", "Could not auto-bind overlays");
	    try
	    {
	        sdmBindDatabase = new SdmBindDatabase();
	        sdmApi.Get(sdmBindDatabase);
	        if (sdmBindDatabase.FunctionResult != 0 )
	        {
	            System.out.format("AutoBindDatabases: functionResult=%1$04x%n", sdmBindDatabase.FunctionResult);
	            throw new SdmServerException(sdmBindDatabase.FunctionResult, errorMessage);
	        }
	    }
	    catch (PritetixException e)
	    {
	        System.out.println("AutoBindDatabases: " + e);
	        throw new SdmServerException(e, errorMessage);
	    }
	}

    /**
     * Adds a domain access point and returns the request object. DISCOVERY_IN_PROGRESS shows the
     * discovery dialog and returns normally; other nonzero results throw.
     */
    public SdmDomainAccessAdd DomainAccessAdd(String AccessPoint) throws SdmServerException
    {
    	String errorMessage = Resource.getString("ERROR_ADD_DOMAIN_ACCESS_TEXT", "Could not add domain access");
    	SdmDomainAccessAdd sdmDomainAccessAdd = new SdmDomainAccessAdd(AccessPoint);
	    try
		{            
			sdmApi.Get(sdmDomainAccessAdd);
			if (sdmDomainAccessAdd.FunctionResult == PritetixFunctionResult.DISCOVERY_IN_PROGRESS )
			{
				@SuppressWarnings("unused")
				DiscoveryProgressDialog warnBox= new DiscoveryProgressDialog();
			}
			else if (sdmDomainAccessAdd.FunctionResult != 0 )
			{
				System.out.format("SdmDomainAccessAdd: functionResult=%1$04x%n", sdmDomainAccessAdd.FunctionResult);			
				throw new SdmServerException(sdmDomainAccessAdd.FunctionResult, errorMessage);
			}
		}
		catch(PritetixException e)
		{
			System.out.println("sdmDomainAccessAdd: " + e);
			throw new SdmServerException(e, errorMessage);
		}
		
		return(sdmDomainAccessAdd);
	}
	
	
	/**
	 * Removes domain access by Id; DISCOVERY_IN_PROGRESS shows the dialog and returns normally,
	 * other nonzero results throw.
	 */
	public SdmRemoveDomainAccessID DomainAccessRemove(int DomainAccessId) throws SdmServerException
	{
		String errorMessage = Resource.getString("ERROR_REMOVE_DOMAIN_ACCESS_TEXT", "Could not remove domain access");
		SdmRemoveDomainAccessID sdmDomainAccessRemoveId = null;
		
		try
		{    
			sdmDomainAccessRemoveId = new SdmRemoveDomainAccessID(DomainAccessId);        	
			sdmApi.Get(sdmDomainAccessRemoveId);			
			if (sdmDomainAccessRemoveId.FunctionResult == PritetixFunctionResult.DISCOVERY_IN_PROGRESS )
			{
				@SuppressWarnings("unused")
				DiscoveryProgressDialog warnBox= new DiscoveryProgressDialog();
			}
			else if (sdmDomainAccessRemoveId.FunctionResult != 0 )
			{
				System.out.format("SdmDomainAccessRemove: functionResult=%1$04x%n", sdmDomainAccessRemoveId.FunctionResult);			
				throw new SdmServerException(sdmDomainAccessRemoveId.FunctionResult, errorMessage);
			}
		}
		catch(PritetixException e)
		{
			System.out.println("sdmDomainAccessRemove: " + e);
			throw new SdmServerException(e, errorMessage);
		}

		return(sdmDomainAccessRemoveId);
	}
	
	
	/**
	 * Removes domain access by IP address and returns the request object, whose FunctionResult the
	 * caller can inspect.
	 */
	public SdmRemoveDomainAccessIP DomainAccessRemoveByIP(String IPAddress) throws SdmServerException
	{
		String errorMessage = Resource.getString("ERROR_REMOVE_DOMAIN_ACCESS_TEXT", "Could not remove domain access");
		SdmRemoveDomainAccessIP sdmDomainAccessRemoveIp = null;
		try
		{    
			sdmDomainAccessRemoveIp= new SdmRemoveDomainAccessIP(IPAddress);        	
			sdmApi.Get(sdmDomainAccessRemoveIp);
			if (sdmDomainAccessRemoveIp.FunctionResult == PritetixFunctionResult.DISCOVERY_IN_PROGRESS )
			{
				@SuppressWarnings("unused")
				DiscoveryProgressDialog warnBox= new DiscoveryProgressDialog();
			}
			else if (sdmDomainAccessRemoveIp.FunctionResult != 0 )
			{
				// A nonzero result other than DISCOVERY_IN_PROGRESS is only logged here.
				System.out.format("SdmDomainAccessRemove: functionResult=%1$04x%n", sdmDomainAccessRemoveIp.FunctionResult);			
			}
		}
		catch(PritetixException e)
		{
			System.out.println("sdmDomainAccessRemove: " + e);
			throw new SdmServerException(e, errorMessage);
		}
		
		return(sdmDomainAccessRemoveIp);
	}
	

	/**
	 * Fetches the access point list; a nonzero result throws.
	 */
	public SdmAccessPointList getAccessPointList() throws SdmServerException, InterruptedException
	{
		String errorMessage = Resource.getString("ERROR_GET_ACCESS_POINT_LIST_TEXT", "Could not get access point list");
		SdmAccessPointList accessPointList = null;
		
		try
		{
			checkPolling();
			accessPointList = new SdmAccessPointList();
			sdmApi.Get(accessPointList);	
	
			if (accessPointList.FunctionResult != 0)
			{
				System.out.format("GetAliasList: functionResult=%1$04x%n", accessPointList.FunctionResult);			
				throw new SdmServerException(accessPointList.FunctionResult, errorMessage);
			}
		}
		catch(PritetixException e)
		{
			System.out.println("GetAccessPointList: " + e);
			throw new SdmServerException(e, errorMessage);
		}
		
		return(accessPointList);
	}


    /**
     * Fetches all aliases of the selected domain. A count-only request (0, 0) is tried up to 3
     * times until it reports a nonzero total, then pages of up to 150 fill one combined list. For
     * example, a total of 320 is fetched as 150 from 0, 150 from 150 and 20 from 300. Returns null
     * when the handle is 0 or the total stays 0.
     */
    private SdmGetAliasList getAllAliasList() throws SdmServerException, InterruptedException
    {
        System.out.println("Getting alias list, handle=" + domainHandle);
		SdmGetAliasList aliasList = null;
        boolean getList;
        int attempts;
        final int limit = 3;
		int total;
		int startIndex;
		int requestCount;
		final int maxCount = 150;
		
		int populated;
		int index;
	    
		total = 0;
		if (domainHandle != 0)
        {
			attempts = 0;
			getList = true;
        	SdmGetAliasList tAliasList = new SdmGetAliasList();
        	// Retries the count request while the total is 0; after the third attempt a total of 0
        	// is accepted as "no aliases".
        	while (getList)
	        {
                attempts++;
	        	tAliasList.setRequestValue(0, 0);
                tAliasList = getAliasList(tAliasList);
                total = tAliasList.NumDescriptors;
                if (total != 0 || attempts == limit)
                	getList = false;
	        }
	        if (total == 0)
	        {
	        	tAliasList = null;
	        }
	        else
	        {
	        	aliasList = new SdmGetAliasList();
	        	aliasList.initDescriptor(total);
				startIndex = 0;
				populated = 0;
				index = 0;
				while (populated < total)
				{
					// The last page asks only for the remainder, so the request count never
					// exceeds what is left.
					if (total - populated < maxCount)
						requestCount = total - populated;
					else
						requestCount = maxCount;
					tAliasList.setRequestValue(requestCount, startIndex);
					tAliasList = getAliasList(tAliasList);
					startIndex += requestCount;
					populated = startIndex;
		            // Descriptors are appended at a running index across pages, so the combined
		            // list keeps the server's order.
		            for (SdmGetAliasDescriptor descriptor : tAliasList.Descriptors) 
		            {
		            	aliasList.Descriptors[index] = descriptor;
		            	index++;
		            }
				}
			}
        	tAliasList = null;
        }
        return (aliasList);
    }

	/**
	 * Sends the given request object and returns it with the reply filled in, so the same object
	 * can be reused for every page.
	 */
	private SdmGetAliasList getAliasList(SdmGetAliasList aliasList) throws SdmServerException, InterruptedException
	{
			String errorMessage = Resource.getString("ERROR_GET_ALIAS_LIST_TEXT", "Could not get alias list");
		    try
		    {
		    	checkPolling();
                sdmApi.Get(aliasList);	
                if (aliasList.FunctionResult != 0)
                {
                    System.out.format("GetAliasList: functionResult=%1$04x%n", aliasList.FunctionResult);			
                    throw new SdmServerException(aliasList.FunctionResult, errorMessage);
                }
            }
		    catch(PritetixException e)
		    {
		    	System.out.println("GetAliasList: " + e);
		        throw new SdmServerException(e, errorMessage);
		    }
		    
		    return (aliasList);
	    }


    /**
     * Creates an alias for a device SAS address; a nonzero result throws with a message naming
     * both.
     */
    public void CreateAlias(String aliasName, long sasAddress) throws SdmServerException
    {
        String errorMessage = String.format(Resource.getString("ERROR_CREATE_ALIAS_FORMAT", "Could not create alias %1$s for device %2$016x"), aliasName, sasAddress);
        try
        {
            SdmCreateAlias createAlias = new SdmCreateAlias(aliasName, sasAddress);
            sdmApi.Get(createAlias);
            if (createAlias.FunctionResult != 0)
            {
                System.out.format("CreateAlias %1$s, %2$016x: functionResult=%3$04x%n", aliasName, sasAddress, createAlias.FunctionResult);
                throw new SdmServerException(createAlias.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.format("CreateAlias %1$s, %2$016x: functionResult=%3$s%n", aliasName, sasAddress, e);
            throw new SdmServerException(e, errorMessage);
        }
    }

    public void DeleteAlias(String aliasName) throws SdmServerException
	{
        String errorMessage = String.format(Resource.getString("ERROR_DELETE_ALIAS_FORMAT", "Could not delete alias %1$s"), aliasName);
        try
        {
            SdmDeleteAlias deleteAlias = new SdmDeleteAlias(aliasName);
            sdmApi.Get(deleteAlias);
            if (deleteAlias.FunctionResult != 0)
            {
                System.out.format("DeleteAlias %1$s: functionResult=%2$04x%n", aliasName, deleteAlias.FunctionResult);
                throw new SdmServerException(deleteAlias.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.format("DeleteAlias %1$s: functionResult=%2$s%n", aliasName, e.toString());
            throw new SdmServerException(e, errorMessage);
        }
	}

    /**
     * The request built without a name targets all aliases, per the error text; a nonzero result
     * throws.
     */
    public void DeleteAllAliases() throws SdmServerException
	{
        String errorMessage = Resource.getString("ERROR_DELETE_ALL_ALIASES_TEXT", "Could not delete all aliases");
        try
        {
            SdmDeleteAlias deleteAlias = new SdmDeleteAlias();
            sdmApi.Get(deleteAlias);
            if (deleteAlias.FunctionResult != 0)
            {
                System.out.format("DeleteAllAliases: functionResult=%1$04x%n", deleteAlias.FunctionResult);
                throw new SdmServerException(deleteAlias.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.println("DeleteAllAliases: " + e);
            throw new SdmServerException(e, errorMessage);
        }
	}

    /**
     * Lists the zone sets whose Ids getZoningDatabase then fetches one by one.
     */
    private SdmGetZoneSetList getZoneSetList() throws SdmServerException, InterruptedException
    {
        SdmGetZoneSetList zoneSetList = null;
        String errorMessage = Resource.getString("ERROR_GET_ZONE_SET_LIST_TEXT", "Could not get zone set list");
        try
        {
        	checkPolling();
        	zoneSetList = new SdmGetZoneSetList();
            sdmApi.Get(zoneSetList);
            if (zoneSetList.FunctionResult != 0)
            {
                System.out.format("GetZoneSetList: functionResult=%1$04x%n", zoneSetList.FunctionResult);
                throw new SdmServerException(zoneSetList.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.println("GetZoneSetList: " + e);
            throw new SdmServerException(e, errorMessage);
        }
        return (zoneSetList);
    }

    /**
     * Fetches a zone set by Id or name. The error text depends on the arguments: Id 1 gets a fixed
     * text, a non-empty name names the set, otherwise the Id is used.
     */
    private SdmGetZoneSet getZoneSet(long zoneSetId, String zoneSetName) throws SdmServerException, InterruptedException
    {
        SdmGetZoneSet zoneSet = null;
        String discoveryProgressMsg = "";
        String errorMessage;
        if (zoneSetId == 1L)
        	errorMessage = Resource.getString("ERROR_GET_ACTIVE_ZONE_SET_TEXT", "Could not get active zone set");
        else if (zoneSetName.length() > 0)
        	errorMessage = String.format(Resource.getString("ERROR_GET_ZONE_SET_BY_NAME_FORMAT", "Could not get zone set %1$s"), zoneSetName);
        else
        	errorMessage = String.format(Resource.getString("ERROR_GET_ZONE_SET_BY_ID_FORMAT", "Could not get zone set %1$d"), zoneSetId);
        try
        {
        	checkPolling();
            zoneSet = new SdmGetZoneSet(zoneSetId, zoneSetName);
            sdmApi.Get(zoneSet);
            if (zoneSet.FunctionResult != 0)
            {
                System.out.format("GetZoneSet %1$d, %2$s: functionResult=%3$04x%n", zoneSetId, zoneSetName, zoneSet.FunctionResult);
                throw new SdmServerException(zoneSet.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.format("GetZoneSet %1$d, %2$s: %3$s", zoneSetId, zoneSetName, e);
            throw new SdmServerException(e, errorMessage);
        }
        return (zoneSet);
    }

    /**
     * Creates or modifies a zone set and writes the Id the server assigned back into zoneSetInfo,
     * so a new set can be referred to by Id afterwards.
     */
    public void CreateModifyZoneSet(SdmZoneSetInfo zoneSetInfo) throws SdmServerException
    {
        String errorMessage = Resource.getString("ERROR_CREATE_MODIFY_ZONE_SET_FORMAT", "Could not create/modify zone set %1$s");
        String zoneSetName = StringUtils.ByteArrayToString(zoneSetInfo.Name);
        errorMessage = String.format(errorMessage, zoneSetName);
        try
        {
            SdmCreateModifyZoneSet createModifyZoneSet = new SdmCreateModifyZoneSet(zoneSetInfo);
            sdmApi.Get(createModifyZoneSet);
            if (createModifyZoneSet.FunctionResult != 0)
            {
                System.out.format("CreareModifyZoneSet %1$s: functionResult=%2$04x%n", zoneSetName, createModifyZoneSet.FunctionResult);
                throw new SdmServerException(createModifyZoneSet.FunctionResult, errorMessage);
            }
            zoneSetInfo.Id = createModifyZoneSet.Info.Id;                 
        }
        catch (PritetixException e)
        {
            System.out.format("CreateModifyZoneSet %1$s: %2$s%n", zoneSetName, e);
            throw new SdmServerException(e, errorMessage);
        }
    }

    /**
     * Deletes a zone set by Id; a nonzero result throws.
     */
    public void DeleteZoneSet(long zoneSetId) throws SdmServerException
    {
        String errorMessage = String.format(Resource.getString("ERROR_DELETE_ZONE_SET_FORMAT", "Could not delete zone set %1$d"), zoneSetId);
        try
        {
            SdmDeleteZoneSet deleteZoneSet = new SdmDeleteZoneSet(zoneSetId);
            sdmApi.Get(deleteZoneSet);
            if (deleteZoneSet.FunctionResult != 0)
            {
                System.out.format("DeleteZoneSet %1$d: functionResult=%2$04x%n", zoneSetId, deleteZoneSet.FunctionResult);
                throw new SdmServerException(deleteZoneSet.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.format("DeleteZoneSet %1$d: %2$s%n", zoneSetId, e);
            throw new SdmServerException(e, errorMessage);
        }
    }

	/**
	 * Activates the zone set with the given Id, or deactivates zoning when the Id is 0, and
	 * returns the request object. DISCOVERY_IN_PROGRESS shows the discovery dialog and returns
	 * normally.
	 */
	public SdmActivateZoneSet ActivateZoneSet(long zoneSetId, String expanderAlias) throws SdmServerException
	{	
		String errorMessage = "";
		String errorMessage1;
		String zoneSetName = "";
		SdmActivateZoneSet activateZoneSet = null;
		
		String errorString ="<html>";
		
	        // The display name comes from the cached zoning database; when the Id is not found it
	        // stays empty and the message shows a blank name.
	        for(int i = 0;(zoningDbase != null) && (i < zoningDbase.ZoneSets.length);i++)
	         {
	                if( zoningDbase.ZoneSets[i].Id == zoneSetId)
	                {
	                     zoneSetName = StringUtils.ByteArrayToString(zoningDbase.ZoneSets[i].Name);   
	                }
	         }
	        
		if (zoneSetId != 0L) 
		{
			errorMessage = Resource.getString("ERROR_ACTIVATE_ZONE_SET_FORMAT", "Could not activate zone set %1$s");
			errorMessage1 = Resource.getString("ERROR_ACTIVATE_ZONE_SET_EXPANDER_FORMAT", "Could not activate zone set %1$s on expander %2$016x");
			errorMessage = String.format(errorMessage, zoneSetName);
		}
		else
		{
			errorMessage = Resource.getString("ERROR_DEACTIVATE_ZONE_SET_TEXT", "Could not deactivate zoning");
			errorMessage1 = Resource.getString("ERROR_DEACTIVATE_ZONE_SET_EXPANDER_FORMAT", "Could not deactivate zoning on expander %1$016x");
		}

		try
		{ 
			// Reset the discovery-in-progress state before the request
		    DiscoveryProgressHelper.isDiscoveryInProgress = false; 
		    activateZoneSet = new SdmActivateZoneSet(zoneSetId, expanderAlias);
			sdmApi.Get(activateZoneSet);
	        if (activateZoneSet.FunctionResult == PritetixFunctionResult.DISCOVERY_IN_PROGRESS) // Discovery in progress
	        {
	        	@SuppressWarnings("unused")
				DiscoveryProgressDialog warnBox = new DiscoveryProgressDialog();
			}
	        else if (activateZoneSet.FunctionResult != 0) 
            {
				// When the reply names an expander, the expander form of the message is used; the
				// argument list differs because the deactivate format has no zone set name.
				if (activateZoneSet.SASAddress != 0)
				{
					if (zoneSetId != 0L)
						errorMessage = String.format(errorMessage1, zoneSetName, activateZoneSet.SASAddress);
					else
						errorMessage = String.format(errorMessage1, activateZoneSet.SASAddress);					
				}
				System.out.format("ActivateZoneSet %1$d: functionResult=%2$04x%n", zoneSetId, activateZoneSet.FunctionResult);
				throw new SdmServerException(activateZoneSet.FunctionResult, errorMessage);
			}
		}
		catch (PritetixException e)
		{
			// Connection-level failures get an HTML message that starts with an activation or
			// deactivation headline, followed by the specific text.
			System.out.format("ActivateZoneSet %1$d: %2$s%n", zoneSetId, e);
			if(zoneSetId != 0L){
				errorString+=(Resource.getString("ZONE_SET_ACTIVATION_FAILED", "Zoneset activation failed.")+"<br>");
			}else{
				errorString+=(Resource.getString("ZONE_SET_DEACTIVATION_FAILED", "Zoneset deactivation failed.")+"<br>");			
			}
			errorString+=errorMessage;
			errorString+="</html>";
			throw new SdmServerException(e, errorString);
		}
		
		return activateZoneSet;
	}

    /**
     * allGroups true asks for every zone group, false for the active ones; the flag also selects
     * the error message.
     */
    public SdmGetZoneGroupList getZoneGroupList(boolean allGroups) throws SdmServerException, InterruptedException
    {
        SdmGetZoneGroupList zoneGroupList = null;
        String errorMessage;
        if (allGroups)
            errorMessage = Resource.getString("ERROR_GET_ZONE_GROUP_LIST_TEXT", "Could not get zone group list");
        else
            errorMessage = Resource.getString("ERROR_GET_ACTIVE_ZONE_GROUP_LIST_TEXT", "Could not get active zone group list");
        try
        {
        	checkPolling();
            zoneGroupList = new SdmGetZoneGroupList(allGroups);
            sdmApi.Get(zoneGroupList);
            if (zoneGroupList.FunctionResult != 0)
            {
                System.out.format("GetZoneGroupList %1$b: functionResult=%2$04x%n", allGroups, zoneGroupList.FunctionResult);
                throw new SdmServerException(zoneGroupList.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.format("GetZoneGroupList %1$b: %2$s%n", allGroups, e);
            throw new SdmServerException(e, errorMessage);
        }
        return (zoneGroupList);
    }

    /**
     * Fetches a zone group by Id or name; a non-empty name selects the name-based error message.
     */
    private SdmGetZoneGroup getZoneGroup(long zoneGroupId, String zoneGroupName) throws SdmServerException, InterruptedException
    {
        SdmGetZoneGroup zoneGroup = null;
		String discoveryProgressMsg = "";
        String errorMessage;
        if (zoneGroupName.length() > 0)
            errorMessage = String.format(Resource.getString("ERROR_GET_ZONE_GROUP_BY_NAME_FORMAT", "Could not get zone group %1$s"), zoneGroupName);
        else
            errorMessage = String.format(Resource.getString("ERROR_GET_ZONE_GROUP_BY_ID_FORMAT", "Could not get zone group %1$d"), zoneGroupId);
        try
        {
        	checkPolling();
            zoneGroup = new SdmGetZoneGroup(zoneGroupId, zoneGroupName);
            sdmApi.Get(zoneGroup);
            if (zoneGroup.FunctionResult != 0)
            {
                System.out.format("GetZoneGroup %1$d, %2$s: functionResult=%3$04x%n", zoneGroupId, zoneGroupName, zoneGroup.FunctionResult);
                throw new SdmServerException(zoneGroup.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.format("GetZoneGroup %1$d, %2$s: %3$s%n", zoneGroupId, zoneGroupName, e);
            throw new SdmServerException(e, errorMessage);
        }
        return (zoneGroup);
    }

    /**
     * Creates or modifies a zone group and writes the server-assigned Id back into zoneGroupInfo.
     */
    public void CreateModifyZoneGroup(SdmZoneGroupInfo zoneGroupInfo) throws SdmServerException
    {
        String errorMessage = Resource.getString("ERROR_CREATE_MODIFY_ZONE_GROUP_FORMAT", "Could not create/modify zone group %1$s");
        String zoneGroupName = StringUtils.ByteArrayToString(zoneGroupInfo.Name);
        errorMessage = String.format(errorMessage, zoneGroupName);
        try
        {
            SdmCreateModifyZoneGroup createModifyZoneGroup = new SdmCreateModifyZoneGroup(zoneGroupInfo);
            sdmApi.Get(createModifyZoneGroup);
            if (createModifyZoneGroup.FunctionResult != 0)
            {
                System.out.format("CreareModifyZoneGroup %1$s: functionResult=%2$04x%n", zoneGroupName, createModifyZoneGroup.FunctionResult);
                throw new SdmServerException(createModifyZoneGroup.FunctionResult, errorMessage);
            }
            zoneGroupInfo.Id = createModifyZoneGroup.Info.Id;
        }
        catch (PritetixException e)
        {
            System.out.format("CreateModifyZoneGroup %1$s: %2$s%n", zoneGroupName, e);
            throw new SdmServerException(e, errorMessage);
        }
    }

    /**
     * Deletes a zone group by Id; a nonzero result throws.
     */
    public void DeleteZoneGroup(long zoneGroupId) throws SdmServerException
    {
        String errorMessage = String.format(Resource.getString("ERROR_DELETE_ZONE_GROUP_FORMAT", "Could not delete zone group %1$d"), zoneGroupId);
        try
        {
            SdmDeleteZoneGroup deleteZoneGroup = new SdmDeleteZoneGroup(zoneGroupId);
            sdmApi.Get(deleteZoneGroup);
            if (deleteZoneGroup.FunctionResult != 0)
            {
                System.out.format("DeleteZoneGroup %1$d: functionResult=%2$04x%n", zoneGroupId, deleteZoneGroup.FunctionResult);
                throw new SdmServerException(deleteZoneGroup.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.format("DeleteZoneGroup %1$d: %2$s%n", zoneGroupId, e);
            throw new SdmServerException(e, errorMessage);
        }
    }

    /**
     * Sets the zone manager password. When the reply names an expander, the message uses its alias
     * from the cached alias database if one exists, else its SAS address, so aliasDbase must be
     * loaded in that case.
     */
    public void ConfigZoneMgrPasswd(String newPasswd, String confirmPasswd) throws SdmServerException
    {
        String errorMessage = Resource.getString("ERROR_CONFIG_ZONE_MGR_PASSWD_TEXT", "Could not configure zone manager password");
        try
        {
            SdmConfigZoneMgrPasswd configZoneMgrPasswd = new SdmConfigZoneMgrPasswd(newPasswd, confirmPasswd);
            sdmApi.Get(configZoneMgrPasswd);
            if (configZoneMgrPasswd.FunctionResult != 0)
            {
                if (configZoneMgrPasswd.SASAddress != 0)
                {
                    String alias = "";
                    alias = aliasDbase.GetAliasName(configZoneMgrPasswd.SASAddress);
                    if (alias != null && alias.length() > 0)
                        errorMessage = String.format(Resource.getString("ERROR_CONFIG_ZONE_MGR_PASSWD_EXPANDER_ALIAS_FORMAT", "Could not configure zone manager password on expander %1$s"), alias);
                    else
                        errorMessage = String.format(Resource.getString("ERROR_CONFIG_ZONE_MGR_PASSWD_EXPANDER_SAS_ADDRESS_FORMAT", "Could not configure zone manager password on expander %1$016x"), configZoneMgrPasswd.SASAddress);
                }
                System.out.format("ConfigZoneMgrPasswd: functionResult=$1%04x%n", configZoneMgrPasswd.FunctionResult);
                throw new SdmServerException(configZoneMgrPasswd.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.println("ConfigZoneMgrPasswd: " + e);
            throw new SdmServerException(e, errorMessage);
        }
    }

	/**
	 * Fetches a device's date; a nonzero result throws.
	 */
	public SdmGetDeviceDate getDeviceDate(long sasAddress) throws SdmServerException, InterruptedException 
	{
		SdmGetDeviceDate deviceDate = null;
		String errorMessage = Resource.getString("ERROR_GET_DEVICE_DATE_TEXT","Could not get device date");
		
		try {			
			checkPolling();
			deviceDate = new SdmGetDeviceDate(sasAddress);
			sdmApi.Get(deviceDate);
			if (deviceDate.FunctionResult != 0)
			{
				System.out.format("GetDeviceDate: functionResult=%1$04x%n", deviceDate.FunctionResult);
				throw new SdmServerException(deviceDate.FunctionResult,errorMessage);
			}
		}
		catch(PritetixException e){
			System.out.println("getDeviceDate: " + e);
			throw new SdmServerException(e,errorMessage);
		}
		return deviceDate;
	}


	/**
	 * Sends the date held in the descriptor to the device it names; a nonzero result throws.
	 */
	public void setDeviceDate(SdmDeviceDateDescriptor deviceDateDescriptor) throws SdmServerException, InterruptedException
	{		
		String errorMessage = String.format(Resource.getString("ERROR_SET_DEVICE_DATE_TEXT","Could not set device date"),deviceDateDescriptor.SASAddress);
		
		try {
			checkPolling();
			SdmSetDeviceDate SetdeviceDate = new SdmSetDeviceDate(deviceDateDescriptor);
			sdmApi.Get(SetdeviceDate);
			if (SetdeviceDate.FunctionResult != 0)
			{
				System.out.format("setDeviceDate %1$016x: functionResult=%2$04x%n", deviceDateDescriptor.SASAddress, SetdeviceDate.FunctionResult);
				throw new SdmServerException(SetdeviceDate.FunctionResult,errorMessage);
			}
		}
		catch(PritetixException e){
			System.out.format("setDeviceDate %1$016x: %2$s%n", deviceDateDescriptor.SASAddress, e);
			throw new SdmServerException(e,errorMessage);
		}	 
	}
	
	/**
	 * Fetches a device's log as text. A first request is repeated up to 3 times until it reports a
	 * nonzero size, then the log is read in chunks of the resource-defined size, advancing by the
	 * size each reply reports. When the size stays 0 the "no log" text is returned instead.
	 */
	public String getAllDeviceLog(long sasAddress) throws SdmServerException, InterruptedException
	{
		boolean getLog;
		String deviceLog="";
		int total = 0;
		int attempts = 0;
		// The chunk size comes from a resource string (default 512); Integer.parseInt throws
		// NumberFormatException if that string is not a number.
		final int BufferSize=Integer.parseInt(Resource.getString("REQUIRED_DATA_SIZE", "512"));
		int incrementalBuffer = 0, offsetBuffer = 0;
		String log = null;
		final int limit = 3;

        System.out.println("Getting Device Log, handle=" + domainHandle);
        getLog = true;
    	SdmDisplayDeviceLog tDeviceLog = new SdmDisplayDeviceLog();
    	
    	while (getLog)
        {
            attempts++;
            tDeviceLog.setRequestValue(sasAddress, 0, offsetBuffer);
            getDeviceLog(tDeviceLog);
            total = tDeviceLog.dataSizeRequired;
            if (total != 0 || attempts == limit)
            	getLog = false;
        }
        if (total == 0)
        {
        	deviceLog = Resource.getString("NO_DEVICE_LOG", "There is no log to display");
        }

    	// Each chunk's bytes are turned into text and appended, so the result is the concatenation
    	// of all chunks in offset order.
    	while (incrementalBuffer < total)
    	{
    		tDeviceLog.setRequestValue(sasAddress, incrementalBuffer , BufferSize);
    		getDeviceLog(tDeviceLog);
    		incrementalBuffer += tDeviceLog.dataSizeRequired;
    		offsetBuffer = incrementalBuffer;
    		log = StringUtils.ByteArrayToStringWithSpace(tDeviceLog.deviceLogData);
    		deviceLog += log;

    	}
    	return deviceLog;
	}
	
	/**
	 * Sends the log request and leaves the reply in the same object for the caller to read.
	 */
	private void getDeviceLog(SdmDisplayDeviceLog tDeviceLog) throws SdmServerException, InterruptedException
	{		
		String errorMessage = String.format(Resource.getString("ERROR_GET_DEVICE_LOG_TEXT","Could not get device log"),tDeviceLog.SASAddress);
		
		try {			
			checkPolling();
			sdmApi.Get(tDeviceLog);
			if (tDeviceLog.FunctionResult != 0)
			{
				System.out.format("getDeviceLog %1$016x: functionResult=%2$04x%n", tDeviceLog.SASAddress, tDeviceLog.FunctionResult);
				throw new SdmServerException(tDeviceLog.FunctionResult,errorMessage);
			}
		}
		catch(PritetixException e)
		{
			System.out.format("getDeviceLog %1$016x: %2$s%n", tDeviceLog.SASAddress, e);
			throw new SdmServerException(e,errorMessage);
		}	 
	}
	
	/**
	 * Fetches the threshold list for one element type on a device; a nonzero result throws.
	 */
	public SdmGetThresholdList getThreshold(long sasAddress, int elementType) throws SdmServerException, InterruptedException
	{
		SdmGetThresholdList getThresholdList = null;
		String errorMessage = Resource.getString("ERROR_GET_ELEMENT_THRESHOLD_TEXT","Could not get element threshold");
		
		try 
		{			
			checkPolling();
			getThresholdList = new SdmGetThresholdList(sasAddress,elementType);
			sdmApi.Get(getThresholdList);
			if (getThresholdList.FunctionResult != 0)
			{
				System.out.format("getThreshold: functionResult=%1$04x%n", getThresholdList.FunctionResult);
				throw new SdmServerException(getThresholdList.FunctionResult,errorMessage);
			}
		}
		catch(PritetixException e){
			System.out.println("getThreshold: " + e);
			throw new SdmServerException(e,errorMessage);
		}
		return getThresholdList;
	}



	/**
	 * Sends one threshold descriptor for a device and returns the request object; a nonzero result
	 * throws.
	 */
	@SuppressWarnings("unused")
	public SdmSetThreshold setThreshold(long sasAddress, SdmThresholdDescriptor thresholdDescriptor) throws SdmServerException, InterruptedException
	{		
		SdmSetThreshold setThresholdList = null;
		String errorMessage = Resource.getString("ERROR_SET_ELEMENT_THRESHOLD_TEXT","Could not set element threshold");
		
		try 
		{			
			checkPolling();
			setThresholdList = new SdmSetThreshold(sasAddress,thresholdDescriptor);
			sdmApi.Get(setThresholdList);
			if (setThresholdList.FunctionResult != 0)
			{
				System.out.format("setThreshold: functionResult=%1$04x%n", setThresholdList.FunctionResult);
				throw new SdmServerException(setThresholdList.FunctionResult,errorMessage);
			}
		}
		catch(PritetixException e){
			System.out.println("setThreshold: " + e);
			throw new SdmServerException(e,errorMessage);
		}
		return setThresholdList;
	}


	/**
	 * Fetches the event log in pages and returns one array per page. A count request with zero
	 * count and offset is tried up to 3 times; returns null when the handle is 0 or no entries
	 * exist. Pages hold the resource-defined number of records (default 10), the last page only
	 * the remainder: 23 entries are read as 10, 10 and 3.
	 */
	public Vector<SdmEventLogDescriptor[]> getAllEventLog(int direction, int logType) throws SdmServerException, InterruptedException
	{
		boolean getLog;
		Vector<SdmEventLogDescriptor[]> eventLog=null;
		int totalEventLog = 0;
		int currCtr = 0;
		final int BufferSize=Integer.parseInt(Resource.getString("REQUIRED_LOG_RECORDS", "10"));
		int incrementalBuffer = 0, offsetBuffer = 0;
		
		final int limit = 3;
		
        System.out.println("Getting Event Log, handle=" + domainHandle);
       
		if (domainHandle != 0)
        {
		    getLog = true;
		    SdmGetEventLog tEventLog = new SdmGetEventLog();
		    
		    while (getLog)
            {
                currCtr++;
        	    tEventLog.setRequestValue(direction, logType, 0, 0);
        	    getEventLog(tEventLog);
        	    totalEventLog = tEventLog.numberOfEventLog;
                if (totalEventLog != 0 || currCtr == limit)
                	getLog = false;
            }
            if (totalEventLog == 0)
            {
            	tEventLog = null;
            	return null;
            }
            eventLog = new Vector<SdmEventLogDescriptor[]>();
            int requestCount = BufferSize;
            while(incrementalBuffer < totalEventLog)
            {
            	if(totalEventLog - incrementalBuffer < requestCount)
            		requestCount = totalEventLog - incrementalBuffer;
            	
            	tEventLog.setRequestValue(direction, logType, requestCount, offsetBuffer);
            	getEventLog(tEventLog);             	
             	// The offset advances by the number of entries the server actually returned, not
             	// by the number requested.
             	incrementalBuffer += tEventLog.numberOfEventLog;
             	offsetBuffer = incrementalBuffer;
         		eventLog.add(tEventLog.descriptors);
            }
           
            tEventLog=null;
        }
		return eventLog;
	}

	
	/**
	 * Sends the event log request; the failure exception carries only the code, not the localized
	 * message.
	 */
	private void getEventLog(SdmGetEventLog tEventLog) throws SdmServerException, InterruptedException
	{		
		String errorMessage = Resource.getString("ERROR_GET_EVENT_LOG_TEXT","Could not get event log");
		
		try {
			checkPolling();
			sdmApi.Get(tEventLog);
			if (tEventLog.FunctionResult != 0)
			{
				System.out.format("getEventLog : functionResult=%1$s%n", tEventLog.FunctionResult);
				throw new SdmServerException(tEventLog.FunctionResult);
			}
		}
		catch(PritetixException e)
		{
			System.out.format("getEventLog : %1$s%n", e);
			throw new SdmServerException(e,errorMessage);
		}	 
	}

	/**
	 * Writes a configuration backup to filepath. It sends the backup init request, then repeats
	 * segment requests until a reply's FunctionResult is 0 (BACKUP_INCOMPLETE means more follows),
	 * writing only the received bytes of each segment. The done request is left to
	 * configBackUpDone.
	 */
	public void getConfigBackUp(SdmProgressInterface progressInterface, String filepath) throws SdmServerException, InterruptedException, SdmOperationAbortException, IOException
	{
		int config_size = SdmConstants.PRITETIX_MSG_LEN;
		int count = 10;
    	SdmSendInitDone initDone = new SdmSendInitDone();
		SdmConfigbackupProcess configBackupProcess = new SdmConfigbackupProcess(config_size);
		
	    progressInterface.SetProgress(5);
	    initDone.setPritetixFunctionId(PritetixFunction.PRITETIX_FUNCTION_BACKUP_INIT);
	    configBackUpInitDone(initDone, true);
	    progressInterface.SetProgress(10);
	    progressInterface.SetMessage(0);
	    
	    FileOutputStream fileOutputStream;
		fileOutputStream = new FileOutputStream(filepath);    
		try
		{
		// count starts at 20 on the first pass and grows by 10, so progress reports 20, 30, 40, 50
		// and 60 and then stays at 60 until the loop ends.
		do
		{
			count=count+10;
			configBackUpProcess(configBackupProcess);
			fileOutputStream.write(truncateData(configBackupProcess.configData, configBackupProcess.configDataSizeRecd));
			if(count<=60)
				progressInterface.SetProgress(count);   // progress up to 60%
		}while(configBackupProcess.FunctionResult!=0);
		

		progressInterface.SetProgress(90);
		
		// Closed and cleared on the normal path so the finally block does not close it a second
		// time; on an exception the finally block closes it.
		fileOutputStream.close();		
		fileOutputStream = null;
		
		}
		finally
		{
			if (fileOutputStream != null)
				fileOutputStream.close();
		}
		progressInterface.SetProgress(95);

	}
	
	/**
	 * Copies the first data_size bytes of the buffer into a new array; data_size must not exceed
	 * the buffer length.
	 */
	private byte[] truncateData(byte[] config_data, int data_size)
	{
		byte[] truncatedData = new byte[data_size];
		for(int i =0; i < data_size; i++)
		{
			truncatedData[i]=config_data[i];
		}
		return (truncatedData);
	}

	/**
	 * Ends a configuration backup; call it after getConfigBackUp has written the file.
	 */
	public void configBackUpDone() throws SdmServerException
	{
	    SdmSendInitDone initDone = new SdmSendInitDone();
	    initDone.setPritetixFunctionId(PritetixFunction.PRITETIX_FUNCTION_BACKUP_DONE);
	    configBackUpInitDone(initDone, false);
	}
	
	/**
	 * Sends a backup init or done request; initDoneInfo only selects the error message, and a
	 * nonzero result throws without it.
	 */
	private void configBackUpInitDone(SdmSendInitDone initDone, boolean initDoneInfo) throws SdmServerException
	{
	    String errorMessage = "";
	    
	    if(initDoneInfo)
	        errorMessage = Resource.getString("ERROR_CONFIG_BACKUP_INIT_TEXT","Could not initialize configuration backup");
	    else
	        errorMessage = Resource.getString("ERROR_CONFIG_BACKUP_DONE_TEXT","Could not complete configuration backup");
	    
	    try
	    {
	        sdmApi.Get(initDone);
	        if (initDone.FunctionResult != 0)
	        {
	            System.out.format("configBackUpInitDone : functionResult=%1$s%n", initDone.FunctionResult);
	            throw new SdmServerException(initDone.FunctionResult);
	        }
	    }
	    catch(PritetixException e)
	    {
	        System.out.format("configBackUpInitDone : %1$s%n", e);
	        throw new SdmServerException(e,errorMessage);
	    }
	}

	private void configBackUpProcess(SdmConfigbackupProcess configBackupProcess) throws SdmServerException, InterruptedException
	{
	    String errorMessage = Resource.getString("ERROR_CONFIG_BACKUP_PROCESS_TEXT","Could not process configuration backup");
	    
	    try
	    {
	    	checkPolling();
            sdmApi.Get(configBackupProcess);
            // BACKUP_INCOMPLETE is not an error: it tells getConfigBackUp that more segments
            // follow.
            if (configBackupProcess.FunctionResult != 0 && configBackupProcess.FunctionResult != PritetixFunctionResult.BACKUP_INCOMPLETE)
            {
                System.out.format("configBackUpInitDone : functionResult=%1$s%n", configBackupProcess.FunctionResult);
                throw new SdmServerException(configBackupProcess.FunctionResult);
            }
	    }
	    catch(PritetixException e)
	    {
	        System.out.format("backupProcess : %1$s%n", e);
	        throw new SdmServerException(e,errorMessage);
	    }
	}

	/**
	 * Restores a configuration file in PRITETIX_MSG_LEN-sized segments. It returns true when
	 * validation rejected the file and nothing was sent, and false after a completed transfer.
	 */
	public boolean getConfigRestore(SdmGetDaemonInfo getDaemonInfo, SdmProgressInterface progressInterface, String filepath, int smartRestore) throws SdmServerException, InterruptedException, SdmOperationAbortException, IOException
	{
        // The file is read whole into memory and sent in segments of PRITETIX_MSG_LEN bytes; each
        // step advances by the byte count the server confirms. For example, a file two and a half
        // segments long is sent as two full segments and one half segment.
        int total_bytes=0;
        int segment_size = SdmConstants.PRITETIX_MSG_LEN;
        int bytes_completed =0,dataLeft = 0;
        int elemType=1;
        
        File configDataFile = new File(filepath);
        // Validation returns false for every rejection, including the user declining a version
        // mismatch, so errorFlag is then true and nothing is sent.
        boolean errorFlag = (validateBackupFile(configDataFile,getDaemonInfo))?false:true;
        if(!errorFlag)
        {
		    progressInterface.SetProgress(0);
		    total_bytes = (int)(configDataFile.length());
		    dataLeft = total_bytes;
		    SdmSendInitDone configRestoreInitDone = new SdmSendInitDone();
		    SdmConfigRestoreProcess configRestoreProcess = new SdmConfigRestoreProcess();
		    
		    configRestoreInitDone.setPritetixFunctionId(PritetixFunction.PRITETIX_FUNCTION_RESTORE_INIT);
		    configRestoreInitDone.setSmartRestore(smartRestore);
		    // The init request carries the smart-restore value and must succeed before any data is
		    // sent.
		    configRestoreInitDone(configRestoreInitDone, true);
		    progressInterface.SetTotal(total_bytes);
		    progressInterface.SetMessage(0);
		    
		    FileInputStream fileInputStream = new FileInputStream(configDataFile);
		    byte[] buffer = new byte[total_bytes];
		    fileInputStream.read(buffer);
		    fileInputStream.close();
		    fileInputStream=null;

			while (dataLeft!=0)
			{
			    // Only the final segment is shortened; once reduced, segment_size keeps that value
			    // for the rest of the loop.
			    if(segment_size > dataLeft)
			        segment_size = dataLeft;
				configRestoreProcess.setConfigDataValues(segment_size,stripFlashData(buffer, bytes_completed, segment_size));
				configRestoreProcess(configRestoreProcess);
				bytes_completed += configRestoreProcess.configDataSizeRecd;
				dataLeft -= configRestoreProcess.configDataSizeRecd;
				progressInterface.SetProgress(bytes_completed);
				System.out.println(configRestoreProcess.FunctionResult);
				// When the server reports it is mapping the topology, the progress message is
				// switched and this call blocks until mapping is no longer reported.
				if (configRestoreProcess.FunctionResult == PritetixFunctionResult.CONFIG_RESTORE_MAPING_TOPOLOGY)
				{
				    elemType = 0;
				    progressInterface.SetMessage(elemType);
					checkConfigRestoreMapping();
				}
			}
			buffer=null;
        }
	    return (errorFlag);
	}
	
	/**
	 * Copies segmentSize bytes starting at offset into a new array; offset plus segmentSize must
	 * stay within the buffer.
	 */
	private byte[] stripFlashData(byte[] flashData, int offset, int segmentSize)
	{
		byte[] tempFlash = new byte[segmentSize];
		for(int i =0;i<segmentSize;i++)
		{
			tempFlash[i]=flashData[offset+i];
		}
		return tempFlash;
	}

	/**
	 * Ends a configuration restore; call it after getConfigRestore completes the transfer.
	 */
	public void configRestoreDone() throws SdmServerException
	{
	    SdmSendInitDone initDone = new SdmSendInitDone();
	    initDone.setPritetixFunctionId(PritetixFunction.PRITETIX_FUNCTION_RESTORE_DONE);
	    configRestoreInitDone(initDone, false);
	}
	
	/**
	 * Asks for the mapping status and, while the server reports mapping in progress, waits 5
	 * seconds and asks again. Each retry is a recursive call, so a long mapping phase adds one
	 * stack frame per 5-second step.
	 */
	public void checkConfigRestoreMapping() throws SdmServerException, InterruptedException
	{
		// Poll the restore status until mapping is no longer in progress
		SdmSendInitDone initDone = new SdmSendInitDone();
	    initDone.setPritetixFunctionId(PritetixFunction.PRITETIX_FUNCTION_CONFIG_RESTORE_GET_MAPPING_STATUS);
	    configRestoreCheckStatus(initDone);
	    System.out.println(initDone.FunctionResult);
	    if(initDone.FunctionResult == PritetixFunctionResult.CONFIG_RESTORE_MAPING_TOPOLOGY)
	    {
	    	Thread.sleep(5000);
	    	checkConfigRestoreMapping();
	    }

	}
	
	/**
	 * CONFIG_RESTORE_MAPING_TOPOLOGY is accepted as success so getConfigRestore can react to it;
	 * other nonzero results throw.
	 */
	private void configRestoreProcess(SdmConfigRestoreProcess configRestoreProcess) throws SdmServerException, InterruptedException
	{
	    String errorMessage = Resource.getString("ERROR_CONFIG_RESTORE_PROCESS_TEXT","Could not process configuration restore");
	    
	    try
	    {
            checkPolling();
	        sdmApi.Get(configRestoreProcess);
	        if (configRestoreProcess.FunctionResult != 0 && configRestoreProcess.FunctionResult != PritetixFunctionResult.CONFIG_RESTORE_MAPING_TOPOLOGY)
	        {
	            System.out.format("configRestoreProcess : functionResult=%1$s%n", configRestoreProcess.FunctionResult);
	            throw new SdmServerException(configRestoreProcess.FunctionResult);
	        }
	    }
	    catch(PritetixException e)
	    {
	        System.out.format("configRestoreProcess : %1$s%n", e);
	        throw new SdmServerException(e,errorMessage);
	    }
	}
    
	/**
	 * Sends a restore init or done request; initDoneInfo only selects the error message for the
	 * PritetixException case.
	 */
	private void configRestoreInitDone(SdmSendInitDone initDone, boolean initDoneInfo) throws SdmServerException
	{
	    String errorMessage = "";
	    
	    if(initDoneInfo)
	        errorMessage = Resource.getString("ERROR_CONFIG_RESTORE_INIT_TEXT","Could not initialize configuration restore");
	    else
	        errorMessage = Resource.getString("ERROR_CONFIG_RESTORE_DONE_TEXT","Could not complete configuration restore");
	    
	    try
	    {
	        sdmApi.Get(initDone);
	        if (initDone.FunctionResult != 0)
	        {
	            System.out.format("configRestoreInitDone : functionResult=%1$s%n", initDone.FunctionResult);
	            throw new SdmServerException(initDone.FunctionResult);
	        }
	    }
	    catch(PritetixException e)
	    {
	        System.out.format("configRestoreInitDone : %1$s%n", e);
	        throw new SdmServerException(e,errorMessage);
	    }
	}
	
	/**
	 * Checks a backup file before a restore: trailing checksum, 16-byte signature, version string
	 * at offset 20, and SDM type at offset 52. It shows a message box for each rejection and
	 * returns false; the file is closed on every path.
	 */
	private boolean validateBackupFile(File file, SdmGetDaemonInfo getDaemonInfo) throws IOException
	{
		long repeatCtr=0, calculatedCrc = 0, giveCrc = 0;	
		int size=0;
		boolean validationError = false;
		RandomAccessFile randomaccessFile = new RandomAccessFile(file,"r");
		long fileSize = randomaccessFile.length();
		try
		{   
		    // Checksum check
			for(int i = 0; i < fileSize-4; i++)
			{
			        // The checksum is the sum of every byte except the last four, each read as a
			        // value 0 to 255. It is compared with the last four bytes read as a big-endian
			        // int; for example, bytes 01 02 03 followed by 00 00 00 06 pass.
			        repeatCtr=randomaccessFile.read();
			        calculatedCrc=calculatedCrc+repeatCtr;
			}
			
			randomaccessFile.seek(fileSize-4);
			
			giveCrc = randomaccessFile.readInt();
			
			if(calculatedCrc!=giveCrc)
			{
				
				validationError = true;
				CustomMsgBox.information(Resource.getString("ERROR_CONFIG_RESTORE_INVALID_FILE", "Invalid file structure"));
				return false;
				
			}
			//Signature Check
			
			randomaccessFile.seek(0);
			// The first 16 bytes are decoded with the platform charset and trimmed before the
			// comparison, so trailing padding does not matter.
			byte[] temp_arr = new byte[16];
			randomaccessFile.read(temp_arr);
			String fileSignature = new String(temp_arr);
			fileSignature = fileSignature.trim();
					
			if(!fileSignature.equals(SdmConstants.SIGNATURE))
			{
				validationError = true;
				CustomMsgBox.information(Resource.getString("ERROR_CONFIG_RESTORE_INVALID_SIGNATURE", "Invalid file signature"));
				return false;
			}
			
			// Version check
			
			randomaccessFile.seek(20);
			// The 32-byte version string at offset 20 is compared with the connected server's
			// version; a mismatch does not reject the file but asks the user to confirm.
			byte[] temp_arr2 = new byte[32];
			randomaccessFile.read(temp_arr2);
			String strVersion = new String(temp_arr2);
			strVersion = strVersion.trim();
     
			if( !(strVersion.equals(StringUtils.ByteArrayToString(getDaemonInfo.Version))))
			{
				 if(!CustomMsgBox.confirmWithCheck(Resource.getString("CONFIRM_RESTORE_TITLE", "Confirm restore process"), Resource.getResourceMnemonic(Resource.getString("CONFIRM_RESTORE_TEXT", "There is a mismatch in SDM-D version between backup file and server. Chec(k) to confirm restore process.")),Resource.getResourceMnemonic(Resource.getString("BUTTON_OK_TEXT", "(O)k")), Resource.getResourceMnemonic(Resource.getString("CANCEL_BUTTON_LABEL", "(C)ancel"))))
				 {
					 return false;
				 }
			}
	
			 //Sdm Type check
			randomaccessFile.seek(52);
			// The int at offset 52 marks the backup's SDM type: a value of 0 is rejected when the
			// client is not in embedded mode, and 1 when it is.
			size = randomaccessFile.readInt();
			if((SdmGlobalConstans.IS_EMBEDDED_SDMD == false && size == 0)
	    			|| (SdmGlobalConstans.IS_EMBEDDED_SDMD == true && size == 1))
			{
				validationError = true;
				CustomMsgBox.information(Resource.getString("ERROR_CONFIG_RESTORE_INVALID_SDMTYPE", "Mismatch in SDM-TYPE between backup file and server."));
				return false;
			}

		}
	
			finally
			{
				randomaccessFile.close();
				randomaccessFile = null;			
			}
    
			return !validationError;
	}
	
	
	/**
	 * Accepts both the mapping-in-progress and mapped results, so checkConfigRestoreMapping can
	 * tell them apart; other nonzero results throw.
	 */
	private void configRestoreCheckStatus(SdmSendInitDone initDone) throws SdmServerException
	{
	    String errorMessage = "";
	    
	       errorMessage = Resource.getString("ERROR_CONFIG_RESTORE_STATUS_TEXT","Could not get configuration restore status");
	    
	    try
	    {
	        sdmApi.Get(initDone);
	        if (initDone.FunctionResult != 0 && initDone.FunctionResult != PritetixFunctionResult.CONFIG_RESTORE_MAPING_TOPOLOGY && initDone.FunctionResult != PritetixFunctionResult.CONFIG_RESTORE_TOPOLOGY_MAPPED)
	        {
	            System.out.format("configRestoreCheckStatus : functionResult=%1$s%n", initDone.FunctionResult);
	            throw new SdmServerException(initDone.FunctionResult);
	        }
	    }
	    catch(PritetixException e)
	    {
	        System.out.format("configRestoreCheckStatus : %1$s%n", e);
	        throw new SdmServerException(e,errorMessage);
	    }
	}

	/**
	 * Fetches the SNMP agent settings of a device and returns only the descriptor from the reply.
	 */
	public SdmDeviceSNMPAgentDescriptor getDeviceSNMPAgent(long sasAddress) throws SdmServerException, InterruptedException
	{
		SdmGetSNMPAgent snmpAgent = null;
		String errorMessage = Resource.getString("ERROR_GET_DEVICE_SNMP_AGENT_TEXT","Could not get device SNMP Agent");

        try
        {
        	checkPolling();
            snmpAgent = new SdmGetSNMPAgent(sasAddress);
            sdmApi.Get(snmpAgent);
            if (snmpAgent.FunctionResult != 0)
            {
                System.out.format("getDeviceSNMPAgent: functionResult=%1$04x%n", snmpAgent.FunctionResult);
                throw new SdmServerException(snmpAgent.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.println("getDeviceSNMPAgent: " + e);
            throw new SdmServerException(e, errorMessage);
        }

        return (snmpAgent.Descriptor);
    }

	/**
	 * Sends the same request object four times with type flags 0 to 3 and returns its Descriptor
	 * after the last request; any failing request aborts the rest.
	 */
	public SdmDeviceSNMPMIBDescriptor getDeviceSNMPMIBAll(long sasAddress) throws SdmServerException, InterruptedException
    {
        SdmGetSNMPMIB snmpMIB = new SdmGetSNMPMIB(sasAddress);
        int type = 0;

        for (type = 0; type < 4; type++)
        {
        	snmpMIB.setGetTypeFlag(type);
        	getDeviceSNMPMIB(snmpMIB);
        }
        return (snmpMIB.Descriptor);
    }

    private void getDeviceSNMPMIB(SdmGetSNMPMIB snmpMIB) throws SdmServerException, InterruptedException
	{	
		String errorMessage = Resource.getString("ERROR_GET_DEVICE_SNMP_MIB_TEXT","Could not get device SNMP MIB");
		
		try 
		{			
			checkPolling();
			sdmApi.Get(snmpMIB);
			if (snmpMIB.FunctionResult != 0)
			{
				System.out.format("getDeviceSNMPMIB: functionResult=%1$04x%n", snmpMIB.FunctionResult);
				throw new SdmServerException(snmpMIB.FunctionResult, errorMessage);
			}
		}
		catch(PritetixException e)
		{
			System.out.println("getDeviceSNMPMIB: " + e);
			throw new SdmServerException(e, errorMessage);
		}
	}

    /**
     * flagType is set on the request before sending; a nonzero result throws.
     */
    public void setDeviceSNMPAgent(SdmDeviceSNMPAgentDescriptor descriptor, int flagType) throws SdmServerException, InterruptedException
    {

        SdmSetSNMPAgent setAgent = new SdmSetSNMPAgent(descriptor);
        String errorMessage = Resource.getString("ERROR_SET_DEVICE_SNMP_AGENT_TEXT","Could not set device SNMP Agent");

        try
        {
        	checkPolling();
            setAgent.setFlagType(flagType);
            sdmApi.Get(setAgent);
            if (setAgent.FunctionResult != 0)
            {
                System.out.format("setDeviceSNMPAgent: functionResult=%1$04x%n", setAgent.FunctionResult);
                throw new SdmServerException(setAgent.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.println("setDeviceSNMPAgent: " + e);
            throw new SdmServerException(e, errorMessage);
        }
    }

    /**
     * Sends the MIB text in mibDescription with the given flag for one device; a nonzero result
     * throws.
     */
    public void setDeviceSNMPMIB(long sasAddress, byte[] mibDescription, int flagType) throws SdmServerException, InterruptedException
    {
        SdmSetSNMPMIB setMIB = new SdmSetSNMPMIB(sasAddress);
        String errorMessage = Resource.getString("ERROR_SET_DEVICE_SNMP_MIB_TEXT","Could not set device SNMP MIB");

        try
        {
        	checkPolling();
            setMIB.setFlagAndString(flagType, mibDescription);
            sdmApi.Get(setMIB);
            if (setMIB.FunctionResult != 0)
            {
                System.out.format("setDeviceSNMPMIB: functionResult=%1$04x%n", setMIB.FunctionResult);
                throw new SdmServerException(setMIB.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.println("setDeviceSNMPMIB: " + e);
            throw new SdmServerException(e, errorMessage);
        }
    }

	/**
	 * Sends one performance monitor value and type for a device; a nonzero result throws.
	 */
	public void setDevicePerfMonitor(long sasAddress, int monVal, int monType) throws SdmServerException, InterruptedException
	{		
		SdmSetDevicePerfMonitor setPerfMonitor = new SdmSetDevicePerfMonitor(sasAddress);
		String errorMessage = Resource.getString("ERROR_SET_DEVICE_PERF_MONITOR_TEXT","Could not set device performance monitor value");
		
		try
		{
			checkPolling();
			setPerfMonitor.setFlagAndString(monType,monVal);
			sdmApi.Get(setPerfMonitor);
			if (setPerfMonitor.FunctionResult != 0)
			{
				System.out.format("setDevicePerfMonitor: functionResult=%1$04x%n", setPerfMonitor.FunctionResult);
				throw new SdmServerException(setPerfMonitor.FunctionResult, errorMessage);
			}
		}
		catch(PritetixException e)
		{
			System.out.println("setDevicePerfMonitor: " + e);
			throw new SdmServerException(e, errorMessage);
		}
	}


	/**
	 * Reads phy event monitors in 4 requests of 16 entries, at offsets 0, 16, 32 and 48, and adds
	 * the reply's Descriptor after each to the result.
	 */
	public Vector<SdmGetPhyEventMonitorDescriptor[]> getDeviceReadMonitorAll(long sasAddress) throws SdmServerException, InterruptedException
	{
		int i;
		int limit = 64; 
		int buffer=16;
		Vector<SdmGetPhyEventMonitorDescriptor[]> getDeviceEventMonitor = new Vector<SdmGetPhyEventMonitorDescriptor[]>();
		SdmGetPhyEventMonitor monDevice = new SdmGetPhyEventMonitor(sasAddress);
		
		for (i=0;i<limit;i=i+buffer)
		{
			monDevice.setRangeAndOffset(i,buffer);
			getDeviceReadMonitor(monDevice);
			getDeviceEventMonitor.add(monDevice.Descriptor);
		}

	    return getDeviceEventMonitor;
	}
	
	public void getDeviceReadMonitor(SdmGetPhyEventMonitor monDevice) throws SdmServerException, InterruptedException
	{	
		String errorMessage = Resource.getString("ERROR_GET_DEVICE_PERF_MONITOR_TEXT","Could not get device performance monitor value");
		
		try 
		{			
			checkPolling();
			sdmApi.Get(monDevice);
			if (monDevice.FunctionResult != 0)
			{
				System.out.format("getDeviceReadMonitor: functionResult=%1$04x%n", monDevice.FunctionResult);
				throw new SdmServerException(monDevice.FunctionResult,errorMessage);
			}
		}
		catch(PritetixException e){
			System.out.println("getDeviceReadMonitor: " + e);
			throw new SdmServerException(e,errorMessage);
		}
	}
	
	
	/**
	 * The first request, with the object's default range, reads the header values (config count,
	 * timebase, flag bits, format control). The configs are then read in pages of up to 4; for
	 * example, 10 configs are read as 4 from 0, 4 from 4 and 2 from 8. Each page's descriptor
	 * array is added to the result.
	 */
	public Vector<SdmGetPerfMonitorDescriptor[]> getDevicePerfMonitorAll(long sasAddress) throws SdmServerException, InterruptedException
	{	
		int i=0,buffer=0;
		int tempRecordSize=0;
		int offset=0, startphy=0;
		int limit = 4;  
		int numOfConfig=0;
		int timeBase=0;
		int flagBitType=0;
		int formatControl=0;
		
		Vector<SdmGetPerfMonitorDescriptor[]> getDevicePerfMonitor = new Vector<SdmGetPerfMonitorDescriptor[]>();
		SdmGetPerfMonitor monPerfDevice = new SdmGetPerfMonitor(sasAddress);
		getDevicePerfMonitor(monPerfDevice);
	
		numOfConfig = monPerfDevice.numOfConfigs;
		timeBase	= monPerfDevice.timebase;
		flagBitType = monPerfDevice.flagbitType;
		formatControl = monPerfDevice.formatCntl;
		
		
		for (i=0;i<numOfConfig;i=i+limit)
		{
			buffer =(numOfConfig - i)<limit?(numOfConfig - i):limit;
			monPerfDevice.setRangeAndOffset(i,buffer);
			getDevicePerfMonitor(monPerfDevice);
			
			// The header values are copied into the first descriptor of each page so every page
			// carries them; a page whose first entry is null is added without them.
			if (monPerfDevice.Descriptor[0] != null) {
				monPerfDevice.Descriptor[0].NumOfConfigs	= numOfConfig;     
				monPerfDevice.Descriptor[0].TimeBase		= timeBase;   
				monPerfDevice.Descriptor[0].FlagBitType	    = flagBitType;  
				monPerfDevice.Descriptor[0].FlagResValFormatControl	  = formatControl;  
			}			
			
			getDevicePerfMonitor.add(monPerfDevice.Descriptor);
		}

	    return (getDevicePerfMonitor);
	}
	
	
	public void getDevicePerfMonitor(SdmGetPerfMonitor monPerfDevice) throws SdmServerException, InterruptedException
	{	
		String errorMessage = Resource.getString("ERROR_GET_DEVICE_PERF_MONITOR_TEXT","Could not get device performance monitor value");
		
		try 
		{			
			checkPolling();
			sdmApi.Get(monPerfDevice);
			if (monPerfDevice.FunctionResult != 0)
			{
				System.out.format("getDevicePerfMonitor: functionResult=%1$04x%n", monPerfDevice.FunctionResult);
				throw new SdmServerException(monPerfDevice.FunctionResult,errorMessage);
			}
		}
		catch(PritetixException e){
			System.out.println("getDevicePerfMonitor: " + e);
			throw new SdmServerException(e,errorMessage);
		}
	}
	
	/**
	 * Fetches invalid table-to-table links. A count request is tried up to 3 times; returns null
	 * when the handle is 0 or no links exist. The links are then read in pages of up to 128, and
	 * each page's array is added to the result: 300 links are read as 128, 128 and 44.
	 */
	public Vector<SdmInvalidTtoTDescriptor[]> getAllInvalidTtoT() throws SdmServerException, InterruptedException
    {
        System.out.println("Getting Invalid T to T links, handle=" + domainHandle);
		Vector<SdmInvalidTtoTDescriptor[]> invalidTtoT = null;	
        int attempt = 0;
        boolean tryAgain;
        final int limit = 3;
        int totalInvalidTtoTLinks = 0;
        int startIndex = 0;
        int requestCount = 0;
        int totalReq = 0;
		final int largeCount = 128;	
        tryAgain = true;
        
        if (domainHandle != 0)
        {
            SdmReportInvalidTtoT tInvalidTtoT = new SdmReportInvalidTtoT( );
	        while (tryAgain)
	        {
                attempt++;
                tInvalidTtoT.setRequestValue(startIndex, requestCount); 
				getInvalidTtoTLink(tInvalidTtoT);
                totalInvalidTtoTLinks = tInvalidTtoT.totalEntries;
                if ((totalInvalidTtoTLinks != 0) || (attempt == limit))
                	tryAgain = false;
	        }
	        
	        if (totalInvalidTtoTLinks == 0)
	        {
	        	return null;
	        }
	        
	        invalidTtoT = new Vector<SdmInvalidTtoTDescriptor[]>();
	        totalReq = totalInvalidTtoTLinks;
            while(totalReq > 0)
            {
            	if(totalReq > largeCount)
            		requestCount = largeCount;
            	else
            		requestCount = totalReq;
            	tInvalidTtoT.setRequestValue(startIndex, requestCount); 
				getInvalidTtoTLink(tInvalidTtoT);
             	startIndex += requestCount;
             	totalReq -=  requestCount;             
         		invalidTtoT.add(tInvalidTtoT.Descriptors);
            }                  
        }
		return invalidTtoT;
    }
	
	/**
	 * Sends the given request and leaves the reply in it for the caller's next step.
	 */
	public void getInvalidTtoTLink(SdmReportInvalidTtoT tInvalidTtoT) throws SdmServerException, InterruptedException
    {
        String errorMessage = Resource.getString("ERROR_GET_INVALID_TTOT_TEXT", "Could not get invalid table to table link");
        
        try
        {
            checkPolling();
            sdmApi.Get(tInvalidTtoT);
            if (tInvalidTtoT.FunctionResult != 0 )
            {
                System.out.format("getInvalidTtoTLink: functionResult=%1$04x%n", tInvalidTtoT.FunctionResult);
                throw new SdmServerException(tInvalidTtoT.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.println("getInvalidTtoTLink: " + e);
            throw new SdmServerException(e, errorMessage);
        }
    }

	/**
	 * Enables or disables discovery by the given status value; a nonzero result throws.
	 */
	public void enableDiscovery(int discoveryStatus) throws SdmServerException, InterruptedException
	{		
		String errorMessage = Resource.getString("ERROR_ENABLE_DISCOVERY_TEXT","Could not enable/disable discovery settings");
		SdmDiscoveryEnable enableDiscoveryInstance = null;
		
		try 
		{			
			checkPolling();
			enableDiscoveryInstance = new SdmDiscoveryEnable(discoveryStatus);
			sdmApi.Get(enableDiscoveryInstance);
			if (enableDiscoveryInstance.FunctionResult != 0)
			{
				System.out.format("enableDiscovery: functionResult=%1$04x%n", enableDiscoveryInstance.FunctionResult);
				throw new SdmServerException(enableDiscoveryInstance.FunctionResult,errorMessage);
			}
		}
		catch(PritetixException e){
			System.out.println("enableDiscovery: " + e);
			throw new SdmServerException(e,errorMessage);
		}
	}

	
	/**
	 * Sends a polling interval to the server; it does not affect POLLING_TIME, which this class
	 * uses for its own wait.
	 */
	public void setPollingInterval(int pollingInterval) throws SdmServerException, InterruptedException
	{		
		String errorMessage = Resource.getString("ERROR_SET_POLLING_INTERVAL_TEXT","Could not set polling interval");
		SdmSetPollingInterval setPollingIntervalInstance = null;
		try 
		{			
			checkPolling();
			setPollingIntervalInstance = new SdmSetPollingInterval(pollingInterval);
			sdmApi.Get(setPollingIntervalInstance);
			if (setPollingIntervalInstance.FunctionResult != 0)
			{
				System.out.format("setPollingInterval: functionResult=%1$04x%n", setPollingIntervalInstance.FunctionResult);
				throw new SdmServerException(setPollingIntervalInstance.FunctionResult,errorMessage);
			}
		}
		catch(PritetixException e){
			System.out.println("setPollingInterval: " + e);
			throw new SdmServerException(e,errorMessage);
		}
	}

	
	/**
	 * Fetches the discovery settings and returns the reply object.
	 */
	public SdmDisplayDiscoverySettings displayDiscoverySettings() throws SdmServerException, InterruptedException
	{
		String errorMessage = Resource.getString("ERROR_GET_DISCOVERY_SETTINGS_TEXT","Could not get discovery settings");
		SdmDisplayDiscoverySettings displayDiscoverySettingsInstance = null;
		
		try
		{
			checkPolling();
			displayDiscoverySettingsInstance = new SdmDisplayDiscoverySettings();
			sdmApi.Get(displayDiscoverySettingsInstance);
			if (displayDiscoverySettingsInstance.FunctionResult != 0)
			{
				System.out.format("displayDiscoverySettings: functionResult=%1$04x%n", displayDiscoverySettingsInstance.FunctionResult);
				throw new SdmServerException(displayDiscoverySettingsInstance.FunctionResult,errorMessage);
			}
		}
		catch(PritetixException e){
			System.out.println("displayDiscoverySettings: " + e);
			throw new SdmServerException(e,errorMessage);
		}
		
		return displayDiscoverySettingsInstance;
	}
	
	/**
	 * Fetches one counter type for one phy of a device and returns the reply object.
	 */
	public SdmGetPhyCounters getPhyCounters(long sasaddress, int phyIdentifier, int counterType) throws SdmServerException, InterruptedException
	{
		String errorMessage = Resource.getString("ERROR_GET_PHY_COUNTERS_TEXT","Could not get phy counters");
		SdmGetPhyCounters getPhyCountersInstance = null;		
		try
		{
			checkPolling();
			getPhyCountersInstance = new SdmGetPhyCounters(sasaddress, phyIdentifier, counterType);			
			sdmApi.Get(getPhyCountersInstance);
			if (getPhyCountersInstance.FunctionResult != 0)
			{
				System.out.format("getPhyCounters: functionResult=%1$04x%n", getPhyCountersInstance.FunctionResult);
				throw new SdmServerException(getPhyCountersInstance.FunctionResult,errorMessage);
			}
		}
		catch(PritetixException e){
			System.out.println("getPhyCounters: " + e);
			throw new SdmServerException(e,errorMessage);
		}
		
		return getPhyCountersInstance;
	}
	
	
	/**
	 * Fetches a device's SNMP trap IPs in pages of up to 32 after a count request tried up to 3
	 * times. Returns null when the handle is 0, when the count stays 0, or when the fallback in
	 * getSNMPTrapIP was used during paging.
	 */
	public Vector<SdmSNMPTrapIPDescriptor[]> getAllSNMPTrapIP(long sasAddress) throws SdmServerException, InterruptedException
	{
        System.out.println("Getting SNMP Trap IP Address, handle=" + domainHandle);
        Vector<SdmSNMPTrapIPDescriptor[]> snmpTrapIP = null;
        // Rearms the single fallback allowed in getSNMPTrapIP for this whole call.
        recallSNMP = true;
        int attempt = 0;
        boolean tryAgain;
        final int limit = 3;
        int totalTrapIPs = 0;
        int startIndex = 0;
        int requestCount = 0;
        int totalReq = 0;
        final int largeCount = 32;
        
        tryAgain = true;
        
        if (domainHandle != 0)
        {
            SdmGetSNMPTrapIP tSNMPTrapIP = new SdmGetSNMPTrapIP();
	        while (tryAgain)
	        {
                attempt++;
		        tSNMPTrapIP.setRequestValue(startIndex, requestCount, sasAddress);
		        tSNMPTrapIP.setOperandCount(requestCount);
		        getSNMPTrapIP(tSNMPTrapIP);
		        totalTrapIPs = tSNMPTrapIP.totalEntries;
				
				if ((totalTrapIPs != 0) || (attempt == limit))
	        		tryAgain = false;
	        }
	        
	        if (totalTrapIPs == 0)
	        	return null;

            snmpTrapIP = new Vector<SdmSNMPTrapIPDescriptor[]>();
            totalReq = totalTrapIPs;
            while(totalReq > 0)
            {
            	if(totalReq > largeCount)
            		requestCount = largeCount;
            	else
            		requestCount = totalReq;
            	tSNMPTrapIP.setRequestValue(startIndex, requestCount, sasAddress); 
            	tSNMPTrapIP.setOperandCount(requestCount);
				getSNMPTrapIP(tSNMPTrapIP);
				// Once the fallback has run, the page object holds no reply from the fallback
				// request, so the method returns null instead of adding it.
				if (!recallSNMP)
		        	return null;
             	startIndex += requestCount;
             	totalReq -=  requestCount;
         		snmpTrapIP.add(tSNMPTrapIP.Descriptors);
            } 
        }
		return snmpTrapIP;
	}

	
	/**
	 * Sends one trap IP request. On the first PritetixException after the fallback is rearmed, it
	 * instead sends one fresh request for up to 32 entries from 0 with an operand count of 1; that
	 * request's reply is not copied into the caller's object. A second PritetixException throws.
	 */
	public void getSNMPTrapIP(SdmGetSNMPTrapIP tSNMPTrapIP) throws SdmServerException, InterruptedException
    {
        String errorMessage = Resource.getString("ERROR_GET_SNMP_TRAPIP_TEXT","Could not get SNMP Trap IP Address");
        
        try
        {
            checkPolling();
            sdmApi.Get(tSNMPTrapIP);
            if (tSNMPTrapIP.FunctionResult != 0 )
            {
                System.out.format("getSNMPTrapIP: functionResult=%1$04x%n", tSNMPTrapIP.FunctionResult);
                throw new SdmServerException(tSNMPTrapIP.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
        	if (!recallSNMP)
        	{
	            System.out.println("getSNMPTrapIP: " + e);
	            throw new SdmServerException(e, errorMessage);
        	}
	        recallSNMP = false;
	        SdmGetSNMPTrapIP tSNMPTrapIP2 = new SdmGetSNMPTrapIP();
	        tSNMPTrapIP2.setRequestValue(0, 32, tSNMPTrapIP.sasAddress);
	        tSNMPTrapIP2.setOperandCount(1);
	        getSNMPTrapIP(tSNMPTrapIP2); 
        }
      
    }

    /**
     * Sends one trap IP descriptor; a nonzero result throws.
     */
    public void setSNMPTrapIP(SdmSNMPTrapIPDescriptor descriptor) throws SdmServerException, InterruptedException
    {
        String errorMessage = Resource.getString("ERROR_SET_SNMP_TRAPIP_TEXT","Could not set SNMP Trap IP Address");
        
        try
        {
        	checkPolling();
            SdmSetSNMPTrapIP setTrapIP = new SdmSetSNMPTrapIP(descriptor);
            sdmApi.Get(setTrapIP);
            if (setTrapIP.FunctionResult != 0)
            {
                System.out.format("setSNMPTrapIP: functionResult=%1$04x%n", setTrapIP.FunctionResult);
                throw new SdmServerException(setTrapIP.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.println("setSNMPTrapIP: " + e);
            throw new SdmServerException(e, errorMessage);
        }
    }
    
	
	/**
	 * Fetches the SMTP server configuration of a device and returns only its descriptor.
	 */
	public SdmSMTPServerConfigDescriptor getSMTPServerConfig(long sasAddress) throws SdmServerException, InterruptedException
	{
		SdmGetSMTPServerConfig serverConfig = null;
		String errorMessage = Resource.getString("ERROR_GET_SMTP_SERVER_CONFIG_TEXT","Could not get SMTP server configuration");

        try
        {
        	checkPolling();
            serverConfig = new SdmGetSMTPServerConfig(sasAddress);
            sdmApi.Get(serverConfig);
            if (serverConfig.FunctionResult != 0)
            {
                System.out.format("getSMTPServerConfig: functionResult=%1$04x%n", serverConfig.FunctionResult);
                throw new SdmServerException(serverConfig.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.println("getSMTPServerConfig: " + e);
            throw new SdmServerException(e, errorMessage);
        }

        return (serverConfig.Descriptor);
    }

    
    /**
     * Sends the SMTP server configuration held in the descriptor; a nonzero result throws with its
     * SAS address in the log.
     */
    public void setSMTPServerConfig(SdmSMTPServerConfigDescriptor descriptor) throws SdmServerException, InterruptedException
    {
        String errorMessage = String.format(Resource.getString("ERROR_SET_SMTP_SERVER_CONFIG_TEXT", "Could not set SMTP server configuration"), descriptor.SASAddress);
        
        try
        {
        	checkPolling();
            SdmSetSMTPServerConfig setServerConfig = new SdmSetSMTPServerConfig(descriptor);
            sdmApi.Get(setServerConfig);
            if (setServerConfig.FunctionResult != 0)
            {
                System.out.format("setSMTPServerConfig %1$016x: functionResult=%2$04x%n", descriptor.SASAddress, setServerConfig.FunctionResult);
                throw new SdmServerException(setServerConfig.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.format("setSMTPServerConfig %1$016x: %2$s%n", descriptor.SASAddress, e);
            throw new SdmServerException(e, errorMessage);
        }
    }


	/**
	 * Returns whether e-mail alerts are enabled on the device and shows its own messages rather
	 * than throwing. A nonzero result shows the error text and returns false; a connection failure
	 * or timeout notifies observers of the lost connection instead of showing a box.
	 */
	public boolean getSMTPEmailConfig(long selectSASAddress) {		
		SdmGetSMTPEmailConfig emailConfig = null;
		
		String errorMessage = Resource.getString("ERROR_GET_SMTP_EMAIL_CONFIG_TEXT", "Could not get SMTP Email configuration");
		boolean isEnable = false;
		try 
		{			
			checkPolling();
			emailConfig = new SdmGetSMTPEmailConfig(selectSASAddress);
			sdmApi.Get(emailConfig);
			if (emailConfig.FunctionResult != 0)
			{
				System.out.format("getSMTPEmailConfig : functionResult=%1$04x%n", emailConfig.FunctionResult);
				SdmServerException sse=new SdmServerException(emailConfig.FunctionResult,errorMessage);
				new CustomMsgBox(sse.GetErrorMessage());
				return isEnable;
			}
		}
		catch(PritetixException e){
			System.out.println("getSMTPEmailConfig: " + e);
			SdmServerException sse=new SdmServerException(e,errorMessage);
			switch (sse.GetErrorCode())
            {
            case SdmServerException.FAILURE:
            case SdmServerException.TIMEOUT:
                NotifyConnectionLost(sse);
                break;
            default:
            	// Display warning
           		new CustomMsgBox(sse.GetErrorMessage());
            	break;
            }
			return isEnable;
		} catch (InterruptedException ie) {
		}
		// Only a flag value of 1 counts as enabled; any other value shows the "not enabled"
		// message and returns false.
		if (emailConfig.EmailSettingFlag==1)
        {
            isEnable=true;
            return isEnable;
        }
        else
        {
        	// Display warning
            new CustomMsgBox(Resource.getString("EMAIL_NOT_ENABLED", "Email option not enabled in device"));
        }
       
		return isEnable;
	}

	
	/**
	 * Adds one SMTP target address for the device in the descriptor; a nonzero result throws.
	 */
	public void addSMTPTargetEmail(SdmSMTPTargetEmailDescriptor targetEmail) throws SdmServerException, InterruptedException
    {

        String errorMessage =  String.format(Resource.getString("ERROR_ADD_SMTP_TARGET_EMAIL_TEXT", "Could not create SMTP Target email address"), targetEmail.SASAddress);
        
        try
        {
        	checkPolling();
            SdmAddSMTPTargetEmail setTargetEmail = new SdmAddSMTPTargetEmail(targetEmail);
            sdmApi.Get(setTargetEmail);
            if (setTargetEmail.FunctionResult != 0)
            {
                System.out.format("addSMTPTargetEmail %1$016x: functionResult=%2$04x%n", targetEmail.SASAddress, setTargetEmail.FunctionResult);
                throw new SdmServerException(setTargetEmail.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.format("addSMTPTargetEmail %1$016x: %2$s%n", targetEmail.SASAddress, e);
            throw new SdmServerException(e, errorMessage);
        }
    }

	
	/**
	 * Deletes one SMTP target address; a nonzero result throws.
	 */
	public void delSMTPTargetEmail(SdmSMTPTargetEmailDescriptor targetEmail) throws SdmServerException, InterruptedException
    {

        String errorMessage =  String.format(Resource.getString("ERROR_DEL_SMTP_TARGET_EMAIL_TEXT", "Could not delete SMTP Target email address"), targetEmail.SASAddress);
        
        try
        {
        	checkPolling();
            SdmDelSMTPTargetEmail setTargetEmail = new SdmDelSMTPTargetEmail(targetEmail);
            sdmApi.Get(setTargetEmail);
            if (setTargetEmail.FunctionResult != 0)
            {
                System.out.format("addSMTPTargetEmail %1$016x: functionResult=%2$04x%n", targetEmail.SASAddress, setTargetEmail.FunctionResult);
                throw new SdmServerException(setTargetEmail.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.format("addSMTPTargetEmail %1$016x: %2$s%n", targetEmail.SASAddress, e);
            throw new SdmServerException(e, errorMessage);
        }
    }

	
	/**
	 * Collects every SMTP target address of a device into one flat list, paging 4 at a time after
	 * a count request tried up to 3 times. Returns an empty list, not null, when the handle is 0
	 * or no addresses exist.
	 */
	public Vector<SdmSMTPTargetEmailDescriptor> getAllSMTPTargetEmails(long sasAddress) throws SdmServerException, InterruptedException
	{
        System.out.println("Getting SMTP Target Email Address, handle=" + domainHandle);
        Vector<SdmSMTPTargetEmailDescriptor> smtpTargetEmail = new Vector<SdmSMTPTargetEmailDescriptor>();
        SdmSMTPTargetEmailDescriptor[] descrip;
        int attempt = 0;
        boolean tryAgain;
        final int limit = 3;
        int totalEmails = 0;
        int startIndex = 0;
        int requestCount = 0;
        int totalReq = 0;
        final int largeCount = 4;
        
        tryAgain = true;
        
        if (domainHandle != 0)
        {
            SdmGetSMTPTargetEmails tSMTPTargetEmail = new SdmGetSMTPTargetEmails();
	        while (tryAgain)
	        {
                attempt++;
		        tSMTPTargetEmail.setRequestValue(startIndex, requestCount, sasAddress);
		        getSMTPTargetEmail(tSMTPTargetEmail);
		        totalEmails = tSMTPTargetEmail.totalEntries;
				
				if ((totalEmails != 0) || (attempt == limit))
	        		tryAgain = false;
	        }
	        
	        if (totalEmails == 0)
	        	return smtpTargetEmail;

	        totalReq = totalEmails;
            while(totalReq > 0)
            {
            	if(totalReq > largeCount)
            		requestCount = largeCount;
            	else
            		requestCount = totalReq;
            	tSMTPTargetEmail.setRequestValue(startIndex, requestCount, sasAddress); 
				getSMTPTargetEmail(tSMTPTargetEmail);
             	startIndex += requestCount;
             	totalReq -=  requestCount;
         		descrip = tSMTPTargetEmail.Descriptors;
        		// Each page's descriptors are appended one by one, so the result is a single list
        		// in server order.
        		for (SdmSMTPTargetEmailDescriptor each:descrip)
        			smtpTargetEmail.add(each);
            } 
        }
		return smtpTargetEmail;
	}


	/**
	 * Sends the given target-address request and leaves the reply in it.
	 */
	public void getSMTPTargetEmail(SdmGetSMTPTargetEmails tSMTPTargetEmail) throws SdmServerException, InterruptedException
    {
        String errorMessage = Resource.getString("ERROR_GET_SMTP_TARGET_EMAIL_TEXT", "Could not get SMTP Target Email Address");
        
        try
        {
            checkPolling();
            sdmApi.Get(tSMTPTargetEmail);
            if (tSMTPTargetEmail.FunctionResult != 0 )
            {
                System.out.format("getSMTPTargetEmail: functionResult=%1$04x%n", tSMTPTargetEmail.FunctionResult);
                throw new SdmServerException(tSMTPTargetEmail.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.println("getSMTPTargetEmail: " + e);
            throw new SdmServerException(e, errorMessage);
        }
    }

	
    /**
     * Collects every SMTP alert flag of a device into one flat list, paging 4 at a time after a
     * count request tried up to 3 times; returns an empty list when the handle is 0 or no flags
     * exist.
     */
    public Vector<SdmSMTPAlertFlagDescriptor> getAllSMTPAlertFlags(long sasAddress) throws SdmServerException, InterruptedException
	{
        System.out.println("Getting SMTP Alert flags, handle=" + domainHandle);
        Vector<SdmSMTPAlertFlagDescriptor> smtpAlertFlag = new Vector<SdmSMTPAlertFlagDescriptor>();
        SdmSMTPAlertFlagDescriptor[] descrip;
        int attempt = 0;
        boolean tryAgain;
        final int limit = 3;
        int totalFlags = 0;
        int startIndex = 0;
        int requestCount = 0;
        int totalReq = 0;
        final int largeCount = 4;
        
        tryAgain = true;
        
        if (domainHandle != 0)
        {
            SdmGetSMTPAlertFlag tSMTPAlertFlag = new SdmGetSMTPAlertFlag();
	        while (tryAgain)
	        {
                attempt++;
		        tSMTPAlertFlag.setRequestValue(startIndex, requestCount, sasAddress);
		        getSMTPAlertFlag(tSMTPAlertFlag);
		        totalFlags = tSMTPAlertFlag.totalEntries;
				
				if ((totalFlags != 0) || (attempt == limit))
	        		tryAgain = false;
	        }
	        
	        if (totalFlags == 0)
	        	return smtpAlertFlag;

	        totalReq = totalFlags;
            while(totalReq > 0)
            {
            	if(totalReq > largeCount)
            		requestCount = largeCount;
            	else
            		requestCount = totalReq;
            	tSMTPAlertFlag.setRequestValue(startIndex, requestCount, sasAddress); 
				getSMTPAlertFlag(tSMTPAlertFlag);
             	startIndex += requestCount;
             	totalReq -=  requestCount;
         		descrip = tSMTPAlertFlag.Descriptors;
        		for (SdmSMTPAlertFlagDescriptor each:descrip)
        			smtpAlertFlag.add(each);
            } 
        }
		return smtpAlertFlag;
	}
	
	
	/**
	 * Sends the given alert-flag request and leaves the reply in it.
	 */
	public void getSMTPAlertFlag(SdmGetSMTPAlertFlag tSMTPAlertFlag) throws SdmServerException, InterruptedException
    {
        String errorMessage = Resource.getString("ERROR_GET_SMTP_ALERT_FLAG_TEXT", "Could not get SMTP alert flag");
        
        try
        {
            checkPolling();
            sdmApi.Get(tSMTPAlertFlag);
            if (tSMTPAlertFlag.FunctionResult != 0 )
            {
                System.out.format("getSMTPAlertFlag: functionResult=%1$04x%n", tSMTPAlertFlag.FunctionResult);
                throw new SdmServerException(tSMTPAlertFlag.FunctionResult, errorMessage);
            }
        }
        catch (PritetixException e)
        {
            System.out.println("getSMTPAlertFlag: " + e);
            throw new SdmServerException(e, errorMessage);
        }
    }
	
	
	/**
	 * Copies a device's firmware into a local file. The init request reports the file size, then
	 * chunks are requested at the current offset and written until that many bytes have arrived,
	 * advancing by the size each reply reports. The done request is left to uploadFirmwareDone.
	 */
	public void uploadFirmware(SdmProgressInterface i_spi, String firmwareFile, long sasAddress) throws SdmServerException, InterruptedException, SdmOperationAbortException, IOException
	{	
		int fileSize=0;
		int readRequest=0;
		int readCtr=0;
		
		SdmUploadFirmwareInit initFirmware = new SdmUploadFirmwareInit(sasAddress);
		SdmUploadFirmware uploadFirmware = new SdmUploadFirmware();		
		
	    i_spi.SetProgress(0);
	    
	    uploadFirmwareInit(initFirmware);
		
		// The size from the init reply sets both the loop's end and the progress total.
		fileSize = initFirmware.fileSize; 
		i_spi.SetTotal(initFirmware.fileSize);
	    i_spi.SetMessage(0);
	    
	    FileOutputStream fileOutputStream;
		fileOutputStream = new FileOutputStream(firmwareFile);
		
		try
		{
		while(readCtr<fileSize)
		{
			uploadFirmware.setOffset(readCtr);
			uploadFirmwareProcess(uploadFirmware);
			readCtr+=uploadFirmware.dataRecd;
			i_spi.SetProgress(readCtr);
			fileOutputStream.write(truncateData(uploadFirmware.flashData, uploadFirmware.dataRecd));				
	
		}
		// Closed and cleared on the normal path so the finally block does not close it again; on
		// an exception the finally block closes it.
		fileOutputStream.close();
		fileOutputStream = null;
		}
		finally
		{
			if (fileOutputStream != null)
				fileOutputStream.close();
		}
	}

	
	/**
	 * Ends a firmware upload; a nonzero result throws without the localized message.
	 */
	public void uploadFirmwareDone(SdmUploadFirmwareDone uploadFwDone) throws SdmServerException
	{
		String errorMessage = Resource.getString("ERROR_UPLOAD_FW_DONE_TEXT","Could not complete upload firmware");
		
		try 
		{
			sdmApi.Get(uploadFwDone);
			if (uploadFwDone.FunctionResult != 0)
			{
				System.out.format("uploadFirmwareDone : functionResult=%1$s%n",uploadFwDone.FunctionResult);
				throw new SdmServerException(uploadFwDone.FunctionResult);
			}
		}
		catch(PritetixException e)
		{
			System.out.format("uploadFirmwareDone : %1$s%n", e);
			throw new SdmServerException(e,errorMessage);
		}	
	}
	
	/**
	 * Sends the init request whose reply carries the firmware file size; it skips checkPolling, so
	 * it is never aborted by a suspend.
	 */
	private void uploadFirmwareInit(SdmUploadFirmwareInit uploadFwInit) throws SdmServerException
	{
		String errorMessage = Resource.getString("ERROR_UPLOAD_FW_INIT_TEXT","Could not initialize upload firmware");
		
		try 
		{		  
			sdmApi.Get(uploadFwInit);
			if (uploadFwInit.FunctionResult != 0)
			{
				System.out.format("uploadFirmwareInit : functionResult=%1$s%n",uploadFwInit.FunctionResult);
				throw new SdmServerException(uploadFwInit.FunctionResult);
			}
		}
		catch(PritetixException e)
		{
			System.out.format("uploadFirmwareInit : %1$s%n", e);
			throw new SdmServerException(e,errorMessage);
		}
	}

    /**
     * UPLOAD_FW_IN_PROGRESS counts as success, since it only means more chunks follow; other
     * nonzero results throw.
     */
    private void uploadFirmwareProcess(SdmUploadFirmware uploadFw) throws SdmServerException, InterruptedException
    {
        String errorMessage = Resource.getString("ERROR_UPLOAD_FW_PROCESS_TEXT","Could not process upload firmware");
        
        try
        {
            checkPolling();
            sdmApi.Get(uploadFw);
            if (uploadFw.FunctionResult != 0 && uploadFw.FunctionResult != PritetixFunctionResult.UPLOAD_FW_IN_PROGRESS)
            {
                System.out.format("uploadFirmwareProcess : functionResult=%1$s%n", uploadFw.FunctionResult);
                throw new SdmServerException(uploadFw.FunctionResult);
            }
        }
        catch(PritetixException e)
        {
            System.out.format("uploadFirmwareProcess : %1$s%n", e);
            throw new SdmServerException(e,errorMessage);
        }    
    }
}
