package Services;

import SDM.SdmGetZoneGroup;
import SDM.SdmGetZoneSet;
import SDM.SdmZoneGroupInfo;
import SDM.SdmZoneSetInfo;

import java.util.Hashtable;

/** Holds the zone sets, the zone groups and the active zone set/groups,
with a hash for looking up zone groups by id */
public class ZoningDatabase
{
	public SdmZoneSetInfo[] ZoneSets;
	public ZoneGroupInfo[] ZoneGroups;
	public SdmZoneSetInfo ActiveZoneSet;
	public ZoneGroupInfo[] ActiveZoneGroups;
	/**
	 * Holds groups from both ZoneGroups and ActiveZoneGroups, keyed by Id. Active groups are
	 * stored last, so when both arrays share an Id, the lookup returns the active group.
	 */
	private Hashtable<java.lang.Long, ZoneGroupInfo> zoneGroupHash;

	/** Creates an empty zoning database (i.e. all arrays empty) */
	public ZoningDatabase()
	{
		ZoneSets = new SdmZoneSetInfo[0];
		ZoneGroups = new ZoneGroupInfo[0];
		ActiveZoneSet = null;
		// ActiveZoneSet and ActiveZoneGroups are set together or both left null; equals relies on
		// this pairing.
		ActiveZoneGroups = null;
		zoneGroupHash = new Hashtable<java.lang.Long, ZoneGroupInfo>();
	}

	/** Creates the zoning database with the given parameters
	@param zoneSets is a zone set array (as returned by the SdmServer)
	@param zoneGroups is a zone group array (as returned by the SdmServer)
	@param activeZoneSet is the active zone set info (as returned by the SdmServer)
	@param activeZoneGroups is the active zone group array (as returned by the SdmServer) */
	public ZoningDatabase(SdmGetZoneSet[] zoneSets, SdmGetZoneGroup[] zoneGroups, SdmGetZoneSet activeZoneSet, SdmGetZoneGroup[] activeZoneGroups)
	{
		this();

		// A null array leaves the empty array set by this().
		if (zoneSets != null)
		{
			ZoneSets = new SdmZoneSetInfo[zoneSets.length];
			for (int n = 0; n < zoneSets.length; ++n)
				ZoneSets[n] = new SdmZoneSetInfo(zoneSets[n].Info);
		}

		if (zoneGroups != null)
		{
			ZoneGroups = new ZoneGroupInfo[zoneGroups.length];
			for (int n = 0; n < zoneGroups.length; ++n)
				storeZoneGroupInfo(false, n, zoneGroups[n].Info);
		}

		// Active data is kept only when both parts are present; either one alone is dropped.
		if (activeZoneSet != null && activeZoneGroups != null)
		{
			ActiveZoneSet = new SdmZoneSetInfo(activeZoneSet.Info);
			ActiveZoneGroups = new ZoneGroupInfo[activeZoneGroups.length];
			for (int n = 0; n < activeZoneGroups.length; ++n)
				storeZoneGroupInfo(true, n, activeZoneGroups[n].Info);
		}
	}

	/** Copy c'tor.
	@param original is the object to duplicate */
	public ZoningDatabase(ZoningDatabase original)
	{
		this();

		// Groups are rebuilt through storeZoneGroupInfo, whose parameter type selects the
		// SdmZoneGroupInfo constructor. The copy therefore has empty ExpanderNames and its own
		// hash, and needs SetAliasDatabase to resolve names again.
		ZoneSets = new SdmZoneSetInfo[original.ZoneSets.length];
		for (int n = 0; n < original.ZoneSets.length; ++n)
			ZoneSets[n] = new SdmZoneSetInfo(original.ZoneSets[n]);

		ZoneGroups = new ZoneGroupInfo[original.ZoneGroups.length];
		for (int n = 0; n < original.ZoneGroups.length; ++n)
			storeZoneGroupInfo(false, n, original.ZoneGroups[n]);

		if (original.ActiveZoneSet != null && original.ActiveZoneGroups != null)
		{
			ActiveZoneSet = new SdmZoneSetInfo(original.ActiveZoneSet);
			ActiveZoneGroups = new ZoneGroupInfo[original.ActiveZoneGroups.length];
			for (int n = 0; n < ActiveZoneGroups.length; ++n)
				storeZoneGroupInfo(true, n, original.ActiveZoneGroups[n]);
		}
	}

