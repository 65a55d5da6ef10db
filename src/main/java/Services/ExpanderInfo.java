/*
 * Wraps an expander descriptor together with its attached end devices, its phy table, its
 * environmentals, alias names for it and its parent, and a switch IP descriptor. ExpanderDatabase
 * builds each instance from a descriptor and then assigns EndDeviceDbase, PhyDbase and
 * IPDescriptor. SetAliasDatabase resolves names for the expander and passes the alias database
 * down to its end devices and phys. The copy constructor and equals both reach into these nested
 * databases, so a copy can be compared field by field against a fresh snapshot.
 */
package Services;

import SDM.SdmGetDevice;
import SDM.SdmGetEnvironmentals;
import SDM.SdmGetExpander;
import SDM.SdmGetExpanderDescriptor;
import SDM.SdmGetFirmwareVersion;
import SDM.SdmGetPhyTable;
import SDM.SdmSwitchIPDescriptor;

import java.util.Arrays;

/**
* ExpanderInfo Class
* This class encapsulates a SdmGetExpanderDescriptor object along with other information needed to describe an Expander
*/

public final class ExpanderInfo extends SdmGetExpanderDescriptor implements SasDevicesInterface, EnvironmentalsDatabaseInterface
{
   //Member Variables
   public EndDeviceDatabase EndDeviceDbase = new EndDeviceDatabase();
   /**
    * ExpanderDatabase replaces this only after every expander is in its hash, because the
    * PhyDatabase constructor receives the whole expander database.
    */
   public PhyDatabase PhyDbase = new PhyDatabase();
   public EnvironmentalsDatabase EnvironmentalsDbase = new EnvironmentalsDatabase();

   public AliasAndDeviceNames Names = new AliasAndDeviceNames();
   public AliasAndDeviceNames ParentNames = new AliasAndDeviceNames();

   /**
    * ExpanderDatabase may overwrite this with a null array entry, which is why equals checks for
    * null before comparing.
    */
   public SdmSwitchIPDescriptor IPDescriptor = new SdmSwitchIPDescriptor();

   protected ExpanderInfo(SdmGetExpanderDescriptor aExpanderDescriptor)
   {
      super(aExpanderDescriptor);
   }

   /**
    * Every nested database is rebuilt rather than shared, so changing the copy leaves the source
    * untouched.
    */
   protected ExpanderInfo(ExpanderInfo aExpanderInfo)
   {
      super(aExpanderInfo);

      EndDeviceDbase = new EndDeviceDatabase(aExpanderInfo.EndDeviceDbase);
      PhyDbase = new PhyDatabase(aExpanderInfo.PhyDbase);
      EnvironmentalsDbase = new EnvironmentalsDatabase(aExpanderInfo.EnvironmentalsDbase);

      Names = new AliasAndDeviceNames(aExpanderInfo.Names);
      ParentNames = new AliasAndDeviceNames(aExpanderInfo.ParentNames);

      IPDescriptor = new SdmSwitchIPDescriptor(aExpanderInfo.IPDescriptor);
   }

   public SdmGetExpander GetExpander()
   {
      SdmGetExpander aExpander = new SdmGetExpander(this);
      return (aExpander);
   }


   /**
    * Builds one SdmGetDevice per end device, in the same order as EndDeviceDbase.Devices; with no
    * devices the array is empty.
    */
   public SdmGetDevice[] GetDevices()
   {
      SdmGetDevice[] aReturnDevices = new SdmGetDevice[EndDeviceDbase.Devices.length];
               
      for (int devIndx = 0; devIndx < aReturnDevices.length; ++devIndx)
      {
         aReturnDevices[devIndx] = EndDeviceDbase.Devices[devIndx].GetDevice();
      }

      return (aReturnDevices);
   }


   public SdmGetFirmwareVersion GetFirmwareVersion()
   {
      SdmGetFirmwareVersion aReturnVersion = new SdmGetFirmwareVersion(FirmwareVersion);
      return (aReturnVersion);
   }


   public EnvironmentalsDatabase GetEnvironmentalsDatabase()
   {
      return (EnvironmentalsDbase);
   }

   /**
    * The whole database is replaced, and its overall status is recomputed from the given
    * descriptors.
    */
   public void SetEnvironmentalsDatabase(SdmGetEnvironmentals Environmentals, int aChgCtr)
   {
      EnvironmentalsDbase = new EnvironmentalsDatabase(Environmentals, aChgCtr);
   }


   /**
    * The result is inverted, so true means the stored phys differ from the given table.
    */
   public boolean ComparePhyInfo(SdmGetPhyTable aPhyTable)
   {
      return (!PhyDbase.equals(aPhyTable));
   }


   /**
    * The alias database is pushed down to the end devices and the phys, so one call refreshes
    * every name under this expander.
    */
   public void SetAliasDatabase(AliasDatabase aAliasDbase)
   {
      Names = new AliasAndDeviceNames(aAliasDbase, SASAddress);
      ParentNames = new AliasAndDeviceNames(aAliasDbase, ParentSASAddress);
      EndDeviceDbase.SetAliasDatabase(aAliasDbase);
      PhyDbase.SetAliasDatabase(aAliasDbase);
   }


   public boolean equals(Object aExpInfoObj)
   {
      return (equals(aExpInfoObj, true));
   }


   /**
    * Compares the descriptor, firmware bytes and end-device, phy and environmentals databases, and
    * passes checkNames down to the nested databases that take it.
    */
   public boolean equals(Object aExpInfoObj, boolean checkNames)
   {
      boolean retval = (aExpInfoObj instanceof ExpanderInfo);

      if (retval)
      {
         ExpanderInfo theExpInfo = (ExpanderInfo)aExpInfoObj;

         retval = super.equals(theExpInfo) &&
                  Arrays.equals(FirmwareVersion, theExpInfo.FirmwareVersion) &&
                  EndDeviceDbase.equals(theExpInfo.EndDeviceDbase, checkNames) &&
                  PhyDbase.equals(theExpInfo.PhyDbase, checkNames) &&
                  EnvironmentalsDbase.equals(theExpInfo.EnvironmentalsDbase);

         // The IP descriptors count only when both sides have one, so a null on either side cannot
         // make the result false.
         if (IPDescriptor != null && theExpInfo != null && theExpInfo.IPDescriptor != null)
         {
            retval = retval && IPDescriptor.equals(theExpInfo.IPDescriptor);
         }

         if (retval && checkNames)
         {
            retval = Names.equals(theExpInfo.Names) &&
                     ParentNames.equals(theExpInfo.ParentNames);
         }
      }

      return (retval);
   }




//--Interface Functions--
   public long GetSasAddress()
   {
      return (SASAddress);
   }


   public String GetClassName()
   {
      String aClassName = getClass().getName();
      return (aClassName);
   }


   public long GetParentSasAddress()
   {
      return (ParentSASAddress);
   }


   public boolean IsVirtual(PhyDatabase aPhyDbase)
   {
      return (aPhyDbase.IsVirtualPhy(NumberPhysToParent, PhysFromParent));
   }


   /**
    * Unlike an end device, an expander always returns its own phy database here.
    */
   public PhyDatabase GetPhyDatabase()
   {
      return (PhyDbase);
   }
}
