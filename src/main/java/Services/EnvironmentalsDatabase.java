package Services;

import SDM.SdmGetEnvironmentals;
import SDM.SdmGetEnvironmentalsDescriptor;
import SDM.SesElementAudibleAlarmStatus;
import SDM.SesElementConnectorStatus;
import SDM.SesElementCoolingStatus;
import SDM.SesElementInterface;
import SDM.SesElementStatusCode;
import SDM.SesElementTemperatureStatus;
import SDM.SesElementVoltageStatus;

import java.util.Hashtable;
import java.util.Vector;

/**
* EnvironmentalsDatabase Class
* This class encapsulates a SdmGetEnvironmentals object along with other information needed to identify the device an Env Descriptor belongs to
*/

public final class EnvironmentalsDatabase
{
   //Member Variables
   public int OverallStatus = 1;

   public int ChgCtr = 0;

   public SdmGetEnvironmentalsDescriptor[] Elements =  new SdmGetEnvironmentalsDescriptor[0];

   private boolean audibleAlarmFound = false;

   /**
    * The position in this array is also the index into elementInterfaces and ElementTypeInfo, so
    * the two arrays must stay in the same order. Index 0 is the type tested against 6 below, and
    * it is paired with AudibleAlarmStatus.
    */
   private static final byte elementTypes[] = { 6,
                                                4,
                                                3,
                                                2,
                                                14,
                                                24,
                                                25,
                                                18 };

   /**
    * Maps a type byte to its position in elementTypes. A type that is not listed returns null, and
    * its descriptor is skipped by the per-type logic.
    */
   private static final Hashtable<Byte, Integer> elementTypesHash = new Hashtable<Byte, Integer>();
   static
   {
      // Create an environmental element hash table providing the index for each element type
      for (int j = 0; j < elementTypes.length; j++)
      {
         elementTypesHash.put(elementTypes[j], j);
      }
   }

   public static final SesElementStatusCode StatusCode = new SesElementStatusCode();
   public static final SesElementAudibleAlarmStatus AudibleAlarmStatus = new SesElementAudibleAlarmStatus();

   /**
    * Aligned by index with elementTypes. One shared StatusCode instance serves three of the types.
    */
   private static final SesElementInterface [] elementInterfaces = {AudibleAlarmStatus, new SesElementTemperatureStatus(),
                                                                    new SesElementCoolingStatus(), StatusCode,
                                                                    StatusCode, StatusCode, new SesElementConnectorStatus(), new SesElementVoltageStatus()};

   /**
    * One slot per listed type; every constructor fills these through this().
    */
   public EnvironmentalsTypeInfo[] ElementTypeInfo = new EnvironmentalsTypeInfo[elementTypes.length];

   /**
    * Scan state for updateElementTypeInfo. Each constructor resets it before filling Elements.
    */
   int oldIdx = -1;
   int counter = 0;
   int endOfElmnt = 0;


   public EnvironmentalsDatabase ()
   {
      for (int i = 0; i < elementTypes.length; i++)
      {
         ElementTypeInfo[i] = new EnvironmentalsTypeInfo(i);
      }
   }

   /**
    * A null aEnvironmentals leaves Elements empty and OverallStatus at its initial value of 1.
    */
   public EnvironmentalsDatabase(SdmGetEnvironmentals aEnvironmentals, int aChgCtr)
   {
      this();

      ChgCtr = aChgCtr;

      if (aEnvironmentals != null)
      {
         oldIdx = -1;
         counter = 0;
         // Element must hold at least NumberOfDescriptors entries.
         endOfElmnt = aEnvironmentals.NumberOfDescriptors;
         Elements = new SdmGetEnvironmentalsDescriptor[endOfElmnt];

         for (int i = 0; i < endOfElmnt; ++i)
         {
            Elements[i] = new SdmGetEnvironmentalsDescriptor(aEnvironmentals.Element[i]);
            updateElementTypeInfo(i);
         }
      }
   }

   /**
    * Per-type info is rebuilt by replaying each copied descriptor, not copied from the source.
    */
   public EnvironmentalsDatabase(EnvironmentalsDatabase aEnvironmentalsDatabase)
   {
      this();

      ChgCtr = aEnvironmentalsDatabase.ChgCtr;

      oldIdx = -1;
      counter = 0;
      endOfElmnt = aEnvironmentalsDatabase.Elements.length;
      Elements = new SdmGetEnvironmentalsDescriptor[endOfElmnt];
      for (int i = 0; i < endOfElmnt; ++i)
      {
          Elements[i] = new SdmGetEnvironmentalsDescriptor(aEnvironmentalsDatabase.Elements[i]);
          updateElementTypeInfo(i);
      }
   }

