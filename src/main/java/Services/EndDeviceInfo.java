/*
 * Wraps an end-device descriptor together with a device-type label and icon, alias names for the
 * device and its parent, and an environmentals database. The type label and icon are derived from
 * the capability flags each time an instance is built, including when it is copied. The
 * environmentals database and the names start empty and are filled in later through
 * SetEnvironmentalsDatabase and SetAliasDatabase. Equality compares the descriptor and the type
 * label, and compares names only when asked to.
 */
package Services;

import SDM.SdmGetDevice;
import SDM.SdmGetDeviceDescriptor;
import SDM.SdmGetEnvironmentals;

import Utils.DeviceHash;

import javax.swing.ImageIcon;

/**
* EndDeviceInfo Class
* This class encapsulates a SdmGetDeviceDescriptor object along with other information needed to describe an End Device
*/

public final class EndDeviceInfo extends SdmGetDeviceDescriptor implements SasDevicesInterface, EnvironmentalsDatabaseInterface
{
   //Member Variables
   public EnvironmentalsDatabase EnvironmentalsDbase = new EnvironmentalsDatabase();

   /**
    * Set only by determineEndDeviceType and compared in equals, so two devices whose capabilities
    * map to different type keys are never equal.
    */
   public String DeviceTypeString = "";
   public ImageIcon DeviceTypeImage = null;

   public AliasAndDeviceNames Names = new AliasAndDeviceNames();
   public AliasAndDeviceNames ParentNames = new AliasAndDeviceNames();

   /**
    * Only the descriptor is copied here; the environmentals database and the names keep their
    * empty defaults until the setters run.
    */
   protected EndDeviceInfo(SdmGetDeviceDescriptor aDeviceDescriptor)
   {
      super(aDeviceDescriptor);

      determineEndDeviceType();
   }

   /**
    * The type is recomputed from the copied capabilities rather than copied, while the
    * environmentals and names are rebuilt through their own copy constructors.
    */
   protected EndDeviceInfo(EndDeviceInfo aDeviceInfo)
   {
      super(aDeviceInfo);

      EnvironmentalsDbase = new EnvironmentalsDatabase(aDeviceInfo.EnvironmentalsDbase);
      determineEndDeviceType();
      Names = new AliasAndDeviceNames(aDeviceInfo.Names);
      ParentNames = new AliasAndDeviceNames(aDeviceInfo.ParentNames);
   }


   /**
    * The tests run in priority order: for example, a device reporting both an SSP target and a
    * SATA target gets TARGET_SAS because the SSP checks come first.
    */
   private void determineEndDeviceType()
   {
      String devType;
      if (Capabilities.AttachedSSPInitiator)
      {
         devType = Capabilities.AttachedSSPTarget ? "INITIATOR_TARGET_SAS" : "INITIATOR_SAS";
      }
      else if (Capabilities.AttachedSSPTarget)
      {
         devType = "TARGET_SAS";
      }
      else if (Capabilities.AttachedSATATarget)
      {
         devType = "TARGET_SATA";
      }
      else if (Capabilities.AttachedSATAPortSelector)
      {
         devType = "PORT_SELECTOR_SATA";
      }
      else
      {
         devType = "UNKNOWN_DEVICE";
      }

      DeviceTypeString = DeviceHash.GetString(devType);
      DeviceTypeImage = DeviceHash.GetImage(devType);
   }


   public SdmGetDevice GetDevice()
   {
      SdmGetDevice aReturnDevice = new SdmGetDevice(this);
      return (aReturnDevice);
   }


   public EnvironmentalsDatabase GetEnvironmentalsDatabase()
   {
      return (EnvironmentalsDbase);
   }


   public void SetEnvironmentalsDatabase(SdmGetEnvironmentals Environmentals, int aChgCtr)
   {
      EnvironmentalsDbase = new EnvironmentalsDatabase(Environmentals, aChgCtr);
   }


   /**
    * Each name set is looked up by a SAS address, this device's own for Names and its parent's for
    * ParentNames.
    */
   public void SetAliasDatabase(AliasDatabase aAliasDbase)
   {
      Names = new AliasAndDeviceNames(aAliasDbase, SASAddress);
      ParentNames = new AliasAndDeviceNames(aAliasDbase, ParentSASAddress);
   }


   public boolean equals(Object aDevInfoObj)
   {
      return equals(aDevInfoObj, true);
   }


   /**
    * The environmentals database is not part of the comparison, so two devices that differ only in
    * their environmentals compare equal.
    */
   public boolean equals(Object aDevInfoObj, boolean checkNames)
   {
      boolean retval = (aDevInfoObj instanceof EndDeviceInfo);

      if (retval)
      {
         EndDeviceInfo theDevInfo = (EndDeviceInfo)aDevInfoObj;

         retval = super.equals(theDevInfo) &&
                  DeviceTypeString.equals(theDevInfo.DeviceTypeString);

         if (retval && checkNames)
         {
            retval = Names.equals(theDevInfo.Names) &&
                     ParentNames.equals(theDevInfo.ParentNames);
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


   /**
    * True as soon as any of the first NumberPhysToParent entries of PhysFromParent is marked
    * virtual in the given phy database; zero phys gives false.
    */
   public boolean IsVirtual(PhyDatabase aPhyDbase)
   {
      return (aPhyDbase.IsVirtualPhy(NumberPhysToParent, PhysFromParent));
   }


   /**
    * End devices hold no phy table, so callers must handle a null result.
    */
   public PhyDatabase GetPhyDatabase()
   {
      return (null);
   }
}
