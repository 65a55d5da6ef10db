package Services;

import SDM.SdmZoneGroupInfo;

/** This class represents a zone group object, with additional zone group related data used by the application */
public class ZoneGroupInfo extends SdmZoneGroupInfo
{
	public AliasAndDeviceNames[] ExpanderNames;

	public ZoneGroupInfo(SdmZoneGroupInfo info)
	{
		super(info);
		// Names stay empty until SetAliasDatabase runs.
		ExpanderNames = new AliasAndDeviceNames[0];
	}

	public ZoneGroupInfo(ZoneGroupInfo original)
	{
		super(original);
		// Each name entry is built anew from the original's entry, so the arrays are not shared.
		ExpanderNames = new AliasAndDeviceNames[original.ExpanderNames.length];
		for (int n = 0; n < original.ExpanderNames.length; ++n)
			ExpanderNames[n] = new AliasAndDeviceNames(original.ExpanderNames[n]);
	}

	/** Generates the AliasAndDeviceNames array, using an alias database as the input */
	public void SetAliasDatabase(AliasDatabase aliasDbase)
	{
		// The array is rebuilt with one entry per descriptor, so ExpanderNames[n] belongs to
		// Descriptors[n].
		ExpanderNames = new AliasAndDeviceNames[NumberOfDescriptors];
		for (int n = 0; n < NumberOfDescriptors; ++n)
			ExpanderNames[n] = new AliasAndDeviceNames(aliasDbase, Descriptors[n].ZoningExpanderSASAddress);
	}

	/** Checks the equality of two ZoneGroupInfo objects, including the equality of the expander name descriptions
	@param object is the other object to compare with
	@return true if the objects are considered equal, false otherwise */
	@Override
	public boolean equals(Object object)
	{
		return equals(object, true);
	}

	/** Checks the equality of two ZoneGroupInfo objects, including the equality of the expander name descriptions
	@param object is the other object to compare with
	@param compareExpanders indicates if the alias and device names also need to be compared
	@return true if the objects are considered equal, false otherwise */
	public boolean equals(Object object, boolean compareExpanders)
	{
		boolean rv = (object instanceof ZoneGroupInfo);
		if (rv)
		{
			ZoneGroupInfo zgInfo = (ZoneGroupInfo)object;
			// With compareExpanders false, only this header comparison decides equality.
			rv = super.equals(object);			// first compare the Zone Group headers, then continue with the expander names
			if (rv && compareExpanders)
			{
				// Names are compared by index, so the same names in another order count as
				// unequal.
				rv = (ExpanderNames.length == zgInfo.ExpanderNames.length);
				for (int n = 0; rv && n < ExpanderNames.length; ++n)
					rv = ExpanderNames[n].equals(zgInfo.ExpanderNames[n]);
			}
		}
		return rv;
	}
}
