package Services;

import SDM.SdmGetPhyTable;

import java.util.Hashtable;

/**
* PhyDatabase Class
* This class encapsulates a SdmGetPhyTable object along with other information needed to describe a Phy Table
*/

public final class PhyDatabase
{
   //Member Variables
   public PhyInfo[] Phys = new PhyInfo[0];

   /**
    * Keyed by PhyIdentifier, so for duplicate identifiers only the last phy is kept.
    */
   private Hashtable<Byte, PhyInfo> phyIdsHash = new Hashtable<Byte, PhyInfo>();


   public PhyDatabase()
   {
   }


   /**
    * A null table leaves Phys empty. Descriptors must hold at least NumPhys entries.
    */
   public PhyDatabase(ExpanderDatabase aExpDbase, SdmGetPhyTable aTable)
   {
      this();

      if (aTable != null)
      {
         Phys = new PhyInfo[aTable.NumPhys];

         // keyed by 8 byte SAS address
         Hashtable<Long,Integer> addrHash = new Hashtable<Long,Integer>();

         // Phys attached to the same SAS address share one PortId, and ids are handed out in order
         // of first appearance. Attached addresses A, A, none, B give PortIds 0, 0, -1, 1.
         int portIdx = 0;

         for (int x = 0; x < aTable.NumPhys; ++x)
         {
            Phys[x] = new PhyInfo(aExpDbase, aTable.Descriptors[x]);

            // no port index unless a device is attached
            Phys[x].PortId = -1;

            // For connected phys only
            if (aTable.Descriptors[x].AttachedDeviceType != 0)
            {
               // Phy sharing same SAS address attached device first
               Integer addrIdx = addrHash.get(aTable.Descriptors[x].AttachedSASAddress);

               // at new SAS address device?
               if(addrIdx == null)
               {
                  // add to Phy/SAS address hash
                  addrHash.put(aTable.Descriptors[x].AttachedSASAddress, portIdx);

                  // set port index for current Phy
                  Phys[x].PortId = portIdx;

                  // increment to next port index in line
                  ++portIdx;
               }
               else
               {
                  // existing SAS address, use port index for that address
                  Phys[x].PortId = addrIdx;
               }
            }

            phyIdsHash.put(aTable.Descriptors[x].PhyIdentifier, Phys[x]);
         }
      }
   }


   public PhyDatabase(PhyDatabase aPhyDbase)
   {
      this();

      Phys = new PhyInfo[aPhyDbase.Phys.length];

      for (int x = 0; x < aPhyDbase.Phys.length; ++x)
      {
         Phys[x] = new PhyInfo(aPhyDbase.Phys[x]);
         phyIdsHash.put(Phys[x].PhyIdentifier, Phys[x]);
      }
   }


   /**
    * True if any of the first aNumPhysToParent listed phys is virtual. The array must hold at
    * least that many entries, and unknown identifiers count as not virtual.
    */
   public boolean IsVirtualPhy(int aNumPhysToParent, byte[] aPhysFromParentArray)
   {
      boolean retval = false;

      for (int x = 0; x < aNumPhysToParent; ++x)
      {
         retval = IsVirtualPhy(aPhysFromParentArray[x]);

         if (retval)
         {
            break;
         }
      }

      return (retval);
   }


   public boolean IsVirtualPhy(byte aPhyIdentifier)
   {
      boolean retval = false;

      PhyInfo thePhy = GetPhyInfo(aPhyIdentifier);

      if (thePhy != null)
      {
         retval = thePhy.VirtualPhy;
      }

      return (retval);
   }


   public PhyInfo GetPhyInfo(byte aPhyIdentifier)
   {
      return (phyIdsHash.get(aPhyIdentifier));
   }

   public void SetAliasDatabase(AliasDatabase aAliasDbase)
   {
      for (int x = 0; x < Phys.length; ++x)
      {
         Phys[x].SetAliasDatabase(aAliasDbase);
      }
   }


   public boolean equals(Object aPhyDbaseObj)
   {
      return (equals(aPhyDbaseObj, true));
   }


   /**
    * Accepts another PhyDatabase or a raw SdmGetPhyTable and compares phys by position. Any other
    * type gives false.
    */
   public boolean equals(Object aPhyDbaseObj, boolean checkNames)
   {
      boolean retval = false;

      if (aPhyDbaseObj instanceof PhyDatabase)
      {
         PhyDatabase thePhyDbase = (PhyDatabase)aPhyDbaseObj;

         retval = (Phys.length == thePhyDbase.Phys.length);

         for (int x = 0; (retval) && (x < Phys.length); ++x)
         {
            retval = Phys[x].equals(thePhyDbase.Phys[x], checkNames);
         }
      }
      else if (aPhyDbaseObj instanceof SdmGetPhyTable)
      {
         SdmGetPhyTable thePhyTableObj = (SdmGetPhyTable)aPhyDbaseObj;

         retval = (Phys.length == thePhyTableObj.NumPhys);

         for (int x = 0; (retval) && (x < Phys.length); ++x)
         {
            retval = Phys[x].equals(thePhyTableObj.Descriptors[x], checkNames);
         }
      }

      return (retval);
   }
}