	/** Stores a zone group info structure at the appropriate index position of the normal ZoneGroupInfo or the active zone group database, and inserts it into the zone group hash */
	private void storeZoneGroupInfo(boolean isActiveZoneGroupDatabase, int index, SdmZoneGroupInfo info)
	{
		if (isActiveZoneGroupDatabase)
		{
			ActiveZoneGroups[index] = new ZoneGroupInfo(info);
			zoneGroupHash.put(ActiveZoneGroups[index].Id, ActiveZoneGroups[index]);
		}
		else
		{
			ZoneGroups[index] = new ZoneGroupInfo(info);
			zoneGroupHash.put(ZoneGroups[index].Id, ZoneGroups[index]);
		}
	}

	/** Looks up a zone group by id in the zone group hash, and returns the corresponding ZoneGroupInfo structure if found
	@return the ZoneGroupInfo object for the id, or null if non-existing */
	public SdmZoneGroupInfo FindZoneGroupInfo(long zoneGroupID)
	{
		// The long is boxed to Long for the lookup; an unknown Id returns null.
		return zoneGroupHash.get(zoneGroupID);
	}

	/** Goes through all zone groups and causes an auto update of expander names and device names.
	@param the global AliasDatabase object */
	public void SetAliasDatabase(AliasDatabase aliasDatabase)
	{
		setAliasDatabaseForZoneGroups(aliasDatabase, ZoneGroups);
		// Active groups are named only when an active zone set exists, matching the pairing kept
		// by the constructors.
		if (ActiveZoneSet != null && ActiveZoneGroups != null)
			setAliasDatabaseForZoneGroups(aliasDatabase, ActiveZoneGroups);
	}

	/** Goes through all zone groups in the specified ZoneGroupInfo array and causes an auto update of expander names and device names.
	@param the global AliasDatabase object */
	private void setAliasDatabaseForZoneGroups(AliasDatabase aliasDatabase, ZoneGroupInfo[] zoneGroups)
	{
		for (int i = 0; i < zoneGroups.length; ++i)
			zoneGroups[i].SetAliasDatabase(aliasDatabase);
	}

	/** Checks the equality of two zoning databases
	@param object is the other object to compare with
	@return true if the objects are considered equal, false otherwise */
	@Override
	public boolean equals(Object object)
	{
		return equals(object, true);
	}

	/** Checks the equality of two zoning databases
	@param object is the other object to compare with
	@param compareExpanders indicates if the alias and device names also need to be compared
	@return true if the objects are considered equal, false otherwise */
	public boolean equals(Object object, boolean compareExpanders)
	{
		boolean rv = (object instanceof ZoningDatabase);
		if (rv)
		{
			ZoningDatabase zoningDbase = (ZoningDatabase)object;
			// Arrays are compared position by position, so the same entries in another order count
			// as unequal.
			rv = ZoneSets.length == zoningDbase.ZoneSets.length && ZoneGroups.length == zoningDbase.ZoneGroups.length;
			for (int n = 0; rv && n < ZoneSets.length; ++n)				// run through all zone sets, compare them one by one
				rv = ZoneSets[n].equals(zoningDbase.ZoneSets[n]);
			if (rv)														// if everything went well, continue with the zone group comparison
				rv = compareZoneGroups(ZoneGroups, zoningDbase.ZoneGroups, compareExpanders);
			if (rv)														// if everything went well, continue with the active zone sets/groups
			{
				// Active data counts as equal only when all four references are set and match, or
				// when all four are null.
				if (ActiveZoneSet != null && zoningDbase.ActiveZoneSet != null && ActiveZoneGroups != null && zoningDbase.ActiveZoneGroups != null)
				{
					rv = ActiveZoneSet.equals(zoningDbase.ActiveZoneSet);
					if (rv)
						rv = compareZoneGroups(ActiveZoneGroups, zoningDbase.ActiveZoneGroups, compareExpanders);
				}
				else
					rv = (ActiveZoneSet == null && zoningDbase.ActiveZoneSet == null && ActiveZoneGroups == null && zoningDbase.ActiveZoneGroups == null);
			}
		}
		return rv;
	}

	/** Iterates through 2 ZoneGroupInfo arrays and compares each of them one by one
	@param zoneGroups1 is the first array of zone groups to compare
	@param zoneGroups2 is the other array of zone groups to compare
	@param compareExpanders indicates if the alias and device names also need to be compared
	@return true if all objects are considered equal, false as soon as one mismatch is found */
	private boolean compareZoneGroups(ZoneGroupInfo[] zoneGroups1, ZoneGroupInfo[] zoneGroups2, boolean compareExpanders)
	{
		boolean rv = (zoneGroups1.length == zoneGroups2.length);
		for (int i = 0; rv && i < zoneGroups1.length; ++i)
			rv = zoneGroups1[i].equals(zoneGroups2[i], compareExpanders);
		return rv;
	}
}
