package Services;

import SDM.SdmGetEnvironmentals;

//Lets objects implementing SasDevicesInterface get and set their
//Environmentals info.
public interface EnvironmentalsDatabaseInterface
{
   /**
    * Implemented by ExpanderInfo and EndDeviceInfo; the setter replaces the whole database.
    */
   public EnvironmentalsDatabase GetEnvironmentalsDatabase();
   public void SetEnvironmentalsDatabase(SdmGetEnvironmentals Environmentals, int aChgCtr);
}
