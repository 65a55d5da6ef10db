package Services;

import SDM.SdmGetDevice;
import SDM.SdmGetEnvironmentalsList;
import SDM.SdmGetExpander;
import SDM.SdmGetPhyTable;
import SDM.SdmSwitchIPDescriptor;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class ExpanderDatabase
{
   //Member Variables

   public ExpanderInfo[] Expanders = new ExpanderInfo[0];

   /**
    * Both maps are keyed by SAS address, so for a duplicate address only the last device put is
    * kept. FindDevice tries expanders first, so an address present in both maps resolves to the
    * expander.
    */
   private Hashtable<Long, SasDevicesInterface> expandersHash = new Hashtable<Long, SasDevicesInterface>();
   private Hashtable<Long, SasDevicesInterface> EndDevicesHash = new Hashtable<Long, SasDevicesInterface>();

   /**
    * Iteration state shared by InitDBaseParsing, HasMoreElements and NextElement, which allows one
    * pass at a time per instance.
    */
   private Enumeration<SasDevicesInterface> sasDevices = null;
   private boolean EndDeviceIterationDone = false;


   public ExpanderDatabase()
   {
   }


   /**
    * All array and vector arguments are matched to aExpanders by index. Expanders and end devices
    * are hashed in the first two passes, before any PhyDatabase receives this object. A null
    * aExpanders leaves the database empty.
    */
   public ExpanderDatabase(SdmGetExpander[] aExpanders, Vector<SdmGetDevice[]> aDeviceDescVec, SdmGetPhyTable[] aPhyTableArray, SdmSwitchIPDescriptor[] aSwitchIPDesArray)
   {
      this();

      if (aExpanders != null)
      {
         Expanders = new ExpanderInfo[aExpanders.length];

         for (int expIndx = 0; expIndx < aExpanders.length; ++expIndx)
         {
            Expanders[expIndx] = new ExpanderInfo(aExpanders[expIndx].Descriptor);
            // Expanders keyed by SAS address
            expandersHash.put(aExpanders[expIndx].Descriptor.SASAddress, Expanders[expIndx]);
         }

         for (int expIndx = 0; expIndx < aExpanders.length; ++expIndx)
         {
            // Without a device vector, each expander gets EndDeviceDatabase(null).
            SdmGetDevice[] aDevices = null;

            // if a vector of devices was passed in
            if (aDeviceDescVec != null)
            {
               // then get the devices for the current expander at index
               aDevices = aDeviceDescVec.get(expIndx);
            }

            Expanders[expIndx].EndDeviceDbase = new EndDeviceDatabase(aDevices);
            // End devices keyed by SAS address
            populateEndDeviceHash(Expanders[expIndx].EndDeviceDbase);
         }

         for (int expIndx = 0; expIndx < aExpanders.length; ++expIndx)
         {
            SdmGetPhyTable aPhyTable = null;

            // if a array of phy tables was passed in
            if (aPhyTableArray != null)
            {
               // then get the phy table for the current expander at index
               aPhyTable = aPhyTableArray[expIndx];
            }

            // Built last because this database, with both hashes already filled, is passed in.
            Expanders[expIndx].PhyDbase = new PhyDatabase(this, aPhyTable);
         }

         for (int expIndx = 0; expIndx < aExpanders.length; ++expIndx)
         {
            // aSwitchIPDesArray is indexed without a null check and needs one entry per expander.
            Expanders[expIndx].IPDescriptor = aSwitchIPDesArray[expIndx];
         }
      }

   }


   /**
    * Both hashes are rebuilt from the copied objects, so lookups return the copies.
    */
   public ExpanderDatabase(ExpanderDatabase aExpanderDbase)
   {
      this();

      Expanders = new ExpanderInfo[aExpanderDbase.Expanders.length];

      for (int expIndx = 0; expIndx < aExpanderDbase.Expanders.length; ++expIndx)
      {
         Expanders[expIndx] = new ExpanderInfo(aExpanderDbase.Expanders[expIndx]);
         // Expanders keyed by SAS address
         expandersHash.put(Expanders[expIndx].SASAddress, Expanders[expIndx]);
         populateEndDeviceHash(Expanders[expIndx].EndDeviceDbase);
      }

   }

   private void populateEndDeviceHash(EndDeviceDatabase aEndDeviceDbase)
   {
      for (int devIndx = 0; devIndx < aEndDeviceDbase.Devices.length; ++devIndx)
      {
         EndDevicesHash.put(aEndDeviceDbase.Devices[devIndx].SASAddress, aEndDeviceDbase.Devices[devIndx]);
      }
   }

   /**
    * Only the argument's SAS address is used; the result may be a different object with that
    * address.
    */
   public SasDevicesInterface FindDevice(SasDevicesInterface aDevice)
   {
      // search expanders hash using device SAS address for match
      SasDevicesInterface aResultDev =  expandersHash.get(aDevice.GetSasAddress());

      // expander not found?
      if(aResultDev == null)
      {
         // then search end devices hash using device SAS address for match
         aResultDev = EndDevicesHash.get(aDevice.GetSasAddress());
      }

      return (aResultDev);
   }


   public ExpanderInfo FindExpander(long aSasAddress)
   {
      // search expanders hash using device SAS address for match
      ExpanderInfo aResultDev =  (ExpanderInfo) expandersHash.get(aSasAddress);

      return (aResultDev);
   }


   public EndDeviceInfo FindEndDevice(long aSasAddress)
   {
      // search end devices hash using device SAS address for match
      EndDeviceInfo aResultDev =  (EndDeviceInfo) EndDevicesHash.get(aSasAddress);

      return (aResultDev);
   }


   public SasDevicesInterface FindDevice(long aSasAddress)
   {
      // search expanders hash using device SAS address for match
      SasDevicesInterface aResultDev =  expandersHash.get(aSasAddress);

      // expander not found?
      if(aResultDev == null)
      {
         // then search end devices hash using device SAS address for match
         aResultDev = EndDevicesHash.get(aSasAddress);
      }

      return (aResultDev);
   }


   public EnvironmentalsDatabaseInterface FindEnvironmentalsDbaseIntf(long aSasAddress)
   {
      // An unknown address gives null.
      return ((EnvironmentalsDatabaseInterface) FindDevice(aSasAddress));
   }


   /**
    * An expander missing from the list gets an empty database, but only if it currently holds at
    * least one element; an already empty one keeps its ChgCtr. End devices are pruned in every
    * case.
    */
   public void RemoveEnvironmentalsDatabases(SdmGetEnvironmentalsList aEnvironmentalsList)
   {
      for (int x = 0; x < Expanders.length; ++x)
      {
         ExpanderInfo theExpander = Expanders[x];

         if (!aEnvironmentalsList.Find(theExpander.SASAddress))
         {
            if (theExpander.EnvironmentalsDbase.Elements.length >= 1)
            {
               theExpander.EnvironmentalsDbase = new EnvironmentalsDatabase();
            }
         }

         theExpander.EndDeviceDbase.RemoveEnvironmentalsDatabases(aEnvironmentalsList);
      }
   }


   public void SetAliasDatabase(AliasDatabase aAliasDbase)
   {
      for (int x = 0; x < Expanders.length; ++x)
      {
         Expanders[x].SetAliasDatabase(aAliasDbase);
      }
   }


   public boolean equals(Object aExpDbaseObj)
   {
      return (equals(aExpDbaseObj, true));
   }


   public boolean equals(Object aExpDbaseObj, boolean checkNames)
   {
      boolean retval = (aExpDbaseObj instanceof ExpanderDatabase);

      if (retval)
      {
         ExpanderDatabase theExpDbase = (ExpanderDatabase)aExpDbaseObj;

         retval = (Expanders.length == theExpDbase.Expanders.length);

         for (int i = 0; (retval) && (i < Expanders.length); ++i)
         {
            retval = Expanders[i].equals(theExpDbase.Expanders[i], checkNames);
         }
      }

      return (retval);
   }

   /**
    * Must be called before HasMoreElements. Expanders come first, then end devices, each in
    * Hashtable order.
    */
   public void InitDBaseParsing()
   {
       // get expanders hash table's elements enumerator
       sasDevices = expandersHash.elements();

       EndDeviceIterationDone = false;
   }

   /**
    * Switches to the end devices once the expanders run out. At the end it clears the enumerator
    * and the flag, so a new pass needs InitDBaseParsing again.
    */
   public boolean HasMoreElements()
   {
       boolean hasMoreElements = sasDevices.hasMoreElements();

       if( !hasMoreElements && !EndDeviceIterationDone)
       {
           // done with expanders' iteration in hash table
           // set flag to show iteration of end devices is next
           EndDeviceIterationDone = true;

           // get end devices hash table's elements enumerator
           sasDevices = EndDevicesHash.elements();

           // more elements in end devices hash table?
           hasMoreElements = sasDevices.hasMoreElements();
       }

       // iterations done?
       if(!hasMoreElements)
       {
           sasDevices = null;

           EndDeviceIterationDone = false;
       }

       return hasMoreElements;
   }

   /**
    * Valid only after HasMoreElements has returned true.
    */
   public SasDevicesInterface NextElement()
   {
       SasDevicesInterface theElement = sasDevices.nextElement();
       return theElement;
   }
}