   /**
    * Update the index for the corresponding element type
    * Update the status flags for the inserted descriptor
    * @param i index in the env descriptor array
    */
   private void updateElementTypeInfo(int i)
   {
      // retrieve the corresponding index for the current element type
      Integer idxObj = elementTypesHash.get(Elements[i].ElementType);

      // processing for a valid index
      if(idxObj != null)
      {
          // check for change in element type
         if (oldIdx != idxObj)
         {
            // The running status restarts at 0 each time the recognized type differs from the
            // previous one. For types 2, 2, 3 it resets at the first 2 and again at the 3.
            OverallStatus = 0;
         }

         // Insert element status flags into overall enclosure status
         OverallStatus = ElementTypeInfo[idxObj].ElementInterface.UpdateOverallStatus(OverallStatus, Elements[i].ElementStatus);

         // check for audible alarm element detected
         if(Elements[i].ElementType == 6 && !audibleAlarmFound)
         {
             // copy audible alarm muted bit from audible alarm state
             OverallStatus = AudibleAlarmStatus.CopyMutedBit(OverallStatus, ElementTypeInfo[idxObj].OverallStatus);

             // Only the first alarm element seen in a build copies the muted bit.
             audibleAlarmFound = true;
         }

         // add element descriptor to vector for element type
         ElementTypeInfo[idxObj].AddElement(Elements[i], OverallStatus);
         // This value is compared with the index of the next recognized element.
         oldIdx = idxObj;
      }

      // final processing after check of last element in descriptor array
      if(counter == (endOfElmnt -1))
      {
          // Runs once, at the last descriptor. OverallStatus is recomputed from every type that
          // received an element, in elementTypes order rather than descriptor order. With zero
          // descriptors this is never reached and OverallStatus stays 1.
          boolean foundAlarm = false;

         OverallStatus = 0;

         // process each element type to accumulate overall status
         for(int j=0;j<ElementTypeInfo.length;j++)
         {
            // check for element descriptor for current element type has changed
            if(ElementTypeInfo[j].isChanged)
            {
               // update overall status for the current element type
               OverallStatus = ElementTypeInfo[j].ElementInterface.UpdateOverallStatus(OverallStatus, ElementTypeInfo[j].OverallStatus);

               // check for audible alarm element type
               if(ElementTypeInfo[j].ElementType == 6 && !foundAlarm)
               {
                    // copy audible alarm muted bit from audible alarm state
                    OverallStatus = AudibleAlarmStatus.CopyMutedBit(OverallStatus, ElementTypeInfo[j].OverallStatus);

                   foundAlarm = true;
               }
            }
         }
      }

      // Counts every call, including unrecognized types, so the final block still runs when the
      // last descriptor's type is not listed.
      counter++;
   }


   public SdmGetEnvironmentals GetEnvironmentals()
   {
      SdmGetEnvironmentals aReturnEnvs = new SdmGetEnvironmentals(Elements);
      return (aReturnEnvs);
   }


   /**
    * Compares OverallStatus and the descriptors position by position. ChgCtr and the per-type info
    * are not compared.
    */
   public boolean equals(Object aEnvDbaseObj)
   {
      boolean retval = (aEnvDbaseObj instanceof EnvironmentalsDatabase);

      if (retval)
      {
         EnvironmentalsDatabase theEnvDbase = (EnvironmentalsDatabase)aEnvDbaseObj;

         retval = (OverallStatus == theEnvDbase.OverallStatus) &&
                  (Elements.length == theEnvDbase.Elements.length);

         for (int i = 0; (retval) && (i < Elements.length); ++i)
         {
            retval = Elements[i].equals(theEnvDbase.Elements[i]);
         }
      }

      return (retval);
   }

   /**
    * Bucket for one element type. isChanged turns true at the first add. OverallStatus holds the
    * running status at the latest add, not a status for this type alone.
    */
   public class EnvironmentalsTypeInfo
   {
       public int OverallStatus;
       public Vector<SdmGetEnvironmentalsDescriptor> Elements;
       public int ElementType;
       public boolean isChanged;
       public SesElementInterface ElementInterface;

       private EnvironmentalsTypeInfo()
       {
           OverallStatus = 1;
           Elements = new Vector<SdmGetEnvironmentalsDescriptor>();
           ElementType = 0;
           isChanged = false;
       }

       private EnvironmentalsTypeInfo(int eltType)
       {
           this();
           // eltType is an index into elementTypes, not the type byte itself.
           ElementInterface = elementInterfaces[eltType];
           ElementType = elementTypes[eltType];
           // The interface supplies the starting status, replacing the 1 set by this().
           OverallStatus = ElementInterface.GetInitOverallStatus();
           isChanged = false;
       }

       /**
        * Update status flags for the Environmental Info element type.
        * Add the current element descriptor to the vector
        * @param anElement current element descriptor
        * @param aStatus overall enclosure status
        */
       private void AddElement(SdmGetEnvironmentalsDescriptor anElement, int aStatus)
       {
           Elements.add(anElement);
           isChanged = true;
           OverallStatus = aStatus;
       }
   }
}
