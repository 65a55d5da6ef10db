/*
 * Keeps alias descriptors in their received order, plus a table from SAS address to alias name
 * bytes. storeAlias fills both together, so lookup by address and ordered comparison see the same
 * descriptors. Each stored descriptor is a new object built from the caller's descriptor.
 */
package Services;

import SDM.SdmGetAliasDescriptor;
import SDM.SdmGetAliasList;

import Utils.StringUtils;

import java.util.Hashtable;

public class AliasDatabase
{
    public SdmGetAliasDescriptor[] Aliases  = new SdmGetAliasDescriptor[0];

    // Store alias name (byte[] array) keyed to SAS Address
    private Hashtable<Long, byte[]> aliasHash = new Hashtable<Long, byte[]>();

    public AliasDatabase()
    {
    }

    /**
     * A null list leaves the database empty; otherwise Descriptors must hold at least
     * NumDescriptors entries.
     */
    public AliasDatabase(SdmGetAliasList aliasList)
    {
        this();

        if (aliasList != null) {
            Aliases = new SdmGetAliasDescriptor[aliasList.NumDescriptors];
            for (int i = 0; i < aliasList.NumDescriptors; i++) {
                storeAlias(i, aliasList.Descriptors[i]);
            }
        }
    }

    // Copy constructor
    public AliasDatabase(AliasDatabase source)
    {
        this();

        Aliases = new SdmGetAliasDescriptor[source.Aliases.length];
        for (int i = 0; i < source.Aliases.length; i++) {
            storeAlias(i, source.Aliases[i]);
        }
    }

    /**
     * When two descriptors share a SAS address both stay in Aliases, but the table keeps the later
     * one's name.
     */
    private void storeAlias(int aliasIndex, SdmGetAliasDescriptor source)
    {
        // Clone the source
        Aliases[aliasIndex] = new SdmGetAliasDescriptor(source);

        // Also add it to our hashes
        aliasHash.put(Aliases[aliasIndex].SASAddress, Aliases[aliasIndex].Name);

    }

    public String GetAliasName(long sasAddress)
    {
        String retVal = null;
        byte[] aliasName = aliasHash.get(sasAddress);
        if (aliasName != null) {
            retVal = StringUtils.ByteArrayToString(aliasName);
        }
        return retVal;
    }

    /**
     * Falls back to a 16-character, space-padded lowercase hex string; for example 0x5000 becomes
     * twelve spaces followed by "5000".
     */
    public String SASAddressToString(long sasAddress)
    {
        String retVal = GetAliasName(sasAddress);
        if (retVal == null) {
            retVal = String.format("%1$16x", sasAddress);
        }
        return retVal;
    }

    /**
     * Compares descriptors pairwise in stored order; the address table is not compared because it
     * is built from the same descriptors.
     */
    @Override
    public boolean equals(Object other)
    {
        boolean retVal = other instanceof AliasDatabase;

        if (retVal) {
            final AliasDatabase otherDatabase = (AliasDatabase) other;
            retVal = (Aliases.length == otherDatabase.Aliases.length);

            int i = 0;
            while(retVal && (i < Aliases.length)) {
                retVal = Aliases[i].equals(otherDatabase.Aliases[i]);
                i++;
            }
        }

        return retVal;
    }
}
