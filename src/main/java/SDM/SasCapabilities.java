/*
 * Holds nine yes/no flags describing what an attached SAS device can act as, and turns them into a
 * localized multi-line HTML label. Values come in through the field-by-field constructor, the copy
 * constructor or direct field writes, and equals compares all nine flags.
 */
package SDM;

import Utils.Resource;

import java.util.Vector;

public final class SasCapabilities
{
     /**
      * Every flag defaults to false, so the no-argument constructor describes a device with no
      * capabilities.
      */
     public boolean AttachedSATAHost = false;
     public boolean AttachedSMPInitiator = false;
     public boolean AttachedSTPInitiator = false;
     public boolean AttachedSSPInitiator = false;
     public boolean AttachedSATATarget = false;
     public boolean AttachedSMPTarget = false;
     public boolean AttachedSTPTarget = false;
     public boolean AttachedSSPTarget = false;
     public boolean AttachedSATAPortSelector = false;

     public SasCapabilities() {
     }

     /**
      * Arguments map one to one onto the fields in declaration order.
      */
     public SasCapabilities(boolean attachedSATAHost, boolean attachedSMPInitiator, boolean attachedSTPInitiator, boolean attachedSSPInitiator, boolean attachedSATATarget,
         boolean attachedSMPTarget, boolean attachedSTPTarget, boolean attachedSSPTarget, boolean attachedSATAPortSelector){

         AttachedSATAHost = attachedSATAHost;
         AttachedSMPInitiator = attachedSMPInitiator;
         AttachedSTPInitiator = attachedSTPInitiator;
         AttachedSSPInitiator = attachedSSPInitiator;
         AttachedSATATarget = attachedSATATarget;
         AttachedSMPTarget = attachedSMPTarget;
         AttachedSTPTarget = attachedSTPTarget;
         AttachedSSPTarget = attachedSSPTarget;
         AttachedSATAPortSelector = attachedSATAPortSelector;
     }

     /**
      * Copies the flags one by one; a null argument throws NullPointerException.
      */
     public SasCapabilities(SasCapabilities sasCapabilities) {
         AttachedSATAHost = sasCapabilities.AttachedSATAHost;
         AttachedSMPInitiator = sasCapabilities.AttachedSMPInitiator;
         AttachedSTPInitiator = sasCapabilities.AttachedSTPInitiator;
         AttachedSSPInitiator = sasCapabilities.AttachedSSPInitiator;
         AttachedSATATarget = sasCapabilities.AttachedSATATarget;
         AttachedSMPTarget = sasCapabilities.AttachedSMPTarget;
         AttachedSTPTarget = sasCapabilities.AttachedSTPTarget;
         AttachedSSPTarget = sasCapabilities.AttachedSSPTarget;
         AttachedSATAPortSelector = sasCapabilities.AttachedSATAPortSelector;
     }

     /**
      * Collects one label per set flag in field order, each looked up through Resource with an
      * English fallback, then joins them with <br> inside html tags so HTML-aware text shows one
      * label per line.
      */
     public String toString() {
    		Vector ptrs = new Vector();

    		if(AttachedSATAHost) {
                ptrs.add(Resource.getString("SATA_INITIATOR_CAPABILITY_LABEL", "SATA Initiator"));
            }
            if(AttachedSMPInitiator) {
                ptrs.add(Resource.getString("SMP_INITIATOR_CAPABILITY_LABEL", "SAS Management Initiator"));
            }
            if(AttachedSTPInitiator) {
                ptrs.add(Resource.getString("STP_INITIATOR_CAPABILITY_LABEL", "SATA Initiator (SAS Tunneled)"));
            }
            if(AttachedSSPInitiator) {
                ptrs.add(Resource.getString("SSP_INITIATOR_CAPABILITY_LABEL", "SAS Initiator"));
            }
            if(AttachedSATATarget) {
                ptrs.add(Resource.getString("SATA_TARGET_CAPABILITY_LABEL", "SATA Target"));
            }
            if(AttachedSMPTarget) {
                ptrs.add(Resource.getString("SMP_TARGET_CAPABILITY_LABEL", "SAS Management Target"));
            }
            if(AttachedSTPTarget) {
                ptrs.add(Resource.getString("STP_TARGET_CAPABILITY_LABEL", "SATA Target (SAS Tunneled)"));
            }
            if(AttachedSSPTarget) {
                ptrs.add(Resource.getString("SSP_TARGET_CAPABILITY_LABEL", "SAS Target"));
            }
            if(AttachedSATAPortSelector) {
                ptrs.add(Resource.getString("SATA_PORT_SELECTOR_CAPABILITY_LABEL", "SATA Port Selector"));
            }

            // With no flags set, the result is just <html></html>. Example: with SSP initiator and
            // SSP target set, it gives <html>SAS Initiator<br>SAS Target</html> when the resource
            // lookups fall back to their defaults.
            String str = "<html>";
            for(int ii = 0; ii < ptrs.size(); ii++) {
            	// The separator goes before every entry except the first, so no trailing <br>
            	// appears.
            	if(ii > 0)
            		str += "<br>";
            	
            	str += ((String)ptrs.get(ii));
            }

            return str + "</html>";
    }
     
     /**
      * A null argument or any other type yields false because instanceof fails; otherwise all nine
      * flags must match.
      */
     public boolean equals(Object o) {
    	 boolean rc = o instanceof SasCapabilities;
    	 
    	 if(rc) {
    		 SasCapabilities sc = (SasCapabilities)o;
   		 
    		 rc = ((AttachedSATAHost == sc.AttachedSATAHost) && (AttachedSMPInitiator == sc.AttachedSMPInitiator) && (AttachedSTPInitiator == sc.AttachedSTPInitiator) && 
    				 (AttachedSSPInitiator == sc.AttachedSSPInitiator) && (AttachedSATATarget == sc.AttachedSATATarget) && (AttachedSMPTarget == sc.AttachedSMPTarget) &&
    				 (AttachedSTPTarget == sc.AttachedSTPTarget) && (AttachedSSPTarget == sc.AttachedSSPTarget) && (AttachedSATAPortSelector == sc.AttachedSATAPortSelector));
    	 }
    	 
    	 return rc;
     }
}
